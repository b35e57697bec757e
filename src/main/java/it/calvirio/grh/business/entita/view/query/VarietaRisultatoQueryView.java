/*
 * Search-result row for a variety. On top of the fields inherited from EntitaRisultatoQueryView it
 * carries type, region and nation as plain text, each null until its setter is called, so a
 * consumer must handle null.
 */
package it.calvirio.grh.business.entita.view.query;

/**
 * Riga del risultato di ricerca delle varieta', con tipo, regione e nazione.
 */
public class VarietaRisultatoQueryView extends EntitaRisultatoQueryView {

	private static final long serialVersionUID = 1L;

	private String tipo    = null;
	private String regione = null;
	private String nazione = null;
	
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	public String getTipo() {
		return tipo;
	}
	
	public void setRegione(String regione) {
		this.regione = regione;
	}
	public String getRegione() {
		return regione;
	}
	
	public void setNazione(String nazione) {
		this.nazione = nazione;
	}
	public String getNazione() {
		return nazione;
	}
	
}
