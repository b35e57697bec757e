package it.calvirio.grh.produzione;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import it.calvirio.grh.business.UtenteRef;
import it.calvirio.grh.objects.query.produzione.ProdottoEditorialeEntitaQuery;
import it.calvirio.grh.transition.produzione.ProdottoEditorialeEntitaTransitionBusiness;

class ScratchH11Test extends DatiProduzione {
	@Test
	void prova() throws Exception {
		ProdottoEditorialeEntitaTransitionBusiness tb = new ProdottoEditorialeEntitaTransitionBusiness();
		UtenteRef admin = utente("scr_ric", 'A', null, null);
		UtenteRef isp = utente("scr_ric_i", 'I', null, null);
		int pe = prodotto("SCRRIC", 2030, elementoElenco("SCR tipo ric"), admin, new String[] { "Ristorante", "Albergo" });
		int r2 = entita("SCRRIC c ristorante", "Ristorante", 2030);
		tb.associa(pe, r2, admin);
		tb.cambiaIspettore(pe, r2, isp, admin);
		String[] f = {"f_prod_ed_entita_ispettori", "S", "f_prod_ed_entita_anagrafiche", "S", "f_prod_ed_entita_valutazioni", "N",
				"f_prod_ed_entita_oscar", "N", "f_prod_ed_entita_ristoranti_prezzo_medio", "N", "f_prod_ed_entita_ferie", "N"};
		for (int i = 0; i < f.length; i += 2) {
			String[] g = java.util.Arrays.copyOf(f, i + 2);
			MockHttpServletRequest req = richiesta(g);
			req.getSession().setAttribute("LOGIN_UTENTE", admin);
			System.out.println("SCRATCH " + f[i] + " -> " + tb.ricerca(pe, 0, new ProdottoEditorialeEntitaQuery(req)).getNumeroElementiTrovati());
		}
	}
}
