/*
 * Tests MediaTransitionBusiness the way the media pages use it. Before each test,
 * configurazione.path_media points to a fresh temporary folder and ImageMagick to /usr/bin. Media
 * are built from mock form requests by MediaBuilder (media, salva) or uploaded with an IPTC-tagged
 * JPEG, a thumbnail and a web image (file, imageWeb, carica). Files land in
 * <path_media>/<year>/<month>/, chosen from the insertion timestamp and recomputed by cartella.
 * They are named <id>.<original extension> and <id>_web.jpeg. Names carry System.nanoTime so that
 * the prefix patterns are unique per run.
 */
package it.calvirio.grh.media;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Date;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletRequest;

import cfc.common.CFCException;
import it.calvirio.grh.GRHTestBase;
import it.calvirio.grh.builder.entita.MediaBuilder;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Media;
import it.calvirio.grh.business.entita.MediaFile;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.MediaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.entita.EntitaTransitionBusiness;
import it.calvirio.grh.transition.entita.MediaTransitionBusiness;
import it.calvirio.grh.util.ImageMagickUtilities;
import it.calvirio.grh.util.MediaUtilities;

/**
 * I media come li gestiscono le pagine (MED-1 ... MED-9): ricerca, scheda, caricamento e sostituzione
 * del file sotto configurazione.path_media, letture, duplicazione e annullamento.
 */
class MediaTest extends GRHTestBase {

	/**
	 * JUnit injects a new temporary directory for each test method and deletes it afterwards.
	 */
	@TempDir
	Path radice;

	private final MediaTransitionBusiness tb = new MediaTransitionBusiness();

	/**
	 * A new editor-type user on each call, sent with every request and passed to the business
	 * calls.
	 */
	private static UtenteRef utente() {
		UtenteRef u = new UtenteRef();
		u.setId(1203);
		u.setTipo(UtenteRef.TIPO_REDAZIONE);
		return u;
	}

	@BeforeEach
	void configura() throws Exception {
		// Each test's media root is its own temporary folder, so the folder contents checked later
		// hold only that test's files.
		esegui("UPDATE configurazione SET path_media = ?, path_image_magick = '/usr/bin'", radice.toString());
	}

	private static MockHttpServletRequest richiestaUtente(String... coppie) {
		MockHttpServletRequest request = conUtente(richiesta(coppie), utente());
		return request;
	}

	/** Il media compilato dalla scheda. */
	static Media media(String... coppie) throws Exception {
		Media media = new Media();
		new MediaBuilder().build(media, richiestaUtente(coppie));
		return media;
	}

	/**
	 * salva writes the id back into the Media; a form without f_id or with 0 inserts, while an
	 * existing id updates.
	 */
	private int salva(String... coppie) throws Exception {
		Media media = media(coppie);
		tb.salva(media, new EntitaSalvaParametri());
		return media.getId();
	}

	/** Il file come lo prepara la pagina di caricamento: metadati IPTC e miniatura fatta da ImageMagick. */
	static MediaFile file(String nome, byte[] dati) throws Exception {
		// Mirrors the upload page: metadata is read from the bytes, and the thumbnail is made with
		// the input format taken from the extension of nome.
		MediaFile mf = new MediaFile();
		mf.setNomefileOriginale(nome);
		mf.setData(dati);
		mf.setDimensioneOriginale((long) dati.length);
		mf.setMetadata(MediaUtilities.getImageMetadata(dati));
		mf.setThumbnail(ImageMagickUtilities.getThumbnail(dati, MediaUtilities.getEstensioneFile(nome), MediaFile.THUMBNAIL_WIDTH,
				MediaFile.THUMBNAIL_HEIGHT, MediaFile.THUMBNAIL_FILE_EXTENSION));
		return mf;
	}

	static byte[] imageWeb(String nome, byte[] dati) throws Exception {
		return ImageMagickUtilities.getImageWeb(dati, MediaUtilities.getEstensioneFile(nome), MediaFile.IMAGE_WEB_FILE_EXTENSION);
	}

	/** La cartella <path_media>/<aaaa>/<MM> del media, dal suo timestamp di inserimento. */
	private File cartella(int id) throws Exception {
		// getPathURL returns a path starting with "/", which java.io.File still resolves as a
		// child of radice, two levels down.
		return new File(radice.toFile(), MediaUtilities.getPathURL(tb.getMedia(id).getTimestampInserimento()));
	}

	private int carica(String nomeMedia, String nomeFile, byte[] dati) throws Exception {
		// Only name and type come from the form; the upload can replace the name and other fields
		// with the file's IPTC data.
		Media media = media("f_id", "0", "f_nome", nomeMedia, "f_media_tipo", Media.TIPO_MEDIA_IMMAGINE);
		tb.inserisciNuovoMedia(media, file(nomeFile, dati), true, imageWeb(nomeFile, dati), utente());
		return media.getId();
	}

