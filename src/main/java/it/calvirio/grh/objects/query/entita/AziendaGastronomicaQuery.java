package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.geodata.GeoAreaQuery;

import javax.servlet.http.HttpServletRequest;

/**
 * La classe encapsula i parametri di ricerca sulle Aziende Gastronomiche.
 */
public class AziendaGastronomicaQuery extends EntitaConAnagraficaQuery {

	private static final long serialVersionUID = 1L;

	/**
	 * Adds no fields; it only fixes the entity names and the geographic area passed to the
	 * superclass.
	 */
	public AziendaGastronomicaQuery(HttpServletRequest request, GeoAreaQuery geoAreaQuery) {
		super(request, "AzGastronomica", "az_gastronomiche", geoAreaQuery);
	}
		
}
