/*
 * Holds the schema paths of the workflow history dataset. Each table gets one absolute path, built
 * from a shared /root node, and each of its fields gets a relative path. Each nested class groups
 * one table: getPathInSchema gives the table's location and the constants give its fields as
 * ./-relative paths, so callers use the two together when reading or querying records. The paths
 * are parsed once when each class is initialised and are then shared as constants. The restoration
 * service reads the table paths of six of these classes and appends an id step to find each
 * table's auto-increment sequence.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Constants declared in an interface are implicitly public, static and final, and nested classes
 * in it are implicitly public and static, so every path here can be reached as
 * WfiHPaths._Table._Field without creating any instance.
 */
@EBXInternalAPI public interface WfiHPaths
{
  /**
   * Common parent of every table path below: each getPathInSchema result is this root plus one
   * step, so changing it moves all tables at once.
   */
  Path _Root = Path.parse("/root");


  //
  // Publication
  //

  @EBXInternalAPI final class _Publication
  {
    /**
     * A field may share the simple name of its enclosing class; keeping it private means the table
     * location is read only through getPathInSchema.
     */
    private static final Path _Publication = _Root.add("Publication");
    /**
     * Returns the absolute table path, /root followed by Publication; the restoration service
     * passes it to the history dataset to open this table.
     */
    public static Path getPathInSchema() { return _Publication; }

    /**
     * Field paths start with ./, so they are relative and are not joined to the table path here.
     * The restoration service instead appends the literal step id to the table path, so that step
     * must stay in line with this ./id field.
     */
    public static final Path _Id = Path.parse("./id");
    public static final Path _Home = Path.parse("./home");
    public static final Path _InitialName = Path.parse("./initialName");
    public static final Path _Adaptation = Path.parse("./adaptation");
    public static final Path _CreationDate = Path.parse("./creationDate");
  }

  //
  // Process
  //

  @EBXInternalAPI final class _Process
  {
    /**
     * Process table path, one of the six tables whose sequence the restoration service checks and
     * can repair.
     */
    private static final Path _Process = _Root.add("Process");
    public static Path getPathInSchema() { return _Process; }

    public static final Path _Id = Path.parse("./id");
    public static final Path _Graph = Path.parse("./graph");
    public static final Path _Label = Path.parse("./label");
    public static final Path _Description = Path.parse("./description");
    public static final Path _Parent = Path.parse("./parent");
    public static final Path _CreationDate = Path.parse("./creationDate");
    public static final Path _EndDate = Path.parse("./endDate");
    public static final Path _EndType = Path.parse("./endType");
    public static final Path _ExecutionProcess = Path.parse("./executionProcess");
    public static final Path _Creator= Path.parse("./creator");
    /**
     * Inside _Process the simple name _Publication resolves to this field, not to the nested table
     * class, because Java prefers a variable when a name could mean either. Reach the table
     * through WfiHPaths._Publication.
     */
    public static final Path _Publication = Path.parse("./publication");
    public static final Path _ExecutionId = Path.parse("./executionId");
    public static final Path _ExecutionPublication = Path.parse("./executionPublication");
    /**
     * ./steps and ./events are field paths of a Process record and are separate constants from the
     * Step and Event table paths declared below; changing one does not change the other.
     */
    public static final Path _Steps = Path.parse("./steps");
    public static final Path _Events = Path.parse("./events");
  }

  //
  // Process documentation
  //

  @EBXInternalAPI final class _ProcessDocumentation
  {
    /**
     * ProcessDocumentation has no ./id constant, and it is not among the tables the restoration
     * service lists.
     */
    private static final Path _ProcessDocumentation = _Root.add("ProcessDocumentation");
    public static Path getPathInSchema() { return _ProcessDocumentation; }

    public static final Path _Process = Path.parse("./process");
    public static final Path _Locale = Path.parse("./locale");
    public static final Path _LastLabel = Path.parse("./lastLabel");
    public static final Path _LastDescription = Path.parse("./lastDescription");
  }

  //
  // Process comment
  //

  @EBXInternalAPI final class _ProcessComment
  {
    private static final Path _ProcessComment = _Root.add("ProcessComment");
    public static Path getPathInSchema() { return _ProcessComment; }

