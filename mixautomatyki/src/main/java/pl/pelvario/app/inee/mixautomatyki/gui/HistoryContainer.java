/*
 * Keeps a bounded back-history: the list holds up to 10 earlier entries, while aktHist holds the
 * current one, which is not in the list.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.util.LinkedList;

public class HistoryContainer extends LinkedList<HistoryEntry> {
    
    private final int historyLength = 10;
    
    private HistoryEntry aktHist = null;
    
    public HistoryContainer() {
        aktHist = null;
    }
    
    public void setAktHist(HistoryEntry aktHist) {
        this.aktHist = aktHist;
    }

    // The current entry is only pushed onto the history when the new one has different criteria
    @Override
    public boolean add(HistoryEntry p) {
        // Needs non-null kryteria on the current entry. With the same criteria the current entry
        // is just replaced; with different criteria it is pushed first, dropping the oldest when
        // 10 are stored.
        if (getAktHist() != null && getAktHist().getKryteria().equals(p.getKryteria())) {
            aktHist = p;
        } else if (getAktHist() == null) {
            aktHist = p;
        } else {
            if (size() == historyLength)
                removeFirst();
            super.add(getAktHist());
            aktHist = p;
        }
        return true;
    }

    /**
     * Unlike LinkedList, this does not throw on an empty list: it returns null, and it also makes
     * the returned entry current.
     */
    @Override
    public HistoryEntry getLast() {
        HistoryEntry p = null;
        if (size() > 0) {
            p = super.getLast();
        }
        aktHist = p;
        return p;
    }
    
    public HistoryEntry getAktHist() {
        return aktHist;
    }
}
