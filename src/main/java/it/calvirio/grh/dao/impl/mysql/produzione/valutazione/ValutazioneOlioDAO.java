/*
 * Keeps yearly olive oil evaluations in the valutazione_olio table over JDBC, with one row per oil
 * and year. Saving counts the row for that key to choose between UPDATE and INSERT, and writes a
 * log entry marked 'M' or 'I'. It then reloads the newest evaluation and passes it to the oil DAO
 * so the oil's search fields follow it. Deletions end with the same refresh. Reads share one
 * mapper that turns nullable columns into nullable fields and "S"/"N" into a boolean.
 */
package it.calvirio.grh.dao.impl.mysql.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.entita.Olio;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneOlio;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

public class ValutazioneOlioDAO extends MySQLGamberoRossoDAO implements
		it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneOlioDAO
{

	/**
	 * Does nothing when the oil carries no evaluation year. Otherwise it reuses the stored row for
	 * that year or starts a new one keyed by oil and year, then copies in the score, QP ratio,
	 * leaf count and logging user. Centesimi, their date and the author keep their loaded values
	 * when the row already exists, so the update rewrites them unchanged; a new row stores them as
	 * null.
	 */
	@Override
	public void agganciaValutazione(Olio olio) throws SQLException, CFCException
	{
		if(olio.getAnnoValutazione() == null)
			return;
		// getValutazione returns null when no row matches, which is why a fresh object is built
		// below.
		ValutazioneOlio v = this.getValutazione(olio, olio.getAnnoValutazione());
		if(v == null)
		{
			v = new ValutazioneOlio();
			v.setEntita(olio);
			v.setAnno(olio.getAnnoValutazione());
		}

		v.setPunteggio(olio.getPunteggio());
		v.setRapportoQP(olio.getRapportoQP());
		v.setNumeroFoglie(olio.getNumeroFoglie());
		v.setUtentePerLog(olio.getUtentePerLog());
		
		this.salva(v);
	}

	/**
	 * Rows come highest year first and only the first is read, so for rows 2019 and 2021 this
	 * returns 2021; it returns null when the oil has no rows.
	 */
	@Override
	public ValutazioneOlio getValutazioneOlioPiuRecente(EntitaRef olio) throws SQLException,
			CFCException
	{
		String sql = "SELECT * FROM " + decode("valutazione_olio") + " "
				 + "WHERE id_olio = ? " 
				 + "ORDER BY anno DESC";
		
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, olio.getId());
		ResultSet rs = ps.executeQuery();
		ValutazioneOlio v = null;
		if(rs.next())
		{
			v = new ValutazioneOlio();
			this.impostaValutazioneOlio(olio, v, rs);
		}
		rs.close();
		ps.close();
			
		return v;
	}

	/**
	 * The value passed on is null once every row of the oil is gone, so the search fields are
	 * updated in that case too.
	 */
	private void impostaValutazionePiuRecenteAlOlio(EntitaRef entitaOlio) throws SQLException, CFCException
	{
		ValutazioneOlio valutazionePiuRecente = this.getValutazioneOlioPiuRecente(entitaOlio);
		this.getOlioDAO().modificaSoloCampiDiRicercaValutazione(entitaOlio.getId(), valutazionePiuRecente);
	}

	/**
	 * The existence check on (oil, year) picks update or insert. The log is written after the
	 * change, and the refresh runs last so it sees the row just written.
	 */
	@Override
	public void salva(ValutazioneOlio valutazione) throws SQLException, CFCException
	{
		if(this.esisteValutazioneOlio(valutazione))
		{
			this.modifica(valutazione);
			this.getGRHLogDAO().inserisci(valutazione, 'M');
		}
		else
		{
			this.inserisci(valutazione);
			this.getGRHLogDAO().inserisci(valutazione, 'I');
		}
		this.impostaValutazionePiuRecenteAlOlio(valutazione.getEntita());
	}

	/**
	 * Matches the exact key, unlike isValutazionePresente, which accepts later years as well.
	 */
	public boolean esisteValutazioneOlio(ValutazioneOlio valutazione) throws SQLException
	{
		String sql = "SELECT COUNT(*) FROM " + decode("valutazione_olio") + " "
				 + "WHERE id_olio = ? AND anno = ?";
		
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, valutazione.getEntita().getId());
		ps.setInt(++indice, valutazione.getAnno());
		ResultSet rs = ps.executeQuery();
		int count = 0;
		if(rs.next())
			count = rs.getInt(1);
		rs.close();
		ps.close();
		
		return (count > 0);
	}

	/**
	 * Placeholders follow the column list. Each nullable field is bound with setNull of the
	 * matching SQL type, and both branches increment indice so later positions stay aligned.
	 * rapportoQP is stored as "S" or "N", and the date is converted through its millisecond value.
	 */
	private void inserisci(ValutazioneOlio valutazione) throws SQLException
	{
		String sql = "INSERT INTO " + decode("valutazione_olio") + " "
				   + "(id_olio, anno, punteggio, rapporto_qp, foglie, centesimi, data_centesimi, id_autore) "
				   + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
		
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, valutazione.getEntita().getId());
		ps.setInt(++indice, valutazione.getAnno());
		if(valutazione.getPunteggio() != null)
			ps.setInt(++indice, valutazione.getPunteggio());
		else
			ps.setNull(++indice, Types.INTEGER);
		if(valutazione.getRapportoQP() != null)
			ps.setString(++indice, valutazione.getRapportoQP() ? "S" : "N");
		else
			ps.setNull(++indice, Types.VARCHAR);
		if(valutazione.getNumeroFoglie() != null)
			ps.setInt(++indice, valutazione.getNumeroFoglie());
		else
			ps.setNull(++indice, Types.INTEGER);
		if(valutazione.getCentesimi() != null)
			ps.setInt(++indice, valutazione.getCentesimi());
		else
			ps.setNull(++indice, Types.INTEGER);
		if(valutazione.getDataCentesimi() != null)
			ps.setDate(++indice, new Date(valutazione.getDataCentesimi().getTime()));
		else
			ps.setNull(++indice, Types.DATE);
		if(valutazione.getAutore() != null)
			ps.setInt(++indice, valutazione.getAutore().getId());
		else
			ps.setNull(++indice, Types.INTEGER);
		ps.executeUpdate();
		ps.close();
	}

	/**
	 * SET values take positions 1 to 6 and the key takes 7 and 8, because the WHERE clause follows
	 * SET; oil and year themselves are never changed.
	 */
	private void modifica(ValutazioneOlio valutazione) throws SQLException
	{
		String sql = "UPDATE " + decode("valutazione_olio") + " "
				   + "SET punteggio = ?, rapporto_qp = ?, foglie = ?, centesimi = ?, data_centesimi = ?, id_autore = ? "
				   + "WHERE id_olio = ? AND anno = ?";
		
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
		if(valutazione.getPunteggio() != null)
			ps.setInt(++indice, valutazione.getPunteggio());
		else
			ps.setNull(++indice, Types.INTEGER);
		if(valutazione.getRapportoQP() != null)
			ps.setString(++indice, valutazione.getRapportoQP() ? "S" : "N");
		else
			ps.setNull(++indice, Types.VARCHAR);
		if(valutazione.getNumeroFoglie() != null)
			ps.setInt(++indice, valutazione.getNumeroFoglie());
		else
			ps.setNull(++indice, Types.INTEGER);
		if(valutazione.getCentesimi() != null)
			ps.setInt(++indice, valutazione.getCentesimi());
		else
			ps.setNull(++indice, Types.INTEGER);
		if(valutazione.getDataCentesimi() != null)
			ps.setDate(++indice, new Date(valutazione.getDataCentesimi().getTime()));
		else
			ps.setNull(++indice, Types.DATE);
		if(valutazione.getAutore() != null)
			ps.setInt(++indice, valutazione.getAutore().getId());
		else
			ps.setNull(++indice, Types.INTEGER);
		ps.setInt(++indice, valutazione.getEntita().getId());
		ps.setInt(++indice, valutazione.getAnno());
		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Removes a single year, then recomputes the newest remaining evaluation for the oil's search
	 * fields.
	 */
	@Override
	public void cancella(EntitaRef olio, int anno) throws SQLException, CFCException
	{
		String sql = "DELETE FROM " + decode("valutazione_olio") + " "
		 		   + "WHERe id_olio = ? AND anno = ?";
		
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, olio.getId());
		ps.setInt(++indice, anno);
		ps.executeUpdate();
		ps.close();
		
		impostaValutazionePiuRecenteAlOlio(olio);
	}
	
	/**
	 * The reference is resolved first because the refresh needs it; an unknown id returns without
	 * deleting anything.
	 */
	@Override
	public void cancellaValutazioniDellOlio(int idOlio) throws SQLException, CFCException
	{
		EntitaRef entitaOlio = this.getEntitaDAO().getEntitaRef(idOlio);
		if(entitaOlio == null)
			return;
		String sql = "DELETE FROM " + decode("valutazione_olio") + " "
				+ "WHERe id_olio = ? ";
		
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idOlio);
		ps.executeUpdate();
		ps.close();
		
		impostaValutazionePiuRecenteAlOlio(entitaOlio);
	}

	/**
	 * Uses anno >= ?, so it is true when any evaluation exists in that year or later; with only a
	 * 2020 row, 2019 gives true and 2021 gives false.
	 */
	@Override
	public boolean isValutazionePresente(EntitaRef olio, int anno) throws SQLException
	{
		String sql = "SELECT COUNT(*) FROM " + decode("valutazione_olio") + " "
				 + "WHERE id_olio = ? AND anno >= ?";
		
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, olio.getId());
		ps.setInt(++indice, anno);
		ResultSet rs = ps.executeQuery();
		int count = 0;
		if(rs.next())
			count = rs.getInt(1);
		rs.close();
		ps.close();
		
		return (count > 0);
	}
	
	/**
	 * Returns SQL text only. It has two placeholders, reference year then product id, plus a third
	 * for the inspector when idUtenteIspettore is not 0; 0 means no inspector filter. DISTINCT is
	 * needed because an oil with several qualifying years joins to several rows.
	 */
	@Override
	public String getSQLIdOliiAssociatiConValutazione(int idUtenteIspettore)
	{
		String sqlInner = 
				  "SELECT DISTINCT e.id_entita FROM "
				+ decode("prodotto_editoriale_entita") + " pee, "
				+ decode("entita") + " e, "
				+ decode("valutazione_olio") + " v "
				+ "WHERE v.anno >= ?" // 1
				+ " AND e.fl_annullata = 'N'"
				+ " AND e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?" // 2
				+ " AND e.id_entita = v.id_olio"
				;
		if(idUtenteIspettore != 0)
		{
			sqlInner += " and pee.id_ispettore = ? "; // 3
		}
		return sqlInner;
	}
	
	@Override
	public int getNumeroOliiAssociatiConValutazione(ProdottoEditorialeRef pe, int idUtenteIspettore)
			throws SQLException
	{
		// Wrapping the fragment as the derived table ev counts distinct oil ids rather than joined
		// rows.
		String sql = "SELECT COUNT(*) FROM (" + getSQLIdOliiAssociatiConValutazione(idUtenteIspettore) + ") ev";
		
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
		// Binding order must match the fragment's numbered markers, and the third value is bound
		// under the same condition that added its clause.
		ps.setInt(++indice, pe.getAnnoRiferimento());
		ps.setInt(++indice, pe.getId());
		if(idUtenteIspettore != 0) ps.setInt(++indice, idUtenteIspettore);
		ResultSet rs = ps.executeQuery();
		int count = 0;
		if(rs.next())
			count = rs.getInt(1);
		rs.close();
		ps.close();
		
		return count;
	}

	/**
	 * Returns null when no row exists for the oil and year.
	 */
	@Override
	public ValutazioneOlio getValutazione(EntitaRef olio, int anno) throws SQLException, CFCException
	{
		String sql = "SELECT * FROM " + decode("valutazione_olio") + " "
				 + "WHERE id_olio = ? AND anno = ?";
		
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, olio.getId());
		ps.setInt(++indice, anno);
		ResultSet rs = ps.executeQuery();
		ValutazioneOlio v = null;
		if(rs.next())
		{
			v = new ValutazioneOlio();
			this.impostaValutazioneOlio(olio, v, rs);
		}
		rs.close();
		ps.close();
			
		return v;
	}

	@Override
	public Vector<ValutazioneOlio> getValutazioni(EntitaRef olio) throws SQLException, CFCException
	{
		String sql = "SELECT * FROM " + decode("valutazione_olio") + " "
								  + "WHERE id_olio = ? "
								  + "ORDER BY anno DESC";
		
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, olio.getId());
		ResultSet rs = ps.executeQuery();
		Vector<ValutazioneOlio> lista = new Vector<ValutazioneOlio>();
		while(rs.next())
		{
			ValutazioneOlio v = new ValutazioneOlio();
			this.impostaValutazioneOlio(olio, v, rs);
			
			lista.add(v);
		}
		rs.close();
		ps.close();
			
		return lista;
	}

	/**
	 * The join to autore keeps only evaluations whose author is linked to the given user. Rows
	 * with no author drop out of the join.
	 */
	@Override
	public Vector<ValutazioneOlio> getValutazioniPerUtente(UtenteRef utente, EntitaRef olio) throws SQLException, CFCException
	{
		String sql = "SELECT * FROM " + decode("valutazione_olio") + " vo, " 
				   + decode("autore") + " a "
				   + "WHERE vo.id_olio = ? "
				   + "  AND a.id_autore = vo.id_autore AND a.id_utente = ? "
				   + "ORDER BY vo.anno DESC";
		
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, olio.getId());
		ps.setInt(++indice, utente.getId());
		ResultSet rs = ps.executeQuery();
		Vector<ValutazioneOlio> lista = new Vector<ValutazioneOlio>();
		while(rs.next())
		{
			ValutazioneOlio v = new ValutazioneOlio();
			this.impostaValutazioneOlio(olio, v, rs);
			
			lista.add(v);
		}
		rs.close();
		ps.close();
			
		return lista;
	}

	/**
	 * getInt yields 0 for SQL NULL, so each nullable column is checked with getString first and
	 * left null on the object when empty. Any rapporto_qp other than "S" becomes false.
	 */
	private void impostaValutazioneOlio(EntitaRef olio, ValutazioneOlio v, ResultSet rs)
			throws SQLException, CFCException
	{
		v.setEntita(olio);
		v.setAnno(rs.getInt("anno"));
		if(rs.getString("punteggio") != null)
			v.setPunteggio(rs.getInt("punteggio"));
		if(rs.getString("rapporto_qp") != null)
			v.setRapportoQP((rs.getString("rapporto_qp").equals("S")));
		if(rs.getString("foglie") != null)
			v.setNumeroFoglie(rs.getInt("foglie"));
		if(rs.getString("centesimi") != null)
			v.setCentesimi(rs.getInt("centesimi"));
		Date d = rs.getDate("data_centesimi");
		if(d != null)
		{
			java.util.Date dataCentesimi = new java.util.Date(d.getTime());
			v.setDataCentesimi(dataCentesimi);
		}
		// An author id of 0, which is also what a NULL column gives, means no author. Otherwise
		// the author is loaded through the author DAO, one lookup per row.
		int idAutore = rs.getInt("id_autore");
		if(idAutore != 0)
			v.setAutore(this.getAutoreDAO().getAutore(idAutore));
	}
}
