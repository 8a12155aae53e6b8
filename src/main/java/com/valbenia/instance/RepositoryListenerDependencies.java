package com.valbenia.instance;

import com.daldador.base.repository.ModuleName;
import com.daldador.boot.VM;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Map like container where key is a ModuleName and value a DependencyInitializer, for internal processing.
 * 
 *
 */
public final class RepositoryListenerDependencies
{
  /**
   * A HashMap, so entrySet has no defined order and the map is unsynchronized.
   */
  private final Map<ModuleName, DependencyInitializer> dependencies = new HashMap<>();

  /**
   * Internal processing
   * 
   * @param moduleName
   *          dependency module name
   * @param value
   *          dependency initializer containing how to handle initialization
   * @return null or previous key value if exist
   */
  public DependencyInitializer put(ModuleName moduleName, DependencyInitializer value)
  {
    // Registering the same module twice replaces the earlier initializer, which is then returned.
    return dependencies.put(moduleName, value);
  }

  /**
   * Internal processing
   * 
   * @return false if dependencies have been added, otherwise true
   */
  public boolean isEmpty()
  {
    return dependencies.isEmpty();
  }

  /**
   * Internal processing. Runs the initializer registered for the module, if any, logs its
   * failure and then removes it.
   * 
   * @param moduleName
   *          Module name whose dependency is to be initialized
   */
  public void init(ModuleName moduleName)
  {
    DependencyInitializer dependencyInitializer = dependencies.get(moduleName);
    if (dependencyInitializer == null)
      return;
    // Catches every Throwable, including Errors. The failure is only logged and never propagates
    // to the caller.
    try
    {
      dependencyInitializer.init();
    }
    catch (Throwable t)
    {
      VM.log.kernelError("Unable to init dependency towards module [" + moduleName + "]", t);
    }
    // Removed whether or not init succeeded. Each initializer therefore runs at most once, and a
    // second call for the same module does nothing.
    dependencies.remove(moduleName);
  }

  /**
   * Internal processing. Provides a view of the mappings contained in the internal
   * data-structure.
   * 
   * @return a set containing the mappings contained in the map.
   */
  public Set<Map.Entry<ModuleName, DependencyInitializer>> entrySet()
  {
    // A live view: changes through it alter the map. Calling init while iterating it can throw
    // ConcurrentModificationException.
    return dependencies.entrySet();
  }
}
