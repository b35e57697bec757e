/*
 * Fills an AziendaGastronomica from a form submission in two steps: the parent builder populates
 * the shared registry fields, then buildAtriDati copies the food-business attributes, each read
 * from a single request parameter through the inherited typed getters. Only the second step
 * converts its failures to CFCException.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.AziendaGastronomica;

import javax.servlet.http.HttpServletRequest;

/**
 * Builder di azienda gastronomica.
 */
public class AziendaGastronomicaBuilder extends EntitaConAnagraficaBuilder {

	/** Builder di azienda gastronomica.
	 */
	public AziendaGastronomicaBuilder() { super(); }

	/** Popola l'azienda gastronomica con i dati della richiesta.
	 * @param entita Entità.
	 * @param request Richiesta HTTP.
	 * @throws CFCException Eccezione generica.
	 */
	public void build(AziendaGastronomica entita, HttpServletRequest request) throws CFCException {
		// Kept outside the try in buildAtriDati, so failures in the parent population reach the
		// caller as thrown, while only the attribute step wraps its errors.
		super.build(entita, request);

		buildAtriDati(entita, request);
	}

	/**
	 * All getter and setter calls share one try, so the first failure stops the copy; properties
	 * already set remain on the entity and the rest keep their prior values.
	 */
	private void buildAtriDati(AziendaGastronomica entita, HttpServletRequest request) throws CFCException {
		try {
			entita.setCatena(getCatenaRef(request, "f_catena"));
			entita.setTipoRagioneSociale(getElementoElenco(request, "f_tipo_ragione_sociale"));
			entita.setQuantitaProdotto(getDouble(request, "f_quantita_prodotto"));
			entita.setProduzioneBiologica(getBoolean(request, "f_produzione_biologica"));
			entita.setUfficioMarketing(getString(request, "f_ufficio_marketing"));
			// The marketing phone is kept as two text fields, prefix and number, read with
			// getString rather than parsed as numbers.
			entita.setPrefTelMarketing(getString(request, "f_prefisso_tel_marketing"));
			entita.setNumTelMarketing(getString(request, "f_numero_tel_marketing"));
			entita.setEmailMarketing(getString(request, "f_email_marketing"));
			entita.setLaboratorioDiProprieta(getBoolean(request, "f_laboratorio_proprieta"));
			entita.setDataAperturaAttivita(getDate(request, "f_data_apertura_attivita"));
			entita.setTipoAttivita(getElementoElenco(request, "f_tipo_attivita_gastronomica"));
			entita.setNumDipendenti(getInteger(request, "f_n_dipendenti"));
			entita.setTipolavorazione(getElementoElenco(request, "f_tipo_lavorazione"));
			entita.setZoneDistribuzione(getString(request, "f_zone_distribuzione"));
			entita.setTipoDistribuzione(getElementoElenco(request, "f_tipo_distribuzione"));
			entita.setVenditaDiretta(getBoolean(request, "f_vendita_diretta"));
			entita.setVenditaAPrivati(getBoolean(request, "f_vendita_a_privati"));
			entita.setVenditaANegozi(getBoolean(request, "f_vendita_a_negozi"));
			entita.setVenditaOnline(getBoolean(request, "f_vendita_online"));
			entita.setModalitaOnline(getElementoElenco(request, "f_modalita_online"));
			entita.setPresenteIndirizzoWeb(getBoolean(request, "f_presente_indirizzo_web"));
			entita.setGrandeDistribuzione(getBoolean(request, "f_grande_distribuzione"));
			entita.setMercatoNazionale(getBoolean(request, "f_mercato_nazionale"));
			entita.setDescrizioneMercatoNazionale(getString(request, "f_desc_mercato_nazionale"));
			entita.setMercatoEstero(getBoolean(request, "f_mercato_estero"));
			entita.setDescrizioneMercatoEstero(getString(request, "f_desc_mercato_estero"));
			entita.setImportoFatturato(getDouble(request, "f_fatturato_euro"));
		} catch (Exception e) {
			// Any Exception, runtime ones included, is rethrown as a CFCException wrapping the
			// original, so callers catch a single type.
			throw new CFCException(e);
		}
	}
	
}
