package it.calvirio.grh.dao.def.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.Zona;
import it.calvirio.grh.business.tabelle.ZonaRef;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Definisce i servizi di accesso alla base dati del Business Object {@link Zona}
 */
public interface ZonaDAO {

	/**
	 * Carica l’oggetto {@link Zona} relativo alla zona con l’id passato.
	 * 
	 * @param idZona Id della zona corrseppondente all’oggetto da caricare.
	 * @return Oggetto Business corrispondente all’id passato (oppure null se l’id non è valido / nessun oggetto trovato).
	 * @throws SQLException In caso di errore durante l’operazione.
	 * @throws CFCException In caso di errore di logica applicativa.
	 */
	Zona getZona(int idZona) throws SQLException, CFCException;	
		
	/**
	 * Carica l’oggetto {@link ZonaRef} relativo alla zona con l’id passato.
	 * 
	 * @param idZona Id della zona corrseppondente all’oggetto da caricare.
	 * @return Oggetto Business corrispondente all’id passato (oppure null se l’id non è valido / nessun oggetto trovato).
	 * @throws SQLException In caso di errore durante l’operazione.
	 */
	ZonaRef getZonaRef (int idZona) throws SQLException;

	/**
	 * Carica tutti gli oggetti business di tipo {@link Zona} appartenenti alla nazione con id pari a quello passato.<br.>
	 * <b>NOTA:</b> Gli oggetti {@link Zona} ottenuti con questo metodo non hanno le proprie zone figlie caricate !<br/>
	 * <b>NOTA:</b> Se l'id passato e' 0 vengono restituite le zone di primo livello, ossia senza padre.
	 * 
	 * @param idProvincia Id della provincia
	 * @return Vector contenente tutti gli oggetti Business di tipo {@link Zona} appartenenti alla provinca corrispondente all'id passato.
	 * 			Oppure null se l'id passato è inesistente.
	 * @throws SQLException In caso di errore durante l’operazione.
	 * @throws CFCException In caso di errore di logica applicativa.
	 */
	Vector<Zona> getZone(int idProvincia) throws SQLException, CFCException;
	
	/**
	 * Carica tutti gli oggetti business di tipo {@link ZonaRef} appartenenti alla nazione con id pari a quello passato.
	 * <b>NOTA:</b> Se l'id passato e' 0 vengono restituite le zone di primo livello, ossia senza padre.
	 * 
	 * @param idZonaPadre Id della zona padre (se di primo livello passare 0).
	 * @return Vector contenente tutti gli oggetti Business di tipo {@link ZonaRef} appartenenti alla provinca corrispondente all'id passato.
	 * 			Oppure null se l'id passato è inesistente.
	 * @throws SQLException In caso di errore durante l’operazione.
	 */
	Vector<ZonaRef> getZoneRef(int idZonaPadre) throws SQLException;

	/**
	 * Salva l’oggetto {@link Zona} su database. Se l’ID dell’oggetto e’ 0 effettua l’inserimento, altrimenti effettua l'aggiornamento
	 * dell’oggetto presente su database.<br/>
	 * L’inserimento o aggiornamento dell’oggetto viene loggato automaticamente sulla tabella “grh_log_zona”.
	 * 
	 * @param zona Oggetto Business da salvare su database.
	 * @throws SQLException In caso di errore durante l’operazione.
	 * @throws CFCException In caso di errore durante l’operazione.
	 */
	void salva (Zona zona) throws SQLException, CFCException;
	
	/**
	 * Cancella sulla base dati la zona con l'id passato assieme ad i riferimenti verso il luogo, i sotto livelli e l'associazione
	 * utente - zona.
	 * 
	 * @param idZona Id della zona da cancellare.
	 * @throws SQLException In caso di errore durante l’operazione.
	 * @throws CFCException In caso di errore di logica applicativa.
	 */
	void cancella (int idZona)throws SQLException, CFCException;
	
	/**
	 * Carica le zone reference per l'autocomplete, in base ad una testazione.
	 * 
	 * @param idZonaPadre Id della zona padre a cui appartengono le zone caricate.
	 * @param testo Testo o parte di esso utilizzato come “query” per la funzioanlità di AutoComplete.
	 * @return Vector contentente gli oggetti Business di tipo ZonaRef, appartenenti alla zona con l'id passato.
	 * @throws SQLException In caso di errore durante l’operazione.
	 */
	Vector<ZonaRef> getZoneRefPerAutocomplete(int idZonaPadre, String testo) throws SQLException;
}
