/*
 * Stores and loads the ordered list of persons with a role attached to an entity, in the
 * entita_persona_ruolo table. Saving replaces the whole list. It deletes every row for the entity,
 * then inserts each PersonaConRuolo with its 1-based position as ordine. When asked, it first
 * creates or updates the linked Persona through the persona DAO, so the row can point at its id.
 * Loading joins the role rows with the persona and entita rows and appends one PersonaConRuolo per
 * row to the entity, in ordine order.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;
import cfc.common.util.StringUtilities;

import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.business.entita.Persona;
import it.calvirio.grh.business.entita.PersonaConRuolo;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PersonaConRuoloDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.entita.PersonaConRuoloDAO {
    @Override
    public void salva(Entita entita, boolean aggiornaDatiEntitaPersonaDellePersoneConRuolo)throws SQLException,CFCException{
        // The save is delete-then-insert. Without this delete the new rows would be added to the
        // stored list instead of replacing it, and the list order survives only through the ordine
        // column written below.
        cancella(entita.getId());

        String sql = "INSERT INTO "+decode("entita_persona_ruolo")+" "+
                     "(id_entita, ordine, id_persona, id_ruolo, data_dal, data_al) "+
                     "VALUES (?, ?, ?, ?, ?, ?)";

        // One statement serves every row and its parameters are rebound on each pass; the finally
        // closes it even when a persona save or an insert throws.
        PreparedStatement ps = getConnection().prepareStatement(sql);
        try{
        int n = entita.getNumeroPersoneRuolo();
        for(int i = 0; i<n; i++){
            PersonaConRuolo pcr = entita.getPersonaRuolo(i);

            // aggiorno i dati personali della persona se modificati
            if(aggiornaDatiEntitaPersonaDellePersoneConRuolo){
                Persona persona = new Persona();
                // With id 0 the person is new and the empty Persona is kept, so the condition
                // below is true and the persona DAO save receives a Persona with no id.
                if(pcr.getIdPersona() != 0) persona = getPersonaDAO().getPersona(pcr.getIdPersona());

                // The persona is written only when it is new or when one of the five contact
                // fields differs from the stored values, so an unchanged person causes no extra
                // write.
                if(pcr.getIdPersona() == 0 || !StringUtilities.equals(pcr.getCognome(),persona.getCognome()) ||
                                              !StringUtilities.equals(pcr.getNome(),persona.getNome()) ||
                                              !StringUtilities.equals(pcr.getPrefissoTelefono(),persona.getPrefissoTelefono()) ||
                                              !StringUtilities.equals(pcr.getNumeroTelefono(),persona.getNumeroTelefono()) ||
                                              !StringUtilities.equals(pcr.getEmail(),persona.getEmail())){
                    persona.setCognome(pcr.getCognome());
                    persona.setNome(pcr.getNome());
                    persona.setPrefissoTelefono(pcr.getPrefissoTelefono());
                    persona.setNumeroTelefono(pcr.getNumeroTelefono());
                    persona.setEmail(pcr.getEmail());
                    persona.setUtenteAggiornamento(entita.getUtenteAggiornamento());
                    persona.setUtentePerLog(entita.getUtentePerLog());

                    EntitaSalvaParametri personaSalvaParametri = new EntitaSalvaParametri();
                    personaSalvaParametri.setAggiornaRelazioni(true);
                    // The nested persona save is told not to refresh persons-with-role data in
                    // turn.
                    personaSalvaParametri.setAggiornaDatiEntitaPersonaDellePersoneConRuolo(false);

                    getPersonaDAO().salva(persona, personaSalvaParametri);

                    // se ho fatto una modifica o un inserimento imposto l'id dell'entita' persona
                    pcr.setIdPersona(persona.getId());
                }
            }

            // A one-element array lets each ps* helper advance the shared parameter position; a
            // fresh array for each row restarts binding at the first placeholder.
            int[] index = new int[1];
            psGamberoRossoBusiness(ps, index, entita);
            // ordine is 1-based: the first person in the list is stored with 1 and the third with
            // 3.
            psPrimitiveInt(ps, index, i+1);
            // When the update flag is off, a new person still has id 0 here, and that value goes
            // through the ZeroNull variant of the int binder.
            psPrimitiveIntZeroNull(ps, index, pcr.getIdPersona());
            psGamberoRossoBusiness(ps,index,pcr.getRuolo());
            psDate(ps,index,pcr.getDal());
            psDate(ps,index,pcr.getAl());

            ps.executeUpdate();
        }
        }finally{
            ps.close();
        }
    }

    @Override
    public void imposta(Entita entita)throws SQLException,CFCException{
        // The inner join means a role row is loaded only when matching persona and entita rows
        // exist. ORDER BY ordine restores the order in which the list was saved.
        String sql = "SELECT epr.id_persona, e.nome, p.cognome, p.pref_telefono, p.num_telefono, p.email, "+
                     "epr.id_ruolo, epr.data_dal, epr.data_al "+
                     "FROM "+decode("entita_persona_ruolo")+" epr, "+decode("persona")+" p, "+decode("entita")+" e "+
                     "WHERE epr.id_entita = ? "+
                     " AND epr.id_persona = p.id_persona "+
                     " AND p.id_persona = e.id_entita "+
                     "ORDER BY epr.ordine";

        PreparedStatement ps = getConnection().prepareStatement(sql);
        ps.setInt(1,entita.getId());

        ResultSet rs = ps.executeQuery();
        while(rs.next()){
            impostaPersonaConRuolo(entita,rs);
        }
        rs.close();
        ps.close();
    }

    @Override
    public void cancella(int idEntita)throws SQLException{
        String sql = "DELETE FROM "+decode("entita_persona_ruolo")+" "+
                     "WHERE id_entita = ?";

        PreparedStatement ps = getConnection().prepareStatement(sql);
        ps.setInt(1,idEntita);
        ps.executeUpdate();
        ps.close();
    }

    /**
     * Builds one PersonaConRuolo from the current row and appends it, so the entity's list grows
     * in result order; the role is resolved from id_ruolo through rsElementoElenco.
     */
    private void impostaPersonaConRuolo(Entita entita, ResultSet rs)throws SQLException,CFCException{
        PersonaConRuolo pcr = new PersonaConRuolo();
        pcr.setIdPersona(rsPrimitiveInt(rs,"id_persona"));
        pcr.setNome(rsString(rs,"nome"));
        pcr.setCognome(rsString(rs,"cognome"));
        pcr.setPrefissoTelefono(rsString(rs,"pref_telefono"));
        pcr.setNumeroTelefono(rsString(rs,"num_telefono"));
        pcr.setEmail(rsString(rs,"email"));
        pcr.setRuolo(rsElementoElenco(rs,"id_ruolo"));
        pcr.setDal(rsDate(rs,"data_dal"));
        pcr.setAl(rsDate(rs,"data_al"));

        entita.aggiungiPersonaRuolo(pcr);
    }
}
