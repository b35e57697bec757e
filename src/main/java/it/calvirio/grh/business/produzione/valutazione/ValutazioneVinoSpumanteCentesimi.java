/*
 * Holds one centesimi value for an entity, with the date it was given and its Autore, as a
 * business object whose log description joins the entity's own log description and the value.
 */
package it.calvirio.grh.business.produzione.valutazione;

import it.calvirio.grh.business.GamberoRossoBusiness;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.tabelle.Autore;

import java.util.Date;

public class ValutazioneVinoSpumanteCentesimi extends GamberoRossoBusiness {

	private EntitaRef entita = null;

	/**
	 * Boxed, so it stays null until setCentesimi is called; getDescrizioneOggettoLog needs it set.
	 */
	private Integer centesimi = null;

	private Date dataCentesimi = null;

	private Autore autore = null;

	public void setEntita(EntitaRef entita) {
		this.entita = entita;
	}

	public EntitaRef getEntita() {
		return this.entita;
	}

	public void setCentesimi(Integer centesimi) {
		this.centesimi = centesimi;
	}

	public Integer getCentesimi() {
		return this.centesimi;
	}

	public void setDataCentesimi(Date dataCentesimi) {
		this.dataCentesimi = dataCentesimi;
	}

	public Date getDataCentesimi() {
		return this.dataCentesimi;
	}

	public void setAutore(Autore autore) {
		this.autore = autore;
	}

	public Autore getAutore() {
		return this.autore;
	}

	@Override
	public String getDescrizioneOggettoLog() {
		// Both entita and centesimi must be set first, or a NullPointerException is thrown here.
		// Example: an entity logged as "X" with centesimi 92 gives "X, 92".
		return getEntita().getDescrizioneOggettoLog() + ", " + getCentesimi().toString();
	}

}
