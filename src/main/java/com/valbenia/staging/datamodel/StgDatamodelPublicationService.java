/*
 * Exports data model publications as attachments and imports them back. get packs the
 * publication's documentation export, its XSD, any toolbars, services and entities XML present,
 * and each built-in extension present, all named from the publication name. put_core rebuilds a
 * virtual schema from those attachments, compiles it, and stops before writing if compilation
 * fails. Otherwise it runs an StgPublicationProcedure on the publications branch and resets any
 * cached compilation of an existing publication. Ids, lookup, labels and listings all resolve
 * publications through the factory's repository. createPutElementResultFromSchema turns a
 * compilation report into the put result.
 */
package com.valbenia.staging.datamodel;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.Request;
import com.daldador.base.misc.Logger;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCacheSynchronizer;
import com.daldador.base.schema.definition.SchemaCompilationResetSpec;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaNameBridge;
import com.daldador.base.schema.definition.SchemaPublicationName;
import com.daldador.base.schema.definition.SchemaVirtualName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.i18n.StagingErrorMessages;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionsManager;
import com.valbenia.models.publication.DmvDataModels;
import com.valbenia.models.publication.DmvDataModelsFactory;
import com.valbenia.models.publication.DmvExtension;
import com.valbenia.models.publication.DmvHomeSpec;
import com.valbenia.models.publication.DmvPublication;
import com.valbenia.models.publication.DmvPublicationsPaths;
import com.valbenia.models.publication.DmvVersion;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ExportSpec;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationReportItem;
import com.valbenia.service.ValidationReportItemIterator;
import com.valbenia.staging.dataset.header.StgDatasetHeaderService;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.domain.PutElementResult;
import com.valbenia.staging.domain.StagingAttachment;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingComponentRef;
import com.valbenia.staging.domain.StagingImportHandler;
import com.valbenia.staging.domain.StagingImportStep;
import com.valbenia.staging.domain.StagingProceduresExecutor;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;
import com.valbenia.staging.element.StagingElementSummary;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.InvalidArchiveException;
import com.valbenia.staging.exception.StagingException;
import com.valbenia.staging.permission.StgPermissionsBridge;
import com.valbenia.staging.temporary.FileSize;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.ws.rs.core.MediaType;

public final class StgDatamodelPublicationService implements HierarchicalStagingService<SchemaPublicationName>
{
  /**
   * Type part of every id built by createId; the id part is the publication name.
   */
  public static final String FUNCTION_TYPE_NAME = "DatamodelPublication";

  /**
   * get writes the documentation export under publication name plus this suffix and put_core reads
   * it back under the same name, so both must keep using this constant.
   */
  private static final String PUBLICATION_SUFFIX = "_publication";
  private final StagingFactory factory;

  /**
   * Example: publication "Sales" gives an id of type DatamodelPublication with id "Sales", which
   * lookup turns back into a publication name.
   */
  static StagingElementId createId(SchemaLocation aLocation)
  {
    return StagingElementIdBuilder.create(FUNCTION_TYPE_NAME, aLocation.getPublicationName()).build();
  }

  StgDatamodelPublicationService(StagingFactory aFactory)
  {
    this.factory = aFactory;
  }

