/*
 * Small replacement for the CFC framework the code was written against:
 * stream reads and copies with a given buffer size.
 */
package cfc.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

public class StreamUtilities {

	public static byte[] read(InputStream in, int dimensioneBuffer) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copia(in, out, dimensioneBuffer);
		return out.toByteArray();
	}

	public static void pipe(InputStream in, PrintStream out, int dimensioneBuffer) throws IOException {
		copia(in, out, dimensioneBuffer);
		out.flush();
	}

	private static void copia(InputStream in, java.io.OutputStream out, int dimensioneBuffer) throws IOException {
		byte[] buffer = new byte[dimensioneBuffer];
		int letti;
		while ((letti = in.read(buffer)) != -1)
			out.write(buffer, 0, letti);
	}
}
