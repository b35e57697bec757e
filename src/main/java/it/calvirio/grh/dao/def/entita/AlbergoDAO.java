/*
 * Declares the contract for Albergo entities. getAlbergo loads one by int entity id, and salva
 * pairs the Albergo with EntitaSalvaParametri. ricerca and associaIspettore both take an
 * AlbergoQuery, so one filter object can drive both a search and an inspector assignment.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Albergo;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.AlbergoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;

public interface AlbergoDAO
{
	Albergo getAlbergo(int idEntita) throws SQLException,CFCException;

	void salva(Albergo albergo,EntitaSalvaParametri parametri) throws SQLException,CFCException;

	void annulla(Albergo albergo) throws SQLException,CFCException;

	RisultatoQuery ricerca(AlbergoQuery entitaQuery) throws SQLException,CFCException;

	void associaIspettore(AlbergoQuery entitaQuery) throws SQLException,CFCException;

	/**
	 * Works on two plain ids rather than loaded objects, and it declares only SQLException.
	 */
	void modificaCatena(int idAlbergo,int idCatena) throws SQLException;
}
