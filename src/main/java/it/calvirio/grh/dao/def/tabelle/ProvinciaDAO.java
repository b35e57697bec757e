package it.calvirio.grh.dao.def.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.Provincia;
import it.calvirio.grh.business.tabelle.Regione;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Definisce i servizi di accesso alla base dati per il {@link Provincia}.
 */
public interface ProvinciaDAO {

	/**
	 * Carica una Provincia dal DB.
	 * @param idProvincia id della provincia da caricare.
	 * @return L'oggetto corrispondente all'id passato, oppure null se l'id non e' valido (provincia non presente).
	 * @throws SQLException In caso di errore del database.
	 * @throws CFCException In caso di errore di logica applicativa.
	 */
	Provincia getProvincia(int idProvincia) throws SQLException, CFCException;

	/**
	 * Carica tutte le province di tutte le regioni.
	 * @return Un vector di province.
	 * @throws SQLException
	 * @throws CFCException
	 */
	Vector<Provincia> getProvince() throws SQLException, CFCException;
	
	/**
	 * Carica tutte le province filtrandole per una regione.
	 * @param regione La regione per cui si vogliono ottenere le province.
	 * @return Un vector di province.
	 * @throws SQLException
	 * @throws CFCException
	 */
	Vector<Provincia> getProvince(Regione regione) throws SQLException, CFCException;

	/**
	 * Salva su DB l'oggetto business {@link Provincia} passata.
	 * @param provincia Oggetto da salvare su DB. Se l'id dell'oggetto e' 0, avviene l'inserimento, altrimenti la modifica.
	 * @throws SQLException In caso di errore del database.
	 * @throws CFCException in casi di errore di logica applicativa.
	 */
	void salva (Provincia provincia) throws SQLException, CFCException;

	/**
	 * Cancella la provincia con l'id passato dal DB, assieme a tutti i riferiementi ad esso associati.
	 * @param idProvincia Id della provincia da rimuovere.
	 * @throws SQLException In caso di errore del database.
	 */
	void cancella(int idProvincia) throws SQLException;
}
