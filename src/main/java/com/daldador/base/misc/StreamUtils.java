package com.daldador.base.misc;

import com.valbenia.build.EBXInternalAPI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

/**
 * Utility class for Stream manipulation.
 */
@EBXInternalAPI
public final class StreamUtils
{

  /**
   * Stream copy.
   * @param aIs Input stream
   * @param aOs Output stream
   * @param aIsCloseOutputStreamWhenFinished should the output stream be closed when finished.
   * @throws IOException ex
   */
  public static void
  copy(
    InputStream aIs,
    OutputStream aOs,
    boolean aIsCloseOutputStreamWhenFinished)
  throws IOException
  {
    Objects.requireNonNull(aIs, "Input stream is required for copy.");
    Objects.requireNonNull(aOs, "Output stream is required for copy.");
    // Data is copied in chunks of up to 8192 bytes until read returns -1; an empty input writes
    // nothing.
    final byte [] b = new byte[8192];
    int readBytes;

    try
      { while ((readBytes = aIs.read(b)) != -1)
        { aOs.write(b, 0, readBytes);
        }

        // Close InputStream when we are finished with it
        if (aIs != null)
        { final InputStream tmp = aIs;
          // The reference is cleared before closing, so the finally block does not close the
          // stream a second time.
          aIs = null;
          tmp.close();
        }
      } finally
      { if (aIs != null)
        { final InputStream tmp = aIs;
          aIs = null;
          // Defensive code to ensure that inputstream is closed even if there is an exception.
          tmp.close();
        }
      }

    // The output stream is closed only when the copy succeeded. After an exception it stays open
    // whatever the flag says.
    if (aIsCloseOutputStreamWhenFinished)
    { aOs.close();
    }
  }
  
}
