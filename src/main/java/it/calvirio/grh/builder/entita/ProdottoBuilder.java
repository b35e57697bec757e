/*
 * Completes a Prodotto from request parameters after the superclass build, setting its category,
 * designation reference, production area, IGP and DOP flags, price and packaging.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Prodotto;

import javax.servlet.http.HttpServletRequest;

public class ProdottoBuilder extends EntitaBuilder 
{
	public void build(Prodotto prodotto, HttpServletRequest request) throws CFCException 
	{
		super.build(prodotto, request);
		buildDati(prodotto, request);
	}

	private void buildDati(Prodotto prodotto, HttpServletRequest request) throws CFCException 
	{
		prodotto.setCategoriaAG(getCategoriaAG(request, "f_prodotto_categoria"));
		prodotto.setDenominazioneProdotto(getDenominazioneProdotto(request, "f_prodotto_id_denominazione"));
		prodotto.setAreaDiProduzione(getString(request, "f_prodotto_area_produzione"));
		// The IGP and DOP flags are read from two independent parameters, so both may be set at
		// once.
		prodotto.setIgp(getBoolean(request, "f_prodotto_igp"));
		prodotto.setDop(getBoolean(request, "f_prodotto_dop"));
		prodotto.setPrezzo(getDouble(request, "f_prodotto_prezzo"));
		prodotto.setConfezione(getElementoElenco(request, "f_prodotto_confezione"));
	}
}
