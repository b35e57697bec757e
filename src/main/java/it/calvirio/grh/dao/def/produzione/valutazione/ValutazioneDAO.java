/*
 * Declares a general evaluation DAO working on the ValutazioneEntita base type. It then repeats
 * the centesimi and distillato operations that also exist in their own interfaces. Base-type reads
 * return Vector<? extends ValutazioneEntita>, so callers can read elements as ValutazioneEntita
 * but cannot add to the vector without a cast. Unlike the per-type DAOs, every method here
 * declares CFCException, including the String-returning one.
 */
package it.calvirio.grh.dao.def.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneDistillato;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneEntita;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneVinoSpumanteCentesimi;

import java.sql.SQLException;
import java.util.Vector;

public interface ValutazioneDAO {

	/**
	 * Declares CFCException but not SQLException, so a database failure can only reach the caller
	 * wrapped or translated into CFCException.
	 */
	String getSQLIdEntitaAssociateConValutazione(int edizione) throws CFCException;

	/**
	 * Conta le voci del menù in cui è associata una certa valutazione ad una cantina.
	 * @param id identificativo della valutazione
	 */
	int getNumeroEntitaAssociateConValutazione(ProdottoEditorialeRef prodottoRef,
			int id) throws SQLException, CFCException;

	/**
	 * The evaluation is found by two plain ints, autore and id, rather than by an EntitaRef. Both
	 * have the same type, so swapped arguments still compile.
	 */
	ValutazioneEntita getValutazione(int autore, int id) throws SQLException, CFCException;

	void salva(ValutazioneEntita valutazione) throws SQLException, CFCException;

	/**
	 * Removal takes both id and edizione, whereas the centesimi and distillato deletions below
	 * take only an id.
	 */
	void cancella(int id , int edizione) throws SQLException, CFCException;

	Vector<? extends ValutazioneEntita> getValutazioni(EntitaRef entitaRef)
			throws SQLException, CFCException;

	/**
	 * The wildcard return type lets an implementation hand back a Vector of any ValutazioneEntita
	 * subtype.
	 */
	Vector<? extends ValutazioneEntita> getValutazioniPerUtente(UtenteRef utenteRef,
			EntitaRef entita) throws SQLException, CFCException;

	boolean isValutazionePresente(EntitaRef entita, int edizione) throws SQLException,CFCException;

	/*VALUTAZIONE IN CENTESIMI*/
	
	void salvaVCentesimi(ValutazioneVinoSpumanteCentesimi valutazione) throws SQLException, CFCException;

	void cancellaVCentesimi( int id) throws SQLException, CFCException;

	Vector<ValutazioneVinoSpumanteCentesimi> getValutazioniCentesimi(EntitaRef entitaRef)
			throws SQLException, CFCException;

	Vector<ValutazioneVinoSpumanteCentesimi> getValutazioniCentesimiPerUtente(UtenteRef utenteRef,
			EntitaRef entita) throws SQLException, CFCException;

	ValutazioneVinoSpumanteCentesimi getValutazioneCentesimi(int id) throws SQLException, CFCException;
	
	/*VALUTAZIONE DISTILLATO*/
	
	void salvaValutazioneDistillato(ValutazioneDistillato valutazione) throws SQLException, CFCException;
	
	/**
	 * Same signature as cancella in ValutazioneDistillatoDAO: a bare int id, with both checked
	 * exceptions.
	 */
	void cancellaValutazioneDistillato( int id) throws SQLException, CFCException;
	
	Vector<ValutazioneDistillato> getValutazioniDistillato(EntitaRef entitaRef)
	throws SQLException, CFCException;
	
	Vector<ValutazioneDistillato> getValutazioniDistillatoPerUtente(UtenteRef utenteRef,
	EntitaRef entita) throws SQLException, CFCException;
	
	ValutazioneDistillato getValutazioneDistillato(int id) throws SQLException, CFCException;

}
