/*
 * Exposes workflow publications to the staging framework: it lists them, resolves them by name,
 * exports each as attachments and imports them back. Export puts a publication JSON attachment
 * first, followed by the configuration dataset, the process model and, recursively, each distinct
 * sub-model. Import guards the workflow definitions dataspace with a child home keyed from the
 * push id: it creates that home on the first push or restores from it otherwise, then imports the
 * models and publishes, and restores again in a finally block. The repository, helper and factory
 * fields are set once at construction and shared by every step.
 */
package com.valbenia.staging.workflow.publication;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.boot.VM;
import com.valbenia.i18n.StagingErrorMessages;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.staging.StgMapper;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.domain.DataspaceExportSpecForStaging;
import com.valbenia.staging.domain.PutElementResult;
import com.valbenia.staging.domain.StagingAttachment;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingImportHandler;
import com.valbenia.staging.domain.StagingProceduresExecutor;
import com.valbenia.staging.element.FlatStagingService;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;
import com.valbenia.staging.element.StagingElementSummary;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InvalidArchiveException;
import com.valbenia.staging.exception.StagingException;
import com.valbenia.workflow.PublicationSpec;
import com.valbenia.workflow.PublicationSpecs;
import com.valbenia.workflow.PublishedProcessKey;
import com.valbenia.workflow.WorkflowEngine;
import com.valbenia.workflow.WorkflowEngineBridge;
import com.valbenia.workflow.WorkflowPublisher;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;
import com.valbenia.workflow.impl.execution.WfiProcessPublicationHelper;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Staging service for process publication.
 */
