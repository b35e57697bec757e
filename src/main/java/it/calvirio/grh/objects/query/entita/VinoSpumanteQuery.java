/*
 * Reads the criteria of a wine and sparkling-wine entity search from an HTTP request. The
 * constructor passes the request and the label "Vino/Spumante" to EntitaQuery, then copies one
 * named request parameter into each String field through its setter. Values are kept exactly as
 * sent, with no trimming, parsing or checking, so numeric criteria such as prices, percentages or
 * bottle counts stay text. Callers read the criteria back through the getters, and the public
 * setters let code replace any criterion after construction.
 */
package it.calvirio.grh.objects.query.entita;

import javax.servlet.http.HttpServletRequest;

/**
 * Every criterion is a String field with a matching get/set pair, so this class holds only raw
 * request text.
 */
public class VinoSpumanteQuery extends EntitaQuery{
	/**
	 * Fixed version stamp for Java serialization: a stream written with one field layout is
	 * accepted on read only while this value matches.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Each criterion stays null when the request lacks its parameter, because getParameter returns
	 * null for an absent name. A parameter sent with no value gives the empty string instead, so
	 * callers must treat null and "" as different cases.
	 */
	private String anno = null;
	/**
	 * Read from its own parameter, separate from anno. This class does not relate the two, so any
	 * rule that combines them belongs to the code that reads the getters.
	 */
	private String senzaAnno = null;
	private String cantina = null;
	private String articolo = null;
	private String comune = null;
	private String denominazioneProdotto = null;
	private String tipologia = null;
	private String numBottiglie = null;
	private String struttura = null;
	private String daBere = null;
	private String gradazioneAlcolica = null;
	/**
	 * Four numbered slots. Each maturazione is paired with the periodoMaturazione of the same
	 * number, and both come from parameters ending in that digit, for example
	 * rf_vino_maturazione_2 and rf_vino_periodo_maturazione_2.
	 */
	private String maturazione1 = null;
	private String periodoMaturazione1 = null;
	private String maturazione2 = null;
	private String periodoMaturazione2 = null;
	private String maturazione3 = null;
	private String periodoMaturazione3 = null;
	private String maturazione4 = null;
	private String periodoMaturazione4 = null;
	private String oscarBereBene = null;
	private String oscarSpumanti = null;
	private String vinoIntelligente = null;
	private String annoValutazione = null;
	private String numBicchieri = null;
	private String rapportoQualitaPrezzo = null;
	/**
	 * Five numbered slots, each pairing an uveBase value with the percUveBase of the same number.
	 * Percentages are kept as raw text, so "60" and "60%" both pass through unchanged, and nothing
	 * checks that the five add up to any total.
	 */
	private String uveBase1 = null;
	private String percUveBase1 = null;
	private String uveBase2 = null;
	private String percUveBase2 = null;
	private String uveBase3 = null;
	private String percUveBase3 = null;
	private String uveBase4 = null;
	private String percUveBase4 = null;
	private String uveBase5 = null;
	private String percUveBase5 = null;
	/**
	 * fasciaPrezzo, prezzo, prezzoEnoteca and senzaPrezzo each come from their own parameter.
	 * Nothing here enforces that a price and a price band agree.
	 */
	private String fasciaPrezzo = null;
	private String prezzo = null;
	private String prezzoEnoteca = null;
	private String senzaPrezzo = null;
	/**
	 * Sparkling-wine specific criteria, read from parameters prefixed rf_vino_spumante_.
	 */
	private String spumanteMetodo = null;

	private String spumanteDosaggio = null;
	
	private String spumanteMesiPermanenzaLieviti = null;
	
	/**
	 * Read from a parameter prefixed rf_vini_ rather than rf_vino_. The key must be kept exactly
	 * as the form sends it.
	 */
	private String altriCriteriDenominazioneVinoNazione = null;
	
	private String altriCriteriDenominazioneVinoRegione = null;
	
	private String prodottoEditorialeOscar = null;

