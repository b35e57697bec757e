/*
 * Collects search criteria for product denominations from an HTTP request. After passing the
 * request and the label "DenominazioneProdotto" to the superclass, the constructor copies eleven
 * parameters into string fields. These are a general tipo, one denomination type per product
 * family (olio, vino, formaggio, salume), place filters and four prevalent-trait filters. Each
 * value is the raw parameter text, or null when absent.
 */
package it.calvirio.grh.objects.query.entita;

import javax.servlet.http.HttpServletRequest;

public class DenominazioneProdottoQuery extends EntitaQuery {

    /**
     * tipo and the four family-specific denomination types are read independently, so the request
     * may fill several of them at once and nothing here ties one of them to tipo.
     */
    private String tipo = null;
    private String tipoDenominazioneOlio = null;
    private String tipoDenominazioneVino = null;
    private String tipoDenominazioneFormaggio = null;
    private String tipoDenominazioneSalume = null;
    private String nazione = null;
    private String regione = null;
    /**
     * The four ...Prevalente fields come from shorter parameter names: rf_vitigno, rf_struttura,
     * rf_colore and rf_da_bere.
     */
    private String vitignoPrevalente = null;
    private String strutturaPrevalente = null;
    private String colorePrevalente = null;
    private String daBerePrevalente = null;

    public DenominazioneProdottoQuery(HttpServletRequest pRequest){
        super(pRequest, "DenominazioneProdotto");
        setTipo(pRequest.getParameter("rf_tipo"));
        setTipoDenominazioneOlio(pRequest.getParameter("rf_tipo_denominazione_olio"));
        setTipoDenominazioneVino(pRequest.getParameter("rf_tipo_denominazione_vino"));
        setTipoDenominazioneFormaggio(pRequest.getParameter("rf_tipo_denominazione_formaggio"));
        setTipoDenominazioneSalume(pRequest.getParameter("rf_tipo_denominazione_salume"));
        // nazione and regione are stored separately and are not checked against each other.
        setNazione(pRequest.getParameter("rf_nazione"));
        setRegione(pRequest.getParameter("rf_regione"));
        setVitignoPrevalente(pRequest.getParameter("rf_vitigno"));
        setStrutturaPrevalente(pRequest.getParameter("rf_struttura"));
        setColorePrevalente(pRequest.getParameter("rf_colore"));
        // Setter order does not matter, because each setter writes only its own field.
        setDaBerePrevalente(pRequest.getParameter("rf_da_bere"));
    }

    /**
     * Returns null if rf_tipo was absent; otherwise returns the submitted text, which may be
     * empty.
     */
    public String getTipo(){
        return this.tipo;
    }

    public void setTipo(String pTipo){
        this.tipo = pTipo;
    }

    public String getTipoDenominazioneOlio(){
        return this.tipoDenominazioneOlio;
    }

    public void setTipoDenominazioneOlio(String pTipoDenominazioneOlio){
        this.tipoDenominazioneOlio = pTipoDenominazioneOlio;
    }

    public String getTipoDenominazioneVino(){
        return this.tipoDenominazioneVino;
    }

    public void setTipoDenominazioneVino(String pTipoDenominazioneVino){
        this.tipoDenominazioneVino = pTipoDenominazioneVino;
    }

    public String getTipoDenominazioneFormaggio(){
        return this.tipoDenominazioneFormaggio;
    }

    public void setTipoDenominazioneFormaggio(String pTipoDenominazioneFormaggio){
        this.tipoDenominazioneFormaggio = pTipoDenominazioneFormaggio;
    }

    public String getTipoDenominazioneSalume(){
        return this.tipoDenominazioneSalume;
    }

    public void setTipoDenominazioneSalume(String pTipoDenominazioneSalume){
        this.tipoDenominazioneSalume = pTipoDenominazioneSalume;
    }

    /**
     * Setters accept any string, including null, and replace the previous value without
     * validation.
     */
    public void setRegione(String pRegione){
        regione = pRegione;
    }

    public String getRegione(){
        return regione;
    }

    public void setVitignoPrevalente(String pVitignoPrevalente){
        vitignoPrevalente = pVitignoPrevalente;
    }

    public String getVitignoPrevalente(){
        return vitignoPrevalente;
    }

    public void setStrutturaPrevalente(String pStrutturaPrevalente){
        strutturaPrevalente = pStrutturaPrevalente;
    }

    public String getStrutturaPrevalente(){
        return strutturaPrevalente;
    }

    public void setColorePrevalente(String pColorePrevalente){
        colorePrevalente = pColorePrevalente;
    }

    public String getColorePrevalente(){
        return colorePrevalente;
    }

    public void setDaBerePrevalente(String pDaBerePrevalente){
        daBerePrevalente = pDaBerePrevalente;
    }

    public String getDaBerePrevalente(){
        return daBerePrevalente;
    }

    /**
     * The nazione accessors sit at the end but behave like the rest: they store and return the raw
     * text.
     */
    public void setNazione(String pNazione){
        this.nazione = pNazione;
    }

    public String getNazione(){
        return this.nazione;
    }

}
