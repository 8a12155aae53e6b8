/*
 * Stream-backed Archive around a caller-supplied input stream. computeInputStream hands back that
 * same stream on every call, never opening a new one, and the location text is whatever the caller
 * passed, possibly null.
 */
package com.valbenia.service;

import java.io.FileNotFoundException;
import java.io.InputStream;

/** Archive implementation for an archiveStream-based archive */
public final class
  Archive_ZipStream
extends Archive
{
  private final String                         locationInfo;
  private final InputStream                    archiveStream;

  public
    Archive_ZipStream(String locationInfoOrNull, InputStream aStream)
  {
    this.locationInfo = locationInfoOrNull;
    this.archiveStream = aStream;
  }

  public InputStream
    getArchiveStream()
  {
    return this.archiveStream;
  }

  @Override
  public InputStream
    computeInputStream()
    throws FileNotFoundException
  {
    // Never throws despite the signature. A second reader continues from wherever the previous one
    // stopped.
    return this.archiveStream;
  }

  @Override
  public String
    getLocationInfo()
  {
    return this.locationInfo;
  }
}
