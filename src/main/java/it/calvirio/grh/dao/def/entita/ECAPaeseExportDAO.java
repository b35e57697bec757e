package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.EntitaConAnagrafica;

import java.sql.SQLException;

/**
 * Declares export-country operations for an EntitaConAnagrafica. salva and imposta take the
 * entity, cancella takes its id, and only imposta declares CFCException.
 */
public interface ECAPaeseExportDAO
{
	void salva(EntitaConAnagrafica eca) throws SQLException;

	void imposta(EntitaConAnagrafica eca) throws SQLException,CFCException;

	void cancella(int idEntita) throws SQLException;

}
