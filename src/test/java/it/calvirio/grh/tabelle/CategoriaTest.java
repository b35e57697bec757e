/*
 * Tests the category tree service. Categories are saved with an optional parent and read back as
 * first level, as children, by code, by id, and as a slash-joined path. salva and cancella return
 * null on success and an HTML message on refusal, and deleting a category moves its children up
 * one level. The last test reads an entity's categories from the backup connection, then points
 * that connection at a missing database to check the failure, and re-registers connections in
 * finally.
 */
package it.calvirio.grh.tabelle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.calvirio.grh.AvvioGRH;
import it.calvirio.grh.business.tabelle.Categoria;
import it.calvirio.grh.transition.tabelle.CategoriaTransitionBusiness;

import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import cfc.common.CFCException;
import cfc.server.db.ConnectionFactory;
import cfc.server.db.ConnectionFactoryProvider;

class CategoriaTest extends TabelleTestBase {

	private final CategoriaTransitionBusiness t = new CategoriaTransitionBusiness();

	/**
	 * Asserts that every save returns null, so a test stops at once if a fixture category is
	 * refused.
	 */
	private Categoria categoria(String nome, String codice, Categoria padre) throws Exception {
		Categoria c = new Categoria();
		c.setNome(nome);
		c.setCodice(codice);
		// Root categories carry a null parent id.
		c.setIdCategoriaPadre(padre == null ? null : padre.getId());
		c.setUtentePerLog(utente());
		assertNull(t.salva(c));
		return c;
	}

	private static List<String> nomi(Vector<Categoria> categorie) {
		return categorie.stream().map(Categoria::getNome).collect(Collectors.toList());
	}

	/** TAB-6, TAB-7: l'albero creato e percorso; il codice gia' usato da un'altra e' rifiutato. */
	@Test
	void alberoCreatoELetto() throws Exception {
		Categoria radice = categoria("CategoriaTest Radice", "CT8-R", null);
		Categoria vini = categoria("CategoriaTest Vini", "CT8-V", radice);
		// An empty code is accepted and never reported as a duplicate, even though several
		// categories in these tests have one.
		categoria("CategoriaTest Birre", "", radice);
		Categoria rossi = categoria("CategoriaTest Rossi", "CT8-VR", vini);

		assertTrue(nomi(t.getCategoriePrimoLivello()).contains("CategoriaTest Radice"));
		// Children come back sorted by name, Birre before Vini.
		assertEquals(List.of("CategoriaTest Birre", "CategoriaTest Vini"), nomi(t.getCategorieFigli(radice.getId())));
		assertEquals(vini.getId(), t.getCategoria("CT8-V").getId());
		assertEquals(radice.getId(), t.getCategoria(vini.getId()).getIdCategoriaPadre());
		// The path runs from the root down to the category, with names joined by slashes.
		assertEquals("CategoriaTest Radice/CategoriaTest Vini/CategoriaTest Rossi", t.getPercorso(rossi.getId()));
		assertEquals(1, righeLog("CTG", rossi.getId(), 'I'));

		Categoria doppia = new Categoria();
		doppia.setNome("CategoriaTest Doppia");
		doppia.setCodice("CT8-V");
		doppia.setUtentePerLog(utente());
		// A code already in use is refused with a message naming the category that owns it, and no
		// row is inserted.
		assertEquals("Codice gi\u00e0 presente in <b>CategoriaTest Vini</b>.", t.salva(doppia));
		assertEquals(0, conta("SELECT COUNT(*) FROM categoria WHERE nome = 'CategoriaTest Doppia'"));

		rossi.setNome("CategoriaTest Vini rossi");
		// A rename alone is saved. Taking the root's code next is refused, and neither the stored
		// code nor the earlier rename is lost, so there is exactly one 'M' log row.
		assertNull(t.salva(rossi));
		rossi.setCodice("CT8-R");
		assertEquals("Codice gi\u00e0 presente in <b>CategoriaTest Radice</b>.", t.salva(rossi));
		assertEquals("CT8-VR", t.getCategoria(rossi.getId()).getCodice());
		assertEquals("CategoriaTest Vini rossi", t.getCategoria(rossi.getId()).getNome());
		assertEquals(1, righeLog("CTG", rossi.getId(), 'M'));
	}

	/** TAB-6: la ricerca per nome (la sua SQL nomina il database gamberorosso). */
	@Test
	void ricercaPerNome() throws Exception {
		categoria("CategoriaTest Cercata", "", null);
		assertEquals(List.of("CategoriaTest Cercata"), nomi(t.ricerca("categoriatest cerc%")));
	}

	/** TAB-8: rifiutata se associata; altrimenti cancellata con le figlie salite di un livello. */
	@Test
	void categoriaCancellata() throws Exception {
		Categoria a = categoria("CategoriaTest A", "", null);
		Categoria b = categoria("CategoriaTest B", "", a);
		Categoria c = categoria("CategoriaTest C", "", b);
		// Linking entity id -808 to B marks B as in use.
		esegui("INSERT INTO entita_categoria (id_entita, id_categoria) VALUES (-808, ?)", b.getId());

		assertEquals("Non \u00e8 possibile cancellare la categoria, perch\u00e8 associata.", t.cancella(b.getId(), utente()));
		// After the refusal the tree is unchanged: C is still under B.
		assertEquals("CategoriaTest A/CategoriaTest B/CategoriaTest C", t.getPercorso(c.getId()));

		esegui("DELETE FROM entita_categoria WHERE id_entita = -808");
		// Once B is free it is deleted, and C moves under A, so its path loses one level.
		assertNull(t.cancella(b.getId(), utente()));
		assertNull(t.getCategoria(b.getId()));
		assertEquals("CategoriaTest A/CategoriaTest C", t.getPercorso(c.getId()));
	}

	/** TAB-9: le categorie di un'entita' lette dal database di backup. */
	@Test
	void categorieDiEntitaDalBackup() throws Exception {
		Categoria a = categoria("CategoriaTest Backup A", "", null);
		Categoria b = categoria("CategoriaTest Backup B", "", null);
		categoria("CategoriaTest Backup C", "", null);
		int idEntita = entita("Ristorante", "CategoriaTest Entita", null);
		esegui("INSERT INTO entita_categoria (id_entita, id_categoria) VALUES (?, ?), (?, ?)", idEntita, a.getId(), idEntita, b.getId());

		assertEquals(List.of("CategoriaTest Backup A", "CategoriaTest Backup B"),
				nomi(t.getCategorieDiEntitaBackup(idEntita)).stream().sorted().collect(Collectors.toList()));
		try {
			// Registering the backup context with a database that does not exist makes the backup
			// read throw CFCException. The next line shows that reads on the main connection still
			// work.
			ConnectionFactoryProvider.getInstance().register(AvvioGRH.CONTESTO_BACKUP,
					new ConnectionFactory("jdbc:mariadb://127.0.0.1:3306/" + DB + "_backup_assente", "root", ""));
			assertThrows(CFCException.class, () -> t.getCategorieDiEntitaBackup(idEntita));
			assertEquals(a.getId(), t.getCategoria(a.getId()).getId());
		} finally {
			// The call is in finally so the connections are registered again even if an assertion
			// fails.
			AvvioGRH.registra();
		}
	}
}
