/*
 * Turns a result set of distillati into a five-column table of strings. Each row element comes
 * from getElemento and is cast to DistillatoRisultatoQueryView before its fields are read, and
 * getColumnName lists the columns in the same order that getValue fills them.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.DistillatoRisultatoQueryView;

public class DistillatoRisultatoQuery extends EntitaRisultatoQuery {

	@Override
    public int getId(int row) {
		DistillatoRisultatoQueryView distillato = (DistillatoRisultatoQueryView) getElemento(row);
        return distillato.getId();
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0: return "Distilleria";
            case 1: return "Nome";
            case 2: return "Anno";
            case 3: return "Prezzo Pubblico";
            case 4: return "Tipologia";
            // Any index outside 0..4, the range given by getColumnCount, throws.
            default: throw new ArrayIndexOutOfBoundsException();
        }
    }

    @Override
    public String getValue(int row, int columnIndex) {
        DistillatoRisultatoQueryView distillato = (DistillatoRisultatoQueryView) getElemento(row);
        switch (columnIndex) {
            // A distilleria flagged by isDistilleriaAssociataStessoPE gets a marker after its
            // name, so "Rossi" becomes "Rossi (*)"; an unflagged one is shown as returned.
            case 0: return distillato.getDistilleria() + (distillato.isDistilleriaAssociataStessoPE() ? " (*)" : "");
            case 1: return distillato.getNome();
            case 2: return distillato.getAnno();
            case 3: return distillato.getPrezzoPubblico();
            case 4: return distillato.getTipologia();
            default: throw new ArrayIndexOutOfBoundsException();
        }
    }

}
