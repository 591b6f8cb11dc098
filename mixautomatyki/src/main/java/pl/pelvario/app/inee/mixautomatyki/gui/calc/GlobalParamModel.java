/*
 * Plain holder for one parameter code with a text value and a numeric BigDecimal value, each set
 * and read on its own, with no checks and no conversion between them.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.calc;

import java.math.BigDecimal;

public class GlobalParamModel {

    private String kod;
    private String wartoscS;
    private BigDecimal wartoscN;

    public GlobalParamModel() {
    }

    public String getKod() {
        return kod;
    }

    public BigDecimal getWartoscN() {
        return wartoscN;
    }

    public void setKod(String kod) {
        this.kod = kod;
    }

    public void setWartoscS(String wartoscS) {
        this.wartoscS = wartoscS;
    }

    public void setWartoscN(BigDecimal wartoscN) {
        this.wartoscN = wartoscN;
    }

    public String getWartoscS() {
        return wartoscS;
    }

}
