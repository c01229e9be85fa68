/*
 * Exercises MsgCrypto's encrypt and decrypt entry points against the shared certificate and
 * password-protected key. The certificate or key is given as a file, as Base64 text, or through a
 * settings file. Blocks joined by @ are decrypted in order and concatenated, and bad input is
 * expected to raise MIDException. One test also feeds malformed DER to ASN1Util.getSequence.
 */
package com.soltato.crypt;

import static com.soltato.crypt.ChangePasswordTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.cert.CertificateFactory;
import java.util.Properties;

import javax.crypto.Cipher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * @description MsgCrypto 암복호화 테스트
 */
class MsgCryptoTest {

	@TempDir
	Path dir;

	private static String b64(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	@Test
	void certFileAndBase64CertEncryptForKeyFile() throws Exception {
		MsgCrypto mc = new MsgCrypto();
		String first = mc.msgEncrypt("첫번째 message", CERT);
		// msgEncryptNoCert takes the certificate's bytes as Base64 text instead of a path, and
		// both results decrypt with the same key file.
		String second = mc.msgEncryptNoCert("second", b64(Files.readAllBytes(Paths.get(CERT))));

		assertEquals("첫번째 message", mc.msgDecrypt(first, KEY, PW));
		// Blocks joined with @ decrypt one by one, and their plaintexts are concatenated without a
		// separator.
		assertEquals("첫번째 messagesecond", mc.msgDecrypt(first + "@" + second, KEY, PW));
		assertThrows(MIDException.class, () -> mc.msgEncrypt("text", "none.der"));
		// Key file bytes are not a certificate, so encrypting with them must fail.
		assertThrows(MIDException.class, () -> mc.msgEncryptNoCert("text", b64(Files.readAllBytes(Paths.get(KEY)))));
		assertThrows(MIDException.class, () -> mc.msgDecrypt(first, KEY, "wrongpw"));
	}

	@Test
	void base64KeyAndEncodingDecrypt() throws Exception {
		FileInputStream in = new FileInputStream(CERT);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey());
		in.close();
		// Encrypts EUC-KR bytes directly with the JDK cipher, so the text reads back correctly
		// only through the charset argument of the decrypt methods.
		String eucKr = b64(cipher.doFinal("홍길동".getBytes("EUC-KR")));

		MsgCrypto mc = new MsgCrypto();
		// certDec turns the password-protected key file into key bytes, and their Base64 form is
		// what the NoCert decrypt methods take.
		String priKey = b64(CertCrypto.certDec(Files.readAllBytes(Paths.get(KEY)), PW));
		String plain = mc.msgEncrypt("plain", CERT);

		assertEquals("plainplain", mc.msgDecryptNoCert(plain + "@" + plain, priKey));
		assertEquals("홍길동", mc.msgDecryptNoCert(eucKr, priKey, "EUC-KR"));
		assertEquals("홍길동", mc.msgDecrypt(eucKr, KEY, PW, "EUC-KR"));
		// Dropping four Base64 characters removes three bytes, so the text stays valid Base64 but
		// the second block no longer decrypts. The whole call fails even though the first block is
		// good.
		assertThrows(MIDException.class, () -> mc.msgDecryptNoCert(plain + "@" + eucKr.substring(4), priKey));
	}

	@Test
	void settingsFileByPathAndFromClasspathRoot() throws Exception {
		Properties conf = new Properties();
		conf.setProperty("certPath", new File(CERT).getAbsolutePath());
		conf.setProperty("priKeyPath", new File(KEY).getAbsolutePath());
		conf.setProperty("password", PW);
		File byPath = dir.resolve("my.conf").toFile();
		// The same settings are placed as soltato.conf at the classpath root for MsgCrypto(true).
		// The finally deletes that file so later tests do not pick it up.
		File inRoot = new File(new File(MsgCryptoTest.class.getResource("/").toURI()), "soltato.conf");
		FileOutputStream out = new FileOutputStream(byPath);
		conf.store(out, null);
		out.close();
		Files.copy(byPath.toPath(), inRoot.toPath());
		try {
			MsgCrypto mc = new MsgCrypto(byPath.getPath());
			assertEquals("설정 파일", mc.msgDecrypt(mc.msgEncrypt("설정 파일")));
			// A 300-character message is expected to be rejected rather than encrypted.
			assertThrows(MIDException.class, () -> mc.msgEncrypt(new String(new char[300])));
			MsgCrypto root = new MsgCrypto(true);
			assertEquals("classpath", root.msgDecrypt(root.msgEncrypt("classpath")));
		} finally {
			inRoot.delete();
		}
	}

	@Test
	void getSequenceRejectsBadDer() {
		byte[][] bad = {
			{ 0x02, 0x01, 0x00 },				// INTEGER, not a SEQUENCE
			{ 0x30, 0x05, 0x02, 0x01, 0x00 },	// SEQUENCE longer than the data
			{ 0x30, 0x03, 0x02, 0x05, 0x00 },	// element longer than the SEQUENCE
			{ 0x30, (byte) 0x82, 0x01 },		// long-form length cut short
		};
		// getSequence and readLength check every length against the array before copying, so each
		// case ends in MIDException. In the last case 0x82 asks for two length bytes after index
		// 1, and 1 plus 2 reaches the array length 3, so readLength throws.
		for (byte[] der : bad) {
			assertThrows(MIDException.class, () -> ASN1Util.getSequence(der));
		}
	}
}
