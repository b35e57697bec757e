/*
 * Holds the data attached to one entity inside one editorial product: the two references, who
 * inspected and edited it, flags for text and rating, layout details, a centesimi score with its
 * date and author, a list of awards and a publication window. Every member is a plain accessor,
 * and nothing here computes or validates a value, so ranges and consistency rest with callers.
 * Tri-state flags live in GRHBoolean holders created once per instance, and only their value
 * changes. The awards list is one Vector kept for the object's whole life and handed out directly.
 */
package it.calvirio.grh.business.produzione;

import it.calvirio.grh.business.GamberoRossoBusiness;
import it.calvirio.grh.business.UtenteBase;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.tabelle.Autore;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.objects.GRHBoolean;

import java.util.Date;
import java.util.Vector;

public class ProdottoEditorialeEntita extends GamberoRossoBusiness
{
	// ----------------------------------------- Attributi ------------------------------------------
	private ProdottoEditorialeRef prodottoEditoriale = null;
	/**
	 * Must be set before getDescrizioneOggettoLog is called, because that method dereferences it
	 * without a null check.
	 */
	private EntitaRef entita = null;
	/**
	 * Marks an entry that came from copying another editorial product; it defaults to false, so a
	 * new entry counts as not copied unless a caller sets it.
	 */
	private boolean provenienteDalProdottoEditorialeCopiato = false;
	private UtenteBase ispettore = null;
	
	private boolean testoPresente = false;
	private boolean valutazionePresente = false;
	private UtenteRef redattoreVSS = null;
	private UtenteRef curatoreVSS = null;
	private String cartina = null;
	/**
	 * Each GRHBoolean field is created at construction and never reassigned, so the holder
	 * returned by its getGRHBoolean accessor stays the one that the matching setter and getter
	 * use.
	 */
	private GRHBoolean oscar = new GRHBoolean();
	private GRHBoolean vetrofania = new GRHBoolean();
	private String numeriPagina = null;
	private GRHBoolean segnalazione = new GRHBoolean();
	private GRHBoolean novita = new GRHBoolean();
	private Integer graduatoria = null;
	private Integer centesimi = null;
	private java.util.Date dataCentesimi = null;
	private Autore autoreCentesimi = null;
	/**
	 * New instances start with 'G' until setFonte changes it.
	 */
	private char fonte = 'G';
	private GRHBoolean qIsnart = new GRHBoolean();
	/**
	 * Created empty with the object; aggiungiPremio appends to this same Vector and
	 * rimuoviTuttiPremi empties it rather than replacing it.
	 */
	private Vector<ElementoElenco> premi = new Vector<>();
	private java.util.Date inizioPubblicazione = null;
	private java.util.Date finePubblicazione = null;
	
	

	// ------------------------------------- Logica funzionale --------------------------------------
	public void setEntita (EntitaRef entita)
	{
		this.entita = entita;
	}

	public EntitaRef getEntita ()
	{
		return this.entita;
	}

	
	public void setProdottoEditoriale (ProdottoEditorialeRef produzione)
	{
		this.prodottoEditoriale = produzione;
	}

	public ProdottoEditorialeRef getProdottoEditoriale ()
	{
		return this.prodottoEditoriale;
	}

	
	@Override
	public String getDescrizioneOggettoLog() 
	{
		// Delegates to the linked entity, so the log text is that entity's description; this
		// throws NullPointerException when no entity has been set.
		return this.getEntita().getDescrizioneOggettoLog();
	}

	
	public void setProvenienteDalProdottoEditorialeCopiato (boolean provenienteDalProdottoEditorialeCopiato)
	{
		this.provenienteDalProdottoEditorialeCopiato = provenienteDalProdottoEditorialeCopiato;
	}

	public boolean isProvenienteDalProdottoEditorialeCopiato ()
	{
		return this.provenienteDalProdottoEditorialeCopiato;
	}	
	
	
	public void setIspettore (UtenteBase ispettore)
	{
		this.ispettore = ispettore;
	}

	public UtenteBase getIspettore ()
	{
		return this.ispettore;
	}	
	
	
	public void setRedattoreVSS (UtenteRef redattoreVSS)
	{
		this.redattoreVSS = redattoreVSS;
	}

	public UtenteRef getRedattoreVSS ()
	{
		return this.redattoreVSS;
	}	
	
	
	public void setCuratoreVSS (UtenteRef curatoreVSS)
	{
		this.curatoreVSS = curatoreVSS;
	}

	public UtenteRef getCuratoreVSS ()
	{
		return this.curatoreVSS;
	}	
	
	
	public void setTestoPresente (boolean testoPresente)
	{
		this.testoPresente = testoPresente;
	}

	public boolean isTestoPresente ()
	{
		return this.testoPresente;
	}	
	
	
	public void setValutazionePresente (boolean valutazionePresente)
	{
		this.valutazionePresente = valutazionePresente;
	}

