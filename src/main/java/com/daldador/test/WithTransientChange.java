package com.daldador.test;

import com.daldador.base.misc.ExceptionUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * <code>WithTransientChange</code> permet de détecter les changements ou propriétés transitoires
 * qui n'ont pas été fermés.
 * 
 * <p>
 * Les instances non fermées sont signalées par {@link #ensureClosed()}, également appelée par un
 * {@link Runtime#addShutdownHook(Thread)}.
 * </p>
 * <p>
 * Il est recommandé de placer son utilisation dans un {@code try-with-resources}.
 * </p>
 */
public class WithTransientChange implements AutoCloseable
{
  /**
   * Open instances, kept so their creation stack traces can be reported if they are never closed.
   */
  private static final Set<WithTransientChange> INSTANCES = new HashSet<WithTransientChange>();

  private final AutoCloseable closer;
  private final Exception origin;

  public static void ensureClosed()
  {
    synchronized (INSTANCES)
    {
      if (INSTANCES.isEmpty())
      {
        return;
      }

      boolean allClosed = true;
      // Each unclosed instance adds its origin as a suppressed exception, so the report lists
      // every place a leaked instance was created.
      RuntimeException ex = new RuntimeException(
          "There are transient changes or properties that are still active. Maybe they have not been closed? See the suppressed exceptions to see where they have been instanciated:");
      for (WithTransientChange c : INSTANCES)
      {
        if (!c.closed)
        {
          allClosed = false;
          ex.addSuppressed(c.origin);
        }
      }

      // Vidange avant de signaler les instances non fermées
      INSTANCES.clear();
      // After the clear, a second call finds nothing and returns, so each leak is reported only
      // once.
      if (!allClosed)
      {
        throw ex;
      }
    }
  }

  /* Contrôle de l'usage en fin d'exécution */
  static
  {
    //@formatter:off
    Runtime.getRuntime().addShutdownHook(new Thread(() -> {
      // A leak found here surfaces as an uncaught exception in the hook thread; it does not stop
      // the JVM from exiting.
      ensureClosed();
		}));
    //@formatter:on
  }

  private boolean closed = false;

  public WithTransientChange(AutoCloseable c)
  {
    // Records the creation stack trace for the leak report; it is never thrown.
    this.origin = new Exception();
    this.closer = c;

    INSTANCES.add(this);
  }

 
  @Override
  public void close()
  {
    if (this.closed)
    {
      return;
    }

    // on marque proactivement pour éviter le recyclage d'une erreur (si le close fait une erreur)
    this.closed = true;
    // Removed before the closer runs, so an instance whose closer fails is not reported as
    // unclosed later.
    INSTANCES.remove(this);

    try
    {
      this.closer.close();
    }
    catch (Exception ex)
    {
      throw ExceptionUtils.rethrowException(ex);
    }
  }
}
