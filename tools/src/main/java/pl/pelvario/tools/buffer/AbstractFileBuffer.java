/*
 * Stores a stream of records as tab-separated key and data lines spread over an ordered list of
 * data files in storageDir, with a properties file holding each file's name, record count and
 * first and last key. init must run first: it loads that list, drops entries up to the last
 * missing file, trims a partial final line and recounts changed files, then merges runs of small
 * neighbouring files into -CA or -CB compact files. add appends to the newest file, which it opens
 * lazily and closes after MAX_FILE_SIZE records. Each reader holds a Handle mapped to a
 * ReadContext that walks the files in list order. The public read and write methods synchronize on
 * the buffer, so a blocking get waits on the same monitor that add notifies; subclasses supply key
 * and data conversion, key extraction and key comparison.
 */
package pl.pelvario.tools.buffer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import pl.pelvario.tools.io.MirrorFile;
import pl.pelvario.tools.io.MirrorFileHelper;

public abstract class AbstractFileBuffer<K, E> implements PersistentBuffer<K, E> {

    private final static Logger LOG = Logger.getLogger(AbstractFileBuffer.class.getName());

    protected File storageDir;

    protected String filePrefix;

    /**
     * Key/value form of the file list, rebuilt from files by updateProperties before each save,
     * with keys such as file1.name, file1.number-of-records, file1.first-key and file1.last-key.
     */
    protected Properties metadata;

    /**
     * Location of meta-<prefix>.properties in storageDir; verifyFileEntry also compares its
     * modification time with each data file's.
     */
    protected MirrorFile metadataFile;

    protected static final String KEY_SEPARATOR = "\t";

    /**
     * Record count at which writeToFile closes the current file, so the next add starts a new one;
     * compactFiles also uses it as the merged-size limit, and a tenth of it (100000) as the
     * small-file threshold.
     */
    private final long MAX_FILE_SIZE = 1000000;

    private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    public static final String MD_FILE_KEY = "file";

    public static final String MD_NAME_KEY = ".name";

    public static final String MD_SIZE_KEY = ".number-of-records";

    public static final String MD_FIRST_KEY = ".first-key";

    public static final String MD_LAST_KEY = ".last-key";

    /**
     * Data files in read order, oldest first; openWriteContext appends each new write file at the
     * end. FileEntry does not override equals, so indexOf and the writeContext checks match
     * entries by identity.
     */
    private List<FileEntry<K>> files;

    /**
     * Open output file and its entry, or null when no file is open; set again by the first add
     * after a close or rollover.
     */
    private WriteContext writeContext;

    /**
     * One read cursor per Handle; close(Handle) closes the reader but leaves the entry in this
     * map.
     */
    private final Map<Handle, ReadContext<K>> readContexts;

    /**
     * Only records paths; nothing on disk is read until init.
     */
    protected AbstractFileBuffer(File storageDir, String filePrefix) {

        files = new ArrayList<>();
        this.storageDir = storageDir;
        this.filePrefix = filePrefix;
        this.metadataFile = MirrorFileHelper.get(storageDir.getAbsoluteFile().getPath() + File.separator
                + "meta-" + filePrefix + ".properties");

        readContexts = new HashMap<>();
    }

    /**
     * verifyInputFiles saves metadata before compaction starts, so the repaired list is on disk
     * even if compacting fails.
     */
    public void init() throws IOException {
        loadMetaData();
        verifyInputFiles();
        compactFiles();
    }

    /**
     * Pushes buffered lines of the current write file to disk; the metadata is written only when
     * saveMetaData is true.
     */
    public synchronized void flush(boolean saveMetaData) throws IOException {
        flushWriteContext(saveMetaData);
    }

    public synchronized void close() throws IOException {
        closeWriteContext();
        saveMetaData();
    }

    /**
     * Gives <prefix>-yyyy-MM-dd-HH-mm-ss; getNewDataFile appends a counter so several files opened
     * in the same second get distinct names.
     */
    private String getNewFileName() {
        return filePrefix + "-" + dateTimeFormat.format(new Date());
    }

