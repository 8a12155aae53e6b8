/*
 * Exports and imports dataset headers. Exporting turns a dataset's header table into an XML
 * attachment, plus a JSON attachment naming its dataspace. Importing reads both back, parses the
 * XML against that dataspace's header schema, finds or creates the dataset, then imports the
 * header into it. Datasets are identified by name, with the dataspace key carried in a "Dataspace"
 * context entry that getId writes and lookup reads. Repository changes during import are queued as
 * procedures on the import handler's executor rather than run directly.
 */
package com.valbenia.staging.dataset.header;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfCacheSchemaCompilation;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfxContentDeserializer;
import com.daldador.adaptation.CfxReaderHolder;
import com.daldador.adaptation.CfxReaderHolderFactory;
import com.daldador.adaptation.SchemaBean;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.EncodingUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.HeaderSchemaDefinition;
import com.daldador.base.schema.definition.SchemaModuleAwareName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.table.CfrContentHelper;
import com.valbenia.i18n.StagingErrorMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.Procedure;
import com.valbenia.service.Profile;
import com.valbenia.staging.StgConstants;
import com.valbenia.staging.StgCoreElementTypes;
import com.valbenia.staging.dataspace.StgDataspaceService;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.dependency.StagingDependencyFactory;
import com.valbenia.staging.dependency.StgDependencyCollector;
import com.valbenia.staging.domain.PutElementResult;
import com.valbenia.staging.domain.StagingAttachment;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingImportHandler;
import com.valbenia.staging.element.FlatStagingService;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;
import com.valbenia.staging.element.StagingElementSummary;
import com.valbenia.staging.element.StagingElementSummaryBuilder;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InvalidArchiveException;
import com.valbenia.staging.exception.StagingException;
import com.valbenia.staging.permission.StgPermissionsBridge;
import com.valbenia.staging.temporary.FileSize;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.xml.stream.XMLStreamException;

