package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.DenominazioneProdotto;
import it.calvirio.grh.business.entita.view.DenominazioneProdottoPerAutocompleteView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.DenominazioneProdottoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Declares the contract for DenominazioneProdotto entities. It has load, salva with parameters,
 * annulla, ricerca and associaIspettore sharing DenominazioneProdottoQuery, and two autocomplete
 * lookups. Both lookups take a char tipo, so autocomplete results are always requested for one
 * type.
 */
public interface DenominazioneProdottoDAO
{
	DenominazioneProdotto getDenominazioneProdotto(int idEntita) throws SQLException,CFCException;

	void salva(DenominazioneProdotto denominazione,EntitaSalvaParametri parametri) throws SQLException,CFCException;

	void annulla(DenominazioneProdotto denominazione) throws SQLException,CFCException;

	RisultatoQuery ricerca(DenominazioneProdottoQuery denominazioneProdottoQuery) throws SQLException,CFCException;

	void associaIspettore(DenominazioneProdottoQuery denominazioneProdottoQuery) throws SQLException,CFCException;

	/**
	 * The single-item lookup needs both tipo and id, and it can throw CFCException as well as
	 * SQLException.
	 */
	DenominazioneProdottoPerAutocompleteView getDenominazioneProdottoPerAutocomplete(char tipo,int id) throws SQLException,CFCException;

	/**
	 * The text search returns a Vector of views for one tipo, and unlike the single lookup it
	 * declares only SQLException.
	 */
	Vector<DenominazioneProdottoPerAutocompleteView> getDenominazioniProdottoPerAutocomplete(char tipo,String testoDaCercare) throws SQLException;
}
