package it.calvirio.grh.business.entita;

import java.util.Date;

/**
 * Evento: entita' con anagrafica che aggiunge il periodo di svolgimento. Le date partono null.
 */
public class Evento extends EntitaConAnagrafica {
	private Date dataDal = null;
	private Date dataAl  = null;

	public Evento() {
		super();
		setTipoEntita("Evento");
	}

	public void setDataDal(Date dataDal) {
		this.dataDal = dataDal;
	}
	public Date getDataDal() {
		return dataDal;
	}

	public void setDataAl(Date dataAl) {
		this.dataAl = dataAl;
	}
	public Date getDataAl() {
		return dataAl;
	}
}
