package it.calvirio.grh.dao.impl.mysql.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.Categoria;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CategoriaDAO 
	extends MySQLGamberoRossoDAO
	implements it.calvirio.grh.dao.def.tabelle.CategoriaDAO
{
	
	private static final Logger _logger = LoggerFactory.getLogger(CategoriaDAO.class);

	/** 
	 * <p>Metodo per restituire una categoria dell'insieme delle
	 * categorie.</p>
	 * 
	 * @param 	idCategoria 	identificativo della categoria di analisi
	 * @return	categoria con id passato.
	 * @throws	SQLException	se un qualche errore di I/O connesso 
	 * 							all'accesso al database è stato rilevato
	 *
	 **/
	@Override
	public Categoria getCategoria(int idCategoria)
		throws 
			SQLException
	{		
		// The method returns null when no category has this id.
		String sql 
			= "SELECT * FROM "+decode("categoria")+" "
			+ "WHERE id_categoria= ?";
		PreparedStatement ps
			= getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idCategoria);
		
		ResultSet rs
			= ps.executeQuery();
		Categoria cm = null;
		if (rs.next())
		{
			cm = new Categoria();
			impostaCategoria(cm, rs);
		}
		
		rs.close();
		ps.close();
		
		return cm;
	}
	

	/** 
	 * <p>Metodo per restituire una categoria dell'insieme delle
	 * categorie a partire dal codice</p>
	 * 
	 * @param 	codice 	codice della categoria di analisi
	 * @return	categoria con codice passato.
	 * @throws	SQLException	se un qualche errore di I/O connesso 
	 * 							all'accesso al database è stato rilevato
	 *
	 **/
	@Override
	public Categoria getCategoria(String codice)
		throws 
			SQLException
	{		
		// Only the first row is read. If several categories shared a codice, the one returned
		// would depend on the database's row order.
		String sql 
			= "SELECT * FROM "+decode("categoria")+" "
			+ "WHERE codice= ?";
		PreparedStatement ps
			= getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setString(++indice, codice);
		
		ResultSet rs
			= ps.executeQuery();
		Categoria cm = null;
		if (rs.next())
		{
			cm = new Categoria();
			impostaCategoria(cm, rs);
		}
		
		rs.close();
		ps.close();
		
		return cm;
	}
	
	
	/** 
	 * <p>Lista categorie di primo livello.</p>
	 * 
	 * @return	Vector di categorie di primo livello.
	 * @throws	SQLException	se un qualche errore di I/O connesso 
	 * 							all'accesso al database è stato rilevato
	 *
	 **/
	@Override
	public Vector<Categoria> getCategoriePrimoLivello()
		throws 
			SQLException
	{
		// Root categories are those with a NULL id_padre. Sorting by nome, then id, keeps
		// categories with the same name in a fixed order.
		String sql 
			= "SELECT cm.* FROM "+decode("categoria")+" cm "
			+ "WHERE cm.id_padre IS NULL "
			+ "ORDER BY cm.nome, cm.id_categoria";
		
		PreparedStatement ps
			= getConnection().prepareStatement(sql);
		
		ResultSet rs
			= ps.executeQuery();
		Vector<Categoria> v = new Vector<Categoria>();
		while (rs.next())
		{
			Categoria cm = new Categoria();
			impostaCategoria(cm, rs);
			v.addElement(cm);
		}
			
		rs.close();
		ps.close();
	
		
		return v;
	}
	
	
	/**
	 * <p>Lista delle categorie figlie di una categoria.</p>
	 * 
	 * @param	idCategoriaPadre	identificativo della categoria padre.
	 * @return	Vector di categorie.
	 * @throws	SQLException	se un qualche errore di I/O connesso 
	 * 							all'accesso al database è stato rilevato
	 *
	 **/
	@Override
	public Vector<Categoria> getCategorieFiglie(int idCategoriaPadre)
		throws 
			SQLException
	{
		String sql 
		= "SELECT cm.* FROM "+decode("categoria")+" cm "
		+ "WHERE cm.id_padre = ? "
		+ "ORDER BY cm.nome, cm.id_categoria";
	
	PreparedStatement ps
		= getConnection().prepareStatement(sql);
	
	int indice = 0;
	ps.setInt(++indice, idCategoriaPadre);
	
	ResultSet rs
		= ps.executeQuery();
	
	Vector<Categoria> v = new Vector<Categoria>();
	while (rs.next())
	{
		Categoria cm = new Categoria();
		impostaCategoria(cm, rs);
		v.addElement(cm);
	}
		
	rs.close();
	ps.close();
	
	return v;
	}
	
	
	/** 
	 * <p>Restituisce true se nel DB esiste una categoria con un determinato codice.</p>
	 * 
	 * @param   codice   codice della categoria che si desidera esista.
	 * @return  true se la categoria è già stata inserita nel DB, 
	 * 			false altrimenti.
	 * @throws SQLException se un qualche errore di I/O connesso all'accesso
	 *                      al database è stato rilevato
	 *
	 **/
	@Override
	public boolean existCodice(String codice)
		throws SQLException
	{
		// The COUNT is aliased as num so it can be read by name below.
		String sql 
			= "SELECT count(*) num  FROM "+decode("categoria")+" cm "
			+ "WHERE cm.codice = ? ";
		
		PreparedStatement ps
			= getConnection().prepareStatement(sql);
		
		int indice = 0;
		ps.setString(++indice, codice);
		
		ResultSet rs
			= ps.executeQuery();
		
		int count = 0;
		if (rs.next())
		{
			count = rs.getInt("num");
		}
		
		rs.close();
		ps.close();
		
		return count > 0;
	}
	
	
	/** 
	 * <p>Effettua il salvataggio di una nuova categoria.</p>
	 * 
	 * @param 	cm	categoria da salvare.
	 * @throws	SQLException	se un qualche errore di I/O connesso 
	 * 							all'accesso al database è stato rilevato
	 *
	 **/
	@Override
	public void salva(Categoria cm)
		throws 
			SQLException,
			CFCException
		        
	{
		if (cm.getId() == 0)
		{
			// inserisci sets the generated id on cm before the log entry is written.
			inserisci(cm);
			getGRHLogDAO().inserisci(cm, 'I');
		}
		else
		{
			modifica(cm);
			getGRHLogDAO().inserisci(cm, 'M');
		}
	}
	
	
	/** 
	 * <p>Inserisce una nuova categoria.</p>
	 * 
	 * @param 	cm	categoria da salvare.
	 * @throws	SQLException	se un qualche errore di I/O connesso 
	 * 							all'accesso al database è stato rilevato
	 *
	 **/
	private void inserisci(Categoria cm)
		throws 
			SQLException
	{
		String sql 
			= "INSERT INTO "+decode("categoria")+" "
			+ "(nome, codice, id_padre) "
			+ "VALUES (?, ?, ?)";
		PreparedStatement ps
			= getConnection().prepareStatement(sql);
		
		int indice = 0;
		ps.setString(++indice, cm.getNome());
		ps.setString(++indice, cm.getCodice());
			// A null parent is stored as SQL NULL, which makes the category a root for
			// getCategoriePrimoLivello.
			if(cm.getIdCategoriaPadre()!=null)
				ps.setInt(++indice, cm.getIdCategoriaPadre());
			else
				ps.setNull(++indice, Types.INTEGER);
		ps.executeUpdate();
		ps.close();
			
		int id = getIdAutoIncrement();
		cm.setId(id);
	}
	
	
	/** 
	 * <p>Modifica i dati di una categoria.</p>
	 * 
	 * @param 	cm	categoria da modificare.
	 * @throws	SQLException	se un qualche errore di I/O connesso 
	 * 							all'accesso al database è stato rilevato
	 *
	 **/
	private void modifica(Categoria cm)
		throws
			SQLException
	{
		String sql 
			= "UPDATE "+decode("categoria")+" "
			+ "SET nome = ?, codice = ?, id_padre = ? "
			+ "WHERE id_categoria = ?";
		PreparedStatement ps
			= getConnection().prepareStatement(sql);
		
		int indice = 0;
		ps.setString(++indice, cm.getNome());
		ps.setString(++indice, cm.getCodice());
		// Passing a null parent on update moves the category to the root level.
		if(cm.getIdCategoriaPadre()!=null)
			ps.setInt(++indice, cm.getIdCategoriaPadre());
		else
			ps.setNull(++indice, Types.INTEGER);
		ps.setInt(++indice, cm.getId());

		ps.executeUpdate();
		ps.close();
	}
	
	
	/** 
	 * <p>Cancella il ramo di categoria.</p>
	 * 
	 * @param 	idCategoria		identificativo della categoria da cancellare.
	 * @throws	SQLException	se un qualche errore di I/O connesso 
	 * 							all'accesso al database è stato rilevato
	 *
	 **/
	private void cancella(int idCategoria)
		throws
			SQLException
	{
		String sql
			= "DELETE FROM "+decode("categoria")+" "
			+ "WHERE id_categoria = ?";
		PreparedStatement ps
			= getConnection().prepareStatement(sql);
		
		int indice = 0;
		ps.setInt(++indice, idCategoria);
		ps.executeUpdate();
		ps.close();
	}
	
	
	/** 
	 * <p>Effettua la cancellazione ricorsiva di un'intero insieme
	 * di categorie a partire da una radice. Vengono 
	 * cancellati anche tutti i discendenti.</p>
	 * 
	 * @param idCategoria     identificativo della cateogria di partenza da cui
     * effettuare la cancellazione ricorsiva di tutti i discendenti.
	 * @throws	SQLException sse un qualche errore di I/O connesso 
	 * 							all'accesso al database è stato rilevato
	 *
	 **/
	@Override
	public void cancellaAlbero(int idCategoria)
		throws 
			SQLException
	{
		// Children are deleted depth-first, before their parent, so no remaining row points to a
		// removed id_padre. For example, A→B→C is deleted in the order C, B, A. Each level keeps
		// its ResultSet open while it recurses, and no log entries are written.
		String sql 
			= "SELECT id_categoria FROM "+decode("categoria")+" "
			+ "WHERE id_padre = ?";
		PreparedStatement ps
			= getConnection().prepareStatement(sql);
		
		int indice = 0;
		ps.setInt(++indice, idCategoria);
		
		ResultSet rs = null;
		try
		{
			rs = ps.executeQuery();
			while (rs.next())
			{
				int idFiglio = rs.getInt("id_categoria");
				cancellaAlbero(idFiglio);
			}
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			finally
			{
				ps.close();
			}
		}
			
		cancella(idCategoria);
	}
	
	
	/**
	 * <p>Restiruire il vettore delle categorie di un'entità.</p>
	 * 
	 * @param idEntita	identificativo dell'entità di partenza.
	 * @return			Vector delle categorie dell'entità.
	 * @throws	SQLException sse un qualche errore di I/O connesso 
	 * 							all'accesso al database è stato rilevato
	 *
	 **/
	@Override
	public Vector<Categoria> getCategorieDiEntita(int idEntita)
		throws 
			SQLException
	{
		String sql 
			= "SELECT c.* FROM "+decode("categoria")+" c "
		    + "WHERE c.id_categoria IN (SELECT ec.id_categoria "
			+ "FROM "+decode("entita_categoria")+" ec "
			+ "WHERE ec.id_entita = ?"
			+ ")";
		
		PreparedStatement ps
			= getConnection().prepareStatement(sql);
		int[] index = new int[1];
		psPrimitiveInt(ps, index, idEntita);
		
		ResultSet rs
			= ps.executeQuery();
		Vector<Categoria> v = new Vector<Categoria>();
		while (rs.next())
		{
			Categoria c = new Categoria();
			impostaCategoria(c, rs);
			v.addElement(c);
		}
		rs.close();
		ps.close();
		
		return v;
	}
	
	
	
	/** 
	 * <p>Imposta i campi di una categoria a partire da un resultset.</p>
	 * 
	 * @param 	cm				oggetto categoria da riempire.
	 * @param 	rs				resultset di riferimento per recuperare i dati.
	 * @throws	SQLException	se un qualche errore di I/O connesso 
	 * 							all'accesso al database è stato rilevato
	 *
	 **/
	private void impostaCategoria(Categoria cm, ResultSet rs)
		throws
			SQLException
	{
		cm.setId(rs.getInt("id_categoria"));
		cm.setNome(rs.getString("nome"));
		cm.setCodice(rs.getString("codice"));
		// Checking getString for null tells SQL NULL apart from a real id, since getInt returns 0
		// for NULL. Root categories leave the parent unset.
		if(rs.getString("id_padre")!=null)
		{
			cm.setIdCategoriaPadre(new Integer(rs.getInt("id_padre")));
		}
	}

	
	/**
	 * <p>Ricerca delle categorie</p>
	 * @param param_modulotto la ricerca che deve essere eseguita dal database
	 * @return	tutte le categorie che rispettano l'input di ricerca
	 * @throws SQLException
	 */
	
	@Override
	public Vector<Categoria> ricerca(String param_modulotto) throws SQLException {
		
		_logger.debug("START");
		_logger.debug("Valore proveniente da modulotto => " + param_modulotto);
		
		// The table name is written directly here instead of going through decode.
		String sql = "SELECT cm.* FROM " + "gamberorosso" + "." +  "categoria" + " cm";
		
		// A null or blank argument adds no filter and returns every category.
		if(param_modulotto != null && !param_modulotto.trim().equals(""))
		{
			sql += " WHERE UPPER(cm.nome) LIKE UPPER(?)";
		}

		
		_logger.debug("Query mandata in esecuzine per ricerca categorie => " + sql);
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		
		if (param_modulotto != null && !param_modulotto.trim().equals(""))
		{
			// The value is bound as given, untrimmed and without wildcards. Any LIKE pattern must
			// come from the caller.
			ps.setString(++indice, param_modulotto);
		}

		ResultSet rs = ps.executeQuery();
		Vector<Categoria> v = new Vector<Categoria>();
		
		while (rs.next())
		{
			Categoria cm = new Categoria();
			impostaCategoria(cm, rs);
			v.addElement(cm);
		}
		
		rs.close();
		ps.close();
		
		_logger.debug("END");
		
		return v;
	}
}
