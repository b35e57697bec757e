package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.EntitaConAnagrafica;
import it.calvirio.grh.business.entita.view.query.EntitaConAnagraficaRisultatoQueryView;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.EntitaConAnagraficaQuery;
import it.calvirio.grh.objects.query.entita.EntitaConAnagraficaRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.geodata.GeodataTransitionBusiness;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MySQL DAO for entities with a registry record. Each row of entita_con_anagrafica extends one row
 * of entita that has the same id_entita, and the base row is always handled through getEntitaDAO()
 * before or alongside this table. Boolean flags are stored as "S"/"N", and a null Boolean is
 * stored as NULL.
 */
public class EntitaConAnagraficaDAO extends MySQLRicercaDAO implements
		it.calvirio.grh.dao.def.entita.EntitaConAnagraficaDAO {

	// classe di log
	private static final Logger _logger = LoggerFactory.getLogger(EntitaConAnagraficaDAO.class);

	/**
	 * Inserisce una Entita con Anagrafica.
	 * 
	 * @param entita
	 *            è l'entita' con anagrafica da inserire.
	 * @param salvaParametri
	 *            modalita' di salvataggio dell'entita.
	 * @throws SQLException
	 * @throws CFCException
	 */
	@Override
	public void inserisci(EntitaConAnagrafica entita, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException {

		// inseriamo entita'
		getEntitaDAO().inserisci(entita, salvaParametri);

		// inseriamo entita con anagrafica
		String sql = "INSERT INTO " + decode("entita_con_anagrafica") + " "
				+ "(id_entita, pref_nome, ragione_sociale, sede_legale, pi_cf, localita, frazione, id_tipo_indirizzo, indirizzo, cap, id_comune"
				+ ", rif_cartina, gestione_dal, id_zona, id_ubicazione_geografica, pref_tel_1, num_tel_1" + ", pref_tel_2, num_tel_2, pref_fax, num_fax, indirizzo_web, fl_visualizza_web, email, num_verde"
				+ ", id_tipo_gestione_azienda, proprietario, email_contatto, fl_consente_mailing, fl_consente_mail_terzi, note_redazione"
				+ ", fl_geo_abilita, fl_geo_latitudine, fl_geo_longitudine, fl_geo_zoom" + ", quota_fatturato_da_export) " + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		// The 36 columns and 36 placeholders are matched by position only. Adding or moving a
		// column means changing both the column list and the binding sequence below in the same
		// place.
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// The id is read only after the base entity has been inserted, so it is whatever id the
		// entity holds at that point.
		int indice = 0;
		indice++;
		ps.setInt(indice, entita.getId());
		indice++;
		ps.setString(indice, entita.getPrefissoNome());
		indice++;
		ps.setString(indice, entita.getRagioneSociale());
		indice++;
		ps.setString(indice, entita.getSedeLegale());
		indice++;
		ps.setString(indice, entita.getPartitaIVACodiceFiscale());
		indice++;
		ps.setString(indice, entita.getLocalita());
		indice++;
		ps.setString(indice, entita.getFrazione());
		// Optional references are written as SQL NULL when absent, otherwise as their id. The
		// counter advances in both branches so later positions never shift.
		if (entita.getTipoIndirizzo() != null) {
			indice++;
			ps.setInt(indice, entita.getTipoIndirizzo().getId());
		} else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}
		indice++;
		ps.setString(indice, entita.getIndirizzo());
		indice++;
		ps.setString(indice, entita.getCap());
		if (entita.getComune() != null) {
			indice++;
			ps.setInt(indice, entita.getComune().getId());
		} else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}
		indice++;
		ps.setString(indice, entita.getRiferimentoCartina());
		indice++;
		ps.setString(indice, entita.getGestioneDal());
		if (entita.getZona() != null) {
			indice++;
			ps.setInt(indice, entita.getZona().getId());
		} else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}
		if (entita.getUbicazioneGeografica() != null) {
			indice++;
			ps.setInt(indice, entita.getUbicazioneGeografica().getId());
		} else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}
		indice++;
		ps.setString(indice, entita.getPrefissoTel1());
		indice++;
		ps.setString(indice, entita.getNumeroTel1());
		indice++;
		ps.setString(indice, entita.getPrefissoTel2());
		indice++;
		ps.setString(indice, entita.getNumeroTel2());
		indice++;
		ps.setString(indice, entita.getPrefissoTelFax());
		indice++;
		ps.setString(indice, entita.getNumeroTelFax());
		indice++;
		ps.setString(indice, entita.getIndirizzoWeb());
		// A null Boolean becomes NULL rather than "N", which keeps "not set" apart from "no".
		if (entita.getVisualizzaWeb() != null) {
			indice++;
			ps.setString(indice, entita.getVisualizzaWeb() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}
		indice++;
		ps.setString(indice, entita.getEmail());
		indice++;
		ps.setString(indice, entita.getNumeroVerdeTel());
		if (entita.getTipoGestioneAzienda() != null) {
			indice++;
			ps.setInt(indice, entita.getTipoGestioneAzienda().getId());
		} else {
			indice++;
			ps.setNull(indice, java.sql.Types.INTEGER);
		}
		indice++;
		ps.setString(indice, entita.getProprietario());
		indice++;
		ps.setString(indice, entita.getEmailContatto());
		if (entita.getConsenteMailing() != null) {
			indice++;
			ps.setString(indice, entita.getConsenteMailing() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}
		if (entita.getConsenteMailTerzi() != null) {
			indice++;
			ps.setString(indice, entita.getConsenteMailTerzi() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}
		indice++;
		ps.setString(indice, entita.getNoteRedazione());

		indice++;
		// This is a primitive flag, so the column always gets "S" or "N", never NULL.
		// impostaEntita relies on this when it reads the row back.
		ps.setString(indice, entita.isAbilitaGeolocalizzazione() ? "S" : "N");
		if (entita.getGeoLatitudine() != null) {
			indice++;
			ps.setString(indice, entita.getGeoLatitudine());
		} else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}
		if (entita.getGeoLongitudine() != null) {
			indice++;
			ps.setString(indice, entita.getGeoLongitudine());
		} else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}
		indice++;
		ps.setInt(indice, entita.getGeoZoom());

		if (entita.getQuotaFatturatoDaExport() != null) {
			indice++;
			ps.setDouble(indice, entita.getQuotaFatturatoDaExport());
		} else {
			indice++;
			ps.setNull(indice, java.sql.Types.DOUBLE);
		}

		// Export countries are saved only after the row exists, because they belong to this id.
		ps.executeUpdate();
		ps.close();

		// paesi export
		getECAPaeseExportDAO().salva(entita);

	}

	/**
	 * Modifica una Entita con Anagrafica.
	 * 
	 * @param entita
	 *            è l'entita' con anagrafica da salvare.
	 * @param salvaParametri
	 *            modalita' di salvataggio dell'entita.
	 * @throws SQLException
	 * @throws CFCException
	 */
	@Override
	public void modifica(EntitaConAnagrafica entita, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException {

		// modifichiamo entita'
		getEntitaDAO().modifica(entita, salvaParametri);

		// modifichiamo entita con anagrafica
		String sql = "UPDATE " + decode("entita_con_anagrafica") + " "
				+ "SET pref_nome = ?, ragione_sociale = ?, sede_legale = ?, pi_cf = ?, localita = ?, frazione = ?, id_tipo_indirizzo = ?, indirizzo = ?, cap = ?, id_comune = ?"
				+ ", rif_cartina = ?, gestione_dal = ?, id_zona = ?, id_ubicazione_geografica = ?, pref_tel_1 = ?, num_tel_1 = ?"
				+ ", pref_tel_2 = ?, num_tel_2 = ?, pref_fax = ?, num_fax = ?, indirizzo_web = ?, fl_visualizza_web = ?, email = ?, num_verde = ?"
				+ ", id_tipo_gestione_azienda = ?, proprietario = ?, email_contatto = ?, fl_consente_mailing = ?, fl_consente_mail_terzi = ?, note_redazione = ? "
				+ ", fl_geo_abilita = ?, fl_geo_latitudine = ?, fl_geo_longitudine = ?, fl_geo_zoom = ? "
				+ ", quota_fatturato_da_export = ? "
				+ "WHERE id_entita = ?";
		
    // The binding order is the same as in inserisci minus the leading id. With 35 SET values plus
    // the WHERE id, there are 36 placeholders here too.
    PreparedStatement ps = getConnection().prepareStatement(sql);
    int indice = 0;
    indice++;
    ps.setString(indice, entita.getPrefissoNome());
    indice++;
    ps.setString(indice, entita.getRagioneSociale());
    indice++;
    ps.setString(indice, entita.getSedeLegale());
    indice++;
    ps.setString(indice, entita.getPartitaIVACodiceFiscale());
    indice++;
    ps.setString(indice, entita.getLocalita());
    indice++;
    ps.setString(indice, entita.getFrazione());
    if (entita.getTipoIndirizzo() != null) {
      indice++;
      ps.setInt(indice, entita.getTipoIndirizzo().getId());
    } else {
      indice++;
      ps.setNull(indice, java.sql.Types.INTEGER);
    }
    indice++;
    ps.setString(indice, entita.getIndirizzo());
    indice++;
    ps.setString(indice, entita.getCap());
    if (entita.getComune() != null) {
      indice++;
      ps.setInt(indice, entita.getComune().getId());
    } else {
      indice++;
      ps.setNull(indice, java.sql.Types.INTEGER);
    }
    indice++;
    ps.setString(indice, entita.getRiferimentoCartina());
    indice++;
    ps.setString(indice, entita.getGestioneDal());
    if (entita.getZona() != null) {
      indice++;
      ps.setInt(indice, entita.getZona().getId());
    } else {
      indice++;
      ps.setNull(indice, java.sql.Types.INTEGER);
    }
    if (entita.getUbicazioneGeografica() != null) {
      indice++;
      ps.setInt(indice, entita.getUbicazioneGeografica().getId());
    } else {
      indice++;
      ps.setNull(indice, java.sql.Types.INTEGER);
    }
		indice++;
    ps.setString(indice, entita.getPrefissoTel1());
    indice++;
    ps.setString(indice, entita.getNumeroTel1());
    indice++;
    ps.setString(indice, entita.getPrefissoTel2());
    indice++;
    ps.setString(indice, entita.getNumeroTel2());
    indice++;
    ps.setString(indice, entita.getPrefissoTelFax());
    indice++;
    ps.setString(indice, entita.getNumeroTelFax());
    indice++;
    ps.setString(indice, entita.getIndirizzoWeb());
    if (entita.getVisualizzaWeb() != null) {
      indice++;
			ps.setString(indice, entita.getVisualizzaWeb() ? "S" : "N");
    } else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}
		indice++;
    ps.setString(indice, entita.getEmail());
    indice++;
    ps.setString(indice, entita.getNumeroVerdeTel());
    if (entita.getTipoGestioneAzienda() != null) {
      indice++;
      ps.setInt(indice, entita.getTipoGestioneAzienda().getId());
    } else {
      indice++;
      ps.setNull(indice, java.sql.Types.INTEGER);
    }
		indice++;
    ps.setString(indice, entita.getProprietario());
    indice++;
    ps.setString(indice, entita.getEmailContatto());
    if (entita.getConsenteMailing() != null) {
      indice++;
      ps.setString(indice, entita.getConsenteMailing() ? "S" : "N");
    } else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}
		if (entita.getConsenteMailTerzi() != null) {
			indice++;
			ps.setString(indice, entita.getConsenteMailTerzi() ? "S" : "N");
		} else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}
		indice++;
    ps.setString(indice, entita.getNoteRedazione());
		
		
		indice++;
		ps.setString(indice, entita.isAbilitaGeolocalizzazione() ? "S" : "N");
		if (entita.getGeoLatitudine() != null) {
			indice++;
			ps.setString(indice, entita.getGeoLatitudine());
		} else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}
		if (entita.getGeoLongitudine() != null) {
			indice++;
			ps.setString(indice, entita.getGeoLongitudine());
		} else {
			indice++;
			ps.setNull(indice, java.sql.Types.VARCHAR);
		}
		indice++;
		ps.setInt(indice, entita.getGeoZoom());

		if (entita.getQuotaFatturatoDaExport() != null) {
			indice++;
			ps.setDouble(indice, entita.getQuotaFatturatoDaExport());
		} else {
			indice++;
			ps.setNull(indice, java.sql.Types.DOUBLE);
		}

    indice++;
    // The id is bound last because it fills the WHERE id_entita placeholder that closes the
    // statement.
    ps.setInt(indice, entita.getId());

    ps.executeUpdate();
    ps.close();

		// paesi export
		getECAPaeseExportDAO().salva(entita);

	}

	/**
	 * Restituisce l'entita' avente l'id dato.
	 * 
	 * @param idEntita
	 *            è l'id dell'entita'.
	 * @return entita' se trovata, altrimenti null.
	 * @throws SQLException
	 * @throws CFCException
	 */
	@Override
	public EntitaConAnagrafica getEntita(int idEntita) throws SQLException, CFCException {

		// carichiamo i dati
		String sql = "SELECT * FROM " + decode("entita_con_anagrafica") + " " + "WHERE id_entita = ? ";
		// The result is null when no row has this id.
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, idEntita);
		ResultSet rs = ps.executeQuery();
		EntitaConAnagrafica entita = null;

		// controlliamo il risultato
		if (rs.next()) {

			// leggiamo l'entita'
			entita = new EntitaConAnagrafica();
			// impostaEntita sets the id again from the row, and that value equals idEntita.
			entita.setId(idEntita);
			impostaEntita(entita, rs);

		}

		// rilasciamo le risorse
		rs.close();
		ps.close();

		// restituiamo l'entita'
		return entita;

	}

	/**
	 * Carica le entita' con anagrafica dato un numero di telefono
	 * 
	 * @param filtroIdEntita
	 *            (int[]) id entita a cui limitare la ricerca
	 * @param tipiEntita
	 *            (String[]) tipi entita a cui limitare la ricerca
	 * @param telefono
	 *            (String) telefono
	 * @param separatorePrefisso
	 *            (String)
	 * @return elenco delle entita' trovate
	 * @throws SQLException
	 * @throws CFCException
	 */
	@Override
	public Vector<EntitaConAnagrafica> getEntitaConAnagraficaPerTelefono(int[] filtroIdEntita, String[] tipiEntita, String telefono, String separatorePrefisso) throws SQLException,
			CFCException {

		// costruiamo la query
		String sql = "SELECT eca.* FROM " + decode("entita_con_anagrafica") + " eca " + "JOIN " + decode("entita") + " e ON (eca.id_entita = e.id_entita) ";

		// condizioni di base
		sql += "WHERE (" + "CONCAT(IFNULL(eca.pref_tel_1, ''), CONCAT(?, IFNULL(eca.num_tel_1, ''))) = ? OR "
				+ "CONCAT(IFNULL(eca.pref_tel_2, ''), CONCAT(?, IFNULL(eca.num_tel_2, ''))) = ?" + ")";

		// parametri
		int nEntita = 0;
		// A null or empty id array drops the filter entirely instead of matching nothing.
		// Otherwise there is one placeholder per id, e.g. 3 ids give "IN (?, ?, ?)".
		if (filtroIdEntita != null && filtroIdEntita.length > 0) {

			nEntita = filtroIdEntita.length;
			sql += " AND eca.id_entita IN (?";
			for (int i = 1; i < nEntita; i++) {
				sql += ", ?";
			}
			sql += ")";

		}
		// Rows are kept only if fl_annullata equals the value bound from false further down, which
		// is always bound whatever filters are present.
		sql += " AND e.fl_annullata = ?";
		int n = 0;

		// parametri tipi di entita
		if (tipiEntita != null && tipiEntita.length > 0) {

			n = tipiEntita.length;
			sql += " AND e.tipo IN (?";
			for (int i = 1; i < n; i++) {
				sql += ", ?";
			}
			sql += ")";

		}

		// statement
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// This single-element array is the shared parameter position that the ps* helpers advance.
		// It starts at 0, so the first bind lands on position 1.
		int[] index = new int[1];

		// condizioni
		psString(ps, index, separatorePrefisso);
		psString(ps, index, telefono);
		psString(ps, index, separatorePrefisso);
		psString(ps, index, telefono);

		// parametri
		for (int i = 0; i < nEntita; i++) {
			psPrimitiveInt(ps, index, filtroIdEntita[i]);
		}
		psPrimitiveBoolean(ps, index, false);

		// parametri tipi di entita
		for (int i = 0; i < n; i++) {
			psString(ps, index, tipiEntita[i]);
		}

		// carichiamo i dati
		ResultSet rs = ps.executeQuery();
		Vector<EntitaConAnagrafica> elencoEntita = new Vector<EntitaConAnagrafica>();

		while (rs.next()) {

			// aggiungiamo l'entita'
			EntitaConAnagrafica entita = new EntitaConAnagrafica();
			impostaEntita(entita, rs);
			elencoEntita.add(entita);

		}

		// rilasciamo le risorse
		rs.close();
		ps.close();
		return elencoEntita;
	}

	/**
	 * Carica le entita' con anagrafica dato un sito web
	 * 
	 * @param filtroIdEntita
	 *            (int[]) id entita a cui limitare la ricerca
	 * @param tipiEntita
	 *            (String[]) tipi entita a cui limitare la ricerca
	 * @param sitoWeb
	 *            (String)
	 * @return elenco delle entita' trovate
	 * @throws SQLException
	 * @throws CFCException
	 */
	@Override
	public Vector<EntitaConAnagrafica> getEntitaConAnagraficaPerSitoWeb(int[] filtroIdEntita, String[] tipiEntita, String sitoWeb) throws SQLException, CFCException {

		// costruiamo la query
		String sql = "SELECT eca.* FROM " + decode("entita_con_anagrafica") + " eca " + "JOIN " + decode("entita") + " e ON (eca.id_entita = e.id_entita) ";

		// condizioni di base
		// confronto sugli indirizzi web, con o senza 'http://'
		sql += "WHERE " + "eca.indirizzo_web IS NOT NULL AND eca.indirizzo_web != '' AND ("
				+ "LOWER(eca.indirizzo_web) = LOWER(?)" + "OR CONCAT('http://' , LOWER(eca.indirizzo_web)) = LOWER(?)" + "OR LOWER(eca.indirizzo_web) = CONCAT('http://', LOWER(?))" + ")";

		// parametri
		int nEntita = 0;
		// A null or empty id array drops the filter; otherwise there is one placeholder per id.
		if (filtroIdEntita != null && filtroIdEntita.length > 0) {

			nEntita = filtroIdEntita.length;
			sql += " AND eca.id_entita IN (?";
			for (int i = 1; i < nEntita; i++) {
				sql += ", ?";
			}
			sql += ")";

		}
		sql += " AND e.fl_annullata = ?";
		int n = 0;

		// parametri tipi di entita
		if (tipiEntita != null && tipiEntita.length > 0) {

			n = tipiEntita.length;
			sql += " AND e.tipo IN (?";
			for (int i = 1; i < n; i++) {
				sql += ", ?";
			}
			sql += ")";

		}

		// statement
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// The same URL is bound three times, once for each alternative in the WHERE clause.
		int[] index = new int[1];

		// condizioni
		psString(ps, index, sitoWeb);
		psString(ps, index, sitoWeb);
		psString(ps, index, sitoWeb);

		// parametri
		for (int i = 0; i < nEntita; i++) {
			psPrimitiveInt(ps, index, filtroIdEntita[i]);
		}
		psPrimitiveBoolean(ps, index, false);

		// parametri tipi di entita
		for (int i = 0; i < n; i++) {
			psString(ps, index, tipiEntita[i]);
		}

		// carichiamo i dati
		ResultSet rs = ps.executeQuery();
		Vector<EntitaConAnagrafica> elencoEntita = new Vector<EntitaConAnagrafica>();

		while (rs.next()) {

			// aggiungiamo l'entita'
			EntitaConAnagrafica entita = new EntitaConAnagrafica();
			impostaEntita(entita, rs);
			elencoEntita.add(entita);

		}

		// rilasciamo le risorse
		rs.close();
		ps.close();
		return elencoEntita;
	}

	/**
	 * Carica le entita' con anagrafica dato un nome, un prefisso e un CAP
	 * 
	 * @param filtroIdEntita
	 *            (int[]) id entita a cui limitare la ricerca
	 * @param tipiEntita
	 *            (String[]) tipi entita a cui limitare la ricerca
	 * @param prefisso
	 *            (String)
	 * @param nome
	 *            (String)
	 * @param cap
	 *            (String)
	 * @return elenco delle entita' trovate
	 * @throws SQLException
	 * @throws CFCException
	 */
	@Override
	public Vector<EntitaConAnagrafica> getEntitaConAnagraficaPerNomeECap(int[] filtroIdEntita, String[] tipiEntita, String prefisso, String nome, String cap) throws SQLException,
			CFCException {

		// variabile di ritorno
		Vector<EntitaConAnagrafica> elencoEntita = new Vector<EntitaConAnagrafica>();

		// nullita controllate al volo
		if (nome == null || nome.length() == 0) {
			// A null or empty name returns an empty list without touching the database, because
			// every alternative in the query compares against the name.
			return elencoEntita;
		}

		// costruiamo la query
		String sql = "SELECT eca.* FROM " + decode("entita_con_anagrafica") + " eca " + "JOIN " + decode("entita") + " e ON (eca.id_entita = e.id_entita) ";

		// condizioni di base
		sql += "WHERE 1 = 1";

		// The CAP filter is added only when a CAP is given. Both sides are left-padded with zeros
		// to 5 characters, so "123" matches a stored "00123". MySQL LPAD also cuts longer values
		// down to 5 characters.
		if (cap != null && cap.length() > 0) {
			sql += " AND eca.cap IS NOT NULL AND eca.cap != '' AND LPAD(eca.cap, 5, '0') = LPAD(?, 5, '0')";
		}

		// This opens an OR group that stays open until line 634, so the prefix alternatives join
		// it rather than the outer AND chain. The second form rebuilds "pref_nome nome", adding
		// the space only when a prefix exists. For example, "Hotel" and "Roma" give "HOTEL ROMA".
		sql += " AND (" + "UPPER(e.nome) = UPPER(?)" + " OR "
				+ "UPPER(CONCAT(IFNULL(eca.pref_nome, ''), (CASE WHEN eca.pref_nome IS NOT NULL AND eca.pref_nome != '' THEN ' ' ELSE '' END), e.nome)) = UPPER(?)";

		// prefisso valorizzato
		if (prefisso != null && prefisso.length() > 0) {

			// When a prefix is passed, the stored name is also compared with "prefisso nome", both
			// as e.nome alone and combined with pref_nome.
			sql += " OR " + "UPPER(e.nome) = UPPER(CONCAT(?, ' ', ?))" + " OR "
					+ "UPPER(CONCAT(IFNULL(eca.pref_nome, ''), (CASE WHEN eca.pref_nome IS NOT NULL AND eca.pref_nome != '' THEN ' ' ELSE '' END), e.nome)) = UPPER(CONCAT(?, ' ', ?))";

		}

		sql += ")";

		// parametri
		int nEntita = 0;
		if (filtroIdEntita != null && filtroIdEntita.length > 0) {

			nEntita = filtroIdEntita.length;
			sql += " AND eca.id_entita IN (?";
			for (int i = 1; i < nEntita; i++) {
				sql += ", ?";
			}
			sql += ")";

		}
		sql += " AND e.fl_annullata = ?";
		int n = 0;

		// parametri tipi di entita
		if (tipiEntita != null && tipiEntita.length > 0) {

			n = tipiEntita.length;
			sql += " AND e.tipo IN (?";
			for (int i = 1; i < n; i++) {
				sql += ", ?";
			}
			sql += ")";

		}

		// statement
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// Binding follows the SQL order: CAP only when present, name twice, then prefix/name twice
		// when a prefix is given, then ids, fl_annullata and types. Each test must be the same as
		// the one that added the matching SQL.
		int[] index = new int[1];

		// condizioni
		if (cap != null && cap.length() > 0) {
			psString(ps, index, cap);
		}
		psString(ps, index, nome);
		psString(ps, index, nome);

		// prefisso valorizzato
		if (prefisso != null && prefisso.length() > 0) {

			psString(ps, index, prefisso);
			psString(ps, index, nome);
			psString(ps, index, prefisso);
			psString(ps, index, nome);

		}

		// parametri
		for (int i = 0; i < nEntita; i++) {
			psPrimitiveInt(ps, index, filtroIdEntita[i]);
		}
		psPrimitiveBoolean(ps, index, false);

		// parametri tipi di entita
		for (int i = 0; i < n; i++) {
			psString(ps, index, tipiEntita[i]);
		}

		// carichiamo i dati
		ResultSet rs = ps.executeQuery();

		while (rs.next()) {

			// aggiungiamo l'entita'
			EntitaConAnagrafica entita = new EntitaConAnagrafica();
			impostaEntita(entita, rs);
			elencoEntita.add(entita);

		}

		// rilasciamo le risorse
		rs.close();
		ps.close();

		// restituiamo i risultati
		return elencoEntita;
	}

	/**
	 * Restituisce tutte le entita' di Isnart.
	 * 
	 * @return Vector (elenco delle entita')
	 * @throws SQLException
	 * @throws CFCException
	 */
	@Override
	public Vector<EntitaConAnagrafica> getEntitaConAnagraficaIsnart() throws SQLException, CFCException {

		// costruiamo la query
		String sql = "SELECT eca.* FROM " + decode("entita") + " e, " + decode("entita_con_anagrafica") + " eca " + "WHERE e.id_isnart IS NOT NULL AND e.id_isnart != 0 "
				+ " AND e.id_entita = eca.id_entita " + "ORDER BY e.id_isnart";
		// Only entities with an Isnart id other than NULL or 0 are returned, ordered by that id.
		PreparedStatement ps = getConnection().prepareStatement(sql);
		ResultSet rs = ps.executeQuery();

		// costruiamo la lista
		Vector<EntitaConAnagrafica> elencoEntita = new Vector<EntitaConAnagrafica>();
		while (rs.next()) {

			// aggiungiamo l'entita'
			EntitaConAnagrafica entita = new EntitaConAnagrafica();
			impostaEntita(entita, rs);
			elencoEntita.add(entita);

		}

		// rilasciamo le risorse
		rs.close();
		ps.close();

		// restituiamo l'elenco
		return elencoEntita;
	}

	/**
	 * Restituisce l'entita' con Anagrafica con l'id Isnart uguale all'id dato
	 * 
	 * @param idIsnart (id dell'entita' Isnart)
	 * @return l'entita' trovata, altrimenti null
	 * @throws SQLException
	 * @throws CFCException
	 */
	@Override
	public EntitaConAnagrafica getEntitaConAnagraficaDaIdIsnart(int idIsnart) throws SQLException, CFCException {

		// costruiamo la query
		String sql = "SELECT eca.* FROM " + decode("entita") + " e, " + decode("entita_con_anagrafica") + " eca " + "WHERE e.id_isnart IS NOT NULL AND e.id_isnart = ? "
				+ " AND e.id_entita = eca.id_entita";
		// If several entities share the Isnart id, only the first row is returned, in whatever
		// order the database yields. With no match the result is null.
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int[] indice = new int[1];
		psPrimitiveInt(ps, indice, idIsnart);
		ResultSet rs = ps.executeQuery();

		// valore di ritorno
		EntitaConAnagrafica entita = null;

		// leggiamo sempre la prima elemento
		// se non trovato, ritorna null.
		if (rs.next()) {

			// aggiungiamo l'entita'
			entita = new EntitaConAnagrafica();
			impostaEntita(entita, rs);

		}

		// rilasciamo le risorse
		rs.close();
		ps.close();

		// restituiamo l'entita'
		return entita;
	}

	/**
	 * Restituisce il PreparedStatement corretto per l'esecuzione della query di ricerca.
	 * 
	 * @param ps
	 *            è il PreparedStatement.
	 * @param beforeStartIndex
	 *            è l'indice precedente al primo parametro.
	 * @param queryBase
	 *            è la query di base che contiene i filtri di ricerca.
	 * @return il PreparedStatement.
	 */
	@Override
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase) throws SQLException, CFCException {

		// leggiamo la query
		EntitaConAnagraficaQuery query = (EntitaConAnagraficaQuery) queryBase;

		// valorizziamo con gli ID
		int indice = beforeStartIndex;

		// per ogni select di prodotto editoriale valorizzo
		if (query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0")) {
			// The two prodotto editoriale placeholders sit in the LEFT JOINs at the start of the
			// search SQL, so they are always bound first. When no product is chosen they get 0
			// rather than being skipped, because those placeholders are always present. The values
			// must be numeric strings or "0", since Integer.parseInt throws on anything else.
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));
		} else {
			indice++;
			ps.setInt(indice, 0);
		}

		if (query.getProdottoEditorialeLetturaIspettori() != null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
		} else {
			indice++;
			ps.setInt(indice, 0);
		}

		// condizioni entita con anagrafica
		indice = impostaPSCondizioniEntitaConAnagrafica(indice, query, ps);

		// facciamo il check sulle altre condizioni
		if (query.getAltriCriteriProvincia() != null && !query.getAltriCriteriProvincia().equals("0")) {
			// These three filters come after the entity conditions in the SQL text as well, and
			// they use the same null/"0" tests as getSQLRicerca. They must stay in step with it.
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriProvincia()));
		}
		if (query.getAltriCriteriRegione() != null && !query.getAltriCriteriRegione().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriRegione()));
		}
		if (query.getAltriCriteriNazione() != null && !query.getAltriCriteriNazione().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriNazione()));
		}

		// restituisce il PreparedStatement
		return ps;
	}

	/**
	 * Restituisce la query di ricerca.
	 *
	 * @param query
	 *            è la query di partenza con i filtri di ricerca.
	 * @return il testo SQL della ricerca.
	 * @throws SQLException
	 * @throws CFCException
	 */
	private String getSQLRicerca(EntitaConAnagraficaQuery query) throws SQLException, CFCException {

		// creiamo la query
		String sql = "SELECT e.id_entita";
		// When an inspector is being associated, only e.id_entita is selected because the SQL
		// serves as an inner query. The display columns and the comune/provincia aliases exist
		// only in the other case.
		if (query.getIdIspettoreAssocia() == null) {
			// se non sono nel caso dell'associazione AUTOMATICA dell'ispettore

			// aggiungiamo anche le colonne da mostrare
			sql += ", e.nome, e.tipo, ec.nome AS comune, eca.email, pr.sigla AS provincia, eca.pref_tel_1, eca.num_tel_1, eca.id_tipo_indirizzo, eca.indirizzo"
					+ ", pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar";
			// id prodotto editoriale, id ispettore e oscar
			sql += ", peei.id_ispettore AS id_ispettore_lettura";

		}

		// Even with the short column list, the two prodotto_editoriale_entita joins and their
		// placeholders are always present. In MySQL a comma join binds more loosely than JOIN, so
		// the LEFT JOINs that follow attach to eca, and e is tied to eca only by the WHERE
		// condition.
		sql += " FROM " + decode("entita") + " e" //
				+ " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)" //
				+ " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), " //
				+ decode("entita_con_anagrafica") + " eca";
		// The comune name is taken from the entita row whose id equals id_comune, so this query
		// assumes a comune's id is also its entity id.
		sql += " LEFT OUTER JOIN " + decode("comune") + " c ON (eca.id_comune = c.id_comune)" //
				+ " LEFT OUTER JOIN " + decode("entita") + " ec ON (c.id_comune = ec.id_entita)" //
				+ " LEFT OUTER JOIN " + decode("provincia") + " pr ON (c.id_provincia = pr.id_provincia)";
		// Every later condition is appended with " AND ...", which relies on this WHERE already
		// being open.
		sql += " WHERE e.id_entita = eca.id_entita";

		// ricerca su entita
		sql = impostaCondizioniEntitaConAnagrafica(query, sql);

		// facciamo il check sulle altre condizioni
		if (query.getAltriCriteriProvincia() != null && !query.getAltriCriteriProvincia().equals("0")) {
			sql += " AND c.id_provincia = ?";
		}
		if (query.getAltriCriteriRegione() != null && !query.getAltriCriteriRegione().equals("0")) {
			sql += " AND c.id_regione = ?";
		}
		if (query.getAltriCriteriNazione() != null && !query.getAltriCriteriNazione().equals("0")) {
			sql += " AND c.id_nazione = ?";
		}

		// query geografica
		_logger.debug("Tiriamo fuori pure la query di ricerca geografica");
		// The geographic filter is appended last, as a subquery, and only when the returned text
		// is not blank. Any placeholders in the search must come before it in the order
		// getPreparedStatementRicerca binds them.
		GeodataTransitionBusiness gtb = new GeodataTransitionBusiness();
		String queryGeo = gtb.getQueryRicerca(query.getGeoAreaQuery());
		_logger.debug("Query geografica => " + queryGeo);
		if (queryGeo != null && !queryGeo.trim().equals("")) {
			sql += " AND eca.id_entita = ANY (" + queryGeo + ")";
		}		

		// resituisce la query
		return sql;
	}

	/**
	 * Restituisce il trozzone da aggiungere alla query di ricerca, inerente l'ORDER BY.
	 *
	 * @param query
	 *            è la query di partenza con i filtri di ricerca.
	 * @return la clausola ORDER BY da aggiungere in coda alla query
	 */
	private String getSQLOrderByRicerca(EntitaConAnagraficaQuery query) {
		// A null order or "NOME ASC" sorts by name. An unknown value adds nothing, leaving only
		// the e.id_entita tiebreaker. Each branch ends with a comma because e.id_entita is always
		// appended. For example, "TELEFONO DESC" gives "ORDER BY eca.pref_tel_1 DESC,
		// eca.num_tel_1 DESC, e.id_entita".
		String sql = "ORDER BY ";

		// le colonne mostrate nella tabella a video
		if (query.getOrder() == null || query.getOrder().equals("NOME ASC")) {
			sql += "e.nome,";
		} else {
			if (query.getOrder() != null && query.getOrder().equals("NOME DESC")) {
				sql += "e.nome DESC,";
			}
		}
		if (query.getOrder() != null && query.getOrder().equals("INDIRIZZO ASC")) {
			sql += "eca.indirizzo,";
		} else if (query.getOrder() != null && query.getOrder().equals("INDIRIZZO DESC")) {
			sql += "eca.indirizzo DESC,";
		}
		// "comune" is the column alias from the full select list, so this sort works only when
		// that list is selected.
		if (query.getOrder() != null && query.getOrder().equals("COMUNE ASC")) {
			sql += "comune,";
		} else if (query.getOrder() != null && query.getOrder().equals("COMUNE DESC")) {
			sql += "comune DESC,";
		}
		if (query.getOrder() != null && query.getOrder().equals("TELEFONO ASC")) {
			sql += "eca.pref_tel_1, eca.num_tel_1,";
		} else if (query.getOrder() != null && query.getOrder().equals("TELEFONO DESC")) {
			sql += "eca.pref_tel_1 DESC, eca.num_tel_1 DESC,";
		}
		if (query.getOrder() != null && query.getOrder().equals("EMAIL ASC")) {
      sql += "eca.email, ";
		} else if (query.getOrder() != null && query.getOrder().equals("EMAIL DESC")) {
			sql += "eca.email DESC,";
		}
		if (query.getOrder() != null && query.getOrder().equals("TIPO ASC")) {
			sql += "e.tipo, ";
		} else if (query.getOrder() != null && query.getOrder().equals("TIPO DESC")) {
			sql += "e.tipo DESC,";
		}

		sql += " e.id_entita";
		return sql;
	}

	/*
	 * Metodi per gestione dell'associazione automatica di Ispettore a fronte dell'operazione spedizione ad Ispettore.
	 */

	@Override
	public void associaIspettore(EntitaConAnagraficaQuery query) throws SQLException, CFCException {
		// The search SQL is passed without an ORDER BY. It still contains placeholders, starting
		// with the two product ids, which must be bound in the order getPreparedStatementRicerca
		// uses.
		String sqlInner = getSQLRicerca(query);
		getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
	}

	/**
	 * Esegue la ricerca e restituisce il risultato.
	 *
	 * @param query
	 *            è la query di partenza con i filtri di ricerca.
	 * @return il RisultatoQuery (con la tipologia corretta di elementi inclusi).
	 * @throws SQLException
	 * @throws CFCException
	 */
	@Override
	public RisultatoQuery ricerca(EntitaConAnagraficaQuery query) throws SQLException, CFCException {
		// This builds the full search, appends the ordering, binds from position 1
		// (beforeStartIndex 0), and maps each row to a result view.
		_logger.debug("START");
		String sql = getSQLRicerca(query);
		int n = getCountRicerca(sql, query);

		// aggiungiamo l'ORDER BY
		sql += " " + getSQLOrderByRicerca(query);

		String sqlRicerca = sql;
		if (!query.isRicercaTotale()) sqlRicerca = getSQLRicerca(sql, query, false);

		_logger.debug("Query in esecuzione per ricerca => " + sqlRicerca);

		PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);

		// The statement returned is the same one that was passed in, now with its parameters set.
		ps = getPreparedStatementRicerca(ps, 0, query);

		// carichiamo i dati
		ResultSet rs = ps.executeQuery();
		RisultatoQuery summary = new EntitaConAnagraficaRisultatoQuery();
		summary.setNumeroElementiTrovati(n);

		// aggiungiamo i risultati
		while (rs.next()) {

			// aggiungiamo l'elemento al summary
			EntitaConAnagraficaRisultatoQueryView entita = new EntitaConAnagraficaRisultatoQueryView();
			impostaEntitaConAnagraficaRisultatoQueryView(entita, rs);
			summary.aggiungiElemento(entita);

		}

		rs.close();
		ps.close();

		// restituiamo il risultato
		_logger.debug("END");
		return summary;
	}

	/**
	 * Crea la condizione sulle entita' con Anagrafica nella ricerca.
	 *
	 * @param query
	 *            è la query con le informazioni di base.
	 * @param sql
	 *            è il testo SQL da modificare.
	 * @return l'SQL con le condizioni introdotte.
	 * @throws SQLException
	 * @throws CFCException
	 */
	@Override
	public String impostaCondizioniEntitaConAnagrafica(EntitaConAnagraficaQuery query, String sql) throws SQLException, CFCException {

		// ricerca su entita
		sql = getEntitaDAO().impostaCondizioniEntita(query, sql);

		// FILTRI Della tabella entita_con_anagrafica
		// prefisso nome
		if (query.getPrefissoNome() != null && !query.getPrefissoNome().trim().equals("")) {
			// Every test in this method has a twin in impostaPSCondizioniEntitaConAnagrafica, and
			// the order must be the same. A condition added or moved here without the same change
			// there shifts every later placeholder. Text filters are skipped when blank after
			// trimming. ID-style filters are skipped on null or "0" and must otherwise hold
			// numeric strings.
			sql += " AND UPPER(eca.pref_nome) LIKE UPPER(?)";
		}
		// ragione sociale
		if (query.getRagioneSociale() != null && !query.getRagioneSociale().trim().equals("")) {
			sql += " AND UPPER(eca.ragione_sociale) LIKE UPPER(?)";
		}
		// sede legale
		if (query.getSedeLegale() != null && !query.getSedeLegale().trim().equals("")) {
			sql += " AND UPPER(eca.sede_legale) LIKE UPPER(?)";
		}
		// partita IVA / codice fiscale
		if (query.getPartitaIVACodiceFiscale() != null && !query.getPartitaIVACodiceFiscale().trim().equals("")) {
			sql += " AND UPPER(eca.pi_cf) LIKE UPPER(?)";
		}
		// localita
		if (query.getLocalita() != null && !query.getLocalita().trim().equals("")) {
			sql += " AND UPPER(eca.localita) LIKE UPPER(?)";
		}
		// frazione
		if (query.getFrazione() != null && !query.getFrazione().trim().equals("")) {
			sql += " AND UPPER(eca.frazione) LIKE UPPER(?)";
		}
		// tipo indirizzo
		if (query.getTipoIndirizzo() != null && !query.getTipoIndirizzo().equals("0")) {
			sql += " AND eca.id_tipo_indirizzo = ?";
		}
		// indirizzo
		if (query.getIndirizzo() != null && !query.getIndirizzo().trim().equals("")) {
			sql += " AND UPPER(eca.indirizzo) LIKE UPPER(?)";
		}
		// CAP
		if (query.getCap() != null && !query.getCap().trim().equals("")) {
			sql += " AND UPPER(eca.cap) LIKE UPPER(?)";
		}
		// comune
		if (query.getComune() != null && !query.getComune().equals("0")) {
			sql += " AND eca.id_comune = ?";
		}
		// rifereimento cartina
		if (query.getRiferimentoCartina() != null && !query.getRiferimentoCartina().trim().equals("")) {
			sql += " AND UPPER(eca.rif_cartina) LIKE UPPER(?)";
		}
		// gestione dal
		if (query.getGestioneDal() != null && !query.getGestioneDal().trim().equals("")) {
			sql += " AND UPPER(eca.gestione_dal) LIKE UPPER(?)";
		}
		// zona
		if (query.getZona() != null && !query.getZona().equals("0")) {
			sql += " AND eca.id_zona = ?";
		}
		// ubicazione geografica
		if (query.getUbicazioneGeografica() != null && !query.getUbicazioneGeografica().equals("0")) {
			sql += " AND eca.id_ubicazione_geografica = ?";
		}
		// prefisso telefono 1
		if (query.getPrefissoTel1() != null && !query.getPrefissoTel1().trim().equals("")) {
			sql += " AND UPPER(eca.pref_tel_1) LIKE UPPER(?)";
		}
		// telefono 1
		if (query.getNumeroTel1() != null && !query.getNumeroTel1().trim().equals("")) {
			sql += " AND UPPER(eca.num_tel_1) LIKE UPPER(?)";
		}
		// prefisso telefono 2
		if (query.getPrefissoTel2() != null && !query.getPrefissoTel2().trim().equals("")) {
			sql += " AND UPPER(eca.pref_tel_2) LIKE UPPER(?)";
		}
		// telefono 2
		if (query.getNumeroTel2() != null && !query.getNumeroTel2().trim().equals("")) {
			sql += " AND UPPER(eca.num_tel_2) LIKE UPPER(?)";
		}
		// prefisso telefono fax
		if (query.getPrefissoTelFax() != null && !query.getPrefissoTelFax().trim().equals("")) {
			sql += " AND UPPER(eca.pref_fax) LIKE UPPER(?)";
		}
		// telefono fax
		if (query.getNumeroTelFax() != null && !query.getNumeroTelFax().trim().equals("")) {
			sql += " AND UPPER(eca.num_fax) LIKE UPPER(?)";
		}
		// indirizzo web
		if (query.getIndirizzoWeb() != null && !query.getIndirizzoWeb().trim().equals("")) {
			sql += " AND UPPER(eca.indirizzo_web) LIKE UPPER(?)";
		}
		// visualizza web
		if (query.getVisualizzaWeb() != null && !query.getVisualizzaWeb().equals("0")) {
			sql += " AND eca.fl_visualizza_web = ?";
		}
		// email
		if (query.getEmail() != null && !query.getEmail().trim().equals("")) {
			sql += " AND UPPER(eca.email) LIKE UPPER(?)";
		}
		// numero verde tel
		if (query.getNumeroVerdeTel() != null && !query.getNumeroVerdeTel().trim().equals("")) {
			sql += " AND UPPER(eca.num_verde) LIKE UPPER(?)";
		}
		// tipo gestione azienda
		if (query.getTipoGestioneAzienda() != null && !query.getTipoGestioneAzienda().equals("0")) {
			sql += " AND eca.id_tipo_gestione_azienda = ?";
		}
		// email di contatti
		if (query.getEmailContatto() != null && !query.getEmailContatto().trim().equals("")) {
			sql += " AND UPPER(eca.email_contatto) LIKE UPPER(?)";
		}
		// consenso mailing
		if (query.getConsenteMailing() != null && !query.getConsenteMailing().equals("0")) {
			sql += " AND eca.fl_consente_mailing = ?";
		}
		// consenso mail terzi
		if (query.getConsenteMailTerzi() != null && !query.getConsenteMailTerzi().equals("0")) {
			sql += " AND eca.fl_consente_mail_terzi = ?";
		}
		// note
		if (query.getNoteRedazione() != null && !query.getNoteRedazione().trim().equals("")) {
			sql += " AND UPPER(eca.note_redazione) LIKE UPPER(?)";
		}

		// restituisce la stringa SQL con i filtri
		return sql;
	}

	/**
	 * Crea la condizione sulle entita con Anagrafica nella ricerca.
	 *
	 * @param indice
	 *            è l'indice di partenza.
	 * @param query
	 *            è la query con le informazioni di base.
	 * @param ps
	 *            è il PreparedStatement.
	 * @return l'indice corrente.
	 * @throws SQLException
	 * @throws CFCException
	 */
	@Override
	public int impostaPSCondizioniEntitaConAnagrafica(int indice, EntitaConAnagraficaQuery query, PreparedStatement ps) throws SQLException, CFCException {

		// ricerca su entita
		indice = getEntitaDAO().impostaPSCondizioniEntita(indice, query, ps);

		// FILTRI Della tabella entita_con_anagrafica
		// prefisso nome
		if (query.getPrefissoNome() != null && !query.getPrefissoNome().trim().equals("")) {
			indice++;
			// Values are bound trimmed and without added wildcards, so a LIKE filter matches
			// partially only if the user supplies '%' or '_'.
			ps.setString(indice, query.getPrefissoNome().trim());
		}
		// ragione sociale
		if (query.getRagioneSociale() != null && !query.getRagioneSociale().trim().equals("")) {
			indice++;
			ps.setString(indice, query.getRagioneSociale().trim());
		}
		// sede legale
		if (query.getSedeLegale() != null && !query.getSedeLegale().trim().equals("")) {
			indice++;
			ps.setString(indice, query.getSedeLegale().trim());
		}
		// partita IVA / codice fiscale
		if (query.getPartitaIVACodiceFiscale() != null && !query.getPartitaIVACodiceFiscale().trim().equals("")) {
			indice++;
			ps.setString(indice, query.getPartitaIVACodiceFiscale().trim());
		}
		// localita
		if (query.getLocalita() != null && !query.getLocalita().trim().equals("")) {
			indice++;
			ps.setString(indice, query.getLocalita().trim());
		}
		// frazione
		if (query.getFrazione() != null && !query.getFrazione().trim().equals("")) {
			indice++;
			ps.setString(indice, query.getFrazione().trim());
		}
		// tipo indirizzo
		if (query.getTipoIndirizzo() != null && !query.getTipoIndirizzo().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getTipoIndirizzo()));
		}
		// indirizzo
		if (query.getIndirizzo() != null && !query.getIndirizzo().trim().equals("")) {
			indice++;
			ps.setString(indice, query.getIndirizzo().trim());
		}
		// CAP
		if (query.getCap() != null && !query.getCap().trim().equals("")) {
			indice++;
			ps.setString(indice, query.getCap().trim());
		}
		// comune

		if (query.getComune() != null && !query.getComune().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getComune()));
		}
		// rifereimento cartina
		if (query.getRiferimentoCartina() != null && !query.getRiferimentoCartina().trim().equals("")) {
			indice++;
			ps.setString(indice, query.getRiferimentoCartina().trim());
		}
		// gestione dal
		if (query.getGestioneDal() != null && !query.getGestioneDal().trim().equals("")) {
			indice++;
			ps.setString(indice, query.getGestioneDal().trim());
		}
		// zona
		if (query.getZona() != null && !query.getZona().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getZona()));
		}
		// ubicazione geografica
    if (query.getUbicazioneGeografica() != null && !query.getUbicazioneGeografica().equals("0")) {
      indice++;
      // This value is bound as a string even though the SQL compares it with an id column.
      ps.setString(indice, query.getUbicazioneGeografica().trim());
    }
		// prefisso telefono 1
		if (query.getPrefissoTel1() != null && !query.getPrefissoTel1().trim().equals("")) {
			indice++;
			ps.setString(indice, query.getPrefissoTel1().trim());
		}
		// telefono 1
		if (query.getNumeroTel1() != null && !query.getNumeroTel1().trim().equals("")) {
			indice++;
			ps.setString(indice, query.getNumeroTel1().trim());
		}
		// prefisso telefono 2
		if (query.getPrefissoTel2() != null && !query.getPrefissoTel2().trim().equals("")) {
			indice++;
			ps.setString(indice, query.getPrefissoTel2().trim());
		}
		// telefono 2
		if (query.getNumeroTel2() != null && !query.getNumeroTel2().trim().equals("")) {
			indice++;
			ps.setString(indice, query.getNumeroTel2().trim());
		}
		// prefisso telefono fax
		if (query.getPrefissoTelFax() != null && !query.getPrefissoTelFax().trim().equals("")) {
			indice++;
			ps.setString(indice, query.getPrefissoTelFax().trim());
		}
		// telefono fax
		if (query.getNumeroTelFax() != null && !query.getNumeroTelFax().trim().equals("")) {
			indice++;
			ps.setString(indice, query.getNumeroTelFax().trim());
		}
		// indirizzo web
		if (query.getIndirizzoWeb() != null && !query.getIndirizzoWeb().trim().equals("")) {
			indice++;
			ps.setString(indice, query.getIndirizzoWeb().trim());
		}
		// visualizza web
		if (query.getVisualizzaWeb() != null && !query.getVisualizzaWeb().equals("0")) {
			indice++;
			ps.setString(indice, query.getVisualizzaWeb().trim());
		}
		// email
		if (query.getEmail() != null && !query.getEmail().trim().equals("")) {
			indice++;
			ps.setString(indice, query.getEmail().trim());
		}
		// numero verde tel
		if (query.getNumeroVerdeTel() != null && !query.getNumeroVerdeTel().trim().equals("")) {
			indice++;
			ps.setString(indice, query.getNumeroVerdeTel().trim());
		}
		// tipo gestione azienda
		if (query.getTipoGestioneAzienda() != null && !query.getTipoGestioneAzienda().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getTipoGestioneAzienda()));
		}
		// email di contatti
		if (query.getEmailContatto() != null && !query.getEmailContatto().trim().equals("")) {
			indice++;
			ps.setString(indice, query.getEmailContatto().trim());
		}
		// consenso mailing
		if (query.getConsenteMailing() != null && !query.getConsenteMailing().equals("0")) {
			indice++;
			// These flags are bound without trimming. The "S"/"N"-style value is compared directly
			// with the stored flag.
			ps.setString(indice, query.getConsenteMailing());
		}
		// consenso mail terzi
		if (query.getConsenteMailTerzi() != null && !query.getConsenteMailTerzi().equals("0")) {
			indice++;
			ps.setString(indice, query.getConsenteMailTerzi());
		}
		// note
		if (query.getNoteRedazione() != null && !query.getNoteRedazione().trim().equals("")) {
			indice++;
			ps.setString(indice, query.getNoteRedazione().trim());
		}

		// ritorna l'indice aggiornato
		return indice;
	}

	/**
	 * Restituisce l'elenco delle entita' con Anagrafica da geolocalizzare.
	 * 
	 * @param numeroEntita
	 *            è il numero di entita da geolocalizzare.
	 */
	@Override
	public Vector<EntitaConAnagrafica> getListaEntitaNonGeolocalizzate(int numeroEntita) throws SQLException, CFCException {

		// preleva le entita
		String sql = "SELECT e.* FROM " + decode("entita_con_anagrafica") + " e " + "WHERE e.fl_geo_abilita = ? AND e.fl_geo_status_code IS NULL " + "ORDER BY e.id_entita "
				+ "LIMIT 0, " + numeroEntita;
		// This picks a batch of entities with geolocation not enabled and no status code yet. Both
		// setters below write a status code, so once a non-null code is written for an entity it
		// leaves this batch. numeroEntita is written straight into LIMIT and must not be negative.
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setString(indice, "N");
		ResultSet rs = ps.executeQuery();

		// carica i dati
		Vector<EntitaConAnagrafica> lista = new Vector<EntitaConAnagrafica>();
		while (rs.next()) {

			// costruisce l'entita
			EntitaConAnagrafica entita = new EntitaConAnagrafica();
			impostaEntita(entita, rs);
			lista.addElement(entita);

		}

		// chiudiamo
		rs.close();
		ps.close();

		// restituisce la lista
		return lista;

	}

	/**
	 * Imposta la geolocalizzazione dell'entita.
	 * 
	 * @param idEntita
	 *            è l'id dell'entita.
	 * @param statusCode
	 *            è la risposta ricevuta.
	 * @param latitudine
	 *            è la latitudine.
	 * @param longitudine
	 *            è la longitudine.
	 * @param zoom
	 *            è il livello di zoom.
	 */
	@Override
	public void impostaGeolocalizzazione(int idEntita, String statusCode, String latitudine, String longitudine, int zoom) throws SQLException {

		// aggiorna geolocalizzazione
		String sql = "UPDATE " + decode("entita_con_anagrafica") + " " + "SET fl_geo_abilita = ?, fl_geo_status_code = ?, fl_geo_latitudine = ?, fl_geo_longitudine = ?, fl_geo_zoom = ? "
				+ "WHERE id_entita = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		// A successful geolocation switches the flag to "S" and stores the coordinates together
		// with the status code.
		ps.setString(indice, "S");
		indice++;
		ps.setString(indice, statusCode);
		indice++;
		ps.setString(indice, latitudine);
		indice++;
		ps.setString(indice, longitudine);
		indice++;
		ps.setInt(indice, zoom);
		indice++;
		ps.setInt(indice, idEntita);
		ps.executeUpdate();
		ps.close();

	}

	/**
	 * Imposta lo Status Code della geolocalizzazione e disabilita la geolocalizzazione.
	 * 
	 * @param idEntita
	 *            è l'id dell'entita.
	 * @param statusCode
	 *            è la risposta da impostare.
	 */
	@Override
	public void impostaGeoStatusCode(int idEntita, String statusCode) throws SQLException {

		// aggiorna geolocalizzazione
		String sql = "UPDATE " + decode("entita_con_anagrafica") + " " + "SET fl_geo_abilita = ?, fl_geo_status_code = ? " + "WHERE id_entita = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		// The flag stays at "N" here, and only the status code marks the entity as already
		// processed.
		ps.setString(indice, "N");
		indice++;
		ps.setString(indice, statusCode);
		indice++;
		ps.setInt(indice, idEntita);
		ps.executeUpdate();
		ps.close();

	}

	/**
	 * Restituisce l'elenco delle entita' con Anagrafica cui non è stato assegnato il tipo di indirizzo.
	 * 
	 * @param numeroEntita
	 *            è il numero di entita.
	 */
	@Override
	public Vector<EntitaConAnagrafica> getListaEntitaSenzaTipoIndirizzo(int numeroEntita) throws SQLException, CFCException {

		// preleva le entita
		String sql = "SELECT e.* FROM " + decode("entita_con_anagrafica") + " e " + "WHERE e.id_tipo_indirizzo IS NULL " + "  AND e.indirizzo IS NOT NULL AND e.indirizzo <> '' "
				+ "ORDER BY e.id_entita " + "LIMIT 0, " + numeroEntita;
		// This selects entities with an address text but no address type, in id order, capped at
		// numeroEntita rows.
		PreparedStatement ps = getConnection().prepareStatement(sql);
		ResultSet rs = ps.executeQuery();

		// carica i dati
		Vector<EntitaConAnagrafica> lista = new Vector<EntitaConAnagrafica>();
		while (rs.next()) {

			// costruisce l'entita
			EntitaConAnagrafica entita = new EntitaConAnagrafica();
			impostaEntita(entita, rs);
			lista.addElement(entita);

		}

		// chiudiamo
		rs.close();
		ps.close();

		// restituisce la lista
		return lista;

	}

	/**
	 * This writes back the address type and address text together for one entity. Both values are
	 * bound as they are passed in.
	 */
	@Override
	public void impostaIndirizzoNormalizzato(int idEntita, int idTipoIndirizzo, String indirizzo) throws SQLException {

		// aggiorna tipo indirizzo e indirizzo
		String sql = "UPDATE " + decode("entita_con_anagrafica") + " " + "SET id_tipo_indirizzo = ?, indirizzo = ? " + "WHERE id_entita = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int[] index = new int[1];

		// parametri
		psPrimitiveInt(ps, index, idTipoIndirizzo);
		psString(ps, index, indirizzo);
		psPrimitiveInt(ps, index, idEntita);

		// esecuzione
		ps.executeUpdate();
		ps.close();

	}

	/**
	 * Restituisce l'elenco delle entita' con Anagrafica che hanno un indirizzo email valorizzato.
	 * 
	 * @param numeroEntita
	 *            è il numero di entita.
	 */
	@Override
	public Vector<EntitaConAnagrafica> getListaEntitaConEmail(int numeroEntita) throws SQLException, CFCException {

		// preleva le entita
		String sql = "SELECT eca.* FROM " + decode("entita") + " e, " + decode("entita_con_anagrafica") + " eca " + "WHERE e.fl_annullata = ? " + "AND e.id_esercente IS NULL "
				+ "AND eca.id_entita = e.id_entita " + "AND eca.email IS NOT NULL AND eca.email <> '' " + "ORDER BY eca.id_entita " + "LIMIT 0, " + numeroEntita;
		// This selects entities that are not cancelled, have no id_esercente, and have a non-empty
		// email, capped at numeroEntita rows and ordered by id.
		PreparedStatement ps = getConnection().prepareStatement(sql);

		// prepared statement
		int[] index = new int[1];
		psPrimitiveBoolean(ps, index, false);
		ResultSet rs = ps.executeQuery();

		// carica i dati
		Vector<EntitaConAnagrafica> lista = new Vector<EntitaConAnagrafica>();
		while (rs.next()) {

			// costruisce l'entita
			EntitaConAnagrafica entita = new EntitaConAnagrafica();
			impostaEntita(entita, rs);
			lista.addElement(entita);

		}

		// chiudiamo
		rs.close();
		ps.close();

		// restituisce la lista
		return lista;

	}

	/**
	 * Imposta l'entita' con Anagrafica passata, con i dati letti dalla tabella in base al suo id, su tutti i campi.
	 * 
	 * @param entita
	 *            è l'entita' con Anagrafica da impostare.
	 * @throws SQLException
	 * @throws CFCException
	 */
	@Override
	public void impostaEntita(EntitaConAnagrafica entita) throws SQLException, CFCException {

		// prelevare dalla tabella le informazioni specifiche.
		String sql = "SELECT * FROM " + decode("entita_con_anagrafica") + " " + "WHERE id_entita = ?";
		// If no row exists the entity is left as it is; no error is raised.
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int[] index = new int[1];

		// i parametri
		psPrimitiveInt(ps, index, entita.getId());
		ResultSet rs = ps.executeQuery();

		// imposta l'elemento trovato
		if (rs.next()) {
			impostaEntita(entita, rs);
		}

		// chiudiamo
		rs.close();
		ps.close();

	}

	/*
	 * METODI INTERNI
	 */

	/**
	 * Imposta l'entita con anagrafica per la ricerca, con i dati contenuti dal ResultSet dato, su tutti i campi.
	 *
	 * @param entita
	 *            è l'entita' con Anagrafica da impostare.
	 * @param rs
	 *            è il ResultSet da cui traspongo i valori.
	 * @throws SQLException
	 * @throws CFCException
	 */
	private void impostaEntitaConAnagraficaRisultatoQueryView(EntitaConAnagraficaRisultatoQueryView entita, ResultSet rs) throws SQLException, CFCException {

		// legge l'entita
		getEntitaDAO().impostaEntitaRisultatoQueryView(entita, rs);

		// valorizza gli altri dati
		entita.setTipoEntita(rs.getString("tipo"));
		// The columns "tipo", "comune" and "provincia" come from the full search select list. They
		// are present only when no inspector is being associated.
		entita.setComune(rs.getString("comune"));

		// prelevo il tipo indirizzo e l'indirizzo
		String indirizzo = "";
		// The address type description is put in front of the address. For example, type "Via"
		// with address "Roma 1" gives "Via Roma 1", and no type gives just the address.
		ElementoElenco tipoInidirizzo = rsElementoElenco(rs, "id_tipo_indirizzo");
		if (tipoInidirizzo != null) {
			indirizzo = tipoInidirizzo.getDescrizione() + " ";
		}
		if (rs.getString("indirizzo") != null) {
			indirizzo += rs.getString("indirizzo");
		}
		entita.setIndirizzo(indirizzo);
		entita.setPrefissoTel1(rs.getString("pref_tel_1"));
		entita.setNumeroTel1(rs.getString("num_tel_1"));
		entita.setEmail(rs.getString("email"));

		// provincia
		entita.setProvincia(rs.getString("provincia"));

	}

	/**
	 * Imposta l'entita' con Anagrafica passata, con i dati contenuti dal ResultSet dato, su tutti i campi.
	 * 
	 * @param entita
	 *            è l'entita' con Anagrafica da impostare.
	 * @param rs
	 *            è il ResultSet da cui traspongo i valori.
	 * @throws SQLException
	 * @throws CFCException
	 */
	private void impostaEntita(EntitaConAnagrafica entita, ResultSet rs) throws SQLException, CFCException {

		// legge l'id
		entita.setId(rs.getInt("id_entita"));

		// legge l'entita'
		getEntitaDAO().impostaEntita(entita);

		// legge i dati specifici
		entita.setPrefissoNome(rs.getString("pref_nome"));
		entita.setRagioneSociale(rs.getString("ragione_sociale"));
		entita.setSedeLegale(rs.getString("sede_legale"));
		entita.setPartitaIVACodiceFiscale(rs.getString("pi_cf"));
		entita.setLocalita(rs.getString("localita"));
		entita.setFrazione(rs.getString("frazione"));
		entita.setTipoIndirizzo(rsElementoElenco(rs, "id_tipo_indirizzo"));
		entita.setIndirizzo(rs.getString("indirizzo"));
		entita.setCap(rs.getString("cap"));
		// JDBC getInt returns 0 for a NULL column, so a missing comune, zona or list id reaches
		// its lookup as 0.
		entita.setComune(getComuneDAO().getComuneRef(rs.getInt("id_comune")));
		entita.setRiferimentoCartina(rs.getString("rif_cartina"));
		entita.setGestioneDal(rs.getString("gestione_dal"));
		entita.setZona(getZonaDAO().getZona(rs.getInt("id_zona")));
		entita.setUbicazioneGeografica(getElementoElencoDAO().getElementoElenco(rs.getInt("id_ubicazione_geografica")));
		entita.setPrefissoTel1(rs.getString("pref_tel_1"));
		entita.setNumeroTel1(rs.getString("num_tel_1"));
		entita.setPrefissoTel2(rs.getString("pref_tel_2"));
		entita.setNumeroTel2(rs.getString("num_tel_2"));
		entita.setPrefissoTelFax(rs.getString("pref_fax"));
		entita.setNumeroTelFax(rs.getString("num_fax"));
		entita.setIndirizzoWeb(rs.getString("indirizzo_web"));
		// NULL leaves the field untouched. Any value other than "S" counts as false.
		if (rs.getString("fl_visualizza_web") != null) {
			entita.setVisualizzaWeb(rs.getString("fl_visualizza_web").equals("S"));
		}
		entita.setEmail(rs.getString("email"));
		entita.setNumeroVerdeTel(rs.getString("num_verde"));
		entita.setTipoGestioneAzienda(getElementoElencoDAO().getElementoElenco(rs.getInt("id_tipo_gestione_azienda")));
		entita.setProprietario(rs.getString("proprietario"));
		entita.setEmailContatto(rs.getString("email_contatto"));
		entita.setConsenteMailing(rsBooleanPerGRHBoolean(rs, "fl_consente_mailing"));
		entita.setConsenteMailTerzi(rsBooleanPerGRHBoolean(rs, "fl_consente_mail_terzi"));
		entita.setNoteRedazione(rs.getString("note_redazione"));

		// informazioni di geolocalizzazione
		entita.setAbilitaGeolocalizzazione(rs.getString("fl_geo_abilita").equals("S"));
		if (entita.isAbilitaGeolocalizzazione()) {

			entita.setGeoLatitudine(rs.getString("fl_geo_latitudine"));
			entita.setGeoLongitudine(rs.getString("fl_geo_longitudine"));
			entita.setGeoZoom(rs.getInt("fl_geo_zoom"));

		}

		// quota fatturato da export
		entita.setQuotaFatturatoDaExport(rsDouble(rs, "quota_fatturato_da_export"));

		// paesi export
		getECAPaeseExportDAO().imposta(entita);

	}

}
