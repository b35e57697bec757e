/*
 * Abstract base for the year-scoped ratings: it holds the rated entity and the year, and builds
 * the log description that the subclasses shown here inherit unchanged.
 */
package it.calvirio.grh.business.produzione.valutazione;

import it.calvirio.grh.business.GamberoRossoBusiness;
import it.calvirio.grh.business.entita.EntitaRef;

public abstract class ValutazioneEntita extends GamberoRossoBusiness
{
	// ----------------------------------------- Attributi ------------------------------------------
	private EntitaRef entita = null;
	private Integer anno = null;
	// ----------------------------------------------------------------------------------------------	
	
	
	// -------------------------------------------- Log -----------------------------------------
	@Override
	public String getDescrizioneOggettoLog() 
	{
		// Produces the entity's description, a comma and a space, then the year, so description
		// "X" with anno 7 gives "X, 7"; a null entity or year throws NullPointerException.
		return this.getEntita().getDescrizioneOggettoLog() + ", " + this.getAnno().toString();
	}

	// ------------------------------------- Logica funzionale --------------------------------------
	public void setEntita (EntitaRef entita)
	{
		this.entita = entita;
	}	
	
	public EntitaRef getEntita ()
	{
		return this.entita;
	}
	
	
	public void setAnno (Integer anno)
	{
		this.anno = anno;
	}
	
	public Integer getAnno ()
	{
		return this.anno;
	}
	// ----------------------------------------------------------------------------------------------
}
