/*
 * Adds one Autore reference, null until set, to the shared row data, and the setter keeps the
 * given object itself.
 */
package it.calvirio.grh.business.entita.view.query;

import it.calvirio.grh.business.tabelle.Autore;

public class TestoRisultatoQueryView extends EntitaRisultatoQueryView {

	private Autore autore = null;

	/* Setter */
	public void setAutore(Autore autore) {
		this.autore = autore;
	}
	
	/* Getter */
	public Autore getAutore() {
		return autore;
	}
}
