package it.calvirio.grh.dao.impl.mysql.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.produzione.EntitaTesto;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;
import it.calvirio.grh.util.GRHTextUtilities;
import it.calvirio.grh.util.GRHXHTMLUtilities;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Implementazione MySQL del DAO di EntittTesto, per la gestione del testo scritto per
 * l'entit rappresentata per un particolare prodotto editoriale.
 */
public class EntitaTestoDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.produzione.EntitaTestoDAO {
	
	public EntitaTestoDAO() {
		
	}
	
	/**
	 * Ritorna la parte della query per identificare gli id delle entita', associate al prodotto, di cui
	 * e' stato inserita l'intervista
	 * @param idUtenteIspettore (0 = nessuna selezione sull'ispettore)
	 */
	public String getSQLIdEntitaAssociateConTesto(int idUtenteIspettore) {
		// Query per recuperare l'elenco degli id_entita di cui e' gia' stato inserita l'intervista
		// per il prodotto specifico
		String sql = 	"SELECT et.id_entita FROM " + 
						decode("prodotto_editoriale_entita") + " pee, " +
						decode("entita_testo") + " et, " +
						decode("entita") + " e " +
						"WHERE et.id_prodotto_editoriale = ?" + 
						" AND e.id_entita = et.id_entita AND e.fl_annullata = 'N'" +
						" AND et.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?";
		
		// Filtro sull'ispettore
		if (idUtenteIspettore != 0) {
			// This is added only for a nonzero id. Callers must bind the third parameter under the
			// same condition.
			sql += " and pee.id_ispettore = ? ";
		}
		
		// The returned SQL has two placeholders for the product id, for et and then pee, plus a
		// third for the inspector when filtered. Entities marked fl_annullata = 'Y' or anything
		// other than 'N' are excluded.
		return sql;
	}
	
	/**
	 * Ritorna il numero di entit del prodotto, per le quali e' stato inserita l'intervista
	 * @param pe
	 * @param idUtenteIspettore (0 = nessuna selezione sull'ispettore)
	 * @throws SQLException
	 * @return numero di entita' di cui e' gia' stato inserita l'intervista per il prodotto specifico
	 */
	public int getNumeroEntitaAssociateConTesto(ProdottoEditorialeRef pe, int idUtenteIspettore)
			throws SQLException {
		
		// Query per recuperare l'elenco degli id_entita di cui e' gia' stato inserita l'intervista
		// per il prodotto specifico
		String sql = "SELECT COUNT(*) FROM (" + getSQLIdEntitaAssociateConTesto(idUtenteIspettore) + ") eat";
		
		// MySQL requires an alias on a derived table, hence "eat".
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, pe.getId());
		// The same product id fills both product placeholders of the subquery.
		ps.setInt(++indice, pe.getId());
		// Filtro sull'ispettore
		if (idUtenteIspettore != 0) {
			ps.setInt(++indice, idUtenteIspettore);
		}
		ResultSet rs = ps.executeQuery();
		
		int count = 0;
		// COUNT(*) always returns one row. The 0 default only covers an empty result set.
		if (rs.next()) {
			count = rs.getInt(1);
		}
		
