/*
 * Search criteria for the type "CatAzGastronomica", read from the request by the base query.
 */
package it.calvirio.grh.objects.query.entita;

import javax.servlet.http.HttpServletRequest;

public class CategoriaAzGastronomicaQuery extends EntitaQuery {
	
	public CategoriaAzGastronomicaQuery(HttpServletRequest request) {
		super(request, "CatAzGastronomica");
	}
	
}
