/*
 * Keeps a list of date periods, free notes, and a description that has a default value plus
 * per-language variants. Periods are added from two dates and are read and removed by position, in
 * insertion order. For the single field name CAMPO_MULTILINGUA_DESCRIZIONE, the Multilingua
 * methods use the default description when the language is null and the per-language table
 * otherwise.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.GRHBusiness;
import it.calvirio.grh.business.lingue.Lingua;
import it.calvirio.grh.business.lingue.Multilingua;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Ferie implements GRHBusiness, Multilingua {
	private Vector<Periodo> periodi = new Vector<Periodo>();
	private String noteEsercente = "";
	
	private String descrizione = "";
	/**
	 * Hashtable rejects null keys and values, so setDescrizioneLingua with a null value, or
	 * getDescrizioneLingua with a null language, throws NullPointerException. The Multilingua
	 * methods sidestep the null-language case.
	 */
	private Hashtable<Lingua, String> descrizioniLingua = new Hashtable<Lingua, String>();
	
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
	
	public String getDescrizione() {
		return this.descrizione;
	}
	
	public int getNumeroPeriodi() {
		return this.periodi.size();
	}
	
	/**
	 * The index is the insertion position, and any index outside 0 to getNumeroPeriodi()-1 makes
	 * the Vector throw ArrayIndexOutOfBoundsException.
	 */
	public Periodo getPeriodo(int i) {
		return this.periodi.get(i);
	}
	
	public void aggiungiPeriodo(Date dataDal, Date dataAl) {
		Periodo periodo = new Periodo(dataDal, dataAl);
		this.periodi.addElement(periodo);
	}
	
	/**
	 * Removing an element shifts every later period down by one, so an index a caller held beyond
	 * this one now points to the next period.
	 */
	public void rimuoviPeriodo(int index) {
		this.periodi.remove(index);
	}
	
	/**
	 * The returned Periodo has both dates null and is not added to periodi. The list grows only
	 * through aggiungiPeriodo.
	 */
	public Periodo creaNuovoPeriodo() {
		Periodo periodo = new Periodo(null, null);
		return periodo;
	}
	
	public String getNoteEsercente() {
		return this.noteEsercente;
	}
	
	public void setNoteEsercente(String note) {
		this.noteEsercente = note;
	}
	
	public Enumeration<Lingua> getListaLingue() {
		return this.descrizioniLingua.keys();
	}
	
	public String getDescrizioneLingua(Lingua lingua) {
		return this.descrizioniLingua.get(lingua);
	}
	
	public void setDescrizioneLingua(Lingua lingua, String valore) {
		this.descrizioniLingua.put(lingua, valore);
	}
	
	// Metodi dell'interfaccia it.calvirio.grh.business.lingue.Multilingua
	
	public final static String CAMPO_MULTILINGUA_DESCRIZIONE = "CAMPO_MULTILINGUA_DESCRIZIONE";
	
	public String getValoreCampo(String nomeCampo, Lingua lingua) {
		if (Ferie.CAMPO_MULTILINGUA_DESCRIZIONE.equals(nomeCampo)) {
			if (lingua == null) return this.getDescrizione();
			else return this.getDescrizioneLingua(lingua);
		}
		else return null;
	}
	
	public void setValoreCampo(String nomeCampo, Lingua lingua, String valore) {
		if (Ferie.CAMPO_MULTILINGUA_DESCRIZIONE.equals(nomeCampo)) {
			if (lingua == null) this.setDescrizione(valore);
			else this.setDescrizioneLingua(lingua, valore);
		}
	}
	
	public void rimuoviValoriCampo(String nomeCampo) {
		if (Ferie.CAMPO_MULTILINGUA_DESCRIZIONE.equals(nomeCampo)) {
			this.setDescrizione("");
			// Because the table is replaced rather than cleared, an Enumeration already taken from
			// getListaLingue keeps walking the old keys.
			this.descrizioniLingua = new Hashtable<Lingua, String>();
		}
	}
	
	// Classe che mappa ogni periodo
	
	public class Periodo implements GRHBusiness {
		private Date dataDal = null;
		private Date dataAl = null;
		
		/**
		 * Being an inner class, Periodo can only be built from a Ferie instance. Dates are kept as
		 * given, null included, with no check on their order.
		 */
		public Periodo(Date dataDal, Date dataAl) {
			this.dataDal = dataDal;
			this.dataAl = dataAl;
		}
		
		public Date getDataDal() {
			return this.dataDal;
		}
		
		public Date getDataAl() {
			return this.dataAl;
		}
		
		public void setDataDal(Date data) {
			this.dataDal = data;
		}
		
		public void setDataAl(Date data) {
			this.dataAl = data;
		}
	}
}
