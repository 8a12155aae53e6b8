package com.daldador.base.misc;

import com.valbenia.build.EBXInternalAPI;

/**
 * A very basic Lock structure on which synchronisation on Java can be performed.
 *
 */
@EBXInternalAPI
public final class Lock
{

  /**
   * Used only for display. Equality stays by identity, so two locks with the same label are
   * separate monitors.
   */
  private final String label;

  /**
   * Simple constructor
   * 
   * @param label
   *          The label of the lock, which will be displayed in the standard java method
   *          {@link #toString()}
   */
  public Lock(String label)
  {
    this.label = label;
  }

  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    return new OToString(this).appendItem(this.label).finishWithHashCode();
  }

}