    private File getNewDataFile(String fileName) {
        File f;
        // Tries counters 0 to 998 in order and returns the first unused path, so a thousandth file
        // in the same second ends in a RuntimeException.
        for (int i = 0; i < 999; i++) {
            f = new File(storageDir.getAbsolutePath() + File.separator + fileName + "-" + i);
            if (!f.exists()) {
                return f;
            }
        }
        throw new RuntimeException("Cannot create new file for name: " + fileName);
    }

    private File getInputDataFile(String fileName) {
        return new File(storageDir.getAbsolutePath() + File.separator + fileName);
    }

    private void loadMetaData() throws IOException {

        metadata = new Properties();

        // Without a readable metadata file, files keeps the empty list from the constructor, so
        // data files already in storageDir are not listed.
        if (metadataFile.canRead()) {

            try (BufferedReader br = new BufferedReader(metadataFile.getReader())) {

                metadata.load(br);

                parseMetaData(metadata);
            }
        }
    }

    private void verifyInputFiles() throws IOException {

        // A private handle lets updateFileEntry use the normal read path; its context is closed
        // and removed after the loop.
        Handle verifyHandle = Handle.create();
        List<FileEntry<K>> verifiedFiles = new ArrayList<>();

        for (FileEntry<K> fe : files) {

            // A missing file clears everything kept so far, so only entries after the last missing
            // one survive: [A, B missing, C, D] becomes [C, D]. The identity comparison gives the
            // last-row check only to the final entry.
            if (verifyFileEntry(verifyHandle, fe, fe.equals(files.get(files.size() - 1)))) {
                verifiedFiles.add(fe);
            } else {
                verifiedFiles.clear();
            }
        }

        files = verifiedFiles;

        // Written at once so the on-disk list matches the repaired one before compactFiles starts.
        saveMetaData();

        closeReadContext(readContexts.get(verifyHandle));
        readContexts.remove(verifyHandle);
    }

    /**
     * Returns false only when the data file is gone. An existing file is recounted when its last
     * line was trimmed or when it was modified at or after the metadata file, since its stored
     * count and keys may then be out of date.
     */
    private boolean verifyFileEntry(Handle handle, FileEntry<K> fe, boolean checkLastRow)
            throws IOException {

        File f = getInputDataFile(fe.fileName);

        if (!f.exists()) {
            return false;
        }

        boolean forceFileUpdate = false;

        if (checkLastRow) {
            forceFileUpdate |= verifyLastRow(fe);
        }

        if (forceFileUpdate || f.lastModified() >= metadataFile.lastModified()) {
            updateFileEntry(handle, fe);
        }

        return true;
    }

    /**
     * Counts every line of this file only (no switching) by reading its key through the handle,
     * after resetting count and keys; an empty file ends with count 0 and null keys.
     */
    private void updateFileEntry(Handle handle, FileEntry<K> fe) throws IOException {

        LOG.log(Level.INFO, "Started refresh for file: {0}", fe.getFileName());

        DataRow row;

        openFile(handle, fe);

        fe.numberOfRecords = 0;
        fe.setFirstKey(null);
        fe.setLastKey(null);

        while (true) {

            row = readFromFile(handle, true, false);

            if (row == null) {
                break;
            }

            fe.inc();

            if (fe.getFirstKey() == null) {
                fe.setFirstKey(row.key);
            }

            fe.setLastKey(row.key);
        }

        LOG.log(Level.INFO, "Finished refresh for file: {0}", fe.getFileName());
    }

    // truncates an incomplete last line, keeping everything up to and including the last line break
    private boolean verifyLastRow(FileEntry<K> fe) throws IOException {

        // Mode rws makes the truncation below be written to the device synchronously.
        try (RandomAccessFile raf = new RandomAccessFile(getInputDataFile(fe.fileName),
                "rws")) {

            long len;

            // Walks back until the byte just before len is CR or LF, so len ends right after the
            // last line break. A 3-byte file holding a, newline, b stops at len 2 and is cut to a
            // and the newline; a file with no line break at all is cut to 0 bytes.
            for (len = raf.length(); len > 0; len -= 1) {
                raf.seek(len - 1);
                int c = raf.readByte();
                if (c == '\r' || c == '\n') {
                    break;
                }
            }

            // A shorter length means a partial row was dropped, and the true return makes
            // verifyFileEntry recount the file.
            if (len != raf.length()) {
                raf.setLength(len);
                return true;
            }
        }

        return false;
    }

