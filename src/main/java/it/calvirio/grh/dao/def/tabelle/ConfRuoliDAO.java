package it.calvirio.grh.dao.def.tabelle;

import java.sql.SQLException;

/**
 * Definisce i servizi di accesso alla base dati per i ruoli di un'entità.
 */
public interface ConfRuoliDAO {

	/**
	 * Indica se l'entità con l'id passato ha un ruolo corrispondente a quello passato.
	 * 
	 * @param ruolo Ruolo da verificare (utilizzare le costanti del business object {@link Entita}).
	 * @param idEntita Id dell'entita di cui si vuole verificare il ruolo.
	 * @return True se l'entità ha tale ruolo, false altrimenti.
	 * @throws SQLException In caso di errore durante l'operazione.
	 */
	boolean esisteRuolo (String ruolo, int idEntita) throws SQLException;
	
	/**
	 * Salva un nuovo ruolo.
	 * 
	 * @param ruolo Ruolo da inserire (utilizzare le costanti del business object {@link Entita}).
	 * @param idEntita Id dell'entità di cui si sta inserendo il ruolo.
	 * @throws SQLException In caso di errore durante l'operazione.
	 */
	void salva (String ruolo, int idEntita) throws SQLException;
	
	/**
	 * Cancella un ruolo.
	 * 
	 * @param ruolo Ruolo da cancellare (utilizzare le costanti del business object {@link Entita}).
	 * @param idEntita Id dell'entità di cui si sta cancellando il ruolo.
	 * @throws SQLException In caso di errore durante l'operazione.
	 */
	void cancella (String ruolo, int idEntita) throws SQLException;
}
