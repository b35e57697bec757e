/*
 * Persists and queries "comune" rows, which share their key with a row of the entita table (every
 * join uses c.id_comune = e.id_entita), so each write or read goes through the entity DAO first
 * and then handles the comune-specific columns. Saving picks insert or update from the id. Loading
 * builds a ComuneRef or a full Comune, calling the region, list-element and province DAOs for
 * linked objects. The search is split in two: getSQLRicerca appends a condition with a placeholder
 * for each filled filter, and getPreparedStatementRicerca binds values in exactly that order. A
 * separate group of methods lists comuni still lacking geolocation and records either coordinates
 * or a status code for them.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Comune;
import it.calvirio.grh.business.entita.ComuneRef;
import it.calvirio.grh.business.entita.view.ComunePerAutocompleteView;
import it.calvirio.grh.business.entita.view.query.ComuneRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ComuneQuery;
import it.calvirio.grh.objects.query.entita.ComuneRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

/**
 * MySQL implementation of the comune DAO interface. It relies on inherited helpers for the
 * connection, table names (decode), paging, counting and the other entity DAOs.
 */
public class ComuneDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.ComuneDAO {

	/**
	 * An id of 0 marks a new comune. The entita row is always written before the comune row, in
	 * both branches, and both rows receive the same salvaParametri-free comune object.
	 */
	@Override
	public void salva(Comune comune, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException {
		if (comune.getId()==0) {
			getEntitaDAO().inserisci(comune, salvaParametri);
			inserisci(comune);
		} else {
			getEntitaDAO().modifica(comune, salvaParametri);
			modifica(comune);
		}
	}
	
	/**
	 * Inserts the comune row with id_comune taken from comune.getId(). Because it runs after the
	 * entity insert in salva, it binds whatever id the comune carries at that point, and the
	 * searches later join on c.id_comune = e.id_entita. The binding order must match the column
	 * list: 31 parameters, id first and desc_sede_comunale last.
	 */
	private void inserisci(Comune comune) throws SQLException {
		String sql =
				"INSERT INTO " + decode("comune") + " " +
				"(id_comune, id_tipo_localita, id_provincia, id_regione, id_nazione, cap, fl_capoluogo" +
				", indirizzo_sede_comunale, cap_sede_comunale, pref_tel_sede_comunale, num_tel_sede_comunale" +
				", numero_abitanti, altitudine, pref_tel_az_soggiorno, num_tel_az_soggiorno, info_turistiche" +
				", km_da_capoluogo, tavola, parametri_tavola, giornali_locali, fiere, aci, aeroporto, aliscafo" +
				", ferrovie, traghetto, radio_taxi, taxi, codice, pronto_soccorso, desc_sede_comunale" +
				") " +
				"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// Running 1-based JDBC parameter position, incremented before every set so that each
		// branch of a null check still advances it by exactly one.
		int indice = 0;
		indice++;
		ps.setInt(indice, comune.getId());
		// Optional linked objects are stored by their id. A missing object becomes SQL NULL rather
		// than 0, so the LEFT OUTER JOINs used when reading simply find no match.
		if (comune.getTipoLocalita() != null) {
			indice++;
			ps.setInt(indice, comune.getTipoLocalita().getId());
		} else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (comune.getProvincia() != null) {
			indice++;
			ps.setInt(indice, comune.getProvincia().getId());
		} else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (comune.getRegione() != null) {
			indice++;
			ps.setInt(indice, comune.getRegione().getId());
		} else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (comune.getNazione() != null) {
			indice++;
			ps.setInt(indice, comune.getNazione().getId());
		} else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		indice++;
		ps.setString(indice, comune.getCap());
		// Boolean capoluogo is stored as the flag "S" for true and "N" for false, or NULL when
		// unset. impostaComune reads it back with the same mapping.
		if (comune.getCapoluogo() != null) {
			indice++;
			ps.setString(indice, (comune.getCapoluogo()?"S":"N"));
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		indice++;
		ps.setString(indice, comune.getIndirizzoSedeComunale());
		indice++;
		ps.setString(indice, comune.getCapSedeComunale());
		indice++;
		ps.setString(indice, comune.getPrefissoTelSedeComunale());
		indice++;
		ps.setString(indice, comune.getNumeroTelSedeComunale());
		// numero_abitanti is nullable. A null Integer is written as SQL NULL, because unboxing it
		// for setInt would throw.
		if (comune.getNumeroAbitanti() != null) {
			indice++;
			ps.setInt(indice, comune.getNumeroAbitanti());
		} else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		indice++;
		ps.setString(indice, comune.getAltitudine());
		indice++;
		ps.setString(indice, comune.getPrefissoTelAzSoggiorno());
		indice++;
		ps.setString(indice, comune.getNumeroTelAzSoggiorno());
		indice++;
		ps.setString(indice, comune.getInformazioniTuristiche());
		indice++;
		ps.setString(indice, comune.getKmDalCapoluogo());
		indice++;
		ps.setString(indice, comune.getTavola());
		indice++;
		ps.setString(indice, comune.getParametriTavola());
		indice++;
		ps.setString(indice, comune.getGiornaliLocali());
		indice++;
		ps.setString(indice, comune.getFiere());
		indice++;
		ps.setString(indice, comune.getAci());
		indice++;
		ps.setString(indice, comune.getAeroporto());
		indice++;
		ps.setString(indice, comune.getAliscafo());
		indice++;
		ps.setString(indice, comune.getFerrovie());
		indice++;
		ps.setString(indice, comune.getTraghetto());
		indice++;
		ps.setString(indice, comune.getRadioTaxi());
		indice++;
		ps.setString(indice, comune.getTaxi());
		indice++;
		ps.setString(indice, comune.getCodice());
		indice++;
		ps.setString(indice, comune.getProntoSoccorso());
		indice++;
		ps.setString(indice, comune.getDescrizioneSedeComunale());
		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Updates every comune column of the row whose id_comune equals the comune id. The 30 SET
	 * values are bound first and the id last, as parameter 31, matching the WHERE placeholder at
	 * the end of the statement.
	 */
	private void modifica(Comune comune) throws SQLException {
		String sql =
				"UPDATE " + decode("comune") + " " +
				"SET id_tipo_localita = ?, id_provincia = ?, id_regione = ?, id_nazione = ?, cap = ?, fl_capoluogo = ?" +
				", indirizzo_sede_comunale = ?, cap_sede_comunale = ?, pref_tel_sede_comunale = ?, num_tel_sede_comunale = ?" +
				", numero_abitanti = ?, altitudine = ?, pref_tel_az_soggiorno = ?, num_tel_az_soggiorno = ?, info_turistiche = ?" +
				", km_da_capoluogo = ?, tavola = ?, parametri_tavola = ?, giornali_locali = ?, fiere = ?, aci = ?, aeroporto = ?, aliscafo = ?" +
				", ferrovie = ?, traghetto = ?, radio_taxi = ?, taxi = ?, codice = ?, pronto_soccorso = ?, desc_sede_comunale = ? " +
				"WHERE id_comune = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		if (comune.getTipoLocalita() != null) {
			indice++;
			ps.setInt(indice, comune.getTipoLocalita().getId());
		} else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (comune.getProvincia() != null) {
			indice++;
			ps.setInt(indice, comune.getProvincia().getId());
		} else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (comune.getRegione() != null) {
			indice++;
			ps.setInt(indice, comune.getRegione().getId());
		} else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		if (comune.getNazione() != null) {
			indice++;
			ps.setInt(indice, comune.getNazione().getId());
		} else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		indice++;
		ps.setString(indice, comune.getCap());
		if (comune.getCapoluogo() != null) {
			indice++;
			ps.setString(indice, (comune.getCapoluogo()?"S":"N"));
		} else {
			indice++;
			ps.setNull(indice, Types.VARCHAR);
		}
		indice++;
		ps.setString(indice, comune.getIndirizzoSedeComunale());
		indice++;
		ps.setString(indice, comune.getCapSedeComunale());
		indice++;
		ps.setString(indice, comune.getPrefissoTelSedeComunale());
		indice++;
		ps.setString(indice, comune.getNumeroTelSedeComunale());
		if (comune.getNumeroAbitanti() != null) {
			indice++;
			ps.setInt(indice, comune.getNumeroAbitanti());
		} else {
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		indice++;
		ps.setString(indice, comune.getAltitudine());
		indice++;
		ps.setString(indice, comune.getPrefissoTelAzSoggiorno());
		indice++;
		ps.setString(indice, comune.getNumeroTelAzSoggiorno());
		indice++;
		ps.setString(indice, comune.getInformazioniTuristiche());
		indice++;
		ps.setString(indice, comune.getKmDalCapoluogo());
		indice++;
		ps.setString(indice, comune.getTavola());
		indice++;
		ps.setString(indice, comune.getParametriTavola());
		indice++;
		ps.setString(indice, comune.getGiornaliLocali());
		indice++;
		ps.setString(indice, comune.getFiere());
		indice++;
		ps.setString(indice, comune.getAci());
		indice++;
		ps.setString(indice, comune.getAeroporto());
		indice++;
		ps.setString(indice, comune.getAliscafo());
		indice++;
		ps.setString(indice, comune.getFerrovie());
		indice++;
		ps.setString(indice, comune.getTraghetto());
		indice++;
		ps.setString(indice, comune.getRadioTaxi());
		indice++;
		ps.setString(indice, comune.getTaxi());
		indice++;
		ps.setString(indice, comune.getCodice());
		indice++;
		ps.setString(indice, comune.getProntoSoccorso());
		indice++;
		ps.setString(indice, comune.getDescrizioneSedeComunale());
		// The WHERE id_comune placeholder is last in the statement, so the id must be bound after
		// all SET values.
		indice++;
		ps.setInt(indice, comune.getId());
		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Cancellation is delegated entirely to the entity DAO. The comune row itself is left
	 * unchanged.
	 */
	@Override
	public void annulla(Comune comune) throws SQLException, CFCException {
		getEntitaDAO().annulla(comune);
	}
	
	/**
	 * Reads the comune row by id and returns a ComuneRef with id, entity data, region and nation
	 * filled in. It returns null when no row matches.
	 */
	@Override
	public ComuneRef getComuneRef(int idComune) throws SQLException, CFCException {
		String sql =
				"SELECT * FROM " + decode("comune") + " " +
				"WHERE id_comune = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, idComune);
		ResultSet rs = ps.executeQuery();
		ComuneRef comune = null;
		if (rs.next()) {
			comune = new ComuneRef();
			impostaComuneRef(comune, rs);
		}
		rs.close();
		ps.close();
		return comune;
	}
	
	/**
	 * Same lookup as getComuneRef, but impostaComune fills every comune column as well. It returns
	 * null when the id is not found.
	 */
	@Override
	public Comune getComune(int idComune) throws SQLException, CFCException {
		String sql =
				"SELECT * FROM " + decode("comune") + " " +
				"WHERE id_comune = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, idComune);
		ResultSet rs = ps.executeQuery();
		Comune comune = null;
		if (rs.next()) {
			comune = new Comune();
			impostaComune(comune, rs);
		}
		rs.close();
		ps.close();
		return comune;
	}
	
	/**
	 * Binds the values for the SQL built by getSQLRicerca, starting after beforeStartIndex, and
	 * must follow that method's placeholder order exactly. Example with no entity conditions,
	 * provincia "12" and cap " 20100 ": 1 product id, 2 reader product id, 3 the int 12, 4
	 * "20100".
	 */
	@Override
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase) throws SQLException, CFCException {
		ComuneQuery query = (ComuneQuery)queryBase;
        int indice = beforeStartIndex;
        // The two product ids are always bound, because both LEFT OUTER JOINs in getSQLRicerca
        // always carry a placeholder. A null, empty or "0" value binds 0. Any other value must
        // parse as an int, otherwise NumberFormatException is thrown.
        if (query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0")) {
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
        // The entity DAO binds its own conditions and returns the last position used. They sit
        // between the join placeholders and the comune filters, the same place
        // impostaCondizioniEntita puts them in the SQL.
        indice = getEntitaDAO().impostaPSCondizioniEntita(indice, query, ps);
        // Id filters use "0" as "no filter", and non-null values are parsed as int. Text filters
        // below are skipped when blank and bound trimmed.
        if (query.getTipoLocalita() != null && !query.getTipoLocalita().equals("0")) {
        	indice++;
        	ps.setInt(indice, Integer.parseInt(query.getTipoLocalita()));
        }
        if (query.getProvincia() != null && !query.getProvincia().equals("0")) {
        	indice++;
        	ps.setInt(indice, Integer.parseInt(query.getProvincia()));
        }
        if (query.getRegione() != null && !query.getRegione().equals("0")) {
        	indice++;
        	ps.setInt(indice, Integer.parseInt(query.getRegione()));
        }
        if (query.getNazione() != null && !query.getNazione().equals("0")) {
        	indice++;
        	ps.setInt(indice, Integer.parseInt(query.getNazione()));
        }
        // No wildcard is added here, so a LIKE on a trimmed value without % matches the whole
        // column value, case-insensitively because both sides are upper-cased.
        if (query.getCap() != null && !query.getCap().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getCap().trim());
        }
        // Binds the raw capoluogo string against fl_capoluogo, which holds "S" or "N". "0" means
        // either.
        if (query.getCapoluogo() != null && !query.getCapoluogo().equals("0")) {
        	indice++;
        	ps.setString(indice, query.getCapoluogo());
        }
        if (query.getIndirizzoSedeComunale() != null && !query.getIndirizzoSedeComunale().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getIndirizzoSedeComunale().trim());
        }
        if (query.getCapSedeComunale() != null && !query.getCapSedeComunale().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getCapSedeComunale().trim());
        }
        if (query.getPrefissoTelSedeComunale() != null && !query.getPrefissoTelSedeComunale().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getPrefissoTelSedeComunale().trim());
        }
        if (query.getNumeroTelSedeComunale() != null && !query.getNumeroTelSedeComunale().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getNumeroTelSedeComunale().trim());
        }
        if (query.getNumeroAbitanti() != null && !query.getNumeroAbitanti().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getNumeroAbitanti().trim());
        }
        if (query.getAltitudine() != null && !query.getAltitudine().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getAltitudine().trim());
        }
        if (query.getPrefissoTelAzSoggiorno() != null && !query.getPrefissoTelAzSoggiorno().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getPrefissoTelAzSoggiorno().trim());
        }
        if (query.getNumeroTelAzSoggiorno() != null && !query.getNumeroTelAzSoggiorno().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getNumeroTelAzSoggiorno().trim());
        }
        if (query.getInformazioniTuristiche() != null && !query.getInformazioniTuristiche().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getInformazioniTuristiche().trim());
        }
        if (query.getKmDalCapoluogo() != null && !query.getKmDalCapoluogo().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getKmDalCapoluogo().trim());
        }
        if (query.getTavola() != null && !query.getTavola().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getTavola().trim());
        }
        if (query.getParametriTavola() != null && !query.getParametriTavola().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getParametriTavola().trim());
        }
        if (query.getGiornaliLocali() != null && !query.getGiornaliLocali().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getGiornaliLocali().trim());
        }
        if (query.getFiere() != null && !query.getFiere().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getFiere().trim());
        }
        if (query.getAci() != null && !query.getAci().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getAci().trim());
        }
        if (query.getAeroporto() != null && !query.getAeroporto().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getAeroporto().trim());
        }
        if (query.getAliscafo() != null && !query.getAliscafo().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getAliscafo().trim());
        }
        if (query.getFerrovie() != null && !query.getFerrovie().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getFerrovie().trim());
        }
        if (query.getTraghetto() != null && !query.getTraghetto().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getTraghetto().trim());
        }
        if (query.getRadioTaxi() != null && !query.getRadioTaxi().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getRadioTaxi().trim());
        }
        if (query.getTaxi() != null && !query.getTaxi().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getTaxi().trim());
        }
        if (query.getCodice() != null && !query.getCodice().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getCodice().trim());
        }
        // The guardia medica filter is bound here, in the same position where getSQLRicerca adds
        // its condition.
        if (query.getGuardiaMedica() != null && !query.getGuardiaMedica().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getGuardiaMedica().trim());
        }
        if (query.getProntoSoccorso() != null && !query.getProntoSoccorso().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getProntoSoccorso().trim());
        }
        if (query.getDescrizioneSedeComunale() != null && !query.getDescrizioneSedeComunale().trim().equals("")) {
        	indice++;
        	ps.setString(indice, query.getDescrizioneSedeComunale().trim());
        }
		return ps;
	}

	/**
	 * Builds the search SQL, without ORDER BY, from the filled filters of the query. Each
	 * condition it appends needs a bind at the same position in getPreparedStatementRicerca.
	 */
	private String getSQLRicerca(ComuneQuery query) throws SQLException, CFCException {
		String sql = "SELECT e.id_entita";
		// With an inspector to associate, only e.id_entita is selected, because the SQL serves as
		// an inner query for associaIspettore. Otherwise the name, province code, region, nation
		// and product columns that impostaComuneRisultatoQueryView reads are added.
		if (query.getIdIspettoreAssocia() == null) {
			sql += ", e.nome, pr.sigla, re.nome regione, eel.descrizione nazione" +
					", pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura";
		}
		// Both product joins are outer, so comuni not linked to the product still appear, with
		// null product columns. Their two placeholders are the first parameters of the statement.
		sql +=
				" FROM " + decode("entita") + " e" +
				" LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)" +
				" LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), " +
				decode("comune") + " c ";
		sql += " LEFT OUTER JOIN " + decode("provincia") + " pr ON (c.id_provincia = pr.id_provincia)";
		sql += " LEFT OUTER JOIN " + decode("regione") + " re ON (re.id_regione = c.id_regione)";
		sql += " LEFT OUTER JOIN " + decode("elemento_elenco") + " eel ON (c.id_nazione = eel.id_elemento_elenco)";
		// The comma join between entita and comune is turned into an inner join by this condition.
		// The province, region and nation joins stay outer, so comuni lacking them are kept.
		sql += " WHERE c.id_comune = e.id_entita";
		// The entity DAO appends its own conditions, such as name or cancellation filters, before
		// the comune-specific ones.
		sql = getEntitaDAO().impostaCondizioniEntita(query, sql);
		if (query.getTipoLocalita() != null && !query.getTipoLocalita().equals("0")) {
			sql += " AND c.id_tipo_localita = ?";
		}
		if (query.getProvincia() != null && !query.getProvincia().equals("0")) {
			sql += " AND c.id_provincia = ?";
		}
		if (query.getRegione() != null && !query.getRegione().equals("0")) {
			sql += " AND c.id_regione = ?";
		}
		if (query.getNazione() != null && !query.getNazione().equals("0")) {
			sql += " AND c.id_nazione = ?";
		}
		// Text filters compare case-insensitively with LIKE. The pattern is whatever the bound
		// value holds.
		if (query.getCap() != null && !query.getCap().trim().equals("")) {
			sql += " AND UPPER(c.cap) LIKE UPPER(?)";
		}
		if (query.getCapoluogo() != null && !query.getCapoluogo().equals("0")) {
			sql += " AND c.fl_capoluogo = ?";
		}
		if (query.getIndirizzoSedeComunale() != null && !query.getIndirizzoSedeComunale().trim().equals("")) {
			sql += " AND UPPER(c.indirizzo_sede_comunale) LIKE UPPER(?)";
		}
		if (query.getCapSedeComunale() != null && !query.getCapSedeComunale().trim().equals("")) {
			sql += " AND UPPER(c.cap_sede_comunale) LIKE UPPER(?)";
		}
		if (query.getPrefissoTelSedeComunale() != null && !query.getPrefissoTelSedeComunale().trim().equals("")) {
			sql += " AND UPPER(c.pref_tel_sede_comunale) LIKE UPPER(?)";
		}
		if (query.getNumeroTelSedeComunale() != null && !query.getNumeroTelSedeComunale().trim().equals("")) {
			sql += " AND UPPER(c.num_tel_sede_comunale) LIKE UPPER(?)";
		}
		if (query.getNumeroAbitanti() != null && !query.getNumeroAbitanti().trim().equals("")) {
			sql += " AND UPPER(c.numero_abitanti) LIKE UPPER(?)";
		}
		if (query.getAltitudine() != null && !query.getAltitudine().trim().equals("")) {
			sql += " AND UPPER(c.altitudine) LIKE UPPER(?)";
		}
		if (query.getPrefissoTelAzSoggiorno() != null && !query.getPrefissoTelAzSoggiorno().trim().equals("")) {
			sql += " AND UPPER(c.pref_tel_az_soggiorno) LIKE UPPER(?)";
		}
		if (query.getNumeroTelAzSoggiorno() != null && !query.getNumeroTelAzSoggiorno().trim().equals("")) {
			sql += " AND UPPER(c.num_tel_az_soggiorno) LIKE UPPER(?)";
		}
		if (query.getInformazioniTuristiche() != null && !query.getInformazioniTuristiche().trim().equals("")) {
			sql += " AND UPPER(c.info_turistiche) LIKE UPPER(?)";
		}
		if (query.getKmDalCapoluogo() != null && !query.getKmDalCapoluogo().trim().equals("")) {
			sql += " AND UPPER(c.km_da_capoluogo) LIKE UPPER(?)";
		}
		if (query.getTavola() != null && !query.getTavola().trim().equals("")) {
			sql += " AND UPPER(c.tavola) LIKE UPPER(?)";
		}
		if (query.getParametriTavola() != null && !query.getParametriTavola().trim().equals("")) {
			sql += " AND UPPER(c.parametri_tavola) LIKE UPPER(?)";
		}
		if (query.getGiornaliLocali() != null && !query.getGiornaliLocali().trim().equals("")) {
			sql += " AND UPPER(c.giornali_locali) LIKE UPPER(?)";
		}
		if (query.getFiere() != null && !query.getFiere().trim().equals("")) {
			sql += " AND UPPER(c.fiere) LIKE UPPER(?)";
		}
		if (query.getAci() != null && !query.getAci().trim().equals("")) {
			sql += " AND UPPER(c.aci) LIKE UPPER(?)";
		}
		if (query.getAeroporto() != null && !query.getAeroporto().trim().equals("")) {
			sql += " AND UPPER(c.aeroporto) LIKE UPPER(?)";
		}
		if (query.getAliscafo() != null && !query.getAliscafo().trim().equals("")) {
			sql += " AND UPPER(c.aliscafo) LIKE UPPER(?)";
		}
		if (query.getFerrovie() != null && !query.getFerrovie().trim().equals("")) {
			sql += " AND UPPER(c.ferrovie) LIKE UPPER(?)";
		}
		if (query.getTraghetto() != null && !query.getTraghetto().trim().equals("")) {
			sql += " AND UPPER(c.traghetto) LIKE UPPER(?)";
		}
		if (query.getRadioTaxi() != null && !query.getRadioTaxi().trim().equals("")) {
			sql += " AND UPPER(c.radio_taxi) LIKE UPPER(?)";
		}
		if (query.getTaxi() != null && !query.getTaxi().trim().equals("")) {
			sql += " AND UPPER(c.taxi) LIKE UPPER(?)";
		}
		if (query.getCodice() != null && !query.getCodice().trim().equals("")) {
			sql += " AND UPPER(c.codice) LIKE UPPER(?)";
		}
		if (query.getGuardiaMedica() != null && !query.getGuardiaMedica().trim().equals("")) {
			sql += " AND UPPER(c.guardia_medica) LIKE UPPER(?)";
		}
		if (query.getProntoSoccorso() != null && !query.getProntoSoccorso().trim().equals("")) {
			sql += " AND UPPER(c.pronto_soccorso) LIKE UPPER(?)";
		}
		if (query.getDescrizioneSedeComunale() != null && !query.getDescrizioneSedeComunale().trim().equals("")) {
			sql += " AND UPPER(c.desc_sede_comunale) LIKE UPPER(?)";
		}
		return sql;
	}
	
	/**
	 * Traced cases: order null or "NOME ASC" gives "ORDER BY e.nome, e.id_entita"; "NOME DESC"
	 * gives "ORDER BY e.nome DESC, e.id_entita"; any other value gives only "ORDER BY
	 * e.id_entita". The id always closes the list, so rows with equal names keep a fixed order.
	 */
	private String getSQLOrderByRicerca(ComuneQuery query) {
		String sql = "ORDER BY ";
		// The outer test is true only for a non-null order other than "NOME ASC". A null order or
		// "NOME ASC" takes the else branch and sorts by name ascending.
		if (query.getOrder() != null && (query.getOrder() == null || !query.getOrder().equals("NOME ASC"))) {
			if (query.getOrder() != null && query.getOrder().equals("NOME DESC")) {
				sql += "e.nome DESC,";
			}
		} else {
			sql += "e.nome,";
		}
		sql += " e.id_entita";
		return sql;
	}

	/**
	 * Hands the inner search SQL, built with the same filters, to the product-entity DAO along
	 * with this DAO, which also offers getPreparedStatementRicerca for binding that SQL.
	 */
	@Override
	public void associaIspettore(ComuneQuery query) throws SQLException, CFCException {
		String sqlInner = getSQLRicerca(query);
		getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
	}
	
	/**
	 * Runs the search and returns the count of all matches together with the rows of the current
	 * result page, each as a ComuneRisultatoQueryView. The query should have no
	 * idIspettoreAssocia, since the view reads columns that are selected only in that case.
	 */
	@Override
	public RisultatoQuery ricerca(ComuneQuery query) throws SQLException, CFCException {
		String sql = getSQLRicerca(query);
		// The total is counted on the SQL before ORDER BY and before the paging variant, so it
		// reports every match regardless of the page.
		int n = getCountRicerca(sql, query);
		sql += " "+getSQLOrderByRicerca(query);
		String sqlRicerca = sql;
		// Unless the full result is requested, the ordered SQL is replaced by the variant that the
		// inherited getSQLRicerca(sql, query, false) builds from it.
		if (!query.isRicercaTotale()) {
			sqlRicerca = getSQLRicerca(sql, query, false);
		}
		PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
		try {
			// Parameters start at position 1 (offset 0) because the search SQL is the whole
			// statement here. The finally block closes the statement even when binding or reading
			// fails.
			ps = getPreparedStatementRicerca(ps, 0, query);
			ResultSet rs = ps.executeQuery();
			RisultatoQuery risultato = new ComuneRisultatoQuery();
			risultato.setNumeroElementiTrovati(n);
			while (rs.next()) {
				ComuneRisultatoQueryView comune = new ComuneRisultatoQueryView();
				impostaComuneRisultatoQueryView(comune, rs);
				risultato.aggiungiElemento(comune);
			}
			rs.close();
			return risultato;
		} finally {
			ps.close();
		}
	}
	
	/**
	 * Autocomplete lookup: comuni whose name starts with nomeComune, ignoring case, not cancelled,
	 * sorted by name, at most 100. A null nomeComune becomes the literal pattern "null%" through
	 * string concatenation.
	 */
	@Override
	public Vector<ComunePerAutocompleteView> getComuniPerAutocomplete(String nomeComune) throws SQLException {
		String sql =
				"SELECT c.id_comune, e.nome, p.sigla, r.id_regione, r.nome as nome_regione, ee.id_elemento_elenco AS id_nazione, ee.descrizione AS nome_nazione FROM " +
				decode("entita") + " e, " +
				decode("comune") + " c " +
				"LEFT OUTER JOIN " + decode("provincia") + " p ON (c.id_provincia = p.id_provincia) " +
				"LEFT OUTER JOIN " + decode("regione") + " r ON (c.id_regione = r.id_regione) " +
				"LEFT OUTER JOIN " + decode("elemento_elenco") + " ee ON (c.id_nazione = ee.id_elemento_elenco) " +
				"WHERE e.id_entita = c.id_comune" +
				" AND UPPER(e.nome) LIKE UPPER(?)" +
				" AND e.fl_annullata = ? " +
				"ORDER BY e.nome " +
				"LIMIT 100";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int[] index = new int[1];
		// The one-element array carries the parameter position across the ps* helper calls, so the
		// call order must follow the placeholders: name pattern, then the cancelled flag.
		psString(ps, index, nomeComune+"%");
		// Binding false to fl_annullata keeps only comuni that are not cancelled.
		psPrimitiveBoolean(ps, index, false);
		ResultSet rs = ps.executeQuery();
		Vector<ComunePerAutocompleteView> comuni = new Vector<ComunePerAutocompleteView>();
		while (rs.next()) {
			ComunePerAutocompleteView c = new ComunePerAutocompleteView();
			impostaComunePerAutocompleteView(c, rs);
			comuni.addElement(c);
		}
		rs.close();
		ps.close();
		return comuni;
	}
	
	/**
	 * Loads the autocomplete view for the given comune's id, without a cancellation filter. It
	 * returns null when no row matches.
	 */
	@Override
	public ComunePerAutocompleteView getComunePerAutocomplete(ComuneRef comune) throws SQLException {
		String sql =
				"SELECT c.id_comune, e.nome, p.sigla, r.id_regione, r.nome as nome_regione, ee.id_elemento_elenco AS id_nazione, ee.descrizione AS nome_nazione FROM " +
				decode("entita") + " e, " +
				decode("comune") + " c " +
				"LEFT OUTER JOIN " + decode("provincia") + " p ON (c.id_provincia = p.id_provincia) " +
				"LEFT OUTER JOIN " + decode("regione") + " r ON (c.id_regione = r.id_regione) " +
				"LEFT OUTER JOIN " + decode("elemento_elenco") + " ee ON (c.id_nazione = ee.id_elemento_elenco) " +
				"WHERE e.id_entita = c.id_comune AND c.id_comune = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, comune.getId());
		ResultSet rs = ps.executeQuery();
		ComunePerAutocompleteView c = null;
		// The loop keeps the last row read. With the key condition at most one row is expected,
		// and the result stays null when none matches.
		while (rs.next()) {
			c = new ComunePerAutocompleteView();
			impostaComunePerAutocompleteView(c, rs);
		}
		rs.close();
		ps.close();
		return c;
	}
	
	/**
	 * Same query as the ComuneRef overload, but taking the id directly.
	 */
	@Override
	public ComunePerAutocompleteView getComunePerAutocomplete(int idCmune) throws SQLException {
		String sql =
				"SELECT c.id_comune, e.nome, p.sigla, r.id_regione, r.nome as nome_regione, ee.id_elemento_elenco AS id_nazione, ee.descrizione AS nome_nazione FROM " +
				decode("entita") + " e, " +
				decode("comune") + " c " +
				"LEFT OUTER JOIN " + decode("provincia") + " p ON (c.id_provincia = p.id_provincia) " +
				"LEFT OUTER JOIN " + decode("regione") + " r ON (c.id_regione = r.id_regione) " +
				"LEFT OUTER JOIN " + decode("elemento_elenco") + " ee ON (c.id_nazione = ee.id_elemento_elenco) " +
				"WHERE e.id_entita = c.id_comune AND c.id_comune = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, idCmune);
		ResultSet rs = ps.executeQuery();
		ComunePerAutocompleteView c = null;
		while (rs.next()) {
			c = new ComunePerAutocompleteView();
			impostaComunePerAutocompleteView(c, rs);
		}
		rs.close();
		ps.close();
		return c;
	}
	
	/**
	 * Finds a comune that is not cancelled by exact name and province code, both compared
	 * case-insensitively. The WHERE on p.sigla makes the province join effectively inner, so
	 * comuni without a province never match. With several matches only the first row is returned,
	 * in an order the SQL does not fix.
	 */
	@Override
	public ComuneRef getComuneRef(String nomeComune, String siglaProvincia) throws SQLException, CFCException {
		String sql =
				"SELECT c.* FROM " +
				decode("entita") + " e, " +
				decode("comune") + " c " +
				"LEFT OUTER JOIN " + decode("provincia") + " p ON (c.id_provincia = p.id_provincia) " +
				"WHERE e.id_entita = c.id_comune" +
				" AND UPPER(e.nome) = UPPER(?)" +
				" AND UPPER(p.sigla) = UPPER(?)" +
				" AND e.fl_annullata = ? ";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int[] index = new int[1];
		psString(ps, index, nomeComune);
		psString(ps, index, siglaProvincia);
		psPrimitiveBoolean(ps, index, false);
		ResultSet rs = ps.executeQuery();
		ComuneRef comune = null;
		if (rs.next()) {
			comune = new ComuneRef();
			impostaComuneRef(comune, rs);
		}
		rs.close();
		ps.close();
		return comune;
	}
	
	/**
	 * Counts comune rows pointing at the province, cancelled ones included, since no entita table
	 * is joined. It returns 0 when the COUNT yields no row.
	 */
	@Override
	public int getNumeriComuneInProvincia(int idProvincia) throws SQLException {
		String sql =
				"SELECT COUNT(*) FROM " + decode("comune") + " " +
				"WHERE id_provincia = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, idProvincia);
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
	 * Returns up to numeroComuni comuni, ordered by id, whose geolocation flag is null or false
	 * and which have no status code yet. impostaGeolocalizzazione, which sets the flag true, and
	 * impostaGeoStatusCode each take a comune out of this list, so repeated calls work through the
	 * remaining ones. The int limit is concatenated into the SQL rather than bound.
	 */
	@Override
	public Vector<Comune> getListaComuniNonGeolocalizzati(int numeroComuni) throws SQLException, CFCException {
		String sql =
				"SELECT c.* FROM " +
				decode("comune") + " c " +
				"WHERE (c.fl_geo_abilita IS NULL OR c.fl_geo_abilita = ?) AND c.fl_geo_status_code IS NULL " +
				"ORDER BY c.id_comune " +
				"LIMIT 0, " + numeroComuni;
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int[] index = new int[1];
		// Only one placeholder exists, for the flag value false. The status code condition uses IS
		// NULL and needs no binding.
		psPrimitiveBoolean(ps, index, false);
		ResultSet rs = ps.executeQuery();
		Vector<Comune> lista = new Vector<Comune>();
		while (rs.next()) {
			Comune c = new Comune();
			impostaComune(c, rs);
			lista.addElement(c);
		}
		rs.close();
		ps.close();
		return lista;
	}
	
	/**
	 * Stores coordinates and zoom and sets the geolocation flag to true, which drops the comune
	 * from getListaComuniNonGeolocalizzati. Bind order follows the SET list and ends with the id
	 * for the WHERE.
	 */
	@Override
	public void impostaGeolocalizzazione(int idComune, String latitudine, String longitudine, int zoom) throws SQLException {
		String sql =
				"UPDATE " + decode("comune") + " " +
		        "SET fl_geo_abilita = ?, fl_geo_latitudine = ?, fl_geo_longitudine = ?, fl_geo_zoom = ? " +
				"WHERE id_comune = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int[] index = new int[1];
		psPrimitiveBoolean(ps, index, true);
		psString(ps, index, latitudine);
		psString(ps, index, longitudine);
		psPrimitiveInt(ps, index, zoom);
		psPrimitiveInt(ps, index, idComune);
		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Records a status code for the comune. Once it is non-null, getListaComuniNonGeolocalizzati
	 * skips the row even if the flag is still unset.
	 */
	@Override
	public void impostaGeoStatusCode(int idComune, String statusCode) throws SQLException {
		String sql =
				"UPDATE " + decode("comune") + " " +
				"SET fl_geo_status_code = ? " +
				"WHERE id_comune = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int[] index = new int[1];
		psString(ps, index, statusCode);
		psPrimitiveInt(ps, index, idComune);
		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Fills a search result row. The entity DAO reads the common columns, then the sigla, regione
	 * and nazione aliases selected by getSQLRicerca are copied as plain strings.
	 */
	private void impostaComuneRisultatoQueryView(ComuneRisultatoQueryView comune, ResultSet rs) throws SQLException, CFCException {
		getEntitaDAO().impostaEntitaRisultatoQueryView(comune, rs);
		comune.setProvincia(rs.getString("sigla"));
		comune.setRegione(rs.getString("regione"));
		comune.setNazione(rs.getString("nazione"));
	}
	
	/**
	 * Maps the columns and aliases selected by the autocomplete queries. The region and nation ids
	 * come from outer joins, so they may be SQL NULL when no region or nation is linked.
	 */
	private void impostaComunePerAutocompleteView(ComunePerAutocompleteView comune, ResultSet rs) throws SQLException {
		comune.setIdComune(rsPrimitiveInt(rs, "id_comune"));
		comune.setNome(rsString(rs, "nome"));
		comune.setSiglaProvincia(rsString(rs, "sigla"));
		comune.setIdRegione(rsPrimitiveInt(rs, "id_regione"));
		comune.setNomeRegione(rsString(rs, "nome_regione"));
		comune.setIdNazione(rsPrimitiveInt(rs, "id_nazione"));
		comune.setNomeNazione(rsString(rs, "nome_nazione"));
	}

	/**
	 * Sets the id first so the entity DAO can complete the common entity data for it. Region and
	 * nation are then loaded by id through their DAOs, one extra lookup each per row.
	 */
	private void impostaComuneRef(ComuneRef comune, ResultSet rs) throws SQLException, CFCException {
		comune.setId(rs.getInt("id_comune"));
		getEntitaDAO().impostaEntita(comune);
		// JDBC getInt returns 0 for SQL NULL, so a comune without a region or nation passes 0 to
		// these lookups.
		comune.setRegione(getRegioneDAO().getRegione(rs.getInt("id_regione")));
		comune.setNazione(getElementoElencoDAO().getElementoElenco(rs.getInt("id_nazione")));
	}
	
	/**
	 * Builds on impostaComuneRef, then adds the remaining columns. Type of locality and province
	 * are fetched through further DAO calls, so loading a Comune costs several queries.
	 */
	private void impostaComune(Comune comune, ResultSet rs) throws SQLException, CFCException {
		impostaComuneRef(comune, rs);
		// As with region, a NULL id_tipo_localita or id_provincia reaches these lookups as 0.
		comune.setTipoLocalita(getElementoElencoDAO().getElementoElenco(rs.getInt("id_tipo_localita")));
		comune.setProvincia(getProvinciaDAO().getProvincia(rs.getInt("id_provincia")));
		comune.setCap(rs.getString("cap"));
		// Only "S" maps to true, and any other non-null flag maps to false. A NULL flag leaves
		// capoluogo as the new Comune already had it.
		if (rs.getString("fl_capoluogo") != null) {
			comune.setCapoluogo(rs.getString("fl_capoluogo").equals("S"));
		}
		comune.setIndirizzoSedeComunale(rs.getString("indirizzo_sede_comunale"));
		comune.setCapSedeComunale(rs.getString("cap_sede_comunale"));
		comune.setPrefissoTelSedeComunale(rs.getString("pref_tel_sede_comunale"));
		comune.setNumeroTelSedeComunale(rs.getString("num_tel_sede_comunale"));
		// Read as a string so that SQL NULL can be told apart from 0 and stored as a null Integer.
		// A non-numeric value would make Integer.valueOf throw NumberFormatException.
		String strNumeroAbitanti = rs.getString("numero_abitanti");
		if (strNumeroAbitanti != null) {
			comune.setNumeroAbitanti(Integer.valueOf(strNumeroAbitanti));
		} else {
			comune.setNumeroAbitanti(null);
		}
		comune.setAltitudine(rs.getString("altitudine"));
		comune.setPrefissoTelAzSoggiorno(rs.getString("pref_tel_az_soggiorno"));
		comune.setNumeroTelAzSoggiorno(rs.getString("num_tel_az_soggiorno"));
		comune.setInformazioniTuristiche(rs.getString("info_turistiche"));
		comune.setKmDalCapoluogo(rs.getString("km_da_capoluogo"));
		comune.setTavola(rs.getString("tavola"));
		comune.setParametriTavola(rs.getString("parametri_tavola"));
		comune.setGiornaliLocali(rs.getString("giornali_locali"));
		comune.setFiere(rs.getString("fiere"));
		comune.setAci(rs.getString("aci"));
		comune.setAeroporto(rs.getString("aeroporto"));
		comune.setAliscafo(rs.getString("aliscafo"));
		comune.setFerrovie(rs.getString("ferrovie"));
		comune.setTraghetto(rs.getString("traghetto"));
		comune.setRadioTaxi(rs.getString("radio_taxi"));
		comune.setTaxi(rs.getString("taxi"));
		comune.setCodice(rs.getString("codice"));
		comune.setProntoSoccorso(rs.getString("pronto_soccorso"));
		comune.setDescrizioneSedeComunale(rs.getString("desc_sede_comunale"));
	}
	
}
