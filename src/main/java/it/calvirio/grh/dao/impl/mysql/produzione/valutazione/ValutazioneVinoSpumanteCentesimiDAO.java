/*
 * Stores and reads sparkling-wine scores in hundredths, each row keyed by its own auto-increment
 * id so a wine can hold many dated scores. salva picks update or insert from the object's id, and
 * insert writes the generated id back into the object. Either branch logs with 'M' or 'I' and then
 * recomputes the wine's latest dated score, which is pushed to the wine through the wine DAO.
 * cancella runs the same refresh after deleting. "Latest" always means the highest data_centesimi
 * among rows with a date, and row mapping is shared by every reader.
 */
package it.calvirio.grh.dao.impl.mysql.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.entita.view.query.VinoSpumanteRisultatoQueryView;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneVinoSpumanteCentesimi;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

public class ValutazioneVinoSpumanteCentesimiDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneVinoSpumanteCentesimiDAO {

	/**
	 * The latest score is null when the wine has no dated score left, and that null is passed on
	 * as is.
	 */
	private void impostaValutazioneCentesimiPiuRecenteAlVino(EntitaRef entitaVino) throws SQLException, CFCException {
		ValutazioneVinoSpumanteCentesimi valutazionePiuRecente = getValutazioneVinoSpumanteCentesimiPiuRecente(entitaVino);
		getVinoSpumanteDAO().modificaSoloCampiDiRicercaValutazioneCentesimi(entitaVino.getId(), valutazionePiuRecente);
	}
	
	@Override
	public void salva(ValutazioneVinoSpumanteCentesimi valutazione) throws SQLException, CFCException {
		// An id of 0 marks an unsaved rating. Because inserisci stores the new id, a second salva
		// on the same object updates the row instead of duplicating it.
		if (valutazione.getId() != 0) {
			modifica(valutazione);
			getGRHLogDAO().inserisci(valutazione, 'M');
		} else {
			inserisci(valutazione);
			getGRHLogDAO().inserisci(valutazione, 'I');
		}
		
		impostaValutazioneCentesimiPiuRecenteAlVino(valutazione.getEntita());
		
	}
	
	private void inserisci(ValutazioneVinoSpumanteCentesimi valutazione) throws SQLException {
		String sql = "INSERT INTO " + decode("valutazione_vino_spumante_centesimi") + " "
				+ "(id_vino_spumante, centesimi, data_centesimi, id_autore) "
				+ "VALUES (?, ?, ?, ?)";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try {

		int indice = 0;
		ps.setInt(++indice, valutazione.getEntita().getId());
		// Absent score, date and author are bound as typed SQL NULLs. The placeholder index still
		// advances, so the later values keep their positions.
		if (valutazione.getCentesimi() != null) {
			ps.setInt(++indice, valutazione.getCentesimi());
		} else {
			ps.setNull(++indice, Types.INTEGER);
		}
		
		if (valutazione.getDataCentesimi() != null) {
			ps.setDate(++indice, new java.sql.Date(valutazione.getDataCentesimi().getTime()));
		} else {
			ps.setNull(++indice, Types.DATE);
		}
		
		if (valutazione.getAutore() != null) {
			ps.setInt(++indice, valutazione.getAutore().getId());
		} else {
			ps.setNull(++indice, Types.INTEGER);
		}
		
		ps.executeUpdate();
		
		// The generated key is read straight after the insert and stored on the object, which is
		// what lets salva take the update branch later.
		int id = getIdAutoIncrement();
		valutazione.setId(id);
		} finally {
			ps.close();
		}
	}
	
