/*
 * Holds one raw, untyped Map, stored and returned by reference with no copy, check or default
 * value.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

import java.util.Map;

public class WynikiAkcjiNaDrzewie {
    private Map idZapisanychObrazkow;

    public Map getIdZapisanychObrazkow() {
        return idZapisanychObrazkow;
    }

    public void setIdZapisanychObrazkow(Map idZapisanychObrazkow) {
        this.idZapisanychObrazkow = idZapisanychObrazkow;
    }

}
