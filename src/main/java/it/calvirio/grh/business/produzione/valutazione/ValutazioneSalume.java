/*
 * Adds a text rating and its author to the entity-and-year rating of ValutazioneEntita, and
 * exposes a shared list of four rating labels, with the same structure as ValutazioneFormaggio.
 */
package it.calvirio.grh.business.produzione.valutazione;

import it.calvirio.grh.business.tabelle.Autore;

import java.util.Vector;

public class ValutazioneSalume extends ValutazioneEntita
{
	// ----------------------------------------- Attributi ------------------------------------------
	public static Vector<String> valuesValutazioneSalumi = new Vector<String>();
		
	private String valore = null;
	private Autore autore = null;
	// ----------------------------------------------------------------------------------------------
	


	// ------------------------------------- Logica funzionale --------------------------------------
	static
	{
		// Runs once at class initialization and fills the public static Vector, which every
		// instance shares; code that adds to it changes the labels seen everywhere.
		valuesValutazioneSalumi.add("1 fetta");
		valuesValutazioneSalumi.add("2 fette");
		valuesValutazioneSalumi.add("3 fette");
		valuesValutazioneSalumi.add("3 fette *");
	}

	
	public String getValore()
    {
    	return valore;
    }
	
	
	/**
	 * Stores any string as given; it is not matched against valuesValutazioneSalumi.
	 */
	public void setValore(String valore)
    {
    	this.valore = valore;
    }

	
	public Autore getAutore()
    {
    	return this.autore;
    }

	
	public void setAutore(Autore autore)
    {
    	this.autore = autore;
    }
	// ----------------------------------------------------------------------------------------------
}