	private RisultatoQuery cerca(String... coppie) throws Exception {
		return tb.ricerca(new MediaQuery(richiestaUtente(coppie)));
	}

	@Test
	void ricercaFiltraNomeTipoAutoreEDataDiCreazione() throws Exception {
		String p = "MediaTest ricerca " + System.nanoTime();
		salva("f_nome", p + " A", "f_media_tipo", "Immagine", "f_media_autore", "Mario Rossi", "f_media_data_creazione", "25/03/2015");
		salva("f_nome", p + " B", "f_media_tipo", "Immagine", "f_media_autore", "Anna Bianchi", "f_media_data_creazione", "26/03/2015");
		salva("f_nome", p + " C", "f_media_tipo", "Video", "f_media_autore", "Mario Rossi");

		// A type of "0", a blank author and an empty date act as no filter, so all three media
		// match.
		RisultatoQuery tutti = cerca("rf_nome", p + "%", "rf_media_tipo", "0", "rf_media_autore", " ", "rf_media_data_creazione", "");
		assertEquals(3, tutti.getNumeroElementiTrovati());
		assertEquals(p + " A", tutti.getDescription(0));

		RisultatoQuery perData = cerca("rf_nome", p + "%", "rf_media_data_creazione", "25/03/2015");
		assertEquals(1, perData.getNumeroElementiTrovati());
		assertEquals(p + " A", perData.getDescription(0));

		// The lowercase author pattern with a leading % still matches the capitalised stored
		// author of A and C, and the type filter then leaves only C.
		RisultatoQuery perTipoEAutore = cerca("rf_nome", p + "%", "rf_media_tipo", "Video", "rf_media_autore", "%rossi");
		assertEquals(1, perTipoEAutore.getNumeroElementiTrovati());
		assertEquals(p + " C", perTipoEAutore.getDescription(0));
	}

	@Test
	void salvaEModificaLaSchedaDelMedia() throws Exception {
		String nome = "MediaTest scheda " + System.nanoTime();
		// Colour S reads back as true, and the day/month/year date comes back as a java.sql.Date.
		int id = salva("f_id", "0", "f_nome", nome, "f_media_tipo", "Immagine", "f_media_colore", "S", "f_media_autore", "Mario Rossi",
				"f_media_anno", "2015", "f_media_didascalia", "Il mercato", "f_media_data_creazione", "25/03/2015", "f_media_ubicazione", "Roma",
				"f_media_parole_chiave", "mercato frutta");

		Media letto = tb.getMedia(id);
		assertEquals(nome, letto.getNome());
		assertEquals("Immagine", letto.getTipoMedia());
		assertTrue(letto.getColore());
		assertEquals(2015, letto.getAnno());
		assertEquals(Date.valueOf("2015-03-25"), letto.getDataCreazione());
		assertEquals("mercato frutta", letto.getParoleChiave());

		// The update form leaves out year and creation date, and the read-back shows them set to
		// null rather than kept.
		salva("f_id", String.valueOf(id), "f_nome", nome + " bis", "f_media_tipo", "Video", "f_media_colore", "N", "f_media_autore", "Anna Bianchi",
				"f_durata", "3:20");

		letto = tb.getMedia(id);
		assertEquals(nome + " bis", letto.getNome());
		assertEquals("Video", letto.getTipoMedia());
		assertFalse(letto.getColore());
		assertEquals("Anna Bianchi", letto.getAutore());
		assertEquals("3:20", letto.getDurata());
		assertNull(letto.getAnno());
		assertNull(letto.getDataCreazione());
		assertEquals(2, conta("SELECT COUNT(*) FROM grh_log WHERE codice_oggetto = 'MED' AND id_oggetto = ? AND operazione IN ('I', 'M')", id));
	}

