/*
 * Turns a mixed result set of entities with contact data into a six-column table of strings. Each
 * row element from getElemento is cast to EntitaConAnagraficaRisultatoQueryView, and the first
 * column shows the entity type because the rows can be of different kinds.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.EntitaConAnagraficaRisultatoQueryView;

public class EntitaConAnagraficaRisultatoQuery extends EntitaRisultatoQuery {

	private static final long serialVersionUID = 1L;

	@Override
    public int getId(int row) {
        EntitaConAnagraficaRisultatoQueryView eca = (EntitaConAnagraficaRisultatoQueryView)getElemento(row);
        return eca.getId();
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
        	case 0: return "Tipo";
            case 1: return "Nome";
            case 2: return "Indirizzo";
            case 3: return "Comune";
            case 4: return "Telefono";
            case 5: return "E-mail";
            default: throw new ArrayIndexOutOfBoundsException();
        }
    }

    @Override
    public String getValue(int row, int columnIndex) {
    	EntitaConAnagraficaRisultatoQueryView eca = (EntitaConAnagraficaRisultatoQueryView)getElemento(row);

        switch (columnIndex) {
        	// This column is returned as is, so a null type reaches the caller as null.
        	case 0: return eca.getTipoEntita();
            case 1: return eca.getNome();
            case 2: return eca.getIndirizzo();
            // A null comune gives an empty cell; otherwise the provincia follows in brackets, as
            // in "Asti (AT)".
            case 3: return eca.getComune() != null ? eca.getComune() + " (" + eca.getProvincia() + ")" : "";
            case 4:
        		StringBuffer telefono = new StringBuffer("");
        		if (eca.getPrefissoTel1() != null && !eca.getPrefissoTel1().trim().equals("")) {
        			telefono.append(eca.getPrefissoTel1().trim());
        		}
        		// Both parts are trimmed and the slash is written when either part is non-blank,
        		// so "011" and "123" give "011/123" and a number alone gives "/123".
        		if (   (eca.getPrefissoTel1() != null) && !eca.getPrefissoTel1().trim().equals("")
        		    || (eca.getNumeroTel1() != null) && !eca.getNumeroTel1().trim().equals("") ) {
        			telefono.append("/");
        		}
        		if (eca.getNumeroTel1() != null && !eca.getNumeroTel1().trim().equals("")) {
        			telefono.append(eca.getNumeroTel1().trim());
        		}
        		return telefono.toString();
            // A null e-mail is shown as an empty string.
            case 5: return eca.getEmail() != null ? eca.getEmail() : "";
            default: throw new ArrayIndexOutOfBoundsException();
        }
    }

}
