/*
 * Renders an HTML panel with the input and output parameters of one workflow service declaration.
 * It is used as an AJAX response, and also by callers that pass the values already stored.
 * doAjaxResponse reads the request parameters and delegates to displayServiceDeclarationParameters
 * with no stored values. That method resolves the declaration, writes description, error and
 * warning blocks, splits the declared properties into inputs and outputs, and then calls
 * displayParameters once for each list, inputs first. displayParameters writes a bordered form
 * table with one row per declared parameter, followed by one warning row for each stored value
 * whose parameter is no longer declared.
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
import com.valbenia.schema.extensions.JBSDeclaration;
import com.valbenia.schema.extensions.JBSHelper;
import com.valbenia.schema.extensions.JBSPropertyDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.workflow.impl.definition.WfbVariableValue;
import com.valbenia.workflow.impl.ui.WfUIBeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Display input / output parameters for a service designated by its service declaration key. */
@EBXReflection
public final class WfAjaxComponentDisplayServiceParameters extends UIAjaxComponent
{
    /** The component name */
    public static final String COMPONENT_NAME = "AjaxComponentDisplayServiceParameters";

    /**
     * The parameter name for the service key (it is the key formatted with toString())<br>
     * This is mandatory.<br>
     * This gets a serviceDeclarationKey
     */
    public static final String PARAMETER_SERVICE_KEY = "serviceKey";

    /**
     * The parameter name for the current readonly flag<br>
     * If this flag is true then the parameters are not editable. This parameter is optional.
     */
    public static final String PARAMETER_READONLY = "readonly";

    /**
     * The parameter name for the UI bean id, used to build the ids of the parameter inputs.
     */
    public static final String PARAMETER_UIBEAN_ID = "uiBeanId";

    @Override
    public void doAjaxResponse(UIAjaxContext ajaxContext)
    {
        // Boolean.valueOf yields true only for the text "true" in any letter case, so a missing or
        // other value leaves the panel editable.
        boolean readonly = Boolean.valueOf(ajaxContext.getOptionalRequestParameterValue(
            PARAMETER_READONLY));
        // The key may be absent; displayServiceDeclarationParameters then writes nothing at all.
        String serviceKey = ajaxContext.getOptionalRequestParameterValue(
            PARAMETER_SERVICE_KEY);
        String uiBeanId = ajaxContext.getOptionalRequestParameterValue(
            PARAMETER_UIBEAN_ID);

        // The AJAX path has no stored values, so each section appears only if the service declares
        // parameters, and no deleted-parameter warnings can be produced.
        displayServiceDeclarationParameters(
            uiBeanId,
            ajaxContext,
            ajaxContext.getCurrentDataSet(),
            UIAjaxBridge.getBuilder(ajaxContext),
            serviceKey,
            readonly,
            null, // no current values
            null); // no current values
    }

