package it.calvirio.grh.dao.def.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.ProdottoEditoriale;
import it.calvirio.grh.business.produzione.ProdottoEditorialeEntita;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.indici.IndiciObject;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.EntitaQuery;
import it.calvirio.grh.objects.query.ispettore.IspettoreQuery;
import it.calvirio.grh.objects.query.produzione.ProdottoEditorialeEntitaQuery;

import java.sql.SQLException;
import java.util.Vector;

/**
 * This interface imports MySQLRicercaDAO from the implementation package and takes it in
 * associaIspettore, so every implementation must accept that class whatever its backend. The
 * getSQLIdEntitaAssociate methods return SQL text (an IN list, per their javadoc). They take only
 * the product id and declare no checked exception. Their getNumero counterparts take a
 * ProdottoEditorialeRef plus idTipoEntita and may throw SQLException. Each pair's javadoc
 * describes the same filter, one giving the ids and the other the count, so change both together.
 * ricerca has three overloads told apart by parameter types, and a call with two bare null
 * arguments is ambiguous and will not compile. cancella and isEntitaAssociata take the product id
 * then the entity id, while modificaQIsnart takes the entity id then the product id. All are int,
 * so a swap compiles silently. modificaQIsnart takes a boxed Boolean, so null is accepted.
 * importaIndici, modificaQIsnart and the existence checks declare only SQLException.
 */
public interface ProdottoEditorialeEntitaDAO
{
	/**
	 * Inserisce nel DB la relazione tra entita e prodotto editoriale
	 * @param entita prRef
	 * @throws SQLException
	 */
	public void inserisci( ProdottoEditorialeEntita entita ) throws SQLException, CFCException;


	/**
	 * Modifica nel DB la relazione tra entita e prodotto editoriale
	 * @param entita prRef
	 * @throws SQLException
	 */
	public void modifica( ProdottoEditorialeEntita entita ) throws SQLException, CFCException;


	/**
	 * Cancella nel DB la relazione tra entita e prodotto editoriale
	 * @param idProdottoEditoriale id prodotto editoriale
	 * @param idEntita id entita
	 * @throws SQLException
	 */
	public void cancella( int idProdottoEditoriale, int idEntita ) throws SQLException, CFCException;


	/**
	 * Inserisce le entità associate nel prodotto editoriale prodotto partendo dal nuovo prodotto editoriale
	 * origial
	 * @param prodottoEditoriale prodottoEditoriale
	 * @throws SQLException
	 */
	public void associaEntitaDaSorgenteDuplicazione( ProdottoEditoriale prodottoEditoriale )
		throws SQLException, CFCException;


	/**
	 * Associa gli ispettori alle entità associate con un prodotto editoriale
	 * @param query query
	 * @throws SQLException
	 */
	public void associaIspettore( EntitaQuery query, MySQLRicercaDAO ricercaDAO, String filtro )
		throws SQLException, CFCException;


	/**
	 * Ritorna un flag che indica se il prodotto editoriale è o meno associato
	 * @param idEntita id entita
	 * @return true se associato
	 * @throws SQLException
	 */
	public boolean esisteProdottoEditorialeAssociato( int idEntita ) throws SQLException;


	/**
	 * Ritorna un flag che indica se l'entita è associata al fascicolo
	 * @param idProdottoEditoriale id del fascicolo
	 * @param idEntita id entita da associare
	 * @throws SQLException
	 */
	public boolean isEntitaAssociata( int idProdottoEditoriale, int idEntita ) throws SQLException;


	/**
	 * Ritorna la lista di stringhe contenente gli ID di tutte le entita associate del tipo
	 * selezionato con il prodotto editoriale
	 * @param idProdottoEditoriale id del prodotto editoriale
	 * @return Stringa IN
	 */
	public String getSQLIdEntitaAssociate( int idProdottoEditoriale );


	/**
	 * Ritorna il numero di tutte le entita associate del tipo
	 * selezionato con il prodotto editoriale
	 * @param prodottoEditoriale prodotto editoriale
	 * @param idTipoEntita
	 * @return int
	 */
	public int getNumeroEntitaAssociate( ProdottoEditorialeRef prodottoEditoriale, int idTipoEntita )
		throws SQLException;


	/**
	 * Ritorna la lista di stringhe contenente gli ID di tutte le entita associate del tipo
	 * selezionato con il prodotto editoriale escluso quelle con ispettore assegnato
	 * @param idProdottoEditoriale id del prodotto editoriale
	 * @return Stringa IN
	 */
	public String getSQLIdEntitaAssociateConIspettore( int idProdottoEditoriale );


	/**
	 * Ritorna la lista di stringhe contenente gli ID di tutte le entita associate del tipo
	 * selezionato con il prodotto editoriale escluso quelle con ispettore assegnato
	 * @param prodottoEditoriale prodotto editoriale
	 * @param idTipoEntita
	 * @return int
	 */
	public int getNumeroEntitaAssociateConIspettore( ProdottoEditorialeRef prodottoEditoriale, int idTipoEntita )
		throws SQLException;


