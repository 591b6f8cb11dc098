/*
 * Contract for a buffer that producers add elements to and readers consume through a Handle from
 * openRead, released by close.
 */
package pl.pelvario.tools.buffer;

public interface Buffer<E> {

    public void add(E message) throws BufferException;

    public Handle openRead() throws BufferException;

    public E get(Handle handle, boolean wait) throws InterruptedException, BufferException;

    public boolean hasNext(Handle handle) throws BufferException;

    public void close(Handle handle) throws BufferException;
}
