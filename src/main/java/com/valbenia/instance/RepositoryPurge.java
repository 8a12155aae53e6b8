package com.valbenia.instance;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.util.Date;

/**
 * This interface is used to mark homes for purge and to launch the purge operation.
 * 
 * 
 */
@EBXPublicAPI
public interface RepositoryPurge
{

  /**
   * This method allows to mark a home for the purge operation.
   * 
   * @see #purgeAll(Session)
   * @param aHome
   * @param session 
   * @throws OperationException 
   * 
   * @deprecated use {@link #markHomeForHistoryPurge(AdaptationHome, Session)}
   */
  @Deprecated
  void markHomeForPurge(AdaptationHome aHome, Session session) throws OperationException;

  /**
   * This method allows to mark dataspaces and datasets for the purge operation.
   * 
   * @param home Home marked for purge
   * @param session Current session
   * @throws OperationException 
   */
  void markHomeForHistoryPurge(AdaptationHome home, Session session) throws OperationException;
  
  /**
   * This method allows to mark dataspaces and datasets for the purge operation.
   *
   * @param home Home marked for purge
   * @param min effective date minimum to keep
   * @param max effective date max to keep
   * @param session Current session
   * @throws OperationException 
   */
  void markHomeForHistoryPurge(AdaptationHome home, Date min, Date max, Session session) throws OperationException;

  /**
   * This method launches the purge operation immediately on all marked home.
   * 
   * @param session
   *          the user session.
   * @throws OperationException 
   * @see #markHomeForPurge(AdaptationHome, Session)
   */
  void purgeAll(Session session) throws OperationException;
}
