/*
 * Presents denomination search results as a four-column table, with each row read as a
 * DenominazioneProdottoRisultatoQueryView fetched through getElemento.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.DenominazioneProdottoRisultatoQueryView;

public class DenominazioneProdottoRisultatoQuery extends EntitaRisultatoQuery {

    public int getId(int pRow) {
        // Throws ClassCastException if the element at pRow is of another view type.
        DenominazioneProdottoRisultatoQueryView mDenominazione = (DenominazioneProdottoRisultatoQueryView) getElemento(pRow);
        return mDenominazione.getId();
    }

    /**
     * Must stay in step with the switch cases below; any other index throws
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
                return "Denominazione";
            case 2:
                return "Regione";
            case 3:
                return "Nazione";
            default:
                throw new java.lang.ArrayIndexOutOfBoundsException();
        }
    }

    public String getValue(int pRow, int pColumn) {
        DenominazioneProdottoRisultatoQueryView mDenominazione = (DenominazioneProdottoRisultatoQueryView) getElemento(pRow);

        switch (pColumn) {
            case 0:
                return mDenominazione.getNome();
            case 1:
                // The column titled "Denominazione" shows the view's tipoDenominazione, not its
                // name, because column 0 already shows the name.
                return mDenominazione.getTipoDenominazione();
            case 2:
                return mDenominazione.getRegione();
            case 3:
                return mDenominazione.getNazione();
            default:
                throw new java.lang.ArrayIndexOutOfBoundsException();
        }
    }
}
