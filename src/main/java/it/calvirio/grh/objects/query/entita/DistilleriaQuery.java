/*
 * Builds the distilleria search criteria through EntitaConAnagraficaQuery, using "distillerie" as
 * the infix for the province, region and nation parameter names.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.geodata.GeoAreaQuery;

import javax.servlet.http.HttpServletRequest;

public class DistilleriaQuery extends EntitaConAnagraficaQuery {

	private static final long serialVersionUID = 1L;

	public DistilleriaQuery(HttpServletRequest request, GeoAreaQuery geoAreaQuery) {
        super(request, "Distilleria", "distillerie", geoAreaQuery);
        // The parent constructor has already set the category from rf_cm_id, so this parameter,
        // when present, replaces it.
        if (request.getParameter("rf_back_to_distilleria_cm") != null)
        	setIdCategoria(request.getParameter("rf_back_to_distilleria_cm"));
    }
    
}
