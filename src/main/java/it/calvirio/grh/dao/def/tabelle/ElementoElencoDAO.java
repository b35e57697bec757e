package it.calvirio.grh.dao.def.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Elenco;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Definisce i servizi di accesso alla base dati del Business Object {@link ElementoElenco}.
 */
public interface ElementoElencoDAO {

	/**
	 * Carica l'oggetto {@link ElementoElenco} corrispondente all'id passato.
	 * 
	 * @param idElementoElenco Id dell'oggetto da caricare.
	 * @return Oggetto {@link ElementoElenco} con id uguale all'id passato, oppure null se l'id passato non è valido (id non corrispondente
	 * 			ad un oggetto sul DB).
	 * @throws SQLException In caso di errore durante l'operazione.
	 * @throws CFCException In caso di errore durante l'operazione.
	 */
	ElementoElenco getElementoElenco(int idElementoElenco) throws SQLException, CFCException;
	
	/**
	 * Carica tutti gli elementi elenco dell'elenco con l'id passato.
	 * 
	 * @param idElenco Id dell'elenco di cui si vogliono ottenere gli elementi.
	 * @return Vector contente oggetti {@link ElementoElenco}, oppure vuoto se l'elenco e' vuoto.
	 * @throws SQLException In caso di errore durante l'operazione.
	 * @throws CFCException In caso di errore durante l'operazione.
	 */
	Vector<ElementoElenco> getElementiElenco(int idElenco) throws SQLException, CFCException;
	
	/**
	 * Salva su DB l'oggetto business {@link ElementoElenco} passato.
	 * @param elementoElenco Oggetto da salvare su DB. Se l'id dell'oggetto e' 0, avviene l'inserimento, altrimenti la modifica.
	 * @throws SQLException In caso di errore del database.
	 * @throws CFCException In caso di errore di logica applicativa.
	 */
	void salva (ElementoElenco elementoElenco) throws SQLException, CFCException;
	
	/**
	 * Cancella l'elemento elenco con l'id passato dal DB, assieme a tutti i riferiementi ad esso associati.
	 * @param idElementoElenco ID dell'elemento elenco da rimuovere.
	 * @throws SQLException In caso di errore del database.
	 * @throws CFCException In caso di errore di logica applicativa.
	 */
	void cancella (int idElementoElenco) throws SQLException, CFCException;
	
	/**
	 * Sposta un elementoElenco di una posizione verso l'alto.
	 * @param idElementoElenco Id dell'{@link ElementoElenco} da spostare.
	 */
	void goUp (int idElementoElenco) throws SQLException, CFCException;
	
	/**
	 * Sposta un elementoElenco di una posizione verso il basso.
	 * @param idElementoElenco Id dell'{@link ElementoElenco} da spostare.
	 */
	void goDown (int idElementoElenco) throws SQLException, CFCException;
	
	/**
	 * Ordina alfabeticamente un elenco di {@link ElementoElenco} a partire dall'id dell'elenco stesso.
	 * @param idElenco Id dell'elenco di cui si vogliono ordinare gli {@link ElementoElenco}.
	 * @throws SQLException In caso di errore del database.
	 */
	void elementiElencoAlphabeticalSort(int idElenco) throws SQLException, CFCException;
	
	/** 
	 * Ritorna i ruoli di tipo ruolo_tributo, ruolo_ente_gastronomico nella vista lista ruoli entia
	 **/
		 Vector<ElementoElenco> getRuoliTipoEntita(Elenco elenco, String tipo_entita, ElementoElenco elementoInput) throws SQLException, CFCException ; 
	
}
