/*
 * Builds the Ristorante search criteria from an HTTP request, passing the parent the labels
 * "Ristorante" and "ristoranti" and the geographic area filter.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.geodata.GeoAreaQuery;

import javax.servlet.http.HttpServletRequest;

public class RistoranteQuery extends EntitaConAnagraficaQuery {

	private static final long serialVersionUID = 1L;

	public RistoranteQuery(HttpServletRequest request,  GeoAreaQuery geoAreaQuery) {
		super(request, "Ristorante", "ristoranti", geoAreaQuery);
	}
}
