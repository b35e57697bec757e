/*
 * Renders a list of ProdottoEditorialeEntita links as three columns: the editorial product's name,
 * then the linked entity's type and name. Every method casts the row element from getElemento, so
 * the list must hold only ProdottoEditorialeEntita objects or a ClassCastException follows.
 */
package it.calvirio.grh.objects.query.ispettore;

import it.calvirio.grh.business.produzione.ProdottoEditorialeEntita;
import it.calvirio.grh.objects.query.RisultatoQuery;

public class IspettoreRisultatoQuery extends RisultatoQuery {
	public int getId(int row) {
		ProdottoEditorialeEntita pee = (ProdottoEditorialeEntita) getElemento(row);
		// The id is the linked entity's, not the link record's, so two rows for the same entity in
		// different products return the same id.
		return pee.getEntita().getId();
	}

	public String getDescription(int row) {
		ProdottoEditorialeEntita pee = (ProdottoEditorialeEntita) getElemento(row);
		return pee.getEntita().getNome();
	}

	public int getColumnCount() {
		return 3;
	}

	public String getColumnName(int columnIndex) {
		switch( columnIndex ) {
			case 0: return "Prodotto Editoriale";
			case 1: return "Tipo Entit\u00c3\u00a0";
			case 2: return "Nome";
			default: throw new ArrayIndexOutOfBoundsException();
		}
	}

	public String getValue(int row, int columnIndex) {
		ProdottoEditorialeEntita pee = (ProdottoEditorialeEntita) getElemento(row);

		switch( columnIndex ) {
			case 0: return pee.getProdottoEditoriale().getNome();
			case 1: return pee.getEntita().getTipoEntita();
			case 2: return pee.getEntita().getNome();
			default: throw new ArrayIndexOutOfBoundsException();
		}
	}
}
