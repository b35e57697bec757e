/*
 * Wraps wine and sparkling-wine data-access calls in one JDBC transaction per method. Each public
 * method takes a connection from getConnection and does its work through the DAOs built on that
 * connection. On success it commits and closes. On any Throwable it prints the stack trace, rolls
 * back, closes, and rethrows wrapped in CFCException. The class can duplicate, annul, search, load
 * and save a record, and can recompute the price band of every entity of type "Vino/Spumante" in a
 * single transaction.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.entita.VinoSpumante;
import it.calvirio.grh.business.entita.VinoSpumanteRef;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Elenco;
import it.calvirio.grh.dao.def.entita.EntitaDAO;
import it.calvirio.grh.dao.def.entita.VinoSpumanteDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.VinoSpumanteQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;
import it.calvirio.grh.transition.tabelle.ElementoElencoTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VinoSpumanteTransitionBusiness extends GRHTransitionBusiness 
{

	private static final Logger _logger = LoggerFactory.getLogger(VinoSpumanteTransitionBusiness.class);

	
	/**
	 * Permette di duplicare il vino/spumante indicato
	 * @param idVinoSpumante
	 * @param utentePerLog
	 * @return 
	 * @throws CFCException
	 */
	public VinoSpumante duplica(int idVinoSpumante, UtenteRef utentePerLog) throws CFCException 
	{
		Connection con = getConnection();
		try
		{
			VinoSpumanteDAO vsDAO = getVinoSpumanteDAO(con);
			VinoSpumante vs = vsDAO.getVinoSpumante(idVinoSpumante);
			
			// The loaded record is reused as the copy: id reset to 0, evaluation fields and the
			// no-price flag cleared, and all categories and related entities removed, before it is
			// saved.
			vs.setId(0);
			// For example, a record named "Brut" is saved as "Brut (duplicato)".
			vs.setNome(vs.getNome()+" (duplicato)");
			vs.setAnnoValutazione(null);
			vs.setNumBicchieri(null);
			vs.setRapportoQualitaPrezzo(null);
			vs.setSenzaPrezzo(false);
			vs.rimuoviTutteCategorie();
			vs.rimuoviTutteEntitaRelazionate();
			vs.setUtentePerLog(utentePerLog);
			
			vsDAO.salva(vs,new EntitaSalvaParametri());
			
			// The returned object is the same instance passed to salva, so it reflects any changes
			// the DAO made while saving.
			con.commit();
			con.close();
			return vs;
		}
		catch(Throwable t)
		{
			// The catch takes any Throwable, including Errors. Rollback and close failures are
			// only printed, so the exception that is rethrown is always the original failure.
			t.printStackTrace();
			try
			{
				con.rollback();
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
			}
			try
			{
				con.close();
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}		
	}

	/**
	 * Permette di annullare un vino
	 * @param idEntita
	 * @param utentePerLog
	 * @throws CFCException
	 */
	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException 
	{
		
		Connection con = getConnection();
		try
		{
			VinoSpumanteDAO vsDAO = getVinoSpumanteDAO(con);
			// The full record is loaded so that the log user can be attached to it before the DAO
			// annuls it.
			VinoSpumante vs = vsDAO.getVinoSpumante(idEntita);
			vs.setUtentePerLog(utentePerLog);
			vsDAO.annulla(vs);
			con.commit();
			con.close();
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			try
			{
				con.rollback();
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
			}
			try
			{
				con.close();
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}		
		
	}

	/**
	 * Permette di ricercare i vino/spumante secondo i criteri indicati
	 * @param query
	 * @return 
	 * @throws CFCException
	 */
	public RisultatoQuery ricerca(VinoSpumanteQuery query) throws CFCException 
	{
		_logger.debug("START");
		RisultatoQuery risultato = null;
		Connection con = getConnection();
		
		try
		{
			VinoSpumanteDAO vsDAO = getVinoSpumanteDAO(con);
			// When an inspector id is set, the association runs first, in the same transaction as
			// the search. The id is then cleared on the caller's query object, so the search and
			// the logged query no longer carry it.
			if (query.getIdIspettoreAssocia()!=null)
			{
				vsDAO.associaIspettore(query);
				query.setIdIspettoreAssocia(null);
			}
			risultato = vsDAO.ricerca(query);
			
			// The search is logged on the same connection, so a logging failure also rolls back
			// any inspector association done above.
			getGRHLogDAO(con).inserisciRicerca(query, VinoSpumante.class);

			
			con.commit();
			con.close();
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			try
			{
				con.rollback();
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
			}
			try
			{
				con.close();
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}	
		
		_logger.debug("END");
		return risultato;
	}

	/**
	 * Permette di ottenere il vino/spumante indicato
	 * @param idVinoSpumante
	 * @return 
	 * @throws CFCException
	 */
	public VinoSpumante getVinoSpumante(int idVinoSpumante) throws CFCException
	{
		_logger.debug("START");
		Connection con = getConnection();
		
		VinoSpumante vinoSpumante = null;
		
		try
		{
			VinoSpumanteDAO vsDAO = getVinoSpumanteDAO(con);
			vinoSpumante = vsDAO.getVinoSpumante(idVinoSpumante);
			
			// A commit is issued even though this is a read, which ends the transaction before the
			// connection is closed.
			con.commit();
			con.close();
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			try
			{
				con.rollback();
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
			}
			try
			{
				con.close();
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}		
		
		_logger.debug("END");
		return vinoSpumante;
	}

	/**
	 * Same pattern as getVinoSpumante, but it asks the DAO for a reference object instead of the
	 * full record.
	 */
	public VinoSpumanteRef getVinoSpumanteRef(int idVinoSpumante) throws CFCException 
	{
		Connection con = getConnection();
		
		try
		{
			VinoSpumanteDAO vsDAO = getVinoSpumanteDAO(con);
			VinoSpumanteRef vinoSpumante = vsDAO.getVinoSpumanteRef(idVinoSpumante);
			
			con.commit();
			con.close();
			return vinoSpumante;
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			try
			{
				con.rollback();
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
			}
			try
			{
				con.close();
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}		
	}

	
	/**
	 * Permette di salvare il vino/spumante indicato
	 * @param vs
	 * @param salvaParametri
	 * @throws CFCException
	 */
	public void salva(VinoSpumante vs, EntitaSalvaParametri salvaParametri) throws CFCException
	{
		
		Connection con = getConnection();
		
		try
		{
			VinoSpumanteDAO vsDAO = getVinoSpumanteDAO(con);
			vsDAO.salva(vs,salvaParametri);
			con.commit();
			con.close();
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			try
			{
				con.rollback();
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
			}
			try
			{
				con.close();
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}		
		
		// The email is sent only after a successful commit and close, because any failure throws
		// from the catch first. If sending fails, the save stays committed.
		this.sendEmailEntitaModificata(vs);
	}
	
	/**
	 * All band updates share one transaction, so a failure on any wine, including a band
	 * description that does not parse, rolls back every update.
	 */
	public void aggiornaViniFascePrezzo() throws CFCException
	{
		Connection con = getConnection();
		
		try
		{
			ElementoElencoTransitionBusiness eetb = new ElementoElencoTransitionBusiness();
			Vector<ElementoElenco> fascePrezzo = eetb.getElementiElenco(Elenco.ID_ELENCO_VINO_SPUMANTE_FASCIA_PREZZO);
			int nFasce = fascePrezzo.size();
			
			
			EntitaDAO eDAO = getEntitaDAO(con);
			VinoSpumanteDAO vsDAO = getVinoSpumanteDAO(con);
			Vector<EntitaRef> vini = eDAO.getTutteEntitaRefPerTipo("Vino/Spumante");
			int nVini = vini.size();
			for (int i=0;i<nVini;i++)
			{
				EntitaRef entitaVino = vini.elementAt(i);
				int idVinoSpumante = entitaVino.getId();
				// Each processed id is printed to standard output.
				System.out.println(idVinoSpumante);
				// The band stays null when the price is null or 0 or no band matches, and that
				// null is still written for the wine.
				ElementoElenco nuovaFasciaPrezzo = null;
				Double prezzoEnotecaVino = vsDAO.getPrezzoEnoteca(idVinoSpumante);
				if (prezzoEnotecaVino!=null)
				{
					double prezzoEnoteca = prezzoEnotecaVino.doubleValue();
					if (prezzoEnoteca!=0)
					{
						for(int j=0;j<nFasce;j++)
						{
							ElementoElenco fasciaTemp = fascePrezzo.elementAt(j);
							String strValoreTemp = fasciaTemp.getDescrizione(); // Es.: 15 - 20 Es.: Oltre 125
							// A description such as "15 - 20" splits into "15 " and " 20", giving
							// 15.0 and 20.0. "Oltre 125" yields a single element and is skipped,
							// so a price above every two-bound band gets no band.
							String[] strValoriEstremi = strValoreTemp.split("-");
							if (strValoriEstremi.length>1)
							{
								double fasciaDA = Double.parseDouble(strValoriEstremi[0].trim());
								double fasciaA = Double.parseDouble(strValoriEstremi[1].trim());
								// Both bounds are inclusive and the first match wins. A price of
								// 20 with bands "15 - 20" then "20 - 25" gets "15 - 20".
								if (fasciaDA<=prezzoEnoteca&&prezzoEnoteca<=fasciaA)
								{
									nuovaFasciaPrezzo = fasciaTemp;
									break;
								}
							}
						}
					}
				}
				vsDAO.modificaSoloFasciaPrezzo(idVinoSpumante,nuovaFasciaPrezzo);
				
			}

			
			con.commit();
			con.close();
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			try
			{
				con.rollback();
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
			}
			try
			{
				con.close();
			}
			catch(SQLException sqle)
			{
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}		
		
		
	}


}
