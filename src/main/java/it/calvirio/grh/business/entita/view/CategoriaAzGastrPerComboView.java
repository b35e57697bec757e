/*
 * Holds a category id and name for a combo list, with equality and hashing keyed on the id when it
 * is nonzero and on object identity when the id is 0.
 */
package it.calvirio.grh.business.entita.view;

import it.calvirio.grh.business.GRHBusiness;

public class CategoriaAzGastrPerComboView implements GRHBusiness{

	private int idCategoria = 0;
	private String nome = null;
	
	/**
	 * The no-argument constructor leaves id 0 and name null until the setters are called.
	 */
	public CategoriaAzGastrPerComboView(){}
	
	public void setIdCategoria(int idCategoria) {
		this.idCategoria = idCategoria;
	}
	public int getIdCategoria() {
		return idCategoria;
	}
	public void setNome(String nome){
		this.nome = nome;
	}
	public String getNome(){
		return this.nome;
	}
	
	public int hashCode() {
		// For id 0 this uses the identity hash, consistent with the identity fallback in equals.
		if (getIdCategoria() == 0) return super.hashCode(); 
		else return new Integer(getIdCategoria()).hashCode();
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof CategoriaAzGastrPerComboView)) return false;
		CategoriaAzGastrPerComboView p = (CategoriaAzGastrPerComboView)obj;
		// Two instances with ids 3 and 3 are equal whatever their names; with ids 0 and 0 they are
		// equal only if they are the same object.
		if (getIdCategoria() == 0 && p.getIdCategoria() == 0) return super.equals(obj);
		else return (getIdCategoria() == p.getIdCategoria());
	}
	
	public String toString() {
		return getNome();
	}
}
