/*
 * Holds an id, first name and surname for a combo list. Equality and hashing are keyed on the id,
 * falling back to object identity when it is 0, and toString joins surname and first name.
 */
package it.calvirio.grh.business.entita.view;

import it.calvirio.grh.business.GRHBusiness;

public class PersonaPerComboView implements GRHBusiness {
	
	private int idPersona = 0;
	private String nome = null;
	private String cognome = null;
	
	public void setIdPersona(int idPersona) {
		this.idPersona = idPersona;
	}
	public int getIdPersona() {
		return idPersona;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getNome() {
		return nome;
	}
	public void setCognome(String cognome) {
		this.cognome = cognome;
	}
	public String getCognome() {
		return cognome;
	}
	public int hashCode() {
		// Same-id instances hash alike even with different names, consistent with equals below.
		if (getIdPersona() == 0) return super.hashCode(); 
		else return new Integer(getIdPersona()).hashCode();
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof PersonaPerComboView)) return false;
		PersonaPerComboView p = (PersonaPerComboView)obj;
		// Ids 6 and 6 are equal; two id-0 instances are equal only if they are the same object.
		if (getIdPersona() == 0 && p.getIdPersona() == 0) return super.equals(obj);
		else return (getIdPersona() == p.getIdPersona());
	}
	
	public String toString() {
		// Surname first, then first name: surname "A" and name "B" give "A B", only name "B" gives
		// "B", and both null give an empty string.
		StringBuffer str = new StringBuffer();
		if (getCognome() != null) {
			str.append(getCognome());
		}
		if (getNome() != null) {
			// The space is added only when a surname is already present, so there is no leading
			// space.
			if (str.length() > 0) str.append(" ");
			str.append(getNome());
		}
		return str.toString();
	}
}
