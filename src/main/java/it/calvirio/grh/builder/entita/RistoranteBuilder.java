/*
 * Fills a Ristorante from request parameters after the superclass build, first the single-valued
 * attributes and then a variable-length list of menus. Menus are found by counting parameter names
 * that carry the menu prefix, then reading numbered triples of parameters for type, description
 * and price. The menu price is parsed here directly, so a malformed price raises an unchecked
 * NumberFormatException instead of passing through an inherited reader.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Ristorante;
import it.calvirio.grh.business.entita.RistoranteMenu;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class RistoranteBuilder extends EntitaConAnagraficaBuilder 
{
	/**
	 * The general attributes are set before the menu list is built, and the two steps read
	 * different parameter names.
	 */
	public void build(Ristorante ristorante, HttpServletRequest request) throws CFCException 
	{
		super.build(ristorante, request);
		buildAtriDati(ristorante, request);
		buildMenu(ristorante, request);
	}
	
	// conta i parametri di menu presenti e crea un RistoranteMenu per ciascun indice 1..n
	private void buildMenu(Ristorante ristorante, HttpServletRequest request) throws CFCException
	{		
		// Each menu k uses three parameters that share the suffix k, for example
		// f_menu_ristorante_2, f_descrizione_2 and f_prezzo_2.
		String prefMenu = "f_menu_ristorante_";
		String prefDescrizione = "f_descrizione_";
		String prefPrezzo = "f_prezzo_";
		
		// Only the count of matching names is kept, not their suffixes, so the numbering must run
		// contiguously from 1; with _1, _2 and _3 submitted, n becomes 3 and k runs 1, 2, 3.
		Enumeration enumNames = request.getParameterNames();
		int n = 0;
		while (enumNames.hasMoreElements())
		{
			String name = (String) enumNames.nextElement();
			// startsWith also matches any other parameter beginning with the prefix, and each
			// match adds one to n.
			if (name.startsWith(prefMenu))
			{
				n++;
			}
		}
		for (int i = 0; i < n; i++)
		{
			// The loop index is zero-based while the parameter suffixes start at 1, hence the
			// shift.
			int k = i+1;
			String nameMenu = prefMenu+k;
			String nameDescrizione = prefDescrizione+k;
			String namePrezzo = prefPrezzo+k;
			
			RistoranteMenu ristoranteMenu = new RistoranteMenu();
			ristoranteMenu.setTipo(getElementoElenco(request, nameMenu));
			// The description is taken raw from getParameter, so it is null when f_descrizione_k
			// is absent.
			ristoranteMenu.setDescrizione(request.getParameter(nameDescrizione));
			// The price is parsed only when present and non-empty. A comma decimal separator, as in
			// "12,50", is read as a point before Double.valueOf parses the value.
			if (request.getParameter(namePrezzo)!=null && !request.getParameter(namePrezzo).equals(""))
				ristoranteMenu.setPrezzo(Double.valueOf(request.getParameter(namePrezzo).replace(',', '.')));

			// Menus are appended to whatever the Ristorante already holds, and nothing in this
			// builder removes earlier entries before adding.
			ristorante.aggiungiMenu(ristoranteMenu);
			
		}
		
	}

	/**
	 * Copies category, type, cuisine, seats, lunch and dinner closing, prices, service and opening
	 * flags, payment cards, accessibility, parking, product and drink lists, chain reference and
	 * staff names, each from its own parameter.
	 */
	private void buildAtriDati(Ristorante ristorante, HttpServletRequest request) throws CFCException 
	{
		ristorante.setCategoria(getElementoElenco(request, "f_categoria"));
		ristorante.setTipoRistorante(getElementoElenco(request, "f_tipo_ristorante"));
		ristorante.setTipoCucina(getElementoElenco(request, "f_tipo_cucina"));
		ristorante.setCoperti(getInteger(request, "f_n_coperti"));
		ristorante.setChiusuraPranzo(getString(request, "f_chiusura_pranzo"));

		ristorante.setChiusuraCena(getString(request, "f_chiusura_cena"));
		ristorante.setPrezzo(getDouble(request, "f_ristorante_prezzo"));
		ristorante.setPrezziPizza(getString(request, "f_ristorante_prezzi_pizza"));
		ristorante.setBrunch(getBoolean(request, "f_brunch"));
		ristorante.setFasciaPrezzo(getElementoElenco(request, "f_fascia_prezzo"));
		ristorante.setSalePrivate(getBoolean(request, "f_sale_private"));
		ristorante.setSaleBanchetti(getBoolean(request, "f_sale_banchetti"));
		ristorante.setMusicaDalVivo(getBoolean(request, "f_musica_dal_vivo"));
		ristorante.setProdottiFattiInCasa(getString(request, "f_prodotti_fatti_in_casa"));
		ristorante.setAsporto(getBoolean(request, "f_possibilita_asporto"));
		ristorante.setConsegnaDomicilio(getBoolean(request, "f_consegna_domicilio"));
		ristorante.setServizioCatering(getBoolean(request, "f_servizio_catering"));
		
		ristorante.setScuolaCucina(getBoolean(request, "f_scuola_cucina"));
		ristorante.setTavoliAperto(getBoolean(request, "f_tavoli_aperto"));
		ristorante.setAperturaNatale(getBoolean(request, "f_apertura_natale"));
		ristorante.setAperturaCapodanno(getBoolean(request, "f_apertura_capodanno"));
		ristorante.setAperturaDomenica(getBoolean(request, "f_apertura_domenica"));
		ristorante.setAperturaDopoLe24(getBoolean(request, "f_apertura_dopo_24"));
		ristorante.setAperturaAgosto(getBoolean(request, "f_apertura_agosto"));
		ristorante.setAperturaLunedi(getBoolean(request, "f_apertura_lunedi"));
		ristorante.setCartaAE(getBoolean(request, "f_ae"));
		ristorante.setCartaSI(getBoolean(request, "f_carta_si"));
		ristorante.setCartaDiners(getBoolean(request, "f_diners"));
		ristorante.setCartaVisa(getBoolean(request, "f_visa"));
		ristorante.setCartaMasterCard(getBoolean(request, "f_master_card"));
		ristorante.setBancomat(getBoolean(request, "f_bancomat"));
		
		ristorante.setCartaTutte(getBoolean(request, "f_carta_tutte"));
		ristorante.setPrenotazioniOnline(getBoolean(request, "f_prenotazione_online"));
		ristorante.setAccessoDisabili(getBoolean(request, "f_disabili"));
		ristorante.setAccessoDisabiliConAiuto(getBoolean(request, "f_disabili_aiuto"));
		ristorante.setAriaCondizionata(getBoolean(request, "f_aria_condizionata"));
		ristorante.setSalaFumatori(getBoolean(request, "f_sala_fumatori"));

		ristorante.setAmmessiCani(getBoolean(request, "f_cani_ammessi"));
		ristorante.setParcheggio(getElementoElenco(request, "f_parcheggio"));
		ristorante.setPresenzaCamere(getBoolean(request, "f_presenza_camere"));
		
		ristorante.setProdottiBiologici(getString(request, "f_prodotto_biologici"));
		ristorante.setSpecialitaCasa(getString(request, "f_specialita_casa"));
		ristorante.setCartaDeiVini(getBoolean(request, "f_carta_vini"));
		ristorante.setBirra(getBoolean(request, "f_birra"));
		ristorante.setCartaOli(getBoolean(request, "f_carta_oli"));
		ristorante.setCartaBollicine(getBoolean(request, "f_carta_bollicine"));
		
		// The chain is set through the inherited getCatenaRef reader, the same one NegozioBuilder
		// uses for its chain field.
		ristorante.setCatena(getCatenaRef(request, "f_catena"));

		ristorante.setChef(getString(request, "f_chef"));
		ristorante.setMaitre(getString(request, "f_maitre"));
		ristorante.setResponsabileDiSala(getString(request, "f_responsabile_sala"));

		ristorante.setMenuDescrizione(getString(request, "f_menu_descrizione"));
		ristorante.setMenuDegustazione(getBoolean(request, "f_menu_degustazione"));
		ristorante.setMenuBambini(getBoolean(request, "f_menu_bambini"));
		ristorante.setMenuLavoro(getBoolean(request, "f_menu_lavoro"));
	}
}
