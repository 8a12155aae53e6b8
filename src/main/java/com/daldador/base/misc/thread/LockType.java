/*
 * Chooses which half of a ReentrantReadWriteLockInSequence a sequence takes: READ gives its read
 * lock and WRITE gives its write lock. getType maps a read-only flag to one of the two.
 */
package com.daldador.base.misc.thread;

import java.util.concurrent.locks.Lock;

public enum LockType
{
  READ
  {
    Lock getLock(ReentrantReadWriteLockInSequence aRwLock)
    {
      return aRwLock.readLock();
    }
  }
  , 
  WRITE
  {
    Lock getLock(ReentrantReadWriteLockInSequence aRwLock)
    {
      return aRwLock.writeLock();
    }
  }
  ;

  public static LockType getType(boolean isReadOnly)
  {
    return ((isReadOnly) ? READ : WRITE);
  }

  abstract Lock getLock(ReentrantReadWriteLockInSequence paramReentrantReadWriteLockInSequence);
}
