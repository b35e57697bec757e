/*
 * Base class for the application's DAOs. It binds Java values to PreparedStatement parameters and
 * reads ResultSet columns back, so that SQL NULL becomes null, a zero id, or a missing "S"/"N"
 * flag. Each ps... helper advances a position counter that the caller shares across a whole
 * statement. It also lists the database's views and dumps any one of them into a GRHStringTable of
 * strings. It resolves sibling DAOs from the factory registered under "CONTEXT_GRH" so that rs...
 * helpers can turn a foreign key column into a loaded object. Subclasses supply getSystemDate.
 */
package it.calvirio.grh.dao.impl;

import cfc.common.CFCException;
import cfc.common.util.DateUtilities;
import cfc.server.dao.DAO;
import cfc.server.dao.DAOFactory;
import cfc.server.dao.DAOFactoryProvider;
import cfc.server.db.ConnectionFactory;
import cfc.server.db.ConnectionFactoryProvider;

import it.calvirio.grh.business.GamberoRossoBusiness;
import it.calvirio.grh.business.entita.ComuneRef;
import it.calvirio.grh.business.entita.DenominazioneProdotto;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.tabelle.Autore;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Regione;
import it.calvirio.grh.dao.def.ConfigurazioneDAO;
import it.calvirio.grh.dao.def.GamberoRossoDAODef;
import it.calvirio.grh.dao.def.ProfiloDAO;
import it.calvirio.grh.dao.def.ProfiloPermessiDAO;
import it.calvirio.grh.dao.def.UtenteDAO;
import it.calvirio.grh.dao.def.entita.AlbergoDAO;
import it.calvirio.grh.dao.def.entita.AlbergoPrezziDAO;
import it.calvirio.grh.dao.def.entita.AssociazioneDAO;
import it.calvirio.grh.dao.def.entita.AziendaGastronomicaDAO;
import it.calvirio.grh.dao.def.entita.CantinaAltraProduzioneDAO;
import it.calvirio.grh.dao.def.entita.CantinaDAO;
import it.calvirio.grh.dao.def.entita.CategoriaAziendaGastronomicaDAO;
import it.calvirio.grh.dao.def.entita.CatenaDAO;
import it.calvirio.grh.dao.def.entita.ChiusuraSettimanaleDAO;
import it.calvirio.grh.dao.def.entita.ChiusuraSettimanaleLinguaDAO;
import it.calvirio.grh.dao.def.entita.ColtivazioneDAO;
import it.calvirio.grh.dao.def.entita.ComuneDAO;
import it.calvirio.grh.dao.def.entita.ConvenzioneDAO;
import it.calvirio.grh.dao.def.entita.DenominazioneProdottoDAO;
import it.calvirio.grh.dao.def.entita.DistanzaDAO;
import it.calvirio.grh.dao.def.entita.ECAPaeseExportDAO;
import it.calvirio.grh.dao.def.entita.EntitaCategoriaDAO;
import it.calvirio.grh.dao.def.entita.EntitaConAnagraficaDAO;
import it.calvirio.grh.dao.def.entita.EntitaDAO;
import it.calvirio.grh.dao.def.entita.EntitaLinguaDAO;
import it.calvirio.grh.dao.def.entita.EntitaRelazionabileDAO;
import it.calvirio.grh.dao.def.entita.EntitaRelazionataDAO;
import it.calvirio.grh.dao.def.entita.EntitaSocialDAO;
import it.calvirio.grh.dao.def.entita.FerieDAO;
import it.calvirio.grh.dao.def.entita.FeriePeriodoDAO;
import it.calvirio.grh.dao.def.entita.FormaggioDAO;
import it.calvirio.grh.dao.def.entita.NegozioDistribuzioneDAO;
import it.calvirio.grh.dao.def.entita.OlioDAO;
import it.calvirio.grh.dao.def.entita.PersonaConRuoloDAO;
import it.calvirio.grh.dao.def.entita.PersonaDAO;
import it.calvirio.grh.dao.def.entita.ProdottoDAO;
import it.calvirio.grh.dao.def.entita.RistoranteDAO;
import it.calvirio.grh.dao.def.entita.RistoranteMenuDAO;
import it.calvirio.grh.dao.def.entita.SalumeDAO;
import it.calvirio.grh.dao.def.entita.ScuolaDAO;
import it.calvirio.grh.dao.def.entita.ServizioDAO;
import it.calvirio.grh.dao.def.entita.TestoFormatoDAO;
import it.calvirio.grh.dao.def.entita.TestoFormatoLinguaDAO;
import it.calvirio.grh.dao.def.entita.VinoSpumanteDAO;
import it.calvirio.grh.dao.def.lingue.ElementoElencoLinguaDAO;
import it.calvirio.grh.dao.def.lingue.FerieLinguaDAO;
import it.calvirio.grh.dao.def.lingue.LinguaDAO;
import it.calvirio.grh.dao.def.lingue.TestoLinguaDAO;
import it.calvirio.grh.dao.def.lingue.ZonaLinguaDAO;
import it.calvirio.grh.dao.def.log.GRHLogDAO;
import it.calvirio.grh.dao.def.produzione.EntitaTestoDAO;
import it.calvirio.grh.dao.def.produzione.EntitaTestoFormatoDAO;
import it.calvirio.grh.dao.def.produzione.EntitaTestoFormatoLinguaDAO;
import it.calvirio.grh.dao.def.produzione.ProdottoEditorialeDAO;
import it.calvirio.grh.dao.def.produzione.ProdottoEditorialeEntitaDAO;
import it.calvirio.grh.dao.def.produzione.ProdottoEditorialeEntitaPremiDAO;
import it.calvirio.grh.dao.def.produzione.ProdottoEditorialeFormatoDAO;
import it.calvirio.grh.dao.def.produzione.ProdottoEditorialeRedazioneDAO;
import it.calvirio.grh.dao.def.produzione.ProdottoEditorialeTipoEntitaDAO;
import it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneAlbergoDAO;
import it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneAzGastronomicaDAO;
import it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneDAO;
import it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneDistillatoDAO;
import it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneFormaggioDAO;
import it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneNegozioDAO;
import it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneOlioDAO;
import it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneRistoranteDAO;
import it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneSalumeDAO;
import it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneVinoSpumanteCentesimiDAO;
import it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneVinoSpumanteDAO;
import it.calvirio.grh.dao.def.tabelle.AutoreDAO;
import it.calvirio.grh.dao.def.tabelle.CategoriaDAO;
import it.calvirio.grh.dao.def.tabelle.ElementoElencoDAO;
import it.calvirio.grh.dao.def.tabelle.ElencoDAO;
import it.calvirio.grh.dao.def.tabelle.FormatoDAO;
import it.calvirio.grh.dao.def.tabelle.ProvinciaDAO;
import it.calvirio.grh.dao.def.tabelle.RegioneDAO;
import it.calvirio.grh.dao.def.tabelle.ZonaDAO;
import it.calvirio.grh.objects.GRHStringTable;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

