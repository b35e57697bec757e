/*
 * Entity reference whose type is set to "Catena" on construction.
 */
package it.calvirio.grh.business.entita;

public class CatenaRef extends Entita {
	private static final long serialVersionUID = 1L;

	public CatenaRef() {
		super();
		setTipoEntita("Catena");
	}
}
