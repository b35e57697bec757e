/*
 * Searches entities whose fl_modifica_ese_controllata flag is "N" and turns each row into a
 * ControlloEntitaRisultatoQueryView. ricerca builds the SQL with getSQLRicerca and takes a count
 * from it. It then appends the ORDER BY from getSQLOrderByRicerca, binds the parameters through
 * getPreparedStatementRicerca and maps each row with impostaControlloEntitaRisultatoQueryView. The
 * WHERE clauses in getSQLRicerca and the binds in getPreparedStatementRicerca test the same
 * conditions in the same order, which keeps placeholders and indexes aligned, so a change to one
 * needs the matching change in the other.
 */
package it.calvirio.grh.dao.impl.mysql.produzione.controlli;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.view.query.ControlloEntitaRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.produzione.controlli.ControlloEntitaQuery;
import it.calvirio.grh.objects.query.produzione.controlli.ControlloEntitaRisultatoQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Implements the controlli ControlloEntitaDAO interface on MySQLRicercaDAO, relying on its
 * getCountRicerca, three-argument getSQLRicerca, decode, rsString and getEntitaDAO helpers.
 */
public class ControlloEntitaDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.produzione.controlli.ControlloEntitaDAO {
	
	/**
	 * Placeholder order is: product id for pee, product id for peei, the
	 * fl_modifica_ese_controllata value, the optional type and proposal filters, then whatever
	 * impostaCondizioniEntita adds.
	 */
	private String getSQLRicerca(ControlloEntitaQuery query) throws SQLException, CFCException {
		
		String sql = "SELECT e.id_entita";
		
		// The row mapping in impostaControlloEntitaRisultatoQueryView reads all these columns.
		sql += ", e.nome, e.tipo, ec.nome AS comune, eca.email, pr.sigla AS provincia, eca.pref_tel_1, eca.num_tel_1, eca.indirizzo";
		sql += ", pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar";
		sql += ", peei.id_ispettore AS id_ispettore_lettura";
		sql += ", e.fl_nuova_proposta_ese";
		sql += ", e_vs.nome AS nome_azienda_vino, e_vs.tipo AS tipo_azienda_vino, ec_vs.nome AS comune_azienda_vino, pr_vs.sigla AS provincia_azienda_vino, eca_vs.indirizzo AS indirizzo_azienda_vino, eca_vs.pref_tel_1 AS pref_tel_1_azienda_vino, eca_vs.num_tel_1 AS num_tel_1_azienda_vino, eca_vs.email AS email_azienda_vino";
		sql += ", e_o.nome AS nome_azienda_olio, e_o.tipo AS tipo_azienda_olio, ec_o.nome AS comune_azienda_olio, pr_o.sigla AS provincia_azienda_olio, eca_o.indirizzo AS indirizzo_azienda_olio, eca_o.pref_tel_1 AS pref_tel_1_azienda_olio, eca_o.num_tel_1 AS num_tel_1_azienda_olio, eca_o.email AS email_azienda_olio";
		
		sql += " FROM " + decode("entita") + " e";
		// The product id sits inside ON of an outer join, so an entity passing WHERE is kept even
		// when not linked to that product, with the pee or peei columns then NULL.
		sql += " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)";
		sql += " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?)";
		sql += " LEFT OUTER JOIN " + decode("entita_con_anagrafica") + " eca ON (e.id_entita = eca.id_entita)";
		sql += " LEFT OUTER JOIN " + decode("comune") + " c ON (eca.id_comune = c.id_comune)";
		sql += " LEFT OUTER JOIN " + decode("entita") + " ec ON (c.id_comune = ec.id_entita)";
		sql += " LEFT OUTER JOIN " + decode("provincia") + " pr ON (c.id_provincia = pr.id_provincia)";
		// The wine and oil chains reach the producer of a Vino/Spumante or Olio entity with its
		// own address, town and province, which the mapper reads in place of the entity's own
		// address.
		sql += " LEFT OUTER JOIN " + decode("vino_spumante") + " vs ON (e.id_entita = vs.id_vino_spumante)";
		sql += " LEFT OUTER JOIN " + decode("entita") + " e_vs ON (vs.id_cantina = e_vs.id_entita)";
		sql += " LEFT OUTER JOIN " + decode("entita_con_anagrafica") + " eca_vs ON (e_vs.id_entita = eca_vs.id_entita)";
		sql += " LEFT OUTER JOIN " + decode("comune") + " c_vs ON (eca_vs.id_comune = c_vs.id_comune)";
		sql += " LEFT OUTER JOIN " + decode("entita") + " ec_vs ON (c_vs.id_comune = ec_vs.id_entita)";
		sql += " LEFT OUTER JOIN " + decode("provincia") + " pr_vs ON (c_vs.id_provincia = pr_vs.id_provincia)";		
		sql += " LEFT OUTER JOIN " + decode("olio") + " o ON (e.id_entita = o.id_olio)";		
		sql += " LEFT OUTER JOIN " + decode("entita") + " e_o ON (o.id_azienda_olearia = e_o.id_entita)";
		sql += " LEFT OUTER JOIN " + decode("entita_con_anagrafica") + " eca_o ON (e_o.id_entita = eca_o.id_entita)";
		sql += " LEFT OUTER JOIN " + decode("comune") + " c_o ON (eca_o.id_comune = c_o.id_comune)";
		sql += " LEFT OUTER JOIN " + decode("entita") + " ec_o ON (c_o.id_comune = ec_o.id_entita)";
		sql += " LEFT OUTER JOIN " + decode("provincia") + " pr_o ON (c_o.id_provincia = pr_o.id_provincia)";
			
		sql += " WHERE e.fl_modifica_ese_controllata = ?";
		
		// Null and "0" both mean no filter; any other value, an empty string included, adds the
		// condition.
		if (query.getFiltroTipoEntita() != null && !query.getFiltroTipoEntita().equals("0")) {
			sql += " AND e.tipo = ?";
		}
			
		if (query.getFiltroNuovaPropostaDaEsercente() != null && !query.getFiltroNuovaPropostaDaEsercente().equals("0")) {
			sql += " AND e.fl_nuova_proposta_ese = ?";
		}
		
		// impostaCondizioniEntita may append further conditions, whose placeholders are bound last
		// by impostaPSCondizioniEntita.
		sql = getEntitaDAO().impostaCondizioniEntita(query, sql);
		
		return sql;
	}

