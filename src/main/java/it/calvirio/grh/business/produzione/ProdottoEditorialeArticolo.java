/*
 * Article belonging to an editorial product. It holds a reference to that product plus title, text
 * and author as free strings.
 */
package it.calvirio.grh.business.produzione;

import it.calvirio.grh.business.GamberoRossoBusiness;

/**
 * Articolo di un prodotto editoriale, con titolo, testo e autore (testo libero).
 */
public class ProdottoEditorialeArticolo extends GamberoRossoBusiness {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the only field that starts null; the three text fields start empty, so their getters
	 * return "" rather than null until set.
	 */
	private ProdottoEditorialeRef prodottoEditoriale = null;
	private String                titolo             = "";
	private String                testo              = "";
	private String                autore             = "";

	/**
	 * Logs identify the article by its title, so an article with no title set logs as an empty
	 * string.
	 */
	@Override
	public String getDescrizioneOggettoLog()
	{
		return getTitolo();
	}

	public void setProdottoEditoriale(ProdottoEditorialeRef prodottoEditoriale)
	{
		this.prodottoEditoriale = prodottoEditoriale;
	}

	public ProdottoEditorialeRef getProdottoEditoriale()
	{
		return prodottoEditoriale;
	}

	public void setTitolo(String titolo)
	{
		this.titolo = titolo;
	}

	public String getTitolo()
	{
		return titolo;
	}

	public void setTesto(String testo)
	{
		this.testo = testo;
	}

	public String getTesto()
	{
		return testo;
	}

	public void setAutore(String autore)
	{
		this.autore = autore;
	}

	public String getAutore()
	{
		return autore;
	}
}
