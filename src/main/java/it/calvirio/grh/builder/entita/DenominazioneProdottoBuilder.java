/*
 * Fills a DenominazioneProdotto from the request. It runs the base entity population and then
 * reads the product type character, the region and the prevalent characteristics. Four separate
 * denomination-type list elements are read, one each for wine, oil, cheese and cured meat.
 */
package it.calvirio.grh.builder.entita;

import cfc.common.CFCException;

import it.calvirio.grh.business.entita.DenominazioneProdotto;

import javax.servlet.http.HttpServletRequest;

public class DenominazioneProdottoBuilder extends EntitaBuilder {

    public void build(DenominazioneProdotto denominazioneProdotto, HttpServletRequest request) throws CFCException {
        super.build(denominazioneProdotto, request);

        buildAltriDati(denominazioneProdotto, request);

    }

    private void buildAltriDati(DenominazioneProdotto denominazioneProdotto, HttpServletRequest request)
            throws CFCException {
        // The type character is stored, but it does not decide which denomination-type parameters
        // are read. All four are read on every call, whatever the type.
        denominazioneProdotto.setTipo(getCharacter(request, "f_tipo"));
        denominazioneProdotto.setTipoDenominazioneVino(getElementoElenco(request, "f_tipo_denominazione_vino"));
        denominazioneProdotto.setTipoDenominazioneOlio(getElementoElenco(request, "f_tipo_denominazione_olio"));
        denominazioneProdotto.setTipoDenominazioneFormaggio(getElementoElenco(request,
                "f_tipo_denominazione_formaggio"));
        denominazioneProdotto.setTipoDenominazioneSalume(getElementoElenco(request, "f_tipo_denominazione_salume"));
        denominazioneProdotto.setRegione(getRegione(request, "f_regione"));
        // The prevalent grape variety is read through the generic getEntitaRef rather than a
        // helper specific to its type.
        denominazioneProdotto.setVitignoPrevalente(getEntitaRef(request, "f_vitigno"));
        denominazioneProdotto.setStrutturaPrevalente(getElementoElenco(request, "f_struttura"));
        denominazioneProdotto.setColorePrevalente(getElementoElenco(request, "f_colore"));
        denominazioneProdotto.setDaBerePrevalente(getElementoElenco(request, "f_da_bere"));

    }
}
