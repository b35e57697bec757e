package it.calvirio.grh.dao.def.lingue;

import cfc.common.CFCException;

import it.calvirio.grh.business.lingue.Lingua;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Only salva may throw CFCException. cancella, getLingua and getLingue are limited to
 * SQLException, and cancella needs just the id.
 */
public interface LinguaDAO
{
	/**
	 * Salva la lingua nel DB
	 * @param entita
	 * @throws SQLException
	 */
	public void salva( Lingua entita ) throws SQLException, CFCException;


	/**
	 * Cancella la lingua nel DB
	 * @param idEntita
	 * @throws SQLException
	 */
	public void cancella( int idEntita ) throws SQLException;


	/**
	 * Ritorna la lingua in base all'ID
	 * @param id id della lingua
	 * @return la lingua
	 * @throws SQLException
	 */
	public Lingua getLingua( int id ) throws SQLException;


	/**
	 * Ritorna la lista delle lingue
	 * @return la lista delle lingue
	 * @throws SQLException
	 */
	public Vector<Lingua> getLingue() throws SQLException;
}