  /**
   * Fails before exporting if the compiled publication has errors or if the publication or its
   * version is missing. For "Sales" it yields Sales_publication, Sales.xsd, then
   * Sales_toolbars.xml, Sales_services.xml and Sales_entities.xml only when their content is
   * non-null, and Sales_<key>.xml per built-in extension the version has.
   */
  @Override
  public StagingAttachments get(String aComponentRefName, SchemaPublicationName anInstance)
  {
    assert anInstance != null;

    // Full compilation is needed so that hasErrors reflects the whole model before anything is
    // exported.
    Schema schema = anInstance.resolveByEnsuringFullVirtualCompilation(factory.getRepository());
    if (schema.hasErrors())
    {
      throw new StagingException("An unexpected error occurred while exporting: the publication [" + anInstance.getPublicationName() + "] has errors. Please check the validation report of the model.");
    }
    StagingAttachments attachments = new StagingAttachments();
    DmvPublication publication = SchemaNameBridge.getPublication(anInstance, factory.getRepository());
    if (publication == null)
    {
      throw new StagingException("The publication does not exist.");
    }
    DmvVersion version = publication.getDataModelVersion();
    if (version == null)
    {
      throw new StagingException("The version does not exist.");
    }
    try
    {
      // Publication documentation
      Adaptation publicationAdaptation = publication.mdpAdapter().getAdaptation();
      // Filtering on the record's own predicate limits the export to this single publication
      // record.
      Request request = publicationAdaptation.getContainerTable().createRequest();
      request.setXPathFilter(publicationAdaptation.toXPathPredicateString());
      ExportSpec exportSpec = new ExportSpec();
      exportSpec.setRequest(request);
      SchemaNode publicationNode = publicationAdaptation.getSchemaNode();
      // Only the documentation and name fields of that record are exported.
      exportSpec.setRequestSchemaNodes(
          Arrays.asList(
              publicationNode.getNode(DmvPublicationsPaths.Publications.documentationPath),
              publicationNode.getNode(DmvPublicationsPaths.Publications.namePath)));
      attachments.add(
          StagingAttachment.fromExportSpec(
              factory.getTemporaryFolder(FileSize._100KB),
              Paths.get(anInstance.getPublicationName() + PUBLICATION_SUFFIX),
              exportSpec,
              factory.getSession(),
              publicationAdaptation.getHome()));

      // Data model XSD
      String publicationName = anInstance.getPublicationName();
      // The XSD is always added; the optional parts below are skipped when their content is null.
      attachments.add(
          StagingAttachment.fromString(
              Paths.get(publicationName + ".xsd"),
              javax.ws.rs.core.MediaType.APPLICATION_XML_TYPE,
              version.getXSDContent()));

      // Toolbars
      String toolbars = version.getToolbarsContent();
      if (toolbars != null)
      {
        attachments.add(
            StagingAttachment.fromString(
                Paths.get(publicationName + "_toolbars.xml"),
                javax.ws.rs.core.MediaType.APPLICATION_XML_TYPE,
                toolbars));
      }

      // Services
      String services = version.getServicesContent();
      if (services != null)
      {
        attachments.add(
            StagingAttachment.fromString(
                Paths.get(publicationName + "_services.xml"),
                javax.ws.rs.core.MediaType.APPLICATION_XML_TYPE,
                services));
      }

      // Entities
      String mappings = version.getEntityMappingsContent();
      if (mappings != null)
      {
        attachments.add(
            StagingAttachment.fromString(
                Paths.get(publicationName + "_entities.xml"),
                javax.ws.rs.core.MediaType.APPLICATION_XML_TYPE,
                mappings));
      }

      // Extensions
      for (DataModelExtensionKey key : DataModelExtensionsManager.SINGLETON.getBuiltInExtensionsKeys())
      {
        DmvExtension dmvExtension = version.getExtension(key);
        if (dmvExtension != null)
        {
          String extension = dmvExtension.getXMLContent();
          attachments.add(
              StagingAttachment.fromString(
                  Paths.get(publicationName + "_" + key.format() + ".xml"),
                  javax.ws.rs.core.MediaType.APPLICATION_XML_TYPE,
                  extension));
        }
      }
      return attachments;
    }
    catch (Exception anEx)
    {
      throw new StagingException("Unexpected error when exporting XML Schema document.", anEx);
    }
  }

  /**
   * Returns null for a null instance, whereas getDependencies and lookup throw on null.
   */
  @Override
  public StagingElementId getId(SchemaPublicationName anInstance)
  {
    if (anInstance == null)
    {
      return null;
    }
    return createId(anInstance);
  }

