/*
 * Menu item form that always asks for form validation and checks the action fields of items whose
 * type is action. The action must be set; a COMPONENT action then needs both a module path and a
 * component path, and any other action type needs a service key. Every message is attached to the
 * action field's context. defineBody picks the creation pane when a record is being created and
 * the modification pane otherwise.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.PpvErrorMessages;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.ui.UIFormRequestContext;
import com.valbenia.ui.form.UIForm;
import com.valbenia.ui.form.UIFormBody;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormPane;
import com.valbenia.ui.perspective.PerspectiveItemType;

/**
 * A {@link UIForm} for menu items, validating the action fields according to the action type ({@link PpvActionType}). It also
 * provides a dedicated pane for record creation.
 */
@EBXReflection
public final class PpvUIMenuItemForm extends UIForm {

  /**
   * Holds the pane chosen by the most recent defineBody call.
   */
  private UIFormPane bodyPane;

  /** Default constructor. */
  public PpvUIMenuItemForm() {
    // nothing to do
  }

  @Override
  public final boolean shallValidateForm(UIFormContext aContext) { // NOSONAR SQUID:S1172 "parameters are unused"
    // Returning true makes validateForm run on every submission.
    return true;
  }

  @Override
  public final void validateForm(UIFormRequestContext aContext) {
    PerspectiveItemType type = PpvMenuItemHelper.parseType((String) aContext.getValue(PpvPathMenuItem._Type));
    // Items of any other type, or with an unparsable type, pass without checks.
    if (type == PerspectiveItemType.action) {
      // PpvPathMenuItem._Action is mandatory
      ValueContextForInputValidation actionContext = aContext.getValueContext(PpvPathMenuItem._Action);
      if (actionContext.getValue() == null) {
        actionContext.addMessage(PpvErrorMessages.get_Menu_Item_Action_Mandatory());
      } else {
        // Additional requirements depends upon the action type
        PpvActionType actionType = PpvActionType.parse((String) aContext.getValue(PpvPathMenuItem._Action_Type));
        // Every other action type, including a null result from parse, goes to the service-key
        // branch.
        if (actionType == PpvActionType.COMPONENT) {
          // PpvPathMenuItem._Action_ModulePath is mandatory
          String modulePath = (String) aContext.getValue(PpvPathMenuItem._Action_ModulePath);
          // The two path checks are independent, so a component action missing both gets two
          // messages.
          if (StringUtils.isEmpty(modulePath)) {
            actionContext.addMessage(PpvErrorMessages.get_Menu_Item_Action_ModulePath_Mandatory());
          }
          // PpvPathMenuItem._Action_ComponentPath is mandatory
          String componentPath = (String) aContext.getValue(PpvPathMenuItem._Action_ComponentPath);
          if (StringUtils.isEmpty(componentPath)) {
            actionContext.addMessage(PpvErrorMessages.get_Menu_Item_Action_ComponentPath_Mandatory());
          }
        } else {
          // PpvPathMenuItem._Action_ServiceKey is mandatory
          ValueContextForInputValidation serviceContext = aContext.getValueContext(PpvPathMenuItem._Action_ServiceKey);
          if (serviceContext.getValue() == null) {
            // Reported on the action context rather than on the service key context, so it appears
            // against the action field.
            actionContext.addMessage(PpvErrorMessages.get_Menu_Item_Action_Service_Mandatory());
          }
        }
      }
    }
  }

  @Override
  public final void defineBody(UIFormBody aBody, UIFormContext aContext) {
    // Creation and modification differ only in the pane placed in the body.
    if (aContext.isCreatingRecord()) {
      bodyPane = new PpvUIMenuItemCreationPane();
    } else {
      bodyPane = new PpvUIMenuItemModificationPane();
    }
    aBody.setContent(bodyPane);
  }
}
