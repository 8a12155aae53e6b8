/*
 * Stages workflow launchers stored in the workflow launchers dataset. Each launcher definition
 * record is identified by its Name field, exported as two attachments (the definition record, and
 * the association records whose Definition field holds its primary key), and re-imported
 * asynchronously into the definitions and associations tables in that order. The parent and first
 * dependency come from the definition's workflow publication name, and each association adds its
 * data model and profiles. All table access runs home, then dataset, then table through the
 * private lookups, which give null when the home or dataset is absent. The shared StagingFactory
 * supplies repository, session and temporary folders.
 */
package com.valbenia.staging.workflow.launcher;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.XPathFilter;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.dependency.StagingDependencyFactory;
import com.valbenia.staging.domain.PutElementResult;
import com.valbenia.staging.domain.StagingAttachment;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingImportHandler;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;
import com.valbenia.staging.element.StagingElementIdFactory;
import com.valbenia.staging.element.StagingElementSummary;
import com.valbenia.staging.element.StagingElementSummaryBuilder;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InvalidArchiveException;
import com.valbenia.staging.temporary.FileSize;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;
import com.valbenia.workflowLauncher.instance.WorkflowLaunchersHomeHelper;
import com.valbenia.workflowLauncher.instance.constants.WorkflowLaunchers_0_0;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public final class StgWorkflowLauncherService implements HierarchicalStagingService<Adaptation> {

  /**
   * Element type name placed in every id built by getId.
   */
  public static final String FUNCTION_TYPE_NAME = "WorkflowLauncher";

  /**
   * Attachment path with definition.
   */
  private static final Path ATTACHMENT_PATH_DEFINITION = Paths.get("definition.xml");
  /**
   * Attachment path with associations.
   */
  private static final Path ATTACHMENT_PATH_ASSOCIATIONS = Paths.get("associations.xml");
  /**
   * Source of repository, session and temporary folders for every call; the service's only state.
   */
  private final StagingFactory factory;

  StgWorkflowLauncherService(final StagingFactory aFactory) {
    factory = aFactory;
  }

  @Override
  public StagingElementId getId(final Adaptation aRecord) {
    // The id value is the launcher's Name field; lookup reads the same string back as a primary
    // key.
    return StagingElementIdBuilder.create(FUNCTION_TYPE_NAME, (String) aRecord.get(
            WorkflowLaunchers_0_0._Workflow_launchers_Definition._Name))
        .build();
  }

  @Override
  public Adaptation lookup(final StagingElementId aFunctionalElementId) {
    // A missing home or dataset turns into a null result here rather than an exception.
    final AdaptationTable table = lookupDefinitionsTable();
    if (table == null) {
      return null;
    }
    return table
        .lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aFunctionalElementId.getId()));
  }

  @Override
  public String getLabel(final Adaptation instance, final Locale aLocale) {
    return instance.getLabel(aLocale);
  }

  @Override
  public StagingAttachments get(final String aComponentRefName, final Adaptation aRecord) {
    final AdaptationTable table = lookupAssociationsTable();
    assert table != null;

    // Both attachments are written into this one temporary folder, sized for 100 KB.
    final File tempFolder = factory.getTemporaryFolder(FileSize._100KB);

    // definition.xml holds just this launcher record.
    final StagingAttachment launcher = StagingAttachment
        .fromRecord(tempFolder, factory.getSession(), ATTACHMENT_PATH_DEFINITION, aRecord);

    final Request request = table.createRequest();

    // Selects associations whose Definition field equals this launcher's formatted primary key; a
    // launcher with key "L1" matches associations whose Definition is "L1".
    XPathPredicateBuilder xppb = new XPathPredicateBuilder();
    xppb.addEqualString(WorkflowLaunchers_0_0._Workflow_launchers_Association._Definition,
        aRecord.getOccurrencePrimaryKey().format());
    request.setXPathFilter(xppb.toString());

    // associations.xml holds every association returned by the filtered request, possibly none.
    final StagingAttachment activations = StagingAttachment
        .fromRequest(tempFolder, factory.getSession(),
            ATTACHMENT_PATH_ASSOCIATIONS, table, request);

    return StagingAttachments.of(launcher, activations);
  }

  @Override
  public PutElementResult put(final StagingImportHandler anImportHandler,
      final StagingAttachments attachments)
      throws InvalidArchiveException, DependencyNotFoundException {

    // Without the launchers home or dataset the push is reported as IGNORED with a message instead
    // of failing; the associations check below uses the same message.
    final AdaptationTable definition = lookupDefinitionsTable();
    if (definition == null) {
      return new PutElementResult(PutElementResult.PutElementStatus.IGNORED,
          Collections.singletonList(StagingMessages.get_Staging_Push_IgnoreWorkflowLaunchersWhenNoHome()));
    }

    final AdaptationTable association = lookupAssociationsTable();
    if (association == null) {
      return new PutElementResult(PutElementResult.PutElementStatus.IGNORED,
          Collections.singletonList(StagingMessages.get_Staging_Push_IgnoreWorkflowLaunchersWhenNoHome()));
    }

    String componentName = anImportHandler.getStep().getComponentRef().getName();
    // Attachments are read under a folder named after the component, so component "launchers"
    // gives "launchers/definition.xml". The definitions import is queued before the associations
    // import.
    StagingAttachment launcherAttachment = attachments.get(getDefinitionPath(componentName));
    anImportHandler.getProceduresExecutor().asyncImport(launcherAttachment, definition);

    StagingAttachment associationsAttachment = attachments.get(getAssociationPath(componentName));
    anImportHandler.getProceduresExecutor().asyncImport(associationsAttachment, association);

    return null;
  }

  /**
   * Get the definition attachment path for this component name.
   * 
   * @param aComponentName
   *          component name.
   * @return path of the definition attachment.
   */
  static Path getDefinitionPath(final String aComponentName) {
    // For "launchers" this resolves to "launchers/definition.xml".
    return Paths.get(aComponentName).resolve(ATTACHMENT_PATH_DEFINITION);
  }

  /**
   * Get the associations attachment path for this component name.
   * 
   * @param aComponentName
   *          component name.
   * @return path of the associations attachment.
   */
  static Path getAssociationPath(final String aComponentName) {
    // For "launchers" this resolves to "launchers/associations.xml".
    return Paths.get(aComponentName).resolve(ATTACHMENT_PATH_ASSOCIATIONS);
  }

  @Override
  public List<StagingDependency> getDependencies(final Adaptation aRecord) {
    final List<StagingDependency> dependencies = new ArrayList<>();

    // Every launcher depends on the workflow publication named in its definition record.
    final String workflowPublicationId = (String) aRecord
        .get(WorkflowLaunchers_0_0._Workflow_launchers_Definition._Workflow_publication_name);

    dependencies.add(StagingDependencyFactory
        .fromStagingElement(StagingElementIdFactory.forWorkflowPublication(workflowPublicationId),
            "WorkflowPublication"));

    final AdaptationTable table = lookupAssociationsTable();
    assert table != null;
    final Request request = table.createRequest();

    // Uses the same Definition-equals-primary-key filter as get, so dependencies cover exactly the
    // associations that are exported.
    XPathPredicateBuilder xppb = new XPathPredicateBuilder();
    xppb.addEqualString(WorkflowLaunchers_0_0._Workflow_launchers_Association._Definition,
        aRecord.getOccurrencePrimaryKey().format());
    request.setXPathFilter(xppb.toString());

    // The result is closed by try-with-resources; each matching association appends its own
    // dependencies in query order.
    try (RequestResult result = request.execute()) {
      Adaptation association;
      while ((association = result.nextAdaptation()) != null) {
        dependencies.addAll(getAssociationDependencies(association));
      }
    }

    return dependencies;
  }

  /**
   * For one association, adds a data model dependency only when that field is set, parsed as a
   * schema location, plus one Profile dependency per listed profile name. Labels carry the
   * association key, for example "Association[A1]/Profiles".
   */
  private List<StagingDependency> getAssociationDependencies(final Adaptation anAssociation) {
    final List<StagingDependency> dependencies = new ArrayList<>();

    final String pk = anAssociation.getOccurrencePrimaryKey().format();

    /* Data model, stored as a formatted schema location (see DataModelEnumeration) */
    final String dataModel = (String) anAssociation
        .get(WorkflowLaunchers_0_0._Workflow_launchers_Association._Data_model);
    if (dataModel != null) {
      dependencies.add(StagingDependencyFactory
          .fromSchemaLocation(SchemaLocation.parse(dataModel), "Association[" + pk + "]/Datamodel"));
    }

    List<String> profilesNames = anAssociation
        .getList(WorkflowLaunchers_0_0._Workflow_launchers_Association._Profiles);
    profilesNames.forEach(profileId -> dependencies.add(StagingDependencyFactory.fromStagingElement(
        StagingElementIdBuilder.create("Profile",
            profileId)
            .build(),
        "Association[" + pk + "]/Profiles")));

    return dependencies;
  }

  @Override
  public List<StagingElementSummary> getList(final StagingElementId aWorkflowPublicationName)
      throws DependencyNotFoundException {
    // A publication id is required here, because launchers are only listed per workflow
    // publication.
    if (aWorkflowPublicationName == null) {
      throw new IllegalArgumentException(
          "Parameter 'workflowPublicationName' must not be null.");
    }

    final AdaptationTable table = lookupDefinitionsTable();
    // A missing home or dataset is reported as a missing dependency carrying the requested
    // publication id.
    if (table == null) {
      throw new DependencyNotFoundException(aWorkflowPublicationName);
    }

    final String parameterName = "publication";
    // The filter compares the publication name field with the "$publication" parameter; the id is
    // bound through setXPathParameter rather than concatenated into the filter text.
    final XPathFilter filter = XPathFilter.newFilter(
        WorkflowLaunchers_0_0._Workflow_launchers_Definition._Workflow_publication_name.format()
            + "=$" + parameterName);

    final Request request = table.createRequest();
    request.setXPathFilter(filter);
    request.setXPathParameter(parameterName, aWorkflowPublicationName.getId());

    final List<StagingElementSummary> summaries = new ArrayList<>();
    try (RequestResult result = request.execute()) {
      Adaptation launcher;
      while ((launcher = result.nextAdaptation()) != null) {
        summaries.add(StagingElementSummaryBuilder.buildForInstance(this, factory.getSession(),
            launcher));
      }
    }
    return summaries;
  }

  @Override
  public Optional<StagingElementId> getParent(final Adaptation aRecord) {
    // Every launcher has a parent: the WorkflowPublication element named in its record, read with
    // toString.
    return Optional.of(StagingElementIdBuilder
        .create("WorkflowPublication",
            aRecord.get(
                WorkflowLaunchers_0_0._Workflow_launchers_Definition._Workflow_publication_name)
                .toString())
        .build());
  }

  /* Table lookups */

  private AdaptationHome lookupWorkflowLaunchersHome() {
    // First step of the home, dataset, table chain used by every table access.
    return factory.getRepository().lookupHome(WorkflowLaunchersHomeHelper.HOME_KEY);
  }

  private Adaptation lookupWorkflowLaunchersInstance() {
    AdaptationHome home = lookupWorkflowLaunchersHome();
    if (home == null) {
      return null;
    }

    // Null when the home exists but holds no launchers dataset.
    return home.findAdaptationOrNull(WorkflowLaunchersHomeHelper.ADAPTATION_NAME);
  }

  private AdaptationTable lookupDefinitionsTable() {
    Adaptation dataset = lookupWorkflowLaunchersInstance();
    if (dataset == null) {
      return null;
    }

    // The two table lookups differ only in the schema path they request.
    return dataset
        .getTable(WorkflowLaunchers_0_0._Workflow_launchers_Definition.getPathInSchema());
  }

  private AdaptationTable lookupAssociationsTable() {
    Adaptation dataset = lookupWorkflowLaunchersInstance();
    if (dataset == null) {
      return null;
    }

    return dataset
        .getTable(WorkflowLaunchers_0_0._Workflow_launchers_Association.getPathInSchema());
  }
}
