/*
 * Reads, saves and deletes an entity's text within an editorial product, and checks whether a
 * format is used by a product. Saving runs three writes on one connection under one commit: the
 * text, a product-entity link if none exists, and, for an inspector, a note copying the text. A
 * failure in any step rolls back all three, and a notification mail is sent only afterwards. The
 * other methods are single DAO calls in their own transactions, rolled back, closed and rethrown
 * as CFCException on any Throwable.
 */
package it.calvirio.grh.transition.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.Configurazione;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.produzione.EntitaNota;
import it.calvirio.grh.business.produzione.EntitaTesto;
import it.calvirio.grh.business.produzione.ProdottoEditorialeEntita;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.dao.def.produzione.EntitaTestoDAO;
import it.calvirio.grh.transition.GRHTransitionBusiness;
import it.calvirio.grh.util.GRHXHTMLUtilities;

import java.sql.Connection;
import java.sql.SQLException;

public class EntitaTestoTransitionBusiness extends GRHTransitionBusiness {

	public EntitaTesto getEntitaTesto(int idProdottoEditoriale, int idEntita) throws CFCException {
		Connection con = getConnection();
	    
        try {
            EntitaTestoDAO etDAO = getEntitaTestoDAO(con);
            EntitaTesto et = etDAO.getEntitaTesto(idProdottoEditoriale, idEntita);
            
            con.commit();
            con.close();
            
            return et;
        } catch(Throwable t) {
            t.printStackTrace();
            try {
                con.rollback();
            } catch(SQLException sqle) {
                sqle.printStackTrace();
            }
            try {
                con.close();
            } catch(SQLException sqle) {
                sqle.printStackTrace();
            }
            throw new CFCException(t);
        }
	}

	public String salva(EntitaTesto entitaTesto) throws CFCException {
		Connection con = getConnection();
		// msg starts empty and grows as steps succeed. It is returned only if the whole
		// transaction commits, since the catch always throws.
		String msg="";
        try {
            EntitaTestoDAO etDAO = getEntitaTestoDAO(con);
            etDAO.salva(entitaTesto);
            msg="Operazione avvenuta correttamente, testo salvato!";

            // The helper is handed this connection instead of opening its own, so the lookup and
            // any association join the current transaction.
            ProdottoEditorialeEntitaTransitionBusiness peet=new ProdottoEditorialeEntitaTransitionBusiness();
            ProdottoEditorialeRef proodottoEditoriale=entitaTesto.getProdottoEditoriale();
            int idProdottoEditoriale=proodottoEditoriale.getId();
            int idEntita=entitaTesto.getEntita().getId();
            
            // A null result means the entity is not yet linked to the product, so the link is
            // created, recording the same log user. For example, saving text for entity 12 in
            // product 5 with no link returns the saved message followed by " Entità Associata al
            // Prodotto Editoriale.".
            ProdottoEditorialeEntita pee=peet.getProdottoEditorialeEntita(con, idProdottoEditoriale, idEntita);
            if(pee==null) {
                peet.associa(con, idProdottoEditoriale, idEntita,entitaTesto.getUtentePerLog());
                msg=msg+" Entità Associata al Prodotto Editoriale.";
            }

            // A text saved by an inspector in state 'I' is also stored as a note on the entity
            UtenteRef utente=entitaTesto.getUtentePerLog();
            // The null check on getStatoTestoIspettore must come before charValue: the state is a
            // boxed Character, and unboxing a null would throw.
            if(utente.getTipo()=='I' && entitaTesto.getStatoTestoIspettore()!=null && entitaTesto.getStatoTestoIspettore().charValue()=='I') {
                Configurazione conf= getConfigurazioneDAO(con).getConfigurazione();
                String titolo="Testo del "+proodottoEditoriale.getNome();
                String testoPlain=entitaTesto.getTesto();
                // For text of type 'X' the markup is stripped so the note holds plain text; any
                // other type is copied as is.
                if(entitaTesto.getTipoTesto()=='X') {
                    testoPlain=GRHXHTMLUtilities.getTextWithoutTags(entitaTesto.getTesto());
                }
                
                EntitaNota nota=new EntitaNota();
                nota.setEntita(entitaTesto.getEntita());
                nota.setTipo(conf.getTipoNotaTestoIspettore());
                nota.setTitolo(titolo);
                nota.setTesto(testoPlain);
                nota.setAutore(entitaTesto.getAutore());
                nota.setUtentePerLog(utente);
                
                EntitaNotaTransitionBusiness enT=new EntitaNotaTransitionBusiness();
                // Uses the connection-taking overload, which does not commit, so the note is
                // written in this transaction and rolled back with the text if anything later
                // fails.
                enT.salva(con, nota);
            }
            
            con.commit();
            con.close();

        } catch(Throwable t) {
            t.printStackTrace();
            try {
                con.rollback();
            } catch(SQLException sqle) {
                sqle.printStackTrace();
            }
            try {
                con.close();
            } catch(SQLException sqle) {
                sqle.printStackTrace();
            }
            throw new CFCException(t);
        }
        // Reached only after a successful commit; an exception here propagates after the data is
        // already stored.
        sendEmailEntitaTesto(entitaTesto);
        return msg;
	}

	
	public String cancella(EntitaTesto entitaTesto) throws CFCException {
		Connection con = getConnection();
	    
        try {
            EntitaTestoDAO etDAO = getEntitaTestoDAO(con);
            String msg=null;
            // Both outcomes commit. Only code 1 maps to the refusal message about a closed
            // product; any other value, 0 included, yields the deletion message.
            int codeError=etDAO.cancellaTestoControllo(entitaTesto);
            switch(codeError) {
            case 1:
                msg="Non è possibile cancellare il testo se è legato ad un prodotto editoriale chiuso.";
                break;
            default:
                msg="Testo CANCELLATO.";
                break;
            }
            
            con.commit();
            con.close();
            
            return msg;
        } catch(Throwable t) {
            t.printStackTrace();
            try {
                con.rollback();
            } catch(SQLException sqle) {
                sqle.printStackTrace();
            }
            try {
                con.close();
            } catch(SQLException sqle) {
                sqle.printStackTrace();
            }
            throw new CFCException(t);
        }
	}

	public boolean isFormatoUtilizzato(int idProdottoEditoriale, int idFormato) throws CFCException {
		Connection con = getConnection();
	    
        try {
            EntitaTestoDAO etDAO = getEntitaTestoDAO(con);
            boolean isUtilizzato = etDAO.isFormatoUtilizzato(idProdottoEditoriale, idFormato);
            
            con.commit();
            con.close();
            
            return isUtilizzato;
        } catch(Throwable t) {
            t.printStackTrace();
            try {
                con.rollback();
            } catch(SQLException sqle) {
                sqle.printStackTrace();
            }
            try {
                con.close();
            } catch(SQLException sqle) {
                sqle.printStackTrace();
            }
            throw new CFCException(t);
        }
	}
}