    public static final Path _Id = Path.parse("./id");
    /**
     * The same shadowing as in _Process applies here: inside this class _Interaction is the
     * ./interaction field, so the Interaction table must be named with the WfiHPaths prefix.
     */
    public static final Path _MainProcess = Path.parse("./mainProcess");
    public static final Path _Interaction = Path.parse("./interaction");
    public static final Path _User = Path.parse("./user");
    public static final Path _Date = Path.parse("./date");
    public static final Path _Content = Path.parse("./content");
  }

  //
  // Step
  //

  @EBXInternalAPI final class _Step
  {
    /**
     * Step table path, also checked by the restoration service. Its ./process field is a relative
     * path within a step record.
     */
    private static final Path _Step = _Root.add("Step");
    public static Path getPathInSchema() { return _Step; }

    public static final Path _Id = Path.parse("./id");
    public static final Path _Process = Path.parse("./process");
    public static final Path _PNode = Path.parse("./pNode");
    public static final Path _Iteration = Path.parse("./iteration");
    public static final Path _Restarted = Path.parse("./restarted");
    public static final Path _Events = Path.parse("./events");
  }

  //
  // Event
  //

  @EBXInternalAPI final class _Event
  {
    /**
     * Event table path. This is the largest node here, mixing plain fields with grouped ones whose
     * paths run several steps deep.
     */
    private static final Path _Event = _Root.add("Event");
    public static Path getPathInSchema() { return _Event; }

    public static final Path _Id = Path.parse("./id");
    public static final Path _Process = Path.parse("./process");
    public static final Path _Date = Path.parse("./date");
    public static final Path _EventType = Path.parse("./eventType");
    public static final Path _OperationType = Path.parse("./operationType");
    public static final Path _MigrationMessage = Path.parse("./migrationMessage");
    /**
     * Inside _Event, _Process and _Step name these fields and shadow the nested table classes of
     * the same names.
     */
    public static final Path _Step = Path.parse("./step");
    public static final Path _Priority = Path.parse("./priority");
    public static final Path _User = Path.parse("./user");
    public static final Path _ConditionResult = Path.parse("./conditionResult");
    public static final Path _SubWorkflow = Path.parse("./subWorkflow");
    public static final Path _WaitEvent = Path.parse("./waitEvent");
    /**
     * The waitEvent group repeats the four leaf names of the separate _WaitEvent table (state,
     * resumeId, forcedResuming, expectedProfile) as sub-paths of ./waitEvent. Renaming a leaf in
     * one place does not rename it in the other.
     */
    public static final Path _WaitEvent_State = Path.parse("./waitEvent/state");
    public static final Path _WaitEvent_ResumeId = Path.parse("./waitEvent/resumeId");
    public static final Path _WaitEvent_ForcedResuming = Path.parse("./waitEvent/forcedResuming");
    public static final Path _WaitEvent_ExpectedProfile = Path.parse("./waitEvent/expectedProfile");
    /**
     * Each workItem constant spells out the full relative path from the record. A nested leaf such
     * as specificLabel/localizedDocumentations/label therefore needs its own constant rather than
     * being built from its parent.
     */
    public static final Path _WorkItem = Path.parse("./workItem");
    public static final Path _WorkItem_SpecificLabel = Path.parse("./workItem/specificLabel");
    public static final Path _WorkItem_SpecificLabel_LocalizedDocumentations = Path.parse("./workItem/specificLabel/localizedDocumentations");
    public static final Path _WorkItem_SpecificLabel_LocalizedDocumentations_Locale = Path.parse("./workItem/specificLabel/localizedDocumentations/locale");
    public static final Path _WorkItem_SpecificLabel_LocalizedDocumentations_Label = Path.parse("./workItem/specificLabel/localizedDocumentations/label");
    public static final Path _WorkItem_ItemIndex = Path.parse("./workItem/itemIndex");
    public static final Path _WorkItem_State = Path.parse("./workItem/state");
    public static final Path _WorkItem_MdmComponentDecision = Path.parse("./workItem/mdmComponentDecision");
    public static final Path _WorkItem_OfferedTo = Path.parse("./workItem/offeredTo");
    public static final Path _WorkItem_AllocatedTo = Path.parse("./workItem/allocatedTo");
    public static final Path _WorkItem_InteractionKey = Path.parse("./workItem/interactionKey");
    /**
     * The error group nests the user and admin messages the same way, each with
     * localizedDocumentations holding locale and label. Its errorCode and stackTrace leaves also
     * appear in the separate _EventErrorInfo table.
     */
    public static final Path _Error = Path.parse("./error");
    public static final Path _Error_UserMessage = Path.parse("./error/userMessage");
    public static final Path _Error_UserMessage_LocalizedDocumentations = Path.parse("./error/userMessage/localizedDocumentations");
    public static final Path _Error_UserMessage_LocalizedDocumentations_Locale = Path.parse("./error/userMessage/localizedDocumentations/locale");
    public static final Path _Error_UserMessage_LocalizedDocumentations_Label = Path.parse("./error/userMessage/localizedDocumentations/label");
    public static final Path _Error_AdminMessage = Path.parse("./error/adminMessage");
    public static final Path _Error_AdminMessage_LocalizedDocumentations = Path.parse("./error/adminMessage/localizedDocumentations");
    public static final Path _Error_AdminMessage_LocalizedDocumentations_Locale = Path.parse("./error/adminMessage/localizedDocumentations/locale");
    public static final Path _Error_AdminMessage_LocalizedDocumentations_Label = Path.parse("./error/adminMessage/localizedDocumentations/label");
    public static final Path _Error_ErrorCode = Path.parse("./error/errorCode");
    public static final Path _Error_StackTrace = Path.parse("./error/stackTrace");
    /**
     * These last three Event fields are single steps with no sub-path constants.
     */
    public static final Path _DataContextVariables = Path.parse("./dataContextVariables");
    public static final Path _WorkItemParameters = Path.parse("./workItemParameters");
    public static final Path _WaitParameters = Path.parse("./waitParameters");
  }

