/*
 * Turns Scuola search results into a five-column table of display strings. getValue fetches the
 * row with getElemento, casts it to the Scuola view and formats one field per column, and
 * getColumnName gives the matching headers.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.ScuolaRisultatoQueryView;

public class ScuolaRisultatoQuery extends EntitaRisultatoQuery {

	/**
	 * The cast fails with ClassCastException if the row holds anything other than a Scuola view.
	 */
	@Override
	public int getId(int row) {
		ScuolaRisultatoQueryView scuola = (ScuolaRisultatoQueryView)getElemento(row);
		return scuola.getId();
	}
	
	@Override
	public int getColumnCount() {
		return 5;
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch(columnIndex) {
			case 0: return "Nome";
			case 1: return "Indirizzo";
			case 2: return "Comune";
			case 3: return "Telefono";
			case 4: return "E-mail";
			default:
				throw new ArrayIndexOutOfBoundsException();
		}
	}

	@Override
	public String getValue(int row, int columnIndex) {
		ScuolaRisultatoQueryView scuola = (ScuolaRisultatoQueryView)getElemento(row);
		switch(columnIndex) {
			case 0: return scuola.getNome();
			case 1: return scuola.getIndirizzo();
			// Without a comune the cell is empty; with one, the provincia is appended in brackets.
			case 2: return scuola.getComune()!=null?scuola.getComune() + " (" + scuola.getProvincia() + ")":"";
			case 3: {
				// Blank or null parts are skipped, but the slash appears whenever either part is
				// present: prefix "02" alone gives "02/", and both parts give "02/5551234".
				StringBuffer telefono = new StringBuffer("");
				if(scuola.getPrefissoTel1()!=null && !scuola.getPrefissoTel1().trim().equals(""))
					telefono.append(scuola.getPrefissoTel1().trim());
				if((scuola.getPrefissoTel1()!=null && !scuola.getPrefissoTel1().trim().equals("")) ||
						(scuola.getNumeroTel1()!=null && !scuola.getNumeroTel1().trim().equals("")))
					telefono.append("/");
				if(scuola.getNumeroTel1()!=null && !scuola.getNumeroTel1().trim().equals(""))
					telefono.append(scuola.getNumeroTel1().trim());
				return telefono.toString(); 
			}
			// A null e-mail becomes an empty string.
			case 4: return scuola.getEmail()!=null?scuola.getEmail():"";
			default:
				throw new ArrayIndexOutOfBoundsException();
		}
	}
	
}
