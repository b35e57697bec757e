/*
 * Holds a note attached to an entity: the EntitaRef it belongs to, a type taken from an
 * ElementoElenco list, title, text, author and an insertion timestamp kept as a string. The log
 * description is borrowed from the referenced entity, so entita must be set before
 * getDescrizioneOggettoLog is called.
 */
package it.calvirio.grh.business.produzione;

import it.calvirio.grh.business.GamberoRossoBusiness;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.tabelle.Autore;
import it.calvirio.grh.business.tabelle.ElementoElenco;

public class EntitaNota extends GamberoRossoBusiness {

	private EntitaRef   entita       	   = null;
	private ElementoElenco tipo           = null;
	private String      titolo             = "";
	private String      testo             = "";
	private Autore      autore             = null;
	/**
	 * Kept as a string rather than a date type, and null until set.
	 */
	private String      timestampInserimento = null;

	/**
	 * Delegates to the referenced entity; with entita still null this throws NullPointerException.
	 */
	public String getDescrizioneOggettoLog()
	{
		return getEntita().getDescrizioneOggettoLog();
	}

	public void setEntita(EntitaRef entita)
	{
		this.entita=entita;
	}

	public EntitaRef getEntita()
	{
		return entita;
	}

	public ElementoElenco getTipo()
	{
		return tipo;
	}

	public void setTipo(ElementoElenco tipo)
	{
		this.tipo = tipo;
	}

	public void setTesto(String testo)
	{
		this.testo=testo;
	}

	public String getTesto()
	{
		return testo;
	}

	public void setAutore(Autore autore)
	{
		this.autore=autore;
	}

	public Autore getAutore()
	{
		return autore;
	}

	public void setTitolo(String titolo)
	{
		this.titolo=titolo;
	}

	public String getTitolo()
	{
		return titolo;
	}

	public void setTimestampInserimento(String timestampInserimento)
	{
		this.timestampInserimento=timestampInserimento;
	}

	public String getTimestampInserimento()
	{
		return timestampInserimento;
	}
}
