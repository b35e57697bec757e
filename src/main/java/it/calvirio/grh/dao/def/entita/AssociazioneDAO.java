package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Associazione;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.AssociazioneQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;

/**
 * Declares the contract for Associazione entities. getAssociazione and annulla each work on one
 * entity, and salva also takes EntitaSalvaParametri. ricerca returns a RisultatoQuery from an
 * AssociazioneQuery, and associaIspettore accepts that same query type. Every method declares both
 * SQLException and CFCException.
 */
public interface AssociazioneDAO
{
    Associazione getAssociazione(int idEntita) throws SQLException,CFCException;
	void salva(Associazione associazione,EntitaSalvaParametri parametri) throws SQLException,CFCException;
	void annulla(Associazione associazione) throws SQLException,CFCException;
	RisultatoQuery ricerca(AssociazioneQuery entitaQuery) throws SQLException,CFCException;
	void associaIspettore(AssociazioneQuery entitaQuery) throws SQLException,CFCException;
}
