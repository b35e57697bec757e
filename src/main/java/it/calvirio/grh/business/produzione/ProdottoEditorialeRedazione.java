/*
 * Pairs one user with a flag telling whether that user is a curator, as one member of an editorial
 * staff; both values are plain properties with no checks.
 */
package it.calvirio.grh.business.produzione;

import it.calvirio.grh.business.GRHBusiness;
import it.calvirio.grh.business.UtenteRef;

public class ProdottoEditorialeRedazione implements GRHBusiness
{
	// ----------------------------------------- Attributi ------------------------------------------
	private UtenteRef utente = null;
	/**
	 * Defaults to false, so a member counts as curator only after setCuratore(true).
	 */
	private boolean curatore = false;
	// ----------------------------------------------------------------------------------------------
	
	

	// ------------------------------------- Logica funzionale --------------------------------------
	public void setUtente (UtenteRef utente) 
	{
		this.utente = utente;
	}

	public UtenteRef getUtente ()
	{
		return this.utente;
	}
	

	public void setCuratore (boolean curatore)
	{
		this.curatore = curatore;
	}
	
	public boolean isCuratore ()
	{
		return this.curatore;
	}
	// ----------------------------------------------------------------------------------------------
}
