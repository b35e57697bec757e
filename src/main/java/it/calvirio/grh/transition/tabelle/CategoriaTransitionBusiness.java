/*
 * Serves reads and writes of categories arranged as a parent-child tree, with one connection and
 * one transaction per call. Each call commits on success; on failure it rolls back, closes and
 * wraps the error in CFCException. Saving checks that a non-empty code stays unique and, when it
 * would not, returns an HTML message instead of saving. Deleting refuses categories linked to
 * entities, moves the children up to the deleted category's parent and then removes the category.
 * The path method climbs the parent links to build a slash-separated name, and one read uses the
 * backup connection.
 */
package it.calvirio.grh.transition.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.tabelle.Categoria;
import it.calvirio.grh.dao.def.entita.EntitaCategoriaDAO;
import it.calvirio.grh.dao.def.tabelle.CategoriaDAO;
import it.calvirio.grh.transition.GRHTransitionBusiness;
import it.calvirio.grh.util.StringUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CategoriaTransitionBusiness extends GRHTransitionBusiness {

	/**
	 * Logger
	 */
	private static final Logger _logger = LoggerFactory.getLogger(CategoriaTransitionBusiness.class);

	public CategoriaTransitionBusiness() {
	}

	public Categoria getCategoria(int idCategoria) throws CFCException {
		Connection con = getConnection();
		try {
			CategoriaDAO cmDAO = getCategoriaDAO(con);
			Categoria cm = cmDAO.getCategoria(idCategoria);
			// commit
			con.commit();
			con.close();
			return cm;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public Categoria getCategoria(String codice) throws CFCException {
		Connection con = getConnection();
		try {
			CategoriaDAO cmDAO = getCategoriaDAO(con);
			Categoria cm = cmDAO.getCategoria(codice);
			// commit
			con.commit();
			con.close();
			return cm;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public Vector<Categoria> getCategoriePrimoLivello() throws CFCException {
		Connection con = getConnection();
		try {
			CategoriaDAO cmDAO = getCategoriaDAO(con);
			Vector<Categoria> v = cmDAO.getCategoriePrimoLivello();
			// commit
			con.commit();
			con.close();
			return v;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public Vector<Categoria> getCategorieFigli(int idCategoriaPadre) throws CFCException {
		Connection con = getConnection();
		try {
			CategoriaDAO cmDAO = getCategoriaDAO(con);
			Vector<Categoria> v = cmDAO.getCategorieFiglie(idCategoriaPadre);
			// commit
			con.commit();
			con.close();
			return v;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * Returns null when the category was saved, or a message naming the category that already
	 * holds the code. In both cases the transaction is committed.
	 */
	public String salva(Categoria cm) throws CFCException {
		Connection con = getConnection();
		try {
			String grhMessage = null;
			CategoriaDAO cmDAO = getCategoriaDAO(con);
			// controllo unicita' del codice univoco
			if(!cm.getCodice().equals("") && cm.getId()==0 && cmDAO.existCodice(cm.getCodice())) {
				Categoria cmm = cmDAO.getCategoria(cm.getCodice());
				grhMessage = "Codice gi\u00e0 presente in <b>" + cmm.getNome() + "</b>.";
			}
			// For an existing category, the code is checked only when it differs from the stored
			// one, so re-saving a category with its own code is allowed. An empty code skips both
			// checks.
			if(!cm.getCodice().equals("") && cm.getId()!=0 && (!cm.getCodice().equals(cmDAO.getCategoria(cm.getId()).getCodice())) && cmDAO.existCodice(cm.getCodice())) {
				Categoria cmm = cmDAO.getCategoria(cm.getCodice());
				grhMessage = "Codice gi\u00e0 presente in <b>" + cmm.getNome() + "</b>.";
			}
			if(grhMessage==null)
				cmDAO.salva(cm);
			// commit
			con.commit();
			con.close();
			return grhMessage;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	/**
	 * Returns null after a deletion, or a message when the category is linked to entities. In that
	 * second case the connection is closed without a commit or rollback.
	 */
	public String cancella(int idCategoria, UtenteRef utente) throws CFCException {
		Connection con = getConnection();
		String grhMessage = null;
		try {
			// controllo esistenza associazioni
			EntitaCategoriaDAO mcmDAO = getEntitaCategoriaDAO(con);
			if(!mcmDAO.isAssociated(idCategoria)) {
				CategoriaDAO cmDAO = getCategoriaDAO(con);
				// categoria da eliminare
				Categoria cmDeleted = cmDAO.getCategoria(idCategoria);
				// trova le categorie orfane
				Vector<Categoria> listaFigliOrfani = cmDAO.getCategorieFiglie(idCategoria);
				// Each child returned gets the deleted category's parent id (null if it had none)
				// and the deleting user for the log, and is then saved. This happens before
				// cancellaAlbero, so the children no longer point at idCategoria when the tree is
				// removed.
				for(int i=0; i<listaFigliOrfani.size(); i++) {
					Categoria cmf = listaFigliOrfani.get(i);
					cmf.setIdCategoriaPadre(cmDeleted.getIdCategoriaPadre());
					cmf.setUtentePerLog(utente);
					cmDAO.salva(cmf);
				}
				// cancella l'albero
				cmDAO.cancellaAlbero(idCategoria);
				// commit
				con.commit();
				con.close();
			} else {
				grhMessage = "Non \u00e8 possibile cancellare la categoria, perch\u00e8 associata.";
				con.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
		return grhMessage;
	}

	/**
	 * Builds the name path from the root down, with one DAO lookup per ancestor. Example: C under
	 * B under A, where A has no parent, gives C, then B/C, then A/B/C.
	 */
	public String getPercorso(int idCategoria) throws CFCException {
		Connection con = getConnection();
		try {
			CategoriaDAO cmDAO = getCategoriaDAO(con);
			Categoria c = cmDAO.getCategoria(idCategoria);
			String percorso = c.getNome();
			while(c.getIdCategoriaPadre()!=null) {
				c = cmDAO.getCategoria(c.getIdCategoriaPadre().intValue());
				percorso = c.getNome() + "/" + percorso;
			}
			// commit
			con.commit();
			con.close();
			return percorso;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}

	public Vector<Categoria> getCategorieDiEntitaBackup(int idEntita) throws CFCException {
		// Uses getConnectionBackup rather than getConnection, so this read runs on the backup
		// connection; the rest matches the other reads.
		Connection con = getConnectionBackup();
		try {
			CategoriaDAO cDAO = getCategoriaDAO(con);
			Vector<Categoria> categorie = cDAO.getCategorieDiEntita(idEntita);
			// commit
			con.commit();
			con.close();
			return categorie;
		} catch (Throwable t) {
			t.printStackTrace();
			try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			throw new CFCException(t);
		}
	}
	
	/**
	 * Unlike the other methods, this one logs START and END at debug level around the call. Errors
	 * go to the slf4j debug log through StringUtils.getCustomStackTrace instead of
	 * printStackTrace. Returns what the DAO's ricerca gives for the code.
	 */
	public Vector<Categoria> ricerca(String codice) throws CFCException {
		final String methodName = "START";
		_logger.debug(methodName);
		
		Vector<Categoria> vector = null;
		Connection con = getConnection();
		try {
			CategoriaDAO cmDAO = getCategoriaDAO(con);
			vector = cmDAO.ricerca(codice);
			// commit
			con.commit();
			con.close();
		} catch (Throwable t) {
			_logger.debug("Errore nella ricerca delle categorie per codice => " + StringUtils.getCustomStackTrace(t));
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
		
		_logger.debug("END");
		return vector;
	}

}
