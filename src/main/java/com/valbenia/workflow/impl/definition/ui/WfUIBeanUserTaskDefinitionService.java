/*
 * Renders and validates the form that picks a service declaration for a user task action and edits
 * that service's input and output parameters. display shows the service key as a read-only label
 * or as a combo box, then opens a div for the parameters. WfAjaxComponentDisplayServiceParameters
 * fills the div when a key is set; when the task version is null or 0 and there is no key, legacy
 * text inputs and selects fill it instead. Each render also emits a changeServiceKey JavaScript
 * function that reloads the div through an Ajax component when the combo value changes.
 * validateInput reads the submitted values back under ids built by getIdForParameter and stores
 * them as new parameter lists. Its ids come from the uiBeanId field, which only
 * initUIBeanVariables assigns.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.extensions.JBSDeclaration;
import com.valbenia.schema.extensions.JBSHelper;
import com.valbenia.schema.extensions.JBSPropertyDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.workflow.impl.definition.WfbVariableValue;
import com.valbenia.workflow.impl.definition.WfsPaths;
import com.valbenia.workflow.impl.ui.WfUIBeanUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("serial")
@EBXReflection
public final class WfUIBeanUserTaskDefinitionService extends UIBeanEditor {

  /**
   * Paths are relative to the edited node: SELF reaches the action's own children (service key,
   * input and output parameter lists), and PARENT reaches siblings in the user task (version,
   * offer policy profiles, bean class).
   */
  public static final Path PATH_SERVICE_DECLARATION_KEY =
      Path.SELF.add(WfsPaths._Pnode._UserTask_Action_ServiceDeclarationKey.getLastStep());
  public static final Path PATH_VERSION =
      Path.PARENT.add(WfsPaths._Pnode._UserTask_Version.getLastStep());

  public static final Path PATH_INPUT_PARAMETERS =
      Path.SELF.add(WfsPaths._Pnode._UserTask_Action_Input.getLastStep())
          .add(WfsPaths._Pnode._UserTask_Action_Input_Parameters.getLastStep().toSelfPath());
  public static final Path PATH_OUTPUT_PARAMETERS =
      Path.SELF.add(WfsPaths._Pnode._UserTask_Action_Output.getLastStep())
          .add(WfsPaths._Pnode._UserTask_Action_Output_Parameters.getLastStep().toSelfPath());
  public static final Path PATH_PROFILES =
      Path.PARENT.add(WfsPaths._Pnode._UserTask_OfferPolicy.getLastStep())
          .add(WfsPaths._Pnode._UserTask_OfferPolicy_Profiles.getLastStep().toSelfPath());
  public static final Path PATH_EXTENSION_CLASS_NAME =
      Path.PARENT.add(WfsPaths._Pnode._UserTask_Bean.getLastStep())
          .add(WfsPaths._Pnode._UserTask_Bean_OsdClass.getLastStep().toSelfPath());
  /**
   * Takes the place of a service key when ids are built for legacy parameters that have none;
   * display and validateInput both wrap it the same way, so their ids match.
   */
  private static final String ID_SERVICE_DECLARATION_KEY_NULL = "oldVersion_null";

  /** The id of the div containing the parameter widgets. */
  public static final String HTML_ID_DIV_PARAMETERS = "htmlIdDivParameters";

  /**
   * The prefixes keep input and output ids apart, so one parameter name can appear in both lists
   * without two elements sharing an id.
   */
  public static final String HTML_ID_PREFIX_PARAMETER_INPUT = "_input_";
  public static final String HTML_ID_PREFIX_PARAMETER_OUTPUT = "_output_";

  /**
   * Per-render state: it is set at the start of each display call and read by the rendering
   * helpers.
   */
  private DisplayPolicyImpl policy;
  private SessionImpl session;

  /**
   * Fresh for each render from the builder's getNewUniqueId; it scopes the div id, the JavaScript
   * call and every parameter id of this editor.
   */
  private String uiBeanId;

  public WfUIBeanUserTaskDefinitionService() {
    super();
  }

  @Override
  public void addForEdit(UIResponseContext responseContext) {
    // Edit and display share one rendering path; display reads the mode itself from the rendering
    // mode.
    display(responseContext);
  }

  @Override
  public void addForDisplay(UIResponseContext responseContext) {
    display(responseContext);
  }

  public void display(UIResponseContext responseContext) {
    // This must run first, because the JavaScript, the div id and the parameter ids all need
    // uiBeanId, and the read-only label needs policy.
    this.initUIBeanVariables(responseContext);
    this.addJavascriptFunctions(responseContext);
    UIBuilder builder = UIContextBridge.getBuilder(responseContext);
    WfUIBeanUtils.includeWorkflowJavascriptFile(responseContext);
    boolean readonly = responseContext.getRenderingMode().isDisplay();
    List<WfbVariableValue> inputParameters =
        (List<WfbVariableValue>) responseContext.getValue(PATH_INPUT_PARAMETERS);
    List<WfbVariableValue> outputParameters =
        (List<WfbVariableValue>) responseContext.getValue(PATH_OUTPUT_PARAMETERS);
    Integer version = (Integer) responseContext.getValue(PATH_VERSION);
    // A missing or zero version marks a task stored in the old format; validateInput applies the
    // same rule.
    boolean isOldVersion = (version == null) || (version == 0);
    String currentServiceDeclarationKey =
        (String) responseContext.getValue(PATH_SERVICE_DECLARATION_KEY);
    if (readonly) {
      // If no key is set, the raw value is shown unchanged; otherwise the key is parsed, looked up
      // in all modules, and turned into a label by the session's display policy.
      String displayedServiceDeclaration = currentServiceDeclarationKey;
      if (!StringUtils.isEmpty(currentServiceDeclarationKey)) {
        JBSServiceDeclaration serviceDeclarationDeclaration =
            JBSHelper.lookUpServiceDeclarationInAllModules(
                JBSServiceDeclarationKey.parse(currentServiceDeclarationKey),
                builder.getRepository());
        displayedServiceDeclaration =
            this.policy.getServiceDeclarationLabel(serviceDeclarationDeclaration);
      }
      WfUIBeanUtils.displayReadOnlyValue(responseContext, displayedServiceDeclaration);
    } else {
      // The combo is bound to the key node, and its choices come from the service nomenclature
      // built for that node. Any change of value calls the changeServiceKey function emitted by
      // addJavascriptFunctions.
      UIComboBox spec = responseContext.newComboBox(PATH_SERVICE_DECLARATION_KEY);
      spec
          .setSpecificNomenclature(WfUIBeanUtils.getNomenclatureForServices(
              (TNode) responseContext
                  .getNode(PATH_SERVICE_DECLARATION_KEY),
              responseContext));
      spec.setActionOnAfterValueChanged(JsFunctionCall.on("changeServiceKey"));
      responseContext.addWidget(spec);
    }
    // The Ajax reload targets this div by the same unique id, so the id must stay in step with
    // addJavascriptFunctions.
    responseContext.add("<div id=\"")
        .add(WfUIBeanUtils.getUniqueId(this.uiBeanId, HTML_ID_DIV_PARAMETERS)).add("\">")
        .add_cr();
    if (!readonly) {
      // For an old task with no key, an information block names the service that
      // getDefaultServiceDeclarationForOldVersion derives from the stored input parameters. The
      // block appears only when such a service is found.
      if (isOldVersion && StringUtils.isEmpty(currentServiceDeclarationKey)) {
        JBSServiceDeclaration defaultServiceDeclaration =
            WfUIBeanUtils.getDefaultServiceDeclarationForOldVersion(
                inputParameters, responseContext);
        if (defaultServiceDeclaration != null) {
          responseContext.add("<div");
          responseContext.addSafeAttribute("class", "ebx_IconInfo ebx_BlockDescription");
          responseContext.add(">");
          responseContext.add(WorkflowMessages.get_Workflow_Services_ServiceDeclarationKey_Default(
              this.policy.getServiceDeclarationLabel(defaultServiceDeclaration)));
          responseContext.add("</div>");
        }
      }
    }
    // There are three cases: a key is set, so the Ajax component renders the declared parameters;
    // there is no key on an old task, so the stored lists are rendered raw; there is no key on a
    // new task, so the div stays empty.
    if (!StringUtils.isEmpty(currentServiceDeclarationKey)) {
      WfAjaxComponentDisplayServiceParameters.displayServiceDeclarationParameters(
          this.uiBeanId,
          responseContext,
          builder.getManagerContext().getCurrentInstance(),
          builder,
          currentServiceDeclarationKey,
          readonly,
          inputParameters,
          outputParameters);
    } else if (isOldVersion) {
      this.displayOldParametersValues(
          responseContext, builder, inputParameters, true, readonly);
      this.displayOldParametersValues(
          responseContext, builder, outputParameters, false, readonly);
    }
    // Closes the parameters div opened above, whichever branch ran.
    responseContext.add_cr("</div>");
  }

  private void initUIBeanVariables(UIResponseContext responseContext) {
    this.session = (SessionImpl) responseContext.getSession();
    this.policy = DisplayPolicyFactory.getPolicyForSession(this.session);
    this.uiBeanId = UIContextBridge.getBuilder(responseContext).getNewUniqueId();
  }

  /**
   * Builds the id by wrapping key plus prefix with getUniqueId, then appending the name. For
   * example, key "k", name "p" and input true give getUniqueId(uiBeanId, "k_input_") + "p". The
   * legacy widgets and validateInput both use this method, so submitted values are found under the
   * ids that were rendered.
   */
  public static String getIdForParameter(
      String uiBeanId, String serviceDeclarationKey, String paramName, boolean input) {
    String parameterId;
    if (input) {
      parameterId = serviceDeclarationKey + HTML_ID_PREFIX_PARAMETER_INPUT;
    } else {
      parameterId = serviceDeclarationKey + HTML_ID_PREFIX_PARAMETER_OUTPUT;
    }
    parameterId = WfUIBeanUtils.getUniqueId(uiBeanId, parameterId);
    parameterId = parameterId + paramName;
    return parameterId;
  }

  /*************************************************************************
   * BEGIN OLD VERSION COMPATIBILITY
   *************************************************************************/
  private void displayOldParametersValues(
      UIResponseContext responseContext,
      UIBuilder builder,
      List<WfbVariableValue> parameters,
      boolean input,
      boolean readonly) {
    // A null list renders nothing, not even the bordered title; an empty list renders the border
    // with no rows.
    if (parameters == null) {
      return;
    }
    UserMessage title =
        input
            ? WorkflowMessages.get_Workflow_UiBean_InputParameters()
            : WorkflowMessages.get_Workflow_UiBean_OutputParameters();
    responseContext.add_cr("<div style=\"padding-top: 0.5em;\">");
    responseContext.startBorder(true, title);
    responseContext.add_cr("<div style=\"padding-left: 2em;\">");
    // One form row per stored parameter, in list order, labelled with its name.
    for (WfbVariableValue parameter : parameters) {
      String currentValue = parameter.getValue();
      String paramName = parameter.getName();
      responseContext.startFormRow(new UIFormLabelSpec(paramName));
      if (readonly) {
        WfUIBeanUtils.displayReadOnlyValue(responseContext, currentValue);
      } else {
        // The legacy key is wrapped by getUniqueId here and wrapped again inside
        // getIdForParameter. validateInput repeats exactly this nesting, so the two must change
        // together.
        String parameterId =
            getIdForParameter(
                this.uiBeanId,
                WfUIBeanUtils.getUniqueId(this.uiBeanId, ID_SERVICE_DECLARATION_KEY_NULL),
                paramName,
                input);
        // Inputs are free text. The value attribute is left out when the stored value is null or
        // empty, so the field renders blank.
        if (input) {
          responseContext
              .add("<input type=\"text\" id=\"")
              .addSafeInnerHTML(parameterId)
              .add("\" name=\"")
              .addSafeInnerHTML(parameterId)
              .add("\" ");
          if (!StringUtils.isEmpty(currentValue)) {
            responseContext.add("value=\"").addSafeInnerHTML(currentValue).add("\" ");
          }
          responseContext.add_cr("/>");
        } else {
          // An output maps to a data context variable chosen from a select. Only name is set,
          // which is enough for the request parameter lookup in validateInput.
          responseContext.add("<select name=\"").addSafeInnerHTML(parameterId).add("\">");
          WfUIBeanUtils.addHtmlOptionsForOutputDataContextVariables(
              responseContext, builder.getManagerContext().getCurrentInstance(), currentValue);
          responseContext.add("</select>");
        }
      }
      responseContext.endFormRow();
    }
    responseContext.add_cr("</div>");
    responseContext.endBorder();
    responseContext.add_cr("</div>");
  }

  @Override
  public void validateInput(UIRequestContext requestContext) {
    UIBuilder builder = UIContextBridge.getBuilder(requestContext);

    Integer version = (Integer) requestContext.getValue(PATH_VERSION);
    // Same old-format rule as display: a missing or zero version.
    boolean oldVersion = (version == null) || (version == 0);

    String newServiceDeclarationKey =
        (String) requestContext.getValueContext(PATH_SERVICE_DECLARATION_KEY).getValue();
    // Choosing a service on an old-format task sets the version to 1. From then on, display and
    // validation stop taking the legacy paths.
    if (oldVersion && !StringUtils.isEmpty(newServiceDeclarationKey)) {
      requestContext.getValueContext(PATH_VERSION).setNewValue(1);
    }
    JBSServiceDeclarationKey serviceDeclarationKey =
        JBSServiceDeclarationKey.parse(newServiceDeclarationKey);
    JBSServiceDeclaration serviceDeclaration =
        JBSHelper.lookUpServiceDeclarationInAllModules(
            serviceDeclarationKey, builder.getRepository());
    List<WfbVariableValue> newValuesInput = new ArrayList<>();
    List<WfbVariableValue> newValuesOutput = new ArrayList<>();

    // No declaration was found. An old task keeps its legacy parameters: each stored name is
    // looked up again in the request, and values submitted empty are dropped from the new list.
    if (serviceDeclaration == null) {
      if (oldVersion) {
        List<WfbVariableValue> inputParametersCurrent =
            (List<WfbVariableValue>) requestContext.getValue(PATH_INPUT_PARAMETERS);
        List<WfbVariableValue> outputParametersCurrent =
            (List<WfbVariableValue>) requestContext.getValue(PATH_OUTPUT_PARAMETERS);
        if (inputParametersCurrent != null) {
          for (WfbVariableValue parameterInput : inputParametersCurrent) {
            String newValue =
                requestContext.getOptionalRequestParameterValue(
                    getIdForParameter(
                        this.uiBeanId,
                        WfUIBeanUtils.getUniqueId(this.uiBeanId, ID_SERVICE_DECLARATION_KEY_NULL),
                        parameterInput.getName(),
                        true));
            if (!StringUtils.isEmpty(newValue)) {
              newValuesInput.add(new WfbVariableValue(parameterInput.getName(), newValue));
            }
          }
        }
        if (outputParametersCurrent != null) {
          for (WfbVariableValue parameterInput : outputParametersCurrent) {
            String newValue =
                requestContext.getOptionalRequestParameterValue(
                    getIdForParameter(
                        this.uiBeanId,
                        WfUIBeanUtils.getUniqueId(this.uiBeanId, ID_SERVICE_DECLARATION_KEY_NULL),
                        parameterInput.getName(),
                        false));
            if (!StringUtils.isEmpty(newValue)) {
              newValuesOutput.add(new WfbVariableValue(parameterInput.getName(), newValue));
            }
          }
        }
        // Returning here skips the shared assignment at the end, which would otherwise overwrite
        // the same lists again.
        requestContext.getValueContext(PATH_INPUT_PARAMETERS).setNewValue(newValuesInput);
        requestContext.getValueContext(PATH_OUTPUT_PARAMETERS).setNewValue(newValuesOutput);
        return;
      }
      // No service declaration found: forcing the value to null
      requestContext.getValueContext(PATH_SERVICE_DECLARATION_KEY).setNewValue(null);
      // Returning here leaves the stored parameter lists untouched.
      return;
    } else {
      JBSDeclaration declaration = serviceDeclaration.getDeclaration();
      // A service without a declaration returns early and also leaves the stored lists as they
      // were.
      if (declaration == null) {
        return;
      }
      List<JBSPropertyDeclaration> listProperties =
          declaration.getListBeanPropertyDeclaration();
      if (listProperties != null) {
        // A property counts as input or output only when the flag is Boolean.TRUE, so a null flag
        // means no. A property with both flags can add one entry to each list under the same name.
        // Empty submitted values are not stored.
        for (JBSPropertyDeclaration param : listProperties) {
          String parameterName = param.getName();
          if (Boolean.TRUE.equals(param.getInput())) {
            String parameterInputValue =
                requestContext.getOptionalRequestParameterValue(
                    getIdForParameter(
                        this.uiBeanId,
                        newServiceDeclarationKey,
                        param.getName(),
                        true));
            if (!StringUtils.isEmpty(parameterInputValue)) {
              newValuesInput.add(new WfbVariableValue(parameterName, parameterInputValue));
            }
          }

          if (Boolean.TRUE.equals(param.getOutput())) {
            String parameterOutputValue =
                requestContext.getOptionalRequestParameterValue(
                    getIdForParameter(
                        this.uiBeanId,
                        newServiceDeclarationKey,
                        param.getName(),
                        false));
            if (!StringUtils.isEmpty(parameterOutputValue)) {
              newValuesOutput.add(new WfbVariableValue(parameterName, parameterOutputValue));
            }
          }
        }
      }
    }
    // The lists are replaced as a whole, so a stored parameter missing from the declaration is
    // dropped. For example, if the lists hold p1 and p2 and the service declares only p1, the new
    // list holds just p1, and only if its submitted value is non-empty.
    requestContext.getValueContext(PATH_INPUT_PARAMETERS).setNewValue(newValuesInput);
    requestContext.getValueContext(PATH_OUTPUT_PARAMETERS).setNewValue(newValuesOutput);
  }

  /**
   * Defines changeServiceKey(value): a null value resets the parameters div. Any other value loads
   * the AjaxComponentDisplayServiceParameters component into that div, passing value.key, uiBeanId
   * and readonly.
   */
  private void addJavascriptFunctions(UIResponseContext responseContext) {
    responseContext.addJS("function changeServiceKey(value) {");
    responseContext.addJS(" \tif( value === null) {");
    responseContext.addJS("\t\tebx_wfw_resetDivAjaxComponent('")
        .addJS(WfUIBeanUtils.getUniqueId(this.uiBeanId, HTML_ID_DIV_PARAMETERS))
        .addJS("');");
    responseContext.addJS("\t\treturn;");
    responseContext.addJS("\t}");

    // The URL, parameter names and uiBeanId are URL-encoded and then escaped for a single-quoted
    // JavaScript string. value.key is encoded in the browser. readonly is always sent as false,
    // because the function is only attached to the combo box, which exists only in edit mode.
    responseContext
        .addJS("ebx_wfw_callAjaxComponent('")
        .addJS(
            TextUtils.escapeSingleQuoteAndBackslash(
                responseContext.getURLForAjaxComponent("AjaxComponentDisplayServiceParameters")))
        .addJS("','")
        .addJS(WfUIBeanUtils.getUniqueId(this.uiBeanId, HTML_ID_DIV_PARAMETERS))
        .addJS("','&")
        .addJS(
            TextUtils.escapeSingleQuoteAndBackslash(
                URLUtils.encodeQueryParam("serviceKey")))
        .addJS("='+ ebx_encodeQueryParam(value.key)+ '&")
        .addJS(
            TextUtils.escapeSingleQuoteAndBackslash(
                URLUtils.encodeQueryParam("uiBeanId")))
        .addJS("=")
        .addJS(
            TextUtils.escapeSingleQuoteAndBackslash(URLUtils.encodeQueryParam(this.uiBeanId)))
        .addJS("' + '&")
        .addJS(
            TextUtils.escapeSingleQuoteAndBackslash(
                URLUtils.encodeQueryParam("readonly")))
        .addJS("=")
        .addJS(
            TextUtils.escapeSingleQuoteAndBackslash(
                URLUtils.encodeQueryParam(Boolean.FALSE.toString())))
        .addJS("');");
    responseContext.addJS("}");
  }
}
