/*
 * Fills a Scuola from an HTTP request using only the inherited EntitaConAnagraficaBuilder logic,
 * adding no fields of its own.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Scuola;

import javax.servlet.http.HttpServletRequest;

public class ScuolaBuilder extends EntitaConAnagraficaBuilder {

	public void build(Scuola scuola, HttpServletRequest request) throws CFCException {
		super.build(scuola, request);
	}

}
