/*
 * A rating record that extends GamberoRossoBusiness directly rather than ValutazioneEntita, so it
 * carries its own entity link and no year, together with a fractional glass score, its date and
 * its author.
 */
package it.calvirio.grh.business.produzione.valutazione;

import it.calvirio.grh.business.GamberoRossoBusiness;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.tabelle.Autore;

public class ValutazioneDistillato extends GamberoRossoBusiness
{
	// ----------------------------------------- Attributi ------------------------------------------
	private EntitaRef entita = null;
	/**
	 * Double allows fractional scores such as 2.5, which the log description prints as "2.5"; a
	 * whole value such as 2.0 prints as "2.0".
	 */
	private Double bicchieri = null;
	private java.util.Date data = null;
	private Autore autore = null;


	// ------------------------------------- Logica funzionale --------------------------------------
	public EntitaRef getEntita ()
	{
		return this.entita;
	}
	
	public void setEntita (EntitaRef entita)
	{
		this.entita = entita;
	}


	public Double getBicchieri ()
	{
		return this.bicchieri;
	}

	public void setBicchieri (Double bicchieri)
	{
		this.bicchieri = bicchieri;
	}


	public void setData (java.util.Date data)
	{
		this.data = data;
	}

	public java.util.Date getData ()
	{
		return this.data;
	}


	public void setAutore (Autore autore)
	{
		this.autore = autore;
	}	
	
	public Autore getAutore ()
	{
		return this.autore;
	}

	// -------------------------------------------- Log -----------------------------------------
	@Override
	public String getDescrizioneOggettoLog() 
	{
		// Both entita and bicchieri must be set, because either one left null makes this throw
		// NullPointerException.
		return this.getEntita().getDescrizioneOggettoLog() + ", " + this.getBicchieri().toString();
	}
	
	// ----------------------------------------------------------------------------------------------
}
