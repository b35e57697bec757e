/*
 * Holds an id, name, designation type and region for an autocomplete list. Equality and hashing
 * use only the id, with object identity when the id is 0. toString builds a label of the name, an
 * optional type part and an always-present region part.
 */
package it.calvirio.grh.business.entita.view;

import it.calvirio.grh.business.GRHBusiness;

public class DenominazioneProdottoPerAutocompleteView implements GRHBusiness{

	private int idDenominazioneProdotto = 0;
	
	private String nome = null;
	
	private String tipoDenominazione = null;
	
	private String regione = null;
	
	public int getIdDenominazioneProdotto() {
		return idDenominazioneProdotto;
	}
	
	public void setIdDenominazioneProdotto(int idDenominazioneProdotto) {
		this.idDenominazioneProdotto = idDenominazioneProdotto;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}
	public String getTipoDenominazione() {
		return tipoDenominazione;
	}
	public void setTipoDenominazione(String tipoDenominazione) {
		this.tipoDenominazione = tipoDenominazione;
	}
	public void setRegione(String regione){
		this.regione = regione;
	}
	public String getRegione(){
		return this.regione;
	}
	
	public int hashCode() {
		// Two instances with the same nonzero id share a hash even when their name, type or region
		// differ, matching equals.
		if (getIdDenominazioneProdotto() == 0) return super.hashCode(); 
		else return new Integer(getIdDenominazioneProdotto()).hashCode();
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof DenominazioneProdottoPerAutocompleteView)) return false;
		DenominazioneProdottoPerAutocompleteView dp = (DenominazioneProdottoPerAutocompleteView)obj;
		// Both ids 0 means identity comparison; otherwise ids alone decide, so 5 and 5 match and 0
		// and 5 never do.
		if (getIdDenominazioneProdotto() == 0 && dp.getIdDenominazioneProdotto() == 0) return super.equals(obj);
		else return (getIdDenominazioneProdotto() == dp.getIdDenominazioneProdotto()); 
	}
	
	public String toString() {
		// String.valueOf turns a null name into the text "null" rather than failing.
		StringBuffer str = new StringBuffer(String.valueOf(getNome()));
		// The type part is skipped when the type is null or empty: name "X", type "T", region "R"
		// gives "X, Tipo: T, Regione: R", while an empty type gives "X, Regione: R".
		if (getTipoDenominazione() != null && getTipoDenominazione().length() > 0) {
			str.append(", Tipo: " + getTipoDenominazione());
		}
		// The region part is appended unconditionally, so a null region shows as ", Regione:
		// null".
		str.append(", Regione: " + getRegione());
		return str.toString();
	}
}
