/*
 * Fills a Catena from the request: the base entity fields first, then the chain type and two
 * address blocks, operational and legal, each made of a street, a postal code and a municipality
 * reference.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Catena;

import javax.servlet.http.HttpServletRequest;

public class CatenaBuilder extends EntitaBuilder {

    public void build(Catena catena, HttpServletRequest request) throws CFCException
    {
        super.build(catena, request);
        catena.setTipoCatena(getString(request, "f_tipo_catena"));
        catena.setIndirizzoSedeOperativa(getString(request,"f_indirizzo_sede_operativa"));
        catena.setCapSedeOperativa(getString(request,"f_cap_sede_operativa"));
        // The municipality is read as a reference from an id parameter, while street and postal
        // code stay plain strings.
        catena.setComuneSedeOperativa(getComuneRef(request,"f_id_comune_sede_operativa"));

        catena.setIndirizzoSedeLegale(getString(request,"f_indirizzo_sede_legale"));
        catena.setCapSedeLegale(getString(request,"f_cap_sede_legale"));
        catena.setComuneSedeLegale(getComuneRef(request,"f_id_comune_sede_legale"));
    }
}
