/*
 * Offers the same per-topic event factories as the bridge, plus two session readers, for building
 * broker events from common, procedure and session information that has already been assembled. It
 * keeps no state and cannot build those shared pieces itself, so callers must create them first.
 * Its channel reader returns the channel's enum constant name, whereas the bridge returns the
 * channel's source name.
 */
package com.valbenia.eventbroker;

import com.daldador.adaptation.SessionLayer;
import com.valbenia.instance.HomeCloseSpec;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.service.ArchiveExportSpec;
import com.valbenia.service.ArchiveImportSpec;
import com.valbenia.service.comparison.merge.AbstractMergeSpec;
import com.valbenia.service.comparison.merge.decisions.MergeDecisions;

import java.util.Optional;

public final class EvbPublisherBuiltinUtils {
  /**
   * The private constructor blocks instantiation from outside the class, so only the static
   * methods are used.
   */
  private EvbPublisherBuiltinUtils() {}

// SESSION-INFORMATION

  public static String getAuthenticationMethod(Event.SessionInformation aSessionInformation) {
    // Returns the stored method as it is; a null argument throws NullPointerException.
    return aSessionInformation.getAuthenticationMethod();
  }

  public static String getChannel(Event.SessionInformation aSessionInformation) {
    // Resolves source, then channel, then the enum constant's declared name, unaffected by any
    // toString override; a missing source or channel gives null instead of an exception.
    return Optional.ofNullable(aSessionInformation.getSource())
      .map(SessionLayer::getChannel)
      .map(Enum::name)
      .orElse(null);
  }  

// TOPIC-FOR-HOME-ARCHIVE

  public static TopicForHomeArchive.HomeArchiveEvent createHomeArchiveEvent(
    ArchiveExportSpec anArchiveExportSpec,
    Event.CommonInformation aCommonInformation,
    Event.ProcedureInformation aProcedureInformation,
    Event.SessionInformation aSessionInformation) {
    // The static type of the spec selects export or import; both build the same HomeArchiveEvent
    // type.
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
    // Delete and reopen carry no spec, only common, procedure and session information.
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
    // The human-decision flag and the decisions pass through unchanged with the merge spec.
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
    // A Throwable replaces procedure information here; the startup factory also drops session
    // information.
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
    // Session-lifecycle events take only common and session information.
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
}
