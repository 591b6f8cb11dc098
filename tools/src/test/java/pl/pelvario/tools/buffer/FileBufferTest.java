/*
 * Exercises AbstractFileBuffer through a small subclass whose records are "number:text" strings
 * keyed by the number before the colon. The first test adds three records, flushes, reads them
 * with a read handle and rewinds that handle with revertTo. It then opens a new buffer on the same
 * directory and checks that the last key and the records are still there, and that a record added
 * later reaches a handle opened earlier. The other tests read a record before any flush and pass
 * null to add.
 */
package pl.pelvario.tools.buffer;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class FileBufferTest {

    /** A buffer of "number:text" messages keyed by their number. */
    static class NumberedBuffer extends AbstractFileBuffer<Long, String> {
        NumberedBuffer(File dir) {
            super(dir, "msg");
        }
        protected Long getKeyFromString(String text) { return Long.valueOf(text); }
        protected String convertKeyToString(Long key) { return key.toString(); }
        protected String getDataFromString(String text) { return text; }
        protected String convertDataToString(String data) { return data; }
        /**
         * The key is the text before the first colon, so "2:dwa" gives 2; a record with no colon
         * makes indexOf return -1 and substring throw.
         */
        protected Long getKey(String data) { return Long.valueOf(data.substring(0, data.indexOf(':'))); }
        protected int compareKeys(Long key1, Long key2) { return key1.compareTo(key2); }
    }

    @Test
    public void addReadRevertAndReopen() throws Exception {
        File dir = Files.createTempDirectory("buffer").toFile();
        NumberedBuffer buffer = new NumberedBuffer(dir);
        buffer.init();
        // A buffer in an empty directory has no last key yet.
        assertNull(buffer.checkLast());
        buffer.add("1:jeden");
        buffer.add("2:dwa");
        buffer.add("3:trzy");
        buffer.flush(true);

        Handle h = buffer.openRead();
        assertEquals("1:jeden", buffer.get(h, false));
        assertEquals("2:dwa", buffer.get(h, false));
        assertEquals("3:trzy", buffer.get(h, false));
        assertFalse(buffer.hasNext(h));
        assertNull(buffer.get(h, false));

        // revertTo returns the key it moved to and leaves the handle just after that record, so
        // the next get yields record 3.
        assertEquals(Long.valueOf(2), buffer.revertTo(h, 2L));
        assertEquals("3:trzy", buffer.get(h, false));
        // Reverting moves only the read handle; the last stored key stays 3.
        assertEquals(Long.valueOf(3), buffer.checkLast());
        buffer.close(h);
        buffer.close();

        NumberedBuffer reopened = new NumberedBuffer(dir);
        reopened.init();
        assertEquals(Long.valueOf(3), reopened.checkLast());
        Handle h2 = reopened.openRead();
        assertEquals("1:jeden", reopened.get(h2, false));
        assertTrue(reopened.hasNext(h2));
        // The handle h2 was opened before this add, and after the flush it still reads on to the
        // new record 4.
        reopened.add("4:cztery");
        reopened.flush(true);
        assertEquals("2:dwa", reopened.get(h2, false));
        assertEquals("3:trzy", reopened.get(h2, false));
        assertEquals("4:cztery", reopened.get(h2, false));
        reopened.close();
    }

    @Test
    public void readerOfTheFileBeingWrittenSeesItsRecords() throws Exception {
        NumberedBuffer buffer = new NumberedBuffer(Files.createTempDirectory("buffer").toFile());
        buffer.init();
        buffer.add("1:jeden");
        // No flush comes before openRead, yet the test expects the record to be readable.
        Handle h = buffer.openRead();
        assertEquals("1:jeden", buffer.get(h, false));
        buffer.close();
    }

    @Test(expected = NullPointerException.class)
    public void nullMessageIsRefused() throws Exception {
        NumberedBuffer buffer = new NumberedBuffer(Files.createTempDirectory("buffer").toFile());
        buffer.init();
        buffer.add(null);
    }
}
