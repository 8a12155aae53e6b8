/*
 * Stages repository homes as a hierarchy rooted at the reference branch. Ids are the formatted
 * home key, and lookup parses that key back, returning only open homes. Listing yields the
 * reference branch at the top level. Below a known dataspace it yields the open child branches
 * that pass accept, which applies configured parent keys, regex filters, technical checks and the
 * session's permissions manager. Export writes a DataspaceDTO of parent and owner ids plus the
 * homes-table row without its owner column. Import creates a missing home from the DTO, then
 * queues the row import.
 */
package com.valbenia.staging.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.HomesTableBridge;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ExportSpec;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.staging.StgConstants;
import com.valbenia.staging.StgCoreElementTypes;
import com.valbenia.staging.StgTechnicalDatasets;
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
import com.valbenia.staging.element.StagingFactoryBridge;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InvalidArchiveException;
import com.valbenia.staging.exception.StagingException;
import com.valbenia.staging.temporary.FileSize;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.ws.rs.core.MediaType;

/**
 * The Class StgDataspaceService.
 */
public final class StgDataspaceService implements HierarchicalStagingService<AdaptationHome> {
  /**
   * The name comes from the core DATASPACE type, so ids built here match ids built through that
   * type elsewhere.
   */
  public static final String FUNCTION_TYPE_NAME = StgCoreElementTypes.DATASPACE.getName();

  /**
   * The id string is the formatted home key, which lookup turns back into a HomeKey.
   */
  private static StagingElementId createId(AdaptationHome dataspace) {
    return StagingElementIdBuilder.create(FUNCTION_TYPE_NAME, dataspace.getKey().format()).build();
  }

  /**
   * Summaries are built by the generic builder from this service and the current session.
   */
  private StagingElementSummary createSummary(AdaptationHome adaptationHome) {
    return StagingElementSummaryBuilder.buildForInstance(this, factory.getSession(), adaptationHome);
  }

  private final StagingFactory factory;
  /**
   * This homes table is looked up once. Export reads dataspace rows from it and import writes them
   * back.
   */
  private final AdaptationTable dataspacesTable;

  public StgDataspaceService(StagingFactory factory) {
    this.factory = factory;
    final AdaptationHome dataspacesHome = this.factory.getRepository().lookupHome(RtaDataSpacesHomeSpec.BRANCH);
    final Adaptation dataspacesDataset = dataspacesHome.findAdaptationOrNull(RtaDataSpacesHomeSpec.INSTANCE);
    this.dataspacesTable = dataspacesDataset.getTable(RtaRepositoryAdaptationPaths._homesPath);
  }

  @Override
  public StagingElementId getId(AdaptationHome dataspace) {
    // A null dataspace yields a null id. This matters because the root branch has no parent, and
    // get and getDependencies pass that parent here.
    if (dataspace == null) {
      return null;
    }
    return createId(dataspace);
  }

  @Override
  public List<StagingElementSummary> getList(StagingElementId parentIdentifier) {
    // With no parent, the listing is just the reference branch.
    if (parentIdentifier == null) {
      return Collections.singletonList(createSummary(factory.getRepository().getReferenceBranch()));
    }
    // An unknown or closed parent gives an empty list rather than children.
    AdaptationHome adaptationHome = lookup(parentIdentifier);
    if (adaptationHome == null) {
      return Collections.emptyList();
    }
    return getChildren(BranchKey.parse(parentIdentifier.getId()));
  }

  @Override
  public Optional<StagingElementId> getParent(AdaptationHome instance) {
    if (instance == null) {
      return Optional.empty();
    }

    // Direct children of the reference branch report no parent, just like the reference branch
    // itself.
    AdaptationHome parentBranch = instance.getParentBranch();
    if (parentBranch == null || parentBranch.getKey().equals(Repository.REFERENCE)) {
      return Optional.empty();
    }

    return Optional.of(getId(parentBranch));
  }


