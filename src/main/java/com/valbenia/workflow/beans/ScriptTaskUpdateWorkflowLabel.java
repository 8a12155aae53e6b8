/*
 * Updates the label and description of the running workflow instance for one locale.
 * executeScriptBuiltIn loads the process instance for the task's key and switches its adapter to
 * update mode with the system user session. It then merges the new texts into the instance's
 * existing documentation and stores it by running an MdpUpdateRecordEntity procedure on the
 * workflow executions home with the task's session. An empty label or description input keeps the
 * current text for that part.
 */
package com.valbenia.workflow.beans;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageString;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.persistence.MdpUpdateRecordEntity;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.ScriptTaskBeanContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.ScriptTaskBeanContextImpl;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXInternalAPI
public final class ScriptTaskUpdateWorkflowLabel extends ScriptTaskBuiltIn
{
    private String locale;

    private String label;

    private String description;

    public String getLocale()
    {
        return locale;
    }

    public void setLocale(String locale)
    {
        this.locale = locale;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    @Override
    protected void checkInputParameters(ScriptTaskBeanContext aContext) throws OperationException
    {

    }

    @Override
    protected void executeScriptBuiltIn(ScriptTaskBeanContext aContext) throws OperationException
    {
        // The cast requires the context to be a ScriptTaskBeanContextImpl; any other
        // implementation fails with ClassCastException.
        ScriptTaskBeanContextImpl contextImpl = (ScriptTaskBeanContextImpl) aContext;

        ProcessInstanceKey processInstanceKey = contextImpl.getWfiProcessInstance().getProcessInstanceKey();

        final WorkflowRepository repo = WorkflowRepository.getRepository(aContext.getRepository());
        WfiProcessInstance processInstance = repo.getProcessInstanceHelper().newProcessInstanceForKey(processInstanceKey);

        // The switch to update mode happens before the documentation is read and changed, and it
        // uses the system user session rather than the task's session.
        processInstance.mdpAdapter().switchToUpdate(getSystemUserSession(aContext));

        LabelDescription processInstanceLabelDescription = processInstance.getUserDocumentation();
        // An instance without documentation starts from an empty LabelDescription, so the old
        // messages below are built from empty content.
        if (null == processInstanceLabelDescription)
        {
            processInstanceLabelDescription = new LabelDescription();
        }
        UserMessageString oldLabel = UserMessageBridge.createLocalizedLabelMessage(processInstanceLabelDescription);
        UserMessageString oldDescription = UserMessageBridge.createLocalizedDescriptionMessage(processInstanceLabelDescription);

        UserMessage newLabelUserMessage = oldLabel;
        UserMessage newDescriptionUserMessage = oldDescription;

        // For example, with label "Approval" and no description, only the label is replaced for
        // the computed locale.
        if (!StringUtils.isEmpty(getLabel()))
        {
            newLabelUserMessage = updateMessage(oldLabel, getLabel(), getLocale());
        }

        if (!StringUtils.isEmpty(getDescription()))
        {
            newDescriptionUserMessage = updateMessage(oldDescription, getDescription(), getLocale());
        }

        final List<Locale> selectedLocale = new ArrayList<>();
        selectedLocale.add(computeLocale(getLocale()));
        processInstanceLabelDescription.setLocalizedDocumentations(selectedLocale, newLabelUserMessage, newDescriptionUserMessage);

        processInstance.setUserDocumentation(processInstanceLabelDescription);
        MdpUpdateRecordEntity aProcedure = new MdpUpdateRecordEntity(processInstance);
        // History logging to the kernel log is turned off for this update.
        aProcedure.setHistoryActivatedToKernelLog(false);
        ProgrammaticService service = ProgrammaticService.createForSession(aContext.getSession(), repo.getWorkflowExecutionsHome());
        // The procedure runs under the task's session, not the system session used for the
        // update-mode switch.
        service.execute(aProcedure);
    }
}
