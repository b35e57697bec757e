/*
 * Reads and writes yearly hotel evaluations in MySQL, one row per hotel id and year, with each
 * table name passed through the inherited decode before use. salva checks whether the row exists
 * and then calls modifica or inserisci, and logs the write through the log DAO. Those two writers
 * and impostaValutazioneAlbergo share one layout: nullable counts go in as SQL NULL, and Boolean
 * flags are stored as "S" or "N" text. The read methods build ValutazioneAlbergo objects through
 * impostaValutazioneAlbergo. getSQLIdAlberghiAssociatiConValutazione supplies query text that
 * getNumeroAlberghiAssociatiConValutazione wraps and binds.
 */
package it.calvirio.grh.dao.impl.mysql.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneAlbergo;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

/**
 * Each statement is prepared on the connection from getConnection and closed by the same method
 * that opened it.
 */
public class ValutazioneAlbergoDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneAlbergoDAO {

    /**
     * Upsert keyed by hotel id and year: the existence check and the write run as separate
     * statements. The log call runs only after the write succeeds, with 'M' for an update and 'I'
     * for an insert.
     */
    public void salva(ValutazioneAlbergo valutazione) throws SQLException, CFCException {
        if (esisteValutazioneAlbergo(valutazione)) {
            modifica(valutazione);
            getGRHLogDAO().inserisci(valutazione, 'M');
        } else {
            inserisci(valutazione);
            getGRHLogDAO().inserisci(valutazione, 'I');
        }
    }

    /**
     * Matches the exact year, unlike isValutazionePresente. It returns true for one or more
     * matching rows and false when the count row is missing.
     */
    public boolean esisteValutazioneAlbergo(ValutazioneAlbergo valutazione) throws SQLException {
        String sql = "SELECT COUNT(*) FROM " + decode("valutazione_albergo") + " " +
                     "WHERE id_albergo = ? AND anno = ?";
        PreparedStatement ps = getConnection().prepareStatement(sql);
        // indice is incremented before every bind, so positions start at 1 and follow the order of
        // the placeholders.
        int indice = 0;
        indice++;
        ps.setInt(indice, valutazione.getEntita().getId());
        indice++;
        ps.setInt(indice, valutazione.getAnno());
        ResultSet rs = ps.executeQuery();
        int count = 0;
        if (rs.next())
            count = rs.getInt(1);
        rs.close();
        ps.close();
        return count > 0;
    }

    /**
     * Binds exactly ten parameters in the column order of the INSERT. Each nullable field binds
     * either its value or a typed NULL, so the positions never shift. Example: if chiavi is null
     * and chiaviOro is TRUE, position 3 gets NULL INTEGER and position 4 gets "S".
     */
    private void inserisci(ValutazioneAlbergo valutazione) throws SQLException {
        String sql = "INSERT INTO " + decode("valutazione_albergo") + " " +
                "(id_albergo, anno, chiavi, chiavi_oro, chiavi_rosse, charme, valutazione, centesimi, data_centesimi, id_autore) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        PreparedStatement ps = getConnection().prepareStatement(sql);
        int indice = 0;
        indice++;
        ps.setInt(indice, valutazione.getEntita().getId());
        indice++;
        ps.setInt(indice, valutazione.getAnno());
        if (valutazione.getChiavi() != null) {
            indice++;
            ps.setInt(indice, valutazione.getChiavi().intValue());
        } else {
            indice++;
            ps.setNull(indice, Types.INTEGER);
        }
        // Flags are written as "S" or "N". On read only "S" maps to true, so any other stored text
        // comes back as false.
        if (valutazione.getChiaviOro() != null) {
            indice++;
            ps.setString(indice, valutazione.getChiaviOro().booleanValue() ? "S" : "N");
        } else {
            indice++;
            ps.setNull(indice, Types.VARCHAR);
        }
        if (valutazione.getChiaviRosse() != null) {
            indice++;
            ps.setString(indice, valutazione.getChiaviRosse().booleanValue() ? "S" : "N");
        } else {
            indice++;
            ps.setNull(indice, Types.VARCHAR);
        }
        if (valutazione.getCharme() != null) {
            indice++;
            ps.setString(indice, valutazione.getCharme().booleanValue() ? "S" : "N");
        } else {
            indice++;
            ps.setNull(indice, Types.VARCHAR);
        }
        if (valutazione.getValutazione() != null) {
            indice++;
            ps.setInt(indice, valutazione.getValutazione().intValue());
        } else {
            indice++;
            ps.setNull(indice, Types.INTEGER);
        }
        if (valutazione.getCentesimi() != null) {
            indice++;
            ps.setInt(indice, valutazione.getCentesimi().intValue());
        } else {
            indice++;
            ps.setNull(indice, Types.INTEGER);
        }
        // The java.util.Date is converted to java.sql.Date through its epoch milliseconds.
        if (valutazione.getDataCentesimi() != null) {
            indice++;
            ps.setDate(indice, new Date(valutazione.getDataCentesimi().getTime()));
        } else {
            indice++;
            ps.setNull(indice, Types.DATE);
        }
        // An evaluation without an author stores NULL in id_autore.
        if (valutazione.getAutore() != null) {
            indice++;
            ps.setInt(indice, valutazione.getAutore().getId());
        } else {
            indice++;
            ps.setNull(indice, Types.INTEGER);
        }
        ps.executeUpdate();
        ps.close();
    }

