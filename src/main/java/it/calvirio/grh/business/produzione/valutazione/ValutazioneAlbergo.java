/*
 * Adds to the entity-and-year rating of ValutazioneEntita a key count, three tri-state flags held
 * in GRHBoolean holders, a numeric score, and a centesimi value with its date and author. All
 * members are plain accessors with no range checks. Logging comes from the parent, so the entity
 * and the year must both be set before a log description is requested.
 */
package it.calvirio.grh.business.produzione.valutazione;

import it.calvirio.grh.business.tabelle.Autore;
import it.calvirio.grh.objects.GRHBoolean;

public class ValutazioneAlbergo extends ValutazioneEntita
{
	// ----------------------------------------- Attributi ------------------------------------------
	private Integer chiavi = null;
	/**
	 * The three GRHBoolean holders are created once and only their values change, so references
	 * returned by the getGRHBoolean accessors stay bound to this record.
	 */
	private GRHBoolean chiaviOro = new GRHBoolean();
	private GRHBoolean chiaviRosse = new GRHBoolean();
	private GRHBoolean charme = new GRHBoolean();
	private Integer valutazione = null;
	/**
	 * Nullable, and stored separately from dataCentesimi and autore, so setting one does not
	 * update the others.
	 */
	private Integer centesimi = null;
	private java.util.Date dataCentesimi = null;
	private Autore autore = null;
	// ----------------------------------------------------------------------------------------------

	
	
	// ------------------------------------- Logica funzionale --------------------------------------
	public void setChiavi (Integer chiavi)
	{
		this.chiavi = chiavi;
	}
	
	public Integer getChiavi ()
	{
		return this.chiavi;
	}
	
	
	public void setChiaviOro (Boolean chiaviOro)
	{
		this.chiaviOro.setValue(chiaviOro);
	}
	
	public Boolean getChiaviOro ()
	{
		return this.chiaviOro.getValue();
	}
	
	public GRHBoolean getGRHBooleanChiaviOro ()
	{
		return this.chiaviOro;
	}
	
	
	public void setChiaviRosse (Boolean chiaviRosse)
	{
		this.chiaviRosse.setValue(chiaviRosse);
	}
	
	public Boolean getChiaviRosse ()
	{
		return this.chiaviRosse.getValue();
	}
	
	public GRHBoolean getGRHBooleanChiaviRosse ()
	{
		return this.chiaviRosse;
	}
	
	
	public void setCharme (Boolean charme)
	{
		this.charme.setValue(charme);
	}
	
	public Boolean getCharme ()
	{
		return this.charme.getValue();
	}
	
	public GRHBoolean getGRHBooleanCharme ()
	{
		return this.charme;
	}

	
	public void setValutazione (Integer valutazione)
	{
		this.valutazione = valutazione;
	}
	
	public Integer getValutazione ()
	{
		return this.valutazione;
	}
	
	
	public void setCentesimi (Integer centesimi)
	{
		this.centesimi = centesimi;
	}
	
	public Integer getCentesimi ()
	{
		return this.centesimi;
	}

	
	public void setDataCentesimi (java.util.Date dataCentesimi)
	{
		this.dataCentesimi = dataCentesimi;
	}
	
	public java.util.Date getDataCentesimi ()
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
