/*
 * Adds to the entity-and-year rating of ValutazioneEntita an integer score, a tri-state rapportoQP
 * flag, a leaf count, and a centesimi score with its date and author, all through plain accessors.
 */
package it.calvirio.grh.business.produzione.valutazione;

import it.calvirio.grh.business.tabelle.Autore;
import it.calvirio.grh.objects.GRHBoolean;

public class ValutazioneOlio extends ValutazioneEntita
{
	// ----------------------------------------- Attributi ------------------------------------------						
	private Integer punteggio = null;
	/**
	 * Created once per instance; setRapportoQP only changes the held value, so the holder from
	 * getGRHBooleanRapportoQP keeps reflecting this record.
	 */
	private GRHBoolean rapportoQP = new GRHBoolean();
	/**
	 * Nullable and unchecked: any integer, including zero or a negative, is kept as set.
	 */
	private Integer     numeroFoglie=null;
	
	/**
	 * Independent of punteggio: neither is derived from the other, and each may be set or left
	 * null separately.
	 */
	private Integer centesimi = null;
	private java.util.Date dataCentesimi = null;
	
	private Autore autore = null;
	// ----------------------------------------------------------------------------------------------
	

	
	// ------------------------------------- Logica funzionale --------------------------------------
	public Integer getPunteggio()
    {
    	return punteggio;
    }

	
	public void setPunteggio(Integer punteggio)
    {
    	this.punteggio = punteggio;
    }


	public Boolean getRapportoQP ()
    {
		return this.rapportoQP.getValue();
    }

	
	public void setRapportoQP (Boolean rapportoQualitaPrezzo)
    {
		this.rapportoQP.setValue(rapportoQualitaPrezzo);
    }
	
	public GRHBoolean getGRHBooleanRapportoQP()
	{
		return this.rapportoQP;
	}
	
	
	public Integer getNumeroFoglie()
    {
    	return numeroFoglie;
    }
	
	
	public void setNumeroFoglie(Integer numeroFoglie)
    {
    	this.numeroFoglie = numeroFoglie;
    }

	
	public Integer getCentesimi()
    {
    	return centesimi;
    }

	
	public void setCentesimi(Integer centesimi)
    {
    	this.centesimi = centesimi;
    }

	
	public java.util.Date getDataCentesimi()
    {
    	return dataCentesimi;
    }

	
	/**
	 * Stores the Date reference as passed, with no copy, so changes to that object show here.
	 */
	public void setDataCentesimi(java.util.Date dataCentesimi)
    {
    	this.dataCentesimi = dataCentesimi;
    }
	
	
	
	public Autore getAutore()
    {
    	return autore;
    }

	
	public void setAutore(Autore autore)
    {
    	this.autore = autore;
    }
	// ----------------------------------------------------------------------------------------------
}
