/*
 * Fills a Varieta from an HTTP request: the common entity fields, then its type character, nation
 * and region.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Varieta;

import javax.servlet.http.HttpServletRequest;

public class VarietaBuilder extends EntitaBuilder {

	public void build(Varieta varieta, HttpServletRequest request) throws CFCException {
		super.build(varieta, request);
		buildAltriDati(varieta, request);
	}

	/**
	 * Unlike the wrapped builders, unchecked exceptions from these readers are not converted to
	 * CFCException.
	 */
	private void buildAltriDati(Varieta varieta, HttpServletRequest request) throws CFCException {
		varieta.setTipo(getCharacter(request, "f_varieta_tipo"));
		varieta.setNazione(getElementoElenco(request, "f_varieta_nazione"));
		varieta.setRegione(getRegione(request, "f_varieta_regione"));
	}

}
