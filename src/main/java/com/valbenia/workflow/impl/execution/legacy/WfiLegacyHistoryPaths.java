/*
 * Gives the schema paths of the legacy workflow execution history as Path constants, so code that
 * reads or writes those records uses one shared set of locations. _Root and _Execution are
 * absolute paths, and the nested _Execution_History class adds the history node beneath _Execution
 * and exposes it through getPathInSchema. Every other field in that class is relative, starting
 * with ./, so it is resolved against a single history record rather than against the schema root.
 * Nested paths repeat their parent's steps, so each group and each leaf inside it has its own
 * constant.
 */
package com.valbenia.workflow.impl.execution.legacy;

import com.valbenia.schema.Path;

public interface WfiLegacyHistoryPaths
{

  /**
   * Parsed once when the interface is initialized; as an interface field it is implicitly public
   * static final, so the explicit modifiers add nothing.
   */
  public final static Path _Root             = Path.parse("/root");
  /**
   * Derived from _Root with add rather than parsed, so a change to _Root moves the execution node
   * and, through it, the history node too.
   */
  public final static Path _Execution        = _Root.add("execution");

  /**
   * Groups the history node path with the relative paths of its fields; because it reads
   * _Execution from the enclosing interface, loading this class first initializes
   * WfiLegacyHistoryPaths, so _Execution is set before the history path is built.
   */
  public final static class _Execution_History
  {
    /**
     * Private and sharing its name with the class, so callers reach it only through
     * getPathInSchema; it is built from _Execution by adding the history step.
     */
    private static final Path _Execution_History = _Execution.add("history");

    /**
     * Returns the absolute location of the history node, the base against which the relative field
     * paths below apply.
     */
    public final static Path getPathInSchema()
    {
      return _Execution_History;
    }

