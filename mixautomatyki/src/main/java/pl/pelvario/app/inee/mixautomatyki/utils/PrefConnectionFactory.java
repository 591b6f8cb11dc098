package pl.pelvario.app.inee.mixautomatyki.utils;

import java.util.prefs.Preferences;

import org.apache.log4j.Logger;

/**
 * Wybiera miejsce zapisu ustawień: preferencje użytkownika, jeżeli były już
 * używane, w przeciwnym razie systemowe, a gdy nie da się do nich zapisać -
 * ponownie preferencje użytkownika.
 */
public class PrefConnectionFactory {
	/**
	 * Chosen once per process and cached without synchronization. If selection throws
	 * SecurityException, instance stays null and the next call tries again.
	 */
	private static Preferences instance=null;	
	
	/**
	 * Zwraca połączenie dla preferencji
	 * 
	 * @return Przestrzeń rejestru z preferencjami
	 */
	private static Preferences getConnection() {
		if(instance == null) {
			instance = getNewConnection();
		}
		return instance;
	}	
	
	private static Preferences getNewConnection() {
		Preferences p = null;
		
		// user preferences
		try {
			// User preferences are kept here only if they already hold the installation GUID.
			// Otherwise system preferences are tried first.
			p = Preferences.userNodeForPackage(PrefStorageMixAutomatyki.class);
			if(!isInUse(p))
				p=null;
			Logger.getLogger(PrefConnectionFactory.class).debug("Uzyskano dostęp do preferencji użytkownika");
		} catch (Exception ex){
			Logger.getLogger(PrefConnectionFactory.class).warn("Nie uzyskano dostępu do preferencji systemowych");
			p = null;
		}
		
		
		// system preferences
		if(p == null)
			try {
				p = Preferences.systemNodeForPackage(PrefStorageMixAutomatyki.class);
				Logger.getLogger(PrefConnectionFactory.class).debug("Uzyskano dostęp do preferencji systemowych");
			} catch (Exception ex){
				Logger.getLogger(PrefConnectionFactory.class).warn("Nie uzyskano dostępu do preferencji systemowych");
				p = null;
			}
		
		// retry with user preferences
		if(p==null || !isWriteable(p)) {
			try {
				p = Preferences.userNodeForPackage(PrefStorageMixAutomatyki.class);
				Logger.getLogger(PrefConnectionFactory.class).debug("Uzyskano dostęp do preferencji użytkownika");
			} catch (Exception ex){
				Logger.getLogger(PrefConnectionFactory.class).error("Nie uzyskano dostępu do preferencji użytkownika");
				p = null;
			}
		}
		
		
		// The node kept at 871 is probed for writing only here, as is the one taken at 894.
		if(p!=null && isWriteable(p))
			return p;
		else
		throw new SecurityException("Nie można uzyskać dostępu do miejsca zapisu ustawień użytkownika");
	}
	
	/**
	 * Zwraca połączenie dla preferencji gałęzi RI
	 * 
	 * @return Przestrzeń rejestru w gałęzi RI
	 */
	public static Preferences getRIConnection() {
		Preferences px = getConnection();
		// Relative to the package node of PrefStorageMixAutomatyki. NODE_RI gives the child
		// "node.ri" under it.
		return px.node(PrefConfigMixAutomatyki.NODE_RI);		
	}
	
	/**
	 * Zwraca połączenie dla preferencji gałęzi RU
	 * 
	 * @return Przestrzeń rejestru w gałęzi RU
	 */
	public static Preferences getRUConnection() {
		Preferences px = getConnection();
		return px.node(PrefConfigMixAutomatyki.NODE_RU);		
	}
	
	/**
	 * Zwraca połączenie dla preferencji gałęzi technicznej programu
	 * 
	 * @return Przestrzeń rejestru w gałęzi technicznej programu
	 */
	public static Preferences getTechConnection() {
		Preferences px = getConnection();
		return px.node(PrefConfigMixAutomatyki.NODE_TECH);		
	}
	
	//Czy miejsce zapisu ustawień działa
	private static boolean isWriteable(Preferences p) {
		try {
			// Write, clear, then flush. The flush makes a store that cannot persist fail now
			// rather than on a later real save. The emptied dummy node remains.
			p.node(PrefConfigMixAutomatyki.NODE_DUMMY).putInt(PrefConfigMixAutomatyki.STORAGE_TP_DUMMY, 0);
			p.node(PrefConfigMixAutomatyki.NODE_DUMMY).clear();
			p.flush();
			return true;
		} catch(Exception e) {
			return false;
		}
	}
	
	//czy ustawienia były już wcześniej używane (zapisany identyfikator instalacji)
	private static boolean isInUse(Preferences p) {
		try {
			// Any stored value counts as in use. A read error counts as not in use, which sends
			// the factory on to system preferences.
			return p.node(PrefConfigMixAutomatyki.NODE_TECH).get(PrefConfigMixAutomatyki.STORAGE_GUID_INSTALACJI, null) != null;
		} catch(Exception e) {
			Logger.getLogger(PrefConnectionFactory.class).error("Błąd odczytu do rejestru");
			return false;
		}
	}
}
