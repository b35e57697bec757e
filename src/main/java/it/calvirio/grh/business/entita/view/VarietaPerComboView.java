/*
 * Holds an id and display name for a combo list, with equals and hashCode keyed on the id when it
 * is nonzero and on object identity when it is 0.
 */
package it.calvirio.grh.business.entita.view;

import it.calvirio.grh.business.GRHBusiness;

public class VarietaPerComboView implements GRHBusiness{

	private int idVarieta = 0;
	
	private String nome = null;

	public int getIdVarieta() {
		return idVarieta;
	}

	public void setIdVarieta(int idVarieta) {
		this.idVarieta = idVarieta;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}
	
	public int hashCode() {
		// An id of 0 uses the identity hash, matching the identity fallback in equals.
		if (getIdVarieta() == 0) return super.hashCode(); 
		else return new Integer(getIdVarieta()).hashCode();
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof VarietaPerComboView)) return false;
		VarietaPerComboView c = (VarietaPerComboView)obj;
		// Ids 11 and 11 match whatever the names; id 0 matches only the same object.
		if (getIdVarieta() == 0 && c.getIdVarieta() == 0) return super.equals(obj);
		else return (getIdVarieta() == c.getIdVarieta()); 
	}
	
	
	public String toString() {
		// The combo label is the name, null until setNome is called.
		return getNome();
	}
	
}
