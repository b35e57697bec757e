/*
 * Adds to the entity-and-year rating of ValutazioneEntita three integer scores, a fractional glass
 * score with its own date, a tri-state rapportoQP flag and a total; it keeps no author and no
 * centesimi score.
 */
package it.calvirio.grh.business.produzione.valutazione;

import it.calvirio.grh.objects.GRHBoolean;

public class ValutazioneVinoSpumante extends ValutazioneEntita
{
	// ----------------------------------------- Attributi ------------------------------------------
	private Integer vista = null;
	private Integer olfatto = null;
	private Integer gusto = null;
	/**
	 * A Double, so fractional values such as 1.5 can be stored; its date lives in dataBicchieri,
	 * which is set separately.
	 */
	private Double bicchieri = null;
	private java.util.Date dataBicchieri = null;
	/**
	 * Created once, and only its value changes, so getGRHBooleanRapportoQP returns the same holder
	 * that setRapportoQP updates.
	 */
	private GRHBoolean rapportoQP = new GRHBoolean();
	/**
	 * Stored as given; it is not computed from vista, olfatto or gusto here.
	 */
	private Integer totale = null;
	// ----------------------------------------------------------------------------------------------
	

	// ------------------------------------- Logica funzionale --------------------------------------
	public void setVista (Integer vista)
	{
		this.vista = vista;
	}
	
	public Integer getVista ()
	{
		return this.vista;
	}
	
	
	public void setOlfatto (Integer olfatto)
	{
		this.olfatto = olfatto;
	}
	
	public Integer getOlfatto ()
	{
		return this.olfatto;
	}
	
	
	public void setGusto (Integer gusto)
	{
		this.gusto = gusto;
	}
	
	public Integer getGusto ()
	{
		return this.gusto;
	}

	
	public void setBicchieri (Double bicchieri)
	{
		this.bicchieri = bicchieri;
	}
	
	public Double getBicchieri ()
	{
		return this.bicchieri;
	}
	
	
	public void setRapportoQP (Boolean rapportoQP)
	{
		this.rapportoQP.setValue(rapportoQP);
	}
	
	public Boolean getRapportoQP ()
	{
		return this.rapportoQP.getValue();
	}
	
	public GRHBoolean getGRHBooleanRapportoQP()
	{
		return this.rapportoQP;
	}

	
	public void setTotale (Integer totale)
	{
		this.totale = totale;
	}
	
	public Integer getTotale ()
	{
		return this.totale;
	}
	
	
	 public void setDataBicchieri(java.util.Date dataBicchieri)
    {
    	this.dataBicchieri = dataBicchieri;
    }
	 
	 public java.util.Date getDataBicchieri()
    {
    	return this.dataBicchieri;
    }
	 
	// ----------------------------------------------------------------------------------------------
}
