/*
 * Builds the Servizio search criteria from an HTTP request, passing the parent the labels
 * "Servizio" and "servizi" and the geographic area filter.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.geodata.GeoAreaQuery;

import javax.servlet.http.HttpServletRequest;

public class ServizioQuery extends EntitaConAnagraficaQuery {

	private static final long serialVersionUID = 1L;

	public ServizioQuery(HttpServletRequest request,  GeoAreaQuery geoAreaQuery) {
		super(request, "Servizio", "servizi", geoAreaQuery);
	}
}