    /**
     * Binds the same eight value fields, in the same order, as inserisci. The key comes last, at
     * positions 9 and 10, and id_albergo and anno themselves are never changed. If no row matches,
     * the update affects zero rows and raises no error.
     */
    private void modifica(ValutazioneAlbergo valutazione) throws SQLException {
        String sql = "UPDATE " + decode("valutazione_albergo") + " " +
                "SET chiavi = ?, chiavi_oro = ?, chiavi_rosse = ?, charme = ?, valutazione = ?, centesimi = ?, data_centesimi = ?, id_autore = ? " +
                "WHERE id_albergo = ? AND anno = ?";
        PreparedStatement ps = getConnection().prepareStatement(sql);
        int indice = 0;
        if (valutazione.getChiavi() != null) {
            indice++;
            ps.setInt(indice, valutazione.getChiavi().intValue());
        } else {
            indice++;
            ps.setNull(indice, Types.INTEGER);
        }
        if (valutazione.getChiaviOro() != null) {
            indice++;
            ps.setString(indice, valutazione.getChiaviOro().booleanValue() ? "S" : "N");
        } else {
            indice++;
            ps.setNull(indice, Types.VARCHAR);
        }
        if (valutazione.getChiaviRosse() != null) {
            indice++;
            ps.setString(indice, valutazione.getChiaviRosse().booleanValue() ? "S" : "N");
        } else {
            indice++;
            ps.setNull(indice, Types.VARCHAR);
        }
        if (valutazione.getCharme() != null) {
            indice++;
            ps.setString(indice, valutazione.getCharme().booleanValue() ? "S" : "N");
        } else {
            indice++;
            ps.setNull(indice, Types.VARCHAR);
        }
        if (valutazione.getValutazione() != null) {
            indice++;
            ps.setInt(indice, valutazione.getValutazione().intValue());
        } else {
            indice++;
            ps.setNull(indice, Types.INTEGER);
        }
        if (valutazione.getCentesimi() != null) {
            indice++;
            ps.setInt(indice, valutazione.getCentesimi().intValue());
        } else {
            indice++;
            ps.setNull(indice, Types.INTEGER);
        }
        if (valutazione.getDataCentesimi() != null) {
            indice++;
            ps.setDate(indice, new Date(valutazione.getDataCentesimi().getTime()));
        } else {
            indice++;
            ps.setNull(indice, Types.DATE);
        }
        if (valutazione.getAutore() != null) {
            indice++;
            ps.setInt(indice, valutazione.getAutore().getId());
        } else {
            indice++;
            ps.setNull(indice, Types.INTEGER);
        }
        // The key is bound after the SET values because the WHERE placeholders come last in the
        // SQL text.
        indice++;
        ps.setInt(indice, valutazione.getEntita().getId());
        indice++;
        ps.setInt(indice, valutazione.getAnno());
        ps.executeUpdate();
        ps.close();
    }