	/**
	 * Only score, date and author change, and the wine the rating belongs to is never rewritten.
	 * The id is bound last to fill the WHERE clause.
	 */
	private void modifica(ValutazioneVinoSpumanteCentesimi valutazione) throws SQLException {
		String sql = "UPDATE " + decode("valutazione_vino_spumante_centesimi") + " "
				+ "SET centesimi = ?, data_centesimi = ?, id_autore = ? "
				+ "WHERE id_valutazione_vino_spumante_centesimi = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice = 0;
		if (valutazione.getCentesimi() != null) {
			ps.setInt(++indice, valutazione.getCentesimi());
		} else {
			ps.setNull(++indice, Types.INTEGER);
		}
		
		if (valutazione.getDataCentesimi() != null) {
			ps.setDate(++indice, new java.sql.Date(valutazione.getDataCentesimi().getTime()));
		} else {
			ps.setNull(++indice, Types.DATE);
		}
		
		if (valutazione.getAutore() != null) {
			ps.setInt(++indice, valutazione.getAutore().getId());
		} else {
			ps.setNull(++indice, Types.INTEGER);
		}
		
		ps.setInt(++indice, valutazione.getId());
		
		ps.executeUpdate();

		ps.close();
	}

	@Override
	public void cancella(int idVVSC) throws SQLException, CFCException {
		
		// The rating is loaded before deleting to learn which wine to refresh; an unknown id
		// returns without touching the table.
		ValutazioneVinoSpumanteCentesimi valutazione = getValutazione(idVVSC);
		if (valutazione == null) {
			return;
		}
		
		String sql = "DELETE FROM " + decode("valutazione_vino_spumante_centesimi") + " "
				+ "WHERE id_valutazione_vino_spumante_centesimi = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice = 0;
		ps.setInt(++indice, idVVSC);

		
		ps.executeUpdate();

		ps.close();
		
		impostaValutazioneCentesimiPiuRecenteAlVino(valutazione.getEntita());
	}

	@Override
	public ValutazioneVinoSpumanteCentesimi getValutazione(int idVVSC) throws SQLException, CFCException {
		String sql = "SELECT * FROM " + decode("valutazione_vino_spumante_centesimi") + " "
				+ "WHERE id_valutazione_vino_spumante_centesimi = ? ";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice = 0;
		ps.setInt(++indice, idVVSC);

		
		ResultSet rs = ps.executeQuery();
		
		ValutazioneVinoSpumanteCentesimi v = null;
	
		// Rows are matched on the id, and the mapping resolves the wine from the row's
		// id_vino_spumante, because the caller supplies only the rating id.
		while (rs.next()) {
			v = new ValutazioneVinoSpumanteCentesimi();
			impostaValutazioneVinoSpumanteCentesimi(v, rs);
		}

		rs.close();
		ps.close();
		
		return v;
	}
	
	@Override
	public Vector<ValutazioneVinoSpumanteCentesimi> getValutazioni(EntitaRef vinoSpumante) throws SQLException, CFCException {
		// Returns all of the wine's scores ordered by date, newest first; an empty vector when
		// there are none.
		String sql = "SELECT vvsc.* FROM " + decode("valutazione_vino_spumante_centesimi") + " vvsc "
				+ "WHERE vvsc.id_vino_spumante = ? "
				+ "ORDER BY vvsc.data_centesimi DESC";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice = 0;
		ps.setInt(++indice, vinoSpumante.getId());

		ResultSet rs = ps.executeQuery();

		Vector<ValutazioneVinoSpumanteCentesimi> lista = new Vector<ValutazioneVinoSpumanteCentesimi>();

		while (rs.next()) {
			ValutazioneVinoSpumanteCentesimi v = new ValutazioneVinoSpumanteCentesimi();
			impostaValutazioneVinoSpumanteCentesimi(vinoSpumante, v, rs);
			lista.add(v);
		}

		rs.close();
		ps.close();
		
		return lista;
	}

	@Override
	public ValutazioneVinoSpumanteCentesimi getValutazioneVinoSpumanteCentesimiPiuRecente(EntitaRef vinoSpumante)
			throws SQLException, CFCException {
		// Undated rows are excluded, so a wine whose only score has no date yields null. Of
		// several dated scores, the first row read is the one with the newest date.
		String sql = "SELECT * FROM " + decode("valutazione_vino_spumante_centesimi") + " "
				+ "WHERE id_vino_spumante = ? AND data_centesimi IS NOT NULL "
				+ "ORDER BY data_centesimi DESC";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice = 0;
		ps.setInt(++indice, vinoSpumante.getId());

		ResultSet rs = ps.executeQuery();

		ValutazioneVinoSpumanteCentesimi v = null;

		if (rs.next()) {
			v = new ValutazioneVinoSpumanteCentesimi();
			impostaValutazioneVinoSpumanteCentesimi(vinoSpumante, v, rs);
		}

		rs.close();
		ps.close();

		return v;
	}
	
