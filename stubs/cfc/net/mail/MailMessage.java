/*
 * Small replacement for the CFC framework the code was written against:
 * one mail message (sender, recipients, subject, body and its MIME type).
 */
package cfc.net.mail;

import java.util.Vector;

public class MailMessage {

	private String sender = null;
	private final Vector<String> recipientsTo = new Vector<String>();
	private String subject = null;
	private String messageBody = null;
	private String mimeType = "text/plain";

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void addRecipientTo(String recipient) {
		recipientsTo.add(recipient);
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setMessageBody(String messageBody) {
		this.messageBody = messageBody;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	String getSender() {
		return sender;
	}

	Vector<String> getRecipientsTo() {
		return recipientsTo;
	}

	String getSubject() {
		return subject;
	}

	String getMessageBody() {
		return messageBody;
	}

	String getMimeType() {
		return mimeType;
	}
}
