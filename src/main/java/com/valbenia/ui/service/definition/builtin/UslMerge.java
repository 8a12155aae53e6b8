/*
 * Defines the dataspace merge service, built through a package-private constructor from a service
 * declaration and a group key and accepting only dataspace selections. It registers an empty
 * display-context set and an internal activation rule for non-relational homes. Its permission
 * rule returns the session's permission to initialize a merge on the selected dataspace, converted
 * into a user-service permission. Its link opens the merge start form for a dataspace key in the
 * dataspaces category.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.Severity;
import com.daldador.core.fsm.EventName;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.SessionPermissions;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.userservice.permission.PermissionUtils;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.Collections;
import java.util.EnumSet;

@EBXInternalAPI
public final class UslMerge extends UsdAbstractBuiltInService
{

  /** UI form to initiate merge. */
  public static final EventName start_home_merge = EventName.forName("start_home_merge");

  UslMerge(
      JBSServiceDeclaration aServiceDeclaration, ServiceGroupKey serviceGroupKey)
  {
    super(
        ServiceKey.MERGE,
        serviceGroupKey,
        UserServicePermission.getEnabled(),
        Collections.emptySet(),
        EnumSet.of(
            EntitySelectionType.DATASPACE),
        true,
        aServiceDeclaration);
    setLabel(CompilationMessages.get_Service_Merge_Label(Severity.INFO));
    setDescription(CompilationMessages.get_Service_Merge_Description(Severity.INFO));
    addInternalActivationRule(UsdActivationRuleForNonRelationalHome.SINGLETON);
    // No extra checks are added here: the session's merge-initialization permission is converted
    // unchanged.
    setGlobalPermissionRule(new ServicePermissionRule<DataspaceEntitySelection>()
    {
      @Override
      public UserServicePermission getPermission(ServicePermissionRuleContext<DataspaceEntitySelection> aContext)
      {
        SessionPermissions _permissions = aContext.getSession().getPermissions();
        ActionPermission _homeActionPermissionToInitializeMerge =
            _permissions.getHomeActionPermissionToInitializeMerge(aContext.getEntitySelection().getDataspace());
        return PermissionUtils.toUserServicePermission(_homeActionPermissionToInitializeMerge);
      }
    });
  }

  @Override
  public CtbAction getLink(String actionLabel, AdaptationHome aHome, UIBuilder builder) {
    // The link targets the start_home_merge event in the dataspaces functional category,
    // identified by the home's key.
    return CtbAction.getLinkAction(
        builder.getLinkFactory().getLink(start_home_merge, FunctionalCategory.getDataSpaces(), aHome.getKey()).format());
  }

}
