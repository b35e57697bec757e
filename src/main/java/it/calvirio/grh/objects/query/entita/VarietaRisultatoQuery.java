/*
 * Shows Varieta search results as four text columns: nome, tipo, regione and nazione. Each is read
 * from the row's element cast to the Varieta view, and indexes outside 0 to 3 throw
 * ArrayIndexOutOfBoundsException.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.VarietaRisultatoQueryView;

public class VarietaRisultatoQuery extends EntitaRisultatoQuery {

	@Override
	public int getId(int row) {
		VarietaRisultatoQueryView cat = (VarietaRisultatoQueryView)getElemento(row);
		return cat.getId();
	}
	
	@Override
	public int getColumnCount() {
		return 4;
	} 

	@Override
	public String getColumnName(int columnIndex) {
		switch(columnIndex) {
			case 0: return "Nome";
			case 1: return "Tipo";
			case 2: return "Regione";
			case 3: return "Nazione";
			default:
				throw new ArrayIndexOutOfBoundsException();
		}
	}

	@Override
	public String getValue(int row, int columnIndex) {
		VarietaRisultatoQueryView cat = (VarietaRisultatoQueryView)getElemento(row);
		switch(columnIndex) {
		// Values pass through unchanged, so a null field reaches the caller as null.
		case 0: return cat.getNome();
		case 1: return cat.getTipo();
		case 2: return cat.getRegione();
		case 3: return cat.getNazione();
		default:
			throw new ArrayIndexOutOfBoundsException();
		}
	}
}
