/*
 * Declares persistence for ValutazioneVinoSpumante with the Formaggio-style set of methods. Save,
 * delete and presence check are keyed by EntitaRef and edizione. It also has a String-returning
 * getSQL method, a count within a ProdottoEditorialeRef, single and Vector reads,
 * agganciaValutazione on a whole VinoSpumante, a most-recent lookup, and a bulk delete by int id.
 * It adds one more count that takes only an int id.
 */
package it.calvirio.grh.dao.def.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.entita.VinoSpumante;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneVinoSpumante;

import java.sql.SQLException;
import java.util.Vector;

public interface ValutazioneVinoSpumanteDAO {

	/**
	 * Takes a VinoSpumante object rather than an EntitaRef and returns nothing, matching
	 * agganciaValutazione in the Formaggio, Olio and Salume DAOs.
	 */
	void agganciaValutazione(VinoSpumante spumante) 
	throws SQLException, CFCException;
	
	ValutazioneVinoSpumante getValutazioneVinoSpumantePiuRecente(EntitaRef entitaRef)
			throws SQLException, CFCException;

	void cancella(EntitaRef entitaVoce, int edizione) throws SQLException,
			CFCException;

	void salva(ValutazioneVinoSpumante valutazione) throws SQLException,
			CFCException;

	boolean isValutazionePresente(EntitaRef entitaVoce, int edizione)
			throws SQLException;

	String getSQLIdViniAssociatiConValutazione(int edizione);

	int getNumeroViniAssociatiConValutazione(ProdottoEditorialeRef pe, int edizione)
			throws SQLException;

	ValutazioneVinoSpumante getValutazione(EntitaRef entita, int edizione)
			throws SQLException, CFCException;

	Vector<ValutazioneVinoSpumante> getValutazioni(EntitaRef entitaVoce)
			throws SQLException, CFCException;

	Vector<ValutazioneVinoSpumante> getValutazioniPerUtente(UtenteRef utenteRef,
			EntitaRef entitaVoce) throws SQLException, CFCException;

	/**
	 * Takes a single int id with no ProdottoEditorialeRef or edizione and returns an int. Like the
	 * other count, it declares only SQLException.
	 */
	int getNumeroValutazioniConAlmeno3Bicchieri(int id) throws SQLException;

	/**
	 * Keyed by a plain int id, whereas cancella above takes an EntitaRef plus edizione.
	 */
	void cancellaValutazioniDelloSpumante(int id) throws SQLException,
			CFCException;
	
}
