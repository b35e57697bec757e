/*
 * Base result table for entity searches. Each accessor fetches the row element from RisultatoQuery
 * and casts it to EntitaRisultatoQueryView to read its id, name or type. The table shows only the
 * name column. Subclasses such as the event and cheese results override the id and column methods
 * for their own views, and inherit getDescription and getTipoEntita from here.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.EntitaRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;

public class EntitaRisultatoQuery extends RisultatoQuery {

  private static final long serialVersionUID = 1L;

  public int getId( int row ) {
    EntitaRisultatoQueryView entita = (EntitaRisultatoQueryView) this.getElemento(row);
    return entita.getId();
  }

  public String getDescription( int row ) {
    EntitaRisultatoQueryView entita = (EntitaRisultatoQueryView) this.getElemento(row);
    return entita.getNome();
  }

  /**
   * The entity type is not one of the table's columns; it is offered separately per row.
   */
  public String getTipoEntita( int row ) {
    EntitaRisultatoQueryView entita = (EntitaRisultatoQueryView) this.getElemento(row);
    return entita.getTipoEntita();
  }

  public int getColumnCount() {
    int ritorno = 1;
    return ritorno;
  }

  public String getColumnName( int columnIndex ) {
    switch (columnIndex) {
      case 0:
        return "Nome";
      default:
        throw new ArrayIndexOutOfBoundsException();
    }
  }

  public String getValue( int row, int columnIndex ) {
    EntitaRisultatoQueryView entita = (EntitaRisultatoQueryView) this.getElemento(row);
    switch (columnIndex) {
      case 0:
        return entita.getNome();
      default:
        throw new ArrayIndexOutOfBoundsException();
    }
  }

}
