/*
 * Renders and validates the form for a toolbar action that runs a service. The form holds a target
 * choice, a service combo box, an optional workflow launcher definition with a preview button,
 * modal size options and one text field per service input. write builds the rows and registers
 * client-side display predicates on a DynamicDisplay, keyed on the target, modalSize and
 * serviceKey values, so rows depend on those choices. Changing the service calls a script whose
 * JSON argument holds the documentation settings and the URL of CtbBeanServiceWidgetParameters,
 * which renders rows through the same writeParameters. validate then rebuilds the stored parameter
 * list from the request fields named widgetName_param_<input>, checks custom modal sizes and
 * clears the launcher definition when the service is not the workflow launcher.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.AbstractDataModelStructureContext;
import com.daldador.org.apache.commons.text.StringEscapeUtils;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.Path;
import com.valbenia.schema.extensions.JBSPropertyDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.ServiceKeyInternal;
import com.valbenia.ui.DynamicDisplay;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.base.Size;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;
import com.valbenia.ui.form.widget.UISimpleCustomWidget;
import com.valbenia.ui.form.widget.UITextBox;
import com.valbenia.ui.form.widget.WidgetDisplayContext;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetValidationContext;
import com.valbenia.ui.form.widget.WidgetWriter;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.workflowLauncher.common.documentation.widget.LabelWidgetCommonUtilities;
import com.valbenia.workflowLauncher.customToolbar.documentation.ajax.CtbBeanServiceUpdateDocumentationAjax;
import com.valbenia.workflowLauncher.instance.WorkflowLaunchersHomeHelper;
import com.valbenia.workflowLauncher.instance.constants.WorkflowLaunchers_0_0;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

public final class CtbBeanServiceWidget extends UISimpleCustomWidget
{
  /**
   * Request parameter under which CtbBeanServiceWidgetParameters reads the current parameter
   * values as a JSON object; both classes use this constant, so the name cannot drift between
   * them.
   */
  public static final String PARAMETER_FORM_PARAMETERS = "__PARAMETERS__"; //$NON-NLS-1$

  /**
   * An input property with this name gets no row in writeParameters.
   */
  private static final String SERVICE_PARAMETER_NAME_VALUE = "service"; //$NON-NLS-1$
  
  public CtbBeanServiceWidget(WidgetFactoryContext aContext)
  {
    super(aContext);
  }

  @Override
  public void write(WidgetWriter aWriter, WidgetDisplayContext aContext)
  {
    // The three registered names are the props.* fields tested by the display predicates below,
    // each bound to its prefixed node path.
    DynamicDisplay dyn = new DynamicDisplay(aWriter, aWriter.getWidgetName());
    dyn.registerProperty("target", aWriter.getPrefixedPath(CtbBeanService.Attributes.target)); //$NON-NLS-1$
    dyn.registerProperty("modalSize", aWriter.getPrefixedPath(CtbBeanService.Attributes.modalSize)); //$NON-NLS-1$
    dyn.registerProperty("serviceKey", aWriter.getPrefixedPath(CtbBeanService.Attributes.serviceKey)); //$NON-NLS-1$

    aWriter.startTableFormRow();

    // Target widget
    final String paramsRowId = aWriter.getWidgetName() + "_paramsRow"; //$NON-NLS-1$
    UIRadioButtonGroup targetWidget = aWriter.newRadioButtonGroup(CtbBeanService.Attributes.target);
    // Target changes call the display refresh, because the launcher, modal size, resizable and
    // parameter rows all test props.target.
    targetWidget.setActionOnAfterValueChanged(dyn.getRefreshFunctionCall());
    aWriter.addFormRow(targetWidget);

    // Services widget.
    final UIComboBox serviceWidget = aWriter.newComboBox(CtbBeanService.Attributes.serviceKey);
    // Widget name of the sibling Documentation node: Path.PARENT steps up from this node, then the
    // documentation node's last step is appended; both combo box callbacks point at it.
    final String documentationWidgetName = aWriter.getWidgetName(Path.PARENT.add(MetaModel_All._Root_ToolbarNode._ActionButton_Documentation.getLastStep()));
    serviceWidget.setActionOnAfterValueChanged(buildActionForService(aWriter, documentationWidgetName));
    aWriter.addFormRow(serviceWidget);

    // Launcher definition combo box
    final String launcherDefinitionPredicate = MessageFormat.format("props.serviceKey && props.serviceKey.key === \"{0}\" && props.target !== ''{1}''", //$NON-NLS-1$
      ServiceKeyInternal.WORKFLOW_LAUNCHER.format(), CtbBeanServiceTarget.WEB_COMPONENT.format());
    final String launcherDefinitionId = aWriter.getWidgetName() + "_launcherDefinition"; //$NON-NLS-1$
    // The listener id is the same string set as the row id just below, which is how the predicate
    // is tied to that row.
    dyn.registerListener(launcherDefinitionId, launcherDefinitionPredicate);
    final UIFormRow launcherDefinitionFormRow = aWriter.newFormRow(CtbBeanService.Attributes.launcherDefinition);
    launcherDefinitionFormRow.setRowId(launcherDefinitionId);
    final UIComboBox launcherDefinitionWidget = aWriter.newComboBox(CtbBeanService.Attributes.launcherDefinition);
    launcherDefinitionWidget.setActionOnAfterValueChanged(buildActionForLauncher(aWriter, documentationWidgetName));
    aWriter.startFormRow(launcherDefinitionFormRow);
    aWriter.addWidget(launcherDefinitionWidget);
    // The preview button is written inside the launcher row, so it shares that row's visibility.
    aWriter.addButtonJavaScript(buildPreviewForActivations(aWriter));

    aWriter.endFormRow();

    // Modal dialog size
    final String modalSizeDisplayPredicate = MessageFormat.format("props.target === ''{0}''", //$NON-NLS-1$
      CtbBeanServiceTarget.WEB_COMPONENT.format());
    final String modalSizeId = aWriter.getWidgetName() + "_modalSize"; //$NON-NLS-1$
    final UIFormRow modalSizeFormRow = aWriter.newFormRow(CtbBeanService.Attributes.modalSize);
    modalSizeFormRow.setRowId(modalSizeId);
    aWriter.startFormRow(modalSizeFormRow);

    UIRadioButtonGroup modalSize;

    // The modal size row shows only for the web component target.
    dyn.registerListener(modalSizeId, modalSizeDisplayPredicate);
    final String modalCustomWidthId = aWriter.getWidgetName() + "_modalCustomWidth"; //$NON-NLS-1$
    modalSize = aWriter.newRadioButtonGroup(CtbBeanService.Attributes.modalSize);
    modalSize.setActionOnAfterValueChanged(dyn.getRefreshFunctionCall());
    aWriter.addWidget(modalSize);
    // The span groups width, height and unit so one listener shows them together, only for the
    // custom size.
    aWriter.add("<span id=\"").add(modalCustomWidthId).add("\">"); //$NON-NLS-1$ //$NON-NLS-2$
    dyn.registerListener(modalCustomWidthId, MessageFormat.format("props.modalSize === ''{0}''",  //$NON-NLS-1$
      CtbBeanServiceModalSize.CUSTOM.format()));
    UITextBox width = aWriter.newTextBox(CtbBeanService.Attributes.modalWidth);
    width.setWidth(new Size(4, Size.Unit.CHARACTER));
    aWriter.addWidget(width);
    aWriter.add("*"); //$NON-NLS-1$
    UITextBox height = aWriter.newTextBox(CtbBeanService.Attributes.modalHeight);
    height.setWidth(new Size(4, Size.Unit.CHARACTER));
    aWriter.addWidget(height);
    aWriter.add("px"); //$NON-NLS-1$
    aWriter.add("</span>"); //$NON-NLS-1$

    aWriter.endFormRow();
    
    // Is modal resizable
    final String resizableId = aWriter.getWidgetName() + "_resizable"; //$NON-NLS-1$
    final UIFormRow resizableFormRow = aWriter.newFormRow(CtbBeanService.Attributes.resizable);
    resizableFormRow.setRowId(resizableId);
    aWriter.addFormRow(resizableFormRow);
    // The resizable row needs the web component target and a medium or custom modal size; the
    // target predicate is wrapped in parentheses before the AND.
    dyn.registerListener(resizableId, MessageFormat.format( "({0}) && (props.modalSize === ''{1}'' || props.modalSize ===''{2}'')", //$NON-NLS-1$
      modalSizeDisplayPredicate, CtbBeanServiceModalSize.MEDIUM.format(), CtbBeanServiceModalSize.CUSTOM.format() ));


    // Service parameters
    final String contextDisplayPredicate = MessageFormat.format("props.target === ''{0}''", CtbBeanServiceTarget.WEB_COMPONENT.format()); //$NON-NLS-1$
    // The parameter row shows only for the web component target, while validateParameters collects
    // parameters for any target other than the current context.
    dyn.registerListener(paramsRowId, contextDisplayPredicate);

    final Map<String, String> serviceParameterMap = new HashMap<>();
    // Stored parameters are flattened into a name-to-value map so each rendered input can prefill
    // its value; a null list leaves the map empty and every field blank, and duplicate names keep
    // the last value.
    final List<CtbBeanServiceParameter> serviceParameters = (List<CtbBeanServiceParameter>) aContext.getValueContext().getValue(CtbBeanService.Attributes.serviceParameters);
    if (serviceParameters != null)
    {
      for (final CtbBeanServiceParameter param : serviceParameters)
      {
        serviceParameterMap.put(param.getName(), param.getValue());
      }
    }

    final UIFormRow paramsFormRow = aWriter.newFormRow(CtbBeanService.Attributes.serviceParameters);
    paramsFormRow.setRowId(paramsRowId);
    aWriter.startFormRow(paramsFormRow);
    // The div id is the widget name plus _parameters; the same widget name is sent as id in the
    // service-change callback.
    aWriter.add("<div id=\"").add(aWriter.getWidgetName() + "_parameters").add("\">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    // The initial rows use the stored service key.
    writeParameters(aContext.getValueContext().getHome().getRepository(), aWriter, aWriter.getWidgetName(), (String)aContext.getValueContext().getValue(CtbBeanService.Attributes.serviceKey), serviceParameterMap);
    aWriter.add("</div>"); //$NON-NLS-1$
    aWriter.endFormRow();
    aWriter.endTableFormRow();

    // Runs after every property and listener is registered, so it covers all the rows above.
    dyn.refresh();
  }

  /**
   * Resolves the service declaration for the key and writes one labelled row per input property
   * inside its own table form row; CtbBeanServiceWidgetParameters also calls it with the Ajax
   * context as writer. An unknown key gives a null declaration and no rows. Each field is named
   * widgetName_param_<input name>, e.g. widget w1 and input xpath give w1_param_xpath, the name
   * validateParameters reads back.
   */
  public static void writeParameters(Repository repository, final UIComponentWriter aWriter, final String widgetName, final String serviceKey, final Map<String, String> parameters)
  {
    final AbstractManagerContext managerContext = UIComponentWriterBridge.getBuilder(aWriter).getManagerContext();
    // If the manager context is null, getServiceDeclaration searches without a schema.
    final JBSServiceDeclaration serviceDeclaration = getServiceDeclaration(managerContext, repository, serviceKey);
    
    final List<JBSPropertyDeclaration> serviceInputs = getServiceDeclarationInputProperties(serviceDeclaration);

    aWriter.startTableFormRow();
    for (final JBSPropertyDeclaration input : serviceInputs)
    {
      if (SERVICE_PARAMETER_NAME_VALUE.equals(input.getName()))
      {
        continue;
      }
      
      final UserMessage inputLabel = input.getLabel();
      // The label falls back to the raw input name; the description is optional.
      final String label = inputLabel != null ? inputLabel.formatMessage(aWriter.getLocale()) : input.getName();
      
      final UserMessage inputDescription = input.getDescription();
      final String description = inputDescription != null ? inputDescription.formatMessage(aWriter.getLocale()) : null;
      final UIFormLabelSpec labelSpec;
      // Without a description a plain label is used; otherwise a documentation pane carries the
      // description.
      if (description == null)
      {
        labelSpec = new UIFormLabelSpec(label);
      }
      else
      {
        final UIFormLabelSpec.DocumentationPane pane = new UIFormLabelSpec.DocumentationPane(label);
        pane.setDescription(description);
        labelSpec = new UIFormLabelSpec(pane, label);
      }

      // Used as the row id and as the input's id and name.
      final String prefix = widgetName + "_param_" + input.getName(); //$NON-NLS-1$
      final UIFormRow row = aWriter.newFormRow();
      row.setLabel(labelSpec);

      row.setRowId(prefix);
      aWriter.startFormRow(row);
      // A missing entry gives null, which addTextInputField writes as an empty value.
      addTextInputField(aWriter, false, prefix, parameters.get(input.getName()));
      aWriter.endFormRow();
    }

    aWriter.endTableFormRow();
  }

  /**
   * Writes a bare input element whose id, name and value go through addSafeAttribute, with a null
   * value written as an empty string; the one call here passes false for isHidden.
   */
  private static void addTextInputField(UIComponentWriter aWriter, boolean isHidden, String aName, String aValue)
  {
    aWriter.add("<input"); //$NON-NLS-1$
    if (isHidden)
    {
      aWriter.add(" type=\"hidden\""); //$NON-NLS-1$
    }
    else
    {
      aWriter.add(" type=\"text\""); //$NON-NLS-1$
    }

    aWriter.addSafeAttribute("id", aName); //$NON-NLS-1$
    aWriter.addSafeAttribute("name", aName); //$NON-NLS-1$
    aWriter.addSafeAttribute("value", aValue != null ? aValue : ""); //$NON-NLS-1$ //$NON-NLS-2$
    aWriter.add("/>"); //$NON-NLS-1$
  }

  /**
   * Without a manager context the schema passed to findService is null; returns null when no
   * service matches the parsed key.
   */
  private static JBSServiceDeclaration getServiceDeclaration(AbstractManagerContext aManagerContext, Repository aRepository, String aServiceKey)
  {
    Schema schema = null;
    if (aManagerContext != null)
    {
      final AbstractDataModelStructureContext abstractDataModelStructureContext = aManagerContext.getAbstractDataModelContext().getDataModelStructureContext();
      schema = abstractDataModelStructureContext.getSchemaForMinimalUse();
    }

    final UsdServiceManager serviceManager = UsdServiceManager.get(aRepository);
    final UsdService service = serviceManager.findService(schema, ServiceKey.parse(aServiceKey));
    return service != null ? service.getServiceDeclaration() : null;
  }

  /**
   * Keeps properties whose input flag is Boolean.TRUE, in declaration order; false or null flags
   * are dropped, and a null declaration gives an immutable empty list.
   */
  private static List<JBSPropertyDeclaration> getServiceDeclarationInputProperties(JBSServiceDeclaration aServiceDeclaration)
  {
    if (aServiceDeclaration == null)
    {
      return Collections.emptyList();
    }

    final List<JBSPropertyDeclaration> properties = aServiceDeclaration.getDeclaration().getListBeanPropertyDeclaration();
    final List<JBSPropertyDeclaration> inputParameters = new ArrayList<>();
    for (final JBSPropertyDeclaration property : properties)
    {
      if (property.getInput() == Boolean.TRUE)
      {
        inputParameters.add(property);
      }
    }
    return inputParameters;
  }

  @Override
  public void validate(WidgetValidationContext aValidationContext)
  {
    // Each of the three steps writes to a node that the others do not read, so the order does not
    // change their results.
    validateParameters(aValidationContext);
    validateModalSize(aValidationContext);
    validateWorkflowDefinition(aValidationContext);
  }

  private void validateParameters(WidgetValidationContext aValidationContext)
  {
    // Only a ValidationContext supplies a manager context; otherwise the service is looked up
    // without a schema.
    AbstractManagerContext managerContext = null;
    final ValueContextForInputValidation valueContext = aValidationContext.getValueContext();
    if (valueContext instanceof ValidationContext)
    {
      managerContext = ((ValidationContext) valueContext).getManagerContext();
    }

    // The session is cast to SessionImpl to reach the repository.
    final JBSServiceDeclaration serviceDeclaration = getServiceDeclaration(managerContext, ((SessionImpl)aValidationContext.getSession()).getRepository(), (String)aValidationContext.getValue(CtbBeanService.Attributes.serviceKey));
    final List<JBSPropertyDeclaration> serviceInputs = getServiceDeclarationInputProperties(serviceDeclaration);

    final CtbBeanServiceTarget target = CtbBeanServiceTarget.parse((String)aValidationContext.getValue(CtbBeanService.Attributes.target));
    final boolean isInCurrentContext = target == CtbBeanServiceTarget.CURRENT_CONTEXT;

    final List<CtbBeanServiceParameter> parameters = new LinkedList<>();
    // For the current-context target no fields are read, so an empty list is stored and earlier
    // parameters are cleared.
    if (!isInCurrentContext)
    {
      for (final JBSPropertyDeclaration input : serviceInputs)
      {
        final String name = input.getName();
        // The request name follows the widgetName_param_<input> pattern that writeParameters gives
        // each field.
        final String value = aValidationContext.getOptionalRequestParameterValue(aValidationContext.getWidgetName() + "_param_" + name); //$NON-NLS-1$
        final CtbBeanServiceParameter param = new CtbBeanServiceParameter();
        param.setName(name);
        param.setValue(value);
        parameters.add(param);

        // Only a non-empty xpath input is checked: a relative table path adds the relative-path
        // message, and an unparsable one the invalid-path message naming the value. The list is
        // still saved below after either message.
        if ("xpath".equals(name) && StringUtils.isNotEmpty(value)) //$NON-NLS-1$
        {
          try
          {
            final Path nodePath = XPathUtils.getTablePath(value);
            if (nodePath.isRelative())
            {
              aValidationContext.getValueContext(CtbBeanService.Attributes.serviceParameters).addMessage(DMAErrorMessages.get_Dma_Path_Relative());
            }
          }
          catch (final IllegalArgumentException e)
          {
            aValidationContext.getValueContext(CtbBeanService.Attributes.serviceParameters).addMessage(DMAErrorMessages.get_Dma_Pattern_ActivatedForPath_Path_Invalid(value));
          }
        }
      }
    }

    // Stored for every target, as an empty list when the target is the current context.
    aValidationContext.getValueContext(CtbBeanService.Attributes.serviceParameters).setNewValue(parameters);
  }

  private void validateModalSize(WidgetValidationContext aValidationContext)
  {
    final ValueContextForInputValidation valueContext = aValidationContext.getValueContext();
    final String modalSizeRawValue = (String) valueContext.getValue(CtbBeanService.Attributes.modalSize);
    final CtbBeanServiceModalSize modalSize = CtbBeanServiceModalSize.parse(modalSizeRawValue);
    // Width and height are checked only for the custom size; other sizes leave them unvalidated.
    if (modalSize == CtbBeanServiceModalSize.CUSTOM)
    {
      validateModalSizeCustomValue(aValidationContext, CtbBeanService.Attributes.modalWidth);
      validateModalSizeCustomValue(aValidationContext, CtbBeanService.Attributes.modalHeight);
    }
  }

  private void validateModalSizeCustomValue(WidgetValidationContext aValidationContext, Path pathToValue)
  {
    final Locale locale = aValidationContext.getSession().getLocale();
    final ValueContextForInputValidation valueContext = aValidationContext.getValueContext(pathToValue);
    final Integer value = (Integer) valueContext.getValue();
    // A null integer means the field was left empty; the mandatory-field message is formatted in
    // the session locale.
    if (value == null)
    {
      valueContext.addError(UiMessages.get_Field_Mandatory_Error_Message().formatMessage(locale));
    }
  }
  
  private void validateWorkflowDefinition(WidgetValidationContext aValidationContext)
  {
    // equals is called on the workflow launcher key string, so a null service key counts as
    // another service and the launcher definition is cleared.
    final boolean isLauncherDefinitionValid = ServiceKeyInternal.WORKFLOW_LAUNCHER.format().equals(aValidationContext.getValue(CtbBeanService.Attributes.serviceKey));
    if (!isLauncherDefinitionValid)
    {
      aValidationContext.getValueContext(CtbBeanService.Attributes.launcherDefinition).setNewValue(null);
    }
  }
  
  private UIButtonSpecJSAction buildPreviewForActivations(WidgetWriter aWriter)
  {
    UIHttpManagerComponent activationManagerComponent = aWriter.createWebComponentForSubSession();
    // Selects the workflow launchers association in the launchers home inside a sub-session
    // component, from which the preview button is built.
    activationManagerComponent.select(WorkflowLaunchersHomeHelper.HOME_KEY, WorkflowLaunchersHomeHelper.ADAPTATION_NAME, WorkflowLaunchers_0_0._Workflow_launchers_Association.getPathInSchema());
    
    final UIButtonSpecJSAction activationButtonSpec = aWriter.buildButtonPreview(activationManagerComponent);
    activationButtonSpec.setLabel(UserToolbarMessages.get_Toolbar_Service_WorkflowLauncher_Preview_Label());
    activationButtonSpec.setTooltip(UserToolbarMessages.get_Toolbar_Service_WorkflowLauncher_Preview_Description());
    return activationButtonSpec;
  }
  
  private JsFunctionCall buildActionForLauncher(final WidgetWriter aWriter, final String aDocumentationWidgetName)
  {
    final JsonObject jsonLauncher = buildDocumentationCallbackParameter(aWriter, aDocumentationWidgetName);
    // The JSON text is passed through escapeJava, which escapes quotes, backslashes and control
    // characters.
    return JsFunctionCall.on("ebx_CtbBeanServiceWidget.onAfterLauncherChanged", StringEscapeUtils.escapeJava(jsonLauncher.toString())); //$NON-NLS-1$
  }
  
  private JsFunctionCall buildActionForService(final WidgetWriter aWriter, final String aDocumentationWidgetName)
  {
    final String getParametersUrl = aWriter.getURLForAjaxComponent(CtbBeanServiceWidgetParameters.class.getName());
    final JsonObject jsonDocumentation = buildDocumentationCallbackParameter(aWriter, aDocumentationWidgetName);

    final JsonObjectBuilder serviceParametersCallbackParameter = Json.createObjectBuilder();
    serviceParametersCallbackParameter.add("url", getParametersUrl); //$NON-NLS-1$
    serviceParametersCallbackParameter.add("id", aWriter.getWidgetName()); //$NON-NLS-1$

    final JsonObjectBuilder serviceCallbackParameter = Json.createObjectBuilder();
    serviceCallbackParameter.add("documentation", jsonDocumentation); //$NON-NLS-1$
    // The callback argument has the shape {documentation: {...}, parameters: {url, id}}, where url
    // points at CtbBeanServiceWidgetParameters and id is this widget's name.
    serviceCallbackParameter.add("parameters", serviceParametersCallbackParameter.build()); //$NON-NLS-1$

    return JsFunctionCall.on("ebx_CtbBeanServiceWidget.onAfterServiceChanged", StringEscapeUtils.escapeJava(serviceCallbackParameter.build().toString())); //$NON-NLS-1$
  }
  
  /**
   * Configure the call to the documentation on selection.
   * Displayed if a launcher is selected.
   */
  private JsonObject buildDocumentationCallbackParameter(final WidgetWriter aWriter, final String aDocumentationWidgetName)
  {
    // The formatted node paths are what the generated predicate passes to ebx_form_getNodeValue.
    final String serviceNode = aWriter.getPrefixedPath(CtbBeanService.Attributes.serviceKey).format();
    final String launcherNode = aWriter.getPrefixedPath(CtbBeanService.Attributes.launcherDefinition).format();
    // This method runs once for each combo box callback, so the same function definition is
    // emitted twice with an identical body.
    final String predicateFunctionNameForDocumentation =  buildPredicateFunction(aWriter, serviceNode, launcherNode);

    return LabelWidgetCommonUtilities.buildCallbackParameterForServiceWidget(
      aWriter.getURLForAjaxComponent(CtbBeanServiceUpdateDocumentationAjax.class.getName()),
      aDocumentationWidgetName, launcherNode, predicateFunctionNameForDocumentation, serviceNode);
  }
  
  /**
   * Builds a JavaScript expression that is true when there is no service, a service other than the
   * workflow launcher, or no launcher. The undefined test comes first so that, with ||, .key is
   * never read from an undefined value; e.g. node /a/serviceKey gives
   * ebx_form_getNodeValue('/a/serviceKey') == undefined || ...
   */
  private static String getPredicateForDocumentation(final String aServiceNode, final String aLauncherNode)
  {
    final String serviceIsUndefined = "ebx_form_getNodeValue('" + aServiceNode + "') == undefined"; //$NON-NLS-1$ //$NON-NLS-2$
    final String serviceIsNotWorkflowLauncher = "ebx_form_getNodeValue('" + aServiceNode + "').key !== '" + ServiceKeyInternal.WORKFLOW_LAUNCHER.format() + "'"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    final String launcherIsUndefined = "ebx_form_getNodeValue('" + aLauncherNode + "') == undefined"; //$NON-NLS-1$ //$NON-NLS-2$
    return serviceIsUndefined + " || " + serviceIsNotWorkflowLauncher + " || " + launcherIsUndefined; //$NON-NLS-1$ //$NON-NLS-2$
  }

  private String buildPredicateFunction(final WidgetWriter aWriter, final String aServiceNode, final String aLauncherNode)
  {
    // E.g. widget w1 gives var shouldDisplayStandardDocumentation_w1 = function(){return(...)};,
    // and that name is returned for the documentation callback.
    final String functionName =  "shouldDisplayStandardDocumentation_" + aWriter.getWidgetName(); //$NON-NLS-1$
    final String functionBody = "return(" + getPredicateForDocumentation(aServiceNode, aLauncherNode) + ")"; //$NON-NLS-1$ //$NON-NLS-2$
    aWriter.addJS("var " + functionName +" = function(){" + functionBody + "};"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    return functionName;
  }
}
