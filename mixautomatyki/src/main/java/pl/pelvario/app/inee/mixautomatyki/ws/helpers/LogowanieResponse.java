/*
 * Carries the result of a login attempt from LogowanieWSHelper.logIn to the caller as a plain
 * mutable bean. When loggingOK is true, logIn fills the session, operator, partner and permission
 * fields, plus the banner fields if the reply has a banner. When it is false, only errMsg is set
 * and the other fields keep their defaults.
 */
package pl.pelvario.app.inee.mixautomatyki.ws.helpers;

import java.awt.Image;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import pl.pelvario.app.inee.mixautomatyki.model.PartnerDTO;

public class LogowanieResponse {

    /**
     * Decides which other fields are meaningful: errMsg on failure, the rest on success.
     */
    private boolean loggingOK;
    private String errMsg;
    private String sesjaGUID;
    private Calendar terminWaznosci;
    private String operImie;
    private String operNazwisko;
    private Calendar procesLastRun;
    /**
     * Starts as an empty list so addUprawnienie works on a fresh instance without calling
     * setUprawnienia first.
     */
    private List<String> uprawnienia = new LinkedList<>();
    /**
     * Decoded banner picture, paired with bannerUrl; both stay null when the login reply has no
     * banner.
     */
    private Image bannerImg;
    private String bannerUrl;
    private PartnerDTO partner;

    public LogowanieResponse() {
    }

    public boolean isLoggingOK() {
        return loggingOK;
    }

    public void setLoggingOK(boolean loggingOK) {
        this.loggingOK = loggingOK;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getSesjaGUID() {
        return sesjaGUID;
    }

    public void setSesjaGUID(String sesjaGUID) {
        this.sesjaGUID = sesjaGUID;
    }

    public Calendar getTerminWaznosci() {
        return terminWaznosci;
    }

    public void setTerminWaznosci(Calendar terminWaznosci) {
        this.terminWaznosci = terminWaznosci;
    }

    public String getOperImie() {
        return operImie;
    }

    public void setOperImie(String operImie) {
        this.operImie = operImie;
    }

    public String getOperNazwisko() {
        return operNazwisko;
    }

    public void setOperNazwisko(String operNazwisko) {
        this.operNazwisko = operNazwisko;
    }

    public Calendar getProcesLastRun() {
        return procesLastRun;
    }

    public void setProcesLastRun(Calendar procesLastRun) {
        this.procesLastRun = procesLastRun;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller show up in this
     * response.
     */
    public List<String> getUprawnienia() {
        return uprawnienia;
    }

    /**
     * Replaces the list outright; passing null makes a later addUprawnienie throw
     * NullPointerException.
     */
    public void setUprawnienia(List<String> uprawnienia) {
        this.uprawnienia = uprawnienia;
    }

    public void addUprawnienie(String nu) {
        uprawnienia.add(nu);
    }

    public Image getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(Image bannerImg) {
        this.bannerImg = bannerImg;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public PartnerDTO getPartner() {
        return partner;
    }

    public void setPartner(PartnerDTO partner) {
        this.partner = partner;
    }

}
