/*
 * Stores a winery's spoken languages in cantina_lingua together with their position. Saving
 * deletes all of the winery's rows, then inserts each language with its ordine. Loading reads the
 * rows sorted by ordine and resolves each language id through the element-list DAO, so the list
 * comes back in the order it was saved.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Cantina;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CantinaLinguaDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.entita.CantinaLinguaDAO 
{
	public void salva(Cantina cantina) throws SQLException
	{
		cancella(cantina.getId());
		
		// When n is 0, the delete leaves the winery with no languages.
		int n = cantina.getNumeroLingueParlate();
		for (int i = 0; i < n; i++)
		{
			ElementoElenco linguaParlata = cantina.getLinguaParlata(i);
			// Positions start at 1: the language at index 0 gets ordine 1, and index 2 gets ordine
			// 3.
			inserisci(cantina, linguaParlata, i + 1);
		}
	}
	
	private void inserisci(Cantina cantina, ElementoElenco linguaParlata, int ordine) throws SQLException
	{
		String sql = "INSERT INTO " + decode("cantina_lingua") + " " +
				"(id_cantina, id_lingua, ordine)" +
				"VALUES (?, ?, ?)";
		
		// Each language opens and closes its own statement, so saving n languages runs n separate
		// inserts.
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try
		{
			int indice = 0;
			// Pre-incrementing indice binds placeholders 1, 2 and 3 in the same order as the
			// column list.
			ps.setInt(++indice, cantina.getId());
			ps.setInt(++indice, linguaParlata.getId());
			ps.setInt(++indice, ordine);
			
			ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}

	public void cancella(int idCantina) throws SQLException
	{
		String sql = "DELETE FROM " + decode("cantina_lingua") + " " +
				"WHERE id_cantina = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try
		{
			ps.setInt(1, idCantina);
			ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}

	public void imposta(Cantina cantina) throws SQLException, CFCException
	{
		String sql = "SELECT * FROM " + decode("cantina_lingua") + " " +
				"WHERE id_cantina = ? " +
				"ORDER BY ordine";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try
		{
			ps.setInt(1, cantina.getId());
			ResultSet rs = ps.executeQuery();
			try
			{
				while (rs.next())
				{
					imposta(cantina, rs);
				}
			}
			finally
			{
				rs.close();
			}
		}
		finally
		{
			ps.close();
		}
	}

	private void imposta(Cantina cantina, ResultSet rs) throws SQLException, CFCException
	{
		// Each row triggers its own lookup of the language by id.
		ElementoElenco linguaParlata = getElementoElencoDAO().getElementoElenco(rs.getInt("id_lingua"));
		cantina.aggiungiLinguaParlata(linguaParlata);
	}
}
