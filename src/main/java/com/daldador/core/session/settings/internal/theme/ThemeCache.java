package com.daldador.core.session.settings.internal.theme;

import com.valbenia.build.EBXInternalAPI;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Holds generated theme contents, shared between threads.
 * The whole cache is cleared when the themes version changes.
 */
@EBXInternalAPI
public final class ThemeCache
{
  /**
   * -1 means no version has been adopted yet. While it holds, contains() reports nothing as
   * cached.
   */
  private static int version = -1;
  
  // Keyed by theme ID, density and resource root URL.
  private static final ConcurrentHashMap<String, StringBuilder> cachedThemesById = new ConcurrentHashMap<>();
  private static final ReadWriteLock cachedThemesLock = new ReentrantReadWriteLock();
  
  /**
   * An entry counts only if the theme's version equals the cache version. A null theme, an older
   * theme or a newer theme all miss.
   */
  private static boolean contains(final Theme userTheme)
  {
    if(userTheme == null || version == -1 || userTheme.getVersion() != version)
    {
      return false;
    }
    return cachedThemesById.containsKey(getThemeKey(userTheme));
  }
  
  public static StringBuilder getThemeIfCached(final Theme userTheme)
  {
    // tryLock does not wait. While a writer holds the lock, the lookup returns null, so callers
    // must treat null as a miss.
    if(cachedThemesLock.readLock().tryLock())
    {
      try
      {
        if(contains(userTheme))
        {
          return cachedThemesById.get(getThemeKey(userTheme));
        }
      }
      finally
      {
        cachedThemesLock.readLock().unlock();
      }
    }
    return null;
  }
  
  /**
   * Example: ID "t1", density COMPACT and root "/res" give "t1/COMPACT//res". A null root becomes
   * the text "null".
   */
  private static String getThemeKey(final Theme userTheme)
  {
    return userTheme.getId() + "/" + userTheme.getDensity().name() + "/" + userTheme.getResourceRootURL();
  }
  
  public static void saveTheme(final Theme userTheme, final StringBuilder themeContent)
  {
    // A first or higher theme version empties the cache and adopts that version. The entry is
    // stored only if its version matches the cache version, all under the write lock.
    cachedThemesLock.writeLock().lock();
    try
    {
      if(version == -1 || userTheme.getVersion() > version)
      {
        cachedThemesById.clear();
        version = userTheme.getVersion();
      }
      if(userTheme.getVersion() == version)
      {
        cachedThemesById.put(getThemeKey(userTheme), themeContent);
      }
    }
    finally
    {
      cachedThemesLock.writeLock().unlock();
    }
  }
  
  /**
   * Drops every entry and sets the version. Nothing happens if the write lock is held elsewhere.
   */
  public static void changeThemesTimestamp(final int newVersion)
  {
    if(cachedThemesLock.writeLock().tryLock())
    {
      try
      {
        cachedThemesById.clear();
        version = newVersion;
      }
      finally
      {
        cachedThemesLock.writeLock().unlock();
      }
    }
  }
}
