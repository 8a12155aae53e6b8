/*
 * Defines the administration home that holds the event broker manager dataset and the startup
 * routine that prepares it. initializeInstance runs installEvbManager when the branch or dataset
 * is missing, creates the EvbManagerFactory singleton and registers the built-in publishers. It
 * then deletes link and topic records tied to deprecated topic IDs in one system-session
 * procedure. The shared branch, dataset and schema constants also drive the home overrides, which
 * allow only that one dataset in the branch and block archive import and export.
 */
package com.valbenia.eventbroker.manager;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.EvbRepositoryPublisher;
import com.daldador.adaptation.EvbSessionPublisher;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.persistence.RuntimeStoreException;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.cce.cache.dataspace.EvbHomePublisher;
import com.valbenia.eventbroker.Topic;
import com.valbenia.eventbroker.registry.EventPublisher;
import com.valbenia.eventbroker.registry.EventRegistry;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.module.AdministrationCategory;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.directory.DirectoryDefault;
import com.valbenia.service.directory.EvbUserPublisher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * EBX home containing the event broker manager dataset.
 *
 *
 *
 */
public final class EvbHomeSpec extends AdministrationHomeSpec {

  /** The branch storing the event broker manager dataset */
  public static final HomeKey BRANCH = HomeKey.forBranchName("ebx-event-broker");
  /** The dataset containing the event broker manager data */
  public static final AdaptationReference INSTANCE =
      AdaptationReference.forPersistentName("ebx-event-broker");
  /** The schema of the dataset containing the instances (see {@link #INSTANCE}) */
  public static final SchemaName SCHEMA_NAME =
      SchemaName.forPathInModule("/WEB-INF/ebx/schemas/event-broker.xsd", ModuleName.ROOT_NAME);

  /**
   * List of deprecated topic IDs. Used to clean up manager (in method
   * {@link #initializeInstance(CfRepository)}).
   */
  private static List<String> getDeprecatedTopicIds(final Repository aRepository) {
    // The list is rebuilt on each call because its last entry depends on the repository.
    final List<String> list = new ArrayList<>();
    list.add("com.valbenia.eventbroker.HomeSubscriber");
    list.add("com.valbenia.eventbroker.RepositorySubscriber");
    list.add("com.valbenia.eventbroker.SessionSubscriber");
    list.add("com.valbenia.eventbroker.SubscriberForHome");
    list.add("com.valbenia.eventbroker.SubscriberForRepository");
    list.add("com.valbenia.eventbroker.SubscriberForSession");
    list.add("com.valbenia.eventbroker.TopicForToken");
    // When no default directory exists the user publisher is not registered, so its topic is
    // treated as deprecated and its records are removed during initialization.
    if (!isRegisterUserPublisher(aRepository)) {
      list.add(EvbUserPublisher.getInstance().getTopicId());
    }
    return Collections.unmodifiableList(list);
  }

  private static boolean isRegisterUserPublisher(final Repository aRepository) {
    // The same test decides, in initializeInstance, whether the user publisher is registered.
    return DirectoryDefault.getInstance(aRepository) != null;
  }

  /**
   * Register the publisher into the event registry, and update persistent status accordingly.
   *
   * @param aPublisher
   *          the publisher to register.
   */
  static final void registerAndUpdatePublisherStatus(EventPublisher<? extends Topic> aPublisher) {
    EventRegistry.getRegistry().registerPublisher(aPublisher);
    // The status update runs only after the publisher is in the registry.
    EventRegistry.getRegistry().updatePublisherStatus(aPublisher);
  }

