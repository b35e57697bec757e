/*
 * Shared base for the entity tests: row builders (entities with anagrafica, editorial products,
 * the Riferimenti set), a form generator that fills every field of the save form with values
 * depending on a round number, and a reflective comparison of a built entity with the one reread
 * from the database. A test calls riferimenti once, builds a form with modulo for round 0 and
 * later round 1, saves and rereads, then passes both objects to verifica. verifica uses confronta
 * for scalar getters and compares the nested lists itself.
 */
package it.calvirio.grh.entita;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.springframework.mock.web.MockHttpServletRequest;

import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.business.GRHBusiness;
import it.calvirio.grh.business.GamberoRossoBusiness;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.business.entita.EntitaConAnagrafica;

/**
 * Dati di prova comuni ai test delle entita': i riferimenti dei moduli, righe con anagrafica, prodotti editoriali,
 * moduli di salvataggio compilati per intero e il confronto fra quanto costruito e quanto riletto.
 */
abstract class ProvaEntita extends GRHTestBase {

	/** Una riga di entita, di entita_con_anagrafica e della tabella del tipo. */
	static int entita(String tipo, String nome, String tabella, String colonnaId) throws Exception {
		// The three-argument entita makes the entita row; its id then keys the anagrafica row,
		// created with geolocation off, and the row in the type's own table. tabella and colonnaId
		// are pasted into the SQL text, so they must be plain table and column names.
		int id = entita(tipo, nome, null);
		esegui("INSERT INTO entita_con_anagrafica (id_entita, fl_geo_abilita) VALUES (?, 'N')", id);
		esegui("INSERT INTO " + tabella + " (" + colonnaId + ") VALUES (?)", id);
		return id;
	}

	/** Un prodotto editoriale con l'entita' associata. */
	static int prodottoEditoriale(String nome, int idEntita) throws Exception {
		// The product is left open (fl_chiuso 'N'), and the link row uses source 'G'.
		int idPE = esegui("INSERT INTO prodotto_editoriale (nome, anno_riferimento, fl_chiuso) VALUES (?, 2024, 'N')", nome);
		esegui("INSERT INTO prodotto_editoriale_entita (id_prodotto_editoriale, id_entita, fl_fonte) VALUES (?, ?, 'G')", idPE, idEntita);
		return idPE;
	}

	/**
	 * Compila un modulo di salvataggio: ogni campo con un valore diverso dagli altri e dal giro
	 * precedente (giro 0 per l'inserimento, 1 per la modifica), cosi' un valore scritto o letto
	 * sotto un altro nome non torna uguale.
	 */
	static void compila(MockHttpServletRequest r, int giro, String[] testi, String[] interi, String[] decimali, String[] flag, String[] voci, int[] elementi) {
		// Worked example for round 1: text "f_x" gets "f_x-1", the first integer 101 and the first
		// decimal "101.5".
		for (int i = 0; i < testi.length; i++)
			r.addParameter(testi[i], testi[i] + "-" + giro);
		for (int i = 0; i < interi.length; i++)
			r.addParameter(interi[i], String.valueOf(100 * giro + i + 1));
		for (int i = 0; i < decimali.length; i++)
			r.addParameter(decimali[i], (100 * giro + i + 1) + ".5");
		// Flags cycle on i+giro: remainder 0 sends "S", 1 sends "N" and 2 sends nothing, as an
		// unchecked box would; moving giro on by one moves each flag to the next state, so every
		// flag changes between rounds.
		for (int i = 0; i < flag.length; i++)
			if ((i + giro) % 3 != 2)
				r.addParameter(flag[i], (i + giro) % 3 == 0 ? "S" : "N");
		// Voci wrap around elementi: with 7 entries, index 6 in round 1 takes elementi[0].
		for (int i = 0; i < voci.length; i++)
			r.addParameter(voci[i], String.valueOf(elementi[(i + giro) % elementi.length]));
	}

	/**
	 * Confronta i getter senza argomenti dei due oggetti: valori semplici per valore, oggetti di
	 * business per id, altri GRHBusiness (prezzi, social, chiusure...) nei loro valori semplici.
	 */
	static void confronta(Object atteso, Object letto, String... esclusi) throws Exception {
		// Differences are gathered first, so a failure lists every mismatching getter at once.
		List<String> differenze = new ArrayList<String>();
		confronta("", atteso, letto, Arrays.asList(esclusi), differenze, true);
		assertEquals(List.of(), differenze);
	}

