/*
 * Declares the contract for Articolo entities. The object is loaded by int id and saved together
 * with EntitaSalvaParametri. ricerca and associaIspettore share the ArticoloQuery type, so the
 * same filter can be searched and then assigned to an inspector.
 */
package it.calvirio.grh.dao.def.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Articolo;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ArticoloQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.SQLException;
import java.text.ParseException;

public interface ArticoloDAO
{
	Articolo getArticolo(int idEntita) throws SQLException,CFCException;
	void salva(Articolo articolo,EntitaSalvaParametri parametri) throws SQLException,CFCException;
	void annulla(Articolo articolo) throws SQLException,CFCException;
	/**
	 * Unlike ricerca in the sibling entity DAOs, this one also declares java.text.ParseException,
	 * so callers must catch a parsing failure too.
	 */
	RisultatoQuery ricerca(ArticoloQuery entitaQuery) throws SQLException,CFCException,ParseException;
	void associaIspettore(ArticoloQuery articoloQuery) throws SQLException,CFCException;
}
