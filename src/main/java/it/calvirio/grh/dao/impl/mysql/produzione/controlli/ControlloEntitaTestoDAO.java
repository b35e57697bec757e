/*
 * Builds and runs a MySQL search over entities that carry an inspector assignment on a product
 * whose closed flag is bound to "N", filtered by the state of the inspector's text, and turns each
 * row into a result view. ricerca returns an empty result unless some text-state filter is set.
 * Otherwise it builds the SQL, counts the matches, appends the ordering, binds the parameters and
 * maps each row. getSQLRicerca and getPreparedStatementRicerca must add their optional conditions
 * under the same tests and in the same order, because the placeholders are positional. Conditions
 * on the entity itself are delegated to getEntitaDAO, both for the SQL text and for the binding.
 */
package it.calvirio.grh.dao.impl.mysql.produzione.controlli;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.view.query.ControlloEntitaTestoRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.produzione.controlli.ControlloEntitaTestoQuery;
import it.calvirio.grh.objects.query.produzione.controlli.ControlloEntitaTestoRisultatoQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** 
 * Data access object dedicato alla costruzione della query SQL e all'esecuzione della ricerca delle entita soggette a controllo del testo
 * 
 * @see it.calvirio.grh.objects.query.produzione.controlli.ControlloEntitaTestoQuery
 * 
 */