    /**
     * Merges runs of adjacent files. A run starts at a file with fewer than 100000 records whose
     * sum with the next is under 1000000, then absorbs following files until the list ends or the
     * next would push the total above 1000000. Counts [500, 2000, 999000] start a run at 500,
     * absorb 2000 to reach 2500, then stop because 2500 + 999000 exceeds the limit, giving
     * [C(2500), 999000].
     */
    private void compactFiles() throws IOException {

        int fileSize = 0;
        boolean compacting = false;

        FileEntry<K> currentFE = null;
        FileEntry<K> nextFE = null;
        FileEntry<K> compactFE = null;
        File compactFile = null;
        List<FileEntry<K>> removedFE = new LinkedList<>();

        // Each step looks at the pair at i and i + 1, hence the bound; i advances only when no run
        // is open, so an open run keeps meeting the entry that slides into i + 1.
        for (int i = 0; i < files.size() - 1;) {

            currentFE = files.get(i);
            nextFE = files.get(i + 1);

            if (!compacting
                    && currentFE.numberOfRecords < (MAX_FILE_SIZE / 10)
                    && (currentFE.numberOfRecords + nextFE.numberOfRecords) < MAX_FILE_SIZE) {

                compactFE = openCompactFileEntry(currentFE);

                // When both compact names are already taken no entry is made and the pair is
                // passed over.
                if (compactFE != null) {
                    compactFile = createEmptyCompactFile(compactFE);
                    appendToCompactFile(compactFile, currentFE);

                    compacting = true;
                }
            }

            if (compacting) {

                appendToCompactFile(compactFile, nextFE);
                updateCompactFileEntry(compactFE, nextFE);
                removedFE.add(nextFE);
                // Removing i + 1 moves the next candidate into that slot, which is why i stays put
                // while a run is open.
                files.remove(i + 1);

                nextFE = (i + 1 < files.size()) ? files.get(i + 1) : null;

                if (nextFE == null
                        || compactFE.numberOfRecords + nextFE.numberOfRecords > MAX_FILE_SIZE) {

                    // finish compacting
                    removedFE.add(currentFE);
                    // The compact entry takes the run's first position, keeping list order, and
                    // metadata is saved before removeFiles so the stored list already names the
                    // compact file when the old files go.
                    files.remove(i);
                    files.add(i, compactFE);

                    saveMetaData();

                    compacting = false;
                    i += 1;

                    removeFiles(removedFE);
                }
            } else {
                i += 1;
            }
        }
    }

    /**
     * Strips a trailing -CA or -CB, then returns the first of base-CA and base-CB that does not
     * exist, or null if both do. For input x-CA the base is x, and since x-CA exists the target is
     * x-CB, so a run's own first file is not chosen as its output.
     */
    private String getCompactFileName(String fileName) {

        String[] suffixes = new String[] { "-CA", "-CB" };
        String baseFileName = fileName;

        for (String sfx : suffixes) {

            if (fileName.endsWith(sfx)) {

                baseFileName = fileName.substring(0, fileName.length() - sfx.length());

                break;
            }
        }

        for (String sfx : suffixes) {

            String cf = baseFileName + sfx;
            File f = new File(storageDir.getAbsolutePath() + File.separator + cf);

            if (!f.exists()) {
                return f.getName();
            }
        }

        return null;
    }

    /**
     * The new entry starts with the count and keys of the run's first file; updateCompactFileEntry
     * adds each absorbed file.
     */
    private FileEntry<K> openCompactFileEntry(FileEntry<K> fe) {

        String compactFileName = getCompactFileName(fe.fileName);

        if (compactFileName != null) {

            FileEntry<K> cfe = new FileEntry<>(compactFileName, fe.numberOfRecords);

            cfe.firstKey = fe.firstKey;
            cfe.lastKey = fe.lastKey;

            return cfe;
        }

        return null;
    }

