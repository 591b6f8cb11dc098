/*
 * Declares an empty class with no fields or methods.
 */
package pl.pelvario.app.inee.mixautomatyki.dao;

public class PrefRejestracjaUsrDAO {
}