	public boolean isValutazionePresente ()
	{
		return this.valutazionePresente;
	}	
	
	
	public void setCartina (String cartina)
	{
		this.cartina = cartina;
	}
	
	public String getCartina ()
	{
		return this.cartina;
	}

	
	/**
	 * Writes into the existing holder instead of replacing it, so any reference obtained from
	 * getGRHBooleanOscar stays in step with this value.
	 */
	public void setOscar (Boolean oscar)
	{
		this.oscar.setValue(oscar);
	}
	
	public Boolean getOscar ()
	{
		return this.oscar.getValue();
	}
	
	/**
	 * Returns the live holder, not a copy: a value set through it is what getOscar reports next.
	 */
	public GRHBoolean getGRHBooleanOscar()
	{
		return this.oscar;
	}

	
	public void setVetrofania (Boolean vetrofania)
	{
		this.vetrofania.setValue(vetrofania);
	}
	
	public Boolean getVetrofania()
	{
		return this.vetrofania.getValue();
	}
	
	public GRHBoolean getGRHBooleanVetrofania()
	{
		return this.vetrofania;
	}
	

	public void setSegnalazione (Boolean segnalazione)
	{
		this.segnalazione.setValue(segnalazione);
	}
	
	public Boolean getSegnalazione()
	{
		return this.segnalazione.getValue();
	}
	
	public GRHBoolean getGRHBooleanSegnalazione()
	{
		return this.segnalazione;
	}
	
	
	public void setNovita (Boolean novita)
	{
		this.novita.setValue(novita);
	}
	
	public Boolean getNovita()
	{
		return this.novita.getValue();
	}
	
	public GRHBoolean getGRHBooleanNovita()
	{
		return this.novita;
	}
	
	
	/**
	 * Stores the page numbers as one string, kept as given with no parsing.
	 */
	public void setNumeriPagina (String informazioniSulleBoolean)
	{
		this.numeriPagina = informazioniSulleBoolean;
	}

	public String getNumeriPagina ()
	{
		return this.numeriPagina;
	}
	

	/**
	 * Stored independently of dataCentesimi and autoreCentesimi; nothing here keeps the three in
	 * step, so callers set them together.
	 */
	public void setCentesimi (Integer centesimi)
	{
		this.centesimi = centesimi;
	}
	public Integer getCentesimi ()
	{
		return this.centesimi;
	}

	
	public void setDataCentesimi (Date dataCentesimi)
	{
		this.dataCentesimi = dataCentesimi;
	}

	public Date getDataCentesimi ()
	{
		return this.dataCentesimi;
	}

	
	public void setAutoreCentesimi (Autore autoreCentesimi)
	{
		this.autoreCentesimi = autoreCentesimi;
	}
	
	public Autore getAutoreCentesimi()
	{
		return this.autoreCentesimi;
	}
	
	
	
	public void setGraduatoria (Integer graduatoria)
	{
		this.graduatoria = graduatoria;
	}

	public Integer getGraduatoria ()
	{
		return this.graduatoria;	
	}
	
	
	/**
	 * Appends without checking for duplicates or null, so an award added twice is counted twice by
	 * getNumeroPremi.
	 */
	public void aggiungiPremio (ElementoElenco premio)
	{
		this.premi.addElement(premio);
	}
	
	public int getNumeroPremi ()
	{
		return this.premi.size();
	}
	

	public char getFonte ()
	{
		return this.fonte;
	}

	public void setFonte (char fonte)
	{
		this.fonte = fonte;
	}
	
	
	public void setQIsnart (Boolean QIsnart)
	{
		this.qIsnart.setValue(QIsnart);
	}
	
	public Boolean getQIsnart()
	{
		return this.qIsnart.getValue();
	}
	
	public GRHBoolean getGRHBooleanQIsnart ()
	{
		return this.qIsnart;
	}

	/**
	 * Returns the internal Vector itself, so changes made through it alter this entry's awards,
	 * and a reference kept from here sees rimuoviTuttiPremi empty it.
	 */
	public Vector<ElementoElenco> getPremi()
	{
		return this.premi;
	}
	
	
	public void rimuoviTuttiPremi()
	{
		this.premi.clear();
	}


	public java.util.Date getInizioPubblicazione ()
	{
		return this.inizioPubblicazione;
	}

	/**
	 * Keeps the Date reference as passed, so later changes to that Date object show here; nothing
	 * checks its order against finePubblicazione.
	 */
	public void setInizioPubblicazione (java.util.Date inizioPubblicazione)
	{
		this.inizioPubblicazione = inizioPubblicazione;
	}


	public java.util.Date getFinePubblicazione ()
	{
		return this.finePubblicazione;
	}

	public void setFinePubblicazione (java.util.Date finePubblicazione)
	{
		this.finePubblicazione = finePubblicazione;
	}


	
}
