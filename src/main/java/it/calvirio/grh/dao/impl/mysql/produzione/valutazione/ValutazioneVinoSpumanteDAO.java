/*
 * Stores and reads the yearly ratings of a sparkling wine in one table, where each row is keyed by
 * wine id and year. agganciaValutazione and salva write a row by choosing update or insert. Saving
 * and both deletions then run the same follow-up. They recompute the wine's search fields from its
 * newest remaining rating and refresh the star field of the wine's cellar, if the wine has one.
 * All reads build their objects through impostaValutazioneVinoSpumante. The two mutually exclusive
 * paths of salva are also logged as 'M' or 'I'.
 */
package it.calvirio.grh.dao.impl.mysql.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.entita.VinoSpumante;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneVinoSpumante;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

/**
 * Every statement here uses getConnection() and closes its statement and result set itself; no
 * method opens or commits a transaction.
 */
public class ValutazioneVinoSpumanteDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneVinoSpumanteDAO {

	/**
	 * Merges the rating fields carried by the wine into the stored rating for the wine's rating
	 * year, then saves it. If that year is null, nothing is written.
	 */
	@Override
	public void agganciaValutazione(VinoSpumante vinoSpumante) throws SQLException, CFCException {

		// Se non ho una valutazione, esco.
		if (vinoSpumante.getAnnoValutazione() == null)
			return;

		// Reusing the existing row keeps its vista, olfatto, gusto, totale and data_bicchieri
		// values, because only glasses, price/quality and log user are overwritten below.
		ValutazioneVinoSpumante v = getValutazione(vinoSpumante, vinoSpumante.getAnnoValutazione());
		// For a year with no row yet, a fresh rating is created; its unset score fields are later
		// written as SQL NULL by inserisci.
		if (v == null) {
			v = new ValutazioneVinoSpumante();
			v.setEntita(vinoSpumante);
			v.setAnno(vinoSpumante.getAnnoValutazione());
		}

		v.setBicchieri(vinoSpumante.getNumBicchieri());
		v.setRapportoQP(vinoSpumante.getRapportoQualitaPrezzo());
		v.setUtentePerLog(vinoSpumante.getUtentePerLog());
		salva(v);
	}

