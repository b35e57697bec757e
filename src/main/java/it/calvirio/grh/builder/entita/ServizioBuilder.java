/*
 * Fills a Servizio from an HTTP request: the inherited logic runs first, then the service type and
 * opening hours are read.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Servizio;

import javax.servlet.http.HttpServletRequest;

public class ServizioBuilder extends EntitaConAnagraficaBuilder {

	public void build(Servizio servizio, HttpServletRequest request) throws CFCException {
		super.build(servizio, request);
		buildAtriDati(servizio, request);
	}

	/**
	 * There is no try/catch here, so unchecked exceptions from the readers propagate as they are
	 * rather than as CFCException.
	 */
	private void buildAtriDati(Servizio servizio, HttpServletRequest request) throws CFCException {
		servizio.setTipoServizio(getElementoElenco(request, "f_servizio_tipo"));
		servizio.setOrario(getString(request, "f_servizio_orario"));
	}

}
