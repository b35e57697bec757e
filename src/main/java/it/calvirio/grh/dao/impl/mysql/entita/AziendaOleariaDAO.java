/*
 * Persists and queries azienda_olearia records over JDBC, on top of the shared entity and registry
 * data handled by helper DAOs from the parent class. Saving writes the shared registry part first
 * and then the azienda_olearia row, choosing insert or update by whether the id is 0. Searching
 * builds SQL text in getSQLRicerca and binds its values in getPreparedStatementRicerca, so both
 * must add placeholders in the same order and under the same conditions. Result rows are turned
 * into full objects, search views or autocomplete views by the imposta methods.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.AziendaOlearia;
import it.calvirio.grh.business.entita.view.AziendaOleariaPerAutocompleteView;
import it.calvirio.grh.business.entita.view.query.AziendaOleariaRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.AziendaOleariaQuery;
import it.calvirio.grh.objects.query.entita.AziendaOleariaRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class AziendaOleariaDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.AziendaOleariaDAO {

	@Override
	public void salva(AziendaOlearia aziendaOlearia, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException {

		// An id of 0 marks an object not yet stored. In both branches the shared registry DAO runs
		// first, and then this class writes its own row. On insert, inserisci binds getId() as
		// id_azienda_olearia after the parent call, so the new row gets whatever id that call
		// leaves on the object.
		if(aziendaOlearia.getId() == 0) {

			getEntitaConAnagraficaDAO().inserisci(aziendaOlearia, salvaParametri);
			inserisci(aziendaOlearia);
		}
		else {
			getEntitaConAnagraficaDAO().modifica(aziendaOlearia, salvaParametri);
			modifica(aziendaOlearia);
		}
	}

	/**
	 * Writes one row with 21 columns and 21 placeholders, bound in column order: the id, then 8 +
	 * 6 + 2 + 4 values from the groups of the VALUES list. Adding a column means adding it to the
	 * column list, to the VALUES list and to the binding sequence at the same position.
	 */
	private void inserisci(AziendaOlearia aziendaOlearia) throws SQLException, CFCException {

		String sql = "INSERT INTO " + decode("azienda_olearia") + " " +
				"(id_azienda_olearia, " 
				+ "uliveto_proprio, " 
				+ "quintali_olio_prodotti, " 
				+ "id_coltivazione, " 
				+ "id_raccolta, "
				+ "id_estrazione, " 
				+ "frantoio, " 
				+ "punto_vendita"
				+ ", fl_olive_mensa_presenti, " 
				+ "id_cultivar_olive_mensa_1, " 
				+ "id_cultivar_olive_mensa_2, "
				+ "id_cultivar_olive_mensa_3, " 
				+ "id_cultivar_olive_mensa_4, " 
				+ "id_cultivar_olive_mensa_5"
				+ ", ospitalita, " 
				+ "ristorazione" 
				+ ", altri_prodotti, " 
				+ "ettari_uliveto, " 
				+ "tempo_molitura, " 
				+ "conservazione_inox, " 
				+ "saturazione_gas_inerti) " + 
				"VALUES (" +
				"?, ?, ?, ?, ?, ?, ?, ?" +
				", ?, ?, ?, ?, ?, ?" +
				", ?, ?" +
				", ?, ?, ?, ?, ?)";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		// indice starts at 0 and is raised before each bind, so the first placeholder is 1 and the
		// last is 21.
		int indice = 0;

		indice++;
		ps.setInt(indice, aziendaOlearia.getId());

		// Nullable Boolean flags are stored as "S" or "N", and null becomes SQL NULL. For example,
		// TRUE binds "S" and FALSE binds "N". The same pattern repeats for every flag column
		// below.
		if(aziendaOlearia.getUlivetoProprio() != null) {
			indice++;
			ps.setString(indice, aziendaOlearia.getUlivetoProprio() ? "S" : "N");
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}

		if(aziendaOlearia.getQuintaliOlioProdotti() != null) {
			indice++;
			ps.setInt(indice, aziendaOlearia.getQuintaliOlioProdotti());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}

		// Lookup references are stored by their getId(). A null reference stores NULL, not 0.
		if(aziendaOlearia.getColtivazione() != null) {
			indice++;
			ps.setInt(indice, aziendaOlearia.getColtivazione().getId());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}

		if(aziendaOlearia.getRaccolta() != null) {
			indice++;
			ps.setInt(indice, aziendaOlearia.getRaccolta().getId());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}

		if(aziendaOlearia.getEstrazione() != null) {
			indice++;
			ps.setInt(indice, aziendaOlearia.getEstrazione().getId());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}

		if(aziendaOlearia.getFrantoio() != null) {
			indice++;
			ps.setString(indice, aziendaOlearia.getFrantoio() ? "S" : "N");
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}

		if(aziendaOlearia.getPuntoVendita() != null) {
			indice++;
			ps.setString(indice, aziendaOlearia.getPuntoVendita() ? "S" : "N");
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}

		if(aziendaOlearia.getOliveMensaPresenti() != null) {
			indice++;
			ps.setString(indice, aziendaOlearia.getOliveMensaPresenti() ? "S" : "N");
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}

		if(aziendaOlearia.getOliveMensaCultivar1() != null) {
			indice++;
			ps.setInt(indice, aziendaOlearia.getOliveMensaCultivar1().getId());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}

		if(aziendaOlearia.getOliveMensaCultivar2() != null) {
			indice++;
			ps.setInt(indice, aziendaOlearia.getOliveMensaCultivar2().getId());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}

		if(aziendaOlearia.getOliveMensaCultivar3() != null) {
			indice++;
			ps.setInt(indice, aziendaOlearia.getOliveMensaCultivar3().getId());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}

		if(aziendaOlearia.getOliveMensaCultivar4() != null) {
			indice++;
			ps.setInt(indice, aziendaOlearia.getOliveMensaCultivar4().getId());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}

		if(aziendaOlearia.getOliveMensaCultivar5() != null) {
			indice++;
			ps.setInt(indice, aziendaOlearia.getOliveMensaCultivar5().getId());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}

		if(aziendaOlearia.getOspitalita() != null) {
			indice++;
			ps.setString(indice, aziendaOlearia.getOspitalita() ? "S" : "N");
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}

		if(aziendaOlearia.getRistorazione() != null) {
			indice++;
			ps.setString(indice, aziendaOlearia.getRistorazione() ? "S" : "N");
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}

		// Unlike the other columns, this one has no null branch: the string is passed to setString
		// as it is.
		indice++;
		ps.setString(indice, aziendaOlearia.getAltriProdotti());

		if(aziendaOlearia.getEttariUliveto() != null) {
			indice++;
			ps.setDouble(indice, aziendaOlearia.getEttariUliveto());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.DOUBLE);
		}

		if(aziendaOlearia.getTempoMolitura() != null) {
			indice++;
			ps.setInt(indice, aziendaOlearia.getTempoMolitura());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}

		if(aziendaOlearia.getConservazioneInox() != null) {
			indice++;
			ps.setString(indice, aziendaOlearia.getConservazioneInox() ? "S" : "N");
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}

		if(aziendaOlearia.getSaturazioneGasInerti() != null) {
			indice++;
			ps.setString(indice, aziendaOlearia.getSaturazioneGasInerti() ? "S" : "N");
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}

		ps.executeUpdate();

		ps.close();
	}

	/**
	 * Updates the same 20 data columns as inserisci, in the same order, and binds the id last as
	 * the 21st placeholder for the WHERE clause. The order of the setters must keep following the
	 * SET list.
	 */
	private void modifica(AziendaOlearia aziendaOlearia) throws SQLException, CFCException {

		String sql = "UPDATE " + decode("azienda_olearia") + " " +
				"SET uliveto_proprio = ?, " 
				+ "quintali_olio_prodotti = ?, " 
				+ "id_coltivazione = ?, " 
				+ "id_raccolta = ?, "
				+ "id_estrazione = ?, " 
				+ "frantoio = ?, " 
				+ "punto_vendita = ?" 
				+ ", fl_olive_mensa_presenti = ?, " 
				+ "id_cultivar_olive_mensa_1 = ?, " 
				+ "id_cultivar_olive_mensa_2 = ?, "
				+ "id_cultivar_olive_mensa_3 = ?, " 
				+ "id_cultivar_olive_mensa_4 = ?, " 
				+ "id_cultivar_olive_mensa_5 = ?" 
				+ ", ospitalita = ?, " 
				+ "ristorazione = ?" 
				+ ", altri_prodotti = ?, " 
				+ "ettari_uliveto = ?, " 
				+ "tempo_molitura = ?, " 
				+ "conservazione_inox = ?, " 
				+ "saturazione_gas_inerti = ? " + 
				"WHERE id_azienda_olearia = ?";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice = 0;

		if(aziendaOlearia.getUlivetoProprio() != null) {
			indice++;
			ps.setString(indice, aziendaOlearia.getUlivetoProprio() ? "S" : "N");
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}

		if(aziendaOlearia.getQuintaliOlioProdotti() != null) {
			indice++;
			ps.setInt(indice, aziendaOlearia.getQuintaliOlioProdotti());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}

		if(aziendaOlearia.getColtivazione() != null) {
			indice++;
			ps.setInt(indice, aziendaOlearia.getColtivazione().getId());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}

		if(aziendaOlearia.getRaccolta() != null) {
			indice++;
			ps.setInt(indice, aziendaOlearia.getRaccolta().getId());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}

		if(aziendaOlearia.getEstrazione() != null) {
			indice++;
			ps.setInt(indice, aziendaOlearia.getEstrazione().getId());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}

		if(aziendaOlearia.getFrantoio() != null) {
			indice++;
			ps.setString(indice, aziendaOlearia.getFrantoio() ? "S" : "N");
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}

		if(aziendaOlearia.getPuntoVendita() != null) {
			indice++;
			ps.setString(indice, aziendaOlearia.getPuntoVendita() ? "S" : "N");
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}

		if(aziendaOlearia.getOliveMensaPresenti() != null) {
			indice++;
			ps.setString(indice, aziendaOlearia.getOliveMensaPresenti() ? "S" : "N");
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}

		if(aziendaOlearia.getOliveMensaCultivar1() != null) {
			indice++;
			ps.setInt(indice, aziendaOlearia.getOliveMensaCultivar1().getId());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}

		if(aziendaOlearia.getOliveMensaCultivar2() != null) {
			indice++;
			ps.setInt(indice, aziendaOlearia.getOliveMensaCultivar2().getId());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}

		if(aziendaOlearia.getOliveMensaCultivar3() != null) {
			indice++;
			ps.setInt(indice, aziendaOlearia.getOliveMensaCultivar3().getId());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}

		if(aziendaOlearia.getOliveMensaCultivar4() != null) {
			indice++;
			ps.setInt(indice, aziendaOlearia.getOliveMensaCultivar4().getId());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}

		if(aziendaOlearia.getOliveMensaCultivar5() != null) {
			indice++;
			ps.setInt(indice, aziendaOlearia.getOliveMensaCultivar5().getId());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}

		if(aziendaOlearia.getOspitalita() != null) {
			indice++;
			ps.setString(indice, aziendaOlearia.getOspitalita() ? "S" : "N");
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}

		if(aziendaOlearia.getRistorazione() != null) {
			indice++;
			ps.setString(indice, aziendaOlearia.getRistorazione() ? "S" : "N");
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}

		indice++;
		ps.setString(indice, aziendaOlearia.getAltriProdotti());

		if(aziendaOlearia.getEttariUliveto() != null) {
			indice++;
			ps.setDouble(indice, aziendaOlearia.getEttariUliveto());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.DOUBLE);
		}

		if(aziendaOlearia.getTempoMolitura() != null) {
			indice++;
			ps.setInt(indice, aziendaOlearia.getTempoMolitura());
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}

		if(aziendaOlearia.getConservazioneInox() != null) {
			indice++;
			ps.setString(indice, aziendaOlearia.getConservazioneInox() ? "S" : "N");
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}

		if(aziendaOlearia.getSaturazioneGasInerti() != null) {
			indice++;
			ps.setString(indice, aziendaOlearia.getSaturazioneGasInerti() ? "S" : "N");
		}
		else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}

		// The id is bound after all SET values because the WHERE placeholder comes last in the
		// statement text.
		indice++;
		ps.setInt(indice, aziendaOlearia.getId());

		ps.executeUpdate();

		ps.close();
	}

	@Override
	public void annulla(AziendaOlearia aziendaOlearia) throws SQLException, CFCException {
		// Delegates entirely to the shared entity DAO. The azienda_olearia row itself is not
		// touched here.
		getEntitaDAO().annulla(aziendaOlearia);
	}

	@Override
	public AziendaOlearia getAziendaOlearia(int idAziendaOlearia) throws SQLException, CFCException {
		String sql = "SELECT * " +
				"FROM " + decode("azienda_olearia") + " " +
				"WHERE id_azienda_olearia = ? ";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice = 0;

		indice++;
		ps.setInt(indice, idAziendaOlearia);

		ResultSet rs = ps.executeQuery();

		AziendaOlearia aziendaOlearia = null;

		if(rs.next()) {
			aziendaOlearia = new AziendaOlearia();
			impostaAziendaOlearia(aziendaOlearia, rs);
		}

		rs.close();
		ps.close();

		return aziendaOlearia;
	}

	@Override
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase)
			throws SQLException, CFCException {

		AziendaOleariaQuery query = (AziendaOleariaQuery)queryBase;

		int indice = beforeStartIndex;

		// The two placeholders in the LEFT OUTER JOIN ON clauses are always present in the SQL, so
		// they are always bound. A null, empty or "0" value binds 0. For example, "12" binds 12
		// and "" binds 0.
		if(query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));
		}
		else {
			indice++;
			ps.setInt(indice, 0);
		}

		if(query.getProdottoEditorialeLetturaIspettori() != null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
		}
		else {
			indice++;
			ps.setInt(indice, 0);
		}

		// Chiamata al metodo generico
		indice = getEntitaConAnagraficaDAO().impostaPSCondizioniEntitaConAnagrafica(indice, query, ps);

		// Altri criteri query
		if(query.getAltriCriteriProvincia() != null && !query.getAltriCriteriProvincia().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriProvincia()));
		}

		if(query.getAltriCriteriRegione() != null && !query.getAltriCriteriRegione().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriRegione()));
		}

		if(query.getAltriCriteriNazione() != null && !query.getAltriCriteriNazione().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriNazione()));
		}

		return ps;
	}

	/**
	 * Builds the search statement without ORDER BY. When getIdIspettoreAssocia is set, only
	 * e.id_entita is selected, which is the form associaIspettore passes on as an inner query.
	 * Otherwise the display columns and their aliases, which
	 * impostaAziendaOleariaRisultatoQueryView reads by name, are selected as well.
	 */
	private String getSQLRicerca(AziendaOleariaQuery query)
			throws SQLException, CFCException {

		// SELECT
		String sql = "SELECT e.id_entita";
		if(query.getIdIspettoreAssocia() == null) {
			sql += ", e.nome, eca.indirizzo, ec.nome AS comune, eca.email, pr.sigla AS provincia, eca.pref_tel_1, eca.num_tel_1, pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura";
		}

		// FROM
		sql += " FROM " + decode("entita") + " e" +
				" LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " pee" +
				" ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)" +
				" LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peei" +
				" ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), " +
				decode("entita_con_anagrafica") + " eca";

		// L'entità deve esserci sempre ma la tabella COMUNE viene sganciata per fare l'OUTER JOIN (quindi comune può non esserci ma l'azienda olearia si)
		sql += " LEFT OUTER JOIN " + decode("comune") + " c ON (eca.id_comune = c.id_comune)" +
				" LEFT OUTER JOIN " + decode("entita") + " ec ON (c.id_comune = ec.id_entita)" +
				" LEFT OUTER JOIN " + decode("provincia") + " pr ON (c.id_provincia = pr.id_provincia)";

		// FROM
		sql += ", " + decode("azienda_olearia") + " ao";

		// WHERE
		sql += " WHERE e.id_entita = eca.id_entita AND " +
				"eca.id_entita = ao.id_azienda_olearia";

		// Chiamata al metodo generico
		sql = getEntitaConAnagraficaDAO().impostaCondizioniEntitaConAnagrafica(query, sql);

		// Altri criteri query
		if(query.getAltriCriteriProvincia() != null && !query.getAltriCriteriProvincia().equals("0")) {
			sql += " AND c.id_provincia = ?";
		}

		if(query.getAltriCriteriRegione() != null && !query.getAltriCriteriRegione().equals("0")) {
			sql += " AND c.id_regione = ?";
		}

		if(query.getAltriCriteriNazione() != null && !query.getAltriCriteriNazione().equals("0")) {
			sql += " AND c.id_nazione = ?";
		}

		return sql;
	}

	/**
	 * Only one sort key can match, because getOrder() holds a single string. Each key ends with a
	 * comma so that e.id_entita always closes the list as a tie-breaker. A null order or "NOME
	 * ASC" sorts by name. "COMUNE DESC" gives "ORDER BY comune DESC, e.id_entita". An unrecognized
	 * value gives only "ORDER BY  e.id_entita".
	 */
	private String getSQLOrderByRicerca(AziendaOleariaQuery query) {

		String sql = "ORDER BY ";
		if(query.getOrder() == null || (query.getOrder() != null && query.getOrder().equals("NOME ASC"))) {
			sql += "e.nome,";
		}
		else if(query.getOrder() != null && query.getOrder().equals("NOME DESC")) {
			sql += "e.nome DESC,";
		}
		if(query.getOrder() != null && query.getOrder().equals("INDIRIZZO ASC")) {
			sql += "eca.indirizzo,";
		}
		else if(query.getOrder() != null && query.getOrder().equals("INDIRIZZO DESC")) {
			sql += "eca.indirizzo DESC,";
		}

		if(query.getOrder() != null && query.getOrder().equals("COMUNE ASC")) {
			sql += "comune,";
		}
		else if(query.getOrder() != null && query.getOrder().equals("COMUNE DESC")) {
			sql += "comune DESC,";
		}
		if(query.getOrder() != null && query.getOrder().equals("TELEFONO ASC")) {
			sql += "eca.pref_tel_1, eca.num_tel_1,";
		}
		else if(query.getOrder() != null && query.getOrder().equals("TELEFONO DESC")) {
			sql += "eca.pref_tel_1 DESC, eca.num_tel_1 DESC,";
		}
		if(query.getOrder() != null && query.getOrder().equals("EMAIL ASC")) {
			sql += "eca.email,";
		}
		else if(query.getOrder() != null && query.getOrder().equals("EMAIL DESC")) {
			sql += "eca.email DESC,";
		}

		// Ordino sempre per id entita
		sql += " e.id_entita";

		return sql;
	}

	@Override
	public void associaIspettore(AziendaOleariaQuery query) throws SQLException, CFCException {

		// Passes the search SQL without ORDER BY, together with this DAO, so that the
		// product-entity DAO can bind the placeholders through getPreparedStatementRicerca.
		String sqlInner = getSQLRicerca(query);

		getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
	}

	@Override
	public RisultatoQuery ricerca(AziendaOleariaQuery query) throws SQLException, CFCException {

		// The count is taken on the SQL before ORDER BY is appended. The row query is then built
		// from the ordered SQL.
		String sql = getSQLRicerca(query);

		int n = getCountRicerca(sql, query);

		sql += " " + getSQLOrderByRicerca(query);

		String sqlRicerca = sql;
		// When the search is not total, the inherited three-argument getSQLRicerca rewrites the
		// ordered SQL before it is prepared.
		if(!query.isRicercaTotale()) {
			sqlRicerca = getSQLRicerca(sql, query, false);
		}

		PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
		ResultSet rs = null;

		// The nested finally blocks close the ResultSet and then the statement. The statement is
		// closed even if closing the ResultSet throws, and rs stays null if binding or executing
		// fails.
		try {
			// Chiamata al metodo generico
			ps = getPreparedStatementRicerca(ps, 0, query);

			rs = ps.executeQuery();

			// The total count from getCountRicerca is stored apart from the rows added below, so
			// the two numbers can differ when the SQL was rewritten for a partial search.
			RisultatoQuery risultato = new AziendaOleariaRisultatoQuery();
			risultato.setNumeroElementiTrovati(n);

			while(rs.next()) {
				AziendaOleariaRisultatoQueryView aziendaOlearia = new AziendaOleariaRisultatoQueryView();
				impostaAziendaOleariaRisultatoQueryView(aziendaOlearia, rs);
				risultato.aggiungiElemento(aziendaOlearia);
			}

			return risultato;
		}
		finally {
			try {
				if(rs != null) {
					rs.close();
				}
			}
			finally {
				ps.close();
			}
		}
	}

	@Override
	public Vector<AziendaOleariaPerAutocompleteView> getAziendeOleariePerAutocomplete(String nomeAziendaOlearia)
			throws SQLException {

		String sql = "SELECT ao.id_azienda_olearia, e.nome FROM " + decode("entita") + " e, " +
				decode("entita_con_anagrafica") + " eca, " +
				decode("azienda_olearia") + " ao " +
				"WHERE ao.id_azienda_olearia = eca.id_entita AND eca.id_entita = e.id_entita" +
				" AND UPPER(e.nome) LIKE UPPER(?)" +
				" AND e.fl_annullata = ? " +
				"ORDER BY e.nome " +
				"LIMIT 100";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		// A one-element array lets the psString and psPrimitiveBoolean helpers share and update
		// one binding position across calls.
		int[] index = new int[1];
		// Appending "%" turns the input into a prefix pattern. For example, "Ros" becomes "Ros%"
		// and matches any name starting with "ros" in any letter case.
		psString(ps, index, nomeAziendaOlearia + "%");
		psPrimitiveBoolean(ps, index, false);

		ResultSet rs = ps.executeQuery();

		Vector<AziendaOleariaPerAutocompleteView> aziendeOlearie = new Vector<AziendaOleariaPerAutocompleteView>();

		while(rs.next()) {
			AziendaOleariaPerAutocompleteView c = new AziendaOleariaPerAutocompleteView();
			impostaAziendaOleariaPerAutocompleteView(c, rs);
			aziendeOlearie.addElement(c);
		}

		rs.close();
		ps.close();

		return aziendeOlearie;
	}

	@Override
	public AziendaOleariaPerAutocompleteView getAziendaOleariaPerAutocomplete(int idAziendaOlearia) throws SQLException {

		String sql = "SELECT ao.id_azienda_olearia, e.nome FROM " + decode("entita") + " e, " +
				decode("entita_con_anagrafica") + " eca, " +
				decode("azienda_olearia") + " ao " +
				"WHERE ao.id_azienda_olearia = eca.id_entita AND eca.id_entita = e.id_entita" +
				" AND ao.id_azienda_olearia = ?";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice = 0;

		indice++;
		ps.setInt(indice, idAziendaOlearia);

		ResultSet rs = ps.executeQuery();

		AziendaOleariaPerAutocompleteView aziendaOlearia = null;

		if(rs.next()) {
			aziendaOlearia = new AziendaOleariaPerAutocompleteView();
			impostaAziendaOleariaPerAutocompleteView(aziendaOlearia, rs);
		}

		rs.close();
		ps.close();

		return aziendaOlearia;
	}

	/**
	 * Reads columns by their labels in getSQLRicerca's full select list, including the aliases
	 * comune and provincia. It therefore needs the form built when getIdIspettoreAssocia is null.
	 */
	private void impostaAziendaOleariaRisultatoQueryView(AziendaOleariaRisultatoQueryView aziendaOlearia, ResultSet rs)
			throws SQLException, CFCException {
		getEntitaDAO().impostaEntitaRisultatoQueryView(aziendaOlearia, rs);
		aziendaOlearia.setIndirizzo(rsString(rs, "indirizzo"));
		aziendaOlearia.setComune(rsString(rs, "comune"));
		aziendaOlearia.setPrefissoTel1(rsString(rs, "pref_tel_1"));
		aziendaOlearia.setNumeroTel1(rsString(rs, "num_tel_1"));
		aziendaOlearia.setEmail(rsString(rs, "email"));
		aziendaOlearia.setProvincia(rsString(rs, "provincia"));
	}

	private void impostaAziendaOleariaPerAutocompleteView(AziendaOleariaPerAutocompleteView aziendaOlearia, ResultSet rs) throws SQLException {
		aziendaOlearia.setIdAziendaOlearia(rsPrimitiveInt(rs, "id_azienda_olearia"));
		aziendaOlearia.setNome(rsString(rs, "nome"));
	}

	/**
	 * The id must be set before impostaEntita is called, because that call fills the shared entity
	 * data for this object. The columns are then read from the azienda_olearia row.
	 */
	public void impostaAziendaOlearia(AziendaOlearia aziendaOlearia, ResultSet rs) throws SQLException, CFCException {
		aziendaOlearia.setId(rsPrimitiveInt(rs, "id_azienda_olearia"));
		getEntitaConAnagraficaDAO().impostaEntita(aziendaOlearia);

		aziendaOlearia.setUlivetoProprio(rsBooleanPerGRHBoolean(rs, "uliveto_proprio"));
		aziendaOlearia.setQuintaliOlioProdotti(rsInteger(rs, "quintali_olio_prodotti"));
		// rs.getInt returns 0 for SQL NULL, so a missing reference reaches getElementoElenco as 0.
		aziendaOlearia.setColtivazione(getElementoElencoDAO().getElementoElenco(rs.getInt("id_coltivazione")));
		aziendaOlearia.setRaccolta(getElementoElencoDAO().getElementoElenco(rs.getInt("id_raccolta")));
		aziendaOlearia.setEstrazione(getElementoElencoDAO().getElementoElenco(rs.getInt("id_estrazione")));
		aziendaOlearia.setFrantoio(rsBooleanPerGRHBoolean(rs, "frantoio"));
		aziendaOlearia.setPuntoVendita(rsBooleanPerGRHBoolean(rs, "punto_vendita"));
		aziendaOlearia.setOliveMensaPresenti(rsBooleanPerGRHBoolean(rs, "fl_olive_mensa_presenti"));
		aziendaOlearia.setOliveMensaCultivar1(rsEntitaRef(rs, "id_cultivar_olive_mensa_1"));
		aziendaOlearia.setOliveMensaCultivar2(rsEntitaRef(rs, "id_cultivar_olive_mensa_2"));
		aziendaOlearia.setOliveMensaCultivar3(rsEntitaRef(rs, "id_cultivar_olive_mensa_3"));
		aziendaOlearia.setOliveMensaCultivar4(rsEntitaRef(rs, "id_cultivar_olive_mensa_4"));
		aziendaOlearia.setOliveMensaCultivar5(rsEntitaRef(rs, "id_cultivar_olive_mensa_5"));
		aziendaOlearia.setOspitalita(rsBooleanPerGRHBoolean(rs, "ospitalita"));
		aziendaOlearia.setRistorazione(rsBooleanPerGRHBoolean(rs, "ristorazione"));
		aziendaOlearia.setAltriProdotti(rsString(rs, "altri_prodotti"));
		aziendaOlearia.setEttariUliveto(rsDouble(rs, "ettari_uliveto"));
		aziendaOlearia.setTempoMolitura(rsInteger(rs, "tempo_molitura"));
		aziendaOlearia.setConservazioneInox(rsBooleanPerGRHBoolean(rs, "conservazione_inox"));
		aziendaOlearia.setSaturazioneGasInerti(rsBooleanPerGRHBoolean(rs, "saturazione_gas_inerti"));
	}
}
