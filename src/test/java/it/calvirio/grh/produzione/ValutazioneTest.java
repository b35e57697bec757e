/*
 * Exercises the valuation business class across four families: yearly valuations whose type
 * depends on the entity, dated hundredth-point scores for wines, and dated valuations for
 * distillates. For yearly wine valuations, the summary columns prefixed rc_ on vino_spumante
 * follow the latest year. A winery's star follows how many of its wines have three glasses. Each
 * family is saved, listed, filtered to an inspector's own author, read by key, updated and
 * deleted. Log rows are counted, and they show that saves are logged and deletes are not. Entity
 * types without yearly valuations yield null reads and ignored saves.
 */
package it.calvirio.grh.produzione;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Date;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import it.calvirio.grh.business.Utente;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneDistillato;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneEntita;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneRistorante;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneVinoSpumante;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneVinoSpumanteCentesimi;
import it.calvirio.grh.business.tabelle.Autore;
import it.calvirio.grh.transition.produzione.ValutazioneTransitionBusiness;

/** Jobs VAL-1..9: valutazioni annuali per tipo, centesimi dei vini, valutazioni dei distillati. */
class ValutazioneTest extends DatiProduzione {

	private final ValutazioneTransitionBusiness tb = new ValutazioneTransitionBusiness();

	/**
	 * Builds a reference carrying only the id, a placeholder name and the type string. The type
	 * string decides which valuation kind applies, e.g. "Cantina" gets none.
	 */
	private static EntitaRef ref(int id, String tipo) {
		EntitaRef e = new EntitaRef();
		e.setId(id);
		e.setNome("entita " + id);
		e.setTipoEntita(tipo);
		return e;
	}

	private static Autore autoreRef(int id) {
		Autore a = new Autore();
		a.setId(id);
		return a;
	}

	/**
	 * The quality/price flag is always set, which is why rc_rapporto_qp reads back as "S".
	 */
	private static ValutazioneVinoSpumante vvs(EntitaRef vino, int anno, double bicchieri, UtenteRef utente) {
		ValutazioneVinoSpumante v = new ValutazioneVinoSpumante();
		v.setEntita(vino);
		v.setAnno(anno);
		v.setBicchieri(bicchieri);
		v.setRapportoQP(true);
		v.setUtentePerLog(utente);
		return v;
	}

	@Test
	void valutazioniAnnualiDelVinoConCampiDiRicercaEStellaDellaCantina() throws Exception {
		UtenteRef admin = utente("val_vino", "x", 'A', null, null);
		int cantina = cantina("VALVINO cantina");
		EntitaRef[] vini = new EntitaRef[10];
		// Ten wines of the same winery, each with three glasses in 2030, are enough to set the
		// winery's star to 1.
		for (int i = 0; i < vini.length; i++) {
			vini[i] = ref(vino("VALVINO vino " + i, cantina), "Vino/Spumante");
			tb.salva(vvs(vini[i], 2030, 3.0, admin));
		}
		assertEquals(1, valore("SELECT stella FROM cantina WHERE id_cantina = ?", cantina), "dieci vini da tre bicchieri");

		EntitaRef vino = vini[0];
		ValutazioneVinoSpumante vecchia = vvs(vino, 2028, 1.0, admin);
		vecchia.setVista(7);
		tb.salva(vecchia);
		// A valuation for an older year does not replace the summary: rc_anno_valutazione stays at
		// 2030.
		assertEquals(2030, valore("SELECT rc_anno_valutazione FROM vino_spumante WHERE id_vino_spumante = ?", vino.getId()));

		// stesso anno: aggiorna, non duplica
		tb.salva(vvs(vino, 2030, 2.0, admin));
		// Two rows remain, 2028 and 2030: the second 2030 save changed the existing row.
		assertEquals(2, conta("SELECT COUNT(*) FROM valutazione_vino_spumante WHERE id_vino_spumante = ?", vino.getId()));
		assertEquals(2.0, valore("SELECT rc_bicchieri FROM vino_spumante WHERE id_vino_spumante = ?", vino.getId()));
		assertEquals("S", valore("SELECT rc_rapporto_qp FROM vino_spumante WHERE id_vino_spumante = ?", vino.getId()));
		// Downgrading one wine to two glasses leaves nine wines with three glasses, and the star
		// is cleared.
		assertNull(valore("SELECT stella FROM cantina WHERE id_cantina = ?", cantina), "nove vini: nessuna stella");

		Vector<? extends ValutazioneEntita> lista = tb.getValutazioni(vino);
		assertEquals(2, lista.size());
		// The list comes newest year first.
		assertEquals(2030, lista.get(0).getAnno());
		ValutazioneVinoSpumante letta = (ValutazioneVinoSpumante) tb.getValutazione(vino.getId(), 2028);
		assertEquals(7, letta.getVista());
		assertEquals(1.0, letta.getBicchieri());
		// A year with no valuation reads as null.
		assertNull(tb.getValutazione(vino.getId(), 2029));

		tb.cancella(vino.getId(), 2030);
		// Deleting the latest year moves the summary back to the remaining 2028 valuation.
		// Deleting that one too clears it to null.
		assertEquals(2028, valore("SELECT rc_anno_valutazione FROM vino_spumante WHERE id_vino_spumante = ?", vino.getId()));
		tb.cancella(vino.getId(), 2028);
		assertNull(valore("SELECT rc_anno_valutazione FROM vino_spumante WHERE id_vino_spumante = ?", vino.getId()));
		assertTrue(tb.getValutazioni(vino).isEmpty());
		// 10 initial saves + the 2028 save + the 2030 update = 12 log rows; the two deletes add
		// none.
		assertEquals(12, conta("SELECT COUNT(*) FROM grh_log WHERE codice_oggetto = 'VVS' AND id_utente = ?", admin.getId()), "salvataggi registrati, cancellazioni no");
	}