/**
 * Implementazione primitiva DAO per GamberoRosso
 * comprende anche alcuni metodi per accedere alle
 * viste del database analoghi a quelli usati dal
 * framework di servizio.
 * 
 */
public abstract class GamberoRossoDAO extends DAO implements GamberoRossoDAODef{

	/**
	 * Each concrete subclass implements this. The declared ParseException lets an implementation
	 * report a date value it cannot parse.
	 */
	abstract public Date getSystemDate(Connection con) throws SQLException, ParseException;
	
	/**
	 * @see GamberoRossoDAODef#getViews(Connection)
	 */
	public Vector<String> getViews(Connection con) throws SQLException{
		// Lists the views of the connection's database (a null catalog would list those of every
		// database with the MariaDB driver), and "%" matches every name. Only the VIEW type is
		// requested, so plain tables are left out.
		DatabaseMetaData dbmd= con.getMetaData();
		String[] types= {"VIEW"};
		ResultSet rs= dbmd.getTables(con.getCatalog(), null, "%", types);
		Vector<String> v= new Vector<String>();
		// Each metadata row describes one view. The list keeps the order in which the driver
		// returns the rows, and an empty database yields an empty Vector rather than null.
		while (rs.next())
		{
			// TABLE_NAME is the standard JDBC metadata column for the object name. Its case is
			// whatever the driver reports, which is why isView compares names ignoring case.
			String name= rs.getString("TABLE_NAME");
			v.addElement(name);
		}
		rs.close();
		return v;
	}

	/**
	 * @see GamberoRossoDAODef#executeView(Connection, String)
	 */
	public GRHStringTable executeView(Connection con, String viewName) throws SQLException{
		// The requested name must match one of the names returned by getViews. Otherwise the
		// method throws SQLException before any SQL is built, and a null name always ends up here.
		if (!isView(con, viewName))
			throw new SQLException("Vista non trovata: " + viewName);
		// The name is placed in the SQL text as given by the caller, but only after it has matched
		// a listed view. All columns are selected, so the table's columns follow the view's
		// definition.
		String sql= "SELECT * FROM " + viewName;
		PreparedStatement ps= con.prepareStatement(sql);
		try
		{
			// rsToStringTable reads every row and closes this ResultSet itself. The finally block
			// then closes the statement whether the read succeeds or throws.
			ResultSet rs= ps.executeQuery();
			
			GRHStringTable v= rsToStringTable(rs);
			
			return v;
		}
		finally
		{
			ps.close();
		}
	}

	/**
	 * Returns false at once for null without querying. Otherwise it reloads the view list on every
	 * call, costing one metadata query, and scans it linearly. For example, "v_elenco" matches a
	 * listed "V_ELENCO".
	 */
	private boolean isView(Connection con, String viewName) throws SQLException{
		if (viewName == null)
			return false;
		for (String name : getViews(con))
		{
			if (viewName.equalsIgnoreCase(name))
				return true;
		}
		return false;
	}
	
