/*
 * Adds nothing to EntitaConAnagrafica except tagging each instance with the type "Scuola".
 */
package it.calvirio.grh.business.entita;

public class Scuola extends EntitaConAnagrafica {
	public Scuola() {
		super();
		setTipoEntita("Scuola");
	}
}
