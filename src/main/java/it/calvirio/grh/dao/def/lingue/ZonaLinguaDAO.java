package it.calvirio.grh.dao.def.lingue;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.Zona;

import java.sql.SQLException;

/**
 * Same three-call pattern as ElementoElencoLinguaDAO. Here salvaLingue may also throw
 * CFCException, while cancellaLingue needs only the zone id.
 */
public interface ZonaLinguaDAO
{
	/**
	 * Imposta le traduzioni della zona
	 * @param zona entita
	 * @throws SQLException
	 */
	public void impostaLingue( Zona zona ) throws SQLException, CFCException;


	/**
	 * Salva la lista delle traduzioni della zona
	 * @param zona entita
	 * @throws SQLException
	 */
	public void salvaLingue( Zona zona ) throws SQLException, CFCException;


	/**
	 * Cancella la lista delle traduzioni della zona in base all'ID
	 * @param idZona id zona
	 * @throws SQLException
	 */
	public void cancellaLingue( int idZona ) throws SQLException;
}
