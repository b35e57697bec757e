/*
 * Stores and reads restaurant evaluations, one row per restaurant id and year, in the table named
 * by decode("valutazione_ristorante"). salva chooses an update or an insert by first counting rows
 * with the same key, then writes a log entry through getGRHLogDAO(). The read methods map each row
 * with impostaValutazioneRistorante. The statistics methods take the distinct values of one of
 * three score columns and, for each value, count the distinct restaurant entities that have it.
 * The getSQL… methods return SQL with placeholders, and each caller must bind them in the same
 * order.
 */
package it.calvirio.grh.dao.impl.mysql.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneRistorante;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;
import it.calvirio.grh.objects.produzione.ProdottoEditorialeValutazioneRistoranteStatistiche;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ValutazioneRistoranteDAO extends MySQLGamberoRossoDAO
		implements it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneRistoranteDAO {
	@Override
	public void salva(ValutazioneRistorante valutazione) throws SQLException, CFCException {
		// The log flag matches the branch taken: 'M' after modifica, 'I' after inserisci.
		if (esisteValutazioneRistorante(valutazione)) {
			modifica(valutazione);
			getGRHLogDAO().inserisci(valutazione, 'M');
		} else {
			inserisci(valutazione);
			getGRHLogDAO().inserisci(valutazione, 'I');
		}
	}

	/**
	 * Counts rows with the same restaurant id and year, so any count above zero, including
	 * duplicates, means the row exists.
	 */
	public boolean esisteValutazioneRistorante(ValutazioneRistorante valutazione) throws SQLException {
		String sql = "SELECT COUNT(*) FROM " + decode("valutazione_ristorante") + " " +
				"WHERE id_ristorante = ? AND anno = ?";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice = 0;
		indice++;
		ps.setInt(indice, valutazione.getEntita().getId());

		indice++;
		ps.setInt(indice, valutazione.getAnno());

		ResultSet rs = ps.executeQuery();
		int count = 0;

		if (rs.next()) {
			count = rs.getInt(1);
		}

		rs.close();
		ps.close();

		return (count > 0);
	}

	public void inserisci(ValutazioneRistorante valutazione) throws SQLException {
		String sql = "INSERT INTO " + decode("valutazione_ristorante") + " " +
				"(id_ristorante, anno, rapporto_qp, forchette, cucina, cantina, servizio, ambiente, bonus, valutazione" +
				", gamberi, bottiglie, spicchi, cinesini, boccalini, rotelle" +
				", totale, centesimi, data_centesimi, id_autore) " +
				"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?" +
				", ?, ?, ?, ?, ?, ?" +
				", ?, ?, ?, ?)";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		// A one-element array lets each ps helper bind at the current position and advance it. The
		// helper calls must therefore follow the column order of the INSERT list exactly: 20
		// placeholders, key first.
		int[] index = new int[1];

		psGamberoRossoBusiness(ps, index, valutazione.getEntita());
		psPrimitiveInt(ps, index, valutazione.getAnno());
		psString(ps, index, valutazione.getRapportoQP());
		psInteger(ps, index, valutazione.getForchette());
		psInteger(ps, index, valutazione.getCucina());
		psInteger(ps, index, valutazione.getCantina());
		psInteger(ps, index, valutazione.getServizio());
		psInteger(ps, index, valutazione.getAmbiente());
		psInteger(ps, index, valutazione.getBonus());
		psInteger(ps, index, valutazione.getValutazionePerV());
		psInteger(ps, index, valutazione.getGamberi());
		psInteger(ps, index, valutazione.getBottiglie());
		psInteger(ps, index, valutazione.getSpicchi());
		psInteger(ps, index, valutazione.getCinesini());
		psInteger(ps, index, valutazione.getBoccalini());
		psInteger(ps, index, valutazione.getRotelle());
		psInteger(ps, index, valutazione.getTotale());
		psInteger(ps, index, valutazione.getCentesimi());
		psDate(ps, index, valutazione.getDataCentesimi());
		psGamberoRossoBusiness(ps, index, valutazione.getAutore());

		ps.executeUpdate();
		ps.close();
	}

	public void modifica(ValutazioneRistorante valutazione) throws SQLException {
		String sql = "UPDATE " + decode("valutazione_ristorante") + " " +
				"SET rapporto_qp = ?, forchette = ?, cucina = ?, cantina = ?, servizio = ?, ambiente = ?, bonus = ?" +
				", valutazione = ?, gamberi = ?, bottiglie = ?, spicchi = ?, cinesini = ?, boccalini = ?, rotelle = ?" +
				", totale = ?, centesimi = ?, data_centesimi = ?, id_autore = ? " +
				"WHERE id_ristorante = ? AND anno = ?";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		// Same shared counter as in inserisci: the 18 SET placeholders are bound first.
		int[] index = new int[1];

		psString(ps, index, valutazione.getRapportoQP());
		psInteger(ps, index, valutazione.getForchette());
		psInteger(ps, index, valutazione.getCucina());
		psInteger(ps, index, valutazione.getCantina());
		psInteger(ps, index, valutazione.getServizio());
		psInteger(ps, index, valutazione.getAmbiente());
		psInteger(ps, index, valutazione.getBonus());
		psInteger(ps, index, valutazione.getValutazionePerV());
		psInteger(ps, index, valutazione.getGamberi());
		psInteger(ps, index, valutazione.getBottiglie());
		psInteger(ps, index, valutazione.getSpicchi());
		psInteger(ps, index, valutazione.getCinesini());
		psInteger(ps, index, valutazione.getBoccalini());
		psInteger(ps, index, valutazione.getRotelle());
		psInteger(ps, index, valutazione.getTotale());
		psInteger(ps, index, valutazione.getCentesimi());
		psDate(ps, index, valutazione.getDataCentesimi());
		psGamberoRossoBusiness(ps, index, valutazione.getAutore());

		// The key is bound last because the WHERE placeholders (19 and 20) come after all the SET
		// placeholders.
		psGamberoRossoBusiness(ps, index, valutazione.getEntita());
		psPrimitiveInt(ps, index, valutazione.getAnno());

		ps.executeUpdate();
		ps.close();
	}

	@Override
	public void cancella(EntitaRef ristorante, int anno) throws SQLException {
		String sql = "DELETE FROM " + decode("valutazione_ristorante") + " " +
				"WHERe id_ristorante = ? AND anno = ?";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice = 0;
		indice++;
		ps.setInt(indice, ristorante.getId());

		indice++;
		ps.setInt(indice, anno);

		// The affected-row count is ignored, so deleting a key that has no row does nothing and
		// raises no error.
		ps.executeUpdate();
		ps.close();
	}

	@Override
	public boolean isValutazionePresente(EntitaRef ristorante, int anno) throws SQLException {
		// Uses anno >= ?, so this returns true if the restaurant has an evaluation for the given
		// year or any later one. For example, a single row for year Y-1 gives false when asked
		// about year Y.
		String sql = "SELECT COUNT(*) FROM " + decode("valutazione_ristorante") + " " +
				"WHERE id_ristorante = ? AND anno >= ?";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice = 0;
		indice++;
		ps.setInt(indice, ristorante.getId());

		indice++;
		ps.setInt(indice, anno);

		ResultSet rs = ps.executeQuery();
		int count = 0;

		if (rs.next()) {
			count = rs.getInt(1);
		}

		rs.close();
		ps.close();

		return (count > 0);
	}

	@Override
	public String getSQLIdRistorantiAssociatiConValutazione(int idUtenteIspettore) {
		// The returned SQL has two placeholders, minimum year then editorial product id, plus a
		// third for the inspector id only when idUtenteIspettore is not 0. A value of 0 means no
		// inspector filter.
		String sqlInner = "SELECT DISTINCT e.id_entita FROM " + decode("prodotto_editoriale_entita") + " pee" +
				", " + decode("entita") + " e" +
				", " + decode("valutazione_ristorante") + " v " +
				"WHERE v.anno >= ?" +
				" AND e.fl_annullata = 'N'" +
				" AND e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?" +
				" AND e.id_entita = v.id_ristorante";

		if (idUtenteIspettore != 0) {
			sqlInner += " and pee.id_ispettore = ? ";
		}

		return sqlInner;
	}

	@Override
	public int getNumeroRistorantiAssociatiConValutazione(ProdottoEditorialeRef pe, int idUtenteIspettore) throws SQLException {
		// Counting over the derived table counts each DISTINCT entity id once, even if it has
		// several evaluation rows. MySQL requires the alias ev on a derived table.
		String sql = "SELECT COUNT(*) FROM (" +
				getSQLIdRistorantiAssociatiConValutazione(idUtenteIspettore) +
				") ev";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice = 0;
		indice++;
		// The product's reference year is the lower bound for v.anno, so evaluations from that
		// year onward qualify.
		ps.setInt(indice, pe.getAnnoRiferimento());

		indice++;
		ps.setInt(indice, pe.getId());

		if (idUtenteIspettore != 0) {
			indice++;
			ps.setInt(indice, idUtenteIspettore);

		}

		ResultSet rs = ps.executeQuery();

		int count = 0;

		if (rs.next()) {
			count = rs.getInt(1);
		}

		rs.close();
		ps.close();

		return count;
	}

	@Override
	public ValutazioneRistorante getValutazione(EntitaRef ristorante, int anno) throws SQLException, CFCException {
		String sql = "SELECT * FROM " + decode("valutazione_ristorante") + " " +
				"WHERE id_ristorante = ? AND anno = ?";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice = 0;
		indice++;
		ps.setInt(indice, ristorante.getId());

		indice++;
		ps.setInt(indice, anno);

		ResultSet rs = ps.executeQuery();

		ValutazioneRistorante v = null;

		// Returns null when no row matches. Only the first row is mapped if the key has
		// duplicates.
		if (rs.next()) {
			v = new ValutazioneRistorante();
			// The entity is set from the argument rather than read from the row.
			impostaValutazioneRistorante(ristorante, v, rs);
		}

		rs.close();
		ps.close();

		return v;
	}

	@Override
	public Vector<ValutazioneRistorante> getValutazioni(EntitaRef ristorante) throws SQLException, CFCException {
		String sql = "SELECT * FROM " + decode("valutazione_ristorante") + " " +
				"WHERE id_ristorante = ? " +
				"ORDER BY anno DESC";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice = 0;
		indice++;
		ps.setInt(indice, ristorante.getId());

		ResultSet rs = ps.executeQuery();

		Vector<ValutazioneRistorante> lista = new Vector<ValutazioneRistorante>();

		while (rs.next()) {
			ValutazioneRistorante v = new ValutazioneRistorante();
			impostaValutazioneRistorante(ristorante, v, rs);
			lista.add(v);
		}

		rs.close();
		ps.close();

		return lista;
	}

	@Override
	public Vector<ValutazioneRistorante> getValutazioniPerUtente(UtenteRef utente, EntitaRef ristorante) throws SQLException, CFCException {
		String sql = "SELECT * FROM " + decode("valutazione_ristorante") + " vr, " +
				decode("autore") + " a " +
				"WHERE vr.id_ristorante = ? " +
				"  AND a.id_autore = vr.id_autore AND a.id_utente = ? " +
				"ORDER BY vr.anno DESC";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice = 0;
		indice++;
		ps.setInt(indice, ristorante.getId());

		indice++;
		ps.setInt(indice, utente.getId());

		ResultSet rs = ps.executeQuery();

		Vector<ValutazioneRistorante> lista = new Vector<ValutazioneRistorante>();

		while (rs.next()) {
			ValutazioneRistorante v = new ValutazioneRistorante();
			impostaValutazioneRistorante(ristorante, v, rs);
			lista.add(v);
		}

		rs.close();
		ps.close();

		return lista;
	}

	// -----------------------------------------------------------
	// Statistiche
	// -----------------------------------------------------------

	@Override
	public void impostaStatistiche(ProdottoEditorialeRef pe, ProdottoEditorialeValutazioneRistoranteStatistiche pevrs) throws SQLException {
		// Fills the three statistics in sequence using getCampo codes 0, 1 and 2, all on the same
		// pevrs.
		impostaStatistiche(pe, pevrs, 0);
		impostaStatistiche(pe, pevrs, 1);
		impostaStatistiche(pe, pevrs, 2);
	}

	// 0 = forchette, 1 = gamberi, 2 = bottiglie
	private String getCampo(int statPer) {
		// The column name is concatenated into SQL. Mapping codes to a fixed set means only one of
		// three names can ever be inserted; any other code throws a RuntimeException.
		String campo = null;

		switch (statPer) {
			case 0:
				campo = "forchette";
				break;
			case 1:
				campo = "gamberi";
				break;
			case 2:
				campo = "bottiglie";
				break;
			default:
				throw new RuntimeException("Valore {" + statPer + "} non ammesso per parametro statPer.");
		}

		return campo;
	}

	@Override
	public String getSQLIdEntitaPerValutazioniRistorante(int statPer, String valore) {
		// Throws for an invalid statPer before any SQL is built.
		String campo = getCampo(statPer);

		// Placeholders in order: entity type, product id, minimum year, and the column value only
		// when valore is not null. A null value becomes IS NULL because = NULL never matches in
		// SQL.
		String sqlInner =
				"SELECT DISTINCT e.id_entita FROM " + decode("prodotto_editoriale_entita") + " pee" +
						", " + decode("entita") + " e" +
						", " + decode("valutazione_ristorante") + " v " +
						"WHERE e.tipo = ?" +
						" AND e.fl_annullata = 'N'" +
						" AND e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?" +
						" AND e.id_entita = v.id_ristorante " +
						" AND v.anno >= ?" +
						" AND v." + campo + (valore == null ? " IS NULL" : " = ?");

		return sqlInner;
	}

	private void impostaStatistiche(ProdottoEditorialeRef pe, ProdottoEditorialeValutazioneRistoranteStatistiche pevrs, int statPer) throws SQLException {
		String campo = getCampo(statPer);

		// The distinct values come from the whole table, not filtered by product or year, so some
		// values may produce a count of 0.
		String sqlValori = "SELECT DISTINCT " + campo + " " +
				"FROM " + decode("valutazione_ristorante");

		PreparedStatement psValori = getConnection().prepareStatement(sqlValori);
		// This result set stays open while the per-value statements run on the same connection.
		ResultSet rsValori = psValori.executeQuery();

		while (rsValori.next()) {
			// The value is read as a String so that a SQL NULL arrives as Java null and can be
			// told apart from 0.
			String valore = rsValori.getString(1);

			String sql = "SELECT COUNT(*) FROM (" +
					getSQLIdEntitaPerValutazioniRistorante(statPer, valore) +
					") ccc";

			PreparedStatement ps = getConnection().prepareStatement(sql);

			int indice = 0;
			indice++;
			// Fixes e.tipo so that only entities of type Ristorante are counted.
			ps.setString(indice, "Ristorante");

			indice++;
			ps.setInt(indice, pe.getId());

			indice++;
			// The reference year is the minimum v.anno, as in
			// getNumeroRistorantiAssociatiConValutazione.
			ps.setInt(indice, pe.getAnnoRiferimento());

			if (valore != null) {
				indice++;
				// The value is parsed as an int, so a stored value that is not numeric throws
				// NumberFormatException.
				ps.setInt(indice, Integer.parseInt(valore));
			}

			ResultSet rs = ps.executeQuery();

			// For example, if gamberi (code 1) holds the values null, 1 and 2, three count queries
			// run: the null count goes to setNullValue(1, n) and value 2 goes to addValue(1, 2,
			// n).
			if (rs.next()) {
				int count = rs.getInt(1);

				if (valore == null) {
					pevrs.setNullValue(statPer, count);
				} else {
					pevrs.addValue(statPer, Integer.parseInt(valore), count);
				}
			}

			rs.close();
			ps.close();
		}

		rsValori.close();
		psValori.close();
	}

	private void impostaValutazioneRistorante(EntitaRef ristorante, ValutazioneRistorante v, ResultSet rs) throws SQLException, CFCException {
		// The entity comes from the caller, not from the id_ristorante column, so callers must
		// pass the restaurant they queried by.
		v.setEntita(ristorante);
		v.setAnno(rsInteger(rs, "anno"));
		v.setRapportoQP(rsString(rs, "rapporto_qp"));
		v.setForchette(rsInteger(rs, "forchette"));
		v.setCucina(rsInteger(rs, "cucina"));
		v.setCantina(rsInteger(rs, "cantina"));
		v.setServizio(rsInteger(rs, "servizio"));
		v.setAmbiente(rsInteger(rs, "ambiente"));
		v.setBonus(rsInteger(rs, "bonus"));
		v.setValutazionePerV(rsInteger(rs, "valutazione"));
		v.setGamberi(rsInteger(rs, "gamberi"));
		v.setBottiglie(rsInteger(rs, "bottiglie"));
		v.setSpicchi(rsInteger(rs, "spicchi"));
		v.setCinesini(rsInteger(rs, "cinesini"));
		v.setBoccalini(rsInteger(rs, "boccalini"));
		v.setRotelle(rsInteger(rs, "rotelle"));
		v.setTotale(rsInteger(rs, "totale"));
		v.setCentesimi(rsInteger(rs, "centesimi"));
		v.setDataCentesimi(rsDate(rs, "data_centesimi"));
		// The author is rebuilt from the id_autore column through rsAutore.
		v.setAutore(rsAutore(rs, "id_autore"));
	}
}
