package com.valbenia.cce.cache.store.rdb;

import com.daldador.base.misc.OToString;

/**
 * Status of a dataspace or a snapshot: open, closed or purged.
 */
public final class HomeStatus
{
  private final String label;

  /**
   * Instances are compared by identity, and the private constructor limits them to these three.
   */
  public static final HomeStatus OPEN = new HomeStatus("open");
  public static final HomeStatus CLOSED = new HomeStatus("closed");
  /**
   * The label only shows in toString.
   */
  public static final HomeStatus PURGED = new HomeStatus("purgedKept");

  private HomeStatus(String aLabel)
  {
    super();
    label = aLabel;
  }

  @Override
  public String toString()
  {
    return new OToString(this).appendBasic(label).finish();
  }

  public boolean isOpen()
  {
    return this == OPEN;
  }

  public boolean isClosed()
  {
    return this == CLOSED;
  }

  /** @return if it can be visited but is kept in storage */
  public boolean isPurged()
  {
    return this == PURGED;
  }

}
