/*
 * Tests the image helpers one at a time. ImageMagickUtilities turns a PNG into a JPEG thumbnail
 * and into a JPEG web image. MediaUtilities reads IPTC fields from a JPEG built by Immagini.
 * getPathURL maps a timestamp string to the year and month folder of a media.
 */
package it.calvirio.grh.media;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.StandardCharsets;
import java.sql.Date;

import org.junit.jupiter.api.Test;

import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.business.entita.MediaFileMetadata;
import it.calvirio.grh.util.ImageMagickUtilities;
import it.calvirio.grh.util.MediaUtilities;

/**
 * Miniatura e immagine web con ImageMagick, metadati IPTC e cartella URL di un media (MED-10, MED-11, MED-12).
 */
class ImmaginiTest extends GRHTestBase {

	@Test
	void imageMagickFaMiniaturaEImmagineWeb() throws Exception {
		// The tool directory is read from configurazione, so convert has to be found under
		// /usr/bin.
		esegui("UPDATE configurazione SET path_image_magick = '/usr/bin'");
		byte[] png = Immagini.immagine("png", 300, 150);

		byte[] miniatura = ImageMagickUtilities.getThumbnail(png, "png", 80, 80, "jpeg");
		// A 300x150 image fitted into 80x80 keeps its ratio and becomes 80x40; a second byte of D8
		// shows JPEG output.
		assertArrayEquals(new int[] { 80, 40 }, Immagini.dimensioni(miniatura));
		assertEquals((byte) 0xD8, miniatura[1]);

		byte[] web = ImageMagickUtilities.getImageWeb(png, "png", "jpeg");
		// The web image changes only the format, not the size.
		assertArrayEquals(new int[] { 300, 150 }, Immagini.dimensioni(web));
		assertEquals((byte) 0xD8, web[1]);

		// convert esce con errore: nessuna immagine
		assertNull(ImageMagickUtilities.getThumbnail("non un'immagine".getBytes(StandardCharsets.UTF_8), "png", 80, 80, "jpeg"));
	}

	@Test
	void leggeIMetadatiIptc() throws Exception {
		byte[] jpeg = Immagini.immagine("jpeg", 20, 20);

		MediaFileMetadata m = MediaUtilities.getImageMetadata(Immagini.conIptc(jpeg, "Il Colosseo", "Mario Rossi", "Veduta", "20150325",
				"Roma", "Celio", "RM"));
		assertEquals("Il Colosseo", m.getTitolo());
		assertEquals("Mario Rossi", m.getAutore());
		assertEquals("Veduta", m.getOggetto());
		assertEquals(Date.valueOf("2015-03-25").getTime(), m.getDataCreazione().getTime());
		// The location joins sub-location, city and province with ", ".
		assertEquals("Celio, Roma, RM", m.getUbicazione());

		MediaFileMetadata vuoti = MediaUtilities.getImageMetadata(jpeg);
		assertNull(vuoti.getTitolo());
		assertNull(vuoti.getDataCreazione());
		// With no IPTC data, title and date are null but the location is an empty string.
		assertEquals("", vuoti.getUbicazione());
	}

	@Test
	void cartellaUrlDelMedia() throws Exception {
		// Only the year and month of the day/month/year timestamp are used, giving /yyyy/MM/ with
		// a two-digit month.
		assertEquals("/2015/03/", MediaUtilities.getPathURL("05/03/2015 10:20:30"));
		assertEquals("/2014/12/", MediaUtilities.getPathURL("31/12/2014 23:59:59"));
	}
}
