/*
 * Fills a configuration from request parameters with ConfigurazioneBuilder, saves it, rereads it
 * and checks every field. It then rebuilds the same object after changing one parameter and checks
 * the update. The configuration table is shared state, so the values read before the test are
 * saved back in a finally block.
 */
package it.calvirio.grh.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import it.calvirio.grh.builder.ConfigurazioneBuilder;
import it.calvirio.grh.business.Configurazione;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.transition.ConfigurazioneTransitionBusiness;
import it.calvirio.grh.transition.UtenteTransitionBusiness;

/**
 * Lettura e salvataggio della configurazione (CFG-1).
 */
class ConfigurazioneTest extends SicurezzaTestBase {

	@Test
	void salvaERileggeLaConfigurazione() throws Exception {
		ConfigurazioneTransitionBusiness t = new ConfigurazioneTransitionBusiness();
		UtenteRef admin = new UtenteTransitionBusiness().getUtenteRef(utente("ConfigurazioneTestAdmin", "pw", 'A', null, null).getId());
		Configurazione originale = t.getConfigurazione();
		int cuoco = elemento(4, "ConfigurazioneTest cuoco");
		// A "0" note-type id and a blank SMTP port are given on purpose: both read back as null.
		MockHttpServletRequest request = conUtente(richiesta("f_id", "1", "f_professione_cuoco", String.valueOf(cuoco), "f_tipo_nota_testo_ispettore", "0",
				"f_path_media", "/tmp/cfgtest", "f_path_image_magick", "/usr/bin", "f_ce_export", "ISO-8859-1",
				"f_cg_smtp_host", "smtp.prova.it", "f_cg_smtp_port", " ", "f_cg_smtp_security", "T", "f_cg_smtp_auth_username", "utente",
				"f_cg_smtp_auth_password", "segreta", "f_cg_email_sender", "grh@prova.it", "f_cg_email_recipient_ent_ins_mod_ese_isp", "isp@prova.it",
				"f_cg_google_api_key", "chiave"), admin);
		Configurazione c = new Configurazione();
		new ConfigurazioneBuilder().build(c, request);
		try {
			t.salva(c);

			// Saving the built object leaves one row with id 1, so the save overwrites rather than
			// adds.
			assertEquals(1, conta("SELECT COUNT(*) FROM configurazione"));
			// The save is logged as one modification (M) under object code CFG for this admin.
			assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE codice_oggetto = 'CFG' AND operazione = 'M' AND id_utente = ?", admin.getId()));
			Configurazione letta = t.getConfigurazione();
			assertEquals(1, letta.getId());
			assertEquals(cuoco, letta.getProfessioneCuoco().getId());
			assertNull(letta.getTipoNotaTestoIspettore());
			assertEquals("/tmp/cfgtest /usr/bin ISO-8859-1", letta.getPathMedia() + " " + letta.getPathImageMagick() + " " + letta.getCharacterEncodingExport());
			assertEquals("smtp.prova.it T utente segreta", letta.getSmtpHost() + " " + letta.getSmtpSecurity() + " " + letta.getSmtpAuthUsername() + " " + letta.getSmtpAuthPassword());
			assertNull(letta.getSmtpPort());
			assertEquals("grh@prova.it isp@prova.it chiave", letta.getEmailSender() + " " + letta.getEmailRecipientEntitaInsModEsercenteIspettore() + " " + letta.getGoogleApiKey());

			request.setParameter("f_cg_smtp_port", "2525");
			// The same request and object are reused, with only the port changed, and this time it
			// parses to 2525.
			new ConfigurazioneBuilder().build(c, request);
			t.salva(c);
			assertEquals(2525, t.getConfigurazione().getSmtpPort());
		} finally {
			// Saves back the configuration read before the test, with the admin as logging user,
			// even when an assertion above failed.
			originale.setUtentePerLog(admin);
			t.salva(originale);
		}
	}
}
