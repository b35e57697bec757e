package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Distilleria;
import it.calvirio.grh.business.entita.view.DistilleriaPerAutocompleteView;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.DistilleriaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Declares the contract for Distilleria entities. It has load by id, salva with
 * EntitaSalvaParametri, annulla, and ricerca with associaIspettore sharing DistilleriaQuery. It
 * also has a free-text autocomplete list plus a single autocomplete view by id, and both of those
 * throw only SQLException.
 */
public interface DistilleriaDAO
{
	Distilleria getDistilleria(int idEntita) throws SQLException,CFCException;

    void salva(Distilleria distilleria,EntitaSalvaParametri parametri) throws SQLException,CFCException;

    void annulla(Distilleria distilleria) throws SQLException,CFCException;

    RisultatoQuery ricerca(DistilleriaQuery entitaQuery) throws SQLException,CFCException;

    void associaIspettore(DistilleriaQuery entitaQuery) throws SQLException,CFCException;

    Vector<DistilleriaPerAutocompleteView> getDistilleriePerAutocomplete(String testoDaCercare) throws SQLException;

    DistilleriaPerAutocompleteView getDistilleriaPerAutocomplete(int id)throws SQLException;
}
