package it.calvirio.grh.produzione;

import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.business.Utente;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.EntitaTesto;
import it.calvirio.grh.business.produzione.ProdottoEditoriale;
import it.calvirio.grh.business.tabelle.Autore;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Formato;
import it.calvirio.grh.transition.UtenteTransitionBusiness;
import it.calvirio.grh.transition.produzione.ProdottoEditorialeTransitionBusiness;

/**
 * Dati di prova comuni ai test della produzione editoriale: ispettori, autori, cantine, vini, prodotti, testi.
 * Ogni nome porta il prefisso dato dal test, cosi i dati restano distinti da quelli degli altri.
 */
abstract class DatiProduzione extends GRHTestBase {

	/**
	 * Un ispettore salvato come lo salva la gestione utenti, che gli crea e lega l'autore;
	 * restituisce l'id dell'autore, legato all'utente dato.
	 */
	static int ispettoreConAutore(Utente ispettore, UtenteRef amministratore) throws Exception {
		ispettore.setTipo('I');
		ispettore.setNome("Nome" + ispettore.getUsername());
		ispettore.setCognome("Cognome" + ispettore.getUsername());
		ispettore.setUtentePerLog(amministratore);
		new UtenteTransitionBusiness().salva(ispettore);
		return ((Number) valore("SELECT id_autore FROM autore WHERE id_utente = ?", ispettore.getId())).intValue();
	}

	/** Un autore, legato all'utente dato (autore.id_utente) se non null. */
	static int autore(String firma, Integer idUtente) throws Exception {
		return esegui("INSERT INTO autore (firma, nome, cognome, fl_attivo, id_utente) VALUES (?, ?, ?, 'S', ?)",
				firma, "N" + firma, "C" + firma, idUtente);
	}

	/** La riga di anagrafica di un'entita, con i flag che la lettura si aspetta. */
	static void anagrafica(int idEntita) throws Exception {
		esegui("INSERT INTO entita_con_anagrafica (id_entita, fl_visualizza_web, fl_geo_abilita, fl_consente_mailing, fl_consente_mail_terzi) "
				+ "VALUES (?, 'N', 'N', 'N', 'N')", idEntita);
	}

	/** Una cantina (entita + anagrafica + cantina). */
	static int cantina(String nome) throws Exception {
		int id = entita("Cantina", nome, 2020);
		anagrafica(id);
		esegui("INSERT INTO cantina (id_cantina) VALUES (?)", id);
		return id;
	}

	/** Un vino della cantina data (entita + vino_spumante). */
	static int vino(String nome, Integer idCantina) throws Exception {
		int id = entita("Vino/Spumante", nome, 2020);
		esegui("INSERT INTO vino_spumante (id_vino_spumante, id_cantina, anno, fl_senza_anno, fl_senza_prezzo, oscar_bere_bene, oscar_spumanti, vino_intelligente) VALUES (?, ?, '2019', 'N', 'N', 'N', 'N', 'N')", id, idCantina);
		return id;
	}

	static int formato(String descrizione, Integer maxBattute) throws Exception {
		return esegui("INSERT INTO formato (descrizione, max_battute) VALUES (?, ?)", descrizione, maxBattute);
	}

	/** Un prodotto editoriale nuovo (id 0) con i tipi di entita e i formati dati, non ancora salvato. */
	static ProdottoEditoriale nuovoProdotto(String nome, int anno, int idTipo, UtenteRef utente, String[] tipiEntita, int... idFormati) {
		ProdottoEditoriale pe = new ProdottoEditoriale();
		pe.setNome(nome);
		pe.setDescrizione("Descrizione " + nome);
		pe.setAnnoRiferimento(anno);
		ElementoElenco tipo = new ElementoElenco();
		tipo.setId(idTipo);
		pe.setTipo(tipo);
		for (String t : tipiEntita)
			pe.aggiungiTipoEntitaInteressate(t);
		for (int idFormato : idFormati) {
			Formato f = new Formato();
			f.setId(idFormato);
			pe.aggiungiFormatoAmmesso(f);
		}
		pe.setUtentePerLog(utente);
		return pe;
	}

	/** Crea e salva un prodotto editoriale aperto; restituisce il suo id. */
	static int prodotto(String nome, int anno, int idTipo, UtenteRef utente, String[] tipiEntita, int... idFormati) throws Exception {
		ProdottoEditoriale pe = nuovoProdotto(nome, anno, idTipo, utente, tipiEntita, idFormati);
		new ProdottoEditorialeTransitionBusiness().salva(pe);
		return pe.getId();
	}

	/** Il riferimento a un'entita gia' salvata. */
	static EntitaRef ref(int id, String nome, String tipo) {
		EntitaRef e = new EntitaRef();
		e.setId(id);
		e.setNome(nome);
		e.setTipoEntita(tipo);
		return e;
	}

	/** Un testo nuovo dell'entita nel prodotto, non ancora salvato. */
	static EntitaTesto testo(int pe, EntitaRef entita, int idFormato, Integer idAutore, String testo, char tipo, UtenteRef utente) throws Exception {
		EntitaTesto et = new EntitaTesto();
		et.setProdottoEditoriale(new ProdottoEditorialeTransitionBusiness().getProdottoEditorialeRef(pe));
		et.setEntita(entita);
		Formato f = new Formato();
		f.setId(idFormato);
		et.setFormato(f);
		if (idAutore != null) {
			Autore a = new Autore();
			a.setId(idAutore);
			et.setAutore(a);
		}
		et.setTesto(testo);
		et.setTipoTesto(tipo);
		et.setUtentePerLog(utente);
		return et;
	}
}
