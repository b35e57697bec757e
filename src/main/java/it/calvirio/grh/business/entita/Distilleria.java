/*
 * Distillery entity that adds a rating, yearly production, sale and visit details and an importer
 * to the registry data it inherits. Its three yes/no attributes live in GRHBoolean wrappers that
 * are created with the object and never replaced. The Boolean getters and setters read and write
 * the wrapper's value, while the getGRHBoolean accessors return the wrapper itself. The
 * constructor tags the entity type as "Distilleria".
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.objects.GRHBoolean;

public class Distilleria extends EntitaConAnagrafica {
	
	/*
	 * Indica il valore della valutazione
	 */
	private Integer valutazione = null;

	/*
	 * produzione annua
	 */
	private Integer produzioneAnnua = null;
	
	
	/*
	 * Indica se l'azienda effettua vendita diretta
	 */
	private GRHBoolean venditaDiretta = new GRHBoolean();

	/*
	 * Indica se il distillato viene anche venduto online
	 */
	private GRHBoolean venditaOnline = new GRHBoolean();

	
	/*
	 * Indica se l'azienda ha visitatori
	 */
	private GRHBoolean visitatori = new GRHBoolean();
	
	/*
	 * Orari di visita
	 */
	private ElementoElenco orariVisita = null;
	
	/*
	 * Descrizione visita
	 */
	private String descrizioneVisita = "";
	
	/*
	 * Importatore
	 */
	private String importatore = "";
	
	public Distilleria() {
		setTipoEntita("Distilleria");
	}
	
	public Integer getValutazione() {
		return valutazione;
	}

	public void setValutazione(Integer valutazione) {
		this.valutazione = valutazione;
	}

	public void setProduzioneAnnua(Integer produzioneAnnua) {
		this.produzioneAnnua = produzioneAnnua;
	}

	public Integer getProduzioneAnnua() {
		return produzioneAnnua;
	}

	/**
	 * Writes into the existing wrapper instead of replacing it, so a wrapper fetched earlier from
	 * getGRHBooleanVenditaDiretta sees the new value.
	 */
	public void setVenditaDiretta(Boolean venditaDiretta) {
		this.venditaDiretta.setValue(venditaDiretta);
	}

	public Boolean getVenditaDiretta() {
		return venditaDiretta.getValue();
	}
	
	/**
	 * Same instance as the field, so changes made through it change this distillery.
	 */
	public GRHBoolean getGRHBooleanVenditaDiretta(){
		return venditaDiretta;
	}
	
	public void setVisitatori(Boolean visitatori) {
		this.visitatori.setValue(visitatori);
	}

	public Boolean getVisitatori() {
		return visitatori.getValue();
	}
	public GRHBoolean getGRHBooleanVisitatori(){
		return visitatori;
	}

	public void setOrariVisita(ElementoElenco orariVisita) {
		this.orariVisita = orariVisita;
	}

	public ElementoElenco getOrariVisita() {
		return orariVisita;
	}

	/**
	 * Starts as an empty string, not null, until a description is set.
	 */
	public String getDescrizioneVisita() {
		return descrizioneVisita;
	}

	public void setDescrizioneVisita(String descrizioneVisita) {
		this.descrizioneVisita = descrizioneVisita;
	}

	public void setVenditaOnline(Boolean venditaOnline) {
		this.venditaOnline.setValue(venditaOnline);
	}

	public Boolean getVenditaOnline() {
		return venditaOnline.getValue();
	}
	public GRHBoolean getGRHBooleanVenditaOnline(){
		return venditaOnline;
	}

	public String getImportatore() {
		return importatore;
	}

	public void setImportatore(String importatore) {
		this.importatore = importatore;
	}

}
