/*
 * Edits a validation rules list as a switch between two states. The defined state holds an edit
 * button that opens the scripting editor in validation-rule mode, and the null state shows the
 * null-value text. Both states are rendered up front in two divs with one hidden, and generated
 * JavaScript functions toggle the divs and record the choice in a hidden field. On submit,
 * validateInputList reads that field and, when it is true, replaces the list with an empty one,
 * since an empty rule list is what the editor treats as null.
 */
package com.valbenia.dma.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.schema.scripting.ScriptingEventNames;
import com.daldador.base.schema.scripting.ScriptingParameterNames;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecJSActionSwitch;
import com.valbenia.ui.UIButtonSpecLink;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EBXReflection
public final class ValidationRulesUIBean extends UIBeanEditor
{
  /**
   * The hidden input holds "true" when the null state is selected and "false" otherwise. Its name
   * is also the request parameter read back on submit, so both uses rely on this one constant.
   */
  private static final String HIDDEN_ID_NULL_VALUE = "hidden_id_validationRulesUIBean_null_value";
  // id of the div containing the static defined value rendering
  private static final String DIV_ID_DEFINED_VALUE = "div_id_validationRulesUIBean_value_defined";
  // id of the div containing the static NULL value rendering
  private static final String DIV_ID_NULL_VALUE = "div_id_validationRulesUIBean_value_null";

  @Override
  public void addForDisplay(UIResponseContext aResponse)
{
    final UIWidget widget = aResponse.newBestMatching(Path.SELF);
    widget.setEditorDisabled(true);
    aResponse.addWidget(widget);
  }

  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    // Retrieve node value
    final Object value = aResponse.getValue();
    // Any non-list value renders nothing at all, so no hidden field is produced either.
    if (!(value instanceof List<?>))
{
      // should not happen !
      return;
    }

    @SuppressWarnings("unchecked")
    final List<Object> rules = (List<Object>) value;

    // Widget Creation
    final UIBuilder builder = UIContextBridge.getBuilder(aResponse);

    // defined value
    String definedValueStyle = "";
    // An empty list counts as null, so the defined-value div starts hidden.
    if (rules.isEmpty())
{
      definedValueStyle = "style=\"display:none; \"";
    }
    builder.add("<div id=\"" + DIV_ID_DEFINED_VALUE + "\"" + definedValueStyle
                + " class=\"ebx_OverwrittenValue\">");
    // edit content button
    final Map<ParameterName, String> parameters = new HashMap<>(2);
    parameters.put(ScriptingParameterNames.script_id, null);
    parameters.put(ScriptingParameterNames.script_mode, "validationRule");

    final UIButtonSpecLink editContentLink = new UIButtonSpecLink(DMAMessages
      .get_Dma_EditButton_Label(), ScriptingEventNames.scripts_main, parameters);
    editContentLink.setTooltip(DMAMessages.get_Dma_EditButton_Title());
    builder.addButton(editContentLink);

    builder.add("</div>");

    // null value
    String nullValueStyle = "";
    if (!rules.isEmpty())
{
      nullValueStyle = "style=\"display:none; \"";
    }
    builder.add("<div id=\"" + DIV_ID_NULL_VALUE + "\" " + nullValueStyle
                + " class=\"ebx_OverwrittenNull ebx_ValueND\">");
    // Display Null value text
    builder.add(CommonMessages.get_Adaptation_Node_ValueNull().formatMessage(aResponse.getLocale()));
    builder.add("</div>");

    // Display the switch buttons ("make Null" / "make defined value")
    final String jsCmdSetValue = "displayValidationRulesDefinedValues()";
    final String jsCmdSetToNull = "displayValidationRulesNullValue()";

    UIButtonSpecJSActionSwitch button;
    // The switch button's first label and command give the action available from the current
    // state. For an empty list it offers setting a value first, otherwise setting null, and the
    // icons are swapped to match.
    if (rules.isEmpty())
{
      button = new UIButtonSpecJSActionSwitch(CommonMessages.get_Adaptation_Node_SetValue(),
        CommonMessages.get_Adaptation_Node_SetNull(), jsCmdSetValue, jsCmdSetToNull);
      button.setButtonIcon(UIButtonIcon.EDIT);
      button.setButtonIcon2(UIButtonIcon.NULL);
    }
    else
{
      button = new UIButtonSpecJSActionSwitch(CommonMessages.get_Adaptation_Node_SetNull(),
        CommonMessages.get_Adaptation_Node_SetValue(), jsCmdSetToNull, jsCmdSetValue);
      button.setButtonIcon2(UIButtonIcon.EDIT);
      button.setButtonIcon(UIButtonIcon.NULL);
    }
    button.setRelief(UIButtonRelief.FLAT);
    button.setButtonLayout(UIButtonLayout.ICON_ONLY);
    builder.addButton(button);

    // Hidden field storing state
    builder.add("<input type=\"hidden\" id=\"" + HIDDEN_ID_NULL_VALUE + "\" name=\""
                + HIDDEN_ID_NULL_VALUE + "\" value=\"" + rules.isEmpty() + "\"/>");

    // JavaScript
    aResponse.addJS("function displayValidationRulesDefinedValues()");
    // These two JavaScript functions are the commands wired to the switch button. They reference
    // the div and hidden-field ids defined above, so the markup and the script stay consistent
    // through the same constants.
    aResponse.addJS_cr("{");

    // display div values and editors
    aResponse.addJS_cr("\tdocument.getElementById('" + DIV_ID_DEFINED_VALUE + "').style.display='';");
    aResponse.addJS_cr("\tdocument.getElementById('" + DIV_ID_NULL_VALUE + "').style.display='none';");

    // set hidden field to false
    aResponse.addJS_cr("\tdocument.getElementById('" + HIDDEN_ID_NULL_VALUE + "').value='false';");
    aResponse.addJS_cr("}");

    // Set the node to null value
    aResponse.addJS_cr("function displayValidationRulesNullValue()");
    aResponse.addJS_cr("{");

    // display div with "Null" rendering
    aResponse.addJS_cr("\tdocument.getElementById('" + DIV_ID_NULL_VALUE + "').style.display='';");
    aResponse.addJS_cr("\tdocument.getElementById('" + DIV_ID_DEFINED_VALUE + "').style.display='none';");

    // set hidden field to true
    aResponse.addJS_cr("\tdocument.getElementById('" + HIDDEN_ID_NULL_VALUE + "').value='true';");
    aResponse.addJS_cr("}");
  }

  @Override
  public void validateInputList(UIRequestContext aRequest)
  {
    final String isNullValue = aRequest.getOptionalRequestParameterValue(HIDDEN_ID_NULL_VALUE);
    // A missing or empty parameter leaves the value untouched. This happens, for example, when
    // addForEdit returned early for a non-list value and rendered no hidden field.
    if (StringUtils.isEmpty(isNullValue))
{
      // do nothing
      return;
    }
    // Boolean.valueOf ignores case and yields false for anything but "true", so "false" keeps the
    // submitted list as it is.
    final boolean rulesSetToNull = Boolean.valueOf(isNullValue).booleanValue();
    if (rulesSetToNull)
{

      // Null is stored as an empty list, which matches how addForEdit treats an empty list as the
      // null state.
      aRequest.getValueContext().setNewValue(new ArrayList<Object>());
    }
  }
}
