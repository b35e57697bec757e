/*
 * Shared string constants for the query screens, usable unqualified in any class that implements
 * this interface. The first group are keys whose value equals the identifier. The ORDER_ constants
 * come in _DESC/_ASC pairs whose value is a column label, a space, then DESC or ASC.
 */
package it.calvirio.grh.objects.query;

public interface QueryConstants {
	
	/**
	 * Each value here spells out its own identifier, so the literal string and the constant are
	 * interchangeable as a key.
	 */
	public static final String GESTIONE_ENTITA_TILES="GESTIONE_ENTITA_TILES";
	public static final String CANCELLAZIONE_SERVLET="CANCELLAZIONE_SERVLET";
	
	public static final String RICERCA_ENTITA_TILES="RICERCA_ENTITA_TILES";
	public static final String INDIETRO_ENTITA_TILES="INDIETRO_ENTITA_TILES";
	public static final String CAMPI_RICERCA_ENTITA_TILES="CAMPI_RICERCA_ENTITA_TILES";
	public static final String RISULTATO_QUERY="RISULTATO_QUERY";
	public static final String OGGETTO_ENTITA="OGGETTO_ENTITA";
	public static final String OGGETTO_STATISTICHE="OGGETTO_STATISTICHE";
	
	/**
	 * Its value, like those above it, is the identifier itself, unlike the label-style values that
	 * follow.
	 */
	public static final String QUERY_TIPO_ENTITA="QUERY_TIPO_ENTITA";
	
	/**
	 * Within a pair, only the final word differs, so NOME DESC and NOME ASC name the same column
	 * in opposite directions.
	 */
	public static final String ORDER_NOME_DESC="NOME DESC";
	public static final String ORDER_NOME_ASC="NOME ASC";
	/**
	 * The label here is two words, so splitting the value on spaces gives three parts; the
	 * direction is always the last word, not the second.
	 */
	public static final String ORDER_TIPO_ENTITA_DESC="TIPO ENTITA DESC";
	public static final String ORDER_TIPO_ENTITA_ASC="TIPO ENTITA ASC";
	
	
	/**
	 * These four pairs follow the same label-plus-direction pattern, one pair per column label.
	 */
	public static final String ORDER_INDIRIZZO_DESC="INDIRIZZO DESC";
	public static final String ORDER_INDIRIZZO_ASC="INDIRIZZO ASC";
	public static final String ORDER_COMUNE_DESC="COMUNE DESC";
	public static final String ORDER_COMUNE_ASC="COMUNE ASC";
	public static final String ORDER_TELEFONO_DESC="TELEFONO DESC";
	public static final String ORDER_TELEFONO_ASC="TELEFONO ASC";
	public static final String ORDER_EMAIL_DESC="EMAIL DESC";
	public static final String ORDER_EMAIL_ASC="EMAIL ASC";
	
	public static final String ORDER_CANTINA_DESC="CANTINA DESC";
	public static final String ORDER_CANTINA_ASC="CANTINA ASC";
	
	public static final String ORDER_ANNO_DESC="ANNO DESC";
	public static final String ORDER_ANNO_ASC="ANNO ASC";
	
	/**
	 * The constant's identifier drops the space that its value keeps, as it does for FASCIA PREZZO
	 * and PREZZO PUBBLICO below.
	 */
	public static final String ORDER_PREZZOENOTECA_DESC="PREZZO ENOTECA DESC";
	public static final String ORDER_PREZZOENOTECA_ASC="PREZZO ENOTECA ASC";
	
	public static final String ORDER_TIPOLOGIA_DESC="TIPOLOGIA DESC";
	public static final String ORDER_TIPOLOGIA_ASC="TIPOLOGIA ASC";
	public static final String ORDER_FASCIAPREZZO_DESC="FASCIA PREZZO DESC";
	public static final String ORDER_FASCIAPREZZO_ASC="FASCIA PREZZO ASC";
	
	public static final String ORDER_COGNOME_DESC="COGNOME DESC";
	public static final String ORDER_COGNOME_ASC="COGNOME ASC";
	public static final String ORDER_USERNAME_DESC="USERNAME DESC";
	public static final String ORDER_USERNAME_ASC="USERNAME ASC";
	public static final String ORDER_TIPO_DESC="TIPO DESC";
	public static final String ORDER_TIPO_ASC="TIPO ASC";
	/**
	 * This label begins with the USERNAME label above, so only a comparison of the whole string
	 * tells USERNAME ATTIVO DESC apart from USERNAME DESC.
	 */
	public static final String ORDER_USERNAME_ATTIVO_DESC="USERNAME ATTIVO DESC";
	public static final String ORDER_USERNAME_ATTIVO_ASC="USERNAME ATTIVO ASC";
	
	public static final String ORDER_PROFESSIONE_DESC="PROFESSIONE DESC";
	public static final String ORDER_PROFESSIONE_ASC="PROFESSIONE ASC";
	
	public static final String ORDER_FIRMA_DESC="FIRMA DESC";
	public static final String ORDER_FIRMA_ASC="FIRMA ASC";
	
	/**
	 * The period after VAL belongs to the value, so a match must include it; the PUNTEGGIO and
	 * VALORE pairs below share this form.
	 */
	public static final String ORDER_ANNO_VAL_DESC="ANNO VAL. DESC";
	public static final String ORDER_ANNO_VAL_ASC="ANNO VAL. ASC";
	
	public static final String ORDER_BICCHIERI_DESC="BICCHIERI DESC";
	public static final String ORDER_BICCHIERI_ASC="BICCHIERI ASC";
	
	public static final String ORDER_CENTESIMI_DESC="CENTESIMI DESC";
	public static final String ORDER_CENTESIMI_ASC="CENTESIMI ASC";
	
	public static final String ORDER_AZIENDA_DESC="AZIENDA DESC";
	public static final String ORDER_AZIENDA_ASC="AZIENDA ASC";
	
	public static final String ORDER_PREZZOPUBBLICO_DESC="PREZZO PUBBLICO DESC";
	public static final String ORDER_PREZZOPUBBLICO_ASC="PREZZO PUBBLICO ASC";
	
	public static final String ORDER_PUNTEGGIO_VAL_DESC="PUNTEGGIO VAL. DESC";
	public static final String ORDER_PUNTEGGIO_VAL_ASC="PUNTEGGIO VAL. ASC";
	
	public static final String ORDER_VALORE_VAL_DESC="VALORE VAL. DESC";
	public static final String ORDER_VALORE_VAL_ASC="VALORE VAL. ASC";
	
	public static final String ORDER_NUOVA_PROPOSTA_ESERCENTE_DESC="NUOVA PROPOSTA ESERCENTE DESC";
	public static final String ORDER_NUOVA_PROPOSTA_ESERCENTE_ASC="NUOVA PROPOSTA ESERCENTE ASC";

	/**
	 * The only constant in this run with no DESC/ASC pair and no direction word at its end.
	 */
	public static final String CATEGORIA_TORNA_ALLA_RICERCA="CATEGORIA TORNA ALLA RICERCA";
	/**
	 * The value starts with NOME, as NOME DESC does, so only an exact comparison tells them apart.
	 */
	public static final String ORDER_NOMEDISTILLERIA_DESC="NOME DISTILLERIA DESC";
	public static final String ORDER_NOMEDISTILLERIA_ASC="NOME DISTILLERIA ASC";
	
	


}
