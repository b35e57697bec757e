package it.calvirio.grh.dao.impl.mysql.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.produzione.EntitaNota;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/** 
 * Implementazione MySQL del DAO di EntitaNota, per la gestione delle note associate a un'entit.
 */
public class EntitaNotaDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.produzione.EntitaNotaDAO {
	
	public EntitaNotaDAO() {
	
	}

	/**
	 * Ritorna la lista di tutte le note (EntitaNota) associate a una specifica
	 * entit (EntitaRef).
	 * @param idEntita identificativo dell'entit di cui si vogliono leggere le note.
	 * @return Vector gerarchia di oggetti EntitaNota.
	 */
	public Vector<EntitaNota> getListaEntitaNota(int idEntita) throws SQLException, CFCException {
		// Notes with the same title are ordered by id, so the order is stable. An entity with no
		// notes gives an empty list, not null.
		String sql = "SELECT en.* FROM " + decode("entita_nota") + " en " +
			"WHERE en.id_entita = ? " +
			"ORDER BY en.titolo, en.id_entita_nota";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idEntita);
		ResultSet rs = ps.executeQuery();
		
		Vector<EntitaNota> lista = new Vector<EntitaNota>();
		
		while (rs.next()) {
			EntitaNota entitaNota = new EntitaNota();
			impostaEntitaNota(entitaNota, rs);
			lista.add(entitaNota);
		}
		
		rs.close();
		ps.close();
		
		return lista;
	}
	
	/**
	 * Ritorna le note di una specifica entit (EntitaRef) inserite da uno 
	 * specifico utente (UtenteRef).
	 * @return Vector gerarchia di oggetti EntitaNota.
	 */
	public Vector<EntitaNota> getListaEntitaNotaPerUtente(UtenteRef utente, int idEntita) throws SQLException, CFCException {
		// The join with the author table keeps only notes whose author row has the given user.
		// Notes without a matching author row are left out.
		String sql = "SELECT en.* FROM " + decode("entita_nota") + " en, " +
														  decode("autore") + " a " +
			"WHERE en.id_entita = ? " +
			"  AND a.id_autore = en.id_autore AND a.id_utente = ? " +
			"ORDER BY en.titolo, en.id_entita_nota";

		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		// Placeholders are bound in the order they appear in the SQL: the entity id first, then
		// the user id.
		ps.setInt(++indice, idEntita);
		ps.setInt(++indice, utente.getId());
		ResultSet rs = ps.executeQuery();

		Vector<EntitaNota> lista = new Vector<EntitaNota>();

		while (rs.next()) {
			EntitaNota entitaNota = new EntitaNota();
			impostaEntitaNota(entitaNota, rs);
			lista.add(entitaNota);
		}

		rs.close();
		ps.close();

		return lista;
	}
	
	/**
	 * Ritorna l'oggetto EntitaNota associato al codice passato come parametro. 
	 * L'oggetto  completo.
	 * @param idEntitaNota identificativo dell'istanza di EntitaNota da leggere.
	 * @return istanza di EntitaNota.
	 */
	public EntitaNota getEntitaNota(int idEntitaNota) throws SQLException, CFCException {
		String sql = "SELECT * FROM " + decode("entita_nota") + " " +
			"WHERE id_entita_nota = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idEntitaNota);
		ResultSet rs = ps.executeQuery();

		// Stays null when no row matches the id.
		EntitaNota entitaNota = null;
		if (rs.next()) {
			entitaNota = new EntitaNota();
			impostaEntitaNota(entitaNota, rs);
		}

		rs.close();
		ps.close();
		
		return entitaNota;
	}
	
	/**
	 * Salva la nota.
	 * In fase di creazione del record richiama la funzione di inserimento. 
	 * In fase di modifica richiama la funzione di modifica.
	 */
	public void salva(EntitaNota en) throws SQLException, CFCException {
		// An id of 0 marks a note not yet stored. Any other value is treated as an existing row to
		// update. The log entry is written after the write succeeds, with 'I' for insert and 'M'
		// for modify.
		if (en.getId() == 0) {
			inserisci(en);
			getGRHLogDAO().inserisci(en, 'I');
		} else {
			modifica(en);
			getGRHLogDAO().inserisci(en, 'M');
		}

		return;
	}
	
	/**
	 * Inserisce una nuova nota per una specifica entit. 
	 */
	private void inserisci(EntitaNota en) throws SQLException {
		// The insertion time comes from the database clock through NOW(), not from the object, so
		// it takes no placeholder.
		String sql = "INSERT INTO " + decode("entita_nota") + " " + 
			"(id_entita, id_tipo, titolo, testo, id_autore, timestamp_inserimento) " + 
			"VALUES (?, ?, ?, ?, ?, NOW())";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// The helpers advance the shared index, so the order of the ps calls must match the column
		// list.
		int[] index = new int[]{0};
		
		psGamberoRossoBusiness(ps, index, en.getEntita());
		psGamberoRossoBusiness(ps, index, en.getTipo());
		psString(ps, index, en.getTitolo());
		psString(ps, index, en.getTesto());
		psGamberoRossoBusiness(ps, index, en.getAutore());

		ps.executeUpdate();
		en.setId(getIdAutoIncrement());
		ps.close();
	}

	/**
	 * Modifica una nota esistente.
	 */
	private void modifica(EntitaNota en) throws SQLException, CFCException {
		// The entity and the insertion time are not updated. A note stays with its entity and
		// keeps its original timestamp.
		String sql = "UPDATE " + decode("entita_nota") + " " + 
			"SET id_tipo = ?, titolo = ?, testo = ?, id_autore = ? " + 
			"WHERE id_entita_nota = ?";

		PreparedStatement ps = getConnection().prepareStatement(sql);
		int[] index = new int[]{0};
		
		psGamberoRossoBusiness(ps, index, en.getTipo());
		psString(ps, index, en.getTitolo());
		psString(ps, index, en.getTesto());
		psGamberoRossoBusiness(ps, index, en.getAutore());
		// The id is bound last because the WHERE placeholder comes after the SET list.
		psPrimitiveInt(ps, index, en.getId());

		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Cancella la nota.
	 */
	public void cancella(int idEntitaNota) throws SQLException, CFCException {
		String sql = "DELETE FROM " + decode("entita_nota") + " " +
			"WHERE  id_entita_nota = ? ";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idEntitaNota);
		ps.executeUpdate();
		ps.close();
	}

	/**
	 * Every query feeding this method must return all the columns read here by name.
	 */
	private void impostaEntitaNota(EntitaNota entitaNota, ResultSet rs) throws SQLException, CFCException {
		entitaNota.setId(rsPrimitiveInt(rs,"id_entita_nota")); 
		entitaNota.setEntita(rsEntitaRef(rs,"id_entita")); 
		entitaNota.setTipo(rsElementoElenco(rs,"id_tipo"));
		entitaNota.setTitolo(rsString(rs,"titolo"));
		entitaNota.setTesto(rsString(rs,"testo"));
		entitaNota.setAutore(rsAutore(rs,"id_autore")); 
		entitaNota.setTimestampInserimento(rsTimestampStringUpToSeconds(rs,"timestamp_inserimento"));
	}
}
