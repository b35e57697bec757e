/*
 * Declares persistence operations for ValutazioneAlbergo. Delete, presence check and single lookup
 * are keyed by an EntitaRef plus an int edizione. Bulk reads return a Vector, either by entity
 * alone or by UtenteRef plus entity. Only salva and the three getValutazione readers declare
 * CFCException besides SQLException.
 */
package it.calvirio.grh.dao.def.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneAlbergo;

import java.sql.SQLException;
import java.util.Vector;

public interface ValutazioneAlbergoDAO {
	
	void salva(ValutazioneAlbergo valutazione) throws SQLException, CFCException;

	void cancella(EntitaRef entita, int edizione)throws SQLException;

	boolean isValutazionePresente(EntitaRef entita, int edizione)throws SQLException;

	/**
	 * Returns a String rather than a count and declares no checked exception, so callers need no
	 * try block. It takes only edizione, while the count below also needs a ProdottoEditorialeRef.
	 */
	String getSQLIdAlberghiAssociatiConValutazione(int edizione);

	int getNumeroAlberghiAssociatiConValutazione(
			ProdottoEditorialeRef pe, int edizione) throws SQLException;

	ValutazioneAlbergo getValutazione(EntitaRef entita, int edizione)throws SQLException, CFCException;

	Vector<ValutazioneAlbergo> getValutazioni(EntitaRef entita)throws SQLException, CFCException;

	Vector<ValutazioneAlbergo> getValutazioniPerUtente(UtenteRef utente, EntitaRef entita)throws SQLException, CFCException;
	
}
