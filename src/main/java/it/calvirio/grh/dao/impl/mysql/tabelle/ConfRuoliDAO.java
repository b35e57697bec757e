package it.calvirio.grh.dao.impl.mysql.tabelle;

import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ConfRuoliDAO
	extends MySQLGamberoRossoDAO
	implements
		it.calvirio.grh.dao.def.tabelle.ConfRuoliDAO
{

	/** 
     * <p>Restituisce true se esiste la corrispondenza tipo di
	 * entità-ruolo nella tabella.</p>
     *
	 * @param 	tipoEntita	costante che identifica il tipo di entità di
	 *						riferimento per il ruolo.
     * @param 	idRuolo		identificativo del ruolo svolto dalla entità.
	 * @return	true se esiste la corrispondenza, false altrimenti.
     * @throws	SQLException	se un qualche errore di I/O connesso 
     * 							all'accesso al database è stato rilevato
     *
     **/
	 @Override
	 public boolean esisteRuolo(String tipoEntita, int idRuolo)
	 	throws
			SQLException
	{
		// COUNT(*) always returns one row. rs.next() only guards reading it.
		String sql
			= "SELECT COUNT(*) FROM "+decode("conf_ruoli")+"  "
			+ "WHERE tipo_entita = ? AND id_ruolo = ?";

		PreparedStatement ps
			= getConnection().prepareStatement(sql);
		
		int indice = 0;
		ps.setString(++indice, tipoEntita);
		ps.setInt(++indice, idRuolo);
		
		ResultSet rs
			= ps.executeQuery();
		
		int n = 0;
		if (rs.next()) 
		{
			n = rs.getInt(1);
		}
		
		rs.close();
		ps.close();
		
		return n > 0;
	}
	 

	 /** 
      * <p>Salva la corrispondenza tipo di entità-ruolo della tabella.</p>
      * 
      * @param 	tipoEntita	costante che identifica il tipo di entità di
	  *						riferimento per il ruolo.
      * @param 	idRuolo		identificativo del ruolo svolto dalla entità.
      * @throws	SQLException	se un qualche errore di I/O connesso 
      * 							all'accesso al database è stato rilevato
      *
      **/
     @Override
     public void salva(String tipoEntita, int idRuolo)
         throws
             SQLException
     {
 		// This method performs no existence check. Callers that must avoid duplicate pairs can
 		// check with esisteRuolo first.
 		String sql
 			= "INSERT INTO "+decode("conf_ruoli")+" "
 			+ "(tipo_entita, id_ruolo) "
 			+ "VALUES (?, ?)";
 		PreparedStatement ps
 			= getConnection().prepareStatement(sql);
 		
 		int indice = 0;
 		ps.setString(++indice, tipoEntita);
 		ps.setInt(++indice, idRuolo);
 		ps.executeUpdate();
 		
 		ps.close();
     }


	 /** 
      * <p>Cancella la corrispondenza tipo di entità-ruolo della tabella.</p>
      * 
      * @param 	tipoEntita	costante che identifica il tipo di entità di
	  *						riferimento per il ruolo.
      * @param 	idRuolo		identificativo del ruolo svolto dalla entità.
      * @throws	SQLException	se un qualche errore di I/O connesso 
      * 							all'accesso al database è stato rilevato
      *
      **/
     @Override
     public void cancella(String tipoEntita, int idRuolo)
         throws
             SQLException
     {
 		// Every row with this type/role pair is removed. Deleting a pair that is not present is
 		// not an error.
 		String sql
 			= "DELETE FROM "+decode("conf_ruoli")+" "
 			+ "WHERE tipo_entita = ? AND id_ruolo = ?";
 		
 		PreparedStatement ps
 			= getConnection().prepareStatement(sql);
 		int indice = 0;
 		ps.setString(++indice, tipoEntita);
 		ps.setInt(++indice, idRuolo);
 		ps.executeUpdate();
 		ps.close();
     }

}
