/*
 * Holds arbitrary per-repository cache objects keyed by string id; get and register are
 * synchronized, and shutdown drops every entry.
 */
package com.daldador.adaptation;

import java.util.HashMap;
import java.util.Map;

public final class CfRepositoryResources
{
  private final Map<String, Object> specificCaches = new HashMap<String, Object>();

  protected CfRepositoryResources()
  {
  }

  public synchronized Object getSpecificCache(String specificCacheId)
  {
    return this.specificCaches.get(specificCacheId);
  }

  public synchronized Object registerSpecificCache(String specificCacheId, Object anObject)
  {
    // Replaces any object already registered under the id and returns the previous one, or null if
    // there was none.
    return this.specificCaches.put(specificCacheId, anObject);
  }

  synchronized void shutdown()
  {
    this.specificCaches.clear();
  }
}
