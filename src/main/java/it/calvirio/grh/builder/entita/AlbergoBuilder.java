/*
 * Fills an Albergo from an HTTP form submission in three steps: the parent builder populates the
 * shared registry fields, then buildAtriDati copies the hotel's own attributes, then buildPrezzi
 * attaches a newly built price table. Each property comes from exactly one request parameter, read
 * through the typed getters inherited from the builder hierarchy (text, integer, double, boolean,
 * list element, chain reference). The parameter strings are the contract with the form page:
 * renaming a field there without changing the matching string here leaves that property to
 * whatever the getter returns for an absent parameter.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Albergo;
import it.calvirio.grh.business.entita.AlbergoPrezzi;

import javax.servlet.http.HttpServletRequest;

/**
 * Builder di albergo.
 */
public class AlbergoBuilder extends EntitaConAnagraficaBuilder {

	/** Builder di albergo.
	 */
	public AlbergoBuilder() { super(); }

	/** Popola l'albergo con i dati della richiesta.
	 * @param entita Entita.
	 * @param request Richiesta HTTP.
	 * @throws CFCException Eccezione generica.
	 */
	public void build(Albergo entita, HttpServletRequest request) throws CFCException {
		// Runs before the hotel-specific steps, so if the base population and this class ever set
		// the same property, the value written afterwards here prevails.
		super.build(entita, request);

		// Attributes come first and prices last: an exception from buildAtriDati leaves build
		// before buildPrezzi runs, so the entity keeps its previous price object.
		buildAtriDati(entita, request);
		buildPrezzi(entita, request);
	}

	/**
	 * Copies the descriptive attributes one parameter per setter with no try/catch, so any
	 * exception from a getter reaches the caller exactly as thrown instead of being wrapped in a
	 * CFCException.
	 */
	private void buildAtriDati(Albergo entita, HttpServletRequest request) throws CFCException {
		entita.setCatena(getCatenaRef(request, "f_catena"));
		entita.setCategoria(getElementoElenco(request, "f_categoria"));
		entita.setNumeroAppartamenti(getInteger(request, "f_n_appartamenti"));
		entita.setNumeroCamere(getInteger(request, "f_n_camere"));
		entita.setNumeroSuite(getInteger(request, "f_n_suite"));
		// Parameter names do not always mirror setter names (f_n_stanza_fumatori feeds
		// NumeroCamereFumatori, the f_ar_* parameters feed the air-conditioning fields), so match
		// a property by its string, not by its name.
		entita.setNumeroCamereFumatori(getInteger(request, "f_n_stanza_fumatori"));
		entita.setAccessoDisabili(getBoolean(request, "f_accesso_disabili"));
		entita.setNumeroCamereDisabili(getInteger(request, "f_n_stanze_disabili"));
		entita.setCartaAE(getBoolean(request, "f_ae"));
		entita.setCartaSI(getBoolean(request, "f_carta_si"));
		entita.setCartaDiners(getBoolean(request, "f_diners"));
		entita.setCartaVisa(getBoolean(request, "f_visa"));
		entita.setCartaMasterCard(getBoolean(request, "f_master_card"));
		entita.setBancomat(getBoolean(request, "f_bancomat"));
		entita.setCartaTutte(getBoolean(request, "f_carta_tutte"));
		// Each paid service is stored as three independent values (offered, charged for, price),
		// each read separately, so a price is kept even when its flags are false; the same pattern
		// repeats for air conditioning, parking and garage.
		entita.setColazione(getBoolean(request, "f_colazione"));
		entita.setColazioneAPagamento(getBoolean(request, "f_colazione_a_pagamento"));
		entita.setPrezzoColazione(getDouble(request, "f_colazione_euro"));
		entita.setAriaCondizionata(getBoolean(request, "f_aria_condizionata"));
		entita.setAriaCondizionataAPagamento(getBoolean(request, "f_ar_a_pagamento"));
		entita.setPrezzoAriaCondizionata(getDouble(request, "f_ar_euro"));
		entita.setTelevisione(getBoolean(request, "f_televisione_camera"));
		entita.setTvSat(getBoolean(request, "f_tv_satellitare"));
		entita.setFrigobar(getBoolean(request, "f_frigo_bar"));
		entita.setRoomService(getBoolean(request, "f_room_service"));
		entita.setSalaRiunioni(getBoolean(request, "f_sala_riunioni"));
		entita.setCapienzaSalaRiunioni(getInteger(request, "f_capienza_sala"));
		entita.setAscensore(getBoolean(request, "f_ascensore"));
		entita.setSpiaggiaPrivata(getBoolean(request, "f_spiaggia_privata"));
		entita.setGiardinoParco(getBoolean(request, "f_giardino_o_parco"));
		entita.setParcheggio(getBoolean(request, "f_parcheggio"));
		entita.setParcheggioAPagamento(getBoolean(request, "f_parcheggio_a_pagamento"));
		entita.setPrezzoParcheggio(getDouble(request, "f_parcheggio_euro"));
		entita.setGarage(getBoolean(request, "f_garage"));
		entita.setGarageAPagamento(getBoolean(request, "f_garage_a_pagamento"));
		entita.setPrezzoGarage(getDouble(request, "f_garage_euro"));
		entita.setAmmessiCani(getBoolean(request, "f_cani_ammessi"));
		entita.setCassaforteInCamera(getBoolean(request, "f_cassaforte_in_camera"));
		entita.setCassetteAllaReception(getBoolean(request, "f_cassetta_sicurezza"));
		entita.setSetCortesia(getBoolean(request, "f_set_cortesia"));
		entita.setAsciugacapelli(getBoolean(request, "f_asciugacapelli"));
		entita.setScaldasciugamani(getBoolean(request, "f_scaldaasciugamani"));
		entita.setIdromassaggio(getBoolean(request, "f_vasca_idromassaggio"));
		entita.setConnessionePc(getBoolean(request, "f_allaccio_pc"));
		entita.setConnessioneWiFi(getBoolean(request, "f_wi_fi"));
		entita.setPiscinaCoperta(getBoolean(request, "f_piscina_coperta"));
		entita.setPiscinaScoperta(getBoolean(request, "f_piscina_scoperta"));
		entita.setBar(getBoolean(request, "f_servizi_bar"));
		entita.setFax(getBoolean(request, "f_servizi_fax"));
		entita.setLavanderia(getBoolean(request, "f_servizi_lavanderia"));
		entita.setGiornali(getBoolean(request, "f_servizi_giornali"));
		entita.setBabysitting(getBoolean(request, "f_baby_sitting"));
		entita.setTariffeSpeciali(getBoolean(request, "f_tariffe_speciali"));
		entita.setPrenotazioneOnline(getBoolean(request, "f_prenotazione_online"));
		entita.setCaparraObbligatoria(getBoolean(request, "f_caparra"));
		entita.setAttrezzatureSportive(getBoolean(request, "f_attr_sportive"));
		// Free-text description paired with the f_attr_sportive flag; as with the prices, nothing
		// here ties its value to that flag.
		entita.setDescrizioneAttrezzatureSportive(getString(request, "f_desc_attr_sportive"));
		entita.setRistoranteAlbergo(getElementoElenco(request, "f_ristorante_albergo"));
		entita.setRistorantegestioneAlbergo(getBoolean(request, "f_rist_stessa_gestione"));
		entita.setNomeRistorante(getString(request, "f_nome_ristorante"));
		entita.setConvenzioni(getString(request, "f_convenzioni"));
		entita.setCentroCongressi(getBoolean(request, "f_centro_congressi"));
		entita.setCentroBenessere(getBoolean(request, "f_centro_benessere"));
		entita.setCentroFitness(getBoolean(request, "f_centro_fitness"));
		entita.setNavettaGratuita(getBoolean(request, "f_navetta_gratuita"));
	}

