package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.geodata.GeoAreaQuery;

import javax.servlet.http.HttpServletRequest;

/**
 * La classe encapsula i parametri di ricerca sugli Alberghi.
 * 
 */
public class AlbergoQuery extends EntitaConAnagraficaQuery {

	private static final long serialVersionUID = 1L;

	/**
	 * This class adds no fields of its own. It only fixes the entity names and the geographic area
	 * passed to the superclass.
	 */
	public AlbergoQuery(HttpServletRequest request, GeoAreaQuery geoAreaQuery) {
		super(request, "Albergo", "alberghi", geoAreaQuery);
	}
	
}
