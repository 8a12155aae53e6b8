/*
 * Renders the input and output parameter form of a workflow bean, either as an Ajax response or
 * when called directly with stored values. displayBeanParameters looks up the bean declaration
 * from its key and writes its description. It then splits the declared properties into input and
 * output lists, emits shared JavaScript and CSS, and calls displayParameters once for inputs and
 * once for outputs. displayParameters writes one form row per declared parameter: a read-only
 * value, a fixed hidden value, a profile field pair, a plain text field or an output select. It
 * then warns about stored values that match no declared parameter.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.extensions.JBSBeanDeclaration;
import com.valbenia.schema.extensions.JBSBeanKey;
import com.valbenia.schema.extensions.JBSHelper;
import com.valbenia.schema.extensions.JBSPropertyBean;
import com.valbenia.schema.extensions.JBSPropertyDeclaration;
import com.valbenia.service.Profile;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIInputTextWizard_profile;
import com.valbenia.workflow.impl.ui.WfUIBeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@EBXReflection
final public class WfAjaxComponentDisplayBeanParameters extends UIAjaxComponent
{
  @Override
  public void doAjaxResponse(final UIAjaxContext ajaxContext)
  {
    // Boolean.valueOf yields false for a missing or non-"true" value, so the form is editable
    // unless readonly=true is sent.
    final boolean readonly = Boolean.valueOf(ajaxContext.getOptionalRequestParameterValue(PARAMETER_READONLY));
    final String beanKey = ajaxContext.getOptionalRequestParameterValue(PARAMETER_BEAN_KEY);
    final String stepTypeFormat = ajaxContext.getOptionalRequestParameterValue(PARAMETER_STEP_TYPE);
    final String uiBeanId = ajaxContext.getOptionalRequestParameterValue(PARAMETER_UIBEAN_ID);
    // An Ajax refresh passes no stored values, so both current value lists are null and
    // displayParameters skips its deleted-parameter section.
    displayBeanParameters(uiBeanId, ajaxContext, ajaxContext.getCurrentDataSet(), UIAjaxBridge.getBuilder(ajaxContext), beanKey, WfUIBeanUtils.StepType.parse(stepTypeFormat), readonly, null, null);
  }

  /**
   * Writes the whole parameter block for the bean named by selectedBeanKey. uiBeanId is handed to
   * the id builder for each field, and either current value list may be null when nothing is
   * stored.
   */
  public static void displayBeanParameters(final String uiBeanId, final UIComponentWriter writer, final Adaptation currentAdaptationInstance, final UIBuilder builder, final String selectedBeanKey, final WfUIBeanUtils.StepType stepType, final boolean readonly, final List<JBSPropertyBean> currentValues_inputParameters, final List<JBSPropertyBean> currentValues_outputParameters)
  {
    final DisplayPolicyImpl policy = builder.getDisplayPolicy();
    // Skip if empty
    if (StringUtils.isEmpty(selectedBeanKey))
    {
      return;
    }

    final List<JBSPropertyDeclaration> outputParameters = new ArrayList<JBSPropertyDeclaration>();
    final List<JBSPropertyDeclaration> inputParameters = new ArrayList<JBSPropertyDeclaration>();

    // Bean
    JBSBeanDeclaration beanDeclaration = JBSHelper.lookUpBeanDeclarationInAllModules(JBSBeanKey.parse(selectedBeanKey));
    // An unknown bean key writes a single space instead of the form, so the response still has
    // content.
    if (beanDeclaration == null)
    {
      writer.add(" ");
      return;
    }

    final String beanDescription = policy.getBeanDescription(beanDeclaration);
    // The bean description is written only in edit mode, and only when it is not empty.
    if (!readonly && !StringUtils.isEmpty(beanDescription))
    {
      writer.add("<div");
      writer.addSafeAttribute("class", "ebx_IconInfo ebx_BlockDescription");
      writer.add(">");
      writer.addSafeInnerHTML(beanDescription);
      writer.add("</div>");
    }

    // Properties are split into the two lists here, and addDataContextWizard then receives only
    // the input list.
    WfUIBeanUtils.collectBeanParameters(beanDeclaration.getDeclaration(), inputParameters, outputParameters);
    // Add data context wizard
    WfUIBeanUtils.addDataContextWizard(inputParameters);

    // While a profile wizard is open, this class is set on the body, and the style below hides the
    // wizard's dummy input text as long as the class is present.
    String cssHideClass="hideDummyInputProfile";
    // initHideDummyInputAfterWizardClick hooks the button that follows the given label input. On
    // click, it wraps insertValueFromSelect so that a chosen non-empty option also sets the label
    // placeholder; a value starting with $ is shown as is and copied into the dummy input. It also
    // wraps hide so that closing restores both functions and removes the body class.
    // clearProfileInput empties the value field and the label placeholder.
    String js = " function initHideDummyInputAfterWizardClick(idPrecedingButtonElement) {\n" +
            "    var button = document.getElementById(idPrecedingButtonElement).nextSibling;\n" +
            "    button.onclick = function (event) {\n" +
            "      EBX_ButtonUtils.toggleButtonListener(this, event);\n" +
            "      document.body.classList.add('"+cssHideClass+"');\n" +
            "      let superFunc = EBX_InputTextWizard.insertValueFromSelect;\n" +
            "      let newFunc = function (select, inputTextId, insertionMode) {\n" +
            "        var saveIndex = select.selectedIndex;\n" +
            "        superFunc(select, inputTextId, insertionMode);\n" +
            "        var selectedOption = select.options[saveIndex];\n" +
            "        if (selectedOption.value === '') {\n" +
            "          return;\n" +
            "        }\n" +
            "        var labelInput = document.getElementById(idPrecedingButtonElement);\n" +
            "\n" +
            "        var currentValue = selectedOption.value;\n" +
            "        var labelValue = selectedOption.textContent;\n" +
            "        if(currentValue.charAt(0) === '$'){\n" +
            "          labelValue = currentValue;\n" +
            "          document.getElementById(EBX_InputTextWizard.dummyInputTextId).value = currentValue;\n" +
            "        }\n" +
            "        labelInput.placeholder = labelValue;\n" +
            "      }\n" +
            "      EBX_InputTextWizard.superHide = EBX_InputTextWizard.hide;\n" +
            "      EBX_InputTextWizard.hide = function () {\n" +
            "        EBX_InputTextWizard.insertValueFromSelect = superFunc;\n" +
            "        EBX_InputTextWizard.superHide();\n" +
            "        EBX_InputTextWizard.hide = EBX_InputTextWizard.superHide;\n" +
            "        document.body.classList.remove('"+cssHideClass+"');\n" +
            "      }\n" +
            "      EBX_InputTextWizard.insertValueFromSelect = newFunc;\n" +
            "    }\n" +
            "}\n" +
            "function clearProfileInput(valueElId, labelFieldSuffix) {\n" +
            "var labelEl = document.getElementById(valueElId+labelFieldSuffix);\n" +
            "var valueEl = document.getElementById(valueElId);\n" +
            "labelEl.placeholder = '';\n" +
            "  valueEl.value = '';\n" +
            "}";
    // The script and style are written once per bean block, before the parameter rows that call
    // these functions.
    writer.addJS(js);
    // hiddenInput stacks the invisible value input beneath the following label input, and cleaner
    // pins the clear button to the right edge.
    writer.add("<style>.hiddenInput {position:absolute;z-index:1;} .hiddenInput + input {position:relative;z-index: 2;}\n" +
            "body."+cssHideClass+" #ebx_InputTextWizard_DummyInputText {display:none;} .cleaner { position: absolute; right: 5px; } button.cleaner:focus {border-color:transparent; box-shadow:none; } </style>");
    // Input parameters
    displayParameters(uiBeanId, writer, currentAdaptationInstance, builder, readonly, selectedBeanKey, stepType, inputParameters, currentValues_inputParameters, true);
    // Output parameters
    displayParameters(uiBeanId, writer, currentAdaptationInstance, builder, readonly, selectedBeanKey, stepType, outputParameters, currentValues_outputParameters, false);

  }

  /**
   * input selects the block title and the kind of field. Inputs get text entry or fixed values,
   * and outputs get a select of data context variables.
   */
  private static void displayParameters(final String uiBeanId, final UIComponentWriter writer, final Adaptation currentAdaptationInstance, final UIBuilder builder, final boolean readonly, final String beanKey, final WfUIBeanUtils.StepType stepType, final List<JBSPropertyDeclaration> parameters, final List<JBSPropertyBean> currentValues_parameters, final boolean input)
  {
    // return if no parameters & no custom values
    if ((parameters.isEmpty()) && ((currentValues_parameters == null) || currentValues_parameters.isEmpty()))
    {
      return;
    }
    final DisplayPolicyImpl policy = builder.getDisplayPolicy();
    UserMessage title = input ? WorkflowMessages.get_Workflow_UiBean_InputParameters() : WorkflowMessages.get_Workflow_UiBean_OutputParameters();

    writer.add_cr("<div style=\"padding-top: 0.5em;\">");
    writer.startBorder(true, title);
    writer.startTableFormRow();

    // Declared names are collected here for the deleted-parameter check that runs after the loop.
    final Set<String> parametersName = new HashSet<String>();
    for (JBSPropertyDeclaration paramDeclaration : parameters)
    {
      parametersName.add(paramDeclaration.getName());
      // Label
      String parameterLabel = policy.getPropertyBeanLabel(paramDeclaration);
      // The raw property name serves as the label when the policy gives none.
      if (parameterLabel == null)
      {
        parameterLabel = paramDeclaration.getName();
      }
      // Help
      String paramDescription = policy.getPropertyBeanDescription(paramDeclaration);
      UIFormLabelSpec.DocumentationPane docPane = null;
      // A documentation pane is attached only when the parameter has a description.
      if (!StringUtils.isEmpty(paramDescription))
      {
        docPane = new UIFormLabelSpec.DocumentationPane(parameterLabel);
        docPane.setDescription(paramDescription);
      }
      writer.startFormRow(new UIFormLabelSpec(docPane, parameterLabel));

      String currentValue = WfUIBeanUtils.getBeanParameterValue(currentValues_parameters, paramDeclaration);
      // Read-only mode writes the stored value as text and emits no field, for inputs and outputs
      // alike.
      if (readonly)
      {
        WfUIBeanUtils.displayReadOnlyValue(writer, currentValue);
      }
      else
      {
        String parameterId = WfUIBeanScriptOrConditionAction.getIdForParameter(uiBeanId, paramDeclaration, input);
        if (input)
        {
          // A declared fixed value is shown as text and posted through a hidden input, so no
          // editable field is rendered for it.
          String fixedValue = paramDeclaration.getValue();
          if (!StringUtils.isEmpty(fixedValue))
          {
            writer.addSafeInnerHTML(fixedValue).add_cr();
            writer.add("<input type=\"hidden\" ").addSafeAttribute("id", parameterId).addSafeAttribute("name", parameterId).addSafeAttribute("value", fixedValue).add(" />");
          }
          else
          {
            // A parameter offering the profile wizard gets two inputs. A hidden one carries the
            // posted value, and a disabled one shows a readable label through its placeholder.
            if(paramDeclaration.getWizardDeclarations().stream().anyMatch(wiz ->wiz.getClassName().equals(UIInputTextWizard_profile.class.getName())))
            {
              // Value input, hidden
              writer.add("<input ").addSafeAttribute("type", "text").addSafeAttribute("id", parameterId).addSafeAttribute("name", parameterId).addSafeAttribute("class","hiddenInput").addSafeAttribute("style","visibility:hidden;");
              if (!StringUtils.isEmpty(currentValue))
              {
                writer.addSafeAttribute("value", currentValue);
              }
              writer.add(" />");
              // Label input
              String labelFieldSuffix = "_dummy";
              writer.add("<input").addSafeAttribute("type", "text").addSafeAttribute("id", parameterId + labelFieldSuffix);
              // A stored value without $ is parsed and formatted as a profile for display. A value
              // containing $, or an empty one, is used as the placeholder unchanged.
              if (!StringUtils.isEmpty(currentValue) && !currentValue.contains("$"))
              {
                writer.addSafeAttribute("placeholder", policy.formatProfile(Profile.parse(currentValue)));
              } else  {
                writer.addSafeAttribute("placeholder", currentValue);
              }
              writer.add(" disabled />");
              // Wizard
              if (!paramDeclaration.getWizardDeclarations().isEmpty())
              {
                // The toggle button targets the hidden value input, not the label input.
                addWizardButton(builder, beanKey, paramDeclaration, parameterId + "");
              }
              // Clear button
              UIButtonSpecJSAction clearButton = new UIButtonSpecJSAction(null,"clearProfileInput('"+toJsStringContent(parameterId)+"','"+toJsStringContent(labelFieldSuffix)+"');");
              clearButton.setCssClass("cleaner");
              clearButton.setButtonIcon(UIButtonIcon.EMPTY);
              clearButton.setButtonLayout(UIButtonLayout.ICON_ONLY);
              writer.addButtonJavaScript(clearButton);
              // Call JS which initialize behavior after wizard click
              writer.addJS("initHideDummyInputAfterWizardClick('" + toJsStringContent(parameterId + labelFieldSuffix) + "');");

            } else {
              writer.add("<input type=\"text\" ").addSafeAttribute("id", parameterId).addSafeAttribute("name", parameterId);
              if (!StringUtils.isEmpty(currentValue))
              {
                writer.addSafeAttribute("value", currentValue);
              }
              writer.add(" />");
              if (!paramDeclaration.getWizardDeclarations().isEmpty())
              {
                addWizardButton(builder, beanKey, paramDeclaration, parameterId);
              }
            }
          }
        }
        else
        {
          // An output is bound to a data context variable. Its options come from the current
          // dataset, and the stored value is passed to the helper that builds them.
          writer.add("<select").addSafeAttribute("name", parameterId).add(">");
          WfUIBeanUtils.addHtmlOptionsForOutputDataContextVariables(writer, currentAdaptationInstance, currentValue);
          writer.add("</select>");
        }

      }
      writer.endFormRow();
    }
    // Custom parameters
    if (currentValues_parameters != null)
    {
      // Stored values are compared against the declared names, and each one returned is shown as a
      // warning row with its name and value instead of a field.
      List<JBSPropertyBean> deletedParameters = WfUIBeanUtils.getDeletedBeanParameters(currentValues_parameters, parametersName);
      if (!deletedParameters.isEmpty())
      {
        Iterator<JBSPropertyBean> itDeleted = deletedParameters.iterator();
        while (itDeleted.hasNext())
        {
          JBSPropertyBean property = itDeleted.next();
          writer.startFormRow(writer.newFormRow());
          writer.add("<div");
          writer.addSafeAttribute("class", "ebx_IconWarning ebx_Warning ebx_BlockDescription");
          writer.add(">");
          writer.add(WorkflowErrorMessages.get_Workflow_Parameter_Deleted(property.getParamName(), property.getParamValue()));
          writer.add("</div>");
          writer.endFormRow();
        }
      }
    }
    writer.endTableFormRow();
    writer.endBorder();
    writer.add_cr("</div>");

  }

  private static String toJsStringContent(final String aValue)
  {
    if (aValue == null)
    {
      return "";
    }
    final StringBuilder sb = new StringBuilder(aValue.length());
    for (int i = 0; i < aValue.length(); i++)
    {
      final char c = aValue.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '-' || c == '.')
      {
        sb.append(c);
      }
      else
      {
        sb.append(String.format("\\u%04x", (int) c));
      }
    }
    return sb.toString();
  }

  private static void addWizardButton(UIBuilder builder, String beanKey, JBSPropertyDeclaration paramDeclaration, String parameterId)
  {
    // The bean key and property name are sent as request parameters to the
    // AjaxComponentWorkflowWizards component, and parameterId is given to the helper as the target
    // field.
    Map<String, String> parametersForAjax = new HashMap<String, String>();
    parametersForAjax.put(PARAMETER_BEAN_KEY, beanKey);
    parametersForAjax.put("propertyName", paramDeclaration.getName());
    AjaxWizardHelper.displayAjaxToggleButton(builder, "AjaxComponentWorkflowWizards", parameterId, parametersForAjax);
  }

  public static final String COMPONENT_NAME = "AjaxComponentDisplayBeanParameters";

  /**
   * These are the request parameter names read by doAjaxResponse, so any caller building the Ajax
   * request must use the same names.
   */
  public static final String PARAMETER_READONLY = "readonly";

  public static final String PARAMETER_BEAN_KEY = "beanKey";

  public static final String PARAMETER_STEP_TYPE = "stepType";

  public static final String PARAMETER_UIBEAN_ID = "uiBeanId";
}
