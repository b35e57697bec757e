/*
 * Gathers the oil search criteria of a request into a query object built on EntitaQuery. The
 * constructor passes the request and the label "Olio" to the superclass, copies thirty-three
 * parameters into string fields through their setters, and finally calls impostaAltriCriteri for
 * three more criteria. Every value is kept exactly as the request gave it: null when the parameter
 * is absent, otherwise raw text that may be empty. Nothing is parsed, range-checked or compared
 * between fields. Each getter returns the stored string unchanged, and each setter may replace a
 * request value after construction.
 */
package it.calvirio.grh.objects.query.entita;

import javax.servlet.http.HttpServletRequest;

/**
 * @document Classe: OlioQuery
 */
public class OlioQuery extends EntitaQuery
{
	private String anno = null;
	/**
	 * senzaAnno is stored independently of anno; nothing here stops both from being set, so this
	 * class decides no precedence between them.
	 */
	private String senzaAnno = null;
	private String aziendaOlearia = null;
	private String denominazioneProdotto = null;
	private String testoAbbinamento = null;
	private String testoProdotto = null;
	
	/**
	 * Analysis and evaluation criteria. Each of acidita, perossidi and biofenoli has a companion
	 * ...Valore field read from the same parameter name plus _valore; the two halves are stored
	 * separately and never checked against each other.
	 */
	private String produzioneAnnua = null;
	private String fruttato = null;
	private String acidita = null;
	private String aciditaValore = null;
	private String perossidi = null;
	private String perossidiValore = null;
	private String biofenoli = null;
	private String biofenoliValore = null;
	private String bio = null;
	private String annoValutazione = null;
	private String punteggioValutazione = null;
	private String rapportoQPValutazione = null;
	private String foglieValutazione = null;

	/**
	 * Five fixed blend slots: slot N pairs cultivarBaseN with percCultivarBaseN, read from
	 * rf_olio_cultivar_N and rf_olio_perc_cultivar_N. For example, slot 3 reads rf_olio_cultivar_3
	 * and rf_olio_perc_cultivar_3. The slots are independent, so a percentage can arrive without
	 * its cultivar, and no total is checked.
	 */
	private String cultivarBase1 = null;
	private String percCultivarBase1 = null;
	private String cultivarBase2 = null;
	private String percCultivarBase2 = null;
	private String cultivarBase3 = null;
	private String percCultivarBase3 = null;
	private String cultivarBase4 = null;
	private String percCultivarBase4 = null;
	private String cultivarBase5 = null;
	private String percCultivarBase5 = null;
	
	/**
	 * Price criteria; senzaPrezzo, like senzaAnno, sits alongside the price fields with no
	 * exclusivity check.
	 */
	private String senzaPrezzo = null;
	private String fasciaPrezzo = null;
	private String prezzo = null;
	private String prezzoPubblico = null;
	
	/**
	 * Filled only by impostaAltriCriteri, after every other field has been set.
	 */
	private String altriCriteriDenominazioneOlioNazione = null;
	private String altriCriteriDenominazioneOlioRegione = null;
	private String altriCriteriFoglieValutazione = null;
	
