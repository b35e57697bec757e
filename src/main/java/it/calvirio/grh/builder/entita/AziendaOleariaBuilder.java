/*
 * Fills an AziendaOlearia from a form submission: the parent builder populates the shared registry
 * fields, then buildAtriDati copies the olive-oil producer's attributes, each read from a single
 * request parameter through the inherited typed getters.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.AziendaOlearia;

import javax.servlet.http.HttpServletRequest;

/**
 * Builder di azienda olearia.
 */
public class AziendaOleariaBuilder extends EntitaConAnagraficaBuilder {

	/** Builder di azienda olearia.
	 */
	public AziendaOleariaBuilder() { super(); }

	/** Popola l'azienda olearia con i dati della richiesta.
	 * @param entita Entità.
	 * @param request Richiesta HTTP.
	 * @throws CFCException Eccezione generica.
	 */
	public void build(AziendaOlearia entita, HttpServletRequest request) throws CFCException {
		super.build(entita, request);

		buildAtriDati(entita, request);
	}

	/**
	 * Unlike the food-business builder, nothing here catches exceptions, so a getter failure
	 * propagates exactly as thrown and the properties after it are not set by this call.
	 */
	private void buildAtriDati(AziendaOlearia entita, HttpServletRequest request) throws CFCException {
		entita.setUlivetoProprio(getBoolean(request, "f_az_olearia_uliveto_proprio"));
		entita.setQuintaliOlioProdotti(getInteger(request, "f_az_olearia_q_olio_prod"));
		entita.setColtivazione(getElementoElenco(request, "f_az_olearia_coltivazione"));
		entita.setRaccolta(getElementoElenco(request, "f_az_olearia_raccolta"));
		entita.setEstrazione(getElementoElenco(request, "f_az_olearia_estrazione"));
		entita.setFrantoio(getBoolean(request, "f_az_olearia_frantoio"));
		entita.setPuntoVendita(getBoolean(request, "f_az_olearia_punto_vendita"));
		entita.setOliveMensaPresenti(getBoolean(request, "f_olive_mensa_presenti"));
		// The table-olive cultivars occupy five fixed slots, each an entity reference from its own
		// numbered parameter _1 to _5; a sixth would need both a new setter and a new form field.
		entita.setOliveMensaCultivar1(getEntitaRef(request, "f_olive_mensa_cultivar_1"));
		entita.setOliveMensaCultivar2(getEntitaRef(request, "f_olive_mensa_cultivar_2"));
		entita.setOliveMensaCultivar3(getEntitaRef(request, "f_olive_mensa_cultivar_3"));
		entita.setOliveMensaCultivar4(getEntitaRef(request, "f_olive_mensa_cultivar_4"));
		entita.setOliveMensaCultivar5(getEntitaRef(request, "f_olive_mensa_cultivar_5"));
		entita.setOspitalita(getBoolean(request, "f_az_olearia_ospitalita"));
		entita.setRistorazione(getBoolean(request, "f_az_olearia_ristorazione"));
		entita.setAltriProdotti(getString(request, "f_az_olearia_altri_prodotti"));
		entita.setEttariUliveto(getDouble(request, "f_az_olearia_ettari_uliveto"));
		entita.setTempoMolitura(getInteger(request, "f_az_olearia_tempo_molitura"));
		entita.setConservazioneInox(getBoolean(request, "f_az_olearia_conservazione_inox"));
		entita.setSaturazioneGasInerti(getBoolean(request, "f_az_olearia_saturazione_gas_inerti"));
	}
	
}
