/*
 * Turns a result set of distillerie into a five-column table of strings. Each row element from
 * getElemento is cast to DistilleriaRisultatoQueryView, and missing values become empty cells
 * where getValue checks for null.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.DistilleriaRisultatoQueryView;

public class DistilleriaRisultatoQuery extends EntitaRisultatoQuery {

	@Override
    public int getId(int row) {
        DistilleriaRisultatoQueryView distilleria = (DistilleriaRisultatoQueryView)getElemento(row);
        return distilleria.getId();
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
            default: throw new ArrayIndexOutOfBoundsException();
        }
    }

    @Override
    public String getValue(int row, int columnIndex) {
    	DistilleriaRisultatoQueryView distilleria = (DistilleriaRisultatoQueryView)getElemento(row);

        switch(columnIndex) {
            case 0: return distilleria.getNome();
            case 1: return distilleria.getIndirizzo();
            case 2: 
            		// A null comune gives an empty cell; otherwise the provincia follows in
            		// brackets, so comune "Asti" with provincia "AT" gives "Asti (AT)".
            		return distilleria.getComune() != null ? distilleria.getComune() + " (" + distilleria.getProvincia() + ")" : "";
            case 3: 
            		// The first phone pair is joined as prefix/number, with each part trimmed and
            		// used only when it is not null and not blank.
            		StringBuffer telefono = new StringBuffer("");
            		if (distilleria.getPrefissoTel1() != null && !distilleria.getPrefissoTel1().trim().equals("")) {
            			telefono.append(distilleria.getPrefissoTel1().trim());
            		}
            		// The slash is written when either part is non-blank, so prefix "011" with
            		// number "123" gives "011/123", a number "123" alone gives "/123", a prefix
            		// "011" alone gives "011/", and neither gives "".
            		if (   (distilleria.getPrefissoTel1() != null) && !distilleria.getPrefissoTel1().trim().equals("")
            		    || (distilleria.getNumeroTel1() != null) && !distilleria.getNumeroTel1().trim().equals("") ) {
            			telefono.append("/");
            		}
            		if (distilleria.getNumeroTel1() != null && !distilleria.getNumeroTel1().trim().equals("")) {
            			telefono.append(distilleria.getNumeroTel1().trim());
            		}
            		return telefono.toString();
            // A null e-mail is shown as an empty string.
            case 4: return distilleria.getEmail() != null ? distilleria.getEmail() : "";
            default: throw new ArrayIndexOutOfBoundsException();
        }
    }

}
