/*
 * Collects the Salume search filters from an HTTP request. The constructor hands the parent the
 * type label "Salume", then copies sixteen request parameters, each named with the rf_salume_
 * prefix, into string fields through the public setters. Values are kept exactly as sent, with no
 * parsing or trimming. A parameter absent from the request leaves its field null, because
 * getParameter returns null in that case. The setters can replace any filter after construction,
 * and the getters return whatever was stored last.
 */
package it.calvirio.grh.objects.query.entita;

import javax.servlet.http.HttpServletRequest;

public class SalumeQuery extends EntitaQuery{
	
	
	/**
	 * Every filter field starts null and is filled only from its matching request parameter or
	 * setter; an empty parameter value stays an empty string, so null and "" are distinct states.
	 */
	private String anno = null;
    private String senzaAnno = null;
    private String negozio = null;
    private String denominazioneProdotto = null;
    private String areaProduzione = null;
    private String igp = null;
    private String dop = null;
    private String riconoscimentoLegislativo = null;
    private String produzione = null;
    private String assenzaNitratiNitriti = null;
    private String suinoRustico = null;
    private String ogmFree = null;
    private String glutenFree = null;
    private String biologico = null;
    private String annoValutazione = null;
    private String valoreValutazione = null;
    
	
	/**
	 * The parent constructor must run first, as Java requires. The setters then run in a fixed
	 * order, but as written none of them reads another field, so reordering them changes nothing.
	 */
	public SalumeQuery(HttpServletRequest request) {		
		super(request,"Salume");
		setAnno(request.getParameter("rf_salume_anno"));
		setSenzaAnno(request.getParameter("rf_salume_senza_anno"));
		// The id_negozio and id_denominazione parameters are stored under the shorter names
		// negozio and denominazioneProdotto, so renaming either request key must be mirrored here.
		setNegozio(request.getParameter("rf_salume_id_negozio"));
		setDenominazioneProdotto(request.getParameter("rf_salume_id_denominazione"));
		setAreaProduzione(request.getParameter("rf_salume_area_produzione"));
		setIgp(request.getParameter("rf_salume_igp"));
		setDop(request.getParameter("rf_salume_dop"));
		setRiconoscimentoLegislativo(request.getParameter("rf_salume_riconoscimento_legislativo"));
		setProduzione(request.getParameter("rf_salume_produzione"));
		setAssenzaNitratiNitriti(request.getParameter("rf_salume_assenza_nitrati_nitriti"));
		setSuinoRustico(request.getParameter("rf_salume_suino_rustico"));
		setOgmFree(request.getParameter("rf_salume_ogm_free"));
		setGlutenFree(request.getParameter("rf_salume_gluten_free"));
		setBiologico(request.getParameter("rf_salume_biologico"));
		// Both evaluation parameters are read as plain strings; any numeric meaning is left to the
		// code that reads the getters.
		setAnnoValutazione(request.getParameter("rf_salume_anno_valutazione"));
		setValoreValutazione(request.getParameter("rf_salume_valore_valutazione"));
	}
	

	/**
	 * Stores the value unchanged, null included; each of the other setters below follows the same
	 * rule.
	 */
	public void setAnno(String anno) {
		this.anno = anno;
		
	}
	
	public String getAnno(){
		return anno;
	}


	public void setSenzaAnno(String senzaAnno) {
		this.senzaAnno = senzaAnno;
		
	}
	public String getSenzaAnno() {
		return senzaAnno;
	}


	public String getNegozio() {
		return negozio;
	}
	
	
	public String getDenominazioneProdotto() {
		return denominazioneProdotto;
	}
	
	public void setDenominazioneProdotto(String denominazioneProdotto) {
		this.denominazioneProdotto = denominazioneProdotto;
	}
	
	public String getAreaProduzione() {
		return areaProduzione;
	}
	
	public void setAreaProduzione(String areaProduzione) {
		this.areaProduzione = areaProduzione;
	}
	
	public String getIgp() {
		return igp;
	}
	
	public void setIgp(String igp) {
		this.igp = igp;
	}
	
	public String getDop() {
		return dop;
	}
	
	public void setDop(String dop) {
		this.dop = dop;
	}

	public void setNegozio(String negozio) {
		this.negozio = negozio;
		
	}
	
	
	public String getRiconoscimentoLegislativo() {
		return riconoscimentoLegislativo;
	}

	public void setRiconoscimentoLegislativo(String riconoscimentoLegislativo) {
		this.riconoscimentoLegislativo = riconoscimentoLegislativo;
	}
	
	public String getProduzione() {
		return produzione;
	}
	
	public void setProduzione(String produzione) {
		this.produzione = produzione;
	}
	
	public String getAssenzaNitratiNitriti() {
		return assenzaNitratiNitriti;
	}
	
	public void setAssenzaNitratiNitriti(String assenzaNitratiNitriti) {
		this.assenzaNitratiNitriti = assenzaNitratiNitriti;
	}
	
	public String getSuinoRustico() {	
		return suinoRustico;
	}
	
	public void setSuinoRustico(String suinoRustico) {
		this.suinoRustico = suinoRustico;
	}
	
	public String getOgmFree() {
		return ogmFree;
	}
	
	public void setOgmFree(String ogmFree) {
		this.ogmFree = ogmFree;
	}
	
	public String getGlutenFree() {
		return glutenFree;
	}
	
	public void setGlutenFree(String glutenFree) {
		this.glutenFree = glutenFree;
	}
	
	public String getBiologico() {
		return biologico;
	}
	
	public void setBiologico(String biologico) {
		this.biologico = biologico;
	}
	
	public String getAnnoValutazione() {
		return annoValutazione;
	}
	
	public void setAnnoValutazione(String annoValutazione) {
		this.annoValutazione = annoValutazione;
	}
	
	public String getValoreValutazione() {
		return valoreValutazione;
	}
	
	public void setValoreValutazione(String valoreValutazione) {
		this.valoreValutazione = valoreValutazione;
	}
	
	
}
