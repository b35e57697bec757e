/*
 * Role with a single descrizione, returned both by toString and as its log description;
 * descrizione starts empty, not null, until the setter replaces it.
 */
package it.calvirio.grh.business.tabelle;

import it.calvirio.grh.business.GamberoRossoBusiness;

public class Ruolo extends GamberoRossoBusiness {

	private String descrizione = "";

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public String getDescrizione() {
		return this.descrizione;
	}

	@Override
	public String getDescrizioneOggettoLog() {
		return getDescrizione();
	}

	@Override
	public String toString() {
		return getDescrizione();
	}

}
