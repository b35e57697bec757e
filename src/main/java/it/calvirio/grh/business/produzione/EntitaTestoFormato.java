/*
 * Holds one text for a given Formato: a base text plus translations keyed by Lingua in a
 * Hashtable. It implements Multilingua for the single field name CAMPO_MULTILINGUA_TESTO, where a
 * null Lingua addresses the base text and any other Lingua its translation. getTuttiTesti joins
 * the base and translated texts without tags under bracketed headings, and isVuoto checks the same
 * texts for emptiness. Equality and hash rest on idEntitaTestoFormato once it is non-zero.
 */
package it.calvirio.grh.business.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.GRHBusiness;
import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.business.lingue.Multilingua;
import it.calvirio.grh.business.tabelle.Formato;
import it.calvirio.grh.util.GRHXHTMLUtilities;

import java.util.Enumeration;
import java.util.Hashtable;

public class EntitaTestoFormato implements GRHBusiness, Multilingua {

	private int idEntitaTestoFormato = 0;
	private Formato formato;
	private String testo;
	/**
	 * Hashtable rejects null keys and values, so setTestoLingua with a null Lingua or a null text
	 * throws NullPointerException; setValoreCampo sends a null Lingua to the base text instead.
	 */
	private Hashtable<Lingua, String> testoLingua = new Hashtable<Lingua, String>();

	public EntitaTestoFormato() 
	{
	}

	//getter/setter
	public void setIdEntitaTestoFormato(int idEntitaTestoFormato) 
	{
		this.idEntitaTestoFormato = idEntitaTestoFormato;
	}

	public int getIdEntitaTestoFormato() 
	{
		return idEntitaTestoFormato;
	}


	public void setFormato(Formato formato) 
	{
		this.formato = formato;
	}

	public Formato getFormato() 
	{
		return formato;
	}

	public void setTesto(String testo) 
	{
		this.testo = testo;
	}

	public String getTesto() 
	{
		return testo;
	}

	public Enumeration<Lingua> getLingue() 
	{
		// Lists the languages that currently have an entry, in Hashtable order rather than
		// insertion order.
		return testoLingua.keys();
	}

	public String getTestoLingua(Lingua lingua) 
	{
		return testoLingua.get(lingua);
	}

	public void setTestoLingua(Lingua lingua, String descrizione) 
	{
		testoLingua.put(lingua, descrizione);
	}

	/**
	 * Implementazione di Multilingua
	 * 
	 * Gestisce i campi multilingua della classe EntitaTestoFormato.
	 * 
	 * Sono ammessi i seguenti campi: 
	 * CAMPO_MULTILINGUA_TESTO
	 * 
	 */

	public String getValoreCampo(String campo, Lingua lingua) 
	{
		// The field name must match this literal exactly; any other name returns null.
		if("CAMPO_MULTILINGUA_TESTO".equals(campo)) 
		{
			if(lingua==null) 
			{
				return getTesto();
			} 
			else 
			{
				return getTestoLingua(lingua);
			}
		} 
		else 
		{
			return null;
		}
	}

	public void rimuoviValoriCampo(String campo) 
	{
		if("CAMPO_MULTILINGUA_TESTO".equals(campo)) 
		{
			// Sets the base text to an empty string, not null, and swaps in a fresh map so every
			// translation is dropped at once.
			setTesto("");
			this.testoLingua = new Hashtable<Lingua, String>();
		}
	}

	public void setValoreCampo(String campo, Lingua lingua, String valore) 
	{
		// Names other than CAMPO_MULTILINGUA_TESTO are ignored without error.
		if("CAMPO_MULTILINGUA_TESTO".equals(campo)) 
		{
			if(lingua==null)
			{
				setTesto(valore);
			}
			else
			{
				setTestoLingua(lingua, valore);
			}
		}
	}

	public int hashCode() 
	{
		// Id 0 means no id assigned and falls back to identity; a non-zero id hashes to the id
		// itself, e.g. 7 gives 7, matching equals below.
		if(getIdEntitaTestoFormato()==0) 
		{
			return super.hashCode();
		} 
		else 
		{
			return new Integer(getIdEntitaTestoFormato()).hashCode();
		}
	}

	public boolean equals(Object obj) 
	{
		if(!(obj instanceof EntitaTestoFormato)) return false;

		EntitaTestoFormato etf=(EntitaTestoFormato)obj;

		// Two objects with id 0 match only if they are the same instance; otherwise the ids must
		// be equal.
		if((this.getIdEntitaTestoFormato()==0) && (etf.getIdEntitaTestoFormato()==0)) 
		{
			return super.equals(obj);
		} 
		else 
		{
			return this.getIdEntitaTestoFormato()==etf.getIdEntitaTestoFormato();
		}
	}

	/**
	 * @return Tutti i testi senza tag
	 * @throws CFCException
	 */
	public String getTuttiTesti() throws CFCException 
	{
		// getFormato must be non-null or this throws NullPointerException; the format heading is
		// always written, even when no text follows it.
		StringBuffer tt=new StringBuffer("[Formato: " + getFormato().getDescrizione() + "]\n");

		// The base text goes out without a language heading and only when non-empty.
		if((getTesto()!=null) && !getTesto().equals("")) 
		{
			tt.append(GRHXHTMLUtilities.getTextWithoutTags(getTesto()) + "\n");
		}

		Enumeration<Lingua> enumLingue=testoLingua.keys();
		while(enumLingue.hasMoreElements()) 
		{
			Lingua lingua=enumLingue.nextElement();
			String tl=getTestoLingua(lingua);
			// Null or empty translations are skipped together with their heading; the rest follow
			// in Hashtable order.
			if((tl!=null) && !tl.equals("")) 
			{
				tt.append("\n[Lingua: " + lingua.getNome() + "]\n");
				tt.append(GRHXHTMLUtilities.getTextWithoutTags(tl) + "\n");
			}
		}
		return tt.toString();
	}

	/**
	 * Same test as in EntitaTesto: null is empty; otherwise &nbsp; entities are removed, then
	 * tags, and text that trims to nothing is empty.
	 */
	private boolean isTestoXHTMLVuoto(String xhtml) throws CFCException 
	{
		if(xhtml == null)
		{
			return true;
		}

		xhtml = xhtml.replaceAll("&nbsp;", "");

		String txt = GRHXHTMLUtilities.getTextWithoutTags(xhtml);

		return (txt == null) || (txt.trim().length() == 0);
	}

	public boolean isVuoto() throws CFCException 
	{
		// Empty only when the base text and every translation are empty after removing &nbsp; and
		// tags.
		if(!isTestoXHTMLVuoto(getTesto())) 
		{
			return false;
		}

		// The base text is empty at this point, so the result rests on the translations; the first
		// non-empty one returns false.
		Enumeration<Lingua> enumLingue=testoLingua.keys();
		while(enumLingue.hasMoreElements()) 
		{
			Lingua lingua=enumLingue.nextElement();
			String txt = getTestoLingua(lingua);
			if(!isTestoXHTMLVuoto(txt)) return false;
		}

		return true;
	}

}