  @Override
  public List<StagingDependency> getDependencies(SchemaPublicationName anInstance)
  {
    if (anInstance == null)
    {
      throw new IllegalArgumentException("The schema publication name should not be null.");
    }
    // Full compilation again, so dependencies are read only from an error-free model.
    Schema schema = anInstance.resolveByEnsuringFullVirtualCompilation(factory.getRepository());
    if (schema.hasErrors())
    {
      throw new StagingException("The publication has errors. Please check the log and fix them.");
    }
    return StgDatamodelSchemaHelper.getDependencies(schema, factory, false);
  }

  /**
   * Returns null when no publication of that name exists; put_core relies on this to treat the
   * import as a new publication.
   */
  @Override
  public SchemaPublicationName lookup(StagingElementId anElementId)
  {
    if (anElementId == null)
    {
      throw new IllegalArgumentException("The elementID should not be null.");
    }
    SchemaPublicationName schema = SchemaName.forPublicationName(anElementId.getId());
    if (SchemaNameBridge.getPublication(schema, factory.getRepository()) == null)
    {
      return null;
    }
    return schema;
  }

  /**
   * Null for a null name or an unknown publication; otherwise the label for the locale, or the
   * name.
   */
  @Override
  public String getLabel(SchemaPublicationName aSchemaPublicationName, Locale aLocale)
  {
    if (aSchemaPublicationName == null)
    {
      return null;
    }
    DmvPublication publication = SchemaNameBridge.getPublication(aSchemaPublicationName, factory.getRepository());
    if (publication == null)
    {
      return null;
    }
    return publication.getLabelOrName(aLocale);
  }

  /**
   * Read-only access to all publication definitions; its OperationException is wrapped as a
   * StagingException.
   */
  private DmvDataModels getPublicationDefinitions()
  {
    try
    {
      return DmvDataModelsFactory.newDataModelsPublicationsForRead(factory.getRepository());
    }
    catch (OperationException anEx)
    {
      throw new StagingException("Unable to create dataspace and dataset for data model publications.", anEx);
    }
  }

  /**
   * Outside a broken cycle, the attachments are imported with errors treated strictly. In a broken
   * cycle, a non-looping step imports them but accepts a model whose only errors come from
   * inter-instance links. The looping step writes nothing: it recompiles the publication already
   * stored and checks it strictly.
   */
  @Override
  public PutElementResult put(StagingImportHandler anImportHandler, StagingAttachments attachments) throws InvalidArchiveException
  {
    StagingImportStep step = anImportHandler.getStep();
    if (step.isInBrokenCycle())
    {
      if (!step.isLoopingStep())
      {
        return put_core(
            anImportHandler.getProceduresExecutor(),
            step.getComponentRef(),
            attachments,
            true);
      }

      StagingElementId identifier = step.getComponentRef().getElementId();
      SchemaName schemaName = this.lookup(identifier);
      // The looping step needs the publication to exist already, so a missing one is an error
      // here.
      if (schemaName == null)
      {
        throw new StagingException("Schema " + identifier.getId() + " not found.");
      }

      // Refresh the schema caches before compiling the looping publication
      SchemaCacheSynchronizer.refreshSchemas(true, (CfRepository) factory.getRepository());

      Schema schema = schemaName.resolveByEnsuringFullVirtualCompilation(factory.getRepository());
      // Strict check (false): any error still left now makes the step fail.
      return createPutElementResultFromSchema(schema, false);
    }
    return put_core(
        anImportHandler.getProceduresExecutor(),
        step.getComponentRef(),
        attachments,
        false);
  }

