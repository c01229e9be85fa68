package com.soltato.crypt;

import java.util.ArrayList;
import java.util.List;

/**
 * @description DER 인코딩 ASN.1 데이터를 읽는 클래스
 */

public class ASN1Util {

	/**
	 * @description DER 인코딩 SEQUENCE 의 하위 요소들을 태그, 길이를 포함한 DER 그대로 순서대로 반환한다.
	 * @param der : SEQUENCE 의 DER 인코딩
	 * @return 하위 요소들의 DER 인코딩
	 * @throws MIDException
	 */
	public static byte[][] getSequence(byte[] der) throws MIDException
	{
		if(der == null || der.length < 2 || der[0] != 0x30)
		{
			throw new MIDException("Not an ASN.1 SEQUENCE");
		}

		int[] header = readLength(der, 1);
		int end = header[0] + header[1];
		if(end > der.length)
		{
			throw new MIDException("ASN.1 length Error");
		}

		List<byte[]> nodes = new ArrayList<byte[]>();
		int pos = header[0];
		while(pos < end)
		{
			int[] child = readLength(der, pos + 1);
			int next = child[0] + child[1];
			if(next > end)
			{
				throw new MIDException("ASN.1 length Error");
			}
			byte[] node = new byte[next - pos];
			System.arraycopy(der, pos, node, 0, node.length);
			nodes.add(node);
			pos = next;
		}

		return nodes.toArray(new byte[nodes.size()][]);
	}

	/**
	 * @description pos 위치의 길이를 읽는다.
	 * @return { 내용의 시작 위치, 내용의 길이 }
	 * @throws MIDException
	 */
	private static int[] readLength(byte[] der, int pos) throws MIDException
	{
		if(pos >= der.length)
		{
			throw new MIDException("ASN.1 length Error");
		}

		int len = der[pos] & 0xff;
		if(len < 0x80)
		{
			return new int[] { pos + 1, len };
		}

		int count = len & 0x7f;
		if(count == 0 || count > 3 || pos + count >= der.length)
		{
			throw new MIDException("ASN.1 length Error");
		}

		len = 0;
		for(int i = 1; i <= count; i++)
		{
			len = (len << 8) | (der[pos + i] & 0xff);
		}
		return new int[] { pos + 1 + count, len };
	}

}
