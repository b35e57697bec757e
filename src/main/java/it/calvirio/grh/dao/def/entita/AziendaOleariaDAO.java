package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.AziendaOlearia;
import it.calvirio.grh.business.entita.view.AziendaOleariaPerAutocompleteView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.AziendaOleariaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Declares the contract for AziendaOlearia entities. It has the usual load, salva with
 * EntitaSalvaParametri, annulla, ricerca and associaIspettore operations, which are driven by one
 * AziendaOleariaQuery type. It also has two autocomplete lookups that return lightweight view
 * objects instead of full entities.
 */
public interface AziendaOleariaDAO
{
    AziendaOlearia getAziendaOlearia(int idEntita) throws SQLException,CFCException;
    void salva(AziendaOlearia azienda,EntitaSalvaParametri parametri) throws SQLException,CFCException;
    void annulla(AziendaOlearia azienda) throws SQLException,CFCException;
    RisultatoQuery ricerca(AziendaOleariaQuery entitaQuery) throws SQLException,CFCException;
    void associaIspettore(AziendaOleariaQuery entitaQuery) throws SQLException,CFCException;
    /**
     * Returns many view rows for free text, while the id overload below returns just one. Neither
     * declares CFCException.
     */
    Vector<AziendaOleariaPerAutocompleteView> getAziendeOleariePerAutocomplete(String testoDaCercare) throws SQLException;
    AziendaOleariaPerAutocompleteView getAziendaOleariaPerAutocomplete(int id)throws SQLException;
}
