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
 * Dati di prova comuni ai test della produzione editoriale: utenti, autori, entita, prodotti.
 * Ogni nome porta il prefisso dato dal test, cosi i dati restano distinti da quelli degli altri.
 */
abstract class DatiProduzione extends GRHTestBase {

	/** Un utente del tipo dato, con login abilitato; restituisce l'utente come lo vede la sessione. */
	static UtenteRef utente(String username, char tipo, Integer idProfilo, String email) throws Exception {
		int id = esegui("INSERT INTO utente (nome, cognome, username, password, email, fl_attivo_login, fl_tipo, id_profilo) "
				+ "VALUES (?, ?, ?, 'x', ?, 'S', ?, ?)", "Nome" + username, "Cognome" + username, username, email, String.valueOf(tipo), idProfilo);
		UtenteRef u = new UtenteRef();
		u.setId(id);
		u.setUsername(username);
		u.setNome("Nome" + username);
		u.setCognome("Cognome" + username);
		u.setEmail(email);
		u.setTipo(tipo);
		return u;
	}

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

	/** Un'entita non annullata del tipo dato, aggiornata nell'anno dato. */
	static int entita(String nome, String tipo, Integer annoAggiornamento) throws Exception {
		return esegui("INSERT INTO entita (nome, tipo, anno_aggiornamento, fl_annullata, fl_modifica_ese_controllata, fl_nuova_proposta_ese, fl_fonte, timestamp_inserimento) "
				+ "VALUES (?, ?, ?, 'N', 'S', 'N', 'G', NOW())", nome, tipo, annoAggiornamento);
	}

	/** La riga di anagrafica di un'entita, con i flag che la lettura si aspetta. */
	static void anagrafica(int idEntita) throws Exception {
		esegui("INSERT INTO entita_con_anagrafica (id_entita, fl_visualizza_web, fl_geo_abilita, fl_consente_mailing, fl_consente_mail_terzi) "
				+ "VALUES (?, 'N', 'N', 'N', 'N')", idEntita);
	}

	/** Una cantina (entita + anagrafica + cantina). */
	static int cantina(String nome) throws Exception {
		int id = entita(nome, "Cantina", 2020);
		anagrafica(id);
		esegui("INSERT INTO cantina (id_cantina) VALUES (?)", id);
		return id;
	}

	/** Un vino della cantina data (entita + vino_spumante). */
	static int vino(String nome, Integer idCantina) throws Exception {
		int id = entita(nome, "Vino/Spumante", 2020);
		esegui("INSERT INTO vino_spumante (id_vino_spumante, id_cantina, anno, fl_senza_anno, fl_senza_prezzo, oscar_bere_bene, oscar_spumanti, vino_intelligente) VALUES (?, ?, '2019', 'N', 'N', 'N', 'N', 'N')", id, idCantina);
		return id;
	}

	static int elementoElenco(String descrizione) throws Exception {
		return esegui("INSERT INTO elemento_elenco (descrizione, ordine, fl_default) VALUES (?, 1, 'N')", descrizione);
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
