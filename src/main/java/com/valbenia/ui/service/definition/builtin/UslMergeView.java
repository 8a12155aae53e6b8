/*
 * Declares the built-in merge view service for data space selections, starting from an enabled
 * default permission and the settings passed to the base constructor. It then sets a localized
 * label and description and adds the shared activation rule for non-relational homes. Its global
 * permission rule enables the service only when the selected data space is an open branch.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.Severity;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.Collections;
import java.util.EnumSet;

/**
 * A service that triggers the Merge View.
 */
public final class UslMergeView extends UsdAbstractBuiltInService
{

  UslMergeView(JBSServiceDeclaration aServiceDeclaration,ServiceGroupKey serviceGroupKey)
  {
    // The empty set sits where the sibling services pass their reserved display contexts, and the
    // boolean and the service declaration go straight to the base constructor.
    super(ServiceKey.MERGE_VIEW,serviceGroupKey,
          UserServicePermission.getEnabled(), // Default permission
          Collections.emptySet(),
          EnumSet.of(EntitySelectionType.DATASPACE), // The only supported selection is a data space
          true,
          aServiceDeclaration);
    setLabel(CompilationMessages.get_Service_MergeView_Label(Severity.INFO));
    setDescription(CompilationMessages.get_Service_MergeView_Description(Severity.INFO));
    addInternalActivationRule(UsdActivationRuleForNonRelationalHome.SINGLETON);
    setGlobalPermissionRule(new ServicePermissionRule<DataspaceEntitySelection>()
    {
      @Override
      public UserServicePermission getPermission(ServicePermissionRuleContext<DataspaceEntitySelection> aContext)
      {
        AdaptationHome dataspace=aContext.getEntitySelection().getDataspace();
        // Any data space for which isOpenBranch returns false gets a disabled permission, whatever
        // the default permission says.
        if(dataspace.isOpenBranch())
        {
          return UserServicePermission.getEnabled();
        }
        return UserServicePermission.getDisabled();
      }
    });
  }

}