  /**
   * The compile result is returned as is; null means the report had neither errors nor warnings.
   * The procedure runs only after compilation has not failed, and the reset only for a publication
   * that existed before.
   */
  private PutElementResult put_core(StagingProceduresExecutor aProceduresExecutor, StagingComponentRef aComponentRef, StagingAttachments attachments, boolean isIgnoreInterlinksErrors)
      throws InvalidArchiveException
  {
    // Null when the publication does not exist yet; the virtual schema is then built without a
    // publication name and no reset happens.
    SchemaPublicationName schemaPublicationName = this.lookup(aComponentRef.getElementId());

    // The element id's id is the publication name, used as the base of every attachment file name
    // looked up below.
    String dataModelName = aComponentRef.getElementId().getId();

    try
    {
      // The publications branch is fetched, or created if missing, before anything is compiled.
      AdaptationHome publicationsBranch = DmvHomeSpec.getOrCreateDataModelsPublicationsBranch(factory.getRepository());

      Map<DataModelExtensionKey, StringBuilder> extensionsContent = StgDatamodelSchemaHelper.getExtensionContent(attachments);

      String toolbar = StgDatamodelSchemaHelper.findStgAttachmentAsString(attachments, dataModelName + "_toolbars.xml");
      String services = StgDatamodelSchemaHelper.findStgAttachmentAsString(attachments, dataModelName + "_services.xml");
      String entities = StgDatamodelSchemaHelper.findStgAttachmentAsString(attachments, dataModelName + "_entities.xml");

      // Optional parts absent from the attachments are passed as null; toolbars, services and
      // entities are copied into new builders.
      SchemaVirtualName virtualSchema = SchemaName.forVirtualName(
          aComponentRef.getName(),
          null,
          schemaPublicationName,
          StgDatamodelSchemaHelper.getStgAttachmentAsStringBuilder(attachments, dataModelName + ".xsd"),
          toolbar == null ? null : new java.lang.StringBuilder(toolbar),
          services == null ? null : new java.lang.StringBuilder(services),
          entities == null ? null : new java.lang.StringBuilder(entities),
          extensionsContent);
      Schema schema = virtualSchema.resolveByEnsuringFullVirtualCompilation(factory.getRepository());

      PutElementResult per = createPutElementResultFromSchema(schema, isIgnoreInterlinksErrors);
      // Stops on failure so nothing is written to the publications branch for a model that does
      // not compile.
      if (per != null && per.getStatus().equals(PutElementResult.PutElementStatus.FAILED))
      {
        return per;
      }

      Procedure proc = new StgPublicationProcedure(
          factory.getRepository(),
          factory.getSession(),
          factory.hasAllPrivileges(),
          dataModelName,
          StgDatamodelSchemaHelper.findStgAttachmentAsString(attachments, dataModelName + PUBLICATION_SUFFIX),
          virtualSchema);
      aProceduresExecutor.execute(publicationsBranch, proc);

      // Resetting the existing publication's compilation drops cached results that still reflect
      // the content replaced by the procedure.
      if (schemaPublicationName != null)
      {
        SchemaCompilationResetSpec spec = new SchemaCompilationResetSpec(schemaPublicationName, factory.getRepository());
        spec.setLogger(
            new Logger(
                "Resetting schema [" + schemaPublicationName.toStringInfo(VM.getLocalization().getLocaleForLog()) + "] after data model publication update."));
        SchemaCacheSynchronizer.resetSchemaCompilation(spec);
      }
      return per;
    }
    catch (OperationException | IOException anEx)
    {
      throw new StagingException(anEx);
    }
  }

