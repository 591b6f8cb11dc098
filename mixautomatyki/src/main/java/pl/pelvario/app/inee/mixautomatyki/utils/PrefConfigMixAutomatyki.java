/*
 * Names the Preferences nodes (NODE_) and keys (STORAGE_) used to store settings.
 * PrefConnectionFactory opens NODE_RI, NODE_RU and NODE_TECH under its chosen root. It tests
 * writability by putting STORAGE_TP_DUMMY into NODE_DUMMY and clearing it, and treats a root as
 * already in use when NODE_TECH holds STORAGE_GUID_INSTALACJI. Changing a value moves where data
 * is stored, so values saved under the old text are no longer read.
 */
package pl.pelvario.app.inee.mixautomatyki.utils;

public class PrefConfigMixAutomatyki {
	// path
	public static final String NODE_RI = "node.ri";

	/**
	 * Preferences paths separate levels with a slash, not a dot, so each NODE_ value names one
	 * child node of the root.
	 */
	public static final String NODE_RU = "node.ru";

	public static final String NODE_TECH = "node.tech";

	public static final String NODE_DUMMY = "node.dummy";

	// parameters

	public static final String STORAGE_GUID_INSTALACJI = "storage.guid_instalacji";
	public static final String STORAGE_RI_KOD_PART = "storage.ri.kod_partnera";
	public static final String STORAGE_RI_OPIS_INST = "storage.ri.opis_inst";
	public static final String STORAGE_RI_LOGIN = "storage.ri.login";
	public static final String STORAGE_RI_IMIE = "storage.ri.imie";
	public static final String STORAGE_RI_NAZWISKO = "storage.ri.nazwisko";
	public static final String STORAGE_RI_DZIAL = "storage.ri.dzial";
	public static final String STORAGE_RI_TYTUL = "storage.ri.tytul";
	public static final String STORAGE_RI_TELEFON = "storage.ri.telefon";
	public static final String STORAGE_RI_STANOWISKO = "storage.ri.stanowisko";
	public static final String STORAGE_RI_EMAIL_PRYWATNY = "storage.ri.email_prywatny";
	public static final String STORAGE_RI_EMAIL = "storage.ri.email";
	public static final String STORAGE_RI_STATUS = "storage.ri.status";
	public static final String STORAGE_RI_ID_WNIOSKU = "storage.ri.id_wniosku";
	/**
	 * The RI and RU timestamp keys end in different text, so one group's keys cannot be built from
	 * the other's by swapping the prefix.
	 */
	public static final String STORAGE_RI_TSTMP = "storage.ri.timestamp";
	public static final String STORAGE_RU_LOGIN = "storage.ru.login";
	public static final String STORAGE_RU_IMIE = "storage.ru.imie";
	public static final String STORAGE_RU_NAZWISKO = "storage.ru.nazwisko";
	public static final String STORAGE_RU_DZIAL = "storage.ru.dzial";
	public static final String STORAGE_RU_TYTUL = "storage.ru.tytul";
	public static final String STORAGE_RU_TELEFON = "storage.ru.telefon";
	public static final String STORAGE_RU_STANOWISKO = "storage.ru.stanowisko";
	public static final String STORAGE_RU_EMAIL_PRYWATNY = "storage.ru.email_prywatny";
	public static final String STORAGE_RU_EMAIL = "storage.ru.email";
	public static final String STORAGE_RU_STATUS = "storage.ru.status";
	public static final String STORAGE_RU_ID_WNIOSKU = "storage.ru.id_wniosku";
	public static final String STORAGE_RU_TSTMP = "storage.ru.tstmp";
	public static final String STORAGE_TP_DUMMY = "storage.tp.dummy";
	public static final String STORAGE_TP_IN_USE = "storage.tp.in_use";

}
