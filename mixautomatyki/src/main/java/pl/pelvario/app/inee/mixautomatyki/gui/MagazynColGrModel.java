/*
 * Pairs a MagazynDTO with a ColumnGroup in one mutable holder; both start null until set, and
 * nothing here links or checks the two.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import pl.pelvario.app.inee.mixautomatyki.model.MagazynDTO;

/**
 * Klasa pomocnicza, modele magazynow stanow
 */
public class MagazynColGrModel {
    private MagazynDTO magazyn;
    private ColumnGroup colGroup;;

    public MagazynDTO getMagazyn() {
        return magazyn;
    }

    public void setMagazyn(MagazynDTO magazyn) {
        this.magazyn = magazyn;
    }

    public ColumnGroup getColGroup() {
        return colGroup;
    }

    public void setColGroup(ColumnGroup colGroup) {
        this.colGroup = colGroup;
    }

}
