/*
 * Works on the periods of a Ferie object keyed by a separate entity id: loading into it, inserting
 * from it, or deleting by id, each declaring only SQLException.
 */
package it.calvirio.grh.dao.def.entita;

import it.calvirio.grh.business.entita.Ferie;

import java.sql.SQLException;

public interface FeriePeriodoDAO {
	public void impostaPeriodi(int idEntita, Ferie ferie)
		throws SQLException;
	
	public void inserisci(int idEntita, Ferie ferie)
		throws SQLException;
	
	public void cancellaPeriodi(int idEntita)
		throws SQLException;
}
