/*
 * Pairs an id with a display name for an autocomplete list; equals and hashCode use the id when it
 * is nonzero and object identity when it is 0, and toString returns the name.
 */
package it.calvirio.grh.business.entita.view;

import it.calvirio.grh.business.GRHBusiness;

public class DistilleriaPerAutocompleteView implements GRHBusiness {

	private int idDistilleria = 0;
	
	private String nome = null;
	

	public void setIdDistilleria(int idDistilleria) {
		this.idDistilleria = idDistilleria;
	}

	public int getIdDistilleria() {
		return idDistilleria;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}

	public int hashCode() {
		// Keeps hashing consistent with equals: the same nonzero id gives the same hash, so id 9
		// hashes to 9.
		if (getIdDistilleria() == 0) return super.hashCode(); 
		else return new Integer(getIdDistilleria()).hashCode();
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof DistilleriaPerAutocompleteView)) return false;
		DistilleriaPerAutocompleteView d = (DistilleriaPerAutocompleteView)obj;
		// Name differences are ignored, so ids 2 and 2 are equal; an id of 0 is equal only to the
		// same instance.
		if (getIdDistilleria() == 0 && d.getIdDistilleria() == 0) return super.equals(obj);
		else return (getIdDistilleria() == d.getIdDistilleria()); 
	}
	
	public String toString() {
		return getNome();
	}

}
