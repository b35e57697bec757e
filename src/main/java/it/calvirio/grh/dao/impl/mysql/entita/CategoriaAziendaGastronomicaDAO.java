/*
 * Manages food-company categories, which are rows of the shared entita table whose tipo is
 * "CatAzGastronomica". Saving, cancelling, loading, searching and inspector association are all
 * delegated to the entity DAO from getEntitaDAO(), and saving picks an insert or an update from
 * the id. Separately, getCategorieAGPerComboView queries the entita table directly and returns a
 * light list of ids and names for selection lists.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.CategoriaAziendaGastronomica;
import it.calvirio.grh.business.entita.view.CategoriaAzGastrPerComboView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.CategoriaAzGastronomicaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class CategoriaAziendaGastronomicaDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.CategoriaAziendaGastronomicaDAO 
{
	public void salva(CategoriaAziendaGastronomica categoriaAG, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException
	{
		// An id of 0 marks a new category to insert, while any other id is updated. The generic
		// entity row is written before the type-specific step.
		if (categoriaAG.getId() == 0)
		{
			getEntitaDAO().inserisci(categoriaAG, salvaParametri);
			inserisci(categoriaAG);
		}
		else
		{
			getEntitaDAO().modifica(categoriaAG, salvaParametri);
			modifica(categoriaAG);
		}
	}

	private void inserisci(CategoriaAziendaGastronomica categoriaAG) throws SQLException, CFCException
	{
	}

	private void modifica(CategoriaAziendaGastronomica categoriaAG) throws SQLException, CFCException
	{
	}

	public void annulla(CategoriaAziendaGastronomica categoriaAG) throws SQLException, CFCException
	{
		getEntitaDAO().annulla(categoriaAG);
	}

	public CategoriaAziendaGastronomica getCategoriaAziendaGastronomica(int idCategoriaAG) throws SQLException, CFCException
	{
		// An id of 0 yields null without a query.
		if (idCategoriaAG == 0) 
			return null;
		CategoriaAziendaGastronomica categoriaAG = new CategoriaAziendaGastronomica();
		categoriaAG.setId(idCategoriaAG);
		impostaCategoriaAziendaGastronomica(categoriaAG);
		return categoriaAG;
	}

	public Vector<CategoriaAzGastrPerComboView> getCategorieAGPerComboView() throws SQLException
	{
		// Only the id and name are read, sorted alphabetically by name, so the view objects carry
		// no other category data.
		String sql = "SELECT e.id_entita, e.nome " +
				"FROM " + decode("entita") + " e " +
				"WHERE e.tipo = ? " +
				"ORDER BY e.nome";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		ResultSet rs = null;
		try
		{
		int indice = 0;
		// Filtering on this tipo value keeps out entities of every other type stored in the same
		// table.
		ps.setString(++indice, "CatAzGastronomica");
		rs = ps.executeQuery();
		
		// When no category matches, an empty Vector is returned rather than null.
		Vector<CategoriaAzGastrPerComboView> categorie = new Vector<CategoriaAzGastrPerComboView>();
		while(rs.next())
		{
			CategoriaAzGastrPerComboView cag = new CategoriaAzGastrPerComboView();
			impostaCategoriaAzGastrPerComboView(cag, rs);
			categorie.addElement(cag);
		}
		
		return categorie;
		}
		finally
		{
			// rs is null if executeQuery threw, and in that case only the statement is closed.
			if (rs != null)
				rs.close();
			ps.close();
		}
	}
	
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int i,  GRHQuery query_base) throws SQLException, CFCException
	{
		return null;
	}

	public void associaIspettore(CategoriaAzGastronomicaQuery query) throws SQLException, CFCException
	{
		getEntitaDAO().associaIspettore(query);
	}

	public RisultatoQuery ricerca(CategoriaAzGastronomicaQuery query) throws SQLException, CFCException
	{
		return getEntitaDAO().ricerca(query); 
	}
	
	private void impostaCategoriaAzGastrPerComboView(CategoriaAzGastrPerComboView cag, ResultSet rs) throws SQLException
	{
		// The column labels match the e-aliased columns selected above.
		cag.setIdCategoria(rs.getInt("e.id_entita"));
		cag.setNome(rs.getString("e.nome"));
	}
	
	private void impostaCategoriaAziendaGastronomica(CategoriaAziendaGastronomica categoriaAG) throws SQLException, CFCException
	{
		// All category fields are loaded through the entity DAO from the id that was already set.
		getEntitaDAO().impostaEntita(categoriaAG);
	}
}
