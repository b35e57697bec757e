/*
 * Coordinates entity operations over database connections. Each public method opens its own
 * connection, calls one or more DAOs bound to it, and commits and closes on success. On any
 * Throwable it rolls back, closes, and rethrows the cause wrapped in a CFCException. Duplication,
 * cancellation and unpaginated search read an entity type string and hand the work to a per-type
 * business object chosen by an if/else chain, so a new type has to be added to each chain. Other
 * methods handle relations between types and entities, lookups by phone, site, name and postcode,
 * geocoding, address-type normalization, import of records matched to an Isnart id, and creation
 * or linking of merchant users, with batch methods committing at fixed intervals.
 */
package it.calvirio.grh.transition.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.Utente;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.Albergo;
import it.calvirio.grh.business.entita.Distanza;
import it.calvirio.grh.business.entita.Entita;
import it.calvirio.grh.business.entita.EntitaConAnagrafica;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.entita.EntitaRelazionabile;
import it.calvirio.grh.business.entita.EntitaRelazionata;
import it.calvirio.grh.business.entita.MediaFile;
import it.calvirio.grh.business.entita.PersonaConRuolo;
import it.calvirio.grh.business.entita.Ristorante;
import it.calvirio.grh.business.entita.RistoranteMenu;
import it.calvirio.grh.business.entita.view.EntitaPerAutocompleteView;
import it.calvirio.grh.business.entita.view.query.EntitaRisultatoQueryView;
import it.calvirio.grh.business.produzione.ProdottoEditorialeEntita;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.tabelle.Categoria;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.business.tabelle.Elenco;
import it.calvirio.grh.dao.def.UtenteDAO;
import it.calvirio.grh.dao.def.entita.EntitaCategoriaDAO;
import it.calvirio.grh.dao.def.entita.EntitaConAnagraficaDAO;
import it.calvirio.grh.dao.def.entita.EntitaDAO;
import it.calvirio.grh.dao.def.entita.EntitaRelazionabileDAO;
import it.calvirio.grh.dao.def.entita.EntitaRelazionataDAO;
import it.calvirio.grh.dao.def.entita.TipoEntitaRelazionabileDAO;
import it.calvirio.grh.dao.def.tabelle.ElementoElencoDAO;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.AlbergoQuery;
import it.calvirio.grh.objects.query.entita.ArticoloQuery;
import it.calvirio.grh.objects.query.entita.AssociazioneQuery;
import it.calvirio.grh.objects.query.entita.AziendaGastronomicaQuery;
import it.calvirio.grh.objects.query.entita.AziendaOleariaQuery;
import it.calvirio.grh.objects.query.entita.CantinaQuery;
import it.calvirio.grh.objects.query.entita.CategoriaAzGastronomicaQuery;
import it.calvirio.grh.objects.query.entita.CatenaQuery;
import it.calvirio.grh.objects.query.entita.ComuneQuery;
import it.calvirio.grh.objects.query.entita.ConvenzioneQuery;
import it.calvirio.grh.objects.query.entita.DenominazioneProdottoQuery;
import it.calvirio.grh.objects.query.entita.DistillatoQuery;
import it.calvirio.grh.objects.query.entita.DistilleriaQuery;
import it.calvirio.grh.objects.query.entita.EntitaConAnagraficaQuery;
import it.calvirio.grh.objects.query.entita.EntitaQuery;
import it.calvirio.grh.objects.query.entita.EntitaRelazionabileQuery;
import it.calvirio.grh.objects.query.entita.FormaggioQuery;
import it.calvirio.grh.objects.query.entita.MediaQuery;
import it.calvirio.grh.objects.query.entita.NegozioQuery;
import it.calvirio.grh.objects.query.entita.OlioQuery;
import it.calvirio.grh.objects.query.entita.PersonaQuery;
import it.calvirio.grh.objects.query.entita.ProdottoQuery;
import it.calvirio.grh.objects.query.entita.RicettaQuery;
import it.calvirio.grh.objects.query.entita.RistoranteQuery;
import it.calvirio.grh.objects.query.entita.SalumeQuery;
import it.calvirio.grh.objects.query.entita.ScuolaQuery;
import it.calvirio.grh.objects.query.entita.ServizioQuery;
import it.calvirio.grh.objects.query.entita.TestoQuery;
import it.calvirio.grh.objects.query.entita.VarietaQuery;
import it.calvirio.grh.objects.query.entita.VinoSpumanteQuery;
import it.calvirio.grh.objects.query.produzione.controlli.ControlloEntitaQuery;
import it.calvirio.grh.objects.query.produzione.controlli.ControlloEntitaTestoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;
import it.calvirio.grh.transition.GRHTransitionBusiness;
import it.calvirio.grh.transition.produzione.controlli.ControlloTransitionBusiness;
import it.calvirio.grh.util.StringUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Takes getConnection, the DAO factories, appendInAddress, getGeolocalizzazioneCSV and
 * generaNuovaPasswordCasuale by inheritance from GRHTransitionBusiness or its ancestors. It holds
 * no instance state beyond the static logger, so every call stands alone and instances can be
 * created freely for each operation.
 */
public class EntitaTransitionBusiness extends GRHTransitionBusiness {
	/**
	 * Used only by duplica, ricerca and associaEsercente. The other methods print stack traces to
	 * standard error instead of logging them.
	 */
	private static final Logger _logger = LoggerFactory.getLogger(EntitaTransitionBusiness.class);
	
	public EntitaTransitionBusiness() {
		super();
	}

