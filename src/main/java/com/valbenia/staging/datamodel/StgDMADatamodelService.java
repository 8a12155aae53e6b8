/*
 * Exposes data models stored in the DMA dataspace as staging elements under the "Datamodel"
 * function type, each identified by its adaptation name. It can export a model with its extensions
 * as attachments, import an archive back into that dataspace, list visible models, and resolve a
 * model's dependencies from its compiled schema. Every operation starts from the dataspace the
 * factory's repository returns for DmaHomeSpec.BRANCH. getId, get, getDependencies and getParent
 * call checkDMA and throw StagingException when that dataspace is absent, while lookup, getList
 * and put return null, an empty list or an IGNORED result instead. After an import, put looks the
 * pushed model up again by its element id and compiles it to build the result.
 */
package com.valbenia.staging.datamodel;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaPublicationName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.valbenia.dma.DMAHelper;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationReportItem;
import com.valbenia.service.ValidationReportItemIterator;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.domain.DataspaceExportSpecForStaging;
import com.valbenia.staging.domain.PutElementResult;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingComponentRef;
import com.valbenia.staging.domain.StagingImportHandler;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;
import com.valbenia.staging.element.StagingElementSummary;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.StagingException;
import com.valbenia.staging.permission.StgPermissionsBridge;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * This class provides access to the DMA datamodel component. The basic API is exposed in the {@link HierarchicalStagingService} interface.
 * <br>Most operations require the DMA to be activated.
 */
public final class StgDMADatamodelService implements HierarchicalStagingService<Adaptation>
{
  /**
   * Function type name of this service.
   */
  public static final String FUNCTION_TYPE_NAME = "Datamodel";

  /**
   * Supplies the repository, the session (locale for labels and descriptions), the permissions
   * bridge and the publication service, and is passed on to the attachments and the dependency
   * helper.
   */
  private final StagingFactory factory;

  /**
   * Package-private, so instances are created inside this package with the factory everything else
   * reads from.
   */
  StgDMADatamodelService(StagingFactory aFactory)
  {
    this.factory = aFactory;
  }

  @Override
  public StagingElementId getId(Adaptation aDMADataset)
  {
    // Runs before the null test, so a null dataset still throws StagingException when the DMA
    // dataspace is missing, instead of returning null.
    checkDMA();

    if (aDMADataset == null)
    {
      return null;
    }

    if (!DmaHomeSpec.isDMADataModel(aDMADataset))
    {
      throw new IllegalArgumentException("The given instance is not a DMA Datamodel.");
    }

    // A model whose adaptation name is "Customer" gets the id ("Datamodel", "Customer"); lookup
    // reverses this by finding the adaptation with that name.
    return StagingElementIdBuilder.create(FUNCTION_TYPE_NAME, aDMADataset.getAdaptationName().getStringName()).build();
  }

  @Override
  public Adaptation lookup(StagingElementId anElementId)
  {
    if (anElementId == null)
    {
      throw new IllegalArgumentException("The elementID should not be null.");
    }

    // No checkDMA here: a missing DMA dataspace yields null rather than an exception.
    AdaptationHome dmaHome = this.getDmaDataspace();

    if (dmaHome == null)
    {
      return null;
    }

    // Null when no dataset has that name; the id's function type is not checked.
    return dmaHome.findAdaptationOrNull(AdaptationReference.forName(anElementId.getId()));
  }

  @Override
  public String getLabel(Adaptation aDMADataset, Locale aLocale)
  {
    if (aDMADataset == null)
    {
      throw new IllegalArgumentException("The given instance should not be null.");
    }

    if (!DmaHomeSpec.isDMADataModel(aDMADataset))
    {
      throw new IllegalArgumentException("The given instance is not a DMA Datamodel.");
    }

    // Unlike most methods, this does not require the DMA to be activated.
    return aDMADataset.getLabelOrName(aLocale);
  }

