/*
 * Formats event results as six columns: name, address, town, start date, end date and phone. Each
 * call rereads the row from the parent result as an EventoRisultatoQueryView. getColumnName and
 * getValue share the same index order, and any index outside 0 to 5 throws.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.entita.view.query.EventoRisultatoQueryView;

public class EventoRisultatoQuery extends EntitaRisultatoQuery {

  public EventoRisultatoQuery() {

  }

  public int getId( int row ) {
    EventoRisultatoQueryView evento = (EventoRisultatoQueryView) this.getElemento(row);
    return evento.getId();
  }

  public int getColumnCount() {
    int ritorno = 6;
    return ritorno;
  }

  public String getColumnName( int columnIndex ) {
    switch (columnIndex) {
      case 0:
        return "Nome";
      case 1:
        return "Indirizzo";
      case 2:
        return "Comune";
      case 3:
        return "Dal";
      case 4:
        return "Al";
      case 5:
        return "Telefono";
      default:
        throw new ArrayIndexOutOfBoundsException();
    }
  }

  public String getValue( int row, int columnIndex ) {
    EventoRisultatoQueryView evento = (EventoRisultatoQueryView) this.getElemento(row);

    switch (columnIndex) {
      case 0:
        return evento.getNome();
      case 1:
        return evento.getIndirizzo();
      case 2:
        // A null town gives an empty cell. Otherwise the province follows in parentheses, so
        // "Alba" and "CN" give "Alba (CN)".
        return (evento.getComune() != null ? evento.getComune() + " (" + evento.getProvincia() + ")" : "");
      case 3:
        // Null dates become empty strings, so the cell never prints "null".
        return (evento.getDataDal() != null ? evento.getDataDal() : "");
      case 4:
        return (evento.getDataAl() != null ? evento.getDataAl() : "");
      case 5: {
        // Prefix and number are trimmed. The slash is added when either part is non-blank. So
        // "011" and "123456" give "011/123456", a prefix alone gives "011/", a number alone gives
        // "/123456", and both blank give "".
        StringBuffer telefono = new StringBuffer("");
        if (evento.getPrefissoTel1() != null && !evento.getPrefissoTel1().trim().equals("")) {
          telefono.append(evento.getPrefissoTel1().trim());
        }
        if ((evento.getPrefissoTel1() != null && !evento.getPrefissoTel1().trim().equals("")) || (evento.getNumeroTel1() != null && !evento.getNumeroTel1().trim().equals(""))) {
          telefono.append("/");
        }
        if (evento.getNumeroTel1() != null && !evento.getNumeroTel1().trim().equals("")) {
          telefono.append(evento.getNumeroTel1().trim());
        }
        return telefono.toString();
      }
      default:
        throw new ArrayIndexOutOfBoundsException();
    }

  }
}
