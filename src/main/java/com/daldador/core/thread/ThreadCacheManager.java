/*
 * A single ThreadLocal lazily creates one ThreadCache per thread on its first getThreadCache call
 * and returns that same instance afterwards.
 */
package com.daldador.core.thread;

public final class ThreadCacheManager extends ThreadLocal<ThreadCache> {

  private final static ThreadCacheManager SINGLETON = new ThreadCacheManager();

  private ThreadCacheManager() {}

  @Override
  protected ThreadCache initialValue() {
    return new ThreadCache();
  }

  public static ThreadCache getThreadCache() {
    return SINGLETON.get();
  }
}
