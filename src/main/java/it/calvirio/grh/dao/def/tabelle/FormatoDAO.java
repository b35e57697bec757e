package it.calvirio.grh.dao.def.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.Formato;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.tabelle.FormatoQuery;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Definisce i servizi di accesso alla base dati del Business Object {@link Formato}
 */
public interface FormatoDAO {

	/**
	 * Effettua l'inserimento o l'aggiornamento dell'oggetto sul database. <br/>
	 * L'inserimento o aggiornamento del formato viene loggato automaticamente all'interno della tabella
	 * "grh_log_formato".
	 * 
	 * @param formato Oggetto da salvare sul database. Se formato.getId() == 0 allora verra effettuato l'inserimento altrimenti
	 * l'aggiornamento.
	 * @throws SQLException In caso di errore durante l'operazione.
	 * @throws CFCException 
	 */
	void salva (Formato formato) throws SQLException, CFCException;
	
	/**
	 * Carica un oggetto Business di tipo {@link Formato} relativo all'id passato.
	 * 
	 * @param idFormato Id del formato di cui si vuole l'oggetto.
	 * @return Formato con id = idFormato oppure null se l'id non e' valido (formato non presente sul DB).
	 * @throws SQLException in caso di errore del database.
	 */
	Formato getFormato (int idFormato) throws SQLException;
	
	/**
	 * Effettua la ricerca dei formati rispetto ad i criteri definiti da una Query di ricerca.
	 * 
	 * @param query Query di ricerca con i criteri.
	 * @return RisultatoQuery della ricerca, contenente l'elenco dei formati che rispecchiano i criteri.
	 * @throws SQLException In caso di errore durante l'operazione.
	 * @throws CFCException In caso di errore durante l'operazione.
	 */
	RisultatoQuery ricerca (FormatoQuery query) throws SQLException, CFCException;
	
	/**
	 * Carica tutti gli oggetti di tipo {@link Formato}.
	 * 
	 * @return Vector conetente gli oggetti Business del tipo {@link Formato}.
	 * @throws SQLException In caso di errore del database.
	 */
	Vector<Formato> getFormati() throws SQLException;
	
	/**
	 * Indica se vi e' almeno una relazione in cui e' utilizzato il formato con l'id passato.
	 * 
	 * @param idFormato Id del formato da verificare.
	 * @return True se esiste almeno una relazione in cui il formato e' presente (ad es. ProdottoRef Pera che ha il formato
	 *    "Liquido"), false altrimenti.  
	 * @throws SQLException In caso di errore durante l'operazione.
	 */
	boolean isFormatoUtilizzato(int idFormato) throws SQLException;
	
	/**
	 * Cancella dal DB il formato passato.
	 * 
	 * @param formato Formato da cancellare.
	 * @throws SQLException In caso di errore del database.
	 * @throws CFCException In caso di errore del database.
	 */
	void cancella(Formato formato) throws SQLException, CFCException;

	/**
	 * Carica la lista dei formati presenti e permessi per il tipo passato.
	 * @param idTipo Id del tipo del formato da caricare.
	 * @return Vector di {@link Formato} relativi al tipo passato, oppure vuoto se l'id passato non corrisponde a nessun tipo nel DB.
	 * @throws SQLException In caso di errore del database.
	 */
	public Vector<Formato> getFormatiAmmessi(int idTipo) throws SQLException;
	
}
