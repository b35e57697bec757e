/*
 * Populates a Negozio from an HTTP request's form parameters in three steps after the superclass
 * build. The first step sets category, opening hours, yes/no flags and payment cards. The second
 * sets producer, distribution, cheese and cured-meat details, and then the multi-valued
 * distribution list, which it resolves from submitted IDs into ElementoElenco objects. Parse
 * failures from the private steps are wrapped in CFCException, so build declares only that
 * exception.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Negozio;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.transition.tabelle.ElementoElencoTransitionBusiness;

import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;

public class NegozioBuilder extends EntitaConAnagraficaBuilder 
{
	public void build(Negozio negozio, HttpServletRequest request) throws CFCException 
	{
		super.build(negozio, request);
		buildAtriDati(negozio, request);
		buildProduttore(negozio, request);
	}

	/**
	 * Fields are copied one by one with no checks between them, and each inherited reader decides
	 * what an absent or empty parameter becomes.
	 */
	private void buildAtriDati(Negozio negozio, HttpServletRequest request) throws CFCException 
	{
		negozio.setCategoria(getElementoElenco(request, "f_negozio_categoria"));
		negozio.setTipologia(getElementoElenco(request, "f_negozio_tipologia"));
		negozio.setCatena(getCatenaRef(request, "f_negozio_catena"));
		negozio.setCaffeStorico(getBoolean(request, "f_negozio_caffe_storico"));
		negozio.setArtistaDelGustoIlly(getBoolean(request, "f_artista_gusto_illy"));
		negozio.setOrarioMattinaDalle(getString(request, "f_negozio_orario_mat_dalle"));

		negozio.setOrarioMattinaAlle(getString(request, "f_negozio_orario_mat_alle"));
		negozio.setOrarioPomeriggioDalle(getString(request, "f_negozio_orario_pom_dalle"));
		negozio.setOrarioPomeriggioAlle(getString(request, "f_negozio_orario_pom_alle"));

		negozio.setOrarioNoteEsercente(getString(request, "f_negozio_orario_note_ese"));
		negozio.setOrario(getString(request, "f_negozio_orario"));
		
		negozio.setApertoDopo24(getBoolean(request, "f_negozio_aperto_dopo_24"));
		negozio.setAccessoDisabili(getBoolean(request, "f_negozio_accesso_disabili"));
		negozio.setAmmessiCani(getBoolean(request, "f_negozio_ammessi_cani"));

		negozio.setTavoliInterni(getBoolean(request, "f_negozio_tavoli_interno"));
		negozio.setTavoliAperto(getBoolean(request, "f_negozio_tavoli_aperto"));
		negozio.setInnovazione(getBoolean(request, "f_negozio_innovazione"));

		negozio.setCartaAE(getBoolean(request, "f_negozio_carta_ae"));
		negozio.setCartaSI(getBoolean(request, "f_negozio_carta_si"));
		negozio.setCartaDiners(getBoolean(request, "f_negozio_carta_diners_club"));
		negozio.setCartaVisa(getBoolean(request, "f_negozio_carta_visa"));
		negozio.setCartaMasterCard(getBoolean(request, "f_negozio_carta_master_card"));
		negozio.setBancomat(getBoolean(request, "f_negozio_bancomat"));
		negozio.setCartaTutte(getBoolean(request, "f_negozio_carta_tutte"));
	}

	/**
	 * Any ParseException raised by the typed readers in this block is rethrown as CFCException,
	 * and other exceptions are not caught here.
	 */
	private void buildProduttore(Negozio negozio, HttpServletRequest request) throws CFCException
	{
		try
		{
			negozio.setProduttore(getBoolean(request, "f_produttore"));
			negozio.setProduzioneBiologica(getBoolean(request, "f_produzione_biologica"));
			negozio.setLaboratorioDiProprieta(getBoolean(request, "f_laboratorio_proprieta"));
			negozio.setTipoLavorazione(getElementoElenco(request, "f_tipo_lavorazione"));
			
			negozio.setDataAperturaAttivita(getDate(request, "f_data_apertura_attivita"));
			negozio.setTipoAttivita(getElementoElenco(request, "f_tipo_attivita_gastronomica"));
			negozio.setIndustria(getElementoElenco(request, "f_industria"));
			
			negozio.setZoneDistribuzione(getString(request, "f_zone_distribuzione"));
			negozio.setTipoDistribuzione(getElementoElenco(request, "f_tipo_distribuzione"));
			negozio.setCanaleDistribuzione(getElementoElenco(request, "f_canale_distribuzione"));
			
			negozio.setVenditaDiretta(getBoolean(request, "f_vendita_diretta"));
			negozio.setVenditaANegozi(getBoolean(request, "f_vendita_a_negozi"));
			negozio.setVenditaAPrivati(getBoolean(request, "f_vendita_a_privati"));
			negozio.setVenditaOnline(getBoolean(request, "f_vendita_online"));
			negozio.setMercatoNazionale(getBoolean(request, "f_mercato_nazionale"));
			negozio.setMercatoEstero(getBoolean(request, "f_mercato_estero"));
			
			negozio.setFormaggioProduzione(getElementoElenco(request, "f_negozio_formaggio_produzione"));
			negozio.setFormaggioDisciplinare(getElementoElenco(request, "f_negozio_formaggio_disciplinare"));
			negozio.setFormaggioLatte(getElementoElenco(request, "f_negozio_formaggio_latte"));
			negozio.setFormaggioStagionalita(getString(request, "f_negozio_formaggio_stagionalita"));
			
			negozio.setSalumeProduzione(getElementoElenco(request, "f_negozio_salume_produzione"));
			negozio.setSalumeDisciplinare(getElementoElenco(request, "f_negozio_salume_disciplinare"));
			negozio.setSalumeCarne(getElementoElenco(request, "f_negozio_salume_carne"));
			negozio.setSalumeSuinoRustico(getBoolean(request, "f_negozio_salume_suino_rustico"));
			negozio.setSalumeStagionalita(getString(request, "f_negozio_salume_stagionalita"));
			
			// This runs inside the same try block, so it executes only when every reader above has
			// completed.
			this.buildDistribuzioni(negozio, request, "f_distribuzione");
		}
		catch (ParseException px)
		{
			throw new CFCException(px);
		}
	}
	
	/**
	 * Replaces the shop's distribution list with the elements whose numeric IDs arrive as repeated
	 * values of parameterName, in submission order; for example,
	 * f_distribuzione=3&f_distribuzione=7 yields element 3 and then element 7.
	 */
	private void buildDistribuzioni(Negozio n, HttpServletRequest request, String parameterName) throws CFCException
	{
		try
		{
			// getParameterValues returns null when the parameter is absent, and the check below
			// treats that the same as an empty selection.
			String[] idDistribuzioni = request.getParameterValues(parameterName);
			// The list is cleared before anything is parsed, so a request without the parameter
			// leaves the shop with no distributions, and a failure midway leaves only the entries
			// added before it.
			n.rimuoviTutteDistribuzioni();
	
			if (idDistribuzioni != null && idDistribuzioni.length > 0)
			{
				// One lookup object serves all the IDs in the loop.
				ElementoElencoTransitionBusiness t = new ElementoElencoTransitionBusiness();
				for (int i = 0; i < idDistribuzioni.length; i++)
				{
					String strId = idDistribuzioni[i];
					// A non-numeric value makes Integer.parseInt throw NumberFormatException,
					// which the catch below turns into CFCException like any other failure.
					int idPremio = Integer.parseInt(strId);
					ElementoElenco distribuzione = t.getElementoElenco(idPremio);
					n.aggiungiDistribuzione(distribuzione);
				}
			}
		}
		catch (Exception x)
		{
			throw new CFCException(x);
		}
	}
}
