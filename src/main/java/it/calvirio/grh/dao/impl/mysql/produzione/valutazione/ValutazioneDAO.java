/*
 * Routes evaluation reads, writes, deletes and checks for an entity to one of eight per-type DAOs.
 * The DAO is chosen by comparing the entity's type string with the labels "Albergo", "Ristorante",
 * "AzGastronomica", "Negozio", "Vino/Spumante", "Olio", "Formaggio" and "Salume". Two aggregate
 * methods instead call all eight DAOs: one joins their SQL fragments with UNION, the other adds up
 * their counts. Hundredths-scale wine evaluations and distillate evaluations skip the type
 * dispatch and go straight to their own DAOs. When the type matches none of the eight labels,
 * lookups return null or false and save or delete do nothing.
 */
package it.calvirio.grh.dao.impl.mysql.produzione.valutazione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneAlbergo;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneAzGastronomica;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneDistillato;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneEntita;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneFormaggio;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneNegozio;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneOlio;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneRistorante;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneSalume;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneVinoSpumante;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneVinoSpumanteCentesimi;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Holds no fields of its own, so every call fetches its per-type DAO again through the
 * getValutazione...DAO() getters and keeps no state between calls.
 */
public class ValutazioneDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.produzione.valutazione.ValutazioneDAO {

	public ValutazioneDAO() {
		super();
	}

	/**
	 * Builds SQL text and runs nothing. The ispector id goes unchanged to each of the eight
	 * fragment builders, and their results are joined with " UNION " in a fixed order from albergo
	 * to salume. Plain UNION drops duplicate rows across fragments. For the joined statement to
	 * run, every fragment must select the same number of columns with compatible types. For
	 * example, fragments A and B give "A UNION B", and each added fragment extends the chain.
	 */
	public String getSQLIdEntitaAssociateConValutazione(int idUtenteIspettore) throws CFCException {
		String sql = getValutazioneAlbergoDAO().getSQLIdAlberghiAssociatiConValutazione(idUtenteIspettore);
		sql += " UNION "
				+ getValutazioneRistoranteDAO().getSQLIdRistorantiAssociatiConValutazione(idUtenteIspettore);
		sql += " UNION "
				+ getValutazioneAzGastronomicaDAO().getSQLIdAzGastronomicheAssociateConValutazione(
						idUtenteIspettore);
		sql += " UNION "
				+ getValutazioneNegozioDAO().getSQLIdNegoziAssociatiConValutazione(idUtenteIspettore);
		sql += " UNION "
				+ getValutazioneVinoSpumanteDAO().getSQLIdViniAssociatiConValutazione(idUtenteIspettore);
		sql += " UNION "
				+ getValutazioneOlioDAO().getSQLIdOliiAssociatiConValutazione(idUtenteIspettore);
		sql += " UNION "
			+ getValutazioneFormaggioDAO().getSQLIdFormaggiAssociatiConValutazione(idUtenteIspettore);
		sql += " UNION "
			+ getValutazioneSalumeDAO().getSQLIdSalumiAssociatiConValutazione(idUtenteIspettore);
		return sql;
	}

	/**
	 * Runs eight separate count queries, one per entity type, and adds their results into an int.
	 * If any query throws, the exception leaves the method and no partial total is returned. Each
	 * per-type DAO gets the same editorial product and inspector id, so the total covers only that
	 * product and inspector across all types.
	 */
	public int getNumeroEntitaAssociateConValutazione(ProdottoEditorialeRef pe, int idUtenteIspettore)
			throws SQLException, CFCException {
		int count = 0;

		count += getValutazioneAlbergoDAO().getNumeroAlberghiAssociatiConValutazione(pe, idUtenteIspettore);
		count += getValutazioneRistoranteDAO().getNumeroRistorantiAssociatiConValutazione(pe, idUtenteIspettore);
		count += getValutazioneAzGastronomicaDAO().getNumeroAzGastronomicheAssociateConValutazione(pe, idUtenteIspettore);
		count += getValutazioneNegozioDAO().getNumeroNegoziAssociatiConValutazione(pe, idUtenteIspettore);
		count += getValutazioneVinoSpumanteDAO().getNumeroViniAssociatiConValutazione(pe, idUtenteIspettore);
		count += getValutazioneOlioDAO().getNumeroOliiAssociatiConValutazione(pe, idUtenteIspettore);
		count += getValutazioneFormaggioDAO().getNumeroFormaggiAssociatiConValutazione(pe, idUtenteIspettore);
		count += getValutazioneSalumeDAO().getNumeroSalumiAssociatiConValutazione(pe, idUtenteIspettore);
		return count;
	}

