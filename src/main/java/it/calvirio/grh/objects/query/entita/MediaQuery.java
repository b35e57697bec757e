/*
 * Collects the media search criteria of a request into a query object built on EntitaQuery. The
 * constructor passes the request and the label "Media" to the superclass, then copies eleven
 * request parameters into string fields through their setters; each getter returns the stored
 * value unchanged. No value is parsed, trimmed or checked, so a field is null when its parameter
 * is absent and holds the raw text, possibly empty, otherwise.
 */
package it.calvirio.grh.objects.query.entita;

import javax.servlet.http.HttpServletRequest;

/**
 * @document Classe: MediaQuery
 */
public class MediaQuery extends EntitaQuery
{
	/**
	 * Every field starts null and is overwritten by the constructor, so a parameter missing from
	 * the request leaves its field null, because getParameter returns null for it.
	 */
	private String dimensioneOriginale = null;
	private String tipo = null;
	private String colore = null;
	private String autore = null;
	private String anno = null;
	private String didascalia = null;
	private String diritti = null;
	private String dataCreazione = null;
	private String ubicazione = null;
	private String paroleChiave = null;
	private String durata = null;
	
	public MediaQuery(HttpServletRequest in_httpRequest)
	{
		// Java requires the superclass call to come first; only the request and the literal entity
		// label Media are passed up.
		super(in_httpRequest, "Media");

		setDimensioneOriginale(in_httpRequest.getParameter("rf_media_dimensione_originale"));
		setTipo(in_httpRequest.getParameter("rf_media_tipo"));
		setColore(in_httpRequest.getParameter("rf_media_colore"));
		setAutore(in_httpRequest.getParameter("rf_media_autore"));
		setAnno(in_httpRequest.getParameter("rf_media_anno"));
		setDidascalia(in_httpRequest.getParameter("rf_media_didascalia"));
		setDiritti(in_httpRequest.getParameter("rf_media_diritti"));
		setDataCreazione(in_httpRequest.getParameter("rf_media_data_creazione"));
		setUbicazione(in_httpRequest.getParameter("rf_media_ubicazione"));
		setParoleChiave(in_httpRequest.getParameter("rf_media_parole_chiave"));
		// The duration is read from rf_durata, which lacks the rf_media_ prefix of the other ten
		// names, so a form must send it under that exact name.
		setDurata(in_httpRequest.getParameter("rf_durata"));

	} // costruttore

	/**
	 * Setters only assign, with no trimming or check, so calling one after construction replaces
	 * the request value.
	 */
	public void setDimensioneOriginale(String in_dimensioneOriginale)
	{
		this.dimensioneOriginale = in_dimensioneOriginale;
	}

	public String getDimensioneOriginale()
	{
		return this.dimensioneOriginale;
	}

	public void setTipo(String in_tipo)
	{
		this.tipo = in_tipo;
	}

	public String getTipo()
	{
		return this.tipo;
	}

	public void setColore(String in_colore)
	{
		this.colore = in_colore;
	}

	public String getColore()
	{
		return this.colore;
	}

	public void setAutore(String in_autore)
	{
		this.autore = in_autore;
	}

	public String getAutore()
	{
		return this.autore;
	}

	public void setAnno(String in_anno)
	{
		this.anno = in_anno;
	}

	public String getAnno()
	{
		return this.anno;
	}

	public void setDidascalia(String in_didascalia)
	{
		this.didascalia = in_didascalia;
	}

	public String getDidascalia()
	{
		return this.didascalia;
	}

	public void setDiritti(String in_diritti)
	{
		this.diritti = in_diritti;
	}

	public String getDiritti()
	{
		return this.diritti;
	}

	public void setDataCreazione(String in_dataCreazione)
	{
		this.dataCreazione = in_dataCreazione;
	}

	public String getDataCreazione()
	{
		return this.dataCreazione;
	}

	public void setUbicazione(String in_ubicazione)
	{
		this.ubicazione = in_ubicazione;
	}

	public String getUbicazione()
	{
		return this.ubicazione;
	}

	public void setParoleChiave(String in_paroleChiave)
	{
		this.paroleChiave = in_paroleChiave;
	}

	public String getParoleChiave()
	{
		return this.paroleChiave;
	}

	public void setDurata(String in_durata)
	{
		this.durata = in_durata;
	}

	public String getDurata()
	{
		return this.durata;
	}


} // Fine Classe
