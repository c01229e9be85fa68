import com.soltato.crypt.MsgCrypto;
import com.soltato.crypt.MsgDecrypt;
import com.soltato.crypt.MsgEncrypt;

/**
 * @description 본인인증 요청 암호화와 응답 복호화 예제
 * 실행: java -cp target/classes example/Example.java <certFile> <keyFile> <password>
 */
public class Example {

	public static void main(String[] args) throws Exception {
		String certFile = args[0];
		String keyFile = args[1];
		String password = args[2];

		// 요청 메시지를 만들어 제공자 인증서로 암호화한다.
		MsgEncrypt req = new MsgEncrypt();
		req.setServiceCode("SVC01");
		req.setClntReqNum("REQ0000001");
		req.setReqDate("20261216120000");
		req.setName("홍길동");
		req.setBirth("19900102");
		req.setCertPath(certFile);
		System.out.println("request: " + req.encrypt());

		// 응답 예시를 인증서로 암호화한 뒤 개인키로 복호화해 읽는다.
		String priinfo = new MsgCrypto().msgEncrypt("0000$CI-VALUE$DI-VALUE$01012345678$SKT$19900102$M$L$홍길동$REQ0000001", certFile);
		MsgDecrypt res = new MsgDecrypt(priinfo, keyFile, password);
		System.out.println("resultCd:   " + res.getResultCd());
		System.out.println("ci / di:    " + res.getCi() + " / " + res.getDi());
		System.out.println("name:       " + res.getUsrNm() + " (" + res.getGender() + ", " + res.getNational() + ")");
		System.out.println("birth:      " + res.getBirthY() + "-" + res.getBirthM() + "-" + res.getBirthD());
		System.out.println("mobile:     " + res.getMobileNum() + " " + res.getTelecom());
		System.out.println("clntReqNum: " + res.getClntReqNum());
	}
}
