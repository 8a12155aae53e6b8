package com.valbenia.eventbroker.manager;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.SessionImpl;
import com.daldador.boot.VM;
import com.valbenia.eventbroker.EventStatus;
import com.valbenia.eventbroker.Topic;
import com.valbenia.eventbroker.registry.EventPublisher;
import com.valbenia.eventbroker.registry.EventSubscriberContext;
import com.valbenia.instance.Repository;
import com.valbenia.persistence.MdpAbstractRecordEntityProcedure;
import com.valbenia.persistence.MdpCreateRecordEntity;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.persistence.MdpUpdateRecordEntity;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;

import java.util.List;
import java.util.Objects;

/**
 * Manager used to get status from or persist syncing data with event broker manager.
 *
 *
 *
 */
public final class EvbManagerFactory {
  /**
   * Set by createInstance and cleared only by resetInstanceForTests when the repository matches.
   */
  private static EvbManagerFactory INSTANCE;

  /** The context repository . */
  private final Repository repository;

  /**
   * @return the manager instance.
   *
   * @throws IllegalStateException
   *           when no instance has been created.
   */
  public static EvbManagerFactory getInstance() {
    // Callers that may run before initialization must check isInstanceCreated first, as
    // EvbManagerUtils does.
    if (INSTANCE == null) {
      throw new IllegalStateException("Event broker manager not initialized.");
    }
    return INSTANCE;
  }

  public static boolean isInstanceCreated() {
    return INSTANCE != null;
  }

  /**
   * Creates an instance, replacing any existing one.
   *
   * @param aRepository
   *          the context repository.
   */
  static void createInstance(final Repository aRepository) {
    INSTANCE = new EvbManagerFactory(aRepository);
  }

  /**
   * Clean-up factory instances (for unit tests).
   *
   * @param expectedRepository
   *          the context repository expected to be set.
   */
  static void resetInstanceForTests(final Repository expectedRepository) {
    if (INSTANCE == null) {
      return;
    }
    // Only the repository that created the instance can clear it. Any other repository just logs a
    // warning and leaves the instance in place.
    if (!Objects.equals(INSTANCE.repository, expectedRepository)) {
      VM.log.kernelWarn("EvbManagerFactory cannot shutdown repository, as it has not "
          +"been created with it.");
      return;
    }
    INSTANCE = null;
  }

  private EvbManagerFactory(final Repository aRepository) {
    this.repository=aRepository;
  }

  /**
   * Look for persisted status of subscriber corresponding to the specified subscriber context.
   *
   * @param aSubscriber
   *          the context for which status is requested.
   *
   * @return
   *         the persisted status.
   *
   * @throws IllegalStateException
   *           when no status has been defined for this subscriber.
   */
  public <T extends Topic> EventStatus getPersistedSubscriberStatus(
      final EventSubscriberContext<T> aSubscriber) {
    final String id=aSubscriber.getId();
    final EvbMdpSubscriber mdpSubscriber=getMdpSubscriber(id);
    // A missing record throws instead of yielding a default status.
    if (mdpSubscriber == null) {
      throw new IllegalStateException(
          "The subscriber for ID ["+id+"] is not registered in manager.");
    }
    return mdpSubscriber.getStatus();
  }

  /**
   * Look for persisted status of topic corresponding to the specified publisher.
   *
   * @param aPublisher
   *          the publisher for which status is requested.
   *
   * @return
   *         the persisted status.
   *
   * @throws IllegalStateException
   *           when no status has been defined for this publisher.
   */
  public <T extends Topic> EventStatus getPersistedTopicStatus(final EventPublisher<T> aPublisher) {
    final String id=aPublisher.getTopicId();
    final EvbMdpTopic mdpTopic=getMdpTopic(id);
    if (mdpTopic == null) {
      throw new IllegalStateException("The topic for ID ["+id+"] is not registered in manager.");
    }
    return mdpTopic.getStatus();
  }