public class ControlloEntitaTestoDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.produzione.controlli.ControlloEntitaTestoDAO
{	
	/**
	 * Returns the statement without ORDER BY, so the same text can feed the count. Its
	 * placeholders run: editorial product, reading product, closed flag, optional type, optional
	 * inspector, optional draft/sent/rejected states, then whatever the entity DAO appends.
	 */
	private String getSQLRicerca(ControlloEntitaTestoQuery query) throws SQLException, CFCException
	{
		String sql = "SELECT e.id_entita";
		// The row mapping reads all these display columns.
		sql += ", e.nome, e.tipo, ec.nome AS comune, eca.email, pr.sigla AS provincia, eca.pref_tel_1, eca.num_tel_1, eca.indirizzo, pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura";
		// These columns come from the pee_ass assignment join, which has no product filter. An
		// entity assigned on several products therefore yields one row per assignment.
		sql += ", pe_ass.id_prodotto_editoriale AS id_prodotto_editoriale_ass, pe_ass.nome AS nome_prodotto_editoriale_ass";
		sql += ", CONCAT(ui_ass.cognome, ' ', ui_ass.nome, ' (', ui_ass.username, ')') AS ispettore_ass";
		// Evaluates to 'S' only for a positive numero_battute. A missing entita_testo row (NULL
		// from the left join) or a count of 0 both give 'N'.
		sql += ", IF(et_ass.numero_battute IS NOT NULL, IF(et_ass.numero_battute > 0, 'S', 'N'), 'N') AS testo_presente";
		sql += ", et_ass.fl_stato_testo_ispettore";
		// These producer columns are filled only when the row's id also appears in vino_spumante;
		// for any other entity the left joins leave them null. The olive oil block below works the
		// same way.
		sql += ", e_vs.nome AS nome_azienda_vino, e_vs.tipo AS tipo_azienda_vino, ec_vs.nome AS comune_azienda_vino, pr_vs.sigla AS provincia_azienda_vino, eca_vs.indirizzo AS indirizzo_azienda_vino, eca_vs.pref_tel_1 AS pref_tel_1_azienda_vino, eca_vs.num_tel_1 AS num_tel_1_azienda_vino, eca_vs.email AS email_azienda_vino";
		sql += ", e_o.nome AS nome_azienda_olio, e_o.tipo AS tipo_azienda_olio, ec_o.nome AS comune_azienda_olio, pr_o.sigla AS provincia_azienda_olio, eca_o.indirizzo AS indirizzo_azienda_olio, eca_o.pref_tel_1 AS pref_tel_1_azienda_olio, eca_o.num_tel_1 AS num_tel_1_azienda_olio, eca_o.email AS email_azienda_olio";
						
		// The product id sits in the ON clause rather than in WHERE, so entities without a
		// matching link are kept with null pee/peei columns. When no product is chosen, the binder
		// passes 0 here.
		sql += " FROM " + decode("entita") + " e"
				+ " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)"
				+ " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?)"
				+ " LEFT OUTER JOIN " + decode("entita_con_anagrafica") + " eca ON (e.id_entita = eca.id_entita)";
		// The municipality's name is read from entita by joining on id_comune = id_entita, so a
		// municipality is itself stored as an entity row.
		sql += " LEFT OUTER JOIN " + decode("comune") + " c ON (eca.id_comune = c.id_comune)" 
				+ " LEFT OUTER JOIN " + decode("entita") + " ec ON (c.id_comune = ec.id_entita)"
				+ " LEFT OUTER JOIN " + decode("provincia") + " pr ON (c.id_provincia = pr.id_provincia)";
		
		// Inner joins: an entity survives only if it has an assignment whose inspector matches a
		// user and whose product exists.
		sql += " JOIN " + decode("prodotto_editoriale_entita") + " pee_ass ON (e.id_entita = pee_ass.id_entita)"
			+ " JOIN " + decode("utente") + " ui_ass ON (pee_ass.id_ispettore = ui_ass.id_utente)"
			+ " JOIN " + decode("prodotto_editoriale") + " pe_ass ON (pee_ass.id_prodotto_editoriale = pe_ass.id_prodotto_editoriale)"
			+ " LEFT OUTER JOIN " + decode("entita_testo") + " et_ass ON (pee_ass.id_entita = et_ass.id_entita AND pee_ass.id_prodotto_editoriale = et_ass.id_prodotto_editoriale)";
		
		// join Vino Spumante
		sql += " LEFT OUTER JOIN " + decode("vino_spumante") + " vs ON (e.id_entita = vs.id_vino_spumante)"
				+ " LEFT OUTER JOIN " + decode("entita") + " e_vs ON (vs.id_cantina = e_vs.id_entita)"
				+ " LEFT OUTER JOIN " + decode("entita_con_anagrafica") + " eca_vs ON (e_vs.id_entita = eca_vs.id_entita)"
				+ " LEFT OUTER JOIN " + decode("comune") + " c_vs ON (eca_vs.id_comune = c_vs.id_comune)"
				+ " LEFT OUTER JOIN " + decode("entita") + " ec_vs ON (c_vs.id_comune = ec_vs.id_entita)"
				+ " LEFT OUTER JOIN " + decode("provincia") + " pr_vs ON (c_vs.id_provincia = pr_vs.id_provincia)";
		// join Olio
		sql += " LEFT OUTER JOIN " + decode("olio") + " o ON (e.id_entita = o.id_olio)"
				+ " LEFT OUTER JOIN " + decode("entita") + " e_o ON (o.id_azienda_olearia = e_o.id_entita)"
				+ " LEFT OUTER JOIN " + decode("entita_con_anagrafica") + " eca_o ON (e_o.id_entita = eca_o.id_entita)"
				+ " LEFT OUTER JOIN " + decode("comune") + " c_o ON (eca_o.id_comune = c_o.id_comune)"
				+ " LEFT OUTER JOIN " + decode("entita") + " ec_o ON (c_o.id_comune = ec_o.id_entita)"
				+ " LEFT OUTER JOIN " + decode("provincia") + " pr_o ON (c_o.id_provincia = pr_o.id_provincia)";
		
		// The closed-flag placeholder is always the third one; the binder sets it to "N".
		sql += " WHERE pee_ass.id_ispettore IS NOT NULL AND pe_ass.fl_chiuso = ?";
		
		// filtro tipo entita
		if (query.getFiltroTipoEntita() != null && !query.getFiltroTipoEntita().equals("0"))
				sql += " AND e.tipo = ?";
		
		// filtro ispettore
		if (query.getFiltroIspettore() != null && !query.getFiltroIspettore().equals("0"))
			sql += " AND pee_ass.id_ispettore = ?";
		
		// filtro stato del testo
		StringBuffer sqlFiltroTesto = new StringBuffer();
		
		// The not-present state compares against no parameter, so it adds no placeholder and the
		// binder has no matching step for it.
		if (query.getFiltroStatoTestoNonPresente() != null && query.getFiltroStatoTestoNonPresente().length() > 0)
		{
			// Each selected state is OR-ed onto the previous ones. Selecting draft and rejected
			// gives "(... = ?) OR (... = ?)", bound to 'B' and 'R'.
			if (sqlFiltroTesto.length() > 0)
				sqlFiltroTesto.append(" OR ");
			
			sqlFiltroTesto.append("(et_ass.numero_battute IS NULL OR et_ass.numero_battute = 0)");
		}
		
		if (query.getFiltroStatoTestoBozza() != null && query.getFiltroStatoTestoBozza().length() > 0)
		{
			if (sqlFiltroTesto.length() > 0)
				sqlFiltroTesto.append(" OR ");
						
			sqlFiltroTesto.append("(et_ass.fl_stato_testo_ispettore IS NOT NULL AND et_ass.fl_stato_testo_ispettore = ?)");
		}
		
		if (query.getFiltroStatoTestoInviato() != null && query.getFiltroStatoTestoInviato().length() > 0)
		{
			if (sqlFiltroTesto.length() > 0)
				sqlFiltroTesto.append(" OR ");
						
			sqlFiltroTesto.append("(et_ass.fl_stato_testo_ispettore IS NOT NULL AND et_ass.fl_stato_testo_ispettore = ?)");
		}
		
		if (query.getFiltroStatoTestoRifiutato() != null && query.getFiltroStatoTestoRifiutato().length() > 0)
		{
			if (sqlFiltroTesto.length() > 0)
				sqlFiltroTesto.append(" OR ");
						
			sqlFiltroTesto.append("(et_ass.fl_stato_testo_ispettore IS NOT NULL AND et_ass.fl_stato_testo_ispettore = ?)");
		}
		
		// The outer parentheses keep the OR-ed states grouped as one term of the AND chain;
		// without them the ORs would bypass the other conditions.
		if (sqlFiltroTesto.length() > 0)
			sql += " AND (" + sqlFiltroTesto.toString() + ")";
		
		// Entity conditions come last in the text, matching impostaPSCondizioniEntita being called
		// last in the binder.
		sql = getEntitaDAO().impostaCondizioniEntita(query, sql);
		
		return sql;
	}

