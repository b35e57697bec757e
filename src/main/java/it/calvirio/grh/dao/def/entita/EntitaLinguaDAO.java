/*
 * Saves the Lingua data of an Entita, loads it into an Entita, or deletes it by entity id. Only
 * imposta declares CFCException.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Entita;

import java.sql.SQLException;

public interface EntitaLinguaDAO {
	public void salva(Entita entita)
		throws SQLException;
	
	public void imposta(Entita entita)
		throws SQLException, CFCException;
	
	public void cancella(int idEntita)
		throws SQLException;
}
