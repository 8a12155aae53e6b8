/*
 * Computes the value of one of ten customizable slot columns for a work item or process instance
 * record. setup stores the schema path of the field being computed, and getValue uses that path's
 * last step to pick which inbox slot expression of the process definition to evaluate. The record
 * is classified by its table, turned into a runtime work item or process instance, and followed to
 * its publication and definition. The chosen expression is then evaluated in the workflow
 * language. Most failures and missing pieces yield an empty string, and an unknown table or a
 * failed evaluation is also logged.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.WorkflowLanguage;
import com.valbenia.workflow.WorkflowLanguageContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflow.impl.execution.WfiPaths;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

/**
 * Implements {@link ValueFunction} to provide work item specific business data slots
 * 
 */
@EBXReflection
public final class DwfWorkItemBusinessDataSlotValueFunction implements ValueFunction
{
    /**
     * Set by setup, and read by getValue to pick the slot, so an instance computes the one field
     * it was set up for.
     */
    private Path currentPath;

    /**
     * Distinguishes the two tables this function can be attached to.
     */
    private static enum Mode
    {
        workItem, processInstance;
        public static Mode parse(Adaptation record)
        {
            // Only the last step of the table path is compared, so the match holds wherever the
            // work item or process table sits in the schema.
            final String tablePath = record.getContainerTable().getTablePath().getLastStep().format();
            if (tablePath.equals(WfiPaths._Execution_WorkItem.getPathInSchema().getLastStep().format()))
            {
                return Mode.workItem;
            }
            else if (tablePath.equals(WfiPaths._Execution_Process.getPathInSchema().getLastStep().format()))
            {
                return Mode.processInstance;
            }
            // Any other table is rejected; getValue catches this and turns it into a logged
            // technical error.
            throw new IllegalArgumentException("Failed to parse the record, table '" + tablePath + "' unknown.");
        }
    }

    @Override
    public Object getValue(final Adaptation aDataSetOrRecord)
    {
        final WorkflowRepository instance = WorkflowRepository.getRepository(aDataSetOrRecord.getHome().getRepository());
        final Mode currentMode;
        try
        {
            currentMode = Mode.parse(aDataSetOrRecord);
        }
        catch (final IllegalArgumentException ex)
        {
            final WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_TechnicalError(), ex);
            error.log();
            // An unrecognised table gives an empty value instead of passing the exception to the
            // caller.
            return "";
        }
        final WfiProcessInstance processInstanceOrNull;
        WfiWorkItem workItemOrNull = null;
        if (currentMode.equals(Mode.workItem))
        {
            // When no work item can be built the result is null, unlike the empty string returned
            // for the other missing pieces.
            workItemOrNull = instance.getWorkItemHelper().newWorkItemForAdaptation(aDataSetOrRecord);
            if (workItemOrNull == null)
            {
                return null;
            }
            // The process instance is reached through the work item; a null here falls into the
            // empty result below.
            processInstanceOrNull = workItemOrNull.getProcessInstanceOrNull();
        }
        else if (currentMode.equals(Mode.processInstance))
        {
            processInstanceOrNull = instance.getProcessInstanceHelper().newProcessInstanceForAdaptation(aDataSetOrRecord);
        }
        else
        {
            processInstanceOrNull = null;
        }
        String specificLabel = null;
        if (processInstanceOrNull == null)
        {
            return "";
        }
        final WfiProcessPublication processPublication = processInstanceOrNull.getProcessPublication();
        if (processPublication == null)
        {
            return "";
        }
        final WfsProcessDefinition processDefinition = processPublication.getProcessDefinition();
        
    
        // Matches the field's last step against slot01 to slot10; for example, a field ending in
        // the slot 03 step evaluates the definition's slot03 expression. A field matching none
        // leaves specificLabel null, which gives an empty string below.
        if (currentPath.getLastStep().format().equals(WfiPaths._Execution_WorkItem._DwfSpecificSlot01.getLastStep().format()))
        {
            specificLabel = processDefinition.getViewsCustomizationForInbox_slot01();
        }
        else if (currentPath.getLastStep().equals(WfiPaths._Execution_WorkItem._DwfSpecificSlot02.getLastStep()))
        {
            specificLabel = processDefinition.getViewsCustomizationForInbox_slot02();
        }
        else if (currentPath.getLastStep().format().equals(WfiPaths._Execution_WorkItem._DwfSpecificSlot03.getLastStep().format()))
        {
            specificLabel = processDefinition.getViewsCustomizationForInbox_slot03();
        }
        else if (currentPath.getLastStep().format().equals(WfiPaths._Execution_WorkItem._DwfSpecificSlot04.getLastStep().format()))
        {
            specificLabel = processDefinition.getViewsCustomizationForInbox_slot04();
        }
        else if (currentPath.getLastStep().format().equals(WfiPaths._Execution_WorkItem._DwfSpecificSlot05.getLastStep().format()))
        {
            specificLabel = processDefinition.getViewsCustomizationForInbox_slot05();
        }
        else if (currentPath.getLastStep().format().equals(WfiPaths._Execution_WorkItem._DwfSpecificSlot06.getLastStep().format()))
        {
            specificLabel = processDefinition.getViewsCustomizationForInbox_slot06();
        }
        else if (currentPath.getLastStep().format().equals(WfiPaths._Execution_WorkItem._DwfSpecificSlot07.getLastStep().format()))
        {
            specificLabel = processDefinition.getViewsCustomizationForInbox_slot07();
        }
        else if (currentPath.getLastStep().format().equals(WfiPaths._Execution_WorkItem._DwfSpecificSlot08.getLastStep().format()))
        {
            specificLabel = processDefinition.getViewsCustomizationForInbox_slot08();
        }
        else if (currentPath.getLastStep().format().equals(WfiPaths._Execution_WorkItem._DwfSpecificSlot09.getLastStep().format()))
        {
            specificLabel = processDefinition.getViewsCustomizationForInbox_slot09();
        }
        else if (currentPath.getLastStep().format().equals(WfiPaths._Execution_WorkItem._DwfSpecificSlot10.getLastStep().format()))
        {
            specificLabel = processDefinition.getViewsCustomizationForInbox_slot10();
        }
        
        // An unset or empty expression for the slot produces an empty cell without evaluating
        // anything.
        if (StringUtils.isEmpty(specificLabel))
        {
            return "";
        }
        // The work item part of the context is filled only in work item mode, the three nulls
        // leave other context parts unset, and the token comes from the process instance.
        final WorkflowLanguageContext context = new WorkflowLanguageContext(processDefinition, processInstanceOrNull, null, null, null,workItemOrNull, processInstanceOrNull.getToken());
        try
        {
            return WorkflowLanguage.evaluate(specificLabel, context);
        }
        catch (final WorkflowLanguage.EvaluationException ex)
        {
            // Evaluation errors are logged with the expression text and the instance's token, and
            // the cell shows an empty string.
            final WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_TextEvaluation(specificLabel), processInstanceOrNull.getToken(), ex);
            error.log();
            return "";
        }
    }
    
    @Override
    public void setup(final ValueFunctionContext aContext)
    {
        // Recorded once per field node; getValue has no other way to know which slot it is
        // computing.
        this.currentPath = aContext.getSchemaNode().getPathInSchema();
    }
}
