/*
 * Minimal town reference: construction sets the entity type to "Comune". It carries a regione and
 * a nazione, both null until set, and toString prints the inherited name.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Regione;

public class ComuneRef extends Entita {
	private static final long serialVersionUID = 1L;
	private Regione regione = null;
	private ElementoElenco nazione = null;

	public ComuneRef() {
		super();
		setTipoEntita("Comune");
	}

	public String toString() {
		return getNome();
	}

	public void setRegione(Regione regione) {
		this.regione = regione;
	}

	public Regione getRegione() {
		return regione;
	}

	public void setNazione(ElementoElenco nazione) {
		this.nazione = nazione;
	}

	public ElementoElenco getNazione() {
		return nazione;
	}
}
