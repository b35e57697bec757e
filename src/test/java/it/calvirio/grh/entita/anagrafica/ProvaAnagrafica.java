package it.calvirio.grh.entita.anagrafica;

import java.util.ArrayList;
import java.util.List;

import org.springframework.mock.web.MockHttpServletRequest;

import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.view.query.EntitaRisultatoQueryView;
import it.calvirio.grh.objects.query.RisultatoQuery;

/**
 * Dati di prova dei test delle entita' con anagrafica di questo pacchetto: elementi di elenco,
 * comuni, utenti, righe di entita' e il modulo di salvataggio con indirizzo e contatti.
 */
abstract class ProvaAnagrafica extends GRHTestBase {

	/** Un elemento di elenco; restituisce l'id. */
	static int elemento(String descrizione) throws Exception {
		return esegui("INSERT INTO elemento_elenco (descrizione, id_elenco, ordine, fl_default) VALUES (?, 2, 1, 'N')", descrizione);
	}

	/** Un comune (entita + comune) in una provincia e regione nuove; restituisce {idComune, idProvincia, idRegione}. */
	static int[] comune(String nome, String sigla) throws Exception {
		int idRegione = esegui("INSERT INTO regione (nome) VALUES (?)", "Regione " + nome);
		int idProvincia = esegui("INSERT INTO provincia (nome, sigla, id_regione) VALUES (?, ?, ?)", "Provincia " + nome, sigla, idRegione);
		int idComune = esegui("INSERT INTO entita (nome, tipo, fl_annullata, fl_fonte) VALUES (?, 'Comune', 'N', 'G')", nome);
		esegui("INSERT INTO comune (id_comune, id_provincia, id_regione, cap) VALUES (?, ?, ?, '00100')", idComune, idProvincia, idRegione);
		return new int[] { idComune, idProvincia, idRegione };
	}

	/** Un utente del tipo dato, come lo mette in sessione il login. */
	static UtenteRef utente(char tipo, String cognome) throws Exception {
		int id = esegui("INSERT INTO utente (nome, cognome, username, fl_tipo, fl_attivo_login) VALUES ('Prova', ?, ?, ?, 'S')",
				cognome, cognome + System.nanoTime(), String.valueOf(tipo));
		UtenteRef u = new UtenteRef();
		u.setId(id);
		u.setTipo(tipo);
		u.setNome("Prova");
		u.setCognome(cognome);
		return u;
	}

	/** Una riga di entita' senza anagrafica (varieta', persona...). */
	static int entita(String tipo, String nome) throws Exception {
		return esegui("INSERT INTO entita (nome, tipo, fl_annullata, fl_fonte) VALUES (?, ?, 'N', 'G')", nome, tipo);
	}

	static MockHttpServletRequest conUtente(MockHttpServletRequest r, UtenteRef utente) {
		r.getSession().setAttribute("LOGIN_UTENTE", utente);
		return r;
	}

	/** Il modulo di salvataggio con nome, comune, indirizzo, telefono ed email, più le coppie date. */
	static MockHttpServletRequest modulo(UtenteRef utente, int id, String nome, int idComune, String indirizzo, String... coppie) {
		MockHttpServletRequest r = conUtente(richiesta(coppie), utente);
		r.addParameter("f_id", String.valueOf(id));
		r.addParameter("f_nome", nome);
		r.addParameter("f_id_comune", String.valueOf(idComune));
		r.addParameter("f_indirizzo", indirizzo);
		r.addParameter("f_prefisso_telefono_1", "06");
		r.addParameter("f_numero_telefono_1", indirizzo.length() + "000");
		r.addParameter("f_email", nome.replace(' ', '.') + "@prova.it");
		return r;
	}

	/** Una ricerca come la invia la pagina, con l'utente in sessione. */
	static MockHttpServletRequest ricerca(UtenteRef utente, String... coppie) {
		return conUtente(richiesta(coppie), utente);
	}

	/** Gli id delle righe di un risultato di ricerca, in ordine. */
	static List<Integer> ids(RisultatoQuery r) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < r.getElementi().size(); i++)
			ids.add(((EntitaRisultatoQueryView) r.getElemento(i)).getId());
		return ids;
	}
}