	private static void confronta(String percorso, Object atteso, Object letto, List<String> esclusi, List<String> differenze, boolean scendi) throws Exception {
		// getMethods returns public methods, inherited ones included; each is invoked on letto
		// too, so letto must have them, in practice by being of atteso's class.
		for (Method m : atteso.getClass().getMethods()) {
			String nome = m.getName();
			// Only no-argument get and is methods count; getClass and the names in esclusi are
			// skipped at every depth.
			if (m.getParameterCount() > 0 || nome.equals("getClass") || esclusi.contains(nome) || !(nome.startsWith("get") || nome.startsWith("is")))
				continue;
			Object a = m.invoke(atteso);
			Object b = m.invoke(letto);
			Class<?> t = m.getReturnType();
			// Objects with ids compare by id alone, even when one side is null; this check comes
			// before the nested case, so such objects are never descended into.
			if (a instanceof GamberoRossoBusiness || b instanceof GamberoRossoBusiness) {
				a = a == null ? null : ((GamberoRossoBusiness) a).getId();
				b = b == null ? null : ((GamberoRossoBusiness) b).getId();
			} else if (a instanceof Date || b instanceof Date) {
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
				a = a == null ? null : f.format((Date) a);
				b = b == null ? null : f.format((Date) b);
			} else if (scendi && GRHBusiness.class.isAssignableFrom(t) && a != null && b != null) {
				confronta(percorso + nome + ".", a, b, esclusi, differenze, false);
				continue;
			} else if (!(t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class || t == Character.class)) {
				continue;
			}
			// Null equals only null; otherwise equals runs on the boxed values.
			if (a == null ? b != null : !a.equals(b))
				differenze.add(percorso + nome + ": " + a + " != " + b);
		}
	}

	/** Gli id a cui puntano i moduli compilati da modulo(). */
	static final class Riferimenti {
		/**
		 * Seven list entries; comune is the array from comune(), where the tests use index 0 as
		 * the commune and index 2 as a region id.
		 */
		int[] elementi;
		int[] comune;
		int zona, persona, varieta, categoria, relazione;
		UtenteRef esercente, redattore;
	}

	static Riferimenti riferimenti(String prefisso) throws Exception {
		Riferimenti rif = new Riferimenti();
		// Each entry is named "<prefix> voce i", which is what the search views show, e.g.
		// "EntitaTest voce 0".
		rif.elementi = new int[7];
		for (int i = 0; i < rif.elementi.length; i++)
			rif.elementi[i] = elemento(2, prefisso + " voce " + i);
		// The code is "Z" plus the prefix length, e.g. "Z10" for "EntitaTest".
		rif.comune = comune(prefisso + " Comune", "Z" + prefisso.length());
		rif.zona = esegui("INSERT INTO zona (descrizione, id_comune) VALUES (?, ?)", prefisso + " zona", rif.comune[0]);
		rif.persona = entita("Persona", prefisso + " Persona", null);
		esegui("INSERT INTO persona (id_persona, cognome) VALUES (?, ?)", rif.persona, prefisso + " Cognome");
		rif.varieta = entita("Varieta", prefisso + " Varieta", null);
		// A parent and a child category; rif.categoria is the child, so tests can reach the parent
		// through id_padre.
		int padre = esegui("INSERT INTO categoria (nome, codice) VALUES (?, 'P')", prefisso + " padre");
		rif.categoria = esegui("INSERT INTO categoria (nome, codice, id_padre) VALUES (?, 'F', ?)", prefisso + " figlia", padre);
		// An existing ristorante that the forms name as related entity.
		rif.relazione = entita("Ristorante", prefisso + " Relazionata", "ristorante", "id_ristorante");
		rif.esercente = utente(prefisso + " Esercente", null, 'E', null, null);
		rif.redattore = utente(prefisso + " Redattore", null, 'A', null, null);
		return rif;
	}

