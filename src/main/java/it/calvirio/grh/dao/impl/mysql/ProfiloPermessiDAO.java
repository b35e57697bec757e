/*
 * Stores a profile's permission flags for each entity type in the profilo_permessi table and loads
 * them back. Saving replaces the whole set: salva deletes every row for the profile id, then
 * inserts one row for each listed entity type that has a permission object. Loading runs one
 * SELECT by profile id and adds a ProfiloPermessi built from each row to the profile. The six
 * boolean flags are stored as "S"/"N" strings and read back the same way.
 */
package it.calvirio.grh.dao.impl.mysql;

import cfc.common.CFCException;

import it.calvirio.grh.business.Profilo;
import it.calvirio.grh.business.ProfiloPermessi;
import it.calvirio.grh.business.entita.EntitaRef;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

public class ProfiloPermessiDAO 
	extends MySQLGamberoRossoDAO 
	implements it.calvirio.grh.dao.def.ProfiloPermessiDAO{


	@Override
	public void salva(Profilo p) throws SQLException {
		// Deleting first makes the save a full replace, so a type whose permissions are now null
		// keeps no stale row from an earlier save.
		this.cancella(p.getId());
		
		
		
		// Types are taken from EntitaRef's list, not from the profile, and a null result for a
		// type means no row is inserted for it.
		Enumeration<String> listaTipiEntita = EntitaRef.getListaTipiEntita();
		while( listaTipiEntita.hasMoreElements() ) {
			String tipoEntita = listaTipiEntita.nextElement();
			ProfiloPermessi pp = p.getPermessiPerEntita(tipoEntita);
			if(pp!=null){
				this.inserisci(p, pp);
			}
		}
		
	}

	@Override
	public void cancella(int idProfilo) throws SQLException {
		
		String sql = "DELETE FROM "+decode("profilo_permessi")+" " +
					 "WHERE id_profilo = ?"; 

		PreparedStatement ps = getConnection().prepareStatement(sql);
		ps.setInt(1, idProfilo);
		ps.executeUpdate();
		ps.close();		
	}

	private void inserisci(Profilo p, ProfiloPermessi pp) throws SQLException {
		
		String sql = "INSERT INTO "+decode("profilo_permessi")+" " +
			" (id_profilo, tipo_entita, fl_ricerca, fl_inserimento, fl_modifica, fl_cancellazione, fl_testi, fl_valutazioni) " +
			" VALUES (?, ?, ?, ?, ?, ?, ?, ?) ";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// Pre-incrementing indice numbers the placeholders 1 to 8 in column-list order, so moving
		// one setter call would shift every later value into the wrong column.
		int indice = 0;
		ps.setInt(++indice, p.getId());
		ps.setString(++indice, pp.getTipoEntita());
		ps.setString(++indice, pp.isRicerca()?"S":"N");
		ps.setString(++indice, pp.isInserimento()?"S":"N");
		ps.setString(++indice, pp.isModifica()?"S":"N");
		ps.setString(++indice, pp.isCancellazione()?"S":"N");
		ps.setString(++indice, pp.isTesti()?"S":"N");
		ps.setString(++indice, pp.isValutazioni()?"S":"N");

		ps.executeUpdate();
		ps.close();		
	}

	@Override
	public void imposta(Profilo profilo) throws SQLException, CFCException {
		String sql = "SELECT * FROM "+decode("profilo_permessi")+" " +
					 "WHERE id_profilo = ? " ;
		PreparedStatement ps = getConnection().prepareStatement(sql);
		ps.setInt(1, profilo.getId());
		ResultSet rs = ps.executeQuery();
		while(rs.next()){
			impostaProfiloPermessi(profilo, rs);
		}
		rs.close();
		ps.close();		
		
	}

	private void impostaProfiloPermessi(Profilo profilo, ResultSet rs) throws SQLException, CFCException {
		
		ProfiloPermessi pp = new ProfiloPermessi();
		pp.setTipoEntita(rs.getString("tipo_entita"));
		// A flag is true only for the exact string "S"; "N" or any other value, including
		// lowercase "s", reads as false.
		pp.setRicerca(rs.getString("fl_ricerca").equals("S"));
		pp.setInserimento(rs.getString("fl_inserimento").equals("S"));
		pp.setModifica(rs.getString("fl_modifica").equals("S"));
		pp.setCancellazione(rs.getString("fl_cancellazione").equals("S"));
		pp.setTesti(rs.getString("fl_testi").equals("S"));
		pp.setValutazioni(rs.getString("fl_valutazioni").equals("S"));
		
		profilo.addPermessi(pp);
	}

}