	@Test
	void caricaUnFileNuovoConMiniaturaImmagineWebEMetadati() throws Exception {
		byte[] dati = Immagini.conIptc(Immagini.immagine("jpeg", 200, 100), "Il Colosseo", "Mario Rossi", "Veduta", "20150325", "Roma",
				"Celio", "RM");

		int id = carica("MediaTest caricamento " + System.nanoTime(), "colosseo.jpg", dati);

		Media media = tb.getMedia(id);
		// The IPTC title replaces the name given in the form, and author, caption, date and
		// location also come from the file.
		assertEquals("Il Colosseo", media.getNome());
		assertEquals("Mario Rossi", media.getAutore());
		assertEquals("Veduta", media.getDidascalia());
		assertEquals(Date.valueOf("2015-03-25"), media.getDataCreazione());
		assertEquals("Celio, Roma, RM", media.getUbicazione());
		assertEquals("colosseo.jpg", media.getNomefileOriginale());
		assertEquals(Long.valueOf(dati.length), media.getDimensioneOriginale());
		assertTrue(media.isConThumbnail());
		// The extension is stored as written in the file name, jpg, while the web image always
		// uses jpeg.
		assertEquals("jpg", valore("SELECT estensione FROM media WHERE id_media = ?", id));

		File cartella = cartella(id);
		// The year and month folders sit directly under the configured root.
		assertEquals(radice.toFile(), cartella.getParentFile().getParentFile());
		assertArrayEquals(dati, Files.readAllBytes(new File(cartella, id + ".jpg").toPath()));
		assertArrayEquals(new int[] { 200, 100 }, Immagini.dimensioni(Files.readAllBytes(new File(cartella, id + "_web.jpeg").toPath())));
	}

	@Test
	void caricamentoRifiutatoSenzaUnaCartellaDeiMedia() throws Exception {
		byte[] dati = Immagini.immagine("jpeg", 40, 40);
		String nome = "MediaTest senza cartella " + System.nanoTime();

		esegui("UPDATE configurazione SET path_media = NULL");
		// Both rejections arrive as CFCException, with the specific message in the cause.
		CFCException e = assertThrows(CFCException.class, () -> carica(nome, "a.jpg", dati));
		assertEquals("Path per i media non configurato.", e.getCause().getMessage());

		// A plain file where a folder is expected is rejected as well.
		File unFile = Files.createFile(radice.resolve("non-una-cartella")).toFile();
		esegui("UPDATE configurazione SET path_media = ?", unFile.getPath());
		e = assertThrows(CFCException.class, () -> carica(nome, "a.jpg", dati));
		assertEquals("Il path per i media configurato non \u00e8 una directory valida.", e.getCause().getMessage());

		// No entity row remains, so a rejected upload leaves nothing in the database.
		assertEquals(0, conta("SELECT COUNT(*) FROM entita WHERE nome = ?", nome));
	}

	@Test
	void sostituisceIlFileDelMedia() throws Exception {
		String nome = "MediaTest sostituzione " + System.nanoTime();
		int id = carica(nome, "prima.jpeg", Immagini.immagine("jpeg", 60, 30));
		File cartella = cartella(id);
		// Kept to show that replacing the file does not change the insertion timestamp, and so
		// keeps the same folder.
		Object inserimento = valore("SELECT timestamp_inserimento FROM media WHERE id_media = ?", id);
		assertTrue(new File(cartella, id + ".jpeg").isFile());

		byte[] secondo = Immagini.conIptc(Immagini.immagine("jpeg", 120, 90), "Titolo nuovo", "Anna Bianchi", "Altra", "20160101", "Milano",
				"Brera", "MI");
		MediaFile mf = file("seconda.JPG", secondo);
		mf.setIdMedia(id);
		// Replacing keeps the media name from the form but takes the author from the new IPTC
		// data.
		tb.modificaMediaFile(mf, false, imageWeb("seconda.JPG", secondo), utente());

		Media media = tb.getMedia(id);
		assertEquals(nome, media.getNome());
		assertEquals("Anna Bianchi", media.getAutore());
		assertEquals("seconda.JPG", media.getNomefileOriginale());
		assertEquals(inserimento, valore("SELECT timestamp_inserimento FROM media WHERE id_media = ?", id));
		// The old file under its old extension is removed, and the new one is stored with its own
		// extension in upper case, .JPG.
		assertFalse(new File(cartella, id + ".jpeg").exists());
		assertArrayEquals(secondo, Files.readAllBytes(new File(cartella, id + ".JPG").toPath()));
		assertArrayEquals(new int[] { 120, 90 }, Immagini.dimensioni(Files.readAllBytes(new File(cartella, id + "_web.jpeg").toPath())));
		// Only two files for this id remain, the original and the web image; the filter also
		// counts names starting with media_<id>_, and none are left.
		assertEquals(2, cartella.list((d, n) -> n.startsWith(id + ".") || n.startsWith(id + "_") || n.startsWith("media_" + id + "_")).length);
	}

