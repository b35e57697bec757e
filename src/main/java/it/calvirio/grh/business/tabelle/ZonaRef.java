package it.calvirio.grh.business.tabelle;

import it.calvirio.grh.business.GamberoRossoBusiness;

/**
 * Riferimento a una zona: id e descrizione di default. Le descrizioni nelle altre lingue sono
 * tenute dalla sottoclasse Zona.
 */
public class ZonaRef extends GamberoRossoBusiness {

	private static final long serialVersionUID = 1L;

	/** Descrizione di default */
	private String descrizione = "";

	@Override
	public String getDescrizioneOggettoLog() {
		return getDescrizione();
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public String getDescrizione() {
		return this.descrizione;
	}

}
