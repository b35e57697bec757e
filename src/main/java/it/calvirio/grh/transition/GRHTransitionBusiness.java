/*
 * Base class of the GRH business layer, implementing TransitionBusiness: it gives subclasses JDBC
 * connections and DAOs looked up under the "CONTEXT_GRH" context, runs configured views, geocodes
 * addresses over HTTP and sends notification emails. Every DAO getter goes through getDAOFactory
 * and takes the caller's connection, so a caller opens one connection with getConnection, obtains
 * all the DAOs it needs on it, and then commits and closes it itself. getViews, executeView and
 * the mail senders share one pattern: read what is needed, commit and close, and only then do the
 * slower work. On any Throwable they log, roll back, close and rethrow wrapped in CFCException.
 * The mail code reads SMTP settings and the sender from Configurazione, builds messages with
 * createMailMessage and hands them to MailUtilities as one batch. The three notification methods
 * turn entity, text and rating events into HTML mails through getMessageHTML and sendMailEntita.
 */
package it.calvirio.grh.transition;

import cfc.common.CFCException;
import cfc.net.mail.MailMessage;
import cfc.net.mail.MailSMTPServerParameters;
import cfc.net.mail.MailUtilities;
import cfc.server.dao.DAOFactory;
import cfc.server.dao.DAOFactoryProvider;
import cfc.server.db.ConnectionFactory;
import cfc.server.db.ConnectionFactoryProvider;
import cfc.server.transition.TransitionBusiness;

import it.calvirio.grh.business.Configurazione;
import it.calvirio.grh.business.Utente;
import it.calvirio.grh.business.UtenteBase;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.EntitaTesto;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneEntita;
import it.calvirio.grh.dao.def.ConfigurazioneDAO;
import it.calvirio.grh.dao.def.ProfiloDAO;
import it.calvirio.grh.dao.def.UtenteDAO;
import it.calvirio.grh.dao.def.entita.AlbergoDAO;
import it.calvirio.grh.dao.def.entita.ArticoloDAO;
import it.calvirio.grh.dao.def.entita.AssociazioneDAO;
import it.calvirio.grh.dao.def.entita.AziendaGastronomicaDAO;
import it.calvirio.grh.dao.def.entita.AziendaOleariaDAO;
import it.calvirio.grh.dao.def.entita.CantinaDAO;
import it.calvirio.grh.dao.def.entita.CategoriaAziendaGastronomicaDAO;
import it.calvirio.grh.dao.def.entita.CatenaDAO;
import it.calvirio.grh.dao.def.entita.ComuneDAO;
import it.calvirio.grh.dao.def.entita.ConvenzioneDAO;
import it.calvirio.grh.dao.def.entita.DenominazioneProdottoDAO;
import it.calvirio.grh.dao.def.entita.DistillatoDAO;
import it.calvirio.grh.dao.def.entita.DistilleriaDAO;
import it.calvirio.grh.dao.def.entita.EntitaCategoriaDAO;
import it.calvirio.grh.dao.def.entita.EntitaConAnagraficaDAO;
import it.calvirio.grh.dao.def.entita.EntitaDAO;
import it.calvirio.grh.dao.def.entita.EntitaRelazionabileDAO;
import it.calvirio.grh.dao.def.entita.EntitaRelazionataDAO;
import it.calvirio.grh.dao.def.entita.EventoDAO;
import it.calvirio.grh.dao.def.entita.FormaggioDAO;
import it.calvirio.grh.dao.def.entita.MediaDAO;
import it.calvirio.grh.dao.def.entita.NegozioDAO;
import it.calvirio.grh.dao.def.entita.OlioDAO;
import it.calvirio.grh.dao.def.entita.PersonaDAO;
import it.calvirio.grh.dao.def.entita.ProdottoDAO;
import it.calvirio.grh.dao.def.entita.RicettaDAO;
import it.calvirio.grh.dao.def.entita.RistoranteDAO;
import it.calvirio.grh.dao.def.entita.SalumeDAO;
import it.calvirio.grh.dao.def.entita.ScuolaDAO;
import it.calvirio.grh.dao.def.entita.ServizioDAO;
import it.calvirio.grh.dao.def.entita.TestoDAO;
import it.calvirio.grh.dao.def.entita.TipoEntitaRelazionabileDAO;
import it.calvirio.grh.dao.def.entita.VarietaDAO;
import it.calvirio.grh.dao.def.entita.VinoSpumanteDAO;
import it.calvirio.grh.dao.def.lingue.LinguaDAO;
import it.calvirio.grh.dao.def.log.GRHLogDAO;
import it.calvirio.grh.dao.def.produzione.EntitaNotaDAO;
import it.calvirio.grh.dao.def.produzione.EntitaTestoDAO;
import it.calvirio.grh.dao.def.produzione.ProdottoEditorialeArticoloDAO;
import it.calvirio.grh.dao.def.produzione.ProdottoEditorialeDAO;
import it.calvirio.grh.dao.def.produzione.ProdottoEditorialeEntitaDAO;
import it.calvirio.grh.dao.def.produzione.ProdottoEditorialeFormatoDAO;
import it.calvirio.grh.dao.def.produzione.ProdottoEditorialeRedazioneDAO;
import it.calvirio.grh.dao.def.produzione.controlli.ControlloEntitaDAO;
import it.calvirio.grh.dao.def.produzione.controlli.ControlloEntitaTestoDAO;
import it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneDAO;
import it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneVinoSpumanteDAO;
import it.calvirio.grh.dao.def.tabelle.AutoreDAO;
import it.calvirio.grh.dao.def.tabelle.CategoriaDAO;
import it.calvirio.grh.dao.def.tabelle.ConfRuoliDAO;
import it.calvirio.grh.dao.def.tabelle.ElementoElencoDAO;
import it.calvirio.grh.dao.def.tabelle.ElencoDAO;
import it.calvirio.grh.dao.def.tabelle.FormatoDAO;
import it.calvirio.grh.dao.def.tabelle.ProvinciaDAO;
import it.calvirio.grh.dao.def.tabelle.RegioneDAO;
import it.calvirio.grh.dao.def.tabelle.ZonaDAO;
import it.calvirio.grh.objects.GRHStringTable;
import it.calvirio.grh.security.StringEncrypter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Has no fields: every call looks up its factories again through the provider singletons, so a
 * result never depends on earlier calls on the same instance.
 */
