/*
 * Installs the technical dataset that manages dataspaces for a given home, then seeds it with rows
 * for that home. Execution first creates and labels the root dataset, then looks it up and writes
 * permission rows, a homes-table declaration and an access-right row. Which permission rows are
 * written depends on whether the home is a branch reference. Every row is keyed by currentHome,
 * and the creation step must come first because the later lookup reads the dataset it produces.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.base.schema.definition.AccessRightInstanceAction;
import com.daldador.base.schema.definition.AccessRightOnAllServices;
import com.daldador.base.schema.definition.AccessRightOnTable;
import com.daldador.base.schema.definition.AccessRightOnValue;
import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
import com.valbenia.service.ValueContextForUpdate;

public final class RtaInstallation
extends RtaAbstractHomesTableUpdate
{
    /**
     * The home whose key fills the branch key of every permission row and the home key of the
     * declaration row.
     */
    private final AdaptationHome currentHome;


    /*****************************************************************************************
     * 			  					CONSTRUCTORS
     ******************************************************************************************/
    public RtaInstallation(AdaptationHome aHome)
    {
        super();
        this.currentHome = aHome;
    }

    @Override
    String getExecutionInformation()
    {
        // Text returned as the execution information of this procedure.
        return "Installs new repository technical instance managing dataspaces."; //$NON-NLS-1$
    }

    @Override
    void executeWithPrivilegesOnHomesTable(ProcedureContextImpl aContext) throws Exception
    {
        // Must come before the lookup on the next line, which reads the dataset this call creates.
        createRepositoryAdaptation(aContext);
        final DstDataset ada = aContext.getAdaptationHome().lookupDataset(RtaDataSpacesHomeSpec.INSTANCE);

        // A branch reference grants everyone full privileges. Any other home gets a full-privilege
        // row for administrators and a read-only, mostly disabled row for everyone.
        if (this.currentHome.isBranchReference()) {
            createPermissionRuleForCurrentHomeWithAllPrivileges(Profile.EVERYONE, ada,aContext);
        }
        else {
            createPermissionRuleForCurrentHomeWithAllPrivileges(Profile.ADMINISTRATOR, ada,aContext);
            createPermissionRuleForCurrentHomeWithRestrictions(Profile.EVERYONE, ada,aContext);
        }
        // Declares the home itself in the homes table with administrator ownership.
        createBranchDeclaration(ada,aContext);

        // grants child creation on the instance to administrators
        createPermissionRuleOnInstance(ada, aContext);


    }

    /*****************************************************************************************
     * 			  					PRIVATE METHODS
     ******************************************************************************************/    
    private void createRepositoryAdaptation(ProcedureContext aContext) throws OperationException
{

    // The root dataset is created from the dataspaces schema with the administrator profile passed
    // to doCreateRoot.
    final Adaptation instance = aContext.doCreateRoot(RtaDataSpacesHomeSpec.SCHEMA_NAME, RtaDataSpacesHomeSpec.INSTANCE, Profile.ADMINISTRATOR);
    LabelDescription labelDescription = new LabelDescription();
    // Only a localized label is set; the description argument is null.
    labelDescription.setLocalizedDocumentationsForEBXLocales(CoreMessages.get_DataSet_DataSpaces_Label(), null);
    ((ProcedureContextImpl)aContext).setLocalizedDocumentation(instance,labelDescription);
}

    /**
     * method to create instance for branch Reference
     * @param ada
     * @param aContext
     * @throws OperationException 
     */

    private void createBranchDeclaration(DstDataset ada, ProcedureContextImpl aContext) throws OperationException
    {
        // Fills a new homes-table row field by field before a single doCreateOccurrence call
        // inserts it.
        TblTableInTransaction tableBranch = ada.getTable(RtaRepositoryAdaptationPaths._homesPath);
        String enabled = ActionPermission.getEnabled().getFlagString();
        ValueContextForUpdate occurrenceBranch = aContext.getContextForNewOccurrence(tableBranch.getAdaptationTable());
        // The key is stored in its formatted string form, the same form the permission rows use
        // for the branch key.
        occurrenceBranch.setValue(currentHome.getKey().format(), RtaRepositoryAdaptationPaths._homes_homeKeyPath);
        String admin = Profile.ADMINISTRATOR.format();
        // Owner and creator are both the administrator profile, regardless of the session.
        occurrenceBranch.setValue(admin, RtaRepositoryAdaptationPaths._homes_ownerPath);
        occurrenceBranch.setValue(admin, RtaRepositoryAdaptationPaths._homes_creatorPath);
        // Changing owner and changing permissions both use the enabled action flag.
        occurrenceBranch.setValue(enabled,RtaRepositoryAdaptationPaths._homes_changeOwnerPath);
        occurrenceBranch.setValue(enabled, RtaRepositoryAdaptationPaths._homes_changePermissionsPath);
        final LabelDescription repositoryDocumentation = new LabelDescription();

        // Documentation for Branch Reference
        repositoryDocumentation.setLocalizedDocumentationsForEBXLocales(CoreMessages.get_Branch_Reference_Label(), 
                CoreMessages.get_Branch_Reference_Description(_ProductInfo.getProductName(For.LABEL)));
        // The label and description come from core messages, with the description built from the
        // product name.
        occurrenceBranch.setValue(repositoryDocumentation,RtaRepositoryAdaptationPaths._homes_documentationPath);
        aContext.doCreateOccurrence(occurrenceBranch, tableBranch.getAdaptationTable(), false , true);
    }


    /**
     * The row is written with no restriction policy and read-write branch access, and instance
     * creation, export and import are enabled. On the child-permission bean only service access is
     * set, to all services, so its other fields keep whatever RtaChildBranchPermission starts
     * with.
     */
    private void createPermissionRuleForCurrentHomeWithAllPrivileges(Profile profile, DstDataset ada, ProcedureContextImpl aContext) throws OperationException
    {
        TblTableInTransaction tablePermissions = ada.getTable(RtaRepositoryAdaptationPaths._permissionsPath);
        ValueContextForUpdate occurencePermission = aContext.getContextForNewOccurrence(tablePermissions.getAdaptationTable());
        occurencePermission.setValue(currentHome.getKey().format(), RtaRepositoryAdaptationPaths._permissions_branchKeyPath);
        occurencePermission.setValue(profile.format(), RtaRepositoryAdaptationPaths._permissions_profilePath);
        occurencePermission.setValue(Boolean.FALSE, RtaRepositoryAdaptationPaths._permissions_isRestrictionPolicyPath);
        final String rw = AccessPermission.getReadWrite().getFlagString();
        occurencePermission.setValue(rw, RtaRepositoryAdaptationPaths._permissions_branchAccessPath);

        final String enabled = ActionPermission.getEnabled().getFlagString();
        occurencePermission.setValue(enabled, RtaRepositoryAdaptationPaths._permissions_instanceCreationPath);
        occurencePermission.setValue(enabled, RtaRepositoryAdaptationPaths._permissions_export);
        occurencePermission.setValue(enabled, RtaRepositoryAdaptationPaths._permissions_import);
        RtaChildBranchPermission childBranchPermission = new RtaChildBranchPermission(); 
        childBranchPermission.setListServicesAccess(new AccessRightOnAllServices());
        occurencePermission.setValue(childBranchPermission,RtaRepositoryAdaptationPaths._permissions_ownerPermissionsOnChildPath);
        aContext.doCreateOccurrence(occurencePermission, tablePermissions.getAdaptationTable(), false, true);
    }


    /**
     * Like the full-privilege rule, this row is not a restriction policy, but branch access is
     * read-only and instance creation is disabled, while export and import stay enabled.
     */
    private void createPermissionRuleForCurrentHomeWithRestrictions(Profile aProfile, DstDataset ada, ProcedureContextImpl aContext) throws OperationException
    {                

        TblTableInTransaction tablePermissions = ada.getTable(RtaRepositoryAdaptationPaths._permissionsPath);

        final String ro = AccessPermission.getReadOnly().getFlagString();
        final String disabled = ActionPermission.getDisabled().getFlagString();
        final String enabled = ActionPermission.getEnabled().getFlagString();

        ValueContextForUpdate occurencePermission = aContext.getContextForNewOccurrence(tablePermissions.getAdaptationTable());
        occurencePermission.setValue(currentHome.getKey().format(), RtaRepositoryAdaptationPaths._permissions_branchKeyPath);
        occurencePermission.setValue(aProfile.format(), RtaRepositoryAdaptationPaths._permissions_profilePath);

        occurencePermission.setValue(Boolean.FALSE, RtaRepositoryAdaptationPaths._permissions_isRestrictionPolicyPath);
        occurencePermission.setValue(ro, RtaRepositoryAdaptationPaths._permissions_branchAccessPath); 

        occurencePermission.setValue(disabled, RtaRepositoryAdaptationPaths._permissions_instanceCreationPath);
        occurencePermission.setValue(enabled, RtaRepositoryAdaptationPaths._permissions_export);
        occurencePermission.setValue(enabled, RtaRepositoryAdaptationPaths._permissions_import);
        RtaChildBranchPermission childBranchPermission = new RtaChildBranchPermission();

        // Every child action set here is disabled explicitly rather than left at the bean's
        // initial values; only service access remains open to all services.
        childBranchPermission.setChildBranchCreation(disabled);
        childBranchPermission.setChildVersionCreation(disabled);
        childBranchPermission.setCloseBranch(disabled);
        childBranchPermission.setInitiateMergeBranch(disabled);
        childBranchPermission.setExportBranch(disabled);
        childBranchPermission.setImportBranch(disabled);
        childBranchPermission.setRootInstanceCreation(disabled);
        childBranchPermission.setListServicesAccess(new AccessRightOnAllServices());
        occurencePermission.setValue(childBranchPermission, RtaRepositoryAdaptationPaths._permissions_ownerPermissionsOnChildPath);
        aContext.doCreateOccurrence(occurencePermission, tablePermissions.getAdaptationTable(), false, true);
    }

    /**
     * Gives administrators child creation on the dataset, default table rights, and read-write as
     * the default value access.
     */
    private void createPermissionRuleOnInstance(DstDataset ada,ProcedureContextImpl aContext) throws OperationException
    {

        // create a home in dataspaces should be permitted.
        TblTableInTransaction tableAccessRights = ada.getTable(AccessRightsSchemaDefinition._accessRightTablePath, CfContentType.RIGHTS );
        ValueContextForUpdate occurrenceAccessRight= aContext.getContextForNewOccurrence(tableAccessRights.getAdaptationTable());
        occurrenceAccessRight.setValue(Profile.ADMINISTRATOR.format(), AccessRightsSchemaDefinition._profilePath);
        AccessRightInstanceAction accessRightInstanceAction = new AccessRightInstanceAction();
        accessRightInstanceAction.setCreateChild(true);
        occurrenceAccessRight.setValue(accessRightInstanceAction, AccessRightsSchemaDefinition._instanceActionsPath);
        AccessRightOnTable accessRightOnTable = new AccessRightOnTable();
        // The table rights bean is stored with no setter called, so its initial values apply.
        occurrenceAccessRight.setValue(accessRightOnTable, AccessRightsSchemaDefinition._tableActionsPathInOccurrence);
        AccessRightOnValue accessRightOnValue = new AccessRightOnValue();
        // The default value access is stored as the read-write flag converted with String.valueOf,
        // where the other rows use getFlagString.
        accessRightOnValue.setValueAccessDefault(String.valueOf(AccessPermission.getReadWrite().getFlag()));
        occurrenceAccessRight.setValue(accessRightOnValue,AccessRightsSchemaDefinition._valuesAccessPath);
        aContext.doCreateOccurrence(occurrenceAccessRight, tableAccessRights.getAdaptationTable(), false, true);

    }


}
