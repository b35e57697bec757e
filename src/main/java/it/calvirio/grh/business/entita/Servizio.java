/*
 * Extends EntitaConAnagrafica with a list-table tipoServizio and a free-text orario, both null
 * until set, and tags each instance with the type "Servizio".
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;

public class Servizio extends EntitaConAnagrafica {
	private ElementoElenco tipoServizio = null;
	private String         orario = null;

	public Servizio() {
		super();
		setTipoEntita("Servizio");
	}

	public void setTipoServizio(ElementoElenco tipoServizio) {
		this.tipoServizio = tipoServizio;
	}
	public ElementoElenco getTipoServizio() {
		return tipoServizio;
	}

	public void setOrario(String orario) {
		this.orario = orario;
	}
	public String getOrario() {
		return orario;
	}
}
