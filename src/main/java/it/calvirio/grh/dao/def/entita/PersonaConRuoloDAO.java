/*
 * Saves, loads into an Entita, or deletes by entity id the PersonaConRuolo data of an entity.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Entita;

import java.sql.SQLException;

public interface PersonaConRuoloDAO {
	/**
	 * bVersioning is a plain boolean flag that the caller must choose on every save.
	 */
	public void salva(Entita entita, boolean bVersioning)
		throws SQLException, CFCException;
	
	public void imposta(Entita entita)
		throws SQLException, CFCException;

	public void cancella(int idEntita)
		throws SQLException;
}
