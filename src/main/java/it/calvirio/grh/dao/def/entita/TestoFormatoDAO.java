package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Testo;

import java.sql.SQLException;

/**
 * Both methods take the whole Testo rather than single formats, so formats are saved and loaded as
 * one list per text.
 */
public interface TestoFormatoDAO
{
	/**
	 * Salva la lista dei formati associati a un elemento di tipo testo
	 * @param testo contiene i formati selezionati per il testo
	 * @throws SQLException
	 */
	public void salva( Testo testo ) throws SQLException, CFCException;


	/**
	 * Imposta nell'elemento Testo la lista dei testi formato
	 * @param testo contine la lista testi formato trovati
	 * @throws SQLException
	 */
	public void imposta( Testo testo ) throws SQLException, CFCException;
}
