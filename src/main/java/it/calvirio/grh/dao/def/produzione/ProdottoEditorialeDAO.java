package it.calvirio.grh.dao.def.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.ProdottoEditoriale;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.objects.produzione.ProdottoEditorialeStatistiche;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.produzione.ProdottoEditorialeQuery;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Ids are int, except idEntita and idTesto in the two AssociatiEntitaConTesto methods. Those are
 * Integer and can be passed as null, while idTipoEntita stays int. The attivo and visualizzaNgr
 * arguments are boxed Booleans, so they admit null besides true and false.
 * getProdottoEditorialeRef, getProdottiEditorialePerIspettore and the Associabili, Associati and
 * ConTesto lookups declare only SQLException, so implementations cannot throw CFCException from
 * them. salva, getProdottoEditoriale, both ricerca methods, getStatistiche and
 * getProdottiEditorialiRef may throw both exceptions. In ricercaProdEditConTestoPerEntita the
 * entity id is a separate int beside the query.
 */
public interface ProdottoEditorialeDAO
{
	/**
	 * Salva il prodotto editoriale a DB
	 * @param entita prodotto editoriale
	 * @throws SQLException
	 * @throws CFCException
	 */
	public void salva( ProdottoEditoriale entita ) throws SQLException, CFCException;


	/**
	 * Ritorna tutti i prodotti editoriali per utente
	 * @param utente (se utente è = null verranno visualizzati
	 *          - i prodotti associati senza ispettore
	 *          - i prodotti associati con ispettore corrispondente all'utente connesso
	 * Se sono visualizzati i prodotti associati con ispettore verranno solo i prodotti
	 * visualizzati nel gestionale
	 * 
	 * @return Vector<ProdottoEditorialeRef>
	 * @throws SQLException
	 * @throws CFCException
	 */
	public Vector<ProdottoEditorialeRef> getProdottiEditorialiRef( ElementoElenco tipo, Boolean attivo,
		String filtro,
		UtenteRef utente )
		throws SQLException, CFCException;


	/**
	 * Ritorna l'oggetto di riferimento prodotto editoriale
	 * @param idProdotto id del prodotto
	 * @return oggetto prodotto editoriale ref
	 * @throws SQLException
	 */
	public ProdottoEditorialeRef getProdottoEditorialeRef( int idProdotto ) throws SQLException;


	/**
	 * Ritorna l'oggetto prodotto editoriale
	 * @param idProdotto id del prodotto
	 * @return oggetto prodotto editoriale
	 * @throws SQLException
	 */
	public ProdottoEditoriale getProdottoEditoriale( int idProdotto ) throws SQLException, CFCException;


	/**
	 * Ritorna il risultato della ricerca, con l'elenco dei prodotti editoriali e numero di risultati
	 * @param query query di ricerca
	 * @return oggetto risultato
	 * @throws SQLException
	 */
	public RisultatoQuery ricerca( ProdottoEditorialeQuery query ) throws SQLException, CFCException;


	/**
	 * Ritorna il risultato della ricerca, con l'elenco dei prodotti editoriali e numero di risultati
	 * che contengono i testi di un' entità.
	 * @param query query di ricerca
	 * @return oggetto risultato
	 * @throws SQLException
	 */
	public RisultatoQuery ricercaProdEditConTestoPerEntita( ProdottoEditorialeQuery query, int idEntita )
		throws SQLException, CFCException;


	/**
	 * Ritorna le statistiche del prodotto
	 * @param prodottoRef
	 * @param idTipoEntita
	 * @return ProdottoEditorialeStatistiche
	 * @throws SQLException
	 * @throws CFCException
	 */
	public ProdottoEditorialeStatistiche getStatistiche( ProdottoEditorialeRef prodottoRef, int idTipoEntita )
		throws SQLException, CFCException;


	/**
	 * Ritorna l'elenco dei prodotti assegnati all'ispettore
	 * @param utente oggeto utente
	 * @return lista dei prodotti editoriali
	 * @throws SQLException
	 */
	public Vector<ProdottoEditorialeRef> getProdottiEditorialePerIspettore( UtenteRef utente, Boolean visualizzaNgr )
		throws SQLException;


	/**
	 * Ritorna la lista dei prodotti editoriali associabili all'entità
	 * @param entita entita da associare
	 * @return vector di prodotti editoriali
	 * @throws SQLException
	 */
	public Vector<ProdottoEditorialeRef> getProdottiEditorialiRefAssociabili( EntitaRef entita )
		throws SQLException;


	/**
	 * Ritorna la lista dei prodotti editoriali associati all'entità che contengnao il tipo entita e l'idEntita
	 * @param idTipoEntita
	 * @param idEntita
	 * @return vector di prodotti editoriali
	 * @throws SQLException
	 */
	public Vector<ProdottoEditorialeRef> getProdottiEditorialiRefAssociatiEntitaConTesto( int idTipoEntita,
		Integer idEntita,
		Integer idTesto )
		throws SQLException;


	/**
	 * Ritorna la lista dei prodotti editoriali associati all'entità che contengnao il tipo entita e l'idEntita
	 * @param utente
	 * @param idTipoEntita
	 * @param idEntita
	 * @return vector di prodotti editoriali
	 * @throws SQLException
	 */
	public Vector<ProdottoEditorialeRef> getProdottiEditorialiRefAssociatiEntitaConTestoPerUtente(
		UtenteRef utente,
		int idTipoEntita,
		Integer idEntita, Integer idTesto )
		throws SQLException;


	/**
	 * Ritorna la lista dei prodotti editoriali associati all'entità
	 * @param entita entita da associare
	 * @return vector di prodotti editoriali
	 * @throws SQLException
	 */
	public Vector<ProdottoEditorialeRef> getProdottiEditorialiRefAssociati( EntitaRef entita )
		throws SQLException;
}
