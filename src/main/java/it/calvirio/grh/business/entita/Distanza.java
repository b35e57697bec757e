/*
 * Holds one distance record of an Entita: the starting place as a list element and as a free-text
 * name, the kilometres from it, and a shuttle flag kept in a GRHBoolean. The owning Entita sets
 * the back-reference when the record is added and clears it when the record is removed.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.GRHBusiness;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.objects.GRHBoolean;

public class Distanza implements GRHBusiness {

	private Entita entita = null;
	private ElementoElenco distanzaDa = null;
	private String nomeLuogoDa = null;
	
	private Double distanzaInKM = null;
	
	/*
	 * Indica se e' disponibile un servizio navetta dal luogo indicato
	 */
	private GRHBoolean navetta = new GRHBoolean();
	
	/**
	 * Package-private, so only code in this package can link or unlink the owner;
	 * Entita.aggiungiDistanza and rimuoviDistanza do this.
	 */
	void setEntita(Entita e) {
		entita = e;
	}

	public Entita getEntita() {
		return entita;
	}

	public void setDistanzaDa(ElementoElenco distanzaDa) {
		this.distanzaDa = distanzaDa;
	}

	public ElementoElenco getDistanzaDa() {
		return distanzaDa;
	}

	public void setNomeLuogoDa(String nomeLuogoDa) {
		this.nomeLuogoDa = nomeLuogoDa;
	}

	public String getNomeLuogoDa() {
		return nomeLuogoDa;
	}

	public void setDistanzaInKM(Double kMtriDa) {
		this.distanzaInKM = kMtriDa;
	}

	public Double getDistanzaInKM() {
		return distanzaInKM;
	}

	public void setNavetta(Boolean navetta) {
		this.navetta.setValue(navetta);
	}

	public Boolean getNavetta() {
		return navetta.getValue();
	}

	/**
	 * Returns the wrapper itself rather than its value, so a change made through it changes this
	 * record's shuttle flag.
	 */
	public GRHBoolean getGRHBooleanNavetta() {
		return navetta;
	}

}
