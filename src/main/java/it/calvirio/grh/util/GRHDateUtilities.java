package it.calvirio.grh.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GRHDateUtilities {

	/** Formato delle date nei campi dei form e nei filtri di ricerca */
	public static final String FORMATO_DATA = "dd/MM/yyyy";

	/**
	 * Converte una data nel formato gg/mm/aaaa, ad es. "25/12/2015". Un formato diverso lancia
	 * ParseException.
	 */
	public static Date getDate(String data) throws ParseException {
		// SimpleDateFormat non e' thread-safe, quindi se ne crea uno a ogni chiamata.
		SimpleDateFormat sdf = new SimpleDateFormat(FORMATO_DATA);
		return sdf.parse(data);
	}
}
