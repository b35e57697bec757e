-- Schema of the gamberorosso database (MariaDB 10.11, InnoDB, utf8mb4).
-- Loaded into the current database, e.g. mariadb -uroot gamberorosso < src/main/resources/schema.sql
-- Names, types and nullability follow the SQL in the DAO code. Flags are 'S'/'N' text.
-- Foreign keys exist only where the code relies on the refusal of a delete (error 1451):
-- list elements (ElementoElencoTransitionBusiness.cancella) and authors (AutoreDAO.cancellaAutoreUtente).

CREATE TABLE elemento_elenco (
	id_elemento_elenco INT NOT NULL AUTO_INCREMENT,
	descrizione VARCHAR(255),
	id_elenco INT,
	ordine INT,
	fl_default CHAR(1),
	PRIMARY KEY (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE autore (
	id_autore INT NOT NULL AUTO_INCREMENT,
	firma VARCHAR(255),
	nome VARCHAR(255),
	cognome VARCHAR(255),
	fl_attivo CHAR(1),
	id_utente INT,
	PRIMARY KEY (id_autore)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE albergo (
	id_albergo INT NOT NULL,
	id_catena INT,
	id_categoria INT,
	num_appartamenti INT,
	num_camere INT,
	num_suite INT,
	num_camere_fumatori INT,
	accesso_disabili CHAR(1),
	num_camere_disabili INT,
	carta_ae CHAR(1),
	carta_si CHAR(1),
	carta_diners CHAR(1),
	carta_visa CHAR(1),
	carta_master_card CHAR(1),
	carta_bancomat CHAR(1),
	carta_tutte CHAR(1),
	colazione CHAR(1),
	colazione_pagamento CHAR(1),
	prezzo_colazione DOUBLE,
	aria_cond CHAR(1),
	aria_cond_pagamento CHAR(1),
	prezzo_aria_cond DOUBLE,
	televisione CHAR(1),
	tv_sat CHAR(1),
	frigobar CHAR(1),
	room_service CHAR(1),
	sala_riunioni CHAR(1),
	capienza_sala_riunioni INT,
	ascensore CHAR(1),
	centro_congressi CHAR(1),
	parcheggio CHAR(1),
	parcheggio_pagamento CHAR(1),
	prezzo_parcheggio DOUBLE,
	garage CHAR(1),
	garage_pagamento CHAR(1),
	prezzo_garage DOUBLE,
	ammessi_cani CHAR(1),
	idromassaggio CHAR(1),
	spiaggia_privata CHAR(1),
	set_cortesia CHAR(1),
	asciugacapelli CHAR(1),
	scaldasciugamani CHAR(1),
	cassaforte CHAR(1),
	cassette_reception CHAR(1),
	connessione_pc CHAR(1),
	connessione_wifi CHAR(1),
	centro_benessere CHAR(1),
	centro_fitness CHAR(1),
	giardino_parco CHAR(1),
	piscina_coperta CHAR(1),
	piscina_scoperta CHAR(1),
	bar CHAR(1),
	navetta_gratuita CHAR(1),
	fax CHAR(1),
	lavanderia CHAR(1),
	giornali CHAR(1),
	babysitting CHAR(1),
	tariffe_speciali CHAR(1),
	prenotazione_online CHAR(1),
	caparra_obbligatoria CHAR(1),
	attrezzature_sportive CHAR(1),
	descrizione_attr_sport TEXT,
	id_ristorante_albergo INT,
	ristorante_gest_albergo CHAR(1),
	nome_ristorante VARCHAR(255),
	convenzioni TEXT,
	PRIMARY KEY (id_albergo),
	CONSTRAINT fk_albergo_id_categoria FOREIGN KEY (id_categoria) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_albergo_id_ristorante_albergo FOREIGN KEY (id_ristorante_albergo) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE albergo_prezzi (
	id_albergo INT NOT NULL,
	min_singola DOUBLE,
	max_singola DOUBLE,
	min_doppia DOUBLE,
	max_doppia DOUBLE,
	min_mezza_pensione DOUBLE,
	max_mezza_pensione DOUBLE,
	min_pensione_completa DOUBLE,
	max_pensione_completa DOUBLE,
	min_appartamento DOUBLE,
	max_appartamento DOUBLE,
	min_suite DOUBLE,
	max_suite DOUBLE,
	min_appartamento_gior DOUBLE,
	max_appartamento_gior DOUBLE,
	min_appartamento_sett DOUBLE,
	max_appartamento_sett DOUBLE,
	PRIMARY KEY (id_albergo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE articolo (
	id_articolo INT NOT NULL,
	sottotitolo VARCHAR(255),
	id_categoria INT,
	id_tipo_articolo INT,
	id_argomento INT,
	autore VARCHAR(255),
	dimensione INT,
	anno INT,
	num_rivista INT,
	data_ricevuto DATE,
	data_edito DATE,
	data_impaginato DATE,
	redattore VARCHAR(255),
	grafico VARCHAR(255),
	parola_chiave VARCHAR(255),
	indice CHAR(1),
	note TEXT,
	sunto TEXT,
	id_nazione INT,
	id_regione INT,
	id_provincia INT,
	PRIMARY KEY (id_articolo),
	CONSTRAINT fk_articolo_id_argomento FOREIGN KEY (id_argomento) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_articolo_id_categoria FOREIGN KEY (id_categoria) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_articolo_id_nazione FOREIGN KEY (id_nazione) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_articolo_id_tipo_articolo FOREIGN KEY (id_tipo_articolo) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE azienda_gastronomica (
	id_azienda_gastronomica INT NOT NULL,
	id_catena INT,
	id_tipo_ragione_sociale INT,
	quantita_prodotto DOUBLE,
	produzione_biologica CHAR(1),
	ufficio_marketing VARCHAR(255),
	pref_tel_marketing VARCHAR(255),
	num_tel_marketing VARCHAR(255),
	email_marketing VARCHAR(255),
	lab_proprieta CHAR(1),
	data_apertura_attiv DATE,
	id_tipo_attivita INT,
	num_dipendenti INT,
	id_tipo_lavorazione INT,
	zone_distribuzione TEXT,
	id_tipo_distribuzione INT,
	vendita_diretta CHAR(1),
	vendita_privati CHAR(1),
	vendita_negozi CHAR(1),
	vendita_online CHAR(1),
	id_modalita_online INT,
	indirizzo_web CHAR(1),
	grande_distribuzione CHAR(1),
	mercato_nazionale CHAR(1),
	descrizione_merc_naz TEXT,
	mercato_estero CHAR(1),
	descrizione_merc_est TEXT,
	importo_fatturato DOUBLE,
	PRIMARY KEY (id_azienda_gastronomica),
	CONSTRAINT fk_azienda_gastronomica_id_modalita_online FOREIGN KEY (id_modalita_online) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_azienda_gastronomica_id_tipo_attivita FOREIGN KEY (id_tipo_attivita) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_azienda_gastronomica_id_tipo_distribuzione FOREIGN KEY (id_tipo_distribuzione) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_azienda_gastronomica_id_tipo_lavorazione FOREIGN KEY (id_tipo_lavorazione) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_azienda_gastronomica_id_tipo_ragione_sociale FOREIGN KEY (id_tipo_ragione_sociale) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE azienda_olearia (
	id_azienda_olearia INT NOT NULL,
	uliveto_proprio CHAR(1),
	quintali_olio_prodotti INT,
	id_coltivazione INT,
	id_raccolta INT,
	id_estrazione INT,
	frantoio CHAR(1),
	punto_vendita CHAR(1),
	fl_olive_mensa_presenti CHAR(1),
	id_cultivar_olive_mensa_1 INT,
	id_cultivar_olive_mensa_2 INT,
	id_cultivar_olive_mensa_3 INT,
	id_cultivar_olive_mensa_4 INT,
	id_cultivar_olive_mensa_5 INT,
	ospitalita CHAR(1),
	ristorazione CHAR(1),
	altri_prodotti TEXT,
	ettari_uliveto DOUBLE,
	tempo_molitura INT,
	conservazione_inox CHAR(1),
	saturazione_gas_inerti CHAR(1),
	PRIMARY KEY (id_azienda_olearia),
	CONSTRAINT fk_azienda_olearia_id_coltivazione FOREIGN KEY (id_coltivazione) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_azienda_olearia_id_estrazione FOREIGN KEY (id_estrazione) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_azienda_olearia_id_raccolta FOREIGN KEY (id_raccolta) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE cantina (
	id_cantina INT NOT NULL,
	valutazione INT,
	id_catena INT,
	anno_fondazione INT,
	id_tipo INT,
	numero_soci INT,
	id_biologico INT,
	id_biodinamico INT,
	produzione_annua INT,
	acquisto_uve CHAR(1),
	sup_tot_azienda DOUBLE,
	ettari_proprieta DOUBLE,
	ettari_affitto DOUBLE,
	ettari_totali DOUBLE,
	vendita_diretta CHAR(1),
	id_allev_vigneti_1 INT,
	perc_allev_vigneti_1 DOUBLE,
	id_allev_vigneti_2 INT,
	perc_allev_vigneti_2 DOUBLE,
	id_allev_vigneti_3 INT,
	perc_allev_vigneti_3 DOUBLE,
	id_allev_vigneti_4 INT,
	perc_allev_vigneti_4 DOUBLE,
	id_ceppi_per_ettaro INT,
	visitatori CHAR(1),
	fl_visita_appuntamento CHAR(1),
	descrizione_visita TEXT,
	id_bottiglie INT,
	id_ospitalita_turistica INT,
	numero_camere INT,
	numero_coperti INT,
	vendita_online CHAR(1),
	come_raggiungerla TEXT,
	fl_uni_iso_14064 CHAR(1),
	fl_fonti_rinnovabili CHAR(1),
	fonti_rinn_perc_fabbisogno INT,
	fl_misure_sostenibilita CHAR(1),
	quali_misure_sostenibilita TEXT,
	fl_indagine_sostenibilita CHAR(1),
	fl_sostenibilita_applica_misure_std CHAR(1),
	fl_sostenibilita_effettua_verifiche CHAR(1),
	fl_sostenibilita_livello_azienda CHAR(1),
	fl_sostenibilita_livello_prodotto CHAR(1),
	fl_sostenibilita_livello_filiera CHAR(1),
	fl_sostenibilita_dimensione_ambientale CHAR(1),
	fl_sostenibilita_dimensione_economica CHAR(1),
	fl_sostenibilita_dimensione_sociale CHAR(1),
	fl_sostenibilita_certificata CHAR(1),
	sostenibilita_ente_certificante VARCHAR(255),
	fl_sostenibilita_info_etichetta CHAR(1),
	fl_biologico_presente CHAR(1),
	fl_biologico_certificato CHAR(1),
	biologico_ente_certificante VARCHAR(255),
	biologico_ettari_conduzione DOUBLE,
	biologico_ettari_riconversione DOUBLE,
	fl_biodinamico_presente CHAR(1),
	fl_biodinamico_certificato CHAR(1),
	biodinamico_ente_certificante VARCHAR(255),
	biodinamico_ettari_conduzione DOUBLE,
	biodinamico_ettari_riconversione DOUBLE,
	stella INT,
	PRIMARY KEY (id_cantina),
	CONSTRAINT fk_cantina_id_allev_vigneti_1 FOREIGN KEY (id_allev_vigneti_1) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_cantina_id_allev_vigneti_2 FOREIGN KEY (id_allev_vigneti_2) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_cantina_id_allev_vigneti_3 FOREIGN KEY (id_allev_vigneti_3) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_cantina_id_allev_vigneti_4 FOREIGN KEY (id_allev_vigneti_4) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_cantina_id_biodinamico FOREIGN KEY (id_biodinamico) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_cantina_id_biologico FOREIGN KEY (id_biologico) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_cantina_id_bottiglie FOREIGN KEY (id_bottiglie) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_cantina_id_ceppi_per_ettaro FOREIGN KEY (id_ceppi_per_ettaro) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_cantina_id_ospitalita_turistica FOREIGN KEY (id_ospitalita_turistica) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_cantina_id_tipo FOREIGN KEY (id_tipo) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE cantina_altre_produzioni (
	id_cantina INT NOT NULL,
	id_altra_produzione INT NOT NULL,
	PRIMARY KEY (id_cantina, id_altra_produzione),
	CONSTRAINT fk_cantina_altre_produzioni_id_altra_produzione FOREIGN KEY (id_altra_produzione) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE cantina_lingua (
	id_cantina INT NOT NULL,
	ordine INT NOT NULL,
	id_lingua INT,
	PRIMARY KEY (id_cantina, ordine),
	CONSTRAINT fk_cantina_lingua_id_lingua FOREIGN KEY (id_lingua) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE categoria (
	id_categoria INT NOT NULL AUTO_INCREMENT,
	nome VARCHAR(255),
	codice VARCHAR(255),
	id_padre INT,
	PRIMARY KEY (id_categoria)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE catena (
	id_catena INT NOT NULL,
	tipo VARCHAR(255),
	indirizzo_sede_leg VARCHAR(255),
	cap_sede_leg VARCHAR(255),
	id_comune_sede_leg INT,
	indirizzo_sede_op VARCHAR(255),
	cap_sede_op VARCHAR(255),
	id_comune_sede_op INT,
	PRIMARY KEY (id_catena)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE chiusura_settimanale (
	id_entita INT NOT NULL,
	lunedi_mattina CHAR(1),
	lunedi_sera CHAR(1),
	martedi_mattina CHAR(1),
	martedi_sera CHAR(1),
	mercoledi_mattina CHAR(1),
	mercoledi_sera CHAR(1),
	giovedi_mattina CHAR(1),
	giovedi_sera CHAR(1),
	venerdi_mattina CHAR(1),
	venerdi_sera CHAR(1),
	sabato_mattina CHAR(1),
	sabato_sera CHAR(1),
	domenica_mattina CHAR(1),
	domenica_sera CHAR(1),
	aperto_solo_la_sera CHAR(1),
	descrizione TEXT,
	note_esercente TEXT,
	PRIMARY KEY (id_entita)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE chiusura_settimanale_lingua (
	id_entita INT NOT NULL,
	id_lingua INT NOT NULL,
	descrizione TEXT,
	PRIMARY KEY (id_entita, id_lingua)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE coltivazione (
	id_entita INT NOT NULL,
	ordine INT NOT NULL,
	id_varieta INT,
	ettari DOUBLE,
	PRIMARY KEY (id_entita, ordine)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE comune (
	id_comune INT NOT NULL,
	id_tipo_localita INT,
	id_provincia INT,
	id_regione INT,
	id_nazione INT,
	cap VARCHAR(255),
	fl_capoluogo CHAR(1),
	indirizzo_sede_comunale VARCHAR(255),
	cap_sede_comunale VARCHAR(255),
	pref_tel_sede_comunale VARCHAR(255),
	num_tel_sede_comunale VARCHAR(255),
	numero_abitanti INT,
	altitudine VARCHAR(255),
	pref_tel_az_soggiorno VARCHAR(255),
	num_tel_az_soggiorno VARCHAR(255),
	info_turistiche TEXT,
	km_da_capoluogo VARCHAR(255),
	tavola VARCHAR(255),
	parametri_tavola TEXT,
	giornali_locali TEXT,
	fiere TEXT,
	aci TEXT,
	aeroporto TEXT,
	aliscafo TEXT,
	ferrovie TEXT,
	traghetto TEXT,
	radio_taxi TEXT,
	taxi TEXT,
	codice VARCHAR(255),
	pronto_soccorso TEXT,
	desc_sede_comunale TEXT,
	fl_geo_abilita CHAR(1),
	fl_geo_latitudine VARCHAR(255),
	fl_geo_longitudine VARCHAR(255),
	fl_geo_status_code VARCHAR(255),
	fl_geo_zoom INT,
	-- searched by ComuneDAO.ricerca, never written or read back
	guardia_medica TEXT,
	PRIMARY KEY (id_comune),
	CONSTRAINT fk_comune_id_nazione FOREIGN KEY (id_nazione) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_comune_id_tipo_localita FOREIGN KEY (id_tipo_localita) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE conf_ruoli (
	tipo_entita VARCHAR(255) NOT NULL,
	id_ruolo INT NOT NULL,
	PRIMARY KEY (tipo_entita, id_ruolo),
	CONSTRAINT fk_conf_ruoli_id_ruolo FOREIGN KEY (id_ruolo) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE configurazione (
	id_configurazione INT NOT NULL,
	id_professione_cuoco INT,
	id_tipo_nota_testo_ispettore INT,
	path_media VARCHAR(255),
	path_image_magick VARCHAR(255),
	ce_export VARCHAR(255),
	smtp_host VARCHAR(255),
	smtp_port INT,
	smtp_security CHAR(1) NOT NULL,
	smtp_auth_username VARCHAR(255),
	smtp_auth_password VARCHAR(255),
	email_sender VARCHAR(255),
	email_recipient_ent_ins_mod_ese_isp VARCHAR(255),
	google_api_key VARCHAR(255),
	PRIMARY KEY (id_configurazione),
	CONSTRAINT fk_configurazione_id_professione_cuoco FOREIGN KEY (id_professione_cuoco) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_configurazione_id_tipo_nota_testo_ispettore FOREIGN KEY (id_tipo_nota_testo_ispettore) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE denominazione_prodotto (
	id_denominazione_prodotto INT NOT NULL,
	fl_tipo CHAR(1),
	id_tipo_denominazione_olio INT,
	id_tipo_denominazione_vino INT,
	id_tipo_denominazione_formaggio INT,
	id_tipo_denominazione_salume INT,
	id_regione INT,
	id_vitigno_prevalente INT,
	id_struttura_prevalente INT,
	id_colore_prevalente INT,
	id_da_bere_prevalente INT,
	PRIMARY KEY (id_denominazione_prodotto),
	CONSTRAINT fk_denominazione_prodotto_id_colore_prevalente FOREIGN KEY (id_colore_prevalente) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_denominazione_prodotto_id_da_bere_prevalente FOREIGN KEY (id_da_bere_prevalente) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_denominazione_prodotto_id_struttura_prevalente FOREIGN KEY (id_struttura_prevalente) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_denominazione_prodotto_id_tipo_denominazione_formaggio FOREIGN KEY (id_tipo_denominazione_formaggio) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_denominazione_prodotto_id_tipo_denominazione_olio FOREIGN KEY (id_tipo_denominazione_olio) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_denominazione_prodotto_id_tipo_denominazione_salume FOREIGN KEY (id_tipo_denominazione_salume) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_denominazione_prodotto_id_tipo_denominazione_vino FOREIGN KEY (id_tipo_denominazione_vino) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE distanza (
	id_entita INT NOT NULL,
	ordine INT NOT NULL,
	id_tipo_luogo_da INT,
	nome_luogo_da VARCHAR(255),
	km DOUBLE,
	navetta CHAR(1),
	PRIMARY KEY (id_entita, ordine),
	CONSTRAINT fk_distanza_id_tipo_luogo_da FOREIGN KEY (id_tipo_luogo_da) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE distillato (
	id_distillato INT NOT NULL,
	anno VARCHAR(255),
	fl_senza_anno CHAR(1),
	id_distilleria INT,
	articolo VARCHAR(255),
	id_comune INT,
	id_tipologia INT,
	sottotipologia VARCHAR(255),
	gradazione_alcolica DOUBLE,
	fl_senza_prezzo CHAR(1),
	id_fascia_prezzo INT,
	prezzo DOUBLE,
	prezzo_pubblico DOUBLE,
	PRIMARY KEY (id_distillato),
	CONSTRAINT fk_distillato_id_fascia_prezzo FOREIGN KEY (id_fascia_prezzo) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_distillato_id_tipologia FOREIGN KEY (id_tipologia) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE distilleria (
	id_distilleria INT NOT NULL,
	valutazione INT,
	produzione_annua INT,
	fl_vendita_diretta CHAR(1),
	fl_visitatori CHAR(1),
	id_orari_visita INT,
	descrizione_visita TEXT,
	fl_vendita_online CHAR(1),
	importatore VARCHAR(255),
	PRIMARY KEY (id_distilleria),
	CONSTRAINT fk_distilleria_id_orari_visita FOREIGN KEY (id_orari_visita) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE eca_paese_export (
	id_entita INT NOT NULL,
	ordine INT NOT NULL,
	id_nazione INT,
	PRIMARY KEY (id_entita, ordine),
	CONSTRAINT fk_eca_paese_export_id_nazione FOREIGN KEY (id_nazione) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE elemento_elenco_lingua (
	id_elemento_elenco INT NOT NULL,
	id_lingua INT NOT NULL,
	descrizione VARCHAR(255),
	PRIMARY KEY (id_elemento_elenco, id_lingua)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE elenco (
	id_elenco INT NOT NULL AUTO_INCREMENT,
	nome VARCHAR(255),
	PRIMARY KEY (id_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE entita (
	id_entita INT NOT NULL AUTO_INCREMENT,
	nome VARCHAR(255),
	tipo VARCHAR(255),
	anno_aggiornamento INT,
	id_utente_aggiornamento INT,
	fl_annullata CHAR(1),
	id_esercente INT,
	fl_modifica_ese_controllata CHAR(1),
	fl_nuova_proposta_ese CHAR(1),
	timestamp_inserimento DATETIME,
	fl_fonte CHAR(1) NOT NULL,
	id_isnart INT,
	PRIMARY KEY (id_entita)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE entita_categoria (
	id_entita INT NOT NULL,
	id_categoria INT NOT NULL,
	path_ricerca TEXT,
	PRIMARY KEY (id_entita, id_categoria)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE entita_con_anagrafica (
	id_entita INT NOT NULL,
	pref_nome VARCHAR(255),
	ragione_sociale VARCHAR(255),
	sede_legale VARCHAR(255),
	pi_cf VARCHAR(255),
	localita VARCHAR(255),
	frazione VARCHAR(255),
	id_tipo_indirizzo INT,
	indirizzo VARCHAR(255),
	cap VARCHAR(255),
	id_comune INT,
	rif_cartina VARCHAR(255),
	gestione_dal VARCHAR(255),
	id_zona INT,
	id_ubicazione_geografica INT,
	pref_tel_1 VARCHAR(255),
	num_tel_1 VARCHAR(255),
	pref_tel_2 VARCHAR(255),
	num_tel_2 VARCHAR(255),
	pref_fax VARCHAR(255),
	num_fax VARCHAR(255),
	indirizzo_web VARCHAR(255),
	fl_visualizza_web CHAR(1),
	email VARCHAR(255),
	num_verde VARCHAR(255),
	id_tipo_gestione_azienda INT,
	proprietario VARCHAR(255),
	email_contatto VARCHAR(255),
	fl_consente_mailing CHAR(1),
	fl_consente_mail_terzi CHAR(1),
	note_redazione TEXT,
	fl_geo_abilita CHAR(1),
	-- decimal degrees as text, CONVERTed to DECIMAL(12,4) by the geographic search
	fl_geo_latitudine VARCHAR(255),
	-- decimal degrees as text, CONVERTed to DECIMAL(12,4) by the geographic search
	fl_geo_longitudine VARCHAR(255),
	fl_geo_zoom INT,
	quota_fatturato_da_export DOUBLE,
	fl_geo_status_code VARCHAR(255),
	PRIMARY KEY (id_entita),
	CONSTRAINT fk_entita_con_anagrafica_id_tipo_gestione_azienda FOREIGN KEY (id_tipo_gestione_azienda) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_entita_con_anagrafica_id_tipo_indirizzo FOREIGN KEY (id_tipo_indirizzo) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_entita_con_anagrafica_id_ubicazione_geografica FOREIGN KEY (id_ubicazione_geografica) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE entita_lingua (
	id_entita INT NOT NULL,
	ordine INT NOT NULL,
	id_lingua INT,
	PRIMARY KEY (id_entita, ordine),
	CONSTRAINT fk_entita_lingua_id_lingua FOREIGN KEY (id_lingua) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE entita_nota (
	id_entita_nota INT NOT NULL AUTO_INCREMENT,
	id_entita INT,
	id_tipo INT,
	titolo VARCHAR(255),
	testo TEXT,
	id_autore INT,
	timestamp_inserimento DATETIME,
	PRIMARY KEY (id_entita_nota),
	CONSTRAINT fk_entita_nota_id_tipo FOREIGN KEY (id_tipo) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_entita_nota_id_autore FOREIGN KEY (id_autore) REFERENCES autore (id_autore)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE entita_persona_ruolo (
	id_entita INT NOT NULL,
	ordine INT NOT NULL,
	id_persona INT,
	id_ruolo INT,
	data_dal DATE,
	data_al DATE,
	PRIMARY KEY (id_entita, ordine),
	CONSTRAINT fk_entita_persona_ruolo_id_ruolo FOREIGN KEY (id_ruolo) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE entita_relazionata (
	id_entita_1 INT NOT NULL,
	id_entita_2 INT NOT NULL,
	ordine INT,
	fl_allegato_esercente CHAR(1),
	PRIMARY KEY (id_entita_1, id_entita_2)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE entita_social (
	id_entita INT NOT NULL,
	facebook_indirizzo VARCHAR(255),
	twitter_nome VARCHAR(255),
	linkedin_nome VARCHAR(255),
	googleplus_indirizzo VARCHAR(255),
	pinterest_indirizzo VARCHAR(255),
	instagram_indirizzo VARCHAR(255),
	PRIMARY KEY (id_entita)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE entita_testo (
	id_prodotto_editoriale INT NOT NULL,
	id_entita INT NOT NULL,
	id_autore INT,
	timestamp_inserimento DATETIME,
	id_formato INT,
	id_lingua INT,
	testo TEXT,
	testo_plain TEXT,
	numero_battute INT,
	fl_tipo_testo CHAR(1) NOT NULL,
	fl_ins_mod_da_ispettore CHAR(1),
	fl_stato_testo_ispettore CHAR(1),
	PRIMARY KEY (id_prodotto_editoriale, id_entita),
	CONSTRAINT fk_entita_testo_id_autore FOREIGN KEY (id_autore) REFERENCES autore (id_autore)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE evento (
	id_evento INT NOT NULL,
	data_dal DATE,
	data_al DATE,
	PRIMARY KEY (id_evento)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE ferie (
	id_entita INT NOT NULL,
	note_esercente TEXT,
	descrizione TEXT,
	PRIMARY KEY (id_entita)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE ferie_lingua (
	id_entita INT NOT NULL,
	id_lingua INT NOT NULL,
	descrizione TEXT,
	PRIMARY KEY (id_entita, id_lingua)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE ferie_periodo (
	id_entita INT NOT NULL,
	ordine INT NOT NULL,
	data_dal DATE,
	data_al DATE,
	PRIMARY KEY (id_entita, ordine)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE formaggio (
	id_formaggio INT NOT NULL,
	anno VARCHAR(255),
	fl_senza_anno CHAR(1),
	id_negozio INT,
	id_denominazione INT,
	area_produzione VARCHAR(255),
	igp CHAR(1),
	dop CHAR(1),
	id_ric_legislativo INT,
	id_produzione INT,
	id_lav_latte_origine INT,
	id_lav_latte_scrematura INT,
	id_lav_latte_tratt_termico INT,
	id_proc_lav_tipo_fermenti INT,
	id_proc_lav_tipo_caglio INT,
	id_proc_lav_pressatura INT,
	id_proc_lav_cottura INT,
	id_proc_lav_affumicatura INT,
	per_prod_data DATE,
	id_per_prod_stagione INT,
	stagionatura_durata INT,
	id_stagionatura_periodo INT,
	stagionatura_mod_spec TEXT,
	strut_forma_dimensione VARCHAR(255),
	strut_forma_peso VARCHAR(255),
	id_strut_forma_colore_crosta INT,
	id_strut_forma_carat_crosta INT,
	id_tipo_pasta_colore INT,
	id_tipo_pasta_consistenza INT,
	id_tipo_pasta_occhiatura INT,
	id_tipo_pasta_caratteristiche INT,
	analisi_sens_profumo TEXT,
	analisi_sens_sapore TEXT,
	rc_val_anno INT,
	rc_val_valore VARCHAR(255),
	PRIMARY KEY (id_formaggio),
	CONSTRAINT fk_formaggio_id_lav_latte_origine FOREIGN KEY (id_lav_latte_origine) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_formaggio_id_lav_latte_scrematura FOREIGN KEY (id_lav_latte_scrematura) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_formaggio_id_lav_latte_tratt_termico FOREIGN KEY (id_lav_latte_tratt_termico) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_formaggio_id_per_prod_stagione FOREIGN KEY (id_per_prod_stagione) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_formaggio_id_proc_lav_affumicatura FOREIGN KEY (id_proc_lav_affumicatura) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_formaggio_id_proc_lav_cottura FOREIGN KEY (id_proc_lav_cottura) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_formaggio_id_proc_lav_pressatura FOREIGN KEY (id_proc_lav_pressatura) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_formaggio_id_proc_lav_tipo_caglio FOREIGN KEY (id_proc_lav_tipo_caglio) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_formaggio_id_proc_lav_tipo_fermenti FOREIGN KEY (id_proc_lav_tipo_fermenti) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_formaggio_id_produzione FOREIGN KEY (id_produzione) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_formaggio_id_ric_legislativo FOREIGN KEY (id_ric_legislativo) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_formaggio_id_stagionatura_periodo FOREIGN KEY (id_stagionatura_periodo) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_formaggio_id_strut_forma_carat_crosta FOREIGN KEY (id_strut_forma_carat_crosta) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_formaggio_id_strut_forma_colore_crosta FOREIGN KEY (id_strut_forma_colore_crosta) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_formaggio_id_tipo_pasta_caratteristiche FOREIGN KEY (id_tipo_pasta_caratteristiche) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_formaggio_id_tipo_pasta_colore FOREIGN KEY (id_tipo_pasta_colore) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_formaggio_id_tipo_pasta_consistenza FOREIGN KEY (id_tipo_pasta_consistenza) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_formaggio_id_tipo_pasta_occhiatura FOREIGN KEY (id_tipo_pasta_occhiatura) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE formato (
	id_formato INT NOT NULL AUTO_INCREMENT,
	descrizione VARCHAR(255),
	max_battute INT,
	PRIMARY KEY (id_formato)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE grh_log (
	id_grh_log INT NOT NULL AUTO_INCREMENT,
	id_utente INT,
	codice_oggetto VARCHAR(255),
	id_oggetto INT,
	descrizione_oggetto TEXT,
	operazione CHAR(1),
	data_operazione DATETIME,
	PRIMARY KEY (id_grh_log)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE lingua (
	id_lingua INT NOT NULL AUTO_INCREMENT,
	nome VARCHAR(255),
	codice_iso_2_lettere VARCHAR(255),
	PRIMARY KEY (id_lingua)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE media (
	id_media INT NOT NULL,
	tipo VARCHAR(255),
	colore CHAR(1),
	autore VARCHAR(255),
	anno INT,
	durata VARCHAR(255),
	didascalia TEXT,
	id_diritti INT,
	data_creazione DATE,
	ubicazione VARCHAR(255),
	parole_chiave TEXT,
	nome_originale VARCHAR(255),
	estensione VARCHAR(255),
	thumbnail LONGBLOB,
	dimensione_originale BIGINT,
	timestamp_inserimento DATETIME,
	timestamp_modifica DATETIME,
	PRIMARY KEY (id_media),
	CONSTRAINT fk_media_id_diritti FOREIGN KEY (id_diritti) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE negozio (
	id_negozio INT NOT NULL,
	id_categoria INT,
	id_tipologia INT,
	id_catena INT,
	caffe_storico CHAR(1),
	fl_artista_gusto_illy CHAR(1),
	orario_mat_dalle VARCHAR(255),
	orario_mat_alle VARCHAR(255),
	orario_pom_dalle VARCHAR(255),
	orario_pom_alle VARCHAR(255),
	orario_note_ese TEXT,
	orario TEXT,
	aperto_dopo_24 CHAR(1),
	accesso_disabili CHAR(1),
	ammessi_cani CHAR(1),
	tavoli_interni CHAR(1),
	tavoli_aperto CHAR(1),
	innovazione CHAR(1),
	carta_ae CHAR(1),
	carta_si CHAR(1),
	carta_diners CHAR(1),
	carta_visa CHAR(1),
	carta_master_card CHAR(1),
	carta_bancomat CHAR(1),
	carta_tutte CHAR(1),
	produttore CHAR(1),
	produzione_biologica CHAR(1),
	lab_proprieta CHAR(1),
	id_tipo_lavorazione INT,
	data_apertura_attiv DATE,
	id_tipo_attivita INT,
	id_industria INT,
	zone_distribuzione TEXT,
	id_tipo_distribuzione INT,
	id_canale_distribuzione INT,
	vendita_diretta CHAR(1),
	vendita_negozi CHAR(1),
	vendita_privati CHAR(1),
	vendita_online CHAR(1),
	mercato_nazionale CHAR(1),
	mercato_estero CHAR(1),
	id_formaggio_produzione INT,
	id_formaggio_disciplinare INT,
	id_formaggio_latte INT,
	formaggio_stagionalita TEXT,
	id_salume_produzione INT,
	id_salume_disciplinare INT,
	id_salume_carne INT,
	fl_salume_suino_rustico CHAR(1),
	salume_stagionalita TEXT,
	PRIMARY KEY (id_negozio),
	CONSTRAINT fk_negozio_id_canale_distribuzione FOREIGN KEY (id_canale_distribuzione) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_negozio_id_categoria FOREIGN KEY (id_categoria) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_negozio_id_formaggio_disciplinare FOREIGN KEY (id_formaggio_disciplinare) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_negozio_id_formaggio_latte FOREIGN KEY (id_formaggio_latte) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_negozio_id_formaggio_produzione FOREIGN KEY (id_formaggio_produzione) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_negozio_id_industria FOREIGN KEY (id_industria) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_negozio_id_salume_carne FOREIGN KEY (id_salume_carne) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_negozio_id_salume_disciplinare FOREIGN KEY (id_salume_disciplinare) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_negozio_id_salume_produzione FOREIGN KEY (id_salume_produzione) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_negozio_id_tipo_attivita FOREIGN KEY (id_tipo_attivita) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_negozio_id_tipo_distribuzione FOREIGN KEY (id_tipo_distribuzione) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_negozio_id_tipo_lavorazione FOREIGN KEY (id_tipo_lavorazione) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_negozio_id_tipologia FOREIGN KEY (id_tipologia) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE negozio_distribuzione (
	id_negozio INT NOT NULL,
	id_distribuzione INT NOT NULL,
	PRIMARY KEY (id_negozio, id_distribuzione),
	CONSTRAINT fk_negozio_distribuzione_id_distribuzione FOREIGN KEY (id_distribuzione) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE olio (
	id_olio INT NOT NULL,
	anno VARCHAR(255),
	fl_senza_anno CHAR(1),
	id_azienda_olearia INT,
	id_denominazione INT,
	id_cultivar_1 INT,
	perc_cultivar_1 DOUBLE,
	id_cultivar_2 INT,
	perc_cultivar_2 DOUBLE,
	id_cultivar_3 INT,
	perc_cultivar_3 DOUBLE,
	id_cultivar_4 INT,
	perc_cultivar_4 DOUBLE,
	id_cultivar_5 INT,
	perc_cultivar_5 DOUBLE,
	id_fascia_prezzo INT,
	prezzo DOUBLE,
	prezzo_pubblico DOUBLE,
	fl_senza_prezzo CHAR(1),
	produzione_annua DOUBLE,
	id_fruttato INT,
	testo_abbinamento TEXT,
	testo_prodotto TEXT,
	fl_acidita CHAR(1),
	valore_acidita DOUBLE,
	fl_perossidi CHAR(1),
	valore_perossidi DOUBLE,
	fl_biofenoli CHAR(1),
	valore_biofenoli DOUBLE,
	fl_bio CHAR(1),
	rc_val_anno INT,
	rc_val_fl_rapp_qp CHAR(1),
	rc_val_n_foglie INT,
	rc_val_punteggio INT,
	PRIMARY KEY (id_olio),
	CONSTRAINT fk_olio_id_fascia_prezzo FOREIGN KEY (id_fascia_prezzo) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_olio_id_fruttato FOREIGN KEY (id_fruttato) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE persona (
	id_persona INT NOT NULL,
	cognome VARCHAR(255),
	data_nascita VARCHAR(255),
	id_sesso INT,
	id_professione INT,
	codice_fiscale VARCHAR(255),
	indirizzo VARCHAR(255),
	localita VARCHAR(255),
	frazione VARCHAR(255),
	cap VARCHAR(255),
	id_comune INT,
	pref_telefono VARCHAR(255),
	num_telefono VARCHAR(255),
	pref_cellulare VARCHAR(255),
	num_cellulare VARCHAR(255),
	pref_fax VARCHAR(255),
	num_fax VARCHAR(255),
	email VARCHAR(255),
	PRIMARY KEY (id_persona),
	CONSTRAINT fk_persona_id_professione FOREIGN KEY (id_professione) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_persona_id_sesso FOREIGN KEY (id_sesso) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE prodotto (
	id_prodotto INT NOT NULL,
	id_categoria_ag INT,
	id_denominazione INT,
	area_produzione VARCHAR(255),
	igp CHAR(1),
	dop CHAR(1),
	prezzo DOUBLE,
	id_confezione INT,
	PRIMARY KEY (id_prodotto),
	CONSTRAINT fk_prodotto_id_confezione FOREIGN KEY (id_confezione) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE prodotto_editoriale (
	id_prodotto_editoriale INT NOT NULL AUTO_INCREMENT,
	nome VARCHAR(255),
	descrizione TEXT,
	anno_riferimento INT,
	mese_riferimento INT,
	id_tipo INT,
	id_lingua INT,
	fl_vss_necessario CHAR(1),
	id_duplicato_da INT,
	fl_chiuso CHAR(1),
	PRIMARY KEY (id_prodotto_editoriale),
	CONSTRAINT fk_prodotto_editoriale_id_tipo FOREIGN KEY (id_tipo) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE prodotto_editoriale_articolo (
	id_prodotto_editoriale_articolo INT NOT NULL AUTO_INCREMENT,
	id_prodotto_editoriale INT,
	titolo VARCHAR(255),
	testo TEXT,
	autore VARCHAR(255),
	PRIMARY KEY (id_prodotto_editoriale_articolo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE prodotto_editoriale_entita (
	id_prodotto_editoriale INT NOT NULL,
	id_entita INT NOT NULL,
	fl_da_prod_copiato CHAR(1),
	id_ispettore INT,
	id_redattore_vss INT,
	id_curatore_vss INT,
	cartina VARCHAR(255),
	oscar CHAR(1),
	vetrofania CHAR(1),
	pagina VARCHAR(255),
	segnalazione CHAR(1),
	novita CHAR(1),
	graduatoria INT,
	centesimi INT,
	data_centesimi DATE,
	id_autore_centesimi INT,
	fl_fonte CHAR(1) NOT NULL,
	fl_q_isnart CHAR(1),
	data_inizio_pubblicazione DATE,
	data_fine_pubblicazione DATE,
	PRIMARY KEY (id_prodotto_editoriale, id_entita),
	CONSTRAINT fk_prodotto_editoriale_entita_id_autore_centesimi FOREIGN KEY (id_autore_centesimi) REFERENCES autore (id_autore)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE prodotto_editoriale_entita_premi (
	id_prodotto_editoriale INT NOT NULL,
	id_entita INT NOT NULL,
	id_premio INT NOT NULL,
	PRIMARY KEY (id_prodotto_editoriale, id_entita, id_premio),
	CONSTRAINT fk_prodotto_editoriale_entita_premi_id_premio FOREIGN KEY (id_premio) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE prodotto_editoriale_formato (
	id_prodotto_editoriale INT NOT NULL,
	id_formato INT NOT NULL,
	ordine INT,
	PRIMARY KEY (id_prodotto_editoriale, id_formato)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE prodotto_editoriale_redazione (
	id_prodotto_editoriale INT NOT NULL,
	id_utente_redazione INT NOT NULL,
	fl_curatore CHAR(1),
	PRIMARY KEY (id_prodotto_editoriale, id_utente_redazione)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE prodotto_editoriale_tipi_entita (
	id_prodotto_editoriale INT NOT NULL,
	tipo_entita VARCHAR(255) NOT NULL,
	PRIMARY KEY (id_prodotto_editoriale, tipo_entita)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE profilo (
	id_profilo INT NOT NULL AUTO_INCREMENT,
	nome VARCHAR(255),
	PRIMARY KEY (id_profilo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE profilo_permessi (
	id_profilo INT NOT NULL,
	tipo_entita VARCHAR(255) NOT NULL,
	fl_ricerca CHAR(1),
	fl_inserimento CHAR(1),
	fl_modifica CHAR(1),
	fl_cancellazione CHAR(1),
	fl_testi CHAR(1),
	fl_valutazioni CHAR(1),
	PRIMARY KEY (id_profilo, tipo_entita)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE provincia (
	id_provincia INT NOT NULL AUTO_INCREMENT,
	nome VARCHAR(255),
	sigla VARCHAR(255),
	id_regione INT,
	PRIMARY KEY (id_provincia)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE regione (
	id_regione INT NOT NULL AUTO_INCREMENT,
	nome VARCHAR(255),
	id_nazione INT,
	PRIMARY KEY (id_regione),
	CONSTRAINT fk_regione_id_nazione FOREIGN KEY (id_nazione) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE ricetta (
	id_ricetta INT NOT NULL,
	id_cuoco INT,
	id_categoria INT,
	id_tipo_ricetta INT,
	num_persone INT,
	descrizione_ingredienti TEXT,
	minuti_preparazione INT,
	id_difficolta_preparazione INT,
	descrizione_preparazione TEXT,
	minuti_cottura INT,
	id_tipo_cottura INT,
	descrizione_cottura TEXT,
	id_regione INT,
	id_nazione INT,
	id_tipo_vino INT,
	autore VARCHAR(255),
	cucina_creativa CHAR(1),
	piatto_freddo CHAR(1),
	id_stagione INT,
	id_ricorrenza INT,
	id_tema INT,
	proteine DOUBLE,
	grassi DOUBLE,
	carboidrati DOUBLE,
	fibre DOUBLE,
	k_calorie DOUBLE,
	k_joule DOUBLE,
	consiglio TEXT,
	PRIMARY KEY (id_ricetta),
	CONSTRAINT fk_ricetta_id_categoria FOREIGN KEY (id_categoria) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_ricetta_id_difficolta_preparazione FOREIGN KEY (id_difficolta_preparazione) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_ricetta_id_nazione FOREIGN KEY (id_nazione) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_ricetta_id_ricorrenza FOREIGN KEY (id_ricorrenza) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_ricetta_id_stagione FOREIGN KEY (id_stagione) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_ricetta_id_tema FOREIGN KEY (id_tema) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_ricetta_id_tipo_cottura FOREIGN KEY (id_tipo_cottura) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_ricetta_id_tipo_ricetta FOREIGN KEY (id_tipo_ricetta) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_ricetta_id_tipo_vino FOREIGN KEY (id_tipo_vino) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE ristorante (
	id_ristorante INT NOT NULL,
	id_categoria INT,
	id_tipo_ristorante INT,
	-- list element without foreign key: RistoranteDAO.modificaTipoCucina writes the id as given, 0 included
	id_tipo_cucina INT,
	coperti INT,
	chiusura_pranzo VARCHAR(255),
	chiusura_cena VARCHAR(255),
	prezzo DOUBLE,
	prezzi_pizza VARCHAR(255),
	brunch CHAR(1),
	id_fascia_prezzo INT,
	sale_private CHAR(1),
	sale_banchetti CHAR(1),
	musica_dal_vivo CHAR(1),
	prodotti_casa TEXT,
	asporto CHAR(1),
	consegna_domicilio CHAR(1),
	servizio_catering CHAR(1),
	scuola_cucina CHAR(1),
	tavoli_aperto CHAR(1),
	apertura_natale CHAR(1),
	apertura_capodanno CHAR(1),
	apertura_domenica CHAR(1),
	apertura_dopo_24 CHAR(1),
	apertura_agosto CHAR(1),
	apertura_lunedi CHAR(1),
	carta_ae CHAR(1),
	carta_si CHAR(1),
	carta_diners CHAR(1),
	carta_visa CHAR(1),
	carta_master_card CHAR(1),
	carta_bancomat CHAR(1),
	carta_tutte CHAR(1),
	prenotazione_online CHAR(1),
	accesso_disabili CHAR(1),
	accesso_disabili_aiuto CHAR(1),
	aria_cond CHAR(1),
	sala_fumatori CHAR(1),
	ammessi_cani CHAR(1),
	id_parcheggio INT,
	fl_presenza_camere CHAR(1),
	prodotti_biologici TEXT,
	specialita_casa TEXT,
	carta_vini CHAR(1),
	birra CHAR(1),
	carta_oli CHAR(1),
	carta_bollicine CHAR(1),
	id_catena INT,
	chef VARCHAR(255),
	maitre VARCHAR(255),
	responsabile_sala VARCHAR(255),
	menu_descrizione TEXT,
	menu_degustazione CHAR(1),
	menu_bambini CHAR(1),
	menu_lavoro CHAR(1),
	PRIMARY KEY (id_ristorante),
	CONSTRAINT fk_ristorante_id_categoria FOREIGN KEY (id_categoria) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_ristorante_id_fascia_prezzo FOREIGN KEY (id_fascia_prezzo) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_ristorante_id_parcheggio FOREIGN KEY (id_parcheggio) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_ristorante_id_tipo_ristorante FOREIGN KEY (id_tipo_ristorante) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE ristorante_menu (
	id_ristorante INT NOT NULL,
	ordine INT NOT NULL,
	id_tipo_menu INT,
	descrizione TEXT,
	prezzo DOUBLE,
	PRIMARY KEY (id_ristorante, ordine),
	CONSTRAINT fk_ristorante_menu_id_tipo_menu FOREIGN KEY (id_tipo_menu) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE salume (
	id_salume INT NOT NULL,
	anno VARCHAR(255),
	fl_senza_anno CHAR(1),
	id_negozio INT,
	id_denominazione INT,
	area_produzione VARCHAR(255),
	fl_igp CHAR(1),
	fl_dop CHAR(1),
	id_ric_legislativo INT,
	id_produzione INT,
	fl_assenza_nitrati_nitriti CHAR(1),
	fl_suino_rustico CHAR(1),
	fl_ogm_free CHAR(1),
	fl_gluten_free CHAR(1),
	fl_biologico CHAR(1),
	rc_val_anno INT,
	rc_val_valore VARCHAR(255),
	PRIMARY KEY (id_salume),
	CONSTRAINT fk_salume_id_produzione FOREIGN KEY (id_produzione) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_salume_id_ric_legislativo FOREIGN KEY (id_ric_legislativo) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE servizio (
	id_servizio INT NOT NULL,
	id_tipo_servizio INT,
	orario TEXT,
	PRIMARY KEY (id_servizio),
	CONSTRAINT fk_servizio_id_tipo_servizio FOREIGN KEY (id_tipo_servizio) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE testo (
	id_testo INT NOT NULL,
	id_autore INT,
	timestamp_inserimento DATETIME,
	PRIMARY KEY (id_testo),
	CONSTRAINT fk_testo_id_autore FOREIGN KEY (id_autore) REFERENCES autore (id_autore)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE testo_formato (
	id_testo_formato INT NOT NULL AUTO_INCREMENT,
	id_testo INT,
	id_formato INT,
	testo TEXT,
	testo_plain TEXT,
	numero_battute INT,
	PRIMARY KEY (id_testo_formato)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE testo_formato_lingua (
	id_testo_formato INT NOT NULL,
	id_lingua INT NOT NULL,
	testo TEXT,
	testo_plain TEXT,
	numero_battute INT,
	PRIMARY KEY (id_testo_formato, id_lingua)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE testo_lingua (
	id_entita INT NOT NULL,
	id_lingua INT NOT NULL,
	nome_campo VARCHAR(255) NOT NULL,
	descrizione TEXT,
	PRIMARY KEY (id_entita, id_lingua, nome_campo)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE tipo_entita_relazionabile (
	tipo_entita_1 VARCHAR(255) NOT NULL,
	tipo_entita_2 VARCHAR(255) NOT NULL,
	PRIMARY KEY (tipo_entita_1, tipo_entita_2)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE utente (
	id_utente INT NOT NULL AUTO_INCREMENT,
	nome VARCHAR(255),
	cognome VARCHAR(255),
	username VARCHAR(255),
	password VARCHAR(255),
	email VARCHAR(255),
	-- no foreign key: AutoreDAO.cancellaAutoreUtente deletes the author this column still points to
	id_autore INT,
	fl_attivo_login CHAR(1),
	fl_tipo CHAR(1) NOT NULL,
	id_profilo INT,
	fl_redazione_pe_export CHAR(1),
	fl_redazione_link_cruscotto CHAR(1),
	data_scadenza_login DATE,
	inserimento_timestamp DATETIME,
	inserimento_ip VARCHAR(255),
	attivazione_ip VARCHAR(255),
	attivazione_timestamp DATETIME,
	fl_attivato_esercente CHAR(1),
	PRIMARY KEY (id_utente)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE valutazione_albergo (
	id_albergo INT NOT NULL,
	anno INT NOT NULL,
	chiavi INT,
	chiavi_oro CHAR(1),
	chiavi_rosse CHAR(1),
	charme CHAR(1),
	valutazione INT,
	centesimi INT,
	data_centesimi DATE,
	id_autore INT,
	PRIMARY KEY (id_albergo, anno),
	CONSTRAINT fk_valutazione_albergo_id_autore FOREIGN KEY (id_autore) REFERENCES autore (id_autore)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE valutazione_az_gastronomica (
	id_az_gastronomica INT NOT NULL,
	anno INT NOT NULL,
	valutazione VARCHAR(255),
	centesimi INT,
	data_centesimi DATE,
	id_autore INT,
	PRIMARY KEY (id_az_gastronomica, anno),
	CONSTRAINT fk_valutazione_az_gastronomica_id_autore FOREIGN KEY (id_autore) REFERENCES autore (id_autore)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE valutazione_distillato (
	id_valutazione_distillato INT NOT NULL AUTO_INCREMENT,
	id_distillato INT,
	bicchieri DOUBLE,
	data DATE,
	id_autore INT,
	PRIMARY KEY (id_valutazione_distillato),
	CONSTRAINT fk_valutazione_distillato_id_autore FOREIGN KEY (id_autore) REFERENCES autore (id_autore)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE valutazione_formaggio (
	id_formaggio INT NOT NULL,
	anno INT NOT NULL,
	valore VARCHAR(255),
	id_autore INT,
	PRIMARY KEY (id_formaggio, anno),
	CONSTRAINT fk_valutazione_formaggio_id_autore FOREIGN KEY (id_autore) REFERENCES autore (id_autore)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE valutazione_negozio (
	id_negozio INT NOT NULL,
	anno INT NOT NULL,
	tazzine INT,
	chicchi INT,
	totale INT,
	pasticceria INT,
	servizio INT,
	ambiente INT,
	torte INT,
	centesimi INT,
	data_centesimi DATE,
	id_autore INT,
	PRIMARY KEY (id_negozio, anno),
	CONSTRAINT fk_valutazione_negozio_id_autore FOREIGN KEY (id_autore) REFERENCES autore (id_autore)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE valutazione_olio (
	id_olio INT NOT NULL,
	anno INT NOT NULL,
	punteggio INT,
	rapporto_qp CHAR(1),
	foglie INT,
	centesimi INT,
	data_centesimi DATE,
	id_autore INT,
	PRIMARY KEY (id_olio, anno),
	CONSTRAINT fk_valutazione_olio_id_autore FOREIGN KEY (id_autore) REFERENCES autore (id_autore)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE valutazione_ristorante (
	id_ristorante INT NOT NULL,
	anno INT NOT NULL,
	rapporto_qp VARCHAR(255),
	forchette INT,
	cucina INT,
	cantina INT,
	servizio INT,
	ambiente INT,
	bonus INT,
	valutazione INT,
	gamberi INT,
	bottiglie INT,
	spicchi INT,
	cinesini INT,
	boccalini INT,
	rotelle INT,
	totale INT,
	centesimi INT,
	data_centesimi DATE,
	id_autore INT,
	PRIMARY KEY (id_ristorante, anno),
	CONSTRAINT fk_valutazione_ristorante_id_autore FOREIGN KEY (id_autore) REFERENCES autore (id_autore)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE valutazione_salume (
	id_salume INT NOT NULL,
	anno INT NOT NULL,
	valore VARCHAR(255),
	id_autore INT,
	PRIMARY KEY (id_salume, anno),
	CONSTRAINT fk_valutazione_salume_id_autore FOREIGN KEY (id_autore) REFERENCES autore (id_autore)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE valutazione_vino_spumante (
	id_vino_spumante INT NOT NULL,
	anno INT NOT NULL,
	vista INT,
	olfatto INT,
	gusto INT,
	bicchieri DOUBLE,
	data_bicchieri DATE,
	rapporto_qp CHAR(1),
	totale INT,
	-- joined by getValutazioniPerUtente, never written by the code
	id_autore INT,
	PRIMARY KEY (id_vino_spumante, anno)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE valutazione_vino_spumante_centesimi (
	id_valutazione_vino_spumante_centesimi INT NOT NULL AUTO_INCREMENT,
	id_vino_spumante INT,
	centesimi INT,
	data_centesimi DATE,
	id_autore INT,
	PRIMARY KEY (id_valutazione_vino_spumante_centesimi),
	CONSTRAINT fk_valutazione_vino_spumante_centesimi_id_autore FOREIGN KEY (id_autore) REFERENCES autore (id_autore)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE varieta (
	id_varieta INT NOT NULL,
	fl_tipo CHAR(1),
	id_nazione INT,
	id_regione INT,
	PRIMARY KEY (id_varieta),
	CONSTRAINT fk_varieta_id_nazione FOREIGN KEY (id_nazione) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE vino_spumante (
	id_vino_spumante INT NOT NULL,
	anno VARCHAR(255),
	fl_senza_anno CHAR(1),
	id_cantina INT,
	articolo VARCHAR(255),
	id_comune INT,
	id_denominazione INT,
	id_tipologia INT,
	num_bottiglie INT,
	id_maturazione_1 INT,
	periodo_maturazione_1 INT,
	id_maturazione_2 INT,
	periodo_maturazione_2 INT,
	id_maturazione_3 INT,
	periodo_maturazione_3 INT,
	id_maturazione_4 INT,
	periodo_maturazione_4 INT,
	oscar_bere_bene CHAR(1),
	oscar_spumanti CHAR(1),
	vino_intelligente CHAR(1),
	id_uve_base_1 INT,
	perc_uve_base_1 DOUBLE,
	id_uve_base_2 INT,
	perc_uve_base_2 DOUBLE,
	id_uve_base_3 INT,
	perc_uve_base_3 DOUBLE,
	id_uve_base_4 INT,
	perc_uve_base_4 DOUBLE,
	id_uve_base_5 INT,
	perc_uve_base_5 DOUBLE,
	id_fascia_prezzo INT,
	prezzo DOUBLE,
	prezzo_enoteca DOUBLE,
	fl_senza_prezzo CHAR(1),
	id_spumante_metodo INT,
	id_spumante_dosaggio INT,
	spumante_mesi_perm_lieviti INT,
	id_struttura INT,
	id_da_bere INT,
	gradazione_alcolica DOUBLE,
	rc_anno_valutazione INT,
	rc_bicchieri DOUBLE,
	rc_centesimi INT,
	rc_rapporto_qp CHAR(1),
	PRIMARY KEY (id_vino_spumante),
	CONSTRAINT fk_vino_spumante_id_da_bere FOREIGN KEY (id_da_bere) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_vino_spumante_id_fascia_prezzo FOREIGN KEY (id_fascia_prezzo) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_vino_spumante_id_maturazione_1 FOREIGN KEY (id_maturazione_1) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_vino_spumante_id_maturazione_2 FOREIGN KEY (id_maturazione_2) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_vino_spumante_id_maturazione_3 FOREIGN KEY (id_maturazione_3) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_vino_spumante_id_maturazione_4 FOREIGN KEY (id_maturazione_4) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_vino_spumante_id_spumante_dosaggio FOREIGN KEY (id_spumante_dosaggio) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_vino_spumante_id_spumante_metodo FOREIGN KEY (id_spumante_metodo) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_vino_spumante_id_struttura FOREIGN KEY (id_struttura) REFERENCES elemento_elenco (id_elemento_elenco),
	CONSTRAINT fk_vino_spumante_id_tipologia FOREIGN KEY (id_tipologia) REFERENCES elemento_elenco (id_elemento_elenco)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE zona (
	id_zona INT NOT NULL AUTO_INCREMENT,
	descrizione VARCHAR(255),
	id_comune INT,
	PRIMARY KEY (id_zona)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE zona_lingua (
	id_zona INT NOT NULL,
	id_lingua INT NOT NULL,
	descrizione VARCHAR(255),
	PRIMARY KEY (id_zona, id_lingua)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Rows the code reads but never creates: the single configuration row (read without a key,
-- updated without a WHERE) and one row for every list id in business/tabelle/Elenco.java.

INSERT INTO configurazione (id_configurazione, smtp_security) VALUES (1, 'N');

INSERT INTO elenco (id_elenco, nome) VALUES
	(1, 'Tipo localita'),
	(2, 'Nazione'),
	(3, 'Sesso'),
	(4, 'Professione'),
	(5, 'Ubicazione geografica'),
	(6, 'Tipo gestione azienda'),
	(7, 'Categoria albergo'),
	(9, 'Categoria ristorante'),
	(10, 'Tipo ristorante'),
	(11, 'Tipo cucina'),
	(12, 'Fascia prezzo'),
	(13, 'Presenza servizio'),
	(14, 'Menu'),
	(15, 'Distanza'),
	(16, 'Tipo ragione sociale'),
	(17, 'Tipo attivita gastronomica'),
	(18, 'Tipo lavorazione'),
	(19, 'Tipo distribuzione'),
	(20, 'Modalita online'),
	(21, 'Categoria negozio'),
	(22, 'Tipologia negozio'),
	(23, 'Tipo cantina'),
	(24, 'Certificazione'),
	(25, 'Allev vigneti'),
	(26, 'Ceppi per ettaro'),
	(27, 'Tipo orari visita'),
	(28, 'Cantina bottiglie'),
	(29, 'Tipo servizio'),
	(30, 'Lingua parlata'),
	(31, 'Categoria ricetta'),
	(32, 'Tipo ricetta'),
	(33, 'Difficolta'),
	(34, 'Tipo cottura'),
	(35, 'Tipo vino cantina'),
	(36, 'Stagione'),
	(37, 'Ricorrenze'),
	(38, 'Menu a tema'),
	(39, 'Tipologia vino spumante'),
	(40, 'Maturazione vino spumante'),
	(43, 'Tipo denominazione vino'),
	(44, 'Vino spumante fascia prezzo'),
	(45, 'Spumante metodo'),
	(46, 'Spumante dosaggio'),
	(47, 'Tipo prodotto editoriale'),
	(48, 'Categoria articolo'),
	(49, 'Tipo articolo'),
	(50, 'Argomento articolo'),
	(51, 'Diritti media'),
	(53, 'Struttura vino'),
	(55, 'Da bere vino'),
	(56, 'Tipo indirizzo'),
	(57, 'Ospitalita turistica'),
	(58, 'Tipo denominazione olio'),
	(59, 'Olio coltivazione'),
	(60, 'Olio raccolta'),
	(61, 'Olio estrazione'),
	(62, 'Olio fascia prezzo'),
	(63, 'Olio fruttato'),
	(64, 'Olio premio'),
	(65, 'Formaggio ric legislativo'),
	(66, 'Formaggio produzione'),
	(67, 'Formaggio origine'),
	(68, 'Formaggio scrematura'),
	(69, 'Formaggio trattamento termico'),
	(70, 'Formaggio tipo fermenti'),
	(71, 'Formaggio tipo caglio'),
	(72, 'Formaggio pressatura'),
	(73, 'Formaggio cottura'),
	(74, 'Formaggio affumicatura'),
	(75, 'Formaggio stagione'),
	(76, 'Formaggio periodo'),
	(77, 'Formaggio colore crosta'),
	(78, 'Formaggio caratteristiche crosta'),
	(79, 'Formaggio colore pasta'),
	(80, 'Formaggio consistenza pasta'),
	(81, 'Formaggio occhiatura pasta'),
	(82, 'Formaggio caratteristiche pasta'),
	(83, 'Negozio produttore tipo lavorazione'),
	(84, 'Negozio produttore canale distribuzione'),
	(85, 'Negozio produttore distribuzione'),
	(86, 'Albergo ristorante'),
	(87, 'Prodotto confezione'),
	(88, 'Nota tipo'),
	(89, 'Tipo denominazione formaggio'),
	(90, 'Negozio formaggio produzione'),
	(91, 'Negozio formaggio disciplinare'),
	(92, 'Negozio formaggio latte'),
	(93, 'Cantina altra produzione'),
	(94, 'Ruolo'),
	(95, 'Distillato tipologia'),
	(96, 'Distillato fascia prezzo'),
	(97, 'Salume ric legislativo'),
	(98, 'Salume produzione'),
	(99, 'Tipo denominazione salume'),
	(100, 'Negozio produttore industria'),
	(101, 'Negozio salume produzione'),
	(102, 'Negozio salume disciplinare'),
	(103, 'Negozio salume carne');
