/*
 * Builds test images in memory. immagine encodes a blank RGB image with ImageIO, and dimensioni
 * decodes bytes back into width and height. conIptc inserts an APP13 segment holding IPTC datasets
 * right after the JPEG start marker, where metadata readers look for it.
 */
package it.calvirio.grh.media;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Immagini di prova: un JPEG o PNG pieno di una dimensione data e lo stesso JPEG con i metadati IPTC
 * (segmento APP13 di Photoshop) che legge MediaUtilities.getImageMetadata.
 */
class Immagini {

	/**
	 * A new BufferedImage is all black, so the output depends only on format and size;
	 * ImageIO.write returns false without writing if no writer exists for formato, leaving an
	 * empty array.
	 */
	static byte[] immagine(String formato, int larghezza, int altezza) throws IOException {
		BufferedImage img = new BufferedImage(larghezza, altezza, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, formato, out);
		return out.toByteArray();
	}

	/** Larghezza e altezza dell'immagine letta dai byte. */
	static int[] dimensioni(byte[] dati) throws IOException {
		// ImageIO.read returns null for bytes it cannot decode, which makes the next line throw
		// NullPointerException.
		BufferedImage img = ImageIO.read(new ByteArrayInputStream(dati));
		return new int[] { img.getWidth(), img.getHeight() };
	}

	/** Il JPEG dato con titolo (2:05), autore (2:80), didascalia (2:120), data (2:55, aaaammgg), citta' (2:90), localita' (2:92), provincia (2:95). */
	static byte[] conIptc(byte[] jpeg, String titolo, String autore, String didascalia, String data, String citta, String localita, String provincia) throws IOException {
		ByteArrayOutputStream iptc = new ByteArrayOutputStream();
		dataset(iptc, 5, titolo);
		dataset(iptc, 80, autore);
		dataset(iptc, 120, didascalia);
		dataset(iptc, 55, data);
		dataset(iptc, 90, citta);
		dataset(iptc, 92, localita);
		dataset(iptc, 95, provincia);
		// d holds the seven datasets in the order written above.
		byte[] d = iptc.toByteArray();
		ByteArrayOutputStream segmento = new ByteArrayOutputStream();
		// The resource block is a NUL-terminated header, the 8BIM signature, resource id 0x0404
		// with an empty name padded to even length, and then a four-byte big-endian data length.
		segmento.write("Photoshop 3.0\0".getBytes(StandardCharsets.US_ASCII));
		segmento.write("8BIM".getBytes(StandardCharsets.US_ASCII));
		segmento.write(new byte[] { 4, 4, 0, 0, (byte) (d.length >> 24), (byte) (d.length >> 16), (byte) (d.length >> 8), (byte) d.length });
		segmento.write(d);
		// Resource data is padded to an even length; for example, the title "Il Colosseo" alone
		// makes a dataset of 5 + 11 = 16 bytes.
		if (d.length % 2 == 1)
			segmento.write(0);
		byte[] s = segmento.toByteArray();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The first two bytes are the JPEG start-of-image marker, so the new segment goes directly
		// after it.
		out.write(jpeg, 0, 2);
		// APP13 marker FF ED, then a two-byte length that counts itself, hence s.length + 2; a
		// segment longer than 65533 bytes would not fit in it.
		out.write(new byte[] { (byte) 0xFF, (byte) 0xED, (byte) ((s.length + 2) >> 8), (byte) (s.length + 2) });
		out.write(s);
		out.write(jpeg, 2, jpeg.length - 2);
		return out.toByteArray();
	}

	/**
	 * Writes one IPTC record-2 dataset: tag marker 0x1C, record 2, dataset number, two-byte
	 * big-endian length and the UTF-8 bytes; a null value throws NullPointerException.
	 */
	private static void dataset(ByteArrayOutputStream out, int numero, String valore) {
		byte[] b = valore.getBytes(StandardCharsets.UTF_8);
		out.write(0x1C);
		out.write(2);
		out.write(numero);
		out.write(b.length >> 8);
		out.write(b.length & 0xFF);
		out.write(b, 0, b.length);
	}
}
