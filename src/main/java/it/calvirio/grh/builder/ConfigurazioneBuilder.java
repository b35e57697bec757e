/*
 * Fills a Configurazione from the parameters of a submitted request. build first lets the parent
 * record the logged-in user for logging. buildDati then copies the id, two list-element choices,
 * the media and ImageMagick paths, the export character encoding, and the SMTP, sender, recipient
 * and Google API key settings, each from a fixed f_ parameter through the GRHBuilder readers.
 */
package it.calvirio.grh.builder;

import cfc.common.CFCException;

import it.calvirio.grh.business.Configurazione;

import javax.servlet.http.HttpServletRequest;

public class ConfigurazioneBuilder extends GamberoRossoBusinessBuilder {

	public void build(Configurazione business, HttpServletRequest request) throws CFCException {
		super.build(business, request);
		buildDati(business, request);
	}

	private void buildDati(Configurazione business, HttpServletRequest request) throws CFCException {
		business.setId(getPrimitiveInteger(request, "f_id"));
		business.setProfessioneCuoco(getElementoElenco(request, "f_professione_cuoco"));
		business.setTipoNotaTestoIspettore(getElementoElenco(request, "f_tipo_nota_testo_ispettore"));
		business.setPathMedia(getString(request, "f_path_media"));
		business.setPathImageMagick(getString(request, "f_path_image_magick"));
		business.setCharacterEncodingExport(getString(request, "f_ce_export"));

		business.setSmtpHost(getString(request, "f_cg_smtp_host"));
		// A blank or absent port gives null, while a non-numeric one throws NumberFormatException
		// from getInteger.
		business.setSmtpPort(getInteger(request, "f_cg_smtp_port"));
		business.setSmtpSecurity(getChar(request, "f_cg_smtp_security"));
		business.setSmtpAuthUsername(getString(request, "f_cg_smtp_auth_username"));
		business.setSmtpAuthPassword(getString(request, "f_cg_smtp_auth_password"));
		business.setEmailSender(getString(request, "f_cg_email_sender"));
		business.setEmailRecipientEntitaInsModEsercenteIspettore(getString(request, "f_cg_email_recipient_ent_ins_mod_ese_isp"));
		business.setGoogleApiKey(getString(request, "f_cg_google_api_key"));
	}

}
