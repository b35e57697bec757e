/*
 * Gathers the search criteria for comuni from an HTTP request. The constructor passes the request
 * and the label "Comune" to the superclass, then reads thirty-one request parameters, one per
 * string field, each through its setter. Values are stored as submitted, or null when a parameter
 * is absent. Callers read them with the getters or overwrite them with the public setters after
 * construction.
 */
package it.calvirio.grh.objects.query.entita;

import javax.servlet.http.HttpServletRequest;

public class ComuneQuery extends EntitaQuery {

    /**
     * All criteria are kept as strings, including ones with a numeric meaning, so this class never
     * checks or converts a number format.
     */
    private String tipoLocalita  = null;
    private String provincia = null;
    private String regione = null;
    private String nazione = null;
    private String cap = null;
    private String capoluogo = null;
    private String indirizzoSedeComunale = null;
    private String capSedeComunale = null;
    private String prefissoTelSedeComunale = null;
    private String numeroTelSedeComunale = null;
    /**
     * numeroAbitanti, altitudine and kmDalCapoluogo are stored as text, so a value such as "1.200"
     * or "abc" is kept exactly as typed.
     */
    private String numeroAbitanti = null;
    private String altitudine = null;
    private String prefissoTelAzSoggiorno = null;
    private String numeroTelAzSoggiorno = null;
    private String informazioniTuristiche = null;
    private String kmDalCapoluogo = null;
    private String tavola = null;
    private String parametriTavola = null;
    private String giornaliLocali = null;
    private String fiere = null;
    private String aci = null;
    private String aeroporto = null;
    private String aliscafo = null;
    private String ferrovie = null;
    private String traghetto = null;
    private String radioTaxi = null;
    private String taxi = null;
    private String codice = null;
    private String guardiaMedica = null;
    private String prontoSoccorso = null;
    private String descrizioneSedeComunale = null;

    /**
     * The explicit null initializers on the fields run after the superclass constructor returns
     * and before the setter calls below, so each field ends up holding only what its request
     * parameter supplies.
     */
    public ComuneQuery(HttpServletRequest pRequest) {
        super(pRequest, "Comune");
        // HttpServletRequest.getParameter returns null for a missing parameter and the first value
        // when the name is repeated, so a multi-valued field keeps only its first entry.
        setTipoLocalita(pRequest.getParameter("rf_tipo_localita"));
        setProvincia(pRequest.getParameter("rf_provincia"));
        setRegione(pRequest.getParameter("rf_regione"));
        setNazione(pRequest.getParameter("rf_nazione"));
        setCap(pRequest.getParameter("rf_cap"));
        // capoluogo is copied as raw text; this class does not turn it into a boolean.
        setCapoluogo(pRequest.getParameter("rf_capoluogo"));
        setIndirizzoSedeComunale(pRequest.getParameter("rf_indirizzo_sede_comunale"));
        setCapSedeComunale(pRequest.getParameter("rf_cap_sede_comunale"));
        // The phone prefix and the phone number come from separate parameters and stay separate;
        // nothing here joins them.
        setPrefissoTelSedeComunale(pRequest.getParameter("rf_prefisso_tel_sede_comunale"));
        setNumeroTelSedeComunale(pRequest.getParameter("rf_numero_tel_sede_comunale"));
        setNumeroAbitanti(pRequest.getParameter("rf_numero_abitanti"));
        setAltitudine(pRequest.getParameter("rf_altitudine"));
        // Request names and field names differ here: rf_prefisso_tel_azienda_soggiorno feeds
        // prefissoTelAzSoggiorno, and rf_info_turistiche below feeds informazioniTuristiche.
        setPrefissoTelAzSoggiorno(pRequest.getParameter("rf_prefisso_tel_azienda_soggiorno"));
        setNumeroTelAzSoggiorno(pRequest.getParameter("rf_numero_tel_azienda_soggiorno"));
        setInformazioniTuristiche(pRequest.getParameter("rf_info_turistiche"));
        setKmDalCapoluogo(pRequest.getParameter("rf_km_dal_capoluogo"));
        setTavola(pRequest.getParameter("rf_tavola"));
        // tavola and parametriTavola are read independently, so either can be set without the
        // other.
        setParametriTavola(pRequest.getParameter("rf_parametri_tavola"));
        setGiornaliLocali(pRequest.getParameter("rf_giornali_locali"));
        setFiere(pRequest.getParameter("rf_fiere"));
        setAci(pRequest.getParameter("rf_aci"));
        setAeroporto(pRequest.getParameter("rf_aeroporto"));
        setAliscafo(pRequest.getParameter("rf_aliscafo"));
        setFerrovie(pRequest.getParameter("rf_ferrovie"));
        setTraghetto(pRequest.getParameter("rf_traghetto"));
        setRadioTaxi(pRequest.getParameter("rf_radio_taxi"));
        setTaxi(pRequest.getParameter("rf_taxi"));
        // codice is read like every other criterion and is not checked for format or uniqueness
        // here.
        setCodice(pRequest.getParameter("rf_codice"));
        setGuardiaMedica(pRequest.getParameter("rf_guardia_medica"));
        setProntoSoccorso(pRequest.getParameter("rf_pronto_soccorso"));
        // The parameter rf_desc_sede_comunale feeds descrizioneSedeComunale; if either name is
        // changed on its own, the field just reads null and no error is raised.
        setDescrizioneSedeComunale(pRequest.getParameter("rf_desc_sede_comunale"));
    }

