/*
 * Declares the schema extensions for the workflow executions data set. It supplies the data set
 * label and constant answers to the framework's compilation, validation and grid-edit questions.
 * In defineExtensions it attaches access rules to nodes of the execution schema and registers two
 * user services. Most rules are shared objects from WfiExecutionRules, so whether a field is
 * visible or writable is decided by those objects each time a permission is asked for.
 * Node-and-descendants calls cover whole groups. The single-node calls build a field path by
 * appending a field to the table path returned by getPathInSchema().
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.service.AccessRule;
import com.valbenia.workflow.impl.execution.legacy.WfiLegacyHistoryPaths;
import com.valbenia.workflow.impl.execution.ui.WfServiceCleanWorkflowFromDateDeclaration;
import com.valbenia.workflow.impl.execution.ui.WfServiceReallocateWorkItemDeclaration;

/**
 * Every boolean query below returns a constant, so its answer depends neither on the data set nor
 * on the table passed in.
 */
@EBXReflection
public final class WfiExecutionModelExtension extends SchemaExtensionsForAdvancedIntegration
{
  /**
   * aDataSetKey is ignored, so every data set using this extension shows the same label.
   */
  @Override
  public UserMessage getDataSetLabel(AdaptationReference aDataSetKey)
  {
    return CoreMessages.get_DataSet_Workflow_Executions_Label();
  }

  @Override
  public boolean isDependentOnReservedHome()
  {
    return true;
  }

  @Override
  public boolean isSchemaToCompileInOneShot()
  {
    return true;
  }

  @Override
  public boolean isNotConcernedByIncrementalValidation()
  {
    return true;
  }