	public OlioQuery(HttpServletRequest in_httpRequest)
	{
		// The superclass call must be the first statement; the label passed up is the literal
		// Olio.
		super(in_httpRequest, "Olio");
		
		setAnno(in_httpRequest.getParameter("rf_olio_anno"));
		setSenzaAnno(in_httpRequest.getParameter("rf_olio_senza_anno"));
		// These two criteria come from parameters whose names contain id, rf_olio_id_az_olearia
		// and rf_olio_id_denominazione, so the form must send them under those exact names.
		setAziendaOlearia(in_httpRequest.getParameter("rf_olio_id_az_olearia"));
		setDenominazioneProdotto(in_httpRequest.getParameter("rf_olio_id_denominazione"));
		setTestoAbbinamento(in_httpRequest.getParameter("rf_olio_testo_abbinamento"));
		setTestoProdotto(in_httpRequest.getParameter("rf_olio_testo_prodotto"));
		
		setProduzioneAnnua(in_httpRequest.getParameter("rf_olio_produzione_annua"));
		setFruttato(in_httpRequest.getParameter("rf_olio_fruttato"));
		setAcidita(in_httpRequest.getParameter("rf_olio_acidita"));
		setAciditaValore(in_httpRequest.getParameter("rf_olio_acidita_valore"));
		setPerossidi(in_httpRequest.getParameter("rf_olio_perossidi"));
		setPerossidiValore(in_httpRequest.getParameter("rf_olio_perossidi_valore"));
		setBiofenoli(in_httpRequest.getParameter("rf_olio_biofenoli"));
		setBiofenoliValore(in_httpRequest.getParameter("rf_olio_biofenoli_valore"));
		setBio(in_httpRequest.getParameter("rf_olio_bio"));
		setAnnoValutazione(in_httpRequest.getParameter("rf_olio_anno_valutazione"));
		setPunteggioValutazione(in_httpRequest.getParameter("rf_olio_punteggio_valutazione"));
		setRapportoQPValutazione(in_httpRequest.getParameter("rf_olio_rapporto_qp_valutazione"));
		// Read from rf_olio_n_foglie_valutazione; the separate altriCriteriFoglieValutazione comes
		// from rf_olio_altricriteri_n_foglie_valutazione, and the two values are never merged.
		setFoglieValutazione(in_httpRequest.getParameter("rf_olio_n_foglie_valutazione"));

		setCultivarBase1(in_httpRequest.getParameter("rf_olio_cultivar_1"));
		setPercCultivarBase1(in_httpRequest.getParameter("rf_olio_perc_cultivar_1"));
		setCultivarBase2(in_httpRequest.getParameter("rf_olio_cultivar_2"));
		setPercCultivarBase2(in_httpRequest.getParameter("rf_olio_perc_cultivar_2"));
		setCultivarBase3(in_httpRequest.getParameter("rf_olio_cultivar_3"));
		setPercCultivarBase3(in_httpRequest.getParameter("rf_olio_perc_cultivar_3"));
		setCultivarBase4(in_httpRequest.getParameter("rf_olio_cultivar_4"));
		setPercCultivarBase4(in_httpRequest.getParameter("rf_olio_perc_cultivar_4"));
		setCultivarBase5(in_httpRequest.getParameter("rf_olio_cultivar_5"));
		setPercCultivarBase5(in_httpRequest.getParameter("rf_olio_perc_cultivar_5"));

		setSenzaPrezzo(in_httpRequest.getParameter("rf_olio_senza_prezzo"));
		setFasciaPrezzo(in_httpRequest.getParameter("rf_olio_fascia_prezzo"));
		setPrezzo(in_httpRequest.getParameter("rf_olio_prezzo"));
		setPrezzoPubblico(in_httpRequest.getParameter("rf_olio_prezzo_pubblico"));
		
		// Runs last, so the three extra criteria are read after all the main ones. Because the
		// setters are public and not final, a subclass that overrides one would already see it
		// called here, during construction.
		impostaAltriCriteri(in_httpRequest);

	} // costruttore
	
	/**
	 * Private and called only from the constructor. The two denomination parameters use the prefix
	 * rf_oli_, while the leaf count uses rf_olio_, so each name must match the form exactly or its
	 * field stays null.
	 */
	private void impostaAltriCriteri(HttpServletRequest in_httpRequest)
	{
		setAltriCriteriDenominazioneOlioNazione(in_httpRequest.getParameter("rf_oli_altricriteri_den_olio_nazione"));
		setAltriCriteriDenominazioneOlioRegione(in_httpRequest.getParameter("rf_oli_altricriteri_den_olio_regione"));
		setAltriCriteriFoglieValutazione(in_httpRequest.getParameter("rf_olio_altricriteri_n_foglie_valutazione"));
	} // fine metodo impostaAltriCriteri


	/**
	 * Setters only assign. Passing null clears a criterion, and no trimming happens, so a value
	 * such as " 5" keeps its leading space.
	 */
	public void setAnno(String in_anno)
	{
		this.anno = in_anno;
	}

