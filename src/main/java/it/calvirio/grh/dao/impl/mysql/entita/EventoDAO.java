/*
 * Persists and searches events: rows in an evento table that extend a shared
 * entity-with-anagrafica record keyed by the same id. Saving and loading delegate the common part
 * to the entity-with-anagrafica DAO and handle only id_evento, data_dal and data_al here.
 * Searching builds one SQL string in getSQLRicerca whose placeholders getPreparedStatementRicerca
 * must bind in the same order: the two editorial-product ids, then the shared conditions, then
 * province, region and nation. ricerca counts, orders and maps the rows into
 * EventoRisultatoQueryView objects, while associaIspettore hands the same SQL to the
 * editorial-product-entity DAO.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Evento;
import it.calvirio.grh.business.entita.view.query.EventoRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.EventoQuery;
import it.calvirio.grh.objects.query.entita.EventoRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EventoDAO extends MySQLRicercaDAO implements
		it.calvirio.grh.dao.def.entita.EventoDAO {
	
	@Override
	public void salva(Evento evento, EntitaSalvaParametri salvaParametri)
			throws SQLException, CFCException {
		// An id of 0 marks an event not yet stored. In both branches the shared entity row is
		// written before the evento row, so the evento insert binds whatever id evento carries
		// once the parent insert returns.
		if(evento.getId()==0){
			getEntitaConAnagraficaDAO().inserisci(evento, salvaParametri);
			inserisci(evento);
		}else{
			getEntitaConAnagraficaDAO().modifica(evento, salvaParametri);
			modifica(evento);
		}
	}

	
	private void inserisci(Evento evento) throws SQLException,CFCException {
		String sql = "INSERT INTO " + decode("evento") + " "+
		"(id_evento, data_dal, data_al)"+
		"VALUES (?, ?, ?)";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// The one-element array is handed to each ps helper so the parameter position is shared
		// between calls; here it yields positions 1, 2 and 3 for id_evento, data_dal and data_al.
		int[] index = new int[] {0};
		psPrimitiveInt(ps, index, evento.getId());
		psDate(ps, index, evento.getDataDal());
		psDate(ps, index, evento.getDataAl());
		ps.executeUpdate();
		ps.close();
	}

	
	private void modifica(Evento evento) throws SQLException,CFCException {
		String sql = "UPDATE " + decode("evento") + " "+
		"SET data_dal = ?, data_al = ? "+
		"WHERE id_evento = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int[] index = new int[] {0};
		// Binding follows the SQL text: the two dates fill the SET placeholders and the id goes
		// last, into the WHERE clause.
		psDate(ps, index, evento.getDataDal());
		psDate(ps, index, evento.getDataAl());
		psPrimitiveInt(ps, index, evento.getId());
		ps.executeUpdate();
		ps.close();
	}

	
	@Override
	public void annulla(Evento evento) throws SQLException, CFCException {
		// Only the shared entity is cancelled; no statement here touches the evento row itself.
		getEntitaDAO().annulla(evento);
	}

	
	@Override
	public Evento getEvento(int idEvento) throws SQLException,CFCException {
		String sql = "SELECT * FROM " + decode("evento") +" " +
		"WHERE id_evento = ? ";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int[] index = new int[] {0};
		psPrimitiveInt(ps, index, idEvento);
		ResultSet rs = ps.executeQuery();
		// Stays null when no row has this id, so an unknown event yields null rather than an
		// exception.
		Evento evento = null;
		if(rs.next()){
			evento = new Evento();
			impostaEvento(evento, rs);
		}
		rs.close();
		ps.close();
		return evento;
	}


	@Override
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int indice, GRHQuery queryBase)
	throws SQLException, CFCException {
		EventoQuery query = (EventoQuery) queryBase;
		// Both editorial-product ids are bound on every search, because their placeholders sit
		// inside the LEFT OUTER JOIN conditions; a null, empty or "0" value binds 0 instead of a
		// real id.
		if(query.getProdottoEditoriale()!=null&&!"".equals(query.getProdottoEditoriale())&&!"0".equals(query.getProdottoEditoriale())){
			indice = indice + 1;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditoriale()));
		}else{
			indice = indice + 1;
			ps.setInt(indice, 0);
		}
		
		if(query.getProdottoEditorialeLetturaIspettori()!=null&&!"".equals(query.getProdottoEditorialeLetturaIspettori())&&!"0".equals(query.getProdottoEditorialeLetturaIspettori())){
			indice = indice + 1;
			ps.setInt(indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
		}else{
			indice = indice + 1;
			ps.setInt(indice, 0);
		}
		
		// The shared DAO binds its own conditions after position 2 and returns the last position
		// it used, which the optional filters below continue from.
		indice = getEntitaConAnagraficaDAO().impostaPSCondizioniEntitaConAnagrafica(indice, query, ps);
		
		// Each filter is bound only under the same test getSQLRicerca uses to append its " AND
		// c.id_... = ?", so changing a condition in one place without the other shifts every later
		// parameter.
		if(query.getAltriCriteriProvincia()!=null&&!"0".equals(query.getAltriCriteriProvincia())){
			indice = indice + 1;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriProvincia()));
		}
		if(query.getAltriCriteriRegione()!=null&&!"0".equals(query.getAltriCriteriRegione())){
			indice = indice + 1;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriRegione()));
		}
		if(query.getAltriCriteriNazione()!=null&&!"0".equals(query.getAltriCriteriNazione())){
			indice = indice + 1;
			ps.setInt(indice, Integer.parseInt(query.getAltriCriteriNazione()));
		}
		return ps;
	}
	

	private String getSQLRicerca(EventoQuery query) 
	throws SQLException, CFCException {
		String sql = "SELECT e.id_entita";
		// When an inspector to associate is set, only e.id_entita is selected, which is enough for
		// the association step but not for impostaEventoRisultatoQueryView, since that reads
		// indirizzo, comune and the other columns by name.
		if(query.getIdIspettoreAssocia()==null){
			sql += ", e.nome, eca.indirizzo, ec.nome AS comune, pr.sigla AS provincia, ev.data_dal, ev.data_al, eca.pref_tel_1, eca.num_tel_1, " +
					"pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura";
		}
		// Explicit LEFT OUTER JOINs are mixed with comma joins; entita, entita_con_anagrafica and
		// evento are linked by the WHERE clause below.
		sql += " FROM " + decode("entita")+" e"+
		       " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita")+" pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)"+
		       " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita")+" peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?)"+
		       ", "+
		decode("entita_con_anagrafica") + " eca";
		sql += " LEFT OUTER JOIN " + decode("comune") + " c ON (eca.id_comune = c.id_comune)" +
		" LEFT OUTER JOIN " + decode("entita") + " ec ON (c.id_comune = ec.id_entita)" +
		" LEFT OUTER JOIN " + decode("provincia") + " pr ON (c.id_provincia = pr.id_provincia)";
		sql += ", " + decode("evento") + " ev";
		sql += " WHERE e.id_entita = eca.id_entita" +
		" AND eca.id_entita = ev.id_evento";
		sql = getEntitaConAnagraficaDAO().impostaCondizioniEntitaConAnagrafica(query, sql);
		if(query.getAltriCriteriProvincia()!=null&&!"0".equals(query.getAltriCriteriProvincia()))
			sql += " AND c.id_provincia = ?";
		if(query.getAltriCriteriRegione()!=null&&!"0".equals(query.getAltriCriteriRegione()))
			sql += " AND c.id_regione = ?";
		if(query.getAltriCriteriNazione()!=null&&!"0".equals(query.getAltriCriteriNazione()))
			sql += " AND c.id_nazione = ?";
		return sql;
	}
	
	private String getSQLOrderByRicerca(EventoQuery query) {
		String sql = "ORDER BY ";
		// Null or "NOME ASC" sorts by e.nome first, and "NOME DESC" gives "ORDER BY e.nome DESC,
		// e.id_entita". Any other value skips the name: "COMUNE ASC" gives "ORDER BY comune,
		// e.id_entita", and an unrecognised value leaves only e.id_entita.
		if(query.getOrder()!=null&&(query.getOrder()==null||!query.getOrder().equals("NOME ASC"))) {
			if(query.getOrder()!=null&&query.getOrder().equals("NOME DESC"))
				sql += "e.nome DESC,";
		} else
			sql += "e.nome,";
		if(query.getOrder()!=null&&query.getOrder().equals("INDIRIZZO ASC"))
			sql += "eca.indirizzo,";
		else
			if(query.getOrder()!=null&&query.getOrder().equals("INDIRIZZO DESC"))
			sql += "eca.indirizzo DESC,";
		if(query.getOrder()!=null&&query.getOrder().equals("COMUNE ASC"))
			sql += "comune,";
		else
			if(query.getOrder()!=null&&query.getOrder().equals("COMUNE DESC"))
				sql += "comune DESC,";
		if(query.getOrder()!=null&&query.getOrder().equals("TELEFONO ASC"))
			sql += "eca.pref_tel_1, eca.num_tel_1,";
		else
			if(query.getOrder()!=null&&query.getOrder().equals("TELEFONO DESC"))
				sql += "eca.pref_tel_1 DESC, eca.num_tel_1 DESC,";
		if(query.getOrder()!=null&&query.getOrder().equals("EMAIL ASC"))
			sql += "eca.email, ";
		else
			if(query.getOrder()!=null&&query.getOrder().equals("EMAIL DESC"))
				sql += "eca.email DESC,";
		// e.id_entita always closes the list, which is why each branch above ends with a comma and
		// why ties get a stable order.
		sql += " e.id_entita";
		return sql;
	}

	
	@Override
	public void associaIspettore(EventoQuery query)
			throws SQLException, CFCException {
		String sqlInner =  getSQLRicerca(query);
		getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
	}
	
	@Override
	public RisultatoQuery ricerca(EventoQuery query)
	throws SQLException, CFCException {
		String sql =  getSQLRicerca(query);
		
		// The total is counted on the SQL before ORDER BY and any paging are added, so
		// numeroElementiTrovati reflects all matches, not just the rows returned.
		int n = getCountRicerca(sql, query);
		
		sql += " "+getSQLOrderByRicerca(query);
		String sqlRicerca = sql;
		// Only when the search is not total is the ordered SQL passed through the inherited
		// three-argument getSQLRicerca before being prepared.
		if(!query.isRicercaTotale())
			sqlRicerca = getSQLRicerca(sql, query, false);
			
		PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
		ResultSet rs = null;
		RisultatoQuery risultato = new EventoRisultatoQuery();
		try {
			// Binding starts from 0 because the method increments before each set, so the first
			// placeholder gets position 1.
			ps = getPreparedStatementRicerca(ps, 0, query);
			rs = ps.executeQuery();
			risultato.setNumeroElementiTrovati(n);
			while (rs.next()) {
				EventoRisultatoQueryView evento = new EventoRisultatoQueryView();
				impostaEventoRisultatoQueryView(evento, rs);
				risultato.aggiungiElemento(evento);
			}
		} finally {
			if (rs != null)
				rs.close();
			ps.close();
		}
		return risultato;
	}
	
	private void impostaEventoRisultatoQueryView(EventoRisultatoQueryView evento, ResultSet rs)
	throws SQLException, CFCException {
		getEntitaDAO().impostaEntitaRisultatoQueryView(evento, rs);
		evento.setIndirizzo(rs.getString("indirizzo"));
		evento.setComune(rs.getString("comune"));
		evento.setProvincia(rs.getString("provincia"));
		evento.setDataDal(rs.getString("data_dal"));
		evento.setDataAl(rs.getString("data_al"));
		evento.setPrefissoTel1(rs.getString("pref_tel_1"));
		evento.setNumeroTel1(rs.getString("num_tel_1"));
	}
	
	public void impostaEvento(Evento evento, ResultSet rs) throws SQLException,CFCException {
		// The id is set first because impostaEntita receives only the event object and works from
		// it.
		evento.setId(rs.getInt("id_evento"));
		getEntitaConAnagraficaDAO().impostaEntita(evento);
		evento.setDataDal(rsDate(rs, "data_dal"));
		evento.setDataAl(rsDate(rs, "data_al"));
	}
	
	
}
