/*
 * Defines a closed set of two synchronization modes as singleton constants, each registered under
 * its label in a static map as it is built. parseLabel turns a transmitted label back into that
 * same instance, so modes can be compared by identity, as isSynchronous and isAsynchronous do.
 */
package com.valbenia.d3.common;

import com.valbenia.build.EBXInternalAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * Synchronization mode of a delivery: a synchronous delivery is waited for by its caller, an
 * asynchronous one is only enqueued.
 */
@EBXInternalAPI
public final class SynchronizationMode
{
  /**
   * Declared before the constants, because static fields initialize in source order and the
   * constructor writes into this map.
   */
  private static final Map<String, SynchronizationMode> INSTANCES = new HashMap<>();

  /**
   * The delivery is performed and waited for.
   */
  public static final SynchronizationMode SYNCHRONOUS = new SynchronizationMode("synchronous");

  /**
   * The delivery is enqueued and performed later.
   */
  public static final SynchronizationMode ASYNCHRONOUS = new SynchronizationMode("asynchronous");

  /**
   * Also the key under which the instance is registered in INSTANCES.
   */
  private final String label;

  private SynchronizationMode(final String aLabel)
  {
    this.label = aLabel;
    // Registering in the constructor makes any new constant parseable without further changes. A
    // second constant with the same label would replace the first one in the map.
    INSTANCES.put(aLabel, this);
  }

  /**
   * Returns the mode of the given label, as written by {@link #getLabel()}. A null or unknown
   * label throws IllegalArgumentException.
   */
  public static SynchronizationMode parseLabel(final String aLabel)
  {
    // HashMap allows a null key, so get(null) returns null here and a null label falls through to
    // the exception.
    final SynchronizationMode mode = INSTANCES.get(aLabel);
    if (mode == null)
    {
      throw new IllegalArgumentException("Cannot parse the synchronization mode [label = '" + aLabel + "' ]");
    }
    return mode;
  }

  /**
   * @return the label, which is also the value transmitted in D3 messages.
   */
  public String getLabel()
  {
    return this.label;
  }

  /**
   * Identity works because the constructor is private and parseLabel only returns the constants.
   */
  public boolean isSynchronous()
  {
    return this == SYNCHRONOUS;
  }

  /**
   * Identity comparison, on the same grounds as isSynchronous.
   */
  public boolean isAsynchronous()
  {
    return this == ASYNCHRONOUS;
  }
}
