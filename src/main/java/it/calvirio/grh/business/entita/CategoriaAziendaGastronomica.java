/*
 * Defines a type of entity that adds no fields and only fixes its type tag to "CatAzGastronomica"
 * when constructed.
 */
package it.calvirio.grh.business.entita;

public class CategoriaAziendaGastronomica extends Entita {

	private static final long serialVersionUID = 1L;
	
	public CategoriaAziendaGastronomica() {
		super();
		this.setTipoEntita("CatAzGastronomica");
	}
}
