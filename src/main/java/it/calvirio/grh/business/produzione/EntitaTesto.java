/*
 * Holds one text written for an entity within an editorial product, with author, format, language,
 * insertion timestamp and an inspector workflow state. Text is XHTML by default. getTestoSenzaTag
 * and isVuoto strip tags through GRHXHTMLUtilities, and isVuoto also drops &nbsp; so markup
 * holding only spaces counts as empty. Static helpers turn state chars into Italian labels for
 * display.
 */
package it.calvirio.grh.business.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.GamberoRossoBusiness;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.business.tabelle.Autore;
import it.calvirio.grh.business.tabelle.Formato;
import it.calvirio.grh.util.GRHXHTMLUtilities;

public class EntitaTesto extends GamberoRossoBusiness {

	/**
	 * Inspector workflow states; N has no case in getDescrizioneStatoTestoIspettore, and its label
	 * comes from getDescrizioneTestoNonPresente instead.
	 */
	public static final char STATO_TESTO_NON_PRESENTE       = 'N';
	public static final char STATO_TESTO_ISPETTORE_BOZZA    = 'B';
	public static final char STATO_TESTO_ISPETTORE_INVIATO  = 'I';
	public static final char STATO_TESTO_ISPETTORE_APPROVATO= 'A';
	public static final char STATO_TESTO_ISPETTORE_RIFIUTATO= 'R';

	/**
	 * Decides whether getTestoSenzaTag strips markup: X strips it, while P returns the text as
	 * stored.
	 */
	public static final char TIPO_TESTO_XHTML = 'X';
	public static final char TIPO_TESTO_PLAIN = 'P';

	private EntitaRef 			entita 					 = null;
	private ProdottoEditorialeRef prodottoEditoriale   = null;
	private Autore   			autore 			     = null;
	private String   			timestampInserimento = null;
	private Formato  			formato 	 		 = null;
	private Lingua   			lingua  			 = null;
	private String   			testo    			 = null;
	private char                tipoTesto            = TIPO_TESTO_XHTML;
	private boolean             inseritoModificatoDaIspettore = false;
	/**
	 * Boxed so the state can be absent; it starts as B, a draft, and a null state gets an empty
	 * label.
	 */
	private Character           statoTestoIspettore  = STATO_TESTO_ISPETTORE_BOZZA;

	/**
	 * Delegates to the referenced entity, so entita must be set first or this throws
	 * NullPointerException.
	 */
	public String getDescrizioneOggettoLog()
	{
		return getEntita().getDescrizioneOggettoLog();
	}

	public void setEntita(EntitaRef entita)
	{
		this.entita=entita;
	}

	public EntitaRef getEntita()
	{
		return entita;
	}

	public void setProdottoEditoriale(ProdottoEditorialeRef prodottoEditoriale)
	{
		this.prodottoEditoriale=prodottoEditoriale;
	}

	public ProdottoEditorialeRef getProdottoEditoriale()
	{
		return prodottoEditoriale;
	}

	public void setAutore(Autore autore)
	{
		this.autore=autore;
	}

	public Autore getAutore()
	{
		return autore;
	}

	public void setTimestampInserimento(String timestampInserimento)
	{
		this.timestampInserimento=timestampInserimento;
	}

	public String getTimestampInserimento()
	{
		return timestampInserimento;
	}

	public void setFormato(Formato formato)
	{
		this.formato=formato;
	}

	public Formato getFormato()
	{
		return formato;
	}

	public void setLingua(Lingua lingua)
	{
		this.lingua=lingua;
	}

	public Lingua getLingua()
	{
		return lingua;
	}

	public void setTesto(String testo)
	{
		this.testo=testo;
	}

	public String getTesto()
	{
		return testo;
	}

	public String getTestoSenzaTag() throws CFCException
	{
		// Only X sends the text through getTextWithoutTags; P or any other code returns testo
		// exactly as stored.
		return getTipoTesto() == TIPO_TESTO_XHTML ?
		    GRHXHTMLUtilities.getTextWithoutTags(testo) : testo;
	 }

	public boolean isVuoto() throws CFCException
	{
		// Treats the text as XHTML whatever tipoTesto says, so plain text also goes through tag
		// removal; a null text counts as empty.
		return isTestoXHTMLVuoto(getTesto());
	}

	private boolean isTestoXHTMLVuoto(String xhtml) throws CFCException
	{
		if(xhtml == null)
		{
			return true;
		}

		// Removes non-breaking space entities first, so markup holding only those counts as empty.
		// For example, "<p>&nbsp;</p>" is empty.
		xhtml=xhtml.replaceAll("&nbsp;", "");

		String txt = GRHXHTMLUtilities.getTextWithoutTags(xhtml);

		// A null result from tag removal also counts as empty, as does text that trims to nothing,
		// such as a lone space.
		return (txt == null) || (txt.trim().length() == 0);
	}

	public void setTipoTesto(char tipoTesto)
	{
		this.tipoTesto=tipoTesto;
	}

	public char getTipoTesto()
	{
		return tipoTesto;
	}

	public boolean isInseritoModificatoDaIspettore()
	{
		return inseritoModificatoDaIspettore;
	}

	public void setInseritoModificatoDaIspettore(boolean inseritoModificatoDaIspettore)
	{
		this.inseritoModificatoDaIspettore=inseritoModificatoDaIspettore;
	}

	public Character getStatoTestoIspettore()
	{
		return statoTestoIspettore;
	}

	public void setStatoTestoIspettore(Character statoTestoIspettore)
	{
		this.statoTestoIspettore=statoTestoIspettore;
	}

	public static String getDescrizioneStatoTestoIspettore(Character statoTestoIspettore)
	{
		// Must come before the switch, because switching on a null Character throws
		// NullPointerException when it unboxes.
		if(statoTestoIspettore == null)
		{
			return "";
		}

		switch(statoTestoIspettore)
		{
			case STATO_TESTO_ISPETTORE_BOZZA:
				return "Bozza";

			case STATO_TESTO_ISPETTORE_INVIATO:
				return "Inviato";

			case STATO_TESTO_ISPETTORE_APPROVATO:
				return "Approvato";

			case STATO_TESTO_ISPETTORE_RIFIUTATO:
				return "Rifiutato";
		}

		// Reached for any code without a case, including N, giving an empty label.
		return "";
	}

	/**
	 * Label for the N state, which the state switch does not cover.
	 */
	public static String getDescrizioneTestoNonPresente()
	{
		return "Non Presente";
	}


}
