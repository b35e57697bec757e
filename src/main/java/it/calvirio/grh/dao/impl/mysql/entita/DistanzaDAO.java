/*
 * Saves an entity's list of distances in the distanza table and reads it back. Each distance holds
 * a starting place type and name, a length in km and a shuttle flag. salva deletes the entity's
 * rows, then inserts one row per distance through a single reused statement, numbering them in the
 * ordine column from 1. imposta reads the rows ordered by ordine and appends each one, so the
 * saved order is kept. A null km or shuttle flag is stored as SQL NULL, and the shuttle Boolean is
 * stored as "S" or "N".
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Distanza;
import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class DistanzaDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.entita.DistanzaDAO
{
	@Override
	public void salva(Entita entita) throws SQLException
	{
		// The delete clears old rows first, so the rows inserted next are the only ones left for
		// this entity.
		cancella(entita.getId());
		
		String sql = "INSERT INTO " + decode("distanza") + " " +
					 "(id_entita, ordine, id_tipo_luogo_da, nome_luogo_da, km, navetta)" +
					 "VALUES (?, ?, ?, ?, ?, ?)";
		
		// The finally block closes the shared statement even when an insert in the loop fails.
		PreparedStatement ps = getConnection().prepareStatement(sql);
		
		try {
		int n = entita.getNumeroDistanze();
		for (int i = 0; i < n; i++)
		{
			Distanza distanza = entita.getDistanza(i);
			
			// indice restarts for each distance so the six parameters always bind positions 1 to
			// 6, with ordine set to i+1.
			int indice = 0;
			ps.setInt(++indice, entita.getId());
			ps.setInt(++indice, (i+1));
			
			if (distanza.getDistanzaDa() != null)
				ps.setInt(++indice, distanza.getDistanzaDa().getId());
			else
				ps.setNull(++indice, Types.INTEGER);

			ps.setString(++indice, distanza.getNomeLuogoDa());
			
			if (distanza.getDistanzaInKM() != null)
				ps.setDouble(++indice, distanza.getDistanzaInKM());
			else
				ps.setNull(++indice, Types.DOUBLE);
			
			// true is stored as "S", false as "N" and null as NULL. impostaDistanze reverses this
			// mapping.
			if (distanza.getNavetta() != null)
				ps.setString(++indice, distanza.getNavetta() ? "S" : "N");
			else
				ps.setNull(++indice, Types.VARCHAR);

			ps.executeUpdate();
		}	
		} finally {
		ps.close();
		}
	}

	@Override
	public void cancella(int idEntita) throws SQLException 
	{
		String sql = "DELETE FROM " + decode("distanza") + " " +
					 "WHERE id_entita = ?" ;
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		
		try {
		ps.setInt(1, idEntita);
		ps.executeUpdate();
		} finally {
		
		ps.close();
		}
	}

	@Override
	public void imposta(Entita entita) throws SQLException, CFCException
	{
		String sql = "SELECT * FROM " + decode("distanza") + " " +
					"WHERE id_entita = ? " +
					"ORDER BY ordine";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try {
		ps.setInt(1, entita.getId());
		
        ResultSet rs = ps.executeQuery();
        try {
        
        // Rows come back sorted by ordine, so the distances are appended in the order they were
        // saved.
        while (rs.next())
        	impostaDistanze(entita, rs);

        } finally {
        rs.close();
        }
        } finally {
        ps.close();
        }

	}

	 private void impostaDistanze(Entita entita, ResultSet rs) throws SQLException, CFCException
	 {
	    	Distanza distanza = new Distanza();
	    	// If id_tipo_luogo_da is NULL, getInt returns 0, and that 0 is passed to
	    	// getElementoElenco as is.
	    	distanza.setDistanzaDa(getElementoElencoDAO().getElementoElenco(rs.getInt("id_tipo_luogo_da")));
	    	distanza.setNomeLuogoDa(rs.getString("nome_luogo_da"));
	    	
	    	// km is read as a string so that a NULL can be detected. A stored "12.5" becomes 12.5,
	    	// and a NULL leaves the distance unset.
	    	if (rs.getString("km") != null)
		    	distanza.setDistanzaInKM(Double.valueOf(rs.getString("km")));
	    	
	    	// Only "S" gives true, so any other stored value reads back as false. A NULL leaves
	    	// the flag unset.
	    	if (rs.getString("navetta") != null)
	    		distanza.setNavetta(rs.getString("navetta").equals("S"));
		    
	    	entita.aggiungiDistanza(distanza);
	 }

}
