/*
 * Stores and queries people kept across the entita and persona tables through JDBC, with every
 * table name passed through decode. Saving branches on the id: zero means a new person. In both
 * branches the entity DAO handles the shared entity row first, and then this class writes the
 * persona row under the same id. The search builds its SQL text and binds its parameters in two
 * separate methods, which must add placeholders in exactly the same order; ricerca and
 * associaIspettore both reuse that pair. The role and combo queries stand alone, and the
 * row-mapping helpers depend on the column names and aliases chosen in each SELECT.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Persona;
import it.calvirio.grh.business.entita.view.PersonaPerComboView;
import it.calvirio.grh.business.entita.view.query.PersonaRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.PersonaQuery;
import it.calvirio.grh.objects.query.entita.PersonaRisultatoQuery;
import it.calvirio.grh.objects.query.entita.PersonaRuoloQuery;
import it.calvirio.grh.objects.query.entita.PersonaRuoloRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MySQL implementation of the persona DAO interface. Connections, decode, the count and paging
 * helpers and the companion DAOs (entity, list elements, comune, editorial-product entity) come
 * from MySQLRicercaDAO.
 */
public class PersonaDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.PersonaDAO {
	
	/**
	 * Logger per la classe PersonaDAO.
	 */
	private static final Logger _logger = LoggerFactory.getLogger(PersonaDAO.class);
	
	/**
	 * An id of 0 selects the insert path; any other value selects the update path. The entity call
	 * always runs before the persona statement. The persona row takes whatever id the Persona
	 * holds at that moment, and the searches join p.id_persona = e.id_entita, so the two rows are
	 * linked only by that shared value.
	 */
	@Override
	public void salva(final Persona persona, final EntitaSalvaParametri salvaParametri) throws SQLException, CFCException {
		if (persona.getId() == 0) {
			getEntitaDAO().inserisci(persona, salvaParametri);
			inserisci(persona);
		} else {
			getEntitaDAO().modifica(persona, salvaParametri);
			modifica(persona);
		}
	}
	
