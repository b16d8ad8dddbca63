/*
 * Drains an input stream into a byte array in 8 KB chunks, or decodes those bytes as text in a
 * named charset.
 */
package common.io.stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

	/**
	 * The stream is left open, so the caller closes it.
	 */
	public static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;

		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}

		return out.toByteArray();
	}

	public static String readString(InputStream in, String charsetName) throws IOException {
		return new String(readBytes(in), charsetName);
	}
}
