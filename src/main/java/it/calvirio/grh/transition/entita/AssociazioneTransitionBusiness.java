/*
 * Wraps AssociazioneDAO calls for Associazione records: each public method opens its own
 * connection via getConnection(), builds the DAO on it and does the DAO work, then commits and
 * closes. Any Throwable is printed, after which rollback and close are attempted with their
 * SQLExceptions only printed, and the cause is rethrown in a CFCException. Only salva sends the
 * modification email, and only after the connection is closed.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Associazione;
import it.calvirio.grh.dao.def.entita.AssociazioneDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.AssociazioneQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;

public class AssociazioneTransitionBusiness extends GRHTransitionBusiness {

	public Associazione duplica(int idAssociazione, UtenteRef utentePerLog) throws CFCException {
		// The connection is taken before the try, so a getConnection() failure skips rollback and
		// close and reaches the caller unwrapped.
		Connection con = getConnection();
		try {
			AssociazioneDAO aDAO = getAssociazioneDAO(con);
			Associazione a = aDAO.getAssociazione(idAssociazione);
			// pulisco i dati per la clonatura
			a.setId(0);
			// For example a name "X" becomes "X (duplicato)"; the id has been reset to 0, and the
			// categories are cleared before the save.
			a.setNome(a.getNome() + " (duplicato)");
			a.rimuoviTutteCategorie();
			a.setUtentePerLog(utentePerLog);
			// salvo l'associazione!
			aDAO.salva(a, new EntitaSalvaParametri());
			// The save of the copy uses a new default EntitaSalvaParametri; nothing is committed
			// unless it returns normally.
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
			// Every failure leaves as a CFCException wrapping the original, after rollback and
			// close have been tried.
			throw new CFCException(t);
		}
	}

	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			AssociazioneDAO aDAO = getAssociazioneDAO(con);
			Associazione a = aDAO.getAssociazione(idEntita);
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

	public void salva(Associazione associazione, EntitaSalvaParametri salvaParametri) throws CFCException {
        Connection con = getConnection();
        try {
            AssociazioneDAO aDAO = getAssociazioneDAO(con);
            aDAO.salva(associazione, salvaParametri);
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
        // Sent only after a successful commit and close; on a save failure the CFCException above
        // prevents it.
        sendEmailEntitaModificata(associazione);
	}

	public RisultatoQuery ricerca(AssociazioneQuery query) throws CFCException {
        Connection con = getConnection();
        try {
			AssociazioneDAO aDAO = getAssociazioneDAO(con);
			// The association happens before the search; clearing the field afterwards changes the
			// caller's query object, so a repeat call with it will not associate again.
			if (query.getIdIspettoreAssocia() != null) {
				aDAO.associaIspettore(query);
				query.setIdIspettoreAssocia(null);
			}
			RisultatoQuery risultato = aDAO.ricerca(query);
			// Log and association share one commit, so a log failure sends both to rollback.
			getGRHLogDAO(con).inserisciRicerca(query, Associazione.class);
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

    public Associazione getAssociazione(int idAssociazione) throws CFCException {
        Connection con = getConnection();
        try {
            AssociazioneDAO aDAO = getAssociazioneDAO(con);
            Associazione associazione = aDAO.getAssociazione(idAssociazione);
            // The read is committed before close, like the writes.
            con.commit();
            con.close();
            return associazione;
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
