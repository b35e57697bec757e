/*
 * Runs a venue search for a given user through EntitaDAO inside its own transaction. It commits
 * and closes on success; on any failure it rolls back, closes and rethrows as CFCException.
 */
package it.calvirio.grh.transition.esercente;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.dao.def.entita.EntitaDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.esercente.EsercenteQuery;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;

public class EsercenteTransitionBusiness extends GRHTransitionBusiness
{

	/**
	 * Permette di ricercare i locali secondo i criteri indicati
	 * @param query
	 * @param esercente
	 * @return
	 * @throws CFCException
	 */
	public RisultatoQuery ricerca(EsercenteQuery query, UtenteRef esercente) throws CFCException 
	{
		Connection con = getConnection();
		try
		{
			EntitaDAO eDAO = getEntitaDAO(con);
			// The search is delegated to EntitaDAO together with the user passed in. The result is
			// returned only after the commit and close succeed.
			RisultatoQuery risultato = eDAO.ricerca(query, esercente);
			con.commit();
			con.close();
			return risultato;
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			try
			{
				con.rollback();
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
			}
			try
			{
				con.close();
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}		
	}
}
