/*
 * File-backed Archive. Each computeInputStream call opens a fresh buffered stream on the file,
 * which the caller must close. A missing or unopenable file raises FileNotFoundException at that
 * call, not at construction. The location is the absolute path.
 */
package com.valbenia.service;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Archive implementation for a zipFile file.
 *
 */

public final class
  Archive_ZipFile
extends Archive
{
  private final File                           archiveFile;

  public
    Archive_ZipFile(File archiveFile)
  {
    this.archiveFile = archiveFile;
  }

  public File
    getArchiveFile()
  {
    return this.archiveFile;
  }

  @Override
  public InputStream
    computeInputStream()
    throws FileNotFoundException
  {
    // Opening happens here on every call, so repeated calls give independent streams that each
    // start at the beginning of the file.
    return new BufferedInputStream(new FileInputStream(archiveFile));
  }

  @Override
  public String
    getLocationInfo()
  {
    return this.archiveFile.getAbsolutePath();
  }
}
