package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Convenzione;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ConvenzioneQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;

/**
 * Declares the contract for Convenzione entities. One is loaded by int entity id and saved with
 * EntitaSalvaParametri. ricerca returns a RisultatoQuery for a ConvenzioneQuery, and
 * associaIspettore takes the same query type. Every method can throw SQLException and
 * CFCException.
 */
public interface ConvenzioneDAO
{
	Convenzione getConvenzione(int idEntita) throws SQLException,CFCException;

	void salva(Convenzione convenzione,EntitaSalvaParametri parametri) throws SQLException,CFCException;

	void annulla(Convenzione convenzione) throws SQLException,CFCException;

	RisultatoQuery ricerca(ConvenzioneQuery convenzioneQuery) throws SQLException,CFCException;

	void associaIspettore(ConvenzioneQuery convenzioneQuery) throws SQLException,CFCException;
}
