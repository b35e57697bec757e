package it.calvirio.grh.dao.impl.mysql.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.entita.Formaggio;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneFormaggio;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * DAO for cheese evaluations, one row per (id_formaggio, anno). Every write that changes which
 * rows exist ends by copying the most recent row into the cheese's search fields.
 */
public class ValutazioneFormaggioDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneFormaggioDAO
{
	/**
	 * La prima volta chiama il metodo inserisci, le altre il metodo modifica.
	 * Per la valutazione, salva anche l'utente e il log.
	 */
	public void agganciaValutazione(Formaggio f) throws SQLException, CFCException 
	{
		// Without a year nothing is written and any stored evaluation stays as it is.
		if(f.getAnnoValutazione()==null) return;
		
		// Reusing the existing row for that year sends salva down the update path. Only valore
		// changes, and the author already loaded is kept.
		ValutazioneFormaggio v=getValutazione(f, f.getAnnoValutazione());
		if(v==null){
			v=new ValutazioneFormaggio();
			v.setEntita(f);
			v.setAnno(f.getAnnoValutazione().intValue());
		}
		v.setValore(f.getValoreValutazione());

		//--- SALVA LA VALUTAZIONE
		v.setUtentePerLog(f.getUtentePerLog());
		salva(v);
	}
	
	/**
	 * interroga il db verificando la valutazione piu' recente
	 * 
	 * @param formaggio
	 * @return null se non ci sono valutazioni
	 * @throws SQLException
	 * @throws CFCException
	 */
	public ValutazioneFormaggio getValutazioneFormaggioPiuRecente(EntitaRef formaggio) throws SQLException, CFCException 
	{
		// Only the first row is read, so the highest year wins.
		String sql= 
			"SELECT * FROM " + decode("valutazione_formaggio") + " " + 
			"WHERE id_formaggio = ? " + 
			"ORDER BY anno DESC";
		PreparedStatement ps= getConnection().prepareStatement(sql);

		// A one-element array lets each ps* helper advance the placeholder position. Calls must
		// follow the order of the ? marks.
		int[] index=new int[1];
		psPrimitiveInt(ps, index, formaggio.getId());

		ResultSet rs= ps.executeQuery();
		
		ValutazioneFormaggio v=null;
		// With no rows the result is null. That null is passed on as is to the cheese's search
		// fields.
		if(rs.next()){ //almeno una ce n'è
			v=new ValutazioneFormaggio();
			impostaValutazioneFormaggio(formaggio, v, rs);
		}
		rs.close();
		ps.close();

		return v;
	}
	
	
	/**
	 * trova la valutazione piu' recente e la salva anche nei campi di ricerca del formaggio
	 * @param entitaFormaggio
	 * @throws SQLException
	 * @throws CFCException
	 */
	private void impostaValutazionePiuRecenteAlFormaggio(EntitaRef entitaFormaggio) throws SQLException, CFCException 
	{
		//trova la valutazione piu' recente di questo formaggio
		ValutazioneFormaggio valutazionePiuRecente=getValutazioneFormaggioPiuRecente(entitaFormaggio);

		//la aggancia al formaggio
		getFormaggioDAO().modificaSoloCampiDiRicercaValutazione(entitaFormaggio.getId(), valutazionePiuRecente);
	}
	
	/************************/
	/****** SALVATAGGIO *****/
	/************************/
	/**
	 * Crea o modifica la valutazione e passa il dato anche al formaggio
	 * Va usata nel caso in cui il salvataggio della valutazione sia indipendente dal salvataggio del formaggio.
	 * 
	 * Altrimenti meglio usare agganciaValutazione
	 */
	public void salva(ValutazioneFormaggio valutazione) throws SQLException, CFCException 
	{
		// Existence is checked on the same key the update uses. 'M' or 'I' tells the log whether
		// the row was changed or created.
		if(esisteValutazioneFormaggio(valutazione))
		{
			modifica(valutazione);
			getGRHLogDAO().inserisci(valutazione, 'M');
		}
		else
		{
			inserisci(valutazione);
			getGRHLogDAO().inserisci(valutazione, 'I');
		}

		//imposta la piu' recente come dato riferimento del formaggio
		impostaValutazionePiuRecenteAlFormaggio(valutazione.getEntita());
	}


