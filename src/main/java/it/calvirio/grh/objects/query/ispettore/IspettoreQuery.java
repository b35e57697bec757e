/*
 * Holds the inspector search filters, read as raw strings from three request parameters in the
 * constructor after GRHQuery has processed the request. Values are kept unparsed, and a parameter
 * absent from the request leaves its field null. The setters let callers overwrite any filter
 * afterwards.
 */
package it.calvirio.grh.objects.query.ispettore;

import it.calvirio.grh.objects.query.GRHQuery;

import javax.servlet.http.HttpServletRequest;

public class IspettoreQuery extends GRHQuery {
	private String idProdottoEditoriale = null;
	private String soloAperti = null;
	private String tipoEntita = null;

	public IspettoreQuery(HttpServletRequest request) {
		super(request);

		// Parameter names must match the posting form's field names, because getParameter returns
		// null for an unknown name rather than failing.
		setIdProdottoEditoriale(request.getParameter("rf_ricerca_esegui_prod_ed"));
		setSoloAperti(request.getParameter("rf_solo_aperti"));
		setTipoEntita(request.getParameter("rf_tipo_entita"));
	}

	public void setIdProdottoEditoriale(String idProdottoEditoriale) {
		this.idProdottoEditoriale = idProdottoEditoriale;
	}

	public String getIdProdottoEditoriale() {
		return idProdottoEditoriale;
	}

	public void setSoloAperti(String soloAperti) {
		this.soloAperti = soloAperti;
	}

	public String getSoloAperti() {
		return soloAperti;
	}

	public void setTipoEntita(String tipoEntita) {
		this.tipoEntita = tipoEntita;
	}

	public String getTipoEntita() {
		return tipoEntita;
	}
}
