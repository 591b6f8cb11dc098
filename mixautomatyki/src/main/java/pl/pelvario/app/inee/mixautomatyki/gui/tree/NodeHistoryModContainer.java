/*
 * Unbounded history of tree nodes in insertion order, searched by node id, with the same
 * operations as NodeHistoryContainer but no size limit or eviction.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.tree;

import java.util.ArrayList;

import pl.pelvario.app.inee.mixautomatyki.model.WezelDTO;

public class NodeHistoryModContainer {
    /**
     * Returned directly by getAllElements, so callers can change it.
     */
    private ArrayList<HistoryTreeElement> historyModList = new ArrayList<>();

    public void removeFromHistory(final HistoryTreeElement element) {
        historyModList.remove(element);
    }

    public ArrayList<HistoryTreeElement> getAllElements() {
        return historyModList;
    }

    public void removeFromHistory(final int id) {
        for (HistoryTreeElement histElement : historyModList) {
            if (histElement.getId() == id) {
                // Breaking right after the removal stops the for-each loop before its iterator
                // sees the change and throws ConcurrentModificationException.
                historyModList.remove(histElement);
                break;
            }
        }

    }

    public void addToHistory(final HistoryTreeElement element) {

        historyModList.add(element);
    }

    public HistoryTreeElement getFromHistory(final int idWezla) {
        for (HistoryTreeElement element : historyModList) {
            if (element.getId() == idWezla) {
                return element;
            }
        }
        return null;
    }

    /**
     * Matches by id alone and returns at the first hit; a null wezel throws NullPointerException.
     */
    public boolean isInHistory(final WezelDTO wezel) {

        for (HistoryTreeElement element : historyModList) {
            if (element.getId() == wezel.getId()) {
                return true;
            }
        }

        return false;
    }

    public void removeAllElements() {
        historyModList.clear();

    }
}
