/*
 * Reads and writes per-year salume ratings in the valutazione_salume table, where a row is
 * identified by salume id plus year rather than by its own id. salva checks for an existing row
 * with the same salume and year, then updates or inserts it and writes a log entry marked 'M' or
 * 'I'. It then reloads the latest-year rating and copies it onto the salume through the salume
 * DAO. Both delete methods run the same refresh after deleting, so the salume's search fields
 * follow every change made here. Readers build each rating from the caller's EntitaRef, and the
 * counting query binds the placeholders of the SQL fragment built by
 * getSQLIdSalumiAssociatiConValutazione.
 */
package it.calvirio.grh.dao.impl.mysql.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.entita.Salume;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneSalume;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ValutazioneSalumeDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneSalumeDAO {

	/**
	 * Turns the year and value carried on the Salume into that year's rating. An existing row
	 * keeps its author, and only its value and log user are replaced. A new object gets its entity
	 * and year from the salume. salva then decides again, by salume and year, whether to insert or
	 * update.
	 */
	@Override
	public void agganciaValutazione(Salume s) throws SQLException, CFCException {
		// niente valutazioni
		if (s.getAnnoValutazione() == null) {
			// With no year there is nothing to attach, and ratings already stored stay as they
			// are.
			return;
		}

		ValutazioneSalume v = getValutazione(s, s.getAnnoValutazione());

		if (v == null) {
			v = new ValutazioneSalume();
			v.setEntita(s);
			v.setAnno(s.getAnnoValutazione().intValue());
		}
		v.setValore(s.getValoreValutazione());
		v.setUtentePerLog(s.getUtentePerLog());

		salva(v);
	}

	/**
	 * Restituisce la valutazione dell'anno piu' recente del salume, o null se
	 * non ne ha.
	 */
	@Override
	public ValutazioneSalume getValutazioneSalumePiuRecente(EntitaRef salume) throws SQLException, CFCException {

		// Only the first row is read, so descending year order yields the latest. For example,
		// ratings for 2019 and 2021 return the 2021 one. With no rows, v stays null.
		String sql = "SELECT * FROM " + decode("valutazione_salume") + " "
				+ "WHERE id_salume = ? "
				+ "ORDER BY anno DESC";

		PreparedStatement ps = getConnection().prepareStatement(sql);
		ValutazioneSalume v = null;
		try {
			int[] index = new int[1];
			psPrimitiveInt(ps, index, salume.getId());

			ResultSet rs = ps.executeQuery();

			if (rs.next()) {
				v = new ValutazioneSalume();
				impostaValutazioneSalume(salume, v, rs);
			}

			rs.close();
		} finally {
			ps.close();
		}

		return v;
	}

	/**
	 * Recomputes the latest rating and writes it onto the salume record; the value passed is null
	 * once the salume has no ratings left.
	 */
	private void impostaValutazionePiuRecenteAlSalume(EntitaRef entitaSalume) throws SQLException, CFCException {
		ValutazioneSalume valutazionePiuRecente = getValutazioneSalumePiuRecente(entitaSalume);
		getSalumeDAO().modificaSoloCampiDiRicercaValutazione(entitaSalume.getId(), valutazionePiuRecente);
	}

	@Override
	public void salva(ValutazioneSalume valutazione) throws SQLException, CFCException {

		// Existence is decided by salume and year, not by an id, so saving a second rating for the
		// same year overwrites the first instead of adding a row.
		if (esisteValutazioneSalume(valutazione)) {
			modifica(valutazione);
			getGRHLogDAO().inserisci(valutazione, 'M');
		} else {
			inserisci(valutazione);
			getGRHLogDAO().inserisci(valutazione, 'I');
		}

		// Runs after the write, so the salume picks up the rating just stored if its year is the
		// latest.
		impostaValutazionePiuRecenteAlSalume(valutazione.getEntita());

	}

	/*
	 * Un salume ha al piu' una valutazione per anno: se esiste gia' una
	 * valutazione nello stesso anno, il metodo salva non fara' un nuovo
	 * inserimento, ma un UPDATE.
	 */
	public boolean esisteValutazioneSalume(ValutazioneSalume valutazione) throws SQLException {
		String sql = "SELECT COUNT(*) AS cc FROM " + decode("valutazione_salume") + " "
				+ "WHERE id_salume = ? AND anno = ?";

		PreparedStatement ps = getConnection().prepareStatement(sql);
		int count = 0;
		try {
			int[] index = new int[1];
			psPrimitiveInt(ps, index, valutazione.getEntita().getId());
			psPrimitiveInt(ps, index, valutazione.getAnno());

			ResultSet rs = ps.executeQuery();

			if (rs.next()) {
				count = rsPrimitiveInt(rs, "cc");
			}

			rs.close();
		} finally {
			ps.close();
		}

		// COUNT(*) always yields one row, so count is above zero exactly when a row for that
		// salume and year exists.
		return count > 0;
	}

	private void inserisci(ValutazioneSalume valutazione) throws SQLException {
		String sql = "INSERT INTO " + decode("valutazione_salume") + " "
				+ "(id_salume, anno, valore, id_autore) "
				+ "VALUES (?, ?, ?, ?)";

		
		PreparedStatement ps = getConnection().prepareStatement(sql);

		int[] index = new int[1];
		psPrimitiveInt(ps, index, valutazione.getEntita().getId());
		psPrimitiveInt(ps, index, valutazione.getAnno());
		psString(ps, index, valutazione.getValore());
		// The author column is bound from getAutore through the shared helper, in the fourth
		// position to match the column list.
		psGamberoRossoBusiness(ps, index, valutazione.getAutore());	

		ps.executeUpdate();

		ps.close();
	}

	private void modifica(ValutazioneSalume valutazione) throws SQLException {
		// Uses the same salume-and-year key checked by esisteValutazioneSalume, so an update can
		// change only the value and author, never the year.
		String sql = "UPDATE " + decode("valutazione_salume") + " "
				+ "SET valore = ?, id_autore = ? "
				+ "WHERE id_salume = ? AND anno = ?";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		int[] index = new int[1];
		psString(ps, index, valutazione.getValore());
		psGamberoRossoBusiness(ps, index, valutazione.getAutore());
		psPrimitiveInt(ps, index, valutazione.getEntita().getId());
		psPrimitiveInt(ps, index, valutazione.getAnno());

		ps.executeUpdate();

		ps.close();

	}

	@Override
	public void cancella(EntitaRef salume, int anno) throws SQLException, CFCException {
		String sql = "DELETE FROM " + decode("valutazione_salume") + " "
				+ "WHERe id_salume = ? AND anno = ?";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		int[] index = new int[1];
		psPrimitiveInt(ps, index, salume.getId());
		psPrimitiveInt(ps, index, anno);

		ps.executeUpdate();

		ps.close();

		// If the deleted year was the latest, the salume falls back to the next most recent year,
		// or to null when none remain.
		impostaValutazionePiuRecenteAlSalume(salume);
	}

	@Override
	public void cancellaValutazioniDelSalume(int idSalume) throws SQLException, CFCException {
		// The entity is looked up first because the final refresh needs its ref; an unknown id
		// returns before anything is deleted.
		EntitaRef entitaSalume = getEntitaDAO().getEntitaRef(idSalume);
		if (entitaSalume == null) {
			return;
		}

		String sql = "DELETE FROM " + decode("valutazione_salume") + " "
				+ "WHERe id_salume =? ";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		int[] index = new int[1];
		psPrimitiveInt(ps, index, idSalume);

		ps.executeUpdate();

		ps.close();

		impostaValutazionePiuRecenteAlSalume(entitaSalume);
	}

	/**
	 * Indica se il salume e' dotato di una valutazione dall'anno indicato in
	 * poi.
	 */
	@Override
	public boolean isValutazionePresente(EntitaRef salume, int anno) throws SQLException {
		// Counts ratings in the given year or later. With ratings for 2018 and 2020, anno 2019
		// gives true and anno 2021 gives false.
		String sql = "SELECT COUNT(*) AS cc FROM " + decode("valutazione_salume") + " "
				+ "WHERE id_salume = ? AND anno >= ?";

		PreparedStatement ps = getConnection().prepareStatement(sql);
		int count = 0;
		try {
			int[] index = new int[1];
			psPrimitiveInt(ps, index, salume.getId());
			psPrimitiveInt(ps, index, anno);

			ResultSet rs = ps.executeQuery();

			if (rs.next()) {
				count = rsPrimitiveInt(rs, "cc");
			}

			rs.close();
		} finally {
			ps.close();
		}

		return count > 0;
	}
	
	@Override
	public String getSQLIdSalumiAssociatiConValutazione(int idUtenteIspettore) {
		String sqlInner = "SELECT DISTINCT e.id_entita FROM " + decode("prodotto_editoriale_entita") + " pee"
				+ ", " + decode("entita") + " e"
				+ ", " +decode("valutazione_salume") + " v "
				+ "WHERE v.anno >= ?"
				+ " AND e.fl_annullata = 'N'"
				+ " AND e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?"
				+ " AND e.id_entita = v.id_salume";
		if (idUtenteIspettore != 0) {
			sqlInner += " and pee.id_ispettore = ? ";
		}
		return sqlInner;
	}

	/**
	 * conta i salumi associati al prodotto editoriale con valutazione
	 */
	@Override
	public int getNumeroSalumiAssociatiConValutazione(ProdottoEditorialeRef pe, int idUtenteIspettore) throws SQLException {
		// The fragment is wrapped as derived table ev and its rows are counted. The bindings below
		// must follow the fragment's placeholder order, including the conditional inspector id.
		String sql = "SELECT COUNT(*) AS cc FROM (" + getSQLIdSalumiAssociatiConValutazione(idUtenteIspettore) + ") ev";

		PreparedStatement ps = getConnection().prepareStatement(sql);
		int count = 0;
		try {
			int[] index = new int[1];

			// The product's reference year is the lower bound. With a 2022 product, a salume rated
			// in 2021 and 2023 is counted once.
			psPrimitiveInt(ps, index, pe.getAnnoRiferimento());
			psPrimitiveInt(ps, index, pe.getId());
			if (idUtenteIspettore != 0) {
				psPrimitiveInt(ps, index, idUtenteIspettore);
			}

			ResultSet rs = ps.executeQuery();

			if (rs.next()) {
				count = rsPrimitiveInt(rs, "cc");
			}

			rs.close();
		} finally {
			ps.close();
		}

		return count;
	}

	@Override
	public ValutazioneSalume getValutazione(EntitaRef salume, int anno) throws SQLException, CFCException {
		// Exact-year lookup that returns null when that year has no rating.
		String sql = "SELECT * FROM " + decode("valutazione_salume") + " "
				+ "WHERE id_salume = ? AND anno = ?";

		PreparedStatement ps = getConnection().prepareStatement(sql);
		ValutazioneSalume v = null;
		try {
			int[] index = new int[1];
			psPrimitiveInt(ps, index, salume.getId());
			psPrimitiveInt(ps, index, anno);

			ResultSet rs = ps.executeQuery();

			if (rs.next()) {
				v = new ValutazioneSalume();
				impostaValutazioneSalume(salume, v, rs);
			}

			rs.close();
		} finally {
			ps.close();
		}

		return v;
	}
	
	@Override
	public Vector<ValutazioneSalume> getValutazioni(EntitaRef salume) throws SQLException, CFCException {
		// Newest year first; a salume with no ratings gives an empty vector, not null.
		String sql = "SELECT * FROM " + decode("valutazione_salume") + " "
				+ "WHERE id_salume = ? "
				+ "ORDER BY anno DESC";

		PreparedStatement ps = getConnection().prepareStatement(sql);
		Vector<ValutazioneSalume> lista = new Vector<ValutazioneSalume>();
		try {
			int[] index = new int[1];
			psPrimitiveInt(ps, index, salume.getId());

			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				ValutazioneSalume v = new ValutazioneSalume();
				impostaValutazioneSalume(salume, v, rs);
				lista.add(v);
			}

			rs.close();
		} finally {
			ps.close();
		}
		
		return lista;
	}
	
	@Override
	public Vector<ValutazioneSalume> getValutazioniPerUtente(UtenteRef utente, EntitaRef salume)
			throws SQLException, CFCException {
		// The join with autore keeps only ratings whose author is linked to the given user id.
		String sql = "SELECT vs.* FROM " + decode("valutazione_salume") + " vs"
				+ ", " + decode("autore") + " a "
				+ "WHERE vs.id_salume = ? "
				+ "  AND vs.id_autore = a.id_autore AND a.id_utente = ? "
				+ "ORDER BY vs.anno DESC";

		PreparedStatement ps = getConnection().prepareStatement(sql);
		Vector<ValutazioneSalume> lista = new Vector<ValutazioneSalume>();
		try {
			int[] index = new int[1];
			psPrimitiveInt(ps, index, salume.getId());
			psPrimitiveInt(ps, index, utente.getId());

			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				ValutazioneSalume v = new ValutazioneSalume();
				impostaValutazioneSalume(salume, v, rs);
				lista.add(v);
			}

			rs.close();
		} finally {
			ps.close();
		}

		return lista;
	}

	/**
	 * The entity comes from the caller's ref rather than the row's id_salume, and only anno,
	 * valore and id_autore are read from the row.
	 */
	private void impostaValutazioneSalume(EntitaRef salume, ValutazioneSalume v, ResultSet rs) throws SQLException, CFCException {
		v.setEntita(salume);
		v.setAnno(rsPrimitiveInt(rs, "anno"));
		v.setValore(rsString(rs, "valore"));
		v.setAutore(rsAutore(rs, "id_autore"));
	}
}
