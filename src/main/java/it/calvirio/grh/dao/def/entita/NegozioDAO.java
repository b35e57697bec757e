/*
 * Declares the data-access contract for Negozio: the shared load, save, annul, search and
 * associaIspettore methods, plus autocomplete lookups. The two autocomplete methods differ in key
 * and result: one entity id gives a single view, and a name string gives a Vector of views.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Negozio;
import it.calvirio.grh.business.entita.view.NegozioPerAutocompleteView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.NegozioQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;
import java.util.Vector;

public interface NegozioDAO {
	public Negozio getNegozio(int idNegozio)
		throws SQLException, CFCException;
	
	public void salva(Negozio negozio, EntitaSalvaParametri parametri)
		throws SQLException, CFCException;
	
	/**
	 * annul takes the whole Negozio object rather than an id.
	 */
	public void annulla(Negozio negozio)
		throws SQLException, CFCException;
	
	public RisultatoQuery ricerca(NegozioQuery query)
		throws SQLException, CFCException;
	
	public void associaIspettore(NegozioQuery query)
		throws SQLException, CFCException;
	
	/**
	 * Declares only SQLException, unlike the main load, which also declares CFCException.
	 */
	public NegozioPerAutocompleteView getNegozioPerAutocomplete(int idEntita)
		throws SQLException;
	
	public Vector<NegozioPerAutocompleteView> getNegoziPerAutocomplete(String nomeEntita)
		throws SQLException;
}