	/**
	 * @see GamberoRossoDAODef#rsToStringTable(ResultSet)
	 */
	public GRHStringTable rsToStringTable(ResultSet rs) throws SQLException{
		// The header comes from the metadata and is read before any row, so a query with no rows
		// still yields a table with its column labels and zero records.
		ResultSetMetaData rsmd= rs.getMetaData();
		int nColumns= rsmd.getColumnCount();
		GRHStringTable csv= new GRHStringTable(nColumns);
		for (int i= 0; i < nColumns; i++)
		{
			// JDBC column numbers start at 1 while the table's header slots start at 0, hence i+1.
			// The label is used instead of the name, so an alias from the SQL appears in the
			// header.
			csv.setHeaderColumn(i, rsmd.getColumnLabel(i+1));
		}
		
		while (rs.next())
		{
			// A new array is built for each row because addRecord receives the array itself.
			// Reusing one buffer could make every record reflect the last row if the table keeps
			// the reference.
			String[] record= new String[nColumns];
			for (int i= 0; i < nColumns; i++)
			{
				// Every column is read as text whatever its SQL type, and SQL NULL becomes a null
				// element rather than an empty string.
				record[i]= rs.getString(i + 1);
			}
			csv.addRecord(record);
		}
				
		// This method takes ownership of the ResultSet and closes it once all rows are read, so
		// the caller must not iterate it afterwards.
		rs.close();
		return csv;
	}
	
	/**
	 * The index is a one-element array used as a counter shared across calls. Every ps... helper
	 * pre-increments it and then binds at the new position. Starting from {0}, a first call binds
	 * parameter 1 and leaves {1}, and the next binds parameter 2.
	 */
	protected void psPrimitiveInt(PreparedStatement ps, int[] index, int value) throws SQLException 
	{
    	ps.setInt(++index[0], value);
	}
	
	/**
	 * Analogo di psPrimitiveInt, ma se value == 0 setNull 
	 */
	protected void psPrimitiveIntZeroNull(PreparedStatement ps, int[] index, int value) throws SQLException 
	{
		// Zero is bound as SQL NULL rather than as the number 0. For example, 5 binds 5, while 0
		// advances the index and binds NULL of type INTEGER.
		if (value != 0)	
			ps.setInt(++index[0], value);
		else
			ps.setNull(++index[0], java.sql.Types.INTEGER);
	}
	
	/**
	 * Foreign keys use the zero-means-NULL rule, so an id of 0 stands for "no referenced row". The
	 * rsEntitaRef-style readers reverse this by turning 0 back into null.
	 */
	protected void psForeignKey(PreparedStatement ps, int[] index, int value) throws SQLException 
	{
    	psPrimitiveIntZeroNull(ps, index, value);
	}

	/**
	 * A char is stored as a one-character string through psString, so it lands in a text column
	 * and is never bound as NULL.
	 */
	protected void psPrimitiveChar(PreparedStatement ps, int[] index, char value) throws SQLException 
	{
		psString(ps, index, String.valueOf(value));
	}

	/**
	 * In both branches the index advances by exactly one, so a null value still consumes its
	 * position and later parameters keep their places.
	 */
	protected void psString(PreparedStatement ps, int[] index, String value) throws SQLException
	{
		if (value != null)
    		ps.setString(++index[0], value);
		else
			// Arbitrariamente si sceglie di passare VARCHAR
			ps.setNull(++index[0], java.sql.Types.VARCHAR);
	}

	/**
	 * Unlike psPrimitiveIntZeroNull, a non-null 0 is bound as 0. Only a null reference produces
	 * SQL NULL.
	 */
	protected void psInteger(PreparedStatement ps, int[] index, Integer value) throws SQLException 
	{
		if (value != null)
			ps.setInt(++index[0], value);
		else
			ps.setNull(++index[0], java.sql.Types.INTEGER);
	}

	/**
	 * Booleans are stored as the text flags "S" for true and "N" for false, the same values that
	 * rsPrimitiveBoolean and rsBooleanPerGRHBoolean read back.
	 */
	protected void psPrimitiveBoolean(PreparedStatement ps, int[] index, boolean value) throws SQLException 
	{
		psString(ps, index, (value ? "S" : "N"));
	}

	protected void psBoolean(PreparedStatement ps, int[] index, Boolean value) throws SQLException 
	{
		// A null Boolean is bound as VARCHAR NULL, matching the text column that the "S"/"N" flags
		// go into.
		if (value != null)
			psPrimitiveBoolean(ps, index, value.booleanValue());
		else
			ps.setNull(++index[0], java.sql.Types.VARCHAR);
	}

