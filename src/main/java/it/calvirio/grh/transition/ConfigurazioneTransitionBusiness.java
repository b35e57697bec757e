/*
 * Reads and saves the single configuration object, each call on its own connection obtained from
 * the superclass and handed to the DAO, committed and closed on success.
 */
package it.calvirio.grh.transition;

import cfc.common.CFCException;

import it.calvirio.grh.business.Configurazione;
import it.calvirio.grh.dao.def.ConfigurazioneDAO;

import java.sql.Connection;
import java.sql.SQLException;

public class ConfigurazioneTransitionBusiness extends GRHTransitionBusiness {

	public Configurazione getConfigurazione() throws CFCException {
		Connection con=getConnection();
		try{
			// transazione
			ConfigurazioneDAO cDAO = getConfigurazioneDAO(con);
			Configurazione configurazione = cDAO.getConfigurazione();
			// Committing even a read ends the transaction before the connection is closed.
			con.commit();
			con.close();
			return configurazione;
		}catch(Throwable t){
			t.printStackTrace();
			try{con.rollback();}catch(SQLException sqle){sqle.printStackTrace();}
			try{con.close();}catch(SQLException sqle){sqle.printStackTrace();}
			throw new CFCException(t);
		}
	}

	public void salva(Configurazione configurazione) throws CFCException {
		Connection con=getConnection();
		try{
			// transazione
			ConfigurazioneDAO cDAO = getConfigurazioneDAO(con);
			cDAO.salva(configurazione);
			con.commit();
			con.close();
		}catch(Throwable t){
			t.printStackTrace();
			try{con.rollback();}catch(SQLException sqle){sqle.printStackTrace();}
			try{con.close();}catch(SQLException sqle){sqle.printStackTrace();}
			throw new CFCException(t);
		}
	}
}
