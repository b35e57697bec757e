/*
 * Formats cheese results as five columns: shop, name, year, valuation year and valuation value.
 * Each row is read as a FormaggioRisultatoQueryView from the parent result, and any index past 4
 * throws.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.FormaggioRisultatoQueryView;

public class FormaggioRisultatoQuery extends EntitaRisultatoQuery {

  public int getId( int row ) {
    FormaggioRisultatoQueryView formaggio = (FormaggioRisultatoQueryView) this.getElemento(row);
    return formaggio.getId();
  }

  public int getColumnCount() {
    int ritorno = 5;
    return ritorno;
  }

  public String getColumnName( int columnIndex ) {
    switch (columnIndex) {
      case 0:
        return "Negozio";
      case 1:
        return "Nome";
      case 2:
        return "Anno";
      case 3:
        return "Anno Val.";
      case 4:
        return "Valore Val.";
      default:
        throw new ArrayIndexOutOfBoundsException();
    }
  }

  public String getValue( int row, int columnIndex ) {
    FormaggioRisultatoQueryView formaggio = (FormaggioRisultatoQueryView) this.getElemento(row);

    switch (columnIndex) {
      case 0:
        // When isNegozioAssociataStessoPE is true, the shop name gets " (*)", so "Bottega" becomes
        // "Bottega (*)". The other cells return the view's values unchanged.
        return formaggio.getNegozio() + (formaggio.isNegozioAssociataStessoPE() ? " (*)" : "");
      case 1:
        return formaggio.getNome();
      case 2:
        return formaggio.getAnno();
      case 3:
        return formaggio.getAnnoValutazione();
      case 4:
        return formaggio.getValoreValutazione();
      default:
        throw new ArrayIndexOutOfBoundsException();
    }

  }

}
