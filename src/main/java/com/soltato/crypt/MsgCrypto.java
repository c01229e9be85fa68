package com.soltato.crypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.EncodedKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * @description 암복호화기능을 제공하는 클래스
 */
public class MsgCrypto {
	
	/** The cert path. */
	String certPath;
	
	/** The pri path. */
	String priPath;
	
	/** The passwd. */
	String passwd;
	

	
	/**
	 * Instantiates a new msg crypto.
	 */
	public MsgCrypto() {
		this(false);
	}
	
	/**
	 * Instantiates a new msg crypto.
	 *
	 * @param confFileUse : 클래스패스 루트의 soltato.conf 파일에서 configuration 정보를 읽을 것인지 결정하는 플래그
	 */
	public MsgCrypto(boolean confFileUse) {
		if(confFileUse) {
			try{
				String CONFIG_PATH = getClass().getResource("/").getPath()+"/soltato.conf" ; 
				FileInputStream fis = new FileInputStream(new File(CONFIG_PATH));
				Properties iniProp = new Properties();

				iniProp.load(fis);
				fis.close();
				certPath = iniProp.getProperty("certPath");
				priPath = iniProp.getProperty("priKeyPath");
				passwd = iniProp.getProperty("password");
		    }catch (Exception e){
		    	e.printStackTrace();	    	
		    }
		}
	}
	
	/**
	 * Instantiates a new msg crypto.
	 *
	 * @param confFilePath : configuration 파일의 Path
	 */
	public MsgCrypto(String confFilePath) {
		try{
			FileInputStream fis = new FileInputStream(new File(confFilePath));
			Properties iniProp = new Properties();

			iniProp.load(fis);
			fis.close();
			certPath = iniProp.getProperty("certPath");
			priPath = iniProp.getProperty("priKeyPath");
			passwd = iniProp.getProperty("password");
	    }catch (Exception e){
	    	e.printStackTrace();	    	
	    }
	}
	
	/**
	 * @description 경로의 파일을 읽어서 바이트로 반환
	 * @param path
	 * @return byte[]
	 * @throws MIDException
	 */
	public byte[] readFile(String path) throws MIDException
	{
	   byte[] readFile = null;

	   try
	   {
           File file = new File(path);
           readFile = new byte[(int)file.length()];
           FileInputStream fis = new FileInputStream(path);
           fis.read(readFile);
           fis.close();
           return readFile;
	   }
	   catch (IOException e)
	   {
	         throw new MIDException("File does not exist");
	   }
	   catch (Exception e)
	   {
			throw new MIDException("readFile Exception");
	   }
	}

	/**
	 * @description path 경로에 data 를 쓴다.
	 * @param path
	 * @param data
	 * @throws MIDException
	 */
	public void writeFile(String path, byte[] data) throws MIDException
	{
		if(path == null || path.length() == 0)
		{
			throw new MIDException("The path is empty. You must input a value for it.");
		}
		else if(data == null || data.length == 0)
		{
			throw new MIDException("The data is empty. You must input a value for it.");
		}
		else
		{
			try
			{
				FileOutputStream fos = new FileOutputStream(path);
				fos.write(data);
				fos.close();
			}
			catch(Exception e){
				throw new MIDException("writeFile error ("+e.getMessage()+")");
			}
		}
	}
	
	/**
	 * @description 공개키 인증서로 암호화 한다.
	 * @param text : 평문 데이터
	 * @param certPath : 공개키 인증서 경로
	 * @return 암호화된 데이터
	 * @throws MIDException
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeySpecException
	 * @throws InvalidKeyException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public String msgEncrypt(String text, String certPath) throws MIDException, IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeySpecException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException{
		text = new String(text);
		byte[] cert = null;
		byte[] pubKey = null;
		KeyFactory kf = null;
		PublicKey publicKey = null;
		EncodedKeySpec pubKeySpec = null;
		String cipherText = "";
		
		cert = readFile(certPath);
		byte[][] certNode	= ASN1Util.getSequence(cert);        
        byte[][] tbsNode	= ASN1Util.getSequence(certNode[0]);
        pubKey 	= tbsNode[6];
        kf = KeyFactory.getInstance("RSA");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        pubKeySpec = new X509EncodedKeySpec(pubKey);
        publicKey = kf.generatePublic(pubKeySpec);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        cipherText = new String(Base64.encode(cipher.doFinal(text.getBytes())));
		
		return cipherText;
	}
	
	
	
	/**
	 * @description 앞선 클래스 초기화 시 인자로 넣은 configuration 으로 생성한 공개키 인증서로 암호화 한다.
	 * @param text : 평문 데이터   
	 * @return 암호화된 데이터
	 */
	public String msgEncrypt(String text) throws MIDException {
		text = new String(text);
		byte[] cert = null;
		byte[] pubKey = null;
		KeyFactory kf = null;
		PublicKey publicKey = null;
		EncodedKeySpec pubKeySpec = null;
		String cipherText = "";
		
		try {
			cert = readFile(certPath);
			byte[][] certNode	= ASN1Util.getSequence(cert);        
	        byte[][] tbsNode	= ASN1Util.getSequence(certNode[0]);
	        pubKey 	= tbsNode[6];
	        kf = KeyFactory.getInstance("RSA");
	        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
	        pubKeySpec = new X509EncodedKeySpec(pubKey);
	        publicKey = kf.generatePublic(pubKeySpec);
	        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
	        cipherText = new String(Base64.encode(cipher.doFinal(text.getBytes())));
	        
		} catch (Exception e) {
			throw new MIDException("Encrypt fail! (" + e.getMessage() + ")");
		}
		
		return cipherText;
	}
	
	
	
