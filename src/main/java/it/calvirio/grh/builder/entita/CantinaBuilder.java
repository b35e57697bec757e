/*
 * Copies a winery's form fields from an HTTP request into a Cantina entity. The public build
 * method first runs the inherited anagrafica population and then buildAltriDati. buildAltriDati
 * reads each winery-specific field with the superclass's typed request helpers, keyed by the
 * form's parameter names. It finishes with buildAltreProduzioni, which replaces the entity's list
 * of other productions with list elements looked up by the submitted ids. The same Cantina
 * instance is mutated in place and nothing is returned, so the caller owns the entity before and
 * after the call.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Cantina;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.transition.tabelle.ElementoElencoTransitionBusiness;

import javax.servlet.http.HttpServletRequest;

public class CantinaBuilder extends EntitaConAnagraficaBuilder {

    /**
     * The base data is populated before the winery-specific data. Any field that both steps set
     * would therefore end with the value written here.
     */
    public void build(Cantina cantina, HttpServletRequest request) throws CFCException {
        super.build(cantina, request);
        buildAltriDati(cantina, request);
    }

    /**
     * Each line pairs one setter with one request parameter, read through the helper that matches
     * the setter's type. Examples are getInteger for counts, getDouble for hectares and
     * percentages, getElementoElenco for list choices and getCatenaRef for the chain reference.
     * Renaming a form field means changing its string here too.
     */
    private void buildAltriDati(Cantina cantina, HttpServletRequest request) throws CFCException {
        cantina.setValutazione(getInteger(request, "f_cantina_valutazione"));
        cantina.setCatena(getCatenaRef(request, "f_cantina_catena"));
        cantina.setAnnoFondazione(getInteger(request, "f_cantina_anno_fondazione"));
        cantina.setTipoCantina(getElementoElenco(request, "f_cantina_tipo"));
        cantina.setNumeroSoci(getInteger(request, "f_cantina_n_soci"));
        cantina.setAcquistoUve(getBoolean(request, "f_cantina_acquisto_uve"));
        // Biologico and biodinamico are set here as list elements. The later blocks also set
        // separate presence, certification and hectare fields for each.
        cantina.setBiologico(getElementoElenco(request, "f_cantina_biologico"));
        cantina.setBiodinamico(getElementoElenco(request, "f_cantina_biodinamico"));
        cantina.setProduzioneAnnua(getInteger(request, "f_cantina_produzione_annua"));
        cantina.setSupTotAzienda(getDouble(request, "f_cantina_superficie_totale"));
        cantina.setEttariDiProprieta(getDouble(request, "f_cantina_ettari_vitati_proprieta"));
        cantina.setEttariInAffitto(getDouble(request, "f_cantina_ettari_vitati_affitto"));
        cantina.setEttariTotali(getDouble(request, "f_cantina_ettari_vitati_totali"));
        cantina.setVenditaDiretta(getBoolean(request, "f_cantina_vendita_diretta"));
        // The four vineyard training systems are paired with percentages, and each pair is read
        // independently. Nothing here checks that the percentages add up to any total.
        cantina.setAllevVigneti1(getElementoElenco(request, "f_cantina_allev_vigneti_1"));
        cantina.setPercentualeAllevVigneti1(getDouble(request, "f_cantina_perc_vigneti_1"));
        cantina.setAllevVigneti2(getElementoElenco(request, "f_cantina_allev_vigneti_2"));
        cantina.setPercentualeAllevVigneti2(getDouble(request, "f_cantina_perc_vigneti_2"));
        cantina.setAllevVigneti3(getElementoElenco(request, "f_cantina_allev_vigneti_3"));
        cantina.setPercentualeAllevVigneti3(getDouble(request, "f_cantina_perc_vigneti_3"));
        cantina.setAllevVigneti4(getElementoElenco(request, "f_cantina_allev_vigneti_4"));
        cantina.setPercentualeAllevVigneti4(getDouble(request, "f_cantina_perc_vigneti_4"));
        cantina.setNumeroCeppiPerEttaro(getElementoElenco(request, "f_cantina_n_ceppi_ettaro"));
        cantina.setVisitatori(getBoolean(request, "f_cantina_visitatori"));
        cantina.setVisitaAppuntamento(getBoolean(request, "f_cantina_visita_appunt"));
        cantina.setDescrizioneVisita(getString(request, "f_cantina_desc_visita"));
        cantina.setBottiglie(getElementoElenco(request, "f_cantina_bottiglie"));
        cantina.setVenditaOnline(getBoolean(request, "f_cantina_vendita_online"));
        cantina.setComeRaggiungerla(getString(request, "f_cantina_come_raggiungerla"));
        cantina.setOspitalitaTuristica(getElementoElenco(request, "f_ospitalita_turistica"));
        cantina.setNumeroCamere(getInteger(request, "f_numero_camere"));
        cantina.setNumeroCoperti(getInteger(request, "f_numero_coperti"));
        
        cantina.setNormativaUNIISO14064(getBoolean(request, "f_cantina_uni_iso_14094"));
        cantina.setUtilizzaFontiRinnovabili(getBoolean(request, "f_cantina_fonti_rinnovabili"));
        cantina.setFontiRinnovabiliInPercentualeFabbisogno(getInteger(request, "f_cantina_fonti_rinn_perc_fab"));
        cantina.setSostenibilitaApplicaMisure(getBoolean(request, "f_cantina_sost_misure"));
        cantina.setSostenibilitaQualiMisure(getString(request, "f_cantina_sost_misure_quali"));
        cantina.setSostenibilitaPartecipaIndagine(getBoolean(request, "f_cantina_sost_indagine"));
        
        cantina.setSostenibilitaApplicaMisureStandard(getBoolean(request, "f_sostenibilita_applica_misure_std"));
        cantina.setSostenibilitaEffettuaVerifiche(getBoolean(request, "f_sostenibilita_effettua_verifiche"));
        cantina.setSostenibilitaLivelloStudioAzienda(getBoolean(request, "f_sostenibilita_livello_azienda"));
        cantina.setSostenibilitaLivelloStudioProdotto(getBoolean(request, "f_sostenibilita_livello_prodotto"));
        cantina.setSostenibilitaLivelloStudioFiliera(getBoolean(request, "f_sostenibilita_livello_filiera"));
        cantina.setSostenibilitaDimensioneAmbientale(getBoolean(request, "f_sostenibilita_dimensione_ambientale"));
        cantina.setSostenibilitaDimensioneEconomica(getBoolean(request, "f_sostenibilita_dimensione_economica"));
        cantina.setSostenibilitaDimensioneSociale(getBoolean(request, "f_sostenibilita_dimensione_sociale"));
        cantina.setSostenibilitaCertificata(getBoolean(request, "f_sostenibilita_certificata"));
        cantina.setSostenibilitaEnteCertificante(getString(request, "f_sostenibilita_ente_certificante"));
        cantina.setSostenibilitaInfoEtichetta(getBoolean(request, "f_sostenibilita_info_etichetta"));
        
        cantina.setBiologicoPresente(getBoolean(request, "f_biologico_presente"));
        cantina.setBiologicoCertificato(getBoolean(request, "f_biologico_certificato"));
        cantina.setBiologicoEnteCertificante(getString(request,"f_biologico_ente_certificante"));
        cantina.setBiologicoEttariConduzione(getDouble(request,"f_biologico_ettari_conduzione"));
        cantina.setBiologicoEttariRiconversione(getDouble(request,"f_biologico_ettari_riconversione"));

        cantina.setBiodinamicoPresente(getBoolean(request, "f_biodinamico_presente"));
        cantina.setBiodinamicoCertificato(getBoolean(request, "f_biodinamico_certificato"));
        cantina.setBiodinamicoEnteCertificante(getString(request,"f_biodinamico_ente_certificante"));
        cantina.setBiodinamicoEttariConduzione(getDouble(request,"f_biodinamico_ettari_conduzione"));
        cantina.setBiodinamicoEttariRiconversione(getDouble(request,"f_biodinamico_ettari_riconversione"));

        // This runs last, after every scalar field has been set, and it is the only step here that
        // replaces a collection instead of setting a single value.
        buildAltreProduzioni(cantina, request, "f_altre_produzioni");
    }


    /**
     * Rebuilds the other-productions collection from the multi-valued request parameter. Each
     * submitted id is converted to an int and resolved through ElementoElencoTransitionBusiness.
     * The resulting elements are added in submission order. For example, values {"3","7"} lead to
     * two lookups and two calls to aggiungiAltraProduzione.
     */
    private void buildAltreProduzioni(Cantina c, HttpServletRequest request, String parameterName) throws CFCException {

        try {
            // Per the servlet API, getParameterValues returns null when the parameter is absent,
            // for example when no checkbox in the group is selected.
            String[] idAltreProduzioni = request.getParameterValues(parameterName);

            // The list is cleared before the null check, so a submission with no values leaves the
            // entity with no other productions. If an id later fails to parse or resolve, the
            // entity keeps only the elements added before the failure.
            c.rimuoviTutteAltreProduzioni();
            if (idAltreProduzioni != null && idAltreProduzioni.length > 0) {
                ElementoElencoTransitionBusiness t = new ElementoElencoTransitionBusiness();

                for (int i = 0; i < idAltreProduzioni.length; i++) {
                    String strId = idAltreProduzioni[i];
                    // A non-numeric value, including an empty string, makes parseInt throw
                    // NumberFormatException. That exception is caught below like any lookup
                    // failure. A repeated id is resolved and passed to aggiungiAltraProduzione
                    // again.
                    int idAltraProduzione = Integer.parseInt(strId);
                    ElementoElenco altraProduzione = t.getElementoElenco(idAltraProduzione);
                    c.aggiungiAltraProduzione(altraProduzione);
                }
            }
        } catch (Exception e) {
            // Every exception from parsing or lookup reaches the caller wrapped in a CFCException,
            // the only checked type this method declares.
            throw new CFCException(e);
        }
    }

}
