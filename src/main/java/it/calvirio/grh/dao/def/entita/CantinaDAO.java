package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Cantina;
import it.calvirio.grh.business.entita.view.CantinaPerAutocompleteView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.CantinaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Declares the contract for Cantina entities, including a search and inspector assignment that
 * share CantinaQuery, plus autocomplete views. A Cantina can be loaded either by int entity id or
 * by a String code.
 */
public interface CantinaDAO
{
	Cantina getCantina(int idEntita) throws SQLException,CFCException;
	void salva(Cantina cantina,EntitaSalvaParametri parametri) throws SQLException,CFCException;
	void annulla(Cantina cantina) throws SQLException,CFCException;
	RisultatoQuery ricerca(CantinaQuery entitaQuery) throws SQLException,CFCException;
	void associaIspettore(CantinaQuery entitaQuery) throws SQLException,CFCException;
	/**
	 * Searches by free text and returns lightweight CantinaPerAutocompleteView rows. The overload
	 * by id returns a single row, and both throw only SQLException.
	 */
	Vector<CantinaPerAutocompleteView> getCantinePerAutocomplete(String testoDaCercare) throws SQLException;
	CantinaPerAutocompleteView getCantinaPerAutocomplete(int id)throws SQLException;
	/**
	 * Takes only the Cantina id and no value, so whatever it changes is decided by the
	 * implementation, not the caller.
	 */
	void modificaCampoStella(int idCantina)throws SQLException,CFCException;
    /**
     * This String-code overload of getCantina sits next to the int-id one, and both declare the
     * same exceptions.
     */
    Cantina getCantina(String codiceCantina) throws SQLException, CFCException;
}