	public String getAnno()
	{
		return this.anno;
	}

	public void setSenzaAnno(String in_senzaAnno)
	{
		this.senzaAnno = in_senzaAnno;
	}

	public String getSenzaAnno()
	{
		return this.senzaAnno;
	}

	public String getAziendaOlearia()
	{
		return aziendaOlearia;
	}

	public void setAziendaOlearia(String in_aziendaOlearia)
	{
		this.aziendaOlearia = in_aziendaOlearia;
	}

	public String getDenominazioneProdotto()
	{
		return denominazioneProdotto;
	}

	public void setDenominazioneProdotto(String in_denominazioneProdotto)
	{
		this.denominazioneProdotto = in_denominazioneProdotto;
	}

	public String getTestoAbbinamento()
	{
		return testoAbbinamento;
	}

	public void setTestoAbbinamento(String in_testoAbbinamento)
	{
		this.testoAbbinamento = in_testoAbbinamento;
	}

	public String getTestoProdotto()
	{
		return testoProdotto;
	}

	public void setTestoProdotto(String in_testoProdotto)
	{
		this.testoProdotto = in_testoProdotto;
	}

	public String getProduzioneAnnua()
	{
		return produzioneAnnua;
	}

	public void setProduzioneAnnua(String produzioneAnnua)
	{
		this.produzioneAnnua = produzioneAnnua;
	}

	public String getFruttato()
	{
		return fruttato;
	}

	public void setFruttato(String fruttato)
	{
		this.fruttato = fruttato;
	}

	public String getAcidita()
	{
		return acidita;
	}

	public void setAcidita(String acidita)
	{
		this.acidita = acidita;
	}

	public String getAciditaValore()
	{
		return aciditaValore;
	}

	public void setAciditaValore(String aciditaValore)
	{
		this.aciditaValore = aciditaValore;
	}

	public String getPerossidi()
	{
		return perossidi;
	}

	public void setPerossidi(String perossidi)
	{
		this.perossidi = perossidi;
	}

	public String getPerossidiValore()
	{
		return perossidiValore;
	}

	public void setPerossidiValore(String perossidiValore)
	{
		this.perossidiValore = perossidiValore;
	}

	public String getBiofenoli()
	{
		return biofenoli;
	}

	public void setBiofenoli(String biofenoli)
	{
		this.biofenoli = biofenoli;
	}

	public String getBiofenoliValore()
	{
		return biofenoliValore;
	}

	public void setBiofenoliValore(String biofenoliValore)
	{
		this.biofenoliValore = biofenoliValore;
	}

	public String getBio()
	{
		return bio;
	}

	public void setBio(String bio)
	{
		this.bio = bio;
	}

	public String getAnnoValutazione()
	{
		return annoValutazione;
	}

	public void setAnnoValutazione(String in_annoValutazione)
	{
		this.annoValutazione = in_annoValutazione;
	}

	public String getPunteggioValutazione()
	{
		return punteggioValutazione;
	}

	public void setPunteggioValutazione(String in_punteggioValutazione)
	{
		this.punteggioValutazione = in_punteggioValutazione;
	}

	public String getRapportoQPValutazione()
	{
		return rapportoQPValutazione;
	}

	public void setRapportoQPValutazione(String in_rapportoQPValutazione)
	{
		this.rapportoQPValutazione = in_rapportoQPValutazione;
	}

	public String getFoglieValutazione()
	{
		return foglieValutazione;
	}

	public void setFoglieValutazione(String in_foglieValutazione)
	{
		this.foglieValutazione = in_foglieValutazione;
	}

	public String getCultivarBase1()
	{
		return cultivarBase1;
	}

	/**
	 * Each slot has one setter per field, so filling a slot by hand means calling both
	 * setCultivarBaseN and setPercCultivarBaseN.
	 */
	public void setCultivarBase1(String cultivarBase1)
	{
		this.cultivarBase1 = cultivarBase1;
	}

	public String getPercCultivarBase1()
	{
		return percCultivarBase1;
	}

