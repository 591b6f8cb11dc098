package pl.pelvario.tools.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public class MirrorFileHelper
{

  /**
   * Creates SequenceMirrorFile for given file name. If file with old MirrorFile model
   * (using _ok/_inv files) is found, then this file is migrated to a new model.
   *
   * @param file file label.
   * @return mirror file instance.
   */
  public static MirrorFile get(String file)
  {
    // The sequence-based file is checked first, so a readable one wins even if old _ok/_inv files
    // also exist.
    MirrorFile mfSeq = new SequenceMirrorFile(file);
    if (mfSeq.canRead())
    {
      return mfSeq;
    }

    // New (sequence based) MirrorFile is not found, try to load old one
    MirrorFile mfV1 = new MirrorFileV1(file);
    // The old model is used only when it has a readable _ok file; its content becomes a new
    // sequence version.
    if (mfV1.canRead())
    {
      try
      {
        migrate(mfV1, mfSeq);
        return mfSeq;
        
      } catch (IOException ex)
      {
        throw new RuntimeException("Mirror file migration failed for: " + file, ex);
      }
    }

    // Old file not found either, new file that does not exist yet.
    return mfSeq;
  }

  private static void migrate(MirrorFile source, MirrorFile target) throws IOException 
  {
    // The source is deleted only after the copy completed; if the copy throws, the old files stay
    // and get() throws RuntimeException.
    doCopy(source, target);
    source.delete();
  }

  private static void doCopy(MirrorFile source, MirrorFile target) throws IOException 
  {
    // Closing the target stream commits the copied bytes as a new valid version; resources close
    // in reverse order, input first.
    try (
        BufferedOutputStream bos = new BufferedOutputStream(target.getOutputStream());
        BufferedInputStream  bis = new BufferedInputStream(source.getInputStream());
        )
    {
      byte[] buffer = new byte[8192];
      int bytes;
      while ((bytes = bis.read(buffer)) != -1)
      {
        bos.write(buffer, 0, bytes);
      }
    }

  }
}
