/*
 * Saves the menu data of a Ristorante, loads it into one, or deletes it by entity id. Only the
 * load declares CFCException.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Ristorante;

import java.sql.SQLException;

public interface RistoranteMenuDAO {
	public void salvaRistoranteMenu(Ristorante ristorante)
		throws SQLException;
	
	public void impostaRistoranteMenu(Ristorante ristorante)
		throws SQLException, CFCException;
	
	public void cancellaRistoranteMenu(int idEntita)
		throws SQLException;
}
