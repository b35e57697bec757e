/*
 * Data access for the rows that link an editorial product to an entity, stored in the
 * prodotto_editoriale_entita table. Writes go through inserisci, modifica and cancella, each of
 * which also keeps the linked premi rows in step; inserisci and modifica also write a log entry.
 * Reads come in three forms: paged searches of 20 rows, full lists, and COUNT queries built from
 * reusable id subqueries. Every row read is turned into an object by the
 * impostaProdottoEditorialeEntita overloads, which load the related product, entity, users, text
 * and valutazione through other DAOs. Each statement binds its parameters in exactly the order its
 * SQL was assembled.
 */
package it.calvirio.grh.dao.impl.mysql.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.ProdottoEditoriale;
import it.calvirio.grh.business.produzione.ProdottoEditorialeEntita;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.indici.IndiciObject;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.EntitaQuery;
import it.calvirio.grh.objects.query.ispettore.IspettoreQuery;
import it.calvirio.grh.objects.query.ispettore.IspettoreRisultatoQuery;
import it.calvirio.grh.objects.query.produzione.ProdottoEditorialeEntitaQuery;
import it.calvirio.grh.objects.query.produzione.ProdottoEditorialeEntitaRisultatoQuery;
import it.calvirio.grh.objects.query.produzione.PubblicazioniEntitaRisultatoQuery;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Each public method prepares its own statements on getConnection() and closes them before
 * returning on the normal path; no state is kept between calls except the two column-name
 * constants.
 */
public class ProdottoEditorialeEntitaDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.produzione.ProdottoEditorialeEntitaDAO {
	
	/**
	 * Column names that isCustomerPresent pastes directly into its SQL, so they must stay valid
	 * column names of the table.
	 */
	private static final String FIELD_CURATORE = "id_curatore_vss";
	private static final String FIELD_REDATTORE = "id_redattore_vss";

	/**
	 * Inserts one link row and binds all 20 columns in list order. After the insert it saves the
	 * premi through their own DAO and logs the row with action 'I', so those two steps only run
	 * once the insert has succeeded.
	 */
	@Override
	public void inserisci(ProdottoEditorialeEntita pee) throws SQLException, CFCException {
		String sql = "INSERT INTO " + decode("prodotto_editoriale_entita") + " " +
			"(id_prodotto_editoriale, id_entita, fl_da_prod_copiato, id_ispettore, id_redattore_vss, id_curatore_vss, cartina, oscar, vetrofania, pagina, segnalazione, novita, graduatoria, centesimi, data_centesimi, id_autore_centesimi" +
			", fl_fonte" +
			", fl_q_isnart" +
			", data_inizio_pubblicazione, data_fine_pubblicazione) " +
			"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?" +
			", ?" +
			", ?" +
			", ?, ?)";
		// The ps* helper calls below must stay in the same order as the column list above, because
		// they all advance the one shared position held in index.
		PreparedStatement ps = getConnection().prepareStatement(sql);
		
		// One-element array shared by the ps* helpers so that consecutive calls move through the
		// placeholders without a separate counter.
		int[] index = new int[1];
		
		psGamberoRossoBusiness(ps, index, pee.getProdottoEditoriale());
		psGamberoRossoBusiness(ps, index, pee.getEntita());
		psPrimitiveBoolean(ps, index, pee.isProvenienteDalProdottoEditorialeCopiato());
		psGamberoRossoBusiness(ps, index, pee.getIspettore());
		psGamberoRossoBusiness(ps, index, pee.getRedattoreVSS());
		psGamberoRossoBusiness(ps, index, pee.getCuratoreVSS());
		psString(ps, index, pee.getCartina());
		psBoolean(ps, index, pee.getOscar());
		psBoolean(ps, index, pee.getVetrofania());
		psString(ps, index, pee.getNumeriPagina());
		psBoolean(ps, index, pee.getSegnalazione());
		psBoolean(ps, index, pee.getNovita());
		psInteger(ps, index, pee.getGraduatoria());
		psInteger(ps, index, pee.getCentesimi());
		psDate(ps, index, pee.getDataCentesimi());
		psGamberoRossoBusiness(ps, index, pee.getAutoreCentesimi());
		psPrimitiveChar(ps, index, pee.getFonte());
		psBoolean(ps, index, pee.getQIsnart());
		psDate(ps, index, pee.getInizioPubblicazione());
		psDate(ps, index, pee.getFinePubblicazione());
		
		ps.executeUpdate();
		ps.close();
		// Premi are saved only after the main row exists. An exception from the insert skips both
		// this step and the log.
		getProdottoEditorialeEntitaPremiDAO().salva(pee);
		getGRHLogDAO().inserisci(pee, 'I');
	}

