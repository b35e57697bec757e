package it.calvirio.grh.dao.def.log;

import cfc.common.CFCException;

import it.calvirio.grh.business.GamberoRossoBusiness;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.log.GRHLogQuery;

import java.sql.SQLException;

/**
 * operazione is a single char code, and the two inserisci overloads differ only by the UtenteRef
 * argument. Only ricerca may throw CFCException; the write methods are limited to SQLException.
 * classeEntita accepts any class.
 */
public interface GRHLogDAO
{
	/**
	 * Inserisce su DB l'oggetto business
	 * @param business
	 * @param operazione
	 * @throws SQLException
	 */
	public void inserisci( GamberoRossoBusiness business, char operazione ) throws SQLException;


	/**
	 * Inserisce su DB l'oggetto business
	 * @param business
	 * @param utente
	 * @param operazione
	 * @throws SQLException
	 */
	public void inserisci( GamberoRossoBusiness business, UtenteRef utente, char operazione ) throws SQLException;


	/**
	 * Inserisce la ricerca su DB per il log utente
	 * @param query
	 * @param classeEntita
	 * @throws SQLException
	 */
	public void inserisciRicerca( GRHQuery query, Class<?> classeEntita ) throws SQLException;


	/**
	 * Ritorna un risultato di ricerca di log
	 * @param query
	 * @return RisultatoQuery
	 * @throws SQLException
	 * @throws CFCException
	 */
	public RisultatoQuery ricerca( GRHLogQuery query ) throws SQLException, CFCException;
}
