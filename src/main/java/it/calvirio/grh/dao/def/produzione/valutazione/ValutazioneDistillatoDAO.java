/*
 * Declares persistence for ValutazioneDistillato. Delete and lookup are keyed by a single int id,
 * and Vector reads go by EntitaRef or by UtenteRef plus EntitaRef. Every method declares both
 * SQLException and CFCException.
 */
package it.calvirio.grh.dao.def.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneDistillato;

import java.sql.SQLException;
import java.util.Vector;

public interface ValutazioneDistillatoDAO {
	
	void salva(ValutazioneDistillato valutazione) throws SQLException, CFCException;
	
	void cancella( int id) throws SQLException, CFCException;
	
	ValutazioneDistillato getValutazione(int id) throws SQLException, CFCException;
	
	Vector<ValutazioneDistillato> getValutazioni(EntitaRef entitaRef)
			throws SQLException, CFCException;

	Vector<ValutazioneDistillato> getValutazioniPerUtente(UtenteRef utenteRef,
			EntitaRef entitaRef) throws SQLException, CFCException;

}
