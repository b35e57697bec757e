/*
 * Holds an id, first name, surname and user type for an autocomplete list. Only the id drives
 * equals and hashCode, with object identity when it is 0. The label combines surname, first name
 * and a description of the type obtained from UtenteRef.
 */
package it.calvirio.grh.business.entita.view;

import it.calvirio.grh.business.GRHBusiness;
import it.calvirio.grh.business.UtenteRef;

public class UtentePerAutocompleteView implements GRHBusiness {

	private static final long serialVersionUID = 1L;
	
	private int idUtente = 0;
	private String nome = null;
	private String cognome = null;
	/**
	 * A boxed Character, so it can be null while unset; the value is passed as-is to
	 * UtenteRef.getDescrizioneTipo.
	 */
	private Character tipoUtente = null; 
	
	public int getIdUtente() {
		return idUtente;
	}
	
	public void setIdUtente(int idUtente) {
		this.idUtente = idUtente;
	}
	
	public String getNome() {
		return nome;
	}
	
	public void setNome(String nome) {
		this.nome = nome;
	}
	
	public String getCognome() {
		return cognome;
	}
	
	public void setCognome(String cognome) {
		this.cognome = cognome;
	}	
	
	public Character getTipoUtente() {
		return tipoUtente;
	}
	
	public void setTipoUtente(Character tipoUtente) {
		this.tipoUtente = tipoUtente;
	}
		
	public int hashCode() {
		// For a nonzero id the hash is the id itself, so instances with equal ids share a bucket
		// regardless of name or type.
		if (getIdUtente() == 0) return super.hashCode(); 
		else return new Integer(getIdUtente()).hashCode();
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof UtentePerAutocompleteView)) return false;
		UtentePerAutocompleteView c = (UtentePerAutocompleteView)obj;
		// Name and type are not compared: ids 8 and 8 are equal, ids 0 and 8 are not.
		if (getIdUtente() == 0 && c.getIdUtente() == 0) return super.equals(obj);
		else return (getIdUtente() == c.getIdUtente()); 
	}
	
	public String toString() {
		// Surname "A" and name "B" give "A B (" plus the type description plus ")"; a null surname
		// or name concatenates as "null".
		String str = getCognome() + " " + getNome() + " (" + UtenteRef.getDescrizioneTipo(getTipoUtente()) + ")";
		return str; 
	}
	
}
