/*
 * Category with a nome, a codice and an optional parent category id, which lets categories form a
 * tree; toString shows only nome, while the log description lists all three fields.
 */
package it.calvirio.grh.business.tabelle;

import it.calvirio.grh.business.GamberoRossoBusiness;

public class Categoria extends GamberoRossoBusiness {

  private String nome = "";
  
  private String codice = "";

  /**
   * Null when no parent id is set; the parent is kept as an id, not an object, so the caller must
   * resolve it.
   */
  private Integer idCategoriaPadre = null;

  @Override
  public String getDescrizioneOggettoLog() {
	return "Categoria [nome=" + nome + ", codice=" + codice
			+ ", idCategoriaPadre=" + idCategoriaPadre + "]";
}
  
public void setNome(String nome) {
    this.nome = nome;
  }

  public String getNome() {
    return this.nome;
  }

  public void setIdCategoriaPadre(Integer idCategoriaPadre) {
    this.idCategoriaPadre = idCategoriaPadre;
  }

  public Integer getIdCategoriaPadre() {
    return this.idCategoriaPadre;
  }

  @Override
  public String toString() {
    return getNome();
  }

public void setCodice(String codice) {
	this.codice = codice;
}

public String getCodice() {
	return codice;
}
  
}