  /**
   * Save specified subscriber details. <br/>When requested, related link records are deleted and then
   * recreated.
   *
   * @param aSubscriber
   *          the subscriber to save.
   * @param shallRefreshLinkRecords
   *          <code>true</code> to refresh link records related to the subscriber, <code>false</code>
   *          otherwise.
   */
  public <T extends Topic> void saveSubscriber(final EventSubscriberContext<T> aSubscriber,
      final boolean shallRefreshLinkRecords) {
    final String id=aSubscriber.getId();
    // Existence is checked once. The same flag picks the adapter mode and the create or update
    // procedure, so the two always agree.
    final boolean isRecordExists=isSubscriberRecordExists(id);
    final Session session=SessionImpl.createSessionForSystem(repository);
    final EvbMdpSubscriber mdpSubscriber;
    if (isRecordExists) {
      // Update the existing record
      mdpSubscriber=getMdpSubscriber(id);
      // The existing record is switched to update mode with this session before the subscriber
      // values are set.
      mdpSubscriber.mdpAdapter().switchToUpdate(session);
    } else {
      // Create a new record
      mdpSubscriber=EvbMdpSubscriber.initForCreate(getContainer(),session,id);
    }
    mdpSubscriber.setSubscriber(aSubscriber);
    if (isRecordExists) {
      updateMdpEntity(mdpSubscriber,session);
    } else {
      createMdpEntity(mdpSubscriber,session);
    }
    // The link refresh runs as its own procedure after the subscriber record has been saved.
    if (shallRefreshLinkRecords) {
      refreshLinkRecords(aSubscriber);
    }
  }

  /**
   * Refresh link records related to the specified subscriber.
   *
   * @param aSubscriber
   *          the subscriber.
   */
  private <T extends Topic> void refreshLinkRecords(final EventSubscriberContext<T> aSubscriber) {
    final Procedure proc=new Procedure() {
      @Override
      public void execute(ProcedureContext aContext) throws Exception {
        final AdaptationTable linkTable=getLinkTable();
        // Selects links whose subscriber field equals the ID. For subscriber ID s1 the predicate
        // is <subscriber path>='s1'.
        final List<Adaptation> existingRecords=
            linkTable.selectOccurrences(EvbPaths._Root_EvbLink._EvbSubscriber.format()+"='"+aSubscriber.getId()+"'");
        // All existing links are deleted before new ones are created. Publishers no longer listed
        // lose their link, and an empty publisher list leaves no links.
        for (Adaptation record : existingRecords) {
          aContext.doDelete(record.getAdaptationName(),false);
        }
        final List<EventPublisher<T>> publishers=aSubscriber.getPublishers();
        // One link record per publisher, pairing the subscriber ID with the publisher's topic ID.
        for (EventPublisher<? extends Topic> publisher : publishers) {
          final ValueContextForUpdate newRecord=aContext.getContextForNewOccurrence(linkTable);
          newRecord.setValue(aSubscriber.getId(),EvbPaths._Root_EvbLink._EvbSubscriber);
          newRecord.setValue(publisher.getTopicId(),EvbPaths._Root_EvbLink._EvbTopic);
          aContext.doCreateOccurrence(newRecord,linkTable);
        }
      }
    };
    final Session session=SessionImpl.createSessionForSystem(repository);
    // Runs on the manager branch under a new system session.
    ProgrammaticService.createForSession(session,getBranch()).execute(proc);
  }

  /**
   * Save specified topic details.
   *
   * @param aPublisher
   *          the publisher of the topic to save.
   */
  public void saveTopic(final EventPublisher<? extends Topic> aPublisher) {
    final String id=aPublisher.getTopicId();
    final Session session=SessionImpl.createSessionForSystem(repository);
    final boolean isRecordExists=isTopicRecordExists(id);
    final EvbMdpTopic mdpTopic;
    if (isRecordExists) {
      // Look for a persisted topic matching the specified one
      mdpTopic=getMdpTopic(id);
      // The existing topic is switched to update mode with this session before the publisher
      // values are copied.
      mdpTopic.mdpAdapter().switchToUpdate(session);
    } else {
      // Persist new topic
      mdpTopic=EvbMdpTopic.initForCreate(getContainer(),session,id);
    }
    mdpTopic.setTopicFromPublisher(aPublisher);
    if (isRecordExists) {
      updateMdpEntity(mdpTopic,session);
    } else {
      createMdpEntity(mdpTopic,session);
    }
  }

