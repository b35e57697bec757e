package it.calvirio.grh.business.lingue;

import it.calvirio.grh.business.GamberoRossoBusiness;

/**
 * Lingua gestita dall'applicazione, con nome e codice ISO di 2 lettere. Usata come chiave delle
 * Hashtable dei testi multilingua: equals e hashCode sono quelli di GamberoRossoBusiness, basati
 * sull'id, quindi due istanze con lo stesso id individuano la stessa lingua.
 */
public class Lingua extends GamberoRossoBusiness {

	private static final long serialVersionUID = 1L;

	private String nome = "";

	private String codice2Lettere = "";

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

	public void setCodice2Lettere(String codice2Lettere) {
		this.codice2Lettere = codice2Lettere;
	}

	public String getCodice2Lettere() {
		return this.codice2Lettere;
	}

}
