package pl.pelvario.tools.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * MirrorFile - simple implementation of file mirroring calss.
 *
 * Class is used to manage simple I/O operations by simulating version-aware locks,
 * and provides copy-on-write access to file I/O.
 */
public final class MirrorFileV1 implements MirrorFile
{

    /** Internal base name of the mirrored file. */
    protected String fileName;

    /** Number of the mirrors. */
    protected int mirrorSize = 3;

    /** Valid files table. */
    protected File validFiles[];

    /** Invalid files table. */
    protected File invalidFiles[];

    /**
     * Creates new mirror file connection.
     * @param fileName lebal of file represented by Mirror file.
     */
    public MirrorFileV1(String fileName)
    {
        this.fileName = fileName;
        init();
    }

    /**
     * Creates new mirror file connection.
     * @param file reference to file represented by Mirror file.
     */
    public MirrorFileV1(File file)
    {
        this.fileName = file.getPath();
        init();
    }

    /**
     * Creates new mirror file connection.
     * @param fileName lebal of file represented by Mirror file.
     * @param mirrorSize number of copies created while data change.
     */
    public MirrorFileV1(String fileName, int mirrorSize)
    {
        this.fileName = fileName;
        this.mirrorSize = mirrorSize;
        init();
    }

    /**
     * Creates new mirror file connection.
     * @param file reference to file represented by Mirror file.
     * @param mirrorSize number of copies created while data change.
     */
    public MirrorFileV1(File file, int mirrorSize)
    {
        this.fileName = file.getPath();
        this.mirrorSize = mirrorSize;
        init();
    }

    /**
     * Initialize file tables and remove leftover invalid files.
     */
    protected void init()
    {
        // Slot i is the pair fileName.i_ok and fileName.i_inv; e.g. "cfg" with mirrorSize 3 gives
        // cfg.0_ok, cfg.0_inv up to cfg.2_ok, cfg.2_inv.
        this.validFiles = new File[mirrorSize];
        this.invalidFiles = new File[mirrorSize];
        for (int i = 0; i < mirrorSize; i++)
        {
            validFiles[i] = new File(fileName + "." + i + "_ok");
            invalidFiles[i] = new File(fileName + "." + i + "_inv");
        }
        // _inv files are writes that were never closed, so they are dropped at construction; _ok
        // files are kept.
        delete(true);
    }

    /**
     * Tests which file is newer.
     * @param fileTable list of files to check
     * @return newest existing file, or null if none exists.
     */
    protected File getNewestFile(File fileTable[])
    {
        File file = null;
        for (int i = 0; i < mirrorSize; i++)
        {
            File tf = fileTable[i];
            if (!tf.exists())
            {
                continue;
            }
            // Newest by modification time; on equal times the longer file wins.
            if ((file == null) || (file.lastModified() < tf.lastModified())
                || ((file.lastModified() == tf.lastModified()) && tf.length() > file.length()))
            {
                file = tf;
            }
        }
        return file;
    }

    /**
     * Tests which file is older.
     * @param fileTable list of files to check
     * @return oldest existing file, or null if none exists.
     */
    protected File getOldestFile(File fileTable[])
    {
        File file = null;
        for (int i = 0; i < mirrorSize; i++)
        {
            File tf = fileTable[i];
            if (!tf.exists())
            {
                continue;
            }
            // Oldest by modification time; on equal times the shorter file wins.
            if ((file == null) || (file.lastModified() > tf.lastModified())
                || ((file.lastModified() == tf.lastModified()) && tf.length() < file.length()))
            {
                file = tf;
            }
        }
        return file;
    }

    /**
     * Returns new file for mirroring.
     * @return new file object.
     */
    protected File getNewFile() throws IOException
    {
        // A slot with neither file is taken first, so the number of kept versions grows up to
        // mirrorSize. The returned _inv file exists on disk, empty, right away.
        for (int i = 0; i < mirrorSize; i++)
        {
            if (!validFiles[i].exists() && !invalidFiles[i].exists())
            {
                File file = invalidFiles[i];
                file.createNewFile();
                return file;
            }
        }
        // When every slot is taken, the oldest valid file is deleted and its slot reused, so a
        // write discards the oldest version, never the newest.
        File file = getOldestFile(validFiles);
        // The newest version stays until the new file replaces it on close, as an append copies it.
        if (file != getNewestFile(validFiles))
        {
            file.delete();
        }
        for (int i = 0; i < mirrorSize; i++)
        {
            // Identity comparison works because getOldestFile returns the array element itself.
            if (file == validFiles[i])
            {
                file = invalidFiles[i];
                file.createNewFile();
            }
        }
        return file;
    }

