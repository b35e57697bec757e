package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.GamberoRossoBusiness;

/**
 * Entita' che puo' essere messa in relazione con un'altra: solo id, nome da visualizzare e tipo
 * entita'.
 */
public class EntitaRelazionabile extends GamberoRossoBusiness {
	private static final long serialVersionUID = 1L;

	private String nome = "";
	private String tipoEntita = "";

	public String getDescrizioneOggettoLog() {
		return getNome();
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getNome() {
		return this.nome;
	}

	public void setTipoEntita(String tipoEntita) {
		this.tipoEntita = tipoEntita;
	}
	public String getTipoEntita() {
		return this.tipoEntita;
	}
}