	protected void psCharacter(PreparedStatement ps, int[] index, Character value) throws SQLException 
	{
		// A null Character passes null to psString, which binds VARCHAR NULL. A non-null one is
		// bound as a one-character string.
		if (value != null)
			psString(ps, index, value.toString());
		else
			psString(ps, index, null);
	}

	protected void psPrimitiveDouble(PreparedStatement ps, int[] index, double value) throws SQLException 
	{
		// A primitive double is always bound as a number, and 0.0 stays 0.0 with no NULL
		// substitution.
		ps.setDouble(++index[0], value);
	}

	protected void psDouble(PreparedStatement ps, int[] index, Double value) throws SQLException 
	{
		// Only a null reference binds NULL, with type DOUBLE. Any value, including 0.0, goes
		// through psPrimitiveDouble.
		if (value != null)
			psPrimitiveDouble(ps, index, value.doubleValue());
		else
			ps.setNull(++index[0], java.sql.Types.DOUBLE);
	}

	protected void psDate(PreparedStatement ps, int[] index, Date value) throws SQLException 
	{
		// The java.util.Date is rewrapped as java.sql.Date with the same millisecond value. How
		// any time of day is kept is left to the driver and column type.
		if (value != null)
			ps.setDate(++index[0], new java.sql.Date(value.getTime()));
		else
			ps.setNull(++index[0], java.sql.Types.DATE);
	}
	
	protected void psGamberoRossoBusiness(PreparedStatement ps, int[] index, GamberoRossoBusiness value) throws SQLException 
	{
		// Only the object's id is stored. A null object and an object whose id is 0 both end up as
		// INTEGER NULL, the second through psForeignKey.
		if (value != null)
			psForeignKey(ps, index, value.getId());
		else
			ps.setNull(++index[0], java.sql.Types.INTEGER);
	}    
    
	// I metodi rs... si usano in modo analogo ai metodi precedenti
	
	protected int rsPrimitiveInt(ResultSet rs, String name) throws SQLException
	{
		// By JDBC rules getInt returns 0 for SQL NULL, so the result cannot tell NULL from a
		// stored 0. rsInteger does that check.
		return rs.getInt(name);
	}
	
	protected char rsPrimitiveChar(ResultSet rs, String name) throws SQLException
	{
		// Returns the first character of the column's text.
		return rsString(rs, name).charAt(0);
	}	

	protected double rsPrimitiveDouble(ResultSet rs, String name) throws SQLException
	{
		// As with getInt, getDouble returns 0 for SQL NULL, so use rsDouble when NULL must be told
		// apart from zero.
		return rs.getDouble(name);
	}

    protected String rsString(ResultSet rs, String name) throws SQLException
    {
        return rs.getString(name);
    }

    protected Character rsCharacter(ResultSet rs, String name) throws SQLException
    {
    	// The column is first read as text only to detect SQL NULL. A non-null column is then read
    	// again through rsPrimitiveChar, so the column is fetched twice.
    	String str = rsString(rs, name);
        if (str == null)
        	return null;
        
        return rsPrimitiveChar(rs, name);
    }

    protected Date rsDate(ResultSet rs, String name) throws SQLException
    {
        return rs.getDate(name);
    }
    
    protected Timestamp rsTimestamp(ResultSet rs, String name) throws SQLException
    {
        return rs.getTimestamp(name);
    }

    protected String rsTimestampStringUpToSeconds(ResultSet rs, String name) throws SQLException
    {
    	// The text read is the NULL test: a NULL column returns null without calling the
    	// formatter, while any other value is read again as a Timestamp and formatted by
    	// DateUtilities.
    	String str = rsString(rs, name);
        if (str == null)
        	return null;
        
        return DateUtilities.getStringUpToSeconds(rsTimestamp(rs, name));
    }

    protected Integer rsInteger(ResultSet rs, String name) throws SQLException
    {
    	String str = rsString(rs, name);
        // The text read makes it possible to tell NULL from zero. NULL or "" gives null, while "0"
        // gives Integer 0, which getInt alone could not express.
        if (str == null || str.length() == 0)
        	return null;
        
        return Integer.valueOf(rsPrimitiveInt(rs, name));
    }
    
    protected Double rsDouble(ResultSet rs, String name) throws SQLException
    {
    	// The same NULL test as rsInteger. NULL or "" gives null, and "0.0" gives Double 0.0.
    	String str = rsString(rs, name);
        if (str == null || str.length() == 0)
        	return null;
        
        return Double.valueOf(rsPrimitiveDouble(rs, name));
    }
    
    protected boolean rsPrimitiveBoolean(ResultSet rs, String name) throws SQLException
    {
    	// Only the exact uppercase "S" is true. "N", NULL, a lowercase "s" or any other text all
    	// read as false.
    	String str = rsString(rs, name);
    	return "S".equals(str);
    }
    
