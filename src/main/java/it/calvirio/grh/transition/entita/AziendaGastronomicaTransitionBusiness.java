/*
 * Wraps AziendaGastronomicaDAO calls: every public method gets its own connection from
 * getConnection(), builds the DAO on it and runs the DAO work, then commits and closes. If
 * anything throws, the stack trace is printed, rollback and close are tried with their own
 * SQLExceptions only printed, and the original is rethrown inside a CFCException. salva is the one
 * method that also sends the modification email, after the connection is closed.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.AziendaGastronomica;
import it.calvirio.grh.dao.def.entita.AziendaGastronomicaDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.AziendaGastronomicaQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;

public class AziendaGastronomicaTransitionBusiness extends GRHTransitionBusiness {

	public AziendaGastronomica duplica(int idAziendaGastronomica, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			AziendaGastronomicaDAO azDAO = getAziendaGastronomicaDAO(con);
			// The loaded object becomes the copy in place; a null result turns into a
			// NullPointerException on the next line and then a CFCException.
			AziendaGastronomica a = azDAO.getAziendaGastronomica(idAziendaGastronomica);
			// pulisco i dati per la clonatura
			a.setId(0);
			// For example "Bottega" would be saved as "Bottega (duplicato)".
			a.setNome(a.getNome() + " (duplicato)");
			a.rimuoviTutteCategorie();
			a.setUtentePerLog(utentePerLog);
			// salvo l'azienda gastronomica!
			azDAO.salva(a, new EntitaSalvaParametri());
			// Commit follows the save that used a default EntitaSalvaParametri; the returned
			// object is the modified instance, and no email is sent.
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
			// The original Throwable, already printed, is the cause of the CFCException the caller
			// sees.
			throw new CFCException(t);
		}
	}

	public void annulla(int idEntita, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		try {
			AziendaGastronomicaDAO aDAO = getAziendaGastronomicaDAO(con);
			AziendaGastronomica a = aDAO.getAziendaGastronomica(idEntita);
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

	public RisultatoQuery ricerca(AziendaGastronomicaQuery query) throws CFCException {
        Connection con = getConnection();
        try {
			AziendaGastronomicaDAO azDAO = getAziendaGastronomicaDAO(con);
			// The DAO association runs before the search; nulling the field afterwards mutates the
			// caller's query, so the search and the log see it unset.
			if (query.getIdIspettoreAssocia() != null) {
				azDAO.associaIspettore(query);
				query.setIdIspettoreAssocia(null);
			}
			RisultatoQuery risultato = azDAO.ricerca(query);
			// Logging shares the transaction, so its failure also rolls back the association
			// above.
			getGRHLogDAO(con).inserisciRicerca(query, AziendaGastronomica.class);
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

	public void salva(AziendaGastronomica azGastronomica, EntitaSalvaParametri salvaParametri) throws CFCException {
        Connection con = getConnection();
        try {
            AziendaGastronomicaDAO azDAO = getAziendaGastronomicaDAO(con);
            azDAO.salva(azGastronomica, salvaParametri);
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
        // Only reached after a successful commit and close, so an email failure cannot roll back
        // the save.
        sendEmailEntitaModificata(azGastronomica);
	}

    public AziendaGastronomica getAziendaGastronomica(int idAziendaGastronomica) throws CFCException {
        Connection con = getConnection();
        try {
            AziendaGastronomicaDAO azDAO = getAziendaGastronomicaDAO(con);
            AziendaGastronomica azGastronomica = azDAO.getAziendaGastronomica(idAziendaGastronomica);
            // Committing on a read keeps this method's flow the same as the writes before close.
            con.commit();
            con.close();
            return azGastronomica;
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
