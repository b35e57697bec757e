/*
 * Carries an id and a display name for an autocomplete list, with equals and hashCode keyed on the
 * id whenever it is nonzero and on object identity when it is 0.
 */
package it.calvirio.grh.business.entita.view;

import it.calvirio.grh.business.GRHBusiness;

public class CantinaPerAutocompleteView implements GRHBusiness {

	private int idCantina = 0;
	
	private String nome = null;

	public void setIdCantina(int idCantina) {
		this.idCantina = idCantina;
	}

	public int getIdCantina() {
		return idCantina;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}
	
	public int hashCode() {
		// Hashing by the id keeps instances that equals treats as equal in the same hash bucket.
		if (getIdCantina() == 0) return super.hashCode(); 
		else return new Integer(getIdCantina()).hashCode();
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof CantinaPerAutocompleteView)) return false;
		CantinaPerAutocompleteView c = (CantinaPerAutocompleteView)obj;
		// Names are not compared: ids 4 and 4 match even with different names, while 0 and 4 never
		// match.
		if (getIdCantina() == 0 && c.getIdCantina() == 0) return super.equals(obj);
		else return (getIdCantina() == c.getIdCantina()); 
	}
	
	public String toString() {
		return getNome();
	}
	
}
