/*
 * Fills a Distillato from the request: the base entity fields first, then the vintage, the
 * producing distillery and municipality, the classification, the alcohol content and the pricing
 * fields.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Distillato;

import javax.servlet.http.HttpServletRequest;

public class DistillatoBuilder extends EntitaBuilder {

    public void build(Distillato distillato, HttpServletRequest request) throws CFCException {
        super.build(distillato, request);
        buildDati(distillato, request);
    }

    private void buildDati(Distillato distillato, HttpServletRequest request) throws CFCException {
        // Any exception raised while reading the parameters reaches the caller wrapped in a
        // CFCException. A CFCException thrown by a helper is wrapped again, inside a new
        // CFCException.
        try {
            distillato.setAnno(getString(request, "f_distillato_anno"));
            // The "senza anno" and "senza prezzo" flags use getPrimitiveBoolean, while the year
            // and price themselves are read independently. No consistency between a flag and its
            // value is enforced here.
            distillato.setSenzaAnno(getPrimitiveBoolean(request, "f_distillato_senza_anno"));
            distillato.setDistilleria(getEntitaRef(request, "f_distillato_id_distilleria"));
            distillato.setArticolo(getString(request, "f_distillato_articolo"));
            distillato.setComune(getComuneRef(request, "f_distillato_id_comune"));
            distillato.setTipologia(getElementoElenco(request, "f_distillato_tipologia"));
            distillato.setSottotipologia(getString(request, "f_distillato_sottotipologia"));
            distillato.setGradazioneAlcolica(getDouble(request, "f_distillato_gradazione_alcolica"));
            distillato.setFasciaPrezzo(getElementoElenco(request, "f_distillato_fascia_prezzo"));
            distillato.setPrezzo(getDouble(request, "f_distillato_prezzo"));
            distillato.setPrezzoPubblico(getDouble(request, "f_distillato_prezzo_pubblico"));
            distillato.setSenzaPrezzo(getPrimitiveBoolean(request, "f_distillato_senza_prezzo"));
        } catch (Exception e) {
            throw new CFCException(e);
        }
    }

}