	/**
	 * Ritorna la lista di stringhe contenente gli ID di tutte le entita associate del tipo
	 * selezionato con il prodotto editoriale escluso quelle bozza
	 * @param idProdottoEditoriale id del prodotto editoriale
	 * @return Stringa IN
	 */
	public String getSQLIdEntitaAssociateConVssRedazione( int idProdottoEditoriale );


	/**
	 * Ritorna la lista di stringhe contenente gli ID di tutte le entita associate del tipo
	 * selezionato con il prodotto editoriale escluso quelle bozza
	 * @param prodottoEditoriale prodotto editoriale
	 * @param idTipoEntita
	 * @return int
	 */
	public int getNumeroEntitaAssociateConVssRedazione( ProdottoEditorialeRef prodottoEditoriale,
		int idTipoEntita )
		throws SQLException;


	/**
	 * Ritorna la lista di stringhe contenente gli ID di tutte le entita associate del tipo
	 * selezionato con il prodotto editoriale escluso quelle bozza e vss-redazione
	 * @param idProdottoEditoriale id del prodotto editoriale
	 * @return Stringa IN
	 */
	public String getSQLIdEntitaAssociateConVssCuratore( int idProdottoEditoriale );


	/**
	 * Ritorna la lista di stringhe contenente gli ID di tutte le entita associate del tipo
	 * selezionato con il prodotto editoriale escluso quelle con bozza e vss-redazione
	 * @param prodottoEditoriale prodotto editoriale
	 * @param idTipoEntita
	 * @return int
	 */
	public int getNumeroEntitaAssociateConVssCuratore( ProdottoEditorialeRef prodottoEditoriale,
		int idTipoEntita )
		throws SQLException;


	/**
	 * Ritorna le entità associate al prodotto editoriale
	 * @param prodottoEditoriale prodotto editoriale
	 * @param idTipoEntita id del tipo di entità
	 * @param query oggetto query
	 * @return RisultatoQuery ricerca
	 * @throws SQLException
	 * @throws CFCException
	 */
	public RisultatoQuery ricerca(
		ProdottoEditorialeRef prodottoEditoriale,
		int idTipoEntita,
		ProdottoEditorialeEntitaQuery query ) throws SQLException, CFCException;


	/**
	 * Ritorna l'oggetto ProdottoEditorialeEntita
	 * @param prodottoEditoriale id del prodotto editoriale
	 * @param idEntita id dell'entità
	 * @return ProdottoEditorialeEntita
	 * @throws SQLException
	 * @throws CFCException
	 */
	public ProdottoEditorialeEntita getProdottoEditorialeEntita( ProdottoEditorialeRef prodottoEditoriale,
		int idEntita ) throws SQLException, CFCException;


	/**
	 * Metodo di ricerca utilizzato dall'ispettore per la gestione delle entità associate
	 * @param query IspettoreQuery
	 * @return RisultatoQuery ricerca
	 * @throws SQLException
	 * @throws CFCException
	 */
	public RisultatoQuery ricerca( IspettoreQuery query, UtenteRef utente ) throws SQLException, CFCException;


	/**
	 * Seleziona l'elenco di tutti i prododottiEditoriali associati all'entità
	 * 
	 * @param entita id dell'entità
	 * @return lista di prodotti editoriali associati all'entità selezionata
	 */
	public Vector<ProdottoEditorialeEntita> getListaProdottoEditorialeEntita( EntitaRef entita )
		throws SQLException, CFCException;


	/**
	 * Metodo di ricerca utilizzato dall'ispettore per la gestione delle relazioni
	 * @param entita id entita
	 * @param query GRHQuery
	 * @return RisultatoQuery
	 * @throws SQLException
	 * @throws CFCException
	 */
	public RisultatoQuery ricerca( EntitaRef entita, GRHQuery query ) throws SQLException, CFCException;


	/**
	 * Ritorna la lista di stringhe contenente gli ID di tutte le entita associate del tipo
	 * selezionato con il prodotto editoriale escluso quelle con OSCAR assegnati
	 * @param idProdottoEditoriale id del prodotto editoriale
	 * @return Stringa IN
	 */
	public String getSQLIdEntitaAssociateConOscar( int idProdottoEditoriale );


	/**
	 * Ritorna il numero di id di tutte le entita associate del tipo
	 * selezionato con il prodotto editoriale escluso quelle con OSCAR assegnati
	 * @param prodottoEditoriale prodotto editoriale
	 * @param idTipoEntita
	 * @return int
	 * @throws SQLException
	 */
	public int getNumeroEntitaAssociateConOscar( ProdottoEditorialeRef prodottoEditoriale, int idTipoEntita )
		throws SQLException;


	/**
	 * Importa indici e fascicoli da un prodotto editoriale
	 * @param idProdottoEditoriale
	 * @param indice
	 * @param overwriteIdxNgr
	 * @throws SQLException
	 */
	public void importaIndici( int idProdottoEditoriale, IndiciObject indice, boolean overwriteIdxNgr )
		throws SQLException;


	/**
	 * Modifica il valore boolean del campo Q-IS-NART
	 * @param idEntita
	 * @param idProdottoEditoriale
	 * @param valore
	 * @throws SQLException
	 */
	public void modificaQIsnart( int idEntita, int idProdottoEditoriale, Boolean valore ) throws SQLException;
}
