package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;

/**
 * Text fields start as "" and numeric or reference fields start as null. Callers must treat null
 * as "not set".
 */
public class Distillato extends DistillatoRef {
	/*
	 * Articolo
	 */
	private String articolo = "";
	
	/*
	 * Comune di produzione
	 */
	private ComuneRef comune = null;
	
	/*
	 * tipologia del distillato
	 *  (Acquavite, gin, grappa, liquori, rum, vodka, whisky)
	 */
	private ElementoElenco tipologia = null; 
	
	/* sottotipologia del distillato: scotch, single malt, cask strengt
	 *  per il whisky. Un testo libero
	 */
	private String sottotipologia = "";

	/* Gradazione alcolica*/
	private Double gradazioneAlcolica = null; 
	
	/*
	 * Indica se il distillato e' senza prezzo
	 */
	private boolean senzaPrezzo = false;
	
	/*
	 * Fascia di prezzo
	 */
	private ElementoElenco fasciaPrezzo = null;
	
	/*
	 * Prezzo di vendita
	 */
	private Double prezzo = null;
	
	/*
	 * Prezzo al pubblico
	 */
	private Double prezzoPubblico = null;

	public void setArticolo(String articolo) {
		this.articolo = articolo;
	}

	public String getArticolo() {
		return articolo;
	}

	public void setComune(ComuneRef comune) {
		this.comune = comune;
	}

	public ComuneRef getComune() {
		return comune;
	}

	public void setTipologia(ElementoElenco tipologia) {
		this.tipologia = tipologia;
	}

	public ElementoElenco getTipologia() {
		return tipologia;
	}

	public String getSottotipologia() {
		return sottotipologia;
	}

	public void setSottotipologia(String sottotipologia) {
		this.sottotipologia = sottotipologia;
	}

	public void setGradazioneAlcolica(Double gradazioneAlcolica) {
		this.gradazioneAlcolica = gradazioneAlcolica;
	}

	public Double getGradazioneAlcolica() {
		return gradazioneAlcolica;
	}

	public void setFasciaPrezzo(ElementoElenco fasciaPrezzo) {
		this.fasciaPrezzo = fasciaPrezzo;
	}

	public ElementoElenco getFasciaPrezzo() {
		return fasciaPrezzo;
	}

	/**
	 * Only stores the value. The senzaPrezzo flag is kept separately and is not changed here.
	 */
	public void setPrezzo(Double costoListino) {
		this.prezzo = costoListino;
	}

	public Double getPrezzo() {
		return prezzo;
	}

	public void setPrezzoPubblico(Double costoPubblico) {
		this.prezzoPubblico = costoPubblico;
	}

	public Double getPrezzoPubblico() {
		return prezzoPubblico;
	}

	/**
	 * Independent of prezzo and prezzoPubblico. Setting it does not clear the stored prices, and
	 * setting a price does not reset it.
	 */
	public void setSenzaPrezzo(boolean senzaPrezzo) {
		this.senzaPrezzo = senzaPrezzo;
	}

	public boolean isSenzaPrezzo() {
		return senzaPrezzo;
	}

}
