package com.valbenia.background.impl;

import com.daldador.base.repository.ModuleName;
import com.valbenia.background.BackgroundTaskId;
import com.valbenia.background.BackgroundTaskManager;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The class managing the factory of background task manager.
 *
 */
@EBXInternalAPI
public class BackgroundTaskManagerFactory {
  /** The instance of the manager factory. */
  private static BackgroundTaskManagerFactory INSTANCE;

  /**
   * Return the instance of the manager factory.
   *
   * @return the instance of the manager factory.
   */
  public static BackgroundTaskManagerFactory getInstance() {
    // Any call before createInstance fails, so createInstance must run first during
    // initialization.
    if (INSTANCE == null) {
      throw new IllegalStateException("Background task manager not initialized.");
    }
    return INSTANCE;
  }

  /**
   * Create the instance.
   *
   * @param aRepository
   *          the repository.
   */
  public static void createInstance(Repository aRepository) {
    // Calling this again replaces the factory and drops every task manager registered so far.
    INSTANCE = new BackgroundTaskManagerFactory(aRepository);
  }

  /** The repository. */
  private final Repository repository;

  /** The task manager instances: key is the task manager identifier, value is the task manager. */
  private final Map<String, BackgroundTaskManagerImpl> taskManagerInstances = new ConcurrentHashMap<>();

  private BackgroundTaskManagerFactory(Repository repository) {
    this.repository = repository;
  }

  /**
   * Return the repository.
   *
   * @return the repository.
   */
  public Repository getRepository() {
    return repository;
  }

  /**
   * Return an instance of a task manager.
   *
   * @param repository
   *          the repository.
   * @param moduleName
   *          the module name.
   * @param backgroundTaskProviderId
   *          the provider id.
   * @return an instance of a task manager.
   */
  public BackgroundTaskManager getTaskManagerInstance(Repository repository, ModuleName moduleName,
      String backgroundTaskProviderId) {
    // One manager exists per module name and provider id pair. The same identifier scheme is used
    // by lookupTaskManager, so lookups find managers created here.
    String taskManagerIdentifier =
        BackgroundTaskUtil.createTaskManagerIdentifier(moduleName.getStringName(), backgroundTaskProviderId);
    // The fast path reads without the lock. The lock is taken only when no manager is registered
    // yet.
    BackgroundTaskManagerImpl taskManager = taskManagerInstances.get(taskManagerIdentifier);
    if (taskManager == null) {
      // The lock is the class object, so all creations are serialized, whatever the identifier.
      synchronized (BackgroundTaskManagerFactory.class) {
        // another thread may have registered the manager meanwhile
        taskManager = taskManagerInstances.get(taskManagerIdentifier);
        if (taskManager == null) {
          // The manager is built with the repository argument, not the repository field of this
          // factory.
          taskManager = new BackgroundTaskManagerImpl(repository, moduleName, backgroundTaskProviderId, taskManagerIdentifier);
          taskManagerInstances.put(taskManagerIdentifier, taskManager);
        }
      }
    }
    return taskManager;
  }

  /**
   * Return the task manager associated with the module name and provider id.
   *
   * @param moduleName
   *          the module name.
   * @param providerId
   *          the provider id.
   * @return the task manager matching the identifier, <code>null</code> if it does not exist.
   */
  public BackgroundTaskManagerImpl lookupTaskManager(String moduleName, String providerId) {
    // This only looks up and never creates a manager. It returns null until getTaskManagerInstance
    // has run for this pair.
    String taskManagerIdentifier = BackgroundTaskUtil.createTaskManagerIdentifier(moduleName, providerId);
    return lookupTaskManager(taskManagerIdentifier);
  }

  /**
   * Return the task manager associated with the identifier.
   *
   * @param taskManagerIdentifier
   *          the task manager identifier.
   * @return the task manager matching the identifier, <code>null</code> if it does not exist.
   */
  public BackgroundTaskManagerImpl lookupTaskManager(String taskManagerIdentifier) {
    return taskManagerInstances.get(taskManagerIdentifier);
  }

  public BackgroundTaskInstance getTaskInstance(BackgroundTaskId taskId) {
    // Scans every manager in turn and returns the first match. It returns null when no manager
    // knows the id.
    for (BackgroundTaskManagerImpl taskManager : taskManagerInstances.values()) {
      BackgroundTaskInstance taskInstance = taskManager.getTaskInstance(taskId);
      if (taskInstance != null) {
        return taskInstance;
      }
    }
    return null;
  }
}