	/**
	 * Resolves the id to an EntitaRef, then asks the DAO for that entity's type for its evaluation
	 * of the given year. The result is null in three cases: the reference is null, the type string
	 * matches none of the eight labels, or the chosen DAO itself returns null.
	 */
	public ValutazioneEntita getValutazione(int idEntita, int anno) throws java.sql.SQLException, CFCException {

		EntitaRef entita = getEntitaDAO().getEntitaRef(idEntita);
		ValutazioneEntita valutazione = null;

		// Every branch repeats the null test on entita, so a null reference falls through all
		// eight branches and valutazione keeps its initial null.
		if (entita != null && entita.getTipoEntita().equals("Albergo"))
			valutazione = getValutazioneAlbergoDAO().getValutazione(entita, anno);
		else if (entita != null && entita.getTipoEntita().equals("Ristorante"))
			valutazione = getValutazioneRistoranteDAO().getValutazione(entita, anno);
		else if (entita != null && entita.getTipoEntita().equals("AzGastronomica"))
			valutazione = getValutazioneAzGastronomicaDAO().getValutazione(entita, anno);
		else if (entita != null && entita.getTipoEntita().equals("Negozio"))
			valutazione = getValutazioneNegozioDAO().getValutazione(entita, anno);
		else if (entita != null && entita.getTipoEntita().equals("Vino/Spumante"))
			valutazione = getValutazioneVinoSpumanteDAO().getValutazione(entita, anno);
		else if (entita != null && entita.getTipoEntita().equals("Olio"))
			valutazione = getValutazioneOlioDAO().getValutazione(entita, anno);
		else if (entita != null && entita.getTipoEntita().equals("Formaggio"))
			valutazione = getValutazioneFormaggioDAO().getValutazione(entita, anno);
		else if (entita != null && entita.getTipoEntita().equals("Salume"))
			valutazione = getValutazioneSalumeDAO().getValutazione(entita, anno);

		return valutazione;
	}

	/**
	 * The type label comes from the evaluation's own entity, and the evaluation is then cast to
	 * the matching subclass. A "Olio" entity paired with an evaluation object of another class
	 * therefore fails with ClassCastException. An unrecognised label saves nothing and raises no
	 * error, so the caller cannot tell the save was skipped.
	 */
	public void salva(ValutazioneEntita valutazione) throws java.sql.SQLException, CFCException {

		EntitaRef entita = valutazione.getEntita();

		if (entita.getTipoEntita().equals("Albergo"))
			getValutazioneAlbergoDAO().salva((ValutazioneAlbergo) valutazione);
		else if (entita.getTipoEntita().equals("Ristorante"))
			getValutazioneRistoranteDAO().salva((ValutazioneRistorante) valutazione);
		else if (entita.getTipoEntita().equals("AzGastronomica"))
			getValutazioneAzGastronomicaDAO().salva((ValutazioneAzGastronomica) valutazione);
		else if (entita.getTipoEntita().equals("Negozio"))
			getValutazioneNegozioDAO().salva((ValutazioneNegozio) valutazione);
		else if (entita.getTipoEntita().equals("Vino/Spumante"))
			getValutazioneVinoSpumanteDAO().salva((ValutazioneVinoSpumante) valutazione);
		else if (entita.getTipoEntita().equals("Olio"))
			getValutazioneOlioDAO().salva((ValutazioneOlio) valutazione);
		else if (entita.getTipoEntita().equals("Formaggio"))
			getValutazioneFormaggioDAO().salva((ValutazioneFormaggio) valutazione);
		else if (entita.getTipoEntita().equals("Salume"))
			getValutazioneSalumeDAO().salva((ValutazioneSalume) valutazione);
		
	}

