/*
 * Static entry points to repository history purging. Most calls resolve the purge delegate from
 * the repository's cached data-space resources and forward to it. Asynchronous purge and
 * orphan-home purge instead go to the purge thread and procedure classes directly.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CacheResources;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.util.Date;

@EBXInternalAPI
public final class RepositoryPurgeBridge
{
  /**
   * Throws even when reached by reflection, so the class is never instantiated.
   */
  private RepositoryPurgeBridge()
  {
    throw new ShouldNotBeCalledException("do not instantiate");
  }

  /**
   * Resolves the internal repository form, reads its data-space resources from the cache and
   * returns their purge delegate; the marking methods and getRunningPurge all go through it.
   */
  private static CfRepositoryPurge getPurgeDelegate(Repository aRepository)
  {
    CfRepository repo = RepositoryBridge.getCfRepository(aRepository);
    DspResources dspResources = repo.getFromCacheResourcesOrNull(CacheResources::getDataSpaceResources);
    return dspResources.getPurgeDelegate();
  }

  public static void markDeletedHomeForHistoryPurge(PrimaryKey aDeletedHomePK, Session aSession, Repository aRepository)
      throws OperationException
  {
    getPurgeDelegate(aRepository).markDeletedHomeForHistoryPurge(aDeletedHomePK, aSession);
  }

  public static void markDeletedHomeForHistoryPurge(PrimaryKey aDeletedHomePK, Date aStartDate, Date anEndDate,
      Session aSession, Repository aRepository) throws OperationException
  {
    getPurgeDelegate(aRepository).markDeletedHomeForHistoryPurge(aDeletedHomePK, aStartDate, anEndDate, aSession);
  }

  public static CfRepositoryPurgeContext getRunningPurge(Repository aRepository)
  {
    return getPurgeDelegate(aRepository).getRunningPurge();
  }

  public static String purgeAllAsynchronously(SessionImpl aSession, Repository aRepository)
  {
    // Starts the purge and returns only the log file name from the logger it hands back.
    CfRepositoryPurgeLogger purgeLogger = CfRepositoryPurgeThread.startPurge(aRepository, aSession);
    return purgeLogger.getPurgeLogFileName();
  }

  public static void markHomeForHistoryPurge_withoutCheckingUserPermission(
      Repository aRepository,
      AdaptationHome aHome,
      Session aSession) throws OperationException
  {
    // Limit the scope of the purge to the history between the creation of the home and now
    Date start = aHome.getCreationDate();
    // End is the moment of the call, so the window runs from the home's creation date to now.
    Date end = new Date();

    getPurgeDelegate(aRepository).markHomeForHistoryPurge(aHome, start, end, aSession, false);
  }

  public static void purgeOrphanHomes(CfRepository aRepository, boolean mustDeletePersistentValidationReports)
      throws OperationException
  {
    // Builds a context with a fresh system session and a new logger, passing the validation-report
    // flag through, then hands it to the orphan-home purge procedure.
    CfRepositoryPurgeContext purgeContext = new CfRepositoryPurgeContext(SessionImpl.createSessionForSystem(aRepository),
        new CfRepositoryPurgeLogger(), mustDeletePersistentValidationReports, aRepository);
    RtaPurgeOrphanHomesProcedure.performPurge(purgeContext);
  }
}
