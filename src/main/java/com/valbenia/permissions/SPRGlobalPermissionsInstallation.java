package com.valbenia.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot._ProductInfo;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
import com.valbenia.service.ValueContextForUpdate;

/**
 * The procedure to create the data set of Global Permissions to store global permissions. The data set is created on the dedicated branch with the instance
 * name and schema described in {@link SPRGlobalPermissionsHomeSpec}, together with a default permission rule for all users.
 *
 * <blockquote>
 *
 * The procedure must be executed on the dedicated branch, otherwise it fails.
 * </blockquote>
 *
 */
public final class SPRGlobalPermissionsInstallation implements Procedure {
  /**
   * This text follows the product version in the execution information, for example "<version>
   * (internal): Installs new global permission instance.".
   */
  protected String getExecutionInformation() {
    return "Installs new global permission instance.";
  }

  /*
   * @param aContext knowledge about current operation.
   * @throws Exception if an exception is thrown while executing the operation.
   */
  private void executeWithPrivileges(ProcedureContext aContext) throws Exception {
    // **** Create the instance
    createGlobalPermissionInstance(aContext);

    // **** Some access right for all users
    Adaptation ada = aContext.getAdaptationHome().findAdaptationOrNull(SPRGlobalPermissionsHomeSpec.INSTANCE);
    // Looks up by name the data set created just above; it must run after
    // createGlobalPermissionInstance, or the lookup returns null and getTable fails.
    createDefaultPermissionRuleOnFunctionalCategory(ada, aContext);
  }

  private void createGlobalPermissionInstance(ProcedureContext aContext) throws OperationException {
    // Creates the root data set on the current home with the schema and instance name the home
    // spec accepts, under the administrator profile.
    final Adaptation instance = aContext.doCreateRoot(SPRGlobalPermissionsHomeSpec.SCHEMA_NAME, SPRGlobalPermissionsHomeSpec.INSTANCE, Profile.ADMINISTRATOR);
    LabelDescription labelDescription = new LabelDescription();
    labelDescription.setLocalizedDocumentationsForEBXLocales(CoreMessages.get_DataSet_GlobalPermissions_Label(), null);
    ((ProcedureContextImpl) aContext).setLocalizedDocumentation(instance, labelDescription);
  }

  /**
   * Builds one rule for the EVERYONE profile that allows every category except Administration.
   */
  private void createDefaultPermissionRuleOnFunctionalCategory(Adaptation ada, ProcedureContext aContext) throws OperationException {
    // Get the table "Access Rights"
    AdaptationTable tableAccessRights = ada.getTable(SPRGlobalPermissionsInstancePaths._globalPermissionsTablePath);

    // Create a record
    ValueContextForUpdate occurrenceAccessRight = aContext.getContextForNewOccurrence(tableAccessRights);

    // Profile in record: Everyone
    occurrenceAccessRight.setValue(Profile.EVERYONE.format(), SPRGlobalPermissionsInstancePaths._profilePath);
    // The restriction policy flag is explicitly false for this default rule.
    occurrenceAccessRight.setValue(Boolean.FALSE, SPRGlobalPermissionsInstancePaths._isRestrictionPolicyPath);

    // Permission
    // Data Management
    SPRGlobalPermissionsForFunctionalCategory globalPermissionsToAllowAccess = new SPRGlobalPermissionsForFunctionalCategory();
    // One allowed bean is used for the four simple categories: data, data spaces, DMA modeling and
    // workflow modeling.
    globalPermissionsToAllowAccess.setAllowed(true);
    occurrenceAccessRight.setValue(globalPermissionsToAllowAccess, SPRGlobalPermissionsInstancePaths._dataPermissionsPath);
    // Data Spaces
    occurrenceAccessRight.setValue(globalPermissionsToAllowAccess, SPRGlobalPermissionsInstancePaths._dataSpacePermissionsPath);
    // Modeling: DMA
    occurrenceAccessRight.setValue(globalPermissionsToAllowAccess, SPRGlobalPermissionsInstancePaths._modelingDMAPermissionsPath);
    // Modeling: Workflow
    occurrenceAccessRight.setValue(globalPermissionsToAllowAccess, SPRGlobalPermissionsInstancePaths._modelingWorkflowPermissionsPath);

    // Workflow
    SPRGlobalPermissionsForDataWorkflowCategory_V581 allowWorkflow = new SPRGlobalPermissionsForDataWorkflowCategory_V581();
    // The setters repeat the bean defaults, so every workflow action is granted in the stored
    // rule.
    allowWorkflow.setAllowed(true);
    allowWorkflow.setLauncherAllowed(true);
    allowWorkflow.setMonitoringPublicationsAllowed(true);
    allowWorkflow.setMonitoringActiveWorkflowsAllowed(true);
    allowWorkflow.setMonitoringWorkItemsAllowed(true);
    allowWorkflow.setCompletedWorkflowsAllowed(true);
    occurrenceAccessRight.setValue(allowWorkflow, SPRGlobalPermissionsInstancePaths._workflowPermissionsPath);

    // Data Services
    SPRGlobalPermissionsForDataServicesCategory allowDataService = new SPRGlobalPermissionsForDataServicesCategory();
    // Every data service connector is enabled together with the category.
    allowDataService.setAllowed(true);
    allowDataService.setRestConnectorAllowed(true);
    allowDataService.setRestOpenApiServicesAllowed(true);
    allowDataService.setSoapConnectorAllowed(true);
    allowDataService.setWsdlConnectorAllowed(true);
    occurrenceAccessRight.setValue(allowDataService, SPRGlobalPermissionsInstancePaths._dataServicesPermissionsPath);

    // Administration
    SPRGlobalPermissionsForAdministrationCategory denyAdmin = new SPRGlobalPermissionsForAdministrationCategory();
    // Only the category flag is set; denying it makes the gated getters of this category return
    // false.
    denyAdmin.setAllowed(false);
    occurrenceAccessRight.setValue(denyAdmin, SPRGlobalPermissionsInstancePaths._adminPermissionsPath);

    // Create this record
    aContext.doCreateOccurrence(occurrenceAccessRight, tableAccessRights);
  }

  /**
   * The procedural method of SPRGlobalPermissionsInstallation. It executes a "doCreateRoot" operation to create the global permissions data set, then
   * creates the default permission rule.
   *
   * @param aContext the current procedure context.
   * @throws Exception if an error occurs.
   */
  @Override
  public void execute(ProcedureContext aContext) throws Exception {
    // Check if the unit of work is performed on the dedicated branch.
    if (!SPRGlobalPermissionsHomeSpec.isDedicatedBranch(aContext.getAdaptationHome())) {
      // Fails before any privilege is granted or anything is written.
      throw new PreconditionFailure("Unit of work is not executing on " + SPRGlobalPermissionsHomeSpec.BRANCH + " branch.");
    }

    // Prepare the unit of work
    aContext.setAllPrivileges(true);
    // History is turned on, so the creations in this unit of work are recorded.
    aContext.setHistoryActivation(true);

    // Must be set before executeWithPrivileges so the information covers the writes it makes.
    aContext.setExecutionInformation(_ProductInfo.getProductFullVersion() + " (internal): " + getExecutionInformation());

    // Execute the procedure
    executeWithPrivileges(aContext);
  }
}
