/*
 * Stores media records in a MySQL table and keeps their binary files and web preview images on
 * disk, under a configured root directory and a subdirectory chosen from the row's insertion
 * timestamp. Saving metadata goes through the shared entity DAO first and then writes the media
 * row, whose file columns stay NULL until a file is attached through the MediaFile variant of
 * modifica. That method rewrites the file columns, then swaps the files on disk, keeping temporary
 * copies of the old ones until the new ones are written. Search builds SQL with optional filters
 * in getSQLRicerca, and getPreparedStatementRicerca must bind values in the same order. Reads
 * rebuild Media, MediaFile or result views from the row and, where needed, from the files on disk.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;
import cfc.common.util.FileUtilities;
import cfc.common.util.StreamUtilities;

import it.calvirio.grh.business.Configurazione;
import it.calvirio.grh.business.entita.Media;
import it.calvirio.grh.business.entita.MediaFile;
import it.calvirio.grh.business.entita.view.query.MediaRisultatoQueryView;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.MediaQuery;
import it.calvirio.grh.objects.query.entita.MediaRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.util.MediaUtilities;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The DAO (Data Access Object) for the basic class Media.
 */
public class MediaDAO extends MySQLRicercaDAO implements
		it.calvirio.grh.dao.def.entita.MediaDAO {

	
	/**
	 * An id of 0 marks a new record. The entity DAO runs first in both branches, and the media row
	 * then takes media.getId() as id_media, so the insert binds whatever id the entity insert left
	 * on the object.
	 */
	@Override
	public void salva(Media media, EntitaSalvaParametri salvaParametri) throws SQLException, CFCException {
		if (media.getId() == 0) {
			getEntitaDAO().inserisci(media, salvaParametri);
			inserisci(media);	
		} else {
			getEntitaDAO().modifica(media, salvaParametri);
			modifica(media);	
		}
	}
	
	/**
	 * Binds the eleven placeholders in column order with a running index. The file columns and
	 * both timestamps are written as literal NULL, because they are filled only when a file is
	 * attached.
	 */
	private void inserisci(Media media) throws SQLException, CFCException {
		String sql = "INSERT INTO " + decode("media") + " " +
		"(id_media, tipo, colore, autore, anno, durata, didascalia" +
			", id_diritti, data_creazione, ubicazione, parole_chiave, nome_originale, estensione, thumbnail, dimensione_originale, timestamp_inserimento, timestamp_modifica) " +
		"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, NULL, NULL, NULL, NULL, NULL, NULL)";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, media.getId());
		ps.setString(++indice, media.getTipoMedia());
		// A Boolean colore is stored as "S" or "N", and a null value becomes SQL NULL;
		// impostaMedia reads "S" back as true and any other non-null value as false.
		if (media.getColore() != null) {
			ps.setString(++indice, media.getColore() ? "S" : "N");	
		} else {
			ps.setNull(++indice, java.sql.Types.VARCHAR);
		}		
		ps.setString(++indice, media.getAutore());
		if (media.getAnno() != null) {
			ps.setInt(++indice, media.getAnno());	
		} else {
			ps.setNull(++indice, java.sql.Types.INTEGER);
		}		
		ps.setString(++indice, media.getDurata());
		ps.setString(++indice, media.getDidascalia());
		if (media.getDiritti() != null) {
			ps.setInt(++indice, media.getDiritti().getId());	
		} else {
			ps.setNull(++indice, java.sql.Types.INTEGER);
		}
		// The java.util date is converted through its millisecond value, because setDate needs a
		// java.sql.Date.
		if (media.getDataCreazione() != null) {
			ps.setDate(++indice, new java.sql.Date(media.getDataCreazione().getTime()));	
		} else {
			ps.setNull(++indice, java.sql.Types.DATE);
		}
		ps.setString(++indice, media.getUbicazione());
		ps.setString(++indice, media.getParoleChiave());
		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Uses the same binding order as inserisci but puts the id last to match the WHERE clause. It
	 * leaves the file columns and timestamps untouched, so editing metadata never changes which
	 * file is on disk.
	 */
	private void modifica(Media media) throws SQLException, CFCException {
		String sql = "UPDATE " + decode("media") + " " +
		"SET tipo = ?, colore = ?, autore = ?, anno = ?, durata = ?, didascalia = ?" +
			", id_diritti = ?, data_creazione = ?, ubicazione = ?, parole_chiave = ? " +
		"WHERE id_media = ?"; 
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setString(++indice, media.getTipoMedia());
		if (media.getColore() != null) {
			ps.setString(++indice, media.getColore() ? "S" : "N");	
		} else {
			ps.setNull(++indice, java.sql.Types.VARCHAR);
		}		
		ps.setString(++indice, media.getAutore());
		if (media.getAnno() != null) {
			ps.setInt(++indice, media.getAnno());	
		} else {
			ps.setNull(++indice, java.sql.Types.INTEGER);
		}		
		ps.setString(++indice, media.getDurata());
		ps.setString(++indice, media.getDidascalia());
		if (media.getDiritti() != null) {
			ps.setInt(++indice, media.getDiritti().getId());	
		} else {
			ps.setNull(++indice, java.sql.Types.INTEGER);
		}
		if (media.getDataCreazione() != null) {
			ps.setDate(++indice, new java.sql.Date(media.getDataCreazione().getTime()));	
		} else {
			ps.setNull(++indice, java.sql.Types.DATE);
		}
		ps.setString(++indice, media.getUbicazione());
		ps.setString(++indice, media.getParoleChiave());
		ps.setInt(++indice, media.getId());
		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Returns null both when no row has this id and when no file has been attached yet.
	 */
	private String getNomeFileOriginale(int idMedia) throws SQLException { 
		String sql = "SELECT nome_originale FROM " + decode("media") + " " +
		"WHERE id_media = ? ";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idMedia);
		ResultSet rs = ps.executeQuery();
		String nomeFileOriginale = null;
		if (rs.next()) {
			nomeFileOriginale = rs.getString("nome_originale");
		}
		rs.close();
		ps.close();
		return nomeFileOriginale;
	}
	
	/**
	 * The insertion timestamp decides the directory that holds the media files, so every disk
	 * lookup in this class starts from this value. It is null until a file has been attached.
	 */
	private Date getTimestampInserimento(int idMedia) throws SQLException { 
		String sql = "SELECT timestamp_inserimento FROM " + decode("media") + " " +
		"WHERE id_media = ? ";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idMedia);
		ResultSet rs = ps.executeQuery();
		Date d = null;
		if (rs.next()) {
			d = rs.getDate("timestamp_inserimento");
		}
		rs.close();
		ps.close();
		return d;
	}
	
	/**
	 * Fails with a CFCException when the configured path is blank or is not an existing directory,
	 * so no later step builds file paths under an invalid root.
	 */
	private File getRoot() throws SQLException, CFCException {
		Configurazione conf = getConfigurazioneDAO().getConfigurazione();
		if (conf.getPathMedia() == null || conf.getPathMedia().trim().equals("")) {
			throw new CFCException("Path per i media non configurato.");
		} 
		File root = new File(conf.getPathMedia().trim());
		if (!root.isDirectory ()) {
			throw new CFCException("Il path per i media configurato non \u00e8 una directory valida.");
		}
		return root;
	}

	/**
	 * Removes only the files on disk and leaves the database row unchanged. Nothing is done when
	 * the name or timestamp is missing, because the path can't be built. Each delete has its own
	 * try block, so a failure on the main file still lets the web image be removed, and the
	 * boolean result of delete is ignored.
	 */
	@Override
	public void cancellaDaFileSystem(MediaFile mf) throws SQLException, CFCException {
		File root = getRoot();
		String nomeOriginale = getNomeFileOriginale(mf.getIdMedia());
		Date timestampInserimento = getTimestampInserimento(mf.getIdMedia());
		if (nomeOriginale != null && timestampInserimento != null) {		
			File directory = MediaUtilities.getDirectory(root, timestampInserimento);
			String nomeFile = MediaUtilities.getNomeFileSulServer(mf.getIdMedia(), nomeOriginale);
			File f = new File(directory, nomeFile);
			
			String nomeFileImageWeb = MediaUtilities.getNomeFileImageWebSulServer(mf.getIdMedia());
			File fImageWeb = new File(directory, nomeFileImageWeb);
			
			try {
				if (f.exists() && !f.isDirectory()) {
					f.delete();
				}
			} catch (Exception e) {
				// Non ho modo di vedere cosa ha funzionato e cosa non ha funzionato
				// Provvedero con una operazione manuale
				e.printStackTrace();
			}
			try {
				if (fImageWeb.exists() && !fImageWeb.isDirectory()) {
					fImageWeb.delete();
				}
			} catch (Exception e) {
				// Non ho modo di vedere cosa ha funzionato e cosa non ha funzionato
				// Provvedero con una operazione manuale
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The old paths must be computed before the UPDATE, because the UPDATE overwrites
	 * nome_originale and the old file name could no longer be derived. The steps are: record the
	 * old paths, update the row, copy each old file into a temp file in the old directory, delete
	 * the old file, write the new files, and finally delete the temp copies. An exception before
	 * the last step leaves the temp copies on disk.
	 */
	@Override
	public void modifica(MediaFile mf, byte[] imageWeb) throws SQLException, CFCException, IOException {
		
		// Per sicurezza salva il vecchio file in un file temporaneo finche' non ho la certezza che la transazione e' andata a buon fine 
		File fTemp = null;
		File fWebTemp = null;

		// Reperimento vecchio file sul  server per backup
		File root = getRoot();
		String nomeOriginaleOld = getNomeFileOriginale(mf.getIdMedia());
		Date timestampInserimentoOld = getTimestampInserimento(mf.getIdMedia());
		File fOld = null;
		File fImageWebOld = null;
		File directoryOld = null;
		if (nomeOriginaleOld != null && timestampInserimentoOld != null) {		
			directoryOld = MediaUtilities.getDirectory(root, timestampInserimentoOld);
			String nomeFileOld = MediaUtilities.getNomeFileSulServer(mf.getIdMedia(), nomeOriginaleOld);
			fOld = new File(directoryOld, nomeFileOld);
			
			String nomeFileImageWebOld = MediaUtilities.getNomeFileImageWebSulServer(mf.getIdMedia());
			fImageWebOld = new File(directoryOld, nomeFileImageWebOld);
		}
		
		
		// The IF keeps the first insertion timestamp on re-uploads and sets NOW() only on the
		// first upload. This keeps the directory stable for later files while timestamp_modifica
		// always advances.
		String sql = "UPDATE " + decode("media") + " " +
			"SET thumbnail = ?, nome_originale = ?, estensione = ?, dimensione_originale = ?, timestamp_inserimento = IF(timestamp_inserimento IS NULL, NOW(), timestamp_inserimento), timestamp_modifica = NOW() " +
		"WHERE id_media = ?";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		// The thumbnail is sent as a stream with its exact length, and a missing thumbnail becomes
		// a NULL BLOB.
		if (mf.getThumbnail() != null) {
			ByteArrayInputStream bais = new ByteArrayInputStream(mf.getThumbnail());
			ps.setBinaryStream(++indice, bais, mf.getThumbnail().length);
		} else {
			ps.setNull(++indice, java.sql.Types.BLOB);
		}
		ps.setString(++indice, mf.getNomefileOriginale());
		// The extension column is derived from the new original name, so it always matches
		// nome_originale.
		ps.setString(++indice, MediaUtilities.getEstensioneFile(mf.getNomefileOriginale()));
		if (mf.getDimensioneOriginale() != null) {
			ps.setLong(++indice, mf.getDimensioneOriginale());
		} else {
			ps.setNull(++indice, java.sql.Types.NUMERIC);
		}
		ps.setInt(++indice, mf.getIdMedia());
		ps.executeUpdate();
		ps.close();
		
		// The backup is made only when an old file really exists, so on a first upload fTemp stays
		// null and the final cleanup skips it.
		if (fOld != null && fOld.exists()) {
			// Salva il vecchio file in un file temporaneo finche' non ho la certezza che la transazione e' andata a buon fine 
			fTemp = File.createTempFile("media_" + mf.getIdMedia() + "_", null, directoryOld);			
			byte[] dataOld = FileUtilities.read(fOld);
			FileUtilities.write(fTemp, dataOld);
			// Cancella il vecchio file, per poi scriverlo nuovamente solo se va tutto a buon fine 
			fOld.delete();
		}
		
		// The old web image is deleted here whether or not a new one is supplied, so a call with
		// imageWeb null leaves the media with no web image.
		if (fImageWebOld != null && fImageWebOld.exists()) {
			// Salva il vecchio file in un file temporaneo finche' non ho la certezza che la transazione e' andata a buon fine 
			fWebTemp = File.createTempFile("media_" + mf.getIdMedia() + "_web_", null, directoryOld);			
			byte[] imageWebOld = FileUtilities.read(fImageWebOld);
			FileUtilities.write(fWebTemp, imageWebOld);
			// Cancella il vecchio file, per poi scriverlo nuovamente solo se va tutto a buon fine 
			fImageWebOld.delete();
		}
		
		// Leggo il nuovo file e lo salvo sul server
		Date timestampInserimento = getTimestampInserimento(mf.getIdMedia());		
		File directoryNew = MediaUtilities.getDirectory(root, timestampInserimento);
		// The target directory may not exist yet for a new timestamp, so it is created with all
		// its parents.
		if (!directoryNew.exists()) {
			directoryNew.mkdirs();
		}
		// The server-side name combines the id and the new original name, so it can differ from
		// the old file's name when the extension changes.
		String nomeFileNew = MediaUtilities.getNomeFileSulServer(mf.getIdMedia(), mf.getNomefileOriginale());
		File fNew = new File(directoryNew, nomeFileNew);
		FileUtilities.write(fNew, mf.getData());
		
		// Salvo il nuovo file per la visualizzazione web sul server
		if (imageWeb != null) {
			String nomeFileImageWebNew = MediaUtilities.getNomeFileImageWebSulServer(mf.getIdMedia());
			File fImageWebNew = new File(directoryNew, nomeFileImageWebNew);
			FileUtilities.write(fImageWebNew, imageWeb);
		}
		
		// Cancello l'eventuale vecchio file temporaneo
		if (fTemp != null) {
			fTemp.delete();
		}
		if (fWebTemp != null) {
			fWebTemp.delete();
		}
	}

	/**
	 * Cancelling is handled entirely by the entity DAO; the media row and the files on disk are
	 * not touched here.
	 */
	@Override
	public void annulla(Media media) throws SQLException, CFCException {
		getEntitaDAO().annulla(media);
	}

	/**
	 * Returns null when no row matches; otherwise impostaMedia fills both the entity part and the
	 * media columns.
	 */
	@Override
	public Media getMedia(int idMedia) throws SQLException, CFCException {
		String sql = "SELECT * FROM " + decode("media") + " " +
		"WHERE id_media = ? ";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idMedia);
		ResultSet rs = ps.executeQuery();
		Media media = null;
		if (rs.next()) {
			media = new Media();
			impostaMedia(media, rs);
		}
		rs.close();
		ps.close();
		return media;
	}
	
	/**
	 * Unlike getMedia, this also reads the full file content from disk through impostaMediaFile
	 * and getFile, so it can be expensive for large media.
	 */
	@Override
	public MediaFile getMediaFile(int idMedia) throws SQLException, CFCException, IOException {
		String sql = "SELECT * FROM " + decode("media") + " " +
		"WHERE id_media = ? ";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idMedia);
		ResultSet rs = ps.executeQuery();
		MediaFile media = null;
		if (rs.next()) {
			media = new MediaFile();
			impostaMediaFile(media, rs);
		}
		rs.close();
		ps.close();
		return media;
	}
	
	/**
	 * Returns null both for a missing row and for a NULL thumbnail column.
	 */
	@Override
	public byte[] getThumbnail(int idMedia) throws SQLException, IOException {
		String sql = "SELECT thumbnail FROM " + decode("media") + " " +
		"WHERE id_media = ? ";
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		ps.setInt(++indice, idMedia);
		ResultSet rs = ps.executeQuery();
		byte[] thumbnail = null;
		if (rs.next()) {
			InputStream in = rs.getBinaryStream("thumbnail");
			if (in != null) {
				thumbnail = StreamUtilities.read(in, 1024);
			}
		}
		rs.close();
		ps.close();
		return thumbnail;
	}

	/**
	 * Returns null at the first missing step: no insertion timestamp, no directory, or no web
	 * image file on disk.
	 */
	@Override
	public byte[] getImageWeb(int idMedia) throws SQLException, CFCException, IOException {
		File root = getRoot();
		Date timestampInserimento = getTimestampInserimento(idMedia);
		if (timestampInserimento == null) {
			return null;
		}
		File directory = MediaUtilities.getDirectory(root, timestampInserimento);
		if (directory == null) {
			return null;
		}
		
		String nomeFileImageWebServer = MediaUtilities.getNomeFileImageWebSulServer(idMedia);
		File f = new File(directory, nomeFileImageWebServer);
		if (!f.exists()) {
			return null;
		}
		byte[] data = FileUtilities.read(f);
		return data;
	}

	/**
	 * Questo metodo PUO lanciare la CFCException.
	 * @throws CFCException 
	 */
	@Override
	public PreparedStatement getPreparedStatementRicerca(
			PreparedStatement ps, int beforeStartIndex, GRHQuery queryBase) throws SQLException, CFCException {
		// Binds values in exactly the order their placeholders appear in getSQLRicerca. First come
		// the two LEFT JOIN product ids, then the entity conditions, then each media filter under
		// the same test used to add its SQL. For example, with only autore set to " Rossi ",
		// indexes 1 and 2 get the product ids, the entity DAO advances the index, and "Rossi" goes
		// to the next index.
		MediaQuery query = (MediaQuery)queryBase; 
		int indice = beforeStartIndex;
		
		// A missing, empty or "0" product still binds 0, because the ON clause always contains the
		// placeholder.
		if (query.getProdottoEditoriale() != null && !query.getProdottoEditoriale().equals("") && !query.getProdottoEditoriale().equals("0")) {
			ps.setInt(++indice, Integer.parseInt(query.getProdottoEditoriale()));
		} else {
			ps.setInt(++indice, 0);
		}
		if (query.getProdottoEditorialeLetturaIspettori() != null && !query.getProdottoEditorialeLetturaIspettori().equals("") && !query.getProdottoEditorialeLetturaIspettori().equals("0")) {
			ps.setInt(++indice, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
		} else {
			ps.setInt(++indice, 0);
		}
		indice = getEntitaDAO().impostaPSCondizioniEntita(indice, query, ps);
		// "0" means no selection for tipo, colore and diritti. It must be tested identically here
		// and in getSQLRicerca, or the indexes shift.
		if (query.getTipo() != null && !query.getTipo().equals("0")) {
			ps.setString(++indice, query.getTipo());
		}
		if (query.getColore() != null && !query.getColore().equals("0")) {
			ps.setString(++indice, query.getColore());
		}
		// Text filters are bound trimmed and used with LIKE, so wildcards work only if the caller
		// includes them in the value.
		if (query.getAutore() != null && !query.getAutore().trim().equals("")) {
			ps.setString(++indice, query.getAutore().trim());
		}
		// Integer.parseInt throws NumberFormatException for non-numeric anno, diritti or
		// dimensione values.
		if (query.getAnno() != null && !query.getAnno().trim().equals("")) {
			ps.setInt(++indice, Integer.parseInt(query.getAnno().trim()));
		}
		if (query.getDurata() != null && !query.getDurata().trim().equals("")) {
			ps.setString(++indice, query.getDurata().trim());
		}
		if (query.getDidascalia() != null && !query.getDidascalia().trim().equals("")) {
			ps.setString(++indice, query.getDidascalia().trim());
		}
		if (query.getDiritti() != null && !query.getDiritti().equals("0")) {
			ps.setInt(++indice, Integer.parseInt(query.getDiritti()));
		}
		// The date stays a string here; the SQL parses it with STR_TO_DATE as day/month/year.
		if (query.getDataCreazione() != null && !query.getDataCreazione().trim().equals("")) {
			ps.setString(++indice, query.getDataCreazione().trim());
		}
		if (query.getUbicazione() != null && !query.getUbicazione().trim().equals("")) {
			ps.setString(++indice, query.getUbicazione().trim());
		}
		if (query.getParoleChiave() != null && !query.getParoleChiave().trim().equals("")) {
			ps.setString(++indice, query.getParoleChiave().trim());
		}
		if (query.getDimensioneOriginale() != null && !query.getDimensioneOriginale().trim().equals("")) {
			ps.setInt(++indice, Integer.parseInt(query.getDimensioneOriginale().trim()));
		}		
		return ps;
	}
	
	
	/**
	 * When an inspector to associate is set, only e.id_entita is selected, so the query can serve
	 * as the inner SQL for associaIspettore. The media table is joined with a comma after the
	 * outer joins and linked through the WHERE clause.
	 */
	private String getSQLRicerca(MediaQuery query) throws SQLException, CFCException {		
		String sql = "SELECT e.id_entita";
		if (query.getIdIspettoreAssocia() == null) {
			sql += ", e.nome, m.tipo, m.thumbnail, pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura";
		}
		sql = sql + " FROM " + decode("entita") + " e" +
		" LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)" +
		" LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), " + decode("media") + " m";
		sql = sql + " WHERE m.id_media = e.id_entita";				
		
		// The entity DAO appends its own conditions at this point, matching the position of
		// impostaPSCondizioniEntita in the binding method.
		sql = getEntitaDAO().impostaCondizioniEntita(query, sql);	
		
		if (query.getTipo() != null && !query.getTipo().equals("0")) {
			sql = sql + " AND m.tipo = ?";
		}
		if (query.getColore() != null && !query.getColore().equals("0")) {
			sql = sql + " AND m.colore = ?";
		}
		if (query.getAutore() != null && !query.getAutore().trim().equals("")) {
			sql = sql + " AND UPPER(m.autore) LIKE UPPER(?)";
		}
		if (query.getAnno() != null && !query.getAnno().trim().equals("")) {
			sql = sql + " AND m.anno = ?";
		}
		if (query.getDurata() != null && !query.getDurata().trim().equals("")) {
			sql = sql + " AND UPPER(m.durata) LIKE UPPER(?)";
		}
		if (query.getDidascalia() != null && !query.getDidascalia().trim().equals("")) {
			sql = sql + " AND UPPER(m.didascalia) LIKE UPPER(?)";
		}
		if (query.getDiritti() != null && !query.getDiritti().equals("0")) {
			sql = sql + " AND m.id_diritti = ?";				
		}
		if (query.getDataCreazione() != null && !query.getDataCreazione().trim().equals("")) {
			sql = sql + " AND m.data_creazione = STR_TO_DATE(?, '%d/%m/%Y')";
		}
		if (query.getUbicazione() != null && !query.getUbicazione().trim().equals("")) {
			sql = sql + " AND UPPER(m.ubicazione) LIKE UPPER(?)";
		}
		if (query.getParoleChiave() != null && !query.getParoleChiave().trim().equals("")) {
			sql = sql + " AND UPPER(m.parole_chiave) LIKE UPPER(?)";
		}
		if (query.getDimensioneOriginale() != null && !query.getDimensioneOriginale().trim().equals("")) {
			sql = sql + " AND m.dimensione_originale = ? ";
		}		
		return sql;
	}
	
	
	/**
	 * Restituisce il blocco della clausola SQL ORDER BY.
	 */
	private String getSQLOrderByRicerca(MediaQuery query) {
		// A null order or "NOME ASC" sorts by name ascending, and "NOME DESC" sorts by name
		// descending. Any other value sorts only by id: for example "DATA ASC" gives "ORDER BY
		// e.id_entita". The id is always last, so rows with the same name keep a fixed order
		// across pages.
		String sql = "ORDER BY ";
		if (query.getOrder() == null || (query.getOrder() != null && query.getOrder().equals("NOME ASC"))) {
			sql = sql + "e.nome,";						
		} else {
			if (query.getOrder() != null && query.getOrder().equals("NOME DESC")) {
				sql = sql + "e.nome DESC,";	
			}
		}		
		sql += " e.id_entita";
		return sql;
	}

	
	/**
	 * Passes the inner SQL together with this DAO, so the other DAO receives both the query text
	 * and an object that can bind its parameters.
	 */
	@Override
	public void associaIspettore(MediaQuery query) throws SQLException, CFCException {
		String sqlInner = getSQLRicerca(query);
		getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
	}
	
	

	@Override
	public RisultatoQuery ricerca(MediaQuery query) throws SQLException, CFCException {
		// The count runs on the SQL without ORDER BY or a limit, so it reports every matching row,
		// not just one page.
		String sql = getSQLRicerca(query);
		
		// Esegue prima la ricerca sul numero elementi trovati
		int n = getCountRicerca(sql, query);
		
		// Predispone la ricerca con la clausola order by
		sql += " " + getSQLOrderByRicerca(query);
		
		String sqlRicerca = sql;	
		// Se non e ricerca totale allora prepara la ricerca con limit
		if (!query.isRicercaTotale()) {
			// The inherited getSQLRicerca overload wraps the ordered SQL for paging; the full
			// ordered SQL is used only when the whole result is requested.
			sqlRicerca = getSQLRicerca(sql, query, false);
		}
		
		PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
		// Binding starts at index 0 because the paging step adds no placeholders before the search
		// ones.
		ps = getPreparedStatementRicerca(ps, 0, query);
		
		ResultSet rs = ps.executeQuery();
		RisultatoQuery risultato = new MediaRisultatoQuery();
		risultato.setNumeroElementiTrovati(n);
		while (rs.next()) {
			MediaRisultatoQueryView media = new MediaRisultatoQueryView();
			impostaMediaRisultatoQueryView(media, rs);
			risultato.aggiungiElemento(media);
		}
		rs.close();
		ps.close();	
		return risultato;
	}
	

	
	/**
	 * Only the presence of the thumbnail is recorded, so no image bytes are kept in search
	 * results.
	 */
	private void impostaMediaRisultatoQueryView(MediaRisultatoQueryView media, ResultSet rs) throws SQLException, CFCException {		
		getEntitaDAO().impostaEntitaRisultatoQueryView(media, rs);
		
		media.setTipoMedia(rs.getString("tipo"));
		media.setConThumbnail(rs.getBinaryStream("thumbnail") != null);		
	}
	
	/**
	 * For anno and dimensione_originale the value is first checked with getString, because getInt
	 * and getLong return 0 for NULL and the object fields should stay null instead. id_diritti, by
	 * contrast, is passed straight to getElementoElenco, which receives 0 when the column is NULL.
	 */
	private void impostaMedia(Media media, ResultSet rs)
			throws SQLException, CFCException {
		media.setId(rs.getInt("id_media"));
		getEntitaDAO().impostaEntita(media);
				
		media.setTipoMedia(rs.getString("tipo"));
		if (rs.getString("colore") != null) {
			media.setColore(rs.getString("colore").equals("S"));
		}
		media.setAutore(rs.getString("autore"));
		if (rs.getString("anno") != null) {
			media.setAnno(new Integer(rs.getInt("anno")));
		}
		media.setDurata(rs.getString("durata"));
		media.setDidascalia(rs.getString("didascalia"));
		media.setDiritti(getElementoElencoDAO().getElementoElenco(rs.getInt("id_diritti")));
		media.setDataCreazione(rs.getDate("data_creazione"));
		media.setUbicazione(rs.getString("ubicazione"));
		media.setParoleChiave(rs.getString("parole_chiave"));
		
		media.setNomefileOriginale(rs.getString("nome_originale"));
		if (rs.getString("dimensione_originale") != null) {
			media.setDimensioneOriginale(new Long(rs.getLong("dimensione_originale")));
		}
		media.setTimestampInserimento(rsTimestampStringUpToSeconds(rs, "timestamp_inserimento"));
		media.setTimestampModifica(rsTimestampStringUpToSeconds(rs, "timestamp_modifica"));
		InputStream in = rs.getBinaryStream("thumbnail");
		media.setConThumbnail(in != null);
	}	
	
	/**
	 * Here dimensione_originale is read with getLong without a null check, so a row without a file
	 * gets 0. The file bytes are loaded from disk, which is a separate step after the row is read.
	 */
	private void impostaMediaFile(MediaFile media, ResultSet rs)
	throws SQLException, CFCException, IOException {

		int idMedia = rs.getInt("id_media");
		media.setIdMedia(idMedia);
		media.setTipoMedia(rs.getString("tipo"));
		media.setNomefileOriginale(rs.getString("nome_originale"));
		media.setDimensioneOriginale(rs.getLong("dimensione_originale"));
		InputStream in = rs.getBinaryStream("thumbnail");
		if (in != null) {
			byte[] thumbnail = StreamUtilities.read(in, 1024);
			media.setThumbnail(thumbnail);
		}
		media.setData(getFile(idMedia));
	}
	
	
	
	
	/**
	 * Returns null when the row has no insertion timestamp or original name, so a media without an
	 * attached file yields null data rather than a path lookup.
	 */
	private byte[] getFile(int idMedia) throws SQLException, CFCException, IOException {
		File root = getRoot();
		Date timestampInserimento = getTimestampInserimento(idMedia);
		String nomeFileOriginale = getNomeFileOriginale(idMedia);
		if (timestampInserimento == null || nomeFileOriginale == null) {
			return null;
		}
		File directory = MediaUtilities.getDirectory(root, timestampInserimento);		
		String nomeFileServer = MediaUtilities.getNomeFileSulServer(idMedia, nomeFileOriginale);
		File f = new File(directory, nomeFileServer);
		byte[] data = FileUtilities.read(f);
		return data;
	}
}
