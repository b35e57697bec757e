/*
 * Extends the editorial product reference with a description, a month, a type, a language, who
 * must give the VSS, and the product it was duplicated from. Three Vectors collect the entity
 * types it concerns, its editorial staff and its admitted formats; callers add items one at a time
 * and read them back as Enumerations. ammetteTipoEntitaInteressata checks membership in the
 * entity-type list, and getVssDescrizione maps a VSS code to a label.
 */
package it.calvirio.grh.business.produzione;

import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Formato;

import java.util.Enumeration;
import java.util.Vector;

public class ProdottoEditoriale extends ProdottoEditorialeRef {

	/**
	 * Values for vssNecessario, which defaults to R; getVssDescrizione maps each one to a label.
	 */
	public static final char VSS_NECESSARIO_REDAZIONE = 'R';
	public static final char VSS_NECESSARIO_CURATORE  = 'C';

	private String  		   descrizione 				 = "";
	private Integer            meseRiferimento           = null;
	private ElementoElenco         tipo 	                 = null;
	private Lingua  		   lingua  	 				 = null;
	private char               vssNecessario			 = VSS_NECESSARIO_REDAZIONE;
	private ProdottoEditorialeRef duplicatoDa 			 = null;

	/**
	 * All three lists start empty and have no setters, so the get methods always return an
	 * Enumeration, possibly with no elements.
	 */
	private Vector<String> 	   tipiEntitaInteressate	 = new Vector<String>();
	private Vector<ProdottoEditorialeRedazione> redazione = new Vector<ProdottoEditorialeRedazione>();
	private Vector<Formato>    formatiAmmessi			 = new Vector<Formato>();

	 public void setDescrizione(String descrizione)
	 {
	     this.descrizione=descrizione;
	 }

	 public String getDescrizione()
	 {
	     return descrizione;
	 }

	 public void setTipo(ElementoElenco tipo)
	 {
		 this.tipo = tipo;
	 }

	 public ElementoElenco getTipo()
	 {
		 return tipo;
	 }

	 public void setLingua(Lingua lingua)
	 {
	     this.lingua=lingua;
	 }

	 public Lingua getLingua()
	 {
	     return lingua;
	 }

	 public void setDuplicatoDa(ProdottoEditorialeRef duplicatoDa)
	 {
	 	this.duplicatoDa = duplicatoDa;
	 }

	 public ProdottoEditorialeRef getDuplicatoDa()
	 {
	 	return duplicatoDa;
	 }

	 public void aggiungiUtenteRedazione(ProdottoEditorialeRedazione per)
	 {
	    // No duplicate check: adding the same entry twice lists it twice.
	    redazione.addElement(per);
	 }

	 public Enumeration<ProdottoEditorialeRedazione> getUtentiRedazione()
	 {
	     return redazione.elements();
	 }

	 public void rimuoviTutteTipiEntitaInteressate()
	 {
		 // Only this list can be cleared in bulk; redazione and formatiAmmessi only grow through
		 // this class's methods.
		 tipiEntitaInteressate.clear();
	 }

	 public void aggiungiTipoEntitaInteressate(String tipoEntita)
	 {
		 tipiEntitaInteressate.addElement(tipoEntita);
	 }

	 public Enumeration<String> getTipiEntitaInteressate()
	 {
		 return tipiEntitaInteressate.elements();
	 }

	 public boolean ammetteTipoEntitaInteressata(String tipoEntita)
	 {
		 // Membership uses String.equals, so matching is exact and case-sensitive, e.g. "RIST"
		 // does not match "rist".
		 return tipiEntitaInteressate.contains(tipoEntita);
	 }

	 public void setVssNecessario(char vssNecessario)
	 {
		 this.vssNecessario=vssNecessario;
	 }

	 public char getVssNecessario()
	 {
		 return vssNecessario;
	 }

	 public static String getVssDescrizione(char vss)
	 {
		 String desc=null;

		 // Codes other than C and R leave desc null, so callers get null rather than an empty
		 // string.
		 switch(vss)
		 {
		 	case VSS_NECESSARIO_CURATORE:
		 		desc="Curatore";
		 	break;
		 	case VSS_NECESSARIO_REDAZIONE:
		 		desc="Redazione";
		 	break;
		 }

		 return desc;
	 }

	 public void setMeseRiferimento(Integer meseRiferimento)
	 {
		 this.meseRiferimento=meseRiferimento;
	 }

	 public Integer getMeseRiferimento()
	 {
		 return meseRiferimento;
	 }

	 public void aggiungiFormatoAmmesso(Formato formato)
	 {
		  // Formats are appended without a duplicate check.
		  formatiAmmessi.addElement(formato);
	 }

	 public Enumeration<Formato> getFormatiAmmessi()
	 {
		 return formatiAmmessi.elements();
	 }
}
