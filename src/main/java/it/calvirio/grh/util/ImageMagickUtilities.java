package it.calvirio.grh.util;

import cfc.common.CFCException;
import cfc.common.util.FileUtilities;
import cfc.common.util.StreamUtilities;

import it.calvirio.grh.business.Configurazione;
import it.calvirio.grh.transition.ConfigurazioneTransitionBusiness;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ImageMagickUtilities {

	/**
	 * The input is written to a temp file, the convert program writes the output file, and its
	 * bytes are returned. Returns null when the temp directory is unusable or convert exits
	 * non-zero.
	 */
	private static byte[] convert(String paramFileIn,  byte[] imageIn, String imageInExtension, String paramFileOut, String imageOutExtension) throws IOException, InterruptedException, CFCException{
		String tempDirectoryName = System.getProperty("java.io.tmpdir");
		File tempDirectory = new File(tempDirectoryName);
		if(tempDirectory.exists() && tempDirectory.isDirectory()){
			// The extension comes last in the name so convert picks the image format from it.
			File fTempIn = File.createTempFile("image_in_", ".tmp."+imageInExtension, tempDirectory);
			File fTempOut = null;
			try {
			FileUtilities.write(fTempIn, imageIn);
			
			fTempOut = File.createTempFile("image_out_", ".tmp."+imageOutExtension, tempDirectory);
			// The file is created only to reserve a unique name, then removed so convert writes a
			// new file at that path.
			fTempOut.delete();
			
			String filenameIn = fTempIn.getPath();
			String filenameOut = fTempOut.getPath();
			
			// Riprendo il path del percorso di ImageMagick dalla configurazione dell'applicazione
			ConfigurazioneTransitionBusiness t = new ConfigurazioneTransitionBusiness();
			Configurazione conf = t.getConfigurazione();
			String pathImageMagick = "";
			// With no configured path, the bare name convert is looked up on the process PATH.
			if(conf.getPathImageMagick() != null && !conf.getPathImageMagick().trim().equals("")){
				pathImageMagick = conf.getPathImageMagick().trim(); // se c'è una configurazione, la prendo
				// Se manca lo slash finale, lo aggiungo
				if(pathImageMagick.charAt(pathImageMagick.length()-1) != File.separatorChar){
					pathImageMagick += File.separator;
				}
			}

			List<String> command = new ArrayList<String>();
			command.add(pathImageMagick + "convert");
			// Input options go before the input file and output options before the output file,
			// because convert applies settings in command-line order.
			if(paramFileIn != null && !paramFileIn.trim().equals("")){
				addArguments(command, paramFileIn);
			}
			command.add(filenameIn);
			if(paramFileOut != null && !paramFileOut.trim().equals("")){
				addArguments(command, paramFileOut);
			}
			command.add(filenameOut);

			// The arguments are passed one by one, so no shell parses them.
			ProcessBuilder pb = new ProcessBuilder(command);
			pb.redirectErrorStream(true);
			Process p = pb.start();
			byte[] output = StreamUtilities.read(p.getInputStream(), 1024);
			int exitValue = p.waitFor();		

			if(exitValue != 0) {
				System.out.println("exitValue : " + exitValue);
				System.out.write(output);
				return null;
			}

			byte[] result = FileUtilities.read(fTempOut);

			return result;
			} finally {
				fTempIn.delete();
				if(fTempOut != null) {
					fTempOut.delete();
				}
			}
		}else{
			System.out.println("Directory temporanea non valida.");
			return null;
		}	
	}

	/**
	 * Options are split on whitespace, so a single argument cannot contain a space.
	 */
	private static void addArguments(List<String> command, String params){
		StringTokenizer st = new StringTokenizer(params);
		while(st.hasMoreTokens()){
			command.add(st.nextToken());
		}
	}

	/**
	 * Questo metodo ritorna l'array di bytes relativa al bitmap del thumbnail con dimensioni
	 * specificate. La conversione viene eseguita dal programma di utility ImageMagick e 
	 * l'immagine generata ha come estensione quella specificata dal parametro thumbnailImageExtension.
	 * 
	 * @param imageIn
	 * @param imageInExtension
	 * @param thumbnailWidth
	 * @param thumbnailHeight
	 * @param thumbnailImageExtension
	 * @return i bytes del thumbnail, oppure null se la conversione non riesce
	 * TODO parametrizzare colorspace
	 */
	public static byte[] getThumbnail(byte[] imageIn, String imageInExtension, int thumbnailWidth, int thumbnailHeight, String thumbnailImageExtension) throws IOException, InterruptedException, CFCException{
		// Example: 120 and 80 give -thumbnail 120x80, a box the image is fitted inside.
		String thumbnailSize = thumbnailWidth + "x" + thumbnailHeight;
		String paramFileOut = "-colorspace rgb -thumbnail " + thumbnailSize;
		byte[] result = convert(null, imageIn, imageInExtension, paramFileOut, thumbnailImageExtension);
		return result;
	}

	/**
	 * Questo metodo ritorna l'array di bytes relativa al bitmap dell'immagine in versione web
	 * specificata. La conversione viene eseguita dal programma di utility ImageMagick e 
	 * l'immagine generata ha come estensione quella specificata dal parametro webImageExtension.
	 * 
	 * @param imageIn
	 * @param imageInExtension
	 * @param webImageExtension
	 * @return i bytes dell'immagine web, oppure null se la conversione non riesce
	 * TODO parametrizzare colorspace (ora settato a rgb) e qualità (ora settata a 50)
	 */
	public static byte[] getImageWeb(byte[] imageIn, String imageInExtension, String webImageExtension) throws IOException, InterruptedException, CFCException{
		String paramFileOut = "-quality 50 -colorspace rgb";
		byte[] result = convert(null, imageIn, imageInExtension, paramFileOut, webImageExtension);
		return result;
	}
	
}