	/**
	 * Returns the row with the highest year, or null if the wine has no ratings. For example, with
	 * rows for 2019 and 2021 the first row read is 2021, and the rest are ignored.
	 */
	@Override
	public ValutazioneVinoSpumante getValutazioneVinoSpumantePiuRecente(EntitaRef vinoSpumante) throws SQLException, CFCException {
		String sql =
			"SELECT * FROM " + decode("valutazione_vino_spumante") + " " +
			"WHERE id_vino_spumante = ? " +
			"ORDER BY anno DESC";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, vinoSpumante.getId());
		ResultSet rs = ps.executeQuery();
		ValutazioneVinoSpumante v = null;
		if (rs.next()) {
			v = new ValutazioneVinoSpumante();
			impostaValutazioneVinoSpumante(vinoSpumante, v, rs);
		}
		rs.close();
		ps.close();
		return v;
	}

	/**
	 * Copies the newest rating onto the wine's search fields. The value passed can be null after
	 * the last rating has been deleted.
	 */
	private void impostaValutazionePiuRecenteAlVino(EntitaRef entitaVino) throws SQLException, CFCException {
		ValutazioneVinoSpumante valutazionePiuRecente = getValutazioneVinoSpumantePiuRecente(entitaVino);
		getVinoSpumanteDAO().modificaSoloCampiDiRicercaValutazione(entitaVino.getId(), valutazionePiuRecente);
	}

	/**
	 * Chooses update or insert by whether a row for the same wine id and year already exists, and
	 * logs the write with the matching code.
	 */
	@Override
	public void salva(ValutazioneVinoSpumante valutazione) throws SQLException, CFCException {
		// Utilizzo la transazione dell'entita vino spumante, quindi non devo aprire una nuova transazione


		if (esisteValutazioneVinoSpumante(valutazione)) {
			modifica(valutazione);
			getGRHLogDAO().inserisci(valutazione, 'M');
		}
		else {
			inserisci(valutazione);
			getGRHLogDAO().inserisci(valutazione, 'I');
		}

		// This must run after the write, so that a newly saved year is already visible to the
		// newest-rating query.
		impostaValutazionePiuRecenteAlVino(valutazione.getEntita());

		// Modifico stella cantina
		Integer idCantina = getVinoSpumanteDAO().getIdCantina(valutazione.getEntita().getId());
		// A wine without a cellar id skips the star refresh.
		if (idCantina != null) {
			getCantinaDAO().modificaCampoStella(idCantina);
		}
	}

	/**
	 * Counts the rows for the pair of wine id and year; any count of at least one means the rating
	 * exists.
	 */
	public boolean esisteValutazioneVinoSpumante(ValutazioneVinoSpumante valutazione) throws SQLException {
		String sql =
			"SELECT COUNT(*) FROM " + decode("valutazione_vino_spumante") + " " +
			"WHERE id_vino_spumante = ? AND anno = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, valutazione.getEntita().getId());
		ps.setInt(++indice, valutazione.getAnno());
		ResultSet rs = ps.executeQuery();
		int count = 0;
		if (rs.next()) {
			count = rs.getInt(1);
		}
		rs.close();
		ps.close();
		return count > 0;
	}

	/**
	 * Binds the nine placeholders in the column order of the INSERT. The pre-increment of indice
	 * keeps each value on its position, and every nullable field gets a setNull of a matching SQL
	 * type.
	 */
	private void inserisci(ValutazioneVinoSpumante valutazione) throws SQLException {
		String sql =
			"INSERT INTO " + decode("valutazione_vino_spumante") + " " +
			"(id_vino_spumante, anno, vista, olfatto, gusto, bicchieri, data_bicchieri, rapporto_qp, totale) " +
			"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, valutazione.getEntita().getId());
		ps.setInt(++indice, valutazione.getAnno());
		if (valutazione.getVista() != null)
			ps.setInt(++indice, valutazione.getVista());
		else
			ps.setNull(++indice, Types.INTEGER);
		if (valutazione.getOlfatto() != null)
			ps.setInt(++indice, valutazione.getOlfatto());
		else
			ps.setNull(++indice, Types.INTEGER);
		if (valutazione.getGusto() != null)
			ps.setInt(++indice, valutazione.getGusto());
		else
			ps.setNull(++indice, Types.INTEGER);
		// The glass count is a fractional value, such as 2.5, so it is bound as a double into a
		// decimal column.
		if (valutazione.getBicchieri() != null)
			ps.setDouble(++indice, valutazione.getBicchieri().doubleValue());
		else
			ps.setNull(++indice, Types.DECIMAL);
		// The java.util.Date is converted through its milliseconds into a java.sql.Date.
		if (valutazione.getDataBicchieri() != null)
			ps.setDate(++indice, new java.sql.Date(valutazione.getDataBicchieri().getTime()));
		else
			ps.setNull(++indice, Types.DATE);
		// The boolean is stored as "S" or "N"; impostaValutazioneVinoSpumante reads it back as
		// true only for "S".
		if (valutazione.getRapportoQP() != null)
			ps.setString(++indice, valutazione.getRapportoQP().booleanValue() ? "S" : "N");
		else
			ps.setNull(++indice, Types.VARCHAR);
		if (valutazione.getTotale() != null)
			ps.setInt(++indice, valutazione.getTotale());
		else
			ps.setNull(++indice, Types.INTEGER);
		ps.executeUpdate();
		ps.close();
	}

	/**
	 * Binds the seven SET values in the same order and with the same null handling as inserisci.
	 * The wine id and year fill positions 8 and 9, so this method never changes a row's key.
	 */
	private void modifica(ValutazioneVinoSpumante valutazione) throws SQLException {
		String sql =
			"UPDATE " + decode("valutazione_vino_spumante") + " " +
			"SET vista = ?, olfatto = ?, gusto = ?, bicchieri = ?, data_bicchieri = ?, rapporto_qp = ?, totale = ? " +
			"WHERE id_vino_spumante = ? AND anno = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		if (valutazione.getVista() != null)
			ps.setInt(++indice, valutazione.getVista());
		else
			ps.setNull(++indice, Types.INTEGER);
		if (valutazione.getOlfatto() != null)
			ps.setInt(++indice, valutazione.getOlfatto());
		else
			ps.setNull(++indice, Types.INTEGER);
		if (valutazione.getGusto() != null)
			ps.setInt(++indice, valutazione.getGusto());
		else
			ps.setNull(++indice, Types.INTEGER);
		if (valutazione.getBicchieri() != null)
			ps.setDouble(++indice, valutazione.getBicchieri().doubleValue());
		else
			ps.setNull(++indice, Types.DECIMAL);
		if (valutazione.getDataBicchieri() != null)
			ps.setDate(++indice, new java.sql.Date(valutazione.getDataBicchieri().getTime()));
		else
			ps.setNull(++indice, Types.DATE);
		if (valutazione.getRapportoQP() != null)
			ps.setString(++indice, valutazione.getRapportoQP().booleanValue() ? "S" : "N");
		else
			ps.setNull(++indice, Types.VARCHAR);
		if (valutazione.getTotale() != null)
			ps.setInt(++indice, valutazione.getTotale());
		else
			ps.setNull(++indice, Types.INTEGER);
		// These key bindings must come last because the WHERE clause follows the SET list.
		ps.setInt(++indice, valutazione.getEntita().getId());
		ps.setInt(++indice, valutazione.getAnno());
		ps.executeUpdate();
		ps.close();
	}

	/**
	 * After one year is deleted, the newest rating may be an earlier year or none, so the search
	 * fields and the cellar star are recomputed.
	 */
	@Override
	public void cancella(EntitaRef vinoSpumante, int anno) throws SQLException, CFCException {
		// Utilizzo la transazione dell'entita vino spumante, quindi non devo aprire una nuova transazione


		String sql =
			"DELETE FROM " + decode("valutazione_vino_spumante") + " " +
			"WHERE id_vino_spumante = ? AND anno = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, vinoSpumante.getId());
		ps.setInt(++indice, anno);
		ps.executeUpdate();
		ps.close();

		impostaValutazionePiuRecenteAlVino(vinoSpumante);

		// Modifico stella cantina
		Integer idCantina = getVinoSpumanteDAO().getIdCantina(vinoSpumante.getId());
		if (idCantina != null) {
			getCantinaDAO().modificaCampoStella(idCantina);
		}
	}

	/**
	 * The entity reference is loaded first because the refresh below needs it. An unknown id
	 * returns before anything is deleted.
	 */
	@Override
	public void cancellaValutazioniDelloSpumante(int idVinoSpumante) throws SQLException, CFCException {
		// Utilizzo la transazione dell'entita vino spumante, quindi non devo aprire una nuova transazione

		EntitaRef entitaVino = getEntitaDAO().getEntitaRef(idVinoSpumante);
		if (entitaVino == null)
			return;
		String sql =
			"DELETE FROM " + decode("valutazione_vino_spumante") + " " +
			"WHERE id_vino_spumante = ? ";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idVinoSpumante);
		ps.executeUpdate();
		ps.close();

		// With every row gone, the newest rating passed on here is null.
		impostaValutazionePiuRecenteAlVino(entitaVino);

		// Modifico stella cantina
		Integer idCantina = getVinoSpumanteDAO().getIdCantina(idVinoSpumante);
		if (idCantina != null) {
			getCantinaDAO().modificaCampoStella(idCantina);
		}
	}

	/**
	 * The >= comparison makes this true for any rating in the given year or later. For example,
	 * with only a 2022 row, 2020 gives true and 2023 gives false.
	 */
	@Override
	public boolean isValutazionePresente(EntitaRef vinoSpumante, int anno) throws SQLException {
		String sql =
			"SELECT COUNT(*) FROM " + decode("valutazione_vino_spumante") + " " +
			"WHERE id_vino_spumante = ? AND anno >= ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, vinoSpumante.getId());
		ps.setInt(++indice, anno);
		ResultSet rs = ps.executeQuery();
		int count = 0;
		if (rs.next()) {
			count = rs.getInt(1);
		}
		rs.close();
		ps.close();
		return count > 0;
	}
	
	/**
	 * Returns only SQL text, whose placeholders must be bound in this order: minimum rating year,
	 * editorial product id, and then the inspector id only when it is non-zero. An id of 0 drops
	 * the inspector filter. DISTINCT yields each entity once, even when it has ratings in several
	 * years.
	 */
	@Override
	public String getSQLIdViniAssociatiConValutazione(int idUtenteIspettore) {
		String sqlInner = 
			"SELECT DISTINCT e.id_entita FROM " + decode("prodotto_editoriale_entita") + " pee, " + decode("entita") + " e, " + decode("valutazione_vino_spumante") + " v " +
			"WHERE v.anno >= ?" + 
			" AND e.fl_annullata = 'N'" + 
			" AND e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?" +
			" AND e.id_entita = v.id_vino_spumante";
		if (idUtenteIspettore != 0)
			sqlInner += " and pee.id_ispettore = ? ";
			
		return sqlInner;
	}
	
	@Override
	public int getNumeroViniAssociatiConValutazione(ProdottoEditorialeRef pe, int idUtenteIspettore) throws SQLException {
		// Counts the distinct entities by wrapping the inner query as a derived table. The
		// bindings follow the order of the placeholders in that text.
		String sql = "SELECT COUNT(*) FROM (" + getSQLIdViniAssociatiConValutazione(idUtenteIspettore) + ") ev";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, pe.getAnnoRiferimento());
		ps.setInt(++indice, pe.getId());
		if (idUtenteIspettore != 0)
			ps.setInt(++indice, idUtenteIspettore);
		ResultSet rs = ps.executeQuery();
		int count = 0;
		if (rs.next()) {
			count = rs.getInt(1);
		}
		rs.close();
		ps.close();
		return count;		
	}

	/**
	 * Returns the rating for exactly that year, or null if there is no row.
	 */
	@Override
	public ValutazioneVinoSpumante getValutazione(EntitaRef vinoSpumante, int anno) throws SQLException, CFCException {
		String sql =
			"SELECT * FROM " + decode("valutazione_vino_spumante") + " " +
			"WHERE id_vino_spumante = ? AND anno = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, vinoSpumante.getId());
		ps.setInt(++indice, anno);
		ResultSet rs = ps.executeQuery();
		ValutazioneVinoSpumante v = null;
		if (rs.next()) {
			v = new ValutazioneVinoSpumante();
			impostaValutazioneVinoSpumante(vinoSpumante, v, rs);
		}
		rs.close();
		ps.close();
		return v;
	}

	/**
	 * Lists all ratings newest first; a wine without ratings gives an empty Vector.
	 */
	@Override
	public Vector<ValutazioneVinoSpumante> getValutazioni(EntitaRef vinoSpumante) throws SQLException, CFCException {
		String sql =
			"SELECT * FROM " + decode("valutazione_vino_spumante") + " " +
			"WHERE id_vino_spumante = ? " +
			"ORDER BY anno DESC";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, vinoSpumante.getId());
		ResultSet rs = ps.executeQuery();
		Vector<ValutazioneVinoSpumante> lista = new Vector<ValutazioneVinoSpumante>();
		while (rs.next()) {
			ValutazioneVinoSpumante v = new ValutazioneVinoSpumante();
			impostaValutazioneVinoSpumante(vinoSpumante, v, rs);
			lista.add(v);
		}
		rs.close();
		ps.close();
		return lista;
	}

	/**
	 * Keeps only the rows whose author is linked to the given user, through the autore table,
	 * ordered newest first.
	 */
	@Override
	public Vector<ValutazioneVinoSpumante> getValutazioniPerUtente(UtenteRef utente, EntitaRef vinoSpumante) throws SQLException, CFCException {
		String sql =
			"SELECT * FROM " + decode("valutazione_vino_spumante") + " vvs, " + decode("autore") + " a " +
			"WHERE vvs.id_vino_spumante = ? " +
			"  AND a.id_autore = vvs.id_autore AND a.id_utente = ? " +
			"ORDER BY vvs.anno DESC";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, vinoSpumante.getId());
		ps.setInt(++indice, utente.getId());
		ResultSet rs = ps.executeQuery();
		Vector<ValutazioneVinoSpumante> lista = new Vector<ValutazioneVinoSpumante>();
		while (rs.next()) {
			ValutazioneVinoSpumante v = new ValutazioneVinoSpumante();
			impostaValutazioneVinoSpumante(vinoSpumante, v, rs);
			lista.add(v);
		}
		rs.close();
		ps.close();
		return lista;
	}

	/**
	 * Counts rating rows, not wines, of the cellar's wines that are not cancelled. A wine rated
	 * 3.0 glasses in two years counts twice, while 2.5 glasses does not count.
	 */
	@Override
	public int getNumeroValutazioniConAlmeno3Bicchieri(int idCantina) throws SQLException {
		String sql =
			"SELECT COUNT(*) FROM " + decode("vino_spumante") + " vs, " + decode("entita") + " e, " + decode("valutazione_vino_spumante") + " vvs " + 
			"WHERE vs.id_cantina = ?" +
			" AND vs.id_vino_spumante = e.id_entita" +
			" AND e.fl_annullata = ?" +
			" AND vs.id_vino_spumante = vvs.id_vino_spumante" + 
			" AND vvs.bicchieri >= 3.0";

		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idCantina);
		ps.setString(++indice, "N");
		ResultSet rs = ps.executeQuery();
		int count = 0;
		if (rs.next()) {
			count = rs.getInt(1);
		}
		rs.close();
		ps.close();
		return count;
	}

	/**
	 * Fills the rating from the current row. The entity comes from the argument, not from the row.
	 */
	private void impostaValutazioneVinoSpumante(EntitaRef vinoSpumante, ValutazioneVinoSpumante v, ResultSet rs) throws SQLException, CFCException {
		v.setEntita(vinoSpumante);
		v.setAnno(rs.getInt("anno"));
		// getString is checked first because getInt and getDouble return 0 for SQL NULL. A NULL
		// column therefore leaves the field unset instead of storing 0.
		if (rs.getString("vista") != null)
			v.setVista(rs.getInt("vista"));
		if (rs.getString("olfatto") != null)
			v.setOlfatto(rs.getInt("olfatto"));
		if (rs.getString("gusto") != null)
			v.setGusto(rs.getInt("gusto"));
		if (rs.getString("bicchieri") != null)
			v.setBicchieri(rs.getDouble("bicchieri"));
		java.sql.Date d = rs.getDate("data_bicchieri");
		if (d != null) {
			java.util.Date dataBicchieri = new java.util.Date(d.getTime());
			v.setDataBicchieri(dataBicchieri);
		}
		if (rs.getString("rapporto_qp") != null)
			v.setRapportoQP(rs.getString("rapporto_qp").equals("S"));
		if (rs.getString("totale") != null)
			v.setTotale(rs.getInt("totale"));
	}
}
