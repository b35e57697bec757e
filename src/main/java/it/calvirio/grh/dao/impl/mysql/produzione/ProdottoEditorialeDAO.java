/*
 * Stores and reads editorial products in MySQL. salva picks an insert or an update from the id,
 * writes a log entry, then saves the linked entity types, formats and newsrooms. The read methods
 * return either light references or full objects. They filter by type, open state, entity type,
 * entity links, texts, inspector and search criteria, and two searches return a total count with a
 * page of at most 20 rows. Every query adds optional SQL clauses first and then binds parameters
 * in the same order with a running index, so each clause and its binding must change together.
 * Rows are mapped by two shared helpers, and getStatistiche gathers counters from other DAOs.
 */
package it.calvirio.grh.dao.impl.mysql.produzione;

import cfc.common.CFCException;

import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.business.entita.EntitaRef;
import it.calvirio.grh.business.produzione.ProdottoEditoriale;
import it.calvirio.grh.business.produzione.ProdottoEditorialeRef;
import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.dao.impl.mysql.MySQLGamberoRossoDAO;
import it.calvirio.grh.objects.produzione.ProdottoEditorialeStatistiche;
import it.calvirio.grh.objects.produzione.ProdottoEditorialeValutazioneRistoranteStatistiche;
import it.calvirio.grh.objects.query.RisultatoQuery;
import it.calvirio.grh.objects.query.produzione.ProdottoEditorialeQuery;
import it.calvirio.grh.objects.query.produzione.ProdottoEditorialeRisultatoQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Data Access Object per l'entita {@link ProdottoEditoriale}.
 */
public class ProdottoEditorialeDAO extends MySQLGamberoRossoDAO implements it.calvirio.grh.dao.def.produzione.ProdottoEditorialeDAO 
{
	/**
	 * Used only by getProdottiEditorialiRef, for its START and END debug messages.
	 */
	private static final Logger	_logger	= LoggerFactory.getLogger(ProdottoEditorialeDAO.class);	
	
	// INSERT/UPDATE/DELETE
	public void salva(final ProdottoEditoriale pe) throws SQLException, CFCException
	{
		// An id of 0 marks a product that is not yet in the table. crea then gives it the
		// generated id, so a later salva on the same object runs modifica instead.
		if (pe.getId() == 0)
		{
			// The log call comes after crea, so the log receives pe with its new id already set;
			// 'I' marks an insert and 'M' an update.
			crea(pe);
			getGRHLogDAO().inserisci(pe, 'I');
		}
		else
		{
			modifica(pe);
			getGRHLogDAO().inserisci(pe, 'M');
		}
		
		// SALVA STRUTTURE ASSOCIATE
		getProdottoEditorialeTipoEntitaDAO().salva(pe);
		// These linked saves run after the main row is written, so a new product already has its
		// id. For a duplicate, crea has already replaced the interested entity types with those of
		// the source product, and those copied types are what gets stored here.
		getProdottoEditorialeFormatoDAO().salva(pe);
		getProdottoEditorialeRedazioneDAO().salva(pe);
	}
	
