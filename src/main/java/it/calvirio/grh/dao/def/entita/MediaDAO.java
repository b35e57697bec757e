/*
 * Declares data access for Media and its file content: the shared load, save, annul, search and
 * associaIspettore methods, reads of the file, thumbnail and web image, an update of file and
 * thumbnail together, and removal from the file system. The methods that carry byte content
 * declare IOException, so implementations may do stream or file I/O beyond the database.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Media;
import it.calvirio.grh.business.entita.MediaFile;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.MediaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.io.IOException;
import java.sql.SQLException;

public interface MediaDAO {
	public Media getMedia(int idMedia)
		throws SQLException, CFCException;
	
	/**
	 * Returns a MediaFile, a separate type from the Media that getMedia returns, and can also fail
	 * with IOException.
	 */
	public MediaFile getMediaFile(int idMedia)
		throws SQLException, CFCException, IOException;
	
	/**
	 * Returns raw thumbnail bytes as a byte array.
	 */
	public byte[] getThumbnail(int idMedia)
		throws SQLException, IOException;

	public void salva(Media media, EntitaSalvaParametri parametri)
		throws SQLException, CFCException;
	
	public void annulla(Media media)
		throws SQLException, CFCException;
	
	public RisultatoQuery ricerca(MediaQuery query)
		throws SQLException, CFCException;
	
	public void associaIspettore(MediaQuery query)
		throws SQLException, CFCException;
	
	/**
	 * Updates a MediaFile and its thumbnail bytes in one call, so both are supplied together.
	 */
	public void modifica(MediaFile mediaFile, byte[] thumbnail)
		throws SQLException, CFCException, IOException;
	
	public byte[] getImageWeb(int idMedia)
		throws SQLException, CFCException, IOException;
	
	/**
	 * Declares no IOException, so a file-system failure can only surface as SQLException,
	 * CFCException or an unchecked exception.
	 */
	public abstract void cancellaDaFileSystem(MediaFile mediaFile)
		throws SQLException, CFCException;
}
