/*
 * Keeps a file as numbered versions beside it, named base.seq-N-ok, where N grows by one with each
 * write. Construction makes the name absolute, deletes leftover -inv files and loads the -ok
 * versions sorted by number. Reads use the highest-numbered version whose -ok file is readable.
 * Each writer or output stream gets a fresh version that writes to base.seq-N-inv, which is synced
 * and renamed to -ok on close, so readers only see finished versions. Creating a version also
 * deletes the oldest ones beyond the mirrorSize bound.
 */
package pl.pelvario.tools.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * SequenceMirrorFile.
 *
 * <p>
 * Class is used to manage simple I/O operations by simulating version-aware locks,
 * and provides copy-on-write access to file I/O.
 * </p>
 *
 */

public class SequenceMirrorFile implements MirrorFile
{


    /**
     * Internal base name of the mirrored file.
     */
    protected String fileName;

    /**
     * Number of the mirrors.
     */
    protected int mirrorSize = 3;

    /**
     * Versions known to this instance in ascending sequence order: loaded ones are sorted, and new
     * ones are appended with ever larger numbers.
     */
    private final List<FileVersion> versions = new ArrayList<>();

    /**
     * Number for the next version; after loading it is one above the highest found, e.g. -ok files
     * 4 and 7 give 8.
     */
    private BigInteger sequence = BigInteger.ONE;

    /**
     * Creates new mirror file connection.
     *
     * @param fileName lebal of file represented by Mirror file.
     */
    public SequenceMirrorFile(String fileName)
    {
        this.fileName = fileName;
        init();
    }

    /**
     * <p>
     * Creates new mirror file connection.
     * </p>
     *
     * @param file reference to file represented by Mirror file.
     */
    public SequenceMirrorFile(File file)
    {
        this.fileName = file.getPath();
        init();
    }

    /**
     * Creates new mirror file connection.
     *
     * @param fileName   lebal of file represented by Mirror file.
     * @param mirrorSize number of copies created while data change.
     */
    public SequenceMirrorFile(String fileName, int mirrorSize)
    {
        this.fileName = fileName;
        this.mirrorSize = mirrorSize;
        init();
    }

    /**
     * Creates new mirror file connection.
     *
     * @param file       reference to file represented by Mirror file.
     * @param mirrorSize number of copies created while data change.
     */
    public SequenceMirrorFile(File file, int mirrorSize)
    {
        this.fileName = file.getPath();
        this.mirrorSize = mirrorSize;
        init();
    }

    private void init()
    {
        // An absolute name always has a parent directory, in which the versions are searched.
        fileName = new File(fileName).getAbsolutePath();
        loadFileVersions();
    }

    @Override
    public boolean canRead()
    {
        File f = getNewestFile();
        if (f != null)
        {
            return f.canRead();
        } else
        {
            return false;
        }
    }

    @Override
    public boolean delete()
    {
        return delete(false);
    }

    @Override
    public boolean exists()
    {
        // A version whose write is still open has no -ok file yet, so it does not count here.
        return getNewestFile() != null;
    }

    @Override
    public InputStream getInputStream() throws IOException
    {
        File file = getNewestFile();
        if (file == null)
        {
            throw new FileNotFoundException(fileName);
        }
        return createInputStream(file);
    }

    @Override
    public OutputStream getOutputStream() throws IOException
    {
        return getOutputStream(false);
    }

    @Override
    public OutputStream getOutputStream(boolean append) throws IOException
    {
        if (!append)
        {
            // The new -inv file was just created empty and this stream truncates it; its data
            // becomes visible only when close renames it.
            return createOutputStream(getNewVersion(), false);
        } else
        {
            File template = getNewestFile();
            if (template == null)
            {
                throw new FileNotFoundException(fileName);
            }
            // Append copies the newest finished version into the new -inv file, then opens that
            // file in append mode so new bytes follow the copy; the source version is left
            // untouched.
            FileVersion newFileVersion = getNewVersion();
            doCopy(template, newFileVersion.invalidFile);
            return createOutputStream(newFileVersion, append);
        }
    }

    private FileVersion getNewVersion() throws IOException
    {
        // Building the FileVersion also creates its empty -inv file; the counter advances before
        // trimming, so this instance never reuses a number, and the new entry is last, so trimming
        // only removes older ones.
        FileVersion fv = new FileVersion(new File(createVersionFileName(sequence.toString(), false)),
                                         new File(createVersionFileName(sequence.toString(), true)),
                                         sequence);
        versions.add(fv);
        sequence = sequence.add(BigInteger.ONE);
        trimVersions();
        return fv;
    }

    private File getNewestFile()
    {
        if (!versions.isEmpty())
        {
            // Walks from the highest sequence down and returns the first readable -ok file, so an
            // unfinished version is skipped and readers get the previous finished one.
            ListIterator<FileVersion> li = versions.listIterator(versions.size());
            while (li.hasPrevious())
            {
                FileVersion fv = li.previous();
                if (fv.validFile.canRead())
                {
                    return fv.validFile;
                }
            }
        }
        return null;
    }

