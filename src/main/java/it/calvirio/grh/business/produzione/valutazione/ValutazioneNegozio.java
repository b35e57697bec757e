/*
 * Adds to the entity-and-year rating of ValutazioneEntita a set of nullable integer scores, a
 * total, and a centesimi score with its date and author. Every member is a plain accessor: no
 * score is range-checked and none is derived from another, so callers must keep related values
 * consistent.
 */
package it.calvirio.grh.business.produzione.valutazione;

import it.calvirio.grh.business.tabelle.Autore;

public class ValutazioneNegozio extends ValutazioneEntita
{
	// ----------------------------------------- Attributi ------------------------------------------
	private Integer tazzine = null;
	private Integer chicchi = null;
	/**
	 * Stored as given and not computed from the other scores here; getTotale returns exactly the
	 * last value passed to setTotale.
	 */
	private Integer totale = null;
	private Integer pasticceria = null;
	private Integer servizio = null;
	private Integer ambiente = null;
	private Integer torte = null;
	/**
	 * Kept apart from dataCentesimi and autore; the three are set by separate calls and nothing
	 * links them.
	 */
	private Integer centesimi = null;
	private java.util.Date dataCentesimi = null;
	private Autore autore = null;
	// ----------------------------------------------------------------------------------------------
	
	

	// ------------------------------------- Logica funzionale --------------------------------------
	public void setTazzine (Integer tazzine)
	{
		this.tazzine = tazzine;
	}
	
	public Integer getTazzine ()
	{
		return this.tazzine;
	}

	
	public void setChicchi (Integer chicchi)
	{
		this.chicchi = chicchi;
	}
	
	public Integer getChicchi ()
	{
		return this.chicchi;
	}

	
	public void setTotale (Integer totale)
	{
		this.totale = totale;
	}
	
	public Integer getTotale ()
	{
		return this.totale;
	}
	
	
	public Integer getPasticceria ()
	{
		return this.pasticceria;
	}
	
	/**
	 * Null is accepted and means no value, as for every Integer score in this class.
	 */
	public void setPasticceria (Integer pasticceria)
	{
		this.pasticceria = pasticceria;
	}
	

	public Integer getServizio ()
	{
		return this.servizio;
	}
	
	public void setServizio (Integer servizio)
	{
		this.servizio = servizio;
	}


	public Integer getAmbiente ()
	{
		return this.ambiente;
	}
	
	public void setAmbiente (Integer ambiente)
	{
		this.ambiente = ambiente;
	}
	
	
	public Integer getTorte ()
	{
		return this.torte;
	}
	
	public void setTorte (Integer torte)
	{
		this.torte = torte;
	}
	

	public void setCentesimi (Integer centesimi)
	{
		this.centesimi = centesimi;
	}

	public Integer getCentesimi ()
	{
		return this.centesimi;
	}
	
	
	public void setDataCentesimi(java.util.Date dataCentesimi)
	{
		this.dataCentesimi = dataCentesimi;
	}
	
	public java.util.Date getDataCentesimi()
	{
		return this.dataCentesimi;
	}

	
	public void setAutore (Autore autore)
	{
		this.autore = autore;
	}

	public Autore getAutore ()
	{
		return this.autore;
	}
	// ----------------------------------------------------------------------------------------------
}
