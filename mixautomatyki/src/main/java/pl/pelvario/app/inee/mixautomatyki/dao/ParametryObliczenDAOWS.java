/*
 * Downloads the calculator parameters in one web-service call and turns them into dictionaries of
 * variants, conditions and formulas, rules built from those dictionary entries, and global
 * parameters. processActData drives the work and runs each step once. It fills the dictionaries
 * first, because each rule is resolved against them by code. The getters for the three
 * dictionaries and the rules refuse to answer until that processing has finished. An object serves
 * a single response; a fresh instance is needed to load again.
 */
package pl.pelvario.app.inee.mixautomatyki.dao;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import pl.pelvario.app.inee.mixautomatyki.gui.calc.Formula;
import pl.pelvario.app.inee.mixautomatyki.gui.calc.GlobalParamModel;
import pl.pelvario.app.inee.mixautomatyki.gui.calc.ParametrFormuly;
import pl.pelvario.app.inee.mixautomatyki.gui.calc.RegulaObliczenDTOWrapper;
import pl.pelvario.app.inee.mixautomatyki.gui.calc.Wariant;
import pl.pelvario.app.inee.mixautomatyki.gui.calc.Warunek;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.KalkulatorWSHelper;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;

public class ParametryObliczenDAOWS {
    
    /**
     * Code given to the placeholder entry appended to each non-empty dictionary, so a rule can
     * refer to "no variant", "no condition" or "no formula".
     */
    public static String EMPTY_CODE = "EMPTY";
    /**
     * Set only after all three processing steps succeed; if one of them throws, it stays false,
     * and the fields may already hold partial data.
     */
    private boolean processed = false;
    private List<Wariant> slWarianty;
    private List<Formula> slFormuly;
    private List<Warunek> slWarunki;
    private List<RegulaObliczenDTOWrapper> reguly;
    private List<GlobalParamModel> globalParams;

    public boolean isProcessed() {
        return processed;
    }

    /**
     * Like the other dictionary and rule getters, this throws IllegalStateException before
     * processActData has completed, and returns the list itself.
     */
    public List<Wariant> pobierzSlWariantow() {
        if (!processed) {
            throw new IllegalStateException("Nie przetworzono odpowiedzi z WS");
        }
        return slWarianty;
    }

    public List<Formula> pobierzSlFormul() {
        if (!processed) {
            throw new IllegalStateException("Nie przetworzono odpowiedzi z WS");
        }
        return slFormuly;
    }

    public List<Warunek> pobierzSlWarunkow() {
        if (!processed) {
            throw new IllegalStateException("Nie przetworzono odpowiedzi z WS");
        }
        return slWarunki;
    }

    public List<RegulaObliczenDTOWrapper> pobierzReguly() {
        if (!processed) {
            throw new IllegalStateException("Nie przetworzono odpowiedzi z WS");
        }
        return reguly;
    }

