package it.calvirio.grh.objects;

import java.io.Serializable;

/**
 * Contenitore modificabile di un valore Boolean. Il valore parte da null (non impostato), cosi'
 * da distinguere il "non indicato" da true e false.
 */
public class GRHBoolean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Boolean value = null;

	public void setValue(Boolean value) {
		this.value = value;
	}
	public Boolean getValue() {
		return this.value;
	}

}
