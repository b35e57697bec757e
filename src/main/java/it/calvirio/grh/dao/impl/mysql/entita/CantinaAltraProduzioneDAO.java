/*
 * Keeps the links between a winery and its other productions in the cantina_altre_produzioni
 * table, one row per (winery id, production id) pair. Saving replaces the whole set: every row for
 * the winery id is deleted, then one row is inserted for each element of getAltreProduzioni().
 * Loading selects the winery's rows and appends each production to the Cantina through
 * aggiungiAltraProduzione.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Cantina;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

public class CantinaAltraProduzioneDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.entita.CantinaAltraProduzioneDAO 
{
	public void salva(Cantina c) throws SQLException
	{
		int idCantina = c.getId();
		// Deleting first makes the save a full replacement. With an empty list, the winery ends up
		// with no rows at all.
		cancella(idCantina);
		
		String sql = "INSERT INTO " + decode("cantina_altre_produzioni") + " " +
				"(id_cantina, id_altra_produzione) " +
				"VALUES (?, ?)";
		
		// A single prepared statement is reused for every row, and the finally block closes it
		// even if an insert throws.
		PreparedStatement ps = getConnection().prepareStatement(sql);

		Enumeration<ElementoElenco> enumAltreProd = c.getAltreProduzioni().elements();
		try
		{
		while (enumAltreProd.hasMoreElements())
		{
			ElementoElenco altraProduzione = enumAltreProd.nextElement();
			// The one-element array is the position counter that the ps helpers share. A fresh one
			// for each row makes every row bind from the same starting placeholder.
			int[] index = new int[1];
			psPrimitiveInt(ps, index, idCantina);
			psGamberoRossoBusiness(ps, index, altraProduzione);
			
			ps.executeUpdate();
		}
		}
		finally
		{
			ps.close();
		}
	}
	
	public void cancella(int idCantina) throws SQLException
	{
		String sql = "DELETE FROM " + decode("cantina_altre_produzioni") + " " +
				"WHERE id_cantina = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);

		int[] index = new int[1];
		psPrimitiveInt(ps, index, idCantina);
		
		try
		{
			ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}

	public void imposta(Cantina c) throws SQLException, CFCException
	{
		String sql = "SELECT * FROM " + decode("cantina_altre_produzioni") + " " +
				"WHERE id_cantina = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);

		int[] index = new int[1];
		psPrimitiveInt(ps, index, c.getId());
		
		ResultSet rs = null;
		try
		{
			rs = ps.executeQuery();
		
		while (rs.next())
		{
			imposta(c, rs);
		}
		
		}
		finally
		{
			// The nested finally closes the statement even if closing the result set throws. rs
			// stays null if executeQuery itself failed.
			try
			{
				if (rs != null)
					rs.close();
			}
			finally
			{
				ps.close();
			}
		}
	}
	
	private void imposta(Cantina c, ResultSet rs) throws SQLException, CFCException
	{
		// The element is built from the id_altra_produzione column of the current row.
		ElementoElenco altraProduzione = rsElementoElenco(rs, "id_altra_produzione");
		c.aggiungiAltraProduzione(altraProduzione);
	}
}
