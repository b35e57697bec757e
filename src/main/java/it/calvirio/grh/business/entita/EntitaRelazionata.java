/*
 * Pairs an EntitaRelazionabile with an allegatoEsercente flag. Both are plain mutable properties
 * with no checks; the flag starts false and the reference starts null until set.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.GRHBusiness;

public class EntitaRelazionata implements GRHBusiness {
	private EntitaRelazionabile entitaRelazionabile;
	private boolean allegatoEsercente = false;
	
	public EntitaRelazionabile getEntitaRelazionabile() {
		return this.entitaRelazionabile;
	}
	
	public void setEntitaRelazionabile(EntitaRelazionabile entitaRelazionabile) {
		this.entitaRelazionabile = entitaRelazionabile;
	}
	
	public boolean isAllegatoEsercente() {
		return allegatoEsercente;
	}

	public void setAllegatoEsercente(boolean esercente) {
		this.allegatoEsercente = esercente;
	}
}
