/*
 * Adds a text rating and its author to the entity-and-year rating of ValutazioneEntita, and
 * exposes a shared list of four rating labels.
 */
package it.calvirio.grh.business.produzione.valutazione;

import it.calvirio.grh.business.tabelle.Autore;

import java.util.Vector;

public class ValutazioneFormaggio extends ValutazioneEntita
{
	// ----------------------------------------- Attributi ------------------------------------------
	public static Vector<String> valuesValutazioneFormaggi = new Vector<String>();
		
	private String valore = null;
	private Autore autore = null;
	// ----------------------------------------------------------------------------------------------
	


	// ------------------------------------- Logica funzionale --------------------------------------
	static
	{
		// Runs once at class initialization and fills the public static Vector, which every
		// instance shares and any code can change, with four labels in the order shown.
		valuesValutazioneFormaggi.add("1 spicchio");
		valuesValutazioneFormaggi.add("2 spicchi");
		valuesValutazioneFormaggi.add("3 spicchi");
		valuesValutazioneFormaggi.add("3 spicchi *");
	}

	
	public String getValore()
    {
    	return valore;
    }
	
	
	/**
	 * Accepts any string, including one that is not in valuesValutazioneFormaggi; membership is
	 * not checked here.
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
