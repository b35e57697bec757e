package it.calvirio.grh.security;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifra stringhe da inserire nei link inviati per e-mail (ad es. il link di attivazione
 * dell'esercente). Usa AES/GCM con una chiave a 256 bit derivata con PBKDF2 dalla passphrase
 * dell'applicazione; il risultato e' il vettore di inizializzazione seguito dal testo cifrato, in
 * Base64 URL-safe senza padding, quindi utilizzabile direttamente come valore di un parametro
 * della query string. La passphrase non sta nel codice: e' la proprieta' di sistema
 * grh.attivazione.passphrase, senza la quale non si cifra. Chi decifra deve usare la stessa
 * passphrase, lo stesso salt e lo stesso numero di iterazioni.
 */
public class StringEncrypter {

	/** Proprieta' di sistema con la passphrase da cui e' derivata la chiave */
	private static final String PROPRIETA_PASSPHRASE = "grh.attivazione.passphrase";

	/** Salt fisso, perche' la stessa passphrase dia sempre la stessa chiave */
	private static final byte[] SALT = "it.calvirio.grh.security.StringEncrypter".getBytes(StandardCharsets.UTF_8);

	private static final int ITERAZIONI = 65536;
	private static final int LUNGHEZZA_CHIAVE = 256;
	private static final int LUNGHEZZA_IV = 12;
	private static final int LUNGHEZZA_TAG = 128;

	private static final SecureRandom random = new SecureRandom();

	private final SecretKey chiave;

	public StringEncrypter() throws EncryptionException {
		try {
			String passphrase = System.getProperty(PROPRIETA_PASSPHRASE);
			if (passphrase == null || passphrase.isEmpty())
				throw new EncryptionException(new IllegalStateException("Proprieta' " + PROPRIETA_PASSPHRASE + " non impostata"));
			SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
			PBEKeySpec spec = new PBEKeySpec(passphrase.toCharArray(), SALT, ITERAZIONI, LUNGHEZZA_CHIAVE);
			byte[] chiaveDerivata = factory.generateSecret(spec).getEncoded();
			spec.clearPassword();
			this.chiave = new SecretKeySpec(chiaveDerivata, "AES");
		} catch (GeneralSecurityException e) {
			throw new EncryptionException(e);
		}
	}

	/**
	 * Cifra il testo (letto come UTF-8). Ogni chiamata usa un vettore di inizializzazione casuale,
	 * quindi lo stesso testo da' ogni volta un risultato diverso.
	 */
	public String encrypt(String testo) throws EncryptionException {
		try {
			byte[] iv = new byte[LUNGHEZZA_IV];
			random.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, chiave, new GCMParameterSpec(LUNGHEZZA_TAG, iv));
			byte[] cifrato = cipher.doFinal(testo.getBytes(StandardCharsets.UTF_8));
			ByteBuffer risultato = ByteBuffer.allocate(iv.length + cifrato.length);
			risultato.put(iv);
			risultato.put(cifrato);
			return Base64.getUrlEncoder().withoutPadding().encodeToString(risultato.array());
		} catch (GeneralSecurityException e) {
			throw new EncryptionException(e);
		}
	}

	/**
	 * Errore nella cifratura.
	 */
	public static class EncryptionException extends Exception {
		private static final long serialVersionUID = 1L;

		public EncryptionException(Throwable t) {
			super(t);
		}
	}
}
