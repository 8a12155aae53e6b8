/*
 * Write-only Archive wrapping a caller-supplied output stream. computeInputStream and
 * getLocationInfo both return null, so code reading an Archive must check for null before using
 * either result.
 */
package com.valbenia.service;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

/** Archive implementation for an output stream */
public final class
  Archive_OutputStream
extends Archive
{
  private final OutputStream                   outputStream;

  protected
    Archive_OutputStream(OutputStream outputStream)
  {
    this.outputStream = outputStream;
  }

  public final OutputStream
    getOutputStream()
  {
    return this.outputStream;
  }

  @Override
  public InputStream
    computeInputStream()
    throws FileNotFoundException
  {
    // Null is how this archive signals write-only, as the Archive contract documents.
    return null;
  }

  @Override
  public String
    getLocationInfo()
  {
    return null;
  }
}
