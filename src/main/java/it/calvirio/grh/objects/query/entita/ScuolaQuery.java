/*
 * Builds the Scuola search criteria from an HTTP request, passing the parent the labels "Scuola"
 * and "scuole" and the geographic area filter.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.geodata.GeoAreaQuery;

import javax.servlet.http.HttpServletRequest;

public class ScuolaQuery extends EntitaConAnagraficaQuery {

	private static final long serialVersionUID = 1L;

	public ScuolaQuery(HttpServletRequest request,  GeoAreaQuery geoAreaQuery) {
		super(request, "Scuola", "scuole", geoAreaQuery);
	}
}
