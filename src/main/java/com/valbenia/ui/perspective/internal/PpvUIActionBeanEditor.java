/*
 * Edits an action bean that points either at a service with input parameters or at a component,
 * writing HTML and JavaScript through the response context and rebuilding the stored parameter
 * list on submit. In edit mode the service key combo box starts an ajax call when its value
 * changes, and that call redraws the parameter block inside a div with a generated id.
 * addServiceParameters is static, package-visible and takes any UIComponentWriter. It writes one
 * numbered pair of form inputs per service input property, a hidden name and a value.
 * getParameterValuesFromRequest reads those pairs back, and validateInput turns them into new
 * parameter occurrences that replace the stored list.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.PpvMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extensions.JBSHelper;
import com.valbenia.schema.extensions.JBSPropertyDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;
import com.valbenia.ui.form.widget.UIWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@EBXReflection
public final class PpvUIActionBeanEditor extends UIBeanEditor {

  /**
   * Input names are built as prefix, index, postfix: the first parameter uses
   * "__Action_ServiceParameter_0_Name" and "__Action_ServiceParameter_0_Value", so the writer and
   * the request reader must use the same scheme.
   */
  private static final String PARAMETER_FORM_INPUT_PREFIX = "__Action_ServiceParameter_";
  private static final String PARAMETER_FORM_INPUT_POSTFIX_Name = "_Name";
  private static final String PARAMETER_FORM_INPUT_POSTFIX_Value = "_Value";

  private static final Integer SERVICE_LIST_MIN_PAGE_SIZE = 30;

  @Override
  public final void validateInput(UIRequestContext aRequest) {
    // The cast requires the value context to be a ValidationContext, because set and
    // addGlobalError are only reached through that type.
    ValidationContext context = (ValidationContext) aRequest.getValueContext();
    JBSServiceDeclaration serviceDeclaration = getServiceDeclaration(context);
    // If the service key is empty or cannot be resolved, the stored parameters are reset to an
    // empty list. Otherwise they are rebuilt from the declaration, so any submitted name the
    // service does not declare is dropped.
    List<?> parameters =
        serviceDeclaration != null
            ? getUpdatedParameters(
                context,
                serviceDeclaration,
                getParameterValuesFromRequest(PpvUIRequest.wrap(aRequest)))
            : Collections.emptyList();
    context.set(FIELD_ServiceParameters, parameters);
  }

  @Override
  public final boolean shallValidateInput(UIRequestContext aRequest) {
    // Returning true makes validateInput run on every submit, so the parameter list is always
    // rewritten from the request.
    return true;
  }

  @Override
  public final void addForDisplay(UIResponseContext aResponse) {
    addServiceWidget(aResponse, true);
  }

  @Override
  public final void addForEdit(UIResponseContext aResponse) {
    addServiceWidget(aResponse, false);
  }

  /**
   * Writes the type radio group when components are enabled, then the service key widget, then a
   * service div that wraps the parameter div, then the component div; display mode follows the
   * same layout with read-only widgets.
   */
  private void addServiceWidget(UIResponseContext aResponse, boolean isReadOnly) {
    ValidationContext context = (ValidationContext) aResponse.getValueContext();

    String serviceSectionId = aResponse.getWebName() + "_service";
    String componentSectionId = aResponse.getWebName() + "_component";

    String parameterHtmlId = null;
    boolean serviceOrComponentSelectEnabled =
        VM.getSettingsForPerspectives().isComponentEnabled();

    // The script shows the service block for type 'S' and the component block for 'C', and hides
    // both for any other value. It is called once right after it is defined so the first render
    // matches the stored type, and every later radio change calls it again.
    if (serviceOrComponentSelectEnabled) {
      String typePrefixedPath = aResponse.getPrefixedPath(FIELD_Type).format();
      aResponse
          .addJS_cr("function ebx_action_type_changed() {")
          .addJS_cr("    var typeValue = ebx_form_getValue('" + typePrefixedPath + "');")
          .addJS_cr("    var serviceBlock = document.getElementById('" + serviceSectionId + "');")
          .addJS_cr(
              "    var componentBlock = document.getElementById('" + componentSectionId + "');")
          .addJS_cr("    serviceBlock.style.display = 'none';")
          .addJS_cr("    componentBlock.style.display = 'none';")
          .addJS_cr("    if (typeValue === 'S') {")
          .addJS_cr("        serviceBlock.style.display = 'block';")
          .addJS_cr("    }")
          .addJS_cr("    if (typeValue === 'C') {")
          .addJS_cr("        componentBlock.style.display = 'block';")
          .addJS_cr("    }")
          .addJS_cr("}");
      aResponse.addJS_cr("ebx_action_type_changed();");

      // type
      UIRadioButtonGroup typeWidget = aResponse.newRadioButtonGroup(FIELD_Type);
      typeWidget.setActionOnAfterValueChanged(JsFunctionCall.on("ebx_action_type_changed"));
      typeWidget.setEditorDisabled(isReadOnly);
      aResponse.addWidget(typeWidget);
    }

    // List of service
    UIWidget serviceKeyWidget;
    // In edit mode the combo box is created here but added inside the service div, so it is hidden
    // along with that div. In display mode the widget is added here, before the div, after a " - "
    // separator when the type is shown.
    if (!isReadOnly) {
      UIComboBox serviceList = aResponse.newComboBox(FIELD_ServiceKey);
      serviceKeyWidget = serviceList;
      // Trigger ajax on-change js to update service parameters
      parameterHtmlId = UIContextBridge.getBuilder(aResponse).getNewUniqueId();
      String ajaxComponentUrl =
          aResponse.getURLForAjaxComponent(PpvUIActionAjaxComponent.class.getName());
      serviceList.setAjaxPrevalidationEnabled(true);
      serviceList.setPageSize(SERVICE_LIST_MIN_PAGE_SIZE);
      // The JSON is built by string concatenation and then escaped for JavaScript before it is
      // passed to the handler call.
      String json = "{\"url\":\"" + ajaxComponentUrl + "\", \"id\":\"" + parameterHtmlId + "\"}";
      serviceList.setActionOnAfterValueChanged(
          JsFunctionCall.on(
              "ebx_perspectiveAdmin_onServiceChange",
              PpvUIWriterHelper.escapeJavascript(json)));
    } else {
      // Service widget UI display
      serviceKeyWidget = aResponse.newBestMatching(FIELD_ServiceKey);
      if (serviceOrComponentSelectEnabled) aResponse.add(" - ");
      aResponse.addWidget(serviceKeyWidget);
    }

    // Generate div with id = serviceSectionId
    aResponse.add("<div id=\"").add(serviceSectionId).add("\">");

    // Service key
    if (!isReadOnly) {
      aResponse.addWidget(serviceKeyWidget);
    }

    // Generate div with id="parameter_htmlId" for updating the parameters
    aResponse.add("<div style='padding:0; margin:0;' ");
    // parameterHtmlId is only assigned in edit mode, so display mode writes a parameter div
    // without an id.
    if (!isReadOnly && parameterHtmlId != null) aResponse.addSafeAttribute("id", parameterHtmlId);
    aResponse.add(">");

    // The parameters are drawn from the values stored in the context, not from the request.
    addServiceParameters(
        aResponse,
        getServiceDeclaration(context),
        getParameterValuesFromContext(context),
        isReadOnly);

    // Close parameter div
    aResponse.add("</div>");

    // Close service div
    aResponse.add("</div>");

    if (serviceOrComponentSelectEnabled) {
      // Generate div with id = componentSectionId
      aResponse.add("<div id=\"").add(componentSectionId).add("\">");
      addComponentSection(aResponse);

      // Close component div
      aResponse.add("</div>");
    }
  }

  private void addComponentSection(UIResponseContext aResponse) {
    aResponse.add("<table style='padding:0;margin:0;'>");
    aResponse.add("<tr><td>");

    aResponse.startTableFormRow();

    // Module path
    aResponse.addFormRow(aResponse.newFormRow(FIELD_ModulePath));

    // Component path
    aResponse.addFormRow(aResponse.newFormRow(FIELD_ComponentPath));

    // Component parameters
    aResponse.addFormRow(aResponse.newFormRow(FIELD_ComponentParameters));

    // Permissions
    aResponse.addFormRow(aResponse.newFormRow(FIELD_ComponentPermissions));

    aResponse.endTableFormRow();

    aResponse.add("</td></tr>");
    aResponse.add("</table>");
  }

  /**
   * Writes nothing when the declaration is null. Otherwise it writes one form row per filtered
   * input property, labelled with the localized label or, if that is missing, the property name,
   * and adds a documentation pane when a description exists. index is the position in the filtered
   * list, which is the same numbering the request reader walks.
   */
  static void addServiceParameters(
      UIComponentWriter aResponse,
      JBSServiceDeclaration aServiceDeclaration,
      Map<String, String> parameterValues,
      boolean isReadOnly) {

    if (aServiceDeclaration != null) {
      aResponse.add("<table style='padding:0;margin:0;'>");
      aResponse.add("<tr><td>");

      PpvUIWriterHelper.startBorder(
          aResponse, true, PpvMessages.get_Menu_Item_Service_Input_Parameters_Label());

      aResponse.startTableFormRow();

      List<JBSPropertyDeclaration> serviceInputProperties =
          getServiceDeclarationInputProperties(aServiceDeclaration);

      for (int index = 0; index < serviceInputProperties.size(); index++) {
        JBSPropertyDeclaration property = serviceInputProperties.get(index);

        String label = toString(property.getLabel(), aResponse.getLocale());

        if (label == null) label = property.getName();

        String description = toString(property.getDescription(), aResponse.getLocale());

        UIFormLabelSpec labelSpec;

        if (description == null) {
          labelSpec = new UIFormLabelSpec(label);
        } else {
          UIFormLabelSpec.DocumentationPane pane = new UIFormLabelSpec.DocumentationPane(label);
          pane.setDescription(description);
          labelSpec = new UIFormLabelSpec(pane, label);
        }

        String prefix = PARAMETER_FORM_INPUT_PREFIX + index;

        aResponse.startFormRow(labelSpec);

        if (isReadOnly) {
          // The "service" property shows its declared value instead of a stored one.
          if (SERVICE_PARAMETER_NAME_VALUE.equals(property.getName())) {
            // Value
            PpvUIWriterHelper.addDisplayValue(aResponse, property.getValue());
          } else {
            PpvUIWriterHelper.addDisplayValue(aResponse, parameterValues.get(property.getName()));
          }
        } else {
          // In edit mode every row also gets a hidden name input. The request reader stops at the
          // first index that has no name input, so each row needs one.
          if (SERVICE_PARAMETER_NAME_VALUE.equals(property.getName())) {
            // Value
            PpvUIWriterHelper.addDisplayValue(aResponse, property.getValue());
            // The fixed "service" value is shown and also sent in a hidden input, but
            // getUpdatedParameters takes this value from the declaration again and does not use
            // the submitted one.
            PpvUIWriterHelper.addTextInputField(
                aResponse, true, prefix + PARAMETER_FORM_INPUT_POSTFIX_Value, property.getValue());
          } else {
            PpvUIWriterHelper.addTextInputField(
                aResponse,
                false,
                prefix + PARAMETER_FORM_INPUT_POSTFIX_Value,
                parameterValues.get(property.getName()));
          }

          // Name - hidden form input
          PpvUIWriterHelper.addTextInputField(
              aResponse, true, prefix + PARAMETER_FORM_INPUT_POSTFIX_Name, property.getName());
        }

        aResponse.endFormRow();
      }

      aResponse.endTableFormRow();
      PpvUIWriterHelper.endBorder(aResponse);

      aResponse.add("</td></tr>");
      aResponse.add("</table>");
    }
  }

  /**
   * Reads pairs starting at index 0 and stops at the first missing name, so a gap ends the scan.
   * If inputs 0 and 1 exist and 2 does not, the result has two entries. A missing value input maps
   * its name to null, and a repeated name keeps the later value.
   */
  static Map<String, String> getParameterValuesFromRequest(PpvUIRequest aRequest) {
    Map<String, String> parameterValues = new HashMap<>();

    for (int index = 0; ; index++) {
      String prefix = PARAMETER_FORM_INPUT_PREFIX + index;

      String name =
          aRequest.getOptionalRequestParameterValue(prefix + PARAMETER_FORM_INPUT_POSTFIX_Name);
      if (name == null) break;

      String value =
          aRequest.getOptionalRequestParameterValue(prefix + PARAMETER_FORM_INPUT_POSTFIX_Value);
      parameterValues.put(name, value);
    }

    return parameterValues;
  }

  /**
   * A null or empty key returns null. Any other key is parsed and then looked up across all
   * modules of the repository.
   */
  static JBSServiceDeclaration getServiceDeclaration(Repository aRepository, String aServiceKey) {
    if (StringUtils.isEmpty(aServiceKey)) return null;

    JBSServiceDeclarationKey serviceDeclarationKey = JBSServiceDeclarationKey.parse(aServiceKey);
    return JBSHelper.lookUpServiceDeclarationInAllModules(serviceDeclarationKey, aRepository);
  }

  private static JBSServiceDeclaration getServiceDeclaration(ValueContextForValidation aContext) {
    return getServiceDeclaration(
        aContext.getHome().getRepository(),
        (String) aContext.getValue(FIELD_ServiceKey));
  }

  /**
   * Builds a name-to-value map from the stored occurrences and skips entries whose name is null or
   * empty; a repeated name keeps the later value.
   */
  private static Map<String, String> getParameterValuesFromContext(
      ValueContextForValidation aContext) {
    SchemaNode nameNode = aContext.getNode(FIELD_ServiceParameters_Name);
    SchemaNode valueNode = aContext.getNode(FIELD_ServiceParameters_Value);

    Map<String, String> parameterValues = new HashMap<>();
    List<?> parameters = (List<?>) aContext.getValue(FIELD_ServiceParameters);

    if (parameters != null) {
      for (Object parameter : parameters) {
        String name = (String) nameNode.executeRead(parameter);

        if (!StringUtils.isEmpty(name)) {
          parameterValues.put(name, (String) valueNode.executeRead(parameter));
        }
      }
    }

    return parameterValues;
  }

  /**
   * Creates one new occurrence per filtered input property, in declaration order. The "service"
   * entry takes the declared value and every other entry takes the submitted value. A null value
   * leaves the value node unwritten, so the parameter is kept with only its name.
   */
  private static List<?> getUpdatedParameters(
      ValueContextForValidation aContext,
      JBSServiceDeclaration aServiceDeclaration,
      Map<String, String> parameterValues) {

    SchemaNode parameterNode = aContext.getNode(FIELD_ServiceParameters);

    SchemaNode nameNode = aContext.getNode(FIELD_ServiceParameters_Name);
    SchemaNode valueNode = aContext.getNode(FIELD_ServiceParameters_Value);

    List<JBSPropertyDeclaration> serviceInputProperties =
        getServiceDeclarationInputProperties(aServiceDeclaration);
    List<Object> parameters = new ArrayList<>();

    for (JBSPropertyDeclaration property : serviceInputProperties) {
      String name = property.getName();

      Object item = parameterNode.createNewOccurrence();
      nameNode.executeWrite(name, item);

      String value =
          SERVICE_PARAMETER_NAME_VALUE.equals(name)
              ? property.getValue()
              : parameterValues.get(name);

      // The check runs before the value is written and only adds an error; the occurrence is still
      // built and added to the list.
      validateBuiltinParameters(name, value, aContext);

      if (value != null) {
        valueNode.executeWrite(value, item);
      }

      parameters.add(item);
    }

    return parameters;
  }

  private static void validateBuiltinParameters(
      String parameterName, String parameterValue, ValueContextForValidation aContext) {

    // A "scope" parameter equal to the formatted FULL scope adds a global error for this context.
    if ("scope".equals(parameterName)
        && UIHttpManagerComponent.Scope.FULL.format().equals(parameterValue)) {
      ((ValidationContext) aContext)
          .addGlobalError(
              UiMessages.get_Perspectives_Action_Error_ScopeNotSupported(
                  UIHttpManagerComponent.Scope.FULL.format()));
    }
  }

  /**
   * Keeps only properties flagged as input whose names PpvServiceHelper accepts, in declaration
   * order. The renderer and the updater both use this list, so indices and entries line up between
   * form and model.
   */
  private static List<JBSPropertyDeclaration> getServiceDeclarationInputProperties(
      JBSServiceDeclaration aServiceDeclaration) {
    List<JBSPropertyDeclaration> properties =
        aServiceDeclaration.getDeclaration().getListBeanPropertyDeclaration();

    List<JBSPropertyDeclaration> inputParameters = new ArrayList<>();
    for (JBSPropertyDeclaration property : properties) {
      if (property.getInput() == Boolean.TRUE
          && PpvServiceHelper.isValidServiceInputParameter(property.getName())) {
        inputParameters.add(property);
      }
    }
    return inputParameters;
  }

  /**
   * Returns null for a null message so callers can fall back, for example from label to property
   * name.
   */
  private static String toString(UserMessage aMessage, Locale aLocale) {
    if (aMessage == null) return null;

    return aMessage.formatMessage(aLocale);
  }

  /**
   * Each field path appends the menu item path's getSubPath(2) to Path.SELF, so it resolves
   * relative to the node this editor is bound to.
   */
  private static final Path FIELD_Type =
      Path.SELF.add(PpvPathMenuItem._Action_Type.getSubPath(2));
  private static final Path FIELD_ServiceKey =
      Path.SELF.add(PpvPathMenuItem._Action_ServiceKey.getSubPath(2));
  private static final Path FIELD_ServiceParameters =
      Path.SELF.add(PpvPathMenuItem._Action_ServiceParameters.getSubPath(2));

  private static final Path FIELD_ServiceParameters_Name =
      Path.SELF.add(PpvPathMenuItem._Action_ServiceParameters_Name.getSubPath(2));

  private static final Path FIELD_ServiceParameters_Value =
      Path.SELF.add(PpvPathMenuItem._Action_ServiceParameters_Value.getSubPath(2));

  private static final Path FIELD_ModulePath =
      Path.SELF.add(PpvPathMenuItem._Action_ModulePath.getSubPath(2));
  private static final Path FIELD_ComponentPath =
      Path.SELF.add(PpvPathMenuItem._Action_ComponentPath.getSubPath(2));

  private static final Path FIELD_ComponentParameters =
      Path.SELF.add(PpvPathMenuItem._Action_ComponentParameters.getSubPath(2));

  private static final Path FIELD_ComponentPermissions =
      Path.SELF.add(PpvPathMenuItem._Action_ComponentPermissions.getSubPath(2));

  /**
   * The parameter whose value is always taken from the service declaration rather than entered by
   * the user.
   */
  private static final String SERVICE_PARAMETER_NAME_VALUE = "service";
}
