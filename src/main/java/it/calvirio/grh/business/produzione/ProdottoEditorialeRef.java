/*
 * Identifies an editorial product by name, reference year and closed state, and both orders and
 * prints it by name alone.
 */
package it.calvirio.grh.business.produzione;

import it.calvirio.grh.business.GamberoRossoBusiness;

public class ProdottoEditorialeRef extends GamberoRossoBusiness implements Comparable<ProdottoEditorialeRef>
{
	// ----------------------------------------- Attributi ------------------------------------------
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as the empty string, so toString, logging and compareTo work before setNome is
	 * called.
	 */
	private String nome = "";
	private Integer annoRiferimento = null;
	private boolean chiuso = false;
	// ----------------------------------------------------------------------------------------------	
	
	

	// -------------------------------------------- Log -----------------------------------------
	@Override
	public String getDescrizioneOggettoLog()
	{
		return this.toString();
	}

	
	// ------------------------------------- Logica funzionale --------------------------------------
	public void setNome (String nome)
	{
		this.nome = nome;
	}

	public String getNome ()
	{
		return this.nome;
	}

	
	public void setAnnoRiferimento (Integer annoRiferimento)
	{
		this.annoRiferimento = annoRiferimento;
	}

	public Integer getAnnoRiferimento ()
	{
		return this.annoRiferimento;
	}


	@Override
	public String toString ()
	{
		return this.getNome();
	}


	@Override
	public int compareTo (ProdottoEditorialeRef p)
	{
		// Case-sensitive String order on names only: "Alfa" sorts before "Beta", but "Zeta" sorts
		// before "alfa" because uppercase letters come first; two products with the same name and
		// different years compare as 0.
		return this.getNome().compareTo(p.getNome());
	}


	public void setChiuso (boolean chiuso)
	{
		this.chiuso = chiuso;
	}


	public boolean isChiuso ()
	{
		return this.chiuso;
	}

	// ----------------------------------------------------------------------------------------------
}
