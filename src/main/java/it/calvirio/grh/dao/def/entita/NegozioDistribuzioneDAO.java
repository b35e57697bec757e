/*
 * Saves the Distribuzione data of a Negozio, deletes it by Negozio id, or loads it into a Negozio.
 * Only imposta declares CFCException.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Negozio;

import java.sql.SQLException;

public interface NegozioDistribuzioneDAO {
	public void salva(Negozio negozio)
		throws SQLException;
	
	public void cancella(int idNegozio)
		throws SQLException;
	
	public void imposta(Negozio negozio)
		throws SQLException, CFCException;
}