    /**
     * Removes the single evaluation for this hotel and year and writes no log entry. A missing row
     * just deletes nothing.
     */
    public void cancella(EntitaRef albergo, int anno) throws SQLException {
        String sql = "DELETE FROM " + decode("valutazione_albergo") + " " +
                "WHERe id_albergo = ? AND anno = ?";
        PreparedStatement ps = getConnection().prepareStatement(sql);
        int indice = 0;
        indice++;
        ps.setInt(indice, albergo.getId());
        indice++;
        ps.setInt(indice, anno);
        ps.executeUpdate();
        ps.close();
    }

    /**
     * Uses anno >= ?, so it answers whether the hotel has an evaluation for this year or any later
     * one. Example: if the only row has anno 10, asking for 9 or 10 returns true and asking for 11
     * returns false.
     */
    public boolean isValutazionePresente(EntitaRef albergo, int anno) throws SQLException {
        String sql = "SELECT COUNT(*) FROM " + decode("valutazione_albergo") + " " +
                "WHERE id_albergo = ? AND anno >= ?";
        PreparedStatement ps = getConnection().prepareStatement(sql);
        int indice = 0;
        indice++;
        ps.setInt(indice, albergo.getId());
        indice++;
        ps.setInt(indice, anno);
        ResultSet rs = ps.executeQuery();
        int count = 0;
        if (rs.next())
            count = rs.getInt(1);
        rs.close();
        ps.close();
        return count > 0;
    }

    /**
     * Returns SQL text without running it. The placeholders are: 1 the minimum year, 2 the
     * editorial product id, and 3 the inspector id, present only when idUtenteIspettore is not 0.
     * Callers must bind them in that order. DISTINCT makes a hotel with several qualifying years
     * appear once, and entities flagged as annulled are excluded.
     */
    public String getSQLIdAlberghiAssociatiConValutazione( int idUtenteIspettore) {
        String sqlInner = "SELECT DISTINCT e.id_entita FROM " + decode("prodotto_editoriale_entita") + " pee, " + decode("entita") + " e, " + decode("valutazione_albergo") + " v " +
                "WHERE v.anno >= ?" +
                " AND e.fl_annullata = 'N'" +
                " AND e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?" +
                " AND e.id_entita = v.id_albergo";
        
       // Passing 0 turns off the inspector filter rather than matching an inspector with id 0.
       if(idUtenteIspettore != 0) 
                   sqlInner += " and pee.id_ispettore = ? ";
       
       return sqlInner;
    }
    
    /**
     * Wraps the id query as the derived table ev and counts its rows. The product's reference year
     * is the minimum evaluation year. Example: with idUtenteIspettore 0 only two parameters are
     * bound, and with 42 a third one is bound.
     */
    public int getNumeroAlberghiAssociatiConValutazione(ProdottoEditorialeRef pe, int idUtenteIspettore) throws SQLException {
        String sql = "SELECT COUNT(*) FROM (" + getSQLIdAlberghiAssociatiConValutazione(idUtenteIspettore) + ") ev";
        PreparedStatement ps = getConnection().prepareStatement(sql);
        int indice = 0;
        indice++;
        ps.setInt(indice, pe.getAnnoRiferimento());
        indice++;
        ps.setInt(indice, pe.getId());
        
        // This condition must mirror the one in getSQLIdAlberghiAssociatiConValutazione, or the
        // parameter count will not match the placeholders.
        if (idUtenteIspettore != 0) {
            indice++;
            ps.setInt(indice, idUtenteIspettore);
        }
        
        ResultSet rs = ps.executeQuery();
        int count = 0;
        if (rs.next())
            count = rs.getInt(1);
        rs.close();
        ps.close();
        return count;
    }

    /**
     * Returns null when the hotel has no row for that year. Only the first row is read, and
     * (id_albergo, anno) is the key that salva also uses.
     */
    public ValutazioneAlbergo getValutazione(EntitaRef albergo, int anno) throws SQLException, CFCException {
        String sql = "SELECT * FROM " + decode("valutazione_albergo") + " " +
                "WHERE id_albergo = ? AND anno = ?";
        PreparedStatement ps = getConnection().prepareStatement(sql);
        int indice = 0;
        indice++;
        ps.setInt(indice, albergo.getId());
        indice++;
        ps.setInt(indice, anno);
        ResultSet rs = ps.executeQuery();
        ValutazioneAlbergo v = null;
        if (rs.next()) {
            v = new ValutazioneAlbergo();
            // The caller's albergo reference is set on the object as is, not reloaded from the
            // row.
            impostaValutazioneAlbergo(albergo, v, rs);
        }
        rs.close();
        ps.close();
        return v;
    }