	/**
	 * Loads the entity through getEntita rather than the getEntitaRef used by getValutazione, then
	 * reads its type with no null test. The id must therefore refer to an existing entity before
	 * this is called. An unrecognised type deletes nothing.
	 */
	public void cancella(int IdEntita, int anno) throws java.sql.SQLException, CFCException {

		EntitaRef entita = getEntitaDAO().getEntita(IdEntita);

		if (entita.getTipoEntita().equals("Albergo"))
			getValutazioneAlbergoDAO().cancella(entita, anno);
		else if (entita.getTipoEntita().equals("Ristorante"))
			getValutazioneRistoranteDAO().cancella(entita, anno);
		else if (entita.getTipoEntita().equals("AzGastronomica"))
			getValutazioneAzGastronomicaDAO().cancella(entita, anno);
		else if (entita.getTipoEntita().equals("Negozio"))
			getValutazioneNegozioDAO().cancella(entita, anno);
		else if (entita.getTipoEntita().equals("Vino/Spumante"))
			getValutazioneVinoSpumanteDAO().cancella(entita, anno);
		else if (entita.getTipoEntita().equals("Olio"))
			getValutazioneOlioDAO().cancella(entita, anno);
		else if (entita.getTipoEntita().equals("Formaggio"))
			getValutazioneFormaggioDAO().cancella(entita, anno);
		else if (entita.getTipoEntita().equals("Salume"))
			getValutazioneSalumeDAO().cancella(entita, anno);
		
	}

	/**
	 * Returns the Vector built by the DAO for the entity's type. The wildcard element type lets
	 * each branch return its own subclass list. If the type matches none of the labels, the result
	 * is null rather than an empty Vector, so callers must test for null before iterating.
	 */
	public Vector<? extends ValutazioneEntita> getValutazioni(EntitaRef entita) throws java.sql.SQLException, CFCException {
		Vector<? extends ValutazioneEntita> valutazioni = null;

		if (entita.getTipoEntita().equals("Albergo"))
			valutazioni = getValutazioneAlbergoDAO().getValutazioni(entita);
		else if (entita.getTipoEntita().equals("Ristorante"))
			valutazioni = getValutazioneRistoranteDAO().getValutazioni(entita);
		else if (entita.getTipoEntita().equals("AzGastronomica"))
			valutazioni = getValutazioneAzGastronomicaDAO().getValutazioni(entita);
		else if (entita.getTipoEntita().equals("Negozio"))
			valutazioni = getValutazioneNegozioDAO().getValutazioni(entita);
		else if (entita.getTipoEntita().equals("Vino/Spumante"))
			valutazioni = getValutazioneVinoSpumanteDAO().getValutazioni(entita);
		else if (entita.getTipoEntita().equals("Olio"))
			valutazioni = getValutazioneOlioDAO().getValutazioni(entita);
		else if (entita.getTipoEntita().equals("Formaggio"))
			valutazioni = getValutazioneFormaggioDAO().getValutazioni(entita);
		else if (entita.getTipoEntita().equals("Salume"))
			valutazioni = getValutazioneSalumeDAO().getValutazioni(entita);
		
		return valutazioni;
	}

	/**
	 * Uses the same dispatch as getValutazioni, passing both the user and the entity to the chosen
	 * DAO. An unrecognised type again yields null rather than an empty Vector.
	 */
	public Vector<? extends ValutazioneEntita> getValutazioniPerUtente(UtenteRef utente, EntitaRef entita)
			throws java.sql.SQLException, CFCException {
		
		Vector<? extends ValutazioneEntita> valutazioni = null;

		if (entita.getTipoEntita().equals("Albergo"))
			valutazioni = getValutazioneAlbergoDAO().getValutazioniPerUtente(utente, entita);
		else if (entita.getTipoEntita().equals("Ristorante"))
			valutazioni = getValutazioneRistoranteDAO().getValutazioniPerUtente(utente, entita);
		else if (entita.getTipoEntita().equals("AzGastronomica"))
			valutazioni = getValutazioneAzGastronomicaDAO().getValutazioniPerUtente(utente, entita);
		else if (entita.getTipoEntita().equals("Negozio"))
			valutazioni = getValutazioneNegozioDAO().getValutazioniPerUtente(utente, entita);
		else if (entita.getTipoEntita().equals("Vino/Spumante"))
			valutazioni = getValutazioneVinoSpumanteDAO().getValutazioniPerUtente(utente, entita);
		else if (entita.getTipoEntita().equals("Olio"))
			valutazioni = getValutazioneOlioDAO().getValutazioniPerUtente(utente, entita);
		else if (entita.getTipoEntita().equals("Formaggio"))
			valutazioni = getValutazioneFormaggioDAO().getValutazioniPerUtente(utente, entita);
		else if (entita.getTipoEntita().equals("Salume"))
			valutazioni = getValutazioneSalumeDAO().getValutazioniPerUtente(utente, entita);
		
		return valutazioni;
	}

