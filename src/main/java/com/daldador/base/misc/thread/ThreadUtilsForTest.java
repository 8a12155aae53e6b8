/*
 * Waits, up to 60 seconds in total, for each live thread whose name starts with ebx to end. It
 * skips ebx-memorySupervisor and threads reported by earlier calls. A thread still alive
 * afterwards is recorded so later calls skip it, and it is returned as an IllegalStateException
 * whose cause carries the stack captured when the scan began.
 */
package com.daldador.base.misc.thread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ThreadUtilsForTest
{
  private static final int TIMEOUT = 60000;
  private static final Set<Thread> REGISTERED_HUNG_THREADS = Collections.synchronizedSet(new HashSet());

  public static List<Throwable> waitEbxThreadsDeath()
    throws InterruptedException
  {
    long maxTime = System.currentTimeMillis() + TIMEOUT;
    List aliveThreadNames = new ArrayList();
    for (final Map.Entry<Thread,StackTraceElement[]> ent : Thread.getAllStackTraces().entrySet())
    {
      Thread thread = ent.getKey();
      String name = thread.getName();
      if ((REGISTERED_HUNG_THREADS.contains(thread)) || (name == null) || (!(name.startsWith("ebx"))) || (name.equals("ebx-memorySupervisor")))
      {
        continue;
      }

      // The deadline is shared, so one slow thread shortens the wait for the others. Once the
      // deadline passes, the remaining threads are only checked, not joined.
      long timeout = maxTime - System.currentTimeMillis();
      if (timeout > 0L) {
        thread.join(timeout);
      }

      if (thread.isAlive())
      {
        REGISTERED_HUNG_THREADS.add(thread);

        // Overriding fillInStackTrace swaps this exception's own trace for the stack snapshot of
        // the hung thread.
        Throwable captureThreadStack = new Exception("At shutdown, the call stack for " + name + " was: ")
        {
          public synchronized Throwable fillInStackTrace()
          {
            setStackTrace(ent.getValue());
            return this;
          }
        };
        aliveThreadNames.add(new IllegalStateException("Thread '" + name + "' is still alive. ", captureThreadStack));
      }
    }

    return aliveThreadNames;
  }
}
