/*
 * Gives each lock a unique, increasing id from a global counter. RwlLockWrapper orders locks in a
 * sequence by this id.
 */
package com.daldador.base.misc.thread;

import com.daldador.base.misc.EbxRuntimeException;

import java.util.concurrent.atomic.AtomicInteger;

public class ReentrantReadWriteLockInSequence extends ReentrantReadWriteLockWithAssert
{
  private static final AtomicInteger SEQUENCE = new AtomicInteger(0);

  private final int id = SEQUENCE.incrementAndGet();

  public ReentrantReadWriteLockInSequence(String aLabel)
  {
    super(aLabel);
    // Rejects Integer.MAX_VALUE because the next increment would wrap to a negative id and break
    // the ordering.
    if (this.id == 2147483647)
      throw new EbxRuntimeException("Increment reached the limit for correct lock ordering");
  }

  final int getId()
  {
    return this.id;
  }

  protected final String toStringId()
  {
    return this.id + ":" + super.toStringId();
  }

  public String toDisplayCause()
  {
    return null;
  }
}
