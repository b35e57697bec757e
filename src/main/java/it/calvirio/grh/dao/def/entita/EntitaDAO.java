/*
 * Provides the core data-access contract for Entita: references by id, type or chain, full loads,
 * insert, modify and annul, query search with SQL helper methods, per-product counts, Isnart
 * lookups and autocomplete. Many features come as a pair: a getSQL... method that turns a bare
 * product id into a SQL string, and a getNumero... method that returns a count from a
 * ProdottoEditorialeRef and an operator id. Search is split the same way as for
 * EntitaConAnagrafica. A string method extends the SQL, and a binding method fills a
 * PreparedStatement from a running counter and returns the next position.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.entita.view.EntitaPerAutocompleteView;
import it.calvirio.grh.business.entita.view.query.EntitaRisultatoQueryView;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.EntitaQuery;
import it.calvirio.grh.objects.query.esercente.EsercenteQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Set;
import java.util.Vector;

public interface EntitaDAO {
	/**
	 * Returns an EntitaRef, a different type from the Entita that getEntita returns, and declares
	 * only SQLException.
	 */
	public EntitaRef getEntitaRef(int idEntita)
		throws SQLException;
	
	/**
	 * The type is selected by a String name, not by a numeric id.
	 */
	public Vector<EntitaRef> getEntitaRefPerTipo(String entita)
		throws SQLException;
	
	/** Recupera anche le entit&agrave cancellate */
	public Vector<EntitaRef> getTutteEntitaRefPerTipo(String entita)
		throws SQLException;
	
	public Entita getEntita(int idEntita)
		throws SQLException, CFCException;
	
	/**
	 * Returns nothing, so whatever it loads can reach the caller only through the Entita passed
	 * in.
	 */
	public void impostaEntita(Entita entita)
		throws SQLException, CFCException;
	
	/**
	 * inserisci and modifica both take EntitaSalvaParametri, so the same save options apply to new
	 * and existing entities.
	 */
	public void inserisci(Entita entita, EntitaSalvaParametri parametri)
		throws SQLException, CFCException;
	
	public void modifica(Entita entita, EntitaSalvaParametri parametri)
		throws SQLException, CFCException;

	/**
	 * annulla needs only an EntitaRef, so a caller can annul an entity without loading it in full.
	 */
	public void annulla(EntitaRef entita)
		throws SQLException, CFCException;

	/**
	 * Returns a new SQL String that the caller must keep, because the String passed in cannot be
	 * changed.
	 */
	public String impostaCondizioniEntita(EntitaQuery query, String sql)
		throws SQLException;
	
	/**
	 * contatore is the PreparedStatement position to bind from, and the returned int lets later
	 * binding steps carry on from where this one stopped.
	 */
	public int impostaPSCondizioniEntita(int contatore, EntitaQuery query, PreparedStatement ps)
		throws SQLException;
	
	public RisultatoQuery ricerca(EntitaQuery query)
		throws SQLException, CFCException;
	
	public void associaIspettore(EntitaQuery query)
		throws SQLException, CFCException;
	
	/**
	 * The getSQL... methods here and below take a bare product id, return SQL text rather than
	 * results, and declare no checked exception.
	 */
	public abstract String getSQLIdEntitaAssociateConAnagraficaAggiornata(int idProdotto);
	/**
	 * The count companion takes a ProdottoEditorialeRef and an operator id, where the SQL method
	 * takes only a product id.
	 */
	public abstract int getNumeroEntitaAssociateConAnagraficaAggiornata(ProdottoEditorialeRef prodottoRef, int idOperatore)
		throws SQLException;
	
	public abstract String getSQLIdEntitaAssociateConFerie(int idProdotto);
	public abstract int getNumeroEntitaAssociateConFerie(ProdottoEditorialeRef prodottoRef, int idOperatore)
		throws SQLException;
	
	public abstract String getSQLIdEntitaAssociateConChiusuraSettimanale(int idProdotto);	
	public abstract int getNumeroEntitaAssociateConChiusuraSettimanale(ProdottoEditorialeRef prodottoRef, int idOperatore)
		throws SQLException;
	
	/** Recupera solo le entit&agrave non cancellate dei tipi passati */
	public RisultatoQuery ricerca(EsercenteQuery query, UtenteRef utenteRef)
		throws SQLException, CFCException;
	
	/**
	 * Fills an existing view from the current row of a ResultSet the caller supplies, so the
	 * cursor must already be on a row.
	 */
	public void impostaEntitaRisultatoQueryView(EntitaRisultatoQueryView erqv, ResultSet rs)
		throws SQLException, CFCException;
	
	public abstract String getSQLIdRistorantiAssociatiConPrezzoMedio(int idProdotto);
		
	public abstract int getNumeroRistorantiAssociatiConPrezzoMedio(ProdottoEditorialeRef prodottoRef, int idOperatore)
		throws SQLException;
		
	public abstract String getSQLIdRistorantiAssociatiConNumeroCoperti(int idProdotto);
		
	public abstract int getNumeroRistorantiAssociatiConNumeroCoperti(ProdottoEditorialeRef prodottoRef, int idOperatore)
		throws SQLException;
	
	public abstract String getSQLIdEntitaAssociateConTipo(int idProdotto);
	
	/**
	 * Unlike the other count methods, this one also takes a tipo string that narrows the count.
	 */
	public abstract int getNumeroEntitaAssociateConTipo(ProdottoEditorialeRef prodotto, String tipo, int idOperatore)
		throws SQLException;
	
	/**
	 * Needs both an entity id and an editorial product id, and returns result views rather than
	 * full entities.
	 */
	public Vector<EntitaRisultatoQueryView> getEntitaRelazionateAssociabili(int idEntita, int idProdottoEditoriale)
		throws SQLException, CFCException;
	
	public Vector<EntitaRef> getCateneEntitaRef(String catena)
		throws SQLException;	
	
	/**
	 * Returns a single String for an operator, while getTipiEntitaAmmessiInRicercaUtente returns a
	 * Set<String> for the same kind of argument.
	 */
	public String getSQLINTipiEntitaConAnagrafica(UtenteRef operatoreRef)
		throws SQLException;
	
	public void modificaIdIsnart(int idEntita, int idIsnart)
		throws SQLException;
	
	/**
	 * The source is passed as a single char rather than a String.
	 */
	public void modificaFonte(int idEntita, char fonte)
		throws SQLException;
	
	public Entita getEntitaDaIdIsnart(int idIsnart)
		throws SQLException, CFCException;

	/**
	 * Returns references filtered by an editorial product, whereas getListaEntitaFonteIsnart below
	 * takes no argument and returns full Entita objects.
	 */
	public Vector<EntitaRef> getListaEntitaRefIsnart(ProdottoEditorialeRef prodottoRef)
		throws SQLException, CFCException;
	
	public Vector<Entita> getListaEntitaFonteIsnart()
		throws SQLException, CFCException;
	
	public Set<String> getTipiEntitaAmmessiInRicercaUtente(UtenteRef operatoreRef)
		throws SQLException;
	
	public Entita getListaEntitaConStessaEmail(String email)
		throws SQLException, CFCException;
	
	/**
	 * Writes an esercente id onto an entity id and declares only SQLException.
	 */
	public void impostaEsercente(int idEntita, int idEsercente)
		throws SQLException;
	
	/**
	 * Matches on an entity name string and returns autocomplete views, declaring only
	 * SQLException.
	 */
	public Vector<EntitaPerAutocompleteView> getEntitaPerAutocomplete(String nomeEntita)
		throws SQLException;
}
