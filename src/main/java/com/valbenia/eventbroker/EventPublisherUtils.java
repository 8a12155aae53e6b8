package com.valbenia.eventbroker;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.EvbRepositoryPublisher;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionLayer;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.eventbroker.registry.EventPublisher;
import com.valbenia.eventbroker.registry.EventUtils;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;

import java.util.Date;

/**
 * A collection of useful methods for creating event information.
 * 
 */
@EBXAddonAPI
public final class EventPublisherUtils
{

  /**
   * Avoids instantiation of this class.
   */
  private EventPublisherUtils()
  {
    super();
  }

  /**
   * Creates a new instance of {@link Event.CommonInformation} with an home key equal to <code>null</code>.
   * 
   * @param anEventBroker
   *          an event broker.
   * @param startTimeMillis
   *          the start time (in milliseconds).
   * @return a new instance of {@link Event.CommonInformation}.
   */
  public static Event.CommonInformation createCommonInformation(
      final EventPublisher<? extends Topic> anEventBroker, final long startTimeMillis)
  {
    // The cast picks the HomeKey overload. A bare null would be ambiguous with the AdaptationHome
    // overload.
    return createCommonInformation(anEventBroker, startTimeMillis, (HomeKey) null);
  }

  /**
   * Creates a new instance of {@link Event.CommonInformation}.
   * 
   * @param anEventBroker
   *          an event broker.
   * @param startTimeMillis
   *          the start time (in milliseconds).
   * @param aHome
   *          an <code>AdaptationHome</code>.
   * @return a new instance of {@link Event.CommonInformation}.
   */
  public static Event.CommonInformation createCommonInformation(
      final EventPublisher<? extends Topic> anEventBroker, final long startTimeMillis, final AdaptationHome aHome)
  {
    // The home is turned into a key before delegating, so the event holds a key and not the home
    // itself.
    return createCommonInformation(anEventBroker, startTimeMillis, EventUtils.getHomeKey(aHome));
  }

  /**
   * Creates a new instance of {@link Event.CommonInformation}.
   * 
   * @param aPublisher
   *          an event broker.
   * @param startTimeMillis
   *          the start time (in milliseconds).
   * @param aHomeKey
   *          a home key.
   * @return a new instance of {@link Event.CommonInformation}.
   */
  public static Event.CommonInformation createCommonInformation(final EventPublisher<? extends Topic> aPublisher,
      final long startTimeMillis, final HomeKey aHomeKey)
  {
    // The repository id always comes from the repository publisher singleton. The fire date is
    // taken at this call, so it should be made right after the action ends for the duration to be
    // meaningful.
    return new Event.CommonInformation(aPublisher, startTimeMillis, EvbRepositoryPublisher.getInstance().getRepositoryId(),
        aHomeKey);
  }

  /**
   * Creates a new instance of {@link Event.CommonInformation} with an home key equal to <code>null</code>.
   * 
   * @param anEventBroker
   *          an event broker.
   * @param aDurationMillis
   *          duration (in milliseconds).
   * @param aFireDate
   *          fire date.
   * @return a new instance of {@link Event.CommonInformation}.
   */
  public static Event.CommonInformation createCommonInformation(
      final EventPublisher<? extends Topic> anEventBroker, final long aDurationMillis, final Date aFireDate)
  {
    // The cast is needed for the same reason: it separates this call from the AdaptationHome
    // overload with the same leading arguments.
    return createCommonInformation(anEventBroker, aDurationMillis, aFireDate, (HomeKey) null);
  }

  /**
   * Creates a new instance of {@link Event.CommonInformation}.
   * 
   * @param anEventBroker
   *          an event broker.
   * @param aDurationMillis
   *          duration (in milliseconds).
   * @param aFireDate
   *          fire date.
   * @param aHome
   *          an <code>AdaptationHome</code>.
   * @return a new instance of {@link Event.CommonInformation}.
   */
  public static Event.CommonInformation createCommonInformation(final EventPublisher<? extends Topic> anEventBroker,
      final long aDurationMillis, final Date aFireDate, final AdaptationHome aHome)
  {
    return createCommonInformation(anEventBroker, aDurationMillis, aFireDate, EventUtils.getHomeKey(aHome));
  }

  /**
   * Creates a new instance of {@link Event.CommonInformation}.
   * 
   * @param aPublisher
   *          an event publisher.
   * @param aDurationMillis
   *          duration (in milliseconds).
   * @param aFireDate
   *          fire date.
   * @param aHomeKey
   *          a home key.
   * @return a new instance of {@link Event.CommonInformation}.
   */
  public static Event.CommonInformation createCommonInformation(final EventPublisher<? extends Topic> aPublisher,
      final long aDurationMillis, final Date aFireDate, final HomeKey aHomeKey)
  {
    // The duration and fire date are passed through unchanged; only the repository id is looked up
    // here.
    return new Event.CommonInformation(aPublisher, aDurationMillis, aFireDate, EvbRepositoryPublisher.getInstance()
        .getRepositoryId(), aHomeKey);
  }

  /**
   * Creates a new instance of {@link Event.ProcedureInformation} with an underlying exception which was thrown.
   * 
   * @param anException
   *          a procedure exception.
   * @return a new instance of {@link Event.ProcedureInformation}.
   */
  public static Event.ProcedureInformation createProcedureInformation(final Exception anException)
  {
    // A null exception yields a successful procedure information; a non-null one yields a failed
    // one.
    return new Event.ProcedureInformation(anException);
  }

  /**
   * Creates a new instance of {@link Event.ProcedureInformation} from a procedure result.
   * 
   * @param aProcedureResult
   *          a procedure result.
   * @return a new instance of {@link Event.ProcedureInformation}.
   */
  public static Event.ProcedureInformation createProcedureInformation(final ProcedureResult aProcedureResult)
  {
    return new Event.ProcedureInformation(aProcedureResult);
  }

  /**
   * Creates a new instance of {@link Event.SessionInformation}.
   * 
   * @param aSession
   *          a session.
   * @return a new instance of {@link Event.SessionInformation}.
   */
  public static Event.SessionInformation createSessionInformation(final Session aSession)
  {
    // The cast assumes the session is a SessionImpl; any other Session implementation throws
    // ClassCastException.
    return new Event.SessionInformation((SessionImpl) aSession);
  }

  /**
   * Creates a new instance of {@link Event.SessionInformation}.
   * 
   * @param anUserReference
   *          an User reference.
   * @param aPublicId
   *          the session ID.
   * @param anIpAddress
   *          the IP address of the session.
   * @return a new instance of {@link Event.SessionInformation}.
   */
  public static Event.SessionInformation createSessionInformation(final UserReference anUserReference,
      final String aPublicId, final String anIpAddress)
  {
    // Tracking information and user email are left null on this path, and there is no session
    // source.
    return new Event.SessionInformation(anUserReference, aPublicId, anIpAddress, null, null);
  }

  /**
   * Creates a new instance of {@link Event.SessionInformation}.
   * 
   * @param anUserReference
   *          an User reference.
   * @param aSessionLayer
   *          a session layer.
   * @param anIpAddress
   *          the IP address of the session.
   * @return a new instance of {@link Event.SessionInformation}.
   */
  public static Event.SessionInformation createSessionInformation(final UserReference anUserReference,
      final SessionLayer aSessionLayer, final String anIpAddress)
  {
    // The public id and authentication method are read from the session layer when it is non-null.
    // Tracking information and user email are left null.
    return new Event.SessionInformation(anUserReference, aSessionLayer, anIpAddress, null, null);
  }
}
