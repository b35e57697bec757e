/*
 * Declares persistence for ValutazioneRistorante in the Albergo-DAO shape. Save, delete, presence
 * check and single lookup are keyed by EntitaRef and edizione, with Vector reads by entity or by
 * user. It has two extras: filling a statistics object for a ProdottoEditorialeRef, and a second
 * getSQL method that takes SQL text from the caller.
 */
package it.calvirio.grh.dao.def.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneRistorante;
import it.calvirio.grh.objects.produzione.ProdottoEditorialeValutazioneRistoranteStatistiche;

import java.sql.SQLException;
import java.util.Vector;

public interface ValutazioneRistoranteDAO {

	void salva(ValutazioneRistorante valutazione) throws SQLException, CFCException;

	void cancella(EntitaRef entita, int edizione)throws SQLException;

	boolean isValutazionePresente(EntitaRef entita, int edizione)throws SQLException;

	String getSQLIdRistorantiAssociatiConValutazione(int edizione);

	int getNumeroRistorantiAssociatiConValutazione(
			ProdottoEditorialeRef pe, int edizione) throws SQLException;

	ValutazioneRistorante getValutazione(EntitaRef entita, int edizione)throws SQLException, CFCException;

	Vector<ValutazioneRistorante> getValutazioni(EntitaRef entita)throws SQLException, CFCException;

	Vector<ValutazioneRistorante> getValutazioniPerUtente(UtenteRef utente, EntitaRef entita)throws SQLException, CFCException;

	/**
	 * Returns void and receives the statistics object as a parameter. The caller creates it and
	 * reads it back after the call. Only SQLException is declared.
	 */
	void impostaStatistiche(ProdottoEditorialeRef pe, ProdottoEditorialeValutazioneRistoranteStatistiche statistiche) throws SQLException;

	/**
	 * Takes a String sql alongside edizione, unlike the single-argument
	 * getSQLIdRistorantiAssociatiConValutazione above. Like that method, it declares no checked
	 * exception.
	 */
	String getSQLIdEntitaPerValutazioniRistorante(int edizione,
			String sql);
	
}
