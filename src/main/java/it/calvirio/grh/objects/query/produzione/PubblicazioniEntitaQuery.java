/*
 * Holds the single filter for listing an entity's publications: the f_id parameter, stored as raw
 * text after GRHQuery processes the request, or null when the parameter is absent.
 */
package it.calvirio.grh.objects.query.produzione;

import it.calvirio.grh.objects.query.GRHQuery;

import javax.servlet.http.HttpServletRequest;

public class PubblicazioniEntitaQuery extends GRHQuery {
	private String entita = null;

	public PubblicazioniEntitaQuery(HttpServletRequest request) {
		super(request);

		setEntita(request.getParameter("f_id"));
	}

	public void setEntita(String entita) {
		this.entita = entita;
	}

	public String getEntita() {
		return entita;
	}
}
