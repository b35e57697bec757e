package it.calvirio.grh.business.tabelle;

import it.calvirio.grh.business.GamberoRossoBusiness;

/**
 * Regione, con il nome e la nazione (elemento dell'elenco nazioni) a cui appartiene.
 */
public class Regione extends GamberoRossoBusiness {

	private static final long serialVersionUID = 1L;

	private String nome = "";

	private ElementoElenco nazione = null;

	@Override
	public String getDescrizioneOggettoLog() {
		return getNome();
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return this.nome;
	}

	public void setNazione(ElementoElenco nazione) {
		this.nazione = nazione;
	}

	public ElementoElenco getNazione() {
		return this.nazione;
	}

}
