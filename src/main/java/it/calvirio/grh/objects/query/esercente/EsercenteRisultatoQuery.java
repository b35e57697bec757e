/*
 * Presents a result list of Entita objects as a three-column table. Each accessor casts the row
 * element from getElemento to Entita and reads one property, and getId and getDescription give the
 * row's identifier and name. Column names and values share the same index order, so both switches
 * and getColumnCount must change together.
 */
package it.calvirio.grh.objects.query.esercente;

import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.objects.query.RisultatoQuery;

public class EsercenteRisultatoQuery extends RisultatoQuery {
	public int getId(int row) {
		Entita e = (Entita) getElemento(row);
		return e.getId();
	}

	public String getDescription(int row) {
		Entita e = (Entita) getElemento(row);
		return e.getNome();
	}

	public int getColumnCount() {
		return 3;
	}

	public String getColumnName(int columnIndex) {
		switch( columnIndex ) {
			case 0: return "Tipo Entit\u00c3\u00a0";
			case 1: return "Nome";
			case 2: return "Anno aggiornamento";
			default: throw new ArrayIndexOutOfBoundsException();
		}
	}

	public String getValue(int row, int columnIndex) {
		Entita e = (Entita) getElemento(row);

		switch( columnIndex ) {
			case 0: return e.getTipoEntita();
			case 1: return e.getNome();
			// A zero update year gives an empty cell rather than "0". For example, 2019 becomes
			// "2019" while 0 becomes "".
			case 2: return e.getAnnoAggiornamento() == 0 ? "" : String.valueOf(e.getAnnoAggiornamento());
			default: throw new ArrayIndexOutOfBoundsException();
		}
	}
}
