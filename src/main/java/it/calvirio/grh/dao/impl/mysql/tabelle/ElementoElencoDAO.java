/*
 * Persists the items of a list (Elenco) in the elemento_elenco table and keeps their per-list
 * position (ordine) consistent. salva chooses insert or update by id, writes a log entry and then
 * saves the item's language rows. New items go to the end of their list. Reordering works either
 * by swapping an item with its neighbour (goUp/goDown) or by renumbering the whole list by
 * description. Every row read is turned into an object by impostaElementoElenco, which also
 * attaches the parent list and the language data.
 */
package it.calvirio.grh.dao.impl.mysql.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Elenco;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ElementoElencoDAO extends MySQLGamberoRossoDAO
implements it.calvirio.grh.dao.def.tabelle.ElementoElencoDAO
{
	/**
	 * An id of 0 marks an unsaved item: it is inserted and logged with 'I', otherwise updated and
	 * logged with 'M'. Languages are saved last, so a new item already carries the id assigned by
	 * inserisci.
	 */
	public void salva(ElementoElenco elemento)
	throws SQLException,CFCException
	{
		if (elemento.getId() == 0)
		{
			inserisci(elemento);
			getGRHLogDAO().inserisci(elemento,'I');
		}
		else
		{
			modifica(elemento);
			getGRHLogDAO().inserisci(elemento,'M');
		}
		getElementoElencoLinguaDAO().salvaLingue(elemento);
	}
	
	/**
	 * Appends the item after the current last position of its list, then copies the generated key,
	 * read through getIdAutoIncrement, into the object.
	 */
	private void inserisci(ElementoElenco elemento)
	throws SQLException
	{
		int ordine = getOrdinePerUltimoElemento(elemento.getElenco().getId());
		
		String sql = "INSERT INTO " + decode("elemento_elenco") + " " +
				"(descrizione, id_elenco, ordine, fl_default) " +
				"VALUES (?, ?, ?, ?)" ;
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setString(++indice, elemento.getDescrizione());
		ps.setInt(++indice, elemento.getElenco().getId());
		ps.setInt(++indice, ordine);
		// The default flag is stored as "S" or "N", matching how impostaElementoElenco reads it
		// back.
		ps.setString(++indice, (elemento.isElementoDefault() ? "S" : "N"));
		
		ps.executeUpdate();
		ps.close();
		int id = getIdAutoIncrement();
		
		elemento.setId(id);
	}
	
	/**
	 * The order column is written only when no row of the same list already holds the requested
	 * value. The check also counts this item itself, so an unchanged order is simply left as it
	 * is.
	 */
	private void modifica(ElementoElenco elemento)
	throws SQLException
	{
		boolean notExistOrdine = !existOrdine(elemento.getElenco().getId(), elemento.getOrdine());
		String sql = "UPDATE " + decode("elemento_elenco") + " " +
				"SET descrizione = ?, fl_default  = ?" ; 
		
		if(notExistOrdine)
			sql += ", ordine = ? ";
		
		sql += "WHERE id_elemento_elenco = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setString(++indice, elemento.getDescrizione());
		ps.setString(++indice, (elemento.isElementoDefault() ? "S" : "N"));
		
		if(notExistOrdine)
			ps.setInt(++indice, elemento.getOrdine());
		
		ps.setInt(++indice, elemento.getId());
		
		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Writes only the order column; goUp and goDown use it for the three-step swap.
	 */
	private void modificaOrdine(ElementoElenco elemento)
	throws SQLException
	{
		String sql = "UPDATE " + decode("elemento_elenco") + " " +
				"SET ordine = ? " +
				"WHERE id_elemento_elenco = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, elemento.getOrdine());
		ps.setInt(++indice, elemento.getId());
		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Language rows are removed before the item row they refer to.
	 */
	public void cancella(int idElementoElenco)
	throws SQLException,CFCException
	{
		getElementoElencoLinguaDAO().cancellaLingue(idElementoElenco);
		String sql = "delete from " + decode("elemento_elenco") + " " +
				"WHERE id_elemento_elenco = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idElementoElenco);
		ps.executeUpdate();
		ps.close();
	}	
	
	/**
	 * Returns null when no row has the given id.
	 */
	public ElementoElenco getElementoElenco(int idElemento)
	throws SQLException,CFCException
	{
		String sql = "SELECT * FROM " + decode("elemento_elenco") + " " +
				"WHERE id_elemento_elenco = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idElemento);
		ResultSet rs = ps.executeQuery();	
		ElementoElenco elemento = null;
		if (rs.next())
		{
			elemento = new ElementoElenco();
			impostaElementoElenco(elemento,rs);
		}
		rs.close();
		ps.close();
		
		return elemento;
	}
	
	public Vector<ElementoElenco> getElementiElenco(int idElenco)
	throws SQLException,CFCException
	{
		String sql = "SELECT * FROM " + decode("elemento_elenco") + " " +
				"WHERE id_elenco = ? " +
				"ORDER BY ordine";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice,idElenco);
		ResultSet rs = ps.executeQuery();	
		// The parent list is loaded once and shared by every item, instead of once per row as in
		// the two-argument impostaElementoElenco.
		Elenco elenco = getElencoDAO().getElenco(idElenco);
		Vector<ElementoElenco> elementi = new Vector<ElementoElenco>();
		while (rs.next())
		{
			ElementoElenco elemento = new ElementoElenco();
			impostaElementoElenco(elenco,elemento,rs);
			elementi.addElement(elemento);
		}
		rs.close();
		ps.close();
		
		return elementi;
	}
	
	/**
	 * Adds the given amount to the order of every item in the list, in a single statement.
	 */
	private void setOrdineElementoElenco(int Ordine, int idElenco)
	throws SQLException,CFCException
	{
		String sql = "UPDATE " + decode("elemento_elenco") + " " +
				"SET ordine = ordine + ? " +
				"WHERE id_elenco = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice,Ordine);
		ps.setInt(++indice,idElenco);
		ps.executeUpdate();
		ps.close();
		
	}
	
	public void elementiElencoAlphabeticalSort(int idElenco)
	throws SQLException,CFCException
	{
		
		// shift the current orders out of the way so the renumbering below does not collide
		setOrdineElementoElenco(1000000, idElenco);
		
		// Rows are read in description order and renumbered 1, 2, 3 and so on. Because all orders
		// were shifted first, the new values never exist yet, so modifica always writes them.
		// Example: orders 1, 2, 3 become 1000001 to 1000003, then "Alfa" gets 1 and "Beta" gets 2.
		// Description and default flag are rewritten with their unchanged values.
		String sql = "SELECT * FROM " + decode("elemento_elenco") + " " +
				"WHERE id_elenco = ? " +
				"ORDER BY descrizione";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		try
		{
			int indice = 0;
			ps.setInt(++indice,idElenco);

			ResultSet rs = ps.executeQuery();	
			try
			{
				Elenco elenco = getElencoDAO().getElenco(idElenco);
				int ordine = 0;
				while (rs.next())
				{
					ElementoElenco elemento = new ElementoElenco();
					impostaElementoElenco(elenco,elemento,rs);
					elemento.setOrdine(++ordine);
					modifica(elemento);
				}
			}
			finally
			{
				rs.close();
			}
		}
		finally
		{
			ps.close();
		}
		
	}
	
	/**
	 * Returns MAX(ordine) + 1 for the list, for example 8 when the highest is 7. With no rows MAX
	 * is NULL, getInt yields 0 and the result stays 1.
	 */
	private int getOrdinePerUltimoElemento(int idElenco)
	throws SQLException
	{
		String sql = " SELECT (MAX(ordine) + 1)  FROM " + decode("elemento_elenco")+ " WHERE id_elenco = ? ";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice,idElenco);
		ResultSet rs = ps.executeQuery();
		int ordine = 1;
		if(rs.next() && rs.getInt(1) > 0)
			ordine = rs.getInt(1);
		
		rs.close();
		ps.close();		
		return ordine;
	}
	
	
	/**
	 * Lets modifica avoid writing an order value that another row of the same list already uses.
	 */
	private boolean existOrdine(int idElenco, int ordine)
	throws SQLException
	{
		String sql = " SELECT count(*) num FROM " + decode("elemento_elenco") + " WHERE id_elenco = ? AND ordine = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idElenco);
		ps.setInt(++indice, ordine);
		ResultSet rs = ps.executeQuery();
		
		int count = 0;
		if(rs.next())
			count = rs.getInt("num");	
		
		rs.close();
		ps.close();		
		
		return count>0;
		
	}
	
	
	/**
	 * The nearest item before this one is the highest order below it, hence the descending sort
	 * with only the first row taken. Returns null at the top of the list.
	 */
	private ElementoElenco getElementoElencoPrec(ElementoElenco ee)
	throws SQLException,CFCException
	{
		String sql = "SELECT * FROM " + decode("elemento_elenco") + " " +
				"WHERE id_elenco = ? AND ordine < ? " +
				"ORDER BY ordine DESC";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice,ee.getElenco().getId());
		ps.setInt(++indice,ee.getOrdine());
		ResultSet rs = ps.executeQuery();	
		ElementoElenco elemPrec = null;
		if (rs.next())
		{
			elemPrec = new ElementoElenco();
			impostaElementoElenco(elemPrec,rs);
		}
		rs.close();
		ps.close();
				
		return elemPrec;
	}
	
	/**
	 * Mirror of getElementoElencoPrec: the lowest order above this one, or null for the last item.
	 */
	private ElementoElenco getElementoElencoSucc(ElementoElenco ee)
	throws SQLException,CFCException
	{
		String sql = "SELECT * FROM " + decode("elemento_elenco") + " " +
				"WHERE id_elenco = ? AND ordine > ? " +
				"ORDER BY ordine ASC";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice,ee.getElenco().getId());
		ps.setInt(++indice,ee.getOrdine());
		ResultSet rs = ps.executeQuery();	
		ElementoElenco elemSucc = null;
		if (rs.next())
		{
			elemSucc = new ElementoElenco();
			impostaElementoElenco(elemSucc,rs);
		}
		rs.close();
		ps.close();
				
		return elemSucc;
	}
	
	/**
	 * Swaps order values with the preceding item. The current item is first parked at 0, so that
	 * it never shares a value with its neighbour during the swap. Example: orders 4 and 3 become
	 * 0/3, then 0/4, then 3/4. Nothing happens when it is already first.
	 */
	public void goUp(int idElementoElenco)
	throws SQLException,CFCException
	{		
		
		ElementoElenco eeCorr = getElementoElenco(idElementoElenco);
		ElementoElenco eePrec = getElementoElencoPrec(eeCorr);
		
		if(eePrec != null)
		{
			int ordineEeCorr = eeCorr.getOrdine();
			int ordineEePrec = eePrec.getOrdine();
			
			eeCorr.setOrdine(0);
			modificaOrdine(eeCorr);
			
			eePrec.setOrdine(ordineEeCorr);
			modificaOrdine(eePrec);
			
			eeCorr.setOrdine(ordineEePrec);
			modificaOrdine(eeCorr);				
			
		}
		
	}
	
	public void goDown(int idElementoElenco)
	throws SQLException,CFCException
	{		
		
		ElementoElenco eeCorr = getElementoElenco(idElementoElenco);
		ElementoElenco eeSucc = getElementoElencoSucc(eeCorr);
		
		// Besides being non-null, the next item must have a real id before the same three-step
		// swap as goUp is run.
		if((eeSucc != null && eeSucc.getId() != 0))
		{
			int ordineEeCorr = eeCorr.getOrdine();
			int ordineEePrec = eeSucc.getOrdine();
			
			eeCorr.setOrdine(0);
			modificaOrdine(eeCorr);
			
			eeSucc.setOrdine(ordineEeCorr);
			modificaOrdine(eeSucc);
			
			eeCorr.setOrdine(ordineEePrec);
			modificaOrdine(eeCorr);				
			
		}
		
	}
	
	/**
	 * Returns the items whose id is listed in conf_ruoli for the given entity type, ordered by
	 * description. When ruoloInModifica is given, that item is included as well even if it is not
	 * configured.
	 */
	public Vector<ElementoElenco> getRuoliTipoEntita(Elenco elenco,String tipoEntita, ElementoElenco ruoloInModifica)
	throws SQLException,CFCException
	{
		String sql = "SELECT ee.* FROM " + decode("elemento_elenco") + " ee " +
				"WHERE ee.id_elemento_elenco IN (SELECT id_ruolo " +
					"FROM " + decode("conf_ruoli") + " " +
					"WHERE tipo_entita = ?" +
				")";
		
		if(ruoloInModifica != null)
			sql += " OR ee.id_elemento_elenco = ?";
		
		sql += " ORDER BY ee.descrizione";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// A one-element array is passed to the binding helpers so that they share and advance a
		// single parameter position.
		int[] indice = new int[1];
		psString(ps, indice, tipoEntita);
		
		if(ruoloInModifica != null)
			psGamberoRossoBusiness(ps, indice, ruoloInModifica);
		
		ResultSet rs = ps.executeQuery();
		Vector<ElementoElenco> ruoli = new Vector<ElementoElenco>();
		while (rs.next())
		{
			ElementoElenco ruolo = new ElementoElenco();
			impostaElementoElenco(elenco,ruolo,rs);
			ruoli.addElement(ruolo);
		}
		rs.close();
		ps.close();
		
		return ruoli;
	}
	
	/**
	 * Looks up the parent list from the row's id_elenco for each call; use the three-argument form
	 * when the list is already known.
	 */
	private void impostaElementoElenco(ElementoElenco elemento, ResultSet rs)
	throws SQLException,CFCException
	{
		Elenco elenco = getElencoDAO().getElenco(rs.getInt("id_elenco"));
		impostaElementoElenco(elenco,elemento,rs);
	}
	
	private void impostaElementoElenco(Elenco elenco, ElementoElenco elemento, ResultSet rs)
	throws SQLException,CFCException
	{
		elemento.setId(rs.getInt("id_elemento_elenco"));
		elemento.setElenco(elenco);
		elemento.setDescrizione(rs.getString("descrizione"));
		elemento.setOrdine(rs.getInt("ordine"));
		// Only "S" means default; any other stored value maps to false. Languages are loaded after
		// the base fields are set.
		elemento.setElementoDefault(rs.getString("fl_default").equals("S"));		
		getElementoElencoLinguaDAO().impostaLingue(elemento);
	}
}
