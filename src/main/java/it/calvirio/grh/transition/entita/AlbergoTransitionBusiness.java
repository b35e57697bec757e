/*
 * Wraps AlbergoDAO calls so that each public method works on its own connection from the inherited
 * getConnection(): it builds the DAO on that connection, does the DAO work, then commits, closes
 * and returns. Any Throwable, including one from commit or close, is printed first. Rollback and
 * close are then tried, with their own SQLExceptions only printed, and the original is rethrown
 * inside a CFCException. Only salva also sends the modification email, and it does so after the
 * connection is closed.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Albergo;
import it.calvirio.grh.dao.def.entita.AlbergoDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.AlbergoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;

public class AlbergoTransitionBusiness extends GRHTransitionBusiness {

	public Albergo duplica(int idAlbergo, UtenteRef utentePerLog) throws CFCException {
		// getConnection() is outside the try, so a failure there skips the rollback and close
		// below and is not wrapped here.
		Connection con = getConnection();
		try {
			AlbergoDAO aDAO = getAlbergoDAO(con);
			// The loaded object itself is edited and saved as the copy; a null from the DAO makes
			// the next line throw NullPointerException, which ends up as CFCException.
			Albergo a = aDAO.getAlbergo(idAlbergo);
			// pulisco i dati per la clonatura
			a.setId(0);
			// For example "Roma" is saved as "Roma (duplicato)", with its categories emptied and
			// the log user set.
			a.setNome(a.getNome() + " (duplicato)");
			a.rimuoviTutteCategorie();
			a.setUtentePerLog(utentePerLog);
			// salvo l'albergo!
			aDAO.salva(a, new EntitaSalvaParametri());
			// The copy was saved with a default EntitaSalvaParametri, not one from the caller,
			// and, unlike salva, no email is sent.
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
			AlbergoDAO aDAO = getAlbergoDAO(con);
			Albergo a = aDAO.getAlbergo(idEntita);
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

	public RisultatoQuery ricerca(AlbergoQuery query) throws CFCException {
        Connection con = getConnection();
        try {
			AlbergoDAO aDAO = getAlbergoDAO(con);
			// The association runs first, then the field is cleared on the caller's own query
			// object, so the search and its log entry see the query without it.
			if (query.getIdIspettoreAssocia() != null) {
				aDAO.associaIspettore(query);
				query.setIdIspettoreAssocia(null);
			}
			RisultatoQuery risultato = aDAO.ricerca(query);
			// The search is logged on the same connection before commit, so a failing log insert
			// is followed by rollback of the association too.
			getGRHLogDAO(con).inserisciRicerca(query, Albergo.class);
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

	public Albergo salva(Albergo albergo, EntitaSalvaParametri salvaParametri) throws CFCException {
        Connection con = getConnection();
        try {
            AlbergoDAO aDAO = getAlbergoDAO(con);
            aDAO.salva(albergo, salvaParametri);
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
        // Reached only after commit and close succeed; a failure here comes after the commit, so
        // no rollback applies. The object passed in is the one returned.
        sendEmailEntitaModificata(albergo);
		return albergo;
	}

    public Albergo getAlbergo(int idAlbergo) throws CFCException {
        Connection con = getConnection();
        try {
            AlbergoDAO aDAO = getAlbergoDAO(con);
            Albergo albergo = aDAO.getAlbergo(idAlbergo);
            con.commit();
            con.close();
            return albergo;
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

	public void modificaCatena(int idAlbergo, int idCatena) throws CFCException {
		Connection con = getConnection();
		try {
			AlbergoDAO aDAO = getAlbergoDAO(con);
			aDAO.modificaCatena(idAlbergo, idCatena);
			con.commit();
			con.close();
		} catch ( Throwable t ) {
			t.printStackTrace();
			try {
				con.rollback();
			} catch ( SQLException sqle ) {
				sqle.printStackTrace();
			}
			try {
				con.close();
			} catch ( SQLException sqle ) {
				sqle.printStackTrace();
			}
			throw new CFCException(t);
		}
	}
}