	/**
	 * beforeStartIndex is the last placeholder already used, and each bind pre-increments it. For
	 * example, with product "12", no reading product, type "Olio", no inspector and only the sent
	 * state, the bindings are 1=12, 2=0, 3="N", 4="Olio", 5="I", and entity conditions start at 6.
	 */
	public PreparedStatement getPreparedStatementRicerca (PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase) throws SQLException, CFCException
	{
		ControlloEntitaTestoQuery query  = (ControlloEntitaTestoQuery) queryBase;
		
		int indice = beforeStartIndex;
		
		// A value that is neither empty nor "0" must be numeric, or Integer.parseInt throws
		// NumberFormatException.
		if (query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0"))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));
		}
		else
		{
			indice++;
			ps.setInt(indice, 0);
		}
		
		if (query.getProdottoEditorialeLetturaIspettori() != null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0"))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
		}
		else
		{
			indice++;
			ps.setInt(indice, 0);
		}
		
		indice ++;
		ps.setString(indice, "N");
		
		// These tests mirror getSQLRicerca exactly. Binding a parameter the SQL did not add, or
		// skipping one it did, shifts every later index.
		if (query.getFiltroTipoEntita() != null && !query.getFiltroTipoEntita().equals("0"))
		{
			indice++;
			ps.setString(indice, query.getFiltroTipoEntita());
		}
		
		if (query.getFiltroIspettore() != null && !query.getFiltroIspettore().equals("0"))
		{
			indice++;
			ps.setInt(indice, Integer.valueOf(query.getFiltroIspettore()));
		}
		
		// Draft, sent and rejected are bound as 'B', 'I' and 'R', in the same order their clauses
		// were appended.
		if (query.getFiltroStatoTestoBozza() != null && query.getFiltroStatoTestoBozza().length() > 0)
		{
			indice++;
			ps.setString(indice, String.valueOf('B'));
		}
		
		if (query.getFiltroStatoTestoInviato() != null && query.getFiltroStatoTestoInviato().length() > 0)
		{
			indice++;
			ps.setString(indice, String.valueOf('I'));
		}
		
		if (query.getFiltroStatoTestoRifiutato() != null && query.getFiltroStatoTestoRifiutato().length() > 0)
		{
			indice++;
			ps.setString(indice, String.valueOf('R'));
		}
		
		// The entity DAO receives the running index and binds its own parameters after it.
		indice = getEntitaDAO().impostaPSCondizioniEntita(indice, query, ps);
		
		return ps;
	}
	
	/**
	 * Builds the ORDER BY clause, always ending with e.id_entita as a tie-breaker. "TIPO DESC"
	 * gives "ORDER BY e.tipo DESC, e.id_entita", and null gives "ORDER BY e.nome, e.id_entita".
	 * "TIPO ASC" sorts by type alone, with no name key, and an unrecognised value leaves only
	 * e.id_entita.
	 */
	private String getSQLOrderByRicerca(ControlloEntitaTestoQuery query)
	{
		String sql = "ORDER BY ";
		
		if (query.getOrder() != null && query.getOrder().equals("TIPO ASC"))
			sql += "e.tipo,";
		else if (query.getOrder() != null && query.getOrder().equals("TIPO DESC"))
			sql += "e.tipo DESC,";
		
		// A null order falls back to sorting by name.
		if ((query.getOrder() != null && query.getOrder().equals("NOME ASC")) || (query.getOrder() == null))
			sql += "e.nome,";
		else if (query.getOrder() != null && query.getOrder().equals("NOME DESC"))
			sql += "e.nome DESC,";
		
		sql += " e.id_entita";
				
		return sql;
	}
	
