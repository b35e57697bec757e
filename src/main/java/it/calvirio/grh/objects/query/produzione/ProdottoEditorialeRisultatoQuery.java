/*
 * Lists ProdottoEditoriale objects as a table whose single counted column is the product name.
 * getId and getDescription give each product's own id and name. Every accessor casts the row
 * element, so the list must hold only ProdottoEditoriale objects.
 */
package it.calvirio.grh.objects.query.produzione;

import it.calvirio.grh.business.produzione.ProdottoEditoriale;
import it.calvirio.grh.objects.query.RisultatoQuery;

public class ProdottoEditorialeRisultatoQuery extends RisultatoQuery {
	public int getId(int row) {
		ProdottoEditoriale pe = (ProdottoEditoriale) getElemento(row);
		return pe.getId();
	}

	public String getDescription(int row) {
		ProdottoEditoriale pe = (ProdottoEditoriale) getElemento(row);
		return pe.getNome();
	}

	public int getColumnCount() {
		return 1;
	}

	public String getColumnName(int columnIndex) {
		switch( columnIndex ) {
			case 0: return "Nome";
			case 1: return "Anno";
			default: throw new ArrayIndexOutOfBoundsException();
		}
	}

	public String getValue(int row, int columnIndex) {
		ProdottoEditoriale pe = (ProdottoEditoriale) getElemento(row);

		switch( columnIndex ) {
			case 0: return pe.getNome();
			// The reference year is turned into text with String.valueOf, so a year of 2020
			// becomes "2020".
			case 1: return String.valueOf(pe.getAnnoRiferimento());
			default: throw new ArrayIndexOutOfBoundsException();
		}
	}
}
