package pl.pelvario.app.inee.mixautomatyki.model;

import java.util.LinkedList;
import java.util.List;

/**
 * Zestaw wyników wyszukiwania
 */
public class WynikiWyszukiwaniaProduktow {

	/**
	 * Kolejność algorytmu wyszukiwania
	 */
	public int kodAlgorytmu = 0;
	/**
	 * Liczba algorytmów, które można zastosować do wyszukiwania
	 */
	public int kodAlgorytmuMax = 0;

	/**
	 * Produkty, które pasują do danych wejściowych
	 */
	public List<ProduktDTO> produkty = new LinkedList<>();
	/**
	 * Produkty, które nie zostały odnalezione
	 */
	public List<ProduktDTO> produktyNieznalezione = new LinkedList<>();
}
