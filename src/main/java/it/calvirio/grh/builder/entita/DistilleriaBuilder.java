/*
 * Copies a distillery's form fields into a Distilleria. build runs the inherited anagrafica
 * population and then sets importer, rating, annual production, sales and visit details from named
 * parameters.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Distilleria;

import javax.servlet.http.HttpServletRequest;

public class DistilleriaBuilder extends EntitaConAnagraficaBuilder {

    public void build(Distilleria distilleria, HttpServletRequest request) throws CFCException {
        super.build(distilleria, request);
        buildAltriDati(distilleria, request);
    }

    /**
     * The visit schedule is resolved as a list element, while the visit description stays free
     * text. The three sales and visit flags are read with getBoolean.
     */
    private void buildAltriDati(Distilleria distilleria, HttpServletRequest request) throws CFCException {
        distilleria.setImportatore(getString(request, "f_distilleria_importatore"));
        distilleria.setValutazione(getInteger(request, "f_distilleria_valutazione"));
        distilleria.setProduzioneAnnua(getInteger(request, "f_distilleria_produzione_annua"));
        distilleria.setVenditaDiretta(getBoolean(request, "f_distilleria_vendita_diretta"));
        distilleria.setVenditaOnline(getBoolean(request, "f_distilleria_vendita_online"));
        distilleria.setVisitatori(getBoolean(request, "f_distilleria_visitatori"));
        distilleria.setOrariVisita(getElementoElenco(request, "f_distilleria_orari_visita"));
        distilleria.setDescrizioneVisita(getString(request, "f_distilleria_desc_visita"));

    }
}
