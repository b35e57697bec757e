/*
 * Saves an entity's ordered list of cultivations in the coltivazione table and reads it back in
 * the same order. salva deletes all rows for the entity and inserts one row per cultivation,
 * numbering them in the ordine column from 1. imposta selects the rows ordered by ordine and
 * appends each one to the entity, so the list comes back in the order it was saved. A missing
 * variety or hectare value is stored as SQL NULL.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Coltivazione;
import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class ColtivazioneDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.entita.ColtivazioneDAO
{
	@Override
	public void salva(Entita entita) throws SQLException
	{
		cancella(entita.getId());

		int n = entita.getNumeroColtivazioni();
		for (int i = 0; i < n; i++)
		{
			Coltivazione coltivazione = entita.getColtivazione(i);
			// Positions are 1-based: the first cultivation (i = 0) gets ordine 1 and the third
			// gets ordine 3.
			inserisci(entita, coltivazione, (i+1));
		}
	}
	
	private void inserisci(Entita entita, Coltivazione coltivazione, int ordine) throws SQLException 
	{
		String sql = "INSERT INTO " + decode("coltivazione") + " " +
					  "(id_entita, ordine, id_varieta, ettari)" +
					  "VALUES (?, ?, ?, ?)";
		
		// A new statement is prepared for each row and closed right after it executes.
		PreparedStatement ps = getConnection().prepareStatement(sql);
		
		int indice = 0;
		ps.setInt(++indice, entita.getId());
		ps.setInt(++indice, ordine);
		
		// The null branches still advance indice, so the hectare value always lands on parameter 4
		// whether or not a variety is set.
		if (coltivazione.getVarieta() != null)
			ps.setInt(++indice, coltivazione.getVarieta().getId());
		else
			ps.setNull(++indice, Types.INTEGER);
			
		if (coltivazione.getEttari() != null)
			ps.setDouble(++indice, coltivazione.getEttari());
		else
			ps.setNull(++indice, Types.DOUBLE);
		
		ps.executeUpdate();
		ps.close();
	}

	@Override
	public void cancella(int idEntita) throws SQLException 
	{
		String sql = "DELETE FROM " + decode("coltivazione") + " " +
					 "WHERE id_entita = ?" ;
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		
		ps.setInt(1, idEntita);
		ps.executeUpdate();
		
		ps.close();
	}

	@Override
	public void imposta(Entita entita) throws SQLException, CFCException
	{
		String sql = "SELECT * FROM " + decode("coltivazione") + " " +
					"WHERE id_entita = ? "+
					"ORDER BY ordine";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try
		{
		ps.setInt(1, entita.getId());
		
        ResultSet rs = ps.executeQuery();
        try
        {
        
        // Rows arrive sorted by ordine, so the sequence of aggiungiColtivazione calls rebuilds the
        // saved list order.
        while (rs.next())
        	imposta(entita, rs);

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

	private void imposta(Entita entita, ResultSet rs) throws SQLException, CFCException 
    {
    	Coltivazione coltivazione = new Coltivazione();
    	// If id_varieta is NULL, getInt returns 0, and that 0 is passed to getEntitaRef unchanged.
    	coltivazione.setVarieta(getEntitaDAO().getEntitaRef(rs.getInt("id_varieta")));
    	
    	// The value is read as a string so that a NULL can be detected. A stored "2.5" becomes
    	// 2.5, and a NULL leaves the hectares unset.
    	String strEttari = rs.getString("ettari");
    	if (strEttari != null)
    		coltivazione.setEttari(Double.valueOf(strEttari));
    	
    	entita.aggiungiColtivazione(coltivazione);
    }
}
