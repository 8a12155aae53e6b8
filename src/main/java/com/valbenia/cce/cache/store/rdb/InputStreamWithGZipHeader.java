/*
 * Presents a fixed ten-byte header followed by the wrapped stream's bytes, so a body stored
 * without that header can be read as if it carried one.
 */
package com.valbenia.cce.cache.store.rdb;

import java.io.IOException;
import java.io.InputStream;

/** Generate a magic header. Do not close(), it will close the given inputstream */
final class InputStreamWithGZipHeader extends InputStream
{

  // header as written by GZIPOutputStream
  private static final short[] GZIP_HEADER = { 0x1f, 0x8b, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

  private final InputStream mainStream;
  /**
   * Counts the bytes served; past the header it keeps growing, and only the header check and
   * available() use it.
   */
  private int position = 0;

  InputStreamWithGZipHeader(InputStream aStream)
  {
    mainStream = aStream;
  }

  @Override
  public int read() throws IOException
  {
    // The header values lie within 0 to 255, the range read() must return for a data byte.
    if(position < GZIP_HEADER.length)
    {
      return GZIP_HEADER[position++];
    }
    position++;
    return mainStream.read();
  }

  @Override
  public int hashCode()
  {
    return mainStream.hashCode();
  }

  @Override
  public boolean equals(Object obj)
  {
    return mainStream.equals(obj);
  }

  @Override
  public int available() throws IOException
  {
    // Adds the header bytes not yet served; once position passes the header, only the wrapped
    // stream's count remains.
    return mainStream.available() + Math.max(0, GZIP_HEADER.length - position);
  }

  @Override
  public void close() throws IOException
  {
    mainStream.close();
  }
}
