/*
 * Contract for text kept per Formato and Lingua: one method gives the id of a format's text, the
 * other the value of a named field.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.business.tabelle.Formato;

public interface TestiFormatoMultilingua {
	// Campo testo
	public static final String CAMPO_MULTILINGUA_TESTO   = "CAMPO_MULTILINGUA_TESTO";
	
	public int     getIdTestoFormato(Formato formato);
	public String  getValoreCampo(Formato formato, String campo, Lingua lingua);
}