	@Test
	void rileggeMiniaturaImmagineWebEOriginale() throws Exception {
		byte[] dati = Immagini.immagine("jpeg", 200, 100);
		int id = carica("MediaTest letture " + System.nanoTime(), "foto.jpeg", dati);
		// Saved from the form only, so this media has no file at all.
		int senzaFile = salva("f_nome", "MediaTest letture senza file " + System.nanoTime(), "f_media_tipo", "Immagine");

		// The thumbnail of the 200x100 upload is 80x40, fitted into the thumbnail bounds.
		assertArrayEquals(new int[] { 80, 40 }, Immagini.dimensioni(tb.getThumbnail(id)));
		assertNull(tb.getThumbnail(senzaFile));

		assertArrayEquals(new int[] { 200, 100 }, Immagini.dimensioni(tb.getImageWeb(id)));
		assertNull(tb.getImageWeb(senzaFile));
		// A media without a file still returns a MediaFile, whose data is null.
		assertNull(tb.getMediaFile(senzaFile).getData());

		MediaFile originale = tb.getMediaFile(id);
		assertArrayEquals(dati, originale.getData());
		assertEquals("foto.jpeg", originale.getNomefileOriginale());
		assertEquals(Long.valueOf(dati.length), originale.getDimensioneOriginale());

		// The web image is read from disk on each call, so deleting it makes getImageWeb return
		// null.
		Files.delete(new File(cartella(id), id + "_web.jpeg").toPath());
		assertNull(tb.getImageWeb(id));
	}

	@Test
	void duplicaLaSchedaSenzaCategorieNeFile() throws Exception {
		String nome = "MediaTest duplica " + System.nanoTime();
		int categoria = esegui("INSERT INTO categoria (nome, codice) VALUES (?, 'MT')", nome);
		int id = carica(nome, "foto.jpg", Immagini.immagine("jpeg", 40, 40));
		// The category is linked by hand after the upload, with an empty path_ricerca.
		esegui("INSERT INTO entita_categoria (id_entita, id_categoria, path_ricerca) VALUES (?, ?, '')", id, categoria);
		esegui("UPDATE media SET autore = 'Mario Rossi', anno = 2015 WHERE id_media = ?", id);

		// The copy keeps form data (name plus " (duplicato)", author, year) but gets neither the
		// file, the thumbnail nor the category, while the original keeps its category.
		Media copia = tb.duplica(id, utente());

		assertNotEquals(id, copia.getId());
		Media letta = tb.getMedia(copia.getId());
		assertEquals(nome + " (duplicato)", letta.getNome());
		assertEquals("Mario Rossi", letta.getAutore());
		assertEquals(2015, letta.getAnno());
		assertNull(letta.getNomefileOriginale());
		assertFalse(letta.isConThumbnail());
		assertEquals(0, conta("SELECT COUNT(*) FROM entita_categoria WHERE id_entita = ?", copia.getId()));
		assertEquals(1, conta("SELECT COUNT(*) FROM entita_categoria WHERE id_entita = ?", id));
	}

	@Test
	void annullaIlMediaELoToglieDallaRicerca() throws Exception {
		String p = "MediaTest annulla " + System.nanoTime();
		int id = carica(p + " A", "foto.jpg", Immagini.immagine("jpeg", 40, 40));
		salva("f_nome", p + " B", "f_media_tipo", "Immagine");

		tb.annulla(id, utente());

		assertEquals("S", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", id));
		assertEquals(1, conta("SELECT COUNT(*) FROM grh_log WHERE codice_oggetto = 'MED' AND id_oggetto = ? AND operazione = 'C'", id));
		RisultatoQuery r = cerca("rf_nome", p + "%");
		assertEquals(1, r.getNumeroElementiTrovati());
		assertEquals(p + " B", r.getDescription(0));
		// Cancelling leaves the file readable.
		assertNotNull(tb.getMediaFile(id).getData());

		// tolto da una relazione, un media legato a un prodotto editoriale non si annulla e tiene il file
		int legato = carica(p + " C", "foto.jpg", Immagini.immagine("jpeg", 40, 40));
		int albergo = entita("Albergo", p + " albergo", 2024);
		esegui("INSERT INTO entita_relazionata (id_entita_1, id_entita_2) VALUES (?, ?)", albergo, legato);
		int pe = esegui("INSERT INTO prodotto_editoriale (nome) VALUES (?)", p);
		esegui("INSERT INTO prodotto_editoriale_entita (id_prodotto_editoriale, id_entita, fl_fonte) VALUES (?, ?, 'G')", pe, legato);
		// The only difference from the first media is the prodotto_editoriale_entita link; after
		// removing the relation the flag stays N and the file stays on disk.
		new EntitaTransitionBusiness().rimuoviEntitaRelazionata(albergo, legato, true, true, utente());
		assertEquals("N", valore("SELECT fl_annullata FROM entita WHERE id_entita = ?", legato));
		assertTrue(new File(cartella(legato), legato + ".jpg").isFile());
	}
}
