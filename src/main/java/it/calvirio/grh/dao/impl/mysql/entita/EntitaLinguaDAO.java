/*
 * Keeps an entity's spoken languages in the entita_lingua table, one row per language with its
 * position. salva replaces the whole set: it deletes every row for the entity, then inserts the
 * current list with ordine numbered from 1. imposta reads the rows back sorted by ordine and
 * appends each language to the entity, so the saved order is restored. Each language is resolved
 * by id through the ElementoElencoDAO.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EntitaLinguaDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.entita.EntitaLinguaDAO {

    public EntitaLinguaDAO() {
        super();
    }

    /**
     * Delete-then-insert means a language removed from the entity's list disappears from the
     * table, and an empty list leaves no rows.
     */
    public void salva(Entita pEntita) throws SQLException {
        cancella(pEntita.getId());
        int n = pEntita.getNumeroLingueParlate();
        for (int i = 0; i < n; i++) {
            ElementoElenco linguaParlata = pEntita.getLinguaParlata(i);
            // Positions are 1-based, so a list of three languages is stored with ordine 1, 2 and
            // 3.
            inserisci(pEntita, linguaParlata, i + 1);
        }
    }

    private void inserisci(Entita pEntita, ElementoElenco pLinguaParlata, int pOrdine) throws SQLException {
        String sql = "INSERT INTO " + decode("entita_lingua") + " " +
            "(id_entita, id_lingua, ordine)" +
            "VALUES (?, ?, ?)";
        // The statement is built per row, so saving n languages prepares and runs n separate
        // inserts.
        PreparedStatement ps = getConnection().prepareStatement(sql);
        try {
            int i = 0;
            i++; ps.setInt(i, pEntita.getId());
            i++; ps.setInt(i, pLinguaParlata.getId());
            i++; ps.setInt(i, pOrdine);
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * Removes every language row of the entity, whatever its position.
     */
    public void cancella(int pIdEntita) throws SQLException {
        String sql = "DELETE FROM " + decode("entita_lingua") + " " +
            "WHERE id_entita = ?";
        PreparedStatement ps = getConnection().prepareStatement(sql);
        ps.setInt(1, pIdEntita);
        ps.executeUpdate();
        ps.close();
    }

    /**
     * Languages are appended to whatever the entity already holds, so calling this twice on the
     * same object lists each language twice.
     */
    public void imposta(Entita pEntita) throws SQLException, CFCException {
        String sql = "SELECT * FROM " + decode("entita_lingua") + " " +
            "WHERE id_entita = ? " +
            "ORDER BY ordine";
        PreparedStatement ps = getConnection().prepareStatement(sql);
        try {
            ps.setInt(1, pEntita.getId());
            ResultSet rs = ps.executeQuery();
            try {
                while (rs.next()) {
                    imposta(pEntita, rs);
                }
            } finally {
                rs.close();
            }
        } finally {
            ps.close();
        }
    }

    private void imposta(Entita pEntita, ResultSet rs) throws SQLException, CFCException {
        // One lookup per row: each id_lingua is turned into a full list element through a separate
        // DAO call.
        ElementoElenco linguaParlata = getElementoElencoDAO().getElementoElenco(rs.getInt("id_lingua"));
        pEntita.aggiungiLinguaParlata(linguaParlata);
    }

}