    /**
     * Display the parameters for the designated service.
     * 
     * @param selectedServiceKey
     *            The designated service. If it is null or empty then nothing is displayed
     */
    public static void displayServiceDeclarationParameters(
        String uiBeanId,
        UIComponentWriter writer,
        Adaptation currentAdaptationInstance,
        UIBuilder builder,
        String selectedServiceKey,
        boolean readonly,
        List<WfbVariableValue> currentValues_inputParameters,
        List<WfbVariableValue> currentValues_outputParameters)
    {
        // The display policy supplies the description and label texts used below, and is read
        // before the empty-key check.
        DisplayPolicyImpl policy = builder.getDisplayPolicy();

        if (StringUtils.isEmpty(selectedServiceKey))
        {
            return;
        }

        List<JBSPropertyDeclaration> outputParameters = new ArrayList<JBSPropertyDeclaration>();
        List<JBSPropertyDeclaration> inputParameters = new ArrayList<JBSPropertyDeclaration>();

        // The key string is parsed back into a key object, and the lookup searches every module of
        // the builder's repository.
        JBSServiceDeclarationKey serviceDeclarationKey = JBSServiceDeclarationKey.parse(selectedServiceKey);
        JBSServiceDeclaration serviceDeclaration = JBSHelper.lookUpServiceDeclarationInAllModules(
            serviceDeclarationKey,
            builder.getRepository());

        // An unresolved key writes a single space and skips every warning and parameter section.
        if (serviceDeclaration == null)
        {
            writer.add(" ");
            return;
        }

        // add service description at the top of the panel:
        {
            String serviceDescription = policy.getServiceDeclarationDescription(serviceDeclaration);
            // The service description is shown only in editable mode.
            if (!readonly && !StringUtils.isEmpty(serviceDescription))
            {
                writer.add("<div");
                writer.addSafeAttribute("class", "ebx_IconInfo ebx_BlockDescription");
                writer.add(">");
                writer.addSafeInnerHTML(serviceDescription);
                writer.add("</div>");
            }
        }

        JBSDeclaration declaration = serviceDeclaration.getDeclaration();
        // Each declaration error gets its own error block, but rendering continues, so any
        // parameters that were declared are still listed below the errors.
        if (serviceDeclaration.hasErrors())
        {
            Iterator<UserMessage> itErrors = serviceDeclaration.getErrors().iterator();
            while (itErrors.hasNext())
            {
                UserMessage errorMessage = itErrors.next();
                writer.add("<div");
                writer.addSafeAttribute("class", "ebx_IconError ebx_Error ebx_BlockDescription");
                writer.add(">");
                writer.add(errorMessage);
                writer.add("</div>");
            }
        }

        // One warning is written when the declaration defines neither a "branch" nor a "version"
        // property; if either one is present, no warning is shown.
        boolean branchFound = declaration.isPropertyDefined("branch", true, false);
        boolean versionFound = declaration.isPropertyDefined("version", true, false);
        if (!branchFound && !versionFound)
        {
            writer.add("<div");
            writer.addSafeAttribute("class", "ebx_IconWarning ebx_Warning ebx_BlockDescription");
            writer.add(">");
            writer.add(WorkflowMessages.get_Workflow_UiBean_UserTaskDefinition_Service_Warning_BranchOrVersion(policy.getServiceDeclarationLabel(serviceDeclaration)));
            writer.add("</div>");
        }
        // Only service-schema keys are also checked for an "instance" property, with a separate
        // warning.
        if (serviceDeclarationKey.isServiceSchema())
        {
            boolean instanceFound = declaration.isPropertyDefined("instance", true, false);
            if (!instanceFound)
            {
                writer.add("<div");
                writer.addSafeAttribute("class",
                    "ebx_IconWarning ebx_Warning ebx_BlockDescription");
                writer.add(">");
                writer.add(WorkflowMessages.get_Workflow_UiBean_UserTaskDefinition_Service_Warning_Instance(policy.getServiceDeclarationLabel(serviceDeclaration)));
                writer.add("</div>");
            }
        }

        // Fills the two empty lists created above, splitting the declaration's properties into
        // inputs and outputs.
        WfUIBeanUtils.collectBeanParameters(
            serviceDeclaration.getDeclaration(),
            inputParameters,
            outputParameters);

        // Applied only to the input list, and before rendering, so whatever it adds to the inputs
        // is displayed with them.
        WfUIBeanUtils.addDataContextWizard(inputParameters);

        // The trailing flag selects input mode here and output mode in the next call, and that
        // flag decides which widgets each row gets.
        displayParameters(
            uiBeanId,
            writer,
            currentAdaptationInstance,
            builder,
            readonly,
            serviceDeclaration,
            inputParameters,
            currentValues_inputParameters,
            true);

        displayParameters(
            uiBeanId,
            writer,
            currentAdaptationInstance,
            builder,
            readonly,
            serviceDeclaration,
            outputParameters,
            currentValues_outputParameters,
            false);
    }

