/*
 * Loads the Ferie of an Entita into it, saves them from it, or deletes them by entity id. All
 * three declare SQLException and CFCException.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Entita;

import java.sql.SQLException;

public interface FerieDAO {
	public void impostaFerie(Entita entita)
		throws SQLException, CFCException;
	
	public void salva(Entita entita)
		throws SQLException, CFCException;	

	public void cancella(int idEntita)
		throws SQLException, CFCException;
}