	public RisultatoQuery ricerca (ControlloEntitaTestoQuery query) throws SQLException, CFCException
	{
		RisultatoQuery risultato = new ControlloEntitaTestoRisultatoQuery();
		
		// se non e stato impostato nessun filtro sullo stato di lavorazione del testo, riporta un risultato vuoto
		if (!query.esistonoCondizioniFiltroStatoTesto())
			return risultato;
		
		String sql = getSQLRicerca(query);
		// The count runs on the SQL before ORDER BY and before any page rewrite, so numeroElementi
		// is the total number of matches, not the page size.
		int numeroElementi = getCountRicerca(sql, query);
		sql += " " + getSQLOrderByRicerca(query);
		
		String sqlRicerca = sql;
		// Only a non-total search passes through the inherited three-argument overload; a total
		// search runs the SQL as built.
		if (!query.isRicercaTotale())
			sqlRicerca = getSQLRicerca(sql, query, false);
	
		PreparedStatement ps;
		ResultSet rs;
		
		// The statement is prepared outside the try. The nested finally blocks then close the
		// result set before the statement, even when binding or reading throws.
		ps = getConnection().prepareStatement(sqlRicerca);
		try
		{
		
		// Starting from 0 makes the first placeholder index 1.
		ps = getPreparedStatementRicerca(ps, 0, query);
		
		rs = ps.executeQuery();
		try
		{
		// The total is set even when the page returns no rows.
		risultato.setNumeroElementiTrovati(numeroElementi);
			
			while (rs.next())
			{
				ControlloEntitaTestoRisultatoQueryView entita = new ControlloEntitaTestoRisultatoQueryView();
				
				impostaControlloEntitaTestoRisultatoQueryView(entita, rs);
				
				risultato.aggiungiElemento(entita);
			}		
			
		}
		finally
		{
			rs.close();
		}
		
		}
		finally
		{
		ps.close();
		}
		return risultato;
	}
	
	/**
	 * Fills the common entity fields through the entity DAO first, then adds the assignment
	 * fields. Address data is then taken from the producer company for wines and olive oils, and
	 * from the entity itself otherwise.
	 */
	public void impostaControlloEntitaTestoRisultatoQueryView (ControlloEntitaTestoRisultatoQueryView entita, ResultSet rs) throws SQLException, CFCException
	{
		getEntitaDAO().impostaEntitaRisultatoQueryView(entita, rs);
		
		String tipoEntita = rsString(rs, "tipo");
		
		entita.setTipoEntita(tipoEntita);
		
		entita.setIdProdottoEditoriale(rsPrimitiveInt(rs, "id_prodotto_editoriale_ass"));
		entita.setProdottoEditoriale(rsString(rs, "nome_prodotto_editoriale_ass"));
		entita.setIspettoreAssegnato(rsString(rs, "ispettore_ass"));
		
		entita.setTestoPresente(rsPrimitiveBoolean(rs, "testo_presente"));
		entita.setStatoTestoIspettore(rsCharacter(rs, "fl_stato_testo_ispettore"));
		
		// These literals must match the values stored in e.tipo; any other type falls to the final
		// branch, where azienda is left unset.
		if (tipoEntita.equals("Vino/Spumante"))
		{
			String nomeTipoEntitaEstesa = EntitaRef.getNomeEstesoTipoEntita(rsString(rs, "tipo_azienda_vino"));
			// The company label is the extended type name from EntitaRef, followed by ": " and the
			// company name.
			entita.setAzienda(nomeTipoEntitaEstesa + ": " + rsString(rs, "nome_azienda_vino"));
			
			entita.setComune(rsString(rs, "comune_azienda_vino"));
			entita.setProvincia(rsString(rs, "provincia_azienda_vino"));
			entita.setIndirizzo(rsString(rs, "indirizzo_azienda_vino"));
		} 
		else if (tipoEntita.equals("Olio"))
		{
			String nomeTipoEntitaEstesa = EntitaRef.getNomeEstesoTipoEntita(rsString(rs, "tipo_azienda_olio"));
			entita.setAzienda(nomeTipoEntitaEstesa + ": " + rsString(rs, "nome_azienda_olio"));
			
			entita.setComune(rsString(rs, "comune_azienda_olio"));
			entita.setProvincia(rsString(rs, "provincia_azienda_olio"));
			entita.setIndirizzo(rsString(rs, "indirizzo_azienda_olio"));
		}
		else
		{
			entita.setComune(rsString(rs, "comune"));
			entita.setProvincia(rsString(rs, "provincia"));
			entita.setIndirizzo(rsString(rs, "indirizzo"));
		}			
	}
}
