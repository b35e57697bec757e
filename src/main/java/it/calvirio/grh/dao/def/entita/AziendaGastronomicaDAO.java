package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.AziendaGastronomica;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.AziendaGastronomicaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;

/**
 * Declares the contract for AziendaGastronomica entities. The entity is loaded by int entity id
 * and saved with EntitaSalvaParametri. Both ricerca, which returns a RisultatoQuery, and
 * associaIspettore take an AziendaGastronomicaQuery, so one query object serves both. Every method
 * can throw SQLException and CFCException.
 */
public interface AziendaGastronomicaDAO
{
    AziendaGastronomica getAziendaGastronomica(int idEntita) throws SQLException,CFCException;
    void salva(AziendaGastronomica azienda,EntitaSalvaParametri parametri) throws SQLException,CFCException;
    void annulla(AziendaGastronomica azienda) throws SQLException,CFCException;
    RisultatoQuery ricerca(AziendaGastronomicaQuery entitaQuery) throws SQLException,CFCException;
    void associaIspettore(AziendaGastronomicaQuery entitaQuery) throws SQLException,CFCException;
}