	/***********************/
	/****** ESISTE *********/
	/***********************/
	public boolean esisteValutazioneFormaggio(ValutazioneFormaggio valutazione) throws SQLException 
	{
		String sql= 
			"SELECT COUNT(*) AS cc FROM " + decode("valutazione_formaggio") + " " + 
			"WHERE id_formaggio = ? AND anno = ?";
		PreparedStatement ps= getConnection().prepareStatement(sql);

		int[] index=new int[1];
		psPrimitiveInt(ps, index, valutazione.getEntita().getId());
		psPrimitiveInt(ps, index, valutazione.getAnno());

		ResultSet rs= ps.executeQuery();
		
		int count= 0;
		if(rs.next()) count= rsPrimitiveInt(rs, "cc");
		
		rs.close();
		ps.close();
		
		return (count > 0);
	}

	
	/*****************/
	/*** INSERISCI ***/
	/*****************/
	private void inserisci(ValutazioneFormaggio valutazione) throws SQLException 
	{
		String sql= 
			"INSERT INTO " + decode("valutazione_formaggio") + " " + 
			"(id_formaggio, anno, valore, id_autore) " +
			"VALUES (?, ?, ?, ?)";
		PreparedStatement ps= getConnection().prepareStatement(sql);

		int[] index=new int[1];
		
		psPrimitiveInt(ps, index, valutazione.getEntita().getId());
		psPrimitiveInt(ps, index, valutazione.getAnno());
		psString(ps, index, valutazione.getValore());
		psGamberoRossoBusiness(ps, index, valutazione.getAutore());
		
		ps.executeUpdate();
		ps.close();
	}
	

	/**************/
	/*** MODIFICA */
	/**************/
	
	private void modifica(ValutazioneFormaggio valutazione) throws SQLException 
	{
		String sql= 
			"UPDATE " + decode("valutazione_formaggio") + " " +
			"SET valore = ?, id_autore = ? " +
			"WHERE id_formaggio = ? AND anno = ?";
		PreparedStatement ps= getConnection().prepareStatement(sql);

		int[] index=new int[1];

		// The SET values are bound before the WHERE key, matching placeholder order. id_formaggio
		// and anno are never changed here.
		psString(ps, index, valutazione.getValore());
		psGamberoRossoBusiness(ps, index, valutazione.getAutore());
		
		psPrimitiveInt(ps, index, valutazione.getEntita().getId());
		psPrimitiveInt(ps, index, valutazione.getAnno());
		
		ps.executeUpdate();
		ps.close();
	}

	
	/**
	 * Elimina la valutazione del formaggio per l'anno indicato.
	 */
	public void cancella(EntitaRef formaggio, int anno) throws SQLException, CFCException 
	{
		String sql= 
			"DELETE FROM " + decode("valutazione_formaggio") + " " +
			"WHERe id_formaggio = ? AND anno = ?";
		PreparedStatement ps= getConnection().prepareStatement(sql);

		int[] index=new int[1];
		psPrimitiveInt(ps, index, formaggio.getId());
		psPrimitiveInt(ps, index, anno);
		
		ps.executeUpdate();
		ps.close();

		//imposta la piu' recente come dato riferimento del formaggio
		impostaValutazionePiuRecenteAlFormaggio(formaggio);
	}


	/**
	 * Elimina tutte le valutazioni del formaggio.
	 */
	public void cancellaValutazioniDelFormaggio(int idFormaggio) throws SQLException, CFCException 
	{
		EntitaRef entitaFormaggio=getEntitaDAO().getEntitaRef(idFormaggio);
		// For an unknown id nothing is deleted and the search fields are not touched.
		if(entitaFormaggio==null) return;
		
		//in un colpo sono tutti eliminati
		String sql=
			"DELETE FROM " + decode("valutazione_formaggio") + " " +
			"WHERe id_formaggio = ? ";
		PreparedStatement ps= getConnection().prepareStatement(sql);

		int[] index=new int[1];
		psPrimitiveInt(ps, index, idFormaggio);

		ps.executeUpdate();
		ps.close();

		//imposta la piu' recente come dato riferimento del formaggio
		//ossia NULL in quanto rimossi tutti
		impostaValutazionePiuRecenteAlFormaggio(entitaFormaggio);
	}

	
	
