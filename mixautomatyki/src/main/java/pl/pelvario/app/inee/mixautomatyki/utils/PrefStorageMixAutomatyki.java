package pl.pelvario.app.inee.mixautomatyki.utils;

/**
 * Klasa wyznaczająca pakiet węzła preferencji programu
 */
public class PrefStorageMixAutomatyki {
}
