/*
 * Wraps ArticoloDAO calls for Articolo records: each public method takes its own connection from
 * getConnection(), builds the DAO on it and does its work, then commits and closes. On any
 * Throwable the stack trace is printed, rollback and close are tried with their own SQLExceptions
 * only printed, and the cause is rethrown in a CFCException. salva alone sends the modification
 * email, once the connection is closed.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Articolo;
import it.calvirio.grh.dao.def.entita.ArticoloDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.ArticoloQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;

public class ArticoloTransitionBusiness extends GRHTransitionBusiness {

	public Articolo duplica(int idArticolo, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			ArticoloDAO aDAO = getArticoloDAO(con);
			// The same instance is changed and saved as the copy, with id 0, a " (duplicato)"
			// suffix on the name, no categories and the given log user.
			Articolo a = aDAO.getArticolo(idArticolo);
			// pulisco i dati per la clonatura
			a.setId(0);
			a.setNome(a.getNome() + " (duplicato)");
			a.rimuoviTutteCategorie();
			a.setUtentePerLog(utentePerLog);
			// salvo l'articolo!
			aDAO.salva(a, new EntitaSalvaParametri());
			// Commit comes only after the save of the copy, which uses a fresh
			// EntitaSalvaParametri; no email follows, unlike salva.
			con.commit();
			con.close();
			return a;
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}
	}

	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			ArticoloDAO aDAO = getArticoloDAO(con);
			// If the DAO returns null, setUtentePerLog throws NullPointerException and the catch
			// wraps it.
			Articolo a = aDAO.getArticolo(idEntita);
			a.setUtentePerLog(utentePerLog);
			aDAO.annulla(a);
			con.commit();
			con.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			try {
				con.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}
	}

	public void salva(Articolo articolo, EntitaSalvaParametri salvaParametri) throws CFCException {
        Connection con = getConnection();
        try {
        	ArticoloDAO aDAO = getArticoloDAO(con);
            aDAO.salva(articolo, salvaParametri);
            con.commit();
            con.close();
        } catch (Throwable t) {
            t.printStackTrace();
            try {
            	con.rollback();
            } catch (SQLException sqle) {
            	sqle.printStackTrace();
            }
            try {
            	con.close();
            } catch (SQLException sqle) {
            	sqle.printStackTrace();
            }
            throw new CFCException(t);
        }
        // Runs after the commit, so an email failure leaves the save in place and surfaces as
        // whatever sendEmailEntitaModificata throws.
        sendEmailEntitaModificata(articolo);
	}

	public RisultatoQuery ricerca(ArticoloQuery query) throws CFCException {
        Connection con = getConnection();
        try {
			ArticoloDAO aDAO = getArticoloDAO(con);
			// A set idIspettoreAssocia triggers the DAO association first and is then nulled on
			// the caller's query, so the search and the log see it unset.
			if (query.getIdIspettoreAssocia() != null) {
				aDAO.associaIspettore(query);
				query.setIdIspettoreAssocia(null);
			}
			RisultatoQuery risultato = aDAO.ricerca(query);
			// The log insert shares the transaction: if it fails, the catch rolls back the
			// association as well.
			getGRHLogDAO(con).inserisciRicerca(query, Articolo.class);
			con.commit();
			con.close();
			return risultato;
		} catch (Throwable t) {
            t.printStackTrace();
            try {
				con.rollback();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
            try {
                con.close();
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }
            throw new CFCException(t);
		}
	}

    public Articolo getArticolo(int idArticolo) throws CFCException {
        Connection con = getConnection();
        try {
            ArticoloDAO aDAO = getArticoloDAO(con);
            Articolo articolo = aDAO.getArticolo(idArticolo);
            // Commit is called on this read-only path too, before close, as in the other methods.
            con.commit();
            con.close();
            return articolo;
        } catch (Throwable t) {
            t.printStackTrace();
            try {
            	con.rollback();
            } catch (SQLException sqle) {
            	sqle.printStackTrace();
            }
            try {
            	con.close();
            } catch (SQLException sqle) {
            	sqle.printStackTrace();
            }
            throw new CFCException(t);
        }
    }
}