    /**
     * Calls super first, as Java requires, then reads each parameter once. When a parameter
     * carries several values, getParameter yields only the first. A form field renamed without
     * updating its key here silently leaves the criterion null. Because the setters are public and
     * not final, a subclass override of one would run here before that subclass's own fields are
     * initialised.
     */
    public VinoSpumanteQuery(HttpServletRequest request){
        super(request, "Vino/Spumante");
        // The order of these calls has no dependency, since each setter writes only its own field
        // and reads nothing else.
        setAnno(request.getParameter("rf_vino_anno"));
        setSenzaAnno(request.getParameter("rf_vino_senza_anno"));
        setCantina(request.getParameter("rf_vino_id_cantina"));
        setArticolo(request.getParameter("rf_vino_articolo"));
        setComune(request.getParameter("rf_vino_id_comune"));
        setDenominazioneProdotto(request.getParameter("rf_vino_id_denominazione"));
        setTipologia(request.getParameter("rf_vino_tipologia"));
        setStruttura(request.getParameter("rf_vino_struttura"));
        setDaBere(request.getParameter("rf_vino_dabere"));
        setGradazioneAlcolica(request.getParameter("rf_vino_gradazione_alcolica"));
        
        setNumBottiglie(request.getParameter("rf_vino_n_bottiglie"));
        
        setMaturazione1(request.getParameter("rf_vino_maturazione_1"));
        setPeriodoMaturazione1(request.getParameter("rf_vino_periodo_maturazione_1"));
        setMaturazione2(request.getParameter("rf_vino_maturazione_2"));
        setPeriodoMaturazione2(request.getParameter("rf_vino_periodo_maturazione_2"));
        setMaturazione3(request.getParameter("rf_vino_maturazione_3"));
        setPeriodoMaturazione3(request.getParameter("rf_vino_periodo_maturazione_3"));
        setMaturazione4(request.getParameter("rf_vino_maturazione_4"));
        setPeriodoMaturazione4(request.getParameter("rf_vino_periodo_maturazione_4"));
        
        setOscarBereBene(request.getParameter("rf_vino_oscar_berebene"));
        setOscarSpumanti(request.getParameter("rf_vino_oscar_spumanti"));
        setVinoIntelligente(request.getParameter("rf_vino_intelligente"));
        
        // This key lacks the rf_vino_ prefix used by most criteria and is read as it stands.
        setAnnoValutazione(request.getParameter("rf_anno_valutazione"));
        setNumBicchieri(request.getParameter("rf_vino_n_bicchieri"));
        setRapportoQualitaPrezzo(request.getParameter("rf_vino_rapporto_qp"));
        
        setUveBase1(request.getParameter("rf_vino_uva_base_1"));
        setPercUveBase1(request.getParameter("rf_vino_perc_uva_base_1"));
        setUveBase2(request.getParameter("rf_vino_uva_base_2"));
        setPercUveBase2(request.getParameter("rf_vino_perc_uva_base_2"));
        setUveBase3(request.getParameter("rf_vino_uva_base_3"));
        setPercUveBase3(request.getParameter("rf_vino_perc_uva_base_3"));
        setUveBase4(request.getParameter("rf_vino_uva_base_4"));
        setPercUveBase4(request.getParameter("rf_vino_perc_uva_base_4"));
        setUveBase5(request.getParameter("rf_vino_uva_base_5"));
        setPercUveBase5(request.getParameter("rf_vino_perc_uva_base_5"));
        
        setFasciaPrezzo(request.getParameter("rf_vino_fascia_prezzo"));
        setPrezzo(request.getParameter("rf_vino_prezzo"));
        setPrezzoEnoteca(request.getParameter("rf_vino_prezzo_enoteca"));
        setSenzaPrezzo(request.getParameter("rf_vino_senza_prezzo"));
        setSpumanteMetodo(request.getParameter("rf_vino_spumante_metodo"));
        setSpumanteDosaggio(request.getParameter("rf_vino_spumante_dosaggio"));
        setSpumanteMesiPermanenzaLieviti(request.getParameter("rf_vino_spumante_mesi_permanenza_lieviti"));
        
        // Both keys use the rf_vini_ prefix, unlike the rf_vino_ keys above.
        setAltriCriteriDenominazioneVinoNazione(request.getParameter("rf_vini_altricriteri_den_vino_nazione"));
        setAltriCriteriDenominazioneVinoRegione(request.getParameter("rf_vini_altricriteri_den_vino_regione"));
        
        // Read from a key outside the wine prefix family, rf_ricerca_entita_prod_ed_oscar.
        setProdottoEditorialeOscar(request.getParameter("rf_ricerca_entita_prod_ed_oscar"));
    }

	/**
	 * Each setter stores the given reference as is, null included. A getter returns whatever was
	 * last stored, so a null result means either an absent parameter or an explicit null set
	 * afterwards.
	 */
	public void setAnno(String anno) {
		this.anno = anno;
	}

