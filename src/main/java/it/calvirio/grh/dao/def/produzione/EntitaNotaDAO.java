package it.calvirio.grh.dao.def.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.produzione.EntitaNota;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Two different ids are in play: idEntita selects the notes of an entity, and idEntitaNota selects
 * a single note. Both are int, so the compiler cannot catch one passed for the other. In
 * getListaEntitaNotaPerUtente the user comes first, then the entity id.
 */
public interface EntitaNotaDAO
{
	/**
	 * Ritorna la lista delle note associate a una entita
	 * @param idEntita id dell'entita
	 * @return la lista delle note
	 * @throws SQLException
	 */
	public Vector<EntitaNota> getListaEntitaNota( int idEntita ) throws SQLException, CFCException;


	/**
	 * Ritorna la lista delle note per utente
	 * @param utente Oggetto utente
	 * @param idEntita id dell'entita
	 * @return la lista delle note
	 * @throws SQLException
	 */
	public Vector<EntitaNota> getListaEntitaNotaPerUtente( UtenteRef utente, int idEntita )
		throws SQLException, CFCException;


	/**
	 * Ritorna la nota associata a una entita in base al suo ID
	 * @param idEntitaNota id della nota associata all'entita
	 * @return l'oggetto EntitaNota
	 * @throws SQLException
	 */
	public EntitaNota getEntitaNota( int idEntitaNota ) throws SQLException, CFCException;


	/**
	 * Salva l'oggetto EntitaNota a DB
	 * @param nota entita
	 * @throws SQLException
	 */
	public void salva( EntitaNota nota ) throws SQLException, CFCException;


	/**
	 * Cancella la nota associata in base al suo ID (idEntitaNota)
	 * @param idEntitaNota della nota
	 * @throws SQLException
	 * @throws CFCException
	 */
	public void cancella( int idEntitaNota ) throws SQLException, CFCException;
}
