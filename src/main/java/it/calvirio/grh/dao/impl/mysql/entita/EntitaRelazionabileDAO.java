/*
 * Reads "relatable" entities, together with a display name, for search and single lookups. Every
 * query starts from the same SELECT, which joins entita with vino_spumante and olio and, through
 * them, with the owning winery or oil producer, whose names come back as aliases. The search
 * builds its WHERE clause from whichever filters of the query object are set, and a separate
 * method binds the matching parameters. The two methods must test the filters in the same order
 * and under the same conditions, or the placeholders and values fall out of step. Counting reuses
 * the search SQL as a derived table, so it matches the search rows exactly.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import it.calvirio.grh.business.entita.EntitaRelazionabile;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.EntitaRelazionabileQuery;
import it.calvirio.grh.objects.query.entita.EntitaRelazionabileRisultatoQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EntitaRelazionabileDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.entita.EntitaRelazionabileDAO {

    public EntitaRelazionabileDAO() {
        super();
    }

    /**
     * Returns null when no entity has this id.
     */
    public EntitaRelazionabile getEntitaRelazionabile(int pIdEntita) throws SQLException {
        String sql = getSQLSelectFrom();
        sql += " WHERE e.id_entita = ?";
        PreparedStatement ps = getConnection().prepareStatement(sql);
        try {
            int i = 0;
            i++; ps.setInt(i, pIdEntita);
            ResultSet rs = ps.executeQuery();
            EntitaRelazionabile er = null;
            try {
                if (rs.next()) {
                    er = new EntitaRelazionabile();
                    impostaEntitaRelazionabile(er, rs);
                }
            } finally {
                rs.close();
            }
            return er;
        } finally {
            ps.close();
        }
    }

    /**
     * The outer joins leave anno_vino, cantina, anno_olio and azienda_olearia null for entities
     * that are neither a wine nor an oil. entita is joined three times under different aliases: e
     * for the entity, c for its winery and ao for its oil producer.
     */
    private String getSQLSelectFrom() {
        String sql =
            "SELECT e.*" +
            ", v.anno AS anno_vino" +
            ", c.nome AS cantina" +
            ", o.anno AS anno_olio" +
            ", ao.nome AS azienda_olearia" +
            " FROM " + decode("entita") + " e" +
            " LEFT OUTER JOIN " + decode("vino_spumante") + " v ON (e.id_entita = v.id_vino_spumante)" +
            " LEFT OUTER JOIN " + decode("entita") + " c ON (v.id_cantina = c.id_entita)" +
            " LEFT OUTER JOIN " + decode("olio") + " o ON (e.id_entita = o.id_olio)" +
            " LEFT OUTER JOIN " + decode("entita") + " ao ON (o.id_azienda_olearia = ao.id_entita)";
        return sql;
    }

    private String getSQLRicercaRelazioni(EntitaRelazionabileQuery pSearch) {
        String sql = getSQLSelectFrom();
        // Only non-cancelled entities of the requested type are searched; the two placeholders are
        // always bound first.
        sql += " WHERE e.tipo = ? AND e.fl_annullata = ?";
        if ((pSearch.getNome() != null) && !pSearch.getNome().trim().equals("")) {
            // The name is bound without added wildcards, so it only matches as a pattern if the
            // caller puts % or _ in it; the comparison ignores case.
            sql += " AND UPPER(e.nome) LIKE UPPER(?)";
        }
        if (pSearch.getAnno() != null) {
            // The bound value gets a leading %, so anno "15" matches any year ending in 15.
            sql += " AND v.anno LIKE ?";
        }
        if (pSearch.getIdCantina() != null) {
            sql += " AND v.id_cantina = ?";
        }
        // A place filter counts as set when it is non-null and not "0". Entities with no
        // anagrafica row pass regardless of place; the rest must match the most specific filter
        // given: comune, then regione, then nazione.
        if ((pSearch.getIdComune() != null && !pSearch.getIdComune().equals("0")) ||
            (pSearch.getIdNazione() != null && !pSearch.getIdNazione().equals("0")) ||
            (pSearch.getIdRegione() != null && !pSearch.getIdRegione().equals("0"))) {
            sql += " AND (";
            sql += "NOT EXISTS (SELECT NULL FROM " + decode("entita_con_anagrafica") + " ea " +
                "WHERE ea.id_entita = e.id_entita" +
                ")";
            sql += " OR";
            sql += " e.id_entita IN (SELECT ea.id_entita FROM " + decode("entita_con_anagrafica") + " ea";
            // The comune table is joined only when filtering by regione or nazione, since a comune
            // filter reads ea.id_comune directly.
            if (pSearch.getIdComune() == null || pSearch.getIdComune().equals("0")) {
                sql += " JOIN " + decode("comune") + " co ON (co.id_comune = ea.id_comune)";
            }
            sql += " WHERE";
            // Example: idComune "0" and idRegione "7" join comune and produce "co.id_regione = ?";
            // the binder then takes the same branch and binds "7".
            if (pSearch.getIdComune() != null && !pSearch.getIdComune().equals("0")) {
                sql += " ea.id_comune = ?";
            } else if (pSearch.getIdRegione() != null && !pSearch.getIdRegione().equals("0")) {
                sql += " co.id_regione = ?";
            } else if (pSearch.getIdNazione() != null && !pSearch.getIdNazione().equals("0")) {
                sql += " co.id_nazione = ?";
            }
            sql += ")";
            sql += ")";
        }
        return sql;
    }

    /**
     * The single-element array is the shared parameter position passed to the ps helpers; each
     * helper call takes the next placeholder, so calls must follow the SQL's placeholder order.
     */
    private PreparedStatement getPreparedStatementRicercaEntitaRelazionabili(String pSql, EntitaRelazionabileQuery pQuery) throws SQLException {
        PreparedStatement ps = getConnection().prepareStatement(pSql);
        int[] i = new int[1];
        psString(ps, i, pQuery.getTipoEntita());
        psPrimitiveBoolean(ps, i, false);
        if ((pQuery.getNome() != null) && !pQuery.getNome().trim().equals("")) {
            psString(ps, i, pQuery.getNome());
        }
        if (pQuery.getAnno() != null) {
            psString(ps, i, "%" + pQuery.getAnno());
        }
        if (pQuery.getIdCantina() != null) {
            psString(ps, i, pQuery.getIdCantina());
        }
        // Only one place value is bound, chosen with the same priority as the SQL: comune, then
        // regione, then nazione.
        if (pQuery.getIdComune() != null && !pQuery.getIdComune().equals("0")) {
            psString(ps, i, pQuery.getIdComune());
        } else if (pQuery.getIdRegione() != null && !pQuery.getIdRegione().equals("0")) {
            psString(ps, i, pQuery.getIdRegione());
        } else if (pQuery.getIdNazione() != null && !pQuery.getIdNazione().equals("0")) {
            psString(ps, i, pQuery.getIdNazione());
        }
        return ps;
    }

    /**
     * Wrapping the search in SELECT COUNT(*) keeps its placeholders in the same order, so the same
     * binder works unchanged.
     */
    public int conteggioEntitaRelazionabili(EntitaRelazionabileQuery pSearch) throws SQLException {
        String sqlInner = getSQLRicercaRelazioni(pSearch);
        String sql =
            "SELECT COUNT(*)" +
            " FROM (" + sqlInner + ") cc";
        PreparedStatement ps = getPreparedStatementRicercaEntitaRelazionabili(sql, pSearch);
        ResultSet rs = ps.executeQuery();
        int nRelazioni = 0;
        if (rs.next()) {
            nRelazioni = rs.getInt(1);
        }
        rs.close();
        ps.close();
        return nRelazioni;
    }

    public RisultatoQuery ricercaEntitaRelazionabili(EntitaRelazionabileQuery pSearch) throws SQLException {
        String sql = getSQLRicercaRelazioni(pSearch);
        PreparedStatement ps = getPreparedStatementRicercaEntitaRelazionabili(sql, pSearch);
        ResultSet rs = ps.executeQuery();
        // Every row found is added, and the number of elements found is set to that row count.
        RisultatoQuery risultato = new EntitaRelazionabileRisultatoQuery();
        int i = 0;
        while (rs.next()) {
            EntitaRelazionabile er = new EntitaRelazionabile();
            impostaEntitaRelazionabile(er, rs);
            risultato.aggiungiElemento(er);
            i++;
        }
        risultato.setNumeroElementiTrovati(i);
        rs.close();
        ps.close();
        return risultato;
    }

    /**
     * For wines and oils, the name shown gets the year and the producer added; a null year becomes
     * empty. Example: "Rosso", year "2015", winery "Colle" gives "Rosso (Anno: 2015. Cantina:
     * Colle)". Other types keep the plain name.
     */
    private void impostaEntitaRelazionabile(EntitaRelazionabile pER, ResultSet rs) throws SQLException {
        String tipoEntita = rsString(rs, "tipo");
        pER.setId(rs.getInt("id_entita"));
        pER.setTipoEntita(tipoEntita);
        String nome = rs.getString("nome");
        if (tipoEntita.equals("Vino/Spumante")) {
            String anno = rs.getString("anno_vino");
            if (anno == null) {
                anno = "";
            }
            String cantina = rs.getString("cantina");
            nome += " (Anno: " + anno + ". Cantina: " + cantina + ")";
        } else if (tipoEntita.equals("Olio")) {
            String anno = rs.getString("anno_olio");
            if (anno == null) {
                anno = "";
            }
            String aziendaOlearia = rs.getString("azienda_olearia");
            nome += " (Anno: " + anno + ". Azienda Olearia: " + aziendaOlearia + ")";
        }
        pER.setNome(nome);
    }

}
