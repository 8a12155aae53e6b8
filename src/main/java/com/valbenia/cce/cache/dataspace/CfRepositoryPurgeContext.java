package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.service.Session;

import java.io.IOException;
import java.sql.Connection;
import java.util.Date;

/**
 * Context of a running purge; it also logs the purge operations.
 */
@EBXInternalAPI
public final class CfRepositoryPurgeContext {

  /* -- INSTANCE VARIABLES -- */

  private final CfRepository repository;
  private final Session session;
  private final long startTime;
  private final CfRepositoryPurgeLogger purgeLogger;
  private final boolean mustDeletePersistentValidationReports;

  /* -- CONSTRUCTOR -- */

  protected CfRepositoryPurgeContext(
      Session aSession,
      CfRepositoryPurgeLogger aLogger,
      boolean deletePersistentValidationReports,
      CfRepository aRepository) {
    this.repository = aRepository;
    this.session = aSession;
    // Captured at construction, which is when purgeAll starts.
    this.startTime = System.currentTimeMillis();
    this.mustDeletePersistentValidationReports = deletePersistentValidationReports;
    this.purgeLogger = aLogger;
  }

  /* -- GETTERS -- */

  /**
   * Returns the current CCE repository
   *
   * @return a {@link CfRepository} element.
   */
  public CfRepository getRepository() {
    return this.repository;
  }

  Session getSession() {
    return this.session;
  }

  boolean mustDeletePersistentValidationReports() {
    return this.mustDeletePersistentValidationReports;
  }

  /**
   * Builds a new Date from the stored milliseconds on each call, so callers cannot alter the start
   * time.
   */
  public Date getStartTime() {
    return new Date(this.startTime);
  }

  /* -- LOGS -- */

  /**
   * Write message in the persistence log and in purge log file.
   *
   * @param aMessage a message
   * @param level the purge logging level
   */
  public void logInfo(final String aMessage, int level) {
    // The persistence log entry is written before the purge log. If the purge log fails, its
    // IOException is rethrown through ExceptionUtils, so a logging failure interrupts the caller.
    VM.log.persistenceInfo(aMessage);
    try {
      this.purgeLogger.logPurgeOperation(aMessage, level);
    } catch (final IOException ex) {
      throw ExceptionUtils.rethrowException(ex);
    }
  }

  /**
   * Write message in the persistence log and in purge log file.
   *
   * @param aMessage a message
   * @param level the purge logging level
   */
  public void logWarn(final String aMessage, int level) {
    VM.log.persistenceWarn(aMessage);
    try {
      this.purgeLogger.logPurgeOperation(aMessage, level);
    } catch (final IOException ex) {
      throw ExceptionUtils.rethrowException(ex);
    }
  }

  /**
   * Returns current database when using CCE repository.
   *
   * @return a {@link DbmDatabase} element.
   */
  public DbmDatabase getDatabase() {
    // Looked up on every call rather than stored. Callers treat a null result as "no database".
    return RepositoryBridge.getDatabase(this.repository);
  }

  /**
   * Closes the log writer.
   *
   * @throws IOException if the writer cannot be closed
   */
  protected void closeLoggerWriter() throws IOException {
    this.purgeLogger.closeWriter();
  }

  /**
   * Gets the log file name or null.
   *
   * @return the log file name or null
   */
  public String getLogFileName() {
    return this.purgeLogger.getPurgeLogFileName();
  }

  public void logConnectionObtained(final Connection aConnection) {
    this.logInfo(
        "Connection [" + this.getConnectionID(aConnection) + "] obtained",
        1);
  }

  public void logConnectionCommitted(final Connection aConnection) {
    this.logInfo(
        "Connection [" + this.getConnectionID(aConnection) + "] committed",
        1);
  }

  /**
   * The connection hash code in hexadecimal, such as 255 giving "ff". It only labels log lines;
   * two connections can share a value.
   */
  private String getConnectionID(final Connection aConnection) {
    return Integer.toString(aConnection.hashCode(), 16);
  }
}
