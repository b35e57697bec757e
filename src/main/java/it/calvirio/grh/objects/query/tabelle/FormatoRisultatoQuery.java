/*
 * Shows Formato rows as two columns, description and maximum characters. getDescription returns
 * the same description, and getId the format's id.
 */
package it.calvirio.grh.objects.query.tabelle;

import it.calvirio.grh.business.tabelle.Formato;
import it.calvirio.grh.objects.query.RisultatoQuery;

public class FormatoRisultatoQuery extends RisultatoQuery {

	@Override
	public int getId(int row) {
		Formato f = (Formato)getElemento(row);
		return f.getId();
	}
	
	@Override
	public String getDescription(int row) {
		Formato f = (Formato)getElemento(row);
		return f.getDescrizione();
	}

	@Override
	public int getColumnCount() {
		return 2;
	}
	
	@Override
	public String getColumnName(int columnIndex) { 
		switch (columnIndex) {
			case 0: { return "Descrizione"; }
			case 1: { return "Numero Massimo Battute"; }
			default: {
				// Only indices 0 and 1 are valid; any other index throws.
				throw new ArrayIndexOutOfBoundsException();
			}
		}			
	} 
	
	@Override
	public String getValue(int row, int columnIndex) {
		Formato f = (Formato)getElemento(row);
		switch (columnIndex) {
			case 0: { return f.getDescrizione(); }
			// The boxed maximum is printed as its int value, e.g. 1500 gives "1500"; a null
			// maximum gives an empty cell.
			case 1: { return f.getMaxBattute()!= null?String.valueOf(f.getMaxBattute().intValue()):""; }
			default: {
				throw new ArrayIndexOutOfBoundsException();
			}
		}			
	} 

}
