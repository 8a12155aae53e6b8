/*
 * Holds the shared logic for staging a dataset's permission rights, keyed by the dataset name plus
 * its dataspace. getId writes the dataspace key into the id context, and lookup reads it back
 * through getDataspace, so both must use the same "Dataspace" entry. Export builds a JSON
 * descriptor naming the dataset and its dataspace, plus an export of the dataset's rights table.
 * Import reads that descriptor to find the target dataset and queues an import of the XML
 * attachment into its rights table. Permission checks are skipped when the factory has all
 * privileges.
 */
package com.valbenia.staging.permission;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.permissions.PermissionsManager;
import com.valbenia.service.ImportSpec;
import com.valbenia.staging.StgConstants;
import com.valbenia.staging.dataset.header.StgDatasetHeaderService;
import com.valbenia.staging.dataset.permission.DatasetPermissionsDTO;
import com.valbenia.staging.dataspace.StgDataspaceService;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.dependency.StgDependencyCollector;
import com.valbenia.staging.domain.StagingAttachment;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingProceduresExecutor;
import com.valbenia.staging.element.HierarchicalStagingService;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.element.StagingService;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InvalidArchiveException;
import com.valbenia.staging.exception.PermissionDeniedException;
import com.valbenia.staging.temporary.FileSize;

import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Helper class for the management of permission for datasets.
 */
public final class StgDatasetPermissionServiceHelper {

  private final StagingFactory factory;
  private final StagingService<Adaptation> datasetHeaderService;
  private final StagingService<AdaptationHome> dataspaceService;
  /**
   * The type name put into every id this helper builds, so ids differ between the services that
   * own a helper.
   */
  private final String functionTypeName;

  public StgDatasetPermissionServiceHelper(StagingFactory factory, String functionTypeName) {
    this.factory = factory;
    this.datasetHeaderService =
        this.factory.getHierarchicalService(StgDatasetHeaderService.FUNCTION_TYPE_NAME);
    this.dataspaceService =
        this.factory.getHierarchicalService(StgDataspaceService.FUNCTION_TYPE_NAME);
    this.functionTypeName = functionTypeName;
  }

  /**
   * Returns the same localized permissions label for every dataset; the instance is not read.
   */
  public String getLabel(Adaptation instance, Locale locale) {
    return StagingMessages.get_Staging_Label_Permissions().formatMessage(locale);
  }

  public StagingAttachments get(String componentRefName, Adaptation instance) {
    // Only datasets backed by CfContent are accepted, because the rights table is reached through
    // that content; anything else is rejected before any permission check.
    if (!(instance instanceof CfContent)) {
      throw new IllegalArgumentException("Introduced instance is not a dataset");
    }
    // The visibility check runs before any file is written, so a hidden dataset produces no
    // attachments.
    checkPermissionsBeforeGet(instance);
    CfContent cfContent = AdaptationBridge.toCfContent(instance);

    AdaptationTable rights =
        cfContent.getDataset().getAdaptation(CfContentType.RIGHTS).getAdaptationTable();

    StagingAttachment headerAttachment =
        StagingAttachment.fromTable(
            this.factory.getTemporaryFolder(FileSize._100KB),
            this.factory.getSession(),
            Paths.get(componentRefName),
            rights);

    HierarchicalStagingService<Adaptation> datasetHeaderService =
        this.factory.getHierarchicalService(StgDatasetHeaderService.FUNCTION_TYPE_NAME);
    HierarchicalStagingService<AdaptationHome> dataspaceService =
        this.factory.getHierarchicalService(StgDataspaceService.FUNCTION_TYPE_NAME);

    DatasetPermissionsDTO dto = new DatasetPermissionsDTO();
    dto.dataset = datasetHeaderService.getId(instance);
    dto.dataspace = dataspaceService.getId(instance.getHome());

    // The descriptor is named after the component reference plus ".json"; for "perm" the
    // attachments are "perm.json" and the rights export at "perm".
    StagingAttachment definitionDTO =
        StagingAttachment.fromDTO(Paths.get(componentRefName + ".json"), dto);

    StagingAttachments attachments = new StagingAttachments();
    attachments.add(definitionDTO);
    attachments.add(headerAttachment);
    return attachments;
  }