	/**
	 * Inserts the persona-specific columns using persona.getId() as id_persona. There are 18
	 * columns and 18 placeholders. The indice counter is pre-incremented, so the first bind goes
	 * to position 1 and the last, email, to position 18.
	 */
	private void inserisci(final Persona persona) throws SQLException, CFCException {
		String sql = "INSERT INTO " + decode("persona") + " " +
				"(id_persona, cognome, data_nascita, id_sesso, id_professione, codice_fiscale, indirizzo" +
				", localita, frazione, cap, id_comune, pref_telefono, num_telefono, pref_cellulare, num_cellulare" +
				", pref_fax, num_fax, email) " +
				"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		// The finally block closes the statement even when a setter or executeUpdate throws.
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try {
		int indice = 0;
		ps.setInt(++indice, persona.getId());
		ps.setString(++indice, persona.getCognome());
		ps.setString(++indice, persona.getDataNascita());
		// A missing sesso, professione or comune reference is stored as SQL NULL. Calling getId()
		// on it would throw instead.
		if (persona.getSesso() != null) {
			ps.setInt(++indice, persona.getSesso().getId());
		} else {
			ps.setNull(++indice, java.sql.Types.INTEGER);
		}
		if (persona.getProfessione() != null) {
			ps.setInt(++indice, persona.getProfessione().getId());
		} else {
			ps.setNull(++indice, java.sql.Types.INTEGER);
		}
		ps.setString(++indice, persona.getCodiceFiscale());
		ps.setString(++indice, persona.getIndirizzo());
		ps.setString(++indice, persona.getLocalita());
		ps.setString(++indice, persona.getFrazione());
		ps.setString(++indice, persona.getCap());
		if (persona.getComune() != null) {
			ps.setInt(++indice, persona.getComune().getId());
		} else {
			ps.setNull(++indice, java.sql.Types.INTEGER);
		}
		ps.setString(++indice, persona.getPrefissoTelefono());
		ps.setString(++indice, persona.getNumeroTelefono());
		ps.setString(++indice, persona.getPrefissoCellulare());
		ps.setString(++indice, persona.getNumeroCellulare());
		ps.setString(++indice, persona.getPrefissoFax());
		ps.setString(++indice, persona.getNumeroFax());
		ps.setString(++indice, persona.getEmail());
		ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
	
	/**
	 * Mirrors inserisci but leaves id_persona out of the SET list. The 17 SET values take
	 * positions 1 to 17, and the id is bound last at position 18 for the WHERE clause. The bind
	 * order must therefore follow the SET order exactly.
	 */
	private void modifica(final Persona persona) throws SQLException, CFCException {
		String sql = "UPDATE " + decode("persona") + " " +
				"SET cognome = ?, data_nascita = ?, id_sesso = ?, id_professione = ?, codice_fiscale = ?, indirizzo = ?" +
				", localita = ?, frazione = ?, cap = ?, id_comune = ?, pref_telefono = ?, num_telefono = ?, pref_cellulare = ?, num_cellulare = ?" +
				", pref_fax = ?, num_fax = ?, email = ? " +
				"WHERE id_persona = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try {
		int indice = 0;
		ps.setString(++indice, persona.getCognome());
		ps.setString(++indice, persona.getDataNascita());
		if (persona.getSesso() != null) {
			ps.setInt(++indice, persona.getSesso().getId());
		} else {
			ps.setNull(++indice, java.sql.Types.INTEGER);
		}
		if (persona.getProfessione() != null) {
			ps.setInt(++indice, persona.getProfessione().getId());
		} else {
			ps.setNull(++indice, java.sql.Types.INTEGER);
		}
		ps.setString(++indice, persona.getCodiceFiscale());
		ps.setString(++indice, persona.getIndirizzo());
		ps.setString(++indice, persona.getLocalita());
		ps.setString(++indice, persona.getFrazione());
		ps.setString(++indice, persona.getCap());
		if (persona.getComune() != null) {
			ps.setInt(++indice, persona.getComune().getId());
		} else {
			ps.setNull(++indice, java.sql.Types.INTEGER);
		}
		ps.setString(++indice, persona.getPrefissoTelefono());
		ps.setString(++indice, persona.getNumeroTelefono());
		ps.setString(++indice, persona.getPrefissoCellulare());
		ps.setString(++indice, persona.getNumeroCellulare());
		ps.setString(++indice, persona.getPrefissoFax());
		ps.setString(++indice, persona.getNumeroFax());
		ps.setString(++indice, persona.getEmail());
		// The id is bound after all SET values because the WHERE placeholder is the final one in
		// the statement.
		ps.setInt(++indice, persona.getId());
		ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/**
	 * Cancellation is handled entirely by the entity DAO. The persona row itself is not touched
	 * here.
	 */
	@Override
	public void annulla(final Persona persona) throws SQLException, CFCException {
		getEntitaDAO().annulla(persona);
	}

	/**
	 * Loads one person by primary key and returns null when no row matches. Only the first row is
	 * read.
	 */
	@Override
	public Persona getPersona(final int idPersona) throws SQLException, CFCException {
		String sql = "SELECT * FROM " + decode("persona") + " " +
				"WHERE id_persona = ? ";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idPersona);
		ResultSet rs = ps.executeQuery();
		Persona persona = null;
		if (rs.next()) {
			persona = new Persona();
			// Scalar columns are copied straight from the row. The list-element and comune
			// references are resolved through further DAO calls.
			impostaPersona(persona, rs);
		}
		rs.close();
		ps.close();
		return persona;
	}

	/**
	 * Binds the search parameters in the same order that getSQLRicerca emits its placeholders.
	 * Binding starts after beforeStartIndex, so the search can be embedded in a larger statement.
	 * Example: with beforeStartIndex 0, entity conditions that bind nothing, cognome "Ros%" and
	 * sesso "2", positions 1 and 2 get the two product ids, 3 gets "Ros%" and 4 gets 2. Each guard
	 * here must match its counterpart in getSQLRicerca, or values land in the wrong placeholders.
	 */
	@Override
	public PreparedStatement getPreparedStatementRicerca(final PreparedStatement ps, final int beforeStartIndex, 
			final GRHQuery queryBase) throws SQLException, CFCException {
		/*
		 * Prodotto editoriale
		 */
		final PersonaQuery query = (PersonaQuery)queryBase;
		// The same PreparedStatement is filled and returned, so callers may keep using their own
		// reference to it.
		int indice = beforeStartIndex;
		// The two join placeholders for pee and peei always exist in the SQL, so they are always
		// bound. A null, empty or "0" product is bound as 0 rather than skipped.
		if ((query.getProdottoEditoriale() != null) && !query.getProdottoEditoriale().equals("") 
		&& !query.getProdottoEditoriale().equals("0")) {
			ps.setInt(++indice, Integer.parseInt(query.getProdottoEditoriale()));
		} else {
			ps.setInt(++indice, 0);
		}
		if ((query.getProdottoEditorialeLetturaIspettori() != null) && !query.getProdottoEditorialeLetturaIspettori().equals("") 
		&& !query.getProdottoEditorialeLetturaIspettori().equals("0")) {
			ps.setInt(++indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
		} else {
			ps.setInt(++indice, 0);
		}
		// The entity DAO binds its own conditions and returns the updated index. That keeps the
		// numbering continuous between the shared entity filters and the persona filters.
		indice = getEntitaDAO().impostaPSCondizioniEntita(indice, query, ps);
		/*
		 * Cognome
		 */
		if ((query.getCognome() != null) && !query.getCognome().trim().equals("")) {
			// The value is bound into a LIKE with no wildcards added. A caller wanting a partial
			// match must supply % in the input.
			ps.setString(++indice, query.getCognome().trim());
		}
		/*
		 * Data Nascita
		 */
		if ((query.getDataNascita() != null) && !query.getDataNascita().trim().equals("")) {
			ps.setString(++indice, query.getDataNascita().trim());	
		}
		/*
		 * Sesso
		 */
		if ((query.getSesso() != null) && !query.getSesso().equals("0")) {
			// Numeric filters are parsed with Integer.parseInt. A non-numeric string other than
			// "0" raises NumberFormatException.
			ps.setInt(++indice, Integer.parseInt(query.getSesso()));
		}
		/*
		 * Professione
		 */
		if ((query.getProfessione() != null) && !query.getProfessione().equals("0")) {
			ps.setInt(++indice, Integer.parseInt(query.getProfessione()));
		}
		/*
		 * Codice Fiscale
		 */
		if ((query.getCodiceFiscale() != null) && !query.getCodiceFiscale().equals("")) {
			// The guard here checks the untrimmed value, while the bound value is trimmed.
			// getSQLRicerca uses the identical guard, so the placeholder count still matches.
			ps.setString(++indice, query.getCodiceFiscale().trim());
		}
		/*
		 * Indirizzo 
		 */
		if ((query.getIndirizzo() != null) && !query.getIndirizzo().equals("")) {
			ps.setString(++indice, query.getIndirizzo().trim());
		}
		/*
		 * Localita'
		 */
		if ((query.getLocalita() != null) && !query.getLocalita().equals("")) {
			ps.setString(++indice, query.getLocalita().trim());
		}
		/*
		 * Frazione
		 */
		if ((query.getFrazione() != null) && !query.getFrazione().equals("")) {
			ps.setString(++indice, query.getFrazione().trim());
		}
		/*
		 * CAP
		 */
		if ((query.getCap() != null) && !query.getCap().equals("")) {
			ps.setString(++indice, query.getCap().trim());
		}
		/*
		 * Comune
		 */
		if ((query.getComune() != null) && !query.getComune().equals("0")) {
			ps.setInt(++indice, Integer.parseInt(query.getComune()));
		}
		/*
		 * Prefisso Telefono
		 */
		if ((query.getPrefissoTelefono() != null) && !query.getPrefissoTelefono().equals("")) {
			ps.setString(++indice, query.getPrefissoTelefono().trim());
		}
		/*
		 * Numero Telefono
		 */
		if ((query.getNumeroTelefono() != null) && !query.getNumeroTelefono().equals("")) {
			ps.setString(++indice, query.getNumeroTelefono().trim());
		}
		/*
		 * Prefisso Cellulare
		 */
		if ((query.getPrefissoCellulare() != null) && !query.getPrefissoCellulare().equals("")) {
			ps.setString(++indice, query.getPrefissoCellulare().trim());
		}
		/*
		 * Numero Cellulare
		 */
		if ((query.getNumeroCellulare() != null) && !query.getNumeroCellulare().equals("")) {
			ps.setString(++indice, query.getNumeroCellulare().trim());
		}
		/*
		 * Prefisso Fax
		 */
		if ((query.getPrefissoFax() != null) && !query.getPrefissoFax().equals("")) {
			ps.setString(++indice, query.getPrefissoFax().trim());
		}
		/*
		 * Numero Fax
		 */
		if ((query.getNumeroFax() != null) && !query.getNumeroFax().equals("")) {
			ps.setString(++indice, query.getNumeroFax().trim());
		}
		/*
		 * Email
		 */
		if ((query.getEmail() != null) && !query.getEmail().equals("")) {
			ps.setString(++indice, query.getEmail().trim());
		}
		/*
		 * Provincia
		 */
		if ((query.getAltriCriteriProvincia() != null) && !query.getAltriCriteriProvincia().equals("0")) {
			// Provincia, regione and nazione are bound last, matching the final three conditions
			// that getSQLRicerca appends on the comune table.
			ps.setInt(++indice, Integer.parseInt(query.getAltriCriteriProvincia()));
		}
		/*
		 * Regione
		 */
		if ((query.getAltriCriteriRegione() != null) && !query.getAltriCriteriRegione().equals("0")) {
			ps.setInt(++indice, Integer.parseInt(query.getAltriCriteriRegione()));
		}
		/*
		 * Nazione
		 */
		if ((query.getAltriCriteriNazione() != null) && !query.getAltriCriteriNazione().equals("0")) {
			ps.setInt(++indice, Integer.parseInt(query.getAltriCriteriNazione()));
		}
		return ps;
	}
	
	/**
	 * Restituisce la Query SQL di Ricerca.
	 * @param query Contenitore dei dai della Query
	 * @return String
	 * @throws SQLException 
	 */
	private String getSQLRicerca(final PersonaQuery query) throws SQLException, CFCException {
		_logger.debug("START");
		String sql = "SELECT e.id_entita";
		if (query.getIdIspettoreAssocia() == null) {
			sql += ", e.nome, p.cognome, eep.descrizione AS professione, "
				+ " ec.nome AS comune, "
				+ " pr.sigla AS provincia, p.pref_telefono, p.num_telefono, pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura";
		}
		// The two outer joins on prodotto_editoriale_entita each carry a placeholder for a product
		// id. They come before any WHERE placeholder, which is why the binder sets them first. A
		// person with no link to the product still appears, with null pee and peei columns.
		sql += " FROM " + decode("entita") + " e" 
			+ " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)"
			+ " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), "
			+ decode("persona") + " p"
			+ " LEFT OUTER JOIN " + decode("elemento_elenco") + " eep ON (p.id_professione = eep.id_elemento_elenco)";
		sql += " LEFT OUTER JOIN " + decode("comune") + " c ON (p.id_comune = c.id_comune)"
			+ " LEFT OUTER JOIN " + decode("entita") + " ec ON (c.id_comune = ec.id_entita)"
			+ " LEFT OUTER JOIN " + decode("provincia") + " pr ON (c.id_provincia = pr.id_provincia)";
		sql += " WHERE p.id_persona = e.id_entita";
		// The entity DAO appends its shared conditions right after the join condition. Their
		// placeholders therefore sit between the product ids and the persona filters.
		sql = getEntitaDAO().impostaCondizioniEntita(query, sql);
		if ((query.getCognome() != null) && !query.getCognome().trim().equals("")) {
			// Text filters compare UPPER on both sides, so LIKE matching ignores case regardless
			// of column collation.
			sql += " AND UPPER(p.cognome) LIKE UPPER(?)";
		}
		if ((query.getDataNascita() != null) && !query.getDataNascita().trim().equals("")) {
			sql += " AND UPPER(p.data_nascita) LIKE UPPER(?)";	
		}
		if ((query.getSesso() != null) && !query.getSesso().equals("0")) {
			sql += " AND p.id_sesso = ?";
		}
		if ((query.getProfessione() != null) && !query.getProfessione().equals("0")) {
			sql += " AND p.id_professione = ?";
		}
		if ((query.getCodiceFiscale() != null) && !query.getCodiceFiscale().equals("")) {
			sql += " AND UPPER(p.codice_fiscale) LIKE UPPER(?)";
		}
		if ((query.getIndirizzo() != null) && !query.getIndirizzo().equals("")) {
			sql += " AND UPPER(p.indirizzo) LIKE UPPER(?)";
		}
		if ((query.getLocalita() != null) && !query.getLocalita().equals("")) {
			sql += " AND UPPER(p.localita) LIKE UPPER(?)";
		}
		if ((query.getFrazione() != null) && !query.getFrazione().equals("")) {
			sql += " AND UPPER(p.frazione) LIKE UPPER(?)";
		}
		if ((query.getCap() != null) && !query.getCap().equals("")) {
			sql += " AND UPPER(p.cap) LIKE UPPER(?)";
		}
		if ((query.getComune() != null) && !query.getComune().equals("0")) {
			sql += " AND p.id_comune = ?";
		}
		if ((query.getPrefissoTelefono() != null) && !query.getPrefissoTelefono().equals("")) {
			sql += " AND UPPER(p.pref_telefono) LIKE UPPER(?)";
		}
		if ((query.getNumeroTelefono() != null) && !query.getNumeroTelefono().equals("")) {
			sql += " AND UPPER(p.num_telefono) LIKE UPPER(?)";
		}
		if ((query.getPrefissoCellulare() != null) && !query.getPrefissoCellulare().equals("")) {
			sql += " AND UPPER(p.pref_cellulare) LIKE UPPER(?)";
		}
		if ((query.getNumeroCellulare() != null) && !query.getNumeroCellulare().equals("")) {
			sql += " AND UPPER(p.num_cellulare) LIKE UPPER(?)";
		}
		if ((query.getPrefissoFax() != null) && !query.getPrefissoFax().equals("")) {
			sql += " AND UPPER(p.pref_fax) LIKE UPPER(?)";
		}
		if ((query.getNumeroFax() != null) && !query.getNumeroFax().equals("")) {
			sql += " AND UPPER(p.num_fax) LIKE UPPER(?)";
		}
		if ((query.getEmail() != null) && !query.getEmail().equals("")) {
			sql += " AND UPPER(p.email) LIKE UPPER(?)";
		}
		if ((query.getAltriCriteriProvincia() != null) && !query.getAltriCriteriProvincia().equals("0")) {
			// These three filters test columns of the outer-joined comune table. When one is
			// active, people with no comune are excluded, because a NULL id never equals the bound
			// value.
			sql += " AND c.id_provincia = ?";
		}
		if ((query.getAltriCriteriRegione() != null) && !query.getAltriCriteriRegione().equals("0")) {
			sql += " AND c.id_regione = ?";
		}
		if ((query.getAltriCriteriNazione() != null) && !query.getAltriCriteriNazione().equals("0")) {
			sql += " AND c.id_nazione = ?";
		}
		_logger.debug("Query ricercca prodotta => " + sql);
		_logger.debug("START");
		return sql;
	}
	
	/**
	 * Restituisce la Query SQL.
	 * @param query Contenitore dei dai della Query
	 * @return String
	 */
	private String getSQLOrderByRicerca(final PersonaQuery query) {
		String sql = "ORDER BY ";
		if ((query.getOrder() == null) || query.getOrder().equals("NOME ASC")) {
			sql += "e.nome,";
		} else if (query.getOrder() != null && query.getOrder().equals("NOME DESC")) {
			sql += "e.nome DESC,";
		}
		if ((query.getOrder() != null) && query.getOrder().equals("COMUNE ASC")) {
			sql += "comune,";
		} else if ((query.getOrder() != null) && query.getOrder().equals("COMUNE DESC")) {
			sql += "comune DESC,";
		}
		if ((query.getOrder() != null) && query.getOrder().equals("TELEFONO ASC")) {
			sql += "p.pref_telefono, p.num_telefono,";
		} else if ((query.getOrder() != null) && query.getOrder().equals("TELEFONO DESC")) {
			sql += "p.pref_telefono DESC, p.num_telefono DESC,";
		}
		if ((query.getOrder() != null) && query.getOrder().equals("COGNOME ASC")) {
			sql += "p.cognome,";
		} else if ((query.getOrder() != null) && query.getOrder().equals("COGNOME DESC")) {
			sql += "p.cognome DESC,";
		}
		/*
		 * Professione
		 */
		if ((query.getOrder() != null) && query.getOrder().equals("PROFESSIONE ASC")) {
			// comune and professione are SELECT aliases. They exist only in the full select list,
			// which is built when getIdIspettoreAssocia is null.
			sql += "professione,";
		} else if ((query.getOrder() != null) && query.getOrder().equals("PROFESSIONE DESC")) {
			sql += "professione DESC,";
		}
		// Every branch leaves a trailing comma, and this final key closes the list. It also gives
		// equal sort values a stable order.
		sql += " e.id_entita";
		return sql;
	}

	/**
	 * Associa l'ispettore alle persone selezionate dalla ricerca.
	 * @param query Contenitore dei dati della ricerca.
	 */
	@Override
	public void associaIspettore(final PersonaQuery query) throws SQLException, CFCException {
		// The search SQL is built without ORDER BY. This DAO is handed over with it so the other
		// DAO can call getPreparedStatementRicerca and bind the inner query's parameters from its
		// own start index.
		final String sqlInner = getSQLRicerca(query);
		getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
	}

	/**
	 * Builds the filter SQL once and counts matches on it before ORDER BY is appended. Unless
	 * isRicercaTotale is set, the ordered text is passed through the inherited getSQLRicerca
	 * overload before it is prepared. The reported total is n from the count, not the number of
	 * rows read in the loop.
	 */
	@Override
	public RisultatoQuery ricerca(final PersonaQuery query) throws SQLException, CFCException {
		_logger.debug("START");
		String sql = getSQLRicerca(query);
		final int n = getCountRicerca(sql, query);
		sql += " " + getSQLOrderByRicerca(query);
		final String sqlRicerca = query.isRicercaTotale() ? sql : getSQLRicerca(sql, query, false);
		PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
		try {
		// Binding starts from 0, so the first product id goes to position 1. This holds as long as
		// the text produced by the inherited overload adds no placeholders ahead of the search
		// ones.
		ps = getPreparedStatementRicerca(ps, 0, query);
		ResultSet rs = ps.executeQuery();
		final RisultatoQuery risultato = new PersonaRisultatoQuery();
		risultato.setNumeroElementiTrovati(n);
		while (rs.next()) {
			final PersonaRisultatoQueryView persona = new PersonaRisultatoQueryView();
			impostaPersonaRisultatoQueryView(persona, rs);
			risultato.aggiungiElemento(persona);
		}
		rs.close();
		_logger.debug("END");
		return risultato;
		} finally {
			ps.close();
		}
	}
	
	/**
	 * Fills the shared entity fields through the entity DAO and then the persona columns. It reads
	 * the aliases professione, comune and provincia, so it depends on the full select list built
	 * by getSQLRicerca.
	 */
	private void impostaPersonaRisultatoQueryView(final PersonaRisultatoQueryView persona, final ResultSet rs) throws SQLException, CFCException {
		getEntitaDAO().impostaEntitaRisultatoQueryView(persona, rs);
		persona.setCognome(rs.getString("cognome"));
		persona.setProfessione(rs.getString("professione"));
		persona.setComune(rs.getString("comune"));
		persona.setPrefissoTel1(rs.getString("pref_telefono"));
		persona.setNumeroTel1(rs.getString("num_telefono"));
		persona.setProvincia(rs.getString("provincia"));
	}

	/**
	 * Counts non-cancelled people (fl_annullata = 'N') using the same joins and filters as
	 * ricercaPersoneRuoli. The SQL text and the bindings each apply the same three guards, in the
	 * same order. It returns 0 if the query yields no row.
	 */
	@Override
	public int conteggioPersoneRuoli(final PersonaRuoloQuery query) throws SQLException {
		String sql = "SELECT count(*)" +
				"FROM " + decode("persona") + " p " +
				" LEFT OUTER JOIN " + decode("elemento_elenco") + " eep ON (p.id_professione = eep.id_elemento_elenco), " +
				decode("entita") + " e " +
				"WHERE p.id_persona = e.id_entita AND e.fl_annullata = 'N'";
		if ((query.getNome() != null) && !query.getNome().trim().equals("")) {
			sql += " AND UPPER(e.nome) LIKE UPPER(?)";
		}
		if ((query.getCognome() != null) && !query.getCognome().trim().equals("")) {
			sql += " AND UPPER(p.cognome) LIKE UPPER(?)";
		}
		if ((query.getProfessione() != null) && !query.getProfessione().equals("0")) {
			sql += " AND p.id_professione = ?";
		}
		sql += " ORDER BY p.cognome, e.nome";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		if ((query.getNome() != null) && !query.getNome().trim().equals("")) {
			// The guard trims the value, but the untrimmed value is what gets bound. Wildcards and
			// spacing in the input reach the LIKE exactly as given.
			ps.setString(++indice, query.getNome());
		}
		if ((query.getCognome() != null) && !query.getCognome().trim().equals("")) {
			ps.setString(++indice, query.getCognome());
		}
		if ((query.getProfessione() != null) && !query.getProfessione().equals("0")) {
			ps.setInt(++indice, Integer.parseInt(query.getProfessione()));
		}
		final ResultSet rs = ps.executeQuery();
		int nPersoneRuoli = 0;
		if (rs.next()) {
			nPersoneRuoli = rs.getInt(1);
		}
		rs.close();
		ps.close();
		return nPersoneRuoli;
	}

	/**
	 * Returns every non-cancelled person matching the optional name, surname and professione
	 * filters, sorted by surname and then name. There is no paging, and the total found is the
	 * number of rows read by the loop.
	 */
	@Override
	public RisultatoQuery ricercaPersoneRuoli(final PersonaRuoloQuery query) throws SQLException, CFCException {
		String sql = "SELECT e.*, p.*, eep.descrizione AS professione FROM " + decode("persona") + " p " +
				" LEFT OUTER JOIN " + decode("elemento_elenco") + " eep ON (p.id_professione = eep.id_elemento_elenco), " +
				decode("entita") + " e " +
				"WHERE p.id_persona = e.id_entita AND e.fl_annullata = 'N'";
		if ((query.getNome() != null) && !query.getNome().trim().equals("")) {
			sql += " AND UPPER(e.nome) LIKE UPPER(?)";
		}
		if ((query.getCognome() != null) && !query.getCognome().trim().equals("")) {
			sql += " AND UPPER(p.cognome) LIKE UPPER(?)";
		}
		if ((query.getProfessione() != null) && !query.getProfessione().equals("0")) {
			sql += " AND p.id_professione = ?";
		}
		sql += " ORDER BY p.cognome, e.nome";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		if ((query.getNome() != null) && !query.getNome().trim().equals("")) {
			ps.setString(++indice, query.getNome());
		}
		if ((query.getCognome() != null) && !query.getCognome().trim().equals("")) {
			ps.setString(++indice, query.getCognome());
		}
		if ((query.getProfessione() != null) && !query.getProfessione().equals("0")) {
			ps.setInt(++indice, Integer.parseInt(query.getProfessione()));
		}
		final ResultSet rs = ps.executeQuery();
		final RisultatoQuery risultato = new PersonaRuoloRisultatoQuery();
		int i = 0;
		while (rs.next()) {
			final PersonaRisultatoQueryView persona = new PersonaRisultatoQueryView();
			impostaPersonaRuoloRisultatoQueryView(persona, rs);
			risultato.aggiungiElemento(persona);
			i++;
		}
		risultato.setNumeroElementiTrovati(i);
		rs.close();
		ps.close();
		return risultato;
	}
	
	/**
	 * Reads only id_persona, nome, cognome and the professione alias from the e.*, p.* row. The
	 * other selected columns are ignored.
	 */
	private void impostaPersonaRuoloRisultatoQueryView(final PersonaRisultatoQueryView persona, final ResultSet rs) throws SQLException, CFCException {
		persona.setId(rs.getInt("id_persona"));
		persona.setNome(rs.getString("nome"));
		persona.setCognome(rs.getString("cognome"));
		persona.setProfessione(rs.getString("professione"));
	}

	/**
	 * Lists, sorted by surname and name, the people whose professione appears in the
	 * id_professione_cuoco column of the configurazione table. Cancelled entities are not excluded
	 * by this query. The Vector is empty when nothing matches.
	 */
	@Override
	public Vector<PersonaPerComboView> getCuochiPerComboView () throws SQLException {
		final String sql = "SELECT p.id_persona, e.nome, p.cognome FROM " + decode("persona") + " p, " 
			+ decode("entita") + " e "
			+ "WHERE p.id_persona = e.id_entita"
			+ " AND p.id_professione IN (SELECT id_professione_cuoco "
			+ "FROM " + decode("configurazione") + ") "
			+ "ORDER BY p.cognome, e.nome";
		final PreparedStatement ps = getConnection().prepareStatement(sql);
		final ResultSet rs = ps.executeQuery();
		final Vector<PersonaPerComboView> cuochi = new Vector<PersonaPerComboView>();
		while (rs.next()) {
			final PersonaPerComboView p = new PersonaPerComboView();
			this.impostaPersonaPerComboView(p, rs);
			cuochi.addElement(p);
		}
		rs.close();
		ps.close();
		return cuochi;
	}
	
	private void impostaPersonaPerComboView(final PersonaPerComboView p, final ResultSet rs) throws SQLException {
		p.setIdPersona(rs.getInt("id_persona"));
		p.setNome(rs.getString("nome"));
		p.setCognome(rs.getString("cognome"));
	}

	/**
	 * The id is set first because impostaEntita receives only the Persona and must see this row's
	 * id. JDBC getInt returns 0 for NULL, so a missing id_sesso, id_professione or id_comune
	 * reaches the lookup DAOs as 0.
	 */
	private void impostaPersona(final Persona persona, final ResultSet rs) throws SQLException, CFCException {
		persona.setId(rs.getInt("id_persona"));
		getEntitaDAO().impostaEntita(persona);
		persona.setCognome(rs.getString("cognome"));
		persona.setDataNascita(rs.getString("data_nascita"));
		persona.setSesso(getElementoElencoDAO().getElementoElenco(rs.getInt("id_sesso")));
		persona.setProfessione(getElementoElencoDAO().getElementoElenco(rs.getInt("id_professione")));
		persona.setCodiceFiscale(rs.getString("codice_fiscale"));
		persona.setIndirizzo(rs.getString("indirizzo"));
		persona.setLocalita(rs.getString("localita"));
		persona.setFrazione(rs.getString("frazione"));
		persona.setCap(rs.getString("cap"));
		persona.setComune(getComuneDAO().getComuneRef(rs.getInt("id_comune")));
		persona.setPrefissoTelefono(rs.getString("pref_telefono"));
		persona.setNumeroTelefono(rs.getString("num_telefono"));
		persona.setPrefissoCellulare(rs.getString("pref_cellulare"));
		persona.setNumeroCellulare(rs.getString("num_cellulare"));
		persona.setPrefissoFax(rs.getString("pref_fax"));
		persona.setNumeroFax(rs.getString("num_fax"));
		persona.setEmail(rs.getString("email"));
	}

}
