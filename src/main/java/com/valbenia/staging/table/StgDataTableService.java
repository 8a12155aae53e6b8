/*
 * Staging service for data tables. Identifiers are built from a table's path with its dataspace
 * and dataset as context, and they are resolved back through the shared table mixin. Export writes
 * the table content as one attachment. Import reads that attachment back by delta on the handler's
 * procedures executor. Listing is scoped to a parent dataset resolved through the dataset header
 * service. The parent of each table is rebuilt from the context of its own identifier.
 */
package com.valbenia.staging.table;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.ImportSpecMode;
import com.valbenia.service.Session;
import com.valbenia.staging.StgCoreElementTypes;
import com.valbenia.staging.dataset.header.StgDatasetHeaderService;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.dependency.StgDependencyCollector;
import com.valbenia.staging.domain.PutElementResult;
import com.valbenia.staging.domain.StagingAttachment;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingImportHandler;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;
import com.valbenia.staging.element.StagingElementSummary;
import com.valbenia.staging.element.StagingElementSummaryBuilder;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InvalidArchiveException;
import com.valbenia.staging.temporary.FileSize;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public final class StgDataTableService implements HierarchicalStagingService<AdaptationTable>
{

  /**
   * Used as the kind of every identifier this service builds; StgFilteredTableService uses the
   * same type name to fetch this service.
   */
  public static final String FUNCTION_TYPE_NAME = StgCoreElementTypes.DATA_TABLE.getName();

  private final Session session;
  private final StgTableServiceMixin mixin;
  private final StagingFactory factory;

  StgDataTableService(StagingFactory factory)
  {
    this.session = factory.getSession();
    this.factory = factory;
    this.mixin = new StgTableServiceMixin(factory);
  }

  @Override
  public StagingElementId getId(AdaptationTable instance)
  {
    Adaptation dataset = instance.getContainerAdaptation();
    // The id name is the formatted table path, with context keys "Dataspace" and "Dataset".
    // getParent and StgFilteredTableService.getParent read these same keys back, so renaming them
    // breaks parent resolution.
    return StagingElementIdBuilder.create(FUNCTION_TYPE_NAME, instance.getTablePath().format())
        .putContext("Dataspace", dataset.getHome().getKey().format())
        .putContext("Dataset", dataset.getAdaptationName().getStringName())
        .build();
  }

  @Override
  public AdaptationTable lookup(StagingElementId stagingElementId)
  {
    // A null id returns null without reaching the mixin.
    if (stagingElementId == null)
    {
      return null;
    }
    return this.mixin.lookupAdaptationTable(stagingElementId);
  }

  @Override
  public String getLabel(AdaptationTable adaptationTable, Locale locale)
  {
    return adaptationTable.getTableNode().getLabel(locale);
  }


  @Override
  public String getDescription(AdaptationTable adaptationTable, Locale locale)
  {
    return adaptationTable.getTableNode().getDescription(locale);
  }


  @Override
  public StagingAttachments get(String componentRefName, AdaptationTable instance)
  {
    // Permissions are checked before anything is written to the temporary folder.
    this.mixin.checkPermissionsWhenGet(instance, this.getId(instance));

    // The single attachment is named by componentRefName and staged in a temporary folder sized by
    // FileSize._1MB.
    return StagingAttachments.singleton(StagingAttachment.fromTable(factory.getTemporaryFolder(FileSize._1MB),this.session, Paths.get(componentRefName), instance));
  }

  @Override
  public PutElementResult put(StagingImportHandler importHandler, StagingAttachments attachments) throws InvalidArchiveException, DependencyNotFoundException
  {

    AdaptationTable adaptationTable = this.lookup(importHandler.getStep().getComponentRef().getElementId());
    final ImportSpec importSpec = new ImportSpec();
    // Delta import in UPDATE_OR_INSERT mode updates matching records and inserts the others,
    // without importing computed values.
    importSpec.setByDelta(true);
    importSpec.setTargetAdaptationTable(adaptationTable);
    importSpec.setSourceStream(attachments.get(0).getInputStream());
    importSpec.setComputedValuesIncluded(false);
    // The import closes the attachment's stream when it finishes, so the stream must not be read
    // again afterwards.
    importSpec.setCloseStreamWhenFinished(true);
    importSpec.setImportMode(ImportSpecMode.UPDATE_OR_INSERT);
    // When the step options have no "triggerActivation" entry, it defaults to true.
    boolean setTriggerActivation = importHandler.getStepImportOptions().getBoolean("triggerActivation", Boolean.TRUE);
    // The import is queued against the table's dataspace. The trigger flag and the spec are
    // captured before queuing, so this method returns without waiting for the import.
    importHandler.getProceduresExecutor().async(adaptationTable.getContainerAdaptation().getHome(), ctx ->
    {
      ctx.setTriggerActivation(setTriggerActivation);
      ctx.doImport(importSpec);
    });

    return null;
  }

  @Override
  public List<StagingDependency> getDependencies(AdaptationTable instance)
  {
    // Each table declares a single dependency, named "dataset", on its container dataset.
    return new StgDependencyCollector().add("dataset", this.mixin.getDatasetIdentifier(instance)).collect();
  }

  @Override
  public List<StagingElementSummary> getList(StagingElementId datasetId) throws DependencyNotFoundException
  {
    // The parent dataset is resolved through the dataset header service, and its result is cast to
    // Adaptation.
    Adaptation dataset = (Adaptation) this.factory.getHierarchicalService(StgDatasetHeaderService.FUNCTION_TYPE_NAME).lookup(datasetId);
    if (dataset == null)
    {
      // When the dataset id does not resolve, listing fails instead of returning an empty list.
      throw new DependencyNotFoundException(datasetId);
    }
    List<StagingElementSummary> functionSummaries = new ArrayList<>();
    List<AdaptationTable> tables = this.mixin.getTableSchemaNodes(this.factory.getSession(), dataset);
    for (AdaptationTable table : tables)
    {
      // Each table the mixin returns for this session becomes one summary built through this
      // service.
      functionSummaries.add(StagingElementSummaryBuilder.buildForInstance(this, this.factory.getSession(), table));
    }
    return functionSummaries;
  }

  @Override
  public Optional<StagingElementId> getParent(AdaptationTable instance)
  {
    StagingElementId childIdentifier = this.getId(instance);
    // Parent id example: a table in dataset D of dataspace S gives a dataset header id named D
    // with Dataspace context S.
    return Optional.of(StagingElementIdBuilder.create(StgCoreElementTypes.DATASET_HEADER.getName(), childIdentifier.getContext().get("Dataset"))
        .putContext("Dataspace", childIdentifier.getContext().get("Dataspace"))
        .build());
  }

}
