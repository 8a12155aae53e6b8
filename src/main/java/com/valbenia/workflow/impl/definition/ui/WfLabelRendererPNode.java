/*
 * Renders the label of a process-definition node record and chooses a CSS class for its row in a
 * hierarchy. Both label entry points share one private method: the hierarchy variant passes the
 * parent member's record, and the plain variant passes null. Any failure while building the label
 * is logged and replaced by a localized error text. getLineCSSClasses has no such guard, so its
 * exceptions reach the caller.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.ui.UIExtendedLabelRendererForHierarchy;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererContext;
import com.valbenia.ui.UILabelRendererForHierarchyContext;
import com.valbenia.workflow.WorkflowDisplayPolicy;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPNodeHelper;

/** A label renderer applied to a process definition node, also providing line CSS classes in a
 * hierarchy. */
@EBXReflection
public final class WfLabelRendererPNode implements UIExtendedLabelRendererForHierarchy,
        UILabelRenderer
{
    @Override
    public void displayLabel(UILabelRendererForHierarchyContext context)
    {
        // The parent member's record is given to the display policy as context for the node label.
        displayLabel(context, context.getMember().getParent().getRecord());
    }

    @Override
    public void displayLabel(UILabelRendererContext context)
    {
        displayLabel(context, null);
    }

    private void displayLabel(UILabelRendererContext context, Adaptation parentOccurrence)
    {
        try
        {
            // The repository is looked up from the occurrence's home, and the node is built from
            // the occurrence itself.
            Adaptation occurrence = context.getOccurrence();
            AdaptationHome home = occurrence.getHome();

            WorkflowRepository wrep = WorkflowRepository.getRepositoryForHome(
                home);

            wrep.getPNodeHelper();

            WfsPNode node = WfsPNodeHelper.newPNodeForAdaptation(occurrence);

            WorkflowDisplayPolicy policy = WorkflowDisplayPolicy.getInstance(((SessionImpl) context.getSession()).getDisplayPolicy());

            String elementFullLabel = policy.getNodeLabel(
                node,
                parentOccurrence,
                wrep
                );

            context.addSafeInnerHTML(elementFullLabel);

        }
        // Never must funnel out of this method, or UI will be breaking
        catch (Throwable t)
        {
            // Catching Throwable covers errors as well as exceptions. The failure is logged with
            // its cause, and the cell shows a generic label-error message formatted by the
            // session's display policy instead.
            WorkflowError error = new WorkflowError(
                WorkflowErrorMessages.get_Ebx_TechnicalError(),
                "An unexpected error has occurred when displaying label renderer.", t);

            error.log();

            DisplayPolicy policy = ((SessionImpl) context.getSession()).getDisplayPolicy();

            context.add(policy.formatUserMessage(WorkflowErrorMessages.get_Workflow_Label_Error()));
        }
    }

    @Override
    public String getLineCSSClasses(UILabelRendererForHierarchyContext context)
    {
        Adaptation occurrence = context.getOccurrence();
        AdaptationHome home = occurrence.getHome();

        WorkflowRepository wrep = WorkflowRepository.getRepositoryForHome(
            home);
        wrep.getPNodeHelper();

        WfsPNode node = WfsPNodeHelper.newPNodeForAdaptation(occurrence);

        // The type checks run in a fixed order and the first match wins, so a user task row gets
        // its class even when its member is looping.
        if (node.isUserTask())
        {
            return "ebx_workflow_definition_userTask";
        }
        else if (node.isScriptTask())
        {
            return "ebx_workflow_definition_scriptTask";
        }
        else if (node.isCondition())
        {
            return "ebx_workflow_definition_conditional";
        }
        else if (node.isSubWorkflowsInvocation())
        {
            return "ebx_workflow_definition_subWorkflowsInvocation";
        }
        else if (node.isWaitTask())
        {
            return "ebx_workflow_definition_waitStep";
        }
        else if (node.isInitialTransition())
        {
            return "ebx_workflow_definition_virtualFirstTask";
        }

        // A node that matches none of the types gets "ebx_Domain" only if its member is looping;
        // otherwise null is returned and the row gets no extra class.
        if (context.getMember().isLooping())
        {
            return "ebx_Domain";
        }

        return null;
    }
}
