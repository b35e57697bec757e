/*
 * Stores and loads the application's single configuration record in the table named by
 * decode("configurazione"). salva picks inserisci or modifica from the id, then writes a log entry
 * with code 'I' or 'M'. getConfigurazione reads one row and fills the object through
 * impostaConfigurazione. Each write binds its values through the inherited ps* helpers, which
 * share one int[1] position counter, so the order of those calls must follow the column order
 * written in each SQL string.
 */
package it.calvirio.grh.dao.impl.mysql;

import cfc.common.CFCException;

import it.calvirio.grh.business.Configurazione;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ConfigurazioneDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.ConfigurazioneDAO {

	@Override
	public void salva(Configurazione configurazione) throws SQLException, CFCException {
		// An id of 0 marks an object never written; inserisci then sets the id to 1, so a second
		// salva on the same object goes to modifica.
		if (configurazione.getId() == 0) {
			/* INSERIMENTO */
			inserisci(configurazione);
			// The log entry is written only after the insert returns, so an insert that throws
			// leaves no log entry.
			getGRHLogDAO().inserisci(configurazione, 'I');
		}
		else {
			/* MODIFICA */
			modifica(configurazione);
			getGRHLogDAO().inserisci(configurazione, 'M');
		}	
	}
	
	@Override
	public Configurazione getConfigurazione() throws SQLException, CFCException {
		// With no WHERE or ORDER BY, only the first row the database returns is used and any
		// others are ignored; an empty table yields null.
		String sql = "SELECT * FROM "+decode("configurazione");
		PreparedStatement ps = getConnection().prepareStatement(sql);
		ResultSet rs = ps.executeQuery();
		Configurazione configurazione = null;
		if (rs.next()) {
			configurazione = new Configurazione();
			impostaConfigurazione(configurazione, rs);
		}
		
		rs.close();
		ps.close();
		
		return configurazione;
	}

	
	/**
	 * Fourteen columns and fourteen placeholders: the first is bound to the literal 1, and the
	 * other thirteen are bound in the same order modifica uses.
	 */
	private void inserisci(Configurazione configurazione) throws SQLException {
		// SQL
		String sql = "INSERT INTO " +
				decode("configurazione")+" " +
				"(id_configurazione, id_professione_cuoco, id_tipo_nota_testo_ispettore, path_media, path_image_magick, ce_export" +
				", smtp_host, smtp_port, smtp_security, smtp_auth_username, smtp_auth_password" +
				", email_sender, email_recipient_ent_ins_mod_ese_isp, google_api_key) " +
				"VALUES (?, ?, ?, ?, ?, ?" +
				", ?, ?, ?, ?, ?" +
				", ?, ?, ?)";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// The finally block closes the statement even when binding or executing throws.
		try {
		
		int[] index = new int[1]; // UNICO indice passato per reference
		
		// The row is always written with id 1; the object gets id 1 once the row is written.
		psPrimitiveInt(ps, index, 1); // id_configurazione
		psGamberoRossoBusiness(ps, index, configurazione.getProfessioneCuoco());
		psGamberoRossoBusiness(ps, index, configurazione.getTipoNotaTestoIspettore());
		psString(ps, index, configurazione.getPathMedia());
		psString(ps, index, configurazione.getPathImageMagick());
		psString(ps, index, configurazione.getCharacterEncodingExport());
		
		psString(ps, index, configurazione.getSmtpHost());
		psInteger(ps, index, configurazione.getSmtpPort());
		psPrimitiveChar(ps, index, configurazione.getSmtpSecurity());
		psString(ps, index, configurazione.getSmtpAuthUsername());
		psString(ps, index, configurazione.getSmtpAuthPassword());
		
		psString(ps, index, configurazione.getEmailSender());
		psString(ps, index, configurazione.getEmailRecipientEntitaInsModEsercenteIspettore());
		
		psString(ps, index, configurazione.getGoogleApiKey());
		
		ps.executeUpdate();
		configurazione.setId(1);
		} finally {
		ps.close();
		}
	}

	private void modifica(Configurazione configurazione) throws SQLException {
		// The SET list has no WHERE clause, so every row in the table is rewritten; its thirteen
		// placeholders match the thirteen ps* calls below, and id_configurazione is left as it is.
		String sql = "UPDATE " +
				decode("configurazione")+" " +
				"SET id_professione_cuoco = ?, id_tipo_nota_testo_ispettore = ?, path_media = ?, path_image_magick = ?, ce_export = ?" +
				", smtp_host = ?, smtp_port = ?, smtp_security = ?, smtp_auth_username = ?, smtp_auth_password = ?" +
				", email_sender = ?, email_recipient_ent_ins_mod_ese_isp = ?, google_api_key = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
				
		int[] index = new int[1]; // UNICO indice passato per reference
		
		psGamberoRossoBusiness(ps, index, configurazione.getProfessioneCuoco());
		psGamberoRossoBusiness(ps, index, configurazione.getTipoNotaTestoIspettore());
		psString(ps, index, configurazione.getPathMedia());
		psString(ps, index, configurazione.getPathImageMagick());
		psString(ps, index, configurazione.getCharacterEncodingExport());
		
		psString(ps, index, configurazione.getSmtpHost());
		psInteger(ps, index, configurazione.getSmtpPort());
		psPrimitiveChar(ps, index, configurazione.getSmtpSecurity());
		psString(ps, index, configurazione.getSmtpAuthUsername());
		psString(ps, index, configurazione.getSmtpAuthPassword());
		
		psString(ps, index, configurazione.getEmailSender());
		psString(ps, index, configurazione.getEmailRecipientEntitaInsModEsercenteIspettore());
		
		psString(ps, index, configurazione.getGoogleApiKey());
		
		ps.executeUpdate();
		
		ps.close();	
	}
	
	/**
	 * Public so that other code holding a result set on this table can fill a Configurazione.
	 * Columns are read by name, so the SELECT must return every column named here. The two id_
	 * columns are turned into ElementoElenco objects by rsElementoElenco.
	 */
	public void impostaConfigurazione(Configurazione configurazione, ResultSet rs) throws SQLException, CFCException {
		configurazione.setId(rsPrimitiveInt(rs, "id_configurazione"));
		configurazione.setProfessioneCuoco(rsElementoElenco(rs, "id_professione_cuoco"));
		configurazione.setTipoNotaTestoIspettore(rsElementoElenco(rs, "id_tipo_nota_testo_ispettore"));
		configurazione.setPathMedia(rsString(rs, "path_media"));
		configurazione.setPathImageMagick(rsString(rs, "path_image_magick"));
		configurazione.setCharacterEncodingExport(rsString(rs, "ce_export"));
		
		configurazione.setSmtpHost(rsString(rs, "smtp_host"));
		configurazione.setSmtpPort(rsInteger(rs, "smtp_port")); 
		configurazione.setSmtpSecurity(rsPrimitiveChar(rs, "smtp_security"));
		configurazione.setSmtpAuthUsername(rsString(rs, "smtp_auth_username"));
		configurazione.setSmtpAuthPassword(rsString(rs, "smtp_auth_password"));
		
		configurazione.setEmailSender(rsString(rs, "email_sender"));
		configurazione.setEmailRecipientEntitaInsModEsercenteIspettore(rsString(rs, "email_recipient_ent_ins_mod_ese_isp"));
		
		configurazione.setGoogleApiKey(rsString(rs, "google_api_key"));
	}
}