    private void deleteFile(File f) throws IOException {
        if (f.exists()) {
            if (!f.delete()) {
                throw new IOException("Cannot delete file " + f);
            }
        }
    }

    private File createEmptyCompactFile(FileEntry<K> compactFE) throws IOException {

        // if successful should create or overwrite empty compact file
        File f = new File(storageDir.getAbsolutePath() + File.separator + compactFE.fileName);

        // deleteFile throws if an old file cannot be removed, and createNewFile returning false is
        // also treated as an error.
        deleteFile(f);

        if (!f.createNewFile()) {
            throw new IOException("Cannot create empty file " + f);
        }

        return f;
    }

    /**
     * Copies the input line by line in append mode, ending every line with the platform separator
     * from newLine().
     */
    private void appendToCompactFile(File compactFile, FileEntry<K> fe) throws IOException {

        File inFile = getInputDataFile(fe.fileName);

        try (BufferedReader br = new BufferedReader(new FileReader(inFile));
                BufferedWriter bw = new BufferedWriter(new FileWriter(compactFile, true))) {

            String line;

            while ((line = br.readLine()) != null) {

                bw.write(line);
                bw.newLine();
            }
        }
    }

    /**
     * Absorbing a later file adds its count and moves the last key; the first key stays that of
     * the run's first file.
     */
    private void updateCompactFileEntry(FileEntry<K> cfe, FileEntry<K> fe) {

        cfe.numberOfRecords += fe.numberOfRecords;
        cfe.lastKey = fe.lastKey;
    }

    /**
     * Deletes each file now if it can, and registers deleteOnExit in every case, so a file that
     * resisted deletion is tried again when the JVM exits.
     */
    private void removeFiles(List<FileEntry<K>> filesToDelete) {

        File f;

        for (FileEntry<K> fe : filesToDelete) {

            f = getInputDataFile(fe.fileName);

            if (f.exists()) {
                if (!f.delete()) {
                    // left to deleteOnExit below
                }
            }

            f.deleteOnExit();
        }
    }

    /**
     * Rebuilds the properties from files and writes them through the metadata file's writer.
     */
    private void saveMetaData() throws IOException {

        updateProperties(metadata);

        try (BufferedWriter wr = new BufferedWriter(metadataFile.getWriter())) {
            metadata.store(wr, null);
        }
    }

    /**
     * Reads file1, file2 and onward until the first index without a name, so numbering must be
     * contiguous from 1. The record count must be a valid int or Integer.parseInt throws
     * NumberFormatException; keys are parsed only for non-empty files, so empty ones keep null
     * keys.
     */
    private void parseMetaData(Properties metadata) {

        List<FileEntry<K>> newFiles = new ArrayList<>();
        int i = 1;
        String fileName;
        Integer size;
        String firstKey;
        String lastKey;
        FileEntry<K> fe;

        while ((fileName = metadata.getProperty(MD_FILE_KEY + i + MD_NAME_KEY)) != null) {

            size = Integer.parseInt(metadata.getProperty(MD_FILE_KEY + i + MD_SIZE_KEY));

            fe = new FileEntry<>(fileName, size);

            if (size > 0) {

                firstKey = metadata.getProperty(MD_FILE_KEY + i + MD_FIRST_KEY);
                lastKey = metadata.getProperty(MD_FILE_KEY + i + MD_LAST_KEY);

                fe.setFirstKey(getKeyFromString(firstKey));
                fe.setLastKey(getKeyFromString(lastKey));
            }

            newFiles.add(fe);
            i += 1;
        }

        files = newFiles;
    }

    /**
     * Clearing first drops entries of files no longer listed, and renumbering from 1 keeps indices
     * contiguous for parseMetaData.
     */
    private void updateProperties(Properties metadata) {

        metadata.clear();
        int i = 1;

        for (FileEntry<K> fe : files) {

            metadata.setProperty(MD_FILE_KEY + i + MD_NAME_KEY, fe.getFileName());
            metadata.setProperty(MD_FILE_KEY + i + MD_SIZE_KEY, Long.toString(fe.getNumberOfRecords()));
            metadata.setProperty(MD_FILE_KEY + i + MD_FIRST_KEY, convertKeyToString(fe.getFirstKey()));
            metadata.setProperty(MD_FILE_KEY + i + MD_LAST_KEY, convertKeyToString(fe.getLastKey()));

            i += 1;
        }
    }

