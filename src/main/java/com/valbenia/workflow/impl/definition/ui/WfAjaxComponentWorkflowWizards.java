/*
 * Answers the AJAX request that renders the wizards for one declared property. The property is
 * resolved either from a bean key or from a service key, in both cases together with a property
 * name. It then builds a wizard parameter map from the session, the repositories and a process
 * definition for the current dataset, and passes the property's wizard declarations to
 * AjaxWizardHelper. WfAjaxComponentDisplayServiceParameters issues this request with a service key
 * and a property name.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.schema.extensions.JBSBeanKey;
import com.valbenia.schema.extensions.JBSHelper;
import com.valbenia.schema.extensions.JBSPropertyDeclaration;
import com.valbenia.schema.extensions.JBSPropertyWizardDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;
import com.valbenia.workflow.impl.WorkflowRepository;

import java.util.List;

/** Workflow wizard */
@EBXReflection
public final class WfAjaxComponentWorkflowWizards extends UIAjaxComponent
{
    /** The component name */
    public static final String COMPONENT_NAME = "AjaxComponentWorkflowWizards";

    /**
     * The parameter name for a bean key<br>
     * Generally, only a serviceKey or a beanKey is provided
     */
    public static final String PARAMETER_BEAN_KEY = "beanKey";

    /**
     * The parameter name for a serviceKey<br>
     * Generally, only a serviceKey or a beanKey is provided
     */
    public static final String PARAMETER_SERVICE_KEY = "serviceKey";

    /**
     * The parameter name for a property name<br>
     * When the serviceKey is provided, the name of the parameter is needed to resolve the declared
     * wizard
     */
    public static final String PARAMETER_PROPERTY_NAME = "propertyName";

    @Override
    public void doAjaxResponse(UIAjaxContext ajaxContext)
    {
        UIBuilder builder = UIAjaxBridge.getBuilder(ajaxContext);

        String sourceInputText = ajaxContext.getOptionalRequestParameterValue("ajaxWizardParamTargetInputText");
        String beanKey = ajaxContext.getOptionalRequestParameterValue(PARAMETER_BEAN_KEY);
        String serviceKey = ajaxContext.getOptionalRequestParameterValue(PARAMETER_SERVICE_KEY);
        String propertyName = ajaxContext.getOptionalRequestParameterValue(PARAMETER_PROPERTY_NAME);

        JBSPropertyDeclaration propertyDeclaration = null;

        // A non-empty bean key takes precedence over the service key. If both are empty, or
        // resolution yields null, the response stays empty.
        if (!StringUtils.isEmpty(beanKey))
        {
            propertyDeclaration = JBSHelper.resolvePropertyDeclaration(JBSBeanKey.parse(beanKey),
                propertyName);
        }
        else if (!StringUtils.isEmpty(serviceKey))
        {
            // Unlike the bean path, the service lookup also takes the builder's repository.
            propertyDeclaration = JBSHelper.resolvePropertyDeclaration(JBSServiceDeclarationKey.parse(serviceKey),
                propertyName,
                builder.getRepository());
        }

        if (propertyDeclaration == null)
        {
            return;
        }

        // The repository used here comes from the current home, not from the builder.
        Repository repository = ajaxContext.getCurrentHome().getRepository();
        WorkflowRepository workflowRepository = WorkflowRepository.getRepository(repository);

        UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
        // The cast requires the session to be a SessionImpl; its display policy is passed to the
        // wizards as well.
        SessionImpl session = (SessionImpl) ajaxContext.getSession();
        parameters.setParameterValue(
            UIInputTextWizard.WizardParameterName.DISPLAY_POLICY,
            session.getDisplayPolicy());
        parameters.setParameterValue(
            UIInputTextWizard.WizardParameterName.SESSION_IMPL,
            session);
        parameters.setParameterValue(
            UIInputTextWizard.WizardParameterName.WORKFLOW_REPOSITORY,
            workflowRepository);
        // The wizards get a process definition built from the current dataset, with a data context
        // that includes input variables but excludes output variables.
        parameters.setParameterValue(
            UIInputTextWizard.WizardParameterName.PROCESS_DEFINITION,
            workflowRepository.getProcessDefinitionHelper().newProcessDefinitionForAdaptation(
                ajaxContext.getCurrentDataSet()));
        parameters.setParameterValue(
            UIInputTextWizard.WizardParameterName.DATACONTEXT_INCLUDES_INPUT,
            Boolean.TRUE);
        parameters.setParameterValue(
            UIInputTextWizard.WizardParameterName.DATACONTEXT_INCLUDES_OUTPUT,
            Boolean.FALSE);
        parameters.setParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY, repository);

        List<JBSPropertyWizardDeclaration> wizardDeclarations = propertyDeclaration
            .getWizardDeclarations();
        // The target input text comes from the request unchecked and may be null.
        AjaxWizardHelper.displayAjaxWizardsUsingDeclaration(
            builder,
            wizardDeclarations,
            parameters,
            sourceInputText);
    }

}