	/**
	 * Reads the entity's type through a DAO on this method's connection, then hands the id and
	 * user to the per-type business object, whose duplica returns the copy's reference. The
	 * delegate is not given this connection, and the local commit and close happen only after it
	 * returns. Type strings are compared with equals against fixed literals, including
	 * 'Vino/Spumante', so spelling and case must match the stored value exactly.
	 */
	public EntitaRef duplica(int idEntita, UtenteRef utentePerLog) throws CFCException {
		_logger.debug("START");
		EntitaRef entitaDuplicata = null;
		Connection con = getConnection();
		
		try {
			EntitaDAO eDAO = getEntitaDAO(con);
			EntitaRef entita = eDAO.getEntitaRef(idEntita);

			if (entita.getTipoEntita().equals("Albergo")) {
				AlbergoTransitionBusiness t = new AlbergoTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Associazione")) {
				AssociazioneTransitionBusiness t = new AssociazioneTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("AzGastronomica")) {
				AziendaGastronomicaTransitionBusiness t = new AziendaGastronomicaTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Cantina")) {
				CantinaTransitionBusiness t = new CantinaTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Distilleria")) {
				DistilleriaTransitionBusiness t = new DistilleriaTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Distillato")) {
				DistillatoTransitionBusiness t = new DistillatoTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("AzOlearia")) {
				AziendaOleariaTransitionBusiness t = new AziendaOleariaTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Olio")) {
				OlioTransitionBusiness t = new OlioTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("CatAzGastronomica")) {
				CategoriaAzGastronomicaTransitionBusiness t = new CategoriaAzGastronomicaTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Catena")) {
				CatenaTransitionBusiness t = new CatenaTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Comune")) {
				ComuneTransitionBusiness t = new ComuneTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Convenzione")) {
				ConvenzioneTransitionBusiness t = new ConvenzioneTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("DenominazioneProdotto")) {
				DenominazioneProdottoTransitionBusiness t = new DenominazioneProdottoTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Negozio")) {
				NegozioTransitionBusiness t = new NegozioTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Persona")) {
				PersonaTransitionBusiness t = new PersonaTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Prodotto")) {
				ProdottoTransitionBusiness t = new ProdottoTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Ricetta")) {
				RicettaTransitionBusiness t = new RicettaTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Ristorante")) {
				RistoranteTransitionBusiness t = new RistoranteTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Scuola")) {
				ScuolaTransitionBusiness t = new ScuolaTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Servizio")) {
				ServizioTransitionBusiness t = new ServizioTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Varieta")) {
				VarietaTransitionBusiness t = new VarietaTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Vino/Spumante")) {
				VinoSpumanteTransitionBusiness t = new VinoSpumanteTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Articolo")) {
				ArticoloTransitionBusiness t = new ArticoloTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Media")) {
				MediaTransitionBusiness t = new MediaTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Testo")) {
				TestoTransitionBusiness t = new TestoTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Formaggio")) {
				FormaggioTransitionBusiness t = new FormaggioTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else if (entita.getTipoEntita().equals("Salume")) {
				SalumeTransitionBusiness t = new SalumeTransitionBusiness();
				entitaDuplicata = t.duplica(idEntita, utentePerLog);
			} else {
				// Types missing from the chain above end here. The exception is caught a few lines
				// below, logged, and wrapped again in a new CFCException, so callers see it nested
				// one level deeper.
				throw new CFCException("Tipo Entità " + entita.getTipoEntita() + " non duplicabile. "
				        + "Oppure funzionalità ancora non implementata.");
			}
			// This commit only closes the transaction used for the type lookup, since the
			// duplicate comes back from the delegate.
			con.commit();
			con.close();
		} catch (Throwable t) {
			// Unlike most methods in this class, duplica logs the full custom stack trace through
			// the logger before rolling back.
			_logger.error("Errore nelle operazioni di duplicazione => " + StringUtils.getCustomStackTrace(t));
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
		return entitaDuplicata;
	}

	/**
	 * Wraps the connection-taking overload in its own transaction. The code it returns (1 when
	 * deleted, 2 when kept because an editorial product references the entity) reaches the caller
	 * only after the commit has succeeded.
	 */
	public int annulla(int idEntita, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();

		try {
			int esito = annulla(con, idEntita, utentePerLog);
			con.commit();
			con.close();
			return esito;
		} catch (Throwable t) {
			t.printStackTrace();
			// Rollback and close failures are only printed, so that the Throwable rethrown to the
			// caller is always the original one rather than a cleanup error.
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

	// esito: 1 = entità cancellata, 2 = entità associata a un prodotto editoriale, non cancellata
	public int annulla(Connection con, int idEntita, UtenteRef utentePerLog) throws CFCException, SQLException {
		// The editorial-product guard runs before anything else. When a link exists, no type
		// lookup or delegate call happens and the result is 2, so a linked entity is never passed
		// to a per-type annulla from here.
		boolean entitaAssociata = getProdottoEditorialeEntitaDAO(con).esisteProdottoEditorialeAssociato(idEntita);
		int esito = 2;
		if (!entitaAssociata) {
			EntitaDAO eDAO = getEntitaDAO(con);
			EntitaRef entita = eDAO.getEntitaRef(idEntita);

			// Each delegate receives entita.getId() and the user but not con, so this method
			// passes its connection to none of them. The same type list and order as in duplica
			// are used here.
			if (entita.getTipoEntita().equals("Albergo")) {
				AlbergoTransitionBusiness t = new AlbergoTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Associazione")) {
				AssociazioneTransitionBusiness t = new AssociazioneTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("AzGastronomica")) {
				AziendaGastronomicaTransitionBusiness t = new AziendaGastronomicaTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Cantina")) {
				CantinaTransitionBusiness t = new CantinaTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Distilleria")) {
				DistilleriaTransitionBusiness t = new DistilleriaTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Distillato")) {
				DistillatoTransitionBusiness t = new DistillatoTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("AzOlearia")) {
				AziendaOleariaTransitionBusiness t = new AziendaOleariaTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Olio")) {
				OlioTransitionBusiness t = new OlioTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("CatAzGastronomica")) {
				CategoriaAzGastronomicaTransitionBusiness t = new CategoriaAzGastronomicaTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Catena")) {
				CatenaTransitionBusiness t = new CatenaTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Comune")) {
				ComuneTransitionBusiness t = new ComuneTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Convenzione")) {
				ConvenzioneTransitionBusiness t = new ConvenzioneTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("DenominazioneProdotto")) {
				DenominazioneProdottoTransitionBusiness t = new DenominazioneProdottoTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Negozio")) {
				NegozioTransitionBusiness t = new NegozioTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Persona")) {
				PersonaTransitionBusiness t = new PersonaTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Prodotto")) {
				ProdottoTransitionBusiness t = new ProdottoTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Ricetta")) {
				RicettaTransitionBusiness t = new RicettaTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Ristorante")) {
				RistoranteTransitionBusiness t = new RistoranteTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Scuola")) {
				ScuolaTransitionBusiness t = new ScuolaTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Servizio")) {
				ServizioTransitionBusiness t = new ServizioTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Varieta")) {
				VarietaTransitionBusiness t = new VarietaTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Vino/Spumante")) {
				VinoSpumanteTransitionBusiness t = new VinoSpumanteTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Articolo")) {
				ArticoloTransitionBusiness t = new ArticoloTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Media")) {
				MediaTransitionBusiness t = new MediaTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Testo")) {
				TestoTransitionBusiness t = new TestoTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Formaggio")) {
				FormaggioTransitionBusiness t = new FormaggioTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else if (entita.getTipoEntita().equals("Salume")) {
				SalumeTransitionBusiness t = new SalumeTransitionBusiness();
				t.annulla(entita.getId(), utentePerLog);
			} else {
				// An unlisted type throws before esito becomes 1. A caller such as
				// rimuoviEntitaRelazionata then rolls back everything done on its own connection,
				// including the relation removal.
				throw new CFCException("Tipo Entità " + entita.getTipoEntita() + " non cancellabile.");
			}

			esito = 1;
		} else {
			esito = 2;
		}
		return esito;
	}

	/**
	 * Chooses the search from query.getTipoEntita() and casts the query to the matching subclass.
	 * The runtime class of query must therefore agree with its type string, or a
	 * ClassCastException is raised, caught and wrapped. The local connection runs no query itself
	 * and is only committed and closed around the delegated search.
	 */
	public RisultatoQuery ricercaNonPaginata(EntitaQuery query) throws CFCException {
		Connection con = getConnection();
		RisultatoQuery risultato = null;
		try {
			String tipoEntita = query.getTipoEntita();
			// 'EntitaConAnagrafica' goes to this class's own ricerca, which opens a second
			// connection and also writes a search-log entry.
			if (tipoEntita.equals("EntitaConAnagrafica")) {
				risultato = ricerca((EntitaConAnagraficaQuery) query);
			} else if (tipoEntita.equals("Albergo")) {
				AlbergoTransitionBusiness t = new AlbergoTransitionBusiness();
				risultato = t.ricerca((AlbergoQuery) query);

			} else if (tipoEntita.equals("Associazione")) {
				AssociazioneTransitionBusiness t = new AssociazioneTransitionBusiness();
				risultato = t.ricerca((AssociazioneQuery) query);
			} else if (tipoEntita.equals("AzGastronomica")) {
				AziendaGastronomicaTransitionBusiness t = new AziendaGastronomicaTransitionBusiness();
				risultato = t.ricerca((AziendaGastronomicaQuery) query);
			} else if (tipoEntita.equals("Cantina")) {
				CantinaTransitionBusiness t = new CantinaTransitionBusiness();
				risultato = t.ricerca((CantinaQuery) query);
			} else if (tipoEntita.equals("Distilleria")) {
				DistilleriaTransitionBusiness t = new DistilleriaTransitionBusiness();
				risultato = t.ricerca((DistilleriaQuery) query);
			} else if (tipoEntita.equals("Distillato")) {
				DistillatoTransitionBusiness t = new DistillatoTransitionBusiness();
				risultato = t.ricerca((DistillatoQuery) query);
			} else if (tipoEntita.equals("AzOlearia")) {
				AziendaOleariaTransitionBusiness t = new AziendaOleariaTransitionBusiness();
				risultato = t.ricerca((AziendaOleariaQuery) query);
			} else if (tipoEntita.equals("Olio")) {
				OlioTransitionBusiness t = new OlioTransitionBusiness();
				risultato = t.ricerca((OlioQuery) query);
			} else if (tipoEntita.equals("CatAzGastronomica")) {
				CategoriaAzGastronomicaTransitionBusiness t = new CategoriaAzGastronomicaTransitionBusiness();
				risultato = t.ricerca((CategoriaAzGastronomicaQuery) query);
			} else if (tipoEntita.equals("Catena")) {
				CatenaTransitionBusiness t = new CatenaTransitionBusiness();
				risultato = t.ricerca((CatenaQuery) query);
			} else if (tipoEntita.equals("Comune")) {
				ComuneTransitionBusiness t = new ComuneTransitionBusiness();
				risultato = t.ricerca((ComuneQuery) query);
			} else if (tipoEntita.equals("Convenzione")) {
				ConvenzioneTransitionBusiness t = new ConvenzioneTransitionBusiness();
				risultato = t.ricerca((ConvenzioneQuery) query);
			} else if (tipoEntita.equals("DenominazioneProdotto")) {
				DenominazioneProdottoTransitionBusiness t = new DenominazioneProdottoTransitionBusiness();
				risultato = t.ricerca((DenominazioneProdottoQuery) query);
			} else if (tipoEntita.equals("Negozio")) {
				NegozioTransitionBusiness t = new NegozioTransitionBusiness();
				risultato = t.ricerca((NegozioQuery) query);
			} else if (tipoEntita.equals("Persona")) {
				PersonaTransitionBusiness t = new PersonaTransitionBusiness();
				risultato = t.ricerca((PersonaQuery) query);
			} else if (tipoEntita.equals("Prodotto")) {
				ProdottoTransitionBusiness t = new ProdottoTransitionBusiness();
				risultato = t.ricerca((ProdottoQuery) query);
			} else if (tipoEntita.equals("Ricetta")) {
				RicettaTransitionBusiness t = new RicettaTransitionBusiness();
				risultato = t.ricerca((RicettaQuery) query);
			} else if (tipoEntita.equals("Ristorante")) {
				RistoranteTransitionBusiness t = new RistoranteTransitionBusiness();
				risultato = t.ricerca((RistoranteQuery) query);
			} else if (tipoEntita.equals("Scuola")) {
				ScuolaTransitionBusiness t = new ScuolaTransitionBusiness();
				risultato = t.ricerca((ScuolaQuery) query);
			} else if (tipoEntita.equals("Servizio")) {
				ServizioTransitionBusiness t = new ServizioTransitionBusiness();
				risultato = t.ricerca((ServizioQuery) query);
			} else if (tipoEntita.equals("Varieta")) {
				VarietaTransitionBusiness t = new VarietaTransitionBusiness();
				risultato = t.ricerca((VarietaQuery) query);
			} else if (tipoEntita.equals("Vino/Spumante")) {
				VinoSpumanteTransitionBusiness t = new VinoSpumanteTransitionBusiness();
				risultato = t.ricerca((VinoSpumanteQuery) query);
			} else if (tipoEntita.equals("Articolo")) {
				ArticoloTransitionBusiness t = new ArticoloTransitionBusiness();
				risultato = t.ricerca((ArticoloQuery) query);
			} else if (tipoEntita.equals("Media")) {
				MediaTransitionBusiness t = new MediaTransitionBusiness();
				risultato = t.ricerca((MediaQuery) query);
			} else if (tipoEntita.equals("Testo")) {
				TestoTransitionBusiness t = new TestoTransitionBusiness();
				risultato = t.ricerca((TestoQuery) query);
			} else if (tipoEntita.equals("Formaggio")) {
				FormaggioTransitionBusiness t = new FormaggioTransitionBusiness();
				risultato = t.ricerca((FormaggioQuery) query);
			} else if (tipoEntita.equals("Salume")) {
				SalumeTransitionBusiness t = new SalumeTransitionBusiness();
				risultato = t.ricerca((SalumeQuery) query);
			} else if (tipoEntita.equals("Entita")) {
				// se controllo
				String tipoControllo = query.getTipoControllo();
				// Only for the generic 'Entita' type, the first character of tipoControllo chooses
				// the control search: 'E' for entities, 'T' for entity texts. A null tipoControllo
				// or any other first letter leaves risultato null, and that null is returned. An
				// empty string makes charAt(0) throw, which ends in the catch and surfaces as
				// CFCException.
				if (tipoControllo != null) {
					ControlloTransitionBusiness t = new ControlloTransitionBusiness();
					if (tipoControllo.charAt(0) == 'E') {
						risultato = t.ricerca((ControlloEntitaQuery) query);
					} else if (tipoControllo.charAt(0) == 'T') {
						risultato = t.ricerca((ControlloEntitaTestoQuery) query);
					}
				}
			} else {
				throw new CFCException("Ricerca per Tipo Entità " + tipoEntita + " non esportabile. "
				        + "Oppure funzionalità ancora non implementata.");
			}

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
		return risultato;
	}

	/**
	 * Returns the types that TipoEntitaRelazionabileDAO lists as relatable to tipoEntita. The
	 * commit only ends the read transaction before the connection is closed.
	 */
	public Vector<String> getTipiEntitaRelazionabili(String tipoEntita) throws CFCException {
		Connection con = getConnection();
		try {
			TipoEntitaRelazionabileDAO terDAO = getTipoEntitaRelazionabileDAO(con);
			Vector<String> tipiEntita = terDAO.getTipiEntitaRelazionabili(tipoEntita);

			con.commit();
			con.close();
			return tipiEntita;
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

	/**
	 * Both type names go to the DAO unchanged. Whether their order matters is decided there, not
	 * in this method.
	 */
	public boolean isTipiEntitaRelazionabiliti(String tipoEntita1, String tipoEntita2) throws CFCException {
		Connection con = getConnection();
		try {
			TipoEntitaRelazionabileDAO teRelazionabileDAO = getTipoEntitaRelazionabileDAO(con);
			boolean relazionabili = teRelazionabileDAO.isTipiEntitaRelazionabiliti(tipoEntita1, tipoEntita2);

			con.commit();
			con.close();
			return relazionabili;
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

	/**
	 * Stores the pair through salva and commits. Any DAO failure rolls back the connection and
	 * surfaces as CFCException.
	 */
	public void salvaTipiEntitaRelazionabili(String tipoEntita1, String tipoEntita2) throws CFCException {
		Connection con = getConnection();
		try {
			TipoEntitaRelazionabileDAO teRelazionabileDAO = getTipoEntitaRelazionabileDAO(con);
			teRelazionabileDAO.salva(tipoEntita1, tipoEntita2);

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

	/**
	 * Removal counterpart of salvaTipiEntitaRelazionabili. The same two arguments go straight to
	 * the DAO's cancella in the same order.
	 */
	public void cancellaTipiEntitaRelazionabili(String tipoEntita1, String tipoEntita2) throws CFCException {
		Connection con = getConnection();
		try {
			TipoEntitaRelazionabileDAO teRelazionabileDAO = getTipoEntitaRelazionabileDAO(con);
			teRelazionabileDAO.cancella(tipoEntita1, tipoEntita2);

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

	/**
	 * Runs the search and inserts a search-log entry on one connection, so results come back only
	 * when both the search and the log insert commit together. A failure in either rolls back both
	 * and is logged through the logger.
	 */
	public RisultatoQuery ricerca(EntitaConAnagraficaQuery query) throws CFCException {
		_logger.debug("START");
		RisultatoQuery risultato = null;
		Connection con = getConnection();
		try {
			EntitaConAnagraficaDAO ecaDAO = getEntitaConAnagraficaDAO(con);
			// When the query carries an inspector id, associaIspettore runs first. The id is then
			// cleared, so the following search and the logged query no longer hold it. The
			// caller's query object is changed in place, so reusing it afterwards will not repeat
			// the association.
			if (query.getIdIspettoreAssocia() != null) {
				ecaDAO.associaIspettore(query);
				query.setIdIspettoreAssocia(null);
			}
			risultato = ecaDAO.ricerca(query);
			getGRHLogDAO(con).inserisciRicerca(query, EntitaConAnagrafica.class);
			con.commit();
			con.close();
		} catch (Throwable t) {
			_logger.error("Errore nella ricerca di entita con anagrafica => " + StringUtils.getCustomStackTrace(t));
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
		return risultato;
	}

	/**
	 * Counts through EntitaRelazionabileDAO with the same query type that
	 * ricercaEntitaRelazionabili uses. A caller can therefore get a total and the matching rows
	 * from one query object.
	 */
	public int conteggioEntitaRelazionabili(EntitaRelazionabileQuery query) throws CFCException {
		Connection con = getConnection();
		try {
			EntitaRelazionabileDAO erDAO = getEntitaRelazionabileDAO(con);
			int n = erDAO.conteggioEntitaRelazionabili(query);

			con.commit();
			con.close();

			return n;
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

	/**
	 * Whatever paging or ordering the result has comes from the DAO. This method only frames the
	 * call in a transaction.
	 */
	public RisultatoQuery ricercaEntitaRelazionabili(EntitaRelazionabileQuery query) throws CFCException {
		Connection con = getConnection();
		try {
			EntitaRelazionabileDAO erDAO = getEntitaRelazionabileDAO(con);
			RisultatoQuery risultato = erDAO.ricercaEntitaRelazionabili(query);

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

	/**
	 * Public form of the private overload below. It adds its own connection, commit and close
	 * around the same DAO read.
	 */
	public EntitaRef getEntitaRef(int idEntita) throws CFCException {
		Connection con = getConnection();
		try {
			EntitaRef er = getEntitaRef(con, idEntita);

			con.commit();
			con.close();

			return er;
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

	/**
	 * Works on a connection the caller supplies, so rimuoviEntitaRelazionata can read the
	 * reference inside its own transaction without opening a second connection. The caller commits
	 * and closes.
	 */
	private EntitaRef getEntitaRef(Connection con, int idEntita) throws CFCException, SQLException {
		EntitaDAO eDAO = getEntitaDAO(con);
		EntitaRef er = eDAO.getEntitaRef(idEntita);
		return er;
	}

	/**
	 * Both filters go to the DAO: the relations of entity idEntita, restricted to related entities
	 * of type tipoEntita.
	 */
	public Vector<EntitaRelazionata> getEntitaRelazionateTipoEntitaDiEntita(String tipoEntita, int idEntita)
	        throws CFCException {
		Connection con = getConnection();
		try {
			EntitaRelazionataDAO erDAO = getEntitaRelazionataDAO(con);
			Vector<EntitaRelazionata> ver = erDAO.getEntitaRelazionateTipoEntitaDiEntita(tipoEntita, idEntita);

			con.commit();
			con.close();

			return ver;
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

	/**
	 * Reads the relatable view of one entity by id. As elsewhere, any DAO exception rolls back and
	 * is rethrown wrapped.
	 */
	public EntitaRelazionabile getEntitaRelazionabile(int idEntita) throws CFCException {
		Connection con = getConnection();
		try {
			EntitaRelazionabileDAO erDAO = getEntitaRelazionabileDAO(con);
			EntitaRelazionabile er = erDAO.getEntitaRelazionabile(idEntita);

			con.commit();
			con.close();

			return er;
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

	/**
	 * Declares SQLException, but every Throwable is caught and wrapped, so callers only ever
	 * receive CFCException from this method.
	 */
	public Vector<EntitaRisultatoQueryView> getEntitaRelazionateAssociabili(int idEntita, int idProdottoEditoriale)
	        throws SQLException, CFCException {
		Connection con = getConnection();
		try {
			EntitaDAO eDAO = getEntitaDAO(con);
			Vector<EntitaRisultatoQueryView> lista = eDAO.getEntitaRelazionateAssociabili(idEntita, idProdottoEditoriale);
			con.commit();
			con.close();
			return lista;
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

	/**
	 * Lists references for every entity the DAO returns for the given type string. The string must
	 * match the stored type exactly, as in the dispatch chains above.
	 */
	public Vector<EntitaRef> getEntitaRefPerTipo(String tipoEntita) throws CFCException {
		Connection con = getConnection();
		try {
			EntitaDAO eDAO = getEntitaDAO(con);
			Vector<EntitaRef> lista = eDAO.getEntitaRefPerTipo(tipoEntita);
			con.commit();
			con.close();
			return lista;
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

	/**
	 * Geocodes the entities that the DAO returns as not yet geolocated, selected with
	 * numeroEntita, all on one connection. popolaGeolocalizzazioneInner swallows its own
	 * exceptions, so one failed lookup does not stop the loop. Only failures outside it, such as
	 * the list query or a commit, reach the catch.
	 */
	public void popolaGeolocalizzazioneInBatch(Integer numeroEntita) throws CFCException {
		Connection con = getConnection();
		try {
			EntitaConAnagraficaDAO eDAO = getEntitaConAnagraficaDAO(con);
			Vector<EntitaConAnagrafica> lista = eDAO.getListaEntitaNonGeolocalizzate(numeroEntita);
			int n = lista.size();
			for (int i = 0; i < n; i++) {
				EntitaConAnagrafica entita = lista.elementAt(i);
				popolaGeolocalizzazioneInner(con, entita);
				// The test i % 50 == 0 commits after indices 0, 50, 100 and so on, that is after
				// the 1st, 51st and 101st entity. A later failure therefore rolls back at most the
				// fifty entities since the last such commit.
				if (i % 50 == 0) {
					con.commit();
				}
			}
			// The final commit covers the tail after the last multiple of 50. For a list of 80,
			// that is indices 51 to 79.
			con.commit();
			con.close();
			// Completion is reported on standard output, not through the logger.
			System.out.println("fine!");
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

	/**
	 * Single-entity form of the batch: same inner routine, own transaction. Because the inner
	 * routine catches its own exceptions, a failed lookup still commits and returns normally,
	 * leaving the caller no signal of the failure.
	 */
	public void popolaGeolocalizzazione(EntitaConAnagrafica entita) throws CFCException {
		Connection con = getConnection();
		try {
			popolaGeolocalizzazioneInner(con, entita);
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

	/**
	 * Builds an address string from the entity's parts and passes it to getGeolocalizzazioneCSV.
	 * It then stores either the coordinates or only the returned status code, through the DAO on
	 * the caller's connection. It never commits; the caller decides when.
	 */
	private void popolaGeolocalizzazioneInner(Connection con, EntitaConAnagrafica entita) throws CFCException {
		// Parts are appended in a fixed order: tipo indirizzo description, indirizzo, comune name.
		// How they are joined, and whether null or empty parts are skipped, is left to
		// appendInAddress.
		StringBuffer address = new StringBuffer("");
		if (entita.getTipoIndirizzo() != null) {
			appendInAddress(address, entita.getTipoIndirizzo().getDescrizione());
		}
		String indirizzo = entita.getIndirizzo();
		appendInAddress(address, indirizzo);
		if (entita.getComune() != null) {
			appendInAddress(address, entita.getComune().getNome());
		}
		// When indirizzo is null or blank after trimming, the localita, frazione and zona
		// description are added after the comune, so the lookup still gets more than the
		// municipality alone. With a street present they are left out.
		if (indirizzo == null || indirizzo.trim().length() == 0) {
			appendInAddress(address, entita.getLocalita());
			appendInAddress(address, entita.getFrazione());
			if (entita.getZona() != null) {
				appendInAddress(address, entita.getZona().getDescrizione());
			}
		}
		System.out.println("ID: " + entita.getId());
		System.out.println(address);
		try {
			EntitaConAnagraficaDAO eDAO = getEntitaConAnagraficaDAO(con);
			// The result is used as an array. Element 0 is a status code; when that code is 'OK',
			// elements 1 and 2 are the latitude and longitude strings stored as they are.
			String[] split = getGeolocalizzazioneCSV(address.toString());
			String statusCode = split[0];
			System.out.println(statusCode);
			if ("OK".equals(statusCode)) {
				String latitudine = split[1];
				String longitudine = split[2];
				// Zoom is fixed at 10 for each successful lookup, whatever the precision of the
				// result.
				int zoom = 10;
				System.out.println(entita.getId() + "," + entita.getTipoEntita() + "," + entita.getNome());
				eDAO.impostaGeolocalizzazione(entita.getId(), statusCode, latitudine, longitudine, zoom);
			} else {
				// For any status other than 'OK', only the status code is written, so the entity
				// gets no coordinates but keeps a record of the outcome.
				eDAO.impostaGeoStatusCode(entita.getId(), statusCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Phone lookup limited by the id filter and the list of types. How separatorePrefisso
	 * separates the prefix from the number is applied inside the DAO.
	 */
	public Vector<EntitaConAnagrafica> getEntitaConAnagraficaPerTelefono(int[] filtroIdEntita, String[] tipiEntita,
	        String telefono, String separatorePrefisso) throws CFCException {
		Connection con = getConnection();
		try {
			EntitaConAnagraficaDAO ecaDAO = getEntitaConAnagraficaDAO(con);
			Vector<EntitaConAnagrafica> elencoEntita = ecaDAO.getEntitaConAnagraficaPerTelefono(filtroIdEntita, tipiEntita,
			        telefono, separatorePrefisso);

			con.commit();
			con.close();

			return elencoEntita;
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

	/**
	 * Site lookup with the same id and type filters as the phone lookup. Any matching or
	 * normalizing of sitoWeb happens in the DAO.
	 */
	public Vector<EntitaConAnagrafica> getEntitaConAnagraficaPerSitoWeb(int[] filtroIdEntita, String[] tipiEntita,
	        String sitoWeb) throws CFCException {
		Connection con = getConnection();
		try {
			EntitaConAnagraficaDAO ecaDAO = getEntitaConAnagraficaDAO(con);
			Vector<EntitaConAnagrafica> elencoEntita = ecaDAO.getEntitaConAnagraficaPerSitoWeb(filtroIdEntita, tipiEntita,
			        sitoWeb);

			con.commit();
			con.close();

			return elencoEntita;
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

	/**
	 * Lookup by prefisso, nome and cap under the same filters. Together with the phone and site
	 * lookups, it gives callers three independent ways to search the same set.
	 */
	public Vector<EntitaConAnagrafica> getEntitaConAnagraficaPerNomeECap(int[] filtroIdEntita, String[] tipiEntita,
	        String prefisso, String nome, String cap) throws CFCException {
		Connection con = getConnection();
		try {
			EntitaConAnagraficaDAO ecaDAO = getEntitaConAnagraficaDAO(con);
			Vector<EntitaConAnagrafica> elencoEntita = ecaDAO.getEntitaConAnagraficaPerNomeECap(filtroIdEntita, tipiEntita,
			        prefisso, nome, cap);

			con.commit();
			con.close();

			return elencoEntita;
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

	/**
	 * Reads the full anagrafica entity by id through the anagrafica DAO's getEntita, in a
	 * transaction of its own.
	 */
	public EntitaConAnagrafica getEntitaConAnagrafica(int idEntita) throws CFCException {
		Connection con = getConnection();
		try {
			EntitaConAnagraficaDAO ecaDAO = getEntitaConAnagraficaDAO(con);
			EntitaConAnagrafica entita = ecaDAO.getEntita(idEntita);

			con.commit();
			con.close();

			return entita;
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

	/**
	 * Imports an entity that has no stored match: it is saved and then linked to the editorial
	 * product with fonte 'I' and the Isnart flag set, all in one transaction. Only Ristorante and
	 * Albergo are saved here. For any other type nothing is saved, but the link is still inserted.
	 */
	public void importaIsnartZeroCorrispondenze(UtenteRef utenteAggiornamento, EntitaConAnagrafica nuovaEntita,
	        ProdottoEditorialeRef prodottoEditoriale) throws CFCException {
		Connection con = getConnection();
		try {
			String tipoEntita = nuovaEntita.getTipoEntita();
			if (tipoEntita.equals("Ristorante")) {
				Ristorante ristorante = (Ristorante) nuovaEntita;
				getRistoranteDAO(con).salva(ristorante, new EntitaSalvaParametri());
			} else if (tipoEntita.equals("Albergo")) {
				Albergo albergo = (Albergo) nuovaEntita;
				getAlbergoDAO(con).salva(albergo, new EntitaSalvaParametri());
			}

			// The link is built after the save and refers to nuovaEntita as salva left it, so the
			// save must come first. If the link insert fails, the save is rolled back with it.
			ProdottoEditorialeEntita pee = new ProdottoEditorialeEntita();
			pee.setProdottoEditoriale(prodottoEditoriale);
			pee.setEntita(nuovaEntita);
			pee.setFonte('I');
			pee.setQIsnart(true);
			pee.setUtentePerLog(utenteAggiornamento);
			getProdottoEditorialeEntitaDAO(con).inserisci(pee);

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

	/**
	 * Handles an import with exactly one stored match: vecchiaEntita is the stored record,
	 * nuovaEntita the imported data. Depending on the overwrite rule below, the stored record is
	 * either replaced with the imported data or only tagged. In both cases it ends up carrying the
	 * Isnart id and linked to the editorial product.
	 */
	public void importaIsnartUnaCorrispondenza(int albergoAnnoValido, UtenteRef utenteAggiornamento,
	        EntitaConAnagrafica vecchiaEntita, EntitaConAnagrafica nuovaEntita, ProdottoEditorialeRef prodottoEditoriale)
	        throws CFCException {
		Connection con = getConnection();
		try {
			// albergoAnnoValido must be positive even when the entity is not an Albergo. Zero or
			// less throws before any write, and the exception is wrapped again by the catch.
			if (albergoAnnoValido <= 0) {
				throw new CFCException("Parametro albergoAnnoValido errato.");
			}
			// The stored record is overwritten when its fonte is already 'I', or when it is an
			// Albergo whose annoAggiornamento is below albergoAnnoValido. For example, an Albergo
			// from another source with annoAggiornamento 3 and albergoAnnoValido 5 is overwritten
			// because 3 < 5; with annoAggiornamento 5 it is only tagged and relinked.
			boolean modifica = vecchiaEntita.getFonte() == 'I';
			String tipoEntita = vecchiaEntita.getTipoEntita();
			modifica |= tipoEntita.equals("Albergo") && vecchiaEntita.getAnnoAggiornamento() < albergoAnnoValido;
			if (modifica) {
				// The old id is copied so the save targets the existing record. Categories,
				// relations, people with roles, distances and, for restaurants, menus are copied
				// from the old record before saving, so the imported object carries them too.
				nuovaEntita.setId(vecchiaEntita.getId());
				travasaInformazioniCorrelate(vecchiaEntita, nuovaEntita);
				if (tipoEntita.equals("Ristorante")) {
					Ristorante ristorante = (Ristorante) nuovaEntita;
					getRistoranteDAO(con).salva(ristorante, new EntitaSalvaParametri());
				} else if (tipoEntita.equals("Albergo")) {
					Albergo albergo = (Albergo) nuovaEntita;
					getAlbergoDAO(con).salva(albergo, new EntitaSalvaParametri());
				}
				// Marks the record as coming from source 'I', so a later import of the same record
				// meets the first overwrite condition whatever its type.
				getEntitaDAO(con).modificaFonte(vecchiaEntita.getId(), 'I');
			}
			// Runs whether or not the record was overwritten, so the stored record always receives
			// the imported Isnart id.
			getEntitaDAO(con).modificaIdIsnart(vecchiaEntita.getId(), nuovaEntita.getIdIsnart());
			ProdottoEditorialeEntita pee = getProdottoEditorialeEntitaDAO(con).getProdottoEditorialeEntita(
			        prodottoEditoriale, vecchiaEntita.getId());
			// With no link yet between the editorial product and the stored entity, one is
			// inserted with fonte 'I' and the flag set. Otherwise only modificaQIsnart is called
			// on the existing link, setting the flag to true.
			if (pee == null) {
				pee = new ProdottoEditorialeEntita();
				pee.setProdottoEditoriale(prodottoEditoriale);
				pee.setEntita(vecchiaEntita);
				pee.setFonte('I');
				pee.setQIsnart(true);
				pee.setUtentePerLog(utenteAggiornamento);
				getProdottoEditorialeEntitaDAO(con).inserisci(pee);
			} else {
				getProdottoEditorialeEntitaDAO(con).modificaQIsnart(prodottoEditoriale.getId(), vecchiaEntita.getId(), true);
			}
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

	/**
	 * For each of categories, related entities, people with roles and distances, the list on
	 * nuovaEntita is emptied first and then refilled from vecchiaEntita in index order. The result
	 * replaces rather than merges: anything the imported data carried in those lists is discarded.
	 */
	private void travasaInformazioniCorrelate(EntitaConAnagrafica vecchiaEntita, EntitaConAnagrafica nuovaEntita)
	        throws CFCException {
		nuovaEntita.rimuoviTutteCategorie();
		Iterator<Categoria> itCategorie = vecchiaEntita.getCategorie();
		while (itCategorie.hasNext()) {
			Categoria c = itCategorie.next();
			nuovaEntita.aggiungiCategoria(c);
		}

		nuovaEntita.rimuoviTutteEntitaRelazionate();
		int nRelazioni = vecchiaEntita.getNumeroEntitaRelazionate();
		for (int i = 0; i < nRelazioni; i++) {
			EntitaRelazionata er = vecchiaEntita.getEntitaRelazionata(i);
			nuovaEntita.aggiungiEntitaRelazionata(er);
		}

		nuovaEntita.rimuoviTuttePersoneRuolo();
		int nPersoneRuolo = vecchiaEntita.getNumeroPersoneRuolo();
		for (int i = 0; i < nPersoneRuolo; i++) {
			PersonaConRuolo pcr = vecchiaEntita.getPersonaRuolo(i);
			nuovaEntita.aggiungiPersonaRuolo(pcr);
		}

		nuovaEntita.rimuoviTutteDistanze();
		int nDistanze = vecchiaEntita.getNumeroDistanze();
		for (int i = 0; i < nDistanze; i++) {
			Distanza d = vecchiaEntita.getDistanza(i);
			nuovaEntita.aggiungiDistanza(d);
		}

		// Menus are handled only when both sides are Ristorante. The old restaurant is loaded
		// again by id through RistoranteTransitionBusiness, and its menus are appended to the new
		// one. No menu list is cleared first, so menus already on nuovaEntita stay and the old
		// ones are added after them.
		if (vecchiaEntita.getTipoEntita().equals("Ristorante") && nuovaEntita.getTipoEntita().equals("Ristorante")) {
			RistoranteTransitionBusiness rtb = new RistoranteTransitionBusiness();
			Ristorante vecchioRistorante = rtb.getRistorante(vecchiaEntita.getId());
			Ristorante nuovoRistorane = (Ristorante) nuovaEntita;
			int nMenu = vecchioRistorante.getNumeroMenu();
			for (int i = 0; i < nMenu; i++) {
				RistoranteMenu rm = vecchioRistorante.getMenu(i);
				nuovoRistorane.aggiungiMenu(rm);
			}
		}
	}

	/**
	 * Returns the anagrafica entities the DAO considers tied to Isnart. The selection rule lives
	 * in the DAO.
	 */
	public Vector<EntitaConAnagrafica> getEntitaConAnagraficaIsnart() throws CFCException {
		Connection con = getConnection();
		try {
			EntitaConAnagraficaDAO ecaDAO = getEntitaConAnagraficaDAO(con);
			Vector<EntitaConAnagrafica> elencoEntita = ecaDAO.getEntitaConAnagraficaIsnart();
			con.commit();
			con.close();
			return elencoEntita;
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

	/**
	 * Lists references of Isnart-linked entities for one editorial product, which is passed to the
	 * DAO as is.
	 */
	public Vector<EntitaRef> getListaEntitaRefIsnart(ProdottoEditorialeRef pe) throws CFCException {
		Connection con = getConnection();
		try {
			EntitaDAO eDAO = getEntitaDAO(con);
			Vector<EntitaRef> elencoEntita = eDAO.getListaEntitaRefIsnart(pe);
			con.commit();
			con.close();
			return elencoEntita;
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

	/**
	 * Looks up the anagrafica form of the entity carrying the given Isnart id.
	 */
	public EntitaConAnagrafica getEntitaConAnagraficaDaIdIsnart(int idIsnart) throws CFCException {
		Connection con = getConnection();
		try {
			EntitaConAnagraficaDAO ecaDAO = getEntitaConAnagraficaDAO(con);
			EntitaConAnagrafica entita = ecaDAO.getEntitaConAnagraficaDaIdIsnart(idIsnart);
			con.commit();
			con.close();
			return entita;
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

	/**
	 * Same lookup as the previous method, but it returns the base Entita form through EntitaDAO
	 * rather than the anagrafica DAO.
	 */
	public Entita getEntitaDaIdIsnart(int idIsnart) throws CFCException {
		Connection con = getConnection();
		try {
			EntitaDAO eDAO = getEntitaDAO(con);
			Entita entita = eDAO.getEntitaDaIdIsnart(idIsnart);
			con.commit();
			con.close();
			return entita;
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

	/**
	 * Lists entities the DAO reports as having Isnart as their source, with no editorial-product
	 * filter.
	 */
	public Vector<Entita> getListaEntitaFonteIsnart() throws CFCException {
		Connection con = getConnection();
		try {
			EntitaDAO eDAO = getEntitaDAO(con);
			Vector<Entita> lista = eDAO.getListaEntitaFonteIsnart();
			con.commit();
			con.close();
			return lista;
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

	/**
	 * Inserts only category links for the entity, passing an iterator over the vector to the DAO.
	 * A null categorie throws at iterator() inside the try, so it rolls back and surfaces as
	 * CFCException.
	 */
	public void inserisciSoloCategorie(int idEntita, Vector<Categoria> categorie) throws CFCException {
		Connection con = getConnection();
		try {
			Iterator<Categoria> iterator = categorie.iterator();
			EntitaCategoriaDAO ecDAO = getEntitaCategoriaDAO(con);
			ecDAO.inserisci(idEntita, iterator);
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

	/**
	 * Returns the set of entity types that the DAO allows the given user to search. Being a Set,
	 * it holds no duplicate type names.
	 */
	public Set<String> getTipiEntitaAmmessiInRicercaUtente(UtenteRef utente) throws CFCException {
		Connection con = getConnection();
		try {
			EntitaDAO eDAO = getEntitaDAO(con);
			Set<String> tipiEntita = eDAO.getTipiEntitaAmmessiInRicercaUtente(utente);
			con.commit();
			con.close();
			return tipiEntita;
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

	/**
	 * allegatiEsercente is a Boolean and may be null. Its effect as a filter is applied in the
	 * DAO.
	 */
	public Vector<EntitaRelazionata> getEntitaRelazionate(int idEntita, Boolean allegatiEsercente) throws CFCException {
		Connection con = getConnection();
		try {
			EntitaRelazionataDAO erDAO = getEntitaRelazionataDAO(con);
			Vector<EntitaRelazionata> entitaRelazionate = erDAO.getEntitaRelazionate(idEntita, allegatiEsercente);
			con.commit();
			con.close();
			return entitaRelazionate;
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

	/**
	 * Works in two phases on one connection. First the relation is removed and, if requested, the
	 * related entity is cancelled and its media file read, and all of that is committed. Only
	 * after that commit is the file deleted from the file system, so the file is touched only once
	 * the database change is durable.
	 */
	public void rimuoviEntitaRelazionata(int idEntita, int idEntitaRelazionata, boolean cancellaEntitaRelazionata,
	        boolean seCancellazioneMediaRelazionatoCancellaDaFileSystem, UtenteRef utentePerLog) throws CFCException {
		Connection con = getConnection();
		EntitaRef entitaRelazionataRef = null;
		MediaFile mediaFile = null;
		try {
			// The reference is read before anything is removed because its type is needed
			// afterwards to decide whether a media file has to be handled.
			entitaRelazionataRef = getEntitaRef(con, idEntitaRelazionata);
			EntitaRelazionataDAO erDAO = getEntitaRelazionataDAO(con);
			erDAO.rimuoviEntitaRelazionata(idEntita, idEntitaRelazionata);
			if (cancellaEntitaRelazionata) {
				// Uses the connection-taking annulla so the cancellation shares this transaction.
				// If an editorial product references the entity, the result is 2: the relation is
				// still removed, the entity stays, and no file is read.
				int esitoAnnulla = annulla(con, idEntitaRelazionata, utentePerLog);
				if (esitoAnnulla == 1 && seCancellazioneMediaRelazionatoCancellaDaFileSystem
				        && entitaRelazionataRef.getTipoEntita().equals("Media")) {
					// The file descriptor is read after annulla while the transaction is still
					// open. Only the physical deletion is postponed to the second phase.
					mediaFile = getMediaDAO(con).getMediaFile(idEntitaRelazionata);
				}
			}
			// This commit makes the relation removal and cancellation durable while the connection
			// stays open for phase two. If anything fails before it, the connection is closed and
			// the method exits, so phase two never runs.
			con.commit();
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
		try {
			if (cancellaEntitaRelazionata && seCancellazioneMediaRelazionatoCancellaDaFileSystem && mediaFile != null
			        && entitaRelazionataRef.getTipoEntita().equals("Media")) {
				// A failed file deletion is printed and ignored. The database change stays
				// committed and the method returns normally.
				try {
					getMediaDAO(con).cancellaDaFileSystem(mediaFile);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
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

	/**
	 * Takes the entities without a tipo indirizzo that the DAO returns for numeroEntita. It
	 * detects an address-type prefix at the start of indirizzo, then stores the matched type id
	 * together with the rest of the text. Matched and unmatched records are counted and printed at
	 * the end.
	 */
	public void normalizzaIndirizzo(int numeroEntita) throws CFCException {
		Connection con = getConnection();
		try {
			EntitaConAnagraficaDAO ecaDAO = getEntitaConAnagraficaDAO(con);
			ElementoElencoDAO eeDAO = getElementoElencoDAO(con);
			Vector<ElementoElenco> tipiIndirizzo = eeDAO.getElementiElenco(Elenco.ID_ELENCO_TIPO_INDIRIZZO);
			Vector<EntitaConAnagrafica> listaEntita = ecaDAO.getListaEntitaSenzaTipoIndirizzo(numeroEntita);
			int conteggioNormalizzati = 0;
			int conteggioNonNormalizzati = 0;
			for (int i = 0; i < listaEntita.size(); i++) {
				EntitaConAnagrafica eca = listaEntita.get(i);
				String indirizzo = eca.getIndirizzo();
				// A null address cannot be matched and is counted as not normalized without
				// further checks.
				if (indirizzo == null) {
					conteggioNonNormalizzati++;
					continue;
				}
				ElementoElenco eeMappato = null;
				boolean normalizzato = false;
				// Descriptions from the list are tried in list order with a case-insensitive
				// prefix test, and the first match wins. For example, with a description 'Via',
				// 'via Roma 5' leaves ' Roma 5', which is trimmed below to 'Roma 5'.
				for (int j = 0; j < tipiIndirizzo.size(); j++) {
					ElementoElenco ti = tipiIndirizzo.get(j);
					if (indirizzo.toUpperCase().startsWith(ti.getDescrizione().toUpperCase())) {
						eeMappato = ti;
						indirizzo = indirizzo.substring(eeMappato.getDescrizione().length());
						normalizzato = true;
						break;
					}
				}
				// Fixed abbreviations are tried only when no list description matched. Each one
				// maps to the list element whose description equals 'SS', 'l.mare' or 'p.zza'
				// exactly, case included. The list must contain those exact descriptions, or
				// eeMappato is null when its id is read and the run ends in the outer catch.
				if (!normalizzato) {
					// Example: 's.s.12' upper-cases to 'S.S.12', matches 'S.S' and loses three
					// characters, leaving '.12'; the leading dot is removed below, giving '12'.
					if (indirizzo.toUpperCase().startsWith("S.S".toUpperCase())) {
						eeMappato = getElementoElenco(tipiIndirizzo, "SS");
						indirizzo = indirizzo.substring("S.S".length());
						normalizzato = true;
					} else if (indirizzo.toUpperCase().startsWith("S.S.".toUpperCase())) {
						eeMappato = getElementoElenco(tipiIndirizzo, "SS");
						indirizzo = indirizzo.substring("S.S.".length());
						normalizzato = true;
					} else if (indirizzo.toUpperCase().startsWith("l.re".toUpperCase())) {
						eeMappato = getElementoElenco(tipiIndirizzo, "l.mare");
						indirizzo = indirizzo.substring("l.re".length());
						normalizzato = true;
					} else if (indirizzo.toUpperCase().startsWith("l. mare".toUpperCase())) {
						eeMappato = getElementoElenco(tipiIndirizzo, "l.mare");
						indirizzo = indirizzo.substring("l. mare".length());
						normalizzato = true;
					} else if (indirizzo.toUpperCase().startsWith("p.za".toUpperCase())) {
						eeMappato = getElementoElenco(tipiIndirizzo, "p.zza");
						indirizzo = indirizzo.substring("p.za".length());
						normalizzato = true;
					}
				}
				// A single leading dot left by the prefix is dropped before trimming. For example,
				// 'p.za Centrale 3' becomes ' Centrale 3' and then 'Centrale 3'.
				if (normalizzato) {
					if (indirizzo.length() > 0 && indirizzo.charAt(0) == '.') {
						indirizzo = indirizzo.substring(1);
					}
					indirizzo = indirizzo.trim();
					ecaDAO.impostaIndirizzoNormalizzato(eca.getId(), eeMappato.getId(), indirizzo);
					conteggioNormalizzati++;
					// Commits after every 100 normalized records (the 100th, 200th and so on).
					// Only successes advance this counter, so unmatched records never trigger a
					// commit.
					if (conteggioNormalizzati % 100 == 0) {
						try {
							con.commit();
						} catch (Throwable t) {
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
						}
					}
				} else {
					conteggioNonNormalizzati++;
				}
			}
			// Totals go to standard output, not to the logger.
			System.out.println("Normalizzati: " + conteggioNormalizzati);
			System.out.println("NON Normalizzati: " + conteggioNonNormalizzati);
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

	/**
	 * Linear search for the first element whose description equals the argument exactly, case
	 * included. It returns null when nothing matches or the list is empty.
	 */
	private ElementoElenco getElementoElenco(Vector<ElementoElenco> lista, String descrizione) {
		ElementoElenco elemento = null;
		for (int i = 0; i < lista.size(); i++) {
			ElementoElenco ee = lista.get(i);
			if (ee.getDescrizione().equals(descrizione)) {
				elemento = ee;
				break;
			}
		}
		return elemento;
	}

	/**
	 * For each entity with an email, chosen by the DAO using numeroEntita, reuses the merchant of
	 * another entity with the same email or creates a new merchant user. It then stores that
	 * merchant's id on the entity, committing in groups of one hundred.
	 */
	public void associaEsercente(int numeroEntita) throws CFCException {
		_logger.debug("START");
		Connection con = getConnection();
		try {
			EntitaDAO eDAO = getEntitaDAO(con);
			EntitaConAnagraficaDAO ecaDAO = getEntitaConAnagraficaDAO(con);
			UtenteDAO uDAO = getUtenteDAO(con);
			// The system user is read by a fixed username and a one-element char array and given
			// the loopback address. It is then set as the logging user of every merchant created
			// below.
			Utente utenteSistema = uDAO.getUtentePerUsername("gambero", new char[] { 'A' });
			utenteSistema.setIp("127.0.0.1");
			Vector<EntitaConAnagrafica> listaEntita = ecaDAO.getListaEntitaConEmail(numeroEntita);
			int conteggioRS = 0;
			int conteggioNomeEntita = 0;
			int conteggioNuovoEsercente = 0;
			int conteggioEsercenteEsistente = 0;
			for (int i = 0; i < listaEntita.size(); i++) {
				EntitaConAnagrafica eca = listaEntita.get(i);
				int idEsercente = 0;
				// The DAO returns a single Entita, or null, for the email. When one is found, its
				// merchant's id is reused, so entities processed here with the same email end up
				// sharing that merchant.
				Entita entita = eDAO.getListaEntitaConStessaEmail(eca.getEmail());
				if (entita != null) {
					idEsercente = entita.getEsercente().getId();
					System.out.println("idEsercente: " + idEsercente);
				}
				// idEsercente stays 0 both when no entity shares the email and when the found
				// merchant has id 0. In either case a new merchant user is created.
				if (idEsercente == 0) {
					String nome = null;
					String cognome = null;
					String rs = eca.getRagioneSociale();
					// Name parts come from the ragione sociale when it is non-null and non-empty,
					// otherwise from the entity name. Both are split at the first space by
					// getNomeCognome.
					if (rs != null && rs.length() > 0) {
						String[] nc = getNomeCognome(rs);
						nome = nc[0];
						cognome = nc[1];
						conteggioRS++;
					} else {
						// non esiste la ragione sociale
						String[] nc = getNomeCognome(eca.getNome());
						nome = nc[0];
						cognome = nc[1];
						conteggioNomeEntita++;
					}
					// A random password is generated with length argument 10 and stored on the new
					// user together with the email, type 'E' and login enabled.
					String password = generaNuovaPasswordCasuale(10);
					Utente esercente = new Utente();
					esercente.setCognome(cognome);
					esercente.setNome(nome);
					esercente.setUsername("username_provvisoria");
					esercente.setPassword(password);
					esercente.setEmail(eca.getEmail());
					esercente.setTipo('E');
					esercente.setAttivoLogin(true);
					esercente.setUtentePerLog(utenteSistema);
					// The user is first saved with a placeholder username, and its id is read from
					// the object after that save. The username is then changed to 'ESER' plus that
					// id and the user saved again; for example, id 42 gives 'ESER42'. The order is
					// required because the final username depends on the id.
					uDAO.salva(esercente);
					idEsercente = esercente.getId();

					String username = "ESER" + esercente.getId();
					// update!
					esercente.setUsername(username);
					uDAO.salva(esercente);
					// Activation is recorded with the same loopback address given to the system
					// user.
					uDAO.attivazioneRegistrazioneUtenteEsercente(idEsercente, "127.0.0.1");

					conteggioNuovoEsercente++;
				} else {
					conteggioEsercenteEsistente++;
					System.out.println("Esercente esistente - idEsercente: " + idEsercente);
				}
				// Every processed entity gets a merchant id stored, whether the merchant was newly
				// created or already existed.
				eDAO.impostaEsercente(eca.getId(), idEsercente);
				// (i + 1) % 100 commits after the 100th, 200th and so on entity processed,
				// counting new and existing merchants alike, unlike the geolocation batch, which
				// commits after index 0.
				if ((i + 1) % 100 == 0) {
					try {
						con.commit();
					} catch (Throwable t) {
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
					}
				}
			}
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
		_logger.debug("END");
	}

	/**
	 * Splits at the first space: 'Trattoria del Ponte' gives nome 'Trattoria' and cognome 'del
	 * Ponte'. With no space, as in 'Bistro', both parts are the whole string. A null descrizione
	 * throws at indexOf.
	 */
	private String[] getNomeCognome(String descrizione) {
		String nome = descrizione;
		String cognome = descrizione;
		int index = descrizione.indexOf(' ');
		if (index != -1) {
			nome = descrizione.substring(0, index);
			cognome = descrizione.substring(index + 1);
		}
		String[] nc = { nome, cognome };
		return nc;
	}
	
	/**
	 * Autocomplete lookup by name fragment. Matching rules and result size come from the DAO, and
	 * this method only frames the read in a transaction.
	 */
	public Vector<EntitaPerAutocompleteView> getEntitaPerAutocomplete(String nomeEntita) throws CFCException{
		Connection con = getConnection();
		try {
			EntitaDAO nDAO = getEntitaDAO(con);
			Vector<EntitaPerAutocompleteView> entita=nDAO.getEntitaPerAutocomplete(nomeEntita);
			con.commit();
			con.close();
			return entita;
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
