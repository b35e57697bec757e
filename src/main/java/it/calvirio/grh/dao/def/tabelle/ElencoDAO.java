package it.calvirio.grh.dao.def.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.Elenco;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Definisce i servizi di accesso alla base dati del Business Object {@link Elenco}.
 */
public interface ElencoDAO {

	/**
	 * Carica un elenco dal DB.
	 * @param idElenco id dell'elenco da caricare.
	 * @return L'oggetto corrispondente all'id passato, oppure null se l'id non e' valido (elenco non presente).
	 * @throws SQLException In caso di errore del database.
	 */
	Elenco getElenco(int idElenco) throws SQLException;

	/**
	 * Salva su DB l'oggetto business {@link Elenco} passato.
	 * @param elenco Oggetto da salvare su DB. Se l'id dell'oggetto e' 0, avviene l'inserimento, altrimenti la modifica.
	 * @throws SQLException In caso di errore del database.
	 * @throws CFCException 
	 */
	public void salva (Elenco elenco) throws SQLException, CFCException;
	
	/**
	 * Carica tutti gli elenchi dal DB.
	 * @return Vector contenente gli oggetti {@link Elenco}.
	 * @throws SQLException In caso di errore del database.
	 */
	public Vector<Elenco> getElenchi() throws SQLException;
}
