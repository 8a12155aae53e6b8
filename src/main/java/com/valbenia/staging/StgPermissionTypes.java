/*
 * Lists the flat permission element types, one per technical dataset, covering view publications,
 * global permissions, recommended perspectives, workflow data, task scheduling, history and logs,
 * dataspace administration, auto increments and data modeling. Each constant derives its name from
 * a suffix and builds an administration element type. It then passes the same name, label and
 * technical dataset into a flat dataset permission service provider. The constants differ only in
 * those three arguments, so adding a permission type means adding one constant with a new suffix,
 * message and dataset.
 */
package com.valbenia.staging;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.staging.permission.FlatDatasetPermissionServiceProvider;

/**
 * Define a permission managed on a dataset.
 */
@EBXInternalAPI
public enum StgPermissionTypes implements StgCoreElementType {
  /**
   * Permission on views publication.
   */
  PERMISSIONS_VIEWS(
      "ViewPublication",
      StagingMessages.get_Staging_Label_Element_Permissions_ViewPublication(),
      StgTechnicalDatasets.VIEW_PUBLICATIONS
  ),

  /**
   * Permission on global permissions.
   */
  PERMISSIONS_GLOBAL_PERMISSIONS(
      "PermissionsOnGlobal",
      StagingMessages.get_Staging_Label_Element_Permissions_GlobalPermissions(),
      StgTechnicalDatasets.GLOBAL_PERMISSIONS
  ),

  /**
   * Permission on recommended perspectives.
   */
  PERMISSIONS_RECOMMENDED_PERSPECTIVES(
      "RecommendedPerspective",
      StagingMessages.get_Staging_Label_Element_Permissions_RecommendedPerspective(),
      StgTechnicalDatasets.RECOMMENDED_PERSPECTIVES
  ),

  /**
   * Permission on persistent interactions at workflow startup.
   */
  PERMISSIONS_WORKFLOW_INTERACTIONS(
      "WorkflowInteraction",
      StagingMessages.get_Staging_Label_Element_Permissions_WorkflowInteraction(),
      StgTechnicalDatasets.WORKFLOW_INTERACTIONS
      ),

  /**
   * Permission on history of a workflow instance.
   */
  PERMISSIONS_WORKFLOW_HISTORY(
      "WorkflowHistory",
      StagingMessages.get_Staging_Label_Element_Permissions_WorkflowHistory(),
      StgTechnicalDatasets.WORKFLOW_HISTORY
  ),

  /**
   * Permission on workflow execution.
   */
  PERMISSIONS_WORKFLOW_EXECUTION(
      "WorkflowExecution",
      StagingMessages.get_Staging_Label_Element_Permissions_WorkflowExecution(),
      StgTechnicalDatasets.WORKFLOW_EXECUTION
  ),

  /**
   * Permission on WorkflowLauncher.
   */
  PERMISSIONS_WORKFLOW_LAUNCHER(
      "WorkflowLauncher",
      StagingMessages.get_Staging_Label_Element_Permissions_WorkflowLauncher(),
      StgTechnicalDatasets.WORKFLOW_LAUNCHER
  ),

  /**
   * Permission on scheduled tasks.
   */
  PERMISSIONS_TASK_SCHEDULER(
      "TaskScheduler",
      StagingMessages.get_Staging_Label_Element_Permissions_TaskScheduler(),
      StgTechnicalDatasets.TASK_SCHEDULER
  ),

  /**
   * Permission on History and Logs.
   */
  PERMISSIONS_HISTORY_AND_LOGS(
      "HistoryAndLogs",
      StagingMessages.get_Staging_Label_Element_Permissions_HistoryAndLogs(),
      StgTechnicalDatasets.HISTORY_AND_LOGS
  ),

  /**
   * Permission on Dataspace administration.
   */
  PERMISSIONS_DATASPACE_ADMINISTRATION(
      "DataspaceAdministration",
      StagingMessages.get_Staging_Label_Element_Permissions_DataspaceAdministration(),
      StgTechnicalDatasets.DATASPACES
  ),

  /**
   * Permission on auto increments.
   */
  PERMISSIONS_AUTO_INCREMENT(
      "AutoIncrement",
      StagingMessages.get_Staging_Label_Element_Permissions_AutoIncrement(),
      StgTechnicalDatasets.AUTO_INCREMENT
  ),

  /**
   * Permissions on data modeling.
   */
  PERMISSIONS_DATA_MODELING(
      "DataModeling",
      StagingMessages.get_Staging_Label_Element_Permissions_DataModeling(),
      StgTechnicalDatasets.DATA_MODELING
  );

  final private StagingElementType stagingElementType;
  final private ServiceProvider<?> serviceProvider;
  /**
   * Returned by getTechnicalDataset; the service provider receives the same value in the
   * constructor.
   */
  final private StgTechnicalDatasets technicalDataset;

  /**
   * The label given here is reused for both label slots of the element type and for the provider,
   * so one message covers every place the type is shown.
   */
  StgPermissionTypes(
      final String nameSuffix,
      final UserMessage label,
      final StgTechnicalDatasets stgTechnicalDatasets) {
    // The suffix becomes a full name, so "AutoIncrement" gives "AutoIncrementPermissions". Two
    // constants with the same suffix would therefore produce the same element type name and
    // provider name.
    final String name = nameSuffix + "Permissions";
    this.stagingElementType = StagingElementTypeBuilder.createFor(name, name, label, label)
        .setForAdministration()
        .build();
    // The provider gets the name, label and dataset directly, not the element type built just
    // above, so the name must stay identical in both places for them to match.
    this.serviceProvider = new FlatDatasetPermissionServiceProvider(
        name,
        label,
        stgTechnicalDatasets);
    this.technicalDataset = stgTechnicalDatasets;
  }

  @Override
  public StagingElementType getStagingElementType() {
    return stagingElementType;
  }

  @Override
  public ServiceProvider<?> getServiceProvider() {
    return serviceProvider;
  }

  /**
   * Lets callers reach the technical dataset behind this permission type without going through the
   * service provider.
   */
  public StgTechnicalDatasets getTechnicalDataset() {
    return technicalDataset;
  }
}
