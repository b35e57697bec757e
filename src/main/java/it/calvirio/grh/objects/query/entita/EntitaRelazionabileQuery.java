/*
 * Collects the search filters for relatable entities from an HTTP request. The constructor first
 * passes the request to GRHQuery, then reads seven parameters prefixed "f_" and stores each one
 * through its setter. The values stay as raw strings, with no trimming or parsing. A parameter
 * missing from the request leaves its field null, the same as its starting value. The getters
 * expose the filters, and the setters let a caller replace one after construction.
 */
package it.calvirio.grh.objects.query.entita;

import it.calvirio.grh.objects.query.GRHQuery;

import javax.servlet.http.HttpServletRequest;

public class EntitaRelazionabileQuery extends GRHQuery {

  /**
   * Every filter starts null, and getParameter returns null for an absent name, so null here means
   * the request did not carry that filter.
   */
  private String nome = null;
  private String tipoEntita = null;
  private String anno = null;
  private String idCantina = null;
  private String idNazione = null;
  private String idRegione = null;
  private String idComune = null;

  public EntitaRelazionabileQuery(HttpServletRequest request) {
    super(request);

    // If a name is sent more than once, getParameter keeps only its first value. For example,
    // "f_nome=a&f_nome=b" yields "a".
    String fNome = request.getParameter("f_nome");
    this.setNome(fNome);
    this.setTipoEntita(request.getParameter("f_tipo_entita"));
    this.setAnno(request.getParameter("f_anno"));
    this.setIdCantina(request.getParameter("f_id_cantina"));
    this.setIdNazione(request.getParameter("f_id_nazione"));
    this.setIdRegione(request.getParameter("f_id_regione"));
    this.setIdComune(request.getParameter("f_id_comune"));
  }

  public void setNome( String nome ) {
    this.nome = nome;
  }

  public String getNome() {
    return this.nome;
  }

  public void setTipoEntita( String tipoEntita ) {
    this.tipoEntita = tipoEntita;
  }

  public String getTipoEntita() {
    return this.tipoEntita;
  }

  public void setAnno( String anno ) {
    this.anno = anno;
  }

  public String getAnno() {
    return this.anno;
  }

  public void setIdCantina( String idCantina ) {
    this.idCantina = idCantina;
  }

  public String getIdCantina() {
    return this.idCantina;
  }

  public void setIdNazione( String idNazione ) {
    this.idNazione = idNazione;
  }

  public String getIdNazione() {
    return this.idNazione;
  }

  public void setIdRegione( String idRegione ) {
    this.idRegione = idRegione;
  }

  public String getIdRegione() {
    return this.idRegione;
  }

  public void setIdComune( String idComune ) {
    this.idComune = idComune;
  }

  public String getIdComune() {
    return this.idComune;
  }

}
