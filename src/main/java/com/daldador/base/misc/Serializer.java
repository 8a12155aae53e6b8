package com.daldador.base.misc;

import com.daldador.adaptation.IllegalContentException;
import com.daldador.base.persistence.StoringException;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * API to unify the different ways to serialize some object: to file, to stream, to byte array.
 * <p>
 * Instances of this class implement just the method to write the object to an OutputStream.
 */
@EBXInternalAPI
public abstract class Serializer
{
  /**
   * 8 << 10 = 8192 bytes, used for all three buffers.
   */
  private static final int BUF_SIZE = 8 << 10;

  /**
   * Serializes the object to the given OutputStream.
   */
  public abstract void writeToStream(OutputStream aStream)
  throws Exception;

  /**
   * Serializes the object, gzipped, to an internal ByteArrayOutputStream and returns its bytes.
   */
  public final byte[] writeToZippedByteArray()
  throws Exception
  {
    // The bytes are read only after writeToStream closes the chain, which makes the gzip stream
    // write its trailer. Reading earlier would give truncated data.
    final ByteArrayOutputStream contentOutputStream = new ByteArrayOutputStream(BUF_SIZE);
    final GZIPOutputStream zout = new GZIPOutputStream(contentOutputStream, BUF_SIZE);
    final BufferedOutputStream bout = new BufferedOutputStream(zout, BUF_SIZE);

    writeToStream(bout, true);

    return contentOutputStream.toByteArray();
  }

  public final void writeToFile(File aDestinationFile)
  throws StoringException
  {
    final OutputStream fileStream;
    try
    {
      fileStream = new FileOutputStream(aDestinationFile);
    }
    catch (FileNotFoundException ex)
    {
      throw new StoringException("Error when opening output stream on file [" + //$NON-NLS-1$
        FileUtils.getPreferredAbsolutePath(aDestinationFile) + "].", ex); //$NON-NLS-1$
    }
    // writeToStream closes this stream on both success and failure.
    final BufferedOutputStream bStream = new BufferedOutputStream(fileStream);

    try
    {
      writeToStream(bStream, true);
    }
    catch (IllegalContentException ex)
    {
      // Passed through unwrapped; every other failure becomes a StoringException naming the file.
      throw ex;
    }
    catch (Exception ex)
    {
      throw new StoringException("Error when writing to file [" + //$NON-NLS-1$
        FileUtils.getPreferredAbsolutePath(aDestinationFile) + "].", ex); //$NON-NLS-1$
    }
  }

  /**
   * With closeStreamWhenFinished false, the caller still owns the stream. On failure, a close
   * error is only logged, and the original exception is rethrown.
   */
  public final void writeToStream(OutputStream aStream, boolean closeStreamWhenFinished)
  throws Exception
  {
    try
    {
      writeToStream(aStream);

      if (closeStreamWhenFinished)
      {
        aStream.close();
      }
    }
    catch (Exception ex)
    {
      if (closeStreamWhenFinished)
      {
        try
        {
          aStream.close();
        }
        catch (IOException exClose)
        {
          VM.log.kernelError("As we are catching an initial exception, we also could not close " + //$NON-NLS-1$
            "stream (initial exception should be logged below).", exClose); //$NON-NLS-1$
          // no rethrow, the first exception is the most interesting.
        }
      }

      throw ex;
    }
  }
}
