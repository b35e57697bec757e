/*
 * Declares persistence for ValutazioneAzGastronomica with the same shape as the Albergo DAO. Save,
 * delete and presence check are keyed by EntitaRef and edizione. It also has a String-returning
 * getSQL method taking edizione and a count scoped to a ProdottoEditorialeRef. Lookups return one
 * evaluation, or a Vector by entity or by user plus entity.
 */
package it.calvirio.grh.dao.def.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneAzGastronomica;

import java.sql.SQLException;
import java.util.Vector;

public interface ValutazioneAzGastronomicaDAO {

	void salva(ValutazioneAzGastronomica valutazione) throws SQLException, CFCException;

	void cancella(EntitaRef entita, int edizione)throws SQLException;

	boolean isValutazionePresente(EntitaRef entita, int edizione)throws SQLException;

	String getSQLIdAzGastronomicheAssociateConValutazione(int edizione);

	int getNumeroAzGastronomicheAssociateConValutazione(ProdottoEditorialeRef prodotto, int edizione)throws SQLException;

	/**
	 * The int here is named id, while the matching method in the other per-type DAOs and cancella
	 * above take edizione. The signature alone does not settle which value implementations read.
	 */
	ValutazioneAzGastronomica getValutazione(EntitaRef entita, int id)throws SQLException, CFCException;

	Vector<ValutazioneAzGastronomica> getValutazioni(EntitaRef entita)throws SQLException, CFCException;

	Vector<ValutazioneAzGastronomica> getValutazioniPerUtente(UtenteRef utenteRef, EntitaRef entitaRef)throws SQLException, CFCException;
	
}