  /**
   * Generate a package containing the given data model and its extensions.
   *
   */
  @Override
  public StagingAttachments get(String aComponentRefName, Adaptation aDMADataset)
  {
    this.checkDMA();

    if (aDMADataset == null)
    {
      throw new IllegalArgumentException("The given instance should not be null");
    }

    if (!DmaHomeSpec.isDMADataModel(aDMADataset))
    {
      throw new IllegalArgumentException("The given instance is not a DMA Datamodel.");
    }

    // The returned list is extended in place below, so it must be modifiable.
    List<Adaptation> datasets = DMAHelper.getDataModelExtensions(aDMADataset);
    // The model itself is appended after its extensions.
    datasets.add(aDMADataset);

    // Content and header are both exported; the component reference name is turned into the path
    // for the attachments.
    return StagingAttachments.fromDatasets(Paths.get(aComponentRefName), datasets, this.factory, DataspaceExportSpecForStaging.Include.CONTENT, DataspaceExportSpecForStaging.Include.HEADER);
  }

  /**
   * Import the provided package into the DMA dataspace.
   *
   */
  @Override
  public PutElementResult put(StagingImportHandler anImportHandler, StagingAttachments attachments)
  {
    AdaptationHome dmaHome = this.getDmaDataspace();

    // An inactive DMA skips the model with status IGNORED and a message naming the component,
    // instead of failing.
    if (dmaHome == null)
    {
      UserMessage message = StagingMessages.get_Staging_Push_IgnoreModelWhenNoDMA(anImportHandler.getStep().getComponentRef());
      return new PutElementResult(PutElementResult.PutElementStatus.IGNORED, Collections.singletonList(message));
    }

    // The archive must be imported first, so that the lookup below can find the pushed model.
    anImportHandler.getProceduresExecutor().executeImportArchive(attachments, dmaHome);

    StagingComponentRef cr = anImportHandler.getStep().getComponentRef();
    if (cr == null)
    {
      throw new StagingException("An error occurred during the put operation: unable to fetch the pushed component.");
    }

    // Both a missing component reference and a model not found after import abort with
    // StagingException.
    Adaptation model = this.lookup(cr.getElementId());

    if (model == null)
    {
      throw new StagingException("An error occurred during the put operation: unable to fetch the staged model.");
    }

    // The import is reported as successful even when the model does not compile; see
    // generateResultFromAdaptation.
    return this.generateResultFromAdaptation(model);
  }

  /**
   * <p>Retrieves all the dependencies of a DMA data model.</p>
   * <b>Beware</b> : the DMA permissions are not taken into account.
   *
   */
  @Override
  public List<StagingDependency> getDependencies(Adaptation aDMADataset)
  {
    this.checkDMA();

    if (aDMADataset == null)
    {
      throw new IllegalArgumentException("The given instance should not be null.");
    }

    if (!DmaHomeSpec.isDMADataModel(aDMADataset))
    {
      throw new IllegalArgumentException("The given instance is not a DMA Datamodel.");
    }

    // Throws StagingException when no schema can be produced; compile errors are handled below.
    Schema instanceSchema = this.compileDMADatasetToSchema(aDMADataset);
    SchemaCompiler compiler = instanceSchema.getSchemaCompiler();

    if (compiler.hasErrors())
    {
      // A schema that does not compile yields no dependencies.
      return Collections.emptyList();
    }

    // Only reached when the schema compiled without errors.
    return StgDatamodelSchemaHelper.getDependencies(instanceSchema, this.factory, true);
  }

  /**
   * <p>Retrieves the DMA data model corresponding to the given package identifier.</p>
   * <p>Beware : the DMA permissions are taken into account, only visible data models will be retrieved.</p>
   */
  @Override
  public List<StagingElementSummary> getList(StagingElementId aPublicationId) throws DependencyNotFoundException
  {
    // Missing DMA dataspace gives an empty list, not an exception.
    AdaptationHome dmaBranch = this.getDmaDataspace();

    if (dmaBranch == null)
    {
      return Collections.emptyList();
    }

    // With no publication id, each root dataset is kept only if it is not hidden to the current
    // user and is a DMA data model, then summarised.
    if (aPublicationId == null)
    {
      //No publication given: list all visible DMA data models.
      return dmaBranch.findAllRoots().stream()
              .filter(dataset -> !StgPermissionsBridge.of(this.factory).getDatasetPermissions(dataset).access().isHidden())
              .filter(DmaHomeSpec::isDMADataModel)
              .map(this::createElementSummary)
              .collect(Collectors.toList());
    }

    //Get the SchemaPublicationName from the publication staging service
    SchemaPublicationName spn = (SchemaPublicationName) this.factory.getService("DatamodelPublication").lookup(aPublicationId);

    // The publication service's lookup result is cast to SchemaPublicationName; null means the
    // publication was not found.
    if (spn == null)
    {
      return Collections.emptyList();
    }

    //Get the data model from the schema publication name
    Adaptation model = dmaBranch.findAdaptationOrNull(AdaptationName.forName(spn.getPublicationName()));

    // The adaptation is looked up by the publication name, so at most one summary is returned; a
    // missing or hidden model gives an empty list.
    if (model != null && !StgPermissionsBridge.of(this.factory).getDatasetPermissions(model).access().isHidden())
    {
      return Collections.singletonList(this.createElementSummary(model));
    }

    return Collections.emptyList();
  }

