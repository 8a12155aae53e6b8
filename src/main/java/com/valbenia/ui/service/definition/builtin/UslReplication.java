/*
 * Declares the built-in service that refreshes a dataset's replicas as a shared singleton, shown
 * in the modeling display context and limited to dataset selections. Its description embeds the
 * label of the on-demand refresh policy. The global permission rule enables the service only when
 * the dataset content type holds values and the session's access to the dataset root node is not
 * hidden.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.rm.rp.RpRefreshPolicy;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.SessionPermissions;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.EnumSet;

/**
 * A service that refreshes the replica of a dataset.
 */
@EBXInternalAPI
public final class UslReplication extends UsdAbstractBuiltInService
{
  /**
   * Refresh dataset replication built-in service.
   */
  public static final UslReplication SINGLETON=new UslReplication();

  private UslReplication()
  {
    super(ServiceKey.REFRESH_REPLICAS,
          null, // No service group
          UserServicePermission.getEnabled(), // Default permission
          EnumSet.of(UsdReservedDisplayContext.MODELING),
          EnumSet.of(EntitySelectionType.DATASET) // The only supported selection is a dataset
          );
    setLabel(CompilationMessages.get_Service_RefreshReplicas_Label(Severity.INFO));
    setDescription(CompilationMessages.get_Service_RefreshReplicas_Description(Severity.INFO,RpRefreshPolicy.ON_DEMAND.getLabel()));
    setGlobalPermissionRule(new ServicePermissionRule<DatasetEntitySelection>()
    {
      @Override
      public UserServicePermission getPermission(ServicePermissionRuleContext<DatasetEntitySelection> aContext)
      {
        DatasetEntitySelection entitySelection=aContext.getEntitySelection();
        Adaptation anAdaptation=entitySelection.getDataset();
        SessionImpl aSession=(SessionImpl)aContext.getSession();
        // This check runs first, so a dataset whose content type is not values is disabled without
        // any permission lookup.
        if(!AdaptationBridge.toCfContent(anAdaptation).getContentType().isValues())
        {
          return UserServicePermission.getDisabled();
        }
        SessionPermissions permissions=aSession.getPermissions();
        // Access is evaluated on the dataset's root schema node within the dataset itself.
        // Read-only access still enables the service, and only hidden access disables it.
        AccessPermission instancePermission=permissions.getNodeAccessPermission(anAdaptation.getSchemaNode(),anAdaptation);
        if(instancePermission.isHidden())
        {
          return UserServicePermission.getDisabled();
        }
        return UserServicePermission.getEnabled();
      }
    });
  }

}