	/**
	 * Starts from false, so an unrecognised type gives the same answer as "no evaluation for that
	 * year". Callers cannot tell the two cases apart from the return value.
	 */
	public boolean isValutazionePresente(EntitaRef entita, int anno) throws java.sql.SQLException, CFCException {
		boolean presente = false;

		if (entita.getTipoEntita().equals("Albergo"))
			presente = getValutazioneAlbergoDAO().isValutazionePresente(entita, anno);
		else if (entita.getTipoEntita().equals("Ristorante"))
			presente = getValutazioneRistoranteDAO().isValutazionePresente(entita, anno);
		else if (entita.getTipoEntita().equals("AzGastronomica"))
			presente = getValutazioneAzGastronomicaDAO().isValutazionePresente(entita, anno);
		else if (entita.getTipoEntita().equals("Negozio"))
			presente = getValutazioneNegozioDAO().isValutazionePresente(entita, anno);
		else if (entita.getTipoEntita().equals("Vino/Spumante"))
			presente = getValutazioneVinoSpumanteDAO().isValutazionePresente(entita, anno);
		else if (entita.getTipoEntita().equals("Olio"))
			presente = getValutazioneOlioDAO().isValutazionePresente(entita, anno);
		else if (entita.getTipoEntita().equals("Formaggio"))
			presente = getValutazioneFormaggioDAO().isValutazionePresente(entita, anno);
		else if (entita.getTipoEntita().equals("Salume"))
			presente = getValutazioneSalumeDAO().isValutazionePresente(entita, anno);
		
		return presente;
	}


	/**
	 * From here on, the methods do no type dispatch. The hundredths-scale wine methods always use
	 * the centesimi DAO, whatever type the passed entity has.
	 */
	public void salvaVCentesimi(ValutazioneVinoSpumanteCentesimi vVSC) throws java.sql.SQLException, CFCException {
		getValutazioneVinoSpumanteCentesimiDAO().salva(vVSC);
	}

	public void cancellaVCentesimi(int IdVVSC) throws java.sql.SQLException, CFCException {
		getValutazioneVinoSpumanteCentesimiDAO().cancella(IdVVSC);
	}

	public Vector<ValutazioneVinoSpumanteCentesimi> getValutazioniCentesimi(EntitaRef vino)
			throws java.sql.SQLException, CFCException {
		return getValutazioneVinoSpumanteCentesimiDAO().getValutazioni(vino);
	}

	public Vector<ValutazioneVinoSpumanteCentesimi> getValutazioniCentesimiPerUtente(UtenteRef autore, EntitaRef vino)
			throws java.sql.SQLException, CFCException {
		return getValutazioneVinoSpumanteCentesimiDAO().getValutazioniPerUtente(autore, vino);
	}

	public ValutazioneVinoSpumanteCentesimi getValutazioneCentesimi(int idVVSC) throws java.sql.SQLException,
			CFCException {
		return getValutazioneVinoSpumanteCentesimiDAO().getValutazione(idVVSC);
	}

	/**
	 * Distillate evaluations are not among the eight types dispatched above. These five methods
	 * delegate directly to the distillate DAO, whose save path also writes a log entry.
	 */
	public void salvaValutazioneDistillato(ValutazioneDistillato d) throws java.sql.SQLException, CFCException {
		getValutazioneDistillatoDAO().salva(d);
	}

	public void cancellaValutazioneDistillato(int idValutazioneDistillato) throws java.sql.SQLException, CFCException {
		getValutazioneDistillatoDAO().cancella(idValutazioneDistillato);
	}

	public Vector<ValutazioneDistillato> getValutazioniDistillato(EntitaRef d) throws java.sql.SQLException,
			CFCException {
		return getValutazioneDistillatoDAO().getValutazioni(d);
	}

	public Vector<ValutazioneDistillato> getValutazioniDistillatoPerUtente(UtenteRef user, EntitaRef d)
			throws java.sql.SQLException, CFCException {
		return getValutazioneDistillatoDAO().getValutazioniPerUtente(user, d);
	}

	public ValutazioneDistillato getValutazioneDistillato(int idValutazioneDistillato) throws java.sql.SQLException,
			CFCException {
		return getValutazioneDistillatoDAO().getValutazione(idValutazioneDistillato);
	}

}
