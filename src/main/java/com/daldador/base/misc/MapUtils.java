package com.daldador.base.misc;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.SortedMap;

/**
 * Utility class for {@link java.util.Map}.
 *
 */
public final class MapUtils
{

  /** Utility class */
  private MapUtils()
  {

  }

  /**
   * Creates a (shallow) clone (copy) of the specified map <code>aMap</code>, keeping the class of
   * the map.
   * <p>
   * The constructor of the map class taking a {@link Map} is used if it exists. Otherwise, a new
   * instance is created with {@link JavaClassUtils#newInstanceUsingDefaultConstructor(Class)} and
   * the entries are added to it.
   * <p>
   * Checked exceptions are wrapped in a {@link RuntimeException}.
   *
   * @param aMap
   *          the map to clone
   * @param <K>
   *          type of the key, specific to each class of map
   * @param <V>
   *          type of the value of key, specific to each class of map
   * @return a shallow copy of this map.
   * @throws java.lang.RuntimeException
   *           Encapsulates a checked exception raised while creating the copy.
   */
  public static <K, V> Map<K, V> clone(final Map<? extends K, ? extends V> aMap)
  {
    // The runtime class is used so the copy keeps the same map type.
    final Class<? extends Map> mapClass = (Class<? extends Map>)aMap.getClass();

    try
    {
      try
      {
        // getConstructor finds only a public constructor whose single parameter type is exactly
        // SortedMap for a sorted map (keeping its comparator), or Map otherwise.
        final Constructor<? extends Map> constructor =
          mapClass.getConstructor(new Class[] { aMap instanceof SortedMap ? SortedMap.class : Map.class });
        return constructor.newInstance(aMap);
      }
      catch (final NoSuchMethodException ex)
      {
        // Fallback: the no-arg constructor, then putAll. Keys and values are shared with the
        // source.
        final Map<K, V> result = JavaClassUtils.newInstanceUsingDefaultConstructor(mapClass);
        result.putAll(aMap);
        return result;
      }
    }
    catch (final RuntimeException ex)
    {
      // Unchecked exceptions pass through unchanged. Only checked reflection exceptions are
      // wrapped.
      throw ex;
    }
    catch (final Exception ex)
    {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Remove from a first map, all entries existing in another one if they have the same key.
   *
   * @param aFirstMap
   *          The initial map
   * @param aSecondMap
   *          The map containing entries to remove
   * @param <K>
   *          type of the key, specific to each class of map
   * @param <V>
   *          type of the value of key, specific to each class of map
   * @return
   *         The first map minus the intersection of the second map
   */
  public static <K, V> Map<K, V> subtract(Map<K, V> aFirstMap, Map<K, V> aSecondMap)
  {
    // Works on a copy, so aFirstMap is unchanged. Only the keys of aSecondMap matter; its values
    // are ignored.
    Map<K, V> result = clone(aFirstMap);
    for (Map.Entry<K, V> entry : aSecondMap.entrySet())
    {
      result.remove(entry.getKey());
    }
    return result;
  }
}