  //
  // SubWorkflow Event invocation
  //

  @EBXInternalAPI final class _SubWorkflowEventInvocation
  {
    /**
     * Table with only two field constants, ./event and ./process, and no ./id.
     */
    private static final Path _SubWorkflowEventInvocation = _Root.add("SubWorkflowEventInvocation");
    public static Path getPathInSchema() { return _SubWorkflowEventInvocation; }

    public static final Path _Event = Path.parse("./event");
    public static final Path _Process = Path.parse("./process");
  }

  //
  // Wait Event
  //

  @EBXInternalAPI final class _WaitEvent
  {
    /**
     * WaitEvent table; its leaf names match the ./waitEvent group of the Event record above.
     */
    private static final Path _WaitEvent = _Root.add("WaitEvent");
    public static Path getPathInSchema() { return _WaitEvent; }

    public static final Path _Id = Path.parse("./id");
    public static final Path _State = Path.parse("./state");
    public static final Path _ResumeId = Path.parse("./resumeId");
    public static final Path _ForcedResuming = Path.parse("./forcedResuming");
    public static final Path _ExpectedProfile = Path.parse("./expectedProfile");
  }

  //
  // Wait Event Parameter
  //

  @EBXInternalAPI final class _WaitEventParameter
  {
    /**
     * WaitEventParameter, EventDataContextParameter and WorkItemEventParameter share the ./event,
     * ./name, ./value layout; WorkItemEventParameter adds ./isInput.
     */
    private static final Path _WaitEventParameter = _Root.add("WaitEventParameter");
    public static Path getPathInSchema() { return _WaitEventParameter; }

    public static final Path _Event = Path.parse("./event");
    public static final Path _Name = Path.parse("./name");
    public static final Path _Value = Path.parse("./value");
  }

  //
  // Condition Event
  //

  @EBXInternalAPI final class _ConditionEvent
  {
    /**
     * ConditionEvent declares only an id and a result field.
     */
    private static final Path _ConditionEvent = _Root.add("ConditionEvent");
    public static Path getPathInSchema() { return _ConditionEvent; }

    public static final Path _Id = Path.parse("./id");
    public static final Path _Result = Path.parse("./result");
  }

  //
  // Work Item Event
  //

  @EBXInternalAPI final class _WorkItemEvent
  {
    /**
     * WorkItemEvent repeats several ./workItem leaf names from the Event record. It uses
     * ./interaction where that group has interactionKey, and it has no offeredTo or specificLabel
     * leaf.
     */
    private static final Path _WorkItemEvent = _Root.add("WorkItemEvent");
    public static Path getPathInSchema() { return _WorkItemEvent; }

    public static final Path _Id = Path.parse("./id");
    public static final Path _ItemIndex = Path.parse("./itemIndex");
    public static final Path _State = Path.parse("./state");
    public static final Path _Interaction = Path.parse("./interaction");
    public static final Path _MdmComponentDecision = Path.parse("./mdmComponentDecision");
    public static final Path _AllocatedTo = Path.parse("./allocatedTo");
  }

