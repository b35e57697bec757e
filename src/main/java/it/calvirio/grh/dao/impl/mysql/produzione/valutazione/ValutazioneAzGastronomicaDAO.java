package it.calvirio.grh.dao.impl.mysql.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneAzGastronomica;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

/**
 * DAO MySQL per le valutazioni delle aziende gastronomiche
 *  
 */ 
public class ValutazioneAzGastronomicaDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneAzGastronomicaDAO {

	/**
	 * Salva una valutazione di un anno
	 * @throws CFCException 
	 * @throws SQLException 
	 */
	public void salva(ValutazioneAzGastronomica valutazione) throws SQLException, CFCException {
		// se esiste già la valutazione
		if (esisteValutazioneAzGastronomica(valutazione)) {
			// An existing row for the same company and year is overwritten, not duplicated. The
			// log entry is written only after the row change succeeds; 'M' marks a change and 'I'
			// an insert.
			modifica(valutazione);
			getGRHLogDAO().inserisci(valutazione, 'M');
		}
		else {
			inserisci(valutazione);
			getGRHLogDAO().inserisci(valutazione, 'I');
		}
	}
	
	/**
	 * Verifica se esiste l'anno registrato
	 * @throws SQLException 
	 */
	public boolean esisteValutazioneAzGastronomica(ValutazioneAzGastronomica valutazione) throws SQLException {
		// The company id plus the year identify a single rating. This is the same key that the
		// update and the delete use.
		String sql =	"SELECT COUNT(*) " +
						"FROM " + decode("valutazione_az_gastronomica") + " " +
						"WHERE id_az_gastronomica = ? AND anno = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		
		// setto i parametri
		ps.setInt(++indice, valutazione.getEntita().getId());
		ps.setInt(++indice, valutazione.getAnno());
		
		// eseguo la query
		ResultSet rs = ps.executeQuery();
		int count = 0;
		if (rs.next()) {
			count = rs.getInt(1);
		}
		
		// chiudo la query
		rs.close();
		ps.close();
		
		// Any positive count means the pair exists, so an existing row is always updated rather
		// than inserted again.
		return count > 0;
	}
	
	/**
	 * Inserisce i valori relativi all'anno
	 * @throws SQLException 
	 * 
	 */
	private void inserisci(ValutazioneAzGastronomica valutazione) throws SQLException {
		String sql =	"INSERT INTO " + decode("valutazione_az_gastronomica") + " " +
						"(id_az_gastronomica, anno, valutazione, centesimi, data_centesimi, id_autore) " +
						"VALUES (?, ?, ?, ?, ?, ?)";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, valutazione.getEntita().getId());
		ps.setInt(++indice, valutazione.getAnno());
		ps.setString(++indice, valutazione.getValutazione());

		// se esistono i centesimi gli setto altrimenti lascio vuoti
		if (valutazione.getCentesimi() != null) {
			// A missing score is stored as SQL NULL, not as 0. Reading it back relies on this to
			// tell the two cases apart.
			ps.setInt(++indice, valutazione.getCentesimi());
		}
		else {
			ps.setNull(++indice, Types.INTEGER);
		}

		// se esiste la data dei centesimi li setto altrimenti lascio vuoti
		if (valutazione.getDataCentesimi() != null) {
			// The time is converted to java.sql.Date, so the column keeps only the date part.
			ps.setDate(++indice, new java.sql.Date(valutazione.getDataCentesimi().getTime()));
		}
		else {
			ps.setNull(++indice, Types.DATE);
		}

		// se esiste l'autore lo setto altrimenti lascio vuoti
		if (valutazione.getAutore() != null) {
			ps.setInt(++indice, valutazione.getAutore().getId());
		}
		else {
			ps.setNull(++indice, Types.INTEGER);
		}
		
