/*
 * Adds to the entity-and-year rating of ValutazioneEntita a text rapportoQP, a group of scores
 * with bonus and valutazionePerV, a second group of counts, a total, and a centesimi score with
 * its date and author. Every member is a nullable value behind a plain accessor, with no range
 * checks and nothing computed. The total and the counts therefore stay whatever callers last set.
 */
package it.calvirio.grh.business.produzione.valutazione;

import it.calvirio.grh.business.tabelle.Autore;

public class ValutazioneRistorante extends ValutazioneEntita
{
	// ----------------------------------------- Attributi ------------------------------------------
	private String rapportoQP = null;
	
	/**
	 * Each field of this group is stored independently, and none of them feeds totale
	 * automatically.
	 */
	private Integer forchette = null;
	private Integer cucina = null;
	private Integer cantina = null;
	private Integer servizio = null;
	private Integer ambiente = null;
	private Integer bonus = null;
	private Integer valutazionePerV = null;
	
	/**
	 * A second group of nullable counts, each set on its own; none is derived from the fields
	 * above.
	 */
	private Integer gamberi = null;
	private Integer bottiglie = null;
	private Integer spicchi = null;
	private Integer cinesini = null;
	private Integer boccalini = null;
	private Integer rotelle = null;
	
	/**
	 * Not recomputed when any other field changes: getTotale returns exactly the last value passed
	 * to setTotale, or null if none was passed.
	 */
	private Integer totale = null;
	
	/**
	 * Kept apart from dataCentesimi and autore; each of the three is written by its own setter and
	 * nothing keeps them together.
	 */
	private Integer centesimi = null;
	private java.util.Date dataCentesimi = null;
	
	private Autore autore = null;
	// ----------------------------------------------------------------------------------------------
	


	// ------------------------------------- Logica funzionale --------------------------------------
	public void setRapportoQP (String rapportoQP)
	{
		this.rapportoQP = rapportoQP;
	}
	
	/**
	 * Here rapportoQP is a String, unlike the GRHBoolean rapportoQP of ValutazioneOlio and
	 * ValutazioneVinoSpumante, so it holds free text and starts as null.
	 */
	public String getRapportoQP ()
	{
		return this.rapportoQP;
	}
	
	
	public void setForchette (Integer forchette)
	{
		this.forchette = forchette;
	}
	
	public Integer getForchette ()
	{
		return this.forchette;
	}

	
	public void setCucina (Integer cucina)
	{
		this.cucina = cucina;
	}

	public Integer getCucina ()
	{
		return this.cucina;
	}

	
	public void setCantina (Integer cantina)
	{
		this.cantina = cantina;
	}
	
	public Integer getCantina ()
	{
		return this.cantina;
	}
	
	
	public void setServizio (Integer servizio)
	{
		this.servizio = servizio;
	}
	
	public Integer getServizio ()
	{
		return this.servizio;
	}
	
	
	public void setAmbiente (Integer ambiente)
	{
		this.ambiente = ambiente;
	}
	
	public Integer getAmbiente ()
	{
		return this.ambiente;
	}

	
	/**
	 * Any integer is kept, including zero or a negative value; null leaves it unset.
	 */
	public void setBonus (Integer bonus)
	{
		this.bonus = bonus;
	}
	
	public Integer getBonus ()
	{
		return this.bonus;
	}
	
	
	public void setValutazionePerV (Integer valutazionePerV)
	{
		this.valutazionePerV = valutazionePerV;
	}
	
	public Integer getValutazionePerV ()
	{
		return this.valutazionePerV;
	}
	
	
	public void setGamberi (Integer gamberi)
	{
		this.gamberi = gamberi;
	}
	
	public Integer getGamberi ()
	{
		return this.gamberi;
	}
	
	
	public void setBottiglie (Integer bottiglie)
	{
		this.bottiglie = bottiglie;
	}
	
	public Integer getBottiglie ()
	{
		return this.bottiglie;
	}


	public Integer getSpicchi()
    {
    	return spicchi;
    }

	public void setSpicchi(Integer spicchi)
    {
    	this.spicchi = spicchi;
    }


	public Integer getCinesini()
    {
    	return cinesini;
    }

	public void setCinesini(Integer cinesini)
    {
    	this.cinesini = cinesini;
    }


	public Integer getBoccalini()
    {
    	return boccalini;
    }

	public void setBoccalini(Integer boccalini)
    {
    	this.boccalini = boccalini;
    }


	public Integer getRotelle()
	{
		return rotelle;
	}

	public void setRotelle(Integer rotelle) 
	{
		this.rotelle = rotelle;
	}
	
	
	public void setTotale (Integer totale)
	{
		this.totale = totale;
	}
	
	public Integer getTotale ()
	{
		return this.totale;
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