  /**
   * Initializes or updates the event broker manager instance:
   * <ol>
   * <li>If no instance exists, install one.</li>
   * <li>Initialize the manager.</li>
   * <li>Register all publishers into event registry; persisted status is updated accordingly. when
   * the feature is not available, unregister a potential existing record.</li>
   * <li>If some record exists and corresponds to a no-longer existing topic, delete it.</li>
   * </ol>
   *
   * @param aRepository
   *          the context repository.
   */
  public static void initializeInstance(final CfRepository aRepository) {
    try {
      final AdaptationHome branch=aRepository.lookupHome(BRANCH);
      // installEvbManager handles a missing branch and a missing dataset separately, so either
      // condition alone is enough to call it.
      if (branch==null || branch.findAdaptationOrNull(INSTANCE)==null) {
        installEvbManager(aRepository);
      }
      // Replaces any existing factory singleton with one bound to this repository;
      // EvbManagerFactory.getInstance throws until this has run.
      EvbManagerFactory.createInstance(aRepository);
      registerAndUpdatePublisherStatus(EvbHomePublisher.getInstance());
      registerAndUpdatePublisherStatus(EvbRepositoryPublisher.getInstance());
      registerAndUpdatePublisherStatus(EvbSessionPublisher.getInstance());
      if (isRegisterUserPublisher(aRepository)) {
        registerAndUpdatePublisherStatus(EvbUserPublisher.getInstance());
      }

      // Look for deprecated records to delete.
      final AdaptationHome initBranch=aRepository.lookupHome(BRANCH);
      // The dataset is expected here, because the install step above ran whenever it was missing.
      final Adaptation topicsDataset=initBranch.findAdaptationOrNull(INSTANCE);
      final AdaptationTable linkTable=topicsDataset.getTable(EvbPaths._Root_EvbLink.getPathInSchema());
      final AdaptationTable topicTable=topicsDataset.getTable(EvbPaths._Root_EvbTopic.getPathInSchema());
      final List<Adaptation> deprecatedTopicRecords=new ArrayList<>();
      // For example, for the ID com.valbenia.eventbroker.TopicForToken, every link row whose topic
      // field holds that ID is collected, then the topic row keyed by that ID if one exists.
      for (String deprecatedTopicId : getDeprecatedTopicIds(aRepository)) {
        final StringBuilder predicate=new StringBuilder();
        // Builds an equality test on the link's topic field, for example <topic
        // path>="com.valbenia.eventbroker.TopicForToken".
        predicate.append(EvbPaths._Root_EvbLink._EvbTopic.format()).append("=\"").append(deprecatedTopicId)
            .append("\"");
        final RequestResult r=linkTable.createRequestResult(predicate.toString());
        try {
          // Reads rows until nextAdaptation returns null.
          for (Adaptation linkRecord; (linkRecord=r.nextAdaptation())!=null;) {
            deprecatedTopicRecords.add(linkRecord);
          }
        } finally {
          // Closing in finally releases the request result even when reading a row throws.
          r.close();
        }
        // Topic rows are keyed by topic ID, so the record is found by parsing the ID string as a
        // primary key.
        final Adaptation topicRecord=topicTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(deprecatedTopicId));
        if (topicRecord!=null) {
          deprecatedTopicRecords.add(topicRecord);
        }
      }
      // With nothing to delete, no system session is created and no procedure runs.
      if (deprecatedTopicRecords.isEmpty()) {
        return;
      }

      final SessionImpl session=SessionImpl.createSessionForSystem(aRepository);
      // Tracking info labels the deletions made through this system session.
      session.setTrackingInfo(_ProductInfo.getProductName(For.LOG)+": event broker initialization");
      final Procedure removeDeprecatedTopics=new Procedure() {
        @Override
        public void execute(ProcedureContext aContext) throws Exception {
          aContext.setExecutionInformation("Remove deprecated topics from "+INSTANCE+" dataset.");
          for (Adaptation record : deprecatedTopicRecords) {
            // Records are deleted in collection order, so for each deprecated ID its link rows go
            // before its topic row.
            aContext.doDelete(record.getAdaptationName(),false);
          }
        }
      };
      // The procedure runs on the branch looked up again after installation.
      final ProgrammaticService ps=ProgrammaticService.createForSession(session,initBranch);
      final ProcedureResult result=ps.execute(removeDeprecatedTopics);
      if (result.hasFailed()) {
        // A failed procedure rethrows its exception, so initialization stops instead of
        // continuing.
        throw result.getException();
      }
    } catch (OperationException ex) {
      // An OperationException from installation or cleanup is wrapped in the unchecked
      // RuntimeStoreException, so callers of initializeInstance need not declare it.
      throw new RuntimeStoreException("Could not initialize event broker manager.",ex);
    }
  }

  /**
   * Install manager within dedicated home and dataset, when they do not exist yet.
   *
   * @param aRepository
   *          the context repository.
   *
   * @throws OperationException
   *           when installation fails.
   */
  public static void installEvbManager(final Repository aRepository) throws OperationException {
    final SessionImpl session=SessionImpl.createSessionForSystem(aRepository);
    // Tracking info labels the changes made through this system session.
    session.setTrackingInfo(_ProductInfo.getProductName(For.LOG)+": event broker installation");

    final AdaptationHome branch;
    // The branch is created only when absent, as a child of the reference branch owned by the
    // administrator profile.
    if (aRepository.lookupHome(BRANCH) == null) {
      final HomeCreationSpec spec=new HomeCreationSpec();
      spec.setKey(BRANCH);
      spec.setParent(aRepository.getReferenceBranch());
      spec.setOwner(Profile.ADMINISTRATOR);
      // The branch is flagged to start with empty content, then labeled with the same localized
      // strings returned by getHomeLabel and getHomeDescription.
      HomeCreationSpecBridge.setStartWithEmptyContent(true,spec);
      spec.setLabel(CoreMessages.get_EventBroker_Branch_Label());
      spec.setDescription(CoreMessages.get_EventBroker_Branch_Description());
      branch=aRepository.createHome(spec,session);
    } else {
      // Reuses the existing branch, so calling this method when the branch is already present only
      // adds a missing dataset.
      branch=aRepository.lookupHome(BRANCH);
    }

    final Procedure createInstance=new Procedure() {
      @Override
      public void execute(ProcedureContext aContext) throws Exception {
        aContext.setExecutionInformation("Installing "+INSTANCE+" dataset.");
        // Creates the root dataset from SCHEMA_NAME under the INSTANCE name, the only pair
        // isForbiddenToCreateDataSet allows in this home.
        final Adaptation instance=aContext.doCreateRoot(SCHEMA_NAME,INSTANCE,Profile.ADMINISTRATOR);
        final LabelDescription labelDescription=new LabelDescription();
        labelDescription
            .setLocalizedDocumentationsForEBXLocales(CoreMessages.get_EventBroker_Instance_Label(),CoreMessages.get_EventBroker_Instance_Description());
        ((ProcedureContextImpl)aContext).setLocalizedDocumentation(instance,labelDescription);
        // Activates the new dataset after its label and description are set.
        aContext.setInstanceActivation(instance,true);
      }
    };
    // The dataset is created only when missing, so repeated installs leave an existing one
    // untouched.
    if (branch.findAdaptationOrNull(INSTANCE)==null) {
      final ProgrammaticService ps=ProgrammaticService.createForSession(session,branch);
      final ProcedureResult result=ps.execute(createInstance);
      if (result.hasFailed()) {
        throw result.getException();
      }
    }
  }

  @Override
  public final HomeKey getHomeKey() {
    return BRANCH;
  }

  @Override
  public final UserMessage getHomeLabel() {
    return CoreMessages.get_EventBroker_Branch_Label();
  }

  @Override
  public final UserMessage getHomeDescription() {
    return CoreMessages.get_EventBroker_Branch_Description();
  }

  @Override
  public final boolean isLoadingStrategyToPreloadAndValidate() {
    // The home is not preloaded and validated as part of its loading strategy.
    return false;
  }

  @Override
  public final boolean isForbiddenToExportArchive() {
    // Archive export is refused for this home.
    return true;
  }

  @Override
  public final boolean isForbiddenToImportArchive() {
    // Archive import is refused for this home.
    return true;
  }

  @Override
  public final boolean isForbiddenToCreateDataSet(SchemaName aSchemaName,
      AdaptationName anInstanceName) {
    // Creating ebx-event-broker from /WEB-INF/ebx/schemas/event-broker.xsd matches both constants
    // and returns false, so it is allowed; any other name or schema returns true and is forbidden.
    return !(INSTANCE.equals(anInstanceName)&&SCHEMA_NAME.equals(aSchemaName));
  }

  @Override
  public AdministrationCategory getAdministrationCategoryOrNull() {
    // Lists this home under the technical administration category.
    return AdministrationCategory.TECHNICAL;
  }
}
