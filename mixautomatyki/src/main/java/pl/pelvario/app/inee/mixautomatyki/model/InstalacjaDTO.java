/*
 * Data holder for an installation: numeric id, name, description, status string, two dates and the
 * PartnerDTO it belongs to. All of them are set and read through plain accessors with no
 * validation.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

import java.util.Date;

/**
 * Registered installation of the program and its partner.
 */
public class InstalacjaDTO extends ObjectDTO {

    private int id;
    private String nazwa;
    private String opis;
    private String status;
    /**
     * Both Date fields are held by reference: the getters hand out the same mutable object, so
     * changing it alters this DTO.
     */
    private Date dataAkt;
    private Date dataExp;
    private PartnerDTO partner;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNazwa() {
        return nazwa;
    }

    public void setNazwa(String nazwa) {
        this.nazwa = nazwa;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getDataAkt() {
        return dataAkt;
    }

    public void setDataAkt(Date dataAkt) {
        this.dataAkt = dataAkt;
    }

    public Date getDataExp() {
        return dataExp;
    }

    public void setDataExp(Date dataExp) {
        this.dataExp = dataExp;
    }

    public PartnerDTO getPartner() {
        return partner;
    }

    /**
     * Stores the given partner object itself, so edits made through either reference are seen by
     * both.
     */
    public void setPartner(PartnerDTO partner) {
        this.partner = partner;
    }
}
