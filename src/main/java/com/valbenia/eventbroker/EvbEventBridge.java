/*
 * Builds the event objects that are published on the event broker's topics. Callers first assemble
 * the shared pieces: common information (publisher, timing, repository id and an optional home
 * key), procedure information (from an exception or a procedure result) and session information.
 * They then pass these pieces to a per-topic factory, which wraps them in that topic's event type.
 * No state is kept here, and the repository id is read from the EvbRepositoryPublisher singleton
 * on every common-information call. Two session helpers read the authentication method and the
 * source name back out of session information.
 */
package com.valbenia.eventbroker;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.EvbRepositoryPublisher;
import com.daldador.adaptation.SessionChannel;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionLayer;
import com.valbenia.eventbroker.registry.EventPublisher;
import com.valbenia.eventbroker.registry.EventUtils;
import com.valbenia.instance.HomeCloseSpec;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.trigger.ValueChanges;
import com.valbenia.service.ArchiveExportSpec;
import com.valbenia.service.ArchiveImportSpec;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.comparison.merge.AbstractMergeSpec;
import com.valbenia.service.comparison.merge.decisions.MergeDecisions;

import java.util.Date;
import java.util.Optional;

/**
 * Static factories only; each method builds a new object from its arguments and touches no shared
 * fields.
 */
public final class EvbEventBridge {

// COMMON-INFORMATION

  public static Event.CommonInformation createCommonInformation(
    EventPublisher<? extends com.valbenia.eventbroker.Topic> anEventBroker,
    long aStartTimeMillis,
    AdaptationHome aHome) {
    // Resolves the home to its key through EventUtils, then delegates to the HomeKey overload so
    // that both start-time forms end in one constructor call.
    return createCommonInformation(anEventBroker, aStartTimeMillis, EventUtils.getHomeKey(aHome));
  }

  /**
   * Start-time variant with no fire date; the repository id is fetched from the singleton at call
   * time rather than cached in this class.
   */
  public static Event.CommonInformation createCommonInformation(
    EventPublisher<? extends com.valbenia.eventbroker.Topic> aPublisher,
    long aStartTimeMillis,
    HomeKey aHomeKey) {
    return new Event.CommonInformation(
      aPublisher,
      aStartTimeMillis,
      EvbRepositoryPublisher.getInstance().getRepositoryId(),
      aHomeKey);
  }

  /**
   * Fire-date variant for events not tied to a home; casting null to HomeKey selects that overload
   * directly, so EventUtils.getHomeKey is never reached with a null home.
   */
  public static Event.CommonInformation createCommonInformation(
    EventPublisher<? extends com.valbenia.eventbroker.Topic> anEventBroker,
    long aDurationMillis,
    Date aFireDate) {
    return createCommonInformation(
      anEventBroker,
      aDurationMillis,
      aFireDate,
      (HomeKey) null);
  }

  /**
   * Same as the HomeKey fire-date overload after the home is converted through
   * EventUtils.getHomeKey.
   */
  public static Event.CommonInformation createCommonInformation(
    EventPublisher<? extends com.valbenia.eventbroker.Topic> anEventBroker,
    long aDurationMillis,
    Date aFireDate,
    AdaptationHome aHome) {
    return createCommonInformation(
      anEventBroker,
      aDurationMillis,
      aFireDate,
      EventUtils.getHomeKey(aHome));
  }

  /**
   * Records the duration and the fire date beside the repository id and the home key; the key is
   * null when reached from the three-argument fire-date overload.
   */
  public static Event.CommonInformation createCommonInformation(
    EventPublisher<? extends com.valbenia.eventbroker.Topic> aPublisher,
    long aDurationMillis,
    Date aFireDate,
    HomeKey aHomeKey) {
    return new Event.CommonInformation(
      aPublisher,
      aDurationMillis,
      aFireDate,
      EvbRepositoryPublisher.getInstance().getRepositoryId(),
      aHomeKey);
  }

// PROCEDURE-INFORMATION

  public static Event.ProcedureInformation createProcedureInformation(Exception anException) {
    // Built from an exception; the ProcedureResult overload below is used when a result object is
    // available instead.
    return new Event.ProcedureInformation(anException);
  }

  public static Event.ProcedureInformation createProcedureInformation(ProcedureResult aProcedureResult) {
    return new Event.ProcedureInformation(aProcedureResult);
  }

// SESSION-INFORMATION

  public static Event.SessionInformation createSessionInformation(Session aSession) {
    // The cast requires a SessionImpl, so any other Session implementation fails here with
    // ClassCastException.
    return new Event.SessionInformation((SessionImpl) aSession);
  }

  public static Event.SessionInformation createSessionInformation(
    UserReference anUserReference,
    String aPublicId,
    String anIpAddress) {
      // Builds session information without a live session, from a user, a public id and an IP
      // address, with the two trailing fields left null.
      return new Event.SessionInformation(
        anUserReference,
        aPublicId,
        anIpAddress,
        null,
        null);
  }

