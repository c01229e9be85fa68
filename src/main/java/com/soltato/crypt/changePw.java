/*
 * Command-line entry that passes its first three arguments to CertCrypto.changePassword.
 */
package com.soltato.crypt;

public class changePw {
	public static void main(String[] args) {
		CertCrypto.changePassword(args[0],args[1],args[2]);
	}

}
