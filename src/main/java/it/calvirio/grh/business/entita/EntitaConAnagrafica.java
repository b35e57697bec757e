/*
 * Holds an entity's registry data: name prefix, company name, address, phone and fax, web and
 * e-mail contacts, geolocation, accepted payment cards and export data, on top of the inherited
 * entity fields. The yes/no options are kept in GRHBoolean holders that are created once per
 * instance. Their Boolean accessors delegate to those holders, and the getGRHBoolean… methods hand
 * out the holder itself, so both routes read and write the same state. The export-country list is
 * the only collection, managed by the add, index and remove methods at the end. toString joins the
 * prefix with the inherited name.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Zona;
import it.calvirio.grh.objects.GRHBoolean;

import java.util.Vector;

public class EntitaConAnagrafica extends Entita
{	private static final long serialVersionUID=1L;
	/**
	 * String fields start as empty strings, so their getters return "" rather than null until a
	 * setter stores null explicitly.
	 */
	private String prefissoNome="";
	private String ragioneSociale="";
	private String sedeLegale="";
	private String partitaIVACodiceFiscale="";
	private String localita="";
	private String frazione="";
	/**
	 * The lookup-typed fields (ElementoElenco, ComuneRef, Zona) start as null, so callers must
	 * check them before dereferencing.
	 */
	private ElementoElenco tipoIndirizzo=null;
	private String indirizzo="";
	private String cap="";
	private ComuneRef comune=null;
	private String riferimentoCartina="";
	private String gestioneDal="";
	private Zona zona=null;
	private ElementoElenco ubicazioneGeografica=null;
	private String prefissoTel1="";
	private String numeroTel1="";
	private String prefissoTel2="";
	private String numeroTel2="";
	private String prefissoTelFax="";
	private String numeroTelFax="";
	private String indirizzoWeb="";
	/**
	 * Every GRHBoolean field is created here and never reassigned, so a holder obtained through a
	 * getGRHBoolean… method stays the live one for the whole life of the object.
	 */
	private GRHBoolean visualizzaWeb=new GRHBoolean();
	private String email="";
	private String numeroVerdeTel="";
	private String proprietario="";
	private ElementoElenco tipoGestioneAzienda=null;
	private String emailContatto="";
	private GRHBoolean consenteMailing=new GRHBoolean();
	private GRHBoolean consenteMailTerzi=new GRHBoolean();
	private String noteRedazione="";
	
	//geolocalizzazione
	private boolean abilitaGeolocalizzazione=false;
	/**
	 * Coordinates are stored as plain strings, and nothing here parses or range-checks them.
	 */
	private String geoLatitudine="";
	private String geoLongitudine="";
	/**
	 * Zero until set; no bounds are applied by this class.
	 */
	private int geoZoom=0;
	
	// carte di pagamento accettate
	private GRHBoolean cartaAE=new GRHBoolean();
	private GRHBoolean cartaSI=new GRHBoolean();
	private GRHBoolean cartaDiners=new GRHBoolean();
	private GRHBoolean cartaVisa=new GRHBoolean();
	private GRHBoolean cartaMasterCard=new GRHBoolean();
	private GRHBoolean bancomat=new GRHBoolean();
	private GRHBoolean cartaTutte=new GRHBoolean();

	// mercati esteri
	private Double quotaFatturatoDaExport=null;
	/**
	 * Starts as an empty Vector, so the count is 0 and index access fails until countries are
	 * added.
	 */
	private Vector<ElementoElenco> paesiExport=new Vector<ElementoElenco>();
	
	public void setPrefissoNome (String value) { prefissoNome=value; }
	public String getPrefissoNome() { return(prefissoNome); }

	public void setRagioneSociale(String value) { ragioneSociale=value; }
	public String getRagioneSociale() { return(ragioneSociale); }

	public void setPartitaIVACodiceFiscale(String value) { partitaIVACodiceFiscale=value; }
	public String getPartitaIVACodiceFiscale() { return(partitaIVACodiceFiscale); }
	
	public void setLocalita(String value) { localita=value; }
	public String getLocalita() { return(localita); }

	public void setFrazione(String value) { frazione=value; }
	public String getFrazione() { return(frazione); }

	public void setIndirizzo(String value) { indirizzo=value; }
	public String getIndirizzo() { return(indirizzo); }
	
	public void setCap(String value) { cap=value; }
	public String getCap() { return(cap); }

	public void setComune(ComuneRef value) { comune=value; }
	public ComuneRef getComune() { return(comune); }

	public void setRiferimentoCartina(String value) { riferimentoCartina=value; }
	public String getRiferimentoCartina() { return(riferimentoCartina); }

	public String getGestioneDal() { return(gestioneDal); }
	public void setGestioneDal(String value) { gestioneDal=value; }

	public void setZona(Zona value) { zona=value; }
	public Zona getZona() { return(zona); }

	public void setUbicazioneGeografica(ElementoElenco value) { ubicazioneGeografica=value; }
	public ElementoElenco getUbicazioneGeografica() { return(ubicazioneGeografica); }

	public void setPrefissoTel1(String value) { prefissoTel1=value; }
	public String getPrefissoTel1() { return(prefissoTel1); }

	public void setNumeroTel1(String value) { numeroTel1=value; }
	public String getNumeroTel1() { return(numeroTel1); }

	public void setPrefissoTel2(String value) { prefissoTel2=value; }
	public String getPrefissoTel2() { return(prefissoTel2); }

	public void setNumeroTel2(String value) { numeroTel2=value; }
	public String getNumeroTel2() { return(numeroTel2); }

	public void setPrefissoTelFax(String value) { prefissoTelFax=value; }
	public String getPrefissoTelFax() { return(prefissoTelFax); }

	public void setNumeroTelFax(String value) { numeroTelFax=value; }
	public String getNumeroTelFax() { return(numeroTelFax); }

	public void setIndirizzoWeb(String value) { indirizzoWeb=value; }
	public String getIndirizzoWeb() { return(indirizzoWeb); }
	
	/**
	 * Only the value inside the existing holder changes; the holder object itself is kept.
	 */
	public void setVisualizzaWeb(Boolean value) { visualizzaWeb.setValue(value); }
	public Boolean getVisualizzaWeb() { return(visualizzaWeb.getValue()); }
	public GRHBoolean getGRHBooleanVisualizzaWeb() { return(visualizzaWeb); }

	public void setEmail(String value) { email=value; }
	public String getEmail() { return(email); }

	public void setNumeroVerdeTel(String value) { numeroVerdeTel=value; }
	public String getNumeroVerdeTel() { return(numeroVerdeTel); }

	public void setTipoGestioneAzienda(ElementoElenco value) { tipoGestioneAzienda=value; }
	public ElementoElenco getTipoGestioneAzienda() { return(tipoGestioneAzienda); }

	public void setSedeLegale(String value) { sedeLegale=value; }
	public String getSedeLegale() { return(sedeLegale); }
	
	// prefisso del nome seguito dal nome
	public String toString()
	{	StringBuffer str=new StringBuffer();
		// A null prefix is skipped, so it never appears as the text "null".
		if (getPrefissoNome()!=null) str.append(getPrefissoNome());
		if (getNome()!=null)
		{	if (str.length()>0) str.append(" ");
			str.append(getNome());
		}
		return(str.toString());
	}

	public void setTipoIndirizzo(ElementoElenco value) { tipoIndirizzo=value; }	
	public ElementoElenco getTipoIndirizzo() { return(tipoIndirizzo); }

	public String getEmailContatto() { return(emailContatto); }
	public void setEmailContatto(String value) { emailContatto=value; }
	public void setConsenteMailing(Boolean value) { consenteMailing.setValue(value); }
	public Boolean getConsenteMailing() { return(consenteMailing.getValue()); }
	public GRHBoolean getGRHBooleanConsenteMailing() { return(consenteMailing); }
	public void setConsenteMailTerzi(Boolean value) { consenteMailTerzi.setValue(value); }
	public Boolean getConsenteMailTerzi() { return(consenteMailTerzi.getValue()); }
	public GRHBoolean getGRHBooleanConsenteMailTerzi() { return(consenteMailTerzi); }
	public String getNoteRedazione() { return(noteRedazione); }
	public void setNoteRedazione(String value) { noteRedazione=value; }
	public void setProprietario(String value) { proprietario=value; }
	public String getProprietario() { return(proprietario); }
	
	public boolean isAbilitaGeolocalizzazione()
	{	return(abilitaGeolocalizzazione);
	}
	public void setAbilitaGeolocalizzazione (boolean value)
	{	abilitaGeolocalizzazione=value;
	}
	public String getGeoLatitudine()
	{	return(geoLatitudine);
	}
	public void setGeoLatitudine(String value) 
	{	geoLatitudine=value;
	}
	public String getGeoLongitudine()
	{	return(geoLongitudine);
	}
	public void setGeoLongitudine (String value)
	{	geoLongitudine=value;
	}
	public int getGeoZoom()
	{	return(geoZoom);
	}
	public void setGeoZoom (int value)
	{	geoZoom=value;
	}
	
	public void setCartaAE(Boolean value) { cartaAE.setValue(value); }
	public Boolean getCartaAE() { return(cartaAE.getValue()); }		
	public GRHBoolean getGRHBooleanCartaAE() { return(cartaAE); }

	public void setCartaSI(Boolean value) { cartaSI.setValue(value); }
	public Boolean getCartaSI() { return(cartaSI.getValue()); }		
	public GRHBoolean getGRHBooleanCartaSI() { return(cartaSI); }

	public void setCartaDiners(Boolean value) { cartaDiners.setValue(value); }
	public Boolean getCartaDiners() { return(cartaDiners.getValue()); }		
	public GRHBoolean getGRHBooleanCartaDiners() { return(cartaDiners); }

	public void setCartaVisa(Boolean value) { cartaVisa.setValue(value); }
	public Boolean getCartaVisa() { return(cartaVisa.getValue()); }		
	public GRHBoolean getGRHBooleanCartaVisa() { return(cartaVisa); }

	public void setCartaMasterCard(Boolean value) { cartaMasterCard.setValue(value); }
	public Boolean getCartaMasterCard() { return(cartaMasterCard.getValue()); }		
	public GRHBoolean getGRHBooleanCartaMasterCard() { return(cartaMasterCard); }

	public void setBancomat(Boolean value) { bancomat.setValue(value); }
	public Boolean getBancomat() { return(bancomat.getValue()); }		
	public GRHBoolean getGRHBooleanBancomat() { return(bancomat); }

	public void setCartaTutte(Boolean value) { cartaTutte.setValue(value); }
	public Boolean getCartaTutte() { return(cartaTutte.getValue()); }		
	public GRHBoolean getGRHBooleanCartaTutte() { return(cartaTutte); }
	
	// % quota fatturato da esportazione
	public Double getQuotaFatturatoDaExport()
	{	return(quotaFatturatoDaExport);
	}
	public void setQuotaFatturatoDaExport(Double value)
	{	quotaFatturatoDaExport=value;
	}
	// paesi di esportazione indicati
	public void aggiungiPaesiExport (Vector<ElementoElenco> listaEE)	
	{	paesiExport.addAll(listaEE);
	}
	public void aggiungiPaeseExport (ElementoElenco ee)	
	{	paesiExport.addElement(ee);
	}
	public int getNumeroPaesiExport()
	{	return(paesiExport.size());
	}
	/**
	 * Returns the internal Vector itself, so changes made by the caller alter this entity's list.
	 */
	public Vector<ElementoElenco> getPaesiExport()
	{	return(paesiExport);
	}
	/**
	 * Valid indexes run from 0 to getNumeroPaesiExport()-1; anything else makes elementAt throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public ElementoElenco getPaeseExport (int indice)
	{	return((ElementoElenco)paesiExport.elementAt(indice));
	}
	/**
	 * Replaces the Vector rather than clearing it, so a reference obtained earlier from
	 * getPaesiExport keeps the old contents and is no longer linked to this entity.
	 */
	public void rimuoviTuttePaesiExport ()
	{	paesiExport=new Vector<ElementoElenco>();
	}
	/**
	 * Later entries shift down by one: removing index 1 from [A, B, C] leaves [A, C], with C now
	 * at index 1.
	 */
	public void rimuoviPaeseExport (int indice)
	{	paesiExport.remove(indice);
	}
}
