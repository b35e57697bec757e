/*
 * Carries an id and display name for an autocomplete list, where equality and hashing depend on
 * the id when it is nonzero and on object identity when it is 0. toString shows the name.
 */
package it.calvirio.grh.business.entita.view;

import it.calvirio.grh.business.GRHBusiness;

public class NegozioPerAutocompleteView implements GRHBusiness {

	private static final long serialVersionUID = 1L;

	private int idNegozio = 0;
	
	private String nome = null;
	
	public int getIdNegozio() {
		return idNegozio;
	}
	
	public void setIdNegozio(int idNegozio) {
		this.idNegozio = idNegozio;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}
	
	public int hashCode() {
		// Nonzero ids hash to their own value, matching the id comparison in equals.
		if (getIdNegozio() == 0) return super.hashCode(); 
		else return new Integer(getIdNegozio()).hashCode();
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof NegozioPerAutocompleteView)) return false;
		NegozioPerAutocompleteView c = (NegozioPerAutocompleteView)obj;
		// When one id is 0 and the other is not, the ids differ, so the result is false.
		if (getIdNegozio() == 0 && c.getIdNegozio() == 0) return super.equals(obj);
		else return (getIdNegozio() == c.getIdNegozio()); 
	}
	
	
	public String toString() {
		// Null until setNome is called.
		return getNome();
	}

}