  /**
   * Create a StagingElementSummary from a DMA data model.
   * Beware : the DMA permissions are not taken into account.
   *
   */
  private StagingElementSummary createElementSummary(Adaptation aDMADataset)
  {
    if (aDMADataset == null)
    {
      throw new IllegalArgumentException("The given adaptation should not be null.");
    }

    if (!DmaHomeSpec.isDMADataModel(aDMADataset))
    {
      throw new IllegalArgumentException("The given instance is not a DMA Datamodel.");
    }

    StagingElementSummary summary = new StagingElementSummary();
    // getId repeats checkDMA, so summaries can only be built while the DMA is activated.
    summary.identifier = this.getId(aDMADataset);
    // Label and description use the session locale.
    summary.label = aDMADataset.getLabelOrName(factory.getSession().getLocale());
    summary.description = aDMADataset.getDescription(factory.getSession().getLocale());

    return summary;
  }

  /**
   * DMA data models have no parent, so an empty optional is returned.
   */
  @Override
  public Optional<StagingElementId> getParent(Adaptation aChildIdentifier)
  {
    // Still throws when the DMA is inactive, even though the result does not depend on it.
    this.checkDMA();

    return Optional.empty();
  }

  private PutElementResult generateResultFromAdaptation(Adaptation aDMADataset)
  {
    if (aDMADataset == null)
    {
      throw new IllegalArgumentException("The given adaptation should not be null.");
    }

    if (!DmaHomeSpec.isDMADataModel(aDMADataset))
    {
      throw new IllegalArgumentException("The given instance is not a DMA Datamodel.");
    }

    final Schema schema = this.compileDMADatasetToSchema(aDMADataset);
    // The compiler report is read even when there are no errors, giving an empty message list.
    ValidationReport aReport = schema.getSchemaCompiler().getReport();
    final List<UserMessage> downgradedMessages = new ArrayList<UserMessage>();
    // Only items of severity ERROR or higher are collected; warnings and lower are dropped.
    final ValidationReportItemIterator it = aReport.getItemsOfSeverityOrMore(Severity.ERROR);

    // Compilation errors are reported as warnings
    while (it.hasNext())
    {
      final ValidationReportItem item = it.nextItem();
      // Each error message is copied with WARNING severity, so compile errors are reported without
      // failing the import.
      final UserMessage message = UserMessageBridge.withSeverity(item.getMessage(), Severity.WARNING);
      downgradedMessages.add(message);
    }

    // Always SUCCESS: reaching this point means the model was imported and found.
    return new PutElementResult(PutElementResult.PutElementStatus.SUCCESS, downgradedMessages);
  }

  /**
   * Re-reads the dataspace from the repository on every call; nothing is cached.
   */
  private void checkDMA() throws StagingException
  {
    if (this.getDmaDataspace() == null)
    {
      throw new StagingException("The DMA is not activated.");
    }
  }

  /**
   * Ask the service to compile a schema out of a given data model
   * @param aDMADataset a data model to be compiled
   * @return a compiled schema
   */
  private Schema compileDMADatasetToSchema(Adaptation aDMADataset)
  {
    DmpModel model = DmpFactory.newModelForRead(aDMADataset);
    // The session is passed so the schema is compiled in the current user's context.
    Schema schema = model.getSchema(false, false, this.factory.getSession());
    if (schema == null)
    {
      // A null schema becomes an exception, so callers can always call getSchemaCompiler on the
      // result.
      throw new StagingException("An error occurred during schema generation. Please check the log for more information.");
    }

    return schema;
  }

  private AdaptationHome getDmaDataspace()
  {
    // Callers treat a null home as the DMA not being activated.
    return this.factory.getRepository().lookupHome(DmaHomeSpec.BRANCH);
  }
}
