/*
 * Adds one category string, null until set, to the shared EntitaRisultatoQueryView row data.
 */
package it.calvirio.grh.business.entita.view.query;

public class RicettaRisultatoQueryView extends EntitaRisultatoQueryView {

	private String categoria = null;

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}
	
	public String getCategoria() {
		return categoria;
	}
	
}