  //
  // DataContext Event parameter
  //

  @EBXInternalAPI final class _EventDataContextParameter
  {
    private static final Path _EventDataContextParameter = _Root.add("EventDataContextParameter");
    public static Path getPathInSchema() { return _EventDataContextParameter; }

    public static final Path _Event = Path.parse("./event");
    public static final Path _Name = Path.parse("./name");
    public static final Path _Value = Path.parse("./value");
  }

  //
  // Event error information
  //

  @EBXInternalAPI final class _EventErrorInfo
  {
    /**
     * EventErrorInfo and EventMigrationInfo each have ./id plus their detail fields: errorCode and
     * stackTrace here, message in the migration table.
     */
    private static final Path _EventErrorInfo = _Root.add("EventErrorInfo");
    public static Path getPathInSchema() { return _EventErrorInfo; }

    public static final Path _Id = Path.parse("./id");
    public static final Path _ErrorCode = Path.parse("./errorCode");
    public static final Path _StackTrace = Path.parse("./stackTrace");
  }

  //
  // Event migration information
  //

  @EBXInternalAPI final class _EventMigrationInfo
  {
    private static final Path _EventMigrationInfo = _Root.add("EventMigrationInfo");
    public static Path getPathInSchema() { return _EventMigrationInfo; }

    public static final Path _Id = Path.parse("./id");
    public static final Path _Message = Path.parse("./message");
  }

  //
  // Work Item Event parameter
  //

  @EBXInternalAPI final class _WorkItemEventParameter
  {
    private static final Path _WorkItemEventParameter = _Root.add("WorkItemEventParameter");
    public static Path getPathInSchema() { return _WorkItemEventParameter; }

    public static final Path _Event = Path.parse("./event");
    public static final Path _Name = Path.parse("./name");
    public static final Path _IsInput = Path.parse("./isInput");
    public static final Path _Value = Path.parse("./value");
  }

  //
  // Work Item Event message
  //

  @EBXInternalAPI final class _WorkItemEventMessage
  {
    /**
     * WorkItemEventMessage and EventErrorMessage carry ./event and ./locale next to their label
     * fields. This is a per-locale layout parallel to the localizedDocumentations groups in the
     * Event record.
     */
    private static final Path _WorkItemEventMessage = _Root.add("WorkItemEventMessage");
    public static Path getPathInSchema() { return _WorkItemEventMessage; }

    public static final Path _Event = Path.parse("./event");
    public static final Path _Locale = Path.parse("./locale");
    public static final Path _SpecificLabel = Path.parse("./specificLabel");
  }

  //
  // Work Item Event offered to
  //

  @EBXInternalAPI final class _WorkItemEventOfferedTo
  {
    private static final Path _WorkItemEventOfferedTo = _Root.add("WorkItemEventOfferedTo");
    public static Path getPathInSchema() { return _WorkItemEventOfferedTo; }

    public static final Path _Event = Path.parse("./event");
    public static final Path _Profile = Path.parse("./profile");
  }

  //
  // Profile
  //

  @EBXInternalAPI final class _Profile
  {
    /**
     * Profile table, one of the six checked by the restoration service, so its ./id leaf must
     * match the id step that service appends.
     */
    private static final Path _Profile = _Root.add("Profile");
    public static Path getPathInSchema() { return _Profile; }

    public static final Path _Id = Path.parse("./id");
    public static final Path _Name = Path.parse("./name");
  }

  //
  // Event error message
  //

  @EBXInternalAPI final class _EventErrorMessage
  {
    private static final Path _EventErrorMessage = _Root.add("EventErrorMessage");
    public static Path getPathInSchema() { return _EventErrorMessage; }

    public static final Path _Event = Path.parse("./event");
    public static final Path _Locale = Path.parse("./locale");
    public static final Path _AdminMessage = Path.parse("./adminMessage");
    public static final Path _UserMessage = Path.parse("./userMessage");
  }

  //
  // Interaction
  //

  @EBXInternalAPI final class _Interaction
  {
    /**
     * Interaction table, the last of the six checked tables and also the last row in the
     * restoration pane.
     */
    private static final Path _Interaction = _Root.add("Interaction");
    public static Path getPathInSchema() { return _Interaction; }

    public static final Path _Id = Path.parse("./id");
    public static final Path _Key = Path.parse("./key");
  }

}
