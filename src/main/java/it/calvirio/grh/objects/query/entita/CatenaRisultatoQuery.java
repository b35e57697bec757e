/*
 * Presents chain search results as a four-column table, where each row is a
 * CatenaRisultatoQueryView fetched by row index through getElemento.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.CatenaRisultatoQueryView;

public class CatenaRisultatoQuery extends EntitaRisultatoQuery {

    /**
     * Fixed serialization version for instances of this class.
     */
    private static final long serialVersionUID = 1L;

    public CatenaRisultatoQuery() {
        super();
    }

    public int getId(int pRow) {
        // The cast throws ClassCastException if the element stored at this row is not a
        // CatenaRisultatoQueryView.
        CatenaRisultatoQueryView mCatena = (CatenaRisultatoQueryView) getElemento(pRow);
        return mCatena.getId();
    }

    /**
     * Must match the cases handled in getColumnName and getValue; any index from 4 upward throws.
     */
    public int getColumnCount() {
        return 4;
    }

    public String getColumnName(int pColumn) {
        switch (pColumn) {
            case 0:
                return "Nome";
            case 1:
                return "Tipo";
            case 2:
                return "Comune sede legale";
            case 3:
                return "Comune sede operativa";
            default:
                throw new java.lang.ArrayIndexOutOfBoundsException();
        }
    }

    public String getValue(int pRow, int pColumn) {
        CatenaRisultatoQueryView mCatena = (CatenaRisultatoQueryView) getElemento(pRow);

        switch (pColumn) {
            case 0:
                return mCatena.getNome();
            case 1:
                return mCatena.getTipoCatena();
            case 2:
                // Shows "comune (provincia)", so Roma and RM give "Roma (RM)"; a null comune gives
                // an empty string instead of null.
                return (mCatena.getComuneSedeLegale()!=null?mCatena.getComuneSedeLegale()+" ("+mCatena.getProvinciaSedeLegale()+")":"");
            case 3:
                return (mCatena.getComuneSedeOperativa()!=null?mCatena.getComuneSedeOperativa()+" ("+mCatena.getProvinciaSedeOperativa()+")":"");
            default:
                throw new java.lang.ArrayIndexOutOfBoundsException();
        }
    }
}
