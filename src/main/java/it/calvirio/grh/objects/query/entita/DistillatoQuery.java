/*
 * Collects search criteria for distillati from an HTTP request, taking every value from parameters
 * prefixed rf_distillato_. The constructor passes the request and the label "Distillato" to the
 * superclass, then stores twelve parameters through the setters. Values stay as raw strings, or
 * null when absent. The getters and setters simply read and replace them.
 */
package it.calvirio.grh.objects.query.entita;

import javax.servlet.http.HttpServletRequest;

public class DistillatoQuery extends EntitaQuery {

    /**
     * Numeric-looking criteria such as anno, gradazioneAlcolica and the price fields are kept as
     * text; nothing here parses them or checks their range.
     */
    private String anno = null;
    /**
     * senzaAnno and senzaPrezzo hold the raw parameter string; this class does not turn them into
     * booleans or relate them to anno or the price fields.
     */
    private String senzaAnno = null;
    private String distilleria = null;
    private String articolo = null;
    private String comune = null;
    private String tipologia = null;
    private String sottotipologia = null;
    private String gradazioneAlcolica = null;
    private String senzaPrezzo = null;
    private String fasciaPrezzo = null;
    private String prezzo = null;
    private String prezzoPubblico = null;


    public DistillatoQuery(HttpServletRequest pRequest){
        super(pRequest,"Distillato");

        setAnno(pRequest.getParameter("rf_distillato_anno"));
        setSenzaAnno(pRequest.getParameter("rf_distillato_senza_anno"));
        // distilleria and comune are filled from id parameters (rf_distillato_id_cantina and
        // rf_distillato_id_comune), so they hold identifiers as text, not names.
        setDistilleria(pRequest.getParameter("rf_distillato_id_cantina"));
        setArticolo(pRequest.getParameter("rf_distillato_articolo"));
        setComune(pRequest.getParameter("rf_distillato_id_comune"));
        setTipologia(pRequest.getParameter("rf_distillato_tipologia"));
        setSottotipologia(pRequest.getParameter("rf_distillato_sottotipologia"));
        setGradazioneAlcolica(pRequest.getParameter("rf_distillato_gradazione_alcolica"));
        setFasciaPrezzo(pRequest.getParameter("rf_distillato_fascia_prezzo"));
        setPrezzo(pRequest.getParameter("rf_distillato_prezzo"));
        setPrezzoPubblico(pRequest.getParameter("rf_distillato_prezzo_pubblico"));
        // senzaPrezzo is read last, but the setters are independent, so the order has no effect on
        // the result.
        setSenzaPrezzo(pRequest.getParameter("rf_distillato_senza_prezzo"));
    }

    public String getAnno(){
        return anno;
    }

    public void setAnno(String anno){
        this.anno = anno;
    }

    public String getSenzaAnno(){
        return senzaAnno;
    }

    public void setSenzaAnno(String senzaAnno){
        this.senzaAnno = senzaAnno;
    }

    public String getDistilleria(){
        return distilleria;
    }

    public void setDistilleria(String distilleria){
        this.distilleria = distilleria;
    }

    public String getArticolo(){
        return articolo;
    }

    public void setArticolo(String articolo){
        this.articolo = articolo;
    }

    public String getComune(){
        return comune;
    }

    public void setComune(String comune){
        this.comune = comune;
    }

    public String getTipologia(){
        return tipologia;
    }

    public void setTipologia(String tipologia){
        this.tipologia = tipologia;
    }

    public String getSottotipologia(){
        return sottotipologia;
    }

    public void setSottotipologia(String sottotipologia){
        this.sottotipologia = sottotipologia;
    }

    public String getGradazioneAlcolica(){
        return gradazioneAlcolica;
    }

    public void setGradazioneAlcolica(String gradazioneAlcolica){
        this.gradazioneAlcolica = gradazioneAlcolica;
    }

    public String getSenzaPrezzo() {
        return senzaPrezzo;
    }

    /**
     * Replaces the stored value with any string, including null.
     */
    public void setSenzaPrezzo(String senzaPrezzo) {
        this.senzaPrezzo = senzaPrezzo;
    }

    public String getFasciaPrezzo() {
        return fasciaPrezzo;
    }

    public void setFasciaPrezzo(String fasciaPrezzo) {
        this.fasciaPrezzo = fasciaPrezzo;
    }

    public String getPrezzo(){
        return prezzo;
    }

    public void setPrezzo(String prezzo){
        this.prezzo = prezzo;
    }

    public String getPrezzoPubblico() {
        return prezzoPubblico;
    }

    /**
     * prezzoPubblico is a criterion separate from prezzo and fasciaPrezzo, and each one comes from
     * its own parameter.
     */
    public void setPrezzoPubblico(String prezzoPubblico) {
        this.prezzoPubblico = prezzoPubblico;
    }
}