  private List<StagingElementSummary> getChildren(HomeKey aHomeKey) {
    // Every call scans all open branches of the repository and keeps those whose parent key equals
    // aHomeKey and which pass accept. The repository must be a CfRepository for the cast to
    // succeed.
    Iterator<DspDataspace> iterator = ((CfRepository)this.factory.getRepository()).getAllOpenBranches().iterator();
    return StreamSupport.stream(Spliterators.spliteratorUnknownSize(iterator, Spliterator.ORDERED), false)
        .filter(dataspace -> dataspace.getParentBranch() != null
            && dataspace.getParentBranch().getKey().equals(aHomeKey)
            && accept(dataspace))
        .map(this::createSummary)
        .collect(Collectors.toList());
  }

  @Override
  public AdaptationHome lookup(StagingElementId stagingElementId) {
    if (stagingElementId == null) {
      return null;
    }
    // Closed homes are treated as absent, so callers see them exactly like unknown keys.
    AdaptationHome home = factory.getRepository().lookupHome(HomeKey.parse(stagingElementId.getId()));
    return home != null && home.isOpen() ? home : null;
  }

  @Override
  public String getLabel(AdaptationHome adaptationHome, Locale locale) {
    // When no localized label exists, the key's name is used instead.
    String label = adaptationHome.getLabel(locale);
    return label != null ? label : adaptationHome.getKey().getName();
  }

  @Override
  public String getDescription(AdaptationHome dataspace, Locale locale) {
    return dataspace.getDescription(locale);
  }

  @Override
  public StagingAttachments get(String componentRefName, AdaptationHome instance) {
    assert instance != null;
    DataspaceDTO dto = new DataspaceDTO();
    // For a root branch the parent is null, so dto.parent is null as well.
    dto.parent = getId(instance.getParentBranch());
    dto.owner = getDependency(instance.getOwner());

    // The dataspace row is found by a primary key built from the home key. The request then
    // filters on that row's own predicate, so the export holds exactly that row.
    Adaptation dataspace = dataspacesTable.lookupAdaptationByPrimaryKey(
        PrimaryKey.parseString(instance.getKey().format()));
    final Request request = dataspacesTable.createRequest();
    request.setXPathFilter(dataspace.toXPathPredicateString());

    final ExportSpec exportSpec = new ExportSpec();

    exportSpec.setRequest(request);

    // Export columns are limited to the node list built below.
    exportSpec.setRequestSchemaNodes(getDataspaceNonSensitiveNodes(dataspace));

    return StagingAttachments.of(StagingAttachment.fromDTO(Paths.get(componentRefName), dto),
        StagingAttachment.fromExportSpec(this.factory.getTemporaryFolder(FileSize._100KB),
            Paths.get(componentRefName),
            exportSpec,
            this.factory.getSession(),
            dataspace.getHome()));
  }
  
  @SuppressWarnings("deprecation")
  private static List<SchemaNode> getDataspaceNonSensitiveNodes(Adaptation aDataspace) {
    // The non-sensitive path list is copied before editing, so the shared list stays unchanged.
    // The home key column is added and the owner column removed, because the DTO carries the owner
    // as a dependency id instead.
    final List<Path> updatedList = new ArrayList<>(HomesTableBridge.getNonSensitivePaths());
    updatedList.add(RtaRepositoryAdaptationPaths._homes_homeKeyPath);
    updatedList.remove(RtaRepositoryAdaptationPaths._homes_ownerPath);
    return updatedList.stream()
        .map(path -> aDataspace.getSchemaNode().getNode(path))
        .collect(Collectors.toList());
  }

