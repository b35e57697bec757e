/*
 * Stores and reloads the per-language descriptions of one entity's weekly closing in the
 * chiusura_settimanale_lingua table. salva rewrites the rows completely: cancella removes every
 * row for the entity id, then inserisci writes one row for each language the ChiusuraSettimanale
 * enumerates. imposta reads the rows for an id and sets each description on the given
 * ChiusuraSettimanale, turning the stored language id back into a Lingua through the language DAO.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.ChiusuraSettimanale;
import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

public class ChiusuraSettimanaleLinguaDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.entita.ChiusuraSettimanaleLinguaDAO
{
	@Override
	public void salva(int idEntita, ChiusuraSettimanale chiusura) throws SQLException
	{
		// The delete must run before the insert. Without it, languages dropped from the object
		// would keep their old rows, and languages saved again would be written a second time.
		cancella(idEntita);
		inserisci(idEntita, chiusura);
	}
	
	private void inserisci(int idEntita, ChiusuraSettimanale chiusura) throws SQLException 
	{
		String sql = "INSERT INTO " + decode("chiusura_settimanale_lingua") + " " +
					  "(id_entita, id_lingua, descrizione)" +
					  "VALUES (?, ?, ?)";
		
		// One statement is prepared once and reused for every language. The finally block closes
		// it even when an insert fails partway through the loop.
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try
		{
		Enumeration<Lingua> enumerationLingue = chiusura.getListaLingue();
		while (enumerationLingue.hasMoreElements())
		{
			Lingua lingua = enumerationLingue.nextElement();
			String descrizione = chiusura.getDescrizioneLingua(lingua);
			// indice restarts at 0 for each language, so every row binds positions 1 to 3 again.
			// For example, the second language sets 1 to idEntita, 2 to its own id and 3 to its
			// description.
			int indice = 0;
			ps.setInt(++indice, idEntita);
			ps.setInt(++indice, lingua.getId());
			ps.setString(++indice, descrizione);
			ps.executeUpdate();
		}
		}
		finally
		{
		
			ps.close();
		}
	}

	@Override
	public void cancella(int idEntita) throws SQLException 
	{
		String sql = "DELETE FROM " + decode("chiusura_settimanale_lingua") + " " +
					 "WHERE id_entita = ?" ;
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		
		ps.setInt(1, idEntita);
		ps.executeUpdate();
		
		ps.close();

	}

	@Override
	public void imposta(int idEntita, ChiusuraSettimanale chiusura) throws SQLException, CFCException 
	{
		String sql = "SELECT * FROM " + decode("chiusura_settimanale_lingua") + " " +
					"WHERE id_entita = ? ";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try
		{
		ps.setInt(1, idEntita);
		
        ResultSet rs = ps.executeQuery();
        try
        {
        
        // Each row only sets one language's description on the existing object. A language with no
        // row keeps whatever description the object already held.
        while (rs.next())
        	impostaChiusuraSettimanaleLingue(chiusura, rs);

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
	
	 private void impostaChiusuraSettimanaleLingue(ChiusuraSettimanale chiusura, ResultSet rs) throws SQLException, CFCException
	 {
	    	// Each row triggers one lookup to rebuild the Lingua from the id_lingua column.
	    	Lingua lingua = getLinguaDAO().getLingua(rs.getInt("id_lingua"));
	    	String descrizione = rs.getString("descrizione");

	    	chiusura.setDescrizioneLingua(lingua, descrizione);
	 }

}
