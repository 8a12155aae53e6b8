/*
 * Keeps one HCacheElement per HUid in a map that every access locks on the container, creating
 * entries lazily on get. The constructor starts a one-thread scheduled pool that runs clean, which
 * drops every entry whose unused() reports it idle. resetForTests stops that pool and empties the
 * map.
 */
package com.valbenia.cce.view.hierarchy.cache;

import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.VM;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class HCacheContainer {

  private final Map<HUid, HCacheElement> hierarchyCaches = new HashMap<>();

  private ScheduledExecutorService pool;

  public HCacheContainer() {
    pool = createPool();
  }

  private ScheduledExecutorService createPool() {
    Runnable cleaner = this::clean;
    ThreadFactory threadFactory = ThreadUtils.createNamedThreadFactory("ebx-hierarchy-cache-cleaner");
    ScheduledExecutorService pool = Executors.newScheduledThreadPool(1, threadFactory);
    // The first sweep runs at once. Each later sweep starts two minutes after the previous one
    // ends, so sweeps never overlap. While a sweep runs, get and remove wait for it.
    pool.scheduleWithFixedDelay(cleaner, 0, 2, TimeUnit.MINUTES);
    return pool;
  }

  public synchronized HCacheElement get(HUid huid) {
      return hierarchyCaches.computeIfAbsent(huid, k -> new HCacheElement());
  }

  public synchronized void remove(HUid huid) {
    hierarchyCaches.remove(huid);
  }

  private synchronized void clean() {
    hierarchyCaches.values().removeIf(HCacheElement::unused);
  }
  
  public synchronized void resetForTests() {
      pool.shutdownNow();
      hierarchyCaches.clear();
      try {
          if (!pool.awaitTermination(1, TimeUnit.SECONDS)) {
              VM.log.kernelWarn("Warning: The HCacheContainer pool has not been shut down.");
          }
      } catch (InterruptedException ex) {
          throw new RuntimeException(ex);
      } 
  }


}