	public void setPercCultivarBase1(String percCultivarBase1)
	{
		this.percCultivarBase1 = percCultivarBase1;
	}

	public String getCultivarBase2()
	{
		return cultivarBase2;
	}

	public void setCultivarBase2(String cultivarBase2)
	{
		this.cultivarBase2 = cultivarBase2;
	}

	public String getPercCultivarBase2()
	{
		return percCultivarBase2;
	}

	public void setPercCultivarBase2(String percCultivarBase2)
	{
		this.percCultivarBase2 = percCultivarBase2;
	}

	public String getCultivarBase3()
	{
		return cultivarBase3;
	}

	public void setCultivarBase3(String cultivarBase3)
	{
		this.cultivarBase3 = cultivarBase3;
	}

	public String getPercCultivarBase3()
	{
		return percCultivarBase3;
	}

	public void setPercCultivarBase3(String percCultivarBase3)
	{
		this.percCultivarBase3 = percCultivarBase3;
	}

	public String getCultivarBase4()
	{
		return cultivarBase4;
	}

	public void setCultivarBase4(String cultivarBase4)
	{
		this.cultivarBase4 = cultivarBase4;
	}

	public String getPercCultivarBase4()
	{
		return percCultivarBase4;
	}

	public void setPercCultivarBase4(String percCultivarBase4)
	{
		this.percCultivarBase4 = percCultivarBase4;
	}

	public String getCultivarBase5()
	{
		return cultivarBase5;
	}

	public void setCultivarBase5(String cultivarBase5)
	{
		this.cultivarBase5 = cultivarBase5;
	}

	public String getPercCultivarBase5()
	{
		return percCultivarBase5;
	}

	public void setPercCultivarBase5(String percCultivarBase5)
	{
		this.percCultivarBase5 = percCultivarBase5;
	}

	/**
	 * Returns the flag text as sent, with no conversion to a boolean, so any non-null value, even
	 * an empty one, is passed on as it is.
	 */
	public String getSenzaPrezzo()
	{
		return senzaPrezzo;
	}
	public void setSenzaPrezzo(String in_senzaPrezzo)
	{
		this.senzaPrezzo = in_senzaPrezzo;
	}

	public String getFasciaPrezzo()
	{
		return fasciaPrezzo;
	}

	public void setFasciaPrezzo(String in_fasciaPrezzo)
	{
		this.fasciaPrezzo = in_fasciaPrezzo;
	}

	public String getPrezzo()
	{
		return prezzo;
	}

	public void setPrezzo(String in_prezzo)
	{
		this.prezzo = in_prezzo;
	}

	public String getPrezzoPubblico()
	{
		return prezzoPubblico;
	}
	
	public void setPrezzoPubblico(String in_prezzoPubblico)
	{
		this.prezzoPubblico = in_prezzoPubblico;
	}

	/**
	 * The denomination getters return what impostaAltriCriteri read, or whatever a later setter
	 * stored in its place.
	 */
	public String getAltriCriteriDenominazioneOlioNazione()
	{
		return altriCriteriDenominazioneOlioNazione;
	}

	public void setAltriCriteriDenominazioneOlioNazione(String in_altriCriteriDenominazioneOlioNazione)
	{
		this.altriCriteriDenominazioneOlioNazione = in_altriCriteriDenominazioneOlioNazione;
	}

	public String getAltriCriteriDenominazioneOlioRegione()
	{
		return altriCriteriDenominazioneOlioRegione;
	}

	public void setAltriCriteriDenominazioneOlioRegione(String in_altriCriteriDenominazioneOlioRegione) {
		this.altriCriteriDenominazioneOlioRegione = in_altriCriteriDenominazioneOlioRegione;
	}

	public String getAltriCriteriFoglieValutazione() {
		return altriCriteriFoglieValutazione;
	}

	/**
	 * Like every other setter it overwrites and does not merge, so calling it twice keeps only the
	 * second value.
	 */
	public void setAltriCriteriFoglieValutazione(String in_altriCriteriFoglieValutazione) {
		this.altriCriteriFoglieValutazione = in_altriCriteriFoglieValutazione;
	}
} // Fine Classe