	/********************** ESISTE VALUTAZIONE *************************/
	
	/**
	 * indica se il formaggio ha una valutazione dell'anno indicato o successiva
	 * 
	 * @param formaggio
	 * @param anno
	 * @throws SQLException
	 */
	public boolean isValutazionePresente(EntitaRef formaggio, int anno) throws SQLException 
	{
		// The year is inclusive: anno 2020 matches rows for 2020, 2021 and later.
		String sql= 
			"SELECT COUNT(*) AS cc FROM " + decode("valutazione_formaggio") + " " +
			"WHERE id_formaggio = ? AND anno >= ?";
		PreparedStatement ps= getConnection().prepareStatement(sql);

		int[] index=new int[1];
		psPrimitiveInt(ps, index, formaggio.getId());
		
		psPrimitiveInt(ps, index, anno);

		ResultSet rs= ps.executeQuery();
		
		int count=0;
		if(rs.next()){
			count= rsPrimitiveInt(rs, "cc");
		}
		rs.close();
		ps.close();
		
		return (count>0);
	}

	
	
	/**
	 * SQL che seleziona gli id dei formaggi non annullati associati a un prodotto editoriale
	 * e con una valutazione da un certo anno in poi.
	 * Parametri: anno, id del prodotto editoriale e, se diverso da 0, id dell'ispettore.
	 */
	public String getSQLIdFormaggiAssociatiConValutazione(int idUtenteIspettore) 
	{	
		// Placeholders in order: year (inclusive lower bound), product id, then inspector id only
		// when non-zero. Callers must bind in this same order and with the same zero test, or the
		// parameter count will not match.
		String sqlInner= 
			"SELECT DISTINCT e.id_entita FROM " + decode("prodotto_editoriale_entita") + " pee, " + decode("entita") + " e, " + decode("valutazione_formaggio") + " v " + 
			"WHERE v.anno >= ?" + 
			" AND e.fl_annullata = 'N'" + 
			" AND e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?" + 
			" AND e.id_entita = v.id_formaggio";
		
		//se c'e' un ispettore
		if(idUtenteIspettore!=0) sqlInner+=" and pee.id_ispettore = ? ";

		return sqlInner;
	}
	
	
	
	/**
	 * Quanti formaggi sono associati a un certo prodotto editoriale e hanno una valutazione
	 * dal suo anno di riferimento in poi
	 * @param pe
	 * @param idUtenteIspettore
	 * @throws SQLException
	 */
	public int getNumeroFormaggiAssociatiConValutazione(ProdottoEditorialeRef pe, int idUtenteIspettore) throws SQLException
	{
		// MySQL requires an alias on a derived table, hence "ev". DISTINCT in the inner query
		// makes a cheese with evaluations in several years count once.
		String sql= "SELECT COUNT(*) AS cc FROM (" + getSQLIdFormaggiAssociatiConValutazione(idUtenteIspettore) + ") ev";
		PreparedStatement ps= getConnection().prepareStatement(sql);

		int[] index=new int[1];
		
		psPrimitiveInt(ps, index, pe.getAnnoRiferimento());

		psPrimitiveInt(ps, index, pe.getId());
		
		// Uses the same non-zero test as getSQLIdFormaggiAssociatiConValutazione, so the bound
		// parameters match the placeholders.
		if(idUtenteIspettore!=0) psPrimitiveInt(ps, index, idUtenteIspettore);
		
		ResultSet rs= ps.executeQuery();
		
		int count=0;
		if(rs.next()){
			count= rsPrimitiveInt(rs, "cc");
		}
		rs.close();
		ps.close();
		
		return count;
	}


	
	/**************/
	/*** RILETTURA*/
	/**************/
	
