/*
 * Counts characters of possibly null text, with null counting as zero, and folds runs of line
 * breaks into one space.
 */
package it.calvirio.grh.util;

public class GRHTextUtilities {

	public static int getNumeroBattute(String text) {
		int n = 0;
		if(text != null) {
			n = text.length();
		}
		return n;
	}

	public static String replaceNewLinesWithSpace(String str) {
		str = str.replaceAll("((\\n)|(\\r\\n))+", " ");
		return str;
	}
}