public final class StgDatasetHeaderService
    implements HierarchicalStagingService<Adaptation> {

  /**
   * Type name used as the first part of every id built by getId.
   */
  public static final String FUNCTION_TYPE_NAME = StgCoreElementTypes.DATASET_HEADER.getName();

  private final StagingFactory factory;
  private final HierarchicalStagingService<AdaptationHome> dataspaceService;
  private final FlatStagingService<Profile> profileService;

  /**
   * Resolves the dataspace and profile services from the factory by type name once; every later
   * call reuses these instances.
   */
  StgDatasetHeaderService(final StagingFactory factory) {
    this.factory = factory;
    this.dataspaceService =
        this.factory.getHierarchicalService(StgDataspaceService.FUNCTION_TYPE_NAME);
    this.profileService =
        this.factory.getFlatService(Profile.class.getSimpleName());
  }

  @Override
  public StagingAttachments get(
      final String componentRefName,
      final Adaptation instance)
      throws StagingException {
    // Instances that are not CfContent are rejected with IllegalArgumentException before
    // AdaptationBridge.toCfContent is applied.
    if (!(instance instanceof CfContent)) {
      throw new IllegalArgumentException("Introduced instance is not a dataset");
    }
    final CfContent cfContent = AdaptationBridge.toCfContent(instance);
    final AdaptationTable header = cfContent
        .getDataset()
        .getAdaptation(CfContentType.HEADER).getAdaptationTable();
    // The header table is written under a system session into a temporary folder obtained with
    // FileSize._100KB, at a path equal to componentRefName.
    StagingAttachment headerAttachment = StagingAttachment.fromTable(factory
        .getTemporaryFolder(FileSize._100KB),
        SessionImpl.createSessionForSystem(factory.getRepository()),
        Paths.get(componentRefName),
        header);
    final DatasetHeaderDTO dto = new DatasetHeaderDTO();
    dto.dataspace = dataspaceService.getId(instance.getHome());
    // The JSON sibling takes the same name plus ".json", so for componentRefName "sales" the
    // attachments are "sales.json" and "sales".
    StagingAttachment definitionDTO = StagingAttachment
        .fromDTO(Paths.get(componentRefName + ".json"), dto);
    final StagingAttachments attachments = new StagingAttachments();
    // dataset definition JSON file
    attachments.add(definitionDTO);
    // dataset header XML file
    attachments.add(headerAttachment);
    return attachments;
  }

  @Override
  public PutElementResult put(
      StagingImportHandler importHandler,
      StagingAttachments attachments)
      throws InvalidArchiveException, DependencyNotFoundException {
    // The first attachment matching the JSON filter supplies the dataspace id, and one matching
    // the XML filter supplies the header content.
    DatasetHeaderDTO dto = (DatasetHeaderDTO) StagingAttachments.createDTOFromAttachment(attachments
        .getAnyMatch(StgConstants.AttachmentFilters.JSON_FILTER), DatasetHeaderDTO.class);
    final StagingAttachment headerAttachment = attachments.
        getAnyMatch(StgConstants.AttachmentFilters.XML_FILTER);
    String header = null;
    try {
      header = headerAttachment.readInputStreamAsString();
    } catch (IOException e) {
      throw new StagingException(e);
    }
    // A final copy is needed because header is reassigned above, and the lambdas below can only
    // capture effectively final locals.
    final String headerAsString = header;
    final AdaptationHome home = dataspaceService.lookup(dto.dataspace);
    // An unknown dataspace stops the import with DependencyNotFoundException carrying the
    // dataspace id.
    if (home == null) {
      throw new DependencyNotFoundException(dto.dataspace);
    }
    final CfxReaderHolder cfxReaderHolder = CfxReaderHolderFactory.create();
    CfCacheSchemaCompilation cache = AdaptationBridge.getSchemaCompilationCache(home);
    // The XML is parsed against the header schema compiled for the target dataspace, and the
    // deserializer registered here collects the resulting path-to-value map.
    TNodeRootForInstance headerRoot = cache.getSchemaBuilderHeader().getTNodeRootInstance();
    final CfxContentDeserializer deserializer = cfxReaderHolder.setHandlerForInstance(
        headerRoot);
    try {
      // Parse and I/O failures are rethrown as StagingException.
      cfxReaderHolder.readInputStreamAndClose(
          new ByteArrayInputStream(headerAsString.getBytes(StandardCharsets.UTF_8)));
    } catch (IOException | XMLStreamException e) {
      throw new StagingException(e);
    }
    final Map<Path, Object> values = deserializer.getHeaderFromContent();
    // Recover the Owner from the persisted content
    StagingElementId ownerFunction = StagingElementIdBuilder.create(Profile.class.getSimpleName(),
        (String) values.get(HeaderSchemaDefinition._ownerPath)).build();
    Profile persistedProfile = profileService.lookup(ownerFunction);
    // If the owner id from the header matches no stored profile, Profile.ADMINISTRATOR becomes the
    // owner used for root creation.
    Profile owner = persistedProfile == null ? Profile.ADMINISTRATOR : persistedProfile;
    // Reference of the dataset to find or create
    final String reference = (String) values.get(HeaderSchemaDefinition._referencePath);
    // The dataset is a CHILD dataset if the ParentReference is not empty, otherwise a ROOT one
    final String parentReference = (String) values.get(
        HeaderSchemaDefinition._parentReferencePath);
    // AtomicReference holders let the creation and import lambdas read and set the parent and
    // dataset, since captured locals cannot be reassigned.
    AtomicReference<Adaptation> parentDataset = new AtomicReference<>();
    if (StringUtils.isNotEmpty(parentReference)) {
      Adaptation parent = home.findAdaptationOrNull(AdaptationReference.forName(parentReference));
      // A parent reference that names no dataset in this dataspace fails the import instead of
      // falling back to creating a root dataset.
      if (parent == null) {
        throw new DependencyNotFoundException(
            StagingErrorMessages.get_Staging_Fail_ParentNotFound(StgCoreElementTypes.DATASET_HEADER.getName(), parentReference));
      }
      parentDataset.set(parent);
    }
    // Lets see if the dataset is already persisted
    AtomicReference<Adaptation> dataset = new AtomicReference<>(
        home.findAdaptationOrNull(AdaptationReference.forName(reference)));
    // If not persisted, we create it (children or root based)
    if (dataset.get() == null) {
      Procedure create;
      if (parentDataset.get() != null) {
        create = ctx -> {
          dataset.set(ctx.doCreateChild(parentDataset.get().getAdaptationName(),
              AdaptationReference.forPersistentName(reference)));
        };
      } else {
        // Root datasets need a schema read from the header's schema node; without it no dataset
        // can be created, so a StagingException is raised.
        Object schemaObject = CfrContentHelper.map_getValueOrNull(false, headerRoot.getTNode(
            HeaderSchemaDefinition._schemaPath), values);
        if (schemaObject == null) {
          throw new StagingException(
              "Problem when reading XML document from file " + headerAttachment.getPath() + "the schema is not valid");
        }
        SchemaBean schemaBean = (SchemaBean) schemaObject;
        create = ctx -> {
          dataset.set(ctx.doCreateRoot(schemaBean.loadSchemaName(),
              AdaptationReference.forPersistentName(reference), owner));
        };
      }
      // Creation runs as a procedure on the handler's executor, and the dataset reference is
      // filled in only when that procedure runs.
      importHandler.getProceduresExecutor().async(home, create);
    }
    // The import is queued for new and existing datasets alike, and it reads dataset inside the
    // procedure, so it picks up a dataset set by an already-run creation procedure.
    importHandler.getProceduresExecutor().async(home, ctx -> {
      // The header XML is replayed into the dataset's header table, and try-with-resources closes
      // the stream after ctx.doImport.
      try (ByteArrayInputStream sourceStream = EncodingUtils
          .stringToByteArrayInputStream(headerAsString)) {
        ImportSpec importSpec = new ImportSpec();
        importSpec.setSourceStream(sourceStream);
        importSpec.setTargetAdaptationTable(AdaptationBridge.toCfContent(
            dataset.get()).getDataset().getAdaptation(CfContentType.HEADER).getAdaptationTable());
        ctx.doImport(importSpec);
      }
    });
    return null;
  }

  @Override
  public StagingElementId getId(final Adaptation instance) {
    // Ids pair the dataset name with the dataspace key in a "Dataspace" context entry, the form
    // that getDataspace parses back for lookup.
    return StagingElementIdBuilder
        .create(FUNCTION_TYPE_NAME, instance.getAdaptationName().getStringName())
        .putContext("Dataspace", instance.getHome().getKey().format())
        .build();
  }

  @Override
  public List<StagingDependency> getDependencies(final Adaptation instance) {
    // Every dataset depends on its dataspace and owner profile; the datamodel and parent entries
    // below are added only when they apply.
    final StgDependencyCollector dependencyCollector = new StgDependencyCollector()
        .add("dataspace", dataspaceService.getId(instance.getHome()))
        .add("owner", profileService.getId(instance.getOwner()), true);

    SchemaName schemaName = AdaptationBridge.toCfContent(instance).getDataset().getSchemaName();
    // Published schemas add a dependency on the publication id from the DatamodelPublication
    // service.
    if (schemaName.isPublication()) {
      dependencyCollector.add("datamodelPublication",
          factory.getHierarchicalService("DatamodelPublication").getId(schemaName));
    }
    // A SchemaModuleAwareName also adds its resolved schema location as "datamodel", so one schema
    // can contribute both entries.
    if (schemaName instanceof SchemaModuleAwareName) {
      dependencyCollector.add(StagingDependencyFactory.fromSchemaLocation(schemaName
          .resolve(factory.getRepository()).getSchemaLocation(), "datamodel"));
    }
    final Adaptation parent = instance.getParent();
    // Child datasets depend on their parent's id, built with this class's own getId.
    if (parent != null) {
      dependencyCollector.add("dataset", getId(parent));
    }
    return dependencyCollector.collect();
  }

  @Override
  public Adaptation lookup(StagingElementId stagingElementId) {
    // A null id, an unknown dataspace or a closed dataspace all yield null rather than an
    // exception.
    if (stagingElementId == null) {
      return null;
    }
    final AdaptationHome dataspace = getDataspace(stagingElementId);
    if (dataspace == null || !dataspace.isOpen()) {
      return null;
    }
    return dataspace.findAdaptationOrNull(AdaptationReference.forName(stagingElementId.getId()));
  }

  /**
   * Reads the "Dataspace" context entry written by getId and parses it back into a HomeKey.
   */
  private AdaptationHome getDataspace(StagingElementId stagingElementId) {
    return factory.getRepository()
        .lookupHome(HomeKey.parse(stagingElementId.getContext().get("Dataspace")));
  }

  @Override
  public String getLabel(final Adaptation dataset, final Locale locale) {
    return dataset.getLabelOrName(locale);
  }

  @Override
  public String getDescription(final Adaptation dataset, final Locale locale) {
    return dataset.getDescription(locale);
  }

  @Override
  public List<StagingElementSummary> getList(final StagingElementId parentIdentifier)
      throws DependencyNotFoundException {
    // Here parentIdentifier is a dataspace id whose id part is the dataspace key: null and a
    // closed dataspace give an empty list, while an unknown one throws.
    if (parentIdentifier == null) {
      return Collections.emptyList();
    }
    final AdaptationHome dataspace = factory.getRepository()
        .lookupHome(HomeKey.parse(parentIdentifier.getId()));
    if (dataspace == null) {
      throw new DependencyNotFoundException(parentIdentifier);
    }
    if (!dataspace.isOpen()) {
      return Collections.emptyList();
    }
    // Datasets from findAllRoots are kept unless permissions hide them or they have no root node,
    // and any exception while checking is logged so that dataset is skipped without failing the
    // listing.
    return dataspace.findAllRoots().stream()
        .filter(dataset -> {
          try {
            if (StgPermissionsBridge.of(factory)
                .getDatasetPermissions(dataset).access().isHidden()) {
              return false;
            }
            TNodeRootForInstance rootNode =
                AdaptationBridge.toCfContent(dataset).getDataset().getRootNode();
            return rootNode != null;
          } catch (Exception ex) {
            VM.log.kernelError(ex.getMessage(), ex);
            return false;
          }
        })
        .map(dataset ->
            StagingElementSummaryBuilder.buildForInstance(this, factory.getSession(), dataset))
        .collect(Collectors.toList());
  }

  @Override
  public Optional<StagingElementId> getParent(final Adaptation instance) {
    if (instance == null) {
      return Optional.empty();
    }
    // The parent is the dataspace's id from the DATASPACE service, and a null instance or home
    // gives an empty result.
    AdaptationHome parentBranch = instance.getHome();
    if (parentBranch == null) {
      return Optional.empty();
    }
    return Optional.of(StgCoreElementTypes.DATASPACE.<AdaptationHome>getService(factory)
        .getId(parentBranch));
  }

}