    /**
     * Display a list of parameters
     * 
     * @param readonly
     *            if it is readonly or not
     * @param input
     *            true if parameters are inputs, false if they are outputs
     * @param parameters
     *            The list of parameters to display
     */
    private static void displayParameters(
        String uiBeanId,
        UIComponentWriter writer,
        Adaptation currentAdaptationInstance,
        UIBuilder builder,
        boolean readonly,
        JBSServiceDeclaration serviceDeclaration,
        List<JBSPropertyDeclaration> parameters,
        List<WfbVariableValue> currentValues_parameters,
        boolean input)
    {
        // The formatted key goes into every input id and into the wizard AJAX parameters.
        String selectedServiceKey = serviceDeclaration.getServiceDeclarationKey().format();

        // Because && binds tighter than ||, a section is drawn when parameters are declared or the
        // stored list is non-empty. For example, a service with no declared outputs but two stored
        // output values still gets an output section, containing only the two deleted-parameter
        // warnings.
        if (!parameters.isEmpty() || currentValues_parameters != null
            && !currentValues_parameters.isEmpty())
        {
            DisplayPolicyImpl policy = builder.getDisplayPolicy();
            UserMessage title = input ? WorkflowMessages.get_Workflow_UiBean_InputParameters()
                : WorkflowMessages.get_Workflow_UiBean_OutputParameters();

            writer.add_cr("<div style=\"padding-top: 0.5em;\">");
            writer.startBorder(true, title);
            writer.startTableFormRow();

            // Declared names are gathered during the loop so that stored values without a matching
            // declaration can be found afterwards.
            Set<String> parametersName = new HashSet<String>();

            for (JBSPropertyDeclaration paramDeclaration : parameters)
            {
                parametersName.add(paramDeclaration.getName());

                String parameterLabel = policy.getPropertyBeanLabel(paramDeclaration);
                // Falls back to the raw property name when the policy gives no label.
                if (parameterLabel == null)
                {
                    parameterLabel = paramDeclaration.getName();
                }

                String paramDescription = policy.getPropertyBeanDescription(paramDeclaration);
                UIFormLabelSpec.DocumentationPane docPane = null;
                // The documentation pane is attached to the label only when a non-empty
                // description exists.
                if (!StringUtils.isEmpty(paramDescription))
                {
                    docPane = new UIFormLabelSpec.DocumentationPane(parameterLabel);
                    docPane.setDescription(paramDescription);
                }

                writer.startFormRow(new UIFormLabelSpec(docPane, parameterLabel));

                String currentValue = WfUIBeanUtils.getServiceDeclarationParameterValue(
                    currentValues_parameters,
                    paramDeclaration);

                // In read-only mode both inputs and outputs show only the current value, and no
                // form field is written.
                if (readonly)
                {
                    WfUIBeanUtils.displayReadOnlyValue(writer, currentValue);
                }
                else
                {
                    // The id is built from the bean id, the service key, the parameter name and
                    // the input flag, and it is used as both the id and the name of the field.
                    String parameterId = WfUIBeanUserTaskDefinitionService.getIdForParameter(
                        uiBeanId,
                        selectedServiceKey,
                        paramDeclaration.getName(),
                        input);
                    if (input)
                    {
                        // A non-empty fixed value from the declaration is shown as text and sent
                        // through a hidden field, so the user cannot edit it and the stored
                        // current value is not used.
                        String fixedValue = paramDeclaration.getValue();
                        if (!StringUtils.isEmpty(fixedValue))
                        {
                            writer.addSafeInnerHTML(fixedValue).add_cr();
                            writer.add("<input type=\"hidden\" name=\"")//
                                .addSafeInnerHTML(parameterId)//
                                .add("\" id=\"")//
                                .addSafeInnerHTML(parameterId)//
                                .add("\" value=\"")//
                                .addSafeInnerHTML(fixedValue)//
                                .add("\" />");
                        }
                        else
                        {
                            writer.add("<input type=\"text\" id=\"")//
                                .addSafeInnerHTML(parameterId)//
                                .add("\" name=\"")//
                                .addSafeInnerHTML(parameterId)//
                                .add("\" ");
                            // Without a current value the value attribute is omitted and the text
                            // field starts empty.
                            if (!StringUtils.isEmpty(currentValue))
                            {
                                writer.add("value=\"")//
                                    .addSafeInnerHTML(currentValue)//
                                    .add("\" ");
                            }
                            writer.add_cr("/>");

                            // Add the workflow wizard buttons for
                            // this parameter if needed
                            if (!paramDeclaration.getWizardDeclarations().isEmpty())
                            {
                                // Wizard buttons are added only for parameters that declare
                                // wizards. The service key and property name let
                                // WfAjaxComponentWorkflowWizards resolve this same property when
                                // the toggle is used.
                                Map<String, String> parametersForAjax = new HashMap<String, String>();
                                parametersForAjax.put(
                                    WfAjaxComponentDisplayServiceParameters.PARAMETER_SERVICE_KEY,
                                    selectedServiceKey);

                                parametersForAjax.put(
                                    WfAjaxComponentWorkflowWizards.PARAMETER_PROPERTY_NAME,
                                    paramDeclaration.getName());

                                AjaxWizardHelper.displayAjaxToggleButton(
                                    builder,
                                    WfAjaxComponentWorkflowWizards.COMPONENT_NAME,
                                    parameterId,
                                    parametersForAjax);
                            }
                        }
                    }
                    else
                    {
                        // Outputs are chosen from a select of data context variables of the
                        // current dataset, and the current value is passed to the option builder.
                        // The select has a name but no id.
                        writer.add("<select name=\"").addSafeInnerHTML(parameterId).add("\">");
                        WfUIBeanUtils.addHtmlOptionsForOutputDataContextVariables(
                            writer,
                            currentAdaptationInstance,
                            currentValue);
                        writer.add("</select>");
                    }

                }
                writer.endFormRow();
            }

            // warn about current values whose parameter no longer exists in the service:
            if (!serviceDeclaration.hasErrors() && currentValues_parameters != null)
            {
                // This block is reached only when the declaration has no errors and stored values
                // were supplied; it lists the stored values whose name is missing from the
                // declared names.
                List<WfbVariableValue> deletedParameters = WfUIBeanUtils.getDeletedServiceParameters(
                    currentValues_parameters,
                    parametersName);

                if (!deletedParameters.isEmpty())
                {
                    Iterator<WfbVariableValue> itDeleted = deletedParameters.iterator();

                    while (itDeleted.hasNext())
                    {
                        WfbVariableValue variable = itDeleted.next();
                        // Each stale value gets its own row with no label, and its warning names
                        // both the parameter and its stored value.
                        writer.startFormRow(writer.newFormRow());
                        writer.add("<div");
                        writer.addSafeAttribute("class",
                            "ebx_IconWarning ebx_Warning ebx_BlockDescription");
                        writer.add(">");
                        writer.add(WorkflowErrorMessages.get_Workflow_Parameter_Deleted(
                            variable.getName(),
                            variable.getValue()));
                        writer.add("</div>");
                        writer.endFormRow();
                    }
                }
            }

            // Closes the table, the border and the wrapping div in reverse order of opening.
            writer.endTableFormRow();
            writer.endBorder();
            writer.add_cr("</div>");
        }
    }

}
