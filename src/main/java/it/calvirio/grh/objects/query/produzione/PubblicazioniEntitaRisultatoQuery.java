/*
 * Shows where one entity appears across editorial products. Each row is a ProdottoEditorialeEntita
 * rendered in eight columns. The first column is the product's name, and the rest are read from
 * the link record itself. getId and getDescription report the linked entity, so every row of a
 * single entity's listing shares the same id.
 */
package it.calvirio.grh.objects.query.produzione;

import it.calvirio.grh.business.produzione.ProdottoEditorialeEntita;
import it.calvirio.grh.objects.query.RisultatoQuery;

public class PubblicazioniEntitaRisultatoQuery extends RisultatoQuery {
	public int getId(int row) {
		ProdottoEditorialeEntita pee = (ProdottoEditorialeEntita) getElemento(row);
		return pee.getEntita().getId();
	}

	public String getDescription(int row) {
		ProdottoEditorialeEntita pee = (ProdottoEditorialeEntita) getElemento(row);
		return pee.getEntita().getNome();
	}

	public int getColumnCount() {
		return 8;
	}

	public String getColumnName(int columnIndex) {
		switch( columnIndex ) {
			case 0: return "Prodotto Editoriale";
			case 1: return "Cartina";
			case 2: return "Oscar";
			case 3: return "Vetrofania";
			case 4: return "Pagina";
			case 5: return "Segnalazione";
			case 6: return "Novit\u00c3\u00a0";
			case 7: return "Azione";

			default: throw new ArrayIndexOutOfBoundsException();
		}
	}

	public String getValue(int row, int columnIndex) {
		ProdottoEditorialeEntita pee = (ProdottoEditorialeEntita) getElemento(row);

		switch( columnIndex ) {
			case 0: return pee.getProdottoEditoriale().getNome();
			case 1: return pee.getCartina();
			// These properties are turned into text with toString, so each must be non-null for
			// the row to render.
			case 2: return pee.getOscar().toString();
			case 3: return pee.getVetrofania().toString();
			// Unlike its neighbours, the page value is converted with String.valueOf rather than
			// toString.
			case 4: return String.valueOf(pee.getNumeriPagina());
			case 5: return pee.getSegnalazione().toString();
			case 6: return pee.getNovita().toString();
			// This column always returns an empty string, whatever the row holds.
			case 7: return "";
			default: throw new ArrayIndexOutOfBoundsException();
		}
	}
}