    protected Boolean rsBooleanPerGRHBoolean(ResultSet rs, String name) throws SQLException
    {
    	String str = rsString(rs, name);
    	// A three-state read: "S" gives TRUE and "N" gives FALSE. NULL or any other text gives
    	// null, so unknown stays distinct from false.
    	if ( (! "S".equals(str)) && (! "N".equals(str)) )
    		return null;
    	
    	return Boolean.valueOf("S".equals(str));	
    }

    protected EntitaRef rsEntitaRef(ResultSet rs, String name) throws SQLException, CFCException
    {
        // A SQL NULL column reads as 0 through getInt, so both NULL and a stored 0 return null
        // without a lookup. Any other id is loaded through a fresh EntitaDAO from the factory.
        int idEntita = rsPrimitiveInt(rs, name);       	
        if (idEntita == 0)
        	return null;
        
        EntitaRef entita = getEntitaDAO().getEntitaRef(idEntita);
        
        return entita;
    }

    protected ComuneRef rsComuneRef(ResultSet rs, String name) throws SQLException, CFCException
    {
        // Same pattern for a municipality key: 0 or NULL gives null, and any other id becomes a
        // ComuneRef loaded through ComuneDAO.
        int idComune = rsPrimitiveInt(rs, name);       	
        if (idComune == 0)
        	return null;
        
        ComuneRef comune = getComuneDAO().getComuneRef(idComune);
        
        return comune;
    }
   
    protected DenominazioneProdotto rsDenominazioneProdotto(ResultSet rs, String name) throws SQLException, CFCException
    {
        // Same pattern as rsComuneRef, resolved through DenominazioneProdottoDAO.
        int idDenominazioneProdotto = rsPrimitiveInt(rs, name);       	
        if (idDenominazioneProdotto == 0)
        	return null;
        
        DenominazioneProdotto dp = getDenominazioneProdottoDAO().getDenominazioneProdotto(idDenominazioneProdotto);
        
        return dp;
    }

   protected ElementoElenco rsElementoElenco(ResultSet rs, String name) throws SQLException, CFCException
    {
        // Same zero-or-NULL rule, resolved through ElementoElencoDAO. Every non-zero id costs one
        // DAO lookup plus whatever query getElementoElenco runs.
        int idElemento = rsPrimitiveInt(rs, name);       	
        if (idElemento == 0)
        	return null;
        
        ElementoElenco elemento = getElementoElencoDAO().getElementoElenco(idElemento);
        
        return elemento;
    }

   protected Regione rsRegione(ResultSet rs, String name) throws SQLException, CFCException
   {
       // Same pattern for a region key, resolved through RegioneDAO.
       int idRegione = rsPrimitiveInt(rs, name);       	
       if (idRegione == 0)
       	return null;
       
       Regione regione = getRegioneDAO().getRegione(idRegione);
       
       return regione;
   }

   protected Autore rsAutore(ResultSet rs, String name) throws SQLException, CFCException
   {
       // Same pattern for an author key, resolved through AutoreDAO.
       int idAutore = rsPrimitiveInt(rs, name);       	
       if (idAutore == 0)
       	return null;
       
       Autore autore = getAutoreDAO().getAutore(idAutore);
       
       return autore;
   }
 
	////////////////////////////////////////////////////////////////////////////////////
    // TODO: gli oggetti DAO factory forse vanno rivisti nella 
    // forma assumendo una comoda factory ed evitando repetitivita'...
    
	private DAOFactory getGamberoRossoDAOFactory()
	{		
		// The factory is looked up by key on every call rather than kept in a field, so every DAO
		// getter pays one registry lookup. The cast fails if the key holds another kind of object.
		DAOFactory factory = (DAOFactory) DAOFactoryProvider.getInstance().lookup("CONTEXT_GRH");
		return factory;
	}	
	
	protected Connection getGamberoRossoConnection() throws CFCException
	{		
		// This connection comes from the ConnectionFactory under the same "CONTEXT_GRH" key. It is
		// separate from the getConnection() used by the DAO getters, and nothing in this class
		// closes it.
		ConnectionFactory factory = (ConnectionFactory) ConnectionFactoryProvider.getInstance().lookup("CONTEXT_GRH");
		Connection con = factory.getConnection();
		return con;
	}	
	
	protected GRHLogDAO getGRHLogDAO() throws CFCException 
	{ 
		// Every getter below hands the factory the connection returned by getConnection(), so the
		// returned DAO works on that connection. The key is the interface's package path below
		// it.calvirio.grh.dao.def, as "log.GRHLogDAO" for log.GRHLogDAO. The cast throws
		// ClassCastException if the factory returns an object of another type.
		return (GRHLogDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "log.GRHLogDAO"); 
	}

	protected RegioneDAO getRegioneDAO() throws CFCException 
	{ 
		// The "tabelle." prefix follows the interface's package, as shown in the import for
		// tabelle.RegioneDAO.
		return (RegioneDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "tabelle.RegioneDAO");
	}
	
