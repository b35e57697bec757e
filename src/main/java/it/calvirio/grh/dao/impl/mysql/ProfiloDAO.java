/*
 * Persists Profilo records in the profilo table and hands each profile's permissions to the DAO
 * from getProfiloPermessiDAO. A save writes the profile row first, then the log entry, then the
 * permissions. A delete removes the permissions before the row. Each read fills a profile through
 * impostaProfilo, which also loads its permissions. ricerca pages through the whole ordered table
 * in Java instead of using SQL LIMIT.
 */
package it.calvirio.grh.dao.impl.mysql;

import cfc.common.CFCException;

import it.calvirio.grh.business.Profilo;
import it.calvirio.grh.objects.query.ProfiloQuery;
import it.calvirio.grh.objects.query.ProfiloRisultatoQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ProfiloDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.ProfiloDAO{

	@Override
	public void salva(Profilo profilo) throws SQLException, CFCException {
		// Profilo
		if (profilo.getId() == 0) {
			/* INSERIMENTO */
			inserisci(profilo);
			// inserisci has already put the generated id on profilo, so both this log entry and
			// the permission save below see the new id.
			getGRHLogDAO().inserisci(profilo, 'I');
		} else {
			/* MODIFICA */
			modifica(profilo);
			getGRHLogDAO().inserisci(profilo, 'M');
		}
		
		// Permessi utente
		getProfiloPermessiDAO().salva(profilo);
		

	}

	
	/**
	 * Permissions are deleted through their DAO before the profile row itself.
	 */
	@Override
	public void cancella(int idProfilo) throws SQLException, CFCException {

		// Cancellazione permessi profilo
		getProfiloPermessiDAO().cancella(idProfilo);
		
		// Cancellazione profilo
		cancellaProfilo(idProfilo);

	}

	private void inserisci(Profilo profilo) throws SQLException {

		String sql =  "INSERT INTO "+decode("profilo")+" " +
						"(nome) " +
						"VALUES (?)";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice=0;
		
		indice++;
		ps.setString(indice, profilo.getNome());

		ps.executeUpdate();

		// Must follow executeUpdate on the same connection, because LAST_INSERT_ID reports that
		// connection's latest insert.
		int id = getIdAutoIncrement();
		profilo.setId(id);

		ps.close();

		
	}

	private void modifica(Profilo profilo) throws SQLException {

		String sql =  "UPDATE "+decode("profilo")+" " +
						"SET nome = ? " +
						"WHERE id_profilo = ?";
		

		PreparedStatement ps = getConnection().prepareStatement(sql);
		
		int indice=0;
		
		indice++;
		ps.setString(indice, profilo.getNome());
		
		indice++;
		ps.setInt(indice, profilo.getId());

		ps.executeUpdate();

		ps.close();
		
	}

	private void cancellaProfilo(int idProfilo) throws SQLException {
		
		String sql =  "delete from "+decode("profilo")+" " +
						"WHERE id_profilo = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try {
		
		int indice = 0;
		
		indice++;
		ps.setInt(indice, idProfilo);
		
		ps.executeUpdate();
		
		} finally {
		ps.close();
		}
		
	}

	private void impostaProfilo(Profilo p, ResultSet rs) throws SQLException, CFCException{
		
		p.setId(rs.getInt("id_profilo"));
		p.setNome(rs.getString("nome"));
		
		// Runs after id and nome are set. In getProfili and ricerca this means one extra
		// permissions load for each profile returned.
		getProfiloPermessiDAO().imposta(p);
		
	}
	
	@Override
	public Profilo getProfilo(int idProfilo) throws SQLException, CFCException {
		
		String sql =  "SELECT * FROM "+decode("profilo")+" " +
				      "WHERE id_profilo = ? ";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		
		int indice = 0;
				
		indice++;
		ps.setInt(indice, idProfilo);
		
		ResultSet rs = ps.executeQuery();
		
		Profilo p = null;
		
		// Only the first matching row is read; no match returns null.
		if (rs.next()){
			p = new Profilo();
			impostaProfilo(p, rs);
		}
		
		rs.close();
		ps.close();
		
		return p;
	}

	@Override
	public Vector<Profilo> getProfili() throws SQLException, CFCException {
		
		String sql =  "SELECT * FROM "+decode("profilo")+" " +
						"ORDER BY nome";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		ResultSet rs = ps.executeQuery();
		
		Vector<Profilo> listaProfili = new Vector<Profilo>();
		
		while (rs.next()){
			Profilo p = new Profilo();
			impostaProfilo(p, rs);
			listaProfili.add(p);
		}
		
		rs.close();
		ps.close();
		
		return listaProfili;
	}

	@Override
	public RisultatoQuery ricerca(ProfiloQuery query) throws SQLException, CFCException {

		// getOffset is the only value read from the query object; every profile is selected, and
		// paging happens on the result set below.
		String sql =  "SELECT * FROM "+decode("profilo")+" " +
				      "ORDER BY nome ";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		
		ResultSet rs = ps.executeQuery();
		
		RisultatoQuery risultato = new ProfiloRisultatoQuery();
		
		int n = 0;
		
		// last() moves to the final row, whose number is the total count; an empty result leaves n
		// at 0.
		if (rs.last()){
			n = rs.getRow();
		}
		
		risultato.setNumeroElementiTrovati(n);
		
		if (query.getOffset()==0){
			rs.beforeFirst();
		}else{
			// absolute(offset) stops on row number offset, so the loop's first next() reads row
			// offset+1; with offset 20 the page holds rows 21 to 40.
			rs.absolute(query.getOffset());
		}
		
		// al massimo 20 elementi per pagina
		for (int i=0; rs.next() && i<20; i++){
			Profilo p = new Profilo();
			impostaProfilo(p, rs);

			risultato.aggiungiElemento(p);
		}
		
		rs.close();
		ps.close();
		
		return risultato;
	}
}