    public void processActData()
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        // A second call is rejected even after success, so the loaded lists are never replaced.
        if (processed) {
            throw new IllegalStateException("Odpowiedź z WS już przetworzona");
        }
        MIXServiceStub.PobierzParametryObliczenResponse resp = KalkulatorWSHelper.pobierzParametryObliczen();
        // Must precede processReguly, which looks up formula, variant and condition codes in the
        // lists built here.
        processSls(resp);
        processReguly(resp);
        processGlobalParams(resp);
        processed = true;
    }

    private void processSls(MIXServiceStub.PobierzParametryObliczenResponse resp) {
        slWarianty = new LinkedList<>();
        // The placeholder is added only when the dictionary is present, so a missing dictionary
        // gives an empty list with no EMPTY entry.
        if (resp.getSlWarianty() != null
                && resp.getSlWarianty().isPozSpecified()) {
            for (MIXServiceStub.TPozSlownika s : resp.getSlWarianty().getPoz()) {
                Wariant w = new Wariant();
                w.setKod(s.getKod());
                w.setNazwa(s.getNazwa());
                slWarianty.add(w);
            }
            slWarianty.add(getEmptyWariant());
        }
        slWarunki = new LinkedList<>();
        if (resp.getSlWarunki() != null && resp.getSlWarunki().isPozSpecified()) {
            for (MIXServiceStub.TPozSlownika s : resp.getSlWarunki().getPoz()) {
                Warunek w = new Warunek();
                w.setKod(s.getKod());
                w.setNazwa(s.getNazwa());
                slWarunki.add(w);
            }
            // Only conditions are sorted, using Warunek's natural ordering, and the sort happens
            // before the placeholder is appended, so the placeholder always ends up last; variants
            // and formulas keep the service order.
            Collections.sort(slWarunki);
            slWarunki.add(getEmptyWarunek());
        }
        slFormuly = new LinkedList<>();
        if (resp.getSlFormuly() != null && resp.getSlFormuly().isPozSpecified()) {
            for (MIXServiceStub.TFormula s : resp.getSlFormuly().getPoz()) {
                Formula w = new Formula();
                w.setKod(s.getKod());
                w.setNazwa(s.getNazwa());
                List<ParametrFormuly> parametry = new LinkedList<>();
                // A formula without parameters gets an empty list, never null, so rule processing
                // can iterate it safely.
                if (s.getParametry() != null && s.getParametry().isPozSpecified()) {
                    for (MIXServiceStub.TPozSlownika p : s.getParametry().getPoz()) {
                        ParametrFormuly par = new ParametrFormuly();
                        par.setKodParametru(p.getKod());
                        par.setNazwa(p.getNazwa());
                        parametry.add(par);
                    }
                }
                w.setParametry(parametry);
                slFormuly.add(w);
            }
            slFormuly.add(getEmptyFormula());
        }
    }

    /**
     * Each call creates a new placeholder object, so it matches a dictionary entry by code, not by
     * identity.
     */
    public static Formula getEmptyFormula() {
        Formula w = new Formula();
        w.setKod(ParametryObliczenDAOWS.EMPTY_CODE);
        w.setNazwa("");
        w.setParametry(new LinkedList<ParametrFormuly>());
        return w;
    }

    public static Warunek getEmptyWarunek() {
        Warunek w = new Warunek();
        w.setKod(ParametryObliczenDAOWS.EMPTY_CODE);
        w.setNazwa("");
        return w;
    }

    public static Wariant getEmptyWariant() {
        Wariant w = new Wariant();
        w.setKod(ParametryObliczenDAOWS.EMPTY_CODE);
        w.setNazwa("");
        return w;
    }

    /**
     * Each rule's formula, variant and condition codes are matched by equals against the
     * dictionaries, taking the first match. Any unknown code throws and stops processing. For
     * example, a rule whose formula code is EMPTY resolves to the appended placeholder only if the
     * formula dictionary was present.
     */
    private void processReguly(MIXServiceStub.PobierzParametryObliczenResponse resp) throws MixAutomatykiAppWSException {
        reguly = new LinkedList<>();
        if (resp.getReguly() != null && resp.getReguly().isRegulaSpecified()) {
            for (MIXServiceStub.TRegula r : resp.getReguly().getRegula()) {
                RegulaObliczenDTOWrapper regula = new RegulaObliczenDTOWrapper();
                Formula f = null;
                for (Formula x : slFormuly) {
                    if (x.getKod().equals(r.getKodFormuly())) {
                        f = x;
                        break;
                    }
                }
                if (f == null) {
                    throw new MixAutomatykiAppWSException("Podano kod formuly, dla której nie ma odpowiednika w "
                            + "słowniku : "
                            + r.getKodFormuly());
                }
                regula.setFormula(f);
                Wariant w = null;
                for (Wariant x : slWarianty) {
                    if (x.getKod().equals(r.getKodWariantu())) {
                        w = x;
                        break;
                    }
                }
                if (w == null) {
                    throw new MixAutomatykiAppWSException("Podano kod wariantu, dla którego nie ma odpowiednika w "
                            + "słowniku : "
                            + r.getKodWariantu());
                }
                regula.setWariant(w);
                Warunek k = null;
                // The condition is looked up using the rule's getKodReguly value, compared against
                // the condition codes.
                for (Warunek x : slWarunki) {
                    if (x.getKod().equals(r.getKodReguly())) {
                        k = x;
                        break;
                    }
                }
                if (k == null) {
                    throw new MixAutomatykiAppWSException("Podano kod warunku, dla którego nie ma odpowiednika w "
                            + "słowniku : "
                            + r.getKodReguly());
                }
                regula.setWarunek(k);
                List<ParametrFormuly> params = new LinkedList<>();
                if (r.getParametry() != null && r.getParametry().isParametrSpecified()) {
                    for (MIXServiceStub.TParametr p : r.getParametry().getParametr()) {
                        ParametrFormuly par = new ParametrFormuly();
                        // The raw code is parsed by the setter, and the parsed getKodParametru
                        // value is what gets matched against the formula's parameters below.
                        par.setKodParamRodzajAndParse(p.getKod());
                        par.setValDouble(p.getWartoscN());
                        par.setValString(p.getWartoscS());
                        // pobranie nazwy parametru z formuly
                        String y = null;
                        // A parameter name is taken only from the rule's own formula, so a
                        // parameter that formula does not declare raises an error even if another
                        // formula declares it.
                        for (ParametrFormuly x : f.getParametry()) {
                            if (x.getKodParametru().equals(par.getKodParametru())) {
                                y = x.getNazwa();
                                break;
                            }
                        }
                        if (y == null) {
                            throw new MixAutomatykiAppWSException("Podano kod parametru, dla którego nie ma odpowiednika w "
                                    + "słowniku : "
                                    + par.getKodParametru());
                        }
                        par.setNazwa(y);
                        params.add(par);
                    }
                }
                regula.setParametry(params);
                reguly.add(regula);
            }
        }
    }

    /**
     * Global parameters are copied as they are, with no dictionary checks.
     */
    private void processGlobalParams(MIXServiceStub.PobierzParametryObliczenResponse resp) {
        globalParams = new LinkedList<>();
        if (resp.getParametryGlobalne() != null && resp.getParametryGlobalne().isParametrSpecified()) {
            for (MIXServiceStub.TParametr p : resp.getParametryGlobalne().getParametr()) {
                GlobalParamModel gp = new GlobalParamModel();
                gp.setKod(p.getKod());
                gp.setWartoscS(p.getWartoscS());
                gp.setWartoscN(p.getWartoscN());
                globalParams.add(gp);
            }
        }
    }
    /**
     * Unlike the other getters, this has no processed check and returns null before processActData
     * has run.
     */
    public List<GlobalParamModel> getGlobalParams() {
        return globalParams;
    }
}
