package it.calvirio.grh.business.entita.view.query;

/**
 * Riga del risultato di ricerca delle denominazioni di prodotto, con tipo di denominazione,
 * regione e nazione.
 */
public class DenominazioneProdottoRisultatoQueryView extends EntitaRisultatoQueryView {

	private static final long serialVersionUID = 1L;

	private String tipoDenominazione = null;
	private String regione           = null;
	private String nazione           = null;
	
	public void setTipoDenominazione(String tipoDenominazione) {
		this.tipoDenominazione = tipoDenominazione;
	}
	public String getTipoDenominazione() {
		return tipoDenominazione;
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
