/*
 * Builds year/month URL paths and directories from a date, and derives server file names from a
 * media id and the original extension. It also reads IPTC fields from image bytes with the
 * metadata-extractor library into a MediaFileMetadata. Separately, it copies a media file's
 * metadata onto a Media, optionally replacing its name.
 */
package it.calvirio.grh.util;

import cfc.common.CFCException;
import cfc.common.util.DateUtilities;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Metadata;
import com.drew.metadata.iptc.IptcDescriptor;
import com.drew.metadata.iptc.IptcDirectory;

import it.calvirio.grh.business.entita.Media;
import it.calvirio.grh.business.entita.MediaFile;
import it.calvirio.grh.business.entita.MediaFileMetadata;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;

public class MediaUtilities {

	public static String getPathURL(String timestampUpToSeconds) throws ParseException{

		// Throws ParseException if the timestamp cannot be parsed.
		Date data = DateUtilities.getDateUpToSeconds(timestampUpToSeconds);
		
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(data);
		int anno = gc.get(GregorianCalendar.YEAR);	
		// Calendar months count from zero, hence the +1. The month is zero-padded, so month 3 of
		// year Y gives "/Y/03/".
		int mese = gc.get(GregorianCalendar.MONTH) + 1;	
		String strAnno = String.valueOf(anno);
		String strMese = (mese < 10 ? "0" : "") + String.valueOf(mese);
		return "/" + strAnno + "/" + strMese + "/";
	}
	
	/**
	 * Returns root/year/month padded the same way; only File objects are built, and nothing is
	 * created on disk.
	 */
	public static File getDirectory(File root, java.util.Date data){
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(data);
		int anno = gc.get(GregorianCalendar.YEAR);	
		int mese = gc.get(GregorianCalendar.MONTH) + 1;	
		String	strAnno = String.valueOf(anno);
		String	strMese = (mese < 10 ? "0" : "") + String.valueOf(mese);
		
		File f = new File(root, strAnno);
		File dir = new File(f, strMese);
		
		return dir;
	}
	
	public static String getEstensioneFile(String nomeFile){
		String  estensione = "";
		
		if(nomeFile != null){
			// The last dot wins: "a.tar.gz" gives "gz", while no dot or a trailing dot gives an
			// empty string.
			int index = nomeFile.lastIndexOf(".");
			if(index != -1){
				estensione = nomeFile.substring(index+1).trim();
			}
		}

		return estensione;
	}
	
	/**
	 * For example, id 42 and "foto.JPG" give "42.JPG". The case is kept, and a name with no
	 * extension gives just "42".
	 */
	public static String getNomeFileSulServer(int idMedia, String nomeFileOriginale){
		String nomefile = String.valueOf(idMedia);
		String estensione = getEstensioneFile(nomeFileOriginale);
		if(estensione!=null && !estensione.equals("")){
			nomefile += "." + estensione;
		}
		return nomefile;
	}

	public static String getNomeFileImageWebSulServer(int idMedia){
		String nomefile = String.valueOf(idMedia);
		String estensione="jpeg"; // le immagini web hanno sempre estensione jpeg
		// For example, id 42 gives "42_web.jpeg".
		nomefile += "_web." + estensione;
		return nomefile;
	}
	
	public static MediaFileMetadata getImageMetadata(byte[] imageData) throws ImageProcessingException, IOException {

		MediaFileMetadata mfm = new MediaFileMetadata();

		
		ByteArrayInputStream bais = new ByteArrayInputStream(imageData);
		BufferedInputStream in = new BufferedInputStream(bais);

		Metadata metadata = ImageMetadataReader.readMetadata(in,true);

		IptcDirectory directoryIptc = (IptcDirectory) metadata.getDirectory(IptcDirectory.class);

		IptcDescriptor descriptorIptc = new IptcDescriptor(directoryIptc);

		// All getters run before any setter, so if one throws, every field stays unset and a blank
		// metadata object is returned.
		try{
			String titolo = descriptorIptc.getObjectNameDescription();
			String autore = descriptorIptc.getByLineDescription();
			String oggetto = descriptorIptc.getCaptionDescription();
			java.util.Date dataCreazione = directoryIptc.getDate(IptcDirectory.TAG_DATE_CREATED);	
			String citta = descriptorIptc.getCityDescription();
			String localita = directoryIptc.getString(604); // IPTC 2:92 sub-location
			String provincia = descriptorIptc.getProvinceOrStateDescription();

			mfm.setTitolo(titolo);
			mfm.setAutore(autore);
			mfm.setOggetto(oggetto);
			mfm.setDataCreazione(dataCreazione);
			mfm.setCitta(citta);
			mfm.setLocalita(localita);
			mfm.setProvincia(provincia);
		}catch(Exception e){
			//not found
		}
		
		return mfm;
	}

	public static void modificaMedia(Media media, MediaFile mf, boolean sepresenteSovrascriveTitolo) throws CFCException {
		MediaFileMetadata mfm = mf.getMetadata();

		// Without metadata the media is left unchanged.
		if(mfm != null){
			// The name changes only when the flag is set and the title is non-empty. The other
			// four fields are always overwritten, even with null.
			if(sepresenteSovrascriveTitolo && mfm.getTitolo() != null && mfm.getTitolo().length() > 0){
				media.setNome(mfm.getTitolo());
			}
			media.setAutore(mfm.getAutore());
			media.setDidascalia(mfm.getOggetto());
			media.setDataCreazione(mfm.getDataCreazione());
			media.setUbicazione(mfm.getUbicazione());			
		}
	}
	
}
