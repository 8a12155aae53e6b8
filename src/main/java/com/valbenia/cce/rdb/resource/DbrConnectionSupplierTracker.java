/*
 * Wraps another supplier so that each connection it hands out is a dynamic proxy whose handler
 * records the obtaining thread and its stack. Closing the proxy removes it from the open map. When
 * the tracker itself is closed, it reports the non-sticky connections still in the map, then
 * clears the map and closes the wrapped supplier. The other supplier methods are forwarded
 * unchanged. If statement tracking is on when a connection is obtained, every statement created
 * through that proxy is proxied in turn so that its execute calls are timed. The concurrent map is
 * the only shared state and is written by every thread that obtains or closes a connection.
 */
package com.valbenia.cce.rdb.resource;

import com.daldador.boot.VM;
import com.valbenia.cce.cache.store.CfpConnectionException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Supplier that tracks the connections handed out by another one. Each connection is recorded,
 * with the stack of the thread that obtained it, until it is closed; those still open when the
 * supplier is closed are reported. When statement tracking is on, the time taken by each
 * statement execution is logged.
 */
final class DbrConnectionSupplierTracker
    implements DbrConnectionSupplier {
  private final DbrConnectionSupplier supplier;
  /**
   * Open connections, keyed by the tracking proxy handed out.
   */
  private final Map<Connection, TrackedConnection> openConnections = new ConcurrentHashMap<>();

  DbrConnectionSupplierTracker(DbrConnectionSupplier aSupplier) {
    supplier = aSupplier;
  }

  @Override
  public Connection getConnection(boolean aSticky) throws CfpConnectionException {
    final Connection connection = supplier.getConnection(aSticky);
    final TrackedConnection handler = new TrackedConnection(connection, aSticky,
        VM.getTechnicalSettings().isTrackingDatabaseStatements());
    // The proxy implements only java.sql.Connection, so a cast to a driver-specific connection
    // class fails on it.
    final Connection tracked = (Connection) Proxy.newProxyInstance(
        DbrConnectionSupplierTracker.class.getClassLoader(), new Class<?>[] { Connection.class },
        handler);
    // The map is keyed by the proxy. This relies on the handler answering equals and hashCode by
    // identity.
    openConnections.put(tracked, handler);
    return tracked;
  }

  @Override
  public void stickyConnectionReleased() {
    supplier.stickyConnectionReleased();
  }

  @Override
  public String getLocationInfo() {
    return supplier.getLocationInfo();
  }

  @Override
  public String getLogin() {
    return supplier.getLogin();
  }

  /**
   * Sticky connections may stay open; every other connection still open is reported with the
   * place it was obtained from. The tracked supplier is closed in every case.
   */
  @Override
  public void close() throws Exception {
    try {
      for (final TrackedConnection cx : openConnections.values()) {
        // Sticky connections are allowed to stay open, so they are skipped without a warning.
        if (cx.sticky) {
          continue;
        }
        VM.log.persistenceWarn("Connection to [" + supplier.getLocationInfo()
            + "] has not been released. It was obtained by thread [" + cx.threadName + "] at:"
            + formatStack(cx.obtainedAt));
      }
    } finally {
      // Done in finally, so the map is emptied and the wrapped supplier closed even if building a
      // warning throws.
      openConnections.clear();
      supplier.close();
    }
  }

  private static String formatStack(StackTraceElement[] aStack) {
    final StringBuilder sb = new StringBuilder();
    for (final StackTraceElement e : aStack) {
      // Each frame goes on its own line prefixed with "at", in the layout of a printed stack
      // trace.
      sb.append(System.lineSeparator()).append("\tat ").append(e);
    }
    return sb.toString();
  }

  /**
   * Returns the invocation's result, unwrapping the exception thrown by the target.
   */
  private static Object invoke(Object aTarget, Method aMethod, Object[] args) throws Throwable {
    try {
      return aMethod.invoke(aTarget, args);
    } catch (InvocationTargetException ex) {
      // Rethrowing the cause lets callers see the driver's SQLException itself. A proxy would
      // otherwise wrap the undeclared InvocationTargetException in an
      // UndeclaredThrowableException.
      throw ex.getCause();
    }
  }

  /**
   * Handler of a connection handed out: it forgets the connection when it is closed and, when
   * statement tracking is on, wraps the statements it creates.
   */
  private final class TrackedConnection
      implements InvocationHandler {
    private final Connection connection;
    private final boolean sticky;
    private final boolean trackStatements;
    private final String threadName = Thread.currentThread().getName();
    /**
     * Both the thread name and the stack are captured at construction, which happens in
     * getConnection on the thread asking for the connection.
     */
    private final StackTraceElement[] obtainedAt = Thread.currentThread().getStackTrace();

    private TrackedConnection(Connection aConnection, boolean isSticky, boolean isTrackingStatements) {
      connection = aConnection;
      sticky = isSticky;
      trackStatements = isTrackingStatements;
    }

    @Override
    public Object invoke(Object aProxy, Method aMethod, Object[] args) throws Throwable {
      final String name = aMethod.getName();
      // Identity of the proxy, so that it can be used as a key of the open connections.
      if ("equals".equals(name) && args != null && args.length == 1) {
        // Reference comparison means two proxies over the same underlying connection are never
        // equal.
        return aProxy == args[0];
      }
      if ("hashCode".equals(name) && (args == null || args.length == 0)) {
        return System.identityHashCode(aProxy);
      }
      // The proxy is removed before the real close is forwarded, so a close that throws still
      // keeps the connection out of the report. A second close finds nothing to remove.
      if ("close".equals(name) && (args == null || args.length == 0)) {
        openConnections.remove(aProxy);
      }
      final Object result = DbrConnectionSupplierTracker.invoke(connection, aMethod, args);
      if (trackStatements && result instanceof Statement) {
        // For prepared statements and calls, the SQL is the first argument.
        final String sql = (args != null && args.length > 0 && args[0] instanceof String)
            ? (String) args[0] : null;
        // CallableStatement is tested first because it extends PreparedStatement. The most
        // specific interface lets callers keep using setString and the other parameter methods on
        // the proxy.
        final Class<?> type = result instanceof CallableStatement ? CallableStatement.class
            : result instanceof PreparedStatement ? PreparedStatement.class : Statement.class;
        return Proxy.newProxyInstance(DbrConnectionSupplierTracker.class.getClassLoader(),
            new Class<?>[] { type }, new TrackedStatement((Statement) result, sql));
      }
      return result;
    }
  }

  /**
   * Handler of a statement: each execute method is timed and logged with its SQL.
   */
  private static final class TrackedStatement
      implements InvocationHandler {
    private final Statement statement;
    private final String preparedSql;

    private TrackedStatement(Statement aStatement, String aPreparedSql) {
      statement = aStatement;
      preparedSql = aPreparedSql;
    }

    @Override
    public Object invoke(Object aProxy, Method aMethod, Object[] args) throws Throwable {
      // Only execute, executeQuery, executeUpdate, executeBatch and the other execute methods are
      // timed; everything else passes straight through.
      if (!aMethod.getName().startsWith("execute")) {
        return DbrConnectionSupplierTracker.invoke(statement, aMethod, args);
      }
      final String sql = (args != null && args.length > 0 && args[0] instanceof String)
          ? (String) args[0] : preparedSql;
      final long start = System.currentTimeMillis();
      try {
        return DbrConnectionSupplierTracker.invoke(statement, aMethod, args);
      } finally {
        // The log is written in finally, so a failing execution is also logged with its time, and
        // its exception still propagates.
        final long duration = System.currentTimeMillis() - start;
        VM.log.persistenceInfo("Statement " + aMethod.getName() + " executed in " + duration
            + " ms: " + sql);
      }
    }
  }
}