  /**
   * Create the specified mdp entity.
   *
   * @param aMdpEntityOnOccurrence
   *          the mdp entity on occurrence.
   * @param aSession
   *          the related session.
   */
  public void createMdpEntity(final MdpEntityOnOccurrence aMdpEntityOnOccurrence,
      final Session aSession) {
    executeProcedure(new MdpCreateRecordEntity(aMdpEntityOnOccurrence),aSession);
  }

  /**
   * Update the specified mdp entity.
   *
   * @param aMdpEntityOnOccurrence
   *          the mdp entity on occurrence.
   * @param aSession
   *          the related session.
   */
  public void updateMdpEntity(final MdpEntityOnOccurrence aMdpEntityOnOccurrence,
      final Session aSession) {
    executeProcedure(new MdpUpdateRecordEntity(aMdpEntityOnOccurrence),aSession);
  }

  /**
   * Execute the specified procedure.
   *
   * @param aProcedure
   *          the procedure to perform.
   * @param aSession
   *          the related session.
   */
  private void executeProcedure(final MdpAbstractRecordEntityProcedure aProcedure, final Session aSession) {
    // Every create or update runs as a separate procedure on the manager branch, using the
    // caller's session.
    final ProgrammaticService ps=ProgrammaticService.createForSession(aSession,getBranch());
    ps.execute(aProcedure);
  }

  /**
   * Returns <code>true</code> when a record exists for the specified subscriber key.
   */
  public boolean isSubscriberRecordExists(String aSubscriberKey) {
    return getMdpSubscriber(aSubscriberKey)!=null;
  }

  /**
   * Returns <code>true</code> when a record exists for the specified topic key.
   */
  public boolean isTopicRecordExists(String aTopicKey) {
    return getMdpTopic(aTopicKey)!=null;
  }

  /** Returns a persisted subscriber for the specified key, null when none exists. */
  EvbMdpSubscriber getMdpSubscriber(String aSubscriberKey) {
    // The key is parsed as a primary key of the subscriber table. No matching record gives null.
    final Adaptation record=getSubscriberTable().lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aSubscriberKey));
    if (record==null) {
      return null;
    }
    return EvbMdpSubscriber.getSubscriber(record);
  }

  /** Returns a persisted topic for the specified key, null when none exists. */
  private EvbMdpTopic getMdpTopic(String aTopicKey) {
    // The key is parsed as a primary key of the topic table. No matching record gives null.
    final Adaptation record=getTopicTable().lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aTopicKey));
    return record==null?null:EvbMdpTopic.getTopic(record);
  }

  /** Returns the home branch. */
  private AdaptationHome getBranch() {
    // Assumes the branch exists. Before installation this returns null, and the table getters fail
    // with NullPointerException.
    return repository.lookupHome(EvbHomeSpec.BRANCH);
  }

  /** Returns the dataset used to persist the data. */
  private Adaptation getContainer() {
    // Looked up on every call, so it always reflects the current branch content.
    return getBranch().findAdaptationOrNull(EvbHomeSpec.INSTANCE);
  }

  /** Returns the persisted topic table. */
  private AdaptationTable getTopicTable() {
    return getContainer().getTable(EvbPaths._Root_EvbTopic.getPathInSchema());
  }

  /** Returns the persisted subscriber table. */
  private AdaptationTable getSubscriberTable() {
    return getContainer().getTable(EvbPaths._Root_EvbSubscriber.getPathInSchema());
  }

  /** Returns the persisted link table. */
  private AdaptationTable getLinkTable() {
    return getContainer().getTable(EvbPaths._Root_EvbLink.getPathInSchema());
  }

}
