/*
 * Declares price-data operations for an Albergo. impostaAlbergoPrezzi and salvaPrezzi take the
 * whole Albergo, while getAlbergoPrezzi and cancella work from an int entity id. No method here
 * throws CFCException.
 */
package it.calvirio.grh.dao.def.entita;

import it.calvirio.grh.business.entita.Albergo;
import it.calvirio.grh.business.entita.AlbergoPrezzi;

import java.sql.SQLException;

public interface AlbergoPrezziDAO
{
    void impostaAlbergoPrezzi(Albergo albergo) throws SQLException;
	AlbergoPrezzi getAlbergoPrezzi(int idEntita) throws SQLException;
    void salvaPrezzi(Albergo albergo) throws SQLException;
	void cancella(int idEntita) throws SQLException;
}
