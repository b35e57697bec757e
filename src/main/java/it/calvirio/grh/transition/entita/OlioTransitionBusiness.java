/*
 * Olio records are read, searched, saved, duplicated and cancelled through an OlioDAO, each call
 * in a transaction of its own. A method opens a Connection, does its work, then commits and
 * closes; on any Throwable it rolls back, closes and throws CFCException. A save sends the
 * modification email after the commit.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Olio;
import it.calvirio.grh.dao.def.entita.OlioDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.OlioQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;

public class OlioTransitionBusiness extends GRHTransitionBusiness {

	/**
	 * Copies an oil by resetting the loaded object and saving it: id 0, name suffixed with
	 * (duplicato), and evaluation year, score, quality-price ratio and leaf count cleared. For
	 * example, a record named Frantoio with a score set is stored as Frantoio (duplicato) with no
	 * score.
	 */
	public Olio duplica(int idOlio, UtenteRef utentePerLog) throws CFCException {
		Connection con = this.getConnection();
		try{
			OlioDAO oDAO = getOlioDAO(con);
			
			Olio olio = oDAO.getOlio(idOlio);
			
			olio.setId(0);
			olio.setNome(olio.getNome()+" (duplicato)");
			olio.setAnnoValutazione(null);
			olio.setPunteggio(null);
			olio.setRapportoQP(null);
			olio.setNumeroFoglie(null);
			// Reset to false rather than null, then categories and related entities are removed
			// before the log user is set.
			olio.setSenzaPrezzo(false);
			olio.rimuoviTutteCategorie();
			olio.rimuoviTutteEntitaRelazionate();
			olio.setUtentePerLog(utentePerLog);
			
			oDAO.salva(olio, new EntitaSalvaParametri());
			
			con.commit();
			con.close();
			
			return olio;
		} catch (Throwable t) {
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException {
		Connection con = this.getConnection();
		try{
			OlioDAO oDAO = getOlioDAO(con);
			
			Olio olio = oDAO.getOlio(idEntita);
			olio.setUtentePerLog(utentePerLog);
			
			oDAO.annulla(olio);
			
			con.commit();
			con.close();
			return;
		} catch (Throwable t) {
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}

	}

	public RisultatoQuery ricerca(OlioQuery query) throws CFCException {
		Connection con = this.getConnection();
		try{
			OlioDAO oDAO = getOlioDAO(con);
			
			// When an inspector id is present, the association is written first in the same
			// transaction, so it is rolled back if the search or its log entry fails.
			if (query.getIdIspettoreAssocia()!=null){
				oDAO.associaIspettore(query);
				//Annullo il dato da associare per evitare di rifare ogni volta l'associazione
				query.setIdIspettoreAssocia(null);
			}
			RisultatoQuery risultato = oDAO.ricerca(query);
			
			this.getGRHLogDAO(con).inserisciRicerca(query, Olio.class);
			
			con.commit();
			con.close();
			
			return risultato;
		} catch (Throwable t) {
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		
	}
	
	
	public Olio getOlio(int idOlio) throws CFCException {
		Connection con = this.getConnection();
		try{
			OlioDAO oDAO = getOlioDAO(con);
			Olio olio = oDAO.getOlio(idOlio);
			con.commit();
			con.close();
			return olio;
		} catch (Throwable t) {
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public void salva(Olio olio, EntitaSalvaParametri salvaParametri) throws CFCException {
		Connection con = this.getConnection();
		try{
			OlioDAO oDAO = getOlioDAO(con);
			oDAO.salva(olio, salvaParametri);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try{ con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try{ con.close();} catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		// Sent only after a committed save; a failure here is not wrapped by the catch above.
		this.sendEmailEntitaModificata((Olio)olio);
	}
	
}
