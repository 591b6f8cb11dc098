/*
 * Extends Buffer with keyed operations: revertTo for a handle, and checkLast.
 */
package pl.pelvario.tools.buffer;

public interface PersistentBuffer<K, E> extends Buffer<E>
{
  public K revertTo(Handle handle, K key) throws BufferException;
    
  public K checkLast() throws BufferException;
}