    /**
     * Setters overwrite the stored value unconditionally, and passing null restores the
     * missing-parameter state.
     */
    public void setTipoLocalita(String pTipoLocalita){
        tipoLocalita = pTipoLocalita;
    }

    /**
     * Returns null when the parameter was absent and an empty string when it was sent blank, so
     * callers that filter on it see both cases.
     */
    public String getTipoLocalita(){
        return tipoLocalita;
    }

    public void setProvincia(String pProvincia){
        provincia = pProvincia;
    }

    public String getProvincia(){
        return provincia;
    }

    public void setRegione(String pRegione){
        regione = pRegione;
    }

    public String getRegione(){
        return regione;
    }

    /**
     * Unlike its neighbours, this setter writes through this, with the same effect.
     */
    public void setNazione(String pNazione){
        this.nazione = pNazione;
    }

    public String getNazione(){
        return nazione;
    }

    /**
     * cap and capSedeComunale are separate criteria read from different parameters.
     */
    public void setCap(String pCap){
        cap = pCap;
    }

    public String getCap(){
        return cap;
    }

    public void setCapoluogo(String pCapoluogo){
        capoluogo = pCapoluogo;
    }

    public String getCapoluogo(){
        return capoluogo;
    }

    public void setIndirizzoSedeComunale(String pIndirizzoSedeComunale){
        indirizzoSedeComunale = pIndirizzoSedeComunale;
    }

    public String getIndirizzoSedeComunale(){
        return indirizzoSedeComunale;
    }

    public void setCapSedeComunale(String pCapSedeComunale){
        capSedeComunale = pCapSedeComunale;
    }

    public String getCapSedeComunale(){
        return capSedeComunale;
    }

    public void setPrefissoTelSedeComunale(String pPrefissoTelSedeComunale){
        prefissoTelSedeComunale = pPrefissoTelSedeComunale;
    }

    public String getPrefissoTelSedeComunale(){
        return prefissoTelSedeComunale;
    }

    public void setNumeroTelSedeComunale(String pNumeroTelSedeComunale){
        numeroTelSedeComunale = pNumeroTelSedeComunale;
    }

    public String getNumeroTelSedeComunale(){
        return numeroTelSedeComunale;
    }

    public void setNumeroAbitanti(String pNumeroAbitanti){
        numeroAbitanti = pNumeroAbitanti;
    }

    public String getNumeroAbitanti(){
        return numeroAbitanti;
    }

    public void setAltitudine(String pAltitudine){
        altitudine = pAltitudine;
    }

    public String getAltitudine(){
        return altitudine;
    }

