/*
 * Renders the label of a notification-message record in the UI. It resolves the workflow
 * repository from the record's home, then builds a notification-message object from the record's
 * process definition key and primary key, and writes its locale-specific label as HTML. Any
 * failure along that path is logged and replaced by a generic localized error label, so the page
 * gets an error text instead of an exception.
 */
package com.valbenia.workflow.impl.configuration.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererContext;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.WorkflowDisplayPolicy;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.configuration.WfcNotificationMessage;

/**
 * Notification message label renderer.
 *
 */
@EBXReflection
public final class WfLabelRendererNotificationMessage implements UILabelRenderer
{

    /**
     * On success the context receives the notification message label. On failure it receives the
     * localized error label instead.
     */
    @Override
    public void displayLabel(final UILabelRendererContext context)
    {
        // The policy is obtained before the try block so that the catch branch can format the
        // error label for the same locale. If this call itself throws, nothing here catches it.
        final DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForLocale(context.getLocale());
        try
        {
            final WorkflowDisplayPolicy workflowPolicy = WorkflowDisplayPolicy.getInstance(policy);

            final Adaptation adaptation = context.getOccurrence();
            final WorkflowRepository repository = WorkflowRepository.getRepository(adaptation.getHome().getRepository());
            final PrimaryKey occurrencePrimaryKey = adaptation.getOccurrencePrimaryKey();
            // The message is identified by two parts. The first is a process definition key, built
            // from the home key and the adaptation name. The second is the record's own primary
            // key.
            final WfcNotificationMessage notificationMessage = repository.getNotificationMessageHelper()
                    .newWfcNotificationmessageForKey(
                            ProcessDefinitionKey.forHomeKeyAndAdaptationName(adaptation.getHome().getKey(), adaptation.getAdaptationName()),
                            occurrencePrimaryKey);

            context.addSafeInnerHTML(workflowPolicy.getNotificationMessageLabel(notificationMessage));
        }
        catch (final Throwable t)
        {
            // Throwable is caught, so even errors from the repository lookup or label building are
            // logged here instead of breaking rendering of the page.
            new WorkflowError(
                    WorkflowErrorMessages.get_Ebx_TechnicalError(),
                    "An unexpected error has occurred when displaying notification message label renderer.",
                    t).log();
            context.addSafeInnerHTML(policy.formatUserMessage(WorkflowErrorMessages.get_Workflow_Label_Error()));
        }
    }
}