	public ValutazioneFormaggio getValutazione(EntitaRef formaggio, int anno) throws SQLException, CFCException 
	{
		String sql= "SELECT * FROM " + decode("valutazione_formaggio") + " " + "WHERE id_formaggio = ? AND anno = ?";
		PreparedStatement ps= getConnection().prepareStatement(sql);

		int[] index=new int[1];

		psPrimitiveInt(ps, index, formaggio.getId());
		psPrimitiveInt(ps, index, anno);

		ResultSet rs= ps.executeQuery();

		ValutazioneFormaggio v=null;
		
		if(rs.next()){
			v=new ValutazioneFormaggio();
			impostaValutazioneFormaggio(formaggio, v, rs);
		}
		
		rs.close();
		ps.close();

		return v;
	}
	

	
	/********************************/
	/****** VALUTAZIONI PER ANNO ****/
	/********************************/
	
	public Vector<ValutazioneFormaggio> getValutazioni(EntitaRef formaggio) throws SQLException, CFCException 
	{
		String sql= 
			"SELECT * FROM " + decode("valutazione_formaggio") + " " + 
			"WHERE id_formaggio = ? " + 
			"ORDER BY anno DESC";
		PreparedStatement ps= getConnection().prepareStatement(sql);

		int[] index=new int[1];

		psPrimitiveInt(ps, index, formaggio.getId());
		
		ResultSet rs= ps.executeQuery();

		ValutazioneFormaggio v=null;
		// With no rows the result is an empty vector, never null.
		Vector<ValutazioneFormaggio> lista=new Vector<ValutazioneFormaggio>();
		
		while(rs.next())
		{
			v=new ValutazioneFormaggio();
			
			impostaValutazioneFormaggio(formaggio, v, rs);
			
			lista.add(v);
		}
		rs.close();
		ps.close();

		return lista;
	}

	
	
	/**
	 * mette solo le valutazioni dell'utente in questione
	 */
	public Vector<ValutazioneFormaggio> getValutazioniPerUtente(UtenteRef utente, EntitaRef formaggio) throws SQLException, CFCException 
	{
		// The join on autore filters by the user who wrote the evaluation. Only vf.* is selected,
		// so the column names read by impostaValutazioneFormaggio refer to evaluation columns.
		String sql=
			"SELECT vf.* FROM " + decode("valutazione_formaggio") + " vf, " + decode("autore") + " a " + 
			"WHERE vf.id_formaggio = ? " + 
			"  AND vf.id_autore = a.id_autore AND a.id_utente = ? " + 
			"ORDER BY vf.anno DESC";
		PreparedStatement ps= getConnection().prepareStatement(sql);

		int[] index=new int[1];

		psPrimitiveInt(ps, index, formaggio.getId());
		
		psPrimitiveInt(ps, index, utente.getId());

		ResultSet rs= ps.executeQuery();

		ValutazioneFormaggio v=null;
		Vector<ValutazioneFormaggio> lista=new Vector<ValutazioneFormaggio>();
		
		while(rs.next())
		{
			v=new ValutazioneFormaggio();
			
			impostaValutazioneFormaggio(formaggio, v, rs);
			
			lista.add(v);
		}
		rs.close();
		ps.close();

		return lista;
	}

	
	
	/********************/
	/****** UTILS ******/
	/*****************/
	/**
	 * setta nella valutazione il formaggio e i dati letti dalla riga corrente
	 * @param formaggio
	 * @param v
	 * @param rs
	 */
	private void impostaValutazioneFormaggio(EntitaRef formaggio, ValutazioneFormaggio v, ResultSet rs) throws SQLException, CFCException 
	{
		// The entity comes from the argument, not the row. Callers pass the cheese the query was
		// filtered on.
		v.setEntita(formaggio);
		v.setAnno(rsPrimitiveInt(rs, "anno"));	

		v.setValore(rsString(rs, "valore"));
		
		v.setAutore(rsAutore(rs, "id_autore"));
	}

}
