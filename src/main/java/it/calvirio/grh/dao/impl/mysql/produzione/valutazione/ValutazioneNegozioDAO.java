/*
 * Persists and reads yearly shop ratings, one row per shop and year in the decoded
 * valutazione_negozio table, keyed by id_negozio and anno. salva checks for an existing row to
 * choose between modifica and inserisci, then writes a log entry marked 'M' or 'I'. The read
 * methods build ValutazioneNegozio objects through impostaValutazioneNegozio, taking the entity
 * from the caller's argument rather than from the row. getSQLIdNegoziAssociatiConValutazione
 * yields a query with placeholders that getNumeroNegoziAssociatiConValutazione must bind in the
 * same order.
 */
package it.calvirio.grh.dao.impl.mysql.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneNegozio;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ValutazioneNegozioDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneNegozioDAO
{	
	/************************/
	/****** SALVATAGGIO *****/
	/************************/
	/**
	 * Crea o modifica la valutazione e ne registra il log
	 */
	public void salva(ValutazioneNegozio valutazione) throws SQLException, CFCException 
	{
		// The existence check uses the same key as the UPDATE's WHERE clause, so modifica runs
		// only when a row for this shop and year is already there.
		if(esisteValutazioneNegozio(valutazione))
		{
			modifica(valutazione);
			// The log is written after the row, so a failed write throws before any log entry is
			// made.
			getGRHLogDAO().inserisci(valutazione, 'M');
		}
		else
		{
			inserisci(valutazione);
			getGRHLogDAO().inserisci(valutazione, 'I');
		}
	}


	/***********************/
	/****** ESISTE *********/
	/***********************/
	public boolean esisteValutazioneNegozio(ValutazioneNegozio valutazione) throws SQLException 
	{
		String sql= 
			"SELECT COUNT(*) FROM " + decode("valutazione_negozio") + " " + 
			"WHERE id_negozio = ? AND anno = ?";
		PreparedStatement ps= getConnection().prepareStatement(sql);

		// Stays 0 when no row comes back, which makes the method return false.
		int count= 0;
		try
		{
		int[] index=new int[1];
		// The same one-element array is passed to each helper in turn, so the order of these calls
		// must follow the order of the placeholders: shop, then year.
		psGamberoRossoBusiness(ps, index, valutazione.getEntita());
		psPrimitiveInt(ps, index, valutazione.getAnno());	
		ResultSet rs= ps.executeQuery();
		if(rs.next()) count= rs.getInt(1);
		rs.close();
		}
		finally
		{
			// Runs even when binding or the query throws, so the statement is closed on both
			// paths.
			ps.close();
		}
		
		return (count > 0);
	}

	
	/*****************/
	/*** INSERISCI ***/
	/*****************/
	public void inserisci(ValutazioneNegozio valutazione) throws SQLException 
	{
		// Twelve columns and twelve placeholders; the helper calls below must follow this column
		// order exactly.
		String sql= 
			"INSERT INTO " + decode("valutazione_negozio") + " " + 
			"(id_negozio, anno, tazzine, chicchi, totale" + 
			", pasticceria, servizio, ambiente, torte" + 
			", centesimi, data_centesimi, id_autore) " +
			"VALUES (?, ?, ?, ?, ?" + 
			", ?, ?, ?, ?" +
			", ?, ?, ?)";
		PreparedStatement ps= getConnection().prepareStatement(sql);
		try
		{

		int[] index=new int[1];
		
		psGamberoRossoBusiness(ps, index, valutazione.getEntita());
		psPrimitiveInt(ps, index, valutazione.getAnno());	
		
		psInteger(ps, index, valutazione.getTazzine());
		psInteger(ps, index, valutazione.getChicchi());	
		psInteger(ps, index, valutazione.getTotale());
		
		psInteger(ps, index, valutazione.getPasticceria());
		psInteger(ps, index, valutazione.getServizio());
		psInteger(ps, index, valutazione.getAmbiente());
		psInteger(ps, index, valutazione.getTorte());
		
		psInteger(ps, index, valutazione.getCentesimi());
		// Bound with psDate, unlike the other score fields bound with psInteger, since
		// data_centesimi is a date column.
		psDate(ps, index, valutazione.getDataCentesimi());
		
		psGamberoRossoBusiness(ps, index, valutazione.getAutore());

		ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}	

	/**************/
	/*** MODIFICA */
	/**************/
	
	public void modifica(ValutazioneNegozio valutazione) throws SQLException 
	{
		// The SET placeholders come first and the key placeholders last, so the binding below ends
		// with shop id and year.
		String sql= 
			"UPDATE " + decode("valutazione_negozio") + " " + 
			"SET " +
			"tazzine = ?, chicchi = ?, totale = ?, " + 
			"pasticceria = ?, servizio = ?, ambiente = ?, torte = ?, " + 
			"centesimi = ?, data_centesimi = ?, id_autore = ? " + 
			"WHERE id_negozio = ? AND anno = ?";
		PreparedStatement ps= getConnection().prepareStatement(sql);
		try
		{

		int[] index=new int[1];

		psInteger(ps, index, valutazione.getTazzine());
		psInteger(ps, index, valutazione.getChicchi());
		psInteger(ps, index, valutazione.getTotale());

		psInteger(ps, index, valutazione.getPasticceria());
		psInteger(ps, index, valutazione.getServizio());
		psInteger(ps, index, valutazione.getAmbiente());
		psInteger(ps, index, valutazione.getTorte());

		psInteger(ps, index, valutazione.getCentesimi());
		psDate(ps, index, valutazione.getDataCentesimi());
		
		psGamberoRossoBusiness(ps, index, valutazione.getAutore());
		// Binds the plain id here, where inserisci binds the whole entity through
		// psGamberoRossoBusiness.
		psPrimitiveInt(ps, index, valutazione.getEntita().getId());
		psPrimitiveInt(ps, index, valutazione.getAnno());

		ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}

	
	public void cancella(EntitaRef negozio, int anno) throws SQLException 
	{
		String sql= 
			"DELETE FROM " + decode("valutazione_negozio") + " " + 
			"WHERe id_negozio = ? AND anno = ?";
		PreparedStatement ps= getConnection().prepareStatement(sql);

		int indice=0;
		// Each index is incremented before use, giving JDBC's one-based positions 1 and 2.
		indice++;	ps.setInt(indice, negozio.getId());
		indice++;	ps.setInt(indice, anno);
		
		ps.executeUpdate();
		ps.close();
	}


	
	/********************** ESISTE VALUTAZIONE *************************/
	
	/**
	 * indica se il negozio ha una valutazione dell'anno indicato o successiva
	 * 
	 * @param negozio
	 * @param anno
	 * @throws SQLException
	 */
	public boolean isValutazionePresente(EntitaRef negozio, int anno) throws SQLException 
	{
		// Counts rows from the given year onward: with anno 2020, rows for 2020 or 2022 give true,
		// a row only for 2019 gives false.
		String sql= 
			"SELECT COUNT(*) FROM " + decode("valutazione_negozio") + " " + 
			"WHERE id_negozio = ? AND anno >= ?";
		PreparedStatement ps= getConnection().prepareStatement(sql);
		int indice=0;
		indice++;	ps.setInt(indice, negozio.getId());
		indice++;	ps.setInt(indice, anno);
		ResultSet rs= ps.executeQuery();
		int count=0;
		if(rs.next()){
			count= rs.getInt(1);
		}
		rs.close();
		ps.close();
		return (count>0);
	}

	
	
	/**
	 * SQL che seleziona gli id dei negozi non annullati associati a un prodotto editoriale
	 * e con una valutazione da un certo anno in poi.
	 * Parametri: anno, id del prodotto editoriale e, se diverso da 0, id dell'ispettore.
	 */
	public String getSQLIdNegoziAssociatiConValutazione(int idUtenteIspettore) 
	{	
		// DISTINCT makes a shop with ratings in several qualifying years appear once, so the count
		// built on this query counts shops, not rating rows.
		String sqlInner= 
			"SELECT DISTINCT e.id_entita FROM " + 
				decode("prodotto_editoriale_entita") + " pee, " + 
				decode("entita") + " e, " + 
				decode("valutazione_negozio") + " v " + 
			"WHERE v.anno >= ?" + 
			" AND e.fl_annullata = 'N'" + 
			" AND e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?" + 
			" AND e.id_entita = v.id_negozio";
		
		//se c'e' un ispettore
		if(idUtenteIspettore!=0) sqlInner+=" and pee.id_ispettore = ? ";

		// The caller must bind year, product id and, only when idUtenteIspettore is not 0, the
		// inspector id, in that order.
		return sqlInner;
	}
	
	
	
	/**
	 * Quanti negozi sono associati a un certo prodotto editoriale e hanno una valutazione
	 * dal suo anno di riferimento in poi
	 * @param pe
	 * @param idUtenteIspettore
	 * @throws SQLException
	 */
	public int getNumeroNegoziAssociatiConValutazione(ProdottoEditorialeRef pe, int idUtenteIspettore) throws SQLException
	{
		// The inner query is wrapped as a derived table named ev, because a subquery in FROM needs
		// an alias in MySQL.
		String sql= "SELECT COUNT(*) FROM (" + getSQLIdNegoziAssociatiConValutazione(idUtenteIspettore) + ") ev";
		PreparedStatement ps= getConnection().prepareStatement(sql);
		int indice=0;
		// The product's reference year fills the anno >= ? bound: with reference year 2021, a shop
		// rated in 2021 and 2022 counts once.
		indice++;	ps.setInt(indice, pe.getAnnoRiferimento());
		indice++;	ps.setInt(indice, pe.getId());
		
		// Must mirror the condition in getSQLIdNegoziAssociatiConValutazione, or the number of
		// bound values would not match the placeholders.
		if(idUtenteIspettore!=0) { indice++;	ps.setInt(indice, idUtenteIspettore); }

		ResultSet rs= ps.executeQuery();
		int count=0;
		if(rs.next()){
			count= rs.getInt(1);
		}
		rs.close();
		ps.close();
		
		return count;
	}


	/**************/
	/*** RILETTURA*/
	/**************/
	public ValutazioneNegozio getValutazione(EntitaRef negozio, int anno) throws SQLException, CFCException 
	{
		String sql= "SELECT * FROM " + decode("valutazione_negozio") + " " + "WHERE id_negozio = ? AND anno = ?";
		PreparedStatement ps= getConnection().prepareStatement(sql);
		int indice=0;
		indice++;	ps.setInt(indice, negozio.getId());
		indice++;	ps.setInt(indice, anno);
		ResultSet rs= ps.executeQuery();
		// Stays null when no row matches the shop and year, so callers must check for null.
		ValutazioneNegozio v=null;
		if(rs.next()){
			v=new ValutazioneNegozio();
			impostaValutazioneNegozio(negozio, v, rs);
		}
		rs.close();
		ps.close();
		return v;
	}
	

	
	/********************************/
	/****** VALUTAZIONI PER ANNO ****/
	/********************************/
	
	public Vector<ValutazioneNegozio> getValutazioni(EntitaRef negozio) throws SQLException, CFCException 
	{
		String sql= 
			"SELECT * FROM " + decode("valutazione_negozio") + " " + 
			"WHERE id_negozio = ? " + 
			"ORDER BY anno DESC";
		// Rows come newest year first, and the list is empty, not null, when the shop has no
		// ratings.
		PreparedStatement ps= getConnection().prepareStatement(sql);
		int indice=0;
		indice++;	ps.setInt(indice, negozio.getId());
		ResultSet rs= ps.executeQuery();
		ValutazioneNegozio v=null;
		Vector<ValutazioneNegozio> lista=new Vector<ValutazioneNegozio>();
		// The finally block closes the result set and statement even if building a rating throws
		// partway through the loop.
		try
		{
		while(rs.next())
		{
			v=new ValutazioneNegozio();
			
			impostaValutazioneNegozio(negozio, v, rs);
			
			lista.add(v);
		}
		}
		finally
		{
			rs.close();
			ps.close();
		}

		return lista;
	}

	
	
	/**
	 * mette solo le valutazioni dell'utente in questione
	 */
	public Vector<ValutazioneNegozio> getValutazioniPerUtente(UtenteRef utente, EntitaRef negozio) throws SQLException, CFCException 
	{
		// The join through the author table keeps only rows whose author belongs to the given
		// user, newest year first.
		String sql=
			"SELECT * FROM " + decode("valutazione_negozio") + " vn, " + decode("autore") + " a " + 
			"WHERE vn.id_negozio = ? " + 
			"  AND a.id_autore = vn.id_autore AND a.id_utente = ? " + 
			"ORDER BY vn.anno DESC";
		PreparedStatement ps= getConnection().prepareStatement(sql);
		int indice=0;
		indice++;	ps.setInt(indice, negozio.getId());
		indice++;	ps.setInt(indice, utente.getId());
		ResultSet rs= ps.executeQuery();
		ValutazioneNegozio v=null;
		Vector<ValutazioneNegozio> lista=new Vector<ValutazioneNegozio>();
		while(rs.next())
		{
			v=new ValutazioneNegozio();
			
			impostaValutazioneNegozio(negozio, v, rs);
			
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
	 * setta nella valutazione il negozio e i dati letti dalla riga corrente
	 * @param negozio
	 * @param v
	 * @param rs
	 */
	private void impostaValutazioneNegozio(EntitaRef negozio, ValutazioneNegozio v, ResultSet rs) throws SQLException, CFCException 
	{
		// The entity comes from the argument, so the returned ratings point to the caller's object
		// and not to one read from the row.
		v.setEntita(negozio);
		v.setAnno(rsPrimitiveInt(rs, "anno"));	

		v.setTazzine(rsInteger(rs, "tazzine"));
		v.setChicchi(rsInteger(rs, "chicchi"));
		v.setTotale(rsInteger(rs, "totale"));

		v.setPasticceria(rsInteger(rs, "pasticceria"));
		v.setServizio(rsInteger(rs, "servizio"));
		v.setAmbiente(rsInteger(rs, "ambiente"));
		v.setTorte(rsInteger(rs, "torte"));

		v.setCentesimi(rsInteger(rs, "centesimi"));
		v.setDataCentesimi(rsDate(rs, "data_centesimi"));
		
		// Only the author column is read; rsAutore turns the stored id into the author set on the
		// rating.
		v.setAutore(rsAutore(rs, "id_autore"));
	}

}