	/**
	 * Creates a new AlbergoPrezzi on every call and replaces the entity's price object as a whole,
	 * so no price from an earlier state survives. Since this method declares no exception,
	 * getDouble cannot throw a checked one.
	 */
	private void buildPrezzi(Albergo entita, HttpServletRequest request) {
		AlbergoPrezzi prezzi = new AlbergoPrezzi();
		// Sixteen values in min/max pairs per room or board type; each bound is read on its own,
		// so a pair is stored exactly as submitted, for example min 120 with max 80 stays that
		// way.
		prezzi.setMinSingola(getDouble(request, "f_singola_min"));
		prezzi.setMaxSingola(getDouble(request, "f_singola_max"));
		prezzi.setMinDoppia(getDouble(request, "f_doppia_min"));
		prezzi.setMaxDoppia(getDouble(request, "f_doppia_max"));
		prezzi.setMinMezzaPensione(getDouble(request, "f_mezza_pensione_min"));
		prezzi.setMaxMezzaPensione(getDouble(request, "f_mezza_pensione_max"));
		prezzi.setMinAppartamento(getDouble(request, "f_appartamento_min"));
		prezzi.setMaxAppartamento(getDouble(request, "f_appartamento_max"));
		prezzi.setMinAppartamentoGiornaliero(getDouble(request, "f_appartamento_giornaliero_min"));
		prezzi.setMaxAppartamentoGiornaliero(getDouble(request, "f_appartamento_giornaliero_max"));
		prezzi.setMinAppartamentoSettimanale(getDouble(request, "f_appartamento_settimanale_min"));
		prezzi.setMaxAppartamentoSettimanale(getDouble(request, "f_appartamento_settimanale_max"));
		prezzi.setMinPensioneCompleta(getDouble(request, "f_pensione_completa_min"));
		prezzi.setMaxPensioneCompleta(getDouble(request, "f_pensione_completa_max"));
		prezzi.setMinSuite(getDouble(request, "f_suite_min"));
		prezzi.setMaxSuite(getDouble(request, "f_suite_max"));
		entita.setPrezzi(prezzi);
	}
	
}
