/*
 * Turns comune search results into a four-column table of name, province, region and nation,
 * reading each row as a ComuneRisultatoQueryView through getElemento.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.ComuneRisultatoQueryView;

public class ComuneRisultatoQuery extends EntitaRisultatoQuery {

    /**
     * Returns the fixed entity label "Comune", the same text ComuneQuery passes to its superclass.
     */
    public String getTipoEntita() {  return "Comune";  }

    public int getId(int pRow) {
        ComuneRisultatoQueryView mComune = (ComuneRisultatoQueryView) getElemento(pRow);
        return mComune.getId();
    }

    /**
     * Kept equal to the number of cases in getColumnName and getValue; index 4 or higher throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getColumnCount() {
        return 4;
    }

    public String getColumnName(int pColumn) {
        switch (pColumn) {
            case 0:
                return "Nome";
            case 1:
                return "Provincia";
            case 2:
                return "Regione";
            case 3:
                return "Nazione";
            default:
                throw new java.lang.ArrayIndexOutOfBoundsException();
        }
    }

    public String getValue(int pRow, int pColumn) {
        ComuneRisultatoQueryView mComune = (ComuneRisultatoQueryView) getElemento(pRow);

        // Values come back as the view returns them, so a null field stays null here.
        switch (pColumn) {
            case 0:
                return mComune.getNome();
            case 1:
                return mComune.getProvincia();
            case 2:
                return mComune.getRegione();
            case 3:
                return mComune.getNazione();
            default:
                throw new java.lang.ArrayIndexOutOfBoundsException();
        }
    }
}
