/*
 * A checked exception carrying only a message; as an IOException, it is caught together with other
 * I/O failures.
 */
package com.daldador.base.misc;

import java.io.IOException;

/**
 * Thrown when a directory could not be created on the file system, see
 * {@link FileUtils#createDirectoryIfNotExists(java.io.File)}.
 * <p>
 * It is checked: callers either declare it or wrap it.
 */
public final class CouldNotCreateDirectoryException extends IOException
{

  /**
   * Constructs a new exception with the specified detail message; no cause is attached.
   */
  public CouldNotCreateDirectoryException(String msg)
  {
    super(msg);
  }
}
