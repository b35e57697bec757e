/*
 * Fills a Testo from an HTTP request: common entity fields, the author, and one TestoFormato for
 * every Formato that FormatoTransitionBusiness returns.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Testo;
import it.calvirio.grh.business.entita.TestoFormato;
import it.calvirio.grh.business.tabelle.Formato;
import it.calvirio.grh.transition.tabelle.FormatoTransitionBusiness;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class TestoBuilder extends EntitaBuilder {

	public void build(Testo testo, HttpServletRequest request) throws CFCException {
		super.build(testo, request);
		testo.setAutore(getAutore(request, "f_testo_id_autore"));
		buildTestiFormati(testo, request);
	}
	
	/**
	 * Parameter names are keyed by each format's id. For a format with id 3, the code reads
	 * f_id_formato_testo_3 and f_testo_testo_formato_3. An empty format list adds nothing to the
	 * testo.
	 */
	private void buildTestiFormati(Testo testo, HttpServletRequest request) throws CFCException {
		FormatoTransitionBusiness t = new FormatoTransitionBusiness();
		Vector<Formato> formati = t.getFormati();
		int n = formati.size();
		for (int i = 0; i < n; i++) {
			Formato formato = formati.elementAt(i);
			String nameIdTestoFormato = "f_id_formato_testo_" + formato.getId();
			int idTestoFormato = getPrimitiveInteger(request, nameIdTestoFormato);
			TestoFormato tf = new TestoFormato();
			tf.setIdTestoFormato(idTestoFormato);
			tf.setFormato(formato);
			String nameTestoFormato = "f_testo_testo_formato_" + formato.getId();
			// Fills the multilingual content of tf under CAMPO_MULTILINGUA_TESTO, using the
			// per-format parameter name as its base.
			popolaMultilingua(tf, "CAMPO_MULTILINGUA_TESTO", request, nameTestoFormato);
			testo.putTestoFormato(tf);
		}
	}

}
