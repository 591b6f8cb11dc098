/*
 * Groups a variant code, a rule code and a formula code with a map of ParametrDTO keyed by string.
 * The map is kept as passed in, so changes made through either reference are seen by both. It does
 * not extend ObjectDTO.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

import java.util.Map;

public class RegulaObliczenDTO {

    private String kodWariantu;
    private String kodReguly;
    private String kodFormuly;
    private Map<String, ParametrDTO> parametry;

    public String getKodWariantu() {
        return kodWariantu;
    }

    public void setKodWariantu(String kodWariantu) {
        this.kodWariantu = kodWariantu;
    }

    public String getKodReguly() {
        return kodReguly;
    }

    public void setKodReguly(String kodReguly) {
        this.kodReguly = kodReguly;
    }

    public String getKodFormuly() {
        return kodFormuly;
    }

    public void setKodFormuly(String kodFormuly) {
        this.kodFormuly = kodFormuly;
    }

    public Map<String, ParametrDTO> getParametry() {
        return parametry;
    }

    public void setParametry(Map<String, ParametrDTO> parametry) {
        this.parametry = parametry;
    }
}
