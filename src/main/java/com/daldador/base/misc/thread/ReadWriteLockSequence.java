/*
 * Holds read or write locks in ascending lock-id order and acquires them in that order. lock
 * blocks on each one in turn. lockAvoidingDeadLock makes timed attempts, releases everything on a
 * timeout, then sleeps and retries. Because every sequence takes locks in the same global order
 * and backs off when it can't get one, two sequences cannot deadlock. unlock releases all the
 * locks. NO_LOCK has no locks, so its calls acquire nothing.
 */
package com.daldador.base.misc.thread;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.OToString;
import com.daldador.boot.VM;

import java.util.SortedSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

public final class ReadWriteLockSequence
{
  public static final ReadWriteLockSequence NO_LOCK = new ReadWriteLockSequence();
  /**
   * Pause in milliseconds between full retry rounds in lockAvoidingDeadLock.
   */
  private static final long RETRY_DELAY = 500L;
  /**
   * Wait in milliseconds for each tryLock. For example, one round over three contended locks can
   * wait up to 300 ms before backing off.
   */
  private static final long LOCK_TIMEOUT = 100L;
  private final RwlLockWrapper[] locks;
  private boolean isLocked;

  /**
   * Copies the set into an array in its sort order, so locks are taken by ascending id. Later
   * additions to the builder do not change this sequence.
   */
  ReadWriteLockSequence(SortedSet<RwlLockWrapper> allLocks)
  {
    this.isLocked = false;
    this.locks = new RwlLockWrapper[allLocks.size()];
    allLocks.toArray(this.locks);
  }

  private ReadWriteLockSequence()
  {
    this.isLocked = false;
    this.locks = new RwlLockWrapper[0];
  }

  private Lock getBasicLockAt(int aLockIndex)
  {
    return this.locks[aLockIndex].getLock();
  }

  public void lock()
  {
    int i = 0;
    // If acquiring lock i throws, locks 0 to i-1 are held, so they are released before the error
    // is rethrown.
    while (i < this.locks.length) {
      try {
        getBasicLockAt(i).lock();
        ++i;
      }
      catch (Throwable e) {
        try {
          unlock_internal(0, i);
        }
        catch (Throwable ignored)
        {
        }

        throw ExceptionUtils.rethrowException(e);
      }
    }
    this.isLocked = true;
  }

  public void lockAvoidingDeadLock() {
    int tryCount = 1;
    RwlLockWrapper unacquiredLock;
    while ((unacquiredLock = lockAvoidingDeadLock_try()) != null) {
      // Logs the blocking lock's cause on the ninth failed round and then each time the counter
      // reaches a multiple of 60, which keeps a long wait from flooding the log.
      if ((++tryCount == 10) || (tryCount % 60 == 0)) {
        VM.log.kernelWarn(unacquiredLock.toDisplayCause());
      }

      Thread.yield();

      try {
        Thread.sleep(RETRY_DELAY);
      }
      catch (InterruptedException ex)
      {
        // Restores the interrupt flag before rethrowing, so callers can still see the
        // interruption.
        Thread.currentThread().interrupt();
        ExceptionUtils.rethrowException(ex);
      }
    }

    this.isLocked = true;
  }

  // Returns the first lock that could not be acquired (after releasing the ones already held), or null if all were acquired.
  private RwlLockWrapper lockAvoidingDeadLock_try() {
    // Locks before i are held at each step. On a timeout at i, exactly 0 to i-1 are released, so
    // nothing is held while the caller waits.
    for (int i = 0; i < this.locks.length; ++i) {
      try {
        Lock lock = getBasicLockAt(i);

        boolean locked = lock.tryLock(LOCK_TIMEOUT, TimeUnit.MILLISECONDS);
        if (locked)
          continue;
        unlock_internal(0, i);

        return this.locks[i];
      }
      catch (Throwable e) {
        try {
          unlock_internal(0, i);
        }
        catch (Throwable ignored)
        {
        }

        if (e instanceof InterruptedException) {
          Thread.currentThread().interrupt();
        }
        ExceptionUtils.rethrowException(e);
      }
    }

    return null;
  }

  public boolean tryLockAvoidingDeadLock()
  {
    // Makes a single round with no retry. When it returns false, no lock in the sequence is held.
    return (lockAvoidingDeadLock_try() == null);
  }

  public void unlock() {
    this.isLocked = false;
    unlock_internal(0, this.locks.length);
  }

  private void unlock_internal(int indexMin, int indexMax) {
    // Keeps releasing after a failure so that one bad unlock cannot leave later locks held. Only
    // the first error is rethrown.
    Throwable firstException = null;
    for (int i = indexMin; i < indexMax; ++i) {
      try {
        Lock l = getBasicLockAt(i);
        l.unlock();
      }
      catch (Throwable e) {
        if (firstException == null)
          firstException = e;
      }
    }
    if (firstException != null)
      throw ExceptionUtils.rethrowException(firstException);
  }

  public String toString()
  {
    return new OToString(this).appendItem(toStringId()).finishWithHashCode();
  }

  private String toStringId()
  {
    StringBuilder sb = new StringBuilder();

    sb.append((this.isLocked) ? "locked {" : "unlocked {");

    for (int i = 0; i < this.locks.length; ++i) {
      sb.append((i > 0) ? ", " : "");
      sb.append(this.locks[i].toStringId());
    }
    return sb.toString();
  }
}
