/*
 * A ReentrantReadWriteLock that carries a label for diagnostics. It reports whether a given thread
 * owns its write lock, and toString is built from toStringId, which subclasses extend.
 */
package com.daldador.base.misc.thread;

import com.daldador.base.misc.OToString;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ReentrantReadWriteLockWithAssert extends ReentrantReadWriteLock
{
  private final String label;

  public ReentrantReadWriteLockWithAssert(String aLabel)
  {
    this.label = aLabel;
  }

  public final boolean isThreadHoldingWriterLockTestOnly(Thread aThread)
  {
    Thread owner = getOwner();
    // getOwner is null when no thread holds the write lock, including when only readers hold the
    // lock.
    if (null == owner) return false;
    return owner.equals(aThread);
  }

  public final String toString()
  {
    return new OToString(this).appendItem(toStringId()).finishWithHashCode();
  }

  protected String toStringId()
  {
    return this.label;
  }
}