    /**
     * Inverse of convertKeyToString; used for metadata keys and for the key column of each line.
     */
    protected abstract K getKeyFromString(String text);

    protected abstract String convertKeyToString(K key);

    /**
     * Receives the text after the first tab of a line, as produced by convertDataToString.
     */
    protected abstract E getDataFromString(String text);

    protected abstract String convertDataToString(E data);

    /**
     * Key written in front of each record; writeToFile also keeps it as the file's first and last
     * key.
     */
    protected abstract K getKey(E data);

    /**
     * notifyAll wakes every get blocked in wait on this monitor after the line is written, so they
     * retry reading.
     */
    @Override
    public synchronized void add(E e) throws BufferException {

        if (e == null) {
            throw new NullPointerException("Data cannot be null");
        }

        try {
            write(e);
            notifyAll();
        } catch (IOException ex) {
            LOG.log(Level.SEVERE, "add", ex);
            throw new BufferException("add()", ex);
        }
    }

    /**
     * Builds one line as key, a tab, then data. parseDataRow splits at the first tab, so the key
     * text must not contain one, while the data text may.
     */
    private void write(E e) throws IOException {

        K dataKey = getKey(e);
        String key = convertKeyToString(dataKey);

        if (debugFlags != null && debugFlags.contains(DEBUG_CHECK_NULLS_AFTER_KEY_CREATION) == true) {
            checkStringForNulls(key);
        }

        String data = convertDataToString(e);
        StringBuilder sb = new StringBuilder(key.length() + data.length() + 16);
        sb.append(key).append(KEY_SEPARATOR).append(data);

        if (debugFlags != null && debugFlags.contains(DEBUG_CHECK_NULLS_AFTER_LINE_CREATION) == true) {
            checkStringForNulls(sb.toString());
        }

        writeToFile(dataKey, sb.toString());
    }

    /**
     * Opens a file lazily, then updates count and last key in memory for every line. A file's
     * first line also sets its first key and saves metadata, so the file is listed on disk once it
     * holds data; at 1000000 records the context is closed and the next write opens a new file.
     */
    private void writeToFile(K dataKey, String line) throws IOException {

        if (writeContext == null) {
            openWriteContext();
        }

        if (debugFlags != null && debugFlags.contains(DEBUG_CHECK_NULLS_BEFORE_WRITE_TO_FILE) == true) {
            checkStringForNulls(line);
        }

        writeContext.writer.write(line);
        writeContext.writer.newLine();

        writeContext.currentFileEntry.inc();
        writeContext.currentFileEntry.setLastKey(dataKey);

        if (writeContext.currentFileEntry.getNumberOfRecords() == 1) {
            writeContext.currentFileEntry.setFirstKey(dataKey);
            saveMetaData();
        }

        if (writeContext.currentFileEntry.getNumberOfRecords() >= MAX_FILE_SIZE) {
            closeWriteContext();
        }
    }

    /**
     * The entry joins files before any line is written, so hasNext and readers see it as the
     * newest file at once.
     */
    private void openWriteContext() throws IOException {

        File f = getNewDataFile(getNewFileName());
        FileEntry<K> fe = new FileEntry<>(f.getName(), 0);
        files.add(fe);

        WriteContext<K> wc = new WriteContext<>();
        wc.currentFileEntry = fe;
        wc.writer = createWriter(f);

        writeContext = wc;
    }

    private void flushWriteContext(boolean saveMetaData) throws IOException {

        if (writeContext != null && writeContext.writer != null) {
            writeContext.writer.flush();
        }

        if (saveMetaData) {
            saveMetaData();
        }
    }

    /**
     * Flushes and saves metadata before closing, so the saved count covers every written line; the
     * next write then starts a new file rather than reopening this one.
     */
    private void closeWriteContext() throws IOException {

        flushWriteContext(true);

        if (writeContext != null) {

            if (writeContext.writer != null) {

                writeContext.writer.close();
                writeContext.writer = null;
            }

            writeContext.currentFileEntry = null;
            writeContext = null;
        }
    }