		rs.close();
		ps.close();
		
		
		return count;	
	}
	
	/**
	 * Ritorna la parte della query per identificare gli id delle entita' associate al prodotto ed ha il rispetto del
	 * numero massimo di battute definito per la risorsa
	 * @param pe
	 * @param idUtenteIspettore (0 = nessuna selezione sull'ispettore)
	 */
	public String getSQLIdEntitaAssociateConTestoCheRientranoNumeroMaxBattute (ProdottoEditorialeRef pe, int idUtenteIspettore) {
		// Query per recuperare l'elenco degli id_entita di cui e' stato inserita l'intervista per il prodotto specifico, con il 
		// rispetto del numero massimo di battute del formato
		String sql = 	"SELECT et.id_entita FROM " + 
						decode("prodotto_editoriale_entita") + " pee, " +
						decode("entita_testo") + " et, " +
						decode("formato") + " f, " +
						decode("entita") + " e " +
						"WHERE pee.id_prodotto_editoriale = ?" + 
						" AND et.id_prodotto_editoriale = ?" + 
						" AND pee.id_entita = et.id_entita" +
						" AND et.id_formato = f.id_formato" +
						" AND (f.max_battute IS NULL OR et.numero_battute <= f.max_battute)" +
						" AND et.id_entita = e.id_entita" +
						" AND e.fl_annullata = 'N'";
		
	
		// Filtro sull'ispettore
		if (idUtenteIspettore != 0) {
			// A format with a NULL max_battute has no limit, so every text in it counts. For
			// example, with max_battute 1500, a text of 1500 counts and one of 1501 does not.
			// numero_battute is the value stored when the text was last saved.
			sql += " AND pee.id_ispettore = ?";
		}
		
		return sql;
	}
	
	/**
	 * Ritorna il numero di entit associate al prodotto ed ha il rispetto del 
	 * numero massimo di battute definito per la risorsa
	 * @param pe
	 * @param idUtenteIspettore (0 = nessuna selezione sull'ispettore)
	 * @throws SQLException
	 */
	public int getNumeroEntitaAssociateConTestoCheRientranoNumeroMaxBattute (ProdottoEditorialeRef pe, int idUtenteIspettore) throws SQLException {
		// Query per recuperare l'elenco degli id_entita di cui e' stato inserita l'intervista per il prodotto specifico, con il 
		// rispetto del numero massimo di battute del formato
		String sql = 	"SELECT COUNT(*) FROM (" + getSQLIdEntitaAssociateConTestoCheRientranoNumeroMaxBattute(pe, idUtenteIspettore) + ") eat";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, pe.getId());
		// Both product placeholders take the same id. Their order is pee first, then et, but the
		// value is identical.
		ps.setInt(++indice, pe.getId());
		// Filtro sull'ispettore
		if (idUtenteIspettore != 0) {
			ps.setInt(++indice, idUtenteIspettore);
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
	 * Ritorna l'istanza di EntitaTesto specifico di una entit per un 
	 * prodotto editoriale.
	 * @param idProdottoEditoriale codice del prodotto editoriale di riferimento.
	 * @param idEntita codice dell'entit di riferimento.
	 * @return oggetto EntitaTesto. Null se il testo non esiste.
	 */
	public EntitaTesto getEntitaTesto(int idProdottoEditoriale, int idEntita) throws SQLException, CFCException {
		// The text is keyed by the product and entity pair. Only the first matching row is read.
		String sql = "SELECT * FROM " + decode("entita_testo") + " " + 
			"WHERE id_prodotto_editoriale = ?" + 
			" AND id_entita = ? ";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idProdottoEditoriale);
		ps.setInt(++indice, idEntita);
		ResultSet rs = ps.executeQuery();

		EntitaTesto entitaTesto = null;
		if (rs.next()) {
			entitaTesto = new EntitaTesto();
			impostaEntitaTesto(entitaTesto, rs);
		}

		rs.close();
		ps.close();
		
		return entitaTesto;
	}

	/**
	 * Salva l'oggetto EntitaTesto.
	 * Prima di salvare il record verifica se esiste gi il testo per 
	 * quell'entit in quel prodotto.
	 */
	public void salva(EntitaTesto entitaTesto) throws SQLException, CFCException {
		// Existence is checked on the product and entity pair, because the row has no id of its
		// own that is read here. The log entry follows the write, with 'M' or 'I'.
		if (esisteEntitaTesto(entitaTesto.getProdottoEditoriale().getId(), entitaTesto.getEntita().getId())) {
			modifica(entitaTesto);
			
			getGRHLogDAO().inserisci(entitaTesto, 'M');
		} else {
			inserisci(entitaTesto);
			
			getGRHLogDAO().inserisci(entitaTesto, 'I');
		}
		
		return;
	}
	
	/**
	 * Controlla l'esistenza del testo per quell'entit in quel prodotto.
	 * @param idProdottoEditoriale codice del prodotto editoriale di riferimento.
	 * @param idEntita codice dell'entit di riferimento.
	 * @return true se il testo esiste.
	 */
	public boolean esisteEntitaTesto(int idProdottoEditoriale, int idEntita) throws SQLException {
		// The count is aliased "num" because it is read back by that name.
		String sql = "SELECT COUNT(*) num FROM " + decode("entita_testo") + " " + 
			"WHERE id_prodotto_editoriale = ? AND id_entita = ?";

		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idProdottoEditoriale);
		ps.setInt(++indice, idEntita);
		ResultSet rs = ps.executeQuery();

		int count = 0;
		if (rs.next()) {
			count = rs.getInt("num");
		}

		rs.close();
		ps.close();
		
		return count > 0;
	}
	
	private void inserisci(EntitaTesto entitaTesto) throws SQLException, CFCException {
		String sql = "INSERT INTO " + decode("entita_testo") + " " +
			"(id_entita, id_prodotto_editoriale, id_autore, timestamp_inserimento, id_formato, " +
			"id_lingua, testo, testo_plain, numero_battute, fl_tipo_testo, fl_ins_mod_da_ispettore, fl_stato_testo_ispettore) " +
			"VALUES (?, ?, ?, NOW(), ?, ?, ?, ?, ?, ?, ?, ?)";

		PreparedStatement ps = getConnection().prepareStatement(sql);
		
		// testo_plain and numero_battute are recomputed from the text on every save. The
		// max-battute query compares the stored numero_battute, so skipping this would leave the
		// count stale.
		String testoPlain = entitaTesto.getTesto(); 
		// Se e' HTML elimina i tag dalla stringa e conta i caratteri
		if (entitaTesto.getTipoTesto() == 'X')
			testoPlain = GRHXHTMLUtilities.getTextWithoutTags(entitaTesto.getTesto());
		
		int numeroBattute = GRHTextUtilities.getNumeroBattute(testoPlain);
		
		// NOW() uses no placeholder, so id_formato is the fourth bound value. The order of the ps
		// calls must follow the column list.
		int[] index = new int[]{0};
		psGamberoRossoBusiness(ps, index, entitaTesto.getEntita());
		psGamberoRossoBusiness(ps, index, entitaTesto.getProdottoEditoriale());
		psGamberoRossoBusiness(ps, index, entitaTesto.getAutore());
		psGamberoRossoBusiness(ps, index, entitaTesto.getFormato());
		psGamberoRossoBusiness(ps, index, entitaTesto.getLingua());
		psString(ps, index, entitaTesto.getTesto());
		psString(ps, index, testoPlain);
		psPrimitiveInt(ps, index, numeroBattute);
		psPrimitiveChar(ps, index, entitaTesto.getTipoTesto());
		psPrimitiveBoolean(ps, index, entitaTesto.isInseritoModificatoDaIspettore());
		psCharacter(ps, index, entitaTesto.getStatoTestoIspettore());

		ps.executeUpdate();
		ps.close();
	}

	private void modifica(EntitaTesto entitaTesto) throws SQLException, CFCException {
		String sql = "UPDATE " + decode("entita_testo") + " " + 
			"SET id_autore = ?, id_formato = ?, id_lingua = ?, testo = ?, testo_plain = ?, " +
			"numero_battute = ?, fl_tipo_testo = ?, fl_ins_mod_da_ispettore = ?, fl_stato_testo_ispettore = ? " +
			"WHERE id_entita = ? and id_prodotto_editoriale = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		
		String testoPlain = entitaTesto.getTesto(); 
		// Se e' HTML elimina i tag dalla stringa e conta i caratteri
		if (entitaTesto.getTipoTesto() == 'X')
			testoPlain = GRHXHTMLUtilities.getTextWithoutTags(entitaTesto.getTesto());
		
		int numeroBattute = GRHTextUtilities.getNumeroBattute(testoPlain);
		// The SET values come first. The entity and product are bound last for the WHERE clause
		// and are never updated, so a text cannot move to another pair.
		int[] index = new int[]{0};
		psGamberoRossoBusiness(ps, index, entitaTesto.getAutore());
		psGamberoRossoBusiness(ps, index, entitaTesto.getFormato());
		psGamberoRossoBusiness(ps, index, entitaTesto.getLingua());
		psString(ps, index, entitaTesto.getTesto());
		psString(ps, index, testoPlain);
		psPrimitiveInt(ps, index, numeroBattute);
		psPrimitiveChar(ps, index, entitaTesto.getTipoTesto());
		psPrimitiveBoolean(ps, index, entitaTesto.isInseritoModificatoDaIspettore());
		psCharacter(ps, index, entitaTesto.getStatoTestoIspettore());
		psGamberoRossoBusiness(ps, index, entitaTesto.getEntita());
		psGamberoRossoBusiness(ps, index, entitaTesto.getProdottoEditoriale());
		

		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Elimina il testo specifico legato alle entit e al prodotto editoriale.
	 * @param entitaTesto istanza di EntitaTesto.
	 */
	public void cancella(EntitaTesto entitaTesto) throws SQLException, CFCException {
		String sql = "DELETE FROM " + decode("entita_testo") + " " +
			"WHERE id_prodotto_editoriale = ? " + 
			" AND id_entita = ? ";

		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, entitaTesto.getProdottoEditoriale().getId());
		ps.setInt(++indice, entitaTesto.getEntita().getId());
		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Verifica se il prodotto in stato chiuso, in questo caso ritorna il codice errore 1
	 * Altrimenti esegue la cancellazione e ritorna il codice errore 0
	 * @param entitaTesto istanza di EntitaTesto.
	 */
	public int cancellaTestoControllo(EntitaTesto entitaTesto) throws SQLException, CFCException{
		// Returns 1 without deleting when the product is closed. Otherwise it deletes and returns
		// 0.
		int codeError = 0;
		if(!entitaTesto.getProdottoEditoriale().isChiuso()){
			cancella(entitaTesto);
		} else {
			codeError = 1;
		}
		return codeError;
	}

	/**
	 * Returns true if any text of the product uses the format.
	 */
	public boolean isFormatoUtilizzato(int idProdottoEditoriale, int idFormato) throws SQLException {
		String sql = "SELECT COUNT(*) FROM " + decode("entita_testo") + " et " +
			"WHERE et.id_prodotto_editoriale = ? AND et.id_formato = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idProdottoEditoriale);
		ps.setInt(++indice, idFormato);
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
	 * testo_plain and numero_battute are not loaded back; they are only derived on save. Product,
	 * format and language each need a further DAO lookup per row.
	 */
	private void impostaEntitaTesto(EntitaTesto entitaTesto, ResultSet rs) throws SQLException, CFCException {
		entitaTesto.setAutore(rsAutore(rs,"id_autore"));
		entitaTesto.setEntita(rsEntitaRef(rs,"id_entita"));
		entitaTesto.setProdottoEditoriale(getProdottoEditorialeDAO().getProdottoEditorialeRef(rs.getInt("id_prodotto_editoriale")));
		entitaTesto.setTimestampInserimento(rsTimestampStringUpToSeconds(rs,"timestamp_inserimento"));
		entitaTesto.setFormato(getFormatoDAO().getFormato(rs.getInt("id_formato")));
		entitaTesto.setLingua(getLinguaDAO().getLingua(rs.getInt("id_lingua")));
		entitaTesto.setTesto(rsString(rs,"testo"));
		entitaTesto.setTipoTesto(rsPrimitiveChar(rs, "fl_tipo_testo"));
		entitaTesto.setInseritoModificatoDaIspettore(rsPrimitiveBoolean(rs, "fl_ins_mod_da_ispettore"));
		entitaTesto.setStatoTestoIspettore(rsCharacter(rs, "fl_stato_testo_ispettore"));
	}

}