  public static Event.SessionInformation createSessionInformation(
    UserReference anUserReference,
    SessionLayer aSessionLayer,
    String anIpAddress) {
      // Variant that takes a SessionLayer in place of the public id; the two trailing fields are
      // again null.
      return new Event.SessionInformation(
        anUserReference,
        aSessionLayer,
        anIpAddress,
        null,
        null);
  }

  public static String getAuthenticationMethod(Event.SessionInformation aSessionInformation) {
    // Plain pass-through; a null argument throws NullPointerException.
    return aSessionInformation.getAuthenticationMethod();
  }

  public static String getSource(Event.SessionInformation aSessionInformation) {
    // Walks source, then channel, then source name; a null at any step empties the Optional, so
    // the result is null instead of an exception, e.g. session information with no source yields
    // null.
    return Optional.ofNullable(aSessionInformation.getSource())
      .map(SessionLayer::getChannel)
      .map(SessionChannel::getSourceName)
      .orElse(null);
  }  

// TOPIC-FOR-HOME-ARCHIVE

  public static TopicForHomeArchive.HomeArchiveEvent createHomeArchiveEvent(
    ArchiveExportSpec anArchiveExportSpec,
    Event.CommonInformation aCommonInformation,
    Event.ProcedureInformation aProcedureInformation,
    Event.SessionInformation aSessionInformation) {
    // Export and import specs produce the same event type; the spec's static type picks the
    // overload and so decides which spec the event carries.
    return new TopicForHomeArchive.HomeArchiveEvent(
      anArchiveExportSpec,
      aCommonInformation,
      aProcedureInformation,
      aSessionInformation);
  }

  public static TopicForHomeArchive.HomeArchiveEvent createHomeArchiveEvent(
    ArchiveImportSpec anArchiveImportSpec,
    Event.CommonInformation aCommonInformation,
    Event.ProcedureInformation aProcedureInformation,
    Event.SessionInformation aSessionInformation) {
    return new TopicForHomeArchive.HomeArchiveEvent(
      anArchiveImportSpec,
      aCommonInformation,
      aProcedureInformation,
      aSessionInformation);
  }

// TOPIC-FOR-HOME-CLOSE

  public static TopicForHomeClose.HomeCloseEvent createHomeCloseEvent(
    HomeCloseSpec aHomeCloseSpec,
    Event.CommonInformation aCommonInformation,
    Event.ProcedureInformation aProcedureInformation,
    Event.SessionInformation aSessionInformation) {
    // Close and create events each carry their spec beside the three shared pieces.
    return new TopicForHomeClose.HomeCloseEvent(
      aHomeCloseSpec,
      aCommonInformation,
      aProcedureInformation,
      aSessionInformation);
  }

// TOPIC-FOR-HOME-CREATE

  public static TopicForHomeCreate.HomeCreateEvent createHomeCreateEvent(
    HomeCreationSpec aHomeCreationSpec,
    Event.CommonInformation aCommonInformation,
    Event.ProcedureInformation aProcedureInformation,
    Event.SessionInformation aSessionInformation) {
    return new TopicForHomeCreate.HomeCreateEvent(
      aHomeCreationSpec,
      aCommonInformation,
      aProcedureInformation,
      aSessionInformation);
  }

// TOPIC-FOR-HOME-DELETE

  public static TopicForHomeDelete.HomeDeleteEvent createHomeDeleteEvent(
    Event.CommonInformation aCommonInformation,
    Event.ProcedureInformation aProcedureInformation,
    Event.SessionInformation aSessionInformation) {
    // Delete carries no spec, only common, procedure and session information.
    return new TopicForHomeDelete.HomeDeleteEvent(
      aCommonInformation,
      aProcedureInformation,
      aSessionInformation);
  }

// TOPIC-FOR-HOME-MERGE

  public static TopicForHomeMerge.HomeMergeEvent createHomeMergeEvent(
    AbstractMergeSpec aMergeSpec,
    boolean isHumanDecision,
    MergeDecisions aMergeDecisions,
    Event.CommonInformation aCommonInformation,
    Event.ProcedureInformation aProcedureInformation,
    Event.SessionInformation aSessionInformation) {
    // The human-decision flag and the merge decisions pass through unchanged beside the merge
    // spec.
    return new TopicForHomeMerge.HomeMergeEvent(
      aMergeSpec,
      isHumanDecision,
      aMergeDecisions,
      aCommonInformation,
      aProcedureInformation,
      aSessionInformation);
  }

// TOPIC-FOR-HOME-REOPEN

  public static TopicForHomeReopen.HomeReopenEvent createHomeToReopenEvent(
    Event.CommonInformation aCommonInformation,
    Event.ProcedureInformation aProcedureInformation,
    Event.SessionInformation aSessionInformation) {
    // Named createHomeToReopenEvent, but it returns the reopen topic's HomeReopenEvent.
    return new TopicForHomeReopen.HomeReopenEvent(
      aCommonInformation,
      aProcedureInformation,
      aSessionInformation);
  }

// TOPIC-FOR-REPOSITORY-PURGE

