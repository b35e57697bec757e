/*
 * Full entity record that adds to the reference form the related entities in priority order,
 * distances, people with roles, cultivations, spoken languages, a set of categories, holidays and
 * weekly closing, update year and user, the shop-keeper and a social block. The lists are read and
 * changed by position. Distances and people with roles get a back-reference to this entity when
 * added and lose it when removed one at a time. Some remove-all methods clear the collection in
 * place, while others put a new, empty collection in its place.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.UtenteBase;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.tabelle.Categoria;
import it.calvirio.grh.business.tabelle.ElementoElenco;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class Entita extends EntitaRef {

	private static final long serialVersionUID = 1L;

	/**
	 * Position is priority: scambiaEntita reorders entries by swapping two indices.
	 */
	private Vector<EntitaRelazionata> entitaRelazionate = new Vector<EntitaRelazionata>();

	private Vector<Distanza> distanze = new Vector<Distanza>();
	
	private Vector<PersonaConRuolo> personeConRuolo  = new  Vector<PersonaConRuolo>();
	
	private Ferie ferie = null;
	private ChiusuraSettimanale chiusura = null;
	
	/**
	 * Stays 0 until a year is set.
	 */
	private int annoAggiornamento = 0;
	private UtenteRef utenteAggiornamento = null;
	private UtenteBase esercente = null;
	private boolean nuovaPropostaEsercente = false;


	/**
	 * Public, so code outside this class can change the set directly as well as through the
	 * methods below.
	 */
	public HashSet<Categoria> categorie = new HashSet<Categoria>();

	private Vector<Coltivazione> coltivazioni = new Vector<Coltivazione>();


	private Vector<ElementoElenco> lingueParlate = new Vector<ElementoElenco>();

	/**
	 * Created with the entity and never reassigned in this class, so getEntitaSocial always
	 * returns the same object.
	 */
	private EntitaSocial entitaSocial  = new EntitaSocial();
	

	public Entita() {
		super();
	}
	
	/*
	 * Funzioni per la manipolazione dell'attributo entitaRelazionate
	 */
	public void aggiungiEntitaRelazionata(EntitaRelazionata entita){
		entitaRelazionate.addElement(entita);
	}

	public int getNumeroEntitaRelazionate(){
		return entitaRelazionate.size();
	}

	public EntitaRelazionata getEntitaRelazionata(int indice){
		return (EntitaRelazionata)entitaRelazionate.elementAt(indice);
	}

	public void rimuoviEntitaRelazionata(int indice){
		entitaRelazionate.remove(indice);
	}


	/* Permette di cambiare la priorita' delle entita. indice0 e indice1
	 * indicano le posizioni che devono essere scambiate
	 */
	public void scambiaEntita(int indice0, int indice1){
		// Both elements are read before either is written, so neither is lost. An index out of
		// range throws ArrayIndexOutOfBoundsException before any change, and equal indices leave
		// the list as it was.
		EntitaRelazionata entita0 = (EntitaRelazionata)entitaRelazionate.elementAt(indice0);
		EntitaRelazionata entita1 = (EntitaRelazionata)entitaRelazionate.elementAt(indice1);

		entitaRelazionate.setElementAt(entita0, indice1);
		entitaRelazionate.setElementAt(entita1, indice0);
	}
	
	public boolean contieneEntitaRelazionata(EntitaRelazionata entitaRel) {
		// Vector.contains compares with equals, so the result depends on how EntitaRelazionata
		// defines equality.
		return entitaRelazionate.contains(entitaRel);
	}


	public void aggiungiDistanza(Distanza distanza){
		distanze.addElement(distanza);
		distanza.setEntita(this);
	}

	public int getNumeroDistanze(){
		return distanze.size();
	}

	public Distanza getDistanza(int indice){
		return (Distanza)distanze.elementAt(indice);
	}

	public void rimuoviDistanza(int indice){
		// Vector.remove shifts later entries down by one, so the indices of following distances
		// drop by one.
		Distanza d = (Distanza)distanze.remove(indice);
		d.setEntita(null);
	}
	
	public void rimuoviTutteDistanze(){
		// Cleared in place. The removed Distanza objects keep their back-reference to this entity,
		// unlike with rimuoviDistanza.
		distanze.clear();
	}
	
	public void aggiungiPersonaRuolo(PersonaConRuolo persona){
		personeConRuolo.addElement(persona);
		persona.setEntita(this);
	}

	public int getNumeroPersoneRuolo(){
		return personeConRuolo.size();
	}

	public PersonaConRuolo getPersonaRuolo(int indice){
		return (PersonaConRuolo)personeConRuolo.elementAt(indice);
	}

	public void rimuoviPersonaRuolo(int indice){
		PersonaConRuolo p = (PersonaConRuolo)personeConRuolo.remove(indice);
		p.setEntita(null);
	}

	public void rimuoviTuttePersoneRuolo(){
		// Like rimuoviTutteDistanze, the removed people keep their back-reference to this entity.
		personeConRuolo.clear();
	}

	public void setFerie(Ferie ferie) {
		this.ferie = ferie;
	}

	public Ferie getFerie() {
		return ferie;
	}

	public void setChiusura(ChiusuraSettimanale chiusura) {
		this.chiusura = chiusura;
	}

	public ChiusuraSettimanale getChiusura() {
		return chiusura;
	}

	// Anno di aggiornamento
	public void setAnnoAggiornamento(int annoAggiornamento) {
		this.annoAggiornamento = annoAggiornamento;
	}

	public int getAnnoAggiornamento() {
		return annoAggiornamento;
	}

	// Utente di aggiornamento
	public void setUtenteAggiornamento(UtenteRef utenteAggiornamento) {
		this.utenteAggiornamento = utenteAggiornamento;
	}

	public UtenteRef getUtenteAggiornamento() {
		return utenteAggiornamento;
	}

	public void setEsercente(UtenteBase esercente) {
		this.esercente = esercente;
	}

	public UtenteBase getEsercente() {
		return esercente;
	}


	public boolean isNuovaPropostaEsercente() {
		return nuovaPropostaEsercente;
	}

	public void setNuovaPropostaEsercente(boolean nuovaPropostaEsercente) {
		this.nuovaPropostaEsercente = nuovaPropostaEsercente;
	}

	public void aggiungiCategoria(Categoria c) {
		// HashSet ignores a category equal to one already present, so adding the same category
		// twice keeps a single copy.
		categorie.add(c);
	}
	public boolean contieneCategoria(Categoria c) {
		return categorie.contains(c);
	}

	public Iterator<Categoria> getCategorie() {
		// Iteration order follows the hash set and is not the insertion order.
		return categorie.iterator();
	}
	
	public void rimuoviTutteCategorie(){
		// Puts in a new set instead of clearing the old one, so an iterator taken earlier from
		// getCategorie still walks the old categories.
		categorie = new HashSet<Categoria>();
	}
	
	public void rimuoviTutteEntitaRelazionate(){
		entitaRelazionate = new  Vector<EntitaRelazionata>();
	}
	
	public void aggiungiColtivazione(Coltivazione coltivazione) {
		coltivazioni.addElement(coltivazione);
	}

	public int getNumeroColtivazioni() {
		return coltivazioni.size();
	}

	public Coltivazione getColtivazione(int i) {
		return (Coltivazione)coltivazioni.elementAt(i);
	}
	
	public void rimuoviColtivazione(int i) {
		coltivazioni.remove(i);
	}
	

	public void aggiungiLingueParlata(Vector<ElementoElenco> listaEE) {
		// Appends the given languages in their order and does not skip duplicates; a null list
		// throws NullPointerException.
		lingueParlate.addAll(listaEE);
	}
	
	public void aggiungiLinguaParlata(ElementoElenco ee) {
		lingueParlate.addElement(ee);
	}

	public int getNumeroLingueParlate() {
		return lingueParlate.size();
	}
	
	public Vector<ElementoElenco> getLingueParlate(){
		// Returns the live vector, so changes made through it change this entity until
		// rimuoviTutteLingueParlate puts a new vector in its place.
		return lingueParlate;
	}

	public ElementoElenco getLinguaParlata(int i) {
		return (ElementoElenco)lingueParlate.elementAt(i);
	}
	
	public void rimuoviTutteLingueParlate() {
		lingueParlate = new Vector<ElementoElenco>();
	}
	
	public void rimuoviLinguaParlata(int i) {
		lingueParlate.remove(i);
	}
	
	public EntitaSocial getEntitaSocial() {
		return entitaSocial;
	}

}
