/*
 * Copies media fields from an HTTP request's form parameters onto a Media object, after the
 * superclass build has filled the fields it handles. Each setter takes its value from the
 * inherited reader for one named parameter, typed as string, boolean, integer, list element or
 * date.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Media;

import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;

public class MediaBuilder extends EntitaConAnagraficaBuilder
{
	/**
	 * A ParseException is declared rather than wrapped, so it reaches the caller as is.
	 */
	public void build(Media media, HttpServletRequest request) throws CFCException, ParseException
	{
		super.build(media, request);
		buildAtriDati(media, request);
	}

	private void buildAtriDati(Media media, HttpServletRequest request) throws CFCException, ParseException
	{
		//Media
		media.setTipoMedia(getString(request, "f_media_tipo"));
		media.setColore(getBoolean(request, "f_media_colore"));
		
		media.setAutore(getString(request, "f_media_autore"));
		media.setAnno(getInteger(request, "f_media_anno"));
		
		media.setDidascalia(getString(request, "f_media_didascalia"));
		media.setDiritti(getElementoElenco(request, "f_media_diritti"));
		media.setDataCreazione(getDate(request, "f_media_data_creazione"));
		
		media.setUbicazione(getString(request, "f_media_ubicazione"));
		media.setParoleChiave(getString(request, "f_media_parole_chiave"));
		
		//Video
		media.setDurata(getString(request, "f_durata"));
	}
}
