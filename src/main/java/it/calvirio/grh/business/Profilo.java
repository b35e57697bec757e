/*
 * Named set of per-entity permissions, keyed by entity type; its log description is the name.
 */
package it.calvirio.grh.business;

import java.util.Hashtable;

public class Profilo extends GamberoRossoBusiness {
	private static final long serialVersionUID = 1L;
	private String nome = null;
	private Hashtable<String, ProfiloPermessi> permessi = new Hashtable<String, ProfiloPermessi>();

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}

	@Override
	public String getDescrizioneOggettoLog() {
		return getNome();
	}

	/**
	 * Links the entry back to this profile; a second entry with the same tipoEntita replaces the
	 * first.
	 */
	public void addPermessi(ProfiloPermessi pp) {
		permessi.put(pp.getTipoEntita(), pp);
		pp.setProfilo(this);
	}

	public ProfiloPermessi getPermessiPerEntita(String tipoEntita) {
		return permessi.get(tipoEntita);
	}
}
