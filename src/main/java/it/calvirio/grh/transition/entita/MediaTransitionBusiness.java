/*
 * Media records and their file data are read, searched, saved, duplicated and cancelled through a
 * MediaDAO, one transaction per call. Each method opens a Connection, commits and closes on
 * success, and on any Throwable rolls back, closes and throws CFCException. The two media-file
 * methods combine a record save and a file write in one transaction, and afterwards send the
 * modification email. The byte-array getters hand back whatever the DAO reads for thumbnails and
 * web images.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Media;
import it.calvirio.grh.business.entita.MediaFile;
import it.calvirio.grh.dao.def.entita.MediaDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.MediaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;
import it.calvirio.grh.util.MediaUtilities;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

public class MediaTransitionBusiness extends GRHTransitionBusiness 
{
	/**
	 * The loaded Media is turned into the copy in place: id set to 0, name suffixed with
	 * (duplicato), categories removed, log user set, then saved. Unlike the Formaggio and Olio
	 * copies, no other field is reset here, and no modification email is sent.
	 */
	public Media duplica(int idMedia, UtenteRef utentePerLog) throws CFCException 
	{
		Connection con = this.getConnection();
		try
		{
			MediaDAO mDAO = getMediaDAO(con);
			
			Media m = mDAO.getMedia(idMedia);
			
			m.setId(0);
			m.setNome(m.getNome() + " (duplicato)");
			m.rimuoviTutteCategorie();
			m.setUtentePerLog(utentePerLog);
			
			mDAO.salva(m, new EntitaSalvaParametri());
			
			con.commit();
			con.close();
			
			return m;
		} catch (Throwable t) 
		{
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException 
	{
		Connection con = this.getConnection();
		try
		{
			MediaDAO mDAO = getMediaDAO(con);
			
			Media m = mDAO.getMedia(idEntita);
			m.setUtentePerLog(utentePerLog);
			
			mDAO.annulla(m);
			
			con.commit();
			con.close();
			return;
		} catch (Throwable t) 
		{
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}

	}

	public RisultatoQuery ricerca(MediaQuery query) throws CFCException 
	{
		Connection con = this.getConnection();
		try
		{
			MediaDAO mDAO = getMediaDAO(con);
			
			// Association, search and the search log share one transaction, so a failure in any of
			// them rolls back the others.
			if (query.getIdIspettoreAssocia()!=null){
				mDAO.associaIspettore(query);
				//Annullo il dato da associare per evitare di rifare ogni volta l'associazione
				query.setIdIspettoreAssocia(null);
			}
			RisultatoQuery risultato = mDAO.ricerca(query);
			
			this.getGRHLogDAO(con).inserisciRicerca(query, Media.class);
			
			con.commit();
			con.close();
			
			return risultato;
		} catch (Throwable t) {
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		
	}
	
	/**
	 * The email goes out only when the save committed; the cast is to the parameter's own type.
	 */
	public void salva(Media media, EntitaSalvaParametri salvaParametri) throws CFCException 
	{
		Connection con = this.getConnection();
		try
		{
			MediaDAO mDAO = getMediaDAO(con);
			mDAO.salva(media, salvaParametri);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		this.sendEmailEntitaModificata((Media)media);
	}

	/**
	 * Builds a new Media from a file: the media is updated from mf, saved, and then the file data
	 * is written against it. Although SQLException and IOException are declared, every failure
	 * inside the try reaches the caller as CFCException.
	 */
	public void inserisciNuovoMedia(Media media, MediaFile mf, boolean sepresenteSovrascriveTitolo, byte[] imageWeb, UtenteRef utente) throws CFCException, SQLException, IOException {
		Connection con = this.getConnection();
		try
		{
			// Runs before the save so that the values it sets on media from mf are the ones
			// stored; sepresenteSovrascriveTitolo is passed through to it.
			MediaUtilities.modificaMedia(media, mf, sepresenteSovrascriveTitolo);
			media.setUtentePerLog(utente);
			MediaDAO mDAO = this.getMediaDAO(con);
			
			mDAO.salva(media, new EntitaSalvaParametri());
			// Must follow salva: the file is linked to the id that media carries after being
			// saved.
			mf.setIdMedia(media.getId());
			
			// The file write shares the transaction with the media save, so if it fails the new
			// media record is rolled back too.
			mDAO.modifica(mf, imageWeb);
			
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		this.sendEmailEntitaModificata((Media)media);
	}
	
	/**
	 * Updates an existing media from a changed file. mf must already carry the id of a stored
	 * media, since that id selects the record that is updated and saved again before the file
	 * write.
	 */
	public void modificaMediaFile(MediaFile mf, boolean sePresenteSovrascriveTitolo, byte[] imageWeb, UtenteRef utente) throws CFCException {
		Connection con = this.getConnection();
		// Declared outside the try so the email call after it can use the record loaded inside.
		Media media = null;
		try
		{
			MediaDAO mDAO = getMediaDAO(con);
			media = mDAO.getMedia(mf.getIdMedia());
			MediaUtilities.modificaMedia(media, mf, sePresenteSovrascriveTitolo);
			media.setUtentePerLog(utente);
			
			mDAO.salva(media, new EntitaSalvaParametri());
			mDAO.modifica(mf,imageWeb);
			
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		this.sendEmailEntitaModificata((Media)media);
	}
	
	public Media getMedia(int idMedia) throws CFCException 
	{
		Connection con = this.getConnection();
		try
		{
			MediaDAO mDAO = getMediaDAO(con);
			Media media = mDAO.getMedia(idMedia);
			
			con.commit();
			con.close();
			
			return media;
		} catch (Throwable t) 
		{
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	/**
	 * Returns the DAO's thumbnail bytes for the given media id unchanged, in a read transaction
	 * that is committed before close.
	 */
	public byte[] getThumbnail(int idMedia) throws CFCException 
	{
		Connection con = this.getConnection();
		try
		{
			MediaDAO mDAO = getMediaDAO(con);
			byte[] data = mDAO.getThumbnail(idMedia);
			
			con.commit();
			con.close();
			
			return data;
		} catch (Throwable t) 
		{
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	public byte[] getImageWeb(int idMedia) throws CFCException 
	{
		Connection con = this.getConnection();
		try
		{
			MediaDAO mDAO = getMediaDAO(con);
			byte[] data = mDAO.getImageWeb(idMedia);
			
			con.commit();
			con.close();
			
			return data;
		} catch (Throwable t) 
		{
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	
	/**
	 * The id passed here selects the MediaFile; the result is the file object, not a Media,
	 * despite the local name.
	 */
	public MediaFile getMediaFile(int idMedia) throws CFCException 
	{
		Connection con = this.getConnection();
		try
		{
			MediaDAO mDAO = getMediaDAO(con);
			MediaFile media = mDAO.getMediaFile(idMedia);
			
			con.commit();
			con.close();
			
			return media;
		} catch (Throwable t) 
		{
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
}
