package com.soltato.crypt;

/**
 * @description BASE64 인코딩/디코딩 기능을 제공하는 클래스
 */

public class Base64 {

	/**
	 * @description 데이터를 BASE64 로 인코딩한다.
	 * @param data
	 * @return BASE64 문자열의 바이트
	 */
	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}

	/**
	 * @description BASE64 문자열을 디코딩한다.
	 * @param text
	 * @return 디코딩 된 데이터
	 */
	public static byte[] decode(String text) {
		return java.util.Base64.getDecoder().decode(text);
	}

}