  @Override
  public void defineExtensions(SchemaExtensionsContext context)
  {
    // Version and VersionHistory are hidden for every user, together with everything below them.
    context.setAccessRuleOnNodeAndAllDescendants(WfiPaths._Version, true, AccessRule.ALWAYS_HIDDEN);
    context.setAccessRuleOnNodeAndAllDescendants(WfiPaths._VersionHistory, true, AccessRule.ALWAYS_HIDDEN);

    // The process comment group is read-only whatever the session or workflow properties.
    context.setAccessRuleOnNodeAndAllDescendants(WfiPaths._Execution_ProcessComment.getPathInSchema(), true, AccessRule.ALWAYS_READ_ONLY);

    // The legacy history group uses HISTORY_ITEM, whose getPermission returns hidden for every
    // record, session and node.
    context.setAccessRuleOnNodeAndAllDescendants(WfiLegacyHistoryPaths._Execution_History.getPathInSchema(), true, WfiExecutionRules.HISTORY_ITEM);

    // The cloud check runs while the extensions are being defined. Outside the cloud, the mail
    // configuration gets no rule here.
    if (VM.isCloud())
    {
      context.setAccessRuleOnNodeAndAllDescendants(WfiPaths._TechnicalConfiguration_Mail, true, AccessRule.ALWAYS_HIDDEN);
    }

    // On process records, creator, current sub-workflows, parent and sub-workflow name are always
    // read-only. State, priority and the two branch lists are read-write only while
    // technical-table edition is activated in the workflow properties, and read-only otherwise.
    context.setAccessRuleOnNode(WfiPaths._Execution_Process.getPathInSchema().add(WfiPaths._Execution_Process._Creator), AccessRule.ALWAYS_READ_ONLY);
    context.setAccessRuleOnNode(WfiPaths._Execution_Process.getPathInSchema().add(WfiPaths._Execution_Process._State), WfiExecutionRules.RW_ONLY_IF_EBX_PROPERTY_ACTIVATED);
    context.setAccessRuleOnNode(WfiPaths._Execution_Process.getPathInSchema().add(WfiPaths._Execution_Process._Priority), WfiExecutionRules.RW_ONLY_IF_EBX_PROPERTY_ACTIVATED);
    context.setAccessRuleOnNode(WfiPaths._Execution_Process.getPathInSchema().add(WfiPaths._Execution_Process._CurrentSubWorkflows), AccessRule.ALWAYS_READ_ONLY);
    context.setAccessRuleOnNode(WfiPaths._Execution_Process.getPathInSchema().add(WfiPaths._Execution_Process._Parent), AccessRule.ALWAYS_READ_ONLY);
    context.setAccessRuleOnNode(WfiPaths._Execution_Process.getPathInSchema().add(WfiPaths._Execution_Process._SubWorkflowName), AccessRule.ALWAYS_READ_ONLY);
    context.setAccessRuleOnNode(WfiPaths._Execution_Process.getPathInSchema().add(WfiPaths._Execution_Process._BranchesToCloseOnTermination), WfiExecutionRules.RW_ONLY_IF_EBX_PROPERTY_ACTIVATED);
    context.setAccessRuleOnNode(WfiPaths._Execution_Process.getPathInSchema().add(WfiPaths._Execution_Process._BranchesToDeleteOnTermination), WfiExecutionRules.RW_ONLY_IF_EBX_PROPERTY_ACTIVATED);


    // All three fields of a waiting process instance are read-only for every user.
    context.setAccessRuleOnNode(WfiPaths._Execution_WaitingProcessInstance.getPathInSchema().add(WfiPaths._Execution_WaitingProcessInstance._ResumeId), AccessRule.ALWAYS_READ_ONLY);
    context.setAccessRuleOnNode(WfiPaths._Execution_WaitingProcessInstance.getPathInSchema().add(WfiPaths._Execution_WaitingProcessInstance._State), AccessRule.ALWAYS_READ_ONLY);
    context.setAccessRuleOnNode(WfiPaths._Execution_WaitingProcessInstance.getPathInSchema().add(WfiPaths._Execution_WaitingProcessInstance._IsForcedResuming), AccessRule.ALWAYS_READ_ONLY);

    // On tokens, the node and event identifiers are always read-only. State and the token error
    // group follow the technical-table edition property.
    context.setAccessRuleOnNode(WfiPaths._Execution_Token.getPathInSchema().add(WfiPaths._Execution_Token._Pnode), AccessRule.ALWAYS_READ_ONLY);
    context.setAccessRuleOnNode(WfiPaths._Execution_Token.getPathInSchema().add(WfiPaths._Execution_Token._EventId), AccessRule.ALWAYS_READ_ONLY);
    context.setAccessRuleOnNode(WfiPaths._Execution_Token.getPathInSchema().add(WfiPaths._Execution_Token._State), WfiExecutionRules.RW_ONLY_IF_EBX_PROPERTY_ACTIVATED);
    // Applied to the node and its descendants, so every field inside the token error group gets
    // the same property-gated rule.
    context.setAccessRuleOnNodeAndAllDescendants(WfiPaths._Execution_Token.getPathInSchema().add(WfiPaths._Execution_Token._TokenError), true, WfiExecutionRules.RW_ONLY_IF_EBX_PROPERTY_ACTIVATED);

    // On work items, the publication and the interaction key are always read-only. Allocation,
    // offers, state, the error, follow-up and threshold groups, interaction input and output, and
    // both last-warning fields follow the technical-table edition property.
    context.setAccessRuleOnNode(WfiPaths._Execution_WorkItem.getPathInSchema().add(WfiPaths._Execution_WorkItem._Publication), AccessRule.ALWAYS_READ_ONLY);
    context.setAccessRuleOnNode(WfiPaths._Execution_WorkItem.getPathInSchema().add(WfiPaths._Execution_WorkItem._AllocatedTo), WfiExecutionRules.RW_ONLY_IF_EBX_PROPERTY_ACTIVATED);
    context.setAccessRuleOnNode(WfiPaths._Execution_WorkItem.getPathInSchema().add(WfiPaths._Execution_WorkItem._OfferedTo), WfiExecutionRules.RW_ONLY_IF_EBX_PROPERTY_ACTIVATED);
    context.setAccessRuleOnNodeAndAllDescendants(WfiPaths._Execution_WorkItem.getPathInSchema().add(WfiPaths._Execution_WorkItem._Error), true, WfiExecutionRules.RW_ONLY_IF_EBX_PROPERTY_ACTIVATED);
    context.setAccessRuleOnNode(WfiPaths._Execution_WorkItem.getPathInSchema().add(WfiPaths._Execution_WorkItem._State), WfiExecutionRules.RW_ONLY_IF_EBX_PROPERTY_ACTIVATED);
    context.setAccessRuleOnNodeAndAllDescendants(WfiPaths._Execution_WorkItem.getPathInSchema().add(WfiPaths._Execution_WorkItem._FollowUp), true, WfiExecutionRules.RW_ONLY_IF_EBX_PROPERTY_ACTIVATED);
    context.setAccessRuleOnNodeAndAllDescendants(WfiPaths._Execution_WorkItem.getPathInSchema().add(WfiPaths._Execution_WorkItem._Threshold), true, WfiExecutionRules.RW_ONLY_IF_EBX_PROPERTY_ACTIVATED);
    context.setAccessRuleOnNode(WfiPaths._Execution_WorkItem.getPathInSchema().add(WfiPaths._Execution_WorkItem._Interaction_InteractionKey), AccessRule.ALWAYS_READ_ONLY);
    context.setAccessRuleOnNodeAndAllDescendants(WfiPaths._Execution_WorkItem.getPathInSchema().add(WfiPaths._Execution_WorkItem._Interaction_Input), true, WfiExecutionRules.RW_ONLY_IF_EBX_PROPERTY_ACTIVATED);
    context.setAccessRuleOnNodeAndAllDescendants(WfiPaths._Execution_WorkItem.getPathInSchema().add(WfiPaths._Execution_WorkItem._Interaction_Output), true, WfiExecutionRules.RW_ONLY_IF_EBX_PROPERTY_ACTIVATED);
    // Both counters are read-only for every user, whatever the edition property says.
    context.setAccessRuleOnNode(WfiPaths._Execution_WorkItem.getPathInSchema().add(WfiPaths._Execution_WorkItem._FollowUp_Count), AccessRule.ALWAYS_READ_ONLY);
    context.setAccessRuleOnNode(WfiPaths._Execution_WorkItem.getPathInSchema().add(WfiPaths._Execution_WorkItem._Threshold_Count), AccessRule.ALWAYS_READ_ONLY);
    context.setAccessRuleOnNode(WfiPaths._Execution_WorkItem.getPathInSchema().add(WfiPaths._Execution_WorkItem._FollowUp_LastWarning), WfiExecutionRules.RW_ONLY_IF_EBX_PROPERTY_ACTIVATED);
    context.setAccessRuleOnNode(WfiPaths._Execution_WorkItem.getPathInSchema().add(WfiPaths._Execution_WorkItem._Threshold_LastWarning), WfiExecutionRules.RW_ONLY_IF_EBX_PROPERTY_ACTIVATED);

    // On published processes, the user reference is always read-only. Name, initial name and state
    // follow the edition property. Parent is hidden unless the session's current selection is in
    // the administration category, where it is read-only.
    context.setAccessRuleOnNode(WfiPaths._ProcessPublished.getPathInSchema().add(WfiPaths._ProcessPublished._UserReference), AccessRule.ALWAYS_READ_ONLY);
    context.setAccessRuleOnNode(WfiPaths._ProcessPublished.getPathInSchema().add(WfiPaths._ProcessPublished._Name), WfiExecutionRules.RW_ONLY_IF_EBX_PROPERTY_ACTIVATED);
    context.setAccessRuleOnNode(WfiPaths._ProcessPublished.getPathInSchema().add(WfiPaths._ProcessPublished._InitialName), WfiExecutionRules.RW_ONLY_IF_EBX_PROPERTY_ACTIVATED);
    context.setAccessRuleOnNode(WfiPaths._ProcessPublished.getPathInSchema().add(WfiPaths._ProcessPublished._State), WfiExecutionRules.RW_ONLY_IF_EBX_PROPERTY_ACTIVATED);
    context.setAccessRuleOnNode(WfiPaths._ProcessPublished.getPathInSchema().add(WfiPaths._ProcessPublished._Parent), WfiExecutionRules.HIDDEN_IF_NOT_IN_ADMINISTRATION_ELSE_READONLY);

    // The data-workflow actions fields on work items, published processes and processes are
    // read-write only when the current selection's functional category is a workflow one, and
    // hidden in every other case.
    context.setAccessRuleOnNode(WfiPaths._Execution_WorkItem.getPathInSchema().add(WfiPaths._Execution_WorkItem._DwfActions), WfiExecutionRules.HIDDEN_IF_NOT_IN_DATA_WORKFLOW);
    // Token and completion date are hidden outside administration and read-only inside it.
    context.setAccessRuleOnNode(WfiPaths._Execution_WorkItem.getPathInSchema().add(WfiPaths._Execution_WorkItem._Token), WfiExecutionRules.HIDDEN_IF_NOT_IN_ADMINISTRATION_ELSE_READONLY);
    context.setAccessRuleOnNode(WfiPaths._Execution_WorkItem.getPathInSchema().add(WfiPaths._Execution_WorkItem._CompletionDate), WfiExecutionRules.HIDDEN_IF_NOT_IN_ADMINISTRATION_ELSE_READONLY);
    // Closed is hidden outside administration. Inside administration it is read-write only when
    // technical-table edition is activated, otherwise read-only.
    context.setAccessRuleOnNode(WfiPaths._Execution_WorkItem.getPathInSchema().add(WfiPaths._Execution_WorkItem._Closed), WfiExecutionRules.HIDDEN_IF_NOT_IN_ADMINISTRATION_ELSE_READWRITE);
    context.setAccessRuleOnNode(WfiPaths._ProcessPublished.getPathInSchema().add(WfiPaths._ProcessPublished._DwfActions), WfiExecutionRules.HIDDEN_IF_NOT_IN_DATA_WORKFLOW);
    context.setAccessRuleOnNode(WfiPaths._Execution_Process.getPathInSchema().add(WfiPaths._Execution_Process._DwfActions), WfiExecutionRules.HIDDEN_IF_NOT_IN_DATA_WORKFLOW);

    // The ClassForTest field is always hidden.
    context.setAccessRuleOnNode(WfiPaths._Execution_Process.getPathInSchema().add(WfiPaths._Execution_Process._ClassForTest), AccessRule.ALWAYS_HIDDEN);

    // SERVICES
    context.registerUserService(new WfServiceReallocateWorkItemDeclaration());
    context.registerUserService(new WfServiceCleanWorkflowFromDateDeclaration());
  }

  /**
   * aTablePath is ignored, so grid edit is disabled for every table of this schema.
   */
  @Override
  public boolean isGridEditEnabled(final Path aTablePath)
  {
    return false;
  }
}
