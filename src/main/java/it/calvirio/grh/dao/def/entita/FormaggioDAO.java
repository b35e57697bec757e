/*
 * Declares the data-access contract for Formaggio, with the shared load, save, annul, search and
 * associaIspettore methods plus an update limited to search fields from a ValutazioneFormaggio.
 * The full save needs EntitaSalvaParametri, while the partial update takes only an id and a
 * valuation and declares only SQLException.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Formaggio;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneFormaggio;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.FormaggioQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;

public interface FormaggioDAO {
	public Formaggio getFormaggio(int idFormaggio)
		throws SQLException, CFCException;
	
	public void salva(Formaggio formaggio, EntitaSalvaParametri parametri)
		throws SQLException, CFCException;
	
	/**
	 * annul takes the whole Formaggio object rather than an id.
	 */
	public void annulla(Formaggio formaggio)
		throws SQLException, CFCException;
	
	public RisultatoQuery ricerca(FormaggioQuery query)
		throws SQLException, CFCException;
	
	/**
	 * Takes the same FormaggioQuery type as ricerca, so the filter a caller searched with can be
	 * reused here.
	 */
	public void associaIspettore(FormaggioQuery query)
		throws SQLException, CFCException;
	
	/** Aggiorna solo i campi di ricerca di sottotipologia formaggio e valutazione formaggio. */

	public void modificaSoloCampiDiRicercaValutazione(int idFormaggio, ValutazioneFormaggio valutazione)
		throws SQLException;
	
}
