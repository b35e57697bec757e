/*
 * Saves, loads and searches shop records in MySQL, with each table name passed through decode.
 * Saving writes the shared registry data through the anagrafica DAO first, then the negozio row,
 * then distribution data. impostaNegozio loads along the same chain. Searching is split between
 * two methods. getSQLRicerca appends a "?" for each active filter, and getPreparedStatementRicerca
 * binds the values under the same conditions and in the same order, so a change to one must be
 * copied in the other. Autocomplete lookups return only id and name.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Negozio;
import it.calvirio.grh.business.entita.view.NegozioPerAutocompleteView;
import it.calvirio.grh.business.entita.view.query.NegozioRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.NegozioQuery;
import it.calvirio.grh.objects.query.entita.NegozioRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class NegozioDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.NegozioDAO
{
	/**
	 * The registry row is written before the negozio row, and distribution data is written last.
	 * The search joins eca.id_entita = n.id_negozio, so the negozio row must share the id of its
	 * registry row.
	 */
	public void salva(Negozio negozio, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException
	{
		// An id of 0 marks a shop that has never been stored, so both the registry and the negozio
		// table get inserts. Any other id takes the update path.
		if(negozio.getId() == 0)
		{
			getEntitaConAnagraficaDAO().inserisci(negozio, salvaParametri);
			inserisci(negozio);
		}
		else
		{
			getEntitaConAnagraficaDAO().modifica(negozio, salvaParametri);
			modifica(negozio);
		}

		// Runs for both inserts and updates, after the main rows are written.
		getNegozioDistribuzioneDAO().salva(negozio);
	}
	
	/**
	 * Inserts the negozio row. It binds the shop object itself as id_negozio, so the id must
	 * already be set when this runs, which salva arranges by calling the registry insert first.
	 */
	private void inserisci(Negozio negozio) throws SQLException, CFCException
	{
		// The column list has 50 names and VALUES has 50 placeholders, split into the same groups
		// as the binding calls below. Adding a column means adding a name, a "?" and a binding
		// call at the same position.
		String sql = 
			"INSERT INTO " + decode("negozio") + " " +
			"(id_negozio, id_categoria, id_tipologia, id_catena, caffe_storico, fl_artista_gusto_illy" +
			", orario_mat_dalle, orario_mat_alle, orario_pom_dalle, orario_pom_alle, orario_note_ese, orario, aperto_dopo_24" +
			", accesso_disabili, ammessi_cani, tavoli_interni, tavoli_aperto, innovazione" +
			", carta_ae, carta_si, carta_diners, carta_visa, carta_master_card, carta_bancomat, carta_tutte" +
			", produttore, produzione_biologica, lab_proprieta, id_tipo_lavorazione, data_apertura_attiv, id_tipo_attivita, id_industria" +
			", zone_distribuzione, id_tipo_distribuzione, id_canale_distribuzione" +
			", vendita_diretta, vendita_negozi, vendita_privati, vendita_online, mercato_nazionale, mercato_estero" +
			", id_formaggio_produzione, id_formaggio_disciplinare, id_formaggio_latte, formaggio_stagionalita" +
			", id_salume_produzione, id_salume_disciplinare, id_salume_carne, fl_salume_suino_rustico, salume_stagionalita" +
			")" +
			"VALUES (?, ?, ?, ?, ?, ?" +
			", ?, ?, ?, ?, ?, ?, ?" +
			", ?, ?, ?, ?, ?" +
			", ?, ?, ?, ?, ?, ?, ?" +
			", ?, ?, ?, ?, ?, ?, ?" +
			", ?, ?, ?" +
			", ?, ?, ?, ?, ?, ?" +
			", ?, ?, ?, ?" +
			", ?, ?, ?, ?, ?" +
			")";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try
		{
		
		// The one-element array is passed to every ps* helper in turn, so the parameter position
		// carries from call to call. The calls must therefore follow the column order of the SQL
		// exactly.
		int index[] = new int[1];
		
		// The first parameter is id_negozio, bound from the shop object. It is followed by the
		// three list-item references for category, type and chain.
		psGamberoRossoBusiness(ps, index, negozio);
		psGamberoRossoBusiness(ps, index, negozio.getCategoria());
		psGamberoRossoBusiness(ps, index, negozio.getTipologia());
		psGamberoRossoBusiness(ps, index, negozio.getCatena());
		psBoolean(ps, index, negozio.getCaffeStorico());
		psBoolean(ps, index, negozio.getArtistaDelGustoIlly());
		
		psString(ps, index, negozio.getOrarioMattinaDalle());
		psString(ps, index, negozio.getOrarioMattinaAlle());
		psString(ps, index, negozio.getOrarioPomeriggioDalle());
		psString(ps, index, negozio.getOrarioPomeriggioAlle());
		psString(ps, index, negozio.getOrarioNoteEsercente());
		psString(ps, index, negozio.getOrario());
		psBoolean(ps, index, negozio.getApertoDopo24());
		
		psBoolean(ps, index, negozio.getAccessoDisabili());
		psBoolean(ps, index, negozio.getAmmessiCani());
		psBoolean(ps, index, negozio.getTavoliInterni());
		psBoolean(ps, index, negozio.getTavoliAperto());		
		psBoolean(ps, index, negozio.getInnovazione());

		psBoolean(ps, index, negozio.getCartaAE());
		psBoolean(ps, index, negozio.getCartaSI());
		psBoolean(ps, index, negozio.getCartaDiners());
		psBoolean(ps, index, negozio.getCartaVisa());
		psBoolean(ps, index, negozio.getCartaMasterCard());
		psBoolean(ps, index, negozio.getBancomat());
		psBoolean(ps, index, negozio.getCartaTutte());
		
		psBoolean(ps, index, negozio.getProduttore());
		psBoolean(ps, index, negozio.getProduzioneBiologica());
		psBoolean(ps, index, negozio.getLaboratorioDiProprieta());
		psGamberoRossoBusiness(ps, index, negozio.getTipoLavorazione());
		psDate(ps, index, negozio.getDataAperturaAttivita());
		psGamberoRossoBusiness(ps, index, negozio.getTipoAttivita());
		psGamberoRossoBusiness(ps, index, negozio.getIndustria());

		psString(ps, index, negozio.getZoneDistribuzione());
		psGamberoRossoBusiness(ps, index, negozio.getTipoDistribuzione());
		psGamberoRossoBusiness(ps, index, negozio.getCanaleDistribuzione());
		
		psBoolean(ps, index, negozio.getVenditaDiretta());
		psBoolean(ps, index, negozio.getVenditaANegozi());
		psBoolean(ps, index, negozio.getVenditaAPrivati());
		psBoolean(ps, index, negozio.getVenditaOnline());
		psBoolean(ps, index, negozio.getMercatoNazionale());
		psBoolean(ps, index, negozio.getMercatoEstero());
		
		psGamberoRossoBusiness(ps, index, negozio.getFormaggioProduzione());
		psGamberoRossoBusiness(ps, index, negozio.getFormaggioDisciplinare());
		psGamberoRossoBusiness(ps, index, negozio.getFormaggioLatte());
		psString(ps, index, negozio.getFormaggioStagionalita());

		psGamberoRossoBusiness(ps, index, negozio.getSalumeProduzione());
		psGamberoRossoBusiness(ps, index, negozio.getSalumeDisciplinare());
		psGamberoRossoBusiness(ps, index, negozio.getSalumeCarne());
		psBoolean(ps, index, negozio.getSalumeSuinoRustico());
		psString(ps, index, negozio.getSalumeStagionalita());
		
		// A single executeUpdate writes the row. The finally block closes the statement even when
		// a binding or the update throws.
		ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}
	
	/**
	 * Updates every negozio column except the key, using the same binding sequence as inserisci
	 * minus the leading id. That gives 49 SET parameters and then the id for the WHERE clause.
	 */
	private void modifica(Negozio negozio) throws SQLException, CFCException
	{
		String sql =
			"UPDATE " + decode("negozio") + " " +
			"SET id_categoria = ?, id_tipologia = ?, id_catena = ?, caffe_storico = ?, fl_artista_gusto_illy = ?" +
			", orario_mat_dalle = ?, orario_mat_alle = ?, orario_pom_dalle = ?, orario_pom_alle = ?, orario_note_ese = ?, orario = ?, aperto_dopo_24 = ?" +
			", accesso_disabili = ?, ammessi_cani = ?, tavoli_interni = ?, tavoli_aperto = ?, innovazione = ?" +
			", carta_ae = ?, carta_si = ?, carta_diners = ?, carta_visa = ?, carta_master_card = ?, carta_bancomat = ?, carta_tutte = ?" +
			", produttore = ?, produzione_biologica = ?, lab_proprieta = ?, id_tipo_lavorazione = ?, data_apertura_attiv = ?, id_tipo_attivita = ?, id_industria = ?, zone_distribuzione = ?, id_tipo_distribuzione = ?, id_canale_distribuzione = ?" +
			", vendita_diretta = ?, vendita_negozi = ?, vendita_privati = ?, vendita_online = ?, mercato_nazionale = ?, mercato_estero = ? " +
			", id_formaggio_produzione = ?, id_formaggio_disciplinare = ?, id_formaggio_latte = ?, formaggio_stagionalita = ? " +
			", id_salume_produzione = ?, id_salume_disciplinare = ?, id_salume_carne = ?, fl_salume_suino_rustico = ?, salume_stagionalita = ? " +
			"WHERE id_negozio = ?";

		PreparedStatement ps = getConnection().prepareStatement(sql);
		
		int index[] = new int[1];
		
		psGamberoRossoBusiness(ps, index, negozio.getCategoria());
		psGamberoRossoBusiness(ps, index, negozio.getTipologia());
		psGamberoRossoBusiness(ps, index, negozio.getCatena());
		psBoolean(ps, index, negozio.getCaffeStorico());
		psBoolean(ps, index, negozio.getArtistaDelGustoIlly());
		
		psString(ps, index, negozio.getOrarioMattinaDalle());
		psString(ps, index, negozio.getOrarioMattinaAlle());
		psString(ps, index, negozio.getOrarioPomeriggioDalle());
		psString(ps, index, negozio.getOrarioPomeriggioAlle());
		psString(ps, index, negozio.getOrarioNoteEsercente());
		psString(ps, index, negozio.getOrario());
		psBoolean(ps, index, negozio.getApertoDopo24());
		
		psBoolean(ps, index, negozio.getAccessoDisabili());
		psBoolean(ps, index, negozio.getAmmessiCani());
		psBoolean(ps, index, negozio.getTavoliInterni());
		psBoolean(ps, index, negozio.getTavoliAperto());		
		psBoolean(ps, index, negozio.getInnovazione());

		psBoolean(ps, index, negozio.getCartaAE());
		psBoolean(ps, index, negozio.getCartaSI());
		psBoolean(ps, index, negozio.getCartaDiners());
		psBoolean(ps, index, negozio.getCartaVisa());
		psBoolean(ps, index, negozio.getCartaMasterCard());
		psBoolean(ps, index, negozio.getBancomat());
		psBoolean(ps, index, negozio.getCartaTutte());
		
		psBoolean(ps, index, negozio.getProduttore());
		psBoolean(ps, index, negozio.getProduzioneBiologica());
		psBoolean(ps, index, negozio.getLaboratorioDiProprieta());
		psGamberoRossoBusiness(ps, index, negozio.getTipoLavorazione());
		psDate(ps, index, negozio.getDataAperturaAttivita());
		psGamberoRossoBusiness(ps, index, negozio.getTipoAttivita());
		psGamberoRossoBusiness(ps, index, negozio.getIndustria());

		psString(ps, index, negozio.getZoneDistribuzione());
		psGamberoRossoBusiness(ps, index, negozio.getTipoDistribuzione());
		psGamberoRossoBusiness(ps, index, negozio.getCanaleDistribuzione());
		
		psBoolean(ps, index, negozio.getVenditaDiretta());
		psBoolean(ps, index, negozio.getVenditaANegozi());
		psBoolean(ps, index, negozio.getVenditaAPrivati());
		psBoolean(ps, index, negozio.getVenditaOnline());
		psBoolean(ps, index, negozio.getMercatoNazionale());
		psBoolean(ps, index, negozio.getMercatoEstero());
		
		psGamberoRossoBusiness(ps, index, negozio.getFormaggioProduzione());
		psGamberoRossoBusiness(ps, index, negozio.getFormaggioDisciplinare());
		psGamberoRossoBusiness(ps, index, negozio.getFormaggioLatte());
		psString(ps, index, negozio.getFormaggioStagionalita());

		psGamberoRossoBusiness(ps, index, negozio.getSalumeProduzione());
		psGamberoRossoBusiness(ps, index, negozio.getSalumeDisciplinare());
		psGamberoRossoBusiness(ps, index, negozio.getSalumeCarne());
		psBoolean(ps, index, negozio.getSalumeSuinoRustico());
		psString(ps, index, negozio.getSalumeStagionalita());
		
		// The id is bound last because its "?" is the fiftieth and final placeholder, in the WHERE
		// clause.
		psPrimitiveInt(ps, index, negozio.getId());
		
		ps.executeUpdate();
		
		ps.close();
	}
	
	/**
	 * @see it.calvirio.grh.dao.def.entita.NegozioDAO#annulla(it.calvirio.grh.business.entita.Negozio)
	 */
	public void annulla(Negozio negozio) throws SQLException, CFCException
	{
		// Marks the shop as cancelled through the generic entity DAO. The negozio row itself is
		// not touched here.
		getEntitaDAO().annulla(negozio);
	}

	/**
	 * @see it.calvirio.grh.dao.def.entita.NegozioDAO#getNegozio(int)
	 */
	public Negozio getNegozio(int idNegozio) throws SQLException, CFCException
	{
		// Reads only the negozio table. The registry and distribution data are filled in
		// afterwards by impostaNegozio.
		String sql =
			"SELECT * FROM " + decode("negozio") + " " +
			"WHERE id_negozio = ? ";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		
		int indice = 0;
		
		++indice;
		ps.setInt(indice, idNegozio);
		
		ResultSet rs = ps.executeQuery();
		
		Negozio negozio = null;
		
		// With no matching row the method returns null, not an empty Negozio.
		if(rs.next())
		{
			negozio = new Negozio();
			
			impostaNegozio(negozio, rs);
		}
		
		rs.close();
		ps.close();		
		
		return negozio;		
	}
	
	/**
	 * Binds the search parameters in the order their "?" marks appear in getSQLRicerca. The order
	 * is: both prodotto_editoriale join ids, then the registry conditions, then province, region,
	 * nation and producer. beforeStartIndex is the count of parameters already bound, and ricerca
	 * passes 0 so the first value lands at position 1.
	 */
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase) throws SQLException, CFCException
	{
		NegozioQuery query = (NegozioQuery)queryBase;
		
		int indice = beforeStartIndex;

		// permette di avere nel risultato della query l'id del prodotto editoriale
		if(query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0"))
		{
			++indice;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));
		}
		else
		{
			// Both join placeholders are always in the SQL, so a value is needed even when no
			// product is selected. For null, "" or "0" the method binds 0, and the pee columns
			// then come back only for rows stored with product id 0.
			++indice;
			ps.setInt(indice, 0);
		}
		
		// Same rule for the second join, which supplies id_ispettore_lettura through the peei
		// alias.
		if(query.getProdottoEditorialeLetturaIspettori() != null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0"))
		{
			++indice;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
		}
		else
		{
			++indice;
			ps.setInt(indice, 0);
		}
		
		// The registry DAO binds its own conditions and returns the last index it used, so the
		// filters below continue from there.
		indice = getEntitaConAnagraficaDAO().impostaPSCondizioniEntitaConAnagrafica(indice, query, ps);
		
		// Each of these filters is bound only when the value is non-null and not "0", the same
		// test getSQLRicerca uses to add its "?". Any other non-numeric value, including "", makes
		// Integer.parseInt throw NumberFormatException.
		if(query.getAltriCriteriProvincia() != null && !query.getAltriCriteriProvincia().equals("0"))
		{
			++indice;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriProvincia()));
		}
		
		if(query.getAltriCriteriRegione() != null && !query.getAltriCriteriRegione().equals("0"))
		{
			++indice;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriRegione()));
		}
		
		if(query.getAltriCriteriNazione() != null && !query.getAltriCriteriNazione().equals("0"))
		{
			++indice;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriNazione()));
		}
		
		if(query.getAltriCriteriProduttore() != null && !query.getAltriCriteriProduttore().equals("0"))
		{
			++indice;
			// Any value other than "S" binds "N". For example, "X" becomes "N" and filters for
			// non-producers.
			ps.setString(indice, query.getAltriCriteriProduttore().equals("S") ? "S" : "N");
		}		
		
		return ps;
	}
	
	/**
	 * Builds the search SQL without ORDER BY. Its "?" marks depend on the query's filters, and
	 * getPreparedStatementRicerca must bind them in the same order.
	 */
	private String getSQLRicerca(NegozioQuery query) throws SQLException, CFCException
	{
		String sql = "SELECT e.id_entita";
		
		// When getIdIspettoreAssocia is set, only e.id_entita is selected. In that case
		// impostaNegozioRisultatoQueryView could not read the named columns from the result.
		if(query.getIdIspettoreAssocia() == null)
		{
			sql += ", e.nome" +
			", eec.descrizione AS categoria, eet.descrizione AS tipologia" +
			", pr.sigla AS provincia, ec.nome AS comune, eca.email, eca.pref_tel_1, eca.num_tel_1" +
			", n.produttore" + 
			", pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar" +
			", peei.id_ispettore AS id_ispettore_lettura";
		}
		
		// These two LEFT JOINs carry the first two parameters of the statement, the product ids
		// for pee and peei. They keep entities that have no link to the product.
		sql += " FROM " + decode("entita") + " e" + 
		" LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)" + 
		" LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), " +
		decode("entita_con_anagrafica") + " eca";
		
		// In MySQL a comma join binds more loosely than JOIN. These LEFT JOINs attach to eca, and
		// the ones after ", negozio n" attach to n, which is why each ON clause names only its own
		// side. The comma-listed tables are tied together in the WHERE clause.
		sql += 
		" LEFT OUTER JOIN " + decode("comune") + " c ON (eca.id_comune = c.id_comune)" +
		" LEFT OUTER JOIN " + decode("entita") + " ec ON (c.id_comune = ec.id_entita)" +
		" LEFT OUTER JOIN " + decode("provincia") + " pr ON (c.id_provincia = pr.id_provincia)";

		sql += 
		", " + decode("negozio") + " n" +
		" LEFT OUTER JOIN " + decode("entita") + " en ON (n.id_negozio = en.id_entita) " +
		" LEFT OUTER JOIN " + decode("elemento_elenco") + " eec ON (n.id_categoria = eec.id_elemento_elenco) " +
		" LEFT OUTER JOIN " + decode("elemento_elenco") + " eet ON (n.id_tipologia = eet.id_elemento_elenco) ";
		
		// Restricts rows to entities that have both a registry row and a negozio row with the same
		// id.
		sql += " WHERE e.id_entita = eca.id_entita AND eca.id_entita = n.id_negozio";
		
		// aggiunge alla query le condizioni dell'entita' con anagrafica
		sql = getEntitaConAnagraficaDAO().impostaCondizioniEntitaConAnagrafica(query, sql);
		
		// The filters are appended in the same order and under the same tests as their bindings,
		// so province, region, nation and producer keep matching parameter positions.
		if(query.getAltriCriteriProvincia() != null && !query.getAltriCriteriProvincia().equals("0"))
		{
			sql += " AND c.id_provincia = ?";
		}
		
		if(query.getAltriCriteriRegione() != null && !query.getAltriCriteriRegione().equals("0"))
		{
			sql += " AND c.id_regione = ?";
		}
		
		if(query.getAltriCriteriNazione() != null && !query.getAltriCriteriNazione().equals("0"))
		{
			sql += " AND c.id_nazione = ?";
		}
		
		if(query.getAltriCriteriProduttore() != null && !query.getAltriCriteriProduttore().equals("0"))
		{
			sql += " AND n.produttore = ?";
		}
		
		return sql;
	}
	
	/**
	 * Builds the ORDER BY clause from the query's order string, always ending with e.id_entita.
	 * For example, null gives "ORDER BY e.nome, e.id_entita", "TIPOLOGIA DESC" gives "ORDER BY
	 * eet.descrizione DESC, e.id_entita", and an unknown value sorts by id only.
	 */
	private String getSQLOrderByRicerca(NegozioQuery query)
	{
		String sql = "ORDER BY ";
		// A null order falls into the name-ascending case, so name is the default sort.
		if(query.getOrder() == null || (query.getOrder() != null && query.getOrder().equals("NOME ASC")))
			sql += "e.nome,";
		else if(query.getOrder() != null && query.getOrder().equals("NOME DESC"))
			sql += "e.nome DESC,";

		if(query.getOrder() != null && query.getOrder().equals("COMUNE ASC"))
			sql += "comune,";
		else if(query.getOrder() != null && query.getOrder().equals("COMUNE DESC"))
			sql += "comune DESC,";

		// The telephone and type cases share one else-if chain, and the name and comune cases each
		// have their own. Because only one string is compared, at most one case adds columns.
		if(query.getOrder() != null && query.getOrder().equals("TELEFONO ASC"))
			sql += "eca.pref_tel_1, eca.num_tel_1,";
		else if(query.getOrder() != null && query.getOrder().equals("TELEFONO DESC"))
			sql += "eca.pref_tel_1 DESC, eca.num_tel_1 DESC,";
		
		else if(query.getOrder() != null && query.getOrder().equals("TIPOLOGIA ASC"))
			sql += "eet.descrizione,";
		else if(query.getOrder() != null && query.getOrder().equals("TIPOLOGIA DESC"))
			sql += "eet.descrizione DESC,";

		sql += " e.id_entita"; // ordinamento finale per id a parita' dei campi precedenti
		
		return sql;
	}
	
	/**
	 * Builds the search SQL for the query and hands it, together with this DAO, to the
	 * product-edition DAO, which carries out the association.
	 */
	public void associaIspettore(NegozioQuery query) throws SQLException, CFCException
	{
		String sqlInner = getSQLRicerca(query);
		
		getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner); 
	}

	/**
	 * @see it.calvirio.grh.dao.def.entita.NegozioDAO#ricerca(it.calvirio.grh.objects.query.entita.NegozioQuery)
	 */
	public RisultatoQuery ricerca(NegozioQuery query) throws SQLException, CFCException
	{
		// Runs the search: counts the matches, adds the ordering, limits the rows when needed,
		// binds the parameters and maps each row to a view.
		String sql = getSQLRicerca(query);

		// The count uses the SQL before ORDER BY is appended. setNumeroElementiTrovati therefore
		// reports the full match count, whatever number of rows is then read.
		int n = getCountRicerca(sql, query);
		
		sql += " " + getSQLOrderByRicerca(query);
		
		String sqlRicerca = sql;
		
		// When the whole result is not requested, the inherited three-argument getSQLRicerca
		// rewrites the ordered SQL. Otherwise it runs unchanged.
		if(!query.isRicercaTotale()) 
		{
			sqlRicerca = getSQLRicerca(sql, query, false);
		}
		
		PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
		ResultSet rs = null;
		
		try
		{
			// Offset 0 makes the first search parameter index 1, because this statement has
			// nothing bound before the search parameters.
			ps = getPreparedStatementRicerca(ps, 0, query);
			
			rs = ps.executeQuery();
			
			RisultatoQuery risultato = new NegozioRisultatoQuery();
			risultato.setNumeroElementiTrovati(n);
			
			while(rs.next())
			{
				NegozioRisultatoQueryView negozio = new NegozioRisultatoQueryView();
				impostaNegozioRisultatoQueryView(negozio, rs);
				risultato.aggiungiElemento(negozio);
			}
			
			return risultato;
		}
		finally
		{
			// rs is still null if binding or executeQuery threw, so it is closed only when set.
			// The statement is closed in every case.
			if(rs != null) rs.close();
			ps.close();
		}
	}
	
	/**
	 * Looks up one shop by id and returns only its id and name, or null if there is no matching
	 * registry and negozio row. Unlike the name search, it does not check fl_annullata.
	 */
	public NegozioPerAutocompleteView getNegozioPerAutocomplete(int idNegozio) throws SQLException
	{
		String sql = 
			"SELECT n.id_negozio, e.nome" +
			" FROM " + decode("entita") + " e" +
			", " + decode("entita_con_anagrafica") + " eca" +
			", " + decode("negozio") + " n " +
			"WHERE n.id_negozio = eca.id_entita AND eca.id_entita = e.id_entita" +
			" AND n.id_negozio = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		
		int indice = 0;
		
		++indice;
		ps.setInt(indice, idNegozio);
		
		ResultSet rs = ps.executeQuery();
		
		NegozioPerAutocompleteView negozio = null;
		
		if(rs.next())
		{
			negozio = new NegozioPerAutocompleteView();
			impostaNegozioPerAutocompleteView(negozio, rs);
		}
		
		rs.close();
		ps.close();
		
		return negozio;
	}
	
	/**
	 * Returns up to 100 shops whose name starts with the given text, ignoring case, sorted by
	 * name. Cancelled entities are left out.
	 */
	public Vector<NegozioPerAutocompleteView> getNegoziPerAutocomplete(String nomeNegozio) throws SQLException
	{
		String sql =
			"SELECT n.id_negozio, e.nome" +
			" FROM " + decode("entita") + " e" +
			", " + decode("entita_con_anagrafica") + " eca" +
			", " + decode("negozio") + " n " +
			"WHERE n.id_negozio = eca.id_entita AND eca.id_entita = e.id_entita" +
			" AND UPPER(e.nome) LIKE UPPER(?)" +
			" AND e.fl_annullata = ? " +
			"ORDER BY e.nome " +
			"LIMIT 100";

		PreparedStatement ps = getConnection().prepareStatement(sql);
		
		int[] index = new int[1];
		
		// Appending "%" turns the text into a prefix match, so "caf" matches "Caffe Rossi". A "%"
		// or "_" in the input also acts as a LIKE wildcard, and a null input becomes the literal
		// "null%".
		psString(ps, index, nomeNegozio+"%");
		
		// Binds false for e.fl_annullata = ?, which keeps only entities that are not cancelled.
		psPrimitiveBoolean(ps, index, false);	
		
		ResultSet rs = ps.executeQuery();
		
		Vector<NegozioPerAutocompleteView> negozi = new Vector<NegozioPerAutocompleteView>();

		while(rs.next())
		{
			NegozioPerAutocompleteView negozio = new NegozioPerAutocompleteView();
			impostaNegozioPerAutocompleteView(negozio, rs);
			negozi.addElement(negozio);
		}
		
		rs.close();
		ps.close();
		
		return negozi;
	}
	
	/**
	 * Reads the two columns selected by both autocomplete queries, id_negozio and nome.
	 */
	private void impostaNegozioPerAutocompleteView(NegozioPerAutocompleteView negozio, ResultSet rs) throws SQLException
	{
		negozio.setIdNegozio(rs.getInt("id_negozio"));
		negozio.setNome(rs.getString("nome"));
	}
	
	/**
	 * Maps one search row through the aliases defined in getSQLRicerca (categoria, tipologia,
	 * comune, provincia and so on). The entity DAO fills the shared entity fields first.
	 */
	private void impostaNegozioRisultatoQueryView(NegozioRisultatoQueryView negozio, ResultSet rs) throws SQLException, CFCException
	{
		getEntitaDAO().impostaEntitaRisultatoQueryView(negozio, rs);
		negozio.setCategoria( rsString(rs, "categoria") );
		negozio.setTipologia( rsString(rs, "tipologia") );
		negozio.setComune( rsString(rs, "comune") );
		negozio.setProvincia( rsString(rs, "provincia") );
		negozio.setPrefissoTel1( rsString(rs, "pref_tel_1") );
		negozio.setNumeroTel1( rsString(rs, "num_tel_1") );
		negozio.setEmail( rsString(rs, "email") );
		// "S" becomes "Si", and any other non-null value becomes "No". When the column is null,
		// Produttore is left unset.
		if(rs.getString("produttore") != null) negozio.setProduttore( (rs.getString("produttore").equals("S") ? "Si" : "No"));
	}
	
	//
	// utilities
	//
	public void impostaNegozio(Negozio negozio, ResultSet rs) throws SQLException, CFCException
	{
		// The id is set first because impostaEntita receives only the object and loads the
		// registry data for that id. The remaining fields come from the negozio row.
		negozio.setId( rsPrimitiveInt(rs, "id_negozio") );
		
		getEntitaConAnagraficaDAO().impostaEntita(negozio);
		
		negozio.setCategoria(rsElementoElenco(rs, "id_categoria"));
		negozio.setTipologia(rsElementoElenco(rs, "id_tipologia"));
		// JDBC getInt returns 0 for a SQL NULL, so a shop without a chain passes 0 to
		// getCatenaRef.
		negozio.setCatena(getCatenaDAO().getCatenaRef(rs.getInt("id_catena")));
		negozio.setCaffeStorico(rsBooleanPerGRHBoolean(rs, "caffe_storico"));
		negozio.setArtistaDelGustoIlly(rsBooleanPerGRHBoolean(rs, "fl_artista_gusto_illy"));

		negozio.setOrarioMattinaDalle(rsString(rs, "orario_mat_dalle"));
		negozio.setOrarioMattinaAlle(rsString(rs, "orario_mat_alle"));
		negozio.setOrarioPomeriggioDalle(rsString(rs, "orario_pom_dalle"));
		negozio.setOrarioPomeriggioAlle(rsString(rs, "orario_pom_alle"));
		negozio.setOrarioNoteEsercente(rsString(rs, "orario_note_ese"));
		negozio.setOrario(rsString(rs, "orario"));
		negozio.setApertoDopo24(rsBooleanPerGRHBoolean(rs, "aperto_dopo_24"));
		
		negozio.setAccessoDisabili(rsBooleanPerGRHBoolean(rs, "accesso_disabili"));
		negozio.setAmmessiCani(rsBooleanPerGRHBoolean(rs, "ammessi_cani"));
		negozio.setTavoliInterni(rsBooleanPerGRHBoolean(rs, "tavoli_interni"));
		negozio.setTavoliAperto(rsBooleanPerGRHBoolean(rs, "tavoli_aperto"));
		negozio.setInnovazione(rsBooleanPerGRHBoolean(rs, "innovazione"));
		
		negozio.setCartaAE(rsBooleanPerGRHBoolean(rs, "carta_ae"));
		negozio.setCartaSI(rsBooleanPerGRHBoolean(rs, "carta_si"));
		negozio.setCartaDiners(rsBooleanPerGRHBoolean(rs, "carta_diners"));
		negozio.setCartaVisa(rsBooleanPerGRHBoolean(rs, "carta_visa"));
		negozio.setCartaMasterCard(rsBooleanPerGRHBoolean(rs, "carta_master_card"));
		negozio.setBancomat(rsBooleanPerGRHBoolean(rs, "carta_bancomat"));
		negozio.setCartaTutte(rsBooleanPerGRHBoolean(rs, "carta_tutte"));
		
		negozio.setProduttore(rsBooleanPerGRHBoolean(rs, "produttore"));
		negozio.setProduzioneBiologica(rsBooleanPerGRHBoolean(rs, "produzione_biologica"));
		negozio.setLaboratorioDiProprieta(rsBooleanPerGRHBoolean(rs, "lab_proprieta"));
		negozio.setTipoLavorazione(rsElementoElenco(rs, "id_tipo_lavorazione"));
		negozio.setDataAperturaAttivita(rsDate(rs, "data_apertura_attiv"));
		negozio.setTipoAttivita(rsElementoElenco(rs, "id_tipo_attivita"));
		negozio.setIndustria(rsElementoElenco(rs, "id_industria"));
		
		negozio.setZoneDistribuzione(rsString(rs, "zone_distribuzione"));
		negozio.setTipoDistribuzione(rsElementoElenco(rs, "id_tipo_distribuzione"));
		negozio.setCanaleDistribuzione(rsElementoElenco(rs, "id_canale_distribuzione"));
		
		negozio.setVenditaDiretta(rsBooleanPerGRHBoolean(rs, "vendita_diretta"));
		negozio.setVenditaANegozi(rsBooleanPerGRHBoolean(rs, "vendita_negozi"));
		negozio.setVenditaAPrivati(rsBooleanPerGRHBoolean(rs, "vendita_privati"));
		negozio.setVenditaOnline(rsBooleanPerGRHBoolean(rs, "vendita_online"));
		negozio.setMercatoNazionale(rsBooleanPerGRHBoolean(rs, "mercato_nazionale"));
		negozio.setMercatoEstero(rsBooleanPerGRHBoolean(rs, "mercato_estero"));
		
		negozio.setFormaggioProduzione(rsElementoElenco(rs, "id_formaggio_produzione"));
		negozio.setFormaggioDisciplinare(rsElementoElenco(rs, "id_formaggio_disciplinare"));
		negozio.setFormaggioLatte(rsElementoElenco(rs, "id_formaggio_latte"));
		negozio.setFormaggioStagionalita(rsString(rs, "formaggio_stagionalita"));

		negozio.setSalumeProduzione(rsElementoElenco(rs, "id_salume_produzione"));
		negozio.setSalumeDisciplinare(rsElementoElenco(rs, "id_salume_disciplinare"));
		negozio.setSalumeCarne(rsElementoElenco(rs, "id_salume_carne"));
		negozio.setSalumeSuinoRustico(rsBooleanPerGRHBoolean(rs, "fl_salume_suino_rustico"));
		negozio.setSalumeStagionalita(rsString(rs, "salume_stagionalita"));
		
		// Loads distribution data last, matching the last step of salva.
		getNegozioDistribuzioneDAO().imposta(negozio);
	}	
}