	@Override
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase) throws SQLException, CFCException {
		
		ControlloEntitaQuery query = (ControlloEntitaQuery) queryBase;
		
		// indice holds the last index used and each bind pre-increments it, so with
		// beforeStartIndex 0 the first value goes to index 1.
		int indice = beforeStartIndex;
		
		// A null, empty or "0" product still binds 0 instead of skipping the index, because both
		// join placeholders are always in the SQL; product "12" binds 12 at index 1.
		if (query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));				
		} else {
			indice++;
			ps.setInt(indice, 0);
		}
		
		// Same rule for the peei join, bound at the next index.
		if (query.getProdottoEditorialeLetturaIspettori() != null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0")) {
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));				
		} else {
			indice++;
			ps.setInt(indice, 0);
		}		
		
		// Binds the fl_modifica_ese_controllata placeholder to a fixed "N".
		indice ++;
		ps.setString(indice, "N");
		
		if (query.getFiltroTipoEntita() != null && !query.getFiltroTipoEntita().equals("0")) {
			indice++;
			ps.setString(indice, query.getFiltroTipoEntita());
		}
		
		if (query.getFiltroNuovaPropostaDaEsercente() != null && !query.getFiltroNuovaPropostaDaEsercente().equals("0")) {
			indice++;
			// Any non-"0" value other than "S" binds "N", so "X" filters on fl_nuova_proposta_ese
			// = "N".
			ps.setString(indice, (query.getFiltroNuovaPropostaDaEsercente().equals("S") ? "S" : "N"));
		}
		
		indice = getEntitaDAO().impostaPSCondizioniEntita(indice, query, ps);
		
		return ps;
	}
	
	/**
	 * ORDER BY
	 */
	private String getSQLOrderByRicerca(ControlloEntitaQuery query) {
		
		// Each chosen key ends with a comma and e.id_entita is appended last as a tie-breaker, so
		// the list never ends in a comma; "TIPO DESC" gives "ORDER BY e.tipo DESC, e.id_entita",
		// null gives "ORDER BY e.nome,e.fl_nuova_proposta_ese, e.id_entita".
		String sql = "ORDER BY ";
		
		if (query.getOrder() != null && query.getOrder().equals("TIPO ASC")) {
			sql += "e.tipo,";
		} else if (query.getOrder() != null && query.getOrder().equals("TIPO DESC")) {
			sql += "e.tipo DESC,";
		}
		
		// A null order selects both the name and the proposal keys; an unrecognised value selects
		// none of the three, leaving only e.id_entita.
		if (query.getOrder() == null || query.getOrder().equals("NOME ASC")) {
			sql += "e.nome,";
		} else if (query.getOrder() != null && query.getOrder().equals("NOME DESC")) {
			sql += "e.nome DESC,";
		}
		
		if (query.getOrder() == null || query.getOrder().equals("NUOVA PROPOSTA ESERCENTE ASC")) {
			sql += "e.fl_nuova_proposta_ese,";
		} else if (query.getOrder() != null && query.getOrder().equals("NUOVA PROPOSTA ESERCENTE DESC")) {
			sql += "e.fl_nuova_proposta_ese DESC,";
		}
		
		sql += " e.id_entita";
		
		return sql;
	}

	@Override
	public RisultatoQuery ricerca(ControlloEntitaQuery query) throws SQLException, CFCException {
		
		String sql = getSQLRicerca(query);

		// The count is taken from the SQL before ORDER BY is added, and n is reported as
		// numeroElementiTrovati however many rows the executed statement returns.
		int n = getCountRicerca(sql, query);
	
		// order by
		sql += " " + getSQLOrderByRicerca(query);
		
		String sqlRicerca = sql;
		
		// Only for a query that is not a total search does the ordered SQL pass through the
		// inherited three-argument getSQLRicerca; otherwise it runs as is.
		if (!query.isRicercaTotale()) {
			sqlRicerca = getSQLRicerca(sql, query, false);
		}
		
		PreparedStatement ps = this.getConnection().prepareStatement(sqlRicerca);
		
		// Binding starts at 0 because no placeholders precede those produced by getSQLRicerca.
		ps = getPreparedStatementRicerca(ps, 0, query);
		
		RisultatoQuery risultato = new ControlloEntitaRisultatoQuery();
		// Nested finally blocks close the result set and then the statement even when the query or
		// the mapping throws.
		try {
			ResultSet rs = ps.executeQuery();
			try {
				risultato.setNumeroElementiTrovati(n);
				ControlloEntitaRisultatoQueryView entita = null;

				while (rs.next()) {
					
					entita = new ControlloEntitaRisultatoQueryView();
					
					impostaControlloEntitaRisultatoQueryView(entita, rs);
					
					risultato.aggiungiElemento(entita);
				}
			} finally {
				rs.close();
			}
		} finally {
			ps.close();
		}

		return risultato;		
	}
	
	/**
	 * Fills the view from one row, with the full column list of getSQLRicerca.
	 */
	public void impostaControlloEntitaRisultatoQueryView(ControlloEntitaRisultatoQueryView entita, ResultSet rs) throws SQLException, CFCException {
		
		// The entity DAO fills the shared fields first; the steps below then set type, proposal
		// flag and contact fields.
		getEntitaDAO().impostaEntitaRisultatoQueryView(entita, rs);
		
		String tipoEntita = rsString(rs, "tipo");
		
		entita.setTipoEntita(tipoEntita);
		// Shows "Si" when the flag is true and an empty string otherwise.
		entita.setNuovaPropostaEsercente(rsPrimitiveBoolean(rs, "fl_nuova_proposta_ese") ? "Si" : "");
	
		// Vino/Spumante and Olio entities take contact data from the producer joined in
		// getSQLRicerca, and azienda becomes the producer's extended type name, a colon and its
		// name; other types use their own address and do not set azienda here.
		if (tipoEntita.equals("Vino/Spumante")) {
			
			String nomeTipoEntitaEstesa = EntitaRef.getNomeEstesoTipoEntita(rsString(rs, "tipo_azienda_vino"));
			entita.setAzienda(nomeTipoEntitaEstesa + ": " + rsString(rs, "nome_azienda_vino"));
			entita.setComune(rsString(rs, "comune_azienda_vino"));
			entita.setProvincia(rsString(rs, "provincia_azienda_vino"));
			entita.setIndirizzo(rsString(rs, "indirizzo_azienda_vino"));
			entita.setPrefissoTel1(rsString(rs, "pref_tel_1_azienda_vino"));
			entita.setNumeroTel1(rsString(rs, "num_tel_1_azienda_vino"));
			entita.setEmail(rsString(rs, "email_azienda_vino"));
			
		} else if (tipoEntita.equals("Olio")) {
			
			String nomeTipoEntitaEstesa = EntitaRef.getNomeEstesoTipoEntita(rsString(rs, "tipo_azienda_olio"));
			entita.setAzienda(nomeTipoEntitaEstesa + ": " + rsString(rs, "nome_azienda_olio"));
			entita.setComune(rsString(rs, "comune_azienda_olio"));
			entita.setProvincia(rsString(rs, "provincia_azienda_olio"));
			entita.setIndirizzo(rsString(rs, "indirizzo_azienda_olio"));	
			entita.setPrefissoTel1(rsString(rs, "pref_tel_1_azienda_olio"));
			entita.setNumeroTel1(rsString(rs, "num_tel_1_azienda_olio"));
			entita.setEmail(rsString(rs, "email_azienda_olio"));
			
		} else {
			
			entita.setComune(rsString(rs, "comune"));
			entita.setIndirizzo(rsString(rs, "indirizzo"));
			entita.setPrefissoTel1(rsString(rs, "pref_tel_1"));
			entita.setNumeroTel1(rsString(rs, "num_tel_1"));
			entita.setEmail(rsString(rs, "email"));
			entita.setProvincia(rsString(rs, "provincia"));
		}
	}
}
