/*
 * Stores links between pairs of entities in entita_relazionata, each with a position and an
 * allegato-esercente flag. A link is symmetric: a row ties id_entita_1 to id_entita_2, and every
 * read and delete looks at both columns, so an entity sees the links it saved and those saved by
 * the other side. Saving replaces all links of the entity on either side and writes the current
 * list with the entity as id_entita_1. Each related entity is loaded in full through
 * EntitaRelazionabileDAO, one query per row.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.business.entita.EntitaRelazionata;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class EntitaRelazionataDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.entita.EntitaRelazionataDAO {

    public EntitaRelazionataDAO() {
        super();
    }

    /**
     * Because cancella removes rows on both sides, links that another entity saved toward this one
     * are lost unless they are in this entity's list; impostaEntitaRelazionateDiEntita loads both
     * sides, so an entity that was loaded first and then saved keeps them, rewritten with itself
     * as id_entita_1.
     */
    public void salva(Entita pEntita) throws SQLException, CFCException {
        cancella(pEntita.getId());
        int n = pEntita.getNumeroEntitaRelazionate();
        for (int i = 0; i < n; i++) {
            EntitaRelazionata entitaRelazionata = pEntita.getEntitaRelazionata(i);
            // Positions start at 1.
            inserisci(pEntita, entitaRelazionata, i + 1);
        }
    }

    private void inserisci(Entita pEntita, EntitaRelazionata pEntitaRelazionata, int pOrdine) throws SQLException {
        String sql = "INSERT INTO " + decode("entita_relazionata") + " " +
            "(id_entita_1, id_entita_2, ordine, fl_allegato_esercente) " +
            "VALUES (?, ?, ?, ?)";
        PreparedStatement ps = getConnection().prepareStatement(sql);
        // The single-element array is the parameter position shared by the ps helpers, which must
        // be called in placeholder order.
        int[] i = new int[1];
        psGamberoRossoBusiness(ps, i, pEntita);
        psGamberoRossoBusiness(ps, i, pEntitaRelazionata.getEntitaRelazionabile());
        psPrimitiveInt(ps, i, pOrdine);
        psPrimitiveBoolean(ps, i, pEntitaRelazionata.isAllegatoEsercente());
        ps.executeUpdate();
        ps.close();
    }

    public void cancella(int pIdEntita) throws SQLException {
        String sql = "DELETE FROM " + decode("entita_relazionata") + " " +
            "WHERE id_entita_1 = ? OR id_entita_2 = ?";
        PreparedStatement ps = getConnection().prepareStatement(sql);
        int[] i = new int[1];
        psPrimitiveInt(ps, i, pIdEntita);
        psPrimitiveInt(ps, i, pIdEntita);
        ps.executeUpdate();
        ps.close();
    }

    /**
     * Removes the link in either direction, so the order of the two ids does not matter.
     */
    public void rimuoviEntitaRelazionata(int pIdEntita, int pIdEntitaRelazionata) throws SQLException {
        String sql = "DELETE FROM " + decode("entita_relazionata") + " " +
            "WHERE (id_entita_1 = ? AND id_entita_2 = ?) OR (id_entita_1 = ? AND id_entita_2 = ?)";
        PreparedStatement ps = getConnection().prepareStatement(sql);
        int[] i = new int[1];
        psPrimitiveInt(ps, i, pIdEntita);
        psPrimitiveInt(ps, i, pIdEntitaRelazionata);
        psPrimitiveInt(ps, i, pIdEntitaRelazionata);
        psPrimitiveInt(ps, i, pIdEntita);
        ps.executeUpdate();
        ps.close();
    }

    /**
     * Only related entities of the given type are returned. UNION drops duplicate rows, so a pair
     * stored in both directions with the same flag appears once.
     */
    public Vector<EntitaRelazionata> getEntitaRelazionateTipoEntitaDiEntita(String pTipoEntita, int pIdEntita) throws SQLException, CFCException {
        String sql =
            "SELECT id_entita_2 id_entita, fl_allegato_esercente FROM " + decode("entita_relazionata") + " er, " + decode("entita") + " e " +
            "WHERE er.id_entita_1 = ? AND er.id_entita_2 = e.id_entita AND e.tipo = ? " +
            "UNION " +
            "SELECT id_entita_1 id_entita, fl_allegato_esercente " +
            "FROM " + decode("entita_relazionata") + " er, " + decode("entita") + " e " +
            "WHERE er.id_entita_2 = ? AND er.id_entita_1 = e.id_entita AND e.tipo = ?";
        PreparedStatement ps = getConnection().prepareStatement(sql);
        int i = 0;
        i++; ps.setInt(i, pIdEntita);
        i++; ps.setString(i, pTipoEntita);
        i++; ps.setInt(i, pIdEntita);
        i++; ps.setString(i, pTipoEntita);
        ResultSet rs = ps.executeQuery();
        Vector<EntitaRelazionata> listaEntitaRelazionate = new Vector<>();
        while (rs.next()) {
            EntitaRelazionata er = getEntitaRelazionata(rs);
            listaEntitaRelazionate.add(er);
        }
        rs.close();
        ps.close();
        return listaEntitaRelazionate;
    }

    /**
     * Two queries add links in which the entity is the first side, then those in which it is the
     * second; they are appended to the entity's current list.
     */
    public void impostaEntitaRelazionateDiEntita(Entita pEntita) throws SQLException, CFCException {
        String sql =
            "SELECT id_entita_2 id_entita, fl_allegato_esercente FROM " + decode("entita_relazionata") + " " +
            "WHERE id_entita_1 = ?";
        impostaEntitaRelazionateDiEntita(pEntita, sql);
        sql =
            "SELECT id_entita_1 id_entita, fl_allegato_esercente FROM " + decode("entita_relazionata") + " " +
            "WHERE id_entita_2 = ?";
        impostaEntitaRelazionateDiEntita(pEntita, sql);
    }

    private void impostaEntitaRelazionateDiEntita(Entita pEntita, String pSql) throws SQLException, CFCException {
        PreparedStatement ps = getConnection().prepareStatement(pSql);
        try {
            int[] i = new int[1];
            psGamberoRossoBusiness(ps, i, pEntita);
            ResultSet rs = ps.executeQuery();
            try {
                while (rs.next()) {
                    EntitaRelazionata er = getEntitaRelazionata(rs);
                    pEntita.aggiungiEntitaRelazionata(er);
                }
            } finally {
                rs.close();
            }
        } finally {
            ps.close();
        }
    }

    /**
     * A null flag applies no filter; TRUE or FALSE returns only links with that allegato-esercente
     * value. Links are listed with the entity as first side first, then as second side.
     */
    public Vector<EntitaRelazionata> getEntitaRelazionate(int pIdEntita, Boolean pAllegatiEsercente) throws SQLException, CFCException {
        Vector<EntitaRelazionata> entitaRelazionate = new Vector<>();
        String sql =
            "SELECT id_entita_2 id_entita, fl_allegato_esercente FROM " + decode("entita_relazionata") + " " +
            "WHERE id_entita_1 = ?";
        if (pAllegatiEsercente != null) {
            sql += " AND fl_allegato_esercente = ?";
        }
        impostaEntitaRelazionateDiEntita(pIdEntita, pAllegatiEsercente, sql, entitaRelazionate);
        sql =
            "SELECT id_entita_1 id_entita, fl_allegato_esercente FROM " + decode("entita_relazionata") + " " +
            "WHERE id_entita_2 = ?";
        if (pAllegatiEsercente != null) {
            sql += " AND fl_allegato_esercente = ?";
        }
        impostaEntitaRelazionateDiEntita(pIdEntita, pAllegatiEsercente, sql, entitaRelazionate);
        return entitaRelazionate;
    }

    /**
     * The flag is bound only when not null, matching the optional condition added to pSql by the
     * caller.
     */
    private void impostaEntitaRelazionateDiEntita(int pIdEntita, Boolean pAllegatiEsercente, String pSql, Vector<EntitaRelazionata> pEntitaRelazionate) throws SQLException, CFCException {
        PreparedStatement ps = getConnection().prepareStatement(pSql);
        int[] i = new int[1];
        psPrimitiveInt(ps, i, pIdEntita);
        if (pAllegatiEsercente != null) {
            psBoolean(ps, i, pAllegatiEsercente);
        }
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            EntitaRelazionata er = getEntitaRelazionata(rs);
            pEntitaRelazionate.addElement(er);
        }
        rs.close();
        ps.close();
    }

    /**
     * Checks the first side and returns as soon as any row is found, so the second query runs only
     * when the first count is zero.
     */
    public boolean possiedeRelazioni(int pIdEntita) throws SQLException {
        String sql = "SELECT COUNT(*) FROM " + decode("entita_relazionata") + " er " +
            "WHERE er.id_entita_1 = ?";
        int count = 0;
        PreparedStatement ps = getConnection().prepareStatement(sql);
        int i = 0;
        i++; ps.setInt(i, pIdEntita);
        ResultSet rs = ps.executeQuery();
        if (rs.next()) {
            count = rs.getInt(1);
        }
        rs.close();
        ps.close();
        if (count > 0) {
            return true;
        }
        sql = "SELECT COUNT(*) FROM " + decode("entita_relazionata") + " er " +
            "WHERE er.id_entita_2 = ?";
        ps = getConnection().prepareStatement(sql);
        i = 0;
        i++; ps.setInt(i, pIdEntita);
        rs = ps.executeQuery();
        if (rs.next()) {
            count = rs.getInt(1);
        }
        rs.close();
        ps.close();
        return (count > 0);
    }

    /**
     * The column alias id_entita, set in every SELECT above, names whichever side is not the given
     * entity.
     */
    private EntitaRelazionata getEntitaRelazionata(ResultSet rs) throws SQLException, CFCException {
        EntitaRelazionata er = new EntitaRelazionata();
        er.setEntitaRelazionabile(getEntitaRelazionabileDAO().getEntitaRelazionabile(rsPrimitiveInt(rs, "id_entita")));
        er.setAllegatoEsercente(rsPrimitiveBoolean(rs, "fl_allegato_esercente"));
        return er;
    }

}
