package pl.pelvario.tools.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * MirrorFile - simple implementation of versioning I/O proxy.
 *
 * Class is used to manage simple I/O operations by simulating version-aware locks,
 * and provides copy-on-write access to file I/O.
 *
 */
public interface MirrorFile
{
    /**
     * Tests if the application can read from the specified file.
     * @return true if and only if the file specified by this abstract pathname exists and can be read by the application; false otherwise.
     */
    public boolean canRead();

    /**
     * Deletes the file named by this abstract pathname.
     * @return true if and only if the file is successfully deleted; false otherwise.
     */
    public boolean delete();

    /**
     * Tests whether the file or directory denoted by this abstract pathname exists.
     * @return true if and only if the file or directory denoted by this abstract pathname exists; false otherwise.
     */
    public boolean exists();
    
    /**
     * Creates a new InputStream to read from this object.
     * If this object is represented by multiple entities (eg. this one is mirror file)
     * then these entities acts as a single file.
     * @return A new InputStream object for reading this file. 
     * @throws FileNotFoundException When file have not been found. 
     */
    public InputStream getInputStream() throws IOException;
    
    /**
     * Creates a new OutputStream to write to this file. Writing to this stream creates a new version of this file. 
     * @return A new OutputStream object for writing to this file. 
     * @throws IOException 
     */
    public OutputStream getOutputStream() throws IOException;
    
    /**
     * Creates a new OutputStream to write to this file. Writing to this stream creates a new version of this file.
     * This version of this method will modify existing entity and create a new copy of it instead of creating an empty file. 
     * @return A new OutputStream object for writing to this file. 
     * @throws IOException 
     */
    public OutputStream getOutputStream(boolean append) throws IOException;
    
    /**
     * Creates a new Reader to read data from this file.
     * @return A new FileReader object to read data from this file.
     * @throws IOException 
     */
    public Reader getReader() throws IOException;
    
    /**
     * Creates a new Writer to write text to this file. Writing to this stream creates a new version of this file. 
     * @return A new Writer object for writing to this file. 
     * @throws IOException 
     */
    public Writer getWriter() throws IOException;
    
    /**
     * Creates a new Writer to write text to this file. Writing to this stream creates a new version of this file. 
     * @param append - true if should append to the existing file instead of creating a new one. 
     * @return A new Writer object for writing to this file. 
     * @throws IOException 
     */
    public Writer getWriter(boolean append) throws IOException;

    /**
     * Returns the time that the file denoted by this abstract pathname was last modified.
     * @return A long value representing the time the file was last modified, measured in milliseconds since the epoch (00:00:00 GMT, January 1, 1970),
     * or 0L if the file does not exist or if an I/O error occurs
     */
    public long lastModified();

    /**
     * Returns the length of the file denoted by this abstract pathname.
     * @return The length, in bytes, of the file denoted by this abstract pathname, or 0L if the file does not exist
     */
    public long length();
    
}
