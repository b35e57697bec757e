/*
 * Entita subclass whose constructor only sets the type tag "Associazione".
 */
package it.calvirio.grh.business.entita;

public class Associazione extends Entita  {
	private static final long serialVersionUID = 1L;

	public Associazione() {
		setTipoEntita("Associazione");
	}
}
