/*
 * Formats Servizio search results for a five-column table. Each method reads row elements through
 * getElemento, cast to the Servizio view, and any column index outside 0 to 4 throws
 * ArrayIndexOutOfBoundsException.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.ServizioRisultatoQueryView;

public class ServizioRisultatoQuery extends EntitaRisultatoQuery {

	/**
	 * Returns the view's id for the row; a non-Servizio element makes the cast throw
	 * ClassCastException.
	 */
	@Override
	public int getId(int row) {
		ServizioRisultatoQueryView servizio = (ServizioRisultatoQueryView)getElemento(row);
		return servizio.getId();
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
		ServizioRisultatoQueryView servizio = (ServizioRisultatoQueryView)getElemento(row);
		switch(columnIndex) {
		case 0: return servizio.getNome();
		case 1: return servizio.getIndirizzo();
		// Comune C and provincia P give "C (P)"; a null comune gives an empty string.
		case 2: return servizio.getComune()!=null?servizio.getComune() + " (" + servizio.getProvincia() + ")":"";
		case 3: {
			// Each part is trimmed and counts only if it is not blank: the number "  4321 " alone
			// gives "/4321", and no parts at all give an empty string.
			StringBuffer telefono = new StringBuffer("");
			if(servizio.getPrefissoTel1()!=null && !servizio.getPrefissoTel1().trim().equals(""))
				telefono.append(servizio.getPrefissoTel1().trim());
			if((servizio.getPrefissoTel1()!=null && !servizio.getPrefissoTel1().trim().equals("")) ||
					(servizio.getNumeroTel1()!=null && !servizio.getNumeroTel1().trim().equals("")))
				telefono.append("/");
			if(servizio.getNumeroTel1()!=null && !servizio.getNumeroTel1().trim().equals(""))
				telefono.append(servizio.getNumeroTel1().trim());
			return telefono.toString(); 
		}
		// A null e-mail shows as an empty cell.
		case 4: return servizio.getEmail()!=null?servizio.getEmail():"";
		default:
			throw new ArrayIndexOutOfBoundsException();
		}
	}
}
