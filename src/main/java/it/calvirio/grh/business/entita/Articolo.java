/*
 * Describes an article record built on Entita. It holds classification entries as ElementoElenco,
 * text fields, the Integer fields dimensione, anno and numRivista, three Date fields, a place
 * given as Provincia, Regione and nazione, and an indice flag. The constructor tags each instance
 * by passing "Articolo" to setTipoEntita, and every other member stores or returns one field. The
 * indice flag lives in a single GRHBoolean, and its Boolean accessors and getGRHBooleanIndice all
 * act on that one object.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Provincia;
import it.calvirio.grh.business.tabelle.Regione;
import it.calvirio.grh.objects.GRHBoolean;

import java.util.Date;

public class Articolo extends Entita {
    private String sottotitolo = null;
	private ElementoElenco categoria = null;
	private ElementoElenco tipoArticolo = null;
	private ElementoElenco argomento = null;
	/**
	 * autore, redattore, grafico, note and sunto start as empty strings while sottotitolo and
	 * parolaChiave start as null, so a new Articolo returns "" from getAutore but null from
	 * getSottotitolo.
	 */
	private String autore = "";
	private Integer dimensione = null;
	private Integer anno = null;
	private Integer numRivista = null;
	/**
	 * The Date setters keep the caller's object itself, so changing that Date afterwards also
	 * changes what getRicevuto, getEdito or getImpaginato returns.
	 */
	private Date ricevuto = null;
	private Date edito = null;
	private String redattore = "";
	private Date impaginato = null;
	private String grafico = "";
	private String parolaChiave = null;
	/**
	 * Created with the object and never reassigned here, so a wrapper obtained from
	 * getGRHBooleanIndice stays tied to this article.
	 */
	private GRHBoolean indice = new GRHBoolean();

	private String note = "";
	private String sunto = "";
	private Provincia provincia = null;
	private Regione regione = null;
	private ElementoElenco nazione = null;

	
	
	public String getSottotitolo() { return sottotitolo; }
	public void setSottotitolo(String sottotitolo) { this.sottotitolo = sottotitolo; }
	
	/**
	 * The only constructor, so each Articolo starts with its type tag already set.
	 */
	public Articolo() {
		setTipoEntita("Articolo");
		
	}

	public void setCategoria(ElementoElenco categoria) {
		this.categoria = categoria;
	}
	public ElementoElenco getCategoria() {
		return this.categoria;
	}
	public void setTipoArticolo(ElementoElenco tipoArticolo) {
		this.tipoArticolo = tipoArticolo;
	}
	public ElementoElenco getTipoArticolo() {
		return this.tipoArticolo;
	}
	public void setArgomento(ElementoElenco argomento) {
		this.argomento = argomento;
	}
	public ElementoElenco getArgomento() {
		return this.argomento;
	}
	public void setAutore(String autore) {
		this.autore = autore;
	}
	public String getAutore() {
		return this.autore;
	}
	public void setDimensione(Integer dimensione) {
		this.dimensione = dimensione;
	}
	public Integer getDimensione() {
		return this.dimensione;
	}
	public void setAnno(Integer anno) {
		this.anno = anno;
	}
	public Integer getAnno() {
		return this.anno;
	}
	public void setNumRivista(Integer numRivista) {
		this.numRivista = numRivista;
	}
	public Integer getNumRivista() {
		return this.numRivista;
	}
	public void setRicevuto(Date ricevuto) {
		this.ricevuto = ricevuto;
	}
	public Date getRicevuto() {
		return this.ricevuto;
	}
	public void setEdito(Date edito) {
		this.edito = edito;
	}
	public Date getEdito() {
		return this.edito;
	}
	public void setRedattore(String redattore) {
		this.redattore = redattore;
	}
	public String getRedattore() {
		return this.redattore;
	}
	public void setImpaginato(Date impaginato) {
		this.impaginato = impaginato;
	}
	public Date getImpaginato() {
		return this.impaginato;
	}
	public void setGrafico(String grafico) {
		this.grafico = grafico;
	}
	public String getGrafico() {
		return this.grafico;
	}
	public void setParolaChiave(String parolaChiave) {
		this.parolaChiave = parolaChiave;
	}
	public String getParolaChiave() {
		return this.parolaChiave;
	}
	/**
	 * Writes through the existing wrapper instead of replacing it, so an earlier
	 * getGRHBooleanIndice result sees the new value.
	 */
	public void setIndice(Boolean indice) {
		this.indice.setValue(indice);
	}
	public Boolean getIndice() {
		return this.indice.getValue();
	}
	/**
	 * Returns the internal wrapper itself; calling setValue on it changes what getIndice reports.
	 */
	public GRHBoolean getGRHBooleanIndice() {
		return this.indice;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public void setSunto(String sunto) {
		this.sunto = sunto;
	}
	public String getSunto() {
		return this.sunto;
	}
	public Provincia getProvincia() {
		return provincia;
	}
	public void setProvincia(Provincia provincia) {
		this.provincia = provincia;
	}
	public void setRegione(Regione regione) {
		this.regione = regione;
	}
	public Regione getRegione() {
		return this.regione;
	}
	public void setNazione(ElementoElenco nazione) {
		this.nazione = nazione;
	}
	public ElementoElenco getNazione() {
		return this.nazione;
	}
}
