/*
 * Event search query: passes the request and the area filter to EntitaConAnagraficaQuery with the
 * labels "Evento" and "eventi".
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.business.geodata.GeoAreaQuery;

import javax.servlet.http.HttpServletRequest;

public class EventoQuery extends EntitaConAnagraficaQuery {

  private static final long serialVersionUID = 1L;

  public EventoQuery( HttpServletRequest request, GeoAreaQuery geoAreaQuery ) {
    super(request, "Evento", "eventi", geoAreaQuery);
  }

}
