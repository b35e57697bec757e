package it.calvirio.grh.dao.def.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.tabelle.Autore;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.tabelle.AutoreQuery;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Definisce i servizi di accesso alla base dati del Business Object {@link Autore}
 */
public interface AutoreDAO {

	/**
	 * Salva l'oggetto {@link Autore} su database. Se l'ID dell'oggetto e' 0 effettua l'inserimento del nuovo
	 * {@link Autore}, altrimenti effettua l'aggiornamento dell'oggetto presente su database.<br/>
	 * L'inserimento o aggiornamento di un {@link Autore} viene loggato automaticamente sulla tabella "grh_log_autore".
	 * 
	 * @param autore Oggetto Business da salvare su database.
	 * @throws SQLException In caso di errore durante l'operazione.
	 * @throws CFCException In caso di errore durante l'operazione.
	 */
	void salva(Autore autore) throws SQLException, CFCException;

	/**
	 * Carica l'oggetto {@link Autore} corrispondente all'id passato.
	 * 
	 * @param idAutore Identificativo univoco dell'autore.
	 * @return Oggetto Business corrispondente all'id passato (oppure null se l'id non è valido / nessun oggetto trovato).
	 * @throws SQLException In caso di errore durante l'operazione.
	 * @throws CFCException In caso di errore durante l'operazione.
	 */
	Autore getAutore(int idAutore) throws SQLException, CFCException;

	/**
	 * Effettua la ricerca rispetto ad i criteri definiti da una Query di ricerca.
	 * 
	 * @param query Query di ricerca.
	 * @return Risultato della Query, racchiuso in un oggetto specializzato che estende {@link RisultatoQuery}.
	 * @throws SQLException In caso di errore durante l'operazione.
	 * @throws CFCException In caso di errore durante l'operazione.
	 */
	RisultatoQuery ricerca(AutoreQuery query) throws SQLException, CFCException;
	
	/**
	 * Indica se sul DB esistono altri autori con la stessa firma rispetto a quella fornita. <br/>
	 * 
	 * Il confronto tra le firme viene effettuato sia rispetto al testo completo sia rispetto all'abbreviazione. Se viene trovato anche 
	 * solo un autore con una delle due firme uguale a quella passata, il metodo restituisce TRUE.
	 * 
	 * @param autore Autore da verificare.
	 * @return TRUE se sul DB esiste almeno un altro autore con la stessa firma (completa o abbreviata) di quella corrente, FALSE altrimenti.
	 * @throws SQLException In caso di errore durante l'operazione.
	 */
	boolean esisteAltroAutoreConStessaFirma( Autore autore ) throws SQLException;
	
	/**
	 * Restituisce tutti gli autori in base alla firma corrente. <br/>
	 * 
	 * Il filtro per veniva costruito per il testo passato modificando i caratteri non consentiti per una stringa SQL (es. => ', ecc.).
	 * 
	 * @param firma Firma dell'autore o parte di essa da analizzare.
	 * @return Vector contente oggetti Business di tipo {@link Autore}, contrenti quindi l'id
	 * 			dell'autore e la firma (intera o abbreviata) corrispondente ai criteri della query.
	 * @throws SQLException In caso di errore durante l'operazione.
	 * @throws CFCException In caso di errore durante l'operazione.
	 */
	Vector<Autore> getAutoriPerAutocomplete (String firma) throws SQLException, CFCException;
	
	/**
	 * Verifica se al'autore con l'id passato eistono testi note associati.
	 * 
	 * @param idAutore Id dell'autore da verificare
	 * @return TRUE se esiste almeno un testo nota associato all'autore, FALSE altrimenti.
	 * @throws SQLException in caso di errore durante l'accesso alla base dati.
	 */
	boolean esisteTestoNoteAssociati (int idAutore) throws SQLException;
	
	/**
	 * Cancella sulla base dati l'oggetto {@link Autore} passato come parametro, assieme ai riferimenti ad esso collegati.<br/>
	 * Viene effettuata anche la cancellazione delle associazioni con gli utenti.
	 * 
	 * @param autore Oggetto da cancellare.
	 * @throws SQLException In caso di errore durante l'operazione.
	 * @throws CFCException In caso di errore durante l'operazione.
	 */
	void cancella(Autore autore) throws SQLException, CFCException;
	
	/**
	 * Inserisce l'associazione {@link UtenteRef} - {@link Autore} passata.
	 * 
	 * @param utenteRef Oggetto Business contenente le informazioni della nuova associazione.
	 * @throws SQLException In caso di errore durante l'operazione.
	 * @throws CFCException In caso di errore durante l'operazione.
	 */
	void inserisciAutoreUtente(UtenteRef utenteRef) throws SQLException, CFCException;
	
	/**
	 * Elimina l'associazione {@link UtenteRef} - {@link Autore} passata.
	 * 
	 * @param utenteRef Oggetto Business contenente le informazioni dell'associazione da eliminare.
	 * @throws SQLException In caso di errore durante l'operazione.
	 * @throws CFCException In caso di errore durante l'operazione.
	 */
	void cancellaAutoreUtente(UtenteRef utenteRef) throws SQLException, CFCException;
}
