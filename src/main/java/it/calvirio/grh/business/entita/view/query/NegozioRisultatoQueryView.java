/*
 * Holds one search-result row with a category, a type and a producer name. It also holds location
 * and contact data: municipality, province, email and a first phone split into prefix and number.
 * The id, name, inspector and relation flag come from EntitaRisultatoQueryView, and every field
 * here is a nullable string stored exactly as set.
 */
package it.calvirio.grh.business.entita.view.query;

public class NegozioRisultatoQueryView extends EntitaRisultatoQueryView {

	private String categoria          = null;
	private String tipologia          = null;
	private String produttore         = null;
	private String comune             = null;
	private String provincia		  = null;
	private String email              = null;
	private String prefissoTel1  	  = null;
	private String numeroTel1    	  = null;
	
	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}
	public String getCategoria() {
		return categoria;
	}
	
	
	/**
	 * Stores the argument unchanged, so passing null clears a type set earlier.
	 */
	public void setTipologia(String tip) {
		this.tipologia = tip;
	}
	public String getTipologia() {
		return tipologia;
	}
	
	public void setProduttore(String produttore) {
		this.produttore = produttore;
	}
	public String getProduttore() {
		return produttore;
	}
	
	public void setComune(String comune) {
		this.comune = comune;
	}
	public String getComune() {
		return comune;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getEmail() {
		return email;
	}
	public void setPrefissoTel1(String prefissoTel1) {
		this.prefissoTel1 = prefissoTel1;
	}
	public String getPrefissoTel1() {
		return prefissoTel1;
	}
	public void setNumeroTel1(String numeroTel1) {
		this.numeroTel1 = numeroTel1;
	}
	public String getNumeroTel1() {
		return numeroTel1;
	}
	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}
	public String getProvincia() {
		return provincia;
	}
	

}
