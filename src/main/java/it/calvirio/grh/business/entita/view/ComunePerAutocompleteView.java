/*
 * Describes one entry of an autocomplete list with its id, name, province abbreviation and region
 * and nation ids and names. Only the id drives equals and hashCode, falling back to object
 * identity at id 0. The label shows the name plus the province abbreviation when there is one.
 */
package it.calvirio.grh.business.entita.view;

import it.calvirio.grh.business.GRHBusiness;

public class ComunePerAutocompleteView implements GRHBusiness {

	private int idComune = 0;
	
	private String nome = null;
	
	private String siglaProvincia = null;

	private int idRegione = 0;
	
	private String nomeRegione = null;
	
	private int idNazione = 0;
	/**
	 * Unlike the other String fields this is not explicitly initialised, though it still starts
	 * null.
	 */
	private String nomeNazione;


	public void setIdComune(int idComune) {
		this.idComune = idComune;
	}

	public int getIdComune() {
		return idComune;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}

	public void setSiglaProvincia(String siglaProvincia) {
		this.siglaProvincia = siglaProvincia;
	}

	public String getSiglaProvincia() {
		return siglaProvincia;
	}
	
	public int getIdRegione() {
		return idRegione;
	}

	public void setIdRegione(int idRegione) {
		this.idRegione = idRegione;
	}	
	
	public String getNomeRegione() {
		return nomeRegione;
	}
	
	public void setNomeRegione(String nomeRegione) {
		this.nomeRegione = nomeRegione;
	}
	
	public int getIdNazione() {
		return idNazione;
	}
	
	public void setIdNazione(int idNazione) {
		this.idNazione = idNazione;
	}
	
	public String getNomeNazione() {
		return nomeNazione;
	}
	
	public void setNomeNazione(String nomeNazione) {
		this.nomeNazione = nomeNazione;
	}
	
	public int hashCode() {
		// The region and nation fields play no part here or in equals, so two entries with the
		// same nonzero id are equal even if those differ.
		if (getIdComune() == 0) return super.hashCode(); 
		else return new Integer(getIdComune()).hashCode();
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof ComunePerAutocompleteView)) return false;
		ComunePerAutocompleteView c = (ComunePerAutocompleteView)obj;
		// If both ids are 0, equality is identity; otherwise the ids are compared, so 0 against 12
		// is false.
		if (getIdComune() == 0 && c.getIdComune() == 0) return super.equals(obj);
		else return (getIdComune() == c.getIdComune()); 
	}
	
	/**
	 * For name "Alfa" and abbreviation "AB" this gives "Alfa (AB)"; with a null or empty
	 * abbreviation it gives "Alfa". A null name concatenates as "null".
	 */
	public String toString() {
		String str = getNome();
		// The null check comes first so equals is never called on a null abbreviation.
		if (getSiglaProvincia() != null && !getSiglaProvincia().equals("")) {
			str += " (" + getSiglaProvincia() + ")";
		}
		return str;
	}
	
}
