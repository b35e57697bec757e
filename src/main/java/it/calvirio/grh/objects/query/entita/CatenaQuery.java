/*
 * Collects the search criteria for chains from an HTTP request. The constructor hands the request
 * and the entity label "Catena" to the superclass, then copies seven request parameters into
 * string fields. Each value stays as the raw parameter text, or null when the parameter is absent.
 * Callers read the values back through the getters or replace them through the setters.
 */
package it.calvirio.grh.objects.query.entita;

import javax.servlet.http.HttpServletRequest;

public class CatenaQuery extends EntitaQuery {

    /**
     * Every field starts null and keeps that value when its parameter is missing from the request;
     * a blank form field gives an empty string instead.
     */
    private String tipoCatena = null;
    private String indirizzoSedeLegale = null;
    private String capSedeLegale = null;
    private String comuneSedeLegale = null;
    private String indirizzoSedeOperativa = null;
    private String capSedeOperativa = null;
    private String comuneSedeOperativa = null;

    public CatenaQuery(HttpServletRequest pRequest){
        super(pRequest, "Catena");
        // Each setter takes the parameter exactly as submitted, with no trimming, parsing or
        // validation.
        setTipoCatena(pRequest.getParameter("rf_tipo_catena"));
        setIndirizzoSedeLegale(pRequest.getParameter("rf_indirizzo_sede_legale"));
        setCapSedeLegale(pRequest.getParameter("rf_cap_sede_legale"));
        // The comune fields are filled from parameters named as identifiers (rf_id_...), so they
        // hold the comune id as text rather than its name.
        setComuneSedeLegale(pRequest.getParameter("rf_id_comune_sede_legale"));
        setIndirizzoSedeOperativa(pRequest.getParameter("rf_indirizzo_sede_operativa"));
        setCapSedeOperativa(pRequest.getParameter("rf_cap_sede_operativa"));
        setComuneSedeOperativa(pRequest.getParameter("rf_id_comune_sede_operativa"));
    }

    public void setTipoCatena(String tipoCatena){
        this.tipoCatena = tipoCatena;
    }

    public String getTipoCatena(){
        return tipoCatena;
    }

    public void setIndirizzoSedeLegale(String indirizzoSedeLegale){
        this.indirizzoSedeLegale = indirizzoSedeLegale;
    }

    public String getIndirizzoSedeLegale(){
        return indirizzoSedeLegale;
    }

    public void setCapSedeLegale(String capSedeLegale){
        this.capSedeLegale = capSedeLegale;
    }

    public String getCapSedeLegale(){
        return capSedeLegale;
    }

    public void setComuneSedeLegale(String comuneSedeLegale){
        this.comuneSedeLegale = comuneSedeLegale;
    }

    public String getComuneSedeLegale(){
        return comuneSedeLegale;
    }

    public void setIndirizzoSedeOperativa(String indirizzoSedeOperativa){
        this.indirizzoSedeOperativa = indirizzoSedeOperativa;
    }

    public String getIndirizzoSedeOperativa(){
        return indirizzoSedeOperativa;
    }

    public void setCapSedeOperativa(String capSedeOperativa){
        this.capSedeOperativa = capSedeOperativa;
    }

    public String getCapSedeOperativa(){
        return capSedeOperativa;
    }

    public void setComuneSedeOperativa(String comuneSedeOperativa){
        this.comuneSedeOperativa = comuneSedeOperativa;
    }

    public String getComuneSedeOperativa(){
        return comuneSedeOperativa;
    }
}
