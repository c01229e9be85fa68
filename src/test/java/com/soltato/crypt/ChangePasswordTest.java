/*
 * Tests the changePw command-line tool by running its main on a temporary copy of the signing key
 * and comparing what it prints. CertCrypto.certDec then checks that the key still decrypts to the
 * same bytes. The CERT, KEY and PW constants are statically imported by the other test classes as
 * well.
 */
package com.soltato.crypt;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * @description 개인키 비밀번호 변경 테스트
 */
class ChangePasswordTest {

	/**
	 * The paths are relative, so the tests must run from the project root, and the key at KEY must
	 * decrypt under PW.
	 */
	static final String CERT = "src/test/resources/cert.der";
	static final String KEY = "src/test/resources/signPri.key";
	static final String PW = "test1234";

	@TempDir
	Path dir;

	/**
	 * Swaps System.out for a buffer so the tool's printed result can be compared. The finally
	 * restores the real stream even if main throws, and trim drops the trailing line break.
	 */
	private static String run(String[] args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			changePw.main(args);
		} finally {
			System.setOut(out);
		}
		return buf.toString().trim();
	}

	/**
	 * Works on a copy in the per-test temporary directory so the shared fixture key is never
	 * rewritten.
	 */
	private Path copyKey() throws Exception {
		Path key = dir.resolve("signPri.key");
		Files.copy(Paths.get(KEY), key);
		return key;
	}

	@Test
	void changePwRewritesKeyUnderNewPassword() throws Exception {
		Path key = copyKey();
		assertEquals("complete", run(new String[] { key.toString(), PW, "newPass" }));
		byte[] original = CertCrypto.certDec(Files.readAllBytes(Paths.get(KEY)), PW);
		// The new file must decrypt under newPass to exactly the bytes the original yields under
		// PW, so only the password protection may change.
		assertArrayEquals(original, CertCrypto.certDec(Files.readAllBytes(key), "newPass"));
	}

	@Test
	void failuresLeaveKeyFileUnchanged() throws Exception {
		Path key = copyKey();
		byte[] before = Files.readAllBytes(key);

		// The wrong-password text is taken from certDec itself, since only its prefix is fixed,
		// and the tool must print that same message.
		MIDException e = assertThrows(MIDException.class, () -> CertCrypto.certDec(before, "wrongpw"));
		assertTrue(e.getMessage().startsWith("Decrypt fail! Check your password. ("));
		assertEquals(e.getMessage(), run(new String[] { key.toString(), "wrongpw", "newPass" }));
		assertEquals("You must input PassWord", run(new String[] { key.toString(), PW, "" }));
		assertEquals("File does not exist", run(new String[] { dir.resolve("none.key").toString(), PW, "newPass" }));

		// None of the three failing runs (wrong password, empty new password, missing file) may
		// alter the file.
		assertArrayEquals(before, Files.readAllBytes(key));
	}
}
