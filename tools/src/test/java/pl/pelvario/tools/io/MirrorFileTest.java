/*
 * Exercises the mirrored files through MirrorFileHelper, SequenceMirrorFile and MirrorFileV1, each
 * test in its own temporary directory. Content goes in through getWriter and comes back through
 * getReader. The tests check how many versions stay on disk, that a write not yet closed does not
 * replace the last good version, and that MirrorFileHelper takes over a file written by
 * MirrorFileV1. They also check that the constructors taking a File keep files in that file's
 * directory.
 */
package pl.pelvario.tools.io;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.Writer;
import java.nio.file.Files;

import org.junit.Test;

public class MirrorFileTest {

    /**
     * The writer is closed by try-with-resources, and the test at the unclosed write shows that
     * only a closed write becomes the readable version.
     */
    private static void write(MirrorFile mf, String text) throws Exception {
        try (Writer w = mf.getWriter()) {
            w.write(text);
        }
    }

    /**
     * Only the first line is returned, which is enough because every write here is a single line.
     */
    private static String read(MirrorFile mf) throws Exception {
        try (BufferedReader r = new BufferedReader(mf.getReader())) {
            return r.readLine();
        }
    }

    @Test
    public void keepsThreeVersionsAndReadsNewest() throws Exception {
        File dir = Files.createTempDirectory("mirror").toFile();
        String path = new File(dir, "dane.txt").getPath();
        // Five complete writes to one path give five numbered versions.
        for (int i = 1; i <= 5; i++) {
            write(MirrorFileHelper.get(path), "wersja " + i);
        }
        assertEquals("wersja 5", read(MirrorFileHelper.get(path)));
        // the newest version and three mirrors of it; the first one is gone
        assertEquals(4, dir.list((d, n) -> n.endsWith("-ok")).length);
        // Versions are named path + ".seq-N-ok", so this is the first write, which is no longer
        // kept.
        assertFalse(new File(path + ".seq-1-ok").exists());
        // Every write was closed, so no name ending in "-inv" is left behind.
        assertEquals(0, dir.list((d, n) -> n.endsWith("-inv")).length);
    }

    @Test
    public void unclosedWriteLeavesPreviousVersion() throws Exception {
        File dir = Files.createTempDirectory("mirror").toFile();
        String path = new File(dir, "dane.txt").getPath();
        write(MirrorFileHelper.get(path), "zapisane");
        // Flushed but not yet closed, so the read below still sees the previous version.
        Writer w = MirrorFileHelper.get(path).getWriter();
        w.write("przerwane");
        w.flush();
        assertEquals("zapisane", read(MirrorFileHelper.get(path)));
        w.close();
    }

    @Test
    public void takesOverVersionOneFile() throws Exception {
        File dir = Files.createTempDirectory("mirror").toFile();
        String path = new File(dir, "stary.txt").getPath();
        write(new MirrorFileV1(path), "stara tresc");
        assertTrue(new MirrorFileV1(path).canRead());

        MirrorFile mf = MirrorFileHelper.get(path);
        assertTrue(mf instanceof SequenceMirrorFile);
        assertEquals("stara tresc", read(mf));
        // Once taken over, the file can no longer be read as a MirrorFileV1.
        assertFalse(new MirrorFileV1(path).canRead());
    }

    @Test
    public void fileConstructorsKeepTheDirectory() throws Exception {
        File dir = Files.createTempDirectory("mirror").toFile();
        // Spaces, parentheses and a plus sign in the name must not break the naming of versions.
        File file = new File(dir, "dane (1)+.txt");
        write(new SequenceMirrorFile(file), "pierwsza");
        write(new SequenceMirrorFile(file), "druga");
        assertEquals("druga", read(new SequenceMirrorFile(file)));
        // The second write is version 2, stored next to the given name in the same directory.
        assertTrue(new File(dir, "dane (1)+.txt.seq-2-ok").exists());

        write(new MirrorFileV1(new File(dir, "stary.txt")), "stara tresc");
        // MirrorFileV1 stores its version as the name plus ".0_ok" in the given file's directory.
        assertTrue(new File(dir, "stary.txt.0_ok").exists());
    }

    @Test
    public void appendWithOneMirrorKeepsContent() throws Exception {
        // The second argument is 1; getWriter(true) below appends, so the read gives both writes.
        MirrorFileV1 mf = new MirrorFileV1(new File(Files.createTempDirectory("mirror").toFile(), "log.txt").getPath(), 1);
        write(mf, "jeden ");
        try (Writer w = mf.getWriter(true)) {
            w.write("dwa");
        }
        assertEquals("jeden dwa", read(mf));
    }
}
