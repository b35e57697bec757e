/*
 * Fills a VinoSpumante from an HTTP request. EntitaBuilder.build sets the shared entity fields
 * first. buildDati then reads every wine-specific value by its form name: vintage, producer,
 * classification lists, alcohol, four maturation stages, awards, ratings, five base grapes with
 * percentages, prices and the sparkling-wine details. Each value goes straight to its setter on
 * the caller's object.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.VinoSpumante;

import javax.servlet.http.HttpServletRequest;

public class VinoSpumanteBuilder extends EntitaBuilder {
	
	public void build(VinoSpumante vinoSpumante, HttpServletRequest request) throws CFCException {
		super.build(vinoSpumante, request);
		buildDati(vinoSpumante, request);
	}

	/**
	 * The first exception ends the method at the failing field. Earlier setters keep their values,
	 * later ones are skipped, and the cause is rethrown wrapped in CFCException.
	 */
	private void buildDati(VinoSpumante vinoSpumante, HttpServletRequest request) throws CFCException {
		try {
			// The vintage string and the no-vintage flag are read as separate parameters, so both
			// can be set at once.
			vinoSpumante.setAnno(getString(request, "f_vino_anno"));
			vinoSpumante.setSenzaAnno(getPrimitiveBoolean(request, "f_vino_senza_anno"));
			vinoSpumante.setCantina(getEntitaRef(request, "f_vino_id_cantina"));
			vinoSpumante.setArticolo(getString(request, "f_vino_articolo"));
			vinoSpumante.setComune(getComuneRef(request, "f_vino_id_comune"));
			vinoSpumante.setDenominazioneProdotto(getDenominazioneProdotto(request, "f_vino_id_denominazione"));
			vinoSpumante.setTipologia(getElementoElenco(request, "f_vino_tipologia"));
			vinoSpumante.setStruttura(getElementoElenco(request, "f_vino_struttura"));
			vinoSpumante.setDaBere(getElementoElenco(request, "f_vino_dabere"));
			vinoSpumante.setGradazioneAlcolica(getDouble(request, "f_vino_gradazione_alcolica"));
			vinoSpumante.setNumBottiglie(getInteger(request, "f_vino_n_bottiglie"));
			// Maturation is stored as four numbered slots, suffixes _1 to _4. Each pairs a list
			// element with an integer period read from the parameter of the same number.
			vinoSpumante.setMaturazione1(getElementoElenco(request, "f_vino_maturazione_1"));
			vinoSpumante.setPeriodoMaturazione1(getInteger(request, "f_vino_periodo_maturazione_1"));
			vinoSpumante.setMaturazione2(getElementoElenco(request, "f_vino_maturazione_2"));
			vinoSpumante.setPeriodoMaturazione2(getInteger(request, "f_vino_periodo_maturazione_2"));
			vinoSpumante.setMaturazione3(getElementoElenco(request, "f_vino_maturazione_3"));
			vinoSpumante.setPeriodoMaturazione3(getInteger(request, "f_vino_periodo_maturazione_3"));
			vinoSpumante.setMaturazione4(getElementoElenco(request, "f_vino_maturazione_4"));
			vinoSpumante.setPeriodoMaturazione4(getInteger(request, "f_vino_periodo_maturazione_4"));
			vinoSpumante.setOscarBereBene(getBoolean(request, "f_vino_oscar_berebene"));
			vinoSpumante.setOscarSpumanti(getBoolean(request, "f_vino_oscar_spumanti"));
			vinoSpumante.setVinoIntelligente(getBoolean(request, "f_vino_intelligente"));
			// Read from f_anno_valutazione, without the f_vino_ prefix the other fields carry, so
			// the form must use that exact name.
			vinoSpumante.setAnnoValutazione(getInteger(request, "f_anno_valutazione"));
			// Read as a double, so fractional counts are accepted.
			vinoSpumante.setNumBicchieri(getDouble(request, "f_vino_n_bicchieri"));
			vinoSpumante.setRapportoQualitaPrezzo(getBoolean(request, "f_vino_rapporto_qp"));
			vinoSpumante.setCentesimi(getInteger(request, "f_vino_centesimi"));
			vinoSpumante.setDataCentesimi(getDate(request, "f_vino_data_centesimi"));
			// Five base-grape slots, suffixes 1 to 5, each pair an entity reference with a
			// percentage read as a double. For example, f_vino_uva_base_2 goes with
			// f_vino_perc_uva_base_2.
			vinoSpumante.setUveBase1(getEntitaRef(request, "f_vino_uva_base_1"));
			vinoSpumante.setPercUveBase1(getDouble(request, "f_vino_perc_uva_base_1"));
			vinoSpumante.setUveBase2(getEntitaRef(request, "f_vino_uva_base_2"));
			vinoSpumante.setPercUveBase2(getDouble(request, "f_vino_perc_uva_base_2"));
			vinoSpumante.setUveBase3(getEntitaRef(request, "f_vino_uva_base_3"));
			vinoSpumante.setPercUveBase3(getDouble(request, "f_vino_perc_uva_base_3"));
			vinoSpumante.setUveBase4(getEntitaRef(request, "f_vino_uva_base_4"));
			vinoSpumante.setPercUveBase4(getDouble(request, "f_vino_perc_uva_base_4"));
			vinoSpumante.setUveBase5(getEntitaRef(request, "f_vino_uva_base_5"));
			vinoSpumante.setPercUveBase5(getDouble(request, "f_vino_perc_uva_base_5"));
			vinoSpumante.setFasciaPrezzo(getElementoElenco(request, "f_vino_fascia_prezzo"));
			vinoSpumante.setPrezzo(getDouble(request, "f_vino_prezzo"));
			vinoSpumante.setPrezzoEnoteca(getDouble(request, "f_vino_prezzo_enoteca"));
			// Read as a primitive boolean, like the no-vintage flag, while the award and quality
			// flags above use getBoolean.
			vinoSpumante.setSenzaPrezzo(getPrimitiveBoolean(request, "f_vino_senza_prezzo"));
			
			// The sparkling-wine specifics are read last: method, dosage and months on the lees.
			vinoSpumante.setSpumanteMetodo(getElementoElenco(request, "f_vino_spumante_metodo"));
			vinoSpumante.setSpumanteDosaggio(getElementoElenco(request, "f_vino_spumante_dosaggio"));
			vinoSpumante.setSpumanteMesiPermanenzaLieviti(getInteger(request, "f_vino_spumante_mesi_permanenza_lieviti"));
		} catch (Exception e) {
			throw new CFCException(e);
		}
	}

}