		try {
			ps.executeUpdate();
		}
		finally {
			ps.close();
		}
	}

	
	/**
	 * Modifica i valori relativi all'anno
	 * @throws SQLException 
	 * 
	 */
	private void modifica(ValutazioneAzGastronomica valutazione) throws SQLException {
		String sql =	"UPDATE " + decode("valutazione_az_gastronomica") + " " +
						"SET valutazione = ?, centesimi = ?, data_centesimi = ?, id_autore = ? " +
						"WHERE id_az_gastronomica = ? AND anno = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		// The placeholders are bound in order. The SET values come first and the key comes last,
		// so the sequence of ++indice calls must follow the SQL text exactly.
		ps.setString(++indice, valutazione.getValutazione());

		// se esistono i centesimi gli setto altrimenti lascio vuoti
		if (valutazione.getCentesimi() != null) {
			ps.setInt(++indice, valutazione.getCentesimi());
		}
		else {
			ps.setNull(++indice, Types.INTEGER);
		}

		// se esiste la data dei centesimi li setto altrimenti lascio vuoti
		if (valutazione.getDataCentesimi() != null) {
			ps.setDate(++indice, new java.sql.Date(valutazione.getDataCentesimi().getTime()));
		}
		else {
			ps.setNull(++indice, Types.DATE);
		}

		// se esiste l'autore lo setto altrimenti lascio vuoti
		if (valutazione.getAutore() != null) {
			ps.setInt(++indice, valutazione.getAutore().getId());
		}
		else {
			ps.setNull(++indice, Types.INTEGER);
		}
		
		// The key is bound last because its placeholders close the WHERE clause.
		ps.setInt(++indice, valutazione.getEntita().getId());
		ps.setInt(++indice, valutazione.getAnno());		
		
		try {
			ps.executeUpdate();
		}
		finally {
			ps.close();
		}
	}



	/**
	 * Cancella la valutazione dell'anno passato per l'azienda gastronomica 
	 * @throws SQLException 
	 */
	public void cancella(EntitaRef azGastronomica, int anno) throws SQLException {
		// query
		String sql =	"DELETE FROM " + decode("valutazione_az_gastronomica") + " " +
						"WHERe id_az_gastronomica = ? AND anno = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		
		int indice = 0;
		ps.setInt(++indice, azGastronomica.getId());
		ps.setInt(++indice, anno);
		
		ps.executeUpdate();
		ps.close();
	}
	
	
	/**
	 * Verifica se l'azienda gastronomica ha una valutazione per l'anno passato o per uno successivo
	 * @throws SQLException 
	 */
	public boolean isValutazionePresente(EntitaRef azGastronomica, int anno) throws SQLException {
		// The test uses anno >= ?, so a rating for any later year also counts. For example, with
		// anno 2010, a row for 2012 makes the result true.
		String sql =	"SELECT COUNT(*) FROM " + decode("valutazione_az_gastronomica") + " " +
						"WHERE id_az_gastronomica = ? AND anno >= ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, azGastronomica.getId());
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
	 * Restituisce la query che trova le AziendeGastronomiche associate a una valutazione (visibile dall'utente passato)
	 * @param idUtenteIspettore
	 * @return
	 */
	public String getSQLIdAzGastronomicheAssociateConValutazione(int idUtenteIspettore) {
		// DISTINCT counts each company once even if it has ratings for several years. The
		// placeholders are, in order, the minimum year, the editorial product id and, only when
		// the inspector id is nonzero, that inspector. Every caller must bind them in this order.
		String sqlInner =	"SELECT DISTINCT e.id_entita " +
							"FROM " + decode("prodotto_editoriale_entita") + " pee, " + 
									decode("entita") + " e, " + 
									decode("valutazione_az_gastronomica") + " v " + 
							"WHERE v.anno >= ?" +
									" AND e.fl_annullata = 'N'" +
									" AND e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?" +
									" AND e.id_entita = v.id_az_gastronomica";
		// An inspector id of 0 means no inspector filter, and then there are only two
		// placeholders.
		if (idUtenteIspettore!=0) {
			sqlInner += " and pee.id_ispettore = ? ";
		}
		
		return sqlInner;
	}

	
	/**
	 * Restituisce il numero di aziende gastronomiche associate a una valutazione
	 * @throws SQLException 
	 */
	public int getNumeroAzGastronomicheAssociateConValutazione(ProdottoEditorialeRef pe, int idUtenteIspettore) throws SQLException {
		// preparo la query
		String sql = 	"SELECT COUNT(*) " +
						"FROM (" + getSQLIdAzGastronomicheAssociateConValutazione(idUtenteIspettore) + ") ev";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		// The product's reference year is bound as the minimum year, so ratings from that year
		// onward are counted.
		ps.setInt(++indice, pe.getAnnoRiferimento());
		ps.setInt(++indice, pe.getId());
		// This binding must follow the same nonzero test used when the SQL was built. Otherwise
		// the number of parameters will not match.
		if (idUtenteIspettore!=0) {
			ps.setInt(++indice, idUtenteIspettore);
		}
		
		// eseguo la query
		ResultSet rs = ps.executeQuery();
		int count = 0;
		if (rs.next()) {
			count = rs.getInt(1);
		}
		
		// chiudo la query
		rs.close();
		ps.close();
				
		return count;
	}
	
	/**
	 * Restituisce la valutazione dell'anno richiesto per l'azienda gastronomica
	 * @throws SQLException 
	 * @throws CFCException 
	 */
	public ValutazioneAzGastronomica getValutazione(EntitaRef azGastronomica , int anno) throws SQLException, CFCException {
		String sql =	"SELECT * " +
				  		"FROM " + decode("valutazione_az_gastronomica") + " " +
				  		"WHERE id_az_gastronomica = ? AND anno = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, azGastronomica.getId());
		ps.setInt(++indice, anno);
		
		// eseguo la query
		ResultSet rs = null;
		ValutazioneAzGastronomica v = null;
		try {
			rs = ps.executeQuery();
			// If no row matches, null is returned, not an empty object.
			if (rs.next()) {
				v = new ValutazioneAzGastronomica();
				this.impostaValutazioneAzGastronomica(azGastronomica, v, rs);
			}
		}
		finally {
			// chiudo la query
			if (rs != null) {
				rs.close();
			}
			ps.close();
		}
		
		return v;
	}
	
	/**
	 * Restituisce tutte le valutazioni presenti per l'azienda gastronomica passata.
	 * Le valutazioni sono ordinate in senso discendente per anno 
	 * @throws SQLException 
	 * @throws CFCException 
	 */
	public Vector<ValutazioneAzGastronomica> getValutazioni(EntitaRef azGastronomica) throws SQLException, CFCException {
		// preparo la query
		String sql =	"SELECT * " +
		  				"FROM " + decode("valutazione_az_gastronomica") + " " +
		  				"WHERE id_az_gastronomica = ? " +
		  				"ORDER BY anno DESC";
		
		// imposto i parametri
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, azGastronomica.getId());

		// eseguo la query
		ResultSet rs = null;
		Vector<ValutazioneAzGastronomica> lista = new Vector<ValutazioneAzGastronomica>();
		try {
			rs = ps.executeQuery();
			// If the company has no ratings, an empty vector is returned.
			while (rs.next()) {
				ValutazioneAzGastronomica v = new ValutazioneAzGastronomica();
				this.impostaValutazioneAzGastronomica(azGastronomica, v, rs);
				lista.add(v);
			}
		}
		finally {
			// chiudo la query
			if (rs != null) {
				rs.close();
			}
			ps.close();
		}
		
		return lista;
	}

	/**
	 * Restituisce le valutazioni per l'azienda gastronomica passata il cui autore è l'utente passato.
	 * Le valutazioni sono ordinate in senso discendente per anno 
	 * @throws SQLException 
	 * @throws CFCException 
	 */
	public Vector<ValutazioneAzGastronomica> getValutazioniPerUtente(UtenteRef utente, EntitaRef azGastronomica) throws SQLException, CFCException {
		// preparo la query
		
		String sql = 	"SELECT * " + 
						"FROM " + decode("valutazione_az_gastronomica") + " vag, " +
								  decode("autore") + " a " +
		  				"WHERE vag.id_az_gastronomica = ? " + 
		  				" AND a.id_autore = vag.id_autore AND a.id_utente = ? " +
		  				"ORDER BY vag.anno DESC";
		
		// imposto i parametri
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, azGastronomica.getId());
		ps.setInt(++indice, utente.getId());

		// eseguo la query
		ResultSet rs = null;
		Vector<ValutazioneAzGastronomica> lista = new Vector<ValutazioneAzGastronomica>();
		try {
			rs = ps.executeQuery();
			while (rs.next()) {
				ValutazioneAzGastronomica v = new ValutazioneAzGastronomica();
				
				this.impostaValutazioneAzGastronomica(azGastronomica, v, rs);
				
				lista.add(v);
			}
		}
		finally {
			// chiudo la query
			if (rs != null) {
				rs.close();
			}
			ps.close();
		}
		
		return lista;
	}
	
	/**
	 * Effettua il set dei dati a partire dal result set
	 * @throws CFCException 
	 * @throws SQLException 
	 */
	private void impostaValutazioneAzGastronomica(EntitaRef azGastronomica, ValutazioneAzGastronomica v, ResultSet rs) throws SQLException, CFCException {
		// The passed reference is used as the entity instead of reading id_az_gastronomica from
		// the row.
		v.setEntita(azGastronomica);
		v.setAnno(rs.getInt("anno"));
		v.setValutazione(rs.getString("valutazione"));
		
		// getInt returns 0 for SQL NULL. Checking the string first leaves the score unset instead
		// of setting it to 0.
		if(rs.getString("centesimi") != null) {
			v.setCentesimi(rs.getInt("centesimi"));
		}
		java.sql.Date d = rs.getDate("data_centesimi");
		if (d != null) {
			java.util.Date dataCentesimi = new java.util.Date(d.getTime());
			v.setDataCentesimi(dataCentesimi);
		}
		
		v.setAutore(getAutoreDAO().getAutore(rs.getInt("id_autore")));
	}
}
