/*
 * Abstract base for an evaluation of an entity within an editorial product for a reference year.
 * It fixes the entity code to VAL and holds the entity, product and year as nullable references.
 */
package it.calvirio.grh.business.produzione;

import it.calvirio.grh.business.GamberoRossoBusiness;
import it.calvirio.grh.business.entita.EntitaRef;

public abstract class EntitaValutazione extends GamberoRossoBusiness {

	private EntitaRef          entita        = null;
	private ProdottoEditorialeRef prodottoEditoriale   = null;
	/**
	 * Boxed so the year can be left unset; null by default.
	 */
	private Integer            annoRiferimento = null;

	public String getCodiceEntita()
	{
		return "VAL";
	}

	public void setEntita(EntitaRef entita)
	{
		this.entita=entita;
	}

	public EntitaRef getEntita()
	{
		return entita;
	}

	public void setProdottoEditoriale(ProdottoEditorialeRef prodottoEditoriale)
	{
		this.prodottoEditoriale=prodottoEditoriale;
	}

	public ProdottoEditorialeRef getProdottoEditoriale()
	{
		return prodottoEditoriale;
	}

	public void setAnnoRiferimento(Integer annoRiferimento)
	{
		this.annoRiferimento=annoRiferimento;
	}

	public Integer getAnnoRiferimento()
	{
		return annoRiferimento;
	}

}
