/*
 * Presents Ristorante search results as a five-column text table. Each row is fetched with
 * getElemento and cast to the Ristorante view, and that view's fields are turned into display
 * strings. Column indexes outside 0 to 4 throw ArrayIndexOutOfBoundsException.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.RistoranteRisultatoQueryView;

public class RistoranteRisultatoQuery extends EntitaRisultatoQuery {

	/**
	 * Casts the row's element to the Ristorante view, so a row holding any other type fails with
	 * ClassCastException.
	 */
	@Override
	public int getId(int row) {
		RistoranteRisultatoQueryView ristorante = (RistoranteRisultatoQueryView)getElemento(row);
		return ristorante.getId();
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
		RistoranteRisultatoQueryView ristorante = (RistoranteRisultatoQueryView)getElemento(row);
		switch(columnIndex) {
		case 0: return ristorante.getNome();
		case 1: return ristorante.getIndirizzo();
		// A null comune gives an empty cell; otherwise the provincia follows in brackets, so
		// comune A and provincia B give "A (B)".
		case 2: return ristorante.getComune()!=null?ristorante.getComune() + " (" + ristorante.getProvincia() + ")":"";
		case 3: {
			// Joins the trimmed prefix and number with a slash, skipping blank or null parts: "
			// 0521 " and "123" give "0521/123", a prefix alone gives "0521/", a number alone gives
			// "/123", and neither gives an empty string.
			StringBuffer telefono = new StringBuffer("");
			if(ristorante.getPrefissoTel1()!=null && !ristorante.getPrefissoTel1().trim().equals(""))
				telefono.append(ristorante.getPrefissoTel1().trim());
			if((ristorante.getPrefissoTel1()!=null && !ristorante.getPrefissoTel1().trim().equals("")) ||
					(ristorante.getNumeroTel1()!=null && !ristorante.getNumeroTel1().trim().equals("")))
				telefono.append("/");
			if(ristorante.getNumeroTel1()!=null && !ristorante.getNumeroTel1().trim().equals(""))
				telefono.append(ristorante.getNumeroTel1().trim());
			return telefono.toString(); 
		}
		// A missing e-mail shows as an empty cell instead of null.
		case 4: return ristorante.getEmail()!=null?ristorante.getEmail():"";
		default:
			throw new ArrayIndexOutOfBoundsException();
		}
	}
}
