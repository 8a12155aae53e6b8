/*
 * Defines the workflow service, registered for table-view selections only, with an empty reserved
 * display-context set. It is also kept out of menus through isDisplayInMenu. Its global permission
 * rule refuses display at every toolbar location except the perspective menu. Its link fires the
 * select-data event with parameters that open the incoming-all workflow view in the workflow
 * executions dataspace and dataset.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.Severity;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.userservice.permission.UserServicePermission;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.WorkflowMode;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of the workflow service.
 */
public final class UslWorkflow extends UsdAbstractBuiltInService {


  UslWorkflow(final JBSServiceDeclaration aServiceDeclaration,
          final ServiceGroupKey serviceGroupKey) {
    super(
            ServiceKey.WORKFLOW,
            serviceGroupKey,
            UserServicePermission.getEnabled(),
            Collections.emptySet(),
            EnumSet.of(EntitySelectionType.TABLE_VIEW),
            false,
            aServiceDeclaration
         );
    setLabel(CompilationMessages.get_Service_Workflow_Label(Severity.INFO));
    setDescription(CompilationMessages.get_Service_Workflow_Description(Severity.INFO));
    setGlobalPermissionRule(aContext ->
    {
      // Non-display checks always pass; display passes only in the perspective menu.
      if (aContext.isForDisplay() && aContext.getToolbarLocation() != ToolbarLocation.PERSPECTIVE_MENU)
      {
        return UserServicePermission.getDisabled();
      }
      return UserServicePermission.getEnabled();
    });

  }

  @Override
  public boolean isDisplayInMenu()
  {
    // Always false, whatever the permission rule answers.
    return false;
  }

  @Override
  public CtbAction getLink(String label, UIBuilder aBuilder)
  {
    // One fixed mode feeds both the XPath and the mode parameter, so the two always agree.
    WorkflowMode mode = WorkflowMode.INCOMING_ALL;
    final Map<ParameterName, String> params = new HashMap<>();
    params.put(UIHttpConstants.PNAME_SELECT_FUNCTIONAL_CATEGORY, FunctionalCategory.getWorkflow().format() );
    params.put(UIHttpConstants.PNAME_SELECT_BRANCH, WorkflowExecutionsHomeSpec.BRANCH.getName());
    params.put(UIHttpConstants.PNAME_SELECT_INSTANCE, WorkflowExecutionsHomeSpec.INSTANCE.getStringName());
    params.put(UIHttpConstants.PNAME_SELECT_XPATH, mode.getXpath() );
    params.put(UIHttpConstants.PNAME_SELECT_WORKFLOW_MODE, mode.format());
    // The map carries exactly five selection parameters.
    return CtbAction.getLinkAction(aBuilder.getRequestLink(UIHttpConstants.EVENT_SELECT_DATAS, params).format());
  }

}
