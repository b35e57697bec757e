/*
 * Pairs an id with a display name for an autocomplete list, with equality keyed on the id. An id
 * of 0 marks an instance without an id: then hashCode and equals fall back to object identity.
 */
package it.calvirio.grh.business.entita.view;

import it.calvirio.grh.business.GRHBusiness;

public class AziendaOleariaPerAutocompleteView implements GRHBusiness {

	private int idAziendaOlearia = 0;
	
	private String nome = null;
	
	public int getIdAziendaOlearia() {
		return idAziendaOlearia;
	}
	
	public void setIdAziendaOlearia(int idAziendaOlearia) {
		this.idAziendaOlearia = idAziendaOlearia;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}
	
	public int hashCode() {
		// A nonzero id hashes as its Integer does, so id 7 hashes to 7, and equal ids give equal
		// hashes as equals needs.
		if (getIdAziendaOlearia() == 0) return super.hashCode(); 
		else return new Integer(getIdAziendaOlearia()).hashCode();
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof AziendaOleariaPerAutocompleteView)) return false;
		AziendaOleariaPerAutocompleteView c = (AziendaOleariaPerAutocompleteView)obj;
		// Two id-0 instances match only if they are the same object; if just one side is 0 the ids
		// differ and the result is false.
		if (getIdAziendaOlearia() == 0 && c.getIdAziendaOlearia() == 0) return super.equals(obj);
		else return (getIdAziendaOlearia() == c.getIdAziendaOlearia()); 
	}
	
	public String toString() {
		// The list label is the name as set, null until setNome is called.
		return getNome();
	}

}
