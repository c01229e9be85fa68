/*
 * Checks request and response messages end to end with the shared test certificate and key.
 * MsgEncrypt output is decrypted back with MsgCrypto to expose the plain request. Response strings
 * are encrypted with the certificate before MsgDecrypt parses them. CertVO is tested on plain,
 * unencrypted response strings whose field order differs from MsgDecrypt's.
 */
package com.soltato.crypt;

import static com.soltato.crypt.ChangePasswordTest.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * @description 본인인증 요청/응답 메시지 테스트
 */
class MessageTest {

	/**
	 * Builds the smallest request these tests treat as valid: the three required fields plus the
	 * certificate path. Each test then changes only what it checks.
	 */
	private static MsgEncrypt request() {
		MsgEncrypt me = new MsgEncrypt();
		me.setServiceCode("SVC01");
		me.setClntReqNum("REQ0000001");
		me.setReqDate("20261216120000");
		me.setCertPath(CERT);
		return me;
	}

	@Test
	void encryptJoinsRequestFields() throws Exception {
		MsgCrypto mc = new MsgCrypto();
		// With only the required fields set, the plain request is those three values joined by
		// slashes. Setting all six optional fields appends them in the order name, gender, birth,
		// national, mobile, telecom, followed by a trailing Y.
		assertEquals("SVC01/REQ0000001/20261216120000", mc.msgDecrypt(request().encrypt(), KEY, PW));

		MsgEncrypt me = request();
		me.setName("홍길동");
		me.setGender("M");
		me.setBirth("19900102");
		me.setNational("L");
		me.setMobileNum("01012345678");
		me.setTelecom("SKT");
		assertEquals("SVC01/REQ0000001/20261216120000/홍길동/M/19900102/L/01012345678/SKT/Y",
				mc.msgDecrypt(me.encrypt(), KEY, PW));
	}

	@Test
	void encryptChecksRequiredFields() {
		// Each row is field name, value to set, and expected message. Lengths are judged against
		// the valid request: a 4-character service code fails where SVC01 has 5, and a 9-character
		// request number fails where REQ0000001 has 10, as does a much longer one.
		String[][] cases = {
			{ "serviceCode", null, "serviceCode is null" },
			{ "clntReqNum", null, "clntReqNum is null" },
			{ "reqDate", null, "reqDate is null" },
			{ "serviceCode", "SVC1", "serviceCode length Error" },
			{ "clntReqNum", "REQ000001", "clntReqNum length Error" },
			{ "clntReqNum", "REQ0000000000000000000000000001", "clntReqNum length Error" },
			{ "certPath", null, "certPath is null" },
			{ "certPath", "none.der", "Encrypt fail! (File does not exist)" },
		};
		for (String[] c : cases) {
			MsgEncrypt me = request();
			// Only the named field is changed, so each case breaks one rule while the rest of the
			// request stays valid.
			if (c[0].equals("serviceCode")) me.setServiceCode(c[1]);
			if (c[0].equals("clntReqNum")) me.setClntReqNum(c[1]);
			if (c[0].equals("reqDate")) me.setReqDate(c[1]);
			if (c[0].equals("certPath")) me.setCertPath(c[1]);
			assertEquals(c[2], assertThrows(MIDException.class, me::encrypt).getMessage());
		}
	}

	@Test
	void msgDecryptReadsResponseFields() throws Exception {
		String plain = "0000$CI-VALUE$DI-VALUE$01012345678$SKT$19900102$M$L$홍길동$REQ0000001";
		// MsgDecrypt expects dollar-separated fields in the order result code, CI, DI, mobile,
		// telecom, birth, gender, national, name, request number.
		MsgDecrypt md = new MsgDecrypt(new MsgCrypto().msgEncrypt(plain, CERT), KEY, PW);
		assertEquals(plain, md.getDecMsg());
		assertEquals("0000", md.getResultCd());
		assertEquals("CI-VALUE", md.getCi());
		assertEquals("DI-VALUE", md.getDi());
		assertEquals("01012345678", md.getMobileNum());
		assertEquals("SKT", md.getTelecom());
		assertEquals("19900102", md.getBirth());
		assertEquals("M", md.getGender());
		assertEquals("L", md.getNational());
		assertEquals("홍길동", md.getUsrNm());
		assertEquals("REQ0000001", md.getClntReqNum());
		// Birth 19900102 is split by position into year 1990, month 01 and day 02.
		assertEquals("1990/01/02", md.getBirthY() + "/" + md.getBirthM() + "/" + md.getBirthD());
	}

	@Test
	void certVOReadsPlainResponse() {
		// CertVO uses another order, with name, gender and national before birth. The eighth field
		// is not checked by any assertion here.
		CertVO vo = new CertVO("0000$CI-VALUE$DI-VALUE$홍길동$F$L$20010305$unused$REQ0000001");
		assertEquals("0000", vo.getResultCd());
		assertEquals("CI-VALUE", vo.getCi());
		assertEquals("DI-VALUE", vo.getDi());
		assertEquals("홍길동", vo.getUsrNm());
		assertEquals("F", vo.getGender());
		assertEquals("L", vo.getNational());
		assertEquals("20010305", vo.getBirth());
		assertEquals("REQ0000001", vo.getClntReqNum());
		assertEquals("2001/03/05", vo.getBirthY() + "/" + vo.getBirthM() + "/" + vo.getBirthD());
	}

	@Test
	void failureResponsesGiveMessage() throws Exception {
		// A failing result code comes with a two-field message; the second field becomes the
		// result text and no CI is set.
		MsgDecrypt md = new MsgDecrypt(new MsgCrypto().msgEncrypt("E001$본인확인 실패", CERT), KEY, PW);
		assertEquals("E001", md.getResultCd());
		assertEquals("본인확인 실패", md.getResult());
		assertNull(md.getCi());
		assertEquals("본인확인 실패", new CertVO("E001$본인확인 실패").getResult());

		// With four fields the result text is still the second field, for both CertVO and
		// MsgDecrypt.
		String fourFields = "E002$요청번호 오류$20261216$REQ0000001";
		assertEquals("요청번호 오류", new CertVO(fourFields).getResult());
		assertEquals("요청번호 오류", new MsgDecrypt(new MsgCrypto().msgEncrypt(fourFields, CERT), KEY, PW).getResult());
	}
}
