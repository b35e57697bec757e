/*
 * Fills a Salume from the parameters of an HTTP request. The inherited EntitaBuilder.build sets
 * the fields common to every entity. buildDati then reads each product-specific value by its
 * f_salume_ form name and passes it to the matching setter on the same object.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Salume;

import javax.servlet.http.HttpServletRequest;

public class SalumeBuilder extends EntitaBuilder {

	/**
	 * Shared fields are built before the salume-specific ones, and both steps write into the
	 * object the caller passed in.
	 */
	public void build(Salume salume, HttpServletRequest request) throws CFCException {
		super.build(salume, request);
		buildDati(salume, request);
	}

	private void buildDati(Salume salume, HttpServletRequest request) throws CFCException {
		// An exception while reading or converting a parameter stops the method at that field.
		// Setters before it have already run and those after it are skipped, and the cause is
		// rethrown wrapped in CFCException.
		try {
			salume.setAnno(getString(request, "f_salume_anno"));
			salume.setSenzaAnno(getPrimitiveBoolean(request, "f_salume_senza_anno"));
			salume.setNegozio(getEntitaRef(request, "f_salume_id_negozio"));
			salume.setDenominazioneProdotto(getDenominazioneProdotto(request, "f_salume_id_denominazione"));
			salume.setAreaDiProduzione(getString(request, "f_salume_area_produzione"));
			salume.setIgp(getBoolean(request, "f_salume_igp"));
			salume.setDop(getBoolean(request, "f_salume_dop"));
			salume.setRiconoscimentoLegislativo(getElementoElenco(request, "f_salume_riconoscimento_legislativo"));
			salume.setProduzione(getElementoElenco(request, "f_salume_produzione"));
			salume.setAssenzaNitratiNitriti(getBoolean(request, "f_salume_assenza_nitrati_nitriti"));
			salume.setSuinoRustico(getBoolean(request, "f_salume_suino_rustico"));
			salume.setOgmFree(getBoolean(request, "f_salume_ogm_free"));
			salume.setGlutenFree(getBoolean(request, "f_salume_gluten_free"));
			salume.setBiologico(getBoolean(request, "f_salume_biologico"));
			salume.setAnnoValutazione(getInteger(request, "f_salume_anno_valutazione"));
			salume.setValoreValutazione(getString(request, "f_salume_valore_valutazione"));
		} catch (Exception e) {
			throw new CFCException(e);
		}
	}

}
