/*
 * Builds search criteria for the type "AzOlearia" through the shared registry-query base. The
 * category id is set from rf_back_to_cantina_cm only when that parameter is present.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.geodata.GeoAreaQuery;

import javax.servlet.http.HttpServletRequest;

/**
 * La classe encapsula i parametri di ricerca sulle Aziende Olearie.
 */
public class AziendaOleariaQuery extends EntitaConAnagraficaQuery {

	private static final long serialVersionUID = 1L;

	public AziendaOleariaQuery(HttpServletRequest request, GeoAreaQuery geoAreaQuery) {
		super(request, "AzOlearia", "az_olearia", geoAreaQuery);
		if(request.getParameter("rf_back_to_cantina_cm") != null) {
			setIdCategoria(request.getParameter("rf_back_to_cantina_cm"));
		}
	}
	
}