	public String getAnno() {
		return anno;
	}

	public void setCantina(String cantina) {
		this.cantina = cantina;
	}

	public String getCantina() {
		return cantina;
	}

	public void setArticolo(String articolo) {
		this.articolo = articolo;
	}

	public String getArticolo() {
		return articolo;
	}

	public void setComune(String comune) {
		this.comune = comune;
	}

	public String getComune() {
		return comune;
	}

	public String getDenominazioneProdotto() {
		return denominazioneProdotto;
	}

	public void setDenominazioneProdotto(String denominazioneProdotto) {
		this.denominazioneProdotto = denominazioneProdotto;
	}

	public void setTipologia(String tipologia) {
		this.tipologia = tipologia;
	}

	public String getTipologia() {
		return tipologia;
	}

	public void setNumBottiglie(String numBottiglie) {
		this.numBottiglie = numBottiglie;
	}

	public String getNumBottiglie() {
		return numBottiglie;
	}

	public void setMaturazione1(String maturazione1) {
		this.maturazione1 = maturazione1;
	}

	public String getMaturazione1() {
		return maturazione1;
	}

	public void setPeriodoMaturazione1(String periodoMaturazione1) {
		this.periodoMaturazione1 = periodoMaturazione1;
	}

	public String getPeriodoMaturazione1() {
		return periodoMaturazione1;
	}

	public void setMaturazione2(String maturazione2) {
		this.maturazione2 = maturazione2;
	}

	public String getMaturazione2() {
		return maturazione2;
	}

	public void setPeriodoMaturazione2(String periodoMaturazione2) {
		this.periodoMaturazione2 = periodoMaturazione2;
	}

	public String getPeriodoMaturazione2() {
		return periodoMaturazione2;
	}

	public void setMaturazione3(String maturazione3) {
		this.maturazione3 = maturazione3;
	}

	public String getMaturazione3() {
		return maturazione3;
	}

	public void setPeriodoMaturazione3(String periodoMaturazione3) {
		this.periodoMaturazione3 = periodoMaturazione3;
	}

	public String getPeriodoMaturazione3() {
		return periodoMaturazione3;
	}

	public void setMaturazione4(String maturazione4) {
		this.maturazione4 = maturazione4;
	}

	public String getMaturazione4() {
		return maturazione4;
	}

	public void setPeriodoMaturazione4(String periodoMaturazione4) {
		this.periodoMaturazione4 = periodoMaturazione4;
	}

	public String getPeriodoMaturazione4() {
		return periodoMaturazione4;
	}

	public void setOscarBereBene(String oscarBereBene) {
		this.oscarBereBene = oscarBereBene;
	}

	public String getOscarBereBene() {
		return oscarBereBene;
	}

	public void setOscarSpumanti(String oscarSpumanti) {
		this.oscarSpumanti = oscarSpumanti;
	}

	public String getOscarSpumanti() {
		return oscarSpumanti;
	}

	public void setVinoIntelligente(String vinoIntelligente) {
		this.vinoIntelligente = vinoIntelligente;
	}

	public String getVinoIntelligente() {
		return vinoIntelligente;
	}

	public void setAnnoValutazione(String annoValutazione) {
		this.annoValutazione = annoValutazione;
	}

	public String getAnnoValutazione() {
		return annoValutazione;
	}

	public void setNumBicchieri(String numBicchieri) {
		this.numBicchieri = numBicchieri;
	}

	public String getNumBicchieri() {
		return numBicchieri;
	}

	public void setRapportoQualitaPrezzo(String rapportoQualitaPrezzo) {
		this.rapportoQualitaPrezzo = rapportoQualitaPrezzo;
	}

	public String getRapportoQualitaPrezzo() {
		return rapportoQualitaPrezzo;
	}

	public void setUveBase1(String uveBase1) {
		this.uveBase1 = uveBase1;
	}

	public String getUveBase1() {
		return uveBase1;
	}

	public void setPercUveBase1(String percUveBase1) {
		this.percUveBase1 = percUveBase1;
	}

	public String getPercUveBase1() {
		return percUveBase1;
	}

	public void setUveBase2(String uveBase2) {
		this.uveBase2 = uveBase2;
	}

	public String getUveBase2() {
		return uveBase2;
	}

	public void setPercUveBase2(String percUveBase2) {
		this.percUveBase2 = percUveBase2;
	}