    private BufferedWriter createWriter(File f) throws IOException {
        return new BufferedWriter(new FileWriter(f));
    }

    /**
     * Each handle starts at the oldest file; with no files yet no context is stored, and the first
     * read tries to open one again.
     */
    @Override
    public synchronized Handle openRead() throws BufferException {

        try {
            Handle h = Handle.create();
            openReadContext(h);
            return h;
        } catch (IOException ex) {
            LOG.log(Level.SEVERE, "openRead", ex);
            throw new BufferException("openRead()", ex);
        }
    }

    /**
     * Only the reader is closed; the context stays mapped, and a later read through this handle
     * finds a null reader and returns null.
     */
    @Override
    public synchronized void close(Handle handle) throws BufferException {

        ReadContext<K> readContext = readContexts.get(handle);

        try {
            closeReadContext(readContext);
        } catch (IOException ex) {
            LOG.log(Level.SEVERE, "close", ex);
            throw new BufferException("close()", ex);
        }
    }

    private void closeReadContext(ReadContext<K> readContext) throws IOException {

        if (readContext != null && readContext.reader != null) {
            readContext.reader.close();
            readContext.reader = null;
        }
    }

    @Override
    public synchronized E get(Handle handle, boolean blocking) throws InterruptedException, BufferException {

        try {
            return read(handle, blocking);
        } catch (IOException ex) {
            LOG.log(Level.SEVERE, "get", ex);
            throw new BufferException("get()", ex);
        }
    }

