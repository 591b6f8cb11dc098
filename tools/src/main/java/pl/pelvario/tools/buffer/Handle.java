/*
 * Identifies a reader by an integer number; equality, ordering and hash all follow that number
 * alone.
 */
package pl.pelvario.tools.buffer;

import java.io.Serializable;

public class Handle implements Comparable<Handle>, Serializable {
    private final int handle;
    private final int hashCode;
    private static int nextValue = 1;

    private Handle(int handle) {
        this.handle = handle;
        this.hashCode = Integer.valueOf(handle).hashCode();
    }

    public int getHandle() {
        return handle;
    }

    public int compareTo(Handle o) {
        return Integer.valueOf(handle).compareTo(o.handle);
    }

    public boolean equals(Object o) {
        return compareTo((Handle) o) == 0;
    }

    public int hashCode() {
        return hashCode;
    }

    /**
     * Synchronized on the class so concurrent callers each get a distinct number; numbers start at
     * 1 and rise by one per call.
     */
    public static final synchronized Handle create() {
        return new Handle(nextValue++);
    }


}
