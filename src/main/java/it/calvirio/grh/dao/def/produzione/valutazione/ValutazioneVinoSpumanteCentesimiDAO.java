/*
 * Declares persistence for ValutazioneVinoSpumanteCentesimi. Delete and single lookup are keyed by
 * a plain int id, and Vector reads go by EntitaRef or by user plus EntitaRef. It has no
 * edizione-keyed methods and no count. Instead it offers a most-recent lookup by EntitaRef and a
 * void method taking a VinoSpumanteRisultatoQueryView.
 */
package it.calvirio.grh.dao.def.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.entita.view.query.VinoSpumanteRisultatoQueryView;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneVinoSpumanteCentesimi;

import java.sql.SQLException;
import java.util.Vector;

public interface ValutazioneVinoSpumanteCentesimiDAO {
	
	void salva(ValutazioneVinoSpumanteCentesimi valutazione) throws SQLException, CFCException;

	void cancella(int id) throws SQLException, CFCException;

	ValutazioneVinoSpumanteCentesimi getValutazione(int id) throws SQLException,
			CFCException;

	Vector<ValutazioneVinoSpumanteCentesimi> getValutazioni(EntitaRef entitaVoce)
			throws SQLException, CFCException;

	Vector<ValutazioneVinoSpumanteCentesimi> getValutazioniPerUtente(
			UtenteRef utenteRef, EntitaRef entitaVoce) throws SQLException,
			CFCException;

	/**
	 * Returns void and declares only SQLException, so any outcome can reach the caller only
	 * through the vista argument.
	 */
	void impostaValutazioneCentesimiPiuRecente(
			VinoSpumanteRisultatoQueryView vista) throws SQLException;

	/**
	 * Takes an EntitaRef, while getValutazione above takes an int id.
	 */
	ValutazioneVinoSpumanteCentesimi getValutazioneVinoSpumanteCentesimiPiuRecente(
			EntitaRef entitaRef) throws SQLException, CFCException;
	
}