	/**
	 * Updates the row keyed by the product id and entity id. fl_fonte and fl_da_prod_copiato are
	 * set only at insert and are left unchanged here. The curatore and redattore columns are added
	 * to the SET list only when the flags below are true, and the bindings follow the same
	 * conditions.
	 */
	@Override
	public void modifica(ProdottoEditorialeEntita pee) throws SQLException, CFCException {
		// isCustomerPresent is true when the stored column is null. The XOR gives true, so the
		// column gets written, when stored null meets a new non-null value, or stored non-null
		// meets a new null. Stored null with new null, or stored non-null with new non-null, gives
		// false, and the column is left as it is.
		boolean curatoreIsNull = (isCustomerPresent(pee, FIELD_CURATORE) ^ (pee.getCuratoreVSS() == null));
		boolean redattoreIsNull = (isCustomerPresent(pee, FIELD_REDATTORE) ^ (pee.getRedattoreVSS() == null));
		
		String sql = "UPDATE " + decode("prodotto_editoriale_entita") + " " + "SET id_ispettore = ?";
		// The optional fragments are appended in curatore-then-redattore order. The bindings below
		// use the same order, which keeps the placeholder positions aligned.
		if (curatoreIsNull) {
			sql += ", id_curatore_vss = ?";
		}
		if (redattoreIsNull) {
			sql += ", id_redattore_vss = ?";
		}
		sql += ", cartina = ?, oscar = ?, vetrofania = ?, pagina = ?, segnalazione = ?, novita = ?, graduatoria = ?, centesimi = ?, data_centesimi = ?, id_autore_centesimi = ?, fl_q_isnart = ?, data_inizio_pubblicazione = ?, data_fine_pubblicazione = ?";
		sql += " WHERE id_prodotto_editoriale = ? AND id_entita = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		
		int[] index = new int[1];
		
		psGamberoRossoBusiness(ps, index, pee.getIspettore());
		if (curatoreIsNull) {
			psGamberoRossoBusiness(ps, index, pee.getCuratoreVSS());
		}
		if (redattoreIsNull) {
			psGamberoRossoBusiness(ps, index, pee.getRedattoreVSS());
		}
		psString(ps, index, pee.getCartina());
		psBoolean(ps, index, pee.getOscar());
		psBoolean(ps, index, pee.getVetrofania());
		psString(ps, index, pee.getNumeriPagina());
		psBoolean(ps, index, pee.getSegnalazione());
		psBoolean(ps, index, pee.getNovita());
		psInteger(ps, index, pee.getGraduatoria());
		psInteger(ps, index, pee.getCentesimi());
		psDate(ps, index, pee.getDataCentesimi());
		psGamberoRossoBusiness(ps, index, pee.getAutoreCentesimi());
		psBoolean(ps, index, pee.getQIsnart());
		psDate(ps, index, pee.getInizioPubblicazione());
		psDate(ps, index, pee.getFinePubblicazione());
		// The last two placeholders are the WHERE keys, so they are bound after every SET value.
		psPrimitiveInt(ps, index, pee.getProdottoEditoriale().getId());
		psPrimitiveInt(ps, index, pee.getEntita().getId());
		
		ps.executeUpdate();
		ps.close();
		// As in inserisci, premi are saved and the change is logged with action 'M' after the
		// update.
		getProdottoEditorialeEntitaPremiDAO().salva(pee);
		getGRHLogDAO().inserisci(pee, 'M');
	}

