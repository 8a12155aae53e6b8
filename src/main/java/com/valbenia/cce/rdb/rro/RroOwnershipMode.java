/*
 * Maps each textual ownership mode key to one shared instance, so parse and format turn modes into
 * text and back. Each of the four constants registers itself in the lookup map from its
 * constructor.
 */
package com.valbenia.cce.rdb.rro;

import com.daldador.base.misc.OToString;

import java.util.HashMap;
import java.util.Map;

final class RroOwnershipMode
{
  private final String modeKey;

  private RroOwnershipMode(String aModeKey)
  {
    this.modeKey = aModeKey;
    INSTANCES.put(modeKey, this);
  }

  protected static final RroOwnershipMode UNIQUE;
  protected static final RroOwnershipMode FAILOVER_MAIN;
  protected static final RroOwnershipMode FAILOVER_STANDBY;
  protected static final RroOwnershipMode DISABLED;
  private static final Map<String, RroOwnershipMode> INSTANCES = new HashMap<String, RroOwnershipMode>();
  /**
   * This block runs after INSTANCES is initialized, because static initializers execute in textual
   * order; if it came earlier, the constructors would put into a null map.
   */
  static
  {
    UNIQUE = new RroOwnershipMode("unique");
    FAILOVER_MAIN = new RroOwnershipMode("failovermain");
    FAILOVER_STANDBY = new RroOwnershipMode("failoverstandby");
    DISABLED = new RroOwnershipMode("disabled");
  }
  
  public static RroOwnershipMode parse(String aModeKey)
  {
    if (aModeKey == null)
    {
      // A missing mode is read as unique.
      return UNIQUE;
    }
    // The lookup is exact and case-sensitive: "Unique" is not found and throws below.
    RroOwnershipMode mode = INSTANCES.get(aModeKey);
    if (mode != null)
    {
      return mode;
    }
    throw new IllegalArgumentException("Unknown mode: " + aModeKey);
  }

  public String format()
  {
    return this.modeKey;
  }

  @Override
  public String toString()
  {
    return new OToString(this)
      .appendItem(this.modeKey)
      .finish();
  }

}
