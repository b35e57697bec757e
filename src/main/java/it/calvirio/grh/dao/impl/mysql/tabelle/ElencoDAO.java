/*
 * Reads and writes the named lists (elenco table) that group ElementoElenco items. The name column
 * is mapped to the object's description. salva inserts when the id is 0 and updates otherwise,
 * logging each write with 'I' or 'M'. The read methods map rows through impostaElenco.
 */
package it.calvirio.grh.dao.impl.mysql.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.Elenco;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ElencoDAO extends MySQLGamberoRossoDAO
implements it.calvirio.grh.dao.def.tabelle.ElencoDAO
{
	@Override
	public void salva(Elenco elenco)
	throws SQLException,CFCException
	{
		if (elenco.getId() == 0)
		{
			inserisci(elenco);
			getGRHLogDAO().inserisci(elenco,'I');
		}
		else
		{
			modifica(elenco);
			getGRHLogDAO().inserisci(elenco,'M');
		}
	}
	
	/**
	 * The generated key, read through getIdAutoIncrement, is copied into the object right after
	 * the insert runs.
	 */
	private void inserisci(Elenco elenco)
	throws SQLException
	{
		String sql = "INSERT INTO " + decode("elenco") + " " +
				"(nome) " +
				"VALUES (?)" ;
		PreparedStatement ps = getConnection().prepareStatement(sql);
		ps.setString(1, elenco.getDescrizione());
		ps.executeUpdate();
		elenco.setId(getIdAutoIncrement());
		ps.close();
	}
	
	private void modifica(Elenco elenco)
	throws SQLException
	{
		String sql = "UPDATE " + decode("elenco") + " " +
				"SET nome = ? " +
				"WHERE id_elenco = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		ps.setString(1, elenco.getDescrizione());
		ps.setInt(2, elenco.getId());
		ps.executeUpdate();
		ps.close();
	}	
	
	/**
	 * Returns every list sorted by name; the result is empty when the table has no rows.
	 */
	public Vector<Elenco> getElenchi()
	throws SQLException
	{
		String sql = "SELECT * FROM " + decode("elenco") ;
		
		sql += " ORDER BY nome";		
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		
		ResultSet rs = ps.executeQuery();	
		Vector<Elenco> risultato = new Vector<Elenco>();
		while (rs.next())
		{
			Elenco e = new Elenco();
			impostaElenco(e,rs);
			risultato.addElement(e);
		}
		rs.close();
		ps.close();
		
		return risultato;
	}
	
	/**
	 * Returns null when no list has the given id. Callers such as ElementoElencoDAO then attach
	 * that null as the parent list.
	 */
	public Elenco getElenco(int idElenco)
	throws SQLException
	{
		String sql = "SELECT * FROM " + decode("elenco") + " " +
				"WHERE id_elenco = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idElenco);
		ResultSet rs = ps.executeQuery();	
		Elenco elenco = null;
		if (rs.next())
		{
			elenco = new Elenco();
			impostaElenco(elenco,rs);
		}
		rs.close();
		ps.close();
		
		return elenco;
	}
	
	/**
	 * The database column nome feeds the object's description.
	 */
	private void impostaElenco(Elenco e, ResultSet rs)
	throws SQLException
	{
		e.setId(rs.getInt("id_elenco"));
		e.setDescrizione(rs.getString("nome"));		
	}
	
}
