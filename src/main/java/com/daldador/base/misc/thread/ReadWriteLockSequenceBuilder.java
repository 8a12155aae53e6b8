/*
 * Collects locks with their read or write mode into a set ordered by lock id, then builds a
 * ReadWriteLockSequence. Adding the same lock twice keeps the mode given first.
 */
package com.daldador.base.misc.thread;

import java.util.SortedSet;
import java.util.TreeSet;

public final class ReadWriteLockSequenceBuilder
{
  private final SortedSet<RwlLockWrapper> locks = new TreeSet();

  public void addLock(LockType aLockType, ReentrantReadWriteLockInSequence aLock)
  {
    this.locks.add(new RwlLockWrapper(aLock, aLockType));
  }

  public ReadWriteLockSequence newSequence() {
    return new ReadWriteLockSequence(this.locks);
  }
}
