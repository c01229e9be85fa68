/*
 * A checked exception that carries only a message, thrown by the crypto helpers.
 */
package com.soltato.crypt;

/**
 * @description 예외처리 클래스
 */

public class MIDException extends Exception {

	private static final long serialVersionUID = 7102014194178982452L;
	
	public MIDException(String message) {
		super(message);
	}

}
