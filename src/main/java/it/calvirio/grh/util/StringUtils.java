package it.calvirio.grh.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StringUtils {

	/**
	 * Restituisce lo stack trace completo, cause comprese, come testo da inserire nei messaggi di
	 * log.
	 */
	public static String getCustomStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}

	/**
	 * Normalizza un parametro della request: un valore assente, vuoto o il testo "null" (come lo
	 * invia il form quando nulla e' selezionato) diventano null; gli altri valori restano invariati.
	 */
	public static String mamageNullParameter(String parameter) {
		if (parameter == null || parameter.trim().equals("") || parameter.trim().equalsIgnoreCase("null")) {
			return null;
		}
		return parameter;
	}
}
