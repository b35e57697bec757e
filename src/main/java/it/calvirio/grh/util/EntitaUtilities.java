/*
 * Looks up the descriptor for an entity type through GamberoRossoBusiness and returns its
 * urlGestione field.
 */
package it.calvirio.grh.util;

import it.calvirio.grh.business.GamberoRossoBusiness;

public class EntitaUtilities {

	
	public static String getTileGestione(String tipoEntita) {
		
		GamberoRossoBusiness.Descrittore descrittore = GamberoRossoBusiness.getDescrittoreConTipoEntita(tipoEntita);

		String urlTileGestione = descrittore.urlGestione;
		
		return urlTileGestione;
	}
	
}
