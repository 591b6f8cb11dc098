/*
 * Bounded history of tree nodes, kept in insertion order and searched by node id, holding at most
 * 20 entries with the oldest dropped first.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.tree;

import java.util.ArrayList;

import pl.pelvario.app.inee.mixautomatyki.model.WezelDTO;

public class NodeHistoryContainer {
    private final int nodeHistoryLength = 20;
    /**
     * getAllElements hands out this list itself, so changes made through it affect the history.
     */
    private ArrayList<HistoryTreeElement> historyList = new ArrayList<>();

    public void removeFromHistory(final HistoryTreeElement element) {
        historyList.remove(element);
    }

    public void removeFromHistory(final int id) {
        for (HistoryTreeElement histElement : historyList) {
            // Only the first entry with the id is removed; breaking right after the removal keeps
            // the for-each iterator from throwing ConcurrentModificationException.
            if (histElement.getId() == id) {
                historyList.remove(histElement);
                break;
            }
        }

    }

    public void removeAllElements() {
        historyList.clear();
    }

    /**
     * There is no duplicate check, so one id can appear more than once. Example: with 20 entries,
     * adding a 21st removes index 0 and the size stays 20.
     */
    public void addToHistory(final HistoryTreeElement element) {

        // when full, the oldest entry is dropped
        if (historyList.size() < nodeHistoryLength) {
            historyList.add(element);
        } else {
            historyList.remove(0);
            historyList.add(element);
        }
    }

    public HistoryTreeElement getFromHistory(final int idWezla) {
        for (HistoryTreeElement element : historyList) {
            if (element.getId() == idWezla) {
                return element;
            }
        }
        return null;
    }

    public boolean isInHistory(final WezelDTO wezel) {

        for (HistoryTreeElement element : historyList) {
            if (element.getId() == wezel.getId()) {
                return true;
            }
        }

        return false;
    }

    public ArrayList<HistoryTreeElement> getAllElements() {
        return historyList;
    }
}
