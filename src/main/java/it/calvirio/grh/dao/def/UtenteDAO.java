package it.calvirio.grh.dao.def;

import cfc.common.CFCException;
import cfc.common.objects.CFCUser;

import it.calvirio.grh.business.Utente;
import it.calvirio.grh.business.UtenteBase;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.entita.view.UtentePerAutocompleteView;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.UtenteQuery;

import java.sql.SQLException;
import java.util.Vector;

public interface UtenteDAO
{
	void salva(Utente utente) throws SQLException,CFCException;

	/**
	 * Returns a CFCUser rather than an Utente and declares only SQLException.
	 */
	CFCUser login(String username,String password) throws SQLException;

    CFCUser getCFCUser(int idUtente) throws SQLException;

	void modificaPassword(UtenteRef utenteRef,String password) throws SQLException;

	/**
	 * Overloaded by String username and int id; a numeric argument selects the int form.
	 */
	UtenteRef getUtenteRef(String username) throws SQLException,CFCException;

    /**
     * The password is a char[] here, unlike the String taken by login and modificaPassword.
     */
    Utente getUtentePerUsername(String username,char[] password) throws SQLException,CFCException;

    Utente getUtentePerEmail(String email,char[] password) throws SQLException,CFCException;

	UtenteBase getUtenteBasePerUsername(String username) throws SQLException;

    /**
     * tipoUtente is a boxed Character, so null can be passed for it.
     */
    Vector<UtenteBase> getUtentiBasePerEmail(String email,Character tipoUtente) throws SQLException;

    UtenteRef getUtenteRef(int id) throws SQLException,CFCException;

    UtenteBase getUtenteBase(int idUtente) throws SQLException;

	Utente getUtente(int idUtente) throws SQLException,CFCException;

    /**
     * Effettua la ricerca con parametri di ricerca specificati in utenteQuery.<br>
     *
     * @param utenteQuery
     * @return Un RisultatoQuery
     * @throws SQLException
     * @throws CFCException
     */
    RisultatoQuery ricerca(UtenteQuery utenteQuery) throws SQLException,CFCException;

	/**
	 * Takes the same includiAmmin flag as the overload that also takes gruppo.
	 */
	Vector<UtenteBase> getUtentiBaseConLoginAbilitata(char includiAmmin)
			throws SQLException;

    /** Tutti gli utenti esclusi gli amministratori,
        distinti per nominativo, azienda
    */
    Vector<UtenteBase> getUtentiBaseConLoginAbilitata() throws SQLException;
    boolean isAssociated(int idUtente) throws SQLException,CFCException;

    /** Utenti di redazione con email per notifiche che possono inserire
     * i prodotti editoriali di tipo tipoCata.
    */
    Vector<UtenteBase> getUtentiBaseRedazioneConEmailProdottiEditorialiApertiConEntita(
        EntitaRef entitaRef,ProdottoEditorialeRef tipoCata) throws SQLException;

    /**
	 * Tutti gli utenti abilitati alla login appartenenti al gruppo scelto.<p>
     *
     * (qui includiAmmin=='I' equivale a tutti;  includiAmmin=='E' esclude
     * l'amministatore)
     *
	 * @param includiAmmin
	 * @param gruppo
	 * @throws SQLException
	 */
	Vector<UtenteBase> getUtentiBaseConLoginAbilitata(char includiAmmin,int gruppo)
			throws SQLException;

    Vector<UtenteBase> getUtentiBase() throws SQLException;

	Vector<UtenteBase> getUtentiBaseAutoreDisponibile() throws SQLException;

	/**
	 * Needs both idUtente and chiaveUnivoca, and declares CFCException, unlike
	 * attivazioneRegistrazioneUtenteEsercente.
	 */
	Utente getUtenteEsercentePerAttivazione(int idUtente,String chiaveUnivoca) throws SQLException,CFCException;

	void attivazioneRegistrazioneUtenteEsercente(int idUtente,String password) throws SQLException;

    /**
     * tipologia is a boxed Character, so null can be passed for it.
     */
    Vector<UtentePerAutocompleteView> getUtentiPerAutocomplete(String filttroCognNome,Character tipologia) throws SQLException;

    UtentePerAutocompleteView getUtentePerAutocomplete(int id) throws SQLException;


}
