/*
 * Holds the search filters for editorial products: name, description, reference year and month,
 * type, language, VSS, and the product a record was copied from. The constructor copies each
 * filter from its request parameter after GRHQuery has processed the request, storing the raw
 * string, or null when the parameter is absent. Nothing is converted to numbers here, so year and
 * month reach their readers as text.
 */
package it.calvirio.grh.objects.query.produzione;

import it.calvirio.grh.objects.query.GRHQuery;

import javax.servlet.http.HttpServletRequest;

public class ProdottoEditorialeQuery extends GRHQuery {
	private String nome = null;
	private String descrizione = null;
	private String annoRiferimento = null;
	private String meseRiferimento = null;
	private String tipo = null;
	private String lingua = null;
	private String vss = null;
	/**
	 * Filled from rf_prod_ed_id_copia_da_prod_ed, so it holds the id of the source product as
	 * text.
	 */
	private String dupliatoDa = null;

	public ProdottoEditorialeQuery(HttpServletRequest request) {
		super(request);

		setNome(request.getParameter("rf_prod_ed_nome"));
		setDescrizione(request.getParameter("rf_prod_ed_descrizione"));
		// Year and month arrive as separate parameters and are stored independently, so either can
		// be set without the other.
		setAnnoRiferimento(request.getParameter("rf_prod_ed_anno_rif"));
		setMeseRiferimento(request.getParameter("rf_prod_ed_mese_rif"));
		setTipo(request.getParameter("rf_prod_ed_tipo"));
		setLingua(request.getParameter("rf_prod_ed_lingua"));
		setVss(request.getParameter("rf_prod_ed_vss"));
		setDupliatoDa(request.getParameter("rf_prod_ed_id_copia_da_prod_ed"));
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setAnnoRiferimento(String annoRiferimento) {
		this.annoRiferimento = annoRiferimento;
	}

	public String getAnnoRiferimento() {
		return annoRiferimento;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getTipo() {
		return tipo;
	}

	public void setLingua(String lingua) {
		this.lingua = lingua;
	}

	public String getLingua() {
		return lingua;
	}

	public void setDupliatoDa(String dupliatoDa) {
		this.dupliatoDa = dupliatoDa;
	}

	public String getDupliatoDa() {
		return dupliatoDa;
	}

	public void setVss(String vss) {
		this.vss = vss;
	}

	public String getVss() {
		return vss;
	}

	public void setMeseRiferimento(String meseRiferimento) {
		this.meseRiferimento = meseRiferimento;
	}

	public String getMeseRiferimento() {
		return meseRiferimento;
	}
}