	/**
	 * Removes the premi of the pair first and then the main row. No log entry is written for a
	 * deletion.
	 */
	@Override
	public void cancella(int idProdottoEditoriale, int idEntita) throws SQLException, CFCException {
		// Cancellazione su tabelle collegate
		
		
		getProdottoEditorialeEntitaPremiDAO().cancella(idProdottoEditoriale, idEntita);
		 
		// Cancellazione tabella primaria
		
		String sql = "DELETE FROM " + decode("prodotto_editoriale_entita") + " WHERE id_prodotto_editoriale = ? AND id_entita = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, idProdottoEditoriale);
		indice++;
		ps.setInt(indice, idEntita);
		
		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Loads every link row of a product whose entity has fl_annullata 'N', in no particular order,
	 * and resolves each entity through the three-argument impostaProdottoEditorialeEntita.
	 */
	private Vector<ProdottoEditorialeEntita> getListaProdottoEditorialeEntita(ProdottoEditorialeRef pe) throws SQLException, CFCException {
		String sql = "SELECT pee.* FROM " + decode("prodotto_editoriale_entita") + " pee, " + decode("entita") + " e WHERE pee.id_prodotto_editoriale = ? " +
			" AND e.id_entita = pee.id_entita AND e.fl_annullata = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, pe.getId());
		indice++;
		ps.setString(indice, "N");
		ResultSet rs = ps.executeQuery();
		Vector<ProdottoEditorialeEntita> lista = new Vector<ProdottoEditorialeEntita>();
		while (rs.next()) {
			ProdottoEditorialeEntita pee = new ProdottoEditorialeEntita();
			
			impostaProdottoEditorialeEntita(pe, pee, rs);
			
			lista.addElement(pee);
		}
		rs.close();
		ps.close();
		return lista;
	}

	/**
	 * Copies the links of the product that pe was duplicated from onto pe. Only entities that are
	 * not annulled are copied, because the list comes from getListaProdottoEditorialeEntita.
	 */
	@Override
	public void associaEntitaDaSorgenteDuplicazione(ProdottoEditoriale pe) throws SQLException, CFCException {
		Vector<ProdottoEditorialeEntita> listaPEE = getListaProdottoEditorialeEntita(pe.getDuplicatoDa());
		int n = listaPEE.size();
		for (int i = 0; i < n; i++) {
			ProdottoEditorialeEntita pee = listaPEE.elementAt(i);
			// The loaded object is reused. Pointing it at the new product before inserisci makes
			// the insert write a new row for pe instead of touching the source row.
			pee.setProdottoEditoriale(pe);
			pee.setProvenienteDalProdottoEditorialeCopiato(true);
			// Svuotamento campi
			pee.setIspettore(null);
			pee.setRedattoreVSS(null);
			pee.setCuratoreVSS(null);
			pee.setCartina(null);
			pee.setOscar(null);
			pee.setVetrofania(null);
			pee.setNumeriPagina(null);
			pee.setSegnalazione(null);
			pee.setNovita(null);
			pee.setCentesimi(null);
			pee.setDataCentesimi(null);
			pee.setAutoreCentesimi(null);
			
			// inserisci logs the row, so the user for the log is taken from the new product.
			pee.setUtentePerLog(pe.getUtentePerLog());
			
			inserisci(pee);
		}
	}
	
	/**
	 * Runs the caller's entity search SQL and sets the inspector on the link row of each entity id
	 * found. The search statement is filled by aeDAO starting from position 0. Integer.parseInt on
	 * the product id string throws NumberFormatException when that string is not numeric.
	 */
	@Override
	public void associaIspettore(EntitaQuery query, MySQLRicercaDAO aeDAO, String sqlEntita) throws SQLException, CFCException {
		int indice = 0;
		PreparedStatement ps = getConnection().prepareStatement(sqlEntita);
		// The returned statement replaces ps, so the one that is executed and closed is whatever
		// aeDAO hands back.
		ps = aeDAO.getPreparedStatementRicerca(ps, indice, query);
		ResultSet rs = ps.executeQuery();
		int idIspettore = query.getIdIspettoreAssocia();
		int idProdottoEditoriale = Integer.parseInt(query.getProdottoEditoriale());
		String sql = "UPDATE " + decode("prodotto_editoriale_entita") + " SET id_ispettore = ? WHERE id_prodotto_editoriale = ? AND id_entita = ?";
		PreparedStatement psAssocia = getConnection().prepareStatement(sql);
		// One UPDATE is run per row found. The first result column must be the entity id; an
		// entity with no link row for this product makes its UPDATE change nothing.
		while (rs.next()) {
			int idEntita = rs.getInt(1);
			int indiceAssocia = 0;
			indiceAssocia++;
			psAssocia.setInt(indiceAssocia, idIspettore);
			indiceAssocia++;
			psAssocia.setInt(indiceAssocia, idProdottoEditoriale);
			indiceAssocia++;
			psAssocia.setInt(indiceAssocia, idEntita);
			psAssocia.executeUpdate();
		}
		psAssocia.close();
		rs.close();
		ps.close();
	}
	
	/**
	 * True when the entity is linked to any product at all, whatever the product and whether or
	 * not the entity is annulled.
	 */
	@Override
	public boolean esisteProdottoEditorialeAssociato(int idEntita) throws SQLException {
		String sql = "SELECT COUNT(*) FROM " + decode("prodotto_editoriale_entita") + " " +
			"WHERE id_entita = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, idEntita);
		
		ResultSet rs = ps.executeQuery();
		int count = 0;
		if (rs.next()) {
			count = rs.getInt(1);
		}
		rs.close();
		ps.close();
		
		return (count > 0);
	}
	
	/**
	 * True when a link row exists for the pair. COUNT(*) always returns one row, so count is 0 or
	 * the number of matches.
	 */
	@Override
	public boolean isEntitaAssociata(int idProdottoEditoriale, int idEntita) throws SQLException {
		String sql = "SELECT COUNT(*) FROM " + decode("prodotto_editoriale_entita") + " WHERE id_prodotto_editoriale = ? AND id_entita = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, idProdottoEditoriale);
		indice++;
		ps.setInt(indice, idEntita);
		
		ResultSet rs = ps.executeQuery();
		int count = 0;
		if (rs.next()) {
			count = rs.getInt(1);
		}
		rs.close();
		ps.close();
		
		return (count > 0);
	}
	
	/**
	 * Returns SQL, not a result: the ids of non-annulled entities linked to a product. It has one
	 * placeholder for the product id, plus a second for the inspector when idUtenteIspettore is
	 * not 0. Callers must bind the same way.
	 */
	@Override
	public String getSQLIdEntitaAssociate(int idUtenteIspettore) {
		String sql = "SELECT pee.id_entita FROM " + decode("prodotto_editoriale_entita") + " pee, " + decode("entita") + " e WHERE pee.id_prodotto_editoriale = ? " +
			" AND e.id_entita = pee.id_entita AND e.fl_annullata = 'N'";
		if (idUtenteIspettore != 0) {
			sql += " and pee.id_ispettore = ? ";
		}
		return sql;
	}
	
	/**
	 * Wraps the id subquery in COUNT(*). The inspector parameter is bound only when it is not 0,
	 * mirroring the condition in getSQLIdEntitaAssociate. For example, an inspector of 0 gives a
	 * single placeholder, the product id.
	 */
	@Override
	public int getNumeroEntitaAssociate(ProdottoEditorialeRef pe, int idUtenteIspettore) throws SQLException {
		String sql = "SELECT COUNT(*) FROM (" + getSQLIdEntitaAssociate(idUtenteIspettore) + ") ea";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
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
	
	/**
	 * Same shape as getSQLIdEntitaAssociate, limited to rows that have an inspector. With 0 it
	 * counts rows with any inspector; otherwise only those of that inspector.
	 */
	@Override
	public String getSQLIdEntitaAssociateConIspettore(int idUtenteIspettore) {
		String sql = "SELECT pee.id_entita FROM " + decode("prodotto_editoriale_entita") + " pee, " + decode("entita") + " e WHERE pee.id_prodotto_editoriale = ? " +
			"AND pee.id_ispettore IS NOT NULL" +
			" AND e.id_entita = pee.id_entita AND e.fl_annullata = 'N'";
		if (idUtenteIspettore != 0) {
			sql += " and pee.id_ispettore = ? ";
		}
		return sql;
	}
	
	/**
	 * Counts the rows of getSQLIdEntitaAssociateConIspettore, binding the placeholders in the same
	 * conditional way.
	 */
	@Override
	public int getNumeroEntitaAssociateConIspettore(ProdottoEditorialeRef pe, int idUtenteIspettore) throws SQLException {
		String sql = "SELECT COUNT(*) FROM (" + getSQLIdEntitaAssociateConIspettore(idUtenteIspettore) + ") eai";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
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
	
	/**
	 * Limited to rows with a VSS redattore. The optional filter is still on id_ispettore, not on
	 * the redattore.
	 */
	@Override
	public String getSQLIdEntitaAssociateConVssRedazione(int idUtenteIspettore) {
		String sql = "SELECT pee.id_entita FROM " + decode("prodotto_editoriale_entita") + " pee, " + decode("entita") + " e WHERE pee.id_prodotto_editoriale = ? " +
			"AND pee.id_redattore_vss IS NOT NULL" +
			" AND e.id_entita = pee.id_entita AND e.fl_annullata = 'N'";
		if (idUtenteIspettore != 0) {
			sql += " and pee.id_ispettore = ? ";
		}
		return sql;
	}
	
	/**
	 * Counts the rows of getSQLIdEntitaAssociateConVssRedazione.
	 */
	@Override
	public int getNumeroEntitaAssociateConVssRedazione(ProdottoEditorialeRef pe, int idUtenteIspettore) throws SQLException {
		String sql = "SELECT COUNT(*) FROM (" + getSQLIdEntitaAssociateConVssRedazione(idUtenteIspettore) + ") ear";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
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
	
	/**
	 * Limited to rows with a VSS curatore. As with the other fragments, a nonzero argument filters
	 * by id_ispettore.
	 */
	@Override
	public String getSQLIdEntitaAssociateConVssCuratore(int idUtenteIspettore) {
		String sql = "SELECT pee.id_entita FROM " + decode("prodotto_editoriale_entita") + " pee, " + decode("entita") + " e WHERE pee.id_prodotto_editoriale = ? " +
			"AND pee.id_curatore_vss IS NOT NULL" +
			" AND e.id_entita = pee.id_entita AND e.fl_annullata = 'N'";
		if (idUtenteIspettore != 0) {
			sql += " and pee.id_ispettore = ? ";
		}
		return sql;
	}
	
	/**
	 * Counts the rows of getSQLIdEntitaAssociateConVssCuratore.
	 */
	@Override
	public int getNumeroEntitaAssociateConVssCuratore(ProdottoEditorialeRef pe, int idUtenteIspettore) throws SQLException {
		String sql = "SELECT COUNT(*) FROM (" + getSQLIdEntitaAssociateConVssCuratore(idUtenteIspettore) + ") eac";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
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
	
	/**
	 * Limited to rows whose oscar flag is 'S'. NULL and 'N' are both excluded.
	 */
	@Override
	public String getSQLIdEntitaAssociateConOscar(int idUtenteIspettore) {
		String sql = "SELECT pee.id_entita FROM " + decode("prodotto_editoriale_entita") + " pee, " + decode("entita") + " e WHERE pee.id_prodotto_editoriale = ? " +
			"AND pee.oscar IS NOT NULL AND pee.oscar = 'S'" +
			" AND e.id_entita = pee.id_entita AND e.fl_annullata = 'N'";
		if (idUtenteIspettore != 0) {
			sql += " and pee.id_ispettore = ? ";
		}
		return sql;
	}
	
	/**
	 * Counts the rows of getSQLIdEntitaAssociateConOscar.
	 */
	@Override
	public int getNumeroEntitaAssociateConOscar(ProdottoEditorialeRef pe, int idUtenteIspettore) throws SQLException {
		String sql = "SELECT COUNT(*) FROM (" + getSQLIdEntitaAssociateConOscar(idUtenteIspettore) + ") eaa";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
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

	/**
	 * Paged search of a product's links. Each non-null filter adds an IN or NOT IN subquery, and
	 * the second half binds each subquery's placeholders in the same order the fragments were
	 * appended. Adding or reordering a filter therefore means changing both halves together. For
	 * most yes/no filters, "S" selects IN and any other value selects NOT IN.
	 */
	@Override
	public RisultatoQuery ricerca(ProdottoEditorialeRef pe, int idUtenteIspettore, ProdottoEditorialeEntitaQuery query) throws SQLException, CFCException {
		String sql = "SELECT pee.* FROM " + decode("prodotto_editoriale_entita") + " pee, " + decode("entita") + " e WHERE pee.id_prodotto_editoriale = ? " +
			" AND pee.id_entita = e.id_entita" +
			" AND e.fl_annullata = 'N'";
		// Every subquery is requested with 0, so none adds an inspector placeholder; the inspector
		// filter is appended once at the end.
		if (query.getAnagrafiche() != null) {
			String not = ((query.getAnagrafiche().equals("S")) ? ("") : (" NOT"));
			sql += " AND pee.id_entita" + not + " IN (" + getEntitaDAO().getSQLIdEntitaAssociateConAnagraficaAggiornata(0) + ")";
		}
		if (query.getTesti() != null) {
			String not = ((query.getTesti().equals("S")) ? ("") : (" NOT"));
			sql += " AND pee.id_entita" + not + " IN (" + getEntitaTestoDAO().getSQLIdEntitaAssociateConTesto(0) + ")";
		}
		// The extra IN on getSQLIdEntitaAssociateConTesto limits results to entities that have a
		// text, whichever way the length filter points. For example, "N" finds entities with a
		// text that is outside the limit, not entities with no text.
		if (query.getTestiNumeroMaxBattute() != null) {
			sql += " AND pee.id_entita IN (" + getEntitaTestoDAO().getSQLIdEntitaAssociateConTesto(0) + ")";
			String not = ((query.getTestiNumeroMaxBattute().equals("S")) ? ("") : (" NOT"));
			sql += " AND pee.id_entita" + not + " IN (" + getEntitaTestoDAO().getSQLIdEntitaAssociateConTestoCheRientranoNumeroMaxBattute(pe, 0) + ")";
		}
		if (query.getValutazioni() != null) {
			String not = ((query.getValutazioni().equals("S")) ? ("") : (" NOT"));
			sql += " AND pee.id_entita" + not + " IN (" + getValutazioneDAO().getSQLIdEntitaAssociateConValutazione(0) + ")";
		}
		if (query.getIspettori() != null) {
			String not = ((query.getIspettori().equals("S")) ? ("") : (" NOT"));
			sql += " AND pee.id_entita" + not + " IN (" + getSQLIdEntitaAssociateConIspettore(0) + ")";
		}
		if (query.getOscar() != null) {
			String not = ((query.getOscar().equals("S")) ? ("") : (" NOT"));
			sql += " AND pee.id_entita" + not + " IN (" + getSQLIdEntitaAssociateConOscar(0) + ")";
		}
		if (query.getVssRedazione() != null) {
			String not = ((query.getVssRedazione().equals("S")) ? ("") : (" NOT"));
			sql += " AND pee.id_entita" + not + " IN (" + getSQLIdEntitaAssociateConVssRedazione(0) + ")";
		}
		if (query.getVssCuratore() != null) {
			String not = ((query.getVssCuratore().equals("S")) ? ("") : (" NOT"));
			sql += " AND pee.id_entita" + not + " IN (" + getSQLIdEntitaAssociateConVssCuratore(0) + ")";
		}
		if (query.getFerie() != null) {
			String not = ((query.getFerie().equals("S")) ? ("") : (" NOT"));
			sql += " AND pee.id_entita" + not + " IN (" + getEntitaDAO().getSQLIdEntitaAssociateConFerie(0) + ")";
		}
		if (query.getChiusuraSettimanale() != null) {
			String not = ((query.getChiusuraSettimanale().equals("S")) ? ("") : (" NOT"));
			sql += " AND pee.id_entita" + not + " IN (" + getEntitaDAO().getSQLIdEntitaAssociateConChiusuraSettimanale(0) + ")";
		}
		// The string "null" selects the subquery without a value filter. Any other value is passed
		// on and later bound as an int. The first argument, 0, 2 or 1, is what tells forchette,
		// bottiglie and gamberi apart.
		if (query.getForchette() != null) {
			String value = null;
			if (!query.getForchette().equals("null")) {
				value = query.getForchette();
			}
			sql += " AND pee.id_entita IN (" + getValutazioneRistoranteDAO().getSQLIdEntitaPerValutazioniRistorante(0, value) + ")";
		}
		if (query.getBottiglie() != null) {
			String value = null;
			if (!query.getBottiglie().equals("null")) {
				value = query.getBottiglie();
			}
			sql += " AND pee.id_entita IN (" + getValutazioneRistoranteDAO().getSQLIdEntitaPerValutazioniRistorante(2, value) + ")";
		}
		if (query.getGamberi() != null) {
			String value = null;
			if (!query.getGamberi().equals("null")) {
				value = query.getGamberi();
			}
			sql += " AND pee.id_entita IN (" + getValutazioneRistoranteDAO().getSQLIdEntitaPerValutazioniRistorante(1, value) + ")";
		}
		if (query.getNumeroRistoranti() != null) {
			sql += " AND pee.id_entita IN (" + getEntitaDAO().getSQLIdEntitaAssociateConTipo(0) + ")";
		}
		// With "N", NOT IN would also match entities of other types. The extra e.tipo condition,
		// bound to "Ristorante" below, keeps the results to ristoranti.
		if (query.getRistorantiPrezzoMedio() != null) {
			sql += " AND pee.id_entita" + 
				((query.getRistorantiPrezzoMedio().equals("S")) ? ("") : (" NOT")) + 
				" IN (" + getEntitaDAO().getSQLIdRistorantiAssociatiConPrezzoMedio(0) + ")";
			if (query.getRistorantiPrezzoMedio().equals("N")) {
				sql += " AND e.tipo = ?";
			}
		}
		if (query.getRistorantiNumeroCoperti() != null) {
			sql += " AND pee.id_entita" + 
				((query.getRistorantiNumeroCoperti().equals("S")) ? ("") : (" NOT")) + 
				" IN (" + getEntitaDAO().getSQLIdRistorantiAssociatiConNumeroCoperti(0) + ")"; 
			if (query.getRistorantiNumeroCoperti().equals("N")) {
				sql += " AND e.tipo = ?";
			}
		}
		// The inspector condition comes last in the SQL, so its value is also bound last.
		if (idUtenteIspettore != 0) {
			sql += " AND pee.id_ispettore = ?";
		}
		// Null and "NOME ASC" both sort by name ascending. The three other recognised values pick
		// their own sort, and any other string adds no ORDER BY at all.
		if (query.getOrder() != null && ((query.getOrder() == null) || !(query.getOrder().equals("NOME ASC")))) {
			if (query.getOrder() != null && query.getOrder().equals("NOME DESC")) {
				sql += " ORDER BY e.nome desc, e.tipo ";
			} else if (query.getOrder() != null && query.getOrder().equals("TIPO ENTITA ASC")) {
				sql += " ORDER BY e.tipo asc, e.nome ";
			} else if (query.getOrder() != null && query.getOrder().equals("TIPO ENTITA DESC")) {
				sql += " ORDER BY e.tipo desc, e.nome";
			}
		} else {
			sql += " ORDER BY e.nome asc, e.tipo";
		}
		
		// Binding must follow the order of the fragments above: product id, then each filter group
		// in order, then the inspector.
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, pe.getId());
		// Two values for the anagrafica subquery: the reference year first, then the product id.
		if (query.getAnagrafiche() != null) {
			indice++;
			ps.setInt(indice, pe.getAnnoRiferimento());
			indice++;
			ps.setInt(indice, pe.getId());
		}
		if (query.getTesti() != null) {
			indice++;
			ps.setInt(indice, pe.getId());
			indice++;
			ps.setInt(indice, pe.getId());
		}
		if (query.getTestiNumeroMaxBattute() != null) {
			indice++;
			ps.setInt(indice, pe.getId());
			indice++;
			ps.setInt(indice, pe.getId());
			indice++;
			ps.setInt(indice, pe.getId());
			indice++;
			ps.setInt(indice, pe.getId());
		}
		// Eight year/product pairs, one per placeholder pair of the valutazione subquery.
		if (query.getValutazioni() != null) {
			indice++;
			ps.setInt(indice, pe.getAnnoRiferimento());
			indice++;
			ps.setInt(indice, pe.getId());
			
			indice++;
			ps.setInt(indice, pe.getAnnoRiferimento());
			indice++;
			ps.setInt(indice, pe.getId());
			
			indice++;
			ps.setInt(indice, pe.getAnnoRiferimento());
			indice++;
			ps.setInt(indice, pe.getId());
			
			indice++;
			ps.setInt(indice, pe.getAnnoRiferimento());
			indice++;
			ps.setInt(indice, pe.getId());
			
			indice++;
			ps.setInt(indice, pe.getAnnoRiferimento());
			indice++;
			ps.setInt(indice, pe.getId());
			
			indice++;
			ps.setInt(indice, pe.getAnnoRiferimento());
			indice++;
			ps.setInt(indice, pe.getId());
			
			indice++;
			ps.setInt(indice, pe.getAnnoRiferimento());
			indice++;
			ps.setInt(indice, pe.getId());
			
			indice++;
			ps.setInt(indice, pe.getAnnoRiferimento());
			indice++;
			ps.setInt(indice, pe.getId());
		}
		if (query.getIspettori() != null) {
			indice++;
			ps.setInt(indice, pe.getId());
		}
		if (query.getOscar() != null) {
			indice++;
			ps.setInt(indice, pe.getId());
		}
		if (query.getVssRedazione() != null) {
			indice++;
			ps.setInt(indice, pe.getId());
		}
		if (query.getVssCuratore() != null) {
			indice++;
			ps.setInt(indice, pe.getId());
		}
		if (query.getFerie() != null) {
			indice++;
			ps.setInt(indice, pe.getId());
		}
		if (query.getChiusuraSettimanale() != null) {
			indice++;
			ps.setInt(indice, pe.getId());
		}
		// Binds "Ristorante", the product id and the year. A fourth int is added only when a value
		// was given. For example, forchette "2" binds four values, while "null" binds three.
		if (query.getForchette() != null) {
			String value = null;
			if (!query.getForchette().equals("null")) {
				value = query.getForchette();
			}
			indice++;
			ps.setString(indice, "Ristorante");
			indice++;
			ps.setInt(indice, pe.getId());
			indice++;
			ps.setInt(indice, pe.getAnnoRiferimento());
			// Integer.parseInt throws NumberFormatException when the filter string is not numeric.
			if (value != null) {
				indice++;
				ps.setInt(indice, Integer.parseInt(value));
			}
		}
		if (query.getBottiglie() != null) {
			String value = null;
			if (!query.getBottiglie().equals("null")) {
				value = query.getBottiglie();
			}
			indice++;
			ps.setString(indice, "Ristorante");
			indice++;
			ps.setInt(indice, pe.getId());
			indice++;
			ps.setInt(indice, pe.getAnnoRiferimento());
			if (value != null) {
				indice++;
				ps.setInt(indice, Integer.parseInt(value));
			}
		}
		if (query.getGamberi() != null) {
			String value = null;
			if (!query.getGamberi().equals("null")) {
				value = query.getGamberi();
			}
			indice++;
			ps.setString(indice, "Ristorante");
			indice++;
			ps.setInt(indice, pe.getId());
			indice++;
			ps.setInt(indice, pe.getAnnoRiferimento());
			if (value != null) {
				indice++;
				ps.setInt(indice, Integer.parseInt(value));
			}
		}
		if (query.getNumeroRistoranti() != null) {
			indice++;
			ps.setInt(indice, pe.getId());
			indice++;
			ps.setString(indice, "Ristorante");
		}
		if (query.getRistorantiPrezzoMedio() != null) {
			indice++;
			ps.setInt(indice, pe.getId());
			if (query.getRistorantiPrezzoMedio().equals("N")) {
				indice++;
				ps.setString(indice, "Ristorante");
			}
		}
		if (query.getRistorantiNumeroCoperti() != null) {
			indice++;
			ps.setInt(indice, pe.getId());
			if (query.getRistorantiNumeroCoperti().equals("N")) {
				indice++;
				ps.setString(indice, "Ristorante");
			}
		}
		if (idUtenteIspettore != 0) {
			indice++;
			ps.setInt(indice, idUtenteIspettore);
		}
		
		ResultSet rs = ps.executeQuery();
		RisultatoQuery risultato = new ProdottoEditorialeEntitaRisultatoQuery();
		
		int n = 0;
		// The total is the number of the last row, or 0 when there are no rows.
		if (rs.last()) {
			n = rs.getRow();
		}
		risultato.setNumeroElementiTrovati(n);
		
		// The offset is the number of rows to skip. absolute(40) leaves the cursor on row 40, so
		// next() reads rows 41 to 60. Offset 0 starts before the first row.
		if (query.getOffset() == 0) {
			rs.beforeFirst();
		} else {
			rs.absolute(query.getOffset());
		}
		// Reads at most 20 rows per page, stopping early when the result runs out.
		for (int i = 0; rs.next() && i < 20; i++) {
			ProdottoEditorialeEntita pee = new ProdottoEditorialeEntita();
			
			impostaProdottoEditorialeEntita(pe, pee, rs);
			
			risultato.aggiungiElemento(pee);
		}
		rs.close();
		ps.close();
		return risultato;
	}
	
	/**
	 * Paged list of every product linked to an entity, sorted by reference year and then product
	 * name. There is no entita join here, so the entity's annulled flag is not checked. Paging
	 * works as in the other ricerca.
	 */
	@Override
	public RisultatoQuery ricerca(EntitaRef entita, GRHQuery query) throws SQLException, CFCException {
		String sql = "SELECT pee.* FROM " + decode("prodotto_editoriale_entita") + " pee, " + decode("prodotto_editoriale") + " pe WHERE pee.id_entita = ?" +
			" AND pee.id_prodotto_editoriale = pe.id_prodotto_editoriale " +
			"ORDER BY pe.anno_riferimento, pe.nome";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, entita.getId());
		
		ResultSet rs = ps.executeQuery();
		RisultatoQuery risultato = new PubblicazioniEntitaRisultatoQuery();
		
		int n = 0;
		if (rs.last()) {
			n = rs.getRow();
		}
		risultato.setNumeroElementiTrovati(n);
		
		if (query.getOffset() == 0) {
			rs.beforeFirst();
		} else {
			rs.absolute(query.getOffset());
		}
		for (int i = 0; rs.next() && i < 20; i++) {
			ProdottoEditorialeEntita pee = new ProdottoEditorialeEntita();
			
			impostaProdottoEditorialeEntita(entita, pee, rs);
			
			risultato.aggiungiElemento(pee);
		}
		rs.close();
		ps.close();
		return risultato;
	}
	
	/**
	 * Returns the link row of a product and entity, or null when none exists.
	 */
	@Override
	public ProdottoEditorialeEntita getProdottoEditorialeEntita(ProdottoEditorialeRef pe, int idEntita) throws SQLException, CFCException {
		String sql = "SELECT pee.* FROM " + decode("prodotto_editoriale_entita") + " pee " +
			"WHERE pee.id_prodotto_editoriale = ? AND pee.id_entita = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, pe.getId());
		indice++;
		ps.setInt(indice, idEntita);
		
		ResultSet rs = ps.executeQuery();
		ProdottoEditorialeEntita pee = null;
		if (rs.next()) {
			pee = new ProdottoEditorialeEntita();
			
			impostaProdottoEditorialeEntita(pe, pee, rs);
		}
		rs.close();
		ps.close();
		return pee;
	}
	
	/**
	 * Builds the WHERE clause with fieldName pasted in, requiring that column to be non-null. With
	 * no matching row n stays 0 and the method returns true, meaning the stored column is null.
	 * With a match, the first column of SELECT * is read, and a nonzero value gives false.
	 */
	private boolean isCustomerPresent(ProdottoEditorialeEntita pee, String fieldName) throws SQLException, CFCException {
		String sql = "SELECT * FROM " + decode("prodotto_editoriale_entita") + " " +
			"WHERE id_prodotto_editoriale = ? AND id_entita = ? AND " + fieldName + " IS NOT NULL";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, pee.getProdottoEditoriale().getId());
		indice++;
		ps.setInt(indice, pee.getEntita().getId());
		
		ResultSet rs = ps.executeQuery();
		int n = 0;
		if (rs.next()) {
			n = rs.getInt(1);
		}
		rs.close();
		ps.close();
		
		return (n == 0);
	}
	
	/**
	 * Paged list of an inspector's links on entities that are not annulled and have neither a VSS
	 * redattore nor a curatore. For each optional filter, null or "0" means no filter. The product
	 * filter goes through Integer.parseInt, and the soloAperti string itself is bound as the
	 * fl_chiuso value.
	 */
	@Override
	public RisultatoQuery ricerca(IspettoreQuery query, UtenteRef ispettore) throws SQLException, CFCException {
		String sql = "SELECT pee.* FROM " + decode("prodotto_editoriale_entita") + " pee, " + decode("prodotto_editoriale") + " pe, " + decode("entita") + " e WHERE pee.id_entita = e.id_entita " +
			"AND pee.id_prodotto_editoriale = pe.id_prodotto_editoriale " +
			" AND e.fl_annullata = 'N' AND pee.id_ispettore = ?" +
			" AND (pee.id_redattore_vss IS NULL AND pee.id_curatore_vss IS NULL)";
		if (query.getIdProdottoEditoriale() != null && !query.getIdProdottoEditoriale().equals("0")) {
			sql += " AND pee.id_prodotto_editoriale = ?";
		}
		if (query.getSoloAperti() != null && !query.getSoloAperti().equals("0")) {
			sql += " AND pe.fl_chiuso = ?";
		}
		if (query.getTipoEntita() != null && !query.getTipoEntita().equals("0")) {
			sql += " AND e.tipo = ?";
		}
		// Rows are sorted by product name and then entity name; paging is 20 rows from the offset
		// as in the other ricerca methods.
		sql += " ORDER BY pe.nome, e.nome";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, ispettore.getId());
		if (query.getIdProdottoEditoriale() != null && !query.getIdProdottoEditoriale().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getIdProdottoEditoriale()));
		}
		if (query.getSoloAperti() != null && !query.getSoloAperti().equals("0")) {
			indice++;
			ps.setString(indice, query.getSoloAperti());
		}
		if (query.getTipoEntita() != null && !query.getTipoEntita().equals("0")) {
			indice++;
			ps.setString(indice, query.getTipoEntita());
		}
		
		ResultSet rs = ps.executeQuery();
		RisultatoQuery risultato = new IspettoreRisultatoQuery();
		
		int n = 0;
		if (rs.last()) {
			n = rs.getRow();
		}
		risultato.setNumeroElementiTrovati(n);
		
		if (query.getOffset() == 0) {
			rs.beforeFirst();
		} else {
			rs.absolute(query.getOffset());
		}
		// The product is not known in advance, so the two-argument overload loads it and the
		// entity from the row.
		for (int i = 0; rs.next() && i < 20; i++) {
			ProdottoEditorialeEntita pee = new ProdottoEditorialeEntita();
			impostaProdottoEditorialeEntita(pee, rs);
			risultato.aggiungiElemento(pee);
		}
		rs.close();
		ps.close();
		return risultato;
	}
	
