/*
 * Holds a public, mutable ProduktDTO list that starts empty, not null.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

import java.util.ArrayList;
import java.util.List;

public class WynikiWyszukiwaniaNieprzypisanychProd {
	public List<ProduktDTO> produkty = new ArrayList<>();
}
