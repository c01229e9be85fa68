/*
 * Parses a "$"-separated identity-verification result into fields that have only getters. With
 * more than eight parts, positions 0–6 and 8 are stored, position 7 is skipped, and the birth date
 * is cut into year, month and day. With two to eight parts, only position 1 is kept as the error
 * message. mobileNum and telecom are never assigned, so their getters return null.
 */
package com.soltato.crypt;

/**
 * @description 본인인증 복호화 응답 Message Class
 */

public class CertVO {
	
	private String mobileNum;			/* 휴대폰번호 */
	private String usrNm;				/* 이름 */
	private String national;			/* 내외국인 */
	private String birth;				/* 생년월일 */
	private String birthY;				/* 년 */
	private String birthM;				/* 월 */
	private String birthD;				/* 일 */
	private String ci;					/* CI */
	private String di;					/* DI */
	private String clntReqNum;			/* 클라이언트 요청고유번호 */
	private String resultCd;			/* 본인확인 결과 코드 */
	private String result;				/* 본인확인에 실패한 경우의 에러메시지 */
	private String gender;				/* 성별 */
	private String telecom;				/* 이통사 */
	
	public CertVO(String priinfo)
	{		
		String[] rstInfo = null;
		// split takes a regex, so "$" must be escaped. Trailing empty parts are dropped, so "A$B$"
		// gives two elements.
		rstInfo =  priinfo.split("\\$");
		
		if(rstInfo.length > 8){
			resultCd 			= rstInfo[0];
			ci			 		= rstInfo[1];
			di 					= rstInfo[2];
			usrNm 				= rstInfo[3];
			gender 				= rstInfo[4];
			national			= rstInfo[5];
			birth				= rstInfo[6];
			clntReqNum 			= rstInfo[8];

			// birth is read as YYYYMMDD: "19900115" gives "1990", "01" and "15". A value shorter
			// than eight characters throws StringIndexOutOfBoundsException.
			birthY = birth.substring(0,4);
			birthM = birth.substring(4,6);
			birthD = birth.substring(6,8);
			
		}
        else if(rstInfo.length > 1) {
        	// A single-part input sets nothing, so every getter returns null.
        	result 		= rstInfo[1];
        }
	}

	public String getTelecom() {
		return telecom;
	}

	public String getCi() {
		return ci;
	}

	public String getDi() {
		return di;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public String getUsrNm() {
		return usrNm;
	}

	public String getNational() {
		return national;
	}

	public String getBirth() {
		return birth;
	}

	public String getBirthY() {
		return birthY;
	}

	public String getBirthM() {
		return birthM;
	}

	public String getBirthD() {
		return birthD;
	}

	public String getClntReqNum() {
		return clntReqNum;
	}

	public String getResultCd() {
		return resultCd;
	}

	public String getResult() {
		return result;
	}

	public String getGender() {
		return gender;
	}		
	
	
	
	
	
	
}
