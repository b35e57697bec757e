/*
 * Declares the data-access contract for Olio, with the shared load, save, annul, search and
 * associaIspettore methods. It adds an update limited to search fields from a ValutazioneOlio,
 * which takes only an id and the valuation and declares only SQLException.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Olio;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneOlio;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.OlioQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;

public interface OlioDAO {
	public Olio getOlio(int idOlio)
		throws SQLException, CFCException;
	
	public void salva(Olio olio, EntitaSalvaParametri parametri)
		throws SQLException, CFCException;
	
	/**
	 * annul takes the whole Olio object rather than an id.
	 */
	public void annulla(Olio olio)
		throws SQLException, CFCException;
	
	public RisultatoQuery ricerca(OlioQuery query)
		throws SQLException, CFCException;
	
	/**
	 * Takes the same OlioQuery type as ricerca.
	 */
	public void associaIspettore(OlioQuery query)
		throws SQLException, CFCException;
	
	/** Aggiorna solo i campi di ricerca di sottotipologia olio e valutazione olio. */	
	public void modificaSoloCampiDiRicercaValutazione(int idOlio, ValutazioneOlio valutazioneOlio)
		throws SQLException;
}
