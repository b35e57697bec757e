package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Distillato;
import it.calvirio.grh.business.entita.DistillatoRef;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.DistillatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;

/**
 * Declares the contract for Distillato entities. It has full and ref loads by id, salva with
 * EntitaSalvaParametri, annulla, and ricerca with associaIspettore sharing DistillatoQuery. It
 * also has narrow single-field accessors for one distillato's distilleria id, public price and
 * price band.
 */
public interface DistillatoDAO
{
    Distillato getDistillato(int idEntita) throws SQLException, CFCException;
    DistillatoRef getDistillatoRef(int idEntita) throws SQLException, CFCException;
    void salva(Distillato distillato, EntitaSalvaParametri parametri) throws SQLException, CFCException;
    void annulla(Distillato distillato) throws SQLException,CFCException;
    RisultatoQuery ricerca(DistillatoQuery entitaQuery) throws SQLException, CFCException;
    void associaIspettore(DistillatoQuery entitaQuery) throws SQLException, CFCException;
    /**
     * The return types are boxed Integer and, on the next line, Double, so a null is possible and
     * callers should check before unboxing.
     */
    Integer getIdDistilleria(int idDistillato) throws SQLException;
    Double getPrezzoPubblico(int idDistillato) throws SQLException;
    /**
     * Takes the new band as an ElementoElenco for a distillato id instead of resaving the whole
     * Distillato, and declares only SQLException.
     */
    void modificaSoloFasciaPrezzo(int idDistillato, ElementoElenco fascia) throws SQLException;

}
