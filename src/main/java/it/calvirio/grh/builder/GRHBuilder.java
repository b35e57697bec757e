/*
 * Base of the request builders: turns HTTP request parameters into typed values and business
 * objects that subclasses copy onto the objects they fill. Strings go through getString, which
 * re-decodes them for the form or AJAX charset, while numbers, dates and S/N flags each have a
 * reader with its own rule for absent or blank values. Each reference reader treats a missing
 * parameter or the value "0" as no selection; otherwise it parses the id and loads the object
 * through a newly created transition business of the matching type. Multilingual fields are read
 * as one base value plus one value per language known to LinguaTransitionBusiness.
 */
package it.calvirio.grh.builder;

import cfc.common.CFCException;

import it.calvirio.grh.business.Profilo;
import it.calvirio.grh.business.UtenteBase;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Cantina;
import it.calvirio.grh.business.entita.CategoriaAziendaGastronomica;
import it.calvirio.grh.business.entita.CatenaRef;
import it.calvirio.grh.business.entita.ComuneRef;
import it.calvirio.grh.business.entita.DenominazioneProdotto;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.entita.Persona;
import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.business.lingue.Multilingua;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.tabelle.Autore;
import it.calvirio.grh.business.tabelle.Categoria;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Formato;
import it.calvirio.grh.business.tabelle.Provincia;
import it.calvirio.grh.business.tabelle.Regione;
import it.calvirio.grh.business.tabelle.Zona;
import it.calvirio.grh.transition.ProfiloTransitionBusiness;
import it.calvirio.grh.transition.UtenteTransitionBusiness;
import it.calvirio.grh.transition.entita.CantinaTransitionBusiness;
import it.calvirio.grh.transition.entita.CategoriaAzGastronomicaTransitionBusiness;
import it.calvirio.grh.transition.entita.CatenaTransitionBusiness;
import it.calvirio.grh.transition.entita.ComuneTransitionBusiness;
import it.calvirio.grh.transition.entita.DenominazioneProdottoTransitionBusiness;
import it.calvirio.grh.transition.entita.EntitaTransitionBusiness;
import it.calvirio.grh.transition.entita.PersonaTransitionBusiness;
import it.calvirio.grh.transition.lingue.LinguaTransitionBusiness;
import it.calvirio.grh.transition.produzione.ProdottoEditorialeTransitionBusiness;
import it.calvirio.grh.transition.tabelle.AutoreTransitionBusiness;
import it.calvirio.grh.transition.tabelle.CategoriaTransitionBusiness;
import it.calvirio.grh.transition.tabelle.ElementoElencoTransitionBusiness;
import it.calvirio.grh.transition.tabelle.FormatoTransitionBusiness;
import it.calvirio.grh.transition.tabelle.ProvinciaTransitionBusiness;
import it.calvirio.grh.transition.tabelle.RegioneTransitionBusiness;
import it.calvirio.grh.transition.tabelle.ZonaTransitionBusiness;
import it.calvirio.grh.util.GRHDateUtilities;
import it.calvirio.grh.util.GRHTextUtilities;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class GRHBuilder {

	/**
	 * Clears campo, then, only when the base parameter <prefix>_0 is submitted, stores it as the
	 * value for the null language and adds one value per language from <prefix>_<id>. For prefix
	 * f_desc and a language with id 2 the names are f_desc_0 and f_desc_2. If <prefix>_0 is absent
	 * the field is left empty, and a language whose parameter is missing gets the null that
	 * getString returns.
	 */
	private void popolaMultilingua(Multilingua multilingua, String campo, HttpServletRequest request, String parameterNamePrefix, boolean replaceNewLinewsWithSpace) throws CFCException {

		multilingua.rimuoviValoriCampo(campo);

		String nameLinguaBase = parameterNamePrefix + "_0";

		if (request.getParameter(nameLinguaBase) != null) {

			// getString is used rather than getParameter, so the base value is re-decoded like
			// every other text field.
			String str = getString(request, nameLinguaBase);

			if (replaceNewLinewsWithSpace) {
				str = GRHTextUtilities.replaceNewLinesWithSpace(str);
			}

			multilingua.setValoreCampo(campo, null, str);

			LinguaTransitionBusiness t = new LinguaTransitionBusiness();
			Vector<Lingua> lingue = t.getLingue();
			int n = lingue.size();
			for (int i = 0; i < n; i++) {
				Lingua lingua = lingue.elementAt(i);

				String nameDescLingua = parameterNamePrefix + "_" + lingua.getId();
				String strLingua = getString(request, nameDescLingua);

				if (replaceNewLinewsWithSpace) {
					strLingua = GRHTextUtilities.replaceNewLinesWithSpace(strLingua);
				}

				multilingua.setValoreCampo(campo, lingua, strLingua);
			}
		}

	}

	/**
	 * Used for editor fields: newlines in each value, base and per language, are replaced with
	 * spaces before storing.
	 */
	protected void popolaMultilinguaWYSIWYG(Multilingua multilingua, String campo, HttpServletRequest request, String parameterNamePrefix) throws CFCException {
		popolaMultilingua(multilingua, campo, request, parameterNamePrefix, true);
	}

	/**
	 * Plain variant: values are stored as submitted, newlines included.
	 */
	protected void popolaMultilingua(Multilingua multilingua, String campo, HttpServletRequest request, String parameterNamePrefix) throws CFCException {
		popolaMultilingua(multilingua, campo, request, parameterNamePrefix, false);
	}

	/**
	 * Ottiene una stringa dalla request, ricodificata in <code>Cp1252</code> per i form submit normali
	 * e in <code>UTF-8</code> per le richieste AJAX (header <code>GRHAJAX</code>).
	 *
	 * @param request
	 * @param paramName
	 * @return il valore del parametro, o <code>null</code> se assente
	 */
	protected static String getString(HttpServletRequest request, String paramName) {

		String str = request.getParameter(paramName);

		if (str == null) {
			return null;
		}

		// A container that reports no request encoding is taken to have decoded with ISO-8859-1,
		// the servlet default, so getBytes below recovers the raw bytes.
		String characterEncoding = request.getCharacterEncoding();
		String destinationCharacterEncoding = "Cp1252";

		if (characterEncoding == null) {
			characterEncoding = "ISO-8859-1";
		}

		boolean ajax = request.getHeader("GRHAJAX") != null;

		if (ajax) {
			destinationCharacterEncoding = "UTF-8";
		}

		// Re-decoding reads the bytes again in the destination charset. For an AJAX request
		// decoded as ISO-8859-1, the UTF-8 bytes C3 A8 of "è" arrive as the two characters "Ã¨"
		// and come back as "è". When the request encoding already equals the destination, the
		// string is returned untouched.
		if (!destinationCharacterEncoding.equals(characterEncoding)) {
			try {

				str = new String(str.getBytes(characterEncoding), destinationCharacterEncoding);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return str;

	}

	/**
	 * Only the first character is kept, so "RX" gives 'R'.
	 */
	protected char getChar(HttpServletRequest request, String paramName) {

		char c = request.getParameter(paramName).charAt(0);
		return c;

	}

	/**
	 * An absent parameter or "0" gives null, as in the reference readers below; any other value
	 * yields its first character.
	 */
	public Character getCharacter(HttpServletRequest request, String paramName) {

		Character c = null;
		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("0")) {
			c = request.getParameter(paramName).charAt(0);
		}
		return c;

	}

	/**
	 * Three-state reader: null when absent or "0", true only for "S", and false for anything else,
	 * such as "N".
	 */
	public Boolean getBoolean(HttpServletRequest request, String paramName) {

		Boolean b = null;

		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("0")) {
			b = (request.getParameter(paramName).equals("S")) ? true : false;
		}

		return b;
	}

	/**
	 * Two-state reader: true only for exactly "S", so an absent parameter, "s" or "N" all give
	 * false.
	 */
	protected boolean getPrimitiveBoolean(HttpServletRequest request, String paramName) {

		String value = request.getParameter(paramName);

		boolean b = ("S".equals(value)) ? true : false;

		return b;
	}

	/* Per i checkbox HTML, che inviano il valore "on" quando sono spuntati. */
	public static boolean getParameterPrimitiveBooleanFromCheckBox(HttpServletRequest request, String paramName) {

		String value = request.getParameter(paramName);

		boolean b = ("on".equals(value)) ? true : false;

		return b;
	}

	/**
	 * Returns null for an absent or whitespace-only parameter; otherwise the text is passed
	 * untrimmed to GRHDateUtilities.getDate.
	 */
	protected Date getDate(HttpServletRequest request, String paramName) throws ParseException {

		Date d = null;

		try {
			if (request.getParameter(paramName) != null && !request.getParameter(paramName).trim().equals("")) {
				d = GRHDateUtilities.getDate(request.getParameter(paramName));
			}
		} catch (Exception e) {
		}

		return d;
	}

	/*
	 * Restituisce null se il parametro e' assente o vuoto.
	 */

	protected Integer getInteger(HttpServletRequest request, String paramName) {

		Integer i = null;
		if (request.getParameter(paramName) != null && !request.getParameter(paramName).trim().equals("")) {
			i = new Integer(request.getParameter(paramName).trim());
		}

		return i;
	}

	/**
	 * Same rules as getInteger, except that an absent or blank value gives 0, so callers can't
	 * tell a missing id from an explicit 0.
	 */
	protected int getPrimitiveInteger(HttpServletRequest request, String paramName) {

		int i = 0;

		if (request.getParameter(paramName) != null && !request.getParameter(paramName).trim().equals("")) {
			i = Integer.parseInt(request.getParameter(paramName).trim());
		}

		return i;
	}

	protected Double getDouble(HttpServletRequest request, String paramName) {

		Double d = null;
		// Trimmed like getInteger: null when absent or blank, NumberFormatException when
		// non-numeric. A comma decimal separator, as in "12,50", is read as a point.
		if (request.getParameter(paramName) != null && !request.getParameter(paramName).trim().equals("")) {
			d = new Double(request.getParameter(paramName).trim().replace(',', '.'));
		}

		return d;
	}

	/**
	 * The reference readers share one rule. An absent parameter or "0" means no selection and
	 * returns null without touching the transition layer. Any other value must parse as an int, so
	 * an empty string throws NumberFormatException, and the object is loaded by id through a new
	 * FormatoTransitionBusiness.
	 */
	protected Formato getFormato(HttpServletRequest request, String paramName) throws CFCException {

		Formato formato = null;
		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("0")) {
			FormatoTransitionBusiness t = new FormatoTransitionBusiness();
			formato = t.getFormato(Integer.parseInt(request.getParameter(paramName)));
		}

		return formato;
	}

	protected Lingua getLingua(HttpServletRequest request, String paramName) throws CFCException {

		Lingua lingua = null;
		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("0")) {
			LinguaTransitionBusiness t = new LinguaTransitionBusiness();
			lingua = t.getLingua(Integer.parseInt(request.getParameter(paramName)));
		}

		return lingua;
	}

	protected ElementoElenco getElementoElenco(HttpServletRequest request, String paramName) throws CFCException {

		ElementoElenco ee = null;

		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("0")) {
			ElementoElencoTransitionBusiness t = new ElementoElencoTransitionBusiness();
			ee = t.getElementoElenco(Integer.parseInt(request.getParameter(paramName)));
		}

		return ee;

	}

	protected Provincia getProvincia(HttpServletRequest request, String paramName) throws CFCException {

		Provincia provincia = null;

		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("0")) {
			ProvinciaTransitionBusiness pt = new ProvinciaTransitionBusiness();
			provincia = pt.getProvincia(Integer.parseInt(request.getParameter(paramName)));
		}

		return provincia;

	}

	protected Regione getRegione(HttpServletRequest request, String paramName) throws CFCException {

		Regione regione = null;

		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("0")) {
			RegioneTransitionBusiness t = new RegioneTransitionBusiness();
			regione = t.getRegione(Integer.parseInt(request.getParameter(paramName)));
		}

		return regione;

	}

	protected CatenaRef getCatenaRef(HttpServletRequest request, String paramName) throws CFCException {

		CatenaRef catena = null;

		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("0")) {
			CatenaTransitionBusiness t = new CatenaTransitionBusiness();
			catena = t.getCatenaRef(Integer.parseInt(request.getParameter(paramName)));
		}

		return catena;

	}

	protected ComuneRef getComuneRef(HttpServletRequest request, String paramName) throws CFCException {

		ComuneRef comune = null;

		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("0")) {
			ComuneTransitionBusiness t = new ComuneTransitionBusiness();
			comune = t.getComuneRef(Integer.parseInt(request.getParameter(paramName)));
		}

		return comune;

	}

	protected Zona getZona(HttpServletRequest request, String paramName) throws CFCException {

		Zona zona = null;
		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("0")) {
			ZonaTransitionBusiness zt = new ZonaTransitionBusiness();
			zona = zt.getZona(Integer.parseInt(request.getParameter(paramName)));
		}

		return zona;

	}

	protected Cantina getCantina(HttpServletRequest request, String paramName) throws CFCException {

		Cantina cantina = null;
		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("0")) {
			CantinaTransitionBusiness t = new CantinaTransitionBusiness();
			cantina = t.getCantina(Integer.parseInt(request.getParameter(paramName)));
		}

		return cantina;

	}

	/**
	 * Unlike the other reference readers, an empty value also counts as no selection instead of
	 * reaching Integer.parseInt.
	 */
	protected Autore getAutore(HttpServletRequest request, String paramName) throws CFCException {

		Autore autore = null;
		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("") && !request.getParameter(paramName).equals("0")) {
			AutoreTransitionBusiness t = new AutoreTransitionBusiness();
			autore = t.getAutore(Integer.parseInt(request.getParameter(paramName)));
		}

		return autore;

	}

	protected DenominazioneProdotto getDenominazioneProdotto(HttpServletRequest request, String paramName) throws CFCException {

		DenominazioneProdotto dp = null;

		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("0")) {
			DenominazioneProdottoTransitionBusiness t = new DenominazioneProdottoTransitionBusiness();
			dp = t.getDenominazioneProdotto(Integer.parseInt(request.getParameter(paramName)));
		}

		return dp;

	}

	protected Persona getPersona(HttpServletRequest request, String paramName) throws CFCException {

		Persona persona = null;

		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("0")) {
			PersonaTransitionBusiness t = new PersonaTransitionBusiness();
			persona = t.getPersona(Integer.parseInt(request.getParameter(paramName)));
		}

		return persona;

	}

	protected CategoriaAziendaGastronomica getCategoriaAG(HttpServletRequest request, String paramName) throws CFCException {

		CategoriaAziendaGastronomica categoria = null;

		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("0")) {
			CategoriaAzGastronomicaTransitionBusiness t = new CategoriaAzGastronomicaTransitionBusiness();
			categoria = t.getCategoriaAziendaGastronomica(Integer.parseInt(request.getParameter(paramName)));
		}

		return categoria;

	}

	protected ProdottoEditorialeRef getProdottoEditorialeRef(HttpServletRequest request, String paramName) throws CFCException {

		ProdottoEditorialeRef pe = null;

		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("0")) {
			ProdottoEditorialeTransitionBusiness t = new ProdottoEditorialeTransitionBusiness();
			pe = t.getProdottoEditorialeRef(Integer.parseInt(request.getParameter(paramName)));
		}

		return pe;

	}

	/**
	 * getUtenteRef and getUtenteBase below read the same kind of id through
	 * UtenteTransitionBusiness. They differ only in which loader they call and the type returned,
	 * and getUtenteBase is public.
	 */
	protected UtenteRef getUtenteRef(HttpServletRequest request, String paramName) throws CFCException {

		UtenteRef utente = null;

		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("0")) {
			UtenteTransitionBusiness t = new UtenteTransitionBusiness();
			utente = t.getUtenteRef(Integer.parseInt(request.getParameter(paramName)));
		}

		return utente;

	}

	public UtenteBase getUtenteBase(HttpServletRequest request, String paramName) throws CFCException {

		UtenteBase utente = null;

		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("0")) {
			UtenteTransitionBusiness t = new UtenteTransitionBusiness();
			utente = t.getUtenteBase(Integer.parseInt(request.getParameter(paramName)));
		}

		return utente;

	}

	protected EntitaRef getEntitaRef(HttpServletRequest request, String paramName) throws CFCException {

		EntitaRef entita = null;

		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("0")) {
			EntitaTransitionBusiness t = new EntitaTransitionBusiness();
			entita = t.getEntitaRef(Integer.parseInt(request.getParameter(paramName)));
		}

		return entita;

	}

	protected Profilo getProfilo(HttpServletRequest request, String paramName) throws CFCException {

		Profilo profilo = null;

		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("0")) {
			ProfiloTransitionBusiness t = new ProfiloTransitionBusiness();
			profilo = t.getProfilo(Integer.parseInt(request.getParameter(paramName)));
		}

		return profilo;

	}

	/**
	 * Like the other readers, each call creates its own CategoriaTransitionBusiness, so nothing is
	 * shared between lookups.
	 */
	protected Categoria getCategoria(HttpServletRequest request, String paramName) throws CFCException {

		Categoria cm = null;

		if (request.getParameter(paramName) != null && !request.getParameter(paramName).equals("0")) {
			CategoriaTransitionBusiness t = new CategoriaTransitionBusiness();
			cm = t.getCategoria(Integer.parseInt(request.getParameter(paramName)));
		}

		return cm;

	}

}
