/*
 * Builds a CategoriaAziendaGastronomica from the request using only the fields that the base
 * entity builder handles.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.CategoriaAziendaGastronomica;

import javax.servlet.http.HttpServletRequest;

public class CategoriaAzGastronomicaBuilder extends EntitaBuilder {

	public void build(CategoriaAziendaGastronomica categoriaAG, HttpServletRequest request) throws CFCException {
        super.build(categoriaAG, request);
	}
}