    protected void doCopy(File source, File target) throws IOException
    {
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(target));
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(source));
        int bytes;
        // Copies at most the length measured at the start, and stops early at end of stream.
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

    protected File findValidFile(File invalidFile)
    {
        for (int i = 0; i < mirrorSize; i++)
        {
            // Matching is by identity: only File objects taken from invalidFiles are found, and
            // another File with the same path gives null.
            if (invalidFile == invalidFiles[i])
            {
                return validFiles[i];
            }
        }
        return null;
    }

    protected File findInvalidFile(File validFile)
    {
        for (int i = 0; i < mirrorSize; i++)
        {
            if (validFile == validFiles[i])
            {
                return invalidFiles[i];
            }
        }
        return null;
    }

    @Override
    public long lastModified()
    {
        File f = getNewestFile(validFiles);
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
        File f = getNewestFile(validFiles);
        if (f != null)
        {
            return f.length();
        } else
        {
            return 0;
        }
    }

    @Override
    public boolean exists()
    {
        return getNewestFile(validFiles) != null;
    }

    @Override
    public boolean canRead()
    {
        File f = getNewestFile(validFiles);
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

    protected boolean delete(boolean invalidOnly)
    {
        boolean deleted = false;
        for (int i = 0; i < mirrorSize; i++)
        {
            if (!invalidOnly)
            {
                // |= rather than || so that every file is attempted; the result is true if any one
                // was deleted.
                deleted |= validFiles[i].delete();
            }
            deleted |= invalidFiles[i].delete();
        }
        return deleted;
    }

    @Override
    public InputStream getInputStream() throws IOException
    {
        // Readers always get the newest _ok file. A write in progress lives in an _inv file and
        // stays invisible until its stream is closed.
        File file = getNewestFile(validFiles);
        if (file == null)
        {
            throw new FileNotFoundException(fileName);
        }
        return createInputStream(file);
    }

    protected InputStream createInputStream(File file) throws IOException
    {
        return new FileInputStream(file);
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
            // Without append the new version starts empty.
            return createOutputStream(getNewFile(), false);
        } else
        {
            // Append copies the newest valid content into the new _inv file and opens it in append
            // mode, so the previous version is left untouched. It throws when no valid file
            // exists.
            File template = getNewestFile(validFiles);
            if (template == null)
            {
                throw new FileNotFoundException(fileName);
            }
            File newFile = getNewFile();
            doCopy(template, newFile);
            return createOutputStream(newFile, append);
        }
    }

    protected OutputStream createOutputStream(File file, boolean append) throws IOException
    {
        return new OnStreamCloseRenamer(file, append);
    }

    @Override
    public Reader getReader() throws IOException
    {
        File file = getNewestFile(validFiles);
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
            return createWriter(getNewFile(), false);
        }
        else
        {
            File template = getNewestFile(validFiles);
            if (template == null)
            {
                throw new FileNotFoundException(fileName);
            }
            File newFile = getNewFile();
            doCopy(template, newFile);
            return createWriter(newFile, append);
        }
    }

    protected Writer createWriter(File file, boolean append) throws IOException
    {
        return new OutputStreamWriter(new OnStreamCloseRenamer(file, append));
    }

    /** Helper file output stream wrapper for creating new and valid files. */
    class OnStreamCloseRenamer extends FileOutputStream
    {
        File fileToRename;
        File targetFile;

        public OnStreamCloseRenamer(File file) throws FileNotFoundException
        {
            super(file);
            fileToRename = file;
            setTargetFile();
        }

        public OnStreamCloseRenamer(File file, boolean append) throws FileNotFoundException
        {
            super(file, append);
            fileToRename = file;
            setTargetFile();
        }

        /**
         * Converts invalid file name to valid file name.
         */
        protected void setTargetFile()
        {
            targetFile = findValidFile(fileToRename);
        }

        @Override
        public void close() throws IOException
        {
            // Data is flushed and synced to disk before the rename, so the _ok name appears only
            // for content already written out.
            super.flush();
            getFD().sync();
            super.close();
            fileToRename.renameTo(targetFile);
        }

        @Override
        public void flush() throws IOException
        {
            super.flush();
        }


    }

    /** Helper file writer wrapper for creating new and valid files. */
    class OnWriterCloseRenamer extends FileWriter
    {
        File fileToRename;
        File targetFile;

        public OnWriterCloseRenamer(File file) throws IOException
        {
            super(file);
            fileToRename = file;
            setTargetFile();
        }

        public OnWriterCloseRenamer (File file, boolean append) throws IOException
        {
            super(file, append);
            fileToRename = file;
            setTargetFile();
        }

        /**
         * Converts invalid file name to valid file name.
         */
        protected void setTargetFile()
        {
            targetFile = findValidFile(fileToRename);
        }

        @Override
        public void close() throws IOException
        {
            super.close();
            // Renamed to the _ok name only after close has written out the buffered text.
            fileToRename.renameTo(targetFile);
        }

        @Override
        public void flush() throws IOException
        {
            super.flush();
        }
    }

}
