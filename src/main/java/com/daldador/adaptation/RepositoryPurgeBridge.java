package com.daldador.adaptation;

import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.util.Date;
import java.util.List;

/**
 * Utility methods to manage the purge of a repository and its elements.
 *
 */
public final class RepositoryPurgeBridge {

  /**
   * Returns the purge manager related to the specified repository.
   */
  private static PurgeManager getPurgeManager(Repository repository) {
    return RepositoryBridge.getImplementation(repository).getPurgeManager();
  }


  /*
   * LIST OF PURGE CAPACITIES
   */

  /**
   * Returns the list of the marked deleted AdaptationHomes which can be purge.
   */
  public static List<Adaptation> computeDeletedHomesWithHistory(Repository repository) {
    return getPurgeManager(repository).computeDeletedHomesWithHistory();
  }


  /*
   * PUBLIC ENTRY FOR PURGE HOME PRCESS
   */

  /**
   * Marks the specified home on the specified repository.
   */
  public static void markDeletedHomeForHistoryPurge(
      PrimaryKey targetHomePK,
      Session session,
      Repository repository) throws OperationException {

    getPurgeManager(repository).markDeletedHome(targetHomePK, session);

  }

  /**
   * Marks the specified home on the specified repository.
   */
  public static void markDeletedHomeForHistoryPurge(
      PrimaryKey targetHomePK,
      Date earliestDateToKeep,
      Date latestDateToKeep,
      Session session,
      Repository repository) throws OperationException {

    getPurgeManager(repository).markDeletedHomeBetween(targetHomePK, earliestDateToKeep, latestDateToKeep, session);

  }

  public static void markHomeForHistoryPurge_withoutCheckingUserPermission(
      Repository repository,
      AdaptationHome home,
      Session session) throws OperationException {

    Date earliestDateToKeep = home.getCreationDate();
    Date latestDateToKeep = new Date();
    getPurgeManager(repository).markHome(home, earliestDateToKeep, latestDateToKeep, session, false);

  }


  /*
   * PURGE RUNNING STATE
   */

  /**
   * Returns the context of the running purge.
   */
  public static CfRepositoryPurgeContext getRunningPurge(Repository repository) {
    return getPurgeManager(repository).getRunningPurge();
  }


  /*
   * PURGE TASKS
   */

  /**
   * Starts a new purge program on this repository.
   *
   * @param currentSession The current session.
   *
   * @param repository The repository which should be purge.
   *
   * @return the purge execution id.
   */
  public static String purgeAllAsynchronously(
    SessionImpl currentSession,
    Repository repository) {

    PurgeStarter purgeStarter = PurgeStarter.startPurge(
      repository,
      currentSession);

    return purgeStarter.getExecutionId();

  }


  /*
   * TESTS
   */

  public static void testsOnly_CheckNoOrphanBrv(Repository repository) throws UowPersistenceError {

    RepositoryInternal repInt = (RepositoryInternal) repository;
    repInt.getPersistenceManager().checkNoOrphanBrv();

  }

}
