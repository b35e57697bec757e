/*
 * Fills an Olio from request parameters after the superclass build. It covers vintage, producer
 * and designation references, descriptive texts, and chemical measures that each have a flag and a
 * numeric value. It also covers evaluation scores, up to five cultivars with percentages, and
 * pricing. Every failure inside the reading block, checked or unchecked, is rethrown as
 * CFCException, so callers see a single exception type.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Olio;

import javax.servlet.http.HttpServletRequest;

public class OlioBuilder extends EntitaBuilder
{
	public void build(Olio olio, HttpServletRequest request) throws CFCException 
	{
		super.build(olio, request);
		buildDati(olio, request);
	}

	private void buildDati(Olio olio, HttpServletRequest request) throws CFCException
	{
		try
		{
			olio.setAnno(getString(request, "f_olio_anno"));
			olio.setSenzaAnno(getPrimitiveBoolean(request, "f_olio_senza_anno"));
			olio.setAziendaOlearia(getEntitaRef(request, "f_olio_id_az_olearia"));
			olio.setDenominazioneProdotto(getDenominazioneProdotto(request, "f_olio_id_denominazione"));
			
			olio.setTestoAbbinamento(getString(request, "f_olio_testo_abbinamento"));
			olio.setTestoProdotto(getString(request, "f_olio_testo_prodotto"));
			olio.setProduzioneAnnua(getDouble(request, "f_olio_produzione_annua"));

			olio.setFruttato(getElementoElenco(request, "f_olio_fruttato"));
			
			// Each chemical measure is stored as a boolean flag plus a separate double value, and
			// the two are read independently from their own parameters.
			olio.setAcidita(getBoolean(request, "f_olio_acidita"));
			olio.setAciditaValore(getDouble(request, "f_olio_acidita_valore"));
			olio.setPerossidi(getBoolean(request, "f_olio_perossidi"));
			olio.setPerossidiValore(getDouble(request, "f_olio_perossidi_valore"));
			olio.setBiofenoli(getBoolean(request, "f_olio_biofenoli"));
			olio.setBiofenoliValore(getDouble(request, "f_olio_biofenoli_valore"));
			olio.setBio(getBoolean(request, "f_olio_bio"));
			
			olio.setAnnoValutazione(getInteger(request, "f_olio_anno_valutazione"));
			olio.setPunteggio(getInteger(request, "f_olio_punteggio_valutazione"));
			olio.setRapportoQP(getBoolean(request, "f_olio_rapporto_qp_valutazione"));
			olio.setNumeroFoglie(getInteger(request, "f_olio_n_foglie_valutazione"));
			
			// The five fixed cultivar slots follow the pattern f_olio_cultivar_N with its
			// percentage in f_olio_perc_cultivar_N, for N from 1 to 5.
			olio.setCultivarBase1(getEntitaRef(request, "f_olio_cultivar_1"));
			olio.setPercCultivarBase1(getDouble(request, "f_olio_perc_cultivar_1"));
			olio.setCultivarBase2(getEntitaRef(request, "f_olio_cultivar_2"));
			olio.setPercCultivarBase2(getDouble(request, "f_olio_perc_cultivar_2"));
			olio.setCultivarBase3(getEntitaRef(request, "f_olio_cultivar_3"));
			olio.setPercCultivarBase3(getDouble(request, "f_olio_perc_cultivar_3"));
			olio.setCultivarBase4(getEntitaRef(request, "f_olio_cultivar_4"));
			olio.setPercCultivarBase4(getDouble(request, "f_olio_perc_cultivar_4"));
			olio.setCultivarBase5(getEntitaRef(request, "f_olio_cultivar_5"));
			olio.setPercCultivarBase5(getDouble(request, "f_olio_perc_cultivar_5"));
			
			olio.setSenzaPrezzo(getPrimitiveBoolean(request, "f_olio_senza_prezzo"));
			olio.setFasciaPrezzo(getElementoElenco(request, "f_olio_fascia_prezzo"));
			olio.setPrezzo(getDouble(request, "f_olio_prezzo"));
			olio.setPrezzoPubblico(getDouble(request, "f_olio_prezzo_pubblico"));
		}
		catch(Exception px)
		{
			// Because this catches Exception rather than only ParseException, a runtime error such
			// as a NumberFormatException also surfaces as CFCException.
			throw new CFCException(px);
		}
	}
}
