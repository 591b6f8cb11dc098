/*
 * Static helpers that wrap plain Java strings into the typed request parameters of the MIX service
 * stub. Most pass the text through normalized before wrapping, and every helper returns null for
 * null input, so callers can fill optional request fields directly. The request number is the
 * exception: it is parsed as a number and only positive values are set.
 */
package pl.pelvario.app.inee.mixautomatyki.ws;

import org.apache.axis2.databinding.types.NormalizedString;
import org.apache.axis2.databinding.types.PositiveInteger;

import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;

/**
 * Converts plain values into the parameter types of the MIX web service. A null value gives null,
 * tabs and line breaks become spaces.
 */
public class ParamsConverter {

    /**
     * Each tab, carriage return and line feed becomes one space, so a CR LF line ending turns into
     * two spaces; other characters and the length are left as they are. Must not get null, which
     * every caller checks first.
     */
    private static NormalizedString normalized(String value) {
        return new NormalizedString(value.replaceAll("[\\t\\r\\n]", " "));
    }

    /**
     * Used for the session GUID in every request of the tree helper; a null GUID yields a null
     * parameter rather than an exception.
     */
    public static MIXServiceStub.TGUID getKodInstalacji(String guid) {
        if (guid == null) {
            return null;
        }
        MIXServiceStub.TGUID t = new MIXServiceStub.TGUID();
        t.setTGUID(normalized(guid));
        return t;
    }

    public static MIXServiceStub.TKodPartnera getKodPartnera(String kod) {
        if (kod == null) {
            return null;
        }
        MIXServiceStub.TKodPartnera t = new MIXServiceStub.TKodPartnera();
        t.setTString16(normalized(kod));
        return t;
    }

    public static MIXServiceStub.TUserLogin getUserLogin(String login) {
        if (login == null) {
            return null;
        }
        MIXServiceStub.TUserLogin t = new MIXServiceStub.TUserLogin();
        t.setTString32(normalized(login));
        return t;
    }

    /**
     * The password passes through the same replacement, so a tab or line break inside it is sent
     * as a space.
     */
    public static MIXServiceStub.TUserPassword getUserPassword(String haslo) {
        if (haslo == null) {
            return null;
        }
        MIXServiceStub.TUserPassword t = new MIXServiceStub.TUserPassword();
        t.setTString64(normalized(haslo));
        return t;
    }

    public static MIXServiceStub.TImie getImie(String imie) {
        if (imie == null) {
            return null;
        }
        MIXServiceStub.TImie t = new MIXServiceStub.TImie();
        t.setTString64(normalized(imie));
        return t;
    }

    public static MIXServiceStub.TNazwisko getNazwisko(String nazwisko) {
        if (nazwisko == null) {
            return null;
        }
        MIXServiceStub.TNazwisko t = new MIXServiceStub.TNazwisko();
        t.setTString64(normalized(nazwisko));
        return t;
    }

    /**
     * The String16, String64, String256 and String512 helpers differ only in the wrapper type.
     * None of them shortens the text, so a longer value goes through unchanged.
     */
    public static MIXServiceStub.TString16 getString16(String value) {
        if (value == null) {
            return null;
        }
        MIXServiceStub.TString16 t = new MIXServiceStub.TString16();
        t.setTString16(normalized(value));
        return t;
    }

    public static MIXServiceStub.TString64 getString64(String value) {
        if (value == null) {
            return null;
        }
        MIXServiceStub.TString64 t = new MIXServiceStub.TString64();
        t.setTString64(normalized(value));
        return t;
    }

    public static MIXServiceStub.TString256 getString256(String value) {
        if (value == null) {
            return null;
        }
        MIXServiceStub.TString256 t = new MIXServiceStub.TString256();
        t.setTString256(normalized(value));
        return t;
    }

    public static MIXServiceStub.TString512 getString512(String value) {
        if (value == null) {
            return null;
        }
        MIXServiceStub.TString512 t = new MIXServiceStub.TString512();
        t.setTString512(normalized(value));
        return t;
    }

    /**
     * A number that is not positive, such as the stored default -1, gives a number with no value,
     * which the service refuses as an unknown request.
     */
    public static MIXServiceStub.TNrWniosku getNrWniosku(String nr) {
        // Parsing uses the trimmed text, so " 42 " is sent as 42. Text that is not a whole number,
        // or that falls outside the long range, throws NumberFormatException instead of returning
        // null.
        if (nr == null) {
            return null;
        }
        MIXServiceStub.TNrWniosku t = new MIXServiceStub.TNrWniosku();
        // For 0 or a negative number the wrapper is still returned, but with no number set in it.
        if (Long.parseLong(nr.trim()) > 0) {
            t.setTNrWniosku(new PositiveInteger(nr.trim()));
        }
        return t;
    }

    /**
     * Same shape as getKodPartnera: the special code is normalized and goes in through
     * setTString16.
     */
    public static MIXServiceStub.TKodSpecjalny getSpecCode(String kod) {
        if (kod == null) {
            return null;
        }
        MIXServiceStub.TKodSpecjalny t = new MIXServiceStub.TKodSpecjalny();
        t.setTString16(normalized(kod));
        return t;
    }

    public static MIXServiceStub.TKodRaportu getKodRaportu(String kod) {
        if (kod == null) {
            return null;
        }
        MIXServiceStub.TKodRaportu t = new MIXServiceStub.TKodRaportu();
        t.setTString16(normalized(kod));
        return t;
    }
}
