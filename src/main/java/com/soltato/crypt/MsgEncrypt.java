/*
 * Builds a slash-separated request message from the values given through the setters, RSA-encrypts
 * it with the public key read from a certificate file, and returns the result Base64-encoded.
 * Callers must set serviceCode, clntReqNum, reqDate and the certificate path before calling
 * encrypt. The user fields are optional, and fixyn defaults to Y when unset.
 */
package com.soltato.crypt;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class MsgEncrypt{

	private String serviceCode;
	private String clntReqNum;
	private String reqDate;
	private String fixyn;
	private String usrNm;
	private String gender;
	private String birth;
	private String mobileNum;
	private String telecom;
	private String certKeyPath;
	private String national;

	public MsgEncrypt() {
	}

	public void setFixyn(String fixyn) {
		this.fixyn = fixyn;
	}

	public void setName(String usrNm) {
		this.usrNm = usrNm;
	}

	public void setGender(String usrGender) {
		this.gender = usrGender;
	}

	public void setBirth(String usrBirth) {
		this.birth = usrBirth;
	}

	public void setMobileNum(String usrMobileNum) {
		this.mobileNum = usrMobileNum;
	}

	public void setTelecom(String usrTelecom) {
		this.telecom = usrTelecom;
	}

	public void setCertPath(String certPath) {
		this.certKeyPath = certPath;
	}

	public void setClntReqNum(String clntReqNum) {
		this.clntReqNum = clntReqNum;
	}

	public void setReqDate(String reqDate) {
		this.reqDate = reqDate;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public void setNational(String national) {
		this.national =national;
	}

	// 요청 메시지를 인증서 공개키로 RSA 암호화하여 Base64로 반환
	public String encrypt() throws MIDException {
		MsgCrypto mc = new MsgCrypto();

		if(serviceCode == null)		throw new MIDException("serviceCode is null");
		if(clntReqNum == null)		throw new MIDException("clntReqNum is null");
		if(reqDate == null)			throw new MIDException("reqDate is null");
		// serviceCode must be exactly 5 characters and clntReqNum 10 to 30 inclusive, so a
		// 9-character request number fails here before any file is read.
		if(serviceCode.length() != 5)	throw new MIDException("serviceCode length Error");
		if(clntReqNum.length() < 10)	throw new MIDException("clntReqNum length Error");
		if(clntReqNum.length() > 30)	throw new MIDException("clntReqNum length Error");
		if(certKeyPath == null)	throw new MIDException("certPath is null");

		// The default is written into the field, so later encrypt calls on this object also send
		// Y.
		if(fixyn == null) {
			fixyn = "Y";
		}

		StringBuffer text = new StringBuffer();

		String plainText = null;

		text.append(serviceCode);
		text.append("/");
		text.append(clntReqNum);
		text.append("/");
		text.append(reqDate);

		// If none of these six fields is set, the message has three parts, such as
		// A1B2C/ABCDEFGHIJ/D, and fixyn alone does not change that. Otherwise all seven user
		// fields are appended in fixed order, with unset ones left blank, for ten parts in all.
		if(
			(birth == null && usrNm == null && gender == null && mobileNum == null && national == null && telecom == null)
		) {
			plainText = text.toString();
		} else {
			text.append("/");
			text.append(nvl(usrNm));
			text.append("/");
			text.append(nvl(gender));
			text.append("/");
			text.append(nvl(birth));
			text.append("/");
			text.append(nvl(national));
			text.append("/");
			text.append(nvl(mobileNum));
			text.append("/");
			text.append(nvl(telecom));
			text.append("/");
			text.append(nvl(fixyn));
			plainText = text.toString();

		}

		byte[] cert = null;
		byte[] pubKey = null;

		KeyFactory kf = null;
		PublicKey publicKey = null;
		EncodedKeySpec pubKeySpec = null;

		String cipherText = "";

		try {

				// 인증서 읽기
				cert = mc.readFile(certKeyPath);

				// Element 0 of the certificate sequence is tbsCertificate, which is split again
				// into its own elements.
				byte[][] certNode = ASN1Util.getSequence(cert);
				byte[][] tbsNode = ASN1Util.getSequence(certNode[0]);
				// tbsCertificate의 subjectPublicKeyInfo
				pubKey = tbsNode[6];

				kf = KeyFactory.getInstance("RSA");
				Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				pubKeySpec = new X509EncodedKeySpec(pubKey);
				publicKey = kf.generatePublic(pubKeySpec);
				cipher.init(Cipher.ENCRYPT_MODE, publicKey);
				// With PKCS#1 padding the plaintext can be at most the modulus length minus 11
				// bytes, so a longer message fails in doFinal and is thrown as MIDException.
				cipherText = new String(Base64.encode(cipher.doFinal(plainText.getBytes())));

			} catch (Exception e) {
				// Failures are thrown as MIDException.
				throw new MIDException("Encrypt fail! (" + e.getMessage() + ")");
	}

		return cipherText;

	}

	/**
	 * Turns null into an empty string and trims other values.
	 */
	private String nvl(String param) {
		return param == null ? "" : param.trim();
	}
}
