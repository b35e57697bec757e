/*
 * Shows Autore rows as four columns: signature, first name, surname and active flag. getId returns
 * the author's id and getDescription returns its toString, each read through getElemento.
 */
package it.calvirio.grh.objects.query.tabelle;

import it.calvirio.grh.business.tabelle.Autore;
import it.calvirio.grh.objects.query.RisultatoQuery;

public class AutoreRisultatoQuery extends RisultatoQuery {

	@Override
	public int getId(int row) {
		Autore a = (Autore)getElemento(row);
		return a.getId();
	}
	
	@Override
	public String getDescription(int row) {
		Autore a = (Autore)getElemento(row);
		return a.toString();
	}

	@Override
	public int getColumnCount() {
		return 4;
	}
	
	@Override
	public String getColumnName(int columnIndex) { 
		switch (columnIndex) {
			case 0: { return "Firma"; }
			case 1: { return "Nome"; }
			case 2: { return "Cognome"; }
			case 3: { return "Attivo"; }
			default: {
				// Column names and values share indices 0–3; any other index throws.
				throw new ArrayIndexOutOfBoundsException();
			}
		}			
	} 
	
	@Override
	public String getValue(int row, int columnIndex) {
		Autore a = (Autore)getElemento(row);
		switch (columnIndex) {
			case 0: { return a.getFirma(); }
			case 1: { return a.getNome(); }
			case 2: { return a.getCognome(); }
			// The boolean active flag is rendered as "Si" or "No", never empty.
			case 3: { return a.isAttivo()?"Si":"No"; }
			default: {
				throw new ArrayIndexOutOfBoundsException();
			}
		}			
	} 

}
