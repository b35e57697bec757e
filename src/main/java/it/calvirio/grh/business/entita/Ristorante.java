/*
 * Holds the data of a Ristorante entity on top of what it inherits from EntitaConAnagrafica:
 * list-table choices as ElementoElenco, a coperti count and a price, free-text notes, a chain
 * reference, staff names, many yes/no features and a list of menus. Each yes/no feature lives in a
 * GRHBoolean created with the object and never replaced, and has three accessors: a Boolean setter
 * and getter that delegate to the wrapper, and a getter that returns the wrapper itself. Menus are
 * added, read and removed by position in listaMenu, and adding one also points the menu back at
 * this object.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.objects.GRHBoolean;

import java.util.Vector;

public class Ristorante extends EntitaConAnagrafica {
	/**
	 * These ElementoElenco fields, like parcheggio further down, start null, so their getters
	 * return null until a list-table value is set.
	 */
	private ElementoElenco categoria 			   		= null;
	private ElementoElenco tipoRistorante 		   		= null;
	private ElementoElenco tipoCucina 			   		= null;
	/**
	 * Boxed Integer so that null can mean the coperti count was never set; setCoperti also accepts
	 * null and clears it again.
	 */
	private Integer        coperti 				   		= null;
	/**
	 * Text fields in this class start as the empty string rather than null, but their setters
	 * store whatever is passed, null included.
	 */
	private String         chiusuraPranzo 		   		= "";
	private String         chiusuraCena 		   		= "";
	/**
	 * Boxed Double, null until setPrezzo is called; prezziPizza beside it is free text, not a
	 * number.
	 */
	private Double         prezzo 				   		= null;
	private String         prezziPizza 			   		= "";
	/**
	 * Each GRHBoolean is built here once and no method reassigns it, so a wrapper obtained from a
	 * getGRHBoolean accessor keeps reflecting later calls to the matching Boolean setter.
	 */
	private GRHBoolean     brunch 				   		= new GRHBoolean();
	private ElementoElenco fasciaPrezzo 		   		= null;

	/**
	 * These flags follow the same three-accessor pattern as brunch; adding a new one means adding
	 * the field here plus its setter, Boolean getter and GRHBoolean getter.
	 */
	private GRHBoolean     salePrivate 			   		= new GRHBoolean();
	private GRHBoolean     saleBanchetti 		   		= new GRHBoolean();
	private GRHBoolean     musicaDalVivo 		   		= new GRHBoolean();
	private String         prodottiFattiInCasa 	   		= "";
	private GRHBoolean     asporto       		   		= new GRHBoolean();
	private GRHBoolean     consegnaDomicilio 	   		= new GRHBoolean();
	private GRHBoolean     servizioCatering 	   		= new GRHBoolean();
	private GRHBoolean     scuolaCucina 		   		= new GRHBoolean();
	private GRHBoolean     tavoliAperto 		   		= new GRHBoolean();
	private GRHBoolean     aperturaNatale 		   		= new GRHBoolean();
	private GRHBoolean     aperturaCapodanno 	   		= new GRHBoolean();
	private GRHBoolean     aperturaDomenica 	   		= new GRHBoolean();
	private GRHBoolean     aperturaDopoLe24 	   		= new GRHBoolean();
	private GRHBoolean     aperturaAgosto 		   		= new GRHBoolean();
	private GRHBoolean     aperturaLunedi 		   		= new GRHBoolean();
	private GRHBoolean     prenotazioniOnline 	   		= new GRHBoolean();
	private GRHBoolean     accessoDisabili 		   		= new GRHBoolean();
	private GRHBoolean     accessoDisabiliConAiuto 		= new GRHBoolean();
	private GRHBoolean     ariaCondizionata 	   		= new GRHBoolean();
	private GRHBoolean     salaFumatori 		   		= new GRHBoolean();
	private GRHBoolean     ammessiCani 		   		= new GRHBoolean();
	private GRHBoolean     presenzaCamere 		   		= new GRHBoolean();
	private ElementoElenco parcheggio 			   		= null;
	private String         prodottiBiologici       		= "";
	private String         specialitaCasa 		   		= "";
	private GRHBoolean     cartaDeiVini 		   		= new GRHBoolean();
	private GRHBoolean     birra 				   		= new GRHBoolean();
	private GRHBoolean     cartaOli 			   		= new GRHBoolean();
	private GRHBoolean     cartaBollicine 		   		= new GRHBoolean();

	/**
	 * Stored as given and null until setCatena is called; the class never reads it itself.
	 */
	private CatenaRef      catena                          = null;
	/**
	 * Staff names are plain strings that start empty; nothing in the class checks them or relates
	 * them to each other.
	 */
	private String         chef                            = "";
	private String         maitre                          = "";
	private String         responsabileDiSala              = "";
	private String         menuDescrizione                 = "";
	private GRHBoolean     menuDegustazione                = new GRHBoolean();
	private GRHBoolean     menuBambini                     = new GRHBoolean();
	private GRHBoolean     menuLavoro                      = new GRHBoolean();
	/**
	 * Menus in insertion order; valid positions run from 0 to getNumeroMenu() minus 1, and they
	 * shift down whenever one is removed.
	 */
	private Vector<RistoranteMenu> listaMenu               = new Vector<RistoranteMenu>();

	/**
	 * Sets the type tag "Ristorante" after the superclass constructor has run, so an instance
	 * built here carries the tag before any setter is called.
	 */
	public Ristorante() {
		super();
		setTipoEntita("Ristorante");
	}

	public void setCategoria(ElementoElenco categoria) {
		this.categoria = categoria;
	}
	public ElementoElenco getCategoria() {
		return categoria;
	}

	public void setTipoRistorante(ElementoElenco tipoRistorante) {
		this.tipoRistorante = tipoRistorante;
	}
	public ElementoElenco getTipoRistorante() {
		return tipoRistorante;
	}

	public void setTipoCucina(ElementoElenco tipoCucina) {
		this.tipoCucina = tipoCucina;
	}
	public ElementoElenco getTipoCucina() {
		return tipoCucina;
	}

	public void setCoperti(Integer coperti) {
		this.coperti = coperti;
	}
	public Integer getCoperti() {
		return coperti;
	}

	public void setChiusuraPranzo(String chiusuraPranzo) {
		this.chiusuraPranzo = chiusuraPranzo;
	}
	public String getChiusuraPranzo() {
		return chiusuraPranzo;
	}

	public void setChiusuraCena(String chiusuraCena) {
		this.chiusuraCena = chiusuraCena;
	}
	public String getChiusuraCena() {
		return chiusuraCena;
	}

	public void setPrezzo(Double prezzo) {
		this.prezzo = prezzo;
	}
	public Double getPrezzo() {
		return prezzo;
	}

	public String getPrezziPizza() {
		return prezziPizza;
	}
	public void setPrezziPizza(String prezziPizza) {
		this.prezziPizza = prezziPizza;
	}

	/**
	 * Writes into the existing wrapper instead of swapping it, which keeps any GRHBoolean
	 * reference handed out earlier in step with this setter.
	 */
	public void setBrunch(Boolean brunch) {
		this.brunch.setValue(brunch);
	}
	/**
	 * Reads the wrapper's current value, so it also reflects a setValue made directly on the
	 * object returned by getGRHBooleanBrunch.
	 */
	public Boolean getBrunch() {
		return brunch.getValue();
	}
	/**
	 * Hands out the live wrapper, not a copy; changes made through it are visible through
	 * getBrunch.
	 */
	public GRHBoolean getGRHBooleanBrunch() {return brunch;}

	public void setFasciaPrezzo(ElementoElenco fasciaPrezzo) {
		this.fasciaPrezzo = fasciaPrezzo;
	}
	public ElementoElenco getFasciaPrezzo() {
		return fasciaPrezzo;
	}

	public void setSalePrivate(Boolean salePrivate) {
		this.salePrivate.setValue(salePrivate);
	}
	public Boolean getSalePrivate() {
		return salePrivate.getValue();
	}
	public GRHBoolean getGRHBooleanSalePrivate() {return salePrivate;}

	public void setSaleBanchetti(Boolean saleBanchetti) {
		this.saleBanchetti.setValue(saleBanchetti);
	}
	public Boolean getSaleBanchetti() {
		return saleBanchetti.getValue();
	}
	public GRHBoolean getGRHBooleanSaleBanchetti() {return saleBanchetti;}

	public void setMusicaDalVivo(Boolean musicaDalVivo) {
		this.musicaDalVivo.setValue(musicaDalVivo);
	}
	public Boolean getMusicaDalVivo() {
		return musicaDalVivo.getValue();
	}
	public GRHBoolean getGRHBooleanMusicaDalVivo() {return musicaDalVivo;}

	public void setProdottiFattiInCasa(String prodottiFattiInCasa) {
		this.prodottiFattiInCasa = prodottiFattiInCasa;
	}
	public String getProdottiFattiInCasa() {
		return prodottiFattiInCasa;
	}

	public void setAsporto(Boolean asporto) {
		this.asporto.setValue(asporto);
	}
	public Boolean getAsporto() {
		return asporto.getValue();
	}
	public GRHBoolean getGRHBooleanAsporto() {return asporto;}

	public void setConsegnaDomicilio(Boolean consegnaDomicilio) {
		this.consegnaDomicilio.setValue(consegnaDomicilio);
	}
	public Boolean getConsegnaDomicilio() {
		return consegnaDomicilio.getValue();
	}
	public GRHBoolean getGRHBooleanConsegnaDomicilio() {return consegnaDomicilio;}

	public void setServizioCatering(Boolean servizioCatering) {
		this.servizioCatering.setValue(servizioCatering);
	}
	public Boolean getServizioCatering() {
		return servizioCatering.getValue();
	}
	public GRHBoolean getGRHBooleanServizioCatering() {return servizioCatering;}

	public void setScuolaCucina(Boolean scuolaCucina) {
		this.scuolaCucina.setValue(scuolaCucina);
	}
	public Boolean getScuolaCucina() {
		return scuolaCucina.getValue();
	}
	public GRHBoolean getGRHBooleanScuolaCucina() {return scuolaCucina;}

	public void setTavoliAperto(Boolean tavoliAperto) {
		this.tavoliAperto.setValue(tavoliAperto);
	}
	public Boolean getTavoliAperto() {
		return tavoliAperto.getValue();
	}
	public GRHBoolean getGRHBooleanTavoliAperto() {return tavoliAperto;}

	public void setAperturaNatale(Boolean aperturaNatale) {
		this.aperturaNatale.setValue(aperturaNatale);
	}
	public Boolean getAperturaNatale() {
		return aperturaNatale.getValue();
	}
	public GRHBoolean getGRHBooleanAperturaNatale() {return aperturaNatale;}

	public void setAperturaCapodanno(Boolean aperturaCapodanno) {
		this.aperturaCapodanno.setValue(aperturaCapodanno);
	}
	public Boolean getAperturaCapodanno() {
		return aperturaCapodanno.getValue();
	}
	public GRHBoolean getGRHBooleanAperturaCapodanno() {return aperturaCapodanno;}

	public void setAperturaDomenica(Boolean aperturaDomenica) {
		this.aperturaDomenica.setValue(aperturaDomenica);
	}
	public Boolean getAperturaDomenica() {
		return aperturaDomenica.getValue();
	}
	public GRHBoolean getGRHBooleanAperturaDomenica() {return aperturaDomenica;}

	public void setAperturaDopoLe24(Boolean aperturaDopoLe24) {
		this.aperturaDopoLe24.setValue(aperturaDopoLe24);
	}
	public Boolean getAperturaDopoLe24() {
		return aperturaDopoLe24.getValue();
	}
	public GRHBoolean getGRHBooleanAperturaDopoLe24() {return aperturaDopoLe24;}

	public void setAperturaAgosto(Boolean aperturaAgosto) {
		this.aperturaAgosto.setValue(aperturaAgosto);
	}
	public Boolean getAperturaAgosto() {
		return aperturaAgosto.getValue();
	}
	public GRHBoolean getGRHBooleanAperturaAgosto() {return aperturaAgosto;}

	public void setAperturaLunedi(Boolean aperturaLunedi) {
		this.aperturaLunedi.setValue(aperturaLunedi);
	}
	public Boolean getAperturaLunedi() {
		return aperturaLunedi.getValue();
	}
	public GRHBoolean getGRHBooleanAperturaLunedi() {return aperturaLunedi;}

	public void setPrenotazioniOnline(Boolean prenotazioniOnline) {
		this.prenotazioniOnline.setValue(prenotazioniOnline);
	}
	public Boolean getPrenotazioniOnline() {
		return prenotazioniOnline.getValue();
	}
	public GRHBoolean getGRHBooleanPrenotazioniOnline() {return prenotazioniOnline;}

	public void setAccessoDisabili(Boolean accessoDisabili) {
		this.accessoDisabili.setValue(accessoDisabili);
	}
	public Boolean getAccessoDisabili() {
		return accessoDisabili.getValue();
	}
	public GRHBoolean getGRHBooleanAccessoDisabili() {return accessoDisabili;}

	public void setAccessoDisabiliConAiuto(Boolean accessoDisabiliConAiuto) {
		this.accessoDisabiliConAiuto.setValue(accessoDisabiliConAiuto);
	}
	public Boolean getAccessoDisabiliConAiuto() {
		return accessoDisabiliConAiuto.getValue();
	}
	public GRHBoolean getGRHBooleanAccessoDisabiliConAiuto() {return accessoDisabiliConAiuto;}

	public void setAriaCondizionata(Boolean ariaCondizionata) {
		this.ariaCondizionata.setValue(ariaCondizionata);
	}
	public Boolean getAriaCondizionata() {
		return ariaCondizionata.getValue();
	}
	public GRHBoolean getGRHBooleanAriaCondizionata() {return ariaCondizionata;}

	public void setSalaFumatori(Boolean salaFumatori) {
		this.salaFumatori.setValue(salaFumatori);
	}
	public Boolean getSalaFumatori() {
		return salaFumatori.getValue();
	}
	public GRHBoolean getGRHBooleanSalaFumatori() {return salaFumatori;}

	public void setAmmessiCani(Boolean ammessiCani) {
		this.ammessiCani.setValue(ammessiCani);
	}
	public Boolean getAmmessiCani() {
		return ammessiCani.getValue();
	}
	public GRHBoolean getGRHBooleanAmmessiCani() {return ammessiCani;}

	public void setPresenzaCamere(Boolean presenzaCamere) {
		this.presenzaCamere.setValue(presenzaCamere);
	}
	public Boolean getPresenzaCamere() {
		return presenzaCamere.getValue();
	}
	public GRHBoolean getGRHBooleanPresenzaCamere() {return presenzaCamere;}

	/**
	 * Chosen from a list table like categoria; passing null clears the choice.
	 */
	public void setParcheggio(ElementoElenco parcheggio) {
		this.parcheggio = parcheggio;
	}
	public ElementoElenco getParcheggio() {
		return parcheggio;
	}

	public void setProdottiBiologici(String prodottiBiologici) {
		this.prodottiBiologici = prodottiBiologici;
	}
	public String getProdottiBiologici() {
		return prodottiBiologici;
	}

	public void setSpecialitaCasa(String specialitaCasa) {
		this.specialitaCasa = specialitaCasa;
	}
	public String getSpecialitaCasa() {
		return specialitaCasa;
	}

	public void setCartaDeiVini(Boolean cartaDeiVini) {
		this.cartaDeiVini.setValue(cartaDeiVini);
	}
	public Boolean getCartaDeiVini() {
		return cartaDeiVini.getValue();
	}
	public GRHBoolean getGRHBooleanCartaDeiVini() {return cartaDeiVini;}

	public void setBirra(Boolean birra) {
		this.birra.setValue(birra);
	}
	public Boolean getBirra() {
		return birra.getValue();
	}
	public GRHBoolean getGRHBooleanBirra() {return birra;}

	public void setCartaOli(Boolean cartaOli) {
		this.cartaOli.setValue(cartaOli);
	}
	public Boolean getCartaOli() {
		return cartaOli.getValue();
	}
	public GRHBoolean getGRHBooleanCartaOli() {return cartaOli;}
	
	/**
	 * cartaBollicine follows the same pattern as the other flags, only with its accessors listed
	 * in reverse order.
	 */
	public GRHBoolean getGRHBooleanCartaBollicine() {return cartaBollicine;}
	public Boolean getCartaBollicine() {
		return cartaBollicine.getValue();
	}
	public void setCartaBollicine(Boolean cartaBollicine) {
		this.cartaBollicine.setValue(cartaBollicine);
	}

	public void setCatena(CatenaRef catena) {
		this.catena = catena;
	}
	public CatenaRef getCatena() {
		return catena;
	}

	public void setChef(String chef) {
		this.chef = chef;
	}
	public String getChef() {
		return this.chef;
	}

	public void setMaitre(String maitre) {
		this.maitre = maitre;
	}
	public String getMaitre() {
		return this.maitre;
	}

	public String getResponsabileDiSala() {
		return this.responsabileDiSala;
	}

	public void setResponsabileDiSala(String responsabileDiSala) {
		this.responsabileDiSala = responsabileDiSala;
	}

	public void setMenuDescrizione(String menuDescrizione) {
		this.menuDescrizione = menuDescrizione;
	}
	public String getMenuDescrizione() {
		return menuDescrizione;
	}

	/**
	 * menuDegustazione, menuBambini and menuLavoro are flags only; the menus themselves are the
	 * RistoranteMenu objects in listaMenu, and no code here keeps the flags and the list in step.
	 */
	public void setMenuDegustazione(Boolean menuDegustazione) {
		this.menuDegustazione.setValue(menuDegustazione);
	}
	public Boolean getMenuDegustazione() {
		return menuDegustazione.getValue();
	}
	public GRHBoolean getGRHBooleanMenuDegustazione() {return menuDegustazione;}


	public void setMenuBambini(Boolean menuBambini) {
		this.menuBambini.setValue(menuBambini);
	}

	public Boolean getMenuBambini() {
		return menuBambini.getValue();
	}
	public GRHBoolean getGRHBooleanMenuBambini() {return menuBambini;}

	public void setMenuLavoro(Boolean menuLavoro) {
		this.menuLavoro.setValue(menuLavoro);
	}

	public Boolean getMenuLavoro() {
		return menuLavoro.getValue();
	}
	public GRHBoolean getGRHBooleanMenuLavoro() {return menuLavoro;}

	/**
	 * Appends first, then sets the back-reference through setEntita; a null menu is appended by
	 * Vector and then fails with a NullPointerException, leaving the null in the list. The same
	 * menu can be added twice and then occupies two positions.
	 */
	public void aggiungiMenu(RistoranteMenu menu) {
		listaMenu.addElement(menu);
		menu.setEntita(this);
	}
	/**
	 * Number of menus, which is the exclusive upper bound for the index taken by getMenu and
	 * rimuoviMenu.
	 */
	public int getNumeroMenu() {
		return listaMenu.size();
	}
	/**
	 * Positional read through Vector.elementAt, which throws ArrayIndexOutOfBoundsException for an
	 * index below 0 or not below getNumeroMenu(); with two menus, indices 0 and 1 work and 2
	 * throws.
	 */
	public RistoranteMenu getMenu(int indice) {
		return listaMenu.elementAt(indice);
	}
	/**
	 * Removes by position, so later menus move down by one: removing index 0 of three leaves the
	 * old 1 and 2 at 0 and 1. Only the list changes; the menu's own entity reference stays as
	 * aggiungiMenu set it.
	 */
	public void rimuoviMenu(int indice) {
		listaMenu.remove(indice);
	}
	/**
	 * Empties the list in one call; the removed menu objects themselves are not touched.
	 */
	public void rimuoviTuttiMenu() {
		listaMenu.clear();
	}
}