	/**
	 * @description 전달받은 BASE64 인코딩 공개키로 암호화 한다.
	 * @param text : 평문 데이터
	 * @param pubCert : 암호화할 BASE64 인코딩 공개키
	 * @return 암호화된 데이터
	 */
	public String msgEncryptNoCert(String text, String pubCert) throws MIDException { 
		byte[] cert = null; 
		byte[] pubKey = null; 
		KeyFactory kf = null; 
		PublicKey publicKey = null; 
		EncodedKeySpec pubKeySpec = null;
		String cipherText = ""; 
		
		try { cert = Base64.decode(pubCert); 
		byte[][] certNode = ASN1Util.getSequence(cert); 
		byte[][] tbsNode = ASN1Util.getSequence(certNode[0]); 
		pubKey = tbsNode[6]; 
		
		kf = KeyFactory.getInstance("RSA"); 
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		pubKeySpec = new X509EncodedKeySpec(pubKey);
		publicKey = kf.generatePublic(pubKeySpec); 
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		cipherText = new String(Base64.encode(cipher.doFinal(text.getBytes())));
		
		} catch (Exception e) {
		throw new MIDException("Encrypt fail! (" + e.getMessage() + ")"); } 
		return cipherText; }
	
	
	
	/**
	 * @description 개인키와 비밀번호로 복호화 한다.
	 * @param cipherText : 암호문 데이터
	 * @param priPath : 개인키 파일의 경로
	 * @param password : 개인키 비밀번호
	 * @return 복호화 된 데이터
	 */
	private String _msgDecrypt(String cipherText, String priPath, String password) throws MIDException { 
		String originText = null; 
		try {
			byte[] pk;
			pk = readFile(priPath);
			pk = CertCrypto.certDec(pk, password); 
			KeyFactory kf = null; 
			EncodedKeySpec priKeySpec = null; 
			PrivateKey privateKey = null; 
			
			kf	= KeyFactory.getInstance("RSA"); 
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); 
			priKeySpec = new PKCS8EncodedKeySpec(pk);
			privateKey = kf.generatePrivate(priKeySpec);
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			originText = new String(cipher.doFinal(Base64.decode(cipherText)));
			
		} catch (Exception e) {
			throw new MIDException("Decrypt fail! (" + e.getMessage() + ")");
		} 
		return originText; 
	}
	
	/**
	 * @description configuration 의 개인키와 비밀번호로 복호화 한다
	 * @param cipherText : 암호문 데이터
	 * @return 복호화 된 데이터
	 */
	private String _msgDecrypt(String cipherText) throws MIDException {
		String originText = null; 
		try {
			byte[] pk;
			pk = readFile(priPath);
			pk = CertCrypto.certDec(pk, passwd); 
			KeyFactory kf = null; 
			EncodedKeySpec priKeySpec = null; 
			PrivateKey privateKey = null; 
			
			kf	= KeyFactory.getInstance("RSA"); 
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); 
			priKeySpec = new PKCS8EncodedKeySpec(pk);
			privateKey = kf.generatePrivate(priKeySpec);
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			originText = new String(cipher.doFinal(Base64.decode(cipherText)));
			
		} catch (Exception e) {
			throw new MIDException("Decrypt fail! (" + e.getMessage() + ")");
		} 
		return originText; 
	}

	
	/**
	 * @description 개인키와 비밀번호로 입력한 캐릭터셋으로 복호화한다.
	 * @param cipherText : 암호문 데이터
	 * @param priPath : 개인키 파일의 경로
	 * @param password : 개인키 비밀번호 
	 * @param encoding : 복호화 된 결과를 만들 캐릭터셋 
	 * @return 복호화 된 데이터
	 */
	private String _msgDecrypt(String cipherText, String priPath, String password, String encoding) throws MIDException {
		String originText = null; 
		try {
			byte[] pk;
			pk = readFile(priPath);
			pk = CertCrypto.certDec(pk, password); 
			KeyFactory kf = null; 
			EncodedKeySpec priKeySpec = null; 
			PrivateKey privateKey = null; 
			
			kf	= KeyFactory.getInstance("RSA"); 
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); 
			priKeySpec = new PKCS8EncodedKeySpec(pk);
			privateKey = kf.generatePrivate(priKeySpec);
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			originText = new String(cipher.doFinal(Base64.decode(cipherText)), encoding);
			
		} catch (Exception e) {
			throw new MIDException("Decrypt fail! (" + e.getMessage() + ")");
		} 
		return originText; 
	}
	/**
	 * @description 전달받은 BASE64 인코딩 개인키로 복호화 한다.
	 */
	private String _msgDecryptNoCert(String cipherText, String priKey) throws MIDException {
		String originText = null; 
		try {
			KeyFactory kf = null; 
			EncodedKeySpec priKeySpec = null; 
			PrivateKey privateKey = null; 
			kf	= KeyFactory.getInstance("RSA"); 
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); 
			priKeySpec = new PKCS8EncodedKeySpec(Base64.decode(priKey));
			privateKey = kf.generatePrivate(priKeySpec);
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			originText = new String(cipher.doFinal(Base64.decode(cipherText)));
		} catch (Exception e) {
			throw new MIDException("Decrypt fail! (" + e.getMessage() + ")");
		}
		return originText;
	}
	/**
	 * @description 전달받은 BASE64 인코딩 개인키로 해당 캐릭터 셋으로 복호화 한다.
	 * @param cipherText : 암호문 데이터
	 * @param priKey : BASE64 인코딩 개인키
	 * @param encoding : 복호화 된 결과를 만들 캐릭터셋
	 * @return 복호화 된 데이터
	 */
	private String _msgDecryptNoCert(String cipherText, String priKey, String encoding) throws MIDException {
		String originText = null; 
		try {
			KeyFactory kf = null; 
			EncodedKeySpec priKeySpec = null; 
			PrivateKey privateKey = null; 
			kf	= KeyFactory.getInstance("RSA"); 
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); 
			priKeySpec = new PKCS8EncodedKeySpec(Base64.decode(priKey));
			privateKey = kf.generatePrivate(priKeySpec);
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			originText = new String(cipher.doFinal(Base64.decode(cipherText)), encoding);
		} catch (Exception e) {
			throw new MIDException("Decrypt fail! (" + e.getMessage() + ")");
		}
		return originText;
	}
	
	/**
	 * @description configuration 파일로 초기화된 데이터를 이용해 암호문을 복호화 한다.
	 * @param cipherText : 암호화 데이터
	 * @return 복호화된 데이터
	 */
	public String msgDecrypt(String cipherText) throws MIDException {
		String decrypted = "";
		String[] temp = cipherText.trim().split("\\@");
		for(int i=0;i<temp.length;i++)
		{
			decrypted += _msgDecrypt(temp[i]);
		}
		return decrypted;
	}
	
	/**
	 * @description 전달받은 BASE64 인코딩 개인키로 복호화 한다.
	 * @param cipherText : 암호문 데이터
	 * @param priKey : BASE64 인코딩 개인키
	 * @return 복호화된 데이터
	 */
	public String msgDecryptNoCert(String cipherText, String priKey) throws MIDException { 
		String decrypted = "";
		String[] temp = cipherText.trim().split("\\@");
		for(int i=0;i<temp.length;i++)
		{
			decrypted += _msgDecryptNoCert(temp[i], priKey);
		}
		return decrypted;
	}

	/**
	 * @description 전달받은 BASE64 인코딩 개인키로 입력한 캐릭터셋으로 복호화 한다.
	 * @param cipherText : 암호문 데이터
	 * @param priKey : BASE64 인코딩 개인키
	 * @param encoding : 복호화 된 결과를 만들 캐릭터셋
	 * @return 복호화된 데이터
	 */
	public String msgDecryptNoCert(String cipherText, String priKey, String encoding) throws MIDException { 
		String decrypted = "";
		String[] temp = cipherText.trim().split("\\@");
		for(int i=0;i<temp.length;i++)
		{
			decrypted += _msgDecryptNoCert(temp[i], priKey, encoding);
		}
		return decrypted;
	}

	/**
	 * @description 개인키와 비밀번호로 복호화 한다.
	 * @param cipherText : 암호문 데이터
	 * @param privatePath : 개인키 파일의 경로
	 * @param priPassword : 개인키 비밀번호
	 * @return 복호화된 데이터
	 */
	public String msgDecrypt(String cipherText, String privatePath, String priPassword) throws MIDException {
		String decrypted = "";
		String[] temp = cipherText.trim().split("\\@");
		for(int i=0;i<temp.length;i++)
		{
			decrypted += _msgDecrypt(temp[i], privatePath, priPassword);
		}
		return decrypted;
	}

	
	/**
	 * @description 개인키와 비밀번호로 입력한 캐릭터셋으로 복호화 한다.
	 * @param cipherText : 암호문 데이터
	 * @param privatePath : 개인키 파일의 경로
	 * @param priPassword : 개인키 비밀번호
	 * @param encoding : 복호화 된 결과를 만들 캐릭터셋
	 * @return 복호화된 데이터
	 */
	public String msgDecrypt(String cipherText, String privatePath, String priPassword, String encoding) throws MIDException {
		String decrypted = "";
		String[] temp = cipherText.trim().split("\\@");
		for(int i=0;i<temp.length;i++)
		{
			decrypted += _msgDecrypt(temp[i], privatePath, priPassword, encoding);
		}
		return decrypted;
	}
	
}