  /**
   * With a parent, the parent is a dataset id resolved by the dataset header service, and the
   * result is at most the one publication its schema comes from. Without a parent, every
   * publication that is not hidden for the current permissions is listed.
   */
  @Override
  public List<StagingElementSummary> getList(StagingElementId aParent)
  {
    if (aParent != null)
    {
      Adaptation dataset = (Adaptation) factory.getService(StgDatasetHeaderService.FUNCTION_TYPE_NAME).lookup(aParent);
      if (dataset == null)
      {
        // An unknown dataset yields an empty list rather than an error.
        return Collections.emptyList();
      }
      SchemaName schemaName = AdaptationBridge.getSchema(dataset).getSchemaName();
      if (schemaName != null && schemaName.isPublication())
      {
        DmvPublication publication = SchemaNameBridge.getPublication((SchemaPublicationName) schemaName, factory.getRepository());
        if (publication == null)
        {
          return Collections.emptyList();
        }
        // Hidden publications are left out, the same filter as in the unparented listing below.
        if (StgPermissionsBridge.of(factory).getRecordPermissions(publication.mdpAdapter().getAdaptation()).access().isHidden())
        {
          return Collections.emptyList();
        }
        return Collections.singletonList(createSummary(publication));
      }
      else
      {
        // Datasets whose schema is not a publication have no publication to list.
        return Collections.emptyList();
      }
    }
    else
    {
      DmvDataModels publications = getPublicationDefinitions();
      return publications.getAllPublications().stream()
          .filter(
          publication -> !StgPermissionsBridge.of(factory).getRecordPermissions(publication.mdpAdapter().getAdaptation()).access().isHidden())
          .map(this::createSummary).collect(Collectors.toList());
    }
  }

  /**
   * The identifier is rebuilt through createId from the name, so it matches what getId returns for
   * the same publication.
   */
  private StagingElementSummary createSummary(DmvPublication aPublication)
  {
    if (aPublication == null)
    {
      throw new IllegalArgumentException("The publication should not be null.");
    }
    StagingElementSummary summary = new StagingElementSummary();
    summary.identifier = createId(SchemaName.forPublicationName(aPublication.getName()));
    summary.label = aPublication.getLabelOrName(factory.getSession().getLocale());
    summary.description = aPublication.getDescriptionOrNull(factory.getSession().getLocale());
    return summary;
  }

  /**
   * Always empty, even though getList can list a publication under a dataset.
   */
  @Override
  public Optional<StagingElementId> getParent(SchemaPublicationName aChildIdentifier)
  {
    return Optional.empty();
  }

  /**
   * Cases are checked in order. First, if inter-link errors are ignored and those are the only
   * errors: SUCCESS with one warning. Next, any error: FAILED with every error message. Next, any
   * warning: SUCCESS with one generic warning. Otherwise null. Example: two errors plus a warning
   * gives FAILED with the two messages, and the warning is dropped.
   */
  private static PutElementResult createPutElementResultFromSchema(Schema aSchema, boolean isIgnoreInterlinksErrors)
  {
    SchemaCompiler compiler = aSchema.getSchemaCompiler();
    ValidationReport report = compiler.getReport();

    if (isIgnoreInterlinksErrors && compiler.hasErrorsOnlyBecauseOfInterInstanceLinks())
    {
      UserMessage warning = StagingErrorMessages.get_Staging_Datamodel_Put_InterdependencyErrors();
      warning.setSeverity(Severity.WARNING);
      return new PutElementResult(
          PutElementResult.PutElementStatus.SUCCESS,
          Collections.singletonList(warning));
    }

    if (report.hasItemsOfSeverityOrMore(Severity.ERROR))
    {
      ValidationReportItemIterator it = report.getItemsOfSeverityOrMore(Severity.ERROR);
      List<UserMessage> errors = new ArrayList<>();
      while (it.hasNext())
      {
        ValidationReportItem item = it.nextItem();
        errors.add(item.getMessage());
      }
      // If the iterator yields no items despite the check above, the method falls through to the
      // warning check.
      if (!errors.isEmpty())
      {
        return new PutElementResult(PutElementResult.PutElementStatus.FAILED, errors);
      }
    }
    if (report.hasItemsOfSeverity(Severity.WARNING))
    {
      UserMessage warning = StagingErrorMessages.get_Staging_Datamodel_Put_CompilationWarning();
      warning.setSeverity(Severity.WARNING);
      return new PutElementResult(
          PutElementResult.PutElementStatus.SUCCESS,
          Collections.singletonList(warning));
    }
    return null;
  }
}
