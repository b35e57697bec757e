/*
 * Small replacement for the CFC framework the code was written against:
 * sends each message over SMTP with javax.mail, with authentication when a
 * username is set.
 */
package cfc.net.mail;

import java.util.Properties;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import cfc.common.CFCException;

public class MailUtilities {

	public static void sendSMTPMessages(MailSMTPServerParameters parametri, Vector<MailMessage> messaggi) throws CFCException {
		boolean autenticato = parametri.getAuthUsername() != null && parametri.getAuthUsername().length() > 0;

		Properties props = new Properties();
		props.put("mail.smtp.host", parametri.getHost());
		if (parametri.getPort() > 0)
			props.put("mail.smtp.port", String.valueOf(parametri.getPort()));
		props.put("mail.smtp.auth", String.valueOf(autenticato));
		if (parametri.getConnectionSecurity() == 'S')
			props.put("mail.smtp.ssl.enable", "true");
		else if (parametri.getConnectionSecurity() == 'T') {
			props.put("mail.smtp.starttls.enable", "true");
			props.put("mail.smtp.starttls.required", "true");
		}

		Session session = Session.getInstance(props);
		session.setDebug(parametri.isDebug());

		try {
			Transport transport = session.getTransport("smtp");
			if (autenticato)
				transport.connect(parametri.getAuthUsername(), parametri.getAuthPassword());
			else
				transport.connect();
			try {
				for (MailMessage m : messaggi) {
					MimeMessage msg = new MimeMessage(session);
					msg.setFrom(new InternetAddress(m.getSender()));
					for (String destinatario : m.getRecipientsTo())
						msg.addRecipient(Message.RecipientType.TO, new InternetAddress(destinatario));
					msg.setSubject(m.getSubject(), "UTF-8");
					msg.setContent(m.getMessageBody(), m.getMimeType() + "; charset=UTF-8");
					msg.saveChanges();
					transport.sendMessage(msg, msg.getAllRecipients());
				}
			} finally {
				transport.close();
			}
		} catch (MessagingException e) {
			throw new CFCException(e);
		}
	}
}