	/**
	 * Field names of the base entity form, fed to compila.
	 */
	static final String[] TESTI_ENTITA = { "f_ferie_note_ese", "f_ferie_descrizione_0", "f_chiusura_note_ese", "f_chiusura_descrizione_0",
			"f_facebook_indirizzo", "f_twitter_nome", "f_linkedin_nome", "f_googleplus_indirizzo", "f_pinterest_indirizzo", "f_instagram_indirizzo" };
	static final String[] FLAG_ENTITA = { "f_chiusura_lunedi_mattina", "f_chiusura_lunedi_sera", "f_chiusura_martedi_mattina", "f_chiusura_martedi_sera",
			"f_chiusura_mercoledi_mattina", "f_chiusura_mercoledi_sera", "f_chiusura_giovedi_mattina", "f_chiusura_giovedi_sera", "f_chiusura_venerdi_mattina",
			"f_chiusura_venerdi_sera", "f_chiusura_sabato_mattina", "f_chiusura_sabato_sera", "f_chiusura_domenica_mattina", "f_chiusura_domenica_sera",
			"f_aperto_solo_la_sera" };
	static final String[] TESTI_ANAGRAFICA = { "f_prefisso_nome", "f_ragione_sociale", "f_sede_legale", "f_p_iva_cod_fiscale", "f_localita", "f_frazione",
			"f_indirizzo", "f_cap", "f_riferimento_cartina", "f_gestione_dal", "f_prefisso_telefono_1", "f_numero_telefono_1", "f_prefisso_telefono_2",
			"f_numero_telefono_2", "f_prefisso_fax", "f_numero_fax", "f_indirizzo_web", "f_email", "f_numero_verde", "f_eca_proprietario", "f_email_contatto",
			"f_note_redazione", "f_geo_latitudine", "f_geo_longitudine" };
	static final String[] FLAG_ANAGRAFICA = { "f_visualizza_web", "f_consente_mailing", "f_consente_mail_terzi" };
	static final String[] VOCI_ANAGRAFICA = { "f_tipo_gestione", "f_tipo_indirizzo", "f_ubicazione_geografica" };

	/**
	 * Il modulo di salvataggio di un'entita' (con anagrafica se anagrafica e' vero) compilato per
	 * intero: ferie con periodi, chiusura settimanale, distanze, relazione, persona con ruolo,
	 * categoria, coltivazione, lingue parlate, social e (anagrafica) paesi di esportazione.
	 */
	static MockHttpServletRequest modulo(Riferimenti rif, int giro, int id, String nome, boolean anagrafica) throws Exception {
		// f_id 0 means insertion; a real id means editing that entity.
		MockHttpServletRequest r = richiesta("f_id", String.valueOf(id), "f_nome", nome, "f_anno_aggiornamento", String.valueOf(2020 + giro),
				"f_id_eca_esercente", String.valueOf(rif.esercente.getId()), "f_mod_ese_ctrl_presente", "S");
		conUtente(r, rif.redattore);
		// The checkbox is sent only in round 0, so round 1 clears it.
		if (giro == 0)
			r.addParameter("f_modifica_ese_controllata", "on");
		compila(r, giro, TESTI_ENTITA, new String[0], new String[0], FLAG_ENTITA, new String[0], rif.elementi);
		// la pagina manda le descrizioni in tutte le lingue configurate
		try (Connection con = connessione(); ResultSet rs = con.createStatement().executeQuery("SELECT id_lingua FROM lingua")) {
			// Each configured language gets a holiday description, while the closing descriptions
			// are sent empty.
			while (rs.next()) {
				r.addParameter("f_ferie_descrizione_" + rs.getInt(1), "ferie " + rs.getInt(1));
				r.addParameter("f_chiusura_descrizione_" + rs.getInt(1), "");
			}
		}
		// Round 0 sends one holiday period, distance and spoken language, and round 1 sends two,
		// so these lists grow on edit.
		for (int k = 1; k <= giro + 1; k++) {
			r.addParameter("f_ferie_periodo_dal_" + k, "0" + k + "/08/202" + giro);
			r.addParameter("f_ferie_periodo_al_" + k, "2" + k + "/08/202" + giro);
			r.addParameter("f_distanza_da_" + k, String.valueOf(rif.elementi[k + giro]));
			r.addParameter("f_nome_luogo_da_" + k, "luogo " + k + giro);
			// k + giro is summed before ".25" is appended: k=2, giro=1 gives "3.25"; in
			// f_nome_luogo_da the string comes first, so the digits are joined, giving "luogo 21".
			r.addParameter("f_distanza_in_km_" + k, k + giro + ".25");
			r.addParameter("f_navetta_" + k, k == 1 ? "S" : "N");
			r.addParameter("f_lingua_parlata_" + k, String.valueOf(rif.elementi[k + 2]));
		}
		r.addParameter("f_persona_ruolo_1", String.valueOf(rif.persona));
		r.addParameter("f_ruolo_1", String.valueOf(rif.elementi[giro]));
		r.addParameter("f_ruolo_dal_1", "01/01/201" + giro);
		r.addParameter("f_relazione_associata_1", String.valueOf(rif.relazione));
		r.addParameter("f_relazione_allegato_esercente_1", giro == 0 ? "S" : "N");
		r.addParameter("f_cm_nodo_1", String.valueOf(rif.categoria));
		// Cultivation uses index 7, with hectares "3.0" or "3.1" by round.
		r.addParameter("f_coltivazione_categoria_7", String.valueOf(rif.varieta));
		r.addParameter("f_coltivazione_ettari_7", "3." + giro);
		if (anagrafica) {
			// The anagrafica part adds one integer field (f_geo_zoom) and one decimal field to the
			// generated values.
			compila(r, giro, TESTI_ANAGRAFICA, new String[] { "f_geo_zoom" }, new String[] { "f_quota_fatturato_export" }, FLAG_ANAGRAFICA,
					VOCI_ANAGRAFICA, rif.elementi);
			r.addParameter("f_abilita_geolocalizzazione", "S");
			r.addParameter("f_id_comune", String.valueOf(rif.comune[0]));
			r.addParameter("f_zona", String.valueOf(rif.zona));
			r.addParameter("f_paese_export_1", String.valueOf(rif.elementi[5]));
			// Round 1 sends elementi[5] twice; verifica compares id sets, where the repeat
			// collapses to one.
			r.addParameter("f_paese_export_2", String.valueOf(rif.elementi[6 - giro]));
		}
		return r;
	}

