/*
 * Declares persistence for ValutazioneNegozio with the same shape as the Albergo DAO. Save, delete
 * and presence check are keyed by EntitaRef and edizione. It also has a String-returning getSQL
 * method, a count within a ProdottoEditorialeRef, and single or Vector reads by entity or by user.
 */
package it.calvirio.grh.dao.def.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneNegozio;

import java.sql.SQLException;
import java.util.Vector;

public interface ValutazioneNegozioDAO {
	
	void salva(ValutazioneNegozio valutazione) throws SQLException, CFCException;

	void cancella(EntitaRef entita, int edizione) throws SQLException;

	boolean isValutazionePresente(EntitaRef entita, int edizione) throws SQLException;

	/**
	 * Declares no checked exception, while cancella and isValutazionePresente above declare only
	 * SQLException.
	 */
	String getSQLIdNegoziAssociatiConValutazione(int edizione);

	int getNumeroNegoziAssociatiConValutazione(ProdottoEditorialeRef pe,
			int edizione) throws SQLException;

	ValutazioneNegozio getValutazione(EntitaRef entita, int edizione)
			throws SQLException, CFCException;

	Vector<ValutazioneNegozio> getValutazioni(EntitaRef entita)
			throws SQLException, CFCException;

	Vector<ValutazioneNegozio> getValutazioniPerUtente(UtenteRef utenteRef,
			EntitaRef entitaVoce) throws SQLException, CFCException;
	
}
