/*
 * Keeps one process-wide registry of repository listeners, tells each listener when the repository
 * starts and shuts down, and wires up dependencies between the listeners' modules. On start, each
 * listener may return dependencies. These are first initialized against every module already
 * started. Initializers aimed at modules that have not started yet are parked in a map keyed by
 * the target module and run when that module's listener starts. Start, shutdown and addListener
 * synchronize on the singleton and share the listener list, the started-module list and the
 * remembered repository. The test hooks turn start handling on for a test run and reset all shared
 * state afterwards.
 */
package com.daldador.adaptation;

import com.daldador.base.repository.ModuleName;
import com.daldador.boot.VM;
import com.valbenia.dataservices.impl.DscRegistry;
import com.valbenia.instance.DependencyInitializer;
import com.valbenia.instance.RepositoryListener;
import com.valbenia.instance.RepositoryListenerDependencies;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CfRepositoryListeners
{
  public static final CfRepositoryListeners SINGLETON = new CfRepositoryListeners();

  private final List<RepositoryListener> listeners = new ArrayList<RepositoryListener>();
  /**
   * Maps a module that has not started yet to the initializers waiting for it; the entry is
   * removed once that module's listener starts and its initializers have run.
   */
  private final Map<ModuleName, List<DependencyInitializer>> unsatisfiedDependenciesInitializers = new HashMap<ModuleName, List<DependencyInitializer>>();
  /**
   * Holds, in start order, the modules whose listener start returned without throwing; each new
   * module's dependencies are initialized against every name in this list.
   */
  private final List<ModuleName> listenersStarted = new ArrayList<ModuleName>();
  /**
   * Set by handleRepositoryStart; while non-null, a listener added later is started at once by
   * addListener.
   */
  private CfRepository repository;
  private boolean handleRepositoryStartToBePerformedForTest = false;

  private CfRepositoryListeners()
  {
  }

  public synchronized void addListener(RepositoryListener aListener)
  {
    listeners.add(aListener);
    // This is a way to handle the cases when a listener is added after
    // the repository has been started. This seems uncommon, but technically
    // it has to work.
    if (null == repository)
      return;
    // Starts only the new listener, against the repository already remembered, so earlier
    // listeners are not notified again.
    handleRepositoryStart_core(aListener, repository);
  }

  synchronized void handleRepositoryStart(CfRepository aRepository)
  {
    repository = aRepository;
    // The size is read once because repository is already set: a listener that calls addListener
    // during its start is started there, and a bound taken before the loop keeps it from being
    // started a second time.
    int count = listeners.size();
    for (int i = 0; i < count; i++)
    {
      RepositoryListener aListener = listeners.get(i);
      handleRepositoryStart_core(aListener, aRepository);
    }
  }

  synchronized void handleRepositoryShutdown()
  {
    // The data services registry is stopped before any listener gets its shutdown call.
    DscRegistry.getInstance().handleRepositoryStop();

    for (int i = 0; i < listeners.size(); i++)
    {
      RepositoryListener aListener = listeners.get(i);
      handleRepositoryShutdown_core(aListener);
    }
    // After shutdown the list is empty, so a later start notifies only listeners added after this
    // point.
    listeners.clear();
  }

  private void handleRepositoryStart_core(RepositoryListener aListener, CfRepository aRepository)
  {
    // For a virtual repository no listener is called and no module is recorded as started.
    if (aRepository.isVirtual())
      return;

    VM.log.kernelInfo("Executing handleRepositoryStart() on " + aListener + "...");
    try
    {
      RepositoryListenerDependencies dependencies = aListener.handleRepositoryStart(aRepository);
      ModuleName moduleName = aListener.getModuleName();
      // Since && binds tighter than ||, the dependencies are handled when they are non-empty or
      // when other modules are already waiting on this one; for example, empty dependencies with
      // parked initializers still run those initializers.
      if (dependencies != null && !dependencies.isEmpty() || unsatisfiedDependenciesInitializers.containsKey(moduleName))
      {
        handleDependencies(moduleName, dependencies);
      }
      if (moduleName != null)
      {
        // A module is recorded only after its start succeeded; if the listener throws, it never
        // counts as started, and initializers waiting on it stay parked.
        listenersStarted.add(moduleName);
      }
    }
    catch (Throwable aThrowable)
    {
      // Throwable is caught so that one failing listener does not stop the rest from starting.
      VM.log.kernelError("Error when calling handleRepositoryStart() on " + aListener, aThrowable);
    }
  }
  
  private void handleDependencies(ModuleName aModuleName, RepositoryListenerDependencies dependenciesOfCurrentModule)
  {
    // The module name may be null, and the logs then print null.
    String moduleNameStr = aModuleName == null ? null : aModuleName.getStringName();

    if (dependenciesOfCurrentModule != null)
    {
      // add dependencies if any:
      for (ModuleName moduleName : listenersStarted)
      {
        VM.log.kernelDebug("Handling dependencies of " + moduleNameStr + " with " + moduleName.getStringName());
        // Each started module is offered to the new module's dependencies, and the dependencies
        // object decides what to do with each one.
        dependenciesOfCurrentModule.init(moduleName);
      }
    }
    // HashMap allows a null key, so a null module name simply looks up the initializers parked
    // under null.
    List<DependencyInitializer> dependentsOnCurrentModule = unsatisfiedDependenciesInitializers.get(aModuleName);
    if (dependentsOnCurrentModule != null && !dependentsOnCurrentModule.isEmpty())
    {
      // check if some dependencies from a previous module are now initialized:
      for (DependencyInitializer initializer : dependentsOnCurrentModule)
      {
        try
        {
          VM.log.kernelDebug("Executing " + initializer.getClass().getName() + " for " + moduleNameStr);
          initializer.init();
        }
        catch (Throwable aThrowable)
        {
          // A failing initializer is logged, and the remaining initializers for this module still
          // run.
          VM.log.kernelError("Unable to init dependency of module [" + dependentsOnCurrentModule + "] towards module ["+moduleNameStr+"]", aThrowable);
        }
      }
      // free memory:
      unsatisfiedDependenciesInitializers.remove(aModuleName);
    }
    // The entries in this module's dependencies are parked under their target module and run
    // later, when that module starts.
    if (dependenciesOfCurrentModule != null)
    {
      // other dependencies for other modules?
      for (Map.Entry<ModuleName, DependencyInitializer> unsatisfiedDependency : dependenciesOfCurrentModule.entrySet())
      {
        ModuleName key = unsatisfiedDependency.getKey();
        DependencyInitializer value = unsatisfiedDependency.getValue();
        if (unsatisfiedDependenciesInitializers.containsKey(key))
        {
          unsatisfiedDependenciesInitializers.get(key).add(value);
        }
        else
        {
          List<DependencyInitializer> dependencyInitializers = new ArrayList<DependencyInitializer>();
          dependencyInitializers.add(value);
          // For example, if A declares an entry for B and B has no list yet, a new list [initA] is
          // created; if C later declares an entry for B, the list becomes [initA, initC].
          unsatisfiedDependenciesInitializers.put(key, dependencyInitializers);
        }          
      }
    }
  }

  private void handleRepositoryShutdown_core(RepositoryListener aListener)
  {
    VM.log.kernelInfo("Executing handleRepositoryShutdown() on " + aListener + "...");
    try
    {
      aListener.handleRepositoryShutdown();
    }
    catch (Throwable aThrowable)
    {
      VM.log.kernelError("Error when calling handleRepositoryShutdown() on " + aListener, aThrowable);
    }
  }

  /**
   * Turns on start handling for tests and empties all state before the test registers its
   * listeners.
   */
  void beginTest()
  {
    this.handleRepositoryStartToBePerformedForTest = true;
    clearForTest();
  }

  /**
   * Starts the listeners only if beginTest was called and terminateTest has not been called since.
   */
  void handleRepositoryStartOnlyIfSpecifiedForTest(CfRepository aRepository)
  {
    if (!this.handleRepositoryStartToBePerformedForTest)
      return;
    handleRepositoryStart(aRepository);
  }

  void terminateTest()
  {
    this.handleRepositoryStartToBePerformedForTest = false;
    // Listeners receive their shutdown call before clearForTest drops the started modules, the
    // repository and the parked initializers.
    handleRepositoryShutdown();
    clearForTest();
  }

  private synchronized void clearForTest()
  {
    this.listeners.clear();
    this.listenersStarted.clear();
    this.repository = null;
    this.unsatisfiedDependenciesInitializers.clear();
  }

}