    /**
     * True while the handle's file is not the last in the list, or while fewer lines were read
     * from the last file than its record count. That count rises with each add, so it can include
     * lines still held in the writer's buffer.
     */
    @Override
    public synchronized boolean hasNext(Handle handle) {

        ReadContext<K> readContext = readContexts.get(handle);

        if (readContext != null && readContext.currentFileEntry != null) {

            int listPos = files.indexOf(readContext.currentFileEntry);

            if (listPos < (files.size() - 1)) {
                return true;
            } else {

                // last file: check whether the position is before its end
                if (readContext.position < readContext.currentFileEntry.getNumberOfRecords()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Positions the handle just after the first row whose key is not below k and returns that key,
     * or null when there are no files or no such row exists.
     */
    @Override
    public synchronized K revertTo(Handle handle, K k) throws BufferException {

        if (k == null) {
            throw new NullPointerException("Key cannot be null");
        }

        FileEntry<K> fe = revertToFileEntry(k);

        try {
            if (fe == null) {
                return null;
            }

            // A file still open for writing is closed first, flushing its lines and saving
            // metadata so the reader sees them; writing then continues in a new file.
            if (writeContext != null && writeContext.currentFileEntry == fe) {
                closeWriteContext();
            }

            openFile(handle, fe);

            return readTo(handle, k);
        } catch (IOException ex) {
            LOG.log(Level.SEVERE, "revertTo", ex);
            throw new BufferException("revertTo()", ex);
        }
    }

    /**
     * Uses the in-memory last key of the newest entry, which writeToFile updates on every add;
     * null with no files or when the newest file is still empty.
     */
    @Override
    public synchronized K checkLast() throws BufferException {

        K lastKey = null;

        if (files.size() > 0) {
            lastKey = files.get(files.size() - 1).lastKey;
        }

        return lastKey;
    }

    /**
     * wait releases the monitor get holds, so add can run meanwhile; the loop retries the read
     * after every wake-up, including spurious ones.
     */
    private E read(Handle handle, boolean blocking) throws IOException, InterruptedException {

        DataRow row;

        while (true) {

            row = readFromFile(handle, false, true);

            if (row != null) {
                return row.data;
            } else {
                if (blocking) {
                    // wait until add() notifies about new data
                    wait();
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Reads the handle's next line, opening a context at the oldest file when none exists. At end
     * of file it moves to the next listed file only when enableSwitch is set; otherwise, or at the
     * last file, it returns null and leaves the reader at the end so a later call resumes there.
     */
    private DataRow readFromFile(Handle handle, boolean readKeyOnly, boolean enableSwitch) throws IOException {

        ReadContext<K> readContext = readContexts.get(handle);

        String line;

        if (readContext == null) {
            readContext = openReadContext(handle);
        }

        while (readContext != null && readContext.reader != null) {

            line = readContext.reader.readLine();

            if (line != null) {

                // Position counts lines read from the current file and is compared with its record
                // count in hasNext.
                readContext.inc();

                return parseDataRow(line, readKeyOnly);
            } else { // no more lines in the current file
                if (enableSwitch && switchToNextInputFile(handle)) {
                    // do nothing just go to next cycle so file switched.
                } else {
                    break;
                }
            }
        }

        return null;
    }

    /**
     * StringTokenizer skips leading tabs, then the first token is the key. nextToken("") returns
     * the rest including the tab, hence substring(1): for k, tab, v1, tab, v2 the key is k and the
     * data text is v1, tab, v2. A line with no tab after the key makes nextToken throw
     * NoSuchElementException.
     */
    private DataRow parseDataRow(String line, boolean parseKeyOnly) {

        if (debugFlags != null && debugFlags.contains(DEBUG_CHECK_NULLS_AFTER_LINE_READ) == true) {
            checkStringForNulls(line);
        }

        StringTokenizer tk = new StringTokenizer(line, KEY_SEPARATOR);

        String key = tk.nextToken();
        String data = tk.nextToken("");

        DataRow row = new DataRow();
        row.key = getKeyFromString(key);

        if (!parseKeyOnly) {
            row.data = getDataFromString(data.substring(1));
        }

        return row;
    }

    /**
     * If the oldest file is still being written, the write context is closed first so its buffered
     * lines reach the file before reading.
     */
    private ReadContext<K> openReadContext(Handle handle) throws IOException {

        if (!files.isEmpty()) {
            if (writeContext != null && writeContext.currentFileEntry == files.get(0)) {
                closeWriteContext();
            }
            return openFile(handle, files.get(0));
        }

        return null;
    }

    private ReadContext<K> openFile(Handle handle, FileEntry<K> fe) throws IOException {

        ReadContext<K> readContext = readContexts.get(handle);

        if (readContext != null) {
            closeReadContext(readContext);
        } else {
            readContext = new ReadContext<K>();
            readContexts.put(handle, readContext);
        }

        readContext.currentFileEntry = fe;
        readContext.position = 0L;
        readContext.reader = createReader(getInputDataFile(fe.fileName));

        return readContext;
    }

    private BufferedReader createReader(File inputFile) throws FileNotFoundException {
        return new BufferedReader(new FileReader(inputFile));
    }

    /**
     * Moves the handle to the entry after its current one, closing that entry's writer first if it
     * is the open write file; returns false at the last entry and throws when the handle has no
     * context.
     */
    private boolean switchToNextInputFile(Handle handle) throws IOException {

        ReadContext<K> readContext = readContexts.get(handle);

        if (readContext != null) {

            int idx = files.indexOf(readContext.currentFileEntry);

            if (idx + 1 < files.size()) {

                FileEntry<K> fe = files.get(idx + 1);

                if (writeContext != null && writeContext.currentFileEntry == fe) {
                    closeWriteContext();
                }

                openFile(handle, fe);
                return true;
            } else {
                return false;
            }
        } else {
            throw new IllegalStateException("Read process not started");
        }
    }

    /**
     * Scans from the newest entry back and returns the first whose first key is strictly below k.
     * With none it returns the oldest entry, and null for an empty list. First keys [10, 20, 30]
     * with k = 20 give the entry starting at 10, since 20 is not below 20; k = 5 also gives that
     * entry.
     */
    private FileEntry<K> revertToFileEntry(K k) {

        FileEntry<K> newFe = null;
        ListIterator<FileEntry<K>> li = files.listIterator(files.size());

        while (li.hasPrevious()) {

            FileEntry<K> fe = li.previous();
            newFe = fe;

            if (compareKeys(fe.firstKey, k) < 0) {
                return fe;
            }
        }

        return newFe;
    }

    protected abstract int compareKeys(K key1, K key2);

    /**
     * Skips rows whose key is below key and returns the first that is not, crossing files; that
     * row is consumed, so the next get returns the row after it. Null at the end of data.
     */
    private K readTo(Handle handle, K key) throws IOException {

        DataRow row;

        while (true) {

            row = readFromFile(handle, true, true);

            if (row == null) {
                return null;
            }

            if (compareKeys(row.key, key) < 0)
                ;
            else {
                return row.key;
            }
        }
    }

    /**
     * Null until setDebugFlag is first called, so each check site tests for null first.
     */
    private Set<String> debugFlags = null;

    public static final String DEBUG_CHECK_NULLS_AFTER_KEY_CREATION = "DEBUG_CHECK_NULLS_AFTER_KEY_CREATION";

    public static final String DEBUG_CHECK_NULLS_AFTER_LINE_CREATION = "DEBUG_CHECK_NULLS_AFTER_LINE_CREATION";

    public static final String DEBUG_CHECK_NULLS_BEFORE_WRITE_TO_FILE = "DEBUG_CHECK_NULLS_BEFORE_WRITE_TO_FILE";

    public static final String DEBUG_CHECK_NULLS_AFTER_LINE_READ = "DEBUG_CHECK_NULLS_AFTER_LINE_READ";

    /**
     * Flags are only ever added; a name other than the four constants is stored but no check reads
     * it.
     */
    public void setDebugFlag(String flagName) {
        if (debugFlags == null) {
            debugFlags = new HashSet<>();
        }

        debugFlags.add(flagName);
    }

    /**
     * Throws a RuntimeException when the text contains a NUL character; null text passes.
     */
    private void checkStringForNulls(String text) {
        if (text != null && (text.indexOf('\0') >= 0)) {
            throw new RuntimeException("NULL found in: " + text);
        }
    }

    /**
     * In-memory metadata of one data file: its name in storageDir, its line count and the keys of
     * its first and last lines.
     */
    class FileEntry<K> {

        String fileName;
        long numberOfRecords = 0;
        K firstKey;
        K lastKey;

        FileEntry(String fileName, long numberOfRecords) {
            this.fileName = fileName;
            this.numberOfRecords = numberOfRecords;
        }

        void inc() {
            numberOfRecords += 1;
        }

        String getFileName() {
            return fileName;
        }

        long getNumberOfRecords() {
            return numberOfRecords;
        }

        public K getFirstKey() {
            return firstKey;
        }

        public K getLastKey() {
            return lastKey;
        }

        public void setFirstKey(K firstKey) {
            this.firstKey = firstKey;
        }

        public void setLastKey(K lastKey) {
            this.lastKey = lastKey;
        }
    }

    /**
     * Pairs the open writer with the entry whose count and keys writeToFile updates.
     */
    class WriteContext<K> {

        FileEntry<K> currentFileEntry;
        BufferedWriter writer;

        public FileEntry<K> getCurrentFileEntry() {
            return currentFileEntry;
        }

        public void setCurrentFileEntry(FileEntry<K> currentFileEntry) {
            this.currentFileEntry = currentFileEntry;
        }

        public BufferedWriter getWriter() {
            return writer;
        }

        public void setWriter(BufferedWriter writer) {
            this.writer = writer;
        }
    }

    /**
     * Cursor of one handle: the entry being read, its reader, and how many lines have been read
     * from it.
     */
    class ReadContext<K> {

        FileEntry<K> currentFileEntry;
        BufferedReader reader;
        long position = 0;

        public FileEntry<K> getCurrentFileEntry() {
            return currentFileEntry;
        }

        public void setCurrentFileEntry(FileEntry<K> currentFileEntry) {
            this.currentFileEntry = currentFileEntry;
        }

        public BufferedReader getReader() {
            return reader;
        }

        public void setReader(BufferedReader reader) {
            this.reader = reader;
        }

        public long getPosition() {
            return position;
        }

        public void setPosition(long position) {
            this.position = position;
        }

        public void inc() {
            position += 1;
        }
    }

    /**
     * One parsed line; data stays null when only the key was parsed.
     */
    class DataRow {

        K key;
        E data;
    }
}
