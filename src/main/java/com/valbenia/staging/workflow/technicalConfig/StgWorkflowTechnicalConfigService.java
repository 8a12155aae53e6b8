/*
 * Exposes the technical configuration of the workflow executions dataset as one staging element
 * that can be listed, exported and imported. getList offers a single summary unless permissions
 * hide the workflow executions adaptation. getId and lookup map between that dataset and a fixed
 * id built from the function type and the dataset's reference name. get exports the technical
 * configuration node into one attachment, and put reads exactly one attachment back and queues an
 * asynchronous import into the executions adaptation. No dependencies are reported.
 */
package com.valbenia.staging.workflow.technicalConfig;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ExportSpec;
import com.valbenia.service.ImportSpec;
import com.valbenia.staging.dependency.StagingDependency;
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
import com.valbenia.staging.permission.StgPermissionsBridge;
import com.valbenia.staging.temporary.FileSize;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiPaths;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class StgWorkflowTechnicalConfigService implements FlatStagingService<Adaptation>
{

  public static final String FUNCTION_TYPE_NAME = "WorkflowTechnicalConfig";

  /**
   * The dataset name is the last step of the execution path, formatted as text; it serves both as
   * the id part and as the key used to find the dataset.
   */
  private static final AdaptationName REFERENCE_NAME_DATASET = AdaptationName
      .forName(WfiPaths._Execution.getLastStep().format());

  private final WorkflowRepository repository;
  private final StagingFactory factory;

  public StgWorkflowTechnicalConfigService(StagingFactory aFactory)
  {
    repository = WorkflowRepository.getRepository(aFactory.getRepository());
    factory = aFactory;
  }

  /**
   * Every call builds an equal id. lookup recognises it by comparing its id text with the
   * reference name string.
   */
  private static StagingElementId createId()
  {
    return StagingElementIdBuilder.create(FUNCTION_TYPE_NAME, REFERENCE_NAME_DATASET.getStringName()).build();
  }

  private StagingElementSummary createSummary()
  {
    StagingElementSummary summary = new StagingElementSummary();
    summary.identifier = createId();
    summary.label = "Values";
    return summary;
  }

  /**
   * Example: the name "c/c" with the suffix "technicalConfig" gives the path
   * "c/c_technicalConfig", so the file sits in a folder named after the component.
   */
  private static Path getFilePath(String componentRefName, String suffixe)
  {
    return Paths.get(componentRefName + "_" + suffixe);
  }

  private Adaptation getDataset()
  {
    // Returns null when no dataset with the reference name exists in the executions home.
    return repository.getWorkflowExecutionsHome().findAdaptationOrNull(REFERENCE_NAME_DATASET);
  }

  @Override
  public List<StagingElementSummary> getList()
  {
    // A hidden executions adaptation yields an empty list, so the element is not offered to that
    // user.
    if (StgPermissionsBridge.of(factory).getDatasetPermissions(repository.getWorkflowExecutionsAdaptation()).access().isHidden())
      return Collections.emptyList();
    return Collections.singletonList(createSummary());
  }

  @Override
  public StagingElementId getId(Adaptation instance)
  {
    // Any dataset other than the reference one gets a null id.
    if (!REFERENCE_NAME_DATASET.equals(instance.getAdaptationName()))
      return null;
    return createId();
  }

  @Override
  public Adaptation lookup(StagingElementId stagingElementId)
  {
    // A null or foreign id gives null. A matching id can still give null when the dataset is
    // missing.
    if (!Objects.isNull(stagingElementId) && REFERENCE_NAME_DATASET.getStringName().equals(stagingElementId.getId()))
      return getDataset();
    return null;
  }

  @Override
  public String getLabel(Adaptation instance, Locale locale)
  {
    // The label uses the session's locale, not the locale argument.
    return StagingMessages.get_Staging_Label_Element_WorkflowTechnical_Name()
        .formatMessage(factory.getSession().getLocale());
  }

  @Override
  public StagingAttachments get(String componentRefName, Adaptation instance)
  {
    // A null instance is a precondition breach; with assertions off it fails on the next
    // dereference.
    assert (null != instance);
    final ExportSpec exportSpec = new ExportSpec();
    final SchemaNode node = instance.getSchemaNode().getNode(WfiPaths._TechnicalConfiguration);
    exportSpec.setSourceAdaptation(instance);
    // Limiting the selection to this node keeps the rest of the dataset out of the exported file.
    exportSpec.setSelection(node);
    final StagingAttachment technicalWorkflow = StagingAttachment.fromExportSpec(
        factory.getTemporaryFolder(FileSize._100KB),
        getFilePath(componentRefName + "/" + componentRefName, "technicalConfig"),
        exportSpec,
        factory.getSession(),
        repository.getWorkflowExecutionsHome());
    return StagingAttachments.singleton(technicalWorkflow);
  }

  @Override
  public PutElementResult put(StagingImportHandler importHandler, StagingAttachments attachments)
      throws InvalidArchiveException, DependencyNotFoundException
  {
    // Exactly one attachment is accepted: zero or several throw before any import is queued.
    if (attachments.size() != 1)
    {
      throw new StagingException("There should be only 1 attachment");
    }
    final StagingAttachment workflowTechnical = attachments.get(0);
    final StagingProceduresExecutor executor = importHandler.getProceduresExecutor();
    final ImportSpec importSpec = new ImportSpec();
    importSpec.setSourceStream(workflowTechnical.getInputStream());
    importSpec.setTargetAdaptation(repository.getWorkflowExecutionsAdaptation());
    // The import only runs when the executor processes it, so nothing has been imported yet when
    // this method returns null.
    executor.asyncImport(importSpec, repository.getWorkflowExecutionsHome());
    return null;
  }

  @Override
  public List<StagingDependency> getDependencies(Adaptation workflow)
  {
    return Collections.emptyList();
  }

}
