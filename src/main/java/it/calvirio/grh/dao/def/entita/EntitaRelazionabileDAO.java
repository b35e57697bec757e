/*
 * Declares a count and a search over EntitaRelazionabile that share the same query type, so a
 * caller can get a total that matches the result list. A single load by entity id completes it,
 * and all three methods declare only SQLException.
 */
package it.calvirio.grh.dao.def.entita;

import it.calvirio.grh.business.entita.EntitaRelazionabile;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.EntitaRelazionabileQuery;

import java.sql.SQLException;

public interface EntitaRelazionabileDAO {
	public int conteggioEntitaRelazionabili(EntitaRelazionabileQuery entitaRelazionabileQuery)
		throws SQLException; 	
	
	public RisultatoQuery ricercaEntitaRelazionabili(EntitaRelazionabileQuery entitaRelazionabileQuery)
		throws SQLException;
	
	public EntitaRelazionabile getEntitaRelazionabile(int idEntita)
		throws SQLException;
	
}