public class GRHTransitionBusiness implements TransitionBusiness
	{
		/**
		 * Looks up the DAO factory registered under "CONTEXT_GRH" on each call; all the get...DAO
		 * methods below obtain their DAOs through it.
		 */
		protected DAOFactory getDAOFactory() 
			{
				DAOFactory factory = DAOFactoryProvider.getInstance().lookup ("CONTEXT_GRH");
				
				return factory;
			}
		
		/**
		 * Static, so static code can use it as well; the returned connection belongs to the
		 * caller, which must commit or roll back and then close it, as getViews and the mail
		 * methods do.
		 */
		protected static Connection getConnection() throws CFCException
			{
				ConnectionFactory factory = ConnectionFactoryProvider.getInstance().lookup ("CONTEXT_GRH");
				Connection con = factory.getConnection();

				return con;
			} 

		/**
		 * Same as getConnection but against the "CONTEXT_GRH_BACKUP" context, so work done on it
		 * is separate from any connection to the main context; the caller must close it.
		 */
		protected Connection getConnectionBackup() throws CFCException
		{
			ConnectionFactory factory = ConnectionFactoryProvider.getInstance().lookup ("CONTEXT_GRH_BACKUP");
			Connection con = factory.getConnection();
			
			return con;
		} 
		
		/**
		 * Opens a connection, asks ConfigurazioneDAO for the list of view names, then commits and
		 * closes before returning, so no connection outlives the call on the success path.
		 */
		public Vector<String> getViews() throws CFCException
		{
			Connection con = getConnection();
			
			try
			{
				ConfigurazioneDAO cDAO = getConfigurazioneDAO (con); 
				
				Vector<String> v = cDAO.getViews (con);
									
				con.commit();
				con.close();
				
				return v;
			}
			catch (Throwable t)
			{
				// Any failure lands here, including errors and runtime exceptions. Each cleanup
				// step has its own try, so a failing rollback does not skip the close, and the
				// caught Throwable becomes the cause of the CFCException.
				t.printStackTrace();
				try { con.rollback(); } catch ( SQLException sqle ) { sqle.printStackTrace(); }
				try { con.close(); } catch ( SQLException sqle ) { sqle.printStackTrace(); }

				throw new CFCException (t);
			}
		}

		
		/**
		 * Runs the view named viewName through ConfigurazioneDAO and returns its rows as a
		 * GRHStringTable; the name reaches the DAO unchanged, and how an unknown name is handled
		 * is up to the DAO.
		 */
		public GRHStringTable executeView (String viewName) throws CFCException
		{
			Connection con = getConnection();
			
			try
			{
				ConfigurazioneDAO cDAO = getConfigurazioneDAO (con); 
				
				GRHStringTable v = cDAO.executeView (con, viewName);
									
				// The commit ends the transaction before the connection is closed, even though
				// this call only reads.
				con.commit();
				con.close();
				
				return v;
			}
			catch (Throwable t)
			{
				// Same cleanup as getViews: log, roll back, close, then rethrow as CFCException
				// with the caught Throwable as its cause.
				t.printStackTrace();
				try { con.rollback(); } catch ( SQLException sqle ) { sqle.printStackTrace(); }
				try { con.close(); } catch ( SQLException sqle ) { sqle.printStackTrace(); }
				
				throw new CFCException (t);
			}
			
			
			
		}
			
		
		/**
		 * Builds a comma-separated address one piece at a time. Null or blank portions are
		 * skipped, each kept portion is trimmed, and ", " is added only when something is already
		 * there. Example: starting empty, appending " A ", null and "B" gives "A, B".
		 */
		protected void appendInAddress (StringBuffer address, String portion)
			{
				if ( portion == null || portion.trim().length() == 0 ) return;

				if ( address.length() > 0 ) address.append (", ");

				address.append (portion.trim());
			}	

		/**
		 * Fa la Geolocalizzazione
		 * 
		 * @param address indirizzo da geolocalizzare
		 * @return String [0]: stato chiamata (es. esempio "OK", "INVALID_REQUEST", "OVER_QUERY_LIMIT", "REQUEST_DENIED", "UNKNOWN_ERROR", "ZERO_RESULTS","API_KEY_MANCANTE"
		 *         	   String [1]: latitude    
		 *             String [2]: longitude    
		 * @throws CFCException, InterruptedException, SAXException 
		 */
		protected String [] getGeolocalizzazioneCSV (String address) throws InterruptedException, IOException, SAXException, CFCException
			{
				// la proprieta' di sistema grh.geocodifica.url punta a un altro servizio (es. lo stand-in di stubs/geocodifica)
				String baseURL = System.getProperty ("grh.geocodifica.url", "https://maps.googleapis.com/maps/api/geocode/xml") + "?address=";
						
				// The address is URL-encoded as UTF-8 before going into the query, so the spaces
				// and commas produced by appendInAddress do not break the URL; for example "A, B"
				// becomes "A%2C+B".
				String encodedAddress = URLEncoder.encode (address.toString(), "UTF-8");

				String url = baseURL + encodedAddress;
				
				// aggiungo la api key configurata; senza key non si chiama il servizio
				
				ConfigurazioneTransitionBusiness ctb = new ConfigurazioneTransitionBusiness();
				// Each call creates a new ConfigurazioneTransitionBusiness to read the
				// configuration, and it does so before any network access.
				Configurazione configurazione = ctb.getConfigurazione();
				String goolgeApiKey = configurazione.getGoogleApiKey();
				
				// With a null or empty key no request is made and a one-element array is returned,
				// unlike the three-element array of the parsed path. Callers must check element 0
				// before reading indexes 1 and 2.
				if ( goolgeApiKey!=null && goolgeApiKey.length() != 0 )
				{
					url += "&key=" + goolgeApiKey;
				}
				else
				{
					return new String[] {"API_KEY_MANCANTE"};
				}
				
				
				URL urlHttp = new URL (url);
				
				// The cast holds for http and https URLs, because HttpsURLConnection extends
				// HttpURLConnection; a base URL with another scheme, set through
				// grh.geocodifica.url, fails here with ClassCastException.
				HttpURLConnection urlHttpConnection = (HttpURLConnection) urlHttp.openConnection();
				urlHttpConnection.setRequestMethod ("GET");
				urlHttpConnection.setDoOutput (true);
				urlHttpConnection.setUseCaches (false);
				
				// in starts as null so that the finally block can tell whether getInputStream
				// succeeded: the stream is closed only if it was opened, while the connection is
				// disconnected in every case, including HTTP errors thrown as IOException.
				InputStream in = null;
				try
				{
				in = urlHttpConnection.getInputStream();

		        // A new SAX reader is created on every call, using the platform's default SAX2
		        // driver from XMLReaderFactory.
		        XMLReader myReader = XMLReaderFactory.createXMLReader ();

		        // nessuna entita' esterna nella risposta XML
		        myReader.setFeature ("http://xml.org/sax/features/external-general-entities", false);
		        myReader.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
		             
		        // The handler picks out status, lat and lng while the response streams through the
		        // parser, so no document tree is built in memory.
		        GeoCodeResponseV3Handler handler = new GeoCodeResponseV3Handler();

		        myReader.setContentHandler (handler);
		        
		        InputSource inputSource = new InputSource (in);
		        
		        // Parsing is synchronous: when parse returns, the handler has seen the whole
		        // document; malformed XML throws SAXException to the caller instead.
		        myReader.parse (inputSource);
		        
		        // Example: a response with status OK and a location of lat 45.07 and lng 7.68
		        // gives {"OK", "45.07", "7.68"}; an element missing from the response leaves its
		        // slot as an empty string.
		        String [] csvData = handler.getCSVData();
		        
				return csvData;
				}
				finally
				{
					if ( in != null ) try { in.close(); } catch ( IOException ioe ) { ioe.printStackTrace(); }
					urlHttpConnection.disconnect();
				}
			}
		 
		// legge status, lat e lng (dentro location) dalla risposta XML del geocoding
		private class GeoCodeResponseV3Handler extends DefaultHandler 
			{
				/**
				 * Slots are status, latitude and longitude, in that order; all start as "" so that
				 * a missing element yields an empty string rather than null.
				 */
				private String [] csvData = {"", "", ""};
		 
				/**
				 * Returns the array itself, not a copy, so it reflects whatever has been parsed so
				 * far; getGeolocalizzazioneCSV reads it only after parse returns.
				 */
				public String [] getCSVData () 
					{
						return csvData;
					}
				
				/**
				 * Holds the character data seen since the most recent start tag; it stays null
				 * before the first element, so text outside any element is dropped.
				 */
				private StringBuffer text = null;
		     	/**
		     	 * True between the start and the end of a location element, so only lat and lng
		     	 * nested in it are recorded and lat or lng elements elsewhere in the response are
		     	 * ignored.
		     	 */
		     	private boolean inLocation = false;
		     
		     	@Override 
		     		public void startDocument() throws SAXException 
		     			{
		     				super.startDocument();
		     				
		     				// Resetting here means that a handler reused for a second document
		     				// does not carry values over from the first.
		     				csvData = new String[] {"", "", ""};
		     			}
		 
		     	@Override 
		     		public void startElement (String uri, String localName, String qName, Attributes attributes) throws SAXException 
		     			{
		     				super.startElement (uri, localName, qName, attributes);

		     				// The buffer is replaced at every start tag, so at an end tag it holds
		     				// exactly the element's text only for leaf elements, which status, lat
		     				// and lng are.
		     				text = new StringBuffer ("");

		        			// localName is compared, so any namespace prefix on the element name
		        			// does not affect the match.
		        			if ("location".equals (localName))
		        				{
		        					inLocation = true;
		        				}
		     			}
		 
		     	@Override 
		     		public void characters(char[] ch, int start, int length) throws SAXException 
		     			{
		     				super.characters (ch, start, length);
		     				
		        			// SAX may deliver an element's text in several chunks, so the chunks
		        			// are appended rather than assigned.
		        			if ( text != null )
		        				{
		        					text.append (ch, start, length);
		        				} 
		     			}
		 
		     	@Override 
		     	public void endElement (String uri, String localName, String qName) throws SAXException 
		     		{
		     			super.endElement (uri, localName, qName);
		     			
		        			// status is recorded wherever it appears; if several status elements
		        			// occur, the last one wins.
		        			if ("status".equals (localName)) 
		        				{
		        					csvData [0] = text.toString();
		        				}
		        			else if ( "location".equals (localName) )
		        				{
		        					inLocation = false;
		        				}
		        			else if ( "lat".equals (localName) )
		        				{
		        					// When several results each carry a location, each one
		        					// overwrites the previous, so the coordinates of the last
		        					// result in the document are returned.
		        					if ( inLocation ) csvData[1] = text.toString();
		        				}
		        			else if ( "lng".equals (localName) )
		        				{
	        						if ( inLocation ) csvData[2] = text.toString();
		        				}
		     		}
			}
		
		/**
		 * Builds a message with a single recipient; every caller passes the configured sender and
		 * either "text/plain" or "text/html".
		 */
		private MailMessage createMailMessage (String sender, String recipientTo, String subject, String body, String mimeType)
			{
				MailMessage m = new MailMessage();

				m.setSender (sender);
				m.addRecipientTo (recipientTo);

				m.setSubject (subject);

				m.setMessageBody (body);
				m.setMimeType (mimeType);

				return m;
			}
	
		
		/**
		 * Encrypts the user id and the username with StringEncrypter and appends them as two query
		 * parameters whose names come from the caller. Example: base B with names "id" and "u"
		 * gives B?id=X&u=Y, where X and Y are the encrypted forms. Because "?" is always added,
		 * the base must not already carry a query string.
		 */
		private String getLinkUrlAttivazione (Utente utente, String urlBaseAttivazione, String paramNameIdUtente, String paramNameUsername) throws StringEncrypter.EncryptionException 
			{
			StringEncrypter se = new StringEncrypter();
			
			String idUtenteCriptato = se.encrypt (String.valueOf(utente.getId()));
			String usernameCriptata = se.encrypt (utente.getUsername());
			
			String linkURLAttivazione = urlBaseAttivazione + "?" + paramNameIdUtente + "=" + idUtenteCriptato + "&" + paramNameUsername + "=" + usernameCriptata;

			return linkURLAttivazione;
		}
		
		/**
		 * Sends the registration confirmation to utente's address. The configuration is read and
		 * the connection closed first; SMTP parameters are then filled from it, and the plain-text
		 * body carrying the activation link is sent as a batch of one message.
		 */
		protected void sendEmailEsercentePerRegistrazione (String dominioRegistrazione, String urlBaseAttivazione, String paramNameIdUtente, String paramNameUsername, Utente utente) throws CFCException
			{
				Connection con = getConnection();
				
				try
				{		
					Configurazione conf = getConfigurazioneDAO (con).getConfigurazione();

					con.commit();
					con.close();
								
					MailSMTPServerParameters smtpParameters = new MailSMTPServerParameters();
		
					smtpParameters.setHost (conf.getSmtpHost());
					// A null port in the configuration is passed as 0; what 0 means is left to
					// MailSMTPServerParameters.
					smtpParameters.setPort (conf.getSmtpPort() != null ? conf.getSmtpPort().intValue() : 0);
					smtpParameters.setConnectionSecurity (conf.getSmtpSecurity());
					smtpParameters.setAuthUsername (conf.getSmtpAuthUsername());
					smtpParameters.setAuthPassword (conf.getSmtpAuthPassword());
					smtpParameters.setAuthDebug (false);
					smtpParameters.setMailDebug (false);
					
					// If encryption fails, StringEncrypter.EncryptionException is thrown, and the
					// catch below wraps it in CFCException like any other failure.
					String linkURLAttivazione = getLinkUrlAttivazione (utente, urlBaseAttivazione, paramNameIdUtente, paramNameUsername);
					
		        	// Example: dominioRegistrazione "D" gives the subject "Conferma Registrazione
		        	// D", and "D" appears twice more in the body.
		        	String subject = "Conferma Registrazione " + dominioRegistrazione;
		        	
		        	// Lines are joined with CRLF; the link stands alone on its own line and is
		        	// followed by a blank line.
		        	String msg = "Benvenuto su " + dominioRegistrazione + "," + "\r\n" +
		        			"abbiamo ricevuto la Sua richiesta di iscrizione;" + "\r\n" +
		        			"per completare l'attivazione deve cliccare sul seguente link:" + "\r\n" +
		        			linkURLAttivazione + "\r\n\r\n" +
		        			"La salutiamo con cordialit\u00e0\u00a0e La ringraziamo per aver scelto " + dominioRegistrazione + "!" + "\r\n\r\n" +
		        			"Nel caso non abbia effettuato la richiesta o non voglia proseguire nell'attivazione, semplicemente, non clicchi sul link suddetto."; 

					Vector <MailMessage> messages = new Vector<MailMessage>();
					
					messages.add (createMailMessage (conf.getEmailSender(), utente.getEmail(), subject, msg, "text/plain"));
					
					MailUtilities.sendSMTPMessages (smtpParameters, messages);
				}
				catch (Throwable t)
				{
					// Failures from the configuration read, the encryption or the SMTP send all
					// end up here and are rethrown as CFCException.
					t.printStackTrace();
					try { con.rollback(); } catch ( SQLException sqle ) { sqle.printStackTrace(); }
					try { con.close(); } catch ( SQLException sqle ) { sqle.printStackTrace(); }
	
					throw new CFCException (t);
				}
					
			}
		
		// genera una password di 'numeroCaratteri' composta da caratteri del insieme [A-Z] + [ 0-9 ]
		protected String generaNuovaPasswordCasuale (int numeroCaratteri)
			{
				// Each character is drawn uniformly from the 36 symbols with SecureRandom; a
				// numeroCaratteri of zero or less yields the empty string. Example: 8 characters
				// give 36^8, about 2.8 × 10^12, possible passwords.
				String pwdGenerata = "";
				
				String caratteriValidi = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

				SecureRandom random = new SecureRandom();
				
				for ( int i=0; i<numeroCaratteri; ++i )
					{
						// nextInt(36) returns a value from 0 to 35, which is always a valid index
						// into caratteriValidi.
						int casuale = random.nextInt (caratteriValidi.length()); 
						
						pwdGenerata += caratteriValidi.charAt (casuale);
					}
					
				return pwdGenerata;
			}
		
		/**
		 * Sends the password-reset mail. The body shows utente's username and whatever getPassword
		 * returns, so the new password must already be set on utente before this is called.
		 */
		protected void sendEmailEsercenteReimpostaPassword (String dominioRegistrazione, String urlBaseAttivazione, String paramNameIdUtente, String paramNameUsername, Utente utente) throws CFCException
			{
				Connection con = getConnection();
				
				try
				{	
					Configurazione conf = getConfigurazioneDAO (con).getConfigurazione();

					con.commit();
					con.close();
								
					MailSMTPServerParameters smtpParameters = new MailSMTPServerParameters();
		
					smtpParameters.setHost (conf.getSmtpHost());
					// As in the registration mail, a null configured port is passed as 0.
					smtpParameters.setPort (conf.getSmtpPort() != null ? conf.getSmtpPort().intValue() : 0);
					smtpParameters.setConnectionSecurity (conf.getSmtpSecurity());
					smtpParameters.setAuthUsername (conf.getSmtpAuthUsername());
					smtpParameters.setAuthPassword (conf.getSmtpAuthPassword());
					smtpParameters.setAuthDebug (false);
					smtpParameters.setMailDebug (false);
									
		        	// Example: domain "D" gives the subject "D: password reimpostata".
		        	String subject = dominioRegistrazione + ": password reimpostata";
		        	
		        	String msg = "Salve " + utente.getNome() + "," + "\r\n" +
		        				"abbiamo ricevuto la Tua richiesta di reimpostare la password." + "\r\n" + 
		        				"Ora le Tue credenziali di accesso sono:\r\n\r\n" +
		        				"username: " + utente.getUsername() + "\r\n" +
		        				"password: " + utente.getPassword() +
		        				"\r\n\r\n";
		        	
		        	// Only a user of type 'E' who is not yet activated gets the activation link
		        	// appended, built the same way as in the registration mail; other users get
		        	// the reset text alone.
		        	if ( utente.getTipo()=='E' && !utente.isAttivatoEsercente() )
		        		{
		        			String linkURLAttivazione = getLinkUrlAttivazione (utente, urlBaseAttivazione, paramNameIdUtente, paramNameUsername);
		        			
		        			msg += "La Tua registrazione ancora non è attivata!" + "\r\n" +
		        					"per completare l'attivazione clicca sul seguente link:" + "\r\n" +
		        					linkURLAttivazione + "\r\n\r\n";
		        		}
		        	
		        	msg += "Ti ricordiamo che in qualsiasi momento puoi modificare la Tua password tramite l'apposita voce di menu!" + "\r\n" +
		        			"\r\n" +
		        			"Saluti" + "\r\n" +
		        			dominioRegistrazione;
		        	
		        	
					Vector <MailMessage> messages = new Vector<MailMessage>();
					
					messages.add (createMailMessage (conf.getEmailSender(), utente.getEmail(), subject, msg, "text/plain"));
					
					MailUtilities.sendSMTPMessages (smtpParameters, messages);
				}
				catch (Throwable t)
				{
					// Any failure, including a failure to build the link or an SMTP failure, is
					// logged and rethrown as CFCException.
					t.printStackTrace();
					try { con.rollback(); } catch ( SQLException sqle ) { sqle.printStackTrace(); }
					try { con.close(); } catch ( SQLException sqle ) { sqle.printStackTrace(); }
	
					throw new CFCException (t);
				}
					
			}
		

		// -- EMAIL --
		private void sendMailEntita (EntitaRef entita, ProdottoEditorialeRef pe, String subject, String contentBody) throws CFCException
		{	
			// invia la notifica per email:
			// (1) ai redattori con email dei prodotti editoriali aperti che includono l'entita' (solo se pe e' indicato)
			// (2) al destinatario configurato per l'ispettore, se presente
			
	    	Connection con = getConnection();  
			
	        // The connection is used only to read recipients and configuration. It is committed
	        // and closed before any message is built, so SMTP delays do not keep it open.
	        try
	        {
	        	// Starts empty, so without pe the loop below adds nothing and only the inspector
	        	// address can receive the mail.
	        	Vector<UtenteBase> utentiProdottoEditoriale = new Vector<UtenteBase>();
	        	
	        	if ( pe!=null )
	        		{
	        	
	        		// cerco i redattori dei prodotti editoriali aperti legati all'entita'
	        		utentiProdottoEditoriale = getUtenteDAO (con).getUtentiBaseRedazioneConEmailProdottiEditorialiApertiConEntita (entita, pe);
	        		}
	        	
	        	Configurazione conf = getConfigurazioneDAO (con).getConfigurazione();
	        	
	        	con.commit();
	        	con.close();
				        
	        	Vector <MailMessage> messages = new Vector <MailMessage> ();
	        	
	        	int n = utentiProdottoEditoriale.size(); 

	        	// Users whose email is null or blank are skipped, and kept addresses are trimmed;
	        	// every message gets the same subject and HTML body.
	        	for ( int i=0; i<n; ++i )
	        		{
	        			UtenteBase u = utentiProdottoEditoriale.elementAt (i);
	        			
	        			// i messaggi vengono creati solo per chi ha un'email
	        			if ( u.getEmail()!=null && u.getEmail().trim().length() > 0 )	        			
		        			{
		        				MailMessage m = createMailMessage (conf.getEmailSender(), u.getEmail().trim(), subject, contentBody, "text/html");
		        				
		        				messages.addElement (m);
		        			}
	        		}

	        	// notificare via mail l'inserimento/modifica all'ispettore
	        	if (conf.getEmailRecipientEntitaInsModEsercenteIspettore()!=null && conf.getEmailRecipientEntitaInsModEsercenteIspettore().trim().length() > 0) 
	        		{
	    				// ispettore
	        			MailMessage m = createMailMessage (conf.getEmailSender(), conf.getEmailRecipientEntitaInsModEsercenteIspettore().trim(), subject, contentBody, "text/html");
	    				
	    				messages.addElement (m);
	        		}
	        	
	        	// Example: two editors with an email plus a configured inspector address give
	        	// three messages sent in one batch; with no editors and no inspector address the
	        	// method returns before building SMTP parameters.
	        	n = messages.size();
	        			        	
	        	// Returning here skips the SMTP connection entirely when there is nobody to
	        	// notify.
	        	if ( n==0 ) return;

	        	// Only host, port, security and credentials are set here; the debug flags keep
	        	// whatever defaults MailSMTPServerParameters has.
	        	MailSMTPServerParameters smtpParameters = new MailSMTPServerParameters();

				smtpParameters.setHost (conf.getSmtpHost());
				smtpParameters.setPort (conf.getSmtpPort() != null ? conf.getSmtpPort().intValue() : 0);
				smtpParameters.setConnectionSecurity (conf.getSmtpSecurity());
				smtpParameters.setAuthUsername (conf.getSmtpAuthUsername());
				smtpParameters.setAuthPassword (conf.getSmtpAuthPassword()); 

				MailUtilities.sendSMTPMessages (smtpParameters, messages);
				
	        } 
	        catch ( Throwable t ) 
	        {
		        // Reached for failures in the recipient query, the configuration read or the send;
		        // the failure is logged and rethrown as CFCException.
		        t.printStackTrace();
		            
		        try { con.rollback(); } catch (SQLException sqle) { sqle.printStackTrace(); }
		        try { con.close(); } catch (SQLException sqle) { sqle.printStackTrace(); }

		        throw new CFCException (t);
	        }
		}
		

		/**
		 * Builds the HTML body: a header row, a row with the entity's name and type, an optional
		 * extra row, a row naming the user and a final row with the operation text. The argument
		 * values are placed into the markup as given.
		 */
		private String getMessageHTML (String nomeEntita, String tipoEntita, String nomeUtente, String operazione, String labelAdd, String valueAdd)
			{
			 String message = "<html>\n"+
                     "<head>\n"+
                     "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n"+
     				"<style>\n"+
                     ".titolo {\n"+
                     "       font-family:Arial, Helvetica, sans-serif;\n"+
                     "       size:13;\n"+
                     "       color:#000000;\n"+
                     "       background-color:#CCCCCC;\n"+
                     "}\n"+
                     ".testo {\n"+
                     "       font-family:Arial, Helvetica, sans-serif;\n"+
                     "       size:13;\n"+
                     "       color:#000000;\n"+
                     "       background-color:#ffffff;\n"+
                     "       font-weight: bold;      \n"+
                     "       border-bottom: 1px solid #CCCCCC;"+
                     "}\n"+
                     ".grh {\n"+
                     "       font-family:Arial, Helvetica, sans-serif;\n"+
                     "       size:14;\n"+
                     "       color:#ffffff;\n"+
                     "       background-color:rgb(200, 45, 75);\n"+
                     "       font-weight: bold;      \n"+
                     "}\n"+
                     "</style>\n"+
                     "</head>\n"+
                     "<body>\n";

             // The table has four columns: the name and type label/value pairs sit side by side,
             // and the later rows span three value cells or all four.
             message+= "<table widt=\"100%\">\n"+
            		 "       <tr>\n"+
            		 "       <td class=\"grh\" colspan=\"4\">Guida Esempio</td>\n"+
            			"    </tr>\n"+
                       "       <tr >\n"+
                         "        <td class=\"titolo\"> Nome Entit&agrave;</td><td class=\"testo\">"+nomeEntita+"</td>\n"+
                         "        <td class=\"titolo\">Tipo Entit&agrave;</td><td class=\"testo\">"+tipoEntita+"</td>\n"+
                         "       </tr>\n";
             
			 // The extra row appears only when valueAdd is non-null and non-empty; otherwise
			 // labelAdd is ignored, which is why sendEmailEntitaModificata passes null for both.
			 // Example: label "Prodotto editoriale" with value "P" adds one row whose value spans
			 // three cells.
			 if ( valueAdd!=null && !valueAdd.equals("") )
				 	{
				 		message+="    <tr >\n"+
				 				"        <td class=\"titolo\" > "+labelAdd+"</td><td class=\"testo\" colspan=\"3\">"+valueAdd+"</td>\n"+	
                         		"       </tr>\n";
				 	}
			 
             // The user row and the operation row are always present, so every mail names who made
             // the change and what kind of change it was.
             message+="    <tr >\n"+
            		 "        <td class=\"titolo\" > Utente</td><td class=\"testo\" colspan=\"3\">"+nomeUtente+"</td>\n"+	
            		 "       </tr>\n"+
            		 "    <tr >\n"+
                     "        <td class=\"testo\" colspan=\"4\">"+operazione+"</td>\n"+    
                     "       </tr>\n"+
                     "</table>\n"+
                     "</body>\n"+
                     "</html>";
           
             return message;
			}
		
		// notifica la modifica/inserimento di un'entita' fatta da un ispettore o da un esercente
 		protected void sendEmailEntitaModificata (Entita entita)
			{
			
			// A CFCException from sendMailEntita is only printed and not rethrown, so a mail
			// problem does not fail the caller's operation; exceptions of other types are not
			// caught here.
			try
			{
				UtenteRef utente = entita.getUtentePerLog();

				// Users of any type other than 'I' or 'E' produce no mail; the label below then
				// reads "ispettore" for 'I' and "esercente" for 'E'.
				if ( utente.getTipo() != 'I' && utente.getTipo() != 'E' ) return;
				
				String nomeEstesoEntita = EntitaRef.getNomeEstesoTipoEntita (entita.getTipoEntita());
				
	    		// Example: an entity named "N" whose extended type name is T gives the subject
	    		// GUIDAESEMPIO: modifica di T "N".
	    		String subject = "GUIDAESEMPIO: modifica di " + nomeEstesoEntita + " \"" + entita.getNome() + "\".";			
				
	    		String contentBody = getMessageHTML  (entita.getNome(), entita.getTipoEntita(), 
	    											((utente.getTipo()=='I') ? "ispettore" : "esercente") + " " + utente.toString(), 
	    											"modifica/inserimento " + nomeEstesoEntita,
	    											null, null);
	                                  
	    		// pe is null, so no editors are queried and only the configured inspector address,
	    		// if any, receives this mail.
	    		sendMailEntita (entita, null, subject, contentBody);
			}
			catch (CFCException cfce)
				{
					cfce.printStackTrace();
				}
			}
			
		// gestisce sia inserimento che modifica testo (solo testi ispettore nello stato 'I')
		protected void sendEmailEntitaTesto (EntitaTesto testo)
			{
				
			// As in sendEmailEntitaModificata, a CFCException from sending is printed and
			// swallowed, so the save of the text is not affected.
			try
			{	
				UtenteRef utente = testo.getUtentePerLog();
				EntitaRef entita = testo.getEntita();
				
				// Only texts saved by 'I' users are notified; because other users return here, the
				// user label below always reads "ispettore".
				if ( utente.getTipo() != 'I' ) return;
				
				// A null inspector-text state, or any state other than 'I', also returns without
				// mail.
				if ( testo.getStatoTestoIspettore() == null || testo.getStatoTestoIspettore().charValue() != 'I' ) return;
				
		    	// Unlike sendEmailEntitaModificata, the subject uses the raw type from
		    	// getTipoEntita, not the extended type name, and it adds the editorial product's
		    	// name.
		    	String subject = "GUIDAESEMPIO: modifica/inserimento del testo di " + entita.getTipoEntita() + " \"" + entita.getNome() + "\", prodotto editoriale \"" + testo.getProdottoEditoriale().getNome() + "\".";

				String contentBody = getMessageHTML  (entita.getNome(), entita.getTipoEntita(), 
														((utente.getTipo()=='I') ? "ispettore" : "esercente") + " " + utente.toString(), 
														"modifica/inserimento TESTO",
														"Prodotto editoriale", testo.getProdottoEditoriale().getNome());
				
				// Here the editorial product is passed, so the editors of open editorial products
				// that include the entity are mailed as well as the inspector address.
				sendMailEntita (entita, testo.getProdottoEditoriale(), subject, contentBody);
				
			}
			catch (CFCException cfce)
				{
					cfce.printStackTrace();
				}
			}
		
		// notifica la modifica/inserimento di una valutazione fatta da un ispettore
		protected void sendEmailValutazioneEntita (ValutazioneEntita valutazione)
			{
			try
			{	
				UtenteRef utente = valutazione.getUtentePerLog();
				EntitaRef entita = valutazione.getEntita();
				
				// Only ratings saved by 'I' users are notified; getAnno must be non-null, because
				// both the subject and the extra row read it.
				if ( utente.getTipo() != 'I' ) return;
		    	
		    	String subject = "GUIDAESEMPIO: modifica/inserimento della valutazione di " + entita.getTipoEntita() + " \"" + entita.getNome() + "\", anno \"" + valutazione.getAnno().intValue() + "\".";

				String contentBody = getMessageHTML  (entita.getNome(), entita.getTipoEntita(), 
														((utente.getTipo()=='I') ? "ispettore" : "esercente") + " " + utente.toString(), 
														"modifica/inserimento VALUTAZIONE",
														"Anno", valutazione.getAnno().toString());
				
				// pe is null, so only the configured inspector address can receive this mail.
				sendMailEntita (entita, null, subject, contentBody);
				
			}
			catch (CFCException cfce)
				{
					// The CFCException is printed and swallowed, so saving the rating is not
					// failed by a mail problem.
					cfce.printStackTrace();
				}
			}
				
		// -- END EMAIL --
		

		// DAO
		protected GRHLogDAO getGRHLogDAO (Connection con) throws CFCException
			{
				// Each getter asks the CONTEXT_GRH factory for a DAO for the caller's connection,
				// keyed by the DAO's path under the dao.def package, such as "log.GRHLogDAO"; if
				// the key and the cast do not match, the cast throws ClassCastException.
				return (GRHLogDAO) getDAOFactory().getDAO (con, "log.GRHLogDAO");
			}
	
	
		/**
		 * The key "entita.EntitaDAO" matches the dao.def.entita package of the returned interface,
		 * as do the other "entita." keys below.
		 */
		protected EntitaDAO getEntitaDAO (Connection con) throws CFCException
			{
				return (EntitaDAO) getDAOFactory().getDAO (con, "entita.EntitaDAO");
			}

		protected EntitaConAnagraficaDAO getEntitaConAnagraficaDAO (Connection con) throws CFCException
			{
				return (EntitaConAnagraficaDAO) getDAOFactory().getDAO (con, "entita.EntitaConAnagraficaDAO");
			}

		protected EntitaRelazionabileDAO getEntitaRelazionabileDAO (Connection con) throws CFCException
			{
				return (EntitaRelazionabileDAO) getDAOFactory().getDAO (con, "entita.EntitaRelazionabileDAO");
			}

		protected TipoEntitaRelazionabileDAO getTipoEntitaRelazionabileDAO (Connection con) throws CFCException
			{
				return (TipoEntitaRelazionabileDAO) getDAOFactory().getDAO (con, "entita.TipoEntitaRelazionabileDAO");
			}
		
		protected EntitaRelazionataDAO getEntitaRelazionataDAO (Connection con) throws CFCException
			{
				return (EntitaRelazionataDAO) getDAOFactory().getDAO (con, "entita.EntitaRelazionataDAO");
			}
		
		/**
		 * LinguaDAO sits in dao.def.lingue, hence the "lingue." prefix.
		 */
		protected LinguaDAO getLinguaDAO (Connection con) throws CFCException
			{
				return (LinguaDAO) getDAOFactory().getDAO (con, "lingue.LinguaDAO");
			}
		
		/**
		 * Lookup-table DAOs use the "tabelle." prefix, matching dao.def.tabelle.
		 */
		protected CategoriaDAO getCategoriaDAO (Connection con) throws CFCException
			{
				return (CategoriaDAO) getDAOFactory().getDAO (con, "tabelle.CategoriaDAO");
			}
		
		protected EntitaCategoriaDAO getEntitaCategoriaDAO (Connection con) throws CFCException
			{
				return (EntitaCategoriaDAO) getDAOFactory().getDAO (con, "entita.EntitaCategoriaDAO");
			}
	
		protected RegioneDAO getRegioneDAO (Connection con) throws CFCException
			{
				return (RegioneDAO) getDAOFactory().getDAO (con, "tabelle.RegioneDAO");
			}
		
		protected ProvinciaDAO getProvinciaDAO (Connection con) throws CFCException
			{
				return (ProvinciaDAO) getDAOFactory().getDAO (con, "tabelle.ProvinciaDAO");
			}
		
		protected ElencoDAO getElencoDAO (Connection con) throws CFCException
			{
				return (ElencoDAO) getDAOFactory().getDAO (con, "tabelle.ElencoDAO");
			}
		
		protected ElementoElencoDAO getElementoElencoDAO (Connection con) throws CFCException
			{
				return (ElementoElencoDAO) getDAOFactory().getDAO (con, "tabelle.ElementoElencoDAO");
			}
		
		/**
		 * ComuneDAO lives in dao.def.entita, so its key uses "entita." rather than "tabelle." like
		 * RegioneDAO and ProvinciaDAO.
		 */
		protected ComuneDAO getComuneDAO (Connection con) throws CFCException
			{
				return (ComuneDAO) getDAOFactory().getDAO (con, "entita.ComuneDAO");
			}
		
		protected ZonaDAO getZonaDAO (Connection con) throws CFCException
			{
				return (ZonaDAO) getDAOFactory().getDAO (con, "tabelle.ZonaDAO");
			}
		
		protected ConfRuoliDAO getConfRuoliDAO (Connection con) throws CFCException
			{
				return (ConfRuoliDAO) getDAOFactory().getDAO (con, "tabelle.ConfRuoliDAO");
			}
		
		protected PersonaDAO getPersonaDAO (Connection con) throws CFCException
			{
				return (PersonaDAO) getDAOFactory().getDAO (con, "entita.PersonaDAO");
			}
		
		protected AlbergoDAO getAlbergoDAO (Connection con) throws CFCException
			{
				return (AlbergoDAO) getDAOFactory().getDAO (con, "entita.AlbergoDAO");
			}
		
		protected RistoranteDAO getRistoranteDAO (Connection con) throws CFCException
			{
				return (RistoranteDAO) getDAOFactory().getDAO (con, "entita.RistoranteDAO");
			}
		
		protected AziendaGastronomicaDAO getAziendaGastronomicaDAO (Connection con) throws CFCException
			{
				return (AziendaGastronomicaDAO) getDAOFactory().getDAO (con, "entita.AziendaGastronomicaDAO");
			}
		
		protected NegozioDAO getNegozioDAO (Connection con) throws CFCException
			{
				return (NegozioDAO) getDAOFactory().getDAO (con, "entita.NegozioDAO");
			}
		
		protected CantinaDAO getCantinaDAO (Connection con) throws CFCException
			{
				return (CantinaDAO) getDAOFactory().getDAO (con, "entita.CantinaDAO");
			}
		
		protected DistilleriaDAO getDistilleriaDAO (Connection con) throws CFCException
			{
				return (DistilleriaDAO) getDAOFactory().getDAO (con, "entita.DistilleriaDAO");
			}
		
		protected AziendaOleariaDAO getAziendaOleariaDAO (Connection con) throws CFCException
			{
				return (AziendaOleariaDAO) getDAOFactory().getDAO (con, "entita.AziendaOleariaDAO");
			}
		
		protected ServizioDAO getServizioDAO (Connection con) throws CFCException
			{
				return (ServizioDAO) getDAOFactory().getDAO (con, "entita.ServizioDAO");
			}

		protected ScuolaDAO getScuolaDAO (Connection con) throws CFCException
			{
				return (ScuolaDAO) getDAOFactory().getDAO (con, "entita.ScuolaDAO");
			}

		protected RicettaDAO getRicettaDAO (Connection con) throws CFCException
			{
				return (RicettaDAO) getDAOFactory().getDAO (con, "entita.RicettaDAO");
			}
		
		protected VinoSpumanteDAO getVinoSpumanteDAO (Connection con) throws CFCException
			{
				return (VinoSpumanteDAO) getDAOFactory().getDAO (con, "entita.VinoSpumanteDAO");
			}
		
		protected DistillatoDAO getDistillatoDAO (Connection con) throws CFCException
			{
				return (DistillatoDAO) getDAOFactory().getDAO (con, "entita.DistillatoDAO");
			}
		
		protected OlioDAO getOlioDAO (Connection con) throws CFCException
			{
				return (OlioDAO) getDAOFactory().getDAO (con, "entita.OlioDAO");
			}
		
		protected CatenaDAO getCatenaDAO (Connection con) throws CFCException
			{
				return (CatenaDAO) getDAOFactory().getDAO (con, "entita.CatenaDAO");
			}
		
		protected VarietaDAO getVarietaDAO (Connection con) throws CFCException
			{
				return (VarietaDAO) getDAOFactory().getDAO (con, "entita.VarietaDAO");
			}
		
		protected CategoriaAziendaGastronomicaDAO getCategoriaAziendaGastronomicaDAO (Connection con) throws CFCException
			{
				return (CategoriaAziendaGastronomicaDAO) getDAOFactory().getDAO (con, "entita.CategoriaAziendaGastronomicaDAO");
			}

		protected ProdottoDAO getProdottoDAO (Connection con) throws CFCException
			{
				return (ProdottoDAO) getDAOFactory().getDAO (con, "entita.ProdottoDAO");
			}

		protected DenominazioneProdottoDAO getDenominazioneProdottoDAO (Connection con) throws CFCException
			{
				return (DenominazioneProdottoDAO) getDAOFactory().getDAO (con, "entita.DenominazioneProdottoDAO");
			}
		
		protected AssociazioneDAO getAssociazioneDAO (Connection con) throws CFCException
			{
				return (AssociazioneDAO) getDAOFactory().getDAO (con, "entita.AssociazioneDAO");
			}
		
		protected MediaDAO getMediaDAO (Connection con) throws CFCException
			{
				return (MediaDAO) getDAOFactory().getDAO (con, "entita.MediaDAO");
			}

		protected TestoDAO getTestoDAO (Connection con) throws CFCException
			{
				return (TestoDAO) getDAOFactory().getDAO (con, "entita.TestoDAO");
			}		
	
		/**
		 * UtenteDAO sits directly in dao.def, so its key has no prefix; ProfiloDAO and
		 * ConfigurazioneDAO follow the same rule.
		 */
		protected UtenteDAO getUtenteDAO (Connection con) throws CFCException 
			{
				return (UtenteDAO) getDAOFactory().getDAO (con, "UtenteDAO");
			}
		
		/**
		 * Editorial-production DAOs use the "produzione." prefix, extended with deeper subpackages
		 * where their interfaces live further down.
		 */
		protected ProdottoEditorialeDAO getProdottoEditorialeDAO (Connection con) throws CFCException 
			{
				return (ProdottoEditorialeDAO) getDAOFactory().getDAO (con, "produzione.ProdottoEditorialeDAO");
			}
		
		protected ConvenzioneDAO getConvenzioneDAO (Connection con) throws CFCException
			{
				return (ConvenzioneDAO) getDAOFactory().getDAO (con, "entita.ConvenzioneDAO");
			}
		
		protected ArticoloDAO getArticoloDAO (Connection con) throws CFCException
			{
				return (ArticoloDAO) getDAOFactory().getDAO (con, "entita.ArticoloDAO");
			}
		
		protected ProdottoEditorialeEntitaDAO getProdottoEditorialeEntitaDAO (Connection con) throws CFCException 
			{
				return (ProdottoEditorialeEntitaDAO) getDAOFactory().getDAO (con, "produzione.ProdottoEditorialeEntitaDAO");
			}
		
		protected EntitaTestoDAO getEntitaTestoDAO (Connection con) throws CFCException 
			{
				return (EntitaTestoDAO) getDAOFactory().getDAO (con, "produzione.EntitaTestoDAO");
			}
			
		protected EntitaNotaDAO getEntitaNotaDAO (Connection con) throws CFCException 
			{
				return (EntitaNotaDAO) getDAOFactory().getDAO (con, "produzione.EntitaNotaDAO");
			}		
			
		/**
		 * The rating DAOs are two levels below dao.def, so the key carries both subpackages.
		 */
		protected ValutazioneDAO getValutazioneDAO (Connection con) throws CFCException 
			{
				return (ValutazioneDAO) getDAOFactory().getDAO (con, "produzione.valutazione.ValutazioneDAO");
			}
		
		protected ValutazioneVinoSpumanteDAO getValutazioneVinoSpumanteDAO (Connection con) throws CFCException
			{
				return (ValutazioneVinoSpumanteDAO) getDAOFactory().getDAO (con, "produzione.valutazione.ValutazioneVinoSpumanteDAO");
			}
		
		protected ProdottoEditorialeArticoloDAO getProdottoEditorialeArticoloDAO (Connection con) throws CFCException
			{
				return (ProdottoEditorialeArticoloDAO) getDAOFactory().getDAO (con, "produzione.ProdottoEditorialeArticoloDAO");
			}
		
		protected ProfiloDAO getProfiloDAO (Connection con) throws CFCException 
			{
				return (ProfiloDAO) getDAOFactory().getDAO (con, "ProfiloDAO");
			}
	
		protected ProdottoEditorialeRedazioneDAO getProdottoEditorialeRedazioneDAO (Connection con) throws CFCException 
			{
				return (ProdottoEditorialeRedazioneDAO) getDAOFactory().getDAO (con, "produzione.ProdottoEditorialeRedazioneDAO");
			}

		/**
		 * getViews, executeView and every mail method use this to read the configuration; each
		 * call does a fresh factory lookup.
		 */
		protected ConfigurazioneDAO getConfigurazioneDAO (Connection con) throws CFCException
			{
				return (ConfigurazioneDAO) getDAOFactory().getDAO (con, "ConfigurazioneDAO");
			}
		
		protected AutoreDAO getAutoreDAO (Connection con) throws CFCException
			{
				return (AutoreDAO) getDAOFactory().getDAO (con, "tabelle.AutoreDAO");
			}
		
		protected FormatoDAO getFormatoDAO (Connection con) throws CFCException
			{
				return (FormatoDAO) getDAOFactory().getDAO (con, "tabelle.FormatoDAO");
			}
		
		protected ProdottoEditorialeFormatoDAO getProdottoEditorialeFormatoDAO (Connection con) throws CFCException
			{
				return (ProdottoEditorialeFormatoDAO) getDAOFactory().getDAO (con, "produzione.ProdottoEditorialeFormatoDAO");
			}
		
		protected FormaggioDAO getFormaggioDAO (Connection con) throws CFCException
			{
				return (FormaggioDAO) getDAOFactory().getDAO (con, "entita.FormaggioDAO");
			}
		
		protected SalumeDAO getSalumeDAO (Connection con) throws CFCException
			{
				return (SalumeDAO) getDAOFactory().getDAO (con, "entita.SalumeDAO");
			}
		
		protected EventoDAO getEventoDAO (Connection con) throws CFCException
			{
				return (EventoDAO) getDAOFactory().getDAO (con, "entita.EventoDAO");
			}
		
		/**
		 * The control DAOs sit in produzione.controlli, and the key mirrors that path.
		 */
		protected ControlloEntitaDAO getControlloEntitaDAO (Connection con) throws CFCException
			{
				return (ControlloEntitaDAO) getDAOFactory().getDAO (con, "produzione.controlli.ControlloEntitaDAO");
			}
		
		/**
		 * A new DAO type needs a getter of this same shape, with the key set to the interface's
		 * path under dao.def.
		 */
		protected ControlloEntitaTestoDAO getControlloEntitaTestoDAO (Connection con) throws CFCException
			{
				return (ControlloEntitaTestoDAO) getDAOFactory().getDAO (con, "produzione.controlli.ControlloEntitaTestoDAO");
			}
		
}
