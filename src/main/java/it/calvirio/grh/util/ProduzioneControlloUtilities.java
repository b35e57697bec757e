/*
 * Defines two char constants, 'E' and 'T', naming control types.
 */
package it.calvirio.grh.util;

public class ProduzioneControlloUtilities {

	public static final char TIPO_CONTROLLO_ENTITA = 'E';
	public static final char TIPO_CONTROLLO_TESTO = 'T';

}