	protected ProvinciaDAO getProvinciaDAO() throws CFCException 
	{ 
		return (ProvinciaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "tabelle.ProvinciaDAO");
	}

	protected ComuneDAO getComuneDAO() throws CFCException 
	{ 
		// The key matches where ComuneDAO lives, entita, not where RegioneDAO and ProvinciaDAO
		// live. A prefix that does not follow the import would fail the lookup or the cast.
		return (ComuneDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.ComuneDAO");
	}
	
	protected ZonaDAO getZonaDAO() throws CFCException 
	{ 
		return (ZonaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "tabelle.ZonaDAO");
	}

	protected ElencoDAO getElencoDAO() throws CFCException 
	{ 
		return (ElencoDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "tabelle.ElencoDAO");
	}
	
	protected ElementoElencoDAO getElementoElencoDAO() throws CFCException 
	{ 
		return (ElementoElencoDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "tabelle.ElementoElencoDAO");
	}

	protected EntitaDAO getEntitaDAO() throws CFCException 
	{ 
		return (EntitaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.EntitaDAO");
	}

	protected EntitaRelazionabileDAO getEntitaRelazionabileDAO() throws CFCException 
	{ 
		return (EntitaRelazionabileDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.EntitaRelazionabileDAO");
	}

	protected EntitaConAnagraficaDAO getEntitaConAnagraficaDAO() throws CFCException 
	{ 
		return (EntitaConAnagraficaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.EntitaConAnagraficaDAO");
	}
 
	protected EntitaLinguaDAO getEntitaLinguaDAO() throws CFCException 
	{ 
		return (EntitaLinguaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.EntitaLinguaDAO");
	}

	protected EntitaSocialDAO getEntitaSocialDAO() throws CFCException 
	{ 
		return (EntitaSocialDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.EntitaSocialDAO");
	}

	protected EntitaRelazionataDAO getEntitaRelazionataDAO() throws CFCException 
	{ 
		return (EntitaRelazionataDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.EntitaRelazionataDAO");
	}

	protected AlbergoDAO getAlbergoDAO() throws CFCException 
	{ 
		return (AlbergoDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.AlbergoDAO");
	}
	
	protected FerieDAO getFerieDAO() throws CFCException 
	{ 
		return (FerieDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.FerieDAO");
	}

	protected FeriePeriodoDAO getFeriePeriodoDAO() throws CFCException 
	{ 
		return (FeriePeriodoDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.FeriePeriodoDAO");
	}
	
	protected LinguaDAO getLinguaDAO() throws CFCException 
	{ 
		return (LinguaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "lingue.LinguaDAO");
	}

	protected FerieLinguaDAO getFerieLinguaDAO() throws CFCException 
	{ 
		return (FerieLinguaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "lingue.FerieLinguaDAO");
	}

    protected AlbergoPrezziDAO getAlbergoPrezziDAO() throws CFCException 
	{
    	return (AlbergoPrezziDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.AlbergoPrezziDAO");
	}

    protected DistanzaDAO getDistanzaDAO() throws CFCException 
	{
    	return (DistanzaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.DistanzaDAO");
	}

    protected ChiusuraSettimanaleDAO getChiusuraSettimanaleDAO() throws CFCException 
	{
    	return  (ChiusuraSettimanaleDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.ChiusuraSettimanaleDAO");
	}

    protected ChiusuraSettimanaleLinguaDAO getChiusuraSettimanaleLinguaDAO() throws CFCException 
	{
    	// The key is "entita." and not "lingue.", because this interface is imported from the
    	// entita package.
    	return  (ChiusuraSettimanaleLinguaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.ChiusuraSettimanaleLinguaDAO");
	}

    protected ElementoElencoLinguaDAO getElementoElencoLinguaDAO() throws CFCException 
	{
    	return (ElementoElencoLinguaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "lingue.ElementoElencoLinguaDAO");
	}

    protected ZonaLinguaDAO getZonaLinguaDAO() throws CFCException 
	{
    	return (ZonaLinguaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "lingue.ZonaLinguaDAO");
	}
    
	protected RistoranteDAO getRistoranteDAO() throws CFCException 
	{ 
		return (RistoranteDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.RistoranteDAO");
	}
	
	protected RistoranteMenuDAO getRistoranteMenuDAO() throws CFCException 
	{ 
		return (RistoranteMenuDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.RistoranteMenuDAO");
	}

	protected AziendaGastronomicaDAO getAziendaGastronomicaDAO() throws CFCException 
	{ 
		return (AziendaGastronomicaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.AziendaGastronomicaDAO");
	}

	protected CategoriaAziendaGastronomicaDAO getCategoriaAziendaGastronomicaDAO() throws CFCException 
	{ 
		return (CategoriaAziendaGastronomicaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.CategoriaAziendaGastronomicaDAO");
	}
	
	protected AssociazioneDAO getAssociazioneDAO() throws CFCException 
	{ 
		return (AssociazioneDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.AssociazioneDAO");
	}

	protected ConvenzioneDAO getConvenzioneDAO() throws CFCException 
	{ 
		return (ConvenzioneDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.ConvenzioneDAO");
	}
	
	protected DenominazioneProdottoDAO getDenominazioneProdottoDAO() throws CFCException
	{
		return (DenominazioneProdottoDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.DenominazioneProdottoDAO");
	}

	protected CatenaDAO getCatenaDAO() throws CFCException
	{
		return (CatenaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.CatenaDAO");
	}

	protected ServizioDAO getServizioDAO() throws CFCException
	{
		return (ServizioDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.ServizioDAO");
	}

	protected ScuolaDAO getScuolaDAO() throws CFCException
	{
		return (ScuolaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.ScuolaDAO");
	}

	protected ProdottoDAO getProdottoDAO() throws CFCException
	{
		return (ProdottoDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.ProdottoDAO");
	}

	protected ConfigurazioneDAO getConfigurazioneDAO() throws CFCException
	{
		// Interfaces placed directly in it.calvirio.grh.dao.def have a key with no package
		// prefix.
		return (ConfigurazioneDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "ConfigurazioneDAO");
	}

	protected TestoLinguaDAO getTestoLinguaDAO() throws CFCException
	{
		return (TestoLinguaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "lingue.TestoLinguaDAO");
	}
			
	protected PersonaDAO getPersonaDAO() throws CFCException
	{
		return (PersonaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.PersonaDAO");
	}

	protected PersonaConRuoloDAO getPersonaConRuoloDAO() throws CFCException
	{
		return (PersonaConRuoloDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.PersonaConRuoloDAO");
	}

	protected CantinaDAO getCantinaDAO() throws CFCException
	{
		return (CantinaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.CantinaDAO");
	}
	
	protected ColtivazioneDAO getColtivazioneDAO() throws CFCException
	{
		return (ColtivazioneDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.ColtivazioneDAO");
	}

	protected VinoSpumanteDAO getVinoSpumanteDAO() throws CFCException
	{
		return (VinoSpumanteDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.VinoSpumanteDAO");
	}

	protected UtenteDAO getUtenteDAO() throws CFCException
	{
		// UtenteDAO sits directly in dao.def, so its key has no prefix, like ConfigurazioneDAO,
		// ProfiloDAO and ProfiloPermessiDAO.
		return (UtenteDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "UtenteDAO");
	}
	
	protected ProdottoEditorialeRedazioneDAO getProdottoEditorialeRedazioneDAO() throws CFCException
	{
		return (ProdottoEditorialeRedazioneDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "produzione.ProdottoEditorialeRedazioneDAO");
	}
	
	protected ProdottoEditorialeEntitaDAO getProdottoEditorialeEntitaDAO() throws CFCException
	{
		return (ProdottoEditorialeEntitaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "produzione.ProdottoEditorialeEntitaDAO");
	}

	protected ProdottoEditorialeTipoEntitaDAO getProdottoEditorialeTipoEntitaDAO() throws CFCException
	{
		return (ProdottoEditorialeTipoEntitaDAO)getGamberoRossoDAOFactory().getDAO(getConnection(), "produzione.ProdottoEditorialeTipoEntitaDAO");
	}
	
	protected EntitaTestoDAO getEntitaTestoDAO() throws CFCException
	{
		return (EntitaTestoDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "produzione.EntitaTestoDAO");
	}

	protected TestoFormatoDAO getTestoFormatoDAO() throws CFCException
	{
		// TestoFormatoDAO is imported from entita, so its key uses "entita." while the
		// EntitaTestoFormato DAOs below use "produzione.".
		return (TestoFormatoDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.TestoFormatoDAO");
	}

	protected TestoFormatoLinguaDAO getTestoFormatoLinguaDAO() throws CFCException
	{
		return (TestoFormatoLinguaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.TestoFormatoLinguaDAO");
	}

	protected ProdottoEditorialeDAO getProdottoEditorialeDAO() throws CFCException
	{
		return (ProdottoEditorialeDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "produzione.ProdottoEditorialeDAO");
	}

	protected ValutazioneAlbergoDAO getValutazioneAlbergoDAO() throws CFCException
	{
		// Interfaces two packages deep carry both levels in the key, "produzione.valutazione.", as
		// in every Valutazione getter below.
		return (ValutazioneAlbergoDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "produzione.valutazione.ValutazioneAlbergoDAO");
	}

	protected ValutazioneRistoranteDAO getValutazioneRistoranteDAO() throws CFCException
	{
		return (ValutazioneRistoranteDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "produzione.valutazione.ValutazioneRistoranteDAO");
	}

	protected ValutazioneAzGastronomicaDAO getValutazioneAzGastronomicaDAO() throws CFCException
	{
		return (ValutazioneAzGastronomicaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "produzione.valutazione.ValutazioneAzGastronomicaDAO");
	}
	
	protected ValutazioneNegozioDAO getValutazioneNegozioDAO() throws CFCException
	{
		return (ValutazioneNegozioDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "produzione.valutazione.ValutazioneNegozioDAO");
	}
	
	protected ValutazioneVinoSpumanteDAO getValutazioneVinoSpumanteDAO() throws CFCException
	{
		return (ValutazioneVinoSpumanteDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "produzione.valutazione.ValutazioneVinoSpumanteDAO");
	}
	
	protected ValutazioneDAO getValutazioneDAO() throws CFCException
	{
		return (ValutazioneDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "produzione.valutazione.ValutazioneDAO");
	}
	
	protected ValutazioneVinoSpumanteCentesimiDAO getValutazioneVinoSpumanteCentesimiDAO() throws CFCException
	{
		return (ValutazioneVinoSpumanteCentesimiDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "produzione.valutazione.ValutazioneVinoSpumanteCentesimiDAO");
	}
	
	protected ProfiloDAO getProfiloDAO() throws CFCException
	{
		// Another key with no prefix, matching ProfiloDAO's import directly from dao.def.
		return (ProfiloDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "ProfiloDAO");
	}
	
	protected ProfiloPermessiDAO getProfiloPermessiDAO() throws CFCException
	{
		return (ProfiloPermessiDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "ProfiloPermessiDAO");
	}
	
	protected CategoriaDAO getCategoriaDAO() throws CFCException
	{
		return (CategoriaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "tabelle.CategoriaDAO");
	}
	
	protected EntitaCategoriaDAO getEntitaCategoriaDAO() throws CFCException
	{
		return (EntitaCategoriaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.EntitaCategoriaDAO");
	}

	protected AutoreDAO getAutoreDAO() throws CFCException
	{
		return (AutoreDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "tabelle.AutoreDAO");
	}
	
	protected FormatoDAO getFormatoDAO() throws CFCException
	{
		return (FormatoDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "tabelle.FormatoDAO");
	}

	protected EntitaTestoFormatoLinguaDAO getEntitaTestoFormatoLinguaDAO() throws CFCException
	{
		return (EntitaTestoFormatoLinguaDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "produzione.EntitaTestoFormatoLinguaDAO");
	}

	protected EntitaTestoFormatoDAO getEntitaTestoFormatoDAO() throws CFCException
	{
		return (EntitaTestoFormatoDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "produzione.EntitaTestoFormatoDAO");
	}
	
	protected ProdottoEditorialeFormatoDAO getProdottoEditorialeFormatoDAO() throws CFCException
	{
		return (ProdottoEditorialeFormatoDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "produzione.ProdottoEditorialeFormatoDAO");
	}
	
	protected ValutazioneOlioDAO getValutazioneOlioDAO() throws CFCException
	{
		return (ValutazioneOlioDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "produzione.valutazione.ValutazioneOlioDAO");
	}
	
	protected OlioDAO getOlioDAO() throws CFCException
	{
		return (OlioDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.OlioDAO");
	}
	
	protected ProdottoEditorialeEntitaPremiDAO getProdottoEditorialeEntitaPremiDAO() throws CFCException
	{
		return (ProdottoEditorialeEntitaPremiDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "produzione.ProdottoEditorialeEntitaPremiDAO");
	}
	
	protected FormaggioDAO getFormaggioDAO() throws CFCException
	{
		return (FormaggioDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.FormaggioDAO");
	}
	
	protected ValutazioneFormaggioDAO getValutazioneFormaggioDAO() throws CFCException
	{
		return (ValutazioneFormaggioDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "produzione.valutazione.ValutazioneFormaggioDAO");
	}

	protected SalumeDAO getSalumeDAO() throws CFCException
	{
		return (SalumeDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.SalumeDAO");
	}
	
	protected ValutazioneSalumeDAO getValutazioneSalumeDAO() throws CFCException
	{
		return (ValutazioneSalumeDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "produzione.valutazione.ValutazioneSalumeDAO");
	}
	
	protected ValutazioneDistillatoDAO getValutazioneDistillatoDAO() throws CFCException
	{
		return (ValutazioneDistillatoDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "produzione.valutazione.ValutazioneDistillatoDAO");
	}
	
	protected NegozioDistribuzioneDAO getNegozioDistribuzioneDAO() throws CFCException
	{
		return (NegozioDistribuzioneDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.NegozioDistribuzioneDAO");
	}

	protected CantinaAltraProduzioneDAO getCantinaAltraProduzioneDAO() throws CFCException
	{
		return (CantinaAltraProduzioneDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.CantinaAltraProduzioneDAO");
	}

	protected ECAPaeseExportDAO getECAPaeseExportDAO() throws CFCException
	{
		// The last getter follows the same rule: an "entita." key for an interface imported from
		// entita, bound to the inherited getConnection().
		return (ECAPaeseExportDAO) getGamberoRossoDAOFactory().getDAO(getConnection(), "entita.ECAPaeseExportDAO");
	}
}