	@Override
	public Vector<ValutazioneVinoSpumanteCentesimi> getValutazioniPerUtente(UtenteRef utente, EntitaRef vinoSpumante)
			throws SQLException, CFCException {
		// Keeps only scores whose author row is linked to the given user id.
		String sql = "SELECT * FROM " + decode("valutazione_vino_spumante_centesimi") + " vvsc"
				+ ", " + decode("autore") + " a "
				+ "WHERE vvsc.id_vino_spumante = ? "
				+ "  AND a.id_autore = vvsc.id_autore AND a.id_utente = ? "
				+ "ORDER BY vvsc.data_centesimi DESC";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice = 0;
		ps.setInt(++indice, vinoSpumante.getId());
		ps.setInt(++indice, utente.getId());

		ResultSet rs = ps.executeQuery();

		Vector<ValutazioneVinoSpumanteCentesimi> lista = new Vector<ValutazioneVinoSpumanteCentesimi>();

		while (rs.next()) {
			ValutazioneVinoSpumanteCentesimi v = new ValutazioneVinoSpumanteCentesimi();
			impostaValutazioneVinoSpumanteCentesimi(vinoSpumante, v, rs);
			lista.add(v);
		}

		rs.close();
		ps.close();

		return lista;
	}
	
	@Override
	public void impostaValutazioneCentesimiPiuRecente(VinoSpumanteRisultatoQueryView vino) throws SQLException {
		String sql = "SELECT v.centesimi FROM " + decode("valutazione_vino_spumante_centesimi") + " v "
				+ "WHERE v.id_vino_spumante = ? AND v.data_centesimi IS NOT NULL "
				+ "ORDER BY v.data_centesimi DESC "
				+ "LIMIT 1";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice = 0;
		ps.setInt(++indice, vino.getId());

		ResultSet rs = ps.executeQuery();
	
		if (rs.next()) {
			vino.setUltimiCentesimi(rs.getString("centesimi"));
		}

		rs.close();
		ps.close();
	}

	/**
	 * Used when only the row is known: the wine ref is rebuilt from id_vino_spumante and then
	 * mapped like any other row.
	 */
	private void impostaValutazioneVinoSpumanteCentesimi(ValutazioneVinoSpumanteCentesimi v, ResultSet rs) throws SQLException, CFCException {
		EntitaRef vinoSpumante = getEntitaDAO().getEntitaRef(rs.getInt("id_vino_spumante"));
		impostaValutazioneVinoSpumanteCentesimi(vinoSpumante, v, rs);
	}

	private void impostaValutazioneVinoSpumanteCentesimi(EntitaRef vinoSpumante, ValutazioneVinoSpumanteCentesimi v, ResultSet rs) throws SQLException, CFCException {
		v.setId(rs.getInt("id_valutazione_vino_spumante_centesimi"));
		v.setEntita(vinoSpumante);
		// getInt returns 0 for SQL NULL, so the string check first leaves a missing score unset
		// instead of recording 0.
		if (rs.getString("centesimi") != null) {
			v.setCentesimi(rs.getInt("centesimi"));
		}
		
		// The SQL date is copied into a java.util.Date with the same millisecond value; a null
		// date leaves the field unset.
		Date d = rs.getDate("data_centesimi");
		if (d != null) {
			java.util.Date dataCentesimi = new java.util.Date(d.getTime());
			v.setDataCentesimi(dataCentesimi);
		}
		
		// The author is loaded by id through the author DAO for each row mapped.
		v.setAutore(getAutoreDAO().getAutore(rs.getInt("id_autore")));
	}

}
