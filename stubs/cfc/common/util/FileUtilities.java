/*
 * Small replacement for the CFC framework the code was written against:
 * whole-file reads and writes.
 */
package cfc.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtilities {

	public static byte[] read(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}

	public static void write(File file, byte[] dati) throws IOException {
		Files.write(file.toPath(), dati);
	}
}
