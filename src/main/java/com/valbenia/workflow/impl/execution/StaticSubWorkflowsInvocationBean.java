/*
 * Creates and then completes the sub-workflows of a static invocation. On creation, each
 * configured invocation is handled in list order: a launcher is registered under the invocation's
 * index, the foreground one is chosen, documentation is applied, and input mappings are evaluated
 * against the parent instance; all launchers are then launched together. On completion, each
 * finished sub-workflow is fetched by that same index name, and mapped output variables are copied
 * from its data context into the parent. The index-as-name ties the two phases together, so the
 * invocation list must keep the same order between creation and completion.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.AdaptationName;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.schema.extensions.JBSPropertyBean;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.DataContextReadOnly;
import com.valbenia.workflow.ProcessInstance;
import com.valbenia.workflow.ProcessLauncher;
import com.valbenia.workflow.SubWorkflowsCompletionContext;
import com.valbenia.workflow.SubWorkflowsCreationContext;
import com.valbenia.workflow.SubWorkflowsInvocationBean;
import com.valbenia.workflow.WorkflowLanguage;
import com.valbenia.workflow.WorkflowLanguageContext;
import com.valbenia.workflow.impl.definition.WfbStaticSubWorkflowInvocation;
import com.valbenia.workflow.impl.definition.WfbStaticSubWorkflowsInvocation;
import com.valbenia.workflow.impl.definition.WfbSubWorkflowsInvocation;

import java.util.Iterator;
import java.util.List;

final class StaticSubWorkflowsInvocationBean extends SubWorkflowsInvocationBean
{

    @Override
    public void handleCreateSubWorkflows(SubWorkflowsCreationContext aContext)
            throws OperationException
    {
        // The cast requires the creation context to be SubWorkflowsCreationContextImpl; any other
        // implementation fails with a ClassCastException before any check runs.
        SubWorkflowsCreationContextImpl contextImpl = (SubWorkflowsCreationContextImpl) aContext;
        WfbSubWorkflowsInvocation wfbSubWorkflowsInvocation = contextImpl
                .getWfbSubWorkflowsInvocation();
        WfbStaticSubWorkflowsInvocation wfbStaticSubWorkflowsInvocation = wfbSubWorkflowsInvocation
                .getStaticSubWorkflowsInvocation();

        // The static-mode check runs before the null check, so a non-static definition reports the
        // static-mode error even when no static invocation is defined.
        throwCreationErrorIfNotStatic(wfbSubWorkflowsInvocation);
        throwCreationErrorIfInvocationNull(wfbStaticSubWorkflowsInvocation);
        List<WfbStaticSubWorkflowInvocation> invocations = wfbStaticSubWorkflowsInvocation
                .getInvocations();
        for (int i = 0; i < invocations.size(); i++)
        {
            WfbStaticSubWorkflowInvocation wfbSubWorkflowInvocation = invocations.get(i);
            String model = wfbSubWorkflowInvocation.getModel();
            // The list index becomes the sub-workflow name. For example, the third invocation is
            // registered as "2". Indexes are unique, so registerSubWorkflow's already-used-name
            // error cannot come from this loop, and handleCompleteAllSubWorkflows finds the
            // instance with the same string.
            ProcessLauncher launcher = aContext.registerSubWorkflow(AdaptationName.forName(model),
                    String.valueOf(i));
            // A lone invocation is always made foreground, even when it is not flagged. When
            // several are flagged, setForegroundSubWorkflow clears the earlier flag each time, so
            // the last flagged invocation in list order ends up foreground.
            if (wfbSubWorkflowInvocation.isForegroundSubworkflow() || invocations.size() == 1)
            {
                aContext.setForegroundSubWorkflow(launcher);
            }
            setLauncherLabelAndDescriptionIfPossible(wfbSubWorkflowInvocation, launcher);
            List<JBSPropertyBean> inputMapping = wfbSubWorkflowInvocation.getInputMapping();
            // A null input mapping means the sub-workflow is launched with no input parameters set
            // here.
            if (inputMapping != null)
            {
                Iterator<JBSPropertyBean> itInput = inputMapping.iterator();
                while (itInput.hasNext())
                {
                    JBSPropertyBean propertyBean = itInput.next();
                    // The language context is built from the parent instance and its publication's
                    // process definition, so expressions are evaluated against the parent, not the
                    // sub-workflow being launched.
                    WfiProcessPublication processPublication = contextImpl.getWfiProcessInstance()
                            .getProcessPublication();
                    WorkflowLanguageContext workflowLanguageContext = new WorkflowLanguageContext(
                            processPublication.getProcessDefinition(),
                            contextImpl.getWfiProcessInstance());
                    try
                    {
                        launcher.setInputParameter(propertyBean.getParamName(),
                                WorkflowLanguage.evaluate(propertyBean.getParamValue(),
                                        workflowLanguageContext));
                    }
                    catch (com.valbenia.workflow.WorkflowLanguage.EvaluationException ex)
                    {
                        // An evaluation failure ends the method with an OperationException before
                        // launchSubWorkflows is reached, so none of the registered launchers are
                        // started by this call.
                        throw OperationException.createError(ex);
                    }
                }
            }
        }
        // Launching happens only after every launcher has been registered, flagged and given its
        // inputs; the context starts them in registration order.
        aContext.launchSubWorkflows();
    }

    @Override
    public void handleCompleteAllSubWorkflows(SubWorkflowsCompletionContext aContext)
            throws OperationException
    {
        // The same cast requirement applies here, to SubWorkflowsCompletionContextImpl.
        SubWorkflowsCompletionContextImpl contextImpl = (SubWorkflowsCompletionContextImpl) aContext;
        WfbSubWorkflowsInvocation wfbSubWorkflowsInvocation = contextImpl
                .getWfbSubWorkflowsInvocation();
        WfbStaticSubWorkflowsInvocation wfbStaticSubWorkflowsInvocation = wfbSubWorkflowsInvocation
                .getStaticSubWorkflowsInvocation();

        throwCompletionErrorIfNotStatic(wfbSubWorkflowsInvocation);
        throwCompletionErrorIfInvocationNull(wfbStaticSubWorkflowsInvocation);
        List<WfbStaticSubWorkflowInvocation> invocations = wfbStaticSubWorkflowsInvocation
                .getInvocations();
        for (int i = 0; i < invocations.size(); i++)
        {
            WfbStaticSubWorkflowInvocation wfbSubWorkflowInvocation = invocations.get(i);
            // The index string must match the name used at creation. If it is absent,
            // getCompletedSubWorkflow throws an OperationException rather than returning null.
            ProcessInstance completedSubWorkflow = aContext
                    .getCompletedSubWorkflow(String.valueOf(i));
            DataContextReadOnly subWorkflowDataContext = completedSubWorkflow.getDataContext();
            // A missing data context is logged and turned into an OperationException, which stops
            // the copying for this and all later invocations.
            throwErrorIfDataContextNull(wfbSubWorkflowInvocation, subWorkflowDataContext);
            List<JBSPropertyBean> outputMapping = wfbSubWorkflowInvocation.getOutputMapping();
            if (outputMapping != null)
            {
                Iterator<JBSPropertyBean> itOutput = outputMapping.iterator();
                while (itOutput.hasNext())
                {
                    JBSPropertyBean propertyBean = itOutput.next();
                    // Null entries in the output mapping are logged at debug level and skipped, so
                    // the remaining entries are still copied.
                    if (propertyBean == null)
                    {
                        VM.log.workflowDebug("Property bean is null for the subworkflow '"
                                + wfbSubWorkflowInvocation.getModel() + "'.");
                        continue;
                    }
                    // paramName names the parent variable that is written, and paramValue names
                    // the sub-workflow variable that is read. Values are copied as strings.
                    aContext.setVariableString(propertyBean.getParamName(),
                            subWorkflowDataContext.getVariableString(propertyBean.getParamValue()));
                }
            }
        }
    }

    /**
     * Label and description are only set when the invocation has documentation; otherwise the
     * launcher keeps whatever it already had.
     */
    private static void setLauncherLabelAndDescriptionIfPossible(
            WfbStaticSubWorkflowInvocation wfbSubWorkflowInvocation, ProcessLauncher launcher)
    {
        LabelDescription labelDescription = wfbSubWorkflowInvocation.getDocumentation();
        if (labelDescription != null)
        {
            launcher.setLabel(labelDescription.getLabelAsUserMessage());
            launcher.setDescription(labelDescription.getDescriptionAsUserMessage());
        }
    }

    private static void throwCreationErrorIfInvocationNull(
            WfbStaticSubWorkflowsInvocation swfInvocation)
    {
        throwErrorIfInvocationNull(swfInvocation, "Failed to create sub workflows.");
    }

    private static void throwCreationErrorIfNotStatic(WfbSubWorkflowsInvocation swfStaticInvocation)
    {
        throwErrorIfNotStatic(swfStaticInvocation, "Failed to create sub workflows.");
    }

    private static void throwCompletionErrorIfInvocationNull(
            WfbStaticSubWorkflowsInvocation swfInvocation)
    {
        throwErrorIfInvocationNull(swfInvocation, "Failed to complete sub workflows.");
    }

    private static void throwCompletionErrorIfNotStatic(
            WfbSubWorkflowsInvocation swfStaticInvocation)
    {
        throwErrorIfNotStatic(swfStaticInvocation, "Failed to complete sub workflows.");
    }

    /**
     * The prefix selects the phase. For example, creation with a null invocation produces "Failed
     * to create sub workflows. The static invocation is not defined."
     */
    private static void throwErrorIfInvocationNull(WfbStaticSubWorkflowsInvocation swfInvocation,
            String prefix)
    {
        if (swfInvocation == null)
        {
            throw new IllegalStateException(prefix + " The static invocation is not defined.");
        }
    }

    private static void throwErrorIfNotStatic(WfbSubWorkflowsInvocation swfStaticInvocation,
            String prefix)
    {
        if (!swfStaticInvocation.isStaticMode())
        {
            throw new IllegalStateException(
                    prefix + " This method is dedicated only to the static mode.");
        }
    }

    /**
     * Logs the model name at error level before throwing, so the log carries the detail and the
     * exception carries the user-facing message.
     */
    private static void throwErrorIfDataContextNull(
            WfbStaticSubWorkflowInvocation wfbSubWorkflowInvocation,
            DataContextReadOnly subWorkflowDataContext) throws OperationException
    {
        if (subWorkflowDataContext == null)
        {
            VM.log.workflowError("Data context of the completed sub workflow '"
                    + wfbSubWorkflowInvocation.getModel() + "' is null.");
            throw OperationException
                    .createError("Failed to complete sub workflow '"
                            + wfbSubWorkflowInvocation.getModel() + "'.");
        }
    }
}
