package it.calvirio.grh.dao.def;

import cfc.common.CFCException;

import it.calvirio.grh.business.Profilo;
import it.calvirio.grh.objects.query.ProfiloQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Does not extend GamberoRossoDAODef, so it offers no getSystemDate or view methods.
 */
public interface ProfiloDAO
{
	void salva(Profilo profilo) throws SQLException,CFCException;

	/**
	 * Removal takes only the numeric id, while salva needs the whole Profilo.
	 */
	void cancella(int id) throws SQLException,CFCException;

	Profilo getProfilo(int id) throws SQLException,CFCException;

	Vector<Profilo> getProfili() throws SQLException,CFCException;

    /**
     * Effettua la ricerca con dei parametri specificati.<br>
     *
     * @param profiloQuery
     * @return Un RisultatoQuery
     * @throws SQLException
     * @throws CFCException
     */
    RisultatoQuery ricerca(ProfiloQuery profiloQuery) throws SQLException,CFCException;
}