    /**
     * Each path from here on begins with ./ and so is relative; on its own it does not locate data
     * until combined with a history record.
     */
    public final static Path _Token                                                                   = Path.parse("./token");
    public final static Path _Id                                                                      = Path.parse("./id");
    public final static Path _Iteration                                                               = Path.parse("./iteration");
    public final static Path _Date                                                                    = Path.parse("./date");
    public final static Path _Status                                                                  = Path.parse("./status");
    public final static Path _ErrorCode                                                               = Path.parse("./errorCode");
    public final static Path _ErrorReason                                                             = Path.parse("./errorReason");
    /**
     * The error reason holds two parallel message groups, adminMessage and userMessage, each with
     * a localizedDocumentations node whose locale and label leaves sit beneath it, plus a
     * printStackTrace leaf.
     */
    public final static Path _ErrorReason_AdminMessage                                                = Path.parse("./errorReason/adminMessage");
    public final static Path _ErrorReason_AdminMessage_LocalizedDocumentations                        = Path.parse("./errorReason/adminMessage/localizedDocumentations");
    public final static Path _ErrorReason_AdminMessage_LocalizedDocumentations_Locale                 = Path.parse("./errorReason/adminMessage/localizedDocumentations/locale");
    public final static Path _ErrorReason_AdminMessage_LocalizedDocumentations_Label                  = Path.parse("./errorReason/adminMessage/localizedDocumentations/label");
    public final static Path _ErrorReason_UserMessage                                                 = Path.parse("./errorReason/userMessage");
    public final static Path _ErrorReason_UserMessage_LocalizedDocumentations                         = Path.parse("./errorReason/userMessage/localizedDocumentations");
    public final static Path _ErrorReason_UserMessage_LocalizedDocumentations_Locale                  = Path.parse("./errorReason/userMessage/localizedDocumentations/locale");
    public final static Path _ErrorReason_UserMessage_LocalizedDocumentations_Label                   = Path.parse("./errorReason/userMessage/localizedDocumentations/label");
    public final static Path _ErrorReason_PrintStackTrace                                             = Path.parse("./errorReason/printStackTrace");
    /**
     * process, pNode and tokenState are flat leaves directly under the record, unlike the grouped
     * paths around them.
     */
    public final static Path _Process                                                                 = Path.parse("./process");
    public final static Path _PNode                                                                   = Path.parse("./pNode");
    public final static Path _TokenState                                                              = Path.parse("./tokenState");
    /**
     * pNodeDocumentation follows the same locale and label pattern as the error messages, but adds
     * a description leaf beside them.
     */
    public final static Path _PNodeDocumentation                                                      = Path.parse("./pNodeDocumentation");
    public final static Path _PNodeDocumentation_LocalizedDocumentations                              = Path.parse("./pNodeDocumentation/localizedDocumentations");
    public final static Path _PNodeDocumentation_LocalizedDocumentations_Locale                       = Path.parse("./pNodeDocumentation/localizedDocumentations/locale");
    public final static Path _PNodeDocumentation_LocalizedDocumentations_Label                        = Path.parse("./pNodeDocumentation/localizedDocumentations/label");
    public final static Path _PNodeDocumentation_LocalizedDocumentations_Description                  = Path.parse("./pNodeDocumentation/localizedDocumentations/description");
    /**
     * The data context holds a variable node with name and value leaves, addressed by the Name and
     * Value paths.
     */
    public final static Path _DataContext                                                             = Path.parse("./dataContext");
    public final static Path _DataContext_Variable                                                    = Path.parse("./dataContext/variable");
    public final static Path _DataContext_Variable_Name                                                = Path.parse("./dataContext/variable/name");
    public final static Path _DataContext_Variable_Value                                               = Path.parse("./dataContext/variable/value");
    public final static Path _User                                                                    = Path.parse("./user");
    public final static Path _Priority                                                                = Path.parse("./priority");
    /**
     * script and condition share a className and stateString pair; condition adds
     * evaluationResult, which script lacks.
     */
    public final static Path _Script                                                                  = Path.parse("./script");
    public final static Path _Script_ClassName                                                        = Path.parse("./script/className");
    public final static Path _Script_StateString                                                      = Path.parse("./script/stateString");
    public final static Path _Condition                                                               = Path.parse("./condition");
    public final static Path _Condition_ClassName                                                     = Path.parse("./condition/className");
    public final static Path _Condition_StateString                                                   = Path.parse("./condition/stateString");
    public final static Path _Condition_EvaluationResult                                              = Path.parse("./condition/evaluationResult");
    /**
     * All workItem paths below share the ./workItem prefix; specificLabel nests one more
     * localizedDocumentations node with locale and label leaves.
     */
    public final static Path _WorkItem                                                                = Path.parse("./workItem");
    public final static Path _WorkItem_PrimaryKey                                                     = Path.parse("./workItem/primaryKey");
    public final static Path _WorkItem_WorkItemState                                                  = Path.parse("./workItem/workItemState");
    public final static Path _WorkItem_ItemIndex                                                      = Path.parse("./workItem/itemIndex");
    public final static Path _WorkItem_AllocatedTo                                                    = Path.parse("./workItem/allocatedTo");
    public final static Path _WorkItem_OfferedTo                                                      = Path.parse("./workItem/offeredTo");
    public final static Path _WorkItem_SpecificLabel                                                  = Path.parse("./workItem/specificLabel");
    public final static Path _WorkItem_SpecificLabel_LocalizedDocumentations                          = Path.parse("./workItem/specificLabel/localizedDocumentations");
    public final static Path _WorkItem_SpecificLabel_LocalizedDocumentations_Locale                   = Path.parse("./workItem/specificLabel/localizedDocumentations/locale");
    public final static Path _WorkItem_SpecificLabel_LocalizedDocumentations_Label                    = Path.parse("./workItem/specificLabel/localizedDocumentations/label");
    public final static Path _WorkItem_MdmComponentDecision                                           = Path.parse("./workItem/mdmComponentDecision");
    /**
     * This comment leaf lives under workItem and has its own last-modification-date sibling; it is
     * a different location from the record-level _Comment at the end of the class.
     */
    public final static Path _WorkItem_Comment                                                        = Path.parse("./workItem/comment");
    public final static Path _WorkItem_CommentLastModificationDate                                    = Path.parse("./workItem/commentLastModificationDate");
    /**
     * The interaction group has an interactionKey leaf and splits into input and output, each
     * holding a parameters node with name and value leaves.
     */
    public final static Path _WorkItem_Interaction                                                    = Path.parse("./workItem/interaction");
    public final static Path _WorkItem_Interaction_InteractionKey                                     = Path.parse("./workItem/interaction/interactionKey");
    public final static Path _WorkItem_Interaction_Input                                              = Path.parse("./workItem/interaction/input");
    public final static Path _WorkItem_Interaction_Input_Parameters                                   = Path.parse("./workItem/interaction/input/parameters");
    public final static Path _WorkItem_Interaction_Input_Parameters_Name                              = Path.parse("./workItem/interaction/input/parameters/name");
    public final static Path _WorkItem_Interaction_Input_Parameters_Value                             = Path.parse("./workItem/interaction/input/parameters/value");
    public final static Path _WorkItem_Interaction_Output                                             = Path.parse("./workItem/interaction/output");
    public final static Path _WorkItem_Interaction_Output_Parameters                                  = Path.parse("./workItem/interaction/output/parameters");
    public final static Path _WorkItem_Interaction_Output_Parameters_Name                             = Path.parse("./workItem/interaction/output/parameters/name");
    public final static Path _WorkItem_Interaction_Output_Parameters_Value                            = Path.parse("./workItem/interaction/output/parameters/value");
    /**
     * subWorkflowsInvocation keeps state and className leaves alongside a subWorkflows node.
     */
    public final static Path _SubWorkflowsInvocation                                                  = Path.parse("./subWorkflowsInvocation");
    public final static Path _SubWorkflowsInvocation_State                                            = Path.parse("./subWorkflowsInvocation/state");
    public final static Path _SubWorkflowsInvocation_ClassName                                        = Path.parse("./subWorkflowsInvocation/className");
    public final static Path _SubWorkflowsInvocation_SubWorkflows                                     = Path.parse("./subWorkflowsInvocation/subWorkflows");
    /**
     * waitTask carries className and state like the other invocation groups, plus resumeId,
     * expectedProfile, forcedResuming and a parametersValue node with name and value leaves.
     */
    public final static Path _WaitTask                                                                = Path.parse("./waitTask");
    public final static Path _WaitTask_ClassName                                                      = Path.parse("./waitTask/className");
    public final static Path _WaitTask_State                                                          = Path.parse("./waitTask/state");
    public final static Path _WaitTask_ResumeId                                                       = Path.parse("./waitTask/resumeId");
    public final static Path _WaitTask_ExpectedProfile                                                = Path.parse("./waitTask/expectedProfile");
    public final static Path _WaitTask_ForcedResuming                                                 = Path.parse("./waitTask/forcedResuming");
    public final static Path _WaitTask_ParametersValue                                                = Path.parse("./waitTask/parametersValue");
    public final static Path _WaitTask_ParametersValue_Name                                           = Path.parse("./waitTask/parametersValue/name");
    public final static Path _WaitTask_ParametersValue_Value                                          = Path.parse("./waitTask/parametersValue/value");
    /**
     * Sits directly under the history record, separate from _WorkItem_Comment, so reading one does
     * not read the other.
     */
    public final static Path _Comment                                                                 = Path.parse("./comment");
  }
}
