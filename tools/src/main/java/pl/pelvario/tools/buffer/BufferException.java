/*
 * Checked exception for buffer operations, with an optional message and a wrapped cause.
 */
package pl.pelvario.tools.buffer;

public class BufferException extends Exception {
    public BufferException() {
    }

    public BufferException(String msg) {
        super(msg);
    }

    public BufferException(String msg, Exception e) {
        super(msg, e);
    }
}
