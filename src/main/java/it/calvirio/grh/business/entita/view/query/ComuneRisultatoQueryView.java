/*
 * Search-result row for a municipality. On top of the fields inherited from
 * EntitaRisultatoQueryView it carries province, region and nation as plain text, each null until
 * its setter is called, so a consumer must handle null.
 */
package it.calvirio.grh.business.entita.view.query;

/**
 * Riga del risultato di ricerca dei comuni, con provincia, regione e nazione.
 */
public class ComuneRisultatoQueryView extends EntitaRisultatoQueryView {

	private static final long serialVersionUID = 1L;

	private String provincia = null;
	private String regione   = null;
	private String nazione   = null;
	
	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}
	public String getProvincia() {
		return provincia;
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