  public void put(
      StagingProceduresExecutor proceduresExecutor,
      String componentRefName,
      StagingElementId stagingElementId,
      StagingAttachments attachments)
      throws InvalidArchiveException, DependencyNotFoundException {
    // Without full privileges the target must already resolve through lookup, which also gives
    // checkPermissionsBeforePut below a non-null dataset. With full privileges that check returns
    // before it uses the dataset.
    if (!this.factory.hasAllPrivileges() && lookup(stagingElementId) == null) {
      throw new DependencyNotFoundException(stagingElementId);
    }
    checkPermissionsBeforePut(stagingElementId);

    DatasetPermissionsDTO dto =
        (DatasetPermissionsDTO)
            StagingAttachments.createDTOFromAttachment(
                attachments.getAnyMatch(StgConstants.AttachmentFilters.JSON_FILTER),
                DatasetPermissionsDTO.class);

    // The dataspace and dataset are taken from the descriptor rather than from the step's element
    // id, and each missing one is reported as its own missing dependency.
    AdaptationHome home = this.dataspaceService.lookup(dto.dataspace);
    if (home == null) {
      throw new DependencyNotFoundException(dto.dataspace);
    }

    AtomicReference<Adaptation> dataset =
        new AtomicReference<>(
            home.findAdaptationOrNull(AdaptationReference.forName(dto.dataset.getId())));
    if (dataset.get() == null) {
      throw new DependencyNotFoundException(dto.dataset);
    }

    ImportSpec importSpec = new ImportSpec();
    // The XML attachment holds the rights content, and its target table is the RIGHTS adaptation
    // of the resolved dataset.
    importSpec.setSourceStream(
        attachments.getAnyMatch(StgConstants.AttachmentFilters.XML_FILTER).getInputStream());
    importSpec.setTargetAdaptationTable(
        AdaptationBridge.toCfContent(dataset.get())
            .getDataset()
            .getAdaptation(CfContentType.RIGHTS)
            .getAdaptationTable());

    // The import is queued in the dataspace that holds the dataset.
    proceduresExecutor.asyncImport(importSpec, home);
  }

  public StagingElementId getId(Adaptation instance) {
    // The id value is the dataset name, and its "Dataspace" context holds the formatted home key,
    // which getDataspace parses back with HomeKey.parse.
    return StagingElementIdBuilder.create(
            this.functionTypeName, instance.getAdaptationName().getStringName())
        .putContext("Dataspace", instance.getHome().getKey().format())
        .build();
  }

  public String getDescription(Adaptation dataset, Locale locale) {
    return dataset.getDescription(locale);
  }

  public List<StagingDependency> getDependencies(Adaptation instance) {
    // A permissions element depends only on the dataset header element of the same dataset.
    return new StgDependencyCollector()
        .add("dataset", this.datasetHeaderService.getId(instance))
        .collect();
  }

  public Adaptation lookup(StagingElementId stagingElementId) {
    if (stagingElementId == null) {
      return null;
    }
    AdaptationHome dataspace = getDataspace(stagingElementId);
    // A missing or closed dataspace yields null, the same as a missing dataset, so callers cannot
    // tell these cases apart.
    if (dataspace == null || !dataspace.isOpen()) {
      return null;
    }
    return dataspace.findAdaptationOrNull(AdaptationReference.forName(stagingElementId.getId()));
  }

  private AdaptationHome getDataspace(StagingElementId stagingElementId) {
    return this.factory
        .getRepository()
        .lookupHome(HomeKey.parse(stagingElementId.getContext().get("Dataspace")));
  }

  private void checkPermissionsBeforeGet(Adaptation instance) {
    if (this.factory.hasAllPrivileges()) {
      return;
    }
    // Reads dataset permissions through the session's permissions manager, which requires the
    // session to be a SessionImpl. Hidden access raises PermissionDeniedException carrying this
    // dataset's id.
    final PermissionsManager pm = ((SessionImpl) this.factory.getSession()).getPermissionsManager();
    if (pm.getDatasetPermissions(instance).access().isHidden()) {
      throw new PermissionDeniedException(getId(instance));
    }
  }

  private void checkPermissionsBeforePut(StagingElementId stagingElementId) {
    // Resolves the id to a dataset first, then applies the same visibility rule as export.
    checkPermissionsBeforeGet(lookup(stagingElementId));
  }
}
