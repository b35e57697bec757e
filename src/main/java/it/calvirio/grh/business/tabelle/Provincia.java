/*
 * Province record with a name, an abbreviation and the region it belongs to. Name and abbreviation
 * start as empty strings and the region starts null.
 */
package it.calvirio.grh.business.tabelle;

import it.calvirio.grh.business.GamberoRossoBusiness;

/**
 * Provincia, con nome, sigla e la regione a cui appartiene.
 */
public class Provincia extends GamberoRossoBusiness {

	private static final long serialVersionUID = 1L;

	private String nome = "";

	private String sigla = "";

	/**
	 * getRegione returns null until setRegione is called, so navigating from a province to its
	 * region needs a null check.
	 */
	private Regione regione = null;

	/**
	 * Log descriptions use the full name, not the abbreviation.
	 */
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

	public void setSigla(String sigla) {
		this.sigla = sigla;
	}

	public String getSigla() {
		return this.sigla;
	}

	public void setRegione(Regione regione) {
		this.regione = regione;
	}

	public Regione getRegione() {
		return this.regione;
	}

}
