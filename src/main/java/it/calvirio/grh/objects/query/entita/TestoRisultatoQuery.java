/*
 * Shows Testo search results as a two-column table of title and author, reading each row's element
 * as a Testo view. Indexes other than 0 and 1 throw ArrayIndexOutOfBoundsException.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.TestoRisultatoQueryView;

public class TestoRisultatoQuery extends EntitaRisultatoQuery {

	@Override
	public int getId(int row) {
		TestoRisultatoQueryView testo = (TestoRisultatoQueryView)getElemento(row);
		return testo.getId();
	}
	
	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch(columnIndex) {
			case 0: return "Titolo";
			case 1: return "Autore";
			default:
				throw new ArrayIndexOutOfBoundsException();
		}
	}

	@Override
	public String getValue(int row, int columnIndex) {
		TestoRisultatoQueryView testo = (TestoRisultatoQueryView)getElemento(row);
		switch(columnIndex) {
			case 0: return testo.getNome();
			// The author is converted with toString when present and shown as an empty cell when
			// null.
			case 1: return testo.getAutore()!=null?testo.getAutore().toString():"";
			default:
				throw new ArrayIndexOutOfBoundsException();
		}
	}
	
}
