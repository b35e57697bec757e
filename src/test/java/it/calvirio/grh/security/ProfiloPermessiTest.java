/*
 * Checks CustomerPrivileges and EntitaTransitionBusiness.getTipiEntitaAmmessiInRicercaUtente
 * against users whose type, profile and flags are set up in the database. Profiles are saved
 * through the ProfiloTest helpers, posting the form as an admin, then tied to a user by updating
 * id_profilo. The user's UtenteRef is read only after that update. Type 'A' users are expected to
 * pass every check, 'R' and 'G' depend on their profile or flags, and 'I' and 'E' are refused when
 * searching.
 */
package it.calvirio.grh.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import cfc.common.CFCException;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.transition.UtenteTransitionBusiness;
import it.calvirio.grh.transition.entita.EntitaTransitionBusiness;

/**
 * I diritti che discendono dal profilo e dal tipo dell'utente (SEC-3, SEC-4, SEC-5).
 */
class ProfiloPermessiTest extends SicurezzaTestBase {

	@Test
	void operazioniConsentiteDalProfiloDellUtente() throws Exception {
		UtenteTransitionBusiness t = new UtenteTransitionBusiness();
		UtenteRef admin = t.getUtenteRef(utente("PermessiTestAdmin", "pw", 'A', null, null).getId());
		// The profile grants search and edit on Albergo and texts on Cantina; every other
		// operation and type is left at N.
		int idProfilo = ProfiloTest.salvaProfilo(ProfiloTest.richiestaProfilo(0, "PermessiTest Profilo", admin,
				"f_ricerca_Albergo", "S", "f_modifica_Albergo", "S", "f_testi_Cantina", "S"));
		int idRed = utente("PermessiTestRed", "pw", 'R', null, null).getId();
		// The profile must be assigned before getUtenteRef at the next line, so that the loaded
		// reference carries it.
		esegui("UPDATE utente SET id_profilo = ? WHERE id_utente = ?", idProfilo, idRed);
		UtenteRef red = t.getUtenteRef(idRed);

		assertTrue(CustomerPrivileges.isAllowed("Albergo", CustomerPrivileges.OP_RICERCA, red));
		assertTrue(CustomerPrivileges.isAllowed("Albergo", CustomerPrivileges.OP_MODIFICA, red));
		assertFalse(CustomerPrivileges.isAllowed("Albergo", CustomerPrivileges.OP_INSERIMENTO, red));
		assertFalse(CustomerPrivileges.isAllowed("Albergo", CustomerPrivileges.OP_CANCELLAZIONE, red));
		assertTrue(CustomerPrivileges.isAllowed("Cantina", CustomerPrivileges.OP_TESTI, red));
		assertFalse(CustomerPrivileges.isAllowed("Cantina", CustomerPrivileges.OP_VALUTAZIONI, red));
		// Ristorante has no granted operation, so even search is refused.
		assertFalse(CustomerPrivileges.isAllowed("Ristorante", CustomerPrivileges.OP_RICERCA, red));
		// i tipi ombrello valgono se li concede almeno un tipo concreto
		assertTrue(CustomerPrivileges.isAllowed("EntitaConAnagrafica", CustomerPrivileges.OP_RICERCA, red));
		// For the umbrella type EntitaConAnagrafica, search is allowed because Albergo grants it,
		// while insert is refused because no concrete type in the profile grants insert.
		assertFalse(CustomerPrivileges.isAllowed("EntitaConAnagrafica", CustomerPrivileges.OP_INSERIMENTO, red));
		assertTrue(CustomerPrivileges.isAllowed("Entita", CustomerPrivileges.OP_TESTI, red));
		assertFalse(CustomerPrivileges.isAllowed("Entita", CustomerPrivileges.OP_VALUTAZIONI, red));
		// tipo assente dal profilo, operazione sconosciuta, nessun utente, nessun profilo
		assertFalse(CustomerPrivileges.isAllowed("Sconosciuto", CustomerPrivileges.OP_RICERCA, red));
		// 'x' matches none of the OP_ constants, so the check returns false rather than failing.
		assertFalse(CustomerPrivileges.isAllowed("Albergo", 'x', red));
		assertFalse(CustomerPrivileges.isAllowed("Albergo", CustomerPrivileges.OP_RICERCA, null));
		// A 'G' user with no profile assigned is refused, the same as a null user.
		assertFalse(CustomerPrivileges.isAllowed("Albergo", CustomerPrivileges.OP_RICERCA, t.getUtenteRef(utente("PermessiTestSenza", "pw", 'G', null, null).getId())));
		// l'amministratore puo' tutto
		assertTrue(CustomerPrivileges.isAllowed("Sconosciuto", 'x', admin));
	}

