/*
 * Declares persistence for ValutazioneSalume with the same set of methods as the Formaggio and
 * Olio DAOs. Save, delete and presence check are keyed by EntitaRef and edizione. It also has a
 * String-returning getSQL method, a count within a ProdottoEditorialeRef, and single and Vector
 * reads. The extras are agganciaValutazione taking a whole Salume, a most-recent lookup by
 * EntitaRef, and a bulk delete by int id.
 */
package it.calvirio.grh.dao.def.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.entita.Salume;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneSalume;

import java.sql.SQLException;
import java.util.Vector;

public interface ValutazioneSalumeDAO {
	
	/**
	 * Returns void, so any evaluation attached to the Salume can only be seen by the caller
	 * through that object.
	 */
	void agganciaValutazione(Salume salume) 
	throws SQLException, CFCException;
	
	/**
	 * Looks up by EntitaRef alone; getValutazione below also needs an edizione.
	 */
	ValutazioneSalume getValutazioneSalumePiuRecente(EntitaRef entitaRef)
			throws SQLException, CFCException;

	void cancella(EntitaRef entitaVoce, int edizione) throws SQLException,
			CFCException;

	void salva(ValutazioneSalume valutazione) throws SQLException,
			CFCException;

	boolean isValutazionePresente(EntitaRef entitaVoce, int edizione)
			throws SQLException;

	String getSQLIdSalumiAssociatiConValutazione(int edizione);

	int getNumeroSalumiAssociatiConValutazione(ProdottoEditorialeRef pe, int edizione)
			throws SQLException;

	ValutazioneSalume getValutazione(EntitaRef entita, int edizione)
			throws SQLException, CFCException;

	Vector<ValutazioneSalume> getValutazioni(EntitaRef entitaVoce)
			throws SQLException, CFCException;

	Vector<ValutazioneSalume> getValutazioniPerUtente(UtenteRef utenteRef,
			EntitaRef entitaVoce) throws SQLException, CFCException;

	/**
	 * Works on a bare int id, unlike cancella above, which needs an EntitaRef and an edizione.
	 */
	void cancellaValutazioniDelSalume(int id) throws SQLException,
			CFCException;
	
}
