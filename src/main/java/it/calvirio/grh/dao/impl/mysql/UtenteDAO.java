package it.calvirio.grh.dao.impl.mysql;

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
import it.calvirio.grh.objects.query.UtenteRisultatoQuery;
import it.calvirio.grh.util.GRHDateUtilities;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UtenteDAO extends MySQLGamberoRossoDAO 
implements it.calvirio.grh.dao.def.UtenteDAO {

	private static final Logger _logger = LoggerFactory
			.getLogger(UtenteDAO.class);

	/**
	 * Salva l'utente specificato
	 * 
	 * @param utente l'utente da salvare
	 * @throws SQLException 
	 * */
	@Override
	public void salva(Utente utente) throws SQLException, CFCException {
		_logger.debug("START");
		if (utente.getId() == 0) {
			_logger.debug("Eseguo l'operazione di inserimento utente");
			this.inserisci(utente);
			this.getGRHLogDAO().inserisci(utente, 'I');
		} else {
			_logger.debug("Eseguo l'operazione di modifica utente");
			this.modifica(utente);
			this.getGRHLogDAO().inserisci(utente, 'M');
		}
		_logger.debug("END");
	}
	
	/**
	 * Inserisce l'utente specificato
	 * 
	 * @param utente l'utente da inserire
	 * */
	private void inserisci(Utente utente) throws SQLException {
		String sql = "INSERT INTO "
				+ decode("utente") + " "
				+ "(nome, cognome, username, password, email, id_autore, fl_attivo_login, fl_tipo"
				+ ", id_profilo, fl_redazione_pe_export, fl_redazione_link_cruscotto, data_scadenza_login"
				+ ", inserimento_timestamp, inserimento_ip) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?"
				+ ", ?, ?, ? , ?"
				+ ", NOW(), ?)";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int[] index = { 0 };
		psString(ps, index, utente.getNome());
		psString(ps, index, utente.getCognome());
		psString(ps, index, utente.getUsername());
		psString(ps, index, utente.getPassword());
		psString(ps, index, utente.getEmail());
		//autore
		psGamberoRossoBusiness(ps, index, utente.getAutore());
		//utente attivato o no al login
		psPrimitiveBoolean(ps, index, utente.isAttivoLogin());
		//tipo dell'utente
		psPrimitiveChar(ps, index, utente.getTipo());
		//profilo dell'utente
		psGamberoRossoBusiness(ps, index, utente.getProfilo());
		//in caso di redazione impostiamo i flag relativ alla redazione 
		//perche 'sti dati devono avere un senso solo per redazione
		if(utente.getTipo() == 'R'){
			psPrimitiveBoolean(ps, index, utente.isRedazionePEexport());
			psPrimitiveBoolean(ps, index, utente.isRedazionePElinkCruscotto());
		}
		else{
			psPrimitiveBoolean(ps, index, false);
			psPrimitiveBoolean(ps, index, false);
		}
		//data di scadenza dell'abilitazione al login 
		psDate(ps, index, utente.getDataScadenzaAbilitazioneLogin());
		psString(ps, index, utente.getUtentePerLog().getIp());
		ps.executeUpdate();
		int id = this.getIdAutoIncrement();
		utente.setId(id);
		ps.close();
	}
	
	/**
	 * Modifica i dati dell'utente specificato
	 * 
	 * @param utente l'utente da modificare
	 * */
	private void modifica(Utente utente) throws SQLException {
		String sql = "UPDATE "
				+ decode("utente") + " "
				+ "SET nome = ?, cognome = ?, username = ?, password = ?, email = ?, id_autore = ?, fl_attivo_login = ?, fl_tipo = ?"
				+ ", id_profilo = ?, fl_redazione_pe_export = ?, fl_redazione_link_cruscotto = ?, data_scadenza_login = ? "
				+ "WHERE id_utente = ?";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int[] index = { 0 };
		psString(ps, index, utente.getNome());
		psString(ps, index, utente.getCognome());
		psString(ps, index, utente.getUsername());
		psString(ps, index, utente.getPassword());
		psString(ps, index, utente.getEmail());
		//autore
		psGamberoRossoBusiness(ps, index, utente.getAutore());
		//utente attivato o no al login
		psPrimitiveBoolean(ps, index, utente.isAttivoLogin());
		//tipo dell'utente
		psPrimitiveChar(ps, index, utente.getTipo());
		//profilo dell'utente
		psGamberoRossoBusiness(ps, index, utente.getProfilo());
		//in caso di redazione impostiamo i flag relativ alla redazione 
		//perche 'sti dati devono avere un senso solo per redazione
		if(utente.getTipo() == 'R'){
			psPrimitiveBoolean(ps, index, utente.isRedazionePEexport());
			psPrimitiveBoolean(ps, index, utente.isRedazionePElinkCruscotto());
		}
		else{
			psPrimitiveBoolean(ps, index, false);
			psPrimitiveBoolean(ps, index, false);
		}
		//data di scadenza dell'abilitazione al login 
		psDate(ps, index, utente.getDataScadenzaAbilitazioneLogin());
		psPrimitiveInt(ps, index, utente.getId());
		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Modifica la password dell'utente specificato
	 * 
	 * @param utente l'utente a cui modificare la password
	 * @param nuovaPassword la password
	 * */
	@Override
	public void modificaPassword(UtenteRef utente, String nuovaPassword) throws SQLException {
		String sql = "UPDATE "
				+ decode("utente") + " "
				+ "SET password = ? "
				+ "WHERE id_utente = ?";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
                indice++;
		ps.setString(indice, nuovaPassword);
                indice++;
		ps.setInt(indice, utente.getId());
		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Esegue la login dell'utente
	 * 
	 * @param username lo username dell'utente
	 * @param password la password dell'utente
	 * @return l'utente autenticato o null se le credenziali di accesso sono errate
	 * */
	@Override
	public CFCUser login(String username, String password) throws SQLException {
		String sql = "SELECT * FROM "
				+ decode("utente") + " "
				+ "WHERE BINARY username = ? AND BINARY password = ? AND fl_attivo_login = ?" 
				+ " AND (data_scadenza_login IS NULL OR CURDATE() <= data_scadenza_login)" //controllo sulla data di scadenza
				+ " AND (fl_tipo != ? OR fl_attivato_esercente = ?)"; //controllo che un utente esercente sia attivato
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int[] index = { 0 };
		psString(ps, index, username);
		psString(ps, index, password);
		psPrimitiveBoolean(ps, index, true);
		psPrimitiveChar(ps, index, 'E');
		psPrimitiveBoolean(ps, index, true);
		ResultSet rs = ps.executeQuery();
		CFCUser user = null;
		if (rs.next()) {
			user = new CFCUser();
			user.setUsername(rs.getString("username"));
		}
		rs.close();
		ps.close();
		return user;
	}
	
	/**
	 * Restituisce un oggetto di tipo CFCUser relativo all'utente con id specificato
	 * 
	 * @param idUtente l'id dell'utente
	 * @return l'utente o null se l'utente non esiste
	 * */	
	@Override
	public CFCUser getCFCUser(int idUtente) 
	throws SQLException {
		String sql = "SELECT * FROM "
			+ decode("utente") + " "
			+ "WHERE id_utente = ?";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int[] index = { 0 };
		psPrimitiveInt(ps, index, idUtente);
		ResultSet rs = ps.executeQuery();
		CFCUser user = null;
		if (rs.next()) {
			user = new CFCUser();
			//qui ci vuole solo lo username
			user.setUsername(rs.getString("username"));
		}
		rs.close();
		ps.close();
		return user;
	}
	
        /**
	 * Restituisce un oggetto di tipo Utente relativo all'utente con username specificato
	 * 
	 * @param username l'username dell'utente
	 * @return l'utente o null se l'utente non esiste
	 * */	
	@Override
	public UtenteRef getUtenteRef(String username) 
	throws SQLException, CFCException{
                _logger.debug("START");
		String sql = "SELECT * FROM "
			+ decode("utente") + " "
			+ "WHERE username = ?";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
                indice++;
		ps.setString(indice, username);
		ResultSet rs = ps.executeQuery();
		UtenteRef utente = null;
		if (rs.next()) {
			utente = new UtenteRef();
			this.impostaUtenteRef(utente, rs);
		}
		rs.close();
		ps.close();
                _logger.debug("END");
		return utente;
	}

	
         /**
	  * Restituisce un oggetto di tipo Utente relativo all'utente con username specificato
	  * prendendo solo utenti associati a certe tipologie di utente
	  * 
	  * @param username l'username dell'utente
	  * @param filtroTipoUtente un array di aratteri rappresentante la lista dei tipi di utenti dai quali filtrare
	  * @return l'utente o null se l'utente non esiste
	  * */	
	@Override
	public Utente getUtentePerUsername(String username, char[] filtroTipoUtente) 
	throws SQLException, CFCException {
                _logger.debug("START");
		String sql = "SELECT u.* FROM "
			+ decode("utente") + " u "
			+ "WHERE u.username = ?";
		if (filtroTipoUtente != null && filtroTipoUtente.length > 0) {
			sql += " AND u.fl_tipo IN (?";
			for (int i = 1; i < filtroTipoUtente.length; i++)
				sql += ", ?";
			sql += ")";
		}
                _logger.debug("Query definita => " + sql);
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int[] index = { 0 };
		psString(ps, index, username);
		if (filtroTipoUtente != null && filtroTipoUtente.length > 0) {
			for (int i = 0; i < filtroTipoUtente.length; i++)
				psPrimitiveChar(ps, index, filtroTipoUtente[i]);
		}
		ResultSet rs = ps.executeQuery();
		Utente utente = null;
		if (rs.next()) {
			utente = new Utente();
			this.impostaUtente(utente, rs);
		}
		rs.close();
		ps.close();
		_logger.debug("END");
		return utente;
	}
        
        /**
	 * Restituisce l'utente con l'email specificata, filtrato per i tipi di utente indicati
	 * 
	 * @param email l'email dell'utente
	 * @param filtroTipoUtente i tipi di utente ammessi
	 * @return l'utente o null se l'utente non esiste
	 * */
	@Override
        public Utente getUtentePerEmail(String email, char[] filtroTipoUtente) 
	throws SQLException, CFCException {
		String sql = "SELECT u.* FROM "
			+ decode("utente") + " u "
			+ "WHERE u.email = ?";
		if (filtroTipoUtente != null && filtroTipoUtente.length > 0) {
			sql += " AND u.fl_tipo IN (?";
			for (int i = 1; i < filtroTipoUtente.length; i++)
				sql += ", ?";
			sql += ")";
		}
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int[] index = { 0 };
		psString(ps, index, email);
		if (filtroTipoUtente != null && filtroTipoUtente.length > 0) {
			for (int i = 0; i < filtroTipoUtente.length; i++)
				psPrimitiveChar(ps, index, filtroTipoUtente[i]);
		}
		ResultSet rs = ps.executeQuery();
		Utente utente = null;
		if (rs.next()) {
			utente = new Utente();
			this.impostaUtente(utente, rs);
		}
		rs.close();
		ps.close();
		return utente;
	}
        
	
        /**
	 * Restituisce un oggetto di tipo UtenteBase relativo all'utente con username specificato
	 * 
	 * @param username l'username dell'utente
	 * @return l'utente o null se l'utente non esiste
	 * */	
	@Override
	public UtenteBase getUtenteBasePerUsername(String username) 
	throws SQLException {
		String sql = "SELECT u.* FROM "
			+ decode("utente") + " u "
			+ "WHERE u.username = ?";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
                indice++;
		ps.setString(indice, username);
		ResultSet rs = ps.executeQuery();
		UtenteBase utente = null;
		if (rs.next()) {
			utente = new UtenteBase();
			this.impostaUtenteBase(utente, rs);
		}
		rs.close();
		ps.close();
		return utente;
	}

    /**
     * Restituisce gli utenti base con l'email specificata
     * 
     * @param email l'email degli utenti
     * @param tipoUtente il tipo di utente, o null per tutti i tipi
     * @return gli utenti trovati
     * @throws SQLException 
     */
    @Override
    public Vector<UtenteBase> getUtentiBasePerEmail(String email, Character tipoUtente) 
	throws SQLException {
		String sql = "SELECT u.* FROM "
			+ decode("utente") + " u "
			+ "WHERE u.email IS NOT NULL AND u.email = ?";
        if(tipoUtente != null)
			sql+=" AND u.fl_tipo = ?";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
                indice++;
		ps.setString(indice, email);
		if(tipoUtente != null) {
                        indice++;
			ps.setString(indice, String.valueOf(tipoUtente));
		}
		ResultSet rs = ps.executeQuery();
		Vector<UtenteBase> utenti = new Vector<UtenteBase>();
            while(rs.next()) {                    
                UtenteBase utente = new UtenteBase();
                this.impostaUtenteBase(utente, rs);
                utenti.addElement(utente);
            }
		rs.close();
		ps.close();
		return utenti;
	}
    
	/**
	 * Restituisce un oggetto di tipo Utente relativo all'utente con id specificato
	 * 
	 * @param idUtente l'id dell'utente
	 * @return l'utente o null se l'utente non esiste
	 * */	
	@Override
	public UtenteRef getUtenteRef(int idUtente) 
	throws SQLException, CFCException {
		String sql = "SELECT * FROM "
			+ decode("utente") + " "
			+ "WHERE id_utente = ?";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
                indice++;
		ps.setInt(indice, idUtente);
		ResultSet rs = ps.executeQuery();
		UtenteRef utente = null;
		if (rs.next()) {
			utente = new UtenteRef();
			this.impostaUtenteRef(utente, rs);
		}
		rs.close();
		ps.close();
		return utente;
	}

	/**
	 * Restituisce un oggetto di tipo UtenteBase relativo all'utente con id specificato
	 * 
	 * @param idUtente l'id dell'utente
	 * @return l'utente o null se l'utente non esiste
	 * */
	@Override
	public UtenteBase getUtenteBase(int idUtente) 
	throws SQLException {
		String sql = "SELECT * FROM "
			+ decode("utente") + " "
			+ "WHERE id_utente = ?";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
                indice++;
		ps.setInt(indice, idUtente);
		ResultSet rs = ps.executeQuery();
		UtenteBase utente = null;
		if (rs.next()) {
			utente = new UtenteBase();
			this.impostaUtenteBase(utente, rs);
		}
		rs.close();
		ps.close();
		return utente;
	}

	/**
	 * Restituisce un oggetto di tipo Utente relativo all'utente con id specificato
	 * 
	 * @param idUtente l'id dell'utente
	 * @return l'utente o null se l'utente non esiste
	 * */
	@Override
	public Utente getUtente(int idUtente) 
	throws SQLException, CFCException {
		String sql = "SELECT * FROM "
			+ decode("utente") + " "
			+ "WHERE id_utente = ?";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
                indice++;
		ps.setInt(indice, idUtente);
		ResultSet rs = ps.executeQuery();
		Utente utente = null;
		if (rs.next()) {
			utente = new Utente();
			this.impostaUtente(utente, rs);
		}
		rs.close();
		ps.close();
		return utente;
	}
	

	/**
	 * Esegue la ricerca degli utenti in base al query specificato
	 * 
	 * @param query il query per la ricerca
	 * @return il risultato della ricerca
	 * */
	@Override
	public RisultatoQuery ricerca(UtenteQuery query) 
	throws SQLException, CFCException {
		try {
			String sql = "SELECT * FROM "
				+ decode("utente") + " "
				+ "WHERE 1 = 1";
			//nome
			if (query.getNome() != null && !query.getNome().equals(""))
				sql += " AND UPPER(nome) LIKE UPPER(?)";
			//cognome
			if (query.getCognome() != null && !query.getCognome().equals(""))
				sql += " AND UPPER(cognome) LIKE UPPER(?)";
			//username
			if (query.getUsername() != null && !query.getUsername().equals(""))
				sql += " AND UPPER(username) LIKE UPPER(?)";
			//email
			if (query.getEmail() != null && !query.getEmail().equals(""))
				sql += " AND UPPER(email) LIKE UPPER(?)";
			//autore
			if (query.getAutore() != null && !query.getAutore().equals("0"))
				sql += " AND id_autore = ?";
			//attivo al login
			if (query.getAttivoLogin() != null && !query.getAttivoLogin().equals("0"))
				sql += " AND fl_attivo_login = ?";
			//tipo
			if (query.getTipo() != null && !query.getTipo().equals(""))
				sql += " AND fl_tipo = ?";
			//profilo
			if (query.getProfilo() != null && !query.getProfilo().equals("0"))
				sql += " AND id_profilo = ?";
			if (query.getRedazionePEexport() != null && !query.getRedazionePEexport().equals("0"))
				sql += " AND fl_redazione_pe_export = ?";
			if (query.getRedazionePElinkCruscotto() != null && !query.getRedazionePElinkCruscotto().equals("0"))
				sql += " AND fl_redazione_link_cruscotto = ?";
			if (query.getDataScadenzaAbilitazioneLogin() != null 
					&& !query.getDataScadenzaAbilitazioneLogin().trim().equals(""))
				sql += " AND data_scadenza_login = ?";
			if (query.getFiltroLetteraIniziale() != null && !query.getFiltroLetteraIniziale().equals("")) {
				if (query.getFiltroLetteraIniziale().equals("altro"))
					sql += " AND (UPPER(SUBSTRING(nome,1,1)) < 'A' or UPPER(SUBSTRING(nome,1,1)) > 'Z')";
				else
					sql += " AND UPPER(nome) LIKE ? ";
			}
			sql += " " + this.getSQLOrderByRicerca(query);
			PreparedStatement ps = this.getConnection().prepareStatement(sql);
			int[] index = { 0 };
			if (query.getNome() != null && !query.getNome().equals(""))
				psString(ps, index, query.getNome());
			if (query.getCognome() != null && !query.getCognome().equals(""))
				psString(ps, index, query.getCognome());
			if (query.getUsername() != null && !query.getUsername().equals(""))
				psString(ps, index, query.getUsername());
			if (query.getEmail() != null && !query.getEmail().equals(""))
				psString(ps, index, query.getEmail());
			if (query.getAutore() != null && !query.getAutore().equals("0"))
				psPrimitiveInt(ps, index, Integer.valueOf(query.getAutore()));
			if (query.getAttivoLogin() != null && !query.getAttivoLogin().equals("0"))
				psString(ps, index, query.getAttivoLogin());
			if (query.getTipo() != null && !query.getTipo().equals(""))
				psString(ps, index, query.getTipo());
			if (query.getProfilo() != null && !query.getProfilo().equals("0"))
				psPrimitiveInt(ps, index, Integer.valueOf(query.getProfilo()));
			if (query.getRedazionePEexport() != null && !query.getRedazionePEexport().equals("0"))
				psString(ps, index, query.getRedazionePEexport());
			if (query.getRedazionePElinkCruscotto() != null && !query.getRedazionePElinkCruscotto().equals("0"))
				psString(ps, index, query.getRedazionePElinkCruscotto());
			if (query.getDataScadenzaAbilitazioneLogin() != null 
					&& !query.getDataScadenzaAbilitazioneLogin().trim().equals("")) {
				//converte la data della query
				Date d;
				try {
					d = GRHDateUtilities.getDate(query.getDataScadenzaAbilitazioneLogin().trim());
				} catch (ParseException pe) {
					ps.close();
					throw pe;
				}
				psDate(ps, index, d);
			}
			if (query.getFiltroLetteraIniziale() != null && !query.getFiltroLetteraIniziale().equals("") 
					&& !query.getFiltroLetteraIniziale().equals("altro"))
				psString(ps, index, query.getFiltroLetteraIniziale().toUpperCase() + "%");
			ResultSet rs = ps.executeQuery();
			//risultato
			RisultatoQuery risultato = new UtenteRisultatoQuery();
			int n = 0;
			//da spostare all'ultimo record per successivamente poter
			//ritornare all'inizio e muoversi assolutamente
			if (rs.last())
				//numero dei record
				n = rs.getRow();
			//sette il numero di elementi
			risultato.setNumeroElementiTrovati(n);

			if(query.getOffset() == 0){
				//mette il cursore prima dei dati
				rs.beforeFirst();
			} else{
				//va direttamente alla riga indicata
				//nota che non si può usare relative perchè succede che da
				//un profilo si arriva all'ultimo elemento e poi si chiede
				//nuovamente lista
				//in questo caso l'offset è lo stesso e il cursore già si trova all'ultimo elemento
				//e quindi muovendosi relativamente non si andrebbe da nessuna parte
				rs.absolute(query.getOffset());
			}
			//imposta i risultati
			for (int i=0; rs.next() && i < 20; i++) {
				Utente utente = new Utente();
				this.impostaUtente(utente, rs);
				//aggiungli al risultato
				risultato.aggiungiElemento(utente);
			}
			rs.close();
			ps.close();
			return risultato;
		} catch (ParseException pe) {
			throw new CFCException(pe);
		}
	}

	/**
	 * Restituisce la parte giusta della stringa sql per l'order by
	 * 
	 * @param query il query per l'ordinamento
	 * @return il pezzo di stringa sql con order by
	 * */
	private String getSQLOrderByRicerca(UtenteQuery query) {
		//costruisce lo order by secondo l'ordinamento
		String sql = "ORDER BY ";
		if (query.getOrder() == null 
				|| (query.getOrder() != null && query.getOrder().equals("NOME ASC"))) {
			sql += "nome";
		} 
		else if (query.getOrder() != null && query.getOrder().equals("NOME DESC")) {
			sql += "nome DESC";
		}
		if (query.getOrder() != null && query.getOrder().equals("COGNOME ASC")) {
			sql += "cognome";
		} 
		else if (query.getOrder() != null && query.getOrder().equals("COGNOME DESC")) {
			sql += "cognome DESC";
		}
		if (query.getOrder() != null && query.getOrder().equals("USERNAME ASC")) {
			sql += "username";
		} 
		else if (query.getOrder() != null && query.getOrder().equals("USERNAME DESC")) {
			sql += "username DESC";
		}
		if (query.getOrder() != null && query.getOrder().equals("TIPO ASC")) {
			sql += "fl_tipo";
		} 
		else if (query.getOrder() != null && query.getOrder().equals("TIPO DESC")) {
			sql += "fl_tipo DESC";
		}
		if (query.getOrder() != null && query.getOrder().equals("USERNAME ATTIVO ASC")) {
			sql += "fl_attivo_login";
		} 
		else if (query.getOrder() != null && query.getOrder().equals("USERNAME ATTIVO DESC")) {
			sql += "fl_attivo_login DESC";
		}
		return sql;
	}

    @Override
    public Vector<UtenteBase> getUtentiBase() throws SQLException {
		String sql = "SELECT * FROM "
			+ decode("utente") + " "
			+ "ORDER BY cognome, nome, username";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		ResultSet rs = ps.executeQuery();
		Vector<UtenteBase> utenti = new Vector<UtenteBase>();
		while (rs.next()) {
			UtenteBase utente = new UtenteBase();
			this.impostaUtenteBase(utente, rs);
			utenti.addElement(utente);
		}
		rs.close();
		ps.close();
		return utenti;
	}

    @Override
    public Vector<UtenteBase> getUtentiBaseAutoreDisponibile() throws SQLException {
		String sql = "SELECT * FROM "
			+ decode("utente") + " u "
			+ "WHERE NOT EXISTS ("
                        +"  SELECT NULL"
                        +"  FROM " + decode("autore") + " "
                        +"  WHERE id_utente = u.id_utente"
                        +")"
			+ "ORDER BY cognome, nome, username";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		ResultSet rs = ps.executeQuery();
		Vector<UtenteBase> utenti = new Vector<UtenteBase>();
		while (rs.next()) {
			UtenteBase utente = new UtenteBase();
			this.impostaUtenteBase(utente, rs);
			utenti.addElement(utente);
		}
		rs.close();
		ps.close();
		return utenti;
	}

	@Override
	public Vector<UtenteBase> getUtentiBaseConLoginAbilitata(char tipo) throws SQLException {
		String sql = "SELECT * FROM "
			+ decode("utente") + " "
			+ "WHERE fl_tipo = ? AND fl_attivo_login = ? "
			+ "ORDER BY cognome, nome, username";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
                indice++;
		ps.setString(indice, String.valueOf(tipo));
                indice++;
		ps.setString(indice, "S");
		ResultSet rs = ps.executeQuery();
		Vector<UtenteBase> utenti = new Vector<UtenteBase>();
		while (rs.next()) {
			UtenteBase utente = new UtenteBase();
			this.impostaUtenteBase(utente, rs);
			utenti.addElement(utente);
		}
		rs.close();
		ps.close();
		return utenti;
	}

	@Override
	public Vector<UtenteBase> getUtentiBaseConLoginAbilitata(char tipo, int idProdottoEditoriale) throws SQLException {
		String sql = "SELECT distinct u.* FROM "
			+ decode("utente") + " u, "
			+ decode("prodotto_editoriale_entita") + " pee "
			+ "WHERE u.fl_tipo = ? and u.fl_attivo_login = ? and u.id_utente = pee.id_ispettore and pee.id_prodotto_editoriale = ? "
			+ "ORDER BY cognome, nome, username";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
                indice++;
		ps.setString(indice, String.valueOf(tipo));
                indice++;
		ps.setString(indice, "S");
                indice++;
		ps.setInt(indice, idProdottoEditoriale);
		ResultSet rs = ps.executeQuery();
		Vector<UtenteBase> utenti = new Vector<UtenteBase>();
		while (rs.next()) {
			UtenteBase utente = new UtenteBase();
			this.impostaUtenteBase(utente, rs);
			utenti.addElement(utente);
		}
		rs.close();
		ps.close();
		return utenti;
	}
	
	@Override
	public Vector<UtenteBase> getUtentiBaseConLoginAbilitata() throws SQLException {
		String sql = "SELECT * FROM "
			+ decode("utente") + " "
			+ "WHERE fl_attivo_login = ? "
			+ "ORDER BY cognome, nome, username";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
                indice++;
		ps.setString(indice, "S");
		ResultSet rs = ps.executeQuery();
		Vector<UtenteBase> utenti = new Vector<UtenteBase>();
		while (rs.next()) {
			UtenteBase utente = new UtenteBase();
			this.impostaUtenteBase(utente, rs);
			utenti.addElement(utente);
		}
		rs.close();
		ps.close();
		return utenti;
	}

	@Override
	public boolean isAssociated(int idProfilo) throws SQLException, CFCException {
		String sql = "SELECT COUNT(*) num FROM "
			+ decode("utente") + " "
			+ "WHERE id_profilo = ? ";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
                indice++;
		ps.setInt(indice, idProfilo);
		ResultSet rs = ps.executeQuery();
		int count = 0;
		if (rs.next())
			count = rs.getInt("num");
		rs.close();
		ps.close();
		return (count > 0 ? true : false);
	}

	
	/**
	 * Restituisce gli utenti base di redazione, con email, dei prodotti editoriali aperti
	 * che contengono l'entita specificata, eventualmente limitati al prodotto editoriale specificato
	 * 
	 * @param entita l'entita
	 * @param pe il prodotto editoriale
	 * @return gli utenti trovati
	 * @throws SQLException
	 */
	@Override
	public Vector<UtenteBase> getUtentiBaseRedazioneConEmailProdottiEditorialiApertiConEntita(EntitaRef entita, ProdottoEditorialeRef pe) throws SQLException {
		String sql = "SELECT u.* FROM "
			+ decode("utente") + " u "
			+ "WHERE u.id_utente IN (SELECT per.id_utente_redazione "
			+ "FROM "
			+ decode("prodotto_editoriale") + " pe, "
			+ decode("prodotto_editoriale_entita") + " pee, "
			+ decode("prodotto_editoriale_redazione")+" per "
			+ "WHERE pe.fl_chiuso = ?";
		if (pe != null)
			sql += " AND pe.id_prodotto_editoriale = ?";
		sql += " AND pe.id_prodotto_editoriale = pee.id_prodotto_editoriale AND pee.id_entita = ? AND pe.id_prodotto_editoriale = per.id_prodotto_editoriale) AND u.email IS NOT NULL AND u.email != ''";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
                indice++;
		ps.setString(indice, "N");
		if(pe != null) {
                        indice++;
			ps.setInt(indice, pe.getId());
		}
                indice++;
		ps.setInt(indice, entita.getId());
		ResultSet rs = ps.executeQuery();
		Vector<UtenteBase> utenti = new Vector<UtenteBase>();
		while (rs.next()) {
			UtenteBase u = new UtenteBase();
			this.impostaUtenteBase(u, rs);
			utenti.addElement(u);
		}
		rs.close();
		ps.close();
		return utenti;
	}

	/**
	 * Restituisce un utente con tipo esercente se esiste un utente con l'id e 
	 * l'username specificati.
	 * 
	 * @param idUtente
	 * @param username
	 * @return
	 * @throws SQLException
	 * @throws CFCException
	 */
	@Override
	public Utente getUtenteEsercentePerAttivazione(int idUtente, String username) 
	throws SQLException, CFCException {
		String sql = "SELECT * FROM "
			+ decode("utente")
			+ " WHERE id_utente = ? AND username = ? AND fl_tipo = ?";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int[] index = { 0 };
		psPrimitiveInt(ps, index, idUtente);
		psString(ps, index, username);
		psPrimitiveChar(ps, index, 'E');
		ResultSet rs = ps.executeQuery();
		Utente utente = null;
		if (rs.next()) {
			utente = new Utente();
			this.impostaUtente(utente, rs);
		}
		rs.close();
		ps.close();
		return utente;
	}
	/**
	 * Esegue il cambio flag da non attivato ad attivato dell'utente specificato
	 * 
	 * @param idUtente l'id dell'utente per il quale bisogna cambiare il flag
	 * @param ip l'ip dal quale ha attivato la registrazione
	 * @throws SQLException
	 */
	@Override
	public void attivazioneRegistrazioneUtenteEsercente(int idUtente, String ip) 
	throws SQLException {
		String sql = "UPDATE "
			+ decode("utente") + " "
			+ "SET fl_attivo_login = ?, fl_attivato_esercente = ?, attivazione_timestamp = NOW(), attivazione_ip = ? "
			+ "WHERE id_utente = ? AND fl_tipo = ?";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int[] index = { 0 };
		psPrimitiveBoolean(ps, index, true);
		psPrimitiveBoolean(ps, index, true);
		psString(ps, index, ip);
		psPrimitiveInt(ps, index, idUtente);
		psPrimitiveChar(ps, index, 'E');
		ps.executeUpdate();
		ps.close();
	}

	private void impostaUtenteBase(UtenteBase u, ResultSet rs) throws SQLException {
		//id
		u.setId(rs.getInt("id_utente"));
		//nome
		u.setNome(rs.getString("nome"));
		//cognome
		u.setCognome(rs.getString("cognome"));
		//username
		u.setUsername(rs.getString("username"));
		//email
		u.setEmail(rs.getString("email"));
	}

	private void impostaUtenteRef(UtenteRef u, ResultSet rs) throws SQLException, CFCException {
		this.impostaUtenteBase(u, rs);
		//tipo
		u.setTipo(rs.getString("fl_tipo").charAt(0));
		//profilo
		u.setProfilo(this.getProfiloDAO().getProfilo(rs.getInt("id_profilo")));
		//autore
		u.setAutore(this.rsAutore(rs, "id_autore"));
		u.setRedazionePEexport(rsPrimitiveBoolean(rs, "fl_redazione_pe_export"));
		u.setRedazionePElinkCruscotto(rsPrimitiveBoolean(rs, "fl_redazione_link_cruscotto"));
	}

	private void impostaUtente(Utente u, ResultSet rs) throws SQLException, CFCException {
		this.impostaUtenteRef(u, rs);
		//password
		u.setPassword(this.rsString(rs, "password"));
		//attivo al login
		u.setAttivoLogin(rsPrimitiveBoolean(rs, "fl_attivo_login"));
		//data di scadenza dell'abilitazione al login
		u.setDataScadenzaAbilitazioneLogin(this.rsDate(rs, "data_scadenza_login"));
		//inserimento timestamp
		u.setInserimentoTimestamp(this.rsTimestampStringUpToSeconds(rs, "inserimento_timestamp"));
		//inserimento ip
		u.setInserimentoIP(this.rsString(rs, "inserimento_ip"));
		//attivatto come esercente
		u.setAttivatoEsercente(this.rsPrimitiveBoolean(rs, "fl_attivato_esercente"));
		//attivazione timestamp
		u.setAttivazioneTimestamp(this.rsTimestampStringUpToSeconds(rs, "attivazione_timestamp"));
		//attivazione ip
		u.setAttivazioneIP(this.rsString(rs, "attivazione_ip"));
	}

	private void impostaUtentePerAutocompleteView(UtentePerAutocompleteView utente, ResultSet rs) throws SQLException {
		utente.setIdUtente(this.rsPrimitiveInt(rs, "id_utente"));
		utente.setNome(this.rsString(rs, "nome"));
		utente.setCognome(this.rsString(rs, "cognome"));
		utente.setTipoUtente(this.rsPrimitiveChar(rs, "fl_tipo"));
	}
	
	@Override
	public Vector<UtentePerAutocompleteView> getUtentiPerAutocomplete(String nominativo, Character tipoUtente) throws SQLException {
		String sql = "SELECT u.id_utente, u.nome, u.cognome, u.fl_tipo FROM "
			+ decode("utente") + " u "
			+ "WHERE UPPER(CONCAT(u.cognome, ' ', u.nome)) LIKE UPPER(?)";
        if(tipoUtente != null)
			sql+=" AND u.fl_tipo = ?";
        sql+=" ORDER BY CONCAT(u.cognome, ' ', u.nome) LIMIT 100";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int[] index = { 0 };
		psString(ps, index, nominativo+"%");
		if(tipoUtente != null)
			psCharacter(ps, index, tipoUtente);
		ResultSet rs = ps.executeQuery();
		Vector<UtentePerAutocompleteView> utenti = new Vector<UtentePerAutocompleteView>();
        while(rs.next()) {
            UtentePerAutocompleteView u = new UtentePerAutocompleteView();
            this.impostaUtentePerAutocompleteView(u, rs);
            utenti.addElement(u);
        }
		rs.close();
		ps.close();
		return utenti;
	}

	/* (non-Javadoc)
	* @see it.calvirio.grh.dao.def.UtenteDAO#getUtentePerAutocomplete(int)
	*/
	@Override
	public UtentePerAutocompleteView getUtentePerAutocomplete(int idUtente) throws SQLException {
		String sql = "SELECT u.id_utente, u.nome, u.cognome, u.fl_tipo FROM "
			+ decode("utente") + " u "
			+ "WHERE u.id_utente = ? ";
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		int indice = 0;
                indice++;
		ps.setInt(indice, idUtente);
		ResultSet rs = ps.executeQuery();
        UtentePerAutocompleteView u = null;
        while(rs.next()) {
            u = new UtentePerAutocompleteView();
            this.impostaUtentePerAutocompleteView(u, rs);
        }
		rs.close();
		ps.close();
		return u;
	}
}
