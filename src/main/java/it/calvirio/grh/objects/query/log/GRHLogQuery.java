/*
 * Carries the filters for searching log entries: object code, object id, user and a from/to pair.
 * Each is copied as the raw request string in the constructor after GRHQuery processes the
 * request. Nothing is parsed or validated here, and a missing parameter leaves its field null.
 */
package it.calvirio.grh.objects.query.log;

import it.calvirio.grh.objects.query.GRHQuery;

import javax.servlet.http.HttpServletRequest;

public class GRHLogQuery extends GRHQuery {
  private String codiceOggettoLog = null;
  private String oggetto = null;
  private String utente = null;
  private String dal = null;
  private String al = null;

  public GRHLogQuery( HttpServletRequest request ) {
    super(request);

    setCodiceOggettoLog(request.getParameter("rf_log_codice_oggetto"));
    // The oggetto field is filled from the object-id parameter, so it holds an id as text.
    setOggetto(request.getParameter("rf_log_id_oggetto"));
    setUtente(request.getParameter("rf_log_utente"));
    setDal(request.getParameter("rf_log_dal"));
    setAl(request.getParameter("rf_log_al"));
  }

  public void setCodiceOggettoLog(String codiceOggettoLog) {
    this.codiceOggettoLog = codiceOggettoLog;
  }

  public String getCodiceOggettoLog() {
    return codiceOggettoLog;
  }

  public void setOggetto(String oggetto) {
    this.oggetto = oggetto;
  }

  public String getOggetto() {
    return oggetto;
  }

  public void setUtente(String utente) {
    this.utente = utente;
  }

  public String getUtente() {
    return utente;
  }

  public void setDal(String dal) {
    this.dal = dal;
  }

  public String getDal() {
    return dal;
  }

  public void setAl(String al) {
    this.al = al;
  }

  public String getAl() {
    return al;
  }
}
