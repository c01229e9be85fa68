package com.soltato.crypt;

/**
 * @description 본인인증 복호화 응답 Message Class
 */

public class MsgDecrypt {

	private String ci;					/* CI */
	private String di;					/* DI */
	private String mobileNum;			/* 휴대폰번호 */
	private String telecom;				/* 이통사*/ 
	private String birth;				/* 생년월일 */
	private String gender;				/* 성별 */
	private String national;			/* 내외국인 */
	private String usrNm;				/* 이름 */
	private String clntReqNum;			/* 클라이언트 요청고유번호 */
	private String resultCd;			/* 본인확인 결과 코드 */
	private String result;				/* 본인확인에 실패한 경우의 에러메시지 */
	private String birthY;				/* 년 */
	private String birthM;				/* 월 */
	private String birthD;				/* 일 */
	private String decMsg;				/* Plain Text */
	
	/**
	 * @description 본인인증 요청시 응답 정보를 읽어서 복호화 한다.
	 * @param priinfo : 응답 받은 PRIINFO 본인인증결과
	 * @param priKeyPath : 개인키 인증서 경로
	 * @param passWord : 개인키 인증서 비밀번호
	 * @throws Exception
	 */
	public MsgDecrypt(String priinfo, String priKeyPath, String passWord) throws Exception {
		this(priinfo, priKeyPath, passWord, null);
	}

	/**
	 * @description 본인인증 요청시 응답 정보를 읽어서 복호화 한다.
	 * @param priinfo : 응답 받은 PRIINFO 본인인증결과
	 * @param priKeyPath : 개인키 인증서 경로
	 * @param passWord : 개인키 인증서 비밀번호
	 * @param encoding : 복호화 된 결과를 만들 캐릭터셋
	 * @throws Exception
	 */
	public MsgDecrypt(String priinfo, String priKeyPath, String passWord, String encoding) throws Exception {
		String[] rstInfo = null;
		MsgCrypto mc = new MsgCrypto();
		
		if(encoding == null) decMsg = mc.msgDecrypt(priinfo, priKeyPath, passWord);
		else decMsg = mc.msgDecrypt(priinfo, priKeyPath, passWord, encoding);
				
		rstInfo = decMsg.split("\\$");
		resultCd 			= rstInfo[0];           
		
		if(rstInfo.length > 9)
		{
			ci			 		= rstInfo[1];         
			di 					= rstInfo[2];
			mobileNum 			= rstInfo[3];
			telecom 			= rstInfo[4];         //통신사
			birth				= rstInfo[5];         //생년월일
			gender 				= rstInfo[6];         //성별                
			national			= rstInfo[7];
			usrNm 				= rstInfo[8];        
			clntReqNum 			= rstInfo[9];
			
			birthY = birth.substring(0,4);
			birthM = birth.substring(4,6);
			birthD = birth.substring(6,8);			
		}
        else if(rstInfo.length > 1) {
        	result 		= rstInfo[1];
        }        
	}
	
	public String getDecMsg() {
		return decMsg;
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
