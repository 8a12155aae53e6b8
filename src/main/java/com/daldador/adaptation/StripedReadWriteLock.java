/*
 * Splits one read-write lock over 128 stripes so that readers on different threads seldom contend.
 * Each reader takes the read lock of one stripe, chosen from its thread's hash. A writer takes a
 * single sequence that holds the write locks of all stripes, so a write excludes every reader.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.thread.LockType;
import com.daldador.base.misc.thread.ReadWriteLockSequence;
import com.daldador.base.misc.thread.ReadWriteLockSequenceBuilder;
import com.daldador.base.misc.thread.ReentrantReadWriteLockInSequence;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

// ===========================================================================

/**
 * Striped read write lock (low latency).
 */
final class StripedReadWriteLock {
  // ---------------------------------------------------------------------------
  // Members
  // ---------------------------------------------------------------------------

  /**
   * Number of stripes (must be a power of two).
   */
  private static final int CONCURRENCY_LEVEL = 128;

  /** All locks. */
  private final ReentrantReadWriteLockInSequence[] locks;

  /** Write lock. */
  private final ReadWriteLockSequence writeLock;

  // ---------------------------------------------------------------------------
  // Constructor
  // ---------------------------------------------------------------------------

  /**
   * Constructor.
   */
  StripedReadWriteLock() {
    // Each stripe's write lock is added to the builder in index order, so the sequence built after
    // the loop covers all 128 stripes.
    this.locks = new ReentrantReadWriteLockInSequence[CONCURRENCY_LEVEL];
    final ReadWriteLockSequenceBuilder wlBuilder = new ReadWriteLockSequenceBuilder();
    for( int i = 0; i < CONCURRENCY_LEVEL; ++i) {
      final ReentrantReadWriteLockInSequence l = new ReentrantReadWriteLockInSequence("Lock for bucket "+ i); //$NON-NLS-1$
      this.locks[i] = l;
      wlBuilder.addLock(LockType.WRITE, l);
    }
    this.writeLock = wlBuilder.newSequence();

  }

  // ---------------------------------------------------------------------------
  // Getters
  // ---------------------------------------------------------------------------

  /**
   * Read lock for thread.
   */
  Lock readLock() {
    final Thread t = Thread.currentThread();
    int h = t.hashCode();
    // Spread the hash bits before selecting a stripe
    h += ~(h << 9);
    h ^= h >>> 14;
    h += h << 4;
    h ^= h >>> 10;

    // The mask keeps the index in 0..127 even for a negative hash, because the array length is a
    // power of two; a spread hash of 200 gives 200 & 127 = 72.
    int pos = h & (this.locks.length - 1);
    return this.locks[pos].readLock();
  }

  /**
   * Write lock for all stripes.
   */
  ReadWriteLockSequence writeLock() {
    return this.writeLock;
  }

  boolean isWriteLockedByCurrentThread() {
    // Returns true only when the current thread holds the write lock of every stripe, and stops at
    // the first stripe whose write lock it does not hold.
    for(final ReentrantReadWriteLock lock : this.locks) {
      if( !lock.isWriteLockedByCurrentThread()) {
        return false;
      }
    }
    return true;
  }
}  // ==========================================================================
