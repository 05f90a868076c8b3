package com.tornevia.a;

import java.io.InputStream;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

//***************************************************************************
//								class Mail
//***************************************************************************
/**
 * Sends one plain text message over SMTP. The SMTP host, port and sender are the mail.smtp.host,
 * mail.smtp.port and mail.from settings in mail.properties, shipped with the app.
 */
public class Mail {

	private String subject, body;
	private String[] to;

	public void setSubject(String s) {
		subject = s;
	}
	public void setBody(String b) {
		body = b;
	}
	public void setTo(String[] t) {
		to = t;
	}

	public void send() throws Exception {
		Properties settings = new Properties();
		// The settings are read from the classpath root on every send.
		InputStream in = Mail.class.getResourceAsStream("/mail.properties");
		try {
			settings.load(in);
		} finally {
			in.close();
		}
		// The Session takes mail.smtp.host and mail.smtp.port straight from these settings.
		MimeMessage message = new MimeMessage(Session.getInstance(settings));
		message.setFrom(); // the sender is mail.from
		// setTo must be called first. A malformed address throws here, before anything is sent.
		for (String address : to) {
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(address));
		}
		message.setSubject(subject);
		message.setText(body);
		Transport.send(message);
	}
}
