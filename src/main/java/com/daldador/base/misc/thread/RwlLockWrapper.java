/*
 * Pairs a sequenced read-write lock with the mode to take on it. Ordering, equality and hash code
 * all use only the lock id. So a READ wrapper and a WRITE wrapper on the same lock are equal, and
 * the builder's TreeSet keeps just one of them.
 */
package com.daldador.base.misc.thread;

import java.util.concurrent.locks.Lock;

final class RwlLockWrapper
implements Comparable<RwlLockWrapper>
{
  private final ReentrantReadWriteLockInSequence rwLock;
  private final LockType type;

  RwlLockWrapper(ReentrantReadWriteLockInSequence aLock, LockType aType)
  {
    this.rwLock = aLock;
    this.type = aType;
  }

  Lock getLock()
  {
    return this.type.getLock(this.rwLock);
  }

  public int compareTo(RwlLockWrapper anotherLock)
  {
    if (this.rwLock.getId() < anotherLock.rwLock.getId()) {
      return -1;
    }
    if (this.rwLock.getId() > anotherLock.rwLock.getId()) {
      return 1;
    }
    return 0;
  }

  public int hashCode()
  {
    return this.rwLock.getId();
  }

  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    RwlLockWrapper other = (RwlLockWrapper)obj;
    return (this.rwLock.getId() == other.rwLock.getId());
  }

  public String toDisplayCause()
  {
    return this.rwLock.toDisplayCause();
  }

  public Object toStringId()
  {
    // For example, a READ wrapper on lock 3 labelled x gives READ:3:x.
    return this.type + ":" + this.rwLock.toStringId();
  }
}
