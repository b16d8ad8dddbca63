/*
 * Static cipher settings; AppUtils reads key to build each Rc4Cipher.
 */
package org.zalbetro.kynang;

public class CipherKeys {

	public static boolean encryptionEnabled = true;

	static public byte[] key;
}
