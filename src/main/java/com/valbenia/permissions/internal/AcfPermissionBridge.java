/*
 * Gives callers static entry points to package-level permission operations. It also decides
 * whether a session is showing permissions, information or history. Action permission, label,
 * path, root-dataset and backward-compatibility lookups forward directly to the enums and
 * permission objects of this package. The display checks inspect the session, its parent session's
 * current selection, and the dataset's reference or content type.
 */
package com.valbenia.permissions.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.permissions.DataspacePermissions;
import com.valbenia.schema.Path;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UIHttpManagerComponent;

public final class AcfPermissionBridge
{
  public static AcfPermissionsManager buildPermissionManagerFromSession(SessionImpl aSession) {
    return new AcfPermissionsManager(aSession);
  }
  
  public static ActionPermission getActionPermissionFromRecord(DspDataspace aDataspace, Adaptation aPermissionRecord, AcfDataspacePermissions.InternalAction anInternalAction) {
    return anInternalAction.getPermissionForRecord(aDataspace, aPermissionRecord);
  }
  
  public static UserMessage getActionLabel(DspDataspace aDataspace, AcfDataspacePermissions.InternalAction anInternalAction) {
    return anInternalAction.getLabel(aDataspace);
  }
  
  public static ActionPermission getActionPermissionFromRecord(Adaptation aPermissionRecord, AcfDatasetPermissions.InternalAction anInternalAction) {
    return anInternalAction.getPermissionForRecord(aPermissionRecord);
  }
  
  public static UserMessage getActionLabel(AcfDatasetPermissions.InternalAction anInternalAction) {
    return anInternalAction.getLabel();
  }

  public static ActionPermission getPermissionToCreateRootDataset(AcfDataspacePermissions dataspacePermissions, SchemaName aSchemaNameOrNull) {
    return dataspacePermissions.getPermissionToCreateRootDataset(aSchemaNameOrNull);
  }
  
  public static ActionPermission getActionPermissionToCreateForBackwardCompatibility(AcfTablePermissions aTablePermissions) {
    return aTablePermissions.getActionPermissionToCreateForBackwardCompatibility();
  }
  
  public static ActionPermission getActionPermissionToDeleteForBackwardCompatibility(AcfTablePermissions aTablePermissions) {
    return aTablePermissions.getActionPermissionToDeleteForBackwardCompatibility();
  }
  
  public static Path getActionPath(DataspacePermissions.Action anAction, DspDataspace aDataspace)
  {
    // Relies on DataspacePermissions.Action and InternalAction sharing constant names; valueOf
    // throws IllegalArgumentException for an unknown name.
    AcfDataspacePermissions.InternalAction internalAction = AcfDataspacePermissions.InternalAction.valueOf(anAction.name());
    assert internalAction != null;
    return internalAction.getPath(aDataspace);
  }

  /**
   * True when either the dataspace-level check or the dataset-level check matches; the
   * dataspace-level check runs first.
   */
  public static boolean isDisplayingPermissionsOrInformation(DstDatasetWithContentType dataset, SessionImpl aSession)
  {
    return isDisplayingDataspacePermissionsOrInformation(dataset.getDataset(), aSession)
      || isDisplayingDatasetPermissionsOrInformation(dataset, aSession);
  }
  
  /**
   * Only a sub-session qualifies. The edited dataspace key comes from the parent session's
   * selection and must not be the dataspaces branch itself. The dataset must be a dataspaces
   * adaptation reference inside the dataspaces branch. Then only administrators or super owners of
   * the edited dataspace pass.
   */
  public static boolean isDisplayingDataspacePermissionsOrInformation(DstDataset aDataset, SessionImpl aSession)
  {
    if(!aSession.isSubSession()) {
      return false;
    }
    
    HomeKey homeKey = aSession.getParentSession().getCurrentSelection().getHomeKey();
    if(homeKey == null)
      return false;
    
    if(RepositoryConstants.isDataSpacesBranch(homeKey))
      return false;
        
    HomeKey dataSetHomeKey = aDataset.getDataspace().getKey();
    boolean isSubSessionOnPermissionOrInformation = RepositoryConstants.isDataSpacesBranch(dataSetHomeKey)
      && RepositoryConstants.isDataSpacesAdaptationRef(aDataset.getReference());

    if(!isSubSessionOnPermissionOrInformation) {
      return false;
    }
    
    // A selected key that resolves to no dataspace in the repository yields false.
    DspDataspace editedDataspace = aSession.getRepository().lookupHome(homeKey);
    if(editedDataspace == null)
      return false;

    return aSession.isUserAdministrator() || aSession.isBranchSuperOwner(editedDataspace);
  }
  
  /**
   * Only rights or header content types count, and only administrators or owners of the dataset
   * pass.
   */
  private static boolean isDisplayingDatasetPermissionsOrInformation(DstDatasetWithContentType dataset, SessionImpl aSession) {
    CfContentType contentType = dataset.getContentType();
    boolean isSubSessionOnPermissionOrInformation = contentType.isRights() || contentType.isHeader();
    if(!isSubSessionOnPermissionOrInformation) {
      return false;
    }

    return aSession.isUserAdministrator() || aSession.isUserOwner(dataset.getDataset());
  }
  
  /**
   * Returns true in two cases. The first is a sub-session on the history dataset whose parent
   * selection is outside an admin functional category. The second is an initial request for the
   * view-history service with no instance reference. A sub-session on the history dataset returns
   * from the first branch and never reaches the request check.
   */
  static boolean isDisplayingDataspaceHistoryService(DstDataset aDataset, SessionImpl aSession) {
    boolean isSubSessionOnHistoryDataset = aSession.isSubSession() && RepositoryConstants.isHistoryAdaptation(aDataset);
    if (isSubSessionOnHistoryDataset) {
      boolean isEditingHistoryDatasetInAdminCategory = aSession.getParentSession().getCurrentSelection().getFunctionalCategory().isAdmin();
      return !isEditingHistoryDatasetInAdminCategory;
    }
    // Null initial request parameters lead to false.
    UIHttpManagerComponent managerParameter = aSession.getInitialRequestParameters();
    if (managerParameter != null) {
      ServiceKey service = managerParameter.getService();
      if (ServiceKey.VIEW_HISTORY.equals(service) && managerParameter.getInstanceReference() == null) {
        return true;
      }
    }
    return false;
  }
}