    public void setPrefissoTelAzSoggiorno(String pPrefissoTelAzSoggiorno){
        prefissoTelAzSoggiorno = pPrefissoTelAzSoggiorno;
    }

    public String getPrefissoTelAzSoggiorno(){
        return prefissoTelAzSoggiorno;
    }

    public void setNumeroTelAzSoggiorno(String pNumeroTelAzSoggiorno){
        numeroTelAzSoggiorno = pNumeroTelAzSoggiorno;
    }

    public String getNumeroTelAzSoggiorno(){
        return numeroTelAzSoggiorno;
    }

    public void setInformazioniTuristiche(String pInformazioniTuristiche){
        informazioniTuristiche = pInformazioniTuristiche;
    }

    /**
     * Returns the raw text sent as rf_info_turistiche, which may be long free text, with no length
     * limit applied here.
     */
    public String getInformazioniTuristiche(){
        return informazioniTuristiche;
    }

    public void setKmDalCapoluogo(String pKmDalCapoluogo){
        kmDalCapoluogo = pKmDalCapoluogo;
    }

    public String getKmDalCapoluogo(){
        return kmDalCapoluogo;
    }

    public void setTavola(String pTavola){
        tavola = pTavola;
    }

    public String getTavola(){
        return tavola;
    }

    public void setParametriTavola(String pParametriTavola){
        parametriTavola = pParametriTavola;
    }

    public String getParametriTavola(){
        return parametriTavola;
    }

    public void setGiornaliLocali(String pGiornaliLocali){
        giornaliLocali = pGiornaliLocali;
    }

    public String getGiornaliLocali(){
        return giornaliLocali;
    }

    public void setFiere(String pFiere){
        fiere = pFiere;
    }

    public String getFiere(){
        return fiere;
    }

    /**
     * aci is kept under the name used by the request parameter rf_aci and holds whatever text that
     * parameter carried.
     */
    public void setAci(String pAci){
        aci = pAci;
    }

    public String getAci(){
        return aci;
    }

    public void setAeroporto(String pAeroporto){
        aeroporto = pAeroporto;
    }

    public String getAeroporto(){
        return aeroporto;
    }

    public void setAliscafo(String pAliscafo){
        aliscafo = pAliscafo;
    }

    public String getAliscafo(){
        return aliscafo;
    }

    public void setFerrovie(String pFerrovie){
        ferrovie = pFerrovie;
    }

    public String getFerrovie(){
        return ferrovie;
    }

    public void setTraghetto(String pTraghetto){
        traghetto = pTraghetto;
    }

    public String getTraghetto(){
        return traghetto;
    }

    /**
     * radioTaxi and taxi are two distinct criteria, read from rf_radio_taxi and rf_taxi; setting
     * one leaves the other untouched.
     */
    public void setRadioTaxi(String pRadioTaxi){
        radioTaxi = pRadioTaxi;
    }

    public String getRadioTaxi(){
        return radioTaxi;
    }

    public void setTaxi(String pTaxi){
        taxi = pTaxi;
    }

    public String getTaxi(){
        return taxi;
    }

    public void setCodice(String pCodice){
        codice = pCodice;
    }

    public String getCodice(){
        return codice;
    }

    public void setGuardiaMedica(String pGuardiaMedica){
        guardiaMedica = pGuardiaMedica;
    }

    public String getGuardiaMedica(){
        return guardiaMedica;
    }

    public void setProntoSoccorso(String pProntoSoccorso){
        prontoSoccorso = pProntoSoccorso;
    }

    /**
     * Returns whatever was stored last, either from the request or from a later setProntoSoccorso
     * call.
     */
    public String getProntoSoccorso() {
        return prontoSoccorso;
    }

    public void setDescrizioneSedeComunale(String pDescrSedeComunale){
        descrizioneSedeComunale = pDescrSedeComunale;
    }

    /**
     * The getters match the constructor's reads one to one, so adding a criterion needs a field, a
     * setter call in the constructor and a getter.
     */
    public String getDescrizioneSedeComunale(){
        return descrizioneSedeComunale;
    }

}
