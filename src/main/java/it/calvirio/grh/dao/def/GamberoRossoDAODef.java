/*
 * Declares the base JDBC helpers shared by DAO contracts such as ConfigurazioneDAO: reading a Date
 * from the database, getting a list of strings, and running a view by name into a GRHStringTable.
 * Three of the four methods take the caller's Connection, so opening and closing it stays with the
 * caller.
 */
package it.calvirio.grh.dao.def;

import it.calvirio.grh.objects.GRHStringTable;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

public interface GamberoRossoDAODef
{
    /**
     * Both constants are plain String keys whose values equal their own names; nothing in this
     * interface reads them.
     */
    public static final String CONTEXT_GRH = "CONTEXT_GRH";
    public static final String CONTEXT_GRH_BACKUP = "CONTEXT_GRH_BACKUP";

    /**
     * ParseException is declared next to SQLException, so callers must handle a failed
     * text-to-Date conversion as well as a database error.
     */
    Date getSystemDate(Connection conn) throws SQLException,ParseException;

    Vector<String> getViews(Connection conn) throws SQLException;

    GRHStringTable executeView(Connection conn, String nomeView)
            throws SQLException;

    /**
     * Takes an already executed ResultSet rather than a Connection, so it can turn rows from any
     * query into a GRHStringTable, not only rows from executeView.
     */
    GRHStringTable rsToStringTable(ResultSet rs) throws SQLException;
}
