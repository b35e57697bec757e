/*
 * Adds one categoriaAG string, null until set, to the shared EntitaRisultatoQueryView row data.
 */
package it.calvirio.grh.business.entita.view.query;

public class ProdottoRisultatoQueryView extends EntitaRisultatoQueryView {

	private String categoriaAG = null;
	
	public void setCategoriaAG(String catAG) {
		this.categoriaAG = catAG;
	}
	public String getCategoriaAG() {
		return categoriaAG;
	}
}
