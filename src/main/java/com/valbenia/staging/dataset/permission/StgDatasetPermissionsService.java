/*
 * Exposes dataset permissions as a staging element. Identity, lookup, labels, dependencies, export
 * and import are all passed to a StgDatasetPermissionServiceHelper built with the
 * "DatasetPermissions" type name. The class itself only decides where the element sits in the
 * hierarchy. getList offers at most one permissions node under a dataset, and getParent maps a
 * dataset back to its dataset-header id. Together these place the permissions element directly
 * beneath its dataset.
 */
package com.valbenia.staging.dataset.permission;

import com.daldador.adaptation.Adaptation;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.service.Profile;
import com.valbenia.staging.StgCoreElementTypes;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.domain.PutElementResult;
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
import com.valbenia.staging.permission.StgDatasetPermissionServiceHelper;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public final class StgDatasetPermissionsService implements HierarchicalStagingService<Adaptation> {

  /**
   * The type name is used both by the helper and for the ids built in getList, so changing it
   * changes every id this service produces.
   */
  public static final String FUNCTION_TYPE_NAME = "DatasetPermissions";

  private final StagingFactory factory;
  private final StgDatasetPermissionServiceHelper permissionServiceHelper;

  public StgDatasetPermissionsService(StagingFactory factory) {
    super();
    this.factory = factory;
    // One helper is created per service instance and shares this service's factory and session.
    this.permissionServiceHelper = new StgDatasetPermissionServiceHelper(this.factory, FUNCTION_TYPE_NAME);
  }

  @Override
  public StagingAttachments get(String componentRefName, Adaptation instance) {
    return this.permissionServiceHelper.get(componentRefName, instance);
  }

  @Override
  public PutElementResult put(StagingImportHandler importHandler, StagingAttachments attachments)
      throws InvalidArchiveException, DependencyNotFoundException {
    
    // The import step's component ref supplies both the name and the element id that tell the
    // helper which dataset receives the attachments.
    this.permissionServiceHelper.put(importHandler.getProceduresExecutor(),
        importHandler.getStep().getComponentRef().getName(),
        importHandler.getStep().getComponentRef().getElementId(),
        attachments);
    
    // No result object is produced; callers of put receive null.
    return null;
    
  }

  @Override
  public StagingElementId getId(Adaptation instance) {
    return this.permissionServiceHelper.getId(instance);
  }

  @Override
  public List<StagingDependency> getDependencies(Adaptation instance) {
    return this.permissionServiceHelper.getDependencies(instance);
  }

  @Override
  public Adaptation lookup(StagingElementId stagingElement) {
    return this.permissionServiceHelper.lookup(stagingElement);
  }

  @Override
  public String getLabel(Adaptation dataset, Locale locale) {
    return this.permissionServiceHelper.getLabel(dataset, locale);
  }

  @Override
  public String getDescription(Adaptation dataset, Locale locale) {
    return this.permissionServiceHelper.getDescription(dataset, locale);
  }

  

  

  @Override
  public List<StagingElementSummary> getList(StagingElementId parentIdentifier) {
	  
    // Non-administrators see the node only for datasets they own. The parent id is resolved
    // through the dataset header service, and an unknown dataset or a different owner yields an
    // empty list.
    if (!factory.getSession().isUserInRole(Profile.ADMINISTRATOR)) {
      StagingService<Adaptation> datasetHeaderService = StgCoreElementTypes.DATASET_HEADER.getService(factory);
      Adaptation dataset = datasetHeaderService.lookup(parentIdentifier);
      if (dataset == null || !dataset.getOwner().equals(factory.getSession().getUserReference())) {
        return Collections.emptyList();
      }
    }
    
    // Administrators skip the ownership check above, so for them a null parent is only caught
    // here.
    if (parentIdentifier == null) {
      return Collections.emptyList();
    }

    // The child id keeps the parent's id string and copies every context entry, only switching the
    // type. A parent with id "ds1" and context {k=v} gives a DatasetPermissions id "ds1" with
    // {k=v}.
    StagingElementIdBuilder builder = StagingElementIdBuilder.create(FUNCTION_TYPE_NAME, parentIdentifier.getId());
    for (Map.Entry<String, String> entry : parentIdentifier.getContext().entrySet()) {
      builder.putContext(entry.getKey(), entry.getValue());
    }

    // The label is the shared permissions message in the session's locale. No description is set.
    return Collections.singletonList(
        StagingElementSummaryBuilder.create()
            .id(builder.build())
            .label(StagingMessages.get_Staging_Label_Permissions().formatMessage(factory.getSession().getLocale()), null)
            .build());

  }

  @Override
  public Optional<StagingElementId> getParent(Adaptation childIdentifier) {
    if (childIdentifier == null) {
      return Optional.empty();
    }

    // The parent is the dataset-header id of the same dataset, which matches the parent that
    // getList receives.
    return Optional.of(StgCoreElementTypes.DATASET_HEADER.getService(factory).getId(childIdentifier));
  }

}
