/*
 * Declares data access for EntitaConAnagrafica: single loads by entity id or Isnart id, list
 * lookups by phone, website or name and postcode, insert and modify with save options, a
 * query-driven search, and per-product lists with matching point updates for geolocation and
 * address data. Search is split across a method that takes and returns a SQL string and one that
 * binds values into a PreparedStatement. The statement has to be prepared from the finished SQL
 * before binding, so the string method runs first and both must be given the same query.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.EntitaConAnagrafica;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.EntitaConAnagraficaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

public interface EntitaConAnagraficaDAO {
	public EntitaConAnagrafica getEntita(int idEntita)
		throws SQLException, CFCException;
	
	/**
	 * The two arrays of type ids and type names restrict which entity types are searched, and the
	 * phone prefix and number arrive as separate strings rather than one value.
	 */
	public Vector<EntitaConAnagrafica> getEntitaConAnagraficaPerTelefono(int[] idTipiEntitaConAnagrafica, String[] nomiTipiEntitaConAnagrafica, String prefisso, String numero)
		throws SQLException, CFCException;	

	public Vector<EntitaConAnagrafica> getEntitaConAnagraficaPerSitoWeb(int[] idTipiEntitaConAnagrafica, String[] nomiTipiEntitaConAnagrafica, String sitoweb)
		throws SQLException, CFCException;

	public Vector<EntitaConAnagrafica> getEntitaConAnagraficaPerNomeECap(int[] idTipiEntitaConAnagrafica, String[] nomiTipiEntitaConAnagrafica, String nome, String cap, String localita)
		throws SQLException, CFCException;
	
	/**
	 * Takes no argument and returns a whole Vector, unlike the single-entity lookup by Isnart id
	 * that follows.
	 */
	public Vector<EntitaConAnagrafica> getEntitaConAnagraficaIsnart()
		throws SQLException, CFCException;
	
	public EntitaConAnagrafica getEntitaConAnagraficaDaIdIsnart(int idIsnart)
		throws SQLException, CFCException;
	
	/**
	 * Returns nothing, so anything it loads reaches the caller only through the
	 * EntitaConAnagrafica passed in or through other state.
	 */
	public void impostaEntita(EntitaConAnagrafica entita)
		throws SQLException, CFCException;
	
	/**
	 * inserisci and modifica share the EntitaSalvaParametri argument, so the same save options
	 * steer both paths.
	 */
	public void inserisci(EntitaConAnagrafica entita, EntitaSalvaParametri parametri)
		throws SQLException, CFCException;
	
	public void modifica(EntitaConAnagrafica entita, EntitaSalvaParametri parametri)
		throws SQLException, CFCException;
	
	/**
	 * Takes the SQL text so far and returns a new String, which the caller must use because Java
	 * strings cannot be changed in place.
	 */
	public String impostaCondizioniEntitaConAnagrafica(EntitaConAnagraficaQuery query, String sql)
		throws SQLException, CFCException;
	
	/**
	 * The int contatore passed in and the int returned let a caller carry the PreparedStatement
	 * parameter position across several binding calls, for example starting at 1 and continuing
	 * from the returned value.
	 */
	public int impostaPSCondizioniEntitaConAnagrafica(int contatore, EntitaConAnagraficaQuery query, PreparedStatement ps)
		throws SQLException, CFCException;
	
	public RisultatoQuery ricerca(EntitaConAnagraficaQuery query)
		throws SQLException, CFCException;
	
	public void associaIspettore(EntitaConAnagraficaQuery ecaq)
		throws SQLException, CFCException;
	
	/**
	 * The list is selected by a product id, while the two setters below write results back one
	 * entity id at a time.
	 */
	public Vector<EntitaConAnagrafica> getListaEntitaNonGeolocalizzate(int idProdotto)
		throws SQLException, CFCException;
	
	/**
	 * Latitude and longitude travel as Strings, not numbers, and this method and the next two
	 * setters declare only SQLException.
	 */
	public void impostaGeolocalizzazione(int idEntita, String statusCode, String latitudine, String longitudine, int id_indirizzo)
		throws SQLException;
	
	/**
	 * Writes only a status code, without coordinates or an address id.
	 */
	public void impostaGeoStatusCode(int idEntita, String statusCode)
		throws SQLException;
	
	public Vector<EntitaConAnagrafica> getListaEntitaSenzaTipoIndirizzo(int idProdotto)
	throws SQLException, CFCException;
	
	/**
	 * Takes both the entity id and the address id, so one entity can be addressed at the level of
	 * a single address.
	 */
	public void impostaIndirizzoNormalizzato(int idEntita, int idIndirizzo, String indirizzo_normalizzato)
		throws SQLException;

	public Vector<EntitaConAnagrafica> getListaEntitaConEmail(int idProdotto)
		throws SQLException, CFCException;
}
