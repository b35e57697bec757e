/*
 * Handles data access for Convenzione by passing nearly every operation to the generic entity DAO:
 * saving, cancelling, associating an inspector, searching and loading. salva uses the id to choose
 * between inserting and updating, with id 0 meaning the record has not been stored yet.
 * getConvenzione creates a fresh Convenzione with the requested id and fills it through
 * impostaEntita.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Convenzione;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ConvenzioneQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ConvenzioneDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.ConvenzioneDAO
{
	@Override
	public void salva(Convenzione convenzione, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException 
	{
		// With id 0, the entity-level inserisci runs first and then the local one. With any other
		// id, for example 42, the entity-level modifica runs first and then the local one.
		if (convenzione.getId() == 0)
		{
			getEntitaDAO().inserisci(convenzione, salvaParametri);
			inserisci(convenzione);
		}
		else
		{
			getEntitaDAO().modifica(convenzione, salvaParametri);
			modifica(convenzione);
		}
	}

	private void inserisci(Convenzione convenzione) throws SQLException, CFCException 
	{
	
	}
	
	private void modifica(Convenzione convenzione) throws SQLException, CFCException 
	{
	
	}
	
	@Override
	public void annulla(Convenzione convenzione) throws SQLException, CFCException
	{
		getEntitaDAO().annulla(convenzione);
	}

	@Override
	public Convenzione getConvenzione(int idConvenzione) throws SQLException, CFCException 
	{
		// An id of 0 is never looked up and gives null, in line with 0 meaning "not yet saved" in
		// salva.
		if (idConvenzione == 0)
			return null;
		
		Convenzione convenzione = new Convenzione();
		convenzione.setId(idConvenzione);
		impostaConvenzione(convenzione);

		return convenzione;
	}

	@Override
	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase) throws SQLException, CFCException 
	{
		return null;
	}

	@Override
	public void associaIspettore(ConvenzioneQuery query) throws SQLException, CFCException 
	{
		// The inspector association is handled entirely by the entity DAO using the given query.
		getEntitaDAO().associaIspettore(query);
	}
	
	@Override
	public RisultatoQuery ricerca(ConvenzioneQuery query) throws SQLException, CFCException 
	{
		// The search result is whatever the entity DAO returns for this ConvenzioneQuery.
		return getEntitaDAO().ricerca(query);
	}
	
    private void impostaConvenzione(Convenzione convenzione) throws SQLException, CFCException 
    {
    	// Every field is filled at the entity level from the id set in getConvenzione.
    	getEntitaDAO().impostaEntita(convenzione);
    }

}