	@Test
	void esportazioneELinkCruscottoSoloAdminORedazioneConIlFlag() throws Exception {
		UtenteTransitionBusiness t = new UtenteTransitionBusiness();
		int idExport = utente("PermessiTestRedExp", "pw", 'R', null, null).getId();
		esegui("UPDATE utente SET fl_redazione_pe_export = 'S' WHERE id_utente = ?", idExport);
		int idCruscotto = utente("PermessiTestRedCru", "pw", 'R', null, null).getId();
		esegui("UPDATE utente SET fl_redazione_link_cruscotto = 'S' WHERE id_utente = ?", idCruscotto);
		int idG = utente("PermessiTestAnag", "pw", 'G', null, null).getId();
		// The 'G' user gets both flags too. The assertions below expect it to be refused anyway,
		// so the flags only count for 'R' users.
		esegui("UPDATE utente SET fl_redazione_pe_export = 'S', fl_redazione_link_cruscotto = 'S' WHERE id_utente = ?", idG);
		UtenteRef admin = t.getUtenteRef(utente("PermessiTestAdmin2", "pw", 'A', null, null).getId());
		UtenteRef export = t.getUtenteRef(idExport);
		UtenteRef cruscotto = t.getUtenteRef(idCruscotto);
		UtenteRef anagrafica = t.getUtenteRef(idG);

		// Each flag opens only its own right: the export user cannot reach the dashboard link, and
		// the reverse also holds.
		assertTrue(CustomerPrivileges.isAllowedExportPE(admin));
		assertTrue(CustomerPrivileges.isAllowedExportPE(export));
		assertFalse(CustomerPrivileges.isAllowedExportPE(cruscotto));
		assertFalse(CustomerPrivileges.isAllowedExportPE(anagrafica));
		assertTrue(CustomerPrivileges.isAllowedLinkCruscotto(admin));
		assertTrue(CustomerPrivileges.isAllowedLinkCruscotto(cruscotto));
		assertFalse(CustomerPrivileges.isAllowedLinkCruscotto(export));
		assertFalse(CustomerPrivileges.isAllowedLinkCruscotto(anagrafica));
	}

	@Test
	void tipiDiEntitaCheLUtentePuoCercare() throws Exception {
		UtenteTransitionBusiness t = new UtenteTransitionBusiness();
		EntitaTransitionBusiness et = new EntitaTransitionBusiness();
		UtenteRef admin = t.getUtenteRef(utente("PermessiTestAdmin3", "pw", 'A', null, null).getId());
		// Search is granted on Albergo and Vino/Spumante only. The edit right on Cantina must not
		// make Cantina searchable.
		int idProfilo = ProfiloTest.salvaProfilo(ProfiloTest.richiestaProfilo(0, "PermessiTest Ricerca", admin,
				"f_ricerca_Albergo", "S", "f_ricerca_Vino/Spumante", "S", "f_modifica_Cantina", "S"));
		int idG = utente("PermessiTestAnag2", "pw", 'G', null, null).getId();
		esegui("UPDATE utente SET id_profilo = ? WHERE id_utente = ?", idProfilo, idG);

		// The comparison is by set, so the order in which the method returns the types does not
		// matter.
		assertEquals(Set.of("Albergo", "Vino/Spumante"), et.getTipiEntitaAmmessiInRicercaUtente(t.getUtenteRef(idG)));
		Set<String> tutti = new HashSet<String>();
		// Collects every type from EntitaRef.getListaTipiEntita; the admin is expected to get
		// exactly that full set.
		EntitaRef.getListaTipiEntita().asIterator().forEachRemaining(tutti::add);
		assertEquals(tutti, et.getTipiEntitaAmmessiInRicercaUtente(admin));
		for (char tipo : new char[] { 'I', 'E' }) {
			UtenteRef u = t.getUtenteRef(utente("PermessiTestTipo" + tipo, "pw", tipo, null, null).getId());
			// The refusal for 'I' and 'E' comes wrapped in a CFCException, and the reason text is
			// read from its cause.
			CFCException e = assertThrows(CFCException.class, () -> et.getTipiEntitaAmmessiInRicercaUtente(u));
			assertEquals("Tipo utente non ammesso", e.getCause().getMessage());
		}
	}
}
