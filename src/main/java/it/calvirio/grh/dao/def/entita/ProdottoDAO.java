/*
 * Declares the data-access contract for Prodotto: load by id, save with EntitaSalvaParametri,
 * annul the whole object, search by ProdottoQuery, and associaIspettore driven by the same query
 * type.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Prodotto;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ProdottoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;

public interface ProdottoDAO {
	public Prodotto getProdotto(int idProdotto)
		throws SQLException, CFCException;
	
	public void salva(Prodotto prodotto, EntitaSalvaParametri parametri)
		throws SQLException, CFCException;
	
	public void annulla(Prodotto prodotto)
		throws SQLException, CFCException;
	
	public RisultatoQuery ricerca(ProdottoQuery query)
		throws SQLException, CFCException;
	
	public void associaIspettore(ProdottoQuery query)
		throws SQLException, CFCException;
}
