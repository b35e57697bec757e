/*
 * Persists and searches school entities on MySQL without a table of its own: saving, cancelling
 * and loading all go to the shared entity and entity-with-registry DAOs. A search is built in two
 * matching halves. getSQLRicerca writes the SQL with its ? placeholders, and
 * getPreparedStatementRicerca binds them in the same order, so a condition added to one must be
 * added to the other at the same position. ricerca counts matches on the unordered SQL, then
 * appends ORDER BY and, unless a total search is asked for, the inherited limit, before binding
 * and reading rows. associaIspettore hands the same SQL, reduced to the id column, to the
 * product-entity DAO.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Scuola;
import it.calvirio.grh.business.entita.view.query.ScuolaRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ScuolaQuery;
import it.calvirio.grh.objects.query.entita.ScuolaRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ScuolaDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.ScuolaDAO
{

	public ScuolaDAO() {
	}

	/**
	 * An id of 0 marks a school not yet stored, so it is inserted; any other id is updated. In
	 * both branches the shared entity-with-registry data is written before the school-specific
	 * step.
	 */
	public void salva(Scuola scuola, EntitaSalvaParametri salvaParametri)
	throws SQLException, CFCException
	{
		if (scuola.getId() == 0)
		{
			getEntitaConAnagraficaDAO().inserisci(scuola, salvaParametri);
			this.inserisci(scuola);
		}
		else
		{
			getEntitaConAnagraficaDAO().modifica(scuola, salvaParametri);
			this.modifica(scuola);
		}
	}

	private void inserisci(Scuola scuola)
	throws SQLException, CFCException
	{
		// non c'è niente di specifico da salvare per Scuola
	}

	private void modifica(Scuola scuola)
	throws SQLException, CFCException
	{
		// non c'è niente di specifico da salvare per Scuola
	}

	public void annulla(Scuola scuola)
	throws SQLException, CFCException
	{
		getEntitaDAO().annulla(scuola);
	}

	/**
	 * Builds a school holding only the requested id and fills the rest from the
	 * entity-with-registry data, so it always returns a new object whatever impostaScuola finds.
	 */
	public Scuola getScuola(int idScuola)
	throws SQLException, CFCException
	{
		Scuola scuola = new Scuola();
		scuola.setId(idScuola);
		impostaScuola(scuola);
		return scuola;
	}

	/**
	 * beforeStartIndex is the index just before the first placeholder, so ricerca passes 0 and
	 * binding starts at 1. The running index goes to the entity-with-registry DAO and comes back
	 * from it, so the place filters land after its conditions.
	 */
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase)
	throws SQLException, CFCException
	{
		ScuolaQuery query = (ScuolaQuery)queryBase;

		// i primi 2 sono *sempre* i prodotti editoriali
		int indice = beforeStartIndex;
		// Both product placeholders sit inside the LEFT JOIN ON clauses and are bound on every
		// call; a null, empty or "0" product binds 0 instead, which keeps the placeholder count
		// fixed.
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
			// Each place filter is bound only under the same null and "0" test that getSQLRicerca
			// uses to add its ? condition, in the order provincia, regione, nazione; changing one
			// test without the other shifts every later index.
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

	private String getSQLRicerca(ScuolaQuery query)
	throws SQLException, CFCException
	{
		String sql = "SELECT e.id_entita";
		// A non-null getIdIspettoreAssocia makes this the inner query for associaIspettore, which
		// selects only e.id_entita; the full column list is what impostaScuolaRisultatoQueryView
		// reads by name.
		if (query.getIdIspettoreAssocia() == null)
		{
			sql += ", e.nome, eca.indirizzo, ec.nome AS comune, eca.email, pr.sigla AS provincia, eca.pref_tel_1, eca.num_tel_1"
				+ ", pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura";
		}

		// e and eca are joined by a comma plus the WHERE below, and the comune, city-name and
		// provincia joins attach to eca; the city name is the nome of the entita row whose id
		// equals the comune id.
		sql += " FROM " + decode("entita") + " e"
			+ " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)"
			+ " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?)"
			+ ", " + decode("entita_con_anagrafica") + " eca";

		sql += " LEFT OUTER JOIN " + decode("comune") + " c ON (eca.id_comune = c.id_comune)"
			+ " LEFT OUTER JOIN " + decode("entita") + " ec ON (c.id_comune = ec.id_entita)"
			+ " LEFT OUTER JOIN " + decode("provincia") + " pr ON (c.id_provincia = pr.id_provincia)";

		sql += " WHERE e.id_entita = eca.id_entita";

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

	private String getSQLOrderByRicerca(ScuolaQuery query)
	{
		String sql = "ORDER BY ";
		// A null order or "NOME ASC" sorts by name, "NOME DESC" sorts by name descending, and any
		// other value adds no sort key; for example "NOME DESC" yields "ORDER BY e.nome DESC,
		// e.id_entita".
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

		// The id is always the last key, so rows with equal names keep a fixed order across
		// limited pages.
		sql += " e.id_entita";

		return sql;
	}

	public void associaIspettore(ScuolaQuery query)
	throws SQLException, CFCException
	{
		String sqlInner = getSQLRicerca(query);
		getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
	}

	public RisultatoQuery ricerca(ScuolaQuery query)
	throws SQLException, CFCException
	{
		// calcolo dell'SQL prima di aggiungere l'ordinamento ed il limitatore di risultati
		String sql = getSQLRicerca(query);

		// SELECT COUNT(*)
		int n = getCountRicerca(sql, query);

		// The count was taken on the SQL before ORDER BY and the limit are added, so n is the full
		// number of matches while the rows read may be fewer.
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
			RisultatoQuery risultato = new ScuolaRisultatoQuery();
			risultato.setNumeroElementiTrovati(n);
			while (rs.next())
			{
				ScuolaRisultatoQueryView scuola = new ScuolaRisultatoQueryView();
				this.impostaScuolaRisultatoQueryView(scuola, rs);
				risultato.aggiungiElemento(scuola);
			}
			return risultato;
		}
		finally
		{
			if (rs != null)
			{
				rs.close();
			}
			ps.close();
		}
	}

	/**
	 * Column names must match the aliases in getSQLRicerca's full select list (comune, provincia),
	 * so this only works on rows from a search run without getIdIspettoreAssocia.
	 */
	private void impostaScuolaRisultatoQueryView(ScuolaRisultatoQueryView scuola, ResultSet rs)
	throws SQLException, CFCException
	{
		getEntitaDAO().impostaEntitaRisultatoQueryView(scuola, rs);
		scuola.setIndirizzo(rs.getString("indirizzo"));
		scuola.setComune(rs.getString("comune"));
		scuola.setPrefissoTel1(rs.getString("pref_tel_1"));
		scuola.setNumeroTel1(rs.getString("num_tel_1"));
		scuola.setEmail(rs.getString("email"));
		scuola.setProvincia(rs.getString("provincia"));
	}

	private void impostaScuola(Scuola scuola)
	throws SQLException, CFCException
	{
		getEntitaConAnagraficaDAO().impostaEntita(scuola);
	}
}
