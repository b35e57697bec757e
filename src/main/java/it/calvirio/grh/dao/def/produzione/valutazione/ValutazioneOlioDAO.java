/*
 * Declares persistence for ValutazioneOlio, matching the Formaggio DAO method for method. Save,
 * delete and presence check are keyed by EntitaRef plus edizione. It also has a String-returning
 * getSQL method, a count inside a ProdottoEditorialeRef, and single and Vector reads. The extras
 * are agganciaValutazione on a whole Olio, a most-recent lookup by EntitaRef, and a bulk delete by
 * int id.
 */
package it.calvirio.grh.dao.def.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.entita.Olio;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneOlio;

import java.sql.SQLException;
import java.util.Vector;

public interface ValutazioneOlioDAO {
	
	/**
	 * Receives the full Olio and returns void, so whatever it attaches is visible to the caller
	 * only through that same object.
	 */
	void agganciaValutazione(Olio olio) 
	throws SQLException, CFCException;
	
	/**
	 * Needs only the EntitaRef, without an edizione, unlike getValutazione below.
	 */
	ValutazioneOlio getValutazioneOlioPiuRecente(EntitaRef entitaRef)
			throws SQLException, CFCException;

	void cancella(EntitaRef entitaVoce, int edizione) throws SQLException,
			CFCException;

	void salva(ValutazioneOlio valutazione) throws SQLException,
			CFCException;

	boolean isValutazionePresente(EntitaRef entitaVoce, int edizione)
			throws SQLException;

	String getSQLIdOliiAssociatiConValutazione(int edizione);

	int getNumeroOliiAssociatiConValutazione(ProdottoEditorialeRef pe, int edizione)
			throws SQLException;

	ValutazioneOlio getValutazione(EntitaRef entita, int edizione)
			throws SQLException, CFCException;

	Vector<ValutazioneOlio> getValutazioni(EntitaRef entitaVoce)
			throws SQLException, CFCException;

	Vector<ValutazioneOlio> getValutazioniPerUtente(UtenteRef utenteRef,
			EntitaRef entitaVoce) throws SQLException, CFCException;

	/**
	 * Keyed by a plain int id, while cancella above takes the entity and an edizione.
	 */
	void cancellaValutazioniDellOlio(int id) throws SQLException,
			CFCException;
	
}