	public String getPercUveBase2() {
		return percUveBase2;
	}

	public void setUveBase3(String uveBase3) {
		this.uveBase3 = uveBase3;
	}

	public String getUveBase3() {
		return uveBase3;
	}

	public void setPercUveBase3(String percUveBase3) {
		this.percUveBase3 = percUveBase3;
	}

	public String getPercUveBase3() {
		return percUveBase3;
	}

	public void setUveBase4(String uveBase4) {
		this.uveBase4 = uveBase4;
	}

	public String getUveBase4() {
		return uveBase4;
	}

	public void setPercUveBase4(String percUveBase4) {
		this.percUveBase4 = percUveBase4;
	}

	public String getPercUveBase4() {
		return percUveBase4;
	}

	public void setUveBase5(String uveBase5) {
		this.uveBase5 = uveBase5;
	}

	public String getUveBase5() {
		return uveBase5;
	}

	public void setPercUveBase5(String percUveBase5) {
		this.percUveBase5 = percUveBase5;
	}

	public String getPercUveBase5() {
		return percUveBase5;
	}

	public void setFasciaPrezzo(String fasciaPrezzo) {
		this.fasciaPrezzo = fasciaPrezzo;
	}

	public String getFasciaPrezzo() {
		return fasciaPrezzo;
	}

	public void setPrezzo(String prezzo) {
		this.prezzo = prezzo;
	}

	public String getPrezzo() {
		return prezzo;
	}

	public void setPrezzoEnoteca(String prezzoEnoteca) {
		this.prezzoEnoteca = prezzoEnoteca;
	}

	public String getPrezzoEnoteca() {
		return prezzoEnoteca;
	}

	public void setSpumanteMetodo(String spumanteMetodo) {
		this.spumanteMetodo = spumanteMetodo;
	}

	public String getSpumanteMetodo() {
		return spumanteMetodo;
	}

	public void setSpumanteDosaggio(String spumanteDosaggio) {
		this.spumanteDosaggio = spumanteDosaggio;
	}

	public String getSpumanteDosaggio() {
		return spumanteDosaggio;
	}

	public void setSpumanteMesiPermanenzaLieviti(
			String spumanteMesiPermanenzaLieviti) {
		this.spumanteMesiPermanenzaLieviti = spumanteMesiPermanenzaLieviti;
	}

	public String getSpumanteMesiPermanenzaLieviti() {
		return spumanteMesiPermanenzaLieviti;
	}

	public void setStruttura(String struttura) {
		this.struttura = struttura;
	}

	public String getStruttura() {
		return struttura;
	}

	public void setDaBere(String daBere) {
		this.daBere = daBere;
	}

	public String getDaBere() {
		return daBere;
	}

	public void setGradazioneAlcolica(String gradazioneAlcolica) {
		this.gradazioneAlcolica = gradazioneAlcolica;
	}

	public String getGradazioneAlcolica() {
		return gradazioneAlcolica;
	}

	public void setProdottoEditorialeOscar(String prodottoEditorialeOscar) {
		this.prodottoEditorialeOscar = prodottoEditorialeOscar;
	}

	public String getProdottoEditorialeOscar() {
		return prodottoEditorialeOscar;
	}

	public void setAltriCriteriDenominazioneVinoNazione(
			String altriCriteriDenominazioneVinoNazione) {
		this.altriCriteriDenominazioneVinoNazione = altriCriteriDenominazioneVinoNazione;
	}

	public String getAltriCriteriDenominazioneVinoNazione() {
		return altriCriteriDenominazioneVinoNazione;
	}

	public void setAltriCriteriDenominazioneVinoRegione(
			String altriCriteriDenominazioneVinoRegione) {
		this.altriCriteriDenominazioneVinoRegione = altriCriteriDenominazioneVinoRegione;
	}

	public String getAltriCriteriDenominazioneVinoRegione() {
		return altriCriteriDenominazioneVinoRegione;
	}

	/**
	 * senzaAnno and senzaPrezzo are filled in the constructor like the other criteria, although
	 * their accessors sit at the end of the class.
	 */
	public void setSenzaAnno(String senzaAnno) {
		this.senzaAnno = senzaAnno;
	}

	public String getSenzaAnno() {
		return senzaAnno;
	}

	public void setSenzaPrezzo(String senzaPrezzo) {
		this.senzaPrezzo = senzaPrezzo;
	}

	public String getSenzaPrezzo() {
		return senzaPrezzo;
	}
}
