package pl.pelvario.app.inee.mixautomatyki.utils;

/**
 * <p>Contains useful constants for displaying in column/text views</p>
 */
public class TextFieldLengths {
    /**
     * Shared by the views so field sizes stay consistent. Changing a value affects every view that
     * reads it.
     */
    public static final int LOGIN_FIELD_LEN = 32;
    public static final int PASSWORD_FIELD_LEN = 24;
    public static final int NAME_FIELD_LEN = 64;
    public static final int SURNAME_FIELD_LEN = 64;
    public static final int KOD_PART_FIELD_LEN = 16; // część kodu
    public static final int TEL_FIELD_LEN = 18;
    public static final int DZIAL_FIELD_LEN = 32; // nazwa działu
    public static final int STANOWISKO_FIELD_LEN = 32;
    public static final int EMAIL_FIELD_LEN = 62;
}
