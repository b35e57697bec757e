package it.calvirio.grh;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.springframework.mock.web.MockHttpServletRequest;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.security.SecurityConstants;

/**
 * Base dei test: crea una sola volta per JVM il database di prova (grh.test.db, default gamberorosso),
 * vi carica lo schema e registra i contesti con AvvioGRH, come fa l'avvio dell'applicazione.
 */
public abstract class GRHTestBase {

	protected static final String DB = System.getProperty("grh.test.db", "gamberorosso");

	private static final String SERVER = "jdbc:mariadb://127.0.0.1:3306/";

	private static boolean pronto = false;

	@BeforeAll
	static synchronized void preparaDatabase() throws Exception {
		if (pronto)
			return;
		try (Connection con = DriverManager.getConnection(SERVER, "root", ""); Statement st = con.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS " + DB);
			st.execute("CREATE DATABASE " + DB + " CHARACTER SET utf8mb4");
			st.execute("USE " + DB);
			String schema = new String(GRHTestBase.class.getResourceAsStream("/schema.sql").readAllBytes(), StandardCharsets.UTF_8);
			for (String sql : schema.split(";\\s*\\n"))
				if (!sql.replaceAll("(?m)^\\s*--.*$", "").isBlank())
					st.execute(sql);
		}
		System.setProperty("grh.db.url", SERVER + DB);
		System.setProperty("grh.db.backup.url", SERVER + DB);
		AvvioGRH.registra();
		pronto = true;
	}

	/** Connessione diretta al database di prova, in autocommit, per preparare e leggere le tabelle. */
	protected static Connection connessione() throws SQLException {
		return DriverManager.getConnection(SERVER + DB, "root", "");
	}

	/** Esegue un INSERT, UPDATE o DELETE; per un INSERT restituisce l'id generato, altrimenti le righe toccate. */
	protected static int esegui(String sql, Object... parametri) throws SQLException {
		try (Connection con = connessione(); PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			for (int i = 0; i < parametri.length; i++)
				ps.setObject(i + 1, parametri[i]);
			int n = ps.executeUpdate();
			try (ResultSet rs = ps.getGeneratedKeys()) {
				if (sql.trim().toUpperCase().startsWith("INSERT") && rs.next())
					return rs.getInt(1);
			}
			return n;
		}
	}

	/** Il primo valore della prima riga di una SELECT, o null. */
	protected static Object valore(String sql, Object... parametri) throws SQLException {
		try (Connection con = connessione(); PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < parametri.length; i++)
				ps.setObject(i + 1, parametri[i]);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getObject(1) : null;
			}
		}
	}

	/** Il conteggio di una SELECT COUNT(*). */
	protected static int conta(String sql, Object... parametri) throws SQLException {
		return ((Number) valore(sql, parametri)).intValue();
	}

	/** Una richiesta con i parametri dati a coppie nome, valore, come la invierebbe una pagina. */
	protected static MockHttpServletRequest richiesta(String... coppie) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setCharacterEncoding("UTF-8");
		request.addHeader("GRHAJAX", "S");
		for (int i = 0; i < coppie.length; i += 2)
			request.addParameter(coppie[i], coppie[i + 1]);
		return request;
	}

	/** Mette l'utente nella sessione della richiesta, come fa il login. */
	protected static MockHttpServletRequest conUtente(MockHttpServletRequest request, UtenteRef utente) {
		request.getSession().setAttribute(SecurityConstants.LOGIN_UTENTE, utente);
		return request;
	}

	/**
	 * Un utente abilitato al login, senza scadenza, con nome e cognome "Nome" e "Cognome" seguiti dallo
	 * username; restituisce l'utente come lo mette in sessione il login.
	 */
	protected static UtenteRef utente(String username, String password, char tipo, Integer idProfilo, String email) throws SQLException {
		UtenteRef u = new UtenteRef();
		u.setId(esegui("INSERT INTO utente (nome, cognome, username, password, email, fl_attivo_login, fl_tipo, id_profilo, fl_redazione_pe_export,"
				+ " fl_redazione_link_cruscotto, fl_attivato_esercente) VALUES (?, ?, ?, ?, ?, 'S', ?, ?, 'N', 'N', 'S')",
				"Nome" + username, "Cognome" + username, username, password, email, String.valueOf(tipo), idProfilo));
		u.setUsername(username);
		u.setNome("Nome" + username);
		u.setCognome("Cognome" + username);
		u.setEmail(email);
		u.setTipo(tipo);
		return u;
	}

	/** Un elemento dell'elenco dato (null per nessuno); restituisce l'id. */
	protected static int elemento(Integer idElenco, String descrizione) throws SQLException {
		return esegui("INSERT INTO elemento_elenco (descrizione, id_elenco, ordine, fl_default) VALUES (?, ?, 1, 'N')", descrizione, idElenco);
	}

	/** Una riga di entita' non annullata del tipo dato, aggiornata nell'anno dato; restituisce l'id. */
	protected static int entita(String tipo, String nome, Integer annoAggiornamento) throws SQLException {
		return esegui("INSERT INTO entita (nome, tipo, anno_aggiornamento, fl_annullata, fl_modifica_ese_controllata, fl_nuova_proposta_ese, fl_fonte,"
				+ " timestamp_inserimento) VALUES (?, ?, ?, 'N', 'S', 'N', 'G', NOW())", nome, tipo, annoAggiornamento);
	}

	/** Un comune (riga entita + riga comune) nella provincia, regione e nazione date; restituisce l'id. */
	protected static int comune(String nome, Integer idProvincia, Integer idRegione, Integer idNazione, boolean annullato) throws SQLException {
		int id = entita("Comune", nome, null);
		if (annullato)
			esegui("UPDATE entita SET fl_annullata = 'S' WHERE id_entita = ?", id);
		esegui("INSERT INTO comune (id_comune, id_provincia, id_regione, id_nazione) VALUES (?, ?, ?, ?)", id, idProvincia, idRegione, idNazione);
		return id;
	}

	/** Un comune in una provincia e una regione nuove; restituisce {idComune, idProvincia, idRegione}. */
	protected static int[] comune(String nome, String sigla) throws SQLException {
		int idRegione = esegui("INSERT INTO regione (nome) VALUES (?)", "Regione " + nome);
		int idProvincia = esegui("INSERT INTO provincia (nome, sigla, id_regione) VALUES (?, ?, ?)", "Provincia " + nome, sigla, idRegione);
		return new int[] { comune(nome, idProvincia, idRegione, null, false), idProvincia, idRegione };
	}
}
