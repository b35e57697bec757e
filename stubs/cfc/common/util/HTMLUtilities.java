/*
 * Small replacement for the CFC framework the code was written against:
 * plain text rewritten as HTML, markup escaped and line breaks kept.
 */
package cfc.common.util;

public class HTMLUtilities {

	public static String rewriteToHTML(String testo) {
		if (testo == null)
			return null;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < testo.length(); i++) {
			char c = testo.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\r':
				if (i + 1 < testo.length() && testo.charAt(i + 1) == '\n')
					i++;
				sb.append("<br/>");
				break;
			case '\n': sb.append("<br/>"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
