/*
 * Stages the permission records of a dataspace, which are the rows of the repository permissions
 * table whose branch key equals the dataspace key. Lookup and the parent dependency go through the
 * dataspace service obtained from the factory by type name. Export writes the filtered rows into
 * one attachment. Import queues deletion of every existing non-owner row for the key, then queues
 * an import of the XML attachment into the same table. Listing mirrors the dataset permissions
 * service: one permissions node per dataspace, shown to administrators or to the dataspace owner.
 */
package com.valbenia.staging.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.service.Profile;
import com.valbenia.staging.StgConstants;
import com.valbenia.staging.StgCoreElementTypes;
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
import com.valbenia.staging.element.StagingService;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InvalidArchiveException;
import com.valbenia.staging.temporary.FileSize;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public final class StgDataspacePermissionsService implements HierarchicalStagingService<AdaptationHome> {

  /**
   * The type name is used for ids built by getId and getList.
   */
  public static final String FUNCTION_TYPE_NAME = "DataspacePermissions";

  private final StagingFactory factory;

  /**
   * The dataspace service is resolved by type name during construction, so the factory must
   * already be able to provide it.
   */
  private final HierarchicalStagingService<AdaptationHome> dataspaceService;
  private final AdaptationTable permissionsTable;

  StgDataspacePermissionsService(StagingFactory factory) {
    this.factory = factory;
    
    this.dataspaceService = this.factory.getHierarchicalService(StgDataspaceService.FUNCTION_TYPE_NAME);
    
    // The dataspaces dataset is dereferenced directly, so it must exist when this service is
    // constructed. Its permissions table is then reused by every export, delete and import.
    final AdaptationHome dataspacesHome = this.factory.getRepository().lookupHome(RtaDataSpacesHomeSpec.BRANCH);
    final Adaptation dataspacesDataset = dataspacesHome.findAdaptationOrNull(RtaDataSpacesHomeSpec.INSTANCE);
    this.permissionsTable = dataspacesDataset.getTable(RtaRepositoryAdaptationPaths._permissionsPath);
  }

  @Override
  public StagingElementId getId(AdaptationHome instance) {
    // The id string is the formatted dataspace key. lookup therefore resolves it as a dataspace
    // through the dataspace service.
    return StagingElementIdBuilder.create(FUNCTION_TYPE_NAME, instance.getKey().format()).build();
  }

  @Override
  public AdaptationHome lookup(StagingElementId elementId) {
    // The dataspace service parses the id as a home key and returns null for unknown or closed
    // homes.
    return this.dataspaceService.lookup(elementId);
  }

  @Override
  public String getLabel(AdaptationHome adaptationHome, Locale locale) {
    // Every dataspace gets the same permissions label; the instance is not consulted.
    return StagingMessages.get_Staging_Label_Permissions().formatMessage(locale);
  }

  @Override
  public StagingAttachments get(String componentRefName, AdaptationHome instance) {

    // Export selects the permission rows for this key and writes them through a 100KB temporary
    // folder under a path named after the component ref.
    String key = instance.getKey().format();
    Request request = createRequest(key);

    return StagingAttachments.of(
        StagingAttachment.fromRequest(
            this.factory.getTemporaryFolder(FileSize._100KB),
            this.factory.getSession(),
            Paths.get(componentRefName),
            this.permissionsTable,
            request));
  }

  /**
   * Both get and put use this filter, so the rows exported for a key are the same rows later
   * deleted for that key. For key K the filter reads branchKeyPath="K".
   */
  private Request createRequest(String aHomeKey) {
    final Request request = this.permissionsTable.createRequest();
    request.setXPathFilter(RtaRepositoryAdaptationPaths._permissions_branchKeyPath.format()
        + "=\"" + aHomeKey + "\"");
    return request;
  }

  @Override
  public PutElementResult put(StagingImportHandler importHandler, StagingAttachments attachments)
      throws InvalidArchiveException, DependencyNotFoundException {

    // The target dataspace key comes from the import step's element id, not from the attachments.
    final String homeKey = importHandler.getStep().getComponentRef().getElementId().getId();
    // Remove the existing permissions of the dataspace, except the owner ones, before importing
    importHandler.getProceduresExecutor().async(this.permissionsTable.getContainerAdaptation().getHome(), ctx -> {
      // Rows are re-queried with the shared filter inside the queued procedure, and
      // try-with-resources closes the result afterwards.
      try (RequestResult result = this.createRequest(homeKey).execute()) {
        Adaptation adaptation = null;

        while ((adaptation = result.nextAdaptation()) != null) {
          // Rows whose profile equals the owner profile are kept. Every other matching row is
          // deleted by its adaptation name.
          if (adaptation.get(RtaRepositoryAdaptationPaths._permissions_profilePath).equals(Profile.OWNER.format()))
            continue;
          ctx.doDelete(adaptation.getAdaptationName(), true);
        }
      }

    });
    // Only one attachment matching the XML filter is imported, and it is queued after the delete
    // procedure. Other attachments are ignored.
    importHandler.getProceduresExecutor().asyncImport(attachments.getAnyMatch(StgConstants.AttachmentFilters.XML_FILTER), this.permissionsTable);
    // Callers receive null instead of a PutElementResult.
    return null;
  }

  @Override
  public List<StagingDependency> getDependencies(AdaptationHome instance) {
    // The only dependency is the parent dataspace, whose id the dataspace service computes for
    // this same home.
    return new StgDependencyCollector().add("parentDataspace", dataspaceService.getId(instance)).collect();
  }

  @Override
  public List<StagingElementSummary> getList(StagingElementId parentIdentifier) {

    // Non-administrators must own the dataspace; an unknown dataspace or a different owner yields
    // an empty list.
    if (!factory.getSession().isUserInRole(Profile.ADMINISTRATOR)) {
      StagingService<AdaptationHome> dataspaceHeaderService = StgCoreElementTypes.DATASPACE.getService(factory);
      AdaptationHome dataspace = dataspaceHeaderService.lookup(parentIdentifier);
      if (dataspace == null || !dataspace.getOwner().equals(factory.getSession().getUserReference())) {
        return Collections.emptyList();
      }
    }
    
    // Administrators skip the ownership check, so for them a null parent is only rejected here.
    if (parentIdentifier == null) {
      return Collections.emptyList();
    }

    // The child id keeps the parent's key and copies every context entry under the
    // DataspacePermissions type.
    StagingElementIdBuilder builder = StagingElementIdBuilder.create(FUNCTION_TYPE_NAME, parentIdentifier.getId());
    for (Map.Entry<String, String> entry : parentIdentifier.getContext().entrySet()) {
      builder.putContext(entry.getKey(), entry.getValue());
    }

    return Collections.singletonList(
        StagingElementSummaryBuilder.create()
            .id(builder.build())
            .label(StagingMessages.get_Staging_Label_Permissions().formatMessage(factory.getSession().getLocale()), null)
            .build());

  }

  @Override
  public Optional<StagingElementId> getParent(AdaptationHome child) {
    if (child == null) {
      return Optional.empty();
    }

    // The parent is the dataspace's own id, which matches the parent passed to getList.
    return Optional.of(StgCoreElementTypes.DATASPACE.getService(factory).getId(child));
  }

}
