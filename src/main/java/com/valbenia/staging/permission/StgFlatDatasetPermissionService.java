/*
 * Presents the permissions of one fixed dataset as a single flat staging element. It passes id,
 * lookup, export, import and dependencies to the shared dataset permission helper. The constructor
 * gives the helper this service's type name, so ids from getList and from getId share the same
 * type and format.
 */
package com.valbenia.staging.permission;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.Profile;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.domain.PutElementResult;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingImportHandler;
import com.valbenia.staging.element.FlatStagingService;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;
import com.valbenia.staging.element.StagingElementSummary;
import com.valbenia.staging.element.StagingElementSummaryBuilder;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InvalidArchiveException;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Flat service used to delegate the logic on datasets permissions.
 */
public final class StgFlatDatasetPermissionService implements FlatStagingService<Adaptation> {

  private final String stagingElementType;
  private final UserMessage stagingElementLabel;
  private final StagingFactory factory;
  private final HomeKey dataspaceKey;
  private final AdaptationReference datasetReference;

  /**
   * Created for each service instance and bound to this service's factory and type name.
   */
  private final StgDatasetPermissionServiceHelper permissionServiceHelper;

  public StgFlatDatasetPermissionService(
      String stagingElementType,
      UserMessage stagingElementLabel,
      StagingFactory factory,
      HomeKey dataspaceKey,
      AdaptationReference datasetReference) {
    this.stagingElementType = stagingElementType;
    this.stagingElementLabel = stagingElementLabel;
    this.factory = factory;
    this.dataspaceKey = dataspaceKey;
    this.datasetReference = datasetReference;
    this.permissionServiceHelper =
        new StgDatasetPermissionServiceHelper(this.factory, this.stagingElementType);
  }

  @Override
  public StagingElementId getId(Adaptation instance) {
    return permissionServiceHelper.getId(instance);
  }

  @Override
  public Adaptation lookup(StagingElementId stagingElementId) {
    return permissionServiceHelper.lookup(stagingElementId);
  }

  @Override
  public String getDescription(Adaptation instance, Locale locale) {
    // Reads the description straight from the dataset, as the helper's getDescription does.
    return instance.getDescription(locale);
  }

  @Override
  public String getLabel(Adaptation instance, Locale locale) {
    return permissionServiceHelper.getLabel(instance, locale);
  }

  @Override
  public StagingAttachments get(String componentRefName, Adaptation instance) {
    return permissionServiceHelper.get(componentRefName, instance);
  }

  @Override
  public PutElementResult put(
      StagingImportHandler importHandler, StagingAttachments attachments)
      throws InvalidArchiveException, DependencyNotFoundException {
    // The step's component reference supplies both the name and the element id of the permissions
    // being imported. The helper queues the work, and no result object is built here.
    permissionServiceHelper.put(
        importHandler.getProceduresExecutor(),
        importHandler.getStep().getComponentRef().getName(),
        importHandler.getStep().getComponentRef().getElementId(),
        attachments);
    return null;
  }

  @Override
  public List<StagingElementSummary> getList() {
    // Only sessions in the administrator role see the element; everyone else gets an empty list.
    if (!factory.getSession().isUserInRole(Profile.ADMINISTRATOR)) {
      return Collections.emptyList();
    }
    // Builds the id the same way the helper's getId does, with the dataset name as value and the
    // formatted dataspace key as "Dataspace" context, so lookup on it resolves the configured
    // dataset.
    StagingElementId id =
        StagingElementIdBuilder.create(
                this.stagingElementType, this.datasetReference.getStringName())
            .putContext("Dataspace", this.dataspaceKey.format())
            .build();
    // The list always holds exactly one summary, labelled with the localized element label and
    // given the type name alongside it.
    return Collections.singletonList(
        StagingElementSummaryBuilder.create()
            .id(id)
            .label(
                this.stagingElementLabel.formatMessage(this.factory.getSession().getLocale()),
                this.stagingElementType)
            .build());
  }

  @Override
  public List<StagingDependency> getDependencies(Adaptation instance) {
    return permissionServiceHelper.getDependencies(instance);
  }
}
