/*
 * Stores and searches cheese records in a MySQL table whose name goes through decode, each one
 * tied to a general entity record with the same id. salva first writes the entity through the
 * entity DAO, then inserts or updates the cheese row, then attaches an evaluation and copies the
 * newest evaluation's year and value into two search columns. Searches are built in two halves
 * that must match: getSQLRicerca adds a condition with a placeholder for each filled filter, and
 * getPreparedStatementRicerca binds the values in the same order. ricerca counts, orders, runs the
 * query and maps the rows to result views, while getFormaggio loads one full record.
 */
package it.calvirio.grh.dao.impl.mysql.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.Formaggio;
import it.calvirio.grh.business.entita.view.query.FormaggioRisultatoQueryView;
import it.calvirio.grh.business.produzione.valutazione.ValutazioneFormaggio;
import it.calvirio.grh.dao.impl.mysql.MySQLRicercaDAO;
import it.calvirio.grh.objects.query.GRHQuery;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.entita.FormaggioQuery;
import it.calvirio.grh.objects.query.entita.FormaggioRisultatoQuery;
import it.calvirio.grh.objects.transition.EntitaSalvaParametri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * MySQL data access for cheeses; inherited helpers (the ps* binders, the rs* readers, decode and
 * getConnection) and the related DAOs come from MySQLRicercaDAO.
 */
