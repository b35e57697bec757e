/*
 * Adds to Multilingua an integer id, a typed per-language text setter and an enumeration of field
 * names.
 */
package it.calvirio.grh.business.lingue;

import java.util.Enumeration;

public interface MultilinguaEntita extends Multilingua {

	public int getId();
	public void setTestoLingua(String tipo, Lingua l, String descrizione);
	public Enumeration<String> getListaCampi();

}
