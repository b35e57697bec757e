/*
 * Declares persistence for ValutazioneFormaggio. Save, delete and presence check are keyed by
 * EntitaRef plus edizione. It also has a String-returning getSQL method, a count within a
 * ProdottoEditorialeRef, single and Vector reads, and a bulk delete by int id. Beyond the
 * Albergo-style set, it adds agganciaValutazione, which takes a whole Formaggio, and a most-recent
 * lookup by EntitaRef.
 */
package it.calvirio.grh.dao.def.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.entita.Formaggio;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneFormaggio;

import java.sql.SQLException;
import java.util.Vector;

public interface ValutazioneFormaggioDAO {
	
	/**
	 * Takes the Formaggio itself and returns void, so any evaluation it attaches can only reach
	 * the caller through the passed object.
	 */
	void agganciaValutazione(Formaggio formaggio) 
	throws SQLException, CFCException;
	
	/**
	 * Takes only an EntitaRef with no edizione, unlike getValutazione below.
	 */
	ValutazioneFormaggio getValutazioneFormaggioPiuRecente(EntitaRef entitaRef)
			throws SQLException, CFCException;

	void cancella(EntitaRef entitaVoce, int edizione) throws SQLException,
			CFCException;

	void salva(ValutazioneFormaggio valutazione) throws SQLException,
			CFCException;

	boolean isValutazionePresente(EntitaRef entitaVoce, int edizione)
			throws SQLException;

	String getSQLIdFormaggiAssociatiConValutazione(int edizione);

	int getNumeroFormaggiAssociatiConValutazione(ProdottoEditorialeRef pe, int edizione)
			throws SQLException;

	ValutazioneFormaggio getValutazione(EntitaRef entita, int edizione)
			throws SQLException, CFCException;

	Vector<ValutazioneFormaggio> getValutazioni(EntitaRef entitaVoce)
			throws SQLException, CFCException;

	Vector<ValutazioneFormaggio> getValutazioniPerUtente(UtenteRef utenteRef,
			EntitaRef entitaVoce) throws SQLException, CFCException;

	/**
	 * Takes a bare int id rather than an EntitaRef, whereas cancella above needs the entity plus
	 * an edizione.
	 */
	void cancellaValutazioniDelFormaggio(int id) throws SQLException,
			CFCException;
	
}
