/*
 * Saves the Social data of an Entita or loads it into one, each declaring only SQLException.
 */
package it.calvirio.grh.dao.def.entita;

import it.calvirio.grh.business.entita.Entita;

import java.sql.SQLException;

public interface EntitaSocialDAO {
	public void salva(Entita entita)
		throws SQLException;
	
	public void imposta(Entita entita)
		throws SQLException;
}
