/*
 * Entity tagged "Convenzione" on construction that prints as its name.
 */
package it.calvirio.grh.business.entita;

public class Convenzione extends Entita {
	public Convenzione() {
		super();
		setTipoEntita("Convenzione");
	}

	public String toString() {
		return getNome();
	}
}
