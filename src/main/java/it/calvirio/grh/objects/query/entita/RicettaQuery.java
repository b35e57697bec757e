/*
 * Builds a recipe search filter from one HTTP request. After the superclass constructor receives
 * the request and the label "Ricetta", the constructor reads one parameter per criterion and
 * stores it through the matching setter. All criteria, including counts, minutes and the values
 * from proteine to kJoule, are kept as raw String text, or null when the parameter was not sent.
 * No parsing, range check or cross-field check happens here, and the getters return the values
 * unchanged to the code that reads this object.
 */
package it.calvirio.grh.objects.query.entita;

import javax.servlet.http.HttpServletRequest;

public class RicettaQuery extends EntitaQuery {

	public RicettaQuery(HttpServletRequest request) {
		// Java requires this call first. The field initializers run after it returns and before
		// the setters below, so their nulls never overwrite the values read here.
		super(request, "Ricetta");

		this.setCuoco(request.getParameter("rf_ricetta_cuoco"));
		
        this.setCategoria(request.getParameter("rf_ricetta_categoria"));
		
		this.setTipoRicetta(request.getParameter("rf_ricetta_tipo"));
		
		// numPersone arrives as text: "4" is not turned into a number here, and "" or non-numeric
		// text is stored just the same.
		this.setNumPersone(request.getParameter("rf_ricetta_n_persone"));
		
		// Only the parameter ending in _0 is read, so descrizioneIngredienti holds a single value,
		// the one sent under that exact name.
		this.setDescrizioneIngredienti(request.getParameter("rf_ricetta_desc_ingredienti_0"));
		
		// minutiPreparazione and minutiCottura stay text, so callers that compare durations must
		// convert them first and handle text that does not parse.
		this.setMinutiPreparazione(request.getParameter("rf_ricetta_min_preparazione"));
		
		this.setDifficoltaPreparazione(request.getParameter("rf_ricetta_difficolta"));
		
		this.setDescrizionePreparazione(request.getParameter("rf_ricetta_desc_tempo_preparazione"));
		
		this.setMinutiCottura(request.getParameter("rf_ricetta_min_cottura"));
		
		this.setTipoCottura(request.getParameter("rf_ricetta_tipo_cottura"));
		
		this.setDescrizioneCottura(request.getParameter("rf_ricetta_desc_tempo_cottura"));
		
		this.setNazione(request.getParameter("rf_ricetta_nazione"));
		
		this.setRegione(request.getParameter("rf_ricetta_regione"));
		
		this.setTipoVino(request.getParameter("rf_ricetta_tipo_vino"));
		
		this.setAutore(request.getParameter("rf_ricetta_autore"));
		
		// cucinaCreativa and piattoFreddo are stored as the submitted text rather than as
		// booleans, and an absent parameter leaves null.
		this.setCucinaCreativa(request.getParameter("rf_ricetta_cucina_creativa"));
		
		this.setPiattoFreddo(request.getParameter("rf_ricetta_piatto_freddo"));
		
		this.setStagione(request.getParameter("rf_ricetta_stagione"));
		
		this.setRicorrenza(request.getParameter("f_ricetta_ricorrenza"));
		
		this.setTema(request.getParameter("rf_ricetta_menu_a_tema"));
		
		// The six values from proteine to kJoule are independent Strings; nothing here checks that
		// any of them is numeric or that kCalorie and kJoule agree.
		this.setProteine(request.getParameter("rf_ricetta_proteine"));
		
		this.setGrassi(request.getParameter("rf_ricetta_grassi"));
		
		this.setCarboidrati(request.getParameter("rf_ricetta_carboidrati"));
		
		this.setFibre(request.getParameter("rf_ricetta_fibre"));
		
		this.setKCalorie(request.getParameter("rf_ricetta_kcalorie"));
		
		this.setKJoule(request.getParameter("rf_ricetta_kjoule"));
		
		// As with the ingredients, only the _0 parameter is read for consiglio.
		this.setConsiglio(request.getParameter("rf_ricetta_consiglio_0"));
	}

	
	/* Attributi per la ricetta */
	private String cuoco = null;
	private String categoria = null;
	private String tipoRicetta = null;
	private String numPersone = null;
	private String descrizioneIngredienti = null;
	private String minutiPreparazione = null;
	private String difficoltaPreparazione = null;
	private String descrizionePreparazione = null;
	private String minutiCottura = null;
	private String tipoCottura = null;
	private String descrizioneCottura = null;
	private String regione = null;
	private String nazione = null;
	private String tipoVino = null;
	private String autore = null;
	private String cucinaCreativa = null;
	private String piattoFreddo = null;
	private String stagione = null;
	private String ricorrenza = null;
	private String tema = null;
	private String proteine = null;
	private String grassi = null;
	private String carboidrati = null;
	private String fibre = null;
	private String kCalorie = null;
	private String kJoule = null;
	private String consiglio = null;
	