	/**
	 * Inserts the main row, stores the generated id on pe and, when pe is a duplicate, copies the
	 * entity links and interested entity types of the source product.
	 */
	private void crea(final ProdottoEditoriale pe) throws SQLException, CFCException
	{
		// SQL
		String sql = "INSERT INTO " + decode("prodotto_editoriale") + " "
				   + "(nome, descrizione, anno_riferimento, mese_riferimento, id_tipo, id_lingua, fl_vss_necessario, id_duplicato_da, fl_chiuso) "
				   + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
		
		// PREPARED STATEMENT
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// The finally block closes the statement even when a bind or the insert throws; the
		// duplication step below runs only after the statement is closed.
		try
		{
		// indice is incremented just before each bind, so the nine parameters take positions 1 to
		// 9 in the column order of the INSERT. Both arms of every null check increment it once,
		// which keeps the later positions fixed.
		int indice = 0;
		
		// PARAMETRI
		indice++;
		ps.setString(indice, pe.getNome());
		
		indice++;
		ps.setString(indice, pe.getDescrizione());
		
		indice++;
		ps.setInt(indice, pe.getAnnoRiferimento());
		
		// The month is optional. A null Integer is bound as SQL NULL at position 4 rather than
		// being unboxed.
		if (pe.getMeseRiferimento() != null)
		{
			indice++;
			ps.setInt(indice, pe.getMeseRiferimento());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		indice++;
		// The type is required: getId() is called on it directly, so pe.getTipo() must not be
		// null.
		ps.setInt(indice, pe.getTipo().getId());
		
		// A missing language is stored as NULL, and impostaProdottoEditoriale later reads that
		// back as id 0.
		if (pe.getLingua() != null)
		{
			indice++;
			ps.setInt(indice, pe.getLingua().getId());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		indice++;
		// The VSS flag is stored in its string form, and impostaProdottoEditoriale reads back only
		// its first character.
		ps.setString(indice, String.valueOf(pe.getVssNecessario()));
		
		if (pe.getDuplicatoDa() != null)
		{
			indice++;
			ps.setInt(indice, pe.getDuplicatoDa().getId());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		indice++;
		// The closed state is stored as "S" or "N". Readers test for "S", and the open-only
		// filters bind "N".
		ps.setString(indice, (pe.isChiuso() ? "S" : "N"));
		
		// ESECUZIONE STATEMENT
		ps.executeUpdate();
		
		// IMPOSTA ID PRODOTTO EDITORIALE
		int id = getIdAutoIncrement();
		// The id is set on pe before the statement closes, so the duplication step below and the
		// linked saves in salva work on the persisted id.
		pe.setId(id);
		
		}
		finally
		{
			// CHIUDE PREPARED STATEMENT
			ps.close();
		}
		
		// IMPOSTA ENTITA PER LA DUPLICAZIONE
		if (pe.getDuplicatoDa() != null)
		{
			// The source product's entities are associated with the new product. This needs the id
			// assigned above, so it must stay after the insert.
			getProdottoEditorialeEntitaDAO().associaEntitaDaSorgenteDuplicazione(pe);
			
			// MODIFICA TIPI ENTITA INTERESSATE PER IL NUOVO PRODOTTO
			pe.rimuoviTutteTipiEntitaInteressate();
			
			// The interested types were cleared just before, so after this loop pe holds exactly
			// the source product's list, which salva then persists.
			Vector<String> tipi = getProdottoEditorialeTipoEntitaDAO().getListaProdottoEditorialeTipiEntita(pe.getDuplicatoDa());
			int n = tipi.size();
			for (int i = 0; i < n; i++)
			{
				String tipo = tipi.elementAt(i);
				pe.aggiungiTipoEntitaInteressate(tipo);
			}
		}
	}
	
	/**
	 * Writes the same nine columns in the same order as crea, with the product id bound last as
	 * the tenth parameter for the WHERE clause.
	 */
	private void modifica(final ProdottoEditoriale pe) throws SQLException
	{
		// SQL
		String sql = "UPDATE " + decode("prodotto_editoriale") + " "
				   + "SET nome = ?, descrizione = ?, anno_riferimento = ?, mese_riferimento = ?, id_tipo = ?, id_lingua = ?, fl_vss_necessario = ?, id_duplicato_da = ?, fl_chiuso = ? "
				   + "WHERE id_prodotto_editoriale = ?";
		
		// PREPARED STATEMENT
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// The position of every bind matches crea, so a column added to one statement needs the
		// same change in the other.
		int indice = 0;
		
		// PARAMETRI
		indice++;
		ps.setString(indice, pe.getNome());
		
		indice++;
		ps.setString(indice, pe.getDescrizione());
		
		indice++;
		ps.setInt(indice, pe.getAnnoRiferimento());
		
		if (pe.getMeseRiferimento() != null)
		{
			indice++;
			ps.setInt(indice, pe.getMeseRiferimento());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		indice++;
		ps.setInt(indice, pe.getTipo().getId());
		
		if (pe.getLingua() != null)
		{
			indice++;
			ps.setInt(indice, pe.getLingua().getId());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		indice++;
		ps.setString(indice, String.valueOf(pe.getVssNecessario()));
		
		if (pe.getDuplicatoDa() != null)
		{
			indice++;
			ps.setInt(indice, pe.getDuplicatoDa().getId());
		}
		else
		{
			indice++;
			ps.setNull(indice, Types.INTEGER);
		}
		
		indice++;
		ps.setString(indice, (pe.isChiuso() ? "S" : "N"));
		
		indice++;
		// The id is always the last placeholder, so its position is 10.
		ps.setInt(indice, pe.getId());
		
		// ESECUZIONE STATEMENT
		ps.executeUpdate();
		
		// CHIUDE PREPARED STATEMENT
		ps.close();
	}

	// GETTER
	public Vector<ProdottoEditorialeRef> getProdottiEditorialiRef(final ElementoElenco tipo, final Boolean soloAperti, final String tipoEntita, final UtenteRef utente) throws SQLException, CFCException
	{
		// Builds a filtered list of open or all products. WHERE 1 = 1 lets each optional filter
		// begin with AND, whichever filters are present.
		_logger.debug("START");
		
		String sql = "SELECT * FROM " + this.decode("prodotto_editoriale") + " pe WHERE 1 = 1";
		if (tipo != null)
			sql += " AND pe.id_tipo = ?";
		// A null or false soloAperti adds no filter, so closed products are returned too.
		if ((soloAperti != null) && (soloAperti == true))
			sql += " AND pe.fl_chiuso = ?";
		// tipoEntita has three cases. "EntitaConAnagrafica" adds an IN list produced by
		// getEntitaDAO for the user. "Entita" only requires some entity-type row for the product.
		// Any other non-blank value must match that entity type exactly.
		if ((tipoEntita != null) && (!tipoEntita.trim().equals("")))
		{
			// FLAG PER ENTITA CON ANAGRAFICA
			if (tipoEntita.equals("EntitaConAnagrafica"))
			{
				// The IN list is inserted as SQL text, not as a placeholder, so this case adds no
				// parameter to bind.
				sql += " AND EXISTS (SELECT NULL "
					 + "FROM " + this.decode("prodotto_editoriale_tipi_entita") + " pete "
					 + "WHERE pete.id_prodotto_editoriale = pe.id_prodotto_editoriale"
					 + " AND pete.tipo_entita IN (" + getEntitaDAO().getSQLINTipiEntitaConAnagrafica(utente) + ")"	// SQL "IN" DEI TIPI_ENTITA CON ANAGRAFICA
					 + ")";
			}
			else
			{
				// In both non-special branches the EXISTS subquery is opened here and closed at
				// the end of the block, with the type test added only for ordinary values.
				sql += " AND EXISTS (SELECT NULL "
					 + "FROM " + this.decode("prodotto_editoriale_tipi_entita") + " pete "
					 + "WHERE pete.id_prodotto_editoriale = pe.id_prodotto_editoriale";
				// PER "Entita" NESSUN FILTRO SUL TIPO
				if (!tipoEntita.equals("Entita"))
					sql += " AND pete.tipo_entita = ?";
				sql += ")";
			}
		}
		// Sorting on UPPER(pe.nome) makes the name order ignore case.
		sql += " ORDER BY UPPER(pe.nome)";
		
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// Parameters are bound in the same order as the clauses were added. With a type,
		// soloAperti true and tipoEntita "Ristorante", position 1 is the type id, 2 is "N" and 3
		// is "Ristorante". With tipoEntita "Entita" only positions 1 and 2 exist.
		int indice = 0;
			
		if (tipo != null)
		{
			indice++;
			ps.setInt(indice, tipo.getId());		
		}
		if ((soloAperti != null) && (soloAperti == true))
		{
			indice++;
			ps.setString(indice, "N");	
		}
		// Both special values are excluded here because neither adds a placeholder.
		if ((tipoEntita != null) && (!tipoEntita.trim().equals("")) 
				&& (!tipoEntita.equals("EntitaConAnagrafica")) && !tipoEntita.equals("Entita"))
		{
			indice++;
			ps.setString(indice, tipoEntita);
		}
		
		ResultSet rs = ps.executeQuery();
		Vector<ProdottoEditorialeRef> prodotti = new Vector<ProdottoEditorialeRef>();
		// Each row becomes a light reference holding only the id, name, year and closed flag.
		while (rs.next())
		{
			// IMPOSTA INFO DI BASE
			ProdottoEditorialeRef pe = new ProdottoEditorialeRef();
			impostaProdottoEditorialeRef(pe, rs);
			
			// AGGIUNGE PRODOTTO EDITORIALE
			prodotti.addElement(pe);
		}
		
		// CHIUSURA CONNESSIONI
		rs.close();
		ps.close();
		
		_logger.debug("END");
		return prodotti;
	}
	
	/**
	 * Returns open products whose interested entity types include the given entity's type and that
	 * are not yet associated with that entity, so they are candidates for a new link.
	 */
	public Vector<ProdottoEditorialeRef> getProdottiEditorialiRefAssociabili(final EntitaRef entita) throws SQLException
	{
		// SQL
		String sql = "SELECT pe.* "
				   + "FROM " + decode("prodotto_editoriale") + " pe, " + decode("prodotto_editoriale_tipi_entita") + " pete "
				   + "WHERE pe.fl_chiuso = ?"
				   + " AND pe.id_prodotto_editoriale = pete.id_prodotto_editoriale"
				   + " AND pete.tipo_entita = ?"
				   + " AND pe.id_prodotto_editoriale NOT IN (SELECT pee.id_prodotto_editoriale "
				   + "FROM " + decode("prodotto_editoriale_entita") + " pee "
				   + "WHERE pee.id_entita = ?" + ")"
				   + " ORDER BY pe.nome, pe.id_prodotto_editoriale"; 
		
		// PREPARED STATEMENT
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// Bind order: position 1 is the open flag "N", 2 is the entity type for the join and 3 is
		// the entity id for the NOT IN subquery.
		int indice = 0;
		
		// PARAMETRI
		indice++;
		ps.setString(indice, "N");
		
		indice++;
		ps.setString(indice, entita.getTipoEntita());
		
		indice++;
		ps.setInt(indice, entita.getId());
		
		// RISULTATO QUERY
		ResultSet rs = ps.executeQuery();		
		Vector<ProdottoEditorialeRef> prodotti = new Vector<ProdottoEditorialeRef>();
		while (rs.next())
		{
			// IMPOSTA INFO DI BASE
			ProdottoEditorialeRef pe = new ProdottoEditorialeRef();
			impostaProdottoEditorialeRef(pe, rs);
			
			// AGGIUNGE PRODOTTO EDITORIALE
			prodotti.addElement(pe);
		}
		
		// CHIUSURA CONNESSIONI
		rs.close();
		ps.close();
		
		return prodotti;
	}
	
	/**
	 * Returns open products already associated with the entity. Only the entity id is used, not
	 * its type.
	 */
	public Vector<ProdottoEditorialeRef> getProdottiEditorialiRefAssociati(final EntitaRef entita) throws SQLException	
	{
		// SQL
		String sql = "SELECT pe.* "
				   + "FROM " + decode("prodotto_editoriale") + " pe "
				   + "WHERE pe.fl_chiuso = ?"
				   + " AND pe.id_prodotto_editoriale IN (SELECT pee.id_prodotto_editoriale "
				   + "FROM " + decode("prodotto_editoriale_entita") + " pee "
				   + "WHERE pee.id_entita = ?" + ")"
				   + " ORDER BY pe.nome, pe.id_prodotto_editoriale"; 
		
		// PREPARED STATEMENT
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// Position 1 is the open flag "N" and position 2 is the entity id.
		int indice = 0;
		
		// PARAMETRI
		indice++;
		ps.setString(indice, "N");
		
		indice++;
		ps.setInt(indice, entita.getId());
		
		// RISULTATO QUERY
		ResultSet rs = ps.executeQuery();		
		Vector<ProdottoEditorialeRef> prodotti = new Vector<ProdottoEditorialeRef>();
		while (rs.next())
		{
			// IMPOSTA INFO DI BASE
			ProdottoEditorialeRef pe = new ProdottoEditorialeRef();
			impostaProdottoEditorialeRef(pe, rs);
			
			// AGGIUNGE PRODOTTO EDITORIALE
			prodotti.addElement(pe);
		}
		
		// CHIUSURA CONNESSIONI
		rs.close();
		ps.close();
		
		return prodotti;
	}
	
	/**
	 * Returns products that have at least one text for the entity, whether open or closed. The
	 * year and type filters are optional.
	 */
	public Vector<ProdottoEditorialeRef> getProdottiEditorialiRefAssociatiEntitaConTesto(final int idEntita, final Integer idTipoProdotto, final Integer annoProdotto) throws SQLException	
	{
		// SQL
		String sql = "SELECT pe.* "
				   + "FROM " + decode("prodotto_editoriale") + " pe "
				   + "WHERE pe.id_prodotto_editoriale IN (SELECT et.id_prodotto_editoriale "
				   + "FROM " + decode("entita_testo") + " et "
				   + "WHERE et.id_entita = ?" + ")";
		// The year clause is appended before the type clause, and the binds below keep that order.
		// With both set, position 2 is the year and 3 is the type.
		if (annoProdotto != null)
			sql += " AND pe.anno_riferimento = ?";
		if (idTipoProdotto != null)
			sql += " AND pe.id_tipo = ?";
		sql += " ORDER BY pe.nome, pe.id_prodotto_editoriale"; 
		
		// PREPARED STATEMENT
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		
		// PARAMETRI
		indice++;
		ps.setInt(indice, idEntita);
		
		if (annoProdotto != null)
		{ 
			indice++;
			ps.setInt(indice, annoProdotto);
		}
		if (idTipoProdotto != null)
		{
			indice++;
			ps.setInt(indice, idTipoProdotto);
		}
		
		// RISULTATO QUERY
		ResultSet rs = ps.executeQuery();		
		Vector<ProdottoEditorialeRef> prodotti = new Vector<ProdottoEditorialeRef>();
		while (rs.next())
		{
			// IMPOSTA INFO DI BASE
			ProdottoEditorialeRef pe = new ProdottoEditorialeRef();
			impostaProdottoEditorialeRef(pe, rs);
			
			// AGGIUNGE PRODOTTO EDITORIALE
			prodotti.addElement(pe);
		}
		
		// CHIUSURA CONNESSIONI
		rs.close();
		ps.close();
		
		return prodotti;
	}
	
	/**
	 * Like the previous method, but counts only texts whose author record is linked to the given
	 * user through autore.
	 */
	public Vector<ProdottoEditorialeRef> getProdottiEditorialiRefAssociatiEntitaConTestoPerUtente(final UtenteRef utente, final int idEntita, final Integer idTipoProdotto, final Integer annoProdotto) throws SQLException	
	{
		// SQL
		String sql = "SELECT pe.* "
				   + "FROM " + decode("prodotto_editoriale") + " pe "
				   + "WHERE pe.id_prodotto_editoriale IN (SELECT et.id_prodotto_editoriale "
				   + "FROM " + decode("entita_testo") + " et, " + decode("autore") + " a "
				   + "WHERE et.id_entita = ?"
				   +"  AND a.id_autore = et.id_autore AND a.id_utente = ?" + ")";
		if (annoProdotto != null)
			sql += " AND pe.anno_riferimento = ?";
		if (idTipoProdotto != null)
			sql += " AND pe.id_tipo = ?";
		sql += " ORDER BY pe.nome, pe.id_prodotto_editoriale"; 
		
		// PREPARED STATEMENT
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// Bind order: entity id, user id, then the optional year and type in the order their
		// clauses were appended. With only a type, that gives positions 1, 2 and 3.
		int indice = 0;
		
		// PARAMETRI
		indice++;
		ps.setInt(indice, idEntita);
		indice++;
		ps.setInt(indice, utente.getId());
		if (annoProdotto != null)
		{ 
			indice++;
			ps.setInt(indice, annoProdotto);
		}
		if (idTipoProdotto != null)
		{
			indice++;
			ps.setInt(indice, idTipoProdotto);
		}
		
		// RISULTATO QUERY
		ResultSet rs = ps.executeQuery();		
		Vector<ProdottoEditorialeRef> prodotti = new Vector<ProdottoEditorialeRef>();
		while (rs.next())
		{
			// IMPOSTA INFO DI BASE
			ProdottoEditorialeRef pe = new ProdottoEditorialeRef();
			impostaProdottoEditorialeRef(pe, rs);
			
			// AGGIUNGE PRODOTTO EDITORIALE
			prodotti.addElement(pe);
		}
		
		// CHIUSURA CONNESSIONI
		rs.close();
		ps.close();
		
		return prodotti;
	}
	
	/**
	 * Returns null when no row has the id. The break keeps only the first row, which makes the
	 * loop act as a single if.
	 */
	public ProdottoEditorialeRef getProdottoEditorialeRef(final int idProdottoEditoriale) throws SQLException
	{
		ProdottoEditorialeRef pe = null;
		
		// SQL
		String sql = "SELECT * FROM " + decode("prodotto_editoriale") + " "
				   + "WHERE id_prodotto_editoriale = ?";

		// PREPARED STATEMENT
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		
		indice++;
		ps.setInt(indice, idProdottoEditoriale);
				
		// RECUPERO DATI DA DB
		ResultSet rs = ps.executeQuery();
		while (rs.next())
		{
			pe = new ProdottoEditorialeRef();
			impostaProdottoEditorialeRef(pe, rs);
			break;
		}
		
		// CHIUSURA CONNESSIONI
		rs.close();
		ps.close();

		// RESTITUISCE PRODOTTO EDITORIALE
		return pe;
	}
	
	/**
	 * Loads the full product, including its lookups and linked collections, or returns null when
	 * the id does not exist.
	 */
	public ProdottoEditoriale getProdottoEditoriale(final int idProdottoEditoriale) throws SQLException, CFCException
	{
		ProdottoEditoriale pe = null;
		
		// SQL
		String sql = "SELECT * FROM " + decode("prodotto_editoriale") + " "
				   + "WHERE id_prodotto_editoriale = ?";

		// PREPARED STATEMENT
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
		
		indice++;
		ps.setInt(indice, idProdottoEditoriale);
				
		// RECUPERO DATI DA DB
		ResultSet rs = ps.executeQuery();
		while (rs.next())
		{
			pe = new ProdottoEditoriale();
			impostaProdottoEditoriale(pe, rs);
			break;
		}
		
		// CHIUSURA CONNESSIONI
		rs.close();
		ps.close();

		// RESTITUISCE PRODOTTO EDITORIALE
		return pe;
	}
	
	// QUERY
	public RisultatoQuery ricerca(final ProdottoEditorialeQuery query) throws SQLException, CFCException
	{
		// SQL
		String sql = "SELECT pe.* FROM " + decode("prodotto_editoriale") + " pe "
				   + "WHERE 1 = 1";
		// Text filters compare the upper-cased column with LIKE against the trimmed value as
		// given, without adding wildcards or changing its case. Blank values add no clause.
		if ((query.getNome() != null) && (!query.getNome().trim().equals("")))
			sql += " AND UPPER(pe.nome) LIKE (?)";
		if ((query.getDescrizione() != null) && (!query.getDescrizione().trim().equals("")))
			sql += " AND UPPER(pe.descrizione) LIKE (?)";
		// The year and month arrive as strings and are parsed only at bind time, so a non-numeric
		// value makes Integer.parseInt throw NumberFormatException.
		if ((query.getAnnoRiferimento() != null) && (!query.getAnnoRiferimento().trim().equals("")))
			sql += " AND pe.anno_riferimento = ?";
		if ((query.getMeseRiferimento() != null) && (!query.getMeseRiferimento().equals("")))
			sql += " AND pe.mese_riferimento = ?";
		// For the type, language, VSS and duplicate-source filters, "0" means no filter, just as
		// null does.
		if ((query.getTipo() != null) && (!query.getTipo().equals("0")))
			sql += " AND pe.id_tipo = ?";
		if ((query.getLingua() != null) && (!query.getLingua().equals("0")))
			sql += " AND pe.id_lingua = ?";
		if ((query.getVss() != null) && (!query.getVss().equals("0")))
			sql += " AND pe.fl_vss_necessario = ?";
		if ((query.getDupliatoDa() != null) && (!query.getDupliatoDa().equals("0")))
			sql += " AND pe.id_duplicato_da = ?";
		// SE RICHIESTO APPLICA FILTRO LETTERA INIZIALE
		if ((query.getFiltroLetteraIniziale() != null) && !query.getFiltroLetteraIniziale().equals("")) 
		{	
			// "altro" selects names whose first character, upper-cased, is outside A to Z, such as
			// a name starting with "3"; it binds nothing. Any other letter becomes a prefix
			// pattern, so "b" binds "B%".
			if (query.getFiltroLetteraIniziale().equals("altro"))
				sql += " AND (UPPER(SUBSTRING(nome,1,1)) < 'A' or UPPER(SUBSTRING(nome,1,1)) > 'Z')";
			
			else sql += " AND UPPER(nome) LIKE ? ";
		}
		
		sql += " ORDER BY ";
		// A null order or "NOME ASC" sorts by name ascending, and "NOME DESC" sorts descending.
		if ((query.getOrder() == null) || ((query.getOrder() != null) && (query.getOrder().equals("NOME ASC"))))
			sql += "pe.nome";
		else if ((query.getOrder() != null) && (query.getOrder().equals("NOME DESC")))
			sql += "pe.nome DESC";
		
		// PREPARED STATEMENT
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// The finally block closes the statement whether the binds, the query or the paging
		// succeed or throw.
		try
		{
		int indice = 0;
		
		if ((query.getNome() != null) && (!query.getNome().trim().equals("")))
		{
			indice++;
			ps.setString(indice, query.getNome().trim());
		}
		if ((query.getDescrizione() != null) && (!query.getDescrizione().trim().equals("")))
		{
			indice++;
			ps.setString(indice, query.getDescrizione().trim());
		}
		if ((query.getAnnoRiferimento() != null) && (!query.getAnnoRiferimento().trim().equals("")))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getAnnoRiferimento().trim()));
		}
		if ((query.getMeseRiferimento() != null) && (!query.getMeseRiferimento().equals("")))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getMeseRiferimento()));
		}
		if ((query.getTipo() != null) && (!query.getTipo().equals("0")))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getTipo()));
		}
		if ((query.getLingua() != null) && (!query.getLingua().equals("0")))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getLingua()));
		}
		if ((query.getVss() != null) && (!query.getVss().equals("0")))
		{
			indice++;
			ps.setString(indice, query.getVss());
		}
		if ((query.getDupliatoDa() != null) && (!query.getDupliatoDa().equals("0")))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getDupliatoDa()));
		}
		// The letter is bound only when it is not "altro", matching the clause added above.
		if ((query.getFiltroLetteraIniziale() != null) && !query.getFiltroLetteraIniziale().equals("")
				&& !query.getFiltroLetteraIniziale().equals("altro")) 
		{	
			indice++;
			ps.setString(indice,  query.getFiltroLetteraIniziale().toUpperCase() + "%");
		}
		
		// RISULTATO QUERY
		ResultSet rs = ps.executeQuery();
		
		RisultatoQuery risultato = new ProdottoEditorialeRisultatoQuery();
		int n = 0;
		// The total is taken by moving to the last row and reading its row number. For example, 57
		// matches give n = 57. When there are no rows, last() returns false and n stays 0.
		if (rs.last())
		{
			n = rs.getRow();
		}
		risultato.setNumeroElementiTrovati(n);
		
		// Offset 0 moves back before the first row. Offset k places the cursor on row k, so the
		// next read returns row k+1; offset 20 therefore returns rows 21 to 40.
		if (query.getOffset() == 0)
		{
			rs.beforeFirst();
		}
		else
		{
			rs.absolute(query.getOffset());
		}
		
		// Each page holds at most 20 rows. rs.next() is tested before the counter, so the loop
		// advances the cursor once more before it stops at 20.
		for (int i = 0; rs.next() && i < 20; i++)
		{
			ProdottoEditoriale pe = new ProdottoEditoriale();
			impostaProdottoEditoriale(pe, rs);
			risultato.aggiungiElemento(pe);
		}
		
		// CHIUSURA CONNESSIONI
		rs.close();
		
		return risultato;
		}
		finally
		{
			ps.close();
		}
	}
	
	/**
	 * Same filters and paging as ricerca, restricted to products joined with texts of the entity
	 * and sorted by most recent year, then name. There is no initial-letter filter. Each matching
	 * text row yields one result row.
	 */
	public RisultatoQuery ricercaProdEditConTestoPerEntita(final ProdottoEditorialeQuery query,final int idEntita) throws SQLException, CFCException
	{
		// SQL
		String sql = "SELECT pe.* FROM " + decode("prodotto_editoriale") + " pe, " 
				+ " " + decode("entita_testo") + " et " 
				+ "WHERE et.id_entita = ? and et.id_prodotto_editoriale = pe.id_prodotto_editoriale ";		
		if ((query.getNome() != null) && (!query.getNome().trim().equals("")))
			sql += " AND UPPER(pe.nome) LIKE (?)";
		if ((query.getDescrizione() != null) && (!query.getDescrizione().trim().equals("")))
			sql += " AND UPPER(pe.descrizione) LIKE (?)";
		if ((query.getAnnoRiferimento() != null) && (!query.getAnnoRiferimento().trim().equals("")))
			sql += " AND pe.anno_riferimento = ?";
		if ((query.getMeseRiferimento() != null) && (!query.getMeseRiferimento().equals("")))
			sql += " AND pe.mese_riferimento = ?";
		if ((query.getTipo() != null) && (!query.getTipo().equals("0")))
			sql += " AND pe.id_tipo = ?";
		if ((query.getLingua() != null) && (!query.getLingua().equals("0")))
			sql += " AND pe.id_lingua = ?";
		if ((query.getVss() != null) && (!query.getVss().equals("0")))
			sql += " AND pe.fl_vss_necessario = ?";
		if ((query.getDupliatoDa() != null) && (!query.getDupliatoDa().equals("0")))
			sql += " AND pe.id_duplicato_da = ?";
		
		sql += " ORDER BY pe.anno_riferimento desc, pe.nome";
		
		// PREPARED STATEMENT
		PreparedStatement ps = getConnection().prepareStatement(sql);
		int indice = 0;
			
		// The entity id sits in the fixed WHERE clause, so it is always position 1 and the
		// optional filters start at 2.
		indice++;
		ps.setInt(indice, idEntita);
		
		if ((query.getNome() != null) && (!query.getNome().trim().equals("")))
		{
			indice++;
			ps.setString(indice, query.getNome().trim());
		}
		if ((query.getDescrizione() != null) && (!query.getDescrizione().trim().equals("")))
		{
			indice++;
			ps.setString(indice, query.getDescrizione().trim());
		}
		if ((query.getAnnoRiferimento() != null) && (!query.getAnnoRiferimento().trim().equals("")))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getAnnoRiferimento().trim()));
		}
		if ((query.getMeseRiferimento() != null) && (!query.getMeseRiferimento().equals("")))
		{
			indice++;
			// Here the month is trimmed before parsing.
			ps.setInt(indice, Integer.parseInt(query.getMeseRiferimento().trim()));
		}
		if ((query.getTipo() != null) && (!query.getTipo().equals("0")))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getTipo()));
		}
		if ((query.getLingua() != null) && (!query.getLingua().equals("0")))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getLingua()));
		}
		if ((query.getVss() != null) && (!query.getVss().equals("0")))
		{
			indice++;
			ps.setString(indice, query.getVss());
		}
		if ((query.getDupliatoDa() != null) && (!query.getDupliatoDa().equals("0")))
		{
			indice++;
			ps.setInt(indice, Integer.parseInt(query.getDupliatoDa()));
		}

		
		// RISULTATO QUERY
		ResultSet rs = ps.executeQuery();
		
		RisultatoQuery risultato = new ProdottoEditorialeRisultatoQuery();
		int n = 0;
		if (rs.last())
		{
			n = rs.getRow();
		}
		risultato.setNumeroElementiTrovati(n);
		
		// Paging works as in ricerca: offset k skips k rows and at most 20 are read.
		if (query.getOffset() == 0)
		{
			rs.beforeFirst();
		}
		else
		{
			rs.absolute(query.getOffset());
		}
		
		for (int i = 0; rs.next() && i < 20; i++)
		{
			ProdottoEditoriale pe = new ProdottoEditoriale();
			impostaProdottoEditoriale(pe, rs);
			risultato.aggiungiElemento(pe);
		}
		
		// CHIUSURA CONNESSIONI
		rs.close();
		ps.close();
		
		return risultato;
	}
	
	// STATISTICHE
	public ProdottoEditorialeStatistiche getStatistiche(final ProdottoEditorialeRef pe, final int idUtenteIspettore) throws SQLException, CFCException
	{
		// RECUPERA CONTATORI PER STATISTICHE
		int totale = getProdottoEditorialeEntitaDAO().getNumeroEntitaAssociate(pe, idUtenteIspettore);
		// Each counter comes from a separate query in another DAO for the same product and
		// inspector id; this method only collects the values into one object.
		int anagrafiche = getEntitaDAO().getNumeroEntitaAssociateConAnagraficaAggiornata(pe, idUtenteIspettore);
		int testi = getEntitaTestoDAO().getNumeroEntitaAssociateConTesto(pe, idUtenteIspettore);
		int valutazioni = getValutazioneDAO().getNumeroEntitaAssociateConValutazione(pe, idUtenteIspettore);
		int ispettori = getProdottoEditorialeEntitaDAO().getNumeroEntitaAssociateConIspettore(pe, idUtenteIspettore);
		int oscar = getProdottoEditorialeEntitaDAO().getNumeroEntitaAssociateConOscar(pe, idUtenteIspettore);
		int vssRedazione = getProdottoEditorialeEntitaDAO().getNumeroEntitaAssociateConVssRedazione(pe, idUtenteIspettore);
		int vssCuratore = getProdottoEditorialeEntitaDAO().getNumeroEntitaAssociateConVssCuratore(pe, idUtenteIspettore);
		int testiMaxBattute = getEntitaTestoDAO().getNumeroEntitaAssociateConTestoCheRientranoNumeroMaxBattute(pe, idUtenteIspettore);
		int ferie = getEntitaDAO().getNumeroEntitaAssociateConFerie(pe, idUtenteIspettore);
		int chiusuraSettimanale = getEntitaDAO().getNumeroEntitaAssociateConChiusuraSettimanale(pe, idUtenteIspettore);
		// The type is passed as the literal "Ristorante".
		int numeroRistoranti = getEntitaDAO().getNumeroEntitaAssociateConTipo(pe, "Ristorante", idUtenteIspettore);
		int ristorantiPrezzoMedio = getEntitaDAO().getNumeroRistorantiAssociatiConPrezzoMedio(pe, idUtenteIspettore);
		int ristorantiNumeroCoperti = getEntitaDAO().getNumeroRistorantiAssociatiConNumeroCoperti(pe, idUtenteIspettore);
		
		// CONTATORI STATISTICHE VALUTAZIONE RISTORANTE
		ProdottoEditorialeValutazioneRistoranteStatistiche pevrs = new ProdottoEditorialeValutazioneRistoranteStatistiche();
		// The restaurant rating counters are filled into pevrs by that DAO, which receives only
		// the product and no inspector id.
		getValutazioneRistoranteDAO().impostaStatistiche(pe, pevrs);
		
		// IMPOSTA DATI SULLE STATISTICHE
		ProdottoEditorialeStatistiche pes = new ProdottoEditorialeStatistiche();
		pes.setTotale(totale);
		pes.setAnagrafiche(anagrafiche);
		pes.setTesti(testi);
		pes.setValutazioni(valutazioni);
		pes.setIspettori(ispettori);
		pes.setOscar(oscar);
		pes.setVssRedazione(vssRedazione);
		pes.setVssCuratore(vssCuratore);
		pes.setTestiCheRientranoNumeroMaxBattute(testiMaxBattute);
		pes.setFerie(ferie);
		pes.setChiusuraSettimanale(chiusuraSettimanale);
		pes.setNumeroRistoranti(numeroRistoranti);
		pes.setRistorantiPrezzoMedio(ristorantiPrezzoMedio);
		pes.setRistorantiNumeroCoperti(ristorantiNumeroCoperti);
		pes.setStatisticheValutazioneRistorante(pevrs);
		
		return pes;
	}
	
	/**
	 * Returns the products that have at least one entity link assigned to this inspector,
	 * optionally only the open ones. DISTINCT in the subquery avoids repeats when several links
	 * match.
	 */
	public Vector<ProdottoEditorialeRef> getProdottiEditorialePerIspettore(final UtenteRef ispettore, final Boolean soloAperti) throws SQLException
	{
		String sql = "SELECT pe.* "
				   + "FROM " + decode("prodotto_editoriale") + " pe "
				   + "WHERE pe.id_prodotto_editoriale IN (SELECT DISTINCT pee.id_prodotto_editoriale "
				   + "FROM " + decode("prodotto_editoriale_entita") + " pee "
				   + "WHERE pee.id_ispettore IS NOT NULL AND pee.id_ispettore = ?" + ")";
		if ((soloAperti != null) && (soloAperti == true))
			sql += " AND pe.fl_chiuso = ?";
		sql += " ORDER BY pe.nome, pe.id_prodotto_editoriale";
		
		// PREPARED STATEMENT
		PreparedStatement ps = getConnection().prepareStatement(sql);
		// Position 1 is the inspector id; "N" follows only when soloAperti is true.
		int indice = 0;
		
		indice++;
		ps.setInt(indice, ispettore.getId());
		if ((soloAperti != null) && (soloAperti == true))
		{
			indice++;
			ps.setString(indice, "N");	
		}
		
		// RISULTATO QUERY
		ResultSet rs = ps.executeQuery();		
		Vector<ProdottoEditorialeRef> prodotti = new Vector<ProdottoEditorialeRef>();
		while (rs.next())
		{
			// IMPOSTA INFO DI BASE
			ProdottoEditorialeRef pe = new ProdottoEditorialeRef();
			impostaProdottoEditorialeRef(pe, rs);
			
			// AGGIUNGE PRODOTTO EDITORIALE
			prodotti.addElement(pe);
		}
		
		// CHIUSURA CONNESSIONI
		rs.close();
		ps.close();
		
		return prodotti;
	}
	
	// METODI GENERICI PER IMPOSTARE PRODOTTO EDITORIALE
	private void impostaProdottoEditorialeRef(final ProdottoEditorialeRef pe, final ResultSet rs) throws SQLException
	{
		// Maps the columns shared by every query here. Any fl_chiuso value other than "S" counts
		// as open.
		pe.setId(rs.getInt("id_prodotto_editoriale"));
		pe.setNome(rs.getString("nome"));
		pe.setAnnoRiferimento(rs.getInt("anno_riferimento"));
		pe.setChiuso(rs.getString("fl_chiuso").equals("S"));
	}
	
	/**
	 * Builds the full object: the base fields first, then the remaining columns and lookups. Each
	 * row triggers further queries through other DAOs and this DAO.
	 */
	private void impostaProdottoEditoriale(final ProdottoEditoriale pe, final ResultSet rs) throws SQLException, CFCException
	{
		// IMPOSTA INFO DI BASE
		impostaProdottoEditorialeRef(pe, rs);
		
		// IMPOSTA ALTRE INFO
		if (rs.getString("mese_riferimento") != null)
			pe.setMeseRiferimento(new Integer(rs.getInt("mese_riferimento")));
		pe.setDescrizione(rs.getString("descrizione"));
		pe.setTipo(getElementoElencoDAO().getElementoElenco(rs.getInt("id_tipo")));
		// A NULL id_lingua reaches getLingua as 0, since getInt returns 0 for NULL.
		pe.setLingua(getLinguaDAO().getLingua(rs.getInt("id_lingua")));
		// Takes the first character of the stored flag, the reverse of the String.valueOf
		// conversion in crea and modifica.
		pe.setVssNecessario(rs.getString("fl_vss_necessario").charAt(0));
		// A NULL id_duplicato_da is read as 0, and getProdottoEditorialeRef returns null when no
		// row has that id.
		pe.setDuplicatoDa(getProdottoEditorialeRef(rs.getInt("id_duplicato_da")));
		
		// TIPI ENTITA INTERESSATE, FORMATI E REDAZIONI
		getProdottoEditorialeTipoEntitaDAO().imposta(pe);
		// The three linked collections are loaded through the same DAOs that salva uses to write
		// them.
		getProdottoEditorialeFormatoDAO().imposta(pe);
		getProdottoEditorialeRedazioneDAO().imposta(pe);
	}
}
