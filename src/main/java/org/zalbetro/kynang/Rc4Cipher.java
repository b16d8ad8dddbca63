/*
 * RC4 stream cipher: the constructor runs the key schedule and transform XORs data with the
 * keystream, so the same call both encrypts and decrypts. State carries over between transform
 * calls, so one instance handles one continuous stream.
 */
package org.zalbetro.kynang;

import java.security.MessageDigest;

public class Rc4Cipher {

	private byte[] sBox = new byte[256]; 

	private int jIndex, iIndex;
	
	public Rc4Cipher(byte[] key) {

		for (int i = 0; i < 256; i++) {
			sBox[i] = (byte) i;
		}

		jIndex = iIndex = 0;
		
		// A null or empty key throws NullPointerException.
		if (key==null || key.length==0) { throw null; }

		int i = 0, j = 0;
		int keyLoc = 0;

		for (i=0; i<256; i++)
		{
			// The whole sum is masked because + binds tighter than &; e.g. key byte 5, sBox[i] 3
			// and j 250 give 258 & 0xff = 2.
			j = (key[keyLoc] & 0xff) + (sBox[i] & 0xff) + j & 0xff;
			byte tmpSwap = sBox[i];
			sBox[i] = sBox[j];
			sBox[j] = tmpSwap;
			keyLoc++;
			keyLoc %= key.length;
		}
	}
	
	/**
	 * Hashes the key, then runs times rounds of MD5(key followed by the previous digest) and
	 * returns the last digest; times of zero or less returns null.
	 */
	public static byte[] deriveKeyMd5(byte[] key, int times) {
		byte[] last = null;

		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");

			byte[] raw = md5.digest(key);
			// buffer is 32 bytes longer than the key; the tail past the digest stays zero
			byte[] seq = new byte[key.length + 32];

			for (int i = 0; i < times; i++) {
				System.arraycopy(key, 0, seq, 0, key.length);
				System.arraycopy(raw, 0, seq, key.length, raw.length);
				raw = md5.digest(seq);
				last = raw;
			}
		} catch (Exception ex) { }

		return last;
	}
	
	
	public byte[] transform(byte[] inp) {
		if (inp==null) { return null; }

		byte[] out = new byte[inp.length];

		for (int k = 0; k < inp.length; k++) {
			iIndex = (iIndex + 1) & 0xff;
			jIndex = (jIndex + (sBox[iIndex] & 0xff)) & 0xff;
				
			byte tmpSwap = sBox[iIndex];
			sBox[iIndex] = sBox[jIndex];
			sBox[jIndex] = tmpSwap;
				
			int intIdx =  (((sBox[iIndex] & 0xff) + (sBox[jIndex] & 0xff)) & 0xff);
			out[k] = (byte) (inp[k] ^ sBox[intIdx]);
		}

		return out;
	}
	
	
}
