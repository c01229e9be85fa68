/*
 * Encrypts and decrypts a private-key file with AES in CBC mode with PKCS5 padding. Both the
 * 16-byte key and the IV come from the SHA-256 digest of a password. certEnc and certDec derive
 * them the same way, so bytes encrypted under a password are read back through certDec with that
 * password. changePassword reads the file through MsgCrypto, decrypts it with the old password,
 * encrypts it with the new one and writes it back to the same path.
 */
package com.soltato.crypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @description 암복호화기능을 제공하는 클래스
 */

public class CertCrypto {

	/**
	 * @description 사설 인증서(개인키)를 암호화한다.
	 * @param pk
	 * @param password
	 * @return
	 * @throws MIDException
	 */
	private static byte[] certEnc(byte[] pk, String password) throws MIDException
	{
		// The 32-byte SHA-256 digest is split in two: bytes 0–15 become the AES key and bytes
		// 16–31 become the IV.
		byte [] sha256pass = makeSHA256(password);
		byte [] symkey = new byte[16];
		byte [] symiv = new byte[16];
		IvParameterSpec iv = null;
		String symalg = "AES";
		
		// An empty password is rejected here, before the cipher runs.
		if(password == null || password.length() == 0)
		{
			throw new MIDException("You must input PassWord");
		}
		
		System.arraycopy(sha256pass, 0, symkey, 0, symkey.length);
		System.arraycopy(sha256pass, symkey.length, symiv, 0, symiv.length);
		SecretKey key = new SecretKeySpec(symkey, symalg);

		try {
			Cipher cipher = Cipher.getInstance(symalg + "/CBC/PKCS5Padding");
			iv = new IvParameterSpec(symiv);
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			// PKCS5 padding rounds up to the next multiple of 16, and an exact multiple gains a
			// full block: 1218 bytes become 1232, and 1216 bytes also become 1232.
			pk = cipher.doFinal(pk);			
		} catch (Exception e) {
			throw new MIDException("Encrypt fail! (" + e.getMessage() +")");
		}
		
		
		return pk;
	}
	
	/**
	 * @description 사설 인증서(개인키)를 복호화한다.
	 * @param pk
	 * @param password
	 * @return
	 * @throws MIDException
	 */
	public static byte[] certDec(byte[] pk, String password) throws MIDException
	{
		byte [] sha256pass = makeSHA256(password);
		byte [] symkey = new byte[16];
		byte [] symiv = new byte[16];
		IvParameterSpec iv = null;
		String symalg = "AES";
		
		try {
			System.arraycopy(sha256pass, 0, symkey, 0, symkey.length);
			System.arraycopy(sha256pass, symkey.length, symiv, 0, symiv.length);
			SecretKey key = new SecretKeySpec(symkey, symalg);
			Cipher cipher = Cipher.getInstance(symalg+"/CBC/PKCS5Padding");
			iv = new IvParameterSpec(symiv);
			cipher.init(Cipher.DECRYPT_MODE, key, iv);
			// A wrong password usually shows up as a padding failure here, which is why the
			// message asks the caller to check the password.
			pk = cipher.doFinal(pk);		
		} catch (Exception e) {
			throw new MIDException("Decrypt fail! Check your password. (" + e.getMessage() + ")");
		}
		
		return pk;
	}
	
	/**
	 * @description 비밀번호의 SHA256 해시를 만든다.
	 * @param text
	 * @return
	 * @throws MIDException
	 */
	private static byte[] makeSHA256(String text) throws MIDException {
		byte[] hash = null;
		
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			// getBytes() uses the JVM's default charset, so the key depends on that default for
			// non-ASCII passwords.
			md.update(text.getBytes());
			hash = md.digest();
		} catch (NoSuchAlgorithmException e) {
			throw new MIDException("makeSHA256 Exception");
		}
		
		return hash;
	}
	
	
	/**
	 *  @description 사설 인증서(개인키) 비밀 번호를 변경한다.
	 *  @param path (사설 인증서 키 경로)
	 *  @param oldPassword (인증서 기존 비밀번호)
	 *  @param newPassword (인증서 신규 비밀번호)
	 */
	public static void changePassword(String path, String oldPassword, String newPassword) {
		
		MsgCrypto msco = null;
		try {
			msco = new MsgCrypto();
			// The file is rewritten only after both decryption and re-encryption succeed. A
			// failure in either step leaves the original bytes in place.
			byte[] pk = msco.readFile(path);
			pk = CertCrypto.certDec(pk, oldPassword);
			pk = CertCrypto.certEnc(pk, newPassword);
			msco.writeFile(path, pk);
			System.out.println("complete");
		} catch (Exception e) {
			// Errors are printed rather than rethrown, so callers cannot see a failure.
			System.out.println(e.getMessage());
		}
	}
	
	public static void main(String args[])
	{
		// The arguments are the path, the old password and the new password. Fewer than three
		// arguments throw ArrayIndexOutOfBoundsException.
		CertCrypto.changePassword(args[0], args[1], args[2]);
	}
	
}