	/* Metodi get&set per la ricetta */
	public void setRegione(String regione) {
		this.regione = regione;
	}

	public String getRegione() {
		return regione;
	}
	
	public void setCuoco(String cuoco) {
		this.cuoco = cuoco;
	}

	public String getCuoco() {
		return cuoco;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	public String getCategoria() {
		return categoria;
	}

	public void setTipoRicetta(String tipoRicetta) {
		this.tipoRicetta = tipoRicetta;
	}

	public String getTipoRicetta() {
		return tipoRicetta;
	}

	public void setNumPersone(String numPersone) {
		this.numPersone = numPersone;
	}

	public String getNumPersone() {
		return numPersone;
	}

	public void setDescrizioneIngredienti(String descrizioneIngredienti) {
		this.descrizioneIngredienti = descrizioneIngredienti;
	}

	public String getDescrizioneIngredienti() {
		return descrizioneIngredienti;
	}

	public void setMinutiPreparazione(String minutiPreparazione) {
		this.minutiPreparazione = minutiPreparazione;
	}

	public String getMinutiPreparazione() {
		return minutiPreparazione;
	}

	public void setDifficoltaPreparazione(String difficoltaPreparazione) {
		this.difficoltaPreparazione = difficoltaPreparazione;
	}

	public String getDifficoltaPreparazione() {
		return difficoltaPreparazione;
	}

	public void setDescrizionePreparazione(String descrizionePreparazione) {
		this.descrizionePreparazione = descrizionePreparazione;
	}

	public String getDescrizionePreparazione() {
		return descrizionePreparazione;
	}

	public void setMinutiCottura(String minutiCottura) {
		this.minutiCottura = minutiCottura;
	}

	public String getMinutiCottura() {
		return minutiCottura;
	}

	public void setTipoCottura(String tipoCottura) {
		this.tipoCottura = tipoCottura;
	}

	public String getTipoCottura() {
		return tipoCottura;
	}

	public void setDescrizioneCottura(String descrizioneCottura) {
		this.descrizioneCottura = descrizioneCottura;
	}

	public String getDescrizioneCottura() {
		return descrizioneCottura;
	}

	public void setNazione(String nazione) {
		this.nazione = nazione;
	}

	public String getNazione() {
		return nazione;
	}

	public void setTipoVino(String tipoVino) {
		this.tipoVino = tipoVino;
	}

	public String getTipoVino() {
		return tipoVino;
	}

	public void setAutore(String autore) {
		this.autore = autore;
	}

	public String getAutore() {
		return autore;
	}

	public void setCucinaCreativa(String cucinaCreativa) {
		this.cucinaCreativa = cucinaCreativa;
	}

	public String getCucinaCreativa() {
		return cucinaCreativa;
	}

	public void setPiattoFreddo(String piattoFreddo) {
		this.piattoFreddo = piattoFreddo;
	}

	public String getPiattoFreddo() {
		return piattoFreddo;
	}

	public void setStagione(String stagione) {
		this.stagione = stagione;
	}

	public String getStagione() {
		return stagione;
	}

	public void setRicorrenza(String ricorrenza) {
		this.ricorrenza = ricorrenza;
	}

	public String getRicorrenza() {
		return ricorrenza;
	}

	public void setTema(String tema) {
		this.tema = tema;
	}

	public String getTema() {
		return tema;
	}

	public void setProteine(String proteine) {
		this.proteine = proteine;
	}

	public String getProteine() {
		return proteine;
	}

	public void setGrassi(String grassi) {
		this.grassi = grassi;
	}

	public String getGrassi() {
		return grassi;
	}

	public void setCarboidrati(String carboidrati) {
		this.carboidrati = carboidrati;
	}

	public String getCarboidrati() {
		return carboidrati;
	}

	public void setFibre(String fibre) {
		this.fibre = fibre;
	}

	public String getFibre() {
		return fibre;
	}

	/**
	 * Under JavaBeans naming, getKCalorie defines a property named KCalorie, because a name
	 * starting with two capitals is not lower-cased; bean-based lookups must use that spelling,
	 * and the same holds for KJoule.
	 */
	public void setKCalorie(String kCalorie) {
		this.kCalorie = kCalorie;
	}

	public String getKCalorie() {
		return kCalorie;
	}

	public void setKJoule(String kJoule) {
		this.kJoule = kJoule;
	}

	public String getKJoule() {
		return kJoule;
	}

	public void setConsiglio(String consiglio) {
		this.consiglio = consiglio;
	}

	public String getConsiglio() {
		return consiglio;
	}
}
