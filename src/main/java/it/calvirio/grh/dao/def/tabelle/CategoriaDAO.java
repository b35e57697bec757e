package it.calvirio.grh.dao.def.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.tabelle.Categoria;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Definisce i servizi di accesso alla base dati del Business Object {@link Categoria}.
 */
public interface CategoriaDAO {

	/**
	 * Carica l'oggetto business {@link Categoria} relativo all'id passato.
	 * 
	 * @param idCategoria Identificativo univoco dell'oggetto da caricare.
	 * @return Oggetto {@link Categoria} con id uguale a quello passato, oppure null se l'id passato non è valido (ossia non è presente un oggetto
	 * 			associato).
	 * @throws SQLException In caso di errore del database.
	 */
	Categoria getCategoria(int idCategoria) throws SQLException;
	
	/**
	 * Carica un oggetto business di tipo {@link Categoria} il codice uguale a quello passato.
	 * 
	 * @param codice Codice dell'oggetto da cercare / caricare.
	 * @return Oggetto Business di tipo {@link Categoria} con il codice uguale a quello passato, oppure null se il codice passato non è valido 
	 * 			(ossia non è presente un oggetto con il codice corrispondente).
	 * @throws SQLException In caso di errore del database.
	 */
	Categoria getCategoria(String codice) throws SQLException;
	
	/**
	 * Carica le categorie di primo livello.
	 * 
	 * @return Vector contenente oggetti business di tipo {@link Categoria}, ognuno con l'elenco delle proprie sottocategorie.
	 * @throws SQLException In caso di errore del database.
	 */
	Vector<Categoria> getCategoriePrimoLivello() throws SQLException;
	
	/**
	 * Carica le categorie figlie dell'id categoria passato.<br/>
	 * <b>NOTA:</b> Le categorie restituite non hanno il proprio elenco di "categorie figlie" caricato, quindi il metodo 
	 * {@link Categoria#hasCategorieFiglie()} restituisce sempre FALSE !<br/>
	 * 
	 * Inoltre, le categorie figlie ottenute non contengono le informazioni riguardanti la categoria padre.
	 * 
	 * @param idCategoria Id della categoria di cui si vogliono le sotto categorie.
	 * @return Vector contenente oggetti business di tipo {@link Categoria}, oppure vuoto se la categoria non ha figli.
	 * @throws SQLException in caso di errore durante l'accesso alla base dati.
	 */
	Vector<Categoria> getCategorieFiglie (int idCategoria) throws SQLException;

	/**
	 * Salva l'oggetto {@link Categoria} su database. Se l'ID dell'oggetto e' 0 effettua l'inserimento, altrimenti effettua l'aggiornamento
	 * dell'oggetto presente su database.<br/>
	 * L'inserimento o aggiornamento dell'oggetto viene loggato automaticamente sulla tabella "grh_log_categoria".
	 * 
	 * @param categoria Oggetto Business da salvare su database.
	 * @throws SQLException In caso di errore durante l'operazione.
	 * @throws CFCException In caso di errore durante l'operazione.
	 */
	void salva(Categoria categoria) throws SQLException, CFCException;
	
	/**
	 * Cancella la categoria con l'id passato, assieme alle associazioni ad essa collegati ed a tutte sue sotto
	 * categorie.<br/>
	 * La cancellazione effettua anche un log dell'operazione.
	 * 
	 * @param idCategoria Id della {@link Categoria} da cancellare.
	 * @throws SQLException In caso di errore durante l'operazione.
	 */
	void cancellaAlbero (int idCategoria) throws SQLException;
	
	/**
	 * Indica se sul database esiste già una categoria con il codice passato come parametro.
	 * 
	 * @param codice Codice da verificare.
	 * @return TRUE se sul database esiste già almeno una categoria con il codice passato, FALSE altrimenti.
	 * @throws SQLException In caso di errore durante l'operazione.
	 */
	boolean existCodice (String codice) throws SQLException;
	
	/**
	 * Carica tutte le categorie associate all'entita con l'id passato.
	 * 
	 * @param idEntita Id dell'entità di cui si vogliono caricare le categorie.
	 * @return Vector contenente le categorie (gli oggetti Business di tipo {@link Categoria}) associate all'entità (ognuna
	 * 			senza il proprio elenco di categorie figlie), oppure vuoto se l'entità non ha nessuna categoria associata.
	 * @throws SQLException in caso di errore durante l'accesso alla base dati.
	 */
	Vector<Categoria> getCategorieDiEntita (int idEntita) throws SQLException;
	
	/**
	 * Effettua la ricerca delle categorie tramite una query di Full Text Search.
	 * 
	 * @param query Query di FTS, da passare in Boolean Mode.
	 * @return Vector contenente le categorie trovate con la query FTS.
	 * @throws SQLException In caso di errore durante l'operazione.
	 */
	Vector<Categoria> ricerca (String query) throws SQLException;
}
