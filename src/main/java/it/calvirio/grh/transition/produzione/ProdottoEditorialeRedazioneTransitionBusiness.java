/*
 * Checks, through one DAO call on a connection from the inherited getConnection, whether
 * idUtenteRedazione is curatore of the given product; success commits and closes, any Throwable is
 * rolled back, closed and rethrown as CFCException.
 */
package it.calvirio.grh.transition.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.dao.def.produzione.ProdottoEditorialeRedazioneDAO;
import it.calvirio.grh.transition.GRHTransitionBusiness;

import java.sql.Connection;
import java.sql.SQLException;

public class ProdottoEditorialeRedazioneTransitionBusiness extends GRHTransitionBusiness {
		
	public ProdottoEditorialeRedazioneTransitionBusiness() {
		super();
	}
	
	/**
	 * The flag is only returned once commit and close have both succeeded; a failure in either of
	 * them goes to the catch instead.
	 */
	public boolean isCuratore(int idProdottoEditoriale, int idUtenteRedazione) throws CFCException {
		Connection con = getConnection();
		
		try {
			ProdottoEditorialeRedazioneDAO pDAO = getProdottoEditorialeRedazioneDAO(con);
			
			boolean isCuratore = pDAO.isCuratore(idProdottoEditoriale, idUtenteRedazione);
			
			con.commit();
			con.close();
			
			return isCuratore;
		} catch (Throwable t) {
			t.printStackTrace();
			
			try { con.rollback();} catch (SQLException sqle) { sqle.printStackTrace(); }
			try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }
			
			throw new CFCException(t);
		}
	}
}
