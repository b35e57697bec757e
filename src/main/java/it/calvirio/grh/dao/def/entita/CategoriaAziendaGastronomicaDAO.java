package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.CategoriaAziendaGastronomica;
import it.calvirio.grh.business.entita.view.CategoriaAzGastrPerComboView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.CategoriaAzGastronomicaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Declares the contract for CategoriaAziendaGastronomica entities. There is the usual load by id,
 * salva with EntitaSalvaParametri, annulla, and ricerca with associaIspettore sharing
 * CategoriaAzGastronomicaQuery. There is also a parameterless list for combo views.
 */
public interface CategoriaAziendaGastronomicaDAO
{
    CategoriaAziendaGastronomica getCategoriaAziendaGastronomica(int id) throws SQLException,CFCException;
    /**
     * Takes no filter, so it returns a whole list of CategoriaAzGastrPerComboView, and it declares
     * only SQLException.
     */
    Vector<CategoriaAzGastrPerComboView> getCategorieAGPerComboView() throws SQLException;
    void salva(CategoriaAziendaGastronomica categoria,EntitaSalvaParametri parametri) throws SQLException,CFCException;
    void annulla(CategoriaAziendaGastronomica categoria) throws SQLException,CFCException;
    RisultatoQuery ricerca(CategoriaAzGastronomicaQuery entitaQuery) throws SQLException,CFCException;
    void associaIspettore(CategoriaAzGastronomicaQuery entitaQuery) throws SQLException,CFCException;
}