  public static TopicForRepositoryPurge.RepositoryPurgeEvent createRepositoryPurgeEvent(
    Throwable anException,
    Event.CommonInformation aCommonInformation,
    Event.SessionInformation aSessionInformation) {
    // Purge takes a Throwable in place of procedure information; startup does the same and also
    // omits session information.
    return new TopicForRepositoryPurge.RepositoryPurgeEvent(
      anException,
      aCommonInformation,
      aSessionInformation);
  }

// TOPIC-FOR-REPOSITORY-STARTUP

  public static TopicForRepositoryStartup.RepositoryStartupEvent createRepositoryStartupEvent(
    Throwable anException,
    Event.CommonInformation aCommonInformation) {
    return new TopicForRepositoryStartup.RepositoryStartupEvent(
      anException,
      aCommonInformation);
  }

// TOPIC-FOR-SESSION-DESTROY

  public static TopicForSessionDestroy.SessionDestroyEvent createSessionDestroyEvent(
    Event.CommonInformation aCommonInformation,
    Event.SessionInformation aSessionInformation) {
    // Each session-lifecycle factory (destroy, login, logout, timeout, auth failure) takes only
    // common and session information, with no procedure information.
    return new TopicForSessionDestroy.SessionDestroyEvent(
      aCommonInformation,
      aSessionInformation);
  }

// TOPIC-FOR-SESSION-LOGIN

  public static TopicForSessionLogin.SessionLoginEvent createSessionLoginEvent(
    Event.CommonInformation aCommonInformation,
    Event.SessionInformation aSessionInformation) {
    return new TopicForSessionLogin.SessionLoginEvent(
      aCommonInformation,
      aSessionInformation);
  }

// TOPIC-FOR-SESSION-LOGOUT

  public static TopicForSessionLogout.SessionLogoutEvent createSessionLogoutEvent(
    Event.CommonInformation aCommonInformation,
    Event.SessionInformation aSessionInformation) {
    return new TopicForSessionLogout.SessionLogoutEvent(
      aCommonInformation,
      aSessionInformation);
  }

// TOPIC-FOR-SESSION-TIMEOUT

  public static TopicForSessionTimeout.SessionTimeoutEvent createSessionTimeoutEvent(
    Event.CommonInformation aCommonInformation,
    Event.SessionInformation aSessionInformation) {
    return new TopicForSessionTimeout.SessionTimeoutEvent(
      aCommonInformation,
      aSessionInformation);
  }

// TOPIC-FOR-SESSION-AUTH-FAILED

  public static TopicForSessionFailed.SessionAuthFailedEvent createSessionAuthFailedEvent(
    Event.CommonInformation aCommonInformation,
    Event.SessionInformation aSessionInformation) {
    // The auth-failure event type is nested in TopicForSessionFailed.
    return new TopicForSessionFailed.SessionAuthFailedEvent(
      aCommonInformation,
      aSessionInformation);
  }

// TOPIC-FOR-USER-CREATE

  public static TopicForUserCreate.UserCreateEvent createUserCreateEvent(
    Adaptation aUserAdaptation, 
    Event.CommonInformation aCommonInformation,
    Event.ProcedureInformation aProcedureInformation,
    Event.SessionInformation aSessionInformation) {
    // The user is passed as an Adaptation record here and for updates; delete passes a
    // ValueContext instead.
    return new TopicForUserCreate.UserCreateEvent(
      aUserAdaptation, 
      aCommonInformation,
      aProcedureInformation,
      aSessionInformation);
  }

// TOPIC-FOR-USER-UPDATE

  public static TopicForUserUpdate.UserUpdateEvent createUserUpdateEvent(
    Adaptation aUserAdaptation,
    ValueChanges aUserRecordValueChanges,
    Event.CommonInformation aCommonInformation,
    Event.ProcedureInformation aProcedureInformation,
    Event.SessionInformation aSessionInformation) {
    // The user record's ValueChanges travel with the event next to the record itself.
    return new TopicForUserUpdate.UserUpdateEvent(
      aUserAdaptation,
      aUserRecordValueChanges,
      aCommonInformation,
      aProcedureInformation,
      aSessionInformation);
  }

// TOPIC-FOR-USER-DELETE

  public static TopicForUserDelete.UserDeleteEvent createUserDeleteEvent(
    ValueContext aUserValueContext,
    Event.CommonInformation aCommonInformation,
    Event.ProcedureInformation aProcedureInformation,
    Event.SessionInformation aSessionInformation) {
    // Deletion carries a ValueContext, not an Adaptation record.
    return new TopicForUserDelete.UserDeleteEvent(
      aUserValueContext,
      aCommonInformation,
      aProcedureInformation,
      aSessionInformation);
  }
}
