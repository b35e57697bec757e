package it.calvirio.grh.dao.def.entita;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Entity type ids are Strings here, unlike the int ids used elsewhere. Per its javadoc, salva
 * writes two relations for the one pair it is given. Every method declares only SQLException.
 */
public interface TipoEntitaRelazionabileDAO
{
	/**
	 * Ricerca le relazioni di una entità
	 * @param idTipoEntita
	 * @return una lista di String (id tipo entita relazionabili)
	 * @throws SQLException
	 */
	public Vector<String> getTipiEntitaRelazionabili( String idTipoEntita ) throws SQLException;


	/**
	 * Controlla se due entità sono relazionabili
	 * @param idTipoEntita
	 * @param idTipoEntitaRelazionabile
	 * @return true - sono relazionabili
	 * @throws SQLException
	 */
	public boolean isTipiEntitaRelazionabiliti( String idTipoEntita, String idTipoEntitaRelazionabile )
		throws SQLException;


	/**
	 * Salva le due relazioni di relazionabilità tra le due entità
	 * @param idTipoEntita
	 * @param idTipoEntitaRelazionabile
	 * @throws SQLException
	 */
	public void salva( String idTipoEntita, String idTipoEntitaRelazionabile ) throws SQLException;


	/**
	 * Cancella le relazioni di relazionabilità tra le due entità
	 * @param idTipoEntita
	 * @param idTipoEntitaRelazionabile
	 * @throws SQLException
	 */
	public void cancella( String idTipoEntita, String idTipoEntitaRelazionabile ) throws SQLException;
}
