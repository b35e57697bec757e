/*
 * Shows relatable-entity results as a table of name and entity type. Every method fetches its row
 * with getElemento from RisultatoQuery and casts it. Only column indexes 0 and 1 are valid:
 * getColumnName and getValue both throw ArrayIndexOutOfBoundsException for any other index, so
 * getColumnCount must stay equal to the number of switch cases.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.EntitaRelazionabile;
import it.calvirio.grh.business.entita.EntitaRelazionata;
import it.calvirio.grh.objects.query.RisultatoQuery;

public class EntitaRelazionabileRisultatoQuery extends RisultatoQuery {

  public EntitaRelazionabileRisultatoQuery() {

  }

  public int getId( int row ) {
    EntitaRelazionabile er = (EntitaRelazionabile) this.getElemento(row);
    return er.getId();
  }

  public int getColumnCount() {
    int ritorno = 2;
    return ritorno;
  }

  /**
   * Unlike getId and getValue, this casts the row to EntitaRelazionata and reads the name through
   * its linked EntitaRelazionabile.
   */
  public String getDescription( int row ) {
    EntitaRelazionata er = (EntitaRelazionata) this.getElemento(row);
    return er.getEntitaRelazionabile().getNome();
  }

  public String getColumnName( int columnIndex ) {
    switch (columnIndex) {
      case 0:
        return "Nome";
      case 1:
        // The header contains the HTML entity &agrave;, so it displays correctly only when written
        // into HTML unescaped.
        return "Tipo Entit&agrave;";
      default:
        throw new ArrayIndexOutOfBoundsException();
    }
  }

  public String getValue( int row, int columnIndex ) {
    EntitaRelazionabile er = (EntitaRelazionabile) this.getElemento(row);

    switch (columnIndex) {
      case 0:
        return er.getNome();
      case 1:
        return er.getTipoEntita();
      default:
        throw new ArrayIndexOutOfBoundsException();
    }

  }

}
