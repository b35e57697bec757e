/*
 * Copies a municipality's form fields from the request into a Comune entity. build runs the base
 * entity population and then buildAltriDati, which sets each remaining property from one named
 * parameter. Province and region are resolved with their own dedicated helpers. Locality type and
 * nation are resolved as list elements.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Comune;

import javax.servlet.http.HttpServletRequest;

public class ComuneBuilder extends EntitaBuilder {

    public void build(Comune comune, HttpServletRequest request) throws CFCException {
        super.build(comune, request);
        buildAltriDati(comune, request);
    }

    /**
     * Most values are read with getString, including ones that look numeric, such as the postal
     * code, altitude and kilometres from the provincial capital. They are stored as entered, with
     * no numeric conversion. Only the number of inhabitants goes through getInteger, and the
     * capoluogo flag goes through getBoolean.
     */
    private void buildAltriDati(Comune comune, HttpServletRequest request) throws CFCException {
        comune.setTipoLocalita(getElementoElenco(request, "f_tipo_localita"));
        comune.setProvincia(getProvincia(request, "f_provincia"));
        comune.setRegione(getRegione(request, "f_regione"));
        comune.setNazione(getElementoElenco(request, "f_nazione"));
        comune.setCap(getString(request, "f_cap"));
        comune.setCapoluogo(getBoolean(request, "f_capoluogo"));
        comune.setIndirizzoSedeComunale(getString(request, "f_indirizzo_sede_comunale"));
        comune.setCapSedeComunale(getString(request, "f_cap_sede_comunale"));
        comune.setPrefissoTelSedeComunale(getString(request, "f_prefisso_tel_sede_comunale"));
        comune.setNumeroTelSedeComunale(getString(request, "f_numero_tel_sede_comunale"));
        comune.setNumeroAbitanti(getInteger(request, "f_numero_abitanti"));
        comune.setAltitudine(getString(request, "f_altitudine"));

        comune.setPrefissoTelAzSoggiorno(getString(request, "f_prefisso_tel_azienda_soggiorno"));
        comune.setNumeroTelAzSoggiorno(getString(request, "f_numero_tel_azienda_soggiorno"));
        comune.setInformazioniTuristiche(getString(request, "f_info_turistiche"));

        comune.setKmDalCapoluogo(getString(request, "f_km_dal_capoluogo"));
        comune.setTavola(getString(request, "f_tavola"));
        comune.setParametriTavola(getString(request, "f_parametri_tavola"));
        comune.setGiornaliLocali(getString(request, "f_giornali_locali"));
        comune.setFiere(getString(request, "f_fiere"));

        comune.setAci(getString(request, "f_aci"));
        comune.setAeroporto(getString(request, "f_aeroporto"));
        comune.setAliscafo(getString(request, "f_aliscafo"));
        comune.setFerrovie(getString(request, "f_ferrovie"));
        comune.setTraghetto(getString(request, "f_traghetto"));

        comune.setRadioTaxi(getString(request, "f_radio_taxi"));
        comune.setTaxi(getString(request, "f_taxi"));

        comune.setCodice(getString(request, "f_codice"));
        comune.setGuardiaMedica(getString(request, "f_guardia_medica"));
        comune.setProntoSoccorso(getString(request, "f_pronto_soccorso"));

        comune.setDescrizioneSedeComunale(getString(request, "f_desc_sede_comunale"));

    }
}
