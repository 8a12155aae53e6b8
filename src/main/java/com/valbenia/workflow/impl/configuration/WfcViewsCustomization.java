package com.valbenia.workflow.impl.configuration;

import com.daldador.base.text.bean.Label;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.persistence.MdpEntityOnInstance;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.execution.WfiPaths;

/**
 * The detailed configuration of the views customization at instance parameters.
 * 
 */
@EBXInternalAPI
public final class WfcViewsCustomization extends MdpEntityOnInstance
{
    /**
     * Instances are created by WfcViewsCustomizationHelper, which binds them for reading to the
     * workflow executions dataset. No setter exists here.
     */
    protected WfcViewsCustomization()
    {
        // nothing here
    }

    /**
     * 
     * @return the configuration of the first label of the workitem customization
     */
    public final Label getWorkItemsSlot01()
    {
        // Slots 01 to 10 each read one label of the work item customization from its own path and
        // cast it to Label.
        return (Label) this.mdpAdapter().get(
                WfiPaths._TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot01);
    }

    /**
     * 
     * @return The second label of the workitem customization
     */
    public final Label getWorkItemsSlot02()
    {
        return (Label) this.mdpAdapter().get(
                WfiPaths._TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot02);
    }

    /**
     * 
     * @return The third label of the workitem customization
     */
    public final Label getWorkItemsSlot03()
    {
        return (Label) this.mdpAdapter().get(
                WfiPaths._TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot03);
    }

    /**
     * 
     * @return the fourth label slot of the workitem customization.
     */
    public final Label getWorkItemsSlot04()
    {
        return (Label) this.mdpAdapter().get(
                WfiPaths._TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot04);
    }

    /**
     * 
     * @return the fifth label slot of the workitem customization.
     */
    public final Label getWorkItemsSlot05()
    {
        return (Label) this.mdpAdapter().get(
                WfiPaths._TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot05);
    }

    /**
     * 
     * @return the sixth label slot of the workitem customization.
     */
    public final Label getWorkItemsSlot06()
    {
        return (Label) this.mdpAdapter().get(
                WfiPaths._TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot06);
    }

    /**
     * 
     * @return the seventh label slot of the workitem customization.
     */
    public final Label getWorkItemsSlot07()
    {
        return (Label) this.mdpAdapter().get(
                WfiPaths._TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot07);
    }

    /**
     * 
     * @return the eight label of the workitem customization.
     */
    public final Label getWorkItemsSlot08()
    {
        return (Label) this.mdpAdapter().get(
                WfiPaths._TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot08);
    }

    /**
     * 
     * @return the ninth label of the workitem customization.
     */
    public final Label getWorkItemsSlot09()
    {
        return (Label) this.mdpAdapter().get(
                WfiPaths._TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot09);
    }

    /**
     * 
     * @return the tenth label of the workitem customization.
     */
    public final Label getWorkItemsSlot10()
    {
        return (Label) this.mdpAdapter().get(
                WfiPaths._TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot10);
    }

    /**
     * 
     * @return the default parameter of quick launching on all task that can be launched.
     */
    public final boolean isDefaultValue_QuickLaunching()
    {
        // This is the default applied to tasks that can be launched, read as a primitive boolean.
        return this.mdpAdapter().get_boolean(
                WfiPaths._TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_QuickLaunching);
    }

    /**
     * 
     * @return the default parameter of automatically opening of the first step on all task that can
     *         be allocated.
     */
    public final boolean isDefaultValue_OpenAutomaticallyTheNextStep()
    {
        // The getter name says next step, but it reads the AutomaticallyOpenTheFirstStep path.
        return this.mdpAdapter().get_boolean(
                WfiPaths._TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_AutomaticallyOpenTheFirstStep);
    }

    /**
     * 
     * @return the default parameter of progress strategy on all user task that can be allocated,
     *         <code>null</code> if not defined.
     */
    public final WfsPNode.ExecutionModeOfNextStep getDefaultValue_ProgressStrategy_UserTask()
    {
        // An unset strategy gives null, leaving the default to the caller. A set value goes
        // through ExecutionModeOfNextStep.parse. The three getters below follow the same rule.
        String defaultProgressStrategy = this.mdpAdapter().getString(
                WfiPaths._TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_ProgressStrategyForUserTask);
        if (defaultProgressStrategy == null)
        {
            return null;
        }
        return WfsPNode.ExecutionModeOfNextStep.parse(defaultProgressStrategy);
    }

    /**
     * 
     * @return the default parameter of progress strategy on the subworkflow invocation nodes,
     *         <code>null</code> if not defined.
     */
    public WfsPNode.ExecutionModeOfNextStep getDefaultValue_ProgressStrategy_SubworkflowInvocation()
    {
        // This reads the subworkflow invocation default, and null means unset.
        String defaultProgressStrategy = this.mdpAdapter().getString(
                WfiPaths._TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_ProgressStrategyForSubworkflowsInvocation);
        if (defaultProgressStrategy == null)
        {
            return null;
        }
        return WfsPNode.ExecutionModeOfNextStep.parse(defaultProgressStrategy);
    }

    /**
     * 
     * @return the default parameter of progress strategy on the script task, <code>null</code> if
     *         not defined.
     */
    public WfsPNode.ExecutionModeOfNextStep getDefaultValue_ProgressStrategy_Script()
    {
        // This reads the script task default, and null means unset.
        String defaultProgressStrategy = this.mdpAdapter().getString(
                WfiPaths._TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_ProgressStrategyForScriptTask);
        if (defaultProgressStrategy == null)
        {
            return null;
        }
        return WfsPNode.ExecutionModeOfNextStep.parse(defaultProgressStrategy);
    }

    /**
     * 
     * @return the default parameter of progress strategy on the condition task, <code>null</code>
     *         if not defined.
     */
    public WfsPNode.ExecutionModeOfNextStep getDefaultValue_ProgressStrategy_Condition()
    {
        // This reads the condition default, and null means unset.
        String defaultProgressStrategy = this.mdpAdapter().getString(
                WfiPaths._TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_ProgressStrategyForCondition);
        if (defaultProgressStrategy == null)
        {
            return null;
        }
        return WfsPNode.ExecutionModeOfNextStep.parse(defaultProgressStrategy);
    }

    /**
     * 
     * @return the default parameter of hiding or not node on the script task.
     */
    public boolean isDefaultValue_HiddenInGraphicalViewForScript()
    {
        // This default applies only to script task nodes in the graphical view.
        return this.mdpAdapter().get_boolean(
                WfiPaths._TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_HiddenInGraphicalViewForScriptTask);
    }
}
