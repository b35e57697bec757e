package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Comune;
import it.calvirio.grh.business.entita.ComuneRef;
import it.calvirio.grh.business.entita.view.ComunePerAutocompleteView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ComuneQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Declares the contract for Comune entities. It has load and ref lookups, salva, annulla, ricerca
 * and associaIspettore driven by ComuneQuery, and autocomplete views, plus a count per province
 * and geolocation methods. Those methods list comuni for an int status code and then set
 * coordinates or a status for single comuni by id.
 */
public interface ComuneDAO
{

    /**
     * A ComuneRef can come from an int id here or from a nome plus targa pair; both overloads
     * declare the same exceptions.
     */
    ComuneRef getComuneRef(int id) throws SQLException,CFCException;

	Comune getComune(int id) throws SQLException,CFCException;

	void salva(Comune comune,EntitaSalvaParametri parametri) throws SQLException,CFCException;

    RisultatoQuery ricerca(ComuneQuery entitaQuery) throws SQLException,CFCException;

	void associaIspettore(ComuneQuery comuneQuery) throws SQLException,CFCException;

	void annulla(Comune comune) throws SQLException,CFCException;

	Vector<ComunePerAutocompleteView> getComuniPerAutocomplete(String testoDaCercare) throws SQLException;

	/**
	 * Three lookups of a single autocomplete view exist: this one by ComuneRef, one by int id, and
	 * a list by free text.
	 */
	ComunePerAutocompleteView getComunePerAutocomplete(ComuneRef comuneRef) throws SQLException;

	ComunePerAutocompleteView getComunePerAutocomplete(int id) throws SQLException;

	/**
	 * Returns an int, for example 0 when nothing matches the province id, rather than a list of
	 * comuni.
	 */
	int getNumeriComuneInProvincia(int idProvincia) throws SQLException;

	ComuneRef getComuneRef(String nomeComune,String targaProvincia) throws SQLException,CFCException;

    Vector<Comune> getListaComuniNonGeolocalizzati(int statusCode) throws SQLException,CFCException;

    /**
     * Latitude and longitude are passed as Strings, not numbers, together with an int quality for
     * the comune id.
     */
    void impostaGeolocalizzazione(int idComune,String lat,String lon,int quality) throws SQLException;

    void impostaGeoStatusCode(int idComune,String status) throws SQLException;
}
