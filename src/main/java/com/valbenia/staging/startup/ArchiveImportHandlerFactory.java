package com.valbenia.staging.startup;

import com.valbenia.service.Session;

import java.io.InputStream;
import java.util.function.BiFunction;

/**
 * This is the starting point of the fluent Java API to create archive import service.
 */
public final class ArchiveImportHandlerFactory
{
  /**
   * Declared volatile so that a factory set during initialization on one thread is seen by threads
   * calling getNewHandler, without locking.
   */
  private static volatile BiFunction<InputStream, Session, ArchiveImportHandler> IMPORT_HANDLER_FACTORY;

  private ArchiveImportHandlerFactory()
  {
  }

  /**
   * Checks whether this class has been initialized.
   *
   * @return true if this class has been initialized, false otherwise
   */
  public static boolean isInitialized()
  {
    return IMPORT_HANDLER_FACTORY != null;
  }

  /**
   * Sets up a factory, which must be called at initialization.
   */
  public static void setImportHandlerFactory(BiFunction<InputStream, Session, ArchiveImportHandler> importHandlerFactory)
  {
    // A later call replaces the current factory, and passing null makes isInitialized return false
    // again.
    IMPORT_HANDLER_FACTORY = importHandlerFactory;
  }

  /**
   * Returns a new handler.
   * 
   * @param inputStream -  The file to be imported.
   * @param session -  The session.
   * @return -  The handler.
   */
  public static ArchiveImportHandler getNewHandler(InputStream inputStream, Session session)
  {
    // Fails with a clear message instead of a NullPointerException when a handler is requested
    // before any factory has been set.
    if (IMPORT_HANDLER_FACTORY == null)
    {
      throw new IllegalStateException("The module ebx-dataservices should be initialized first.");
    }
    else
    {
      return IMPORT_HANDLER_FACTORY.apply(inputStream,session);
    }
  }
}
