/*
 * Abstract base that keeps the cache it was built for. Subclasses prepare it and load open homes,
 * compile schemas, and log information.
 */
package com.daldador.adaptation;

public abstract class CfCacheInitializer
{
  private final CfCache cache;
  
  protected CfCacheInitializer(CfCache aCache) {
    this.cache = aCache;
  }
  
  protected final CfCache getCache() {
    return this.cache;
  }

  
  protected abstract void prepareCacheAndLoadAllOpenHomes();

  
  protected abstract void ensureSchemasCompilation(boolean aFlag);

  
  protected abstract void logInfo();
}
