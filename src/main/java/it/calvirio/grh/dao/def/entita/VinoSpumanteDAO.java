/*
 * Declares data-access operations for VinoSpumante: the shared load, salva, annulla, ricerca and
 * associaIspettore pattern, a VinoSpumanteRef lookup, and narrower reads and updates keyed by an
 * integer id for the cantina id, evaluation search fields, enoteca price and price band.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.VinoSpumante;
import it.calvirio.grh.business.entita.VinoSpumanteRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneVinoSpumante;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneVinoSpumanteCentesimi;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.VinoSpumanteQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;

public interface VinoSpumanteDAO
{
	public abstract VinoSpumante getVinoSpumante( int idVinoSpumante ) throws SQLException, CFCException;


	/**
	 * Returns a VinoSpumanteRef rather than the full VinoSpumante for the same id.
	 */
	public abstract VinoSpumanteRef getVinoSpumanteRef( int idVinoSpumante ) throws SQLException, CFCException;


	public abstract void salva( VinoSpumante vino, EntitaSalvaParametri parametri ) throws SQLException, CFCException;


	public abstract void annulla( VinoSpumante vino ) throws SQLException, CFCException;


	public abstract RisultatoQuery ricerca( VinoSpumanteQuery query ) throws SQLException, CFCException;


	public abstract void associaIspettore( VinoSpumanteQuery query ) throws SQLException, CFCException;


	/**
	 * The boxed Integer return type lets a null result be returned, which a primitive int could
	 * not.
	 */
	public abstract Integer getIdCantina( int idVinoSpumante ) throws SQLException;


	/**
	 * The two modificaSoloCampiDiRicerca methods differ only in the evaluation type they accept:
	 * ValutazioneVinoSpumante here, ValutazioneVinoSpumanteCentesimi below.
	 */
	public abstract void modificaSoloCampiDiRicercaValutazione( int idVinoSpumante,
		ValutazioneVinoSpumante valutazione ) throws SQLException;


	public abstract void modificaSoloCampiDiRicercaValutazioneCentesimi( int idVinoSpumante,
		ValutazioneVinoSpumanteCentesimi valutazione ) throws SQLException;


	/**
	 * Returns a boxed Double, so a null result is possible.
	 */
	public abstract Double getPrezzoEnoteca( int idVinoSpumante ) throws SQLException;


	public abstract void modificaSoloFasciaPrezzo( int idVinoSpumante, ElementoElenco fasciaPrezzo )
		throws SQLException;
}
