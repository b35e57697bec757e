/*
 * Saves, cancels, loads and searches Associazione objects by handing each operation to the shared
 * entity DAO from getEntitaDAO(). Saving picks an insert or an update from the object's id.
 * Loading creates an object that holds only its id and then fills it through impostaEntita. Search
 * and inspector association pass the query straight through to the entity DAO.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Associazione;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.AssociazioneQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class AssociazioneDAO extends MySQLRicercaDAO implements it.calvirio.grh.dao.def.entita.AssociazioneDAO 
{
	public void salva(Associazione associazione, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException
	{
		// An id of 0 marks an object not yet stored, so it takes the insert path, while any other
		// id, such as 42, is updated. In both paths the generic entity data is written before the
		// type-specific step.
		if (associazione.getId() == 0)
		{
			getEntitaDAO().inserisci(associazione, salvaParametri);
			inserisci(associazione);
		}
		else
		{
			getEntitaDAO().modifica(associazione, salvaParametri);
			modifica(associazione);
		}
	}

	private void inserisci(Associazione associazione) throws SQLException, CFCException
	{
	}

	private void modifica(Associazione associazione) throws SQLException, CFCException
	{
	}

	public void annulla(Associazione associazione) throws SQLException, CFCException
	{
		getEntitaDAO().annulla(associazione);
	}

	public Associazione getAssociazione(int idAssociazione) throws SQLException, CFCException
	{
		// An id of 0 means "no association", so the method returns null without querying, and
		// callers must handle null.
		if (idAssociazione == 0) 
			return null;
		// The new object carries only its id until impostaAssociazione loads the rest through the
		// entity DAO.
		Associazione associazione = new Associazione();
		associazione.setId(idAssociazione);
		impostaAssociazione(associazione);
		return associazione;
	}

	public PreparedStatement getPreparedStatementRicerca(PreparedStatement ps, int i,  GRHQuery query_base) throws SQLException, CFCException
	{
		return null;
	}

	public void associaIspettore(AssociazioneQuery query) throws SQLException, CFCException
	{
		getEntitaDAO().associaIspettore(query);
	}

	public RisultatoQuery ricerca(AssociazioneQuery query) throws SQLException, CFCException
	{
		return getEntitaDAO().ricerca(query);
	}
	
	private void impostaAssociazione(Associazione associazione) throws SQLException, CFCException
	{
		getEntitaDAO().impostaEntita(associazione);
	}
}
