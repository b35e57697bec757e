/*
 * Adds to the entity-and-year rating of ValutazioneEntita a text rating plus a centesimi score
 * with its date and author, all set and read through plain accessors.
 */
package it.calvirio.grh.business.produzione.valutazione;

import it.calvirio.grh.business.tabelle.Autore;

public class ValutazioneAzGastronomica extends ValutazioneEntita
{
	// ----------------------------------------- Attributi ------------------------------------------
	private String valutazione = "";
	private Integer centesimi = null;
	private java.util.Date dataCentesimi = null;
	private Autore autore = null;
	// ----------------------------------------------------------------------------------------------
	
	
	
	// ------------------------------------- Logica funzionale --------------------------------------
	public void setValutazione (String valutazione)
	{
		this.valutazione = valutazione;
	}
	
	/**
	 * Returns "" rather than null until a value is set, because this field starts as the empty
	 * string, unlike the numeric fields; setValutazione(null) still makes it return null.
	 */
	public String getValutazione ()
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
