/*
 * Shared connection retrieval for the JNDI and DBCP suppliers: getConnection asks the subclass's
 * DataSource for a connection and turns auto-commit off. Sticky connections are counted in an
 * atomic counter that stickyConnectionReleased decrements. A null connection from the data source
 * is logged and retried after a pause of a fifth of the timeout. Once the timeout has elapsed, a
 * CfpConnectionException is thrown.
 */
package com.valbenia.cce.rdb.resource;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.store.CfpConnectionException;

import java.sql.Connection;
import java.util.concurrent.atomic.AtomicInteger;

import javax.sql.DataSource;

abstract class DbrConnectionSupplierAbstract<T extends DataSource>
    implements DbrConnectionSupplier {
  private final AtomicInteger stickyConnectionCount = new AtomicInteger();
  private final long timeout;

  DbrConnectionSupplierAbstract(long aTimeout) {
    timeout = aTimeout;
  }

  @Override
  public final Connection getConnection(boolean aSticky)
      throws CfpConnectionException {
    final long startTime = System.currentTimeMillis();
    // For example, a 10000 ms timeout gives 2000 ms pauses, so about five or six trials run before
    // the remaining time goes negative; a timeout under 5 ms gives a zero pause.
    final long timeSlice = timeout / 5L;
    // - take at least 5 trials, although we want to fail soon, when necessary.
    Exception exception = null;
    int retry = 1;
    for (;;) {
      try {
        final Connection connection = getConnectionFromDataSource();
        if (connection != null) {
          // Auto-commit is off, so changes stay uncommitted until the caller commits explicitly.
          connection.setAutoCommit(false);
          if (aSticky) {
            this.stickyConnectionCount.incrementAndGet();
          }
          return connection;
        }

        // Note: some data sources may return a null connection.
        VM.log.persistenceWarn(
            "Failed to create rdb connection ; trial # " + retry);
      } catch (Exception ex) {
        ExceptionUtils.rethrowException(ex);
      }

      // Checked only after a failed trial, so the first trial always happens, even with a zero
      // timeout.
      long timeRemaining = timeout - (System.currentTimeMillis() - startTime);
      if (timeRemaining < 0L) {
        throw handleTimeOutToGetConnection(exception);
      }
      ThreadUtils.sleepCatchingInterrupt(timeSlice);
      ++retry;
    }
  }

  @Override
  public final void stickyConnectionReleased() {
    this.stickyConnectionCount.decrementAndGet();
  }

  protected final int getStickyConnectionCount() {
    return this.stickyConnectionCount.get();
  }

  private CfpConnectionException handleTimeOutToGetConnection(Exception exception) {
    String errMsg = "Problem when creating rdb connection." +
        " Time out. Tried for  " + timeout
        + " ms. See persistence.log for details.";
    VM.log.persistenceError(errMsg);
    if (exception == null) {
      return new CfpConnectionException(errMsg);
    } else {
      return new CfpConnectionException(errMsg, exception);
    }
  }

  private Connection getConnectionFromDataSource() throws CfpConnectionException {
    try {
      return getDataSource().getConnection();
    } catch (Throwable ex) {
      throw new CfpConnectionException("Problem when getting connection to the database ["
          + getLocationInfo() + "].", ex);
    }
  }

  abstract T getDataSource();

  final DbrConnectionSupplier tracking() {
    return new DbrConnectionSupplierTracker(this);
  }
}