public final class StgWorkflowPublicationService
    implements FlatStagingService<WfiProcessPublication>
{
  /**
   * First part of every element id built by createId; the second part is the publication name.
   */
  public static final String FUNCTION_TYPE_NAME = "WorkflowPublication";

  private final WorkflowRepository         repository;
  private final WfiProcessPublicationHelper publicationHelper;
  private final StagingFactory             factory;

  private static final Pattern HYPHEN = Pattern.compile("-");

  /**
   * The id depends only on the publication name, so lookup can rebuild the published key from
   * getId() through PublishedProcessKey.forName.
   */
  private static StagingElementId createId(WfiProcessPublication wpp)
  {
    return StagingElementIdBuilder.create(FUNCTION_TYPE_NAME, wpp.getName()).build();
  }

  /**
   * The label comes from getInitialName, not from the getName value used in the identifier.
   */
  private static StagingElementSummary createSummary(WfiProcessPublication wpp)
  {
    StagingElementSummary summary = new StagingElementSummary();
    summary.identifier = createId(wpp);
    summary.label = wpp.getInitialName();
    return summary;
  }

  StgWorkflowPublicationService(StagingFactory factory)
  {
    this.repository = WorkflowRepository.getRepository(factory.getRepository());
    this.factory = factory;
    // Must follow the repository assignment, because the helper is obtained from this.repository.
    this.publicationHelper = this.repository.getProcessPublicationHelper();
  }

  /**
   * @return the list of published workflows
   * @see com.valbenia.staging.element.FlatStagingService#getList()
   */
  @Override
  public List<StagingElementSummary> getList()
  {
    // Produces one summary per published key, opening each publication for read only to build its
    // id and label.
    return publicationHelper.getAllPublishedKeys(true).stream()
        .map(publicationHelper::newProcessPublicationForRead)
        .map(StgWorkflowPublicationService::createSummary)
        .collect(Collectors.toList());
  }

  /**
   * @see com.valbenia.staging.element.FlatStagingService#getId(java.lang.Object)
   */
  @Override
  public StagingElementId getId(WfiProcessPublication instance)
  {
    return createId(instance);
  }

  /**
   * @see com.valbenia.staging.element.FlatStagingService#lookup(com.valbenia.staging.element.StagingElementId)
   */
  @Override
  public WfiProcessPublication lookup(StagingElementId stagingElementId)
  {
    // Both a null id and an unused publication name yield null instead of an exception, so callers
    // treat null as not found.
    if(Objects.isNull(stagingElementId.getId())){
      return null;
    }
    if (!publicationHelper.isPublicationNameUsed(stagingElementId.getId()))
    {
      return null;
    }

    return this.publicationHelper
        .newProcessPublicationForRead(PublishedProcessKey.forName(stagingElementId.getId()));
  }

  private static LabelDescriptionForLocale getLabelDescription(WfiProcessPublication instance,
      Locale locale)
  {
    // Returns null when the publication has no documentation or has no entry for the locale;
    // getLabel and getDescription pass that null through.
    if (instance.getDocumentation() == null)
    {
      return null;
    }
    LabelDescriptionForLocale labelDescriptionForLocale =
        instance.getDocumentation().getLocalizedDocumentation(locale);

    if (labelDescriptionForLocale == null)
    {
      return null;
    }

    return labelDescriptionForLocale;
  }

  /**
   * @see com.valbenia.staging.element.FlatStagingService#getLabel(java.lang.Object,
   *      java.util.Locale)
   */
  @Override
  public String getLabel(WfiProcessPublication instance, Locale locale)
  {
    LabelDescriptionForLocale labelDescription = getLabelDescription(instance, locale);
    if(Objects.isNull(labelDescription)) {
      return null;
    }
    return labelDescription.getLabel();
  }

  /**
   * @see com.valbenia.staging.element.FlatStagingService#getDescription(java.lang.Object,
   *      java.util.Locale)
   */
  @Override
  public String getDescription(WfiProcessPublication instance, Locale locale)
  {
    LabelDescriptionForLocale labelDescription = getLabelDescription(instance, locale);
    if(Objects.isNull(labelDescription)) {
      return null;
    }
    return labelDescription.getDescription();
  }

  // Path building for attachments

  private Path getFilePath(String componentRefName, String suffix)
  {
    // For example, ref "wf1" with suffix "publication" gives the relative path "wf1_publication";
    // put searches for a path ending in "wf1_publication.json".
    return Paths.get(componentRefName + "_" + suffix);
  }

  // ----------------------------------------------------------
  // Export
  // ----------------------------------------------------------

  private void exportSubModels(WfiProcessPublication parent, List<Adaptation> datasets)
  {
    // Depth-first walk: a sub-model is added and descended into only when no collected dataset has
    // the same adaptation name, so shared sub-models are exported once and a model that reappears
    // below itself stops the recursion.
    for (WfiProcessPublication subPublication : parent.getSubPublications())
    {
      Adaptation subModelAda = subPublication.getProcessDefinition().mdpAdapter().getAdaptation();
      AdaptationName adaptationName = subModelAda.getAdaptationName();
      if (datasets.stream().noneMatch(dst -> dst.getAdaptationName().equals(adaptationName)))
      {
        datasets.add(subModelAda);
        exportSubModels(subPublication, datasets);
      }
    }
  }

  /**
   * @see com.valbenia.staging.element.FlatStagingService#get(java.lang.String,
   *      java.lang.Object)
   */
  @Override
  public StagingAttachments get(String componentRefName, WfiProcessPublication instance)
  {
    if (Objects.isNull(instance))
    {
      // Unlike lookup, a missing publication is an error here rather than a null result.
      throw new StagingException("Publication is null for ref " + componentRefName);
    }

    WfsProcessDefinition model = instance.getProcessDefinition();
    Adaptation modelAdaptation = model.mdpAdapter().getAdaptation();

    PublicationDTO dto = PublicationDTO.from(instance);

    StagingAttachment pubAttachmentDto = StagingAttachment
        .fromDTO(getFilePath(componentRefName, "publication"), dto);

    // The dataset named "configuration" in the model's dataspace goes ahead of the model, and
    // sub-models follow in discovery order.
    Adaptation adaConfiguration =
        modelAdaptation.getHome().findAdaptationOrNull(AdaptationName.forName("configuration"));
    ArrayList<Adaptation> datasets = new ArrayList<>();
    datasets.add(adaConfiguration);
    datasets.add(modelAdaptation);

    exportSubModels(instance, datasets);

    StagingAttachments workflow =
        StagingAttachments.fromDatasets(getFilePath(componentRefName, "workflow"), datasets,
                                        this.factory, DataspaceExportSpecForStaging.Include.CONTENT,
                                        DataspaceExportSpecForStaging.Include.HEADER);
    // Inserting at index 0 places the publication attachment ahead of all dataset attachments.
    workflow.add(0, pubAttachmentDto);
    return workflow;
  }

  /**
   * @see com.valbenia.staging.element.FlatStagingService#put(com.valbenia.staging.domain.StagingImportHandler,
   *      com.valbenia.staging.domain.StagingAttachments)
   */
  @Override
  public PutElementResult put(StagingImportHandler importHandler, StagingAttachments attachments)
      throws InvalidArchiveException, DependencyNotFoundException
  {
    // An empty archive is rejected before any snapshot is created or restored.
    if (attachments.size() < 1)
    {
      throw new StagingException("There should be at least one attachment");
    }

    StagingProceduresExecutor executor = importHandler.getProceduresExecutor().asSystemUser();

    // Hyphens are removed and the result is capped at 32 characters: a 36-character id with four
    // hyphens becomes 32 characters and is kept whole, while any longer result keeps only its
    // first 32.
    String id = HYPHEN.matcher(importHandler.getPushId()).replaceAll("");
    id = (id.length() > 32) ? id.substring(0, 32) : id;
    VersionKey restoreVersionKey = VersionKey.forVersionName(id);

    String componentRefName = importHandler.getStep().getComponentRef().getName();

    log(componentRefName, "Start import.");

    // The snapshot is found by looking up a home with this version key in the definitions
    // repository.
    boolean restorationSnapshotExists = Objects.nonNull(
                                                         this.repository.getWorkflowDefinitionsHome()
                                                             .getRepository()
                                                             .lookupHome(restoreVersionKey));
    // The first push with this id creates the snapshot; a repeated push with the same id restores
    // from it before importing.
    if (!restorationSnapshotExists)
    {
      log(componentRefName, "Create restoration snapshot '" + restoreVersionKey + "'.");
      saveWorkflowDefinition(restoreVersionKey);
    }
    else
    {
      log(componentRefName, "Restore before import.");
      restoreWorkflowDefinition(executor, componentRefName, restoreVersionKey);
    }

    try
    {
      log(componentRefName, "Extract publication information.");
      // The publication attachment is found by path suffix and then removed, so only dataset
      // attachments reach executeImportArchive; if it is absent, an InvalidArchiveException is
      // thrown.
      StagingAttachment pubAttachmentDto =
          attachments.stream().filter(it -> it.getPath().endsWith(
                                                                  getFilePath(componentRefName,
                                                                              "publication.json")))
              .findFirst()
              .orElseThrow(() -> new InvalidArchiveException(
                  StagingErrorMessages.get_Staging_Fail_MissingFile()));
      attachments.remove(pubAttachmentDto);

      PublicationDTO pubDto =
          (PublicationDTO) StgMapper.MAPPER.readObject(pubAttachmentDto.getInputStream(),
                                                       PublicationDTO.class);

      log(componentRefName, "Import models.");
      // Runs as the system user (see asSystemUser above), importing the model datasets into the
      // definitions home.
      executor.executeImportArchive(attachments,
                                    this.repository.getWorkflowDefinitionsHome());

      log(componentRefName, "Publish '" + pubDto.modelName);
      // Publishing runs against the executions home, while the models were imported into the
      // definitions home.
      executor.execute(this.repository.getWorkflowExecutionsHome(),
                       publish(importHandler.getStep().getComponentRef().getElementId(),
                               pubDto));
      log(componentRefName, "Import done.");
    }
    finally
    {
      log(componentRefName, "Restore after import.");
      // Runs whether the import succeeded or threw, restoring the definitions home from the
      // snapshot; an exception from the try block still propagates afterwards.
      restoreWorkflowDefinition(executor, componentRefName, restoreVersionKey);
    }

    // Callers receive null rather than a PutElementResult.
    return null;
  }

  /**
   * Writes a staging message to the workflow debug log when debug is enabled.
   */
  private static void log(String ref, String msg)
  {
    // The guard skips building the message string when workflow debug logging is off.
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug("[STAGING] " + ref + " - " + msg);
    }
  }

  @Override
  public List<StagingDependency> getDependencies(WfiProcessPublication instance)
  {
    // One visitor accumulates dependencies from the publication, its process definition and its
    // sub-workflows before collect returns them all.
    StgWorkflowDependencyVisitor visitor =
        new StgWorkflowDependencyVisitor(this.repository, this.factory);
    visitor.visit(instance);

    WfsProcessDefinition processDefinition = instance.getProcessDefinition();
    visitor.visit(processDefinition);

    visitor.addSubworkflowDependencies(processDefinition);

    return visitor.collect();
  }

  private Procedure publish(StagingElementId elementId, PublicationDTO pubDto)
  {
    return ctx -> {
      // The mode is chosen when the procedure runs, not when it is built: UPDATE if the element
      // name is already published, NEW otherwise.
      PublicationSpec.PublicationMode mode =
          this.publicationHelper.isPublicationNameUsed(elementId.getId())
              ? PublicationSpec.PublicationMode.UPDATE
              : PublicationSpec.PublicationMode.NEW;

      WorkflowEngine engine =
          WorkflowEngine.getFromRepository(this.repository.getRepository(), this.factory.getSession());
      WorkflowPublisher workflowPublisher = WorkflowEngineBridge.getWorkflowPublisher(engine);

      // The model is referenced by the persistent name carried in the DTO, and the publication is
      // named after the element id.
      PublicationSpec spec = new PublicationSpec(
          AdaptationReference.forPersistentName(pubDto.modelName), elementId.getId(), mode);
      workflowPublisher.addPublicationSpec(spec);
      PublicationSpecs publicationSpecs = workflowPublisher.createPublicationSpecs();

      publicationSpecs.getPublishProcedure().execute(ctx);
    };
  }

  private void saveWorkflowDefinition(VersionKey versionKey) throws StagingException
  {
    Session session = this.factory.getSession();
    CfRepository repo = RepositoryBridge.getCfRepository(this.repository.getRepository());
    Profile owner = session.getUserReference();
    HomeCreationSpec spec = new HomeCreationSpec();
    spec.setParent(this.repository.getWorkflowDefinitionsHome());
    spec.setKey(versionKey);
    // Falls back to the administrator profile when the session has no user reference.
    spec.setOwner((owner == null) ? Profile.ADMINISTRATOR : owner);
    spec.setCopyParentValidationReports(false);
    try
    {
      repo.createHome(spec, session);
    }
    catch (OperationException e)
    {
      // The checked OperationException is rethrown wrapped in a StagingException, which get and
      // put throw without declaring.
      throw new StagingException(e);
    }
  }

  private void restoreWorkflowDefinition(StagingProceduresExecutor executor,
      String componentRefName, VersionKey versionKey)
  {
    // The snapshot home is read into attachments before StgWfClearRepository runs on the
    // definitions home, and those attachments are then imported back into it, so this order must
    // be kept.
    AdaptationHome version =
        this.repository.getWorkflowDefinitionsHome().getRepository().lookupHome(versionKey);

    StagingAttachments saves =
        StagingAttachments.fromDataspace(getFilePath(componentRefName, "restoreData"), version,
                                         this.factory);
    executor.execute(this.repository.getWorkflowDefinitionsHome(),
                     new StgWfClearRepository(version));
    executor.executeImportArchive(saves, this.repository.getWorkflowDefinitionsHome());
  }
}
