/*
 * Writes audit rows to grh_log and pages through them. Both insert methods use a statement from
 * getPreparedStatementInserisci: they bind five columns, and the database stamps data_operazione
 * with NOW(). inserisci records an operation on a business object, while inserisciRicerca records
 * a search as operation 'R'. ricerca builds a filtered query joined to utente, counts every match
 * and returns at most 20 GRHLog rows, starting at the query offset.
 */
package it.calvirio.grh.dao.impl.mysql.log;

import cfc.common.CFCException;
import cfc.common.util.DateUtilities;

import it.calvirio.grh.business.GamberoRossoBusiness;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.log.GRHLog;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.log.GRHLogQuery;
import it.calvirio.grh.objects.query.log.RisultatoGRHLogQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GRHLogDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.log.GRHLogDAO {
	@SuppressWarnings("unused")
	private final static Logger _logger = LoggerFactory.getLogger(GRHLogDAO.class);
	
	/**
	 * Each call prepares a new statement; the caller binds the five placeholders in the listed
	 * column order and closes it.
	 */
	private PreparedStatement getPreparedStatementInserisci() throws SQLException {
		String sql = "INSERT INTO "+decode("grh_log")+" " +
					 "(id_utente, codice_oggetto, id_oggetto, descrizione_oggetto, operazione, data_operazione) " +
					 "VALUES (?, ?, ?, ?, ?, NOW())";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		return ps;
	}
	
	@Override
	public void inserisci(GamberoRossoBusiness grb, char operazione) throws SQLException {
		// The user comes from the business object itself.
		inserisci(grb, grb.getUtentePerLog(), operazione);
	}
	
	@Override
	public void inserisci(GamberoRossoBusiness grb, UtenteRef utente, char operazione) throws SQLException {
		PreparedStatement ps = getPreparedStatementInserisci();
		int indice = 0;
		// No user (a log-out with nobody in session) is stored as NULL.
		ps.setObject(++indice, utente == null ? null : utente.getId());
		ps.setString(++indice, grb.getCodiceOggettoLog());
		ps.setInt(++indice, grb.getId());
		ps.setString(++indice, grb.getDescrizioneOggettoLog());
		// The operation is stored as a one-character string and read back with charAt(0) in
		// impostaGRHLog.
		ps.setString(++indice, String.valueOf(operazione));
		ps.executeUpdate();
		
		ps.close();
	}
	
	@Override
	public void inserisciRicerca(GRHQuery query, Class<?> clzDescrittore) throws SQLException {
		if (query.getPagina() > 1) return;  // per evitare di scrivere inutilmente nel log, devo scrivere solo se sono alla prima pagina
		
		PreparedStatement ps = getPreparedStatementInserisci();

		// The descriptor looked up for the class supplies the code stored in codice_oggetto.
		GamberoRossoBusiness.Descrittore descrittore = GamberoRossoBusiness.getDescrittore(clzDescrittore);

		int indice = 0;
		ps.setInt(++indice, query.getUtenteLogin().getId());
		ps.setString(++indice, descrittore.codice);
		// A search concerns no single object, so id_oggetto is 0 and descrizione_oggetto holds the
		// query's parameter text.
		ps.setInt(++indice, 0);
		ps.setString(++indice, query.getParametri());
		ps.setString(++indice, String.valueOf('R'));
		ps.executeUpdate();
		
		ps.close();
	}

	@Override
	public RisultatoQuery ricerca(GRHLogQuery query) throws SQLException, CFCException {
		// The inner join on utente means log rows whose id_utente is NULL or matches no utente
		// never appear in the results.
		String sql = "SELECT l.* FROM "+decode("grh_log")+" l, "+decode("utente")+" u " +
					 "WHERE u.id_utente = l.id_utente";
		
		// Each filter is appended only when set; "0" means no filter for code, object and user,
		// and an empty string means none for the dates. The binding block below repeats the same
		// tests in the same order, so placeholder positions line up; a new filter must be added in
		// both places.
		if (query.getCodiceOggettoLog() != null && !query.getCodiceOggettoLog().equals("0")) sql += " AND UPPER(l.codice_oggetto) LIKE UPPER(?)";
		if (query.getOggetto() != null && !query.getOggetto().equals("0")) sql += " AND l.id_oggetto = ?";
		if (query.getUtente() != null && !query.getUtente().equals("0")) sql += " AND l.id_utente = ?";
		// The start date compares the full timestamp against midnight of that day, while the end
		// date truncates with DATE() so the whole final day is included; both expect the
		// dd/mm/yyyy form.
		if (query.getDal() != null && !query.getDal().equals("")) sql += " AND l.data_operazione >= STR_TO_DATE(?, '%d/%m/%Y')";
		if (query.getAl() != null && !query.getAl().equals("")) sql += " AND DATE(l.data_operazione) <= STR_TO_DATE(?, '%d/%m/%Y')";
		
		sql += " ORDER BY l.data_operazione DESC, l.id_grh_log desc, u.cognome, u.nome, l.operazione";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		ResultSet rs = null;
		try {
		int indice = 0;
		if (query.getCodiceOggettoLog() != null && !query.getCodiceOggettoLog().equals("0")) {
			ps.setString(++indice, query.getCodiceOggettoLog().trim());
		}
		if (query.getOggetto() != null && !query.getOggetto().equals("0")) {
			// Integer.parseInt throws NumberFormatException if the object or user value is not
			// numeric.
			ps.setInt(++indice, Integer.parseInt(query.getOggetto()));
		}
		if (query.getUtente() != null && !query.getUtente().equals("0")) {
			ps.setInt(++indice, Integer.parseInt(query.getUtente()));
		}
		if (query.getDal() != null && !query.getDal().equals("")) {
			ps.setString(++indice, query.getDal());
		}
		if (query.getAl() != null && !query.getAl().equals("")) {
			ps.setString(++indice, query.getAl());
		}
		rs = ps.executeQuery();
		
		RisultatoQuery risultato = new RisultatoGRHLogQuery();

		// La query viene fatta una sola volta in modo da ricavare il numero
		// degli elementi disponibili
		int n = 0;
		// last() moves to the final row, whose number is the total count; on an empty result it
		// returns false and n stays 0.
		if (rs.last()) n = rs.getRow();
		risultato.setNumeroElementiTrovati(n);
		// absolute(offset) puts the cursor on row offset, so the first next() returns row
		// offset+1. For example, with 45 matches and offset 40, n is 45 and rows 41 to 45 are
		// returned, giving 5 elements.
		if (query.getOffset() == 0) rs.beforeFirst(); else rs.absolute(query.getOffset());
		// The page size is fixed at 20 rows.
		for (int i = 0; rs.next() && i < 20; i++) {
			GRHLog grhLog = new GRHLog();
			this.impostaGRHLog(grhLog, rs);
			risultato.aggiungiElemento(grhLog);
		}

		return risultato;
		} finally {
			if (rs != null) rs.close();
			ps.close();
		}
	}
	
	private void impostaGRHLog(GRHLog grhLog, ResultSet rs) throws SQLException, CFCException {
		grhLog.setIdLog(rs.getInt("id_grh_log"));
		// The user is loaded through the utente DAO, one lookup per log row.
		grhLog.setUtente(getUtenteDAO().getUtenteBase(rs.getInt("id_utente")));
		grhLog.setCodiceOggetto(rs.getString("codice_oggetto"));
		grhLog.setIdOggetto(rs.getInt("id_oggetto"));
		grhLog.setDescrizione(rs.getString("descrizione_oggetto"));
		grhLog.setOperazione(rs.getString("operazione").charAt(0));
		// The timestamp is turned into a string up to seconds by DateUtilities.
		grhLog.setDataOperazione(DateUtilities.getStringUpToSeconds(rs.getTimestamp("data_operazione")));
	}
	
}