  @Override
  public PutElementResult put(StagingImportHandler importHandler, StagingAttachments attachments)
      throws InvalidArchiveException, DependencyNotFoundException {

    AdaptationHome adaptationHome = lookup(
        importHandler.getStep().getComponentRef().getElementId());
    // Creation happens only when no open home exists for the step's key. An existing home just has
    // its row re-imported below.
    if (adaptationHome == null) {
      // The DTO is read from the JSON attachment that get produced.
      DataspaceDTO dto = StagingAttachments.createDTOFromAttachment(
          attachments.getAnyMatch(attachment -> attachment.getMediaType().equals(MediaType.APPLICATION_JSON_TYPE)),
          DataspaceDTO.class);
      HomeCreationSpec spec = new HomeCreationSpec();
      spec.setKey(HomeKey.parse(importHandler.getStep().getComponentRef().getElementId().getId()));
      spec.setParent((AdaptationHome) factory.getDependency(dto.parent));
      // If the owner dependency cannot be found, the administrator profile becomes the owner.
      Profile owner = (Profile) factory.findDependency(dto.owner);
      spec.setOwner(owner == null ? Profile.ADMINISTRATOR : owner);
      try {
        // The home is created with a system session rather than the user's session.
        factory.getRepository().createHome(spec, SessionImpl.createSessionForSystem(factory.getRepository()));
      } catch (OperationException ex) {
        // OperationException is rethrown as a StagingException.
        throw new StagingException(ex);
      }
    }

    // The XML row import is queued for both new and existing homes, targeting the homes table.
    importHandler.getProceduresExecutor().asyncImport(attachments.getAnyMatch(StgConstants.AttachmentFilters.XML_FILTER), dataspacesTable);
    return null;
  }

  @Override
  public List<StagingDependency> getDependencies(AdaptationHome dataspace) {
    // The dependencies are the parent dataspace (null for a root) and the owner profile.
    return new StgDependencyCollector()
        .add("parent dataspace", getDependency(dataspace.getParentBranch()))
        .add("owner", getDependency(dataspace.getOwner()), true)
        .collect();
  }

  private StagingElementId getDependency(AdaptationHome dataspace) {
    return getId(dataspace);
  }


  private StagingElementId getDependency(Profile profile) {
    // Owner ids come from the service registered under "Profile".
    return factory.getService("Profile").getId(profile);
  }

  /**
   * Walks up the ancestor chain recursively and returns true if any ancestor's key is among the
   * configured parent keys. The dataspace's own key is not tested. For example, if P is configured
   * and D's grandparent is P, D is excluded.
   */
  private boolean hasAnExcludedParent(AdaptationHome aDataspace) {
    if (aDataspace == null) {
      return false;
    }
    if (aDataspace.getParent() != null
        && StagingFactoryBridge.getStagingConfiguration(factory).getDataspaceParentKeys().contains(aDataspace.getParent()
            .getKey().format())) {
      return true;
    }
    return hasAnExcludedParent(aDataspace.getParent());
  }

  private boolean accept(AdaptationHome aDataspace) {
    // The checks run in order: open state, excluded ancestors, regex filters, technical datasets,
    // then the branch flags and expandability.
    if (!aDataspace.isOpen()) {
      return false;
    }
    if (hasAnExcludedParent(aDataspace)) {
      return false;
    }

    for (Pattern pattern : StagingFactoryBridge.getStagingConfiguration(factory).getDataspaceRegexFilters()) {
      // find() matches anywhere in the key, so a pattern needs anchors to match the whole key.
      if (pattern.matcher(aDataspace.getKey().format()).find()) {
        return false;
      }
    }

    // The session must be a SessionImpl for this cast to succeed. A null permissions manager skips
    // the expandability check at the end.
    AcfPermissionsManager permissionsManager = ((SessionImpl) factory.getSession()).getPermissionsManager();

    if (StgTechnicalDatasets.isTechnical(aDataspace)) {
      return false;
    }

    return aDataspace.isOpenBranch()
        && !aDataspace.isTechnicalVersion()
        && !aDataspace.isInitialVersion()
        && !aDataspace.isUsedByValidation()
        && (permissionsManager == null || permissionsManager.isExpandable(aDataspace));
  }
}
