package it.calvirio.grh.dao.def.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Regione;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Definisce i servizi di accesso alla base dati per la {@link Regione}.
 */
public interface RegioneDAO {

	/**
	 * Carica una regione dal DB.
	 * @param idRegione id della regione da caricare.
	 * @return L'oggetto corrispondente all'id passato, oppure null se l'id non e' valido (regione non presente).
	 * @throws SQLException In caso di errore del database.
	 * @throws CFCException In caso di errore di logica applicativa.
	 */
	Regione getRegione(int idRegione) throws SQLException,
			CFCException;

	/**
	 * Carica tutte le regioni di uno stato.
	 * @param statoRef
	 * @return Un vector di regioni.
	 * @throws SQLException
	 * @throws CFCException
	 */
	Vector<Regione> getRegioni(ElementoElenco statoRef) throws SQLException,
		CFCException;

	/**
	 * Carica tutte le regioni di tutti gli stati.
	 * @return Un vector di regioni.
	 * @throws SQLException
	 * @throws CFCException
	 */
	Vector<Regione> getRegioni() throws SQLException, CFCException;

	/**
	 * Salva su DB l'oggetto business {@link Regione} passata.
	 * @param regione Oggetto da salvare su DB. Se l'id dell'oggetto e' 0, avviene l'inserimento, altrimenti la modifica.
	 * @throws SQLException In caso di errore del database.
	 * @throws CFCException In casi di errore di logica applicativa.
	 */
	void salva (Regione regione) throws SQLException, CFCException;;
	
	/**
	 * Cancelal la regione con l'id passato dal DB, assieme a tutti i riferiementi ad esso associati.
	 * @param idRegione Id della regione da rimuovere.
	 * @throws SQLException In caso di errore del database.
	 */
	void cancella(int idRegione) throws SQLException ;
}
