/*
 * Gathers article search criteria from an HTTP request. The base query receives the request and
 * the type "Articolo", then each of twenty rf_articolo_* parameters is copied into its own string
 * field through its setter. Nothing is parsed or checked here, so year, issue number and the
 * received, published and layout dates stay as the submitted text. Every field is a plain holder
 * with a getter and a setter, so values can also be replaced after construction.
 */
package it.calvirio.grh.objects.query.entita;

import javax.servlet.http.HttpServletRequest;

/**
 * La classe encapsula i parametri di ricerca sugli Articoli.
 * 
 */
public class ArticoloQuery extends EntitaQuery {
	
	private static final long serialVersionUID = 1L;

	/**
	 * getParameter returns null for a parameter that is absent from the request, so each criterion
	 * the form did not send ends up null after this constructor.
	 */
	public ArticoloQuery(HttpServletRequest request) {
		super(request, "Articolo");
		/* setta i campi della query da quelli indicati nella request*/
		setSottotitolo(request.getParameter("rf_articolo_sottotitolo"));
		setCategoria(request.getParameter("rf_articolo_categoria"));
		setTipoArticolo(request.getParameter("rf_articolo_tipo"));
		setArgomento(request.getParameter("rf_articolo_argomento"));
		setAutore(request.getParameter("rf_articolo_autore"));
		setDimensione(request.getParameter("rf_articolo_dimensione"));
		setAnno(request.getParameter("rf_articolo_anno"));
		setNumRivista(request.getParameter("rf_articolo_numero_rivista"));
		// Parameters named data_ are stored as raw strings, with no conversion to a date type, so
		// their format is whatever the client sent.
		setRicevuto(request.getParameter("rf_articolo_data_ricevuto"));
		setEdito(request.getParameter("rf_articolo_data_edito"));
		setRedattore(request.getParameter("rf_articolo_redattore"));
		setImpaginato(request.getParameter("rf_articolo_data_impaginato"));
		setGrafico(request.getParameter("rf_articolo_grafico"));
		setParolaChiave(request.getParameter("rf_articolo_parola_chiave"));
		setIndice(request.getParameter("rf_articolo_indice"));
		setNote(request.getParameter("rf_articolo_note"));
		setSunto(request.getParameter("rf_articolo_sunto"));
		setNazione(request.getParameter("rf_articolo_nazione"));
		setRegione(request.getParameter("rf_articolo_regione"));
		setProvincia(request.getParameter("rf_articolo_provincia"));
	}

	/**
	 * These initializers run after the super call but before the constructor body, so the defaults
	 * declared here are always overwritten by the setter calls above.
	 */
	private String sottotitolo = null;
	private String categoria = null;
	private String tipoArticolo = null;
	private String argomento = null;
	private String autore = null;
	private String dimensione = null;
	private String anno = null;
	private String numRivista = null;
	private String ricevuto = null;
	private String edito = null;
	private String redattore = null;
	private String impaginato = null;
	private String grafico = null;
	private String parolaChiave = null;
	private String indice = null;
	/**
	 * The empty-string default never survives construction: setNote always runs, and it leaves
	 * null when rf_articolo_note is missing.
	 */
	private String note = "";
	private String sunto = null;
	private String regione = null;
	private String nazione = null;
	private String provincia = null;
	public String getSottotitolo() {
		return sottotitolo;
	}
	public void setSottotitolo(String sottotitolo) {
		this.sottotitolo = sottotitolo;
	}
	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}
	public String getCategoria() {
		return categoria;
	}
	public void setTipoArticolo(String tipoArticolo) {
		this.tipoArticolo = tipoArticolo;
	}
	public String getTipoArticolo() {
		return tipoArticolo;
	}
	public void setArgomento(String argomento) {
		this.argomento = argomento;
	}
	public String getArgomento() {
		return argomento;
	}
	public void setAutore(String autore) {
		this.autore = autore;
	}
	public String getAutore() {
		return autore;
	}
	public void setDimensione(String dimensione) {
		this.dimensione = dimensione;
	}
	public String getDimensione() {
		return dimensione;
	}
	public void setAnno(String anno) {
		this.anno = anno;
	}
	public String getAnno() {
		return anno;
	}
	public void setNumRivista(String numRivista) {
		this.numRivista = numRivista;
	}
	public String getNumRivista() {
		return numRivista;
	}
	public void setRicevuto(String ricevuto) {
		this.ricevuto = ricevuto;
	}
	public String getRicevuto() {
		return ricevuto;
	}
	public void setEdito(String edito) {
		this.edito = edito;
	}
	public String getEdito() {
		return edito;
	}
	public void setRedattore(String redattore) {
		this.redattore = redattore;
	}
	public String getRedattore() {
		return redattore;
	}
	public void setImpaginato(String impaginato) {
		this.impaginato = impaginato;
	}
	public String getImpaginato() {
		return impaginato;
	}
	public void setGrafico(String grafico) {
		this.grafico = grafico;
	}
	public String getGrafico() {
		return grafico;
	}
	public void setParolaChiave(String parolaChiave) {
		this.parolaChiave = parolaChiave;
	}
	public String getParolaChiave() {
		return parolaChiave;
	}
	public void setIndice(String indice) {
		this.indice = indice;
	}
	public String getIndice() {
		return indice;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getSunto() {
		return sunto;
	}
	public void setSunto(String sunto) {
		this.sunto = sunto;
	}
	public String getRegione() {
		return regione;
	}
	public void setRegione(String regione) {
		this.regione = regione;
	}
	public String getNazione() {
		return nazione;
	}
	public void setNazione(String nazione) {
		this.nazione = nazione;
	}
	public String getProvincia() {
		return provincia;
	}
	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	
	

}
