/*
 * Declares the same five data-access operations for Testo that ServizioDAO declares for Servizio:
 * load by id, salva with EntitaSalvaParametri, annulla, search by TestoQuery, and associaIspettore
 * driven by a query.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Testo;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.TestoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;

public interface TestoDAO
{
	public abstract Testo getTesto( int idTesto ) throws SQLException, CFCException;


	public abstract void salva( Testo testo, EntitaSalvaParametri parametri ) throws SQLException, CFCException;


	public abstract void annulla( Testo testo ) throws SQLException, CFCException;


	public abstract RisultatoQuery ricerca( TestoQuery query ) throws SQLException, CFCException;


	/**
	 * Takes only a query and returns nothing, so whatever it changes stays inside the
	 * implementation.
	 */
	public abstract void associaIspettore( TestoQuery query ) throws SQLException, CFCException;
}
