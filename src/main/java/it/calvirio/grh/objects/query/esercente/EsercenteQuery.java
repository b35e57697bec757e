/*
 * Search query that adds no fields of its own; the request goes unchanged to GRHQuery.
 */
package it.calvirio.grh.objects.query.esercente;

import it.calvirio.grh.objects.query.GRHQuery;

import javax.servlet.http.HttpServletRequest;

public class EsercenteQuery extends GRHQuery {
	public EsercenteQuery( HttpServletRequest request ) {
		super(request);
	}
}