	@Test
	void valutazioniDelRistoranteAncheDellUtenteETipiSenzaValutazione() throws Exception {
		UtenteRef admin = utente("val_ris", "x", 'A', null, null);
		Utente ispettore = new Utente();
		ispettore.setUsername("val_ris_i");
		int autoreIspettore = ispettoreConAutore(ispettore, admin);
		int altroAutore = autore("VALRIS altro", null);
		EntitaRef ris = ref(entita("Ristorante", "VALRIS ris", 2030), "Ristorante");
		int[] anni = { 2029, 2030, 2031 };
		// Years 2029 and 2031 belong to the inspector's author, so the per-user list has 2
		// entries.
		int[] autori = { autoreIspettore, altroAutore, autoreIspettore };
		for (int i = 0; i < anni.length; i++) {
			ValutazioneRistorante v = new ValutazioneRistorante();
			v.setEntita(ris);
			v.setAnno(anni[i]);
			v.setForchette(i + 1);
			v.setAutore(autoreRef(autori[i]));
			v.setUtentePerLog(admin);
			tb.salva(v);
		}
		assertEquals(3, tb.getValutazioni(ris).size());
		Vector<? extends ValutazioneEntita> mie = tb.getValutazioniPerUtente(ispettore, ris);
		assertEquals(2, mie.size());
		// Year 2031 is the third one saved (i = 2), so it has i + 1 = 3 forks.
		assertEquals(3, ((ValutazioneRistorante) tb.getValutazione(ris.getId(), 2031)).getForchette());
		tb.cancella(ris.getId(), 2030);
		assertEquals(2, tb.getValutazioni(ris).size());

		// un tipo senza valutazioni annuali: nulla e' letto ne' salvato
		EntitaRef cantina = ref(cantina("VALRIS cantina"), "Cantina");
		// For a type without yearly valuations, the list read gives null rather than an empty
		// vector.
		assertNull(tb.getValutazioni(cantina));
		assertNull(tb.getValutazione(cantina.getId(), 2030));
		ValutazioneRistorante sbagliata = new ValutazioneRistorante();
		sbagliata.setEntita(cantina);
		sbagliata.setAnno(2030);
		sbagliata.setUtentePerLog(admin);
		// The save is silently ignored: no ristorante valuation row appears for the winery's id.
		tb.salva(sbagliata);
		assertEquals(0, conta("SELECT COUNT(*) FROM valutazione_ristorante WHERE id_ristorante = ?", cantina.getId()));
	}

