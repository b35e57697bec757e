/*
 * Links editorial products to entities, and reads, searches and updates those links. Each public
 * method takes its own connection and passes it to private or package-private helpers that do the
 * DAO work without committing. The public method commits and closes when the work succeeds. On any
 * Throwable it prints the trace, rolls back, closes and rethrows wrapped in a CFCException, so a
 * batch method either applies all of its items or none. Linking a "Vino/Spumante" entity can also
 * link its winery. Unlinking first copies the entity's text for that product into a note.
 */
package it.calvirio.grh.transition.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteBase;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.entita.VinoSpumante;
import it.calvirio.grh.business.produzione.EntitaNota;
import it.calvirio.grh.business.produzione.EntitaTesto;
import it.calvirio.grh.business.produzione.ProdottoEditoriale;
import it.calvirio.grh.business.produzione.ProdottoEditorialeEntita;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.dao.def.produzione.EntitaNotaDAO;
import it.calvirio.grh.dao.def.produzione.EntitaTestoDAO;
import it.calvirio.grh.dao.def.produzione.ProdottoEditorialeEntitaDAO;
import it.calvirio.grh.indici.IndiciObject;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.produzione.ProdottoEditorialeEntitaQuery;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class ProdottoEditorialeEntitaTransitionBusiness extends GRHTransitionBusiness {
	
	/**
	 * Links one entity in its own transaction; the connection is closed only after the commit
	 * succeeds.
	 */
	public void associa(int idProdottoEditoriale, int idEntita, UtenteRef utente) throws CFCException {
		Connection con = getConnection();
		try {
			associa(con, idProdottoEditoriale, idEntita, utente);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			throw new CFCException(t);
		} 
	}
	
	/**
	 * Links one entity to many products with a single commit after the loop. If the third product
	 * fails, the first two links are rolled back as well. An empty vector just commits nothing,
	 * and a null element fails in intValue and rolls back the whole batch.
	 */
	public void associa(Vector<Integer> idProdotti, int idEntita, UtenteRef utente) throws CFCException {
		Connection con = getConnection();
		try {
			int n = idProdotti.size();
			for (int i = 0; i < n; i ++) {
				int idProdottoEditoriale = idProdotti.elementAt(i).intValue();
				associa(con, idProdottoEditoriale, idEntita, utente);
			} 
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			throw new CFCException(t);
		} 
	}
	
	/**
	 * Each array holds the entity id at index 0 and a flag at index 1. Boolean.parseBoolean
	 * returns true only for "true" in any case, so "yes", "1" or null all lead to unlinking. Only
	 * this overload checks isEntitaAssociata before linking. Unlinking runs even when no link
	 * exists.
	 */
	public void associa(int idProdottoEditoriale, Vector<String[]> listaEntitaInPubblicazione, UtenteRef utente) throws CFCException {
		Connection con = getConnection();
		try {
			ProdottoEditorialeEntitaDAO pDAO = getProdottoEditorialeEntitaDAO(con);
			int n = listaEntitaInPubblicazione.size();
			for (int i = 0; i < n; i ++) {
				String[] check = (String[]) listaEntitaInPubblicazione.get(i);
				int idEntita = Integer.parseInt(check[0]);
				boolean pubblica = Boolean.parseBoolean(check[1]);
				if (pubblica) {
					boolean isAssociata = pDAO.isEntitaAssociata(idProdottoEditoriale, idEntita);
					if (!isAssociata) {
						associa(con, idProdottoEditoriale, idEntita, utente);
					} 
				} else {
					dissocia(con, idProdottoEditoriale, idEntita, utente);
				} 
			} 
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			throw new CFCException(t);
		} 
	}
	
	/**
	 * Works on the caller's connection and never commits. It inserts the link, then cascades to
	 * the winery: linking wine 10, whose winery is 7, to product 3 inserts (3,10), and also (3,7)
	 * if product 3 admits "Cantina" and getProdottoEditorialeEntita finds no (3,7) row. Nulls from
	 * the DAOs surface as wrapped NullPointerExceptions.
	 */
	void associa(Connection con, int idProdottoEditoriale, int idEntita, UtenteRef utente) throws CFCException {
		try {
			ProdottoEditoriale pe = getProdottoEditorialeDAO(con).getProdottoEditoriale(idProdottoEditoriale);
			EntitaRef er = getEntitaDAO(con).getEntitaRef(idEntita);
			associa(con, pe, er, utente);
			if (er.getTipoEntita().equals("Vino/Spumante")) {
				if (pe.ammetteTipoEntitaInteressata("Cantina")) {
					VinoSpumante vs = getVinoSpumanteDAO(con).getVinoSpumante(er.getId());
					if (vs.getCantina() != null) {
						ProdottoEditorialeEntita pec = getProdottoEditorialeEntita(con, idProdottoEditoriale, vs.getCantina().getId());
						if (pec == null) {
							associa(con, pe, vs.getCantina(), utente);
						} 
					} 
				} 
			} 
		} catch (Throwable t) {
			throw new CFCException(t);
		} 
	}
	
	/**
	 * Builds the link bean with the user for logging and inserts it; no existence check is made
	 * here, so callers decide whether a duplicate is possible.
	 */
	private void associa(Connection con, ProdottoEditorialeRef pe, EntitaRef er, UtenteRef utente) throws CFCException {
		try {
			ProdottoEditorialeEntita pee = new ProdottoEditorialeEntita();
			pee.setProdottoEditoriale(pe);
			pee.setEntita(er);
			pee.setUtentePerLog(utente);
			ProdottoEditorialeEntitaDAO pDAO = getProdottoEditorialeEntitaDAO(con);
			pDAO.inserisci(pee);
		} catch (Throwable t) {
			throw new CFCException(t);
		} 
	}
	
	/**
	 * Unlinks one entity in its own transaction.
	 */
	public void dissocia(int idProdottoEditoriale, int idEntita, UtenteRef utente) throws CFCException {
		Connection con = getConnection();
		try {
			dissocia(con, idProdottoEditoriale, idEntita, utente);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			throw new CFCException(t);
		} 
	}
	
	/**
	 * Saves the entity's text for this product as a note before deleting it. The note keeps the
	 * text without tags and the author, and is titled "da " plus the product name. The text is
	 * deleted only after the note is saved, and the link row is deleted last; with no text only
	 * the link is removed.
	 */
	private void dissocia(Connection con, int idProdottoEditoriale, int idEntita, UtenteRef utente) throws CFCException, SQLException {
		EntitaTestoDAO etDAO = getEntitaTestoDAO(con);	
		EntitaTesto et = etDAO.getEntitaTesto(idProdottoEditoriale, idEntita);
		if (et != null) {
			EntitaNota en = new EntitaNota();
			en.setTesto(et.getTestoSenzaTag());
			en.setAutore(et.getAutore());
			en.setTitolo("da " + et.getProdottoEditoriale().getNome());
			en.setEntita(et.getEntita());
			en.setUtentePerLog(utente);
			EntitaNotaDAO enDAO = getEntitaNotaDAO(con);
			enDAO.salva(en);
			et.setUtentePerLog(utente);
			etDAO.cancella(et);
		} 
		ProdottoEditorialeEntitaDAO pDAO = getProdottoEditorialeEntitaDAO(con);
		pDAO.cancella(idProdottoEditoriale, idEntita);
	}
	
	/**
	 * Each entry is split on "=": field 0 is the entity id, and fields 1 and 2 are compared. For
	 * example, "42=1=0" links entity 42, "42=0=1" unlinks it, "42=1=1" is skipped, and any other
	 * field 1 value does nothing. Fewer than three fields throws and rolls back every entry.
	 */
	public void associaListaObjectIdE(int idProdottoEditoriale, String[] arrListaObjectIdE, UtenteRef utente) throws CFCException {
		Connection con = getConnection();
		try {
			for (int i = 0; i < arrListaObjectIdE.length; i ++) {
				String[] arrObjectIdE = arrListaObjectIdE[i].split("=");
				if (!arrObjectIdE[1].equals(arrObjectIdE[2])) {
					if (arrObjectIdE[1].equals("0")) {
						dissocia(con, idProdottoEditoriale, Integer.valueOf(arrObjectIdE[0]).intValue(), utente);
					} else if (arrObjectIdE[1].equals("1")) {
						associa(con, idProdottoEditoriale, Integer.valueOf(arrObjectIdE[0]).intValue(), utente);
					} 
				} 
			} 
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			throw new CFCException(t);
		} 
	}
	
	/**
	 * Loads the link for this product and entity and sets its flag; the Boolean is passed through
	 * unchanged, null included. A missing link makes pee null, which fails on setOscar and rolls
	 * back.
	 */
	public void cambiaOscar(int idProdottoEditoriale, int idEntita, Boolean oscar, UtenteRef utente) throws CFCException {
		Connection con = getConnection();
		try {
			ProdottoEditoriale pe = getProdottoEditorialeDAO(con).getProdottoEditoriale(idProdottoEditoriale);
			ProdottoEditorialeEntitaDAO peeDAO = getProdottoEditorialeEntitaDAO(con);
			ProdottoEditorialeEntita pee = peeDAO.getProdottoEditorialeEntita(pe, idEntita);
			pee.setOscar(oscar);
			pee.setUtentePerLog(utente);
			peeDAO.modifica(pee);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 		
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			throw new CFCException(t);
		} 
	}
	
	/**
	 * Same load, set and update steps as cambiaOscar, applied to the inspector.
	 */
	public void cambiaIspettore(int idProdottoEditoriale, int idEntita, UtenteBase ispettore, UtenteRef utente) throws CFCException {
		Connection con = getConnection();
		try {
			ProdottoEditoriale pe = getProdottoEditorialeDAO(con).getProdottoEditoriale(idProdottoEditoriale);
			ProdottoEditorialeEntitaDAO peeDAO = getProdottoEditorialeEntitaDAO(con);
			ProdottoEditorialeEntita pee = peeDAO.getProdottoEditorialeEntita(pe, idEntita);
			pee.setIspettore(ispettore);
			pee.setUtentePerLog(utente);
			peeDAO.modifica(pee);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 		
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			throw new CFCException(t);
		} 
	}
	
	/**
	 * The search is logged through the GRH log DAO in the same transaction, so a failed log insert
	 * fails and rolls back the search, and the commit is what persists the log row.
	 */
	public RisultatoQuery ricerca(int idProdottoEditoriale, int idUtenteIspettore, ProdottoEditorialeEntitaQuery query) throws CFCException {
		Connection con = getConnection();
		try {
			ProdottoEditorialeRef pe = getProdottoEditorialeDAO(con).getProdottoEditorialeRef(idProdottoEditoriale);
			ProdottoEditorialeEntitaDAO pDAO = getProdottoEditorialeEntitaDAO(con);
			RisultatoQuery risultato = pDAO.ricerca(pe, idUtenteIspettore, query);
			getGRHLogDAO(con).inserisciRicerca(query, ProdottoEditorialeEntita.class);
			con.commit();
			con.close();
			return risultato;
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			throw new CFCException(t);
		} 
	}
	
	/**
	 * Search by entity; nothing is logged, so the commit only ends the read transaction.
	 */
	public RisultatoQuery ricerca(int idEntita, GRHQuery query) throws CFCException {
		Connection con = getConnection();
		try {
			EntitaRef entita = getEntitaDAO(con).getEntitaRef(idEntita);
			ProdottoEditorialeEntitaDAO pDAO = getProdottoEditorialeEntitaDAO(con);
			RisultatoQuery risultato = pDAO.ricerca(entita, query);
			con.commit();
			con.close();
			return risultato;
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			throw new CFCException(t);
		} 
	}
	
	/**
	 * Lookup on the caller's connection; associa treats a null return as "not yet linked".
	 */
	ProdottoEditorialeEntita getProdottoEditorialeEntita(Connection con, int idProdottoEditoriale, int idEntita) throws CFCException {
		try {
			ProdottoEditorialeRef pe = getProdottoEditorialeDAO(con).getProdottoEditorialeRef(idProdottoEditoriale);
			ProdottoEditorialeEntitaDAO pDAO = getProdottoEditorialeEntitaDAO(con);
			return pDAO.getProdottoEditorialeEntita(pe, idEntita);
		} catch (Throwable t) {
			throw new CFCException(t);
		} 
	}
	
	/**
	 * Wraps the lookup in its own connection and commits before returning the bean.
	 */
	public ProdottoEditorialeEntita getProdottoEditorialeEntita(int idProdottoEditoriale, int idEntita) throws CFCException {
		Connection con = getConnection();
		try {
			ProdottoEditorialeEntita pee = getProdottoEditorialeEntita(con, idProdottoEditoriale, idEntita);
			con.commit();
			con.close();
			return pee;
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			throw new CFCException(t);
		} 
	}
	
	/**
	 * Returns the DAO's list for the entity, read within its own transaction.
	 */
	public Vector<ProdottoEditorialeEntita> getListaProdottoEditorialeEntita(EntitaRef entita) throws CFCException {
		Connection con = getConnection();
		try {
			ProdottoEditorialeEntitaDAO peeDAO = getProdottoEditorialeEntitaDAO(con);
			Vector<ProdottoEditorialeEntita> lista = peeDAO.getListaProdottoEditorialeEntita(entita);
			con.commit();
			con.close();
			return lista;
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			throw new CFCException(t);
		} 
	}
	
	/**
	 * Saves the caller's bean as given, with no reload and no user set here.
	 */
	public void modifica(ProdottoEditorialeEntita pee) throws CFCException {
		Connection con = getConnection();
		try {
			ProdottoEditorialeEntitaDAO pDAO = getProdottoEditorialeEntitaDAO(con);
			pDAO.modifica(pee);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			throw new CFCException(t);
		} 
	}
	
	/**
	 * Asks the DAO whether any product links this entity, then closes the transaction.
	 */
	public boolean esisteProdottoEditorialeAssociato(int idEntita) throws CFCException {
		Connection con = getConnection();
		try {
			boolean esiste = getProdottoEditorialeEntitaDAO(con).esisteProdottoEditorialeAssociato(idEntita);
			con.commit();
			con.close();
				return esiste;
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			throw new CFCException(t);
		}		
	}
	
	/**
	 * Delegates index import and the delete-first flag to the DAO, all within one commit.
	 */
	public void importaIndici(int idProdottoEditoriale, IndiciObject indici, boolean cancellaPrimaDiImportare) throws CFCException {
		Connection con = getConnection();
		try {
			ProdottoEditorialeEntitaDAO pDAO = getProdottoEditorialeEntitaDAO(con);
			pDAO.importaIndici(idProdottoEditoriale, indici, cancellaPrimaDiImportare);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} 
			throw new CFCException(t);
		}		
	}
}