	/** Confronta l'entita' costruita dal modulo con quella riletta: campi, ferie, chiusura, social e gli elenchi. */
	static void verifica(Entita atteso, Entita letto, String... esclusi) throws Exception {
		// getUtentePerLog is always excluded, on top of the caller's list.
		String[] tutti = Arrays.copyOf(esclusi, esclusi.length + 1);
		tutti[esclusi.length] = "getUtentePerLog";
		confronta(atteso, letto, tutti);
		// Each nested list is first checked for equal size, then compared element by element at
		// the same index, so both sides must return it in the same order.
		assertEquals(atteso.getFerie().getNumeroPeriodi(), letto.getFerie().getNumeroPeriodi());
		for (int i = 0; i < atteso.getFerie().getNumeroPeriodi(); i++)
			confronta(atteso.getFerie().getPeriodo(i), letto.getFerie().getPeriodo(i));
		assertEquals(atteso.getNumeroDistanze(), letto.getNumeroDistanze());
		for (int i = 0; i < atteso.getNumeroDistanze(); i++)
			confronta(atteso.getDistanza(i), letto.getDistanza(i));
		assertEquals(atteso.getNumeroPersoneRuolo(), letto.getNumeroPersoneRuolo());
		for (int i = 0; i < atteso.getNumeroPersoneRuolo(); i++)
			confronta(atteso.getPersonaRuolo(i), letto.getPersonaRuolo(i), "getNome", "getCognome", "getPrefissoTelefono", "getNumeroTelefono", "getEmail");
		assertEquals(atteso.getNumeroEntitaRelazionate(), letto.getNumeroEntitaRelazionate());
		for (int i = 0; i < atteso.getNumeroEntitaRelazionate(); i++)
			confronta(atteso.getEntitaRelazionata(i), letto.getEntitaRelazionata(i));
		assertEquals(ids(atteso.getCategorie()), ids(letto.getCategorie()));
		assertEquals(atteso.getNumeroColtivazioni(), letto.getNumeroColtivazioni());
		for (int i = 0; i < atteso.getNumeroColtivazioni(); i++)
			confronta(atteso.getColtivazione(i), letto.getColtivazione(i));
		assertEquals(ids(atteso.getLingueParlate().iterator()), ids(letto.getLingueParlate().iterator()));
		// Export countries exist only on anagrafica entities; letto is cast on the assumption that
		// it has the same type as atteso.
		if (atteso instanceof EntitaConAnagrafica)
			assertEquals(ids(((EntitaConAnagrafica) atteso).getPaesiExport().iterator()), ids(((EntitaConAnagrafica) letto).getPaesiExport().iterator()));
	}

	/**
	 * Consumes the iterator; the TreeSet sorts the ids and drops duplicates, so callers compare
	 * sorted sets.
	 */
	static TreeSet<Integer> ids(Iterator<? extends GamberoRossoBusiness> it) {
		TreeSet<Integer> ids = new TreeSet<Integer>();
		while (it.hasNext())
			ids.add(it.next().getId());
		return ids;
	}
}