    private OutputStream createOutputStream(FileVersion fv, boolean append) throws IOException
    {
        return new OnStreamCloseRenamer(fv, append);
    }

    private Writer createWriter(FileVersion fv, boolean append) throws IOException
    {
        // The writer uses the platform default charset; closing it closes the renamer underneath,
        // which publishes the version.
        return new OutputStreamWriter(new OnStreamCloseRenamer(fv, append));
    }

    protected void doCopy(File source, File target) throws IOException
    {
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(target));
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(source));
        int bytes;
        // Copying stops after the source's length at the start or at end of file, whichever comes
        // first.
        long bytesToCopy = source.length();
        byte buffer[] = new byte[8192];
        while (bytesToCopy > 0)
        {
            bytes = bis.read(buffer);
            if (bytes == -1)
            {
                break;
            }
            bos.write(buffer, 0, bytes);
            bytesToCopy -= bytes;
        }
        bis.close();
        bos.close();
    }

    protected boolean delete(boolean invalidOnly)
    {
        boolean deleted = false;
        for (FileVersion fv : versions)
        {
            // Entries stay in the list after their files are deleted; later reads find no readable
            // file, and the sequence keeps counting.
            deleted |= delete(fv, invalidOnly);
        }
        return deleted;
    }

    private boolean delete(FileVersion fv, boolean invalidOnly)
    {
        boolean deleted = false;
        // Versions loaded from disk have no -inv file, hence the null check.
        if (fv.invalidFile != null)
        {
            deleted |= fv.invalidFile.delete();
        }
        if (!invalidOnly && (fv.validFile != null))
        {
            deleted |= fv.validFile.delete();
        }
        return deleted;
    }

    @Override
    public Reader getReader() throws IOException
    {
        File file = getNewestFile();
        if (file == null)
        {
            throw new FileNotFoundException(fileName);
        }
        return createReader(file);
    }

    protected Reader createReader(File file) throws IOException
    {
        return new FileReader(file);
    }

    @Override
    public Writer getWriter() throws IOException
    {
        return getWriter(false);
    }

    @Override
    public Writer getWriter(boolean append) throws IOException
    {
        if (!append)
        {
            return createWriter(getNewVersion(), false);
        }
        else
        {
            File template = getNewestFile();
            if (template == null)
            {
                throw new FileNotFoundException(fileName);
            }
            FileVersion newFileVersion = getNewVersion();
            doCopy(template, newFileVersion.invalidFile);
            return createWriter(newFileVersion, append);
        }
    }

    @Override
    public long lastModified()
    {
        File f = getNewestFile();
        if (f != null)
        {
            return f.lastModified();
        } else
        {
            return 0;
        }
    }

    @Override
    public long length()
    {
        File f = getNewestFile();
        if (f != null)
        {
            return f.length();
        } else
        {
            return 0;
        }
    }

    private String prepareStringForPattern(String text)
    {
        // Quotes the text around the capture group so it matches literally; e.g.
        // "data/cfg.xml.seq-(\d+)-ok" becomes "\Qdata/cfg.xml.seq-\E(\d+)\Q-ok\E".
        int group = text.indexOf("(\\d+)");
        // group + 5 skips the five characters of "(\d+)" itself.
        return Pattern.quote(text.substring(0, group)) + "(\\d+)" + Pattern.quote(text.substring(group + 5));
    }

    private String createVersionFileName(String seqId, boolean valid)
    {
        // Backslashes become slashes so names match the slash-normalized paths built by the filter
        // and FileVersion; e.g. seqId 12 with valid false gives base.seq-12-inv.
        return this.fileName.replace("\\", "/") + ".seq-" + seqId + "-" + (valid ? "ok" : "inv");
    }

    /**
     * Loads file versions named TemplateFileName.seq-SEQ-ok and removes leftover
     * TemplateFileName.seq-SEQ-inv files.
     */
    private void loadFileVersions()
    {
        final File dir = new File(fileName).getParentFile();
        // With no directory there is nothing to load, and sequence stays at 1.
        if (!dir.exists())
        {
            return;
        }

        String patternInv = prepareStringForPattern(createVersionFileName("(\\d+)", false));
        // A leftover -inv file comes from a write that was never closed; it is deleted before the
        // -ok files are loaded.
        for (File invFile : dir.listFiles(new FileVersionsFilter(patternInv)))
        {
            invFile.delete();
        }

        String patternOk = prepareStringForPattern(createVersionFileName("(\\d+)", true));
        File[] okFiles = dir.listFiles(new FileVersionsFilter(patternOk));

        for (File okFile : okFiles)
        {
            versions.add(new FileVersion(okFile, Pattern.compile(patternOk)));
        }
        // Sorting by numeric value puts version 10 after 9, which a name sort would not.
        Collections.sort(versions, new FileVersionsComparator());

        if (!versions.isEmpty())
        {
            sequence = versions.get(versions.size() - 1).sequenceNo.add(BigInteger.ONE);
        }
    }

    private void trimVersions()
    {
        // Allows one extra entry while the newest version's -inv file exists, i.e. while it is
        // being written.
        int invalidMargin = 0;
        if (!versions.isEmpty())
        {
            FileVersion fv = versions.get(versions.size() - 1);
            if ((fv.invalidFile != null) && fv.invalidFile.canRead())
            {
                invalidMargin = 1;
            }
        }
        // Example with mirrorSize 3 and versions 1 to 4 finished: creating 5 gives five entries
        // and margin 1, so 4 < 5 deletes version 1 and keeps 2 to 5, leaving four finished
        // versions once 5 closes.
        while ((mirrorSize + invalidMargin) < versions.size())
        {
            delete(versions.remove(0), false);
        }
    }

    protected InputStream createInputStream(File file) throws IOException
    {
        return new FileInputStream(file);
    }

    /**
     * Internal class used to collect and sort file naming information.
     */
    class FileVersion
    {

        File invalidFile;
        File validFile;
        BigInteger sequenceNo;

        /**
         * Creates FileVersion with valid file only.
         *
         * @param validFile file with version ID
         * @param seqPattern pattern used for parsing number of the sequence.
         */
        public FileVersion(File validFile, Pattern seqPattern)
        {
            this.invalidFile = null;
            this.validFile = validFile;

            // Load sequence string
            String fileName = validFile.toString().replace("\\", "/");
            Matcher m = seqPattern.matcher(fileName);
            String seq;
            // The pattern has exactly one group, the digits; a name the filter accepted but this
            // search cannot parse throws.
            if (m.find() && (m.groupCount() == 1))
            {
                seq = m.group(1);
            }
            else
            {
                throw new IllegalArgumentException("Cannot extract sequence number from file name: " + fileName);
            }
            // BigInteger holds any digit count, so long sequences cannot overflow.
            this.sequenceNo = new BigInteger(seq);
        }

        public FileVersion(File invalidFile, File validFile, BigInteger seq) throws IOException
        {
            this.invalidFile = invalidFile;
            this.validFile = validFile;
            this.sequenceNo = seq;
            // The -inv file exists from creation on, which is what trimVersions checks for its
            // margin.
            invalidFile.createNewFile();
        }
    }

    /**
     * Internal class used as file name filter.
     */
    class FileVersionsFilter implements FilenameFilter
    {

        private final String mask;
        private final Pattern pattern;

        /**
         *
         * @param mask pattern of internal file to search. For example: TemplateFileName.seq-SEQ-ok
         */
        public FileVersionsFilter(String mask)
        {
            this.mask = mask;
            pattern = Pattern.compile(mask);
        }

        @Override
        public boolean accept(File file, String string)
        {
            // The directory path and name are joined with a slash and must match the whole quoted
            // pattern, so files with another base name or an extra suffix are rejected.
            String fullFileName = file.toString().replace("\\", "/");
            if (!fullFileName.endsWith("/"))
            {
                fullFileName += "/";
            }
            fullFileName += string;
            return pattern.matcher(fullFileName).matches();
        }
    }

    /**
     * Internal class used for sorting files.
     */
    class FileVersionsComparator implements Comparator<FileVersion>
    {

        @Override
        public int compare(FileVersion t, FileVersion t1)
        {
            if ((t != null) && (t1 != null))
            {
                // Null entries cannot be ordered and make the sort throw.
                return t.sequenceNo.compareTo(t1.sequenceNo);
            }
            else
            {
                throw new IllegalArgumentException("Cannot sort File versions");
            }
        }
    }

    /**
     * Helper file output stream wrapper for creating new and valid files.
     */
    class OnStreamCloseRenamer extends FileOutputStream
    {

        FileVersion fv;

        public OnStreamCloseRenamer(FileVersion fv) throws FileNotFoundException
        {
            super(fv.invalidFile);
            this.fv = fv;
        }

        public OnStreamCloseRenamer(FileVersion fv, boolean append) throws FileNotFoundException
        {
            super(fv.invalidFile, append);
            this.fv = fv;
        }

        @Override
        public void close() throws IOException
        {
            // Data is flushed and synced to disk before closing, so the rename only gives the -ok
            // name to content already stored.
            super.flush();
            getFD().sync();
            super.close();
            // Renaming publishes the version: from here on getNewestFile can return it.
            fv.invalidFile.renameTo(fv.validFile);
        }

        @Override
        public void flush() throws IOException
        {
            super.flush();
        }
    }

}
