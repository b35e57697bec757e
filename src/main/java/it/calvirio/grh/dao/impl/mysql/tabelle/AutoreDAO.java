package it.calvirio.grh.dao.impl.mysql.tabelle;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.tabelle.Autore;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.tabelle.AutoreQuery;
import it.calvirio.grh.objects.query.tabelle.AutoreRisultatoQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class AutoreDAO
    extends MySQLRicercaDAO
    implements
        it.calvirio.grh.dao.def.tabelle.AutoreDAO
{


    /** 
     * <p>Effettua il salvataggio di un nuovo autore.</p>
     *
     * <p>Il salvataggio consiste nel salvare la nuova entità sul database
     * oppure modificarlo se già esiste.</p>
     *
     * @param 	a	autore da salvare.
     * @throws	SQLException	se un qualche errore di I/O connesso 
     * 							all'accesso al database è stato rilevato
     *
     **/
    @Override
    public void salva(Autore a)
        throws
            SQLException,
            CFCException
    {
        // An id of 0 marks an author that is not yet stored. Any other value is treated as an
        // existing row and updated.
        if (a.getId() == 0)
        {
            // inserisci writes the generated id back into a, so the log entry written next already
            // refers to the stored row.
            inserisci(a);
            getGRHLogDAO().inserisci(a, 'I');
        }
        else
        {
            modifica(a);
            getGRHLogDAO().inserisci(a, 'M');
        }
    }



    /** 
     * <p>Inserisce un nuovo autore.</p>
     *
     * <p>Il salvataggio consiste nel salvare la nuova entità sul database.</p>
     *
     * @param 	a	autore da salvare.
     * @throws	SQLException	se un qualche errore di I/O connesso 
     * 							all'accesso al database è stato rilevato
     *
     **/
    private void inserisci(Autore a)
        throws
            SQLException
    {
        String sql
            = "INSERT INTO "+decode("autore")+" "
            + "(firma, nome, cognome, fl_attivo) "
            + "VALUES (?, ?, ?, ?)";
        PreparedStatement ps
            = getConnection().prepareStatement(sql);

        int indice = 0;
        // The binding order must match the column list above: firma, nome, cognome, fl_attivo.
        ps.setString(++indice, a.getFirma());
        ps.setString(++indice, a.getNome());
        ps.setString(++indice, a.getCognome());
        // The active flag is stored as "S" or "N". impostaAutore reads only "S" as true.
        ps.setString(++indice, a.isAttivo()?"S":"N");
        ps.executeUpdate();
        // The generated id is read only after executeUpdate, so it belongs to the row this insert
        // just created.
        int id = getIdAutoIncrement();

        a.setId(id);

        ps.close();
    }



    /** 
     * <p>Modifica i dati di un autore.</p>
     *
     * <p>La modifica consiste nel modificare i dati dell'autore sul
     * database.</p>
     *
     * @param 	a	autore da modificare.
     * @throws	SQLException	se un qualche errore di I/O connesso 
     * 							all'accesso al database è stato rilevato
     *
     **/
    private void modifica(Autore a)
        throws
            SQLException,
            CFCException
    {
        String sql
            = "UPDATE "+decode("autore")+" "
            + "SET firma = ?, nome = ?, cognome = ?, fl_attivo = ? "
            + "WHERE id_autore = ?";
        PreparedStatement ps
            = getConnection().prepareStatement(sql);
        int indice = 0;
        ps.setString(++indice, a.getFirma());
        ps.setString(++indice, a.getNome());
        ps.setString(++indice, a.getCognome());
        ps.setString(++indice, a.isAttivo()?"S":"N");
        // The id is the fifth and last parameter because it binds the WHERE clause that follows
        // the four SET columns.
        ps.setInt(++indice, a.getId());

        ps.executeUpdate();
        ps.close();
    }





    /** 
     * <p>Effettua l'inserimento di un nuovo autore nel sistema a seguito 
     * dell'inserimento di un nuovo utente.</p>
     *
     * @param 	u	utente per il quale inserire l'autore.
     * @throws	SQLException	se un qualche errore di I/O connesso 
     * 							all'accesso al database è stato rilevato
     *
     **/
    @Override
    public void inserisciAutoreUtente(UtenteRef u)
        throws
            SQLException,
            CFCException
    {
        Autore a // autore di u
            = u.getAutore();

        // An author is created only when u has none yet. An existing author is only linked below and
        // no log entry is written.
        if (a == null)
        {
            a = new Autore();

            // costruzione firma autore
            a.setCognome(u.getCognome());
            a.setNome(u.getNome());
            // The first signature is tried as "cognome nome", with a single space between.
            a.setFirma(u.getCognome()+" "+u.getNome());

            // elimina eventuali omonimie
            int postfix = 0;
            // On a clash the signature is rebuilt from u.toString() plus "_" and a counter, giving
            // "_1", then "_2", and so on, until no other author has it. Each attempt costs one
            // COUNT query.
            while (esisteAltroAutoreConStessaFirma(a))
            {
                postfix++;
                a.setFirma(u.toString()+"_"+String.valueOf(postfix));
            }

            // The log user is taken from u before inserting, because the log entry below is
            // written for a.
            a.setUtentePerLog(u.getUtentePerLog());
            inserisci(a);
            getGRHLogDAO().inserisci(a, 'I');
        }

        // Links the author and u both ways: autore.id_utente, which the "mine" lists read, and
        // utente.id_autore, written before the author existed.
        PreparedStatement ps = getConnection().prepareStatement("UPDATE "+decode("autore")+" a, "+decode("utente")+" u SET a.id_utente = u.id_utente, u.id_autore = a.id_autore WHERE a.id_autore = ? AND u.id_utente = ?");
        ps.setInt(1, a.getId());
        ps.setInt(2, u.getId());
        ps.executeUpdate();
        ps.close();
    }



    /** 
     * <p>Effettua la cancellazione di un autore nel sistema a seguito della
     * cancellazione di un utente.</p>
     *
     * @param 	u	utente per il quale cancellare l'autore.
     * @throws	SQLException	se un qualche errore di I/O connesso 
     * 							all'accesso al database è stato rilevato
     *
     **/
    @Override
    public void cancellaAutoreUtente(UtenteRef u)
        throws
            SQLException,
            CFCException
    {
        Autore a = u.getAutore(); // autore di u
        // When the database rejects the delete, cancella throws before it writes its 'C' log
        // entry. The author stays in place and only a console message is printed. Any other SQL
        // error is rethrown to the caller.
        if (a == null) return; // se non c'era un autore non c'è da cancellare

        try
        {
            a.setUtentePerLog(u.getUtentePerLog());
            cancella(a);
        }
        catch (SQLException sqle)
        {
            // tyring to delete a row that is required by a foreign key
            if (sqle.getErrorCode() == 1451)
            {
                System.out.println("L'autore non si puÃ² cancellare.");
            }
            else throw sqle;
        }
    }





    /** 
     * <p>Restiruisce un autore individuato a partire dal suo id.</p>
     *
     * @param 	idAutore	identificativo dell'autore da restituire.
     * @return	oggetto autore con id passato oppure <code>null</code> se l'autore
     * 				non esiste.
     * @throws	SQLException	se un qualche errore di I/O connesso 
     * 							all'accesso al database è stato rilevato
     *
     **/
    @Override
    public Autore getAutore(int idAutore)
        throws
            SQLException,
            CFCException
    {
        String sql
            = "SELECT * FROM "+decode("autore")+" "
            + "WHERE id_autore = ?";
        PreparedStatement ps
            = getConnection().prepareStatement(sql);

        int indice = 0;
        ps.setInt(++indice, idAutore);

        ResultSet rs
            = ps.executeQuery();

        Autore a = null;
        // id_autore is looked up as a single key, so at most the first row is read. The method
        // returns null when no row matches.
        if (rs.next())
        {
            a = new Autore();
            impostaAutore(a, rs);
        }

        rs.close();
        ps.close();

        return a;
    }




    /** 
     * <p>Restituisce il PreparedStatement con i parametri impostati per la
     * ricerca degli autori.</p>
     *
     * @param   ps          prepared statement con i parametri 
     *                      già impostati.
     * @param   beforeStartIndex
     *                      indice del PreparedStatement da cui devono essere
     *                      impostati i parametri per la ricerca.
     * @param   queryBase   dati con i criteri di ricerca dell'autore.
     * @return  prepared statement con i parametri impostati di ricerca.
     * @throws	SQLException	se un qualche errore di I/O connesso 
     * 							all'accesso al database è stato rilevato
     *
     **/
    @Override
    public PreparedStatement getPreparedStatementRicerca
        (
            PreparedStatement ps,
            int beforeStartIndex,
            GRHQuery queryBase
        )
        throws
            SQLException,
            CFCException
    {
        AutoreQuery query	= (AutoreQuery) queryBase;

        // beforeStartIndex is the last parameter index already bound. The first search value goes
        // to beforeStartIndex + 1. For example, with 2 and only firma and attivo set, they bind to
        // 3 and 4.
        int indice			= beforeStartIndex;
        // These guards and their order must stay identical to the conditions added in ricerca.
        // Otherwise the values shift onto the wrong placeholders.
        if(query.getFirma()!=null && !query.getFirma().trim().equals(""))
        {
            // Firma, nome and cognome are bound trimmed but without added wildcards. LIKE
            // therefore matches only the pattern the caller typed.
            ps.setString(++indice, query.getFirma().trim());
        }
        if(query.getNome()!=null && !query.getNome().trim().equals(""))
        {
            ps.setString(++indice, query.getNome().trim());
        }

        if(query.getCognome()!=null && !query.getCognome().trim().equals(""))
        {
            ps.setString(++indice, query.getCognome().trim());
        }

        if 
            (
                query.getFiltroLetteraIniziale() != null 
                && !query.getFiltroLetteraIniziale().trim().equals("")
            )
        {
            // The initial-letter filter becomes a prefix pattern, so " b " is bound as "B%". In
            // ricerca it is applied to the nome column.
            ps.setString
                (
                    ++indice, 
                    query.getFiltroLetteraIniziale().trim().toUpperCase()+"%"
                );
        }

        // An attivo value of "0" means "no filter". Any other non-null value is compared directly
        // with fl_attivo.
        if (query.getAttivo() != null && !query.getAttivo().equals("0"))
        {
            ps.setString(++indice, query.getAttivo());
        }

        return ps;
    }



    /** 
     * <p>Restituisce i criteri di ricerca degli autori.</p>
     *
     * @param   query   dati per la ricerca dell'autore.
     * @return  l'insieme dei risultati corrispondenti ai criteri di ricerca 
     *          dell'autore. <code>null</code> o <code>size()==0</code>
     *          se non esiste nessuna corrispondenza con
     *          i criteri in input.
     * @throws	SQLException	se un qualche errore di I/O connesso 
     * 							all'accesso al database è stato rilevato
     *
     **/
    @Override
    public RisultatoQuery ricerca(AutoreQuery query)
        throws
            SQLException,
            CFCException
    {
        // "WHERE 1 = 1" lets every optional condition be appended with " AND ..." whatever the
        // number of conditions.
        String sql
            = "SELECT * FROM "+decode("autore")+" a "
            + "WHERE 1 = 1";

        if(query.getFirma()!=null && !query.getFirma().trim().equals(""))
        {
            sql
                += " AND UPPER(a.firma) LIKE (?)";
        }
        if(query.getNome()!=null && !query.getNome().trim().equals(""))
        {
            sql
                += " AND UPPER(a.nome) LIKE (?)";
        }
        if(query.getCognome()!=null && !query.getCognome().trim().equals(""))
        {
            sql 
                += " AND UPPER(a.cognome) LIKE (?)";
        }
        if 
            (
                query.getFiltroLetteraIniziale() != null 
                && !query.getFiltroLetteraIniziale().trim().equals("")
            )
        {
            sql
                += " AND UPPER(a.nome) LIKE (?)";
        }
        if (query.getAttivo() != null && !query.getAttivo().equals("0"))
        {
            sql += " AND a.fl_attivo = ?";
        }

        // The count is taken before ORDER BY is appended, so it counts every match, not just the
        // rows this page returns.
        int n = getCountRicerca(sql, query);

        sql
            += " ORDER BY ";

        // A null order sorts by nome ascending. The three if/else pairs are independent, and at
        // most one of them matches any given value. An unknown value adds no column, leaving only
        // a.id_autore.
        if (query.getOrder()==null || query.getOrder().equals("NOME ASC"))
        {
            sql
                += "a.nome,";
        }
        else
            if(query.getOrder()!=null && query.getOrder().equals("NOME DESC"))
            {
                sql
                    += "a.nome desc,";
            }
        if(query.getOrder()!=null && query.getOrder().equals("COGNOME ASC"))
        {
            sql
                += "a.cognome,";
        }
        else
            if
                (
                    query.getOrder() != null 
                    && query.getOrder().equals("COGNOME DESC")
                )
            {
                sql
                    += "a.cognome desc,";
            }
        if(query.getOrder()!=null && query.getOrder().equals("FIRMA ASC"))
        {
            sql
                += "a.firma,";
        }
        else
            if (query.getOrder()!=null && query.getOrder().equals("FIRMA DESC"))
            {
                sql
                    += "a.firma desc,";
            }
        // Each branch above ends with a comma, so this last key keeps the SQL valid. It also
        // breaks ties in a fixed way. For example, "COGNOME DESC" gives "ORDER BY a.cognome
        // desc,a.id_autore".
        sql
            += "a.id_autore";

        String sqlRicerca = getSQLRicerca(sql, query, false);

        PreparedStatement ps
            = getConnection().prepareStatement(sqlRicerca);

        // Binding starts at 0 because this statement has no parameters before the search ones.
        ps = getPreparedStatementRicerca(ps, 0, query);
        ResultSet rs = ps.executeQuery();
        RisultatoQuery risultato = new AutoreRisultatoQuery();
        risultato.setNumeroElementiTrovati(n);
        while (rs.next())
        {
            Autore a = new Autore();
            impostaAutore(a, rs);
            risultato.aggiungiElemento(a);
        }

        rs.close();
        ps.close();

        return risultato;
    }







    /** 
     * <p>Effettua la verifica di univocità della firma dell'autore nel sistema.</p>
     *
     * @param a     autore di riferimento per il controllo.
     *              La validità dell'autore viene calcolata sul campo
     *              utente a.
     * @return  true se esiste almeno un altro autore nel sistema con la stessa
     *          firma, false altrimenti.
     * @throws  SQLException    se un qualche errore di I/O connesso all'accesso
     *                          al database Ã¨ stato rilevato.
     *
     **/
     @Override
     public boolean esisteAltroAutoreConStessaFirma(Autore a)
         throws
             SQLException
     {
         // The author's own row is excluded by id. An update that keeps its current signature is
         // therefore not reported as a clash.
         String sql
             = "SELECT COUNT(*) FROM "+decode("autore")+" "
             + "WHERE firma = ? AND id_autore != ?";

         PreparedStatement ps
             = getConnection().prepareStatement(sql);
         int indice = 0;
         ps.setString(++indice, a.getFirma());
         ps.setInt(++indice, a.getId());

         ResultSet rs = ps.executeQuery();
         int count = 0;
         if (rs.next())
         {
             count = rs.getInt(1);
         }

         rs.close();
         ps.close();

         return count > 0;
     }




    /**
     * <p>Lista di autori per il completamento automatico.</p>
     *
     * @param 	firma	stringa con la firma di riferimento per il completamento
     * 					automatico.
     * @return	Vector di autori con la nome specificata.
     * @throws	SQLException	se un qualche errore di I/O connesso 
     * 							all'accesso al database è stato rilevato
     *
     **/
    @Override
    public Vector<Autore> getAutoriPerAutocomplete(String firma)
        throws
            SQLException,
            CFCException
    {
        // This is a case-insensitive prefix match on firma over active authors only, capped at 100
        // rows in signature order.
        String sql
            = "SELECT * FROM "+decode("autore")+" a "
            + "WHERE UPPER(a.firma) LIKE UPPER(?) "
            + "  AND a.fl_attivo = ? "
            + "ORDER BY a.firma "
            + "LIMIT 100";

        PreparedStatement ps
            = getConnection().prepareStatement(sql);
        int indice = 0;
        ps.setString(++indice, firma+"%");
        ps.setString(++indice, "S");

        ResultSet rs = ps.executeQuery();
        Vector<Autore> autori = new Vector<Autore>();
        while (rs.next())
        {
            Autore autore = new Autore();
            impostaAutore(autore, rs);
            autori.addElement(autore);
        }

        rs.close();
        ps.close();

        return autori;
    }


    /** 
     * <p>Restituisce true se esistono testi o note associati ad un autore
     * altrimenti false.</p>
     *
     * @param 	idAutore 	identificativo dell'autore per il quale effettuare
     * 						la verifica.
     * @return	true se ci sono testi o note, false altrimenti.
     * @throws	SQLException	se un qualche errore di I/O connesso 
     * 							all'accesso al database è stato rilevato
     *
     **/
    @Override
    public boolean esisteTestoNoteAssociati(int idAutore)
        throws
            SQLException
    {
        // The same id is bound three times, once per SELECT in the UNION. Any single returned row
        // means the author is referenced somewhere, so no actual count is needed.
        String sql
            = "SELECT id_autore FROM "+decode("testo")+" "
            + "WHERE id_autore = ? "

            + "UNION "

            + "SELECT id_autore FROM "+decode("entita_testo")+" "
            + "WHERE id_autore = ? "

            + "UNION "

            + "SELECT id_autore FROM "+decode("entita_nota")
            + " WHERE id_autore = ?";

        PreparedStatement ps
            = getConnection().prepareStatement(sql);
        int indice = 0;
        ps.setInt(++indice, idAutore);
        ps.setInt(++indice, idAutore);
        ps.setInt(++indice, idAutore);

        ResultSet rs
            = ps.executeQuery();
        int count = 0;
        if (rs.next())
        {
            count = 1;
        }

        rs.close();
        ps.close();

        return count > 0;
    }




    /** 
     * <p>Effettua la cancellazione di un autore nel sistema.</p>
     *
     * @param 	a	autore da cancellare.
     * @throws	SQLException	se un qualche errore di I/O connesso 
     * 							all'accesso al database è stato rilevato
     *
     **/
    @Override
    public void cancella(Autore a)
        throws
            SQLException,
            CFCException
    {
        String sql
            = "DELETE FROM "+decode("autore")+" "
            + "WHERE id_autore = ?";

        PreparedStatement ps
            = getConnection().prepareStatement(sql);
        int indice = 0;
        try
        {
            ps.setInt(++indice, a.getId());
            ps.executeUpdate();
        }
        finally
        {
            ps.close();
        }

        // The delete log entry is written only after the delete succeeded.
        getGRHLogDAO().inserisci(a, 'C');
    }






    /** 
     * <p>Imposta i campi di un autore a partire da un resultset.</p>
     *
     * @param 	a	oggetto autore da riempire.
     * @param 	rs	resultset di riferimento per recuperare i dati.
     * @throws	SQLException	se un qualche errore di I/O connesso 
     * 							all'accesso al database è stato rilevato
     *
     **/
    private void impostaAutore(Autore a, ResultSet rs)
        throws
            SQLException,
            CFCException
    {
        a.setId(rs.getInt("id_autore"));
        a.setFirma(rs.getString("firma"));
        a.setNome(rs.getString("nome"));
        a.setCognome(rs.getString("cognome"));
        // Any fl_attivo value other than "S" reads as inactive.
        a.setAttivo(rs.getString("fl_attivo").equals("S"));
    }
}
