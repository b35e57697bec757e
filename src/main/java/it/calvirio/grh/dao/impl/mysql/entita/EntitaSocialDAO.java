/*
 * Saves and loads an entity's social-network fields in entita_social, one row per entity. salva
 * deletes the row and inserts a new one from the EntitaSocial object held by the entity, so every
 * save writes a row even when all fields are null. imposta copies the stored values into that same
 * object, and leaves it untouched when no row exists.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.business.entita.EntitaSocial;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EntitaSocialDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.entita.EntitaSocialDAO {

    public EntitaSocialDAO() {
        super();
    }

    /**
     * The delete must come first: inserting without it would add a second row for the same entity.
     */
    public void salva(Entita entita) throws SQLException {
        cancella(entita);
        inserisci(entita);
    }

    private void inserisci(Entita entita) throws SQLException {
        String sql = "INSERT INTO " + decode("entita_social") + " " +
            "(id_entita, facebook_indirizzo, twitter_nome, linkedin_nome, googleplus_indirizzo, pinterest_indirizzo, instagram_indirizzo) " +
            "VALUES (?, ?, ?, ?, ?, ?, ?)";
        PreparedStatement ps = getConnection().prepareStatement(sql);
        // The single-element array is the parameter position shared by the ps helpers, so the
        // helper calls must follow the column order of the INSERT.
        int[] index = new int[1];
        // The entity must already hold an EntitaSocial object; its fields are written as they are,
        // nulls included.
        EntitaSocial entitaSocial = entita.getEntitaSocial();
        psPrimitiveInt(ps, index, entita.getId());
        psString(ps, index, entitaSocial.getFacebookIndirizzo());
        psString(ps, index, entitaSocial.getTwitterNome());
        psString(ps, index, entitaSocial.getLinkedinNome());
        psString(ps, index, entitaSocial.getGooglePlusIndirizzo());
        psString(ps, index, entitaSocial.getPinterestIndirizzo());
        psString(ps, index, entitaSocial.getInstagramIndirizzo());
        ps.executeUpdate();
        ps.close();
    }

    private void cancella(Entita entita) throws SQLException {
        String sql = "DELETE FROM " + decode("entita_social") + " " +
            "WHERE id_entita = ?";
        PreparedStatement ps = getConnection().prepareStatement(sql);
        int[] index = new int[1];
        psPrimitiveInt(ps, index, entita.getId());
        ps.executeUpdate();
        ps.close();
    }

    public void imposta(Entita entita) throws SQLException {
        String sql = "SELECT * FROM " + decode("entita_social") + " " +
            "WHERE id_entita = ?";
        PreparedStatement ps = getConnection().prepareStatement(sql);
        int[] index = new int[1];
        psPrimitiveInt(ps, index, entita.getId());
        ResultSet rs = ps.executeQuery();
        // Only the first row is read, as the entity is expected to have at most one.
        if (rs.next()) {
            imposta(entita, rs);
        }
        rs.close();
        ps.close();
    }

    /**
     * Fills the entity's existing EntitaSocial object instead of creating one, so callers holding
     * that object see the loaded values.
     */
    private void imposta(Entita entita, ResultSet rs) throws SQLException {
        EntitaSocial entitaSocial = entita.getEntitaSocial();
        entitaSocial.setFacebookIndirizzo(rsString(rs, "facebook_indirizzo"));
        entitaSocial.setTwitterNome(rsString(rs, "twitter_nome"));
        entitaSocial.setLinkedinNome(rsString(rs, "linkedin_nome"));
        entitaSocial.setGooglePlusIndirizzo(rsString(rs, "googleplus_indirizzo"));
        entitaSocial.setPinterestIndirizzo(rsString(rs, "pinterest_indirizzo"));
        entitaSocial.setInstagramIndirizzo(rsString(rs, "instagram_indirizzo"));
    }

}