	/**
	 * The same query as ricerca(EntitaRef, GRHQuery), but every row is returned, with no paging.
	 */
	@Override
	public Vector<ProdottoEditorialeEntita> getListaProdottoEditorialeEntita(EntitaRef entita) throws SQLException, CFCException {
		String sql = "SELECT pee.* FROM " + decode("prodotto_editoriale_entita") + " pee, " + decode("prodotto_editoriale") + " pe WHERE pee.id_entita = ?" +
			" AND pee.id_prodotto_editoriale = pe.id_prodotto_editoriale " +
			"ORDER BY pe.anno_riferimento, pe.nome";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, entita.getId());
		
		ResultSet rs = ps.executeQuery();
		Vector<ProdottoEditorialeEntita> lista = new Vector<ProdottoEditorialeEntita>();
		
		while (rs.next()) {
			ProdottoEditorialeEntita pee = new ProdottoEditorialeEntita();
			
			impostaProdottoEditorialeEntita(entita, pee, rs);
			
			lista.addElement(pee);
		}
		rs.close();
		ps.close();
		return lista;
	}
	
	/**
	 * Writes page numbers from indici into pagina. When cancellaPrimaDiImportare is true, pagina
	 * is first set to NULL on every row of the product, so entities missing from indici end up
	 * with no page. No premi save or log entry is made.
	 */
	@Override
	public void importaIndici(int idProdottoEditoriale, IndiciObject indici, boolean cancellaPrimaDiImportare) throws SQLException {
		if (cancellaPrimaDiImportare) {
			String sql = "UPDATE " + decode("prodotto_editoriale_entita") + " " +
				"SET pagina = NULL " +
				"WHERE id_prodotto_editoriale = ?";
			PreparedStatement ps = getConnection().prepareStatement(sql);
			ps.setInt(1, idProdottoEditoriale);
			ps.executeUpdate();
			ps.close();
		}
		
		String sql = "UPDATE " + decode("prodotto_editoriale_entita") + " " +
			"SET pagina = ? " +
			"WHERE id_prodotto_editoriale = ? AND id_entita = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// Each entity id in indici gets its own UPDATE. An id with no link row for the product
		// changes nothing.
		Enumeration<Integer> enumIndici = indici.getListaEntita();
		while (enumIndici.hasMoreElements()) {
			Integer idEntita = enumIndici.nextElement();
			
			int indice = 0;
			indice++;
			// The page value is stored as the toString of whatever getPagine returns.
			ps.setString(indice, indici.getPagine(idEntita).toString());
			indice++;
			ps.setInt(indice, idProdottoEditoriale);
			indice++;
			ps.setInt(indice, idEntita.intValue());
			
			ps.executeUpdate();
		}
		ps.close();
	}
	
	/**
	 * Updates only fl_q_isnart of the pair, with no premi save and no log entry. The value goes
	 * through psBoolean, the same helper inserisci and modifica use for this column.
	 */
	@Override
	public void modificaQIsnart(int idProdottoEditoriale, int idEntita, Boolean qIsnart) throws SQLException {
		String sql = "UPDATE " + decode("prodotto_editoriale_entita") + " " +
			"SET fl_q_isnart = ? " +
			"WHERE id_prodotto_editoriale = ? AND id_entita = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		
		int[] index = new int[1];
		
		psBoolean(ps, index, qIsnart);
		
		psPrimitiveInt(ps, index, idProdottoEditoriale);
		psPrimitiveInt(ps, index, idEntita);
		
		ps.executeUpdate();
		
		ps.close();
	}
	
	/**
	 * Central row mapper that the other overloads end in. Columns read with getInt give 0 for SQL
	 * NULL, so that 0 is what the user and autore lookups receive for an empty reference. Each
	 * call also runs several other DAO queries, so a 20-row page costs many extra statements.
	 */
	private void impostaProdottoEditorialeEntita(ProdottoEditorialeRef pe, EntitaRef entita, ProdottoEditorialeEntita pee, ResultSet rs) throws SQLException, CFCException {
		pee.setProdottoEditoriale(pe);
		pee.setEntita(entita);
		// The flag is true only when the column holds exactly "S".
		pee.setProvenienteDalProdottoEditorialeCopiato(rs.getString("fl_da_prod_copiato").equals("S"));
		pee.setIspettore(getUtenteDAO().getUtenteBase(rs.getInt("id_ispettore")));
		pee.setRedattoreVSS(getUtenteDAO().getUtenteRef(rs.getInt("id_redattore_vss")));
		pee.setCuratoreVSS(getUtenteDAO().getUtenteRef(rs.getInt("id_curatore_vss")));
		
		
		// Text presence is looked up by product id and the row's entity id. Valutazione presence
		// is looked up by entity and the product's reference year.
		pee.setTestoPresente(getEntitaTestoDAO().getEntitaTesto(pe.getId(), rs.getInt("id_entita")) != null);
		pee.setValutazionePresente(getValutazioneDAO().isValutazionePresente(pee.getEntita(), pe.getAnnoRiferimento()));
		
		pee.setCartina(rsString(rs, "cartina"));
		pee.setOscar(rsBooleanPerGRHBoolean(rs, "oscar"));
		pee.setVetrofania(rsBooleanPerGRHBoolean(rs, "vetrofania"));
		pee.setNumeriPagina(rsString(rs, "pagina"));
		pee.setSegnalazione(rsBooleanPerGRHBoolean(rs, "segnalazione"));
		pee.setNovita(rsBooleanPerGRHBoolean(rs, "novita"));
		// Checked through getString because getInt would turn NULL into 0, which would set a
		// graduatoria of 0 instead of leaving it unset. Centesimi is handled the same way.
		if (rs.getString("graduatoria") != null) {
			pee.setGraduatoria(rs.getInt("graduatoria"));
		}
		if (rs.getString("centesimi") != null) {
			pee.setCentesimi(rs.getInt("centesimi"));
		}
		// The SQL date is converted to a java.util.Date through its millisecond value, and left
		// unset when NULL.
		Date d = rs.getDate("data_centesimi");
		if (d != null) {
			java.util.Date dataCentesimi = new java.util.Date(d.getTime());
			pee.setDataCentesimi(dataCentesimi);
		}
		pee.setAutoreCentesimi(getAutoreDAO().getAutore(rs.getInt("id_autore_centesimi")));
		pee.setFonte(rsPrimitiveChar(rs, "fl_fonte"));
		pee.setQIsnart(rsBooleanPerGRHBoolean(rs,  "fl_q_isnart"));
		pee.setInizioPubblicazione(rsDate(rs, "data_inizio_pubblicazione"));
		pee.setFinePubblicazione(rsDate(rs, "data_fine_pubblicazione"));
		
		// Premi are loaded last, once the product and entity are set on the object.
		getProdottoEditorialeEntitaPremiDAO().imposta(pee);
	}
	
	/**
	 * Resolves the entity from the row's id. For "Vino/Spumante" it swaps in the more specific
	 * reference from the VinoSpumante DAO, then maps the row.
	 */
	private void impostaProdottoEditorialeEntita(ProdottoEditorialeRef pe, ProdottoEditorialeEntita pee, ResultSet rs) throws SQLException, CFCException {
		int idEntita = rs.getInt("id_entita");
		EntitaRef entita = getEntitaDAO().getEntitaRef(idEntita);
		if (entita.getTipoEntita().equals("Vino/Spumante")) {
			entita = getVinoSpumanteDAO().getVinoSpumanteRef(idEntita);
		}
		
		impostaProdottoEditorialeEntita(pe, entita, pee, rs);
	}
	
	/**
	 * Loads the product from the row's id and maps the row with the entity the caller already has.
	 */
	private void impostaProdottoEditorialeEntita(EntitaRef entita, ProdottoEditorialeEntita pee, ResultSet rs) throws SQLException, CFCException {
		ProdottoEditorialeRef pe = getProdottoEditorialeDAO().getProdottoEditoriale(rs.getInt("id_prodotto_editoriale"));
		
		impostaProdottoEditorialeEntita(pe, entita, pee, rs);
	}
	
	/**
	 * Loads the product from the row and then resolves the entity through the three-argument
	 * overload, so both references come from the row itself.
	 */
	private void impostaProdottoEditorialeEntita(ProdottoEditorialeEntita pee, ResultSet rs) throws SQLException, CFCException {
		ProdottoEditorialeRef pe = getProdottoEditorialeDAO().getProdottoEditoriale(rs.getInt("id_prodotto_editoriale"));
		
		impostaProdottoEditorialeEntita(pe, pee, rs);
	}
}
