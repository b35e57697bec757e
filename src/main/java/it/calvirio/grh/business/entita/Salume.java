/*
 * Holds a Salume product on top of Entita: an anno string with a separate senzaAnno flag, a
 * negozio reference, a DenominazioneProdotto, an area of production, list-table choices, yes/no
 * attributes wrapped in GRHBoolean objects, and an annoValutazione and valoreValutazione pair. The
 * constructor tags the instance "Salume". Each wrapped attribute has a Boolean setter and getter
 * that delegate to one GRHBoolean created with the object, plus a getter that returns that wrapper
 * itself.
 */
package it.calvirio.grh.business.entita;

import it.calvirio.grh.business.tabelle.ElementoElenco;
import it.calvirio.grh.objects.GRHBoolean;

public class Salume extends Entita {
	/**
	 * The year is kept as text and is null until set; senzaAnno is a separate primitive flag that
	 * the class never compares with anno, so callers have to keep the two consistent.
	 */
	private String anno                     = null;
	private boolean senzaAnno               = false;
	/**
	 * Reference object, null until setNegozio is called.
	 */
	private EntitaRef negozio               = null;
	private DenominazioneProdotto           denominazioneProdotto = null;
	private String areaDiProduzione         = null;
	/**
	 * igp and dop are independent wrappers, and the code allows both, or neither, to be true.
	 */
	private GRHBoolean igp                  = new GRHBoolean();
	private GRHBoolean dop                  = new GRHBoolean();
	private ElementoElenco riconoscimentoLegislativo = null;
	private ElementoElenco produzione       = null;
	private GRHBoolean assenzaNitratiNitriti= new GRHBoolean();
	private GRHBoolean suinoRustico         = new GRHBoolean();
	private GRHBoolean ogmFree              = new GRHBoolean();
	private GRHBoolean glutenFree           = new GRHBoolean();
	private GRHBoolean biologico            = new GRHBoolean();
	/**
	 * The two evaluation fields are set separately and no method relates them; annoValutazione is
	 * boxed so that null can mean no evaluation year.
	 */
	private Integer    annoValutazione      = null;
	private String     valoreValutazione    = null;

	public Salume() {
		super();
		setTipoEntita("Salume");
	}
	
	public void setAnno(String anno) {
		this.anno = anno;
	}

	public String getAnno() {
		return anno;
	}

	public void setSenzaAnno(boolean senzaAnno) {
		this.senzaAnno = senzaAnno;
	}

	public boolean isSenzaAnno() {
		return senzaAnno;
	}
	
	public EntitaRef getNegozio() {
		return negozio;
	}

	public void setNegozio(EntitaRef negozio) {
		this.negozio = negozio;
	}
	

	public ElementoElenco getRiconoscimentoLegislativo() {
		return riconoscimentoLegislativo;
	}

	public void setRiconoscimentoLegislativo(
			ElementoElenco riconoscimentoLegislativo) {
		this.riconoscimentoLegislativo = riconoscimentoLegislativo;
	}

	public ElementoElenco getProduzione() {
		return produzione;
	}

	public void setProduzione(ElementoElenco produzione) {
		this.produzione = produzione;
	}

	public Integer getAnnoValutazione() {
		return annoValutazione;
	}

	public void setAnnoValutazione(Integer annoValutazione) {
		this.annoValutazione = annoValutazione;
	}

	public String getValoreValutazione() {
		return valoreValutazione;
	}

	public void setValoreValutazione(String valoreValutazione) {
		this.valoreValutazione = valoreValutazione;
	}


	public DenominazioneProdotto getDenominazioneProdotto() {
		return denominazioneProdotto;
	}

	public void setDenominazioneProdotto(
			DenominazioneProdotto denominazioneProdotto) {
		this.denominazioneProdotto = denominazioneProdotto;
	}

	public String getAreaDiProduzione() {
		return areaDiProduzione;
	}

	public void setAreaDiProduzione(String areaDiProduzione) {
		this.areaDiProduzione = areaDiProduzione;
	}

	/**
	 * Changes the value inside the existing wrapper, so a GRHBoolean obtained earlier through
	 * getGRHBooleanIgp sees the change.
	 */
	public void setIgp(Boolean igp) {
		this.igp.setValue(igp);
	}
	public Boolean getIgp() {
		return igp.getValue();
	}
	/**
	 * Returns the live wrapper itself; writing through it changes what getIgp returns.
	 */
	public GRHBoolean getGRHBooleanIgp() {
		return igp;
	}
	

	public void setDop(Boolean dop) {
		this.dop.setValue(dop);
	}
	public Boolean getDop() {
		return dop.getValue();
	}
	public GRHBoolean getGRHBooleanDop() {
		return dop;
	}

	public GRHBoolean getGRHBooleanAssenzaNitratiNitriti() {
		return assenzaNitratiNitriti;
	}
	public Boolean getAssenzaNitratiNitriti() {
		return assenzaNitratiNitriti.getValue();
	}
	public void setAssenzaNitratiNitriti(Boolean assenzaNitratiNitriti) {
		this.assenzaNitratiNitriti.setValue(assenzaNitratiNitriti);
	}

	public GRHBoolean getGRHBooleanSuinoRustico() {
		return suinoRustico;
	}
	public Boolean getSuinoRustico() {
		return suinoRustico.getValue();
	}
	public void setSuinoRustico(Boolean suinoRustico) {
		this.suinoRustico.setValue(suinoRustico);
	}

	
	
	public GRHBoolean getGRHBooleanOgmFree() {
		return ogmFree;
	}
	public Boolean getOgmFree() {
		return ogmFree.getValue();
	}
	public void setOgmFree(Boolean ogmFree) {
		this.ogmFree.setValue(ogmFree);
	}


	public GRHBoolean getGRHBooleanGlutenFree() {
		return glutenFree;
	}
	public Boolean getGlutenFree() {
		return glutenFree.getValue();
	}
	public void setGlutenFree(Boolean glutenFree) {
		this.glutenFree.setValue(glutenFree);
	}

	public GRHBoolean getGRHBooleanBiologico() {
		return biologico;
	}
	public Boolean getBiologico() {
		return biologico.getValue();
	}
	public void setBiologico(Boolean biologico) {
		this.biologico.setValue(biologico);
	}
}
