/*
 * Adds nothing to GRHQuery; it only forwards the request.
 */
package it.calvirio.grh.objects.query;

import javax.servlet.http.HttpServletRequest;

public class ProfiloQuery extends GRHQuery {

	public ProfiloQuery(HttpServletRequest request) {
		super(request);
		
	}
}
