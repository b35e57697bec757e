/*
 * Small replacement for the CFC framework the code was written against:
 * null-safe string comparison.
 */
package cfc.common.util;

public class StringUtilities {

	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
