package it.calvirio.grh.business.entita.view;

import it.calvirio.grh.business.GRHBusiness;

/**
 * questo tipo di entità rappresenta 
 * una entità del DB che soddisfa una ricerca, 
 * utilizzata x implementazione dei campi di ricerca 
 * con suggerimento (tipo combo)
 *
 */
public class EntitaPerAutocompleteView implements GRHBusiness {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Unlike the other views, this class has no equals or hashCode override, so instances compare
	 * by identity. Fields start at 0 or null.
	 */
	private int idEntita;
	private String nome;
	private int quanti;

	public int getIdEntita() {
		return idEntita;
	}
	public void setIdEntita(int idEntita) {
		this.idEntita = idEntita;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public int getQuanti() {
		return quanti;
	}
	public void setQuanti(int quanti) {
		this.quanti = quanti;
	}

	
}
