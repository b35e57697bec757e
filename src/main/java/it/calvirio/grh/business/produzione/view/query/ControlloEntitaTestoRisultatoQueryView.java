/*
 * Holds one row of a query result for entity text control. Beside the fields of
 * EntitaRisultatoQueryView it keeps the editorial product as both id and name, the azienda and its
 * location, the ispettoreAssegnato name, whether a text is present and a one-character
 * statoTestoIspettore. No method ties one field to another, so setting testoPresente leaves
 * statoTestoIspettore as it was.
 */
package it.calvirio.grh.business.produzione.view.query;

import it.calvirio.grh.business.entita.view.query.EntitaRisultatoQueryView;

public class ControlloEntitaTestoRisultatoQueryView extends EntitaRisultatoQueryView {

	/**
	 * Primitive, so a row whose id was never set reads as 0, while the String fields read as null.
	 */
	private int idProdottoEditoriale = 0;
	
	private String prodottoEditoriale = null;

	private String azienda = null;

	private String comune = null;

	private String indirizzo = null;

	private String provincia = null;

	private String ispettoreAssegnato = null;

	/**
	 * Defaults to false, so a row never filled in reads as having no text.
	 */
	private boolean testoPresente = false;
	
	/**
	 * Boxed Character, so null means no state was set; the meaning of each character code is not
	 * defined in this class.
	 */
	private Character statoTestoIspettore=null;

	public int getIdProdottoEditoriale() {
		return idProdottoEditoriale;
	}

	public void setIdProdottoEditoriale(int idProdottoEditoriale) {
		this.idProdottoEditoriale = idProdottoEditoriale;
	}

	public String getProdottoEditoriale() {
		return prodottoEditoriale;
	}

	public void setProdottoEditoriale(String prodottoEditoriale) {
		this.prodottoEditoriale = prodottoEditoriale;
	}

	public String getAzienda() {
		return azienda;
	}

	public void setAzienda(String azienda) {
		this.azienda = azienda;
	}

	public void setComune(String comune) {
		this.comune = comune;
	}

	public String getComune() {
		return this.comune;
	}

	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}

	public String getIndirizzo() {
		return this.indirizzo;
	}

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public String getProvincia() {
		return this.provincia;
	}

	public String getIspettoreAssegnato() {
		return ispettoreAssegnato;
	}

	public void setIspettoreAssegnato(String ispettoreAssegnato) {
		this.ispettoreAssegnato = ispettoreAssegnato;
	}

	public boolean isTestoPresente() {
		return testoPresente;
	}

	public void setTestoPresente(boolean testoPresente) {
		this.testoPresente = testoPresente;
	}

	public Character getStatoTestoIspettore() {
		return statoTestoIspettore;
	}

	public void setStatoTestoIspettore(Character statoTestoIspettore) {
		this.statoTestoIspettore = statoTestoIspettore;
	}

}
