package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Catena;
import it.calvirio.grh.business.entita.CatenaRef;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.CatenaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;

/**
 * Declares the contract for Catena entities. A full Catena or a lighter CatenaRef can be loaded by
 * the same int entity id. salva needs EntitaSalvaParametri, and ricerca and associaIspettore both
 * work from a CatenaQuery.
 */
public interface CatenaDAO
{
	Catena getCatena(int idEntita) throws SQLException,CFCException;

	void salva(Catena catena,EntitaSalvaParametri parametri) throws SQLException,CFCException;

	void annulla(Catena catena) throws SQLException,CFCException;

	RisultatoQuery ricerca(CatenaQuery entitaQuery) throws SQLException,CFCException;

	void associaIspettore(CatenaQuery entitaQuery) throws SQLException,CFCException;

	CatenaRef getCatenaRef(int idEntita) throws SQLException,CFCException;

}
