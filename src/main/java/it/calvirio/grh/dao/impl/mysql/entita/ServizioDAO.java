/*
 * Persists and searches service entities on MySQL, whose own fields, type and hours, live in the
 * servizio table keyed by the entity id. Saving writes the shared entity-with-registry data first
 * and then inserts or updates the servizio row. Loading reads that row and fills the shared part
 * and the type through other DAOs. Searches split the work in three: getSQLRicerca writes the SQL
 * with its placeholders, getPreparedStatementRicerca binds them in that order, and ricerca counts,
 * orders, optionally limits and maps the rows.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Servizio;
import it.calvirio.grh.business.entita.view.query.ServizioRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ServizioQuery;
import it.calvirio.grh.objects.query.entita.ServizioRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class ServizioDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.ServizioDAO
{

	public ServizioDAO() {
	}

	/**
	 * An id of 0 means a new service, which is inserted; any other id is updated. In both branches
	 * the shared record is handled before the servizio row.
	 */
	public void salva(Servizio servizio, EntitaSalvaParametri salvaParametri)
	throws SQLException, CFCException
	{
		if (servizio.getId() == 0)
		{
			getEntitaConAnagraficaDAO().inserisci(servizio, salvaParametri);
			this.inserisci(servizio);
		}
		else
		{
			getEntitaConAnagraficaDAO().modifica(servizio, salvaParametri);
			this.modifica(servizio);
		}
	}

	/**
	 * id_servizio takes servizio.getId() as it stands at this point, after salva has run the
	 * shared insert. A missing type is stored as SQL NULL.
	 */
	private void inserisci(Servizio servizio)
	throws SQLException, CFCException
	{
		String sql = "INSERT INTO " + decode("servizio") + " "
			+ "(id_servizio, id_tipo_servizio, orario)"
			+ "VALUES (?, ?, ?)";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice = 0;
		indice ++;
		ps.setInt(indice, servizio.getId());

		if (servizio.getTipoServizio() != null)
		{
			indice ++;
			ps.setInt(indice, servizio.getTipoServizio().getId());
		}
		else
		{
			indice ++;
			ps.setNull(indice, Types.INTEGER);
		}

		indice ++;
		ps.setString(indice, servizio.getOrario());

		ps.executeUpdate();
		ps.close();
	}

	/**
	 * Placeholders are bound in SQL order: the type (or SQL NULL), the hours, then the id in the
	 * WHERE clause.
	 */
	private void modifica(Servizio servizio)
	throws SQLException, CFCException
	{
		String sql = "UPDATE " + decode("servizio") + " "
			+ "SET id_tipo_servizio = ?, orario = ? "
			+ "WHERE id_servizio = ?";

		PreparedStatement ps = getConnection().prepareStatement(sql);

		int indice = 0;

		if (servizio.getTipoServizio() != null)
		{
			indice++;
			ps.setInt(indice, servizio.getTipoServizio().getId());
		}
		else
		{
			indice ++;
			ps.setNull(indice, Types.INTEGER);
		}

		indice ++;
		ps.setString(indice, servizio.getOrario());

		indice ++;
		ps.setInt(indice, servizio.getId());

		ps.executeUpdate();
		ps.close();
	}

	public void annulla(Servizio servizio)
	throws SQLException, CFCException
	{
		getEntitaDAO().annulla(servizio);
	}

	/**
	 * Returns null when no servizio row has the id; otherwise impostaServizio fills the object
	 * from the row and from the shared DAOs.
	 */
	public Servizio getServizio(int idServizio)
	throws SQLException, CFCException
	{
		String sql = "SELECT * FROM " + decode("servizio") + " "
			+ "WHERE id_servizio = ? ";

		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		indice++;
		ps.setInt(indice, idServizio);
		ResultSet rs = ps.executeQuery();
		Servizio servizio = null;
		if (rs.next())
		{
			servizio = new Servizio();
			this.impostaServizio(servizio, rs);
		}
		rs.close();
		ps.close();
		return servizio;
	}

	/**
	 * Binds the placeholders of getSQLRicerca in the same order, starting after beforeStartIndex.
	 * The order is the two product ids, then the entity-with-registry conditions through the
	 * shared DAO, then provincia, regione and nazione.
	 */
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase)
	throws SQLException, CFCException
	{
		ServizioQuery query = (ServizioQuery)queryBase;

		// i primi 2 sono *sempre* i prodotti editoriali
		int indice = beforeStartIndex;
		// A null, empty or "0" product still binds 0, because both product placeholders are always
		// present in the LEFT JOIN ON clauses.
		if (((query.getProdottoEditoriale() != null) && ! query.getProdottoEditoriale().equals("")) && ! query.getProdottoEditoriale().equals("0"))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));
		}
		else
		{
			indice++;
			ps.setInt(indice, 0);
		}

		if (((query.getProdottoEditorialeLetturaIspettori() != null) && ! query.getProdottoEditorialeLetturaIspettori().equals("")) && ! query.getProdottoEditorialeLetturaIspettori().equals("0"))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
		}
		else
		{
			indice++;
			ps.setInt(indice, 0);
		}

		indice = getEntitaConAnagraficaDAO().impostaPSCondizioniEntitaConAnagrafica(indice, query, ps);

		// possono esserci anche filtri per luogo del comune
		// escludo i campi a zero che vengono ignorati
		if ((query.getAltriCriteriProvincia() != null) && ! query.getAltriCriteriProvincia().equals("0"))
		{
			// Each place filter is bound under the same null and "0" test that adds its condition
			// in getSQLRicerca; the two must change together or later indexes shift.
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriProvincia()));
		}
		if ((query.getAltriCriteriRegione() != null) && ! query.getAltriCriteriRegione().equals("0"))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriRegione()));
		}
		if ((query.getAltriCriteriNazione() != null) && ! query.getAltriCriteriNazione().equals("0"))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriNazione()));
		}

		return ps;
	}

	private String getSQLRicerca(ServizioQuery query)
	throws SQLException, CFCException
	{
		String sql = "SELECT e.id_entita";
		// Only e.id_entita is selected when getIdIspettoreAssocia is set, for the inner query of
		// associaIspettore; the full list feeds impostaServizioRisultatoQueryView.
		if (query.getIdIspettoreAssocia() == null)
		{
			sql += ", e.nome, eca.indirizzo, ec.nome AS comune, eca.email, pr.sigla AS provincia, eca.pref_tel_1, eca.num_tel_1"
				+ ", pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura";
		}

		sql += " FROM " + decode("entita") + " e"
			+ " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)"
			+ " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?)"
			+ ", " + decode("entita_con_anagrafica") + " eca";

		sql += " LEFT OUTER JOIN " + decode("comune") + " c ON (eca.id_comune = c.id_comune)"
			+ " LEFT OUTER JOIN " + decode("entita") + " ec ON (c.id_comune = ec.id_entita)"
			+ " LEFT OUTER JOIN " + decode("provincia") + " pr ON (c.id_provincia = pr.id_provincia)";

		// The comma join with servizio, tied by eca.id_entita = s.id_servizio below, keeps only
		// entities that have a servizio row.
		sql += ", " + decode("servizio") + " s";

		sql += " WHERE e.id_entita = eca.id_entita"
			+ " AND eca.id_entita = s.id_servizio";

		sql = getEntitaConAnagraficaDAO().impostaCondizioniEntitaConAnagrafica(query, sql);

		if ((query.getAltriCriteriProvincia() != null) && ! query.getAltriCriteriProvincia().equals("0"))
		{
			sql += " AND c.id_provincia = ?";
		}

		if ((query.getAltriCriteriRegione() != null) && ! query.getAltriCriteriRegione().equals("0"))
		{
			sql += " AND c.id_regione = ?";
		}

		if ((query.getAltriCriteriNazione() != null) && ! query.getAltriCriteriNazione().equals("0"))
		{
			sql += " AND c.id_nazione = ?";
		}


		return sql;
	}

	private String getSQLOrderByRicerca(ServizioQuery query)
	{
		String sql = "ORDER BY ";
		// A null order or "NOME ASC" adds e.nome, and "NOME DESC" adds e.nome DESC. Each later
		// block compares the same exact string, so at most one block adds keys before the id. For
		// example "COMUNE DESC" gives "ORDER BY comune DESC, e.id_entita", and an unknown value
		// gives just "ORDER BY e.id_entita".
		if ((query.getOrder() != null) && (query.getOrder() == null ||  ! query.getOrder().equals("NOME ASC")))
		{
			if (query.getOrder() != null &&  query.getOrder().equals("NOME DESC"))
			{
				sql += "e.nome DESC,";
			}
		}
		else
		{
			// default
			sql += "e.nome,";
		}

		if (query.getOrder() != null &&  query.getOrder().equals("INDIRIZZO ASC"))
		{
			sql += "eca.indirizzo,";
		}
		else if (query.getOrder() != null &&  query.getOrder().equals("INDIRIZZO DESC"))
		{
			sql += "eca.indirizzo DESC,";
		}

		if (query.getOrder() != null &&  query.getOrder().equals("COMUNE ASC"))
		{
			// comune is the select alias of the city name, not a table column.
			sql += "comune,";
		}
		else if (query.getOrder() != null &&  query.getOrder().equals("COMUNE DESC"))
		{
			sql += "comune DESC,";
		}

		if (query.getOrder() != null &&  query.getOrder().equals("TELEFONO ASC"))
		{
			sql += "eca.pref_tel_1, eca.num_tel_1,";
		}
		else if (query.getOrder() != null &&  query.getOrder().equals("TELEFONO DESC"))
		{
			sql += "eca.pref_tel_1 DESC, eca.num_tel_1 DESC,";
		}

		if (query.getOrder() != null &&  query.getOrder().equals("EMAIL ASC"))
		{
			sql += "eca.email, ";
		}
		else if (query.getOrder() != null &&  query.getOrder().equals("EMAIL DESC"))
		{
			sql += "eca.email DESC,";
		}

		// The id closes every ordering, so equal keys still give a fixed order across limited
		// pages.
		sql += " e.id_entita";

		return sql;
	}

	public void associaIspettore(ServizioQuery query)
	throws SQLException, CFCException
	{
		String sqlInner = getSQLRicerca(query);
		getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
	}

	public RisultatoQuery ricerca(ServizioQuery query)
	throws SQLException, CFCException
	{
		// calcolo dell'SQL prima di aggiungere l'ordinamento ed il limitatore di risultati
		String sql = getSQLRicerca(query);

		// SELECT COUNT(*)
		int n = getCountRicerca(sql, query);

		// n counts all matches on the unordered SQL; the rows read afterwards may be limited
		// unless isRicercaTotale is true.
		sql += " " + getSQLOrderByRicerca(query);
		String sqlRicerca = sql;

		if (! query.isRicercaTotale())
		{
			// limita
			sqlRicerca = getSQLRicerca(sql, query, false);
		}

		PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
		ResultSet rs = null;
		try
		{
			ps = this.getPreparedStatementRicerca(ps, 0, query);

			rs = ps.executeQuery();
			RisultatoQuery risultato = new ServizioRisultatoQuery();
			risultato.setNumeroElementiTrovati(n);
			while (rs.next())
			{
				ServizioRisultatoQueryView servizio = new ServizioRisultatoQueryView();
				this.impostaServizioRisultatoQueryView(servizio, rs);
				risultato.aggiungiElemento(servizio);
			}
			return risultato;
		}
		finally
		{
			// The nested finally closes the statement even when closing the result set throws.
			try
			{
				if (rs != null)
				{
					rs.close();
				}
			}
			finally
			{
				ps.close();
			}
		}
	}

	/**
	 * Reads columns by their aliases in the full select list, so it needs a search run without
	 * getIdIspettoreAssocia.
	 */
	private void impostaServizioRisultatoQueryView(ServizioRisultatoQueryView servizio, ResultSet rs)
	throws SQLException, CFCException
	{
		getEntitaDAO().impostaEntitaRisultatoQueryView(servizio, rs);
		servizio.setIndirizzo(rs.getString("indirizzo"));
		servizio.setComune(rs.getString("comune"));
		servizio.setPrefissoTel1(rs.getString("pref_tel_1"));
		servizio.setNumeroTel1(rs.getString("num_tel_1"));
		servizio.setEmail(rs.getString("email"));
		servizio.setProvincia(rs.getString("provincia"));
	}

	/**
	 * The id is set before the shared DAO fills the object, as in getScuola. A NULL
	 * id_tipo_servizio comes back from getInt as 0, and 0 is what the type lookup then receives.
	 */
	public void impostaServizio(Servizio servizio, ResultSet rs)
	throws SQLException, CFCException
	{
		servizio.setId(rs.getInt("id_servizio"));
		this.getEntitaConAnagraficaDAO().impostaEntita(servizio);
		servizio.setTipoServizio(getElementoElencoDAO().getElementoElenco(rs.getInt("id_tipo_servizio")));
		servizio.setOrario(rs.getString("orario"));
	}
}
