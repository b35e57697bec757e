/*
 * Pairs a varieta entity reference with an ettari amount. Both start null, and the setters store
 * whatever they get, null included.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.GRHBusiness;

public class Coltivazione implements GRHBusiness {
	private static final long serialVersionUID = 1L;
	private EntitaRef varieta = null;
	private Double ettari = null;

	public EntitaRef getVarieta() {
		return varieta;
	}

	public void setVarieta(EntitaRef varieta) {
		this.varieta = varieta;
	}

	public void setEttari(Double ettari) {
		this.ettari = ettari;
	}

	public Double getEttari() {
		return ettari;
	}
}
