/*
 * Saves the relations of an Entita, deletes them by id, tests whether an id has any, loads them
 * into an Entita, and lists them by type name or by id. rimuoviEntitaRelazionata takes two ids,
 * where cancella takes only one.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.business.entita.EntitaRelazionata;

import java.sql.SQLException;
import java.util.Vector;

public interface EntitaRelazionataDAO {
	public void salva(Entita entita)
		throws SQLException, CFCException;
	
	public void cancella(int idEntita)
		throws SQLException;
	
	public Vector<EntitaRelazionata> getEntitaRelazionateTipoEntitaDiEntita(String nomeTipoEntita, int idEntita)
		throws SQLException, CFCException;
	
	public boolean possiedeRelazioni(int idEntita)
		throws SQLException;
	
	public void impostaEntitaRelazionateDiEntita(Entita entita)
		throws SQLException, CFCException;
	
	/**
	 * mobile is a boxed Boolean, so null can be passed as well as true and false.
	 */
	public Vector<EntitaRelazionata> getEntitaRelazionate(int idEntita, Boolean mobile)
		throws SQLException, CFCException;
	
	public void rimuoviEntitaRelazionata(int idEntità, int idRelazionata) throws SQLException;
}
