/*
 * A plain mutable bean: each getter returns the stored reference and each setter replaces it, so
 * the products list handed out is the live one, and callers' changes to it alter the cached
 * content.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.tree;

import java.util.ArrayList;
import java.util.List;

import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;

/**
 * Cached content of one tree node: its products and its picture (Base64), with the flag of a
 * picture changed in the editor.
 */
public class HistoryTreeElement {

    private int id;
    /**
     * Starts as an empty list, so getProducts returns no null until setProducts is given one.
     */
    private List<ProduktDTO> products = new ArrayList<>();
    private int idPicture;
    private String picture;
    /**
     * Stays false until setImgChanged(true); setPicture does not change it.
     */
    private boolean imgChanged;

    public HistoryTreeElement() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ProduktDTO> getProducts() {
        return products;
    }

    public void setProducts(List<ProduktDTO> products) {
        this.products = products;
    }

    public int getIdPicture() {
        return idPicture;
    }

    public void setIdPicture(int idPicture) {
        this.idPicture = idPicture;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public boolean isImgChanged() {
        return imgChanged;
    }

    public void setImgChanged(boolean imgChanged) {
        this.imgChanged = imgChanged;
    }
}