    /**
     * Lists every year for the hotel, newest first, or returns an empty vector when there are
     * none. Here the finally block closes the result set and statement even if building an object
     * throws.
     */
    public Vector<ValutazioneAlbergo> getValutazioni(EntitaRef albergo) throws SQLException, CFCException {
        String sql = "SELECT * FROM " + decode("valutazione_albergo") + " " +
                "WHERE id_albergo = ? " +
                "ORDER BY anno DESC";
        PreparedStatement ps = getConnection().prepareStatement(sql);
        int indice = 0;
        indice++;
        ps.setInt(indice, albergo.getId());
        ResultSet rs = ps.executeQuery();
        Vector<ValutazioneAlbergo> lista = new Vector<ValutazioneAlbergo>();
        try {
            while (rs.next()) {
                ValutazioneAlbergo v = new ValutazioneAlbergo();
                impostaValutazioneAlbergo(albergo, v, rs);
                lista.add(v);
            }
        } finally {
            rs.close();
            ps.close();
        }
        return lista;
    }

    /**
     * The join keeps only evaluations whose author row links to the given user id, so rows with
     * NULL id_autore drop out. id_autore exists in both tables, but the join makes the two values
     * equal, so reading it by name is unaffected.
     */
    public Vector<ValutazioneAlbergo> getValutazioniPerUtente(UtenteRef utente, EntitaRef albergo) throws SQLException, CFCException {
        String sql = "SELECT * FROM " + decode("valutazione_albergo") + " va, " + decode("autore") + " a " +
                "WHERE va.id_albergo = ? " +
                "  AND a.id_autore = va.id_autore AND a.id_utente = ? " +
                "ORDER BY va.anno DESC";
        PreparedStatement ps = getConnection().prepareStatement(sql);
        int indice = 0;
        indice++;
        ps.setInt(indice, albergo.getId());
        indice++;
        ps.setInt(indice, utente.getId());
        ResultSet rs = ps.executeQuery();
        Vector<ValutazioneAlbergo> lista = new Vector<ValutazioneAlbergo>();
        while (rs.next()) {
            ValutazioneAlbergo v = new ValutazioneAlbergo();
            impostaValutazioneAlbergo(albergo, v, rs);
            lista.add(v);
        }
        rs.close();
        ps.close();
        return lista;
    }

    /**
     * Copies one row into v. Nullable columns are tested with getString first because getInt
     * returns 0 for SQL NULL, so a NULL leaves the setter uncalled and the object keeps its
     * default instead of 0.
     */
    private void impostaValutazioneAlbergo(EntitaRef albergo, ValutazioneAlbergo v, ResultSet rs) throws SQLException, CFCException {
        v.setEntita(albergo);
        v.setAnno(rs.getInt("anno"));
        if (rs.getString("chiavi") != null)
            v.setChiavi(Integer.valueOf(rs.getInt("chiavi")));
        if (rs.getString("chiavi_oro") != null)
            v.setChiaviOro(rs.getString("chiavi_oro").equals("S"));
        if (rs.getString("chiavi_rosse") != null)
            v.setChiaviRosse(rs.getString("chiavi_rosse").equals("S"));
        if (rs.getString("charme") != null)
            v.setCharme(rs.getString("charme").equals("S"));
        if (rs.getString("valutazione") != null)
            v.setValutazione(Integer.valueOf(rs.getInt("valutazione")));
        if (rs.getString("centesimi") != null)
            v.setCentesimi(Integer.valueOf(rs.getInt("centesimi")));
        // getDate returns null for a NULL column, and then dataCentesimi is left unset.
        Date d = rs.getDate("data_centesimi");
        if (d != null) {
            java.util.Date dataCentesimi = new java.util.Date(d.getTime());
            v.setDataCentesimi(dataCentesimi);
        }
        // Runs one AutoreDAO lookup per row. When id_autore is NULL, getInt yields 0 and that 0 is
        // what gets passed to getAutore.
        v.setAutore(getAutoreDAO().getAutore(rs.getInt("id_autore")));
    }

}
