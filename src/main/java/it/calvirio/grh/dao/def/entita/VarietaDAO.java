/*
 * Declares data-access operations for Varieta following the same load, salva, annulla, ricerca and
 * associaIspettore pattern, plus one extra lookup that returns VarietaPerComboView items.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Varieta;
import it.calvirio.grh.business.entita.view.VarietaPerComboView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.VarietaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;
import java.util.Vector;

public interface VarietaDAO
{
	public abstract Varieta getVarieta( int idVarieta ) throws SQLException, CFCException;


	public abstract void salva( Varieta Varieta, EntitaSalvaParametri parametri ) throws SQLException, CFCException;


	public abstract void annulla( Varieta Varieta ) throws SQLException, CFCException;


	public abstract RisultatoQuery ricerca( VarietaQuery query ) throws SQLException, CFCException;


	public abstract void associaIspettore( VarietaQuery query ) throws SQLException, CFCException;
	
	
	/**
	 * Takes a single char and returns a Vector of VarietaPerComboView; unlike the other methods
	 * here it declares only SQLException, not CFCException.
	 */
	public abstract Vector<VarietaPerComboView> getVarietaPerComboView(char carattere) throws SQLException;
}