public class FormaggioDAO
	extends MySQLRicercaDAO
	implements it.calvirio.grh.dao.def.entita.FormaggioDAO
{
	public FormaggioDAO()
	{
	}
	
	/**
	 * Saves the cheese in three steps. The entity part is saved first, then the cheese columns,
	 * then the evaluation search columns are refreshed. A nonzero id means the record already
	 * exists, so it is updated.
	 */
	@Override
	public void salva
	(
		Formaggio formaggio,
		EntitaSalvaParametri salvaParametri
	)
	throws SQLException, CFCException
	{
		// An id of 0 marks a cheese that has never been saved. Any other value is treated as
		// existing and goes to UPDATE.
		if ( formaggio.getId() == 0 )
		{
			// The entity call runs before the cheese INSERT. The INSERT reads formaggio.getId()
			// only afterwards, so whatever id the entity step leaves on the object becomes
			// id_formaggio, and the search joins cheese to entity on that shared id.
			getEntitaDAO().inserisci(formaggio, salvaParametri);
			inserisci(formaggio);
		}
		else
		{
			getEntitaDAO().modifica(formaggio, salvaParametri);
			modifica(formaggio);
		}
		
		// The evaluation is attached before the newest one is read back, so the newest evaluation
		// that follows reflects this save.
		getValutazioneFormaggioDAO().agganciaValutazione(formaggio);
		
		// A null result is allowed here. modificaSoloCampiDiRicercaValutazione then clears both
		// search columns.
		ValutazioneFormaggio valutazione = getValutazioneFormaggioDAO().getValutazioneFormaggioPiuRecente(formaggio);
		modificaSoloCampiDiRicercaValutazione(formaggio.getId(), valutazione);
	}
	
	/**
	 * Inserts the cheese row with all 33 columns. The explicit id_formaggio is the id already on
	 * the object, not a generated key.
	 */
	private void inserisci
	(
		Formaggio formaggio
	)
	throws SQLException, CFCException
	{
		// The column list and the VALUES list each hold 33 entries in the same order. The 33 bind
		// calls below must follow that order, so a new column means editing all three places
		// together.
		String sql = "INSERT INTO " + decode("formaggio") + " "
					+ "(id_formaggio, anno, fl_senza_anno, id_negozio"
				   + ", id_denominazione, area_produzione, igp, dop"
				   + ", id_ric_legislativo, id_produzione"
				   + ", id_lav_latte_origine, id_lav_latte_scrematura, id_lav_latte_tratt_termico"
				   + ", id_proc_lav_tipo_fermenti, id_proc_lav_tipo_caglio, id_proc_lav_pressatura, id_proc_lav_cottura, id_proc_lav_affumicatura"
				   + ", per_prod_data, id_per_prod_stagione"
				   + ", stagionatura_durata, id_stagionatura_periodo, stagionatura_mod_spec"
				   + ", strut_forma_dimensione, strut_forma_peso, id_strut_forma_colore_crosta, id_strut_forma_carat_crosta"
				   + ", id_tipo_pasta_colore, id_tipo_pasta_consistenza, id_tipo_pasta_occhiatura, id_tipo_pasta_caratteristiche"
				   + ", analisi_sens_profumo, analisi_sens_sapore"
				   + ")"
				   + "VALUES (?, ?, ?, ?"
				   + ", ?, ?, ?, ?"
				   + ", ?, ?"
				   + ", ?, ?, ?"
				   + ", ?, ?, ?, ?, ?"
				   + ", ?, ?"
				   + ", ?, ?, ?"
				   + ", ?, ?, ?, ?"
				   + ", ?, ?, ?, ?"
				   + ", ?, ?"
				   + ")";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// A one-element array used as a running parameter position that the ps helpers share. Each
		// bind goes to the next placeholder without the index being passed back.
		int index[] = new int[1];
		
		psPrimitiveInt(ps, index, formaggio.getId());
		psString(ps, index, formaggio.getAnno());
		psPrimitiveBoolean(ps, index, formaggio.isSenzaAnno());
		psGamberoRossoBusiness(ps, index, formaggio.getNegozio());
		psGamberoRossoBusiness(ps, index, formaggio.getDenominazioneProdotto());
		psString(ps, index, formaggio.getAreaDiProduzione());
		psBoolean(ps, index, formaggio.getIgp());
		psBoolean(ps, index, formaggio.getDop());
		psGamberoRossoBusiness(ps, index, formaggio.getRiconoscimentoLegislativo());
		psGamberoRossoBusiness(ps, index, formaggio.getProduzione());
		psGamberoRossoBusiness(ps, index, formaggio.getLavorazioneLatteOrigine());
		psGamberoRossoBusiness(ps, index, formaggio.getLavorazioneLatteScrematura());
		psGamberoRossoBusiness(ps, index, formaggio.getLavorazioneLatteTrattamentoTermico());
		psGamberoRossoBusiness(ps, index, formaggio.getProcessoLavorazioneTipoFermenti());
		psGamberoRossoBusiness(ps, index, formaggio.getProcessoLavorazioneTipoCaglio());
		psGamberoRossoBusiness(ps, index, formaggio.getProcessoLavorazionePressatura());
		psGamberoRossoBusiness(ps, index, formaggio.getProcessoLavorazioneCottura());
		psGamberoRossoBusiness(ps, index, formaggio.getProcessoLavorazioneAffumicatura());
		psDate(ps, index, formaggio.getPeriodoProduzioneData());
		psGamberoRossoBusiness(ps, index, formaggio.getPeriodoProduzioneStagione());
		psInteger(ps, index, formaggio.getStagionaturaDurata());
		psGamberoRossoBusiness(ps, index, formaggio.getStagionaturaPeriodo());
		psString(ps, index, formaggio.getStagionaturaModalitaSpecifiche());
		psString(ps, index, formaggio.getStrutturaFormaDimensione());
		psString(ps, index, formaggio.getStrutturaFormaPeso());
		psGamberoRossoBusiness(ps, index, formaggio.getStrutturaFormaColoreCrosta());
		psGamberoRossoBusiness(ps, index, formaggio.getStrutturaFormaCaratteristicheCrosta());
		psGamberoRossoBusiness(ps, index, formaggio.getTipoPastaColore());
		psGamberoRossoBusiness(ps, index, formaggio.getTipoPastaConsistenza());
		psGamberoRossoBusiness(ps, index, formaggio.getTipoPastaOcchiatura());
		psGamberoRossoBusiness(ps, index, formaggio.getTipoPastaCaratteristiche());
		psString(ps, index, formaggio.getAnalisiSensorialeProfumo());
		psString(ps, index, formaggio.getAnalisiSensorialeSapore());
		
		// The statement is closed only when the update succeeds. No finally block wraps it.
		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Rewrites only rc_val_anno and rc_val_valore, the copies of the evaluation that search
	 * filters and ORDER BY use. Passing a null evaluation sets both to null, for example when the
	 * cheese has no evaluation.
	 */
	@Override
	public void modificaSoloCampiDiRicercaValutazione
	(
		int idFormaggio,
		ValutazioneFormaggio valutazione
	)
	throws SQLException
	{
		String sql = "UPDATE " + decode("formaggio") + " "
					+ "SET rc_val_anno = ?, rc_val_valore = ? "
					+ "WHERE id_formaggio = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int index[] = new int[1];
		
		// These start as null so that the no-evaluation case binds nulls instead of leaving the
		// old values in place.
		Integer anno = null;
		String valore = null;
		if ( valutazione != null )
		{
			anno = valutazione.getAnno();
			valore = valutazione.getValore();
		}
		
		// The bind order follows the SQL: year, then value, then the id in the WHERE clause.
		psInteger(ps, index, anno);
		psString(ps, index, valore);
		psPrimitiveInt(ps, index, idFormaggio);
		
		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Updates the same 32 data columns that inserisci writes, keyed by id_formaggio. The rc_val
	 * columns are left out; they are written only by modificaSoloCampiDiRicercaValutazione.
	 */
	private void modifica
	(
		Formaggio formaggio
	)
	throws SQLException, CFCException
	{
		// The SET list order must match the bind calls below, and the WHERE id placeholder comes
		// last.
		String sql = "UPDATE " + decode("formaggio") + " "
					+ "SET anno = ?, fl_senza_anno = ?, id_negozio = ?"
					+ ", id_denominazione = ?, area_produzione = ?, igp = ?, dop = ?"
					+ ", id_ric_legislativo = ?, id_produzione = ?"
					+ ", id_lav_latte_origine = ?, id_lav_latte_scrematura = ?, id_lav_latte_tratt_termico = ?"
					+ ", id_proc_lav_tipo_fermenti = ?, id_proc_lav_tipo_caglio = ?, id_proc_lav_pressatura = ?, id_proc_lav_cottura = ?, id_proc_lav_affumicatura = ?"
					+ ", per_prod_data = ?, id_per_prod_stagione = ?"
					+ ", stagionatura_durata = ?, id_stagionatura_periodo = ?, stagionatura_mod_spec = ?"
					+ ", strut_forma_dimensione = ?, strut_forma_peso = ?, id_strut_forma_colore_crosta = ?, id_strut_forma_carat_crosta = ?"
					+ ", id_tipo_pasta_colore = ?, id_tipo_pasta_consistenza = ?, id_tipo_pasta_occhiatura = ?, id_tipo_pasta_caratteristiche = ?"
					+ ", analisi_sens_profumo = ?, analisi_sens_sapore = ?"
					+ " WHERE id_formaggio = ?";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int index[] = new int[1];
		
		psString(ps, index, formaggio.getAnno());
		psPrimitiveBoolean(ps, index, formaggio.isSenzaAnno());
		psGamberoRossoBusiness(ps, index, formaggio.getNegozio());
		psGamberoRossoBusiness(ps, index, formaggio.getDenominazioneProdotto());
		psString(ps, index, formaggio.getAreaDiProduzione());
		psBoolean(ps, index, formaggio.getIgp());
		psBoolean(ps, index, formaggio.getDop());
		psGamberoRossoBusiness(ps, index, formaggio.getRiconoscimentoLegislativo());
		psGamberoRossoBusiness(ps, index, formaggio.getProduzione());
		psGamberoRossoBusiness(ps, index, formaggio.getLavorazioneLatteOrigine());
		psGamberoRossoBusiness(ps, index, formaggio.getLavorazioneLatteScrematura());
		psGamberoRossoBusiness(ps, index, formaggio.getLavorazioneLatteTrattamentoTermico());
		psGamberoRossoBusiness(ps, index, formaggio.getProcessoLavorazioneTipoFermenti());
		psGamberoRossoBusiness(ps, index, formaggio.getProcessoLavorazioneTipoCaglio());
		psGamberoRossoBusiness(ps, index, formaggio.getProcessoLavorazionePressatura());
		psGamberoRossoBusiness(ps, index, formaggio.getProcessoLavorazioneCottura());
		psGamberoRossoBusiness(ps, index, formaggio.getProcessoLavorazioneAffumicatura());
		psDate(ps, index, formaggio.getPeriodoProduzioneData());
		psGamberoRossoBusiness(ps, index, formaggio.getPeriodoProduzioneStagione());
		psInteger(ps, index, formaggio.getStagionaturaDurata());
		psGamberoRossoBusiness(ps, index, formaggio.getStagionaturaPeriodo());
		psString(ps, index, formaggio.getStagionaturaModalitaSpecifiche());
		psString(ps, index, formaggio.getStrutturaFormaDimensione());
		psString(ps, index, formaggio.getStrutturaFormaPeso());
		psGamberoRossoBusiness(ps, index, formaggio.getStrutturaFormaColoreCrosta());
		psGamberoRossoBusiness(ps, index, formaggio.getStrutturaFormaCaratteristicheCrosta());
		psGamberoRossoBusiness(ps, index, formaggio.getTipoPastaColore());
		psGamberoRossoBusiness(ps, index, formaggio.getTipoPastaConsistenza());
		psGamberoRossoBusiness(ps, index, formaggio.getTipoPastaOcchiatura());
		psGamberoRossoBusiness(ps, index, formaggio.getTipoPastaCaratteristiche());
		psString(ps, index, formaggio.getAnalisiSensorialeProfumo());
		psString(ps, index, formaggio.getAnalisiSensorialeSapore());
		// The id is bound last because its placeholder is the final one, after the 32 SET values.
		psPrimitiveInt(ps, index, formaggio.getId());
		
		ps.executeUpdate();
		ps.close();
	}
	
	/**
	 * Cancels the cheese only through the entity DAO; the cheese row itself is not touched here.
	 */
	@Override
	public void annulla
	(
		Formaggio formaggio
	)
	throws SQLException, CFCException
	{
		getEntitaDAO().annulla(formaggio);
	}
	
	/**
	 * Loads one full cheese by id, or returns null when no row matches. Only the first row is
	 * read.
	 */
	@Override
	public Formaggio getFormaggio
	(
		int idFormaggio
	)
	throws SQLException, CFCException
	{
		String sql = "SELECT * FROM " + decode("formaggio") + " "
					+ "WHERE id_formaggio = ? ";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);

		// JDBC parameter positions start at 1, so the counter is incremented before the single
		// bind.
		int indice = 0;
		indice++; ps.setInt(indice, idFormaggio);
		
		ResultSet rs = ps.executeQuery();
		Formaggio f = null;
		
		if ( rs.next() )
		{
			f = new Formaggio();
			impostaFormaggio(f, rs);
		}
		
		rs.close();
		ps.close();
		
		// Stays null when the query returned no row, so callers must handle a missing cheese.
		return f;
	}
	
	/**
	 * Binds the search values in the exact order of the placeholders that getSQLRicerca wrote. The
	 * three join parameters come first, then the entity conditions, then each cheese filter under
	 * the same test the SQL builder used. Any exception, such as a failed cast or a non-numeric
	 * filter reaching parseInt, is wrapped in CFCException.
	 */
	@Override
	public PreparedStatement getPreparedStatementRicerca
	(
		PreparedStatement ps,
		int beforeStartIndex,
		GRHQuery queryBase
	)
	throws SQLException, CFCException
	{
		try
		{
			// The cast fails for any other query type, and the catch below turns that failure into
			// a CFCException.
			FormaggioQuery query = (FormaggioQuery)queryBase;
			
			// beforeStartIndex is the number of parameters already bound before this method.
			// ricerca passes 0.
			int index[] = new int[] { beforeStartIndex };
			
			// This fills the pee join placeholder. A null, empty or "0" editorial product still
			// binds 0, so the placeholder is always filled and the count of bound parameters stays
			// fixed.
			if
			(
				(query.getProdottoEditoriale() != null)
				&&
				(!query.getProdottoEditoriale().equals(""))
				&&
				(!query.getProdottoEditoriale().equals("0"))
			)
				psPrimitiveInt(ps, index, Integer.parseInt(query.getProdottoEditoriale()));
			else
				psPrimitiveInt(ps, index, 0);
			
			// This fills the second join placeholder, peei, using the product selected for
			// inspector reading, with the same fallback to 0.
			if
			(
				(query.getProdottoEditorialeLetturaIspettori() != null)
				&&
				(!query.getProdottoEditorialeLetturaIspettori().equals(""))
				&&
				(!query.getProdottoEditorialeLetturaIspettori().equals("0"))
			)
				psPrimitiveInt(ps, index, Integer.parseInt(query.getProdottoEditorialeLetturaIspettori()));
			else
				psPrimitiveInt(ps, index, 0);
			
			// The third placeholder, the peen join on the cheese's shop, takes the same editorial
			// product as the first one.
			if
			(
				(query.getProdottoEditoriale() != null)
				&&
				(!query.getProdottoEditoriale().equals(""))
				&&
				(!query.getProdottoEditoriale().equals("0"))
			)
				psPrimitiveInt(ps, index, Integer.parseInt(query.getProdottoEditoriale()));
			else
				psPrimitiveInt(ps, index, 0);
			
			// The entity DAO binds its own conditions starting from the current position and
			// returns the position it reached. That value replaces the array so the cheese filters
			// continue right after the entity filters.
			int indice = getEntitaDAO().impostaPSCondizioniEntita(index[0], query, ps);
			index = new int[] { indice };
			
			// This mirrors the if/else-if in getSQLRicerca. When senzaAnno is set, the SQL has
			// "anno IS NULL" with no placeholder, so nothing is bound. Otherwise the leading %
			// turns LIKE into an ends-with match: anno "99" binds "%99".
			if ( (!((query.getSenzaAnno() != null) && (!query.getSenzaAnno().equals("")))) && (query.getAnno() != null) && (!query.getAnno().equals("")) )
				psString(ps, index, "%"+query.getAnno());
			
			// The blank test here is only against "0", not against the empty string. An empty
			// value would reach parseInt and end up as a CFCException.
			if ( (query.getNegozio() != null) && (!query.getNegozio().equals("0")) )
				psPrimitiveInt(ps, index, Integer.parseInt(query.getNegozio()));
			
			if ( (query.getDenominazioneProdotto() != null) && (!query.getDenominazioneProdotto().equals("0")) )
				psPrimitiveInt(ps, index, Integer.parseInt(query.getDenominazioneProdotto()));
			
			// Text filters are bound trimmed and without added wildcards. Against UPPER(...) LIKE
			// UPPER(?), this is a case-insensitive exact match unless the user typed % or _
			// themselves.
			if ( (query.getAreaProduzione() != null) && (!query.getAreaProduzione().trim().equals("")) )
				psString(ps, index, query.getAreaProduzione().trim());
			
			if ( (query.getIgp() != null) && (!query.getIgp().equals("0")) )
				psString(ps, index, query.getIgp());
			
			if ( (query.getDop() != null) && (!query.getDop().equals("0")) )
				psString(ps, index, query.getDop());
			
			if ( (query.getRiconoscimentoLegislativo() != null) && (!query.getRiconoscimentoLegislativo().equals("0")) )
				psPrimitiveInt(ps, index, Integer.parseInt(query.getRiconoscimentoLegislativo()));
			
			if ( (query.getProduzione() != null) && (!query.getProduzione().equals("0")) )
				psPrimitiveInt(ps, index, Integer.parseInt(query.getProduzione()));
			
			if ( (query.getLavorazioneLatteOrigine() != null) && (!query.getLavorazioneLatteOrigine().equals("0")) )
				psPrimitiveInt(ps, index, Integer.parseInt(query.getLavorazioneLatteOrigine()));
			
			if ( (query.getLavorazioneLatteScrematura() != null) && (!query.getLavorazioneLatteScrematura().equals("0")) )
				psPrimitiveInt(ps, index, Integer.parseInt(query.getLavorazioneLatteScrematura()));
			
			if ( (query.getLavorazioneLatteTrattamentoTermico() != null) && (!query.getLavorazioneLatteTrattamentoTermico().equals("0")) )
				psPrimitiveInt(ps, index, Integer.parseInt(query.getLavorazioneLatteTrattamentoTermico()));
			
			if ( (query.getProcessoLavorazioneTipoFermenti() != null) && (!query.getProcessoLavorazioneTipoFermenti().equals("0")) )
				psPrimitiveInt(ps, index, Integer.parseInt(query.getProcessoLavorazioneTipoFermenti()));
			
			if ( (query.getProcessoLavorazioneTipoCaglio() != null) && (!query.getProcessoLavorazioneTipoCaglio().equals("0")) )
				psPrimitiveInt(ps, index, Integer.parseInt(query.getProcessoLavorazioneTipoCaglio()));
			
			if ( (query.getProcessoLavorazionePressatura() != null) && (!query.getProcessoLavorazionePressatura().equals("0")) )
				psPrimitiveInt(ps, index, Integer.parseInt(query.getProcessoLavorazionePressatura()));
			
			if ( (query.getProcessoLavorazioneCottura() != null) && (!query.getProcessoLavorazioneCottura().equals("0")) )
				psPrimitiveInt(ps, index, Integer.parseInt(query.getProcessoLavorazioneCottura()));
			
			if ( (query.getProcessoLavorazioneAffumicatura() != null) && (!query.getProcessoLavorazioneAffumicatura().equals("0")) )
				psPrimitiveInt(ps, index, Integer.parseInt(query.getProcessoLavorazioneAffumicatura()));
			
			// The date stays a string. The SQL parses it with STR_TO_DATE using day/month/year, so
			// "05/03/2010" compares as 5 March 2010.
			if ( (query.getPeriodoProduzioneData() != null) && (!query.getPeriodoProduzioneData().trim().equals("")) )
				psString(ps, index, query.getPeriodoProduzioneData().trim());
			
			if ( (query.getPeriodoProduzioneStagione() != null) && (!query.getPeriodoProduzioneStagione().equals("0")) )
				psPrimitiveInt(ps, index, Integer.parseInt(query.getPeriodoProduzioneStagione()));

			// The duration is bound as text and compared with "=" to stagionatura_durata, so it
			// must be a number string such as "12".
			if ( (query.getStagionaturaDurata() != null) && (!query.getStagionaturaDurata().trim().equals("")) )
				psString(ps, index, query.getStagionaturaDurata().trim());
			
			if ( (query.getStagionaturaPeriodo() != null) && (!query.getStagionaturaPeriodo().equals("0")) )
				psPrimitiveInt(ps, index, Integer.parseInt(query.getStagionaturaPeriodo()));
			
			if ( (query.getStagionaturaModalitaSpecifiche() != null) && (!query.getStagionaturaModalitaSpecifiche().trim().equals("")) )
				psString(ps, index, query.getStagionaturaModalitaSpecifiche().trim());
			
			if ( (query.getStrutturaFormaDimensione() != null) && (!query.getStrutturaFormaDimensione().trim().equals("")) )
				psString(ps, index, query.getStrutturaFormaDimensione().trim());
			
			if ( (query.getStrutturaFormaPeso() != null) && (!query.getStrutturaFormaPeso().trim().equals("")) )
				psString(ps, index, query.getStrutturaFormaPeso().trim());
			
			if ( (query.getStrutturaFormaColoreCrosta() != null) && (!query.getStrutturaFormaColoreCrosta().equals("0")) )
				psPrimitiveInt(ps, index, Integer.parseInt(query.getStrutturaFormaColoreCrosta()));
			
			if ( (query.getStrutturaFormaCaratteristicheCrosta() != null) && (!query.getStrutturaFormaCaratteristicheCrosta().equals("0")) )
				psPrimitiveInt(ps, index, Integer.parseInt(query.getStrutturaFormaCaratteristicheCrosta()));
			
			if ( (query.getTipoPastaColore() != null) && (!query.getTipoPastaColore().equals("0")) )
				psPrimitiveInt(ps, index, Integer.parseInt(query.getTipoPastaColore()));
			
			if ( (query.getTipoPastaConsistenza() != null) && (!query.getTipoPastaConsistenza().equals("0")) )
				psPrimitiveInt(ps, index, Integer.parseInt(query.getTipoPastaConsistenza()));
			
			if ( (query.getTipoPastaOcchiatura() != null) && (!query.getTipoPastaOcchiatura().equals("0")) )
				psPrimitiveInt(ps, index, Integer.parseInt(query.getTipoPastaOcchiatura()));
			
			if ( (query.getTipoPastaCaratteristiche() != null) && (!query.getTipoPastaCaratteristiche().equals("0")) )
				psPrimitiveInt(ps, index, Integer.parseInt(query.getTipoPastaCaratteristiche()));
			
			if ( (query.getAnalisiSensorialeProfumo() != null) && (!query.getAnalisiSensorialeProfumo().trim().equals("")) )
				psString(ps, index, query.getAnalisiSensorialeProfumo().trim());
			
			if ( (query.getAnalisiSensorialeSapore() != null) && (!query.getAnalisiSensorialeSapore().trim().equals("")) )
				psString(ps, index, query.getAnalisiSensorialeSapore().trim());
			
			// The evaluation year is trimmed and parsed as a number, matching the integer
			// rc_val_anno column written by modificaSoloCampiDiRicercaValutazione.
			if ( (query.getAnnoValutazione() != null) && (!query.getAnnoValutazione().trim().equals("")) )
				psInteger(ps, index, Integer.parseInt(query.getAnnoValutazione().trim()));
			
			if ( (query.getValoreValutazione() != null) && (!query.getValoreValutazione().equals("")) )
				psString(ps, index, query.getValoreValutazione());
			
			return ps;
		}
		catch ( Exception e )
		{
			// Checked and unchecked exceptions alike come out as CFCException with the original as
			// the cause.
			throw new CFCException(e);
		}
	}
	
	/**
	 * Builds the search SQL without ORDER BY. Each filled filter adds an AND condition, and each
	 * placeholder it adds must line up with a bind in getPreparedStatementRicerca.
	 */
	private String getSQLRicerca
	(
		FormaggioQuery query
	)
	throws SQLException, CFCException
	{
		String sql = "SELECT e.id_entita";
		// When an inspector is being associated, only the id column is selected. The extra columns
		// read by impostaFormaggioRisultatoQueryView are selected only when getIdIspettoreAssocia
		// is null.
		if ( query.getIdIspettoreAssocia() == null )
			sql += ", e.nome, en.nome nome_negozio, f.anno, f.rc_val_anno, f.rc_val_valore, pee.id_prodotto_editoriale, pee.id_ispettore, pee.oscar, peei.id_ispettore AS id_ispettore_lettura, peen.id_entita AS negozio_pe";
		
		// The FROM clause holds three placeholders in this order: pee, peei, peen. The pee and
		// peei joins hang off the entity e. The en and peen joins refer only to f, so under
		// MySQL's rule that JOIN binds tighter than the comma, they attach to the formaggio side.
		sql += " FROM " + decode("entita") + " e"
			+  " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " pee ON (e.id_entita = pee.id_entita AND pee.id_prodotto_editoriale = ?)"
			+  " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peei ON (e.id_entita = peei.id_entita AND peei.id_prodotto_editoriale = ?), "
			+  decode("formaggio") + " f"
			+  " LEFT OUTER JOIN " + decode("entita") + " en ON (f.id_negozio = en.id_entita) "
			+  " LEFT OUTER JOIN " + decode("prodotto_editoriale_entita") + " peen ON (f.id_negozio = peen.id_entita AND peen.id_prodotto_editoriale = ?)";
		
		// The comma join between e and f becomes a one-to-one pairing through this shared-id
		// condition.
		sql += " WHERE f.id_formaggio = e.id_entita";
		
		// Entity conditions are inserted before the cheese conditions. getPreparedStatementRicerca
		// binds them in the same relative position.
		sql = getEntitaDAO().impostaCondizioniEntita(query, sql);
		
		// A filled senzaAnno wins over anno. Only the anno branch adds a placeholder.
		if ( (query.getSenzaAnno() != null) && (!query.getSenzaAnno().equals("")) )
			sql += " AND f.anno IS NULL ";
		else if ( (query.getAnno() != null) && (!query.getAnno().equals("")) )
			sql += " AND f.anno LIKE ?";
		
		if ( (query.getNegozio() != null) && (!query.getNegozio().equals("0")) )
			sql += " AND f.id_negozio = ?";
		
		if ( (query.getDenominazioneProdotto() != null) && (!query.getDenominazioneProdotto().equals("0")) )
			sql += " AND f.id_denominazione = ?";
		
		if ( (query.getAreaProduzione() != null) && (!query.getAreaProduzione().trim().equals("")) )
			sql += " AND UPPER(f.area_produzione) LIKE UPPER(?)";
		
		if ( (query.getIgp() != null) && (!query.getIgp().equals("0")) )
			sql += " AND f.igp = ?";
		
		if ( (query.getDop() != null) && (!query.getDop().equals("0")) )
			sql += " AND f.dop = ?";
		
		if ( (query.getRiconoscimentoLegislativo() != null) && (!query.getRiconoscimentoLegislativo().equals("0")) )
			sql += " AND f.id_ric_legislativo = ?";
		
		if ( (query.getProduzione() != null) && (!query.getProduzione().equals("0")) )
			sql += " AND f.id_produzione = ?";
		
		if ( (query.getLavorazioneLatteOrigine() != null) && (!query.getLavorazioneLatteOrigine().equals("0")) )
			sql += " AND f.id_lav_latte_origine = ?";
		
		if ( (query.getLavorazioneLatteScrematura() != null) && (!query.getLavorazioneLatteScrematura().equals("0")) )
			sql += " AND f.id_lav_latte_scrematura = ?";
		
		if ( (query.getLavorazioneLatteTrattamentoTermico() != null) && (!query.getLavorazioneLatteTrattamentoTermico().equals("0")) )
			sql += " AND f.id_lav_latte_tratt_termico = ?";
		
		if ( (query.getProcessoLavorazioneTipoFermenti() != null) && (!query.getProcessoLavorazioneTipoFermenti().equals("0")) )
			sql += " AND f.id_proc_lav_tipo_fermenti = ?";
		
		if ( (query.getProcessoLavorazioneTipoCaglio() != null) && (!query.getProcessoLavorazioneTipoCaglio().equals("0")) )
			sql += " AND f.id_proc_lav_tipo_caglio = ?";
		
		if ( (query.getProcessoLavorazionePressatura() != null) && (!query.getProcessoLavorazionePressatura().equals("0")) )
			sql += " AND f.id_proc_lav_pressatura = ?";
		
		if ( (query.getProcessoLavorazioneCottura() != null) && (!query.getProcessoLavorazioneCottura().equals("0")) )
			sql += " AND f.id_proc_lav_cottura = ?";
		
		if ( (query.getProcessoLavorazioneAffumicatura() != null) && (!query.getProcessoLavorazioneAffumicatura().equals("0")) )
			sql += " AND f.id_proc_lav_affumicatura = ?";
		
		// The text must be in day/month/year form, or STR_TO_DATE yields NULL and the row does not
		// match.
		if ( (query.getPeriodoProduzioneData() != null) && (!query.getPeriodoProduzioneData().trim().equals("")) )
			sql += " AND f.per_prod_data = STR_TO_DATE(?, '%d/%m/%Y')";
		
		if ( (query.getPeriodoProduzioneStagione() != null) && (!query.getPeriodoProduzioneStagione().equals("0")) )
			sql += " AND f.id_per_prod_stagione = ?";
		
		if ( (query.getStagionaturaDurata() != null) && (!query.getStagionaturaDurata().trim().equals("")) )
			sql += " AND f.stagionatura_durata = ?";
		
		if ( (query.getStagionaturaPeriodo() != null) && (!query.getStagionaturaPeriodo().equals("0")) )
			sql += " AND f.id_stagionatura_periodo = ?";
		
		if ( (query.getStagionaturaModalitaSpecifiche() != null) && (!query.getStagionaturaModalitaSpecifiche().trim().equals("")) )
			sql += " AND UPPER(f.stagionatura_mod_spec) LIKE UPPER(?)";
		
		if ( (query.getStrutturaFormaDimensione() != null) && (!query.getStrutturaFormaDimensione().trim().equals("")) )
			sql += " AND UPPER(f.strut_forma_dimensione) LIKE UPPER(?)";
		
		if ( (query.getStrutturaFormaPeso() != null) && (!query.getStrutturaFormaPeso().trim().equals("")) )
			sql += " AND UPPER(f.strut_forma_peso) LIKE UPPER(?)";
		
		if ( (query.getStrutturaFormaColoreCrosta() != null) && (!query.getStrutturaFormaColoreCrosta().equals("0")) )
			sql += " AND f.id_strut_forma_colore_crosta = ?";
		
		if ( (query.getStrutturaFormaCaratteristicheCrosta() != null) && (!query.getStrutturaFormaCaratteristicheCrosta().equals("0")) )
			sql += " AND f.id_strut_forma_carat_crosta = ?";
		
		if ( (query.getTipoPastaColore() != null) && (!query.getTipoPastaColore().equals("0")) )
			sql += " AND f.id_tipo_pasta_colore = ?";
		
		if ( (query.getTipoPastaConsistenza() != null) && (!query.getTipoPastaConsistenza().equals("0")) )
			sql += " AND f.id_tipo_pasta_consistenza = ?";
		
		if ( (query.getTipoPastaOcchiatura() != null) && (!query.getTipoPastaOcchiatura().equals("0")) )
			sql += " AND f.id_tipo_pasta_occhiatura = ?";
		
		if ( (query.getTipoPastaCaratteristiche() != null) && (!query.getTipoPastaCaratteristiche().equals("0")) )
			sql += " AND f.id_tipo_pasta_caratteristiche = ?";
		
		if ( (query.getAnalisiSensorialeProfumo() != null) && (!query.getAnalisiSensorialeProfumo().trim().equals("")) )
			sql += " AND UPPER(f.analisi_sens_profumo) LIKE UPPER(?)";
		
		if ( (query.getAnalisiSensorialeSapore() != null) && (!query.getAnalisiSensorialeSapore().trim().equals("")) )
			sql += " AND UPPER(f.analisi_sens_sapore) LIKE UPPER(?)";
		
		if ( (query.getAnnoValutazione() != null) && (!query.getAnnoValutazione().trim().equals("")) )
			sql += " AND f.rc_val_anno = ?";
		
		if ( (query.getValoreValutazione() != null) && (!query.getValoreValutazione().equals("")) )
			sql += " AND f.rc_val_valore = ?";
		
		return sql;
	}
	
	/**
	 * Builds the ORDER BY clause from one of ten fixed labels, always ending with e.id_entita as
	 * the last key. Example: "ANNO DESC" gives "ORDER BY f.anno DESC, e.id_entita".
	 */
	private String getSQLOrderByRicerca
	(
		FormaggioQuery query
	)
	{	
		String sql = "ORDER BY ";
		
		// A null order sorts by name ascending. An unrecognised label matches no branch, so the
		// result is just "ORDER BY  e.id_entita".
		if ( ((query.getOrder() == null) || ((query.getOrder() != null) && (query.getOrder().equals("NOME ASC")))) )
			sql += "e.nome,";
		else if ( (query.getOrder() != null) && (query.getOrder().equals("NOME DESC")) )
			sql += "e.nome DESC,";
		else if ( (query.getOrder() != null) && (query.getOrder().equals("AZIENDA ASC")) )
			sql += "en.nome,";
		else if ( (query.getOrder() != null) && (query.getOrder().equals("AZIENDA DESC")) )
			sql += "en.nome DESC,";
		else if ( (query.getOrder() != null) && (query.getOrder().equals("ANNO ASC")) )
			sql += "f.anno,";
		else if ( (query.getOrder() != null) && (query.getOrder().equals("ANNO DESC")) )
			sql += "f.anno DESC,";
		else if ( (query.getOrder() != null) && (query.getOrder().equals("ANNO VAL. ASC")) )
			sql += "f.rc_val_anno,";
		else if ( (query.getOrder() != null) && (query.getOrder().equals("ANNO VAL. DESC")) )
			sql += "f.rc_val_anno DESC,";
		else if ( (query.getOrder() != null) && (query.getOrder().equals("VALORE VAL. ASC")) )
			sql += "f.rc_val_valore,";
		else if ( (query.getOrder() != null) && (query.getOrder().equals("VALORE VAL. DESC")) )
			sql += "f.rc_val_valore DESC,";
		
		// The id is appended after every choice, including the trailing comma that each branch
		// leaves. Rows with equal sort keys then come back in a fixed order.
		sql += " e.id_entita";
		
		return sql;
	}
	
	/**
	 * Runs the inspector association on the same filtered SQL as the search. With
	 * getIdIspettoreAssocia set, that SQL selects only e.id_entita. This DAO is passed to the
	 * callee together with the SQL.
	 */
	@Override
	public void associaIspettore
	(
		FormaggioQuery query
	)
	throws SQLException, CFCException
	{
		String sqlInner = getSQLRicerca(query);
		
		getProdottoEditorialeEntitaDAO().associaIspettore(query, this, sqlInner);
	}
	
	/**
	 * Runs a search and returns the total match count along with the rows mapped to result views.
	 */
	@Override
	public RisultatoQuery ricerca
	(
		FormaggioQuery query
	)
	throws SQLException, CFCException
	{
		String sql = getSQLRicerca(query);
		
		// The count is taken on the unordered SQL, before ORDER BY and any page limit are added,
		// so it reflects every match rather than one page.
		int n = getCountRicerca(sql, query);
		
		sql += " " + getSQLOrderByRicerca(query);
		
		String sqlRicerca = sql;
		// Unless a full search is requested, the three-argument getSQLRicerca inherited from the
		// superclass rewrites the ordered SQL before it is prepared.
		if ( !query.isRicercaTotale() )
			sqlRicerca = getSQLRicerca(sql, query, false);
		
		PreparedStatement ps = getConnection().prepareStatement(sqlRicerca);
		try
		{
			// A start index of 0 means no parameters come before the search parameters.
			ps = getPreparedStatementRicerca(ps, 0, query);
			
			ResultSet rs = ps.executeQuery();
			RisultatoQuery risultato = new FormaggioRisultatoQuery();
			risultato.setNumeroElementiTrovati(n);
			
			while ( rs.next() )
			{
				FormaggioRisultatoQueryView f = new FormaggioRisultatoQueryView();
				impostaFormaggioRisultatoQueryView(f, rs);
				
				risultato.aggiungiElemento(f);
			}
			
			rs.close();
			
			return risultato;
		}
		finally
		{
			// The statement is closed in finally even when binding or reading fails. The result
			// set is closed only on the normal path.
			ps.close();
		}
	}
	
	/**
	 * Fills a result row from the full select list. The aliased nome_negozio and the rc_val
	 * columns exist only when getSQLRicerca was built without an inspector to associate.
	 */
	private void impostaFormaggioRisultatoQueryView
	(
		FormaggioRisultatoQueryView f,
		ResultSet rs
	)
	throws SQLException, CFCException
	{
		getEntitaDAO().impostaEntitaRisultatoQueryView(f, rs);
		
		f.setNegozio(rsString(rs, "nome_negozio"));
		f.setAnno(rsString(rs, "anno"));
		f.setAnnoValutazione(rsString(rs, "rc_val_anno"));
		f.setValoreValutazione(rsString(rs, "rc_val_valore"));
	}
	
	/**
	 * Maps a SELECT * row onto a full Formaggio, reading the same columns that inserisci and
	 * modifica write, plus the two rc_val search columns.
	 */
	private void impostaFormaggio
	(
		Formaggio f,
		ResultSet rs
	)
	throws SQLException, CFCException
	{
		f.setId(rsPrimitiveInt(rs, "id_formaggio"));
		// The entity data is loaded from the object alone, after its id has been set, rather than
		// from this result set.
		getEntitaDAO().impostaEntita(f);
		
		f.setAnno(rsString(rs, "anno"));
		f.setSenzaAnno(rsPrimitiveBoolean(rs, "fl_senza_anno"));
		f.setNegozio(rsEntitaRef(rs, "id_negozio"));
		f.setDenominazioneProdotto(rsDenominazioneProdotto(rs, "id_denominazione"));
		f.setAreaDiProduzione(rsString(rs, "area_produzione"));
		f.setIgp(rsBooleanPerGRHBoolean(rs, "igp"));
		f.setDop(rsBooleanPerGRHBoolean(rs, "dop"));
		f.setRiconoscimentoLegislativo(rsElementoElenco(rs, "id_ric_legislativo"));
		f.setProduzione(rsElementoElenco(rs, "id_produzione"));
		f.setLavorazioneLatteOrigine(rsElementoElenco(rs, "id_lav_latte_origine"));
		f.setLavorazioneLatteScrematura(rsElementoElenco(rs, "id_lav_latte_scrematura"));
		f.setLavorazioneLatteTrattamentoTermico(rsElementoElenco(rs, "id_lav_latte_tratt_termico"));
		f.setProcessoLavorazioneTipoFermenti(rsElementoElenco(rs, "id_proc_lav_tipo_fermenti"));
		f.setProcessoLavorazioneTipoCaglio(rsElementoElenco(rs, "id_proc_lav_tipo_caglio"));
		f.setProcessoLavorazionePressatura(rsElementoElenco(rs, "id_proc_lav_pressatura"));
		f.setProcessoLavorazioneCottura(rsElementoElenco(rs, "id_proc_lav_cottura"));
		f.setProcessoLavorazioneAffumicatura(rsElementoElenco(rs, "id_proc_lav_affumicatura"));
		f.setPeriodoProduzioneData(rsDate(rs, "per_prod_data"));
		f.setPeriodoProduzioneStagione(rsElementoElenco(rs, "id_per_prod_stagione"));
		f.setStagionaturaDurata(rsInteger(rs, "stagionatura_durata"));
		f.setStagionaturaPeriodo(rsElementoElenco(rs, "id_stagionatura_periodo"));
		f.setStagionaturaModalitaSpecifiche(rsString(rs, "stagionatura_mod_spec"));
		f.setStrutturaFormaDimensione(rsString(rs, "strut_forma_dimensione"));
		f.setStrutturaFormaPeso(rsString(rs, "strut_forma_peso"));
		f.setStrutturaFormaColoreCrosta(rsElementoElenco(rs, "id_strut_forma_colore_crosta"));
		f.setStrutturaFormaCaratteristicheCrosta(rsElementoElenco(rs, "id_strut_forma_carat_crosta"));
		f.setTipoPastaColore(rsElementoElenco(rs, "id_tipo_pasta_colore"));
		f.setTipoPastaConsistenza(rsElementoElenco(rs, "id_tipo_pasta_consistenza"));
		f.setTipoPastaOcchiatura(rsElementoElenco(rs, "id_tipo_pasta_occhiatura"));
		f.setTipoPastaCaratteristiche(rsElementoElenco(rs, "id_tipo_pasta_caratteristiche"));
		f.setAnalisiSensorialeProfumo(rsString(rs, "analisi_sens_profumo"));
		f.setAnalisiSensorialeSapore(rsString(rs, "analisi_sens_sapore"));
		// These come from the search columns kept in sync by salva, not from the evaluation
		// records themselves.
		f.setAnnoValutazione(rsInteger(rs, "rc_val_anno"));
		f.setValoreValutazione(rsString(rs, "rc_val_valore"));
	}
}
