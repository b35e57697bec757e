/*
 * Base type for the business objects: each carries an integer id, an optional user for logging,
 * and a per-class Descrittore giving a short log code, a display description and the management
 * and search-settings view names. A static registry, filled once at class load, maps each concrete
 * class to its Descrittore. getCodiceOggettoLog reads that registry for the running object, and
 * three static lookups expose it sorted, by code and by description. The sorted list and the two
 * indexes are built lazily from the registry on first use and then kept, so they only ever reflect
 * what the static block registered. Equality and hash codes follow the id once it is non-zero and
 * fall back to object identity while it is zero.
 */
package it.calvirio.grh.business;

import it.calvirio.grh.business.entita.Albergo;
import it.calvirio.grh.business.entita.Articolo;
import it.calvirio.grh.business.entita.Associazione;
import it.calvirio.grh.business.entita.AziendaGastronomica;
import it.calvirio.grh.business.entita.AziendaOlearia;
import it.calvirio.grh.business.entita.Cantina;
import it.calvirio.grh.business.entita.CategoriaAziendaGastronomica;
import it.calvirio.grh.business.entita.Catena;
import it.calvirio.grh.business.entita.Comune;
import it.calvirio.grh.business.entita.Convenzione;
import it.calvirio.grh.business.entita.DenominazioneProdotto;
import it.calvirio.grh.business.entita.Distillato;
import it.calvirio.grh.business.entita.Distilleria;
import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.business.entita.EntitaConAnagrafica;
import it.calvirio.grh.business.entita.Evento;
import it.calvirio.grh.business.entita.Formaggio;
import it.calvirio.grh.business.entita.Media;
import it.calvirio.grh.business.entita.Negozio;
import it.calvirio.grh.business.entita.Olio;
import it.calvirio.grh.business.entita.Persona;
import it.calvirio.grh.business.entita.Prodotto;
import it.calvirio.grh.business.entita.Ricetta;
import it.calvirio.grh.business.entita.Ristorante;
import it.calvirio.grh.business.entita.Salume;
import it.calvirio.grh.business.entita.Scuola;
import it.calvirio.grh.business.entita.Servizio;
import it.calvirio.grh.business.entita.Testo;
import it.calvirio.grh.business.entita.Varieta;
import it.calvirio.grh.business.entita.VinoSpumante;
import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.business.produzione.EntitaNota;
import it.calvirio.grh.business.produzione.EntitaTesto;
import it.calvirio.grh.business.produzione.ProdottoEditoriale;
import it.calvirio.grh.business.produzione.ProdottoEditorialeArticolo;
import it.calvirio.grh.business.produzione.ProdottoEditorialeEntita;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneAlbergo;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneAzGastronomica;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneDistillato;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneFormaggio;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneNegozio;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneOlio;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneRistorante;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneSalume;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneVinoSpumante;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneVinoSpumanteCentesimi;
import it.calvirio.grh.business.tabelle.Autore;
import it.calvirio.grh.business.tabelle.Categoria;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Elenco;
import it.calvirio.grh.business.tabelle.Formato;
import it.calvirio.grh.business.tabelle.Provincia;
import it.calvirio.grh.business.tabelle.Regione;
import it.calvirio.grh.business.tabelle.Ruolo;
import it.calvirio.grh.business.tabelle.Zona;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class GamberoRossoBusiness implements GRHBusiness {
	private static final long serialVersionUID = 1L;
	/**
	 * Zero is the default, and hashCode and equals treat it as having no id.
	 */
	private int id = 0;
	/**
	 * Null until setUtentePerLog is called; LogInOut reads the IP of this user as its log
	 * description.
	 */
	private UtenteRef utentePerLog = null;
	/**
	 * Code-to-descriptor index, filled on the first call of getDescrittore(String).
	 */
	private static Hashtable<String, Descrittore> htCodiceDescrizione = new Hashtable<String, Descrittore>();
	/**
	 * Description-to-descriptor index, filled on the first call of getDescrittoreConTipoEntita.
	 */
	private static Hashtable<String, Descrittore> htTipoEntitaDescrizione = new Hashtable<String, Descrittore>();
	/**
	 * Every descriptor sorted by description, filled on the first call of getDescrittori.
	 */
	private static Vector<Descrittore> descrittoriOrdinati = new Vector<Descrittore>();
	/**
	 * Master registry keyed by exact class; the three caches above are derived from it, so every
	 * entry must be put here in the static block, before any lookup fills a cache.
	 */
	private static Hashtable<Class<?>, Descrittore> descrittori = new Hashtable<Class<?>, Descrittore>();

	static {
		descrittori.put(Albergo.class, Descrittore.getDescrittore("ALB", "Albergo",
				"grh.alberghi.gestione.tiles", "grh.alberghi.ricerca.tiles"));
		descrittori.put(Ristorante.class, Descrittore.getDescrittore("RIS", "Ristorante",
				"grh.ristoranti.gestione.tiles", "grh.ristoranti.ricerca.tiles"));

		descrittori.put(AziendaGastronomica.class, Descrittore.getDescrittore("AZG",
				"AzGastronomica", "grh.azgastronomiche.gestione.tiles",
				"grh.azgastronomiche.ricerca.tiles"));
		descrittori.put(Negozio.class, Descrittore.getDescrittore("NEG", "Negozio", "grh.negozi.gestione.tiles",
				"grh.negozi.ricerca.tiles"));
		descrittori.put(Cantina.class, Descrittore.getDescrittore("CAN", "Cantina", "grh.cantine.gestione.tiles",
				"grh.cantine.ricerca.tiles"));
		descrittori.put(Distilleria.class, Descrittore.getDescrittore("DIA", "Distilleria",
				"grh.distillerie.gestione.tiles", "grh.distillerie.ricerca.tiles"));
		descrittori.put(AziendaOlearia.class, Descrittore.getDescrittore("AZA", "AzOlearia",
				"grh.az_olearie.gestione.tiles", "grh.az_olearie.ricerca.tiles"));
		descrittori.put(Servizio.class, Descrittore.getDescrittore("SVZ", "Servizio",
				"grh.servizi.gestione.tiles", "grh.servizi.ricerca.tiles"));
		descrittori.put(Scuola.class, Descrittore.getDescrittore("SCU", "Scuola",
				"grh.scuole.gestione.tiles", "grh.scuole.ricerca.tiles"));
		descrittori.put(Evento.class, Descrittore.getDescrittore("EVE", "Evento",
				"grh.eventi.gestione.tiles", "grh.eventi.ricerca.tiles"));

		// The three-argument factory leaves the search view null, and here the management view is
		// null too, so Entita has only a code and a description.
		descrittori.put(Entita.class, Descrittore.getDescrittore("ENT", "Entita", null));
		// This entry has a search view but no management view.
		descrittori.put(EntitaConAnagrafica.class, Descrittore.getDescrittore("ECA",
				"EntitaConAnagrafica", null, "grh.entitamultitipo.ricerca.tiles"));
		descrittori.put(Persona.class, Descrittore.getDescrittore("PER", "Persona",
				"grh.persone.gestione.tiles", "grh.persone.ricerca.tiles"));

		descrittori.put(Ricetta.class, Descrittore.getDescrittore("RIC", "Ricetta",
				"grh.ricette.gestione.tiles", "grh.ricette.ricerca.tiles"));
		descrittori.put(Prodotto.class, Descrittore.getDescrittore("PRD", "Prodotto",
				"grh.prodotti.gestione.tiles", "grh.prodotti.ricerca.tiles"));

		// The description contains a slash, so getDescrittoreConTipoEntita must be given
		// "Vino/Spumante" exactly.
		descrittori.put(VinoSpumante.class, Descrittore.getDescrittore("VIN", "Vino/Spumante",
				"grh.vini.gestione.tiles", "grh.vini.ricerca.tiles"));
		descrittori.put(Distillato.class, Descrittore.getDescrittore("DIS", "Distillato", "grh.distillati.gestione.tiles",
				"grh.distillati.ricerca.tiles"));
		descrittori.put(Olio.class, Descrittore.getDescrittore("OLI", "Olio", "grh.oli.gestione.tiles", "grh.oli.ricerca.tiles"));
		descrittori.put(Formaggio.class, Descrittore.getDescrittore("FOR", "Formaggio", "grh.formaggi.gestione.tiles",
				"grh.formaggi.ricerca.tiles"));
		descrittori.put(Salume.class, Descrittore.getDescrittore("SAL", "Salume", "grh.salumi.gestione.tiles",
				"grh.salumi.ricerca.tiles"));

		descrittori.put(DenominazioneProdotto.class, Descrittore.getDescrittore("DNP", "DenominazioneProdotto",
				"grh.denominazione_prodotti.gestione.tiles", "grh.denominazione_prodotti.ricerca.tiles"));
		descrittori.put(CategoriaAziendaGastronomica.class, Descrittore.getDescrittore("CAG", "CatAzGastronomica",
				"grh.categorieazgastronomiche.gestione.tiles", "grh.categorieazgastronomiche.ricerca.tiles"));
		descrittori.put(Varieta.class, Descrittore.getDescrittore("VAR", "Varieta",
				"grh.varieta.gestione.tiles", "grh.varieta.ricerca.tiles"));

		descrittori.put(Associazione.class, Descrittore.getDescrittore("ASS", "Associazione",
				"grh.associazioni.gestione.tiles", "grh.associazioni.ricerca.tiles"));
		descrittori.put(Catena.class, Descrittore.getDescrittore("CAT", "Catena",
				"grh.catene.gestione.tiles", "grh.catene.ricerca.tiles"));
		descrittori.put(Convenzione.class, Descrittore.getDescrittore("CNV", "Convenzione",
				"grh.convenzioni.gestione.tiles", "grh.convenzioni.ricerca.tiles"));

		descrittori.put(Articolo.class, Descrittore.getDescrittore("ART", "Articolo", "grh.articoli.gestione.tiles",
				"grh.articoli.ricerca.tiles"));
		descrittori.put(Testo.class, Descrittore.getDescrittore("TES", "Testo", "grh.entitatesti.gestione.tiles",
				"grh.entitatesti.ricerca.tiles"));
		descrittori.put(Media.class, Descrittore.getDescrittore("MED", "Media", "grh.media.gestione.tiles",
				"grh.media.ricerca.tiles"));

		descrittori.put(ProdottoEditoriale.class, Descrittore.getDescrittore("PED", "Prodotto Editoriale",
				"grh.proded.gestione.tiles", "grh.proded.ricerca.tiles"));
		descrittori.put(Comune.class, Descrittore.getDescrittore("COM", "Comune",
				"grh.comuni.gestione.tiles", "grh.comuni.ricerca.tiles"));

		descrittori.put(ProdottoEditorialeEntita.class, Descrittore.getDescrittore("PEE", "Prodotto Editoriale Entità",
				null, "grh.proded.entita.ricerca.tiles"));

		// These rating types, like the other entries that pass null as the third argument, have
		// neither a management nor a search view.
		descrittori.put(ValutazioneAlbergo.class, Descrittore.getDescrittore("VAL", "Valutazione Albergo", null));
		descrittori.put(ValutazioneAzGastronomica.class, Descrittore.getDescrittore("VAG", "Valutazione Azienda Gastronomica", null));
		descrittori.put(ValutazioneNegozio.class, Descrittore.getDescrittore("VNG", "Valutazione Negozio", null));
		descrittori.put(ValutazioneRistorante.class, Descrittore.getDescrittore("VRI", "Valutazione Ristorante",
				null));
		descrittori.put(ValutazioneVinoSpumante.class, Descrittore.getDescrittore("VVS", "Valutazione Vino/Spumante", null));
		descrittori.put(ValutazioneVinoSpumanteCentesimi.class, Descrittore.getDescrittore("VVC",
				"Valutazione Vino/Spumante in Centesimi", null));
		descrittori.put(ValutazioneDistillato.class, Descrittore.getDescrittore("VDI",
				"Valutazione Distillato", null));
		descrittori.put(ValutazioneOlio.class, Descrittore.getDescrittore("VOL", "Valutazione Olio", null));
		descrittori.put(ValutazioneFormaggio.class, Descrittore.getDescrittore("VFO", "Valutazione Formaggio", null));
		descrittori.put(ValutazioneSalume.class, Descrittore.getDescrittore("VSA", "Valutazione Salume", null));

		descrittori.put(EntitaTesto.class, Descrittore.getDescrittore("TXT", "Entità Testo", null));
		descrittori.put(EntitaNota.class, Descrittore.getDescrittore("NOT", "Nota", null));
		descrittori.put(ProdottoEditorialeArticolo.class, Descrittore.getDescrittore("PEA", "Prodotto Editoriale Articolo",
				null));

		descrittori.put(Profilo.class, Descrittore.getDescrittore("PRF", "Profilo", null));
		// Utente is registered but UtenteBase is not, so a plain UtenteBase instance gets null
		// from getCodiceOggettoLog.
		descrittori.put(Utente.class, Descrittore.getDescrittore("UTN", "Utente",
				"grh.utenti.gestione.tiles"));
		descrittori.put(Autore.class, Descrittore.getDescrittore("AUT", "Autore", null));
		descrittori.put(Formato.class, Descrittore.getDescrittore("FMT", "Formato", null));
		descrittori.put(Zona.class, Descrittore.getDescrittore("ZON", "Zona", null));
		descrittori.put(Elenco.class, Descrittore.getDescrittore("ELC", "Elenco", null));
		descrittori.put(ElementoElenco.class, Descrittore.getDescrittore("ELM", "Elemento Elenco", null));
		descrittori.put(Provincia.class, Descrittore.getDescrittore("PRO", "Provincia", null));
		descrittori.put(Regione.class, Descrittore.getDescrittore("REG", "Regione", null));
		descrittori.put(Lingua.class, Descrittore.getDescrittore("LNG", "Lingua", null));
		descrittori.put(Ruolo.class, Descrittore.getDescrittore("RUO", "Ruolo", null));
		descrittori.put(Configurazione.class, Descrittore.getDescrittore("CFG", "Configurazione", null));
		descrittori.put(Categoria.class, Descrittore.getDescrittore("CTG", "Categoria", null));
		
		descrittori.put(LogInOut.class, Descrittore.getDescrittore("LIO", "Autenticazione", null));

	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/**
	 * Looks up the exact runtime class, not its superclasses. A Ristorante yields "RIS", but a
	 * subclass missing from the static block yields null even when its parent is registered.
	 */
	public String getCodiceOggettoLog() {
		Descrittore d = descrittori.get(getClass());
		if (d == null) {
			return null;
		}
		return d.codice;
	}

	/**
	 * Builds the sorted vector once, under the class lock, then returns a new enumeration over
	 * that shared vector on each call. Order is by descrizione through Descrittore.compareTo, so
	 * "Albergo" comes before "Articolo", which comes before "Autenticazione".
	 */
	public static synchronized Enumeration<Descrittore> getDescrittori() {
		// An empty vector marks the cache as not yet built; descrittori is never empty after class
		// load, so the fill runs only once.
		if (descrittoriOrdinati.size() == 0) {
			Enumeration<Descrittore> enumDesc = descrittori.elements();
			while (enumDesc.hasMoreElements()) {
				descrittoriOrdinati.addElement(enumDesc.nextElement());
			}
			// Sorting needs every descrizione to be non-null, which holds for each entry put in
			// the static block.
			Collections.sort(descrittoriOrdinati);
		}
		return descrittoriOrdinati.elements();
	}

	/**
	 * Text each subclass supplies as its log description, paired with the code from
	 * getCodiceOggettoLog.
	 */
	public abstract String getDescrizioneOggettoLog();

	/**
	 * Direct lookup by exact class with no cache; it returns null for any class not listed in the
	 * static block.
	 */
	public static Descrittore getDescrittore(Class<?> clz) {
		Descrittore d = descrittori.get(clz);
		return d;
	}

	/**
	 * On the first call this inverts the registry by code, under the class lock; for example,
	 * "VIN" returns the VinoSpumante descriptor. An unknown code returns null, and a null code
	 * throws NullPointerException from Hashtable.get.
	 */
	public static synchronized Descrittore getDescrittore(String codice) {
		if (htCodiceDescrizione.size() == 0) {
			Enumeration<Descrittore> enumDesc = descrittori.elements();
			while (enumDesc.hasMoreElements()) {
				Descrittore d = enumDesc.nextElement();
				htCodiceDescrizione.put(d.codice, d);
			}
		}
		return htCodiceDescrizione.get(codice);
	}

	/**
	 * Uses the same lazy inversion, but keyed by descrizione, so the argument is a display
	 * description such as "Prodotto Editoriale" and not a code. Any difference in case or spacing
	 * returns null.
	 */
	public static Descrittore getDescrittoreConTipoEntita(String tipoEntita) {
		if (htTipoEntitaDescrizione.size() == 0) {
			Enumeration<Descrittore> enumDesc = descrittori.elements();
			while (enumDesc.hasMoreElements()) {
				Descrittore d = enumDesc.nextElement();
				htTipoEntitaDescrizione.put(d.descrizione, d);
			}
		}
		return htTipoEntitaDescrizione.get(tipoEntita);
	}

	public void setUtentePerLog(UtenteRef utentePerLog) {
		this.utentePerLog = utentePerLog;
	}

	public UtenteRef getUtentePerLog() {
		return utentePerLog;
	}

	/**
	 * A non-zero id hashes by value, so two instances with id 42 both hash to 42; id 0 uses the
	 * identity hash. Setting the id after the object is stored in a hash collection changes its
	 * hash.
	 */
	@Override
	public int hashCode() {
		if (getId() == 0) {
			return super.hashCode();
		} else {
			return new Integer(getId()).hashCode();
		}
	}

	/**
	 * Compares only the ids, not the concrete classes, whenever either id is non-zero. Ids 7 and 7
	 * are equal, 0 and 7 are not, and 0 with 0 falls back to identity.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof GamberoRossoBusiness)) {
			return false;
		}
		GamberoRossoBusiness grb = (GamberoRossoBusiness) obj;
		if (getId() == 0 && grb.getId() == 0) {
			return super.equals(obj);
		} else {
			return getId() == grb.getId();
		}
	}

	/**
	 * Holder with public mutable fields, built through the two factories. The registry and all
	 * three caches hold the same instances, so changing a field changes what every lookup returns.
	 */
	public static class Descrittore implements Serializable, Comparable<Descrittore> {
		private static final long serialVersionUID = 1L;
		public String codice = null;
		public String descrizione = null;
		public String urlGestione = null;
		public String urlImpostazioniRicerca = null;

		/**
		 * Full factory taking the code, description, management view and search-settings view.
		 */
		public static Descrittore getDescrittore(String codice, String descrizione, String urlGestione,
				String urlImpostazioniRicerca) {
			Descrittore d = new Descrittore();
			d.codice = codice;
			d.descrizione = descrizione;
			d.urlGestione = urlGestione;
			d.urlImpostazioniRicerca = urlImpostazioniRicerca;
			return d;
		}

		/**
		 * Shorter factory for entries without a search view; urlImpostazioniRicerca keeps its null
		 * default.
		 */
		public static Descrittore getDescrittore(String codice, String descrizione, String urlGestione) {
			Descrittore d = new Descrittore();
			d.codice = codice;
			d.descrizione = descrizione;
			d.urlGestione = urlGestione;
			return d;
		}

		/**
		 * Orders by description text with String.compareTo, which is case-sensitive;
		 * getDescrittori sorts with it.
		 */
		@Override
		public int compareTo(Descrittore o) {
			return descrizione.compareTo(o.descrizione);
		}

	}
}
