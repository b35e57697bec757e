/*
 * Holds the Varieta search filters tipo, nazione and regione, each copied as sent from its
 * rf_varieta_ request parameter and null when absent. It also adds a toString that dumps the whole
 * query.
 */
package it.calvirio.grh.objects.query.entita;

import javax.servlet.http.HttpServletRequest;

public class VarietaQuery extends EntitaQuery {

	private String tipo = null;
	
	private String nazione = null;
	
	private String regione = null;

	public VarietaQuery(HttpServletRequest request) {		
		super(request,"Varieta");
		setTipo(request.getParameter("rf_varieta_tipo"));
		setNazione(request.getParameter("rf_varieta_nazione"));
		setRegione(request.getParameter("rf_varieta_regione"));
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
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
	
	/**
	 * Concatenates the three own fields, then the same three through their getters, then each
	 * listed inherited getter, getClass, hashCode and the parent's toString; each null prints as
	 * "null". Building the string calls all of those getters, so an exception from any of them
	 * propagates out of toString. A getter added to the parent is not included unless it is listed
	 * here.
	 */
	@Override
	public String toString() {
		return "VarietaQuery [tipo=" + tipo + ", nazione=" + nazione
				+ ", regione=" + regione + ", getTipo()=" + getTipo()
				+ ", getRegione()=" + getRegione() + ", getNazione()="
				+ getNazione() + ", getNome()=" + getNome()
				+ ", getTipoEntita()=" + getTipoEntita() + ", getAssociati()="
				+ getAssociati() + ", getProdottoEditoriale()="
				+ getProdottoEditoriale() + ", getEsercente()="
				+ getEsercente()
				+ ", getProdottoEditorialeLetturaIspettori()="
				+ getProdottoEditorialeLetturaIspettori()
				+ ", getProdottiEditoriali()=" + getProdottiEditoriali()
				+ ", getIdCategoria()=" + getIdCategoria()
				+ ", getListaCategorie()=" + getListaCategorie()
				+ ", getTipoControllo()=" + getTipoControllo()
				+ ", isRicercaTotale()=" + isRicercaTotale()
				+ ", getIdIspettoreAssocia()=" + getIdIspettoreAssocia()
				+ ", isSovrascriviAssocia()=" + isSovrascriviAssocia()
				+ ", getParametri()=" + getParametri() + ", getPagina()="
				+ getPagina() + ", getOffset()=" + getOffset()
				+ ", getOrder()=" + getOrder()
				+ ", getFiltroLetteraIniziale()=" + getFiltroLetteraIniziale()
				+ ", getUtenteLogin()=" + getUtenteLogin() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
	
}
