/*
 * Holds category search criteria. The base reads the request under the type "Categoria", while
 * codice and dataNascita start as null and change only through their setters.
 */
package it.calvirio.grh.objects.query.entita;

import javax.servlet.http.HttpServletRequest;

/**
 * La classe encapsula i parametri di ricerca sulle Categorie.
 */
public class CategoriaQuery extends EntitaQuery {

	private static final long serialVersionUID = 1L;	
	
	public CategoriaQuery(HttpServletRequest request) {
		super(request, "Categoria");
	}
	private String codice = null;
	private String dataNascita = null;
	public String getCodice() {
		return codice;
	}
	public void setCodice(String codice) {
		this.codice = codice;
	}
	public String getDataNascita() {
		return dataNascita;
	}
	public void setDataNascita(String dataNascita) {
		this.dataNascita = dataNascita;
	}
}