	@Test
	void centesimiDelVino() throws Exception {
		UtenteRef admin = utente("val_cen", "x", 'A', null, null);
		UtenteRef ispettore = utente("val_cen_i", "x", 'I', null, null);
		// Here the author is linked directly to an inspector-profile user, instead of going
		// through ispettoreConAutore.
		int autoreIspettore = autore("VALCEN ispettore", ispettore.getId());
		EntitaRef vino = ref(vino("VALCEN vino", null), "Vino/Spumante");
		int[] centesimi = { 88, 93 };
		String[] date = { "2030-03-01", "2030-06-01" };
		Vector<ValutazioneVinoSpumanteCentesimi> salvate = new Vector<>();
		for (int i = 0; i < centesimi.length; i++) {
			ValutazioneVinoSpumanteCentesimi v = new ValutazioneVinoSpumanteCentesimi();
			v.setEntita(vino);
			v.setCentesimi(centesimi[i]);
			v.setDataCentesimi(Date.valueOf(date[i]));
			// Only the March score (88) has an author, and it is the inspector's.
			v.setAutore(i == 0 ? autoreRef(autoreIspettore) : null);
			v.setUtentePerLog(admin);
			tb.salvaVCentesimi(v);
			salvate.add(v);
		}
		// The summary takes the later-dated score: June's 93, not March's 88.
		assertEquals(93, valore("SELECT rc_centesimi FROM vino_spumante WHERE id_vino_spumante = ?", vino.getId()));
		Vector<ValutazioneVinoSpumanteCentesimi> lista = tb.getValutazioniCentesimi(vino);
		assertEquals(2, lista.size());
		// Newest date first, so 93 leads the list.
		assertEquals(93, lista.get(0).getCentesimi());
		assertEquals(1, tb.getValutazioniCentesimiPerUtente(ispettore, vino).size());

		// The id is read from the object passed to salvaVCentesimi, relying on the save having
		// written the generated key back into it.
		ValutazioneVinoSpumanteCentesimi v = tb.getValutazioneCentesimi(salvate.get(1).getId());
		assertEquals(vino.getId(), v.getEntita().getId());
		v.setCentesimi(95);
		v.setUtentePerLog(admin);
		tb.salvaVCentesimi(v);
		// Still two rows, so resaving a loaded score updates it, and the summary moves to 95.
		assertEquals(2, tb.getValutazioniCentesimi(vino).size());
		assertEquals(95, valore("SELECT rc_centesimi FROM vino_spumante WHERE id_vino_spumante = ?", vino.getId()));

		tb.cancellaVCentesimi(v.getId());
		assertNull(tb.getValutazioneCentesimi(v.getId()));
		// With the June score gone, the summary falls back to the remaining March score, 88.
		assertEquals(88, valore("SELECT rc_centesimi FROM vino_spumante WHERE id_vino_spumante = ?", vino.getId()));
		// A non-existent id deletes nothing; one score remains.
		tb.cancellaVCentesimi(-1);
		assertEquals(1, tb.getValutazioniCentesimi(vino).size());
	}

	@Test
	void valutazioniDelDistillato() throws Exception {
		UtenteRef admin = utente("val_dis", "x", 'A', null, null);
		UtenteRef ispettore = utente("val_dis_i", "x", 'I', null, null);
		int autoreIspettore = autore("VALDIS ispettore", ispettore.getId());
		int altroAutore = autore("VALDIS altro", null);
		EntitaRef grappa = ref(entita("Distillato", "VALDIS grappa", 2030), "Distillato");
		double[] bicchieri = { 2.0, 3.0 };
		int[] autori = { autoreIspettore, altroAutore };
		Vector<ValutazioneDistillato> salvate = new Vector<>();
		for (int i = 0; i < bicchieri.length; i++) {
			ValutazioneDistillato v = new ValutazioneDistillato();
			v.setEntita(grappa);
			v.setBicchieri(bicchieri[i]);
			// Builds "2030-01-15" and "2030-02-15". The string concatenation gives a valid date
			// only while i + 1 is a single digit.
			v.setData(Date.valueOf("2030-0" + (i + 1) + "-15"));
			v.setAutore(autoreRef(autori[i]));
			v.setUtentePerLog(admin);
			tb.salvaValutazioneDistillato(v);
			salvate.add(v);
		}
		Vector<ValutazioneDistillato> lista = tb.getValutazioniDistillato(grappa);
		assertEquals(2, lista.size());
		// The later-dated valuation (February, 3.0 glasses) comes first.
		assertEquals(3.0, lista.get(0).getBicchieri());
		Vector<ValutazioneDistillato> mie = tb.getValutazioniDistillatoPerUtente(ispettore, grappa);
		assertEquals(1, mie.size());
		// Only the January valuation belongs to the inspector's author.
		assertEquals(2.0, mie.get(0).getBicchieri());

		// Relies on the save having stored the generated id in the object kept in salvate.
		ValutazioneDistillato v = tb.getValutazioneDistillato(salvate.get(0).getId());
		assertEquals(grappa.getId(), v.getEntita().getId());
		v.setBicchieri(2.5);
		v.setUtentePerLog(admin);
		tb.salvaValutazioneDistillato(v);
		assertEquals(2.5, tb.getValutazioneDistillato(v.getId()).getBicchieri());
		assertEquals(2, tb.getValutazioniDistillato(grappa).size());

		tb.cancellaValutazioneDistillato(v.getId());
		assertNull(tb.getValutazioneDistillato(v.getId()));
		assertEquals(1, tb.getValutazioniDistillato(grappa).size());
		// Two inserts and one modification. Deleting adds no log row.
		assertEquals("IIM", valore("SELECT GROUP_CONCAT(operazione ORDER BY id_grh_log SEPARATOR '') FROM grh_log WHERE codice_oggetto = 'VDI' AND id_utente = ?", admin.getId()));
	}
}
