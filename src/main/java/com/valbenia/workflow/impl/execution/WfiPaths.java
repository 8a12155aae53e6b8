/*
 * Holds fixed schema paths for a workflow execution data model, built once when the interface and
 * its nested classes are initialized and then only read. Top-level constants are absolute paths
 * grown from _Root by chained add calls, each reusing its parent constant, so a step renamed near
 * the root changes every path below it. Each nested class stands for one table: getPathInSchema
 * returns its absolute location, and its public constants are relative paths, parsed from strings
 * beginning with "./", naming fields inside a record of that table. Nothing here performs lookups;
 * callers combine a table location with the field paths they need.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Interface fields are implicitly public, static and final, so the repeated static final modifiers
 * change nothing, and each constant can be read as WfiPaths._Name by any class that can see the
 * interface. Nested classes of an interface are likewise implicitly public and static.
 */
@EBXInternalAPI
public interface WfiPaths
{

	/**
	 * Root of every absolute path below, and the only top-level constant made by parsing a string;
	 * every other top-level constant extends it or one of its descendants with add. Each
	 * initializer names an earlier constant by its simple name, so a parent must stay declared
	 * above its children, or the forward reference will not compile.
	 */
	static final Path _Root = Path.parse("/root");
	/**
	 * No top-level constant extends this one, but six nested classes add their own table step to
	 * it: process, token, workItem, waitingProcessInstance, processComment and history.
	 */
	static final Path _Execution = _Root.add("execution");
	/**
	 * Four settings sections are added to this constant and share its prefix: Mail,
	 * ViewsCustomization, PrioritiesConfigurationSection and TemporalTask.
	 */
	static final Path _TechnicalConfiguration = _Root.add("technicalConfiguration");
	static final Path _TechnicalConfiguration_Mail = _TechnicalConfiguration.add("Mail");
	/**
	 * Mail has three direct children: this status field, emailFrom and the urlDefinition group.
	 */
	static final Path _TechnicalConfiguration_Mail_EbxConfigurationStatus = _TechnicalConfiguration_Mail.add("ebxConfigurationStatus");
	static final Path _TechnicalConfiguration_Mail_EmailFrom = _TechnicalConfiguration_Mail.add("emailFrom");
	static final Path _TechnicalConfiguration_Mail_UrlDefinition = _TechnicalConfiguration_Mail.add("urlDefinition");
	/**
	 * Worked trace: the steps along this chain are root, technicalConfiguration, Mail,
	 * urlDefinition and url, one per constant from _Root down, so url sits under the urlDefinition
	 * group and not directly under Mail.
	 */
	static final Path _TechnicalConfiguration_Mail_UrlDefinition_Url = _TechnicalConfiguration_Mail_UrlDefinition.add("url");
	static final Path _TechnicalConfiguration_ViewsCustomization = _TechnicalConfiguration.add("ViewsCustomization");
	/**
	 * Seven fields, quickLaunching through hiddenInGraphicalViewForScriptTask, are each added
	 * directly to this constant, so they are siblings at the same depth.
	 */
	static final Path _TechnicalConfiguration_ViewsCustomization_DefaultModelingValues = _TechnicalConfiguration_ViewsCustomization.add("defaultModelingValues");
	static final Path _TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_QuickLaunching = _TechnicalConfiguration_ViewsCustomization_DefaultModelingValues.add("quickLaunching");
	static final Path _TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_AutomaticallyOpenTheFirstStep = _TechnicalConfiguration_ViewsCustomization_DefaultModelingValues.add("automaticallyOpenTheFirstStep");
	/**
	 * The four progress strategy fields differ only in the task kind named in their step: user
	 * task, subworkflows invocation, script task and condition.
	 */
	static final Path _TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_ProgressStrategyForUserTask = _TechnicalConfiguration_ViewsCustomization_DefaultModelingValues.add("progressStrategyForUserTask");
	static final Path _TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_ProgressStrategyForSubworkflowsInvocation = _TechnicalConfiguration_ViewsCustomization_DefaultModelingValues.add("progressStrategyForSubworkflowsInvocation");
	static final Path _TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_ProgressStrategyForScriptTask = _TechnicalConfiguration_ViewsCustomization_DefaultModelingValues.add("progressStrategyForScriptTask");
	static final Path _TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_ProgressStrategyForCondition = _TechnicalConfiguration_ViewsCustomization_DefaultModelingValues.add("progressStrategyForCondition");
	static final Path _TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_HiddenInGraphicalViewForScriptTask = _TechnicalConfiguration_ViewsCustomization_DefaultModelingValues.add("hiddenInGraphicalViewForScriptTask");
	/**
	 * Parent of ten label slots, labelSlot01 through labelSlot10, each with the same shape: the
	 * slot, then localizedDocumentations, then locale and label as siblings under it.
	 */
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems = _TechnicalConfiguration_ViewsCustomization.add("workItems");
	/**
	 * Slot numbers have two digits in both the constant name and the step string, so slot 1 is the
	 * step labelSlot01.
	 */
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot01 = _TechnicalConfiguration_ViewsCustomization_WorkItems.add("labelSlot01");
	/**
	 * localizedDocumentations is added to the slot, and locale and label are both added to
	 * localizedDocumentations, so the two leaf paths share every step except the last.
	 */
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot01_LocalizedDocumentations = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot01.add("localizedDocumentations");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot01_LocalizedDocumentations_Locale = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot01_LocalizedDocumentations.add("locale");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot01_LocalizedDocumentations_Label = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot01_LocalizedDocumentations.add("label");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot02 = _TechnicalConfiguration_ViewsCustomization_WorkItems.add("labelSlot02");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot02_LocalizedDocumentations = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot02.add("localizedDocumentations");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot02_LocalizedDocumentations_Locale = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot02_LocalizedDocumentations.add("locale");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot02_LocalizedDocumentations_Label = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot02_LocalizedDocumentations.add("label");
	/**
	 * Slot 03 has the same shape as slot 01, and only the slot step differs; its locale path is
	 * root, technicalConfiguration, ViewsCustomization, workItems, labelSlot03,
	 * localizedDocumentations, locale.
	 */
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot03 = _TechnicalConfiguration_ViewsCustomization_WorkItems.add("labelSlot03");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot03_LocalizedDocumentations = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot03.add("localizedDocumentations");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot03_LocalizedDocumentations_Locale = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot03_LocalizedDocumentations.add("locale");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot03_LocalizedDocumentations_Label = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot03_LocalizedDocumentations.add("label");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot04 = _TechnicalConfiguration_ViewsCustomization_WorkItems.add("labelSlot04");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot04_LocalizedDocumentations = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot04.add("localizedDocumentations");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot04_LocalizedDocumentations_Locale = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot04_LocalizedDocumentations.add("locale");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot04_LocalizedDocumentations_Label = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot04_LocalizedDocumentations.add("label");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot05 = _TechnicalConfiguration_ViewsCustomization_WorkItems.add("labelSlot05");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot05_LocalizedDocumentations = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot05.add("localizedDocumentations");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot05_LocalizedDocumentations_Locale = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot05_LocalizedDocumentations.add("locale");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot05_LocalizedDocumentations_Label = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot05_LocalizedDocumentations.add("label");
	/**
	 * Each slot's three descendants are built from that slot's own constant and never from another
	 * slot's, so changing one slot's step leaves the others untouched.
	 */
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot06 = _TechnicalConfiguration_ViewsCustomization_WorkItems.add("labelSlot06");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot06_LocalizedDocumentations = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot06.add("localizedDocumentations");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot06_LocalizedDocumentations_Locale = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot06_LocalizedDocumentations.add("locale");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot06_LocalizedDocumentations_Label = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot06_LocalizedDocumentations.add("label");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot07 = _TechnicalConfiguration_ViewsCustomization_WorkItems.add("labelSlot07");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot07_LocalizedDocumentations = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot07.add("localizedDocumentations");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot07_LocalizedDocumentations_Locale = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot07_LocalizedDocumentations.add("locale");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot07_LocalizedDocumentations_Label = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot07_LocalizedDocumentations.add("label");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot08 = _TechnicalConfiguration_ViewsCustomization_WorkItems.add("labelSlot08");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot08_LocalizedDocumentations = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot08.add("localizedDocumentations");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot08_LocalizedDocumentations_Locale = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot08_LocalizedDocumentations.add("locale");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot08_LocalizedDocumentations_Label = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot08_LocalizedDocumentations.add("label");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot09 = _TechnicalConfiguration_ViewsCustomization_WorkItems.add("labelSlot09");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot09_LocalizedDocumentations = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot09.add("localizedDocumentations");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot09_LocalizedDocumentations_Locale = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot09_LocalizedDocumentations.add("locale");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot09_LocalizedDocumentations_Label = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot09_LocalizedDocumentations.add("label");
	/**
	 * labelSlot10 is the last slot, and its step string keeps the same two-digit form as the
	 * others.
	 */
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot10 = _TechnicalConfiguration_ViewsCustomization_WorkItems.add("labelSlot10");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot10_LocalizedDocumentations = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot10.add("localizedDocumentations");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot10_LocalizedDocumentations_Locale = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot10_LocalizedDocumentations.add("locale");
	static final Path _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot10_LocalizedDocumentations_Label = _TechnicalConfiguration_ViewsCustomization_WorkItems_LabelSlot10_LocalizedDocumentations.add("label");
	/**
	 * Besides defaultPriority below, this section is extended by the nested priorities table class
	 * with its own step.
	 */
	static final Path _TechnicalConfiguration_PrioritiesConfigurationSection = _TechnicalConfiguration.add("PrioritiesConfigurationSection");
	static final Path _TechnicalConfiguration_PrioritiesConfigurationSection_DefaultPriority = _TechnicalConfiguration_PrioritiesConfigurationSection.add("defaultPriority");
	/**
	 * TemporalTask has intervalForCheck as a direct child and inboxCounterConfig as a group
	 * holding two inbox counter settings.
	 */
	static final Path _TechnicalConfiguration_TemporalTask = _TechnicalConfiguration.add("TemporalTask");
	static final Path _TechnicalConfiguration_TemporalTask_IntervalForCheck = _TechnicalConfiguration_TemporalTask.add("intervalForCheck");
	static final Path _TechnicalConfiguration_TemporalTask_InboxCounterConfig = _TechnicalConfiguration_TemporalTask.add("inboxCounterConfig");
	/**
	 * Cache expiry and UI refresh periodicity are siblings under inboxCounterConfig, four add
	 * calls below _Root.
	 */
	static final Path _TechnicalConfiguration_TemporalTask_InboxCounterConfig_InboxCounterCacheExpiry = _TechnicalConfiguration_TemporalTask_InboxCounterConfig.add("inboxCounterCacheExpiry");
	static final Path _TechnicalConfiguration_TemporalTask_InboxCounterConfig_InboxCounterRefreshPeriodicityOnUI = _TechnicalConfiguration_TemporalTask_InboxCounterConfig.add("inboxCounterRefreshPeriodicityOnUI");
	/**
	 * version and versionHistory are added straight to _Root, beside execution and
	 * technicalConfiguration rather than inside either one.
	 */
	static final Path _Version = _Root.add("version");
	static final Path _VersionHistory = _Root.add("versionHistory");

	/**
	 * Table of process records. As in every nested class here, a private absolute table path,
	 * exposed through getPathInSchema, is paired with public relative field paths; the class holds
	 * no instance state.
	 */
	@EBXInternalAPI
	static final class _Execution_Process
	{

		/**
		 * Returns the table's absolute location. Calling it first initializes the class, which
		 * runs the field initializers below, so the value is already set even though the field is
		 * declared after this method.
		 */
		public static Path getPathInSchema()
		{
			return _Execution_Process;
		}

		/**
		 * Private, so callers reach the table location only through getPathInSchema; sharing the
		 * class's simple name is legal in Java. It reads _Execution from the enclosing interface,
		 * so initializing this class also initializes WfiPaths if that has not happened yet.
		 */
		private static final Path _Execution_Process = _Execution.add("process");
		/**
		 * Field paths are relative, each parsed from a string starting with "./", and none is
		 * derived from the table path. They carry no table step of their own, so the table has to
		 * be supplied separately, for example from getPathInSchema.
		 */
		public static final Path _Publication = Path.parse("./publication");
		public static final Path _Id = Path.parse("./id");
		public static final Path _UserDocumentation = Path.parse("./userDocumentation");
		/**
		 * Nested field paths spell out every step in one string instead of extending a parent
		 * constant. Renaming the userDocumentation step therefore means editing this constant, its
		 * parent above and the three below it by hand.
		 */
		public static final Path _UserDocumentation_LocalizedDocumentations = Path.parse("./userDocumentation/localizedDocumentations");
		public static final Path _UserDocumentation_LocalizedDocumentations_Locale = Path.parse("./userDocumentation/localizedDocumentations/locale");
		public static final Path _UserDocumentation_LocalizedDocumentations_Label = Path.parse("./userDocumentation/localizedDocumentations/label");
		public static final Path _UserDocumentation_LocalizedDocumentations_Description = Path.parse("./userDocumentation/localizedDocumentations/description");
		public static final Path _Creator = Path.parse("./creator");
		public static final Path _State = Path.parse("./state");
		public static final Path _LastUpdate = Path.parse("./lastUpdate");
		public static final Path _Parent = Path.parse("./parent");
		public static final Path _Priority = Path.parse("./priority");
		public static final Path _ProcessToken = Path.parse("./processToken");
		public static final Path _DwfProcessInstanceCurrentUser = Path.parse("./dwfProcessInstanceCurrentUser");
		public static final Path _CurrentSubWorkflows = Path.parse("./currentSubWorkflows");
		public static final Path _WorkItems = Path.parse("./workItems");
		public static final Path _DataContext = Path.parse("./dataContext");
		/**
		 * Data context variables have name and value leaves under ./dataContext/variable. The
		 * history table declares the same four relative strings, so both tables share this shape.
		 */
		public static final Path _DataContext_Variable = Path.parse("./dataContext/variable");
		public static final Path _DataContext_Variable_Name = Path.parse("./dataContext/variable/name");
		public static final Path _DataContext_Variable_Value = Path.parse("./dataContext/variable/value");
		public static final Path _SubWorkflowName = Path.parse("./subWorkflowName");
		public static final Path _IsForegroundSubworkflow = Path.parse("./isForegroundSubworkflow");
		/**
		 * The two termination fields, branches to close and branches to delete, are single steps
		 * directly under the record.
		 */
		public static final Path _BranchesToCloseOnTermination = Path.parse("./branchesToCloseOnTermination");
		public static final Path _BranchesToDeleteOnTermination = Path.parse("./branchesToDeleteOnTermination");
		public static final Path _ClassForTest = Path.parse("./classForTest");
		/**
		 * Steps beginning with dwf follow the other process fields; each is a plain name with no
		 * parent group.
		 */
		public static final Path _DwfLabel = Path.parse("./dwfLabel");
		public static final Path _DwfDescription = Path.parse("./dwfDescription");
		public static final Path _DwfGraphicalView = Path.parse("./dwfGraphicalView");
		public static final Path _DwfDiagramView = Path.parse("./dwfDiagramView");
		public static final Path _DwfActions = Path.parse("./dwfActions");
		public static final Path _DwfPublicationInitialName = Path.parse("./dwfPublicationInitialName");
		public static final Path _DwfPublicationCreationDate = Path.parse("./dwfPublicationCreationDate");
		public static final Path _DwfPublicationState = Path.parse("./dwfPublicationState");
		public static final Path _DwfCreationDate = Path.parse("./dwfCreationDate");
		public static final Path _DwfTokenCurrentStep = Path.parse("./dwfTokenCurrentStep");
		public static final Path _DwfTokenState = Path.parse("./dwfTokenState");
		public static final Path _DwfTokenErrorMessage = Path.parse("./dwfTokenErrorMessage");
		/**
		 * Ten generic slots, dwfSpecificSlot01 through dwfSpecificSlot10, use two-digit numbering;
		 * the workItem table declares the same ten steps.
		 */
		public static final Path _DwfSpecificSlot01 = Path.parse("./dwfSpecificSlot01");
		public static final Path _DwfSpecificSlot02 = Path.parse("./dwfSpecificSlot02");
		public static final Path _DwfSpecificSlot03 = Path.parse("./dwfSpecificSlot03");
		public static final Path _DwfSpecificSlot04 = Path.parse("./dwfSpecificSlot04");
		public static final Path _DwfSpecificSlot05 = Path.parse("./dwfSpecificSlot05");
		public static final Path _DwfSpecificSlot06 = Path.parse("./dwfSpecificSlot06");
		public static final Path _DwfSpecificSlot07 = Path.parse("./dwfSpecificSlot07");
		public static final Path _DwfSpecificSlot08 = Path.parse("./dwfSpecificSlot08");
		public static final Path _DwfSpecificSlot09 = Path.parse("./dwfSpecificSlot09");
		public static final Path _DwfSpecificSlot10 = Path.parse("./dwfSpecificSlot10");
	}

	/**
	 * Table of token records; getPathInSchema returns execution with the token step added.
	 */
	@EBXInternalAPI
	static final class _Execution_Token
	{

		public static Path getPathInSchema()
		{
			return _Execution_Token;
		}

		private static final Path _Execution_Token = _Execution.add("token");
		/**
		 * A token record refers to its process through ./process. The workItem,
		 * waitingProcessInstance and history tables each declare a ./process field of their own.
		 */
		public static final Path _Process = Path.parse("./process");
		public static final Path _Ref = Path.parse("./ref");
		public static final Path _State = Path.parse("./state");
		/**
		 * Error details nest three levels deep: tokenError, then reasonError, then
		 * localizedDocumentations with locale and label as leaves.
		 */
		public static final Path _TokenError = Path.parse("./tokenError");
		public static final Path _TokenError_ReasonError = Path.parse("./tokenError/reasonError");
		public static final Path _TokenError_ReasonError_LocalizedDocumentations = Path.parse("./tokenError/reasonError/localizedDocumentations");
		public static final Path _TokenError_ReasonError_LocalizedDocumentations_Locale = Path.parse("./tokenError/reasonError/localizedDocumentations/locale");
		public static final Path _TokenError_ReasonError_LocalizedDocumentations_Label = Path.parse("./tokenError/reasonError/localizedDocumentations/label");
		public static final Path _Pnode = Path.parse("./pnode");
		public static final Path _LastUserTaskPNode = Path.parse("./lastUserTaskPNode");
		public static final Path _EventId = Path.parse("./eventId");
	}

	/**
	 * Table of work item records. Among the execution tables it has the second largest field set,
	 * after history.
	 */
	@EBXInternalAPI
	static final class _Execution_WorkItem
	{

		public static Path getPathInSchema()
		{
			return _Execution_WorkItem;
		}

		private static final Path _Execution_WorkItem = _Execution.add("workItem");
		public static final Path _Pnode = Path.parse("./pnode");
		public static final Path _Token = Path.parse("./token");
		public static final Path _ItemIndex = Path.parse("./itemIndex");
		public static final Path _Publication = Path.parse("./publication");
		public static final Path _DwfPublicationInitialName = Path.parse("./dwfPublicationInitialName");
		public static final Path _DwfPublicationCreationDate = Path.parse("./dwfPublicationCreationDate");
		public static final Path _Process = Path.parse("./process");
		/**
		 * offeredTo and allocatedTo are separate fields, and history keeps its own copies of both
		 * under ./workItem.
		 */
		public static final Path _OfferedTo = Path.parse("./offeredTo");
		public static final Path _AllocatedTo = Path.parse("./allocatedTo");
		public static final Path _State = Path.parse("./state");
		public static final Path _Interaction = Path.parse("./interaction");
		/**
		 * Interaction data splits into an input branch and an output branch, each holding
		 * parameters with name and value leaves; the key sits directly under interaction, beside
		 * the two branches.
		 */
		public static final Path _Interaction_InteractionKey = Path.parse("./interaction/interactionKey");
		public static final Path _Interaction_Input = Path.parse("./interaction/input");
		public static final Path _Interaction_Input_Parameters = Path.parse("./interaction/input/parameters");
		public static final Path _Interaction_Input_Parameters_Name = Path.parse("./interaction/input/parameters/name");
		public static final Path _Interaction_Input_Parameters_Value = Path.parse("./interaction/input/parameters/value");
		public static final Path _Interaction_Output = Path.parse("./interaction/output");
		public static final Path _Interaction_Output_Parameters = Path.parse("./interaction/output/parameters");
		public static final Path _Interaction_Output_Parameters_Name = Path.parse("./interaction/output/parameters/name");
		public static final Path _Interaction_Output_Parameters_Value = Path.parse("./interaction/output/parameters/value");
		public static final Path _StartDate = Path.parse("./startDate");
		public static final Path _CompletionDate = Path.parse("./completionDate");
		public static final Path _SpecificLabel = Path.parse("./specificLabel");
		/**
		 * specificLabel uses the localized shape found throughout this file: a
		 * localizedDocumentations group with locale and label leaves.
		 */
		public static final Path _SpecificLabel_LocalizedDocumentations = Path.parse("./specificLabel/localizedDocumentations");
		public static final Path _SpecificLabel_LocalizedDocumentations_Locale = Path.parse("./specificLabel/localizedDocumentations/locale");
		public static final Path _SpecificLabel_LocalizedDocumentations_Label = Path.parse("./specificLabel/localizedDocumentations/label");
		public static final Path _Closed = Path.parse("./closed");
		/**
		 * error keeps a state leaf next to a localized reasonLabel group.
		 */
		public static final Path _Error = Path.parse("./error");
		public static final Path _Error_State = Path.parse("./error/state");
		public static final Path _Error_ReasonLabel = Path.parse("./error/reasonLabel");
		public static final Path _Error_ReasonLabel_LocalizedDocumentations = Path.parse("./error/reasonLabel/localizedDocumentations");
		public static final Path _Error_ReasonLabel_LocalizedDocumentations_Locale = Path.parse("./error/reasonLabel/localizedDocumentations/locale");
		public static final Path _Error_ReasonLabel_LocalizedDocumentations_Label = Path.parse("./error/reasonLabel/localizedDocumentations/label");
		/**
		 * followUp and threshold have identical child steps, lastWarning and count, but under
		 * different parents, so their constants are not interchangeable.
		 */
		public static final Path _FollowUp = Path.parse("./followUp");
		public static final Path _FollowUp_LastWarning = Path.parse("./followUp/lastWarning");
		public static final Path _FollowUp_Count = Path.parse("./followUp/count");
		public static final Path _Threshold = Path.parse("./threshold");
		public static final Path _Threshold_LastWarning = Path.parse("./threshold/lastWarning");
		public static final Path _Threshold_Count = Path.parse("./threshold/count");
		/**
		 * Several of these dwf steps match dwf steps in the process table, such as ./dwfActions
		 * and ./dwfGraphicalView, yet each class declares its own constant.
		 */
		public static final Path _DwfActions = Path.parse("./dwfActions");
		public static final Path _DwfGraphicalView = Path.parse("./dwfGraphicalView");
		public static final Path _DwfDiagramView = Path.parse("./dwfDiagramView");
		public static final Path _DwfPublicationState = Path.parse("./dwfPublicationState");
		public static final Path _DwfWorkItemLabel = Path.parse("./dwfWorkItemLabel");
		public static final Path _DwfWorkItemDescription = Path.parse("./dwfWorkItemDescription");
		public static final Path _DwfCreationDate = Path.parse("./dwfCreationDate");
		public static final Path _DwfWorkItemPriority = Path.parse("./dwfWorkItemPriority");
		public static final Path _DwfWorkflowCreator = Path.parse("./dwfWorkflowCreator");
		public static final Path _DwfComments = Path.parse("./dwfComments");
		public static final Path _DwfDeadlineDate = Path.parse("./dwfDeadlineDate");
		/**
		 * The same ten slot steps as in the process table, declared again as constants of this
		 * class.
		 */
		public static final Path _DwfSpecificSlot01 = Path.parse("./dwfSpecificSlot01");
		public static final Path _DwfSpecificSlot02 = Path.parse("./dwfSpecificSlot02");
		public static final Path _DwfSpecificSlot03 = Path.parse("./dwfSpecificSlot03");
		public static final Path _DwfSpecificSlot04 = Path.parse("./dwfSpecificSlot04");
		public static final Path _DwfSpecificSlot05 = Path.parse("./dwfSpecificSlot05");
		public static final Path _DwfSpecificSlot06 = Path.parse("./dwfSpecificSlot06");
		public static final Path _DwfSpecificSlot07 = Path.parse("./dwfSpecificSlot07");
		public static final Path _DwfSpecificSlot08 = Path.parse("./dwfSpecificSlot08");
		public static final Path _DwfSpecificSlot09 = Path.parse("./dwfSpecificSlot09");
		public static final Path _DwfSpecificSlot10 = Path.parse("./dwfSpecificSlot10");
	}

	/**
	 * Table of waiting process instance records, placed under execution with the
	 * waitingProcessInstance step.
	 */
	@EBXInternalAPI
	static final class _Execution_WaitingProcessInstance
	{

		public static Path getPathInSchema()
		{
			return _Execution_WaitingProcessInstance;
		}

		private static final Path _Execution_WaitingProcessInstance = _Execution.add("waitingProcessInstance");
		public static final Path _Process = Path.parse("./process");
		/**
		 * resumeId is a plain field here; history also records a resumeId, but under ./waitTask.
		 */
		public static final Path _ResumeId = Path.parse("./resumeId");
		public static final Path _CreationDate = Path.parse("./creationDate");
		public static final Path _LastUpdateDate = Path.parse("./lastUpdateDate");
		public static final Path _State = Path.parse("./state");
		public static final Path _ExpectedProfile = Path.parse("./expectedProfile");
		public static final Path _IsForcedResuming = Path.parse("./isForcedResuming");
		/**
		 * outputMapping has name and value leaves like data context variables and interaction
		 * parameters, but with no intermediate node between outputMapping and its leaves.
		 */
		public static final Path _OutputMapping = Path.parse("./outputMapping");
		public static final Path _OutputMapping_Name = Path.parse("./outputMapping/name");
		public static final Path _OutputMapping_Value = Path.parse("./outputMapping/value");
	}

	/**
	 * Table under execution with the processComment step; each of its six fields is a single step
	 * with no nesting.
	 */
	@EBXInternalAPI
	static final class _Execution_ProcessComment
	{

		public static Path getPathInSchema()
		{
			return _Execution_ProcessComment;
		}

		private static final Path _Execution_ProcessComment = _Execution.add("processComment");
		public static final Path _Id = Path.parse("./id");
		/**
		 * The link to a process here uses the step mainProcess, not the ./process step used in the
		 * token, workItem, waitingProcessInstance and history tables.
		 */
		public static final Path _MainProcess = Path.parse("./mainProcess");
		public static final Path _InteractionKey = Path.parse("./interactionKey");
		public static final Path _User = Path.parse("./user");
		public static final Path _Date = Path.parse("./date");
		public static final Path _Content = Path.parse("./content");
	}

	/**
	 * Table of history records, with more field paths than any other type in this file; most are
	 * grouped under parents such as errorReason, script, condition, workItem,
	 * subWorkflowsInvocation and waitTask.
	 */
	@EBXInternalAPI
	static final class _Execution_History
	{

		public static Path getPathInSchema()
		{
			return _Execution_History;
		}

		private static final Path _Execution_History = _Execution.add("history");
		public static final Path _Token = Path.parse("./token");
		public static final Path _Id = Path.parse("./id");
		public static final Path _Iteration = Path.parse("./iteration");
		public static final Path _Date = Path.parse("./date");
		public static final Path _Status = Path.parse("./status");
		public static final Path _ErrorCode = Path.parse("./errorCode");
		public static final Path _ErrorReason = Path.parse("./errorReason");
		/**
		 * errorReason holds two localized messages, adminMessage and userMessage, each with locale
		 * and label leaves, plus a printStackTrace leaf.
		 */
		public static final Path _ErrorReason_AdminMessage = Path.parse("./errorReason/adminMessage");
		public static final Path _ErrorReason_AdminMessage_LocalizedDocumentations = Path.parse("./errorReason/adminMessage/localizedDocumentations");
		public static final Path _ErrorReason_AdminMessage_LocalizedDocumentations_Locale = Path.parse("./errorReason/adminMessage/localizedDocumentations/locale");
		public static final Path _ErrorReason_AdminMessage_LocalizedDocumentations_Label = Path.parse("./errorReason/adminMessage/localizedDocumentations/label");
		public static final Path _ErrorReason_UserMessage = Path.parse("./errorReason/userMessage");
		public static final Path _ErrorReason_UserMessage_LocalizedDocumentations = Path.parse("./errorReason/userMessage/localizedDocumentations");
		public static final Path _ErrorReason_UserMessage_LocalizedDocumentations_Locale = Path.parse("./errorReason/userMessage/localizedDocumentations/locale");
		public static final Path _ErrorReason_UserMessage_LocalizedDocumentations_Label = Path.parse("./errorReason/userMessage/localizedDocumentations/label");
		public static final Path _ErrorReason_PrintStackTrace = Path.parse("./errorReason/printStackTrace");
		public static final Path _Process = Path.parse("./process");
		public static final Path _PNode = Path.parse("./pNode");
		public static final Path _TokenState = Path.parse("./tokenState");
		/**
		 * pNodeDocumentation is the only localized group in this table that has a description leaf
		 * alongside locale and label.
		 */
		public static final Path _PNodeDocumentation = Path.parse("./pNodeDocumentation");
		public static final Path _PNodeDocumentation_LocalizedDocumentations = Path.parse("./pNodeDocumentation/localizedDocumentations");
		public static final Path _PNodeDocumentation_LocalizedDocumentations_Locale = Path.parse("./pNodeDocumentation/localizedDocumentations/locale");
		public static final Path _PNodeDocumentation_LocalizedDocumentations_Label = Path.parse("./pNodeDocumentation/localizedDocumentations/label");
		public static final Path _PNodeDocumentation_LocalizedDocumentations_Description = Path.parse("./pNodeDocumentation/localizedDocumentations/description");
		public static final Path _DataContext = Path.parse("./dataContext");
		public static final Path _DataContext_Variable = Path.parse("./dataContext/variable");
		public static final Path _DataContext_Variable_Name = Path.parse("./dataContext/variable/name");
		public static final Path _DataContext_Variable_Value = Path.parse("./dataContext/variable/value");
		public static final Path _User = Path.parse("./user");
		public static final Path _Priority = Path.parse("./priority");
		public static final Path _Script = Path.parse("./script");
		public static final Path _Script_ClassName = Path.parse("./script/className");
		public static final Path _Script_StateString = Path.parse("./script/stateString");
		/**
		 * condition has the same className and stateString pair as script, plus an
		 * evaluationResult leaf.
		 */
		public static final Path _Condition = Path.parse("./condition");
		public static final Path _Condition_ClassName = Path.parse("./condition/className");
		public static final Path _Condition_StateString = Path.parse("./condition/stateString");
		public static final Path _Condition_EvaluationResult = Path.parse("./condition/evaluationResult");
		public static final Path _WorkItem = Path.parse("./workItem");
		/**
		 * Work item fields in history sit under ./workItem, so their strings repeat field names of
		 * the workItem table with that prefix, for example ./workItem/offeredTo here against
		 * ./offeredTo there.
		 */
		public static final Path _WorkItem_PrimaryKey = Path.parse("./workItem/primaryKey");
		public static final Path _WorkItem_WorkItemState = Path.parse("./workItem/workItemState");
		public static final Path _WorkItem_ItemIndex = Path.parse("./workItem/itemIndex");
		public static final Path _WorkItem_AllocatedTo = Path.parse("./workItem/allocatedTo");
		public static final Path _WorkItem_OfferedTo = Path.parse("./workItem/offeredTo");
		public static final Path _WorkItem_SpecificLabel = Path.parse("./workItem/specificLabel");
		public static final Path _WorkItem_SpecificLabel_LocalizedDocumentations = Path.parse("./workItem/specificLabel/localizedDocumentations");
		public static final Path _WorkItem_SpecificLabel_LocalizedDocumentations_Locale = Path.parse("./workItem/specificLabel/localizedDocumentations/locale");
		public static final Path _WorkItem_SpecificLabel_LocalizedDocumentations_Label = Path.parse("./workItem/specificLabel/localizedDocumentations/label");
		public static final Path _WorkItem_MdmComponentDecision = Path.parse("./workItem/mdmComponentDecision");
		public static final Path _WorkItem_Comment = Path.parse("./workItem/comment");
		public static final Path _WorkItem_CommentLastModificationDate = Path.parse("./workItem/commentLastModificationDate");
		/**
		 * The interaction subtree has the same shape as the workItem table's interaction, one
		 * level deeper: a key, plus input and output parameters with name and value leaves.
		 */
		public static final Path _WorkItem_Interaction = Path.parse("./workItem/interaction");
		public static final Path _WorkItem_Interaction_InteractionKey = Path.parse("./workItem/interaction/interactionKey");
		public static final Path _WorkItem_Interaction_Input = Path.parse("./workItem/interaction/input");
		public static final Path _WorkItem_Interaction_Input_Parameters = Path.parse("./workItem/interaction/input/parameters");
		public static final Path _WorkItem_Interaction_Input_Parameters_Name = Path.parse("./workItem/interaction/input/parameters/name");
		public static final Path _WorkItem_Interaction_Input_Parameters_Value = Path.parse("./workItem/interaction/input/parameters/value");
		public static final Path _WorkItem_Interaction_Output = Path.parse("./workItem/interaction/output");
		public static final Path _WorkItem_Interaction_Output_Parameters = Path.parse("./workItem/interaction/output/parameters");
		public static final Path _WorkItem_Interaction_Output_Parameters_Name = Path.parse("./workItem/interaction/output/parameters/name");
		public static final Path _WorkItem_Interaction_Output_Parameters_Value = Path.parse("./workItem/interaction/output/parameters/value");
		/**
		 * subWorkflowsInvocation groups state, className and a subWorkflows field.
		 */
		public static final Path _SubWorkflowsInvocation = Path.parse("./subWorkflowsInvocation");
		public static final Path _SubWorkflowsInvocation_State = Path.parse("./subWorkflowsInvocation/state");
		public static final Path _SubWorkflowsInvocation_ClassName = Path.parse("./subWorkflowsInvocation/className");
		public static final Path _SubWorkflowsInvocation_SubWorkflows = Path.parse("./subWorkflowsInvocation/subWorkflows");
		/**
		 * waitTask groups className, state, resume data and a parametersValue node with name and
		 * value leaves.
		 */
		public static final Path _WaitTask = Path.parse("./waitTask");
		public static final Path _WaitTask_ClassName = Path.parse("./waitTask/className");
		public static final Path _WaitTask_State = Path.parse("./waitTask/state");
		public static final Path _WaitTask_ResumeId = Path.parse("./waitTask/resumeId");
		public static final Path _WaitTask_ExpectedProfile = Path.parse("./waitTask/expectedProfile");
		public static final Path _WaitTask_ForcedResuming = Path.parse("./waitTask/forcedResuming");
		public static final Path _WaitTask_ParametersValue = Path.parse("./waitTask/parametersValue");
		public static final Path _WaitTask_ParametersValue_Name = Path.parse("./waitTask/parametersValue/name");
		public static final Path _WaitTask_ParametersValue_Value = Path.parse("./waitTask/parametersValue/value");
		/**
		 * This comment sits directly under the record and is separate from ./workItem/comment
		 * above.
		 */
		public static final Path _Comment = Path.parse("./comment");
	}

	/**
	 * Table of published processes, added straight to _Root rather than under execution, so
	 * getPathInSchema returns root with the processPublished step.
	 */
	@EBXInternalAPI
	static final class _ProcessPublished
	{

		public static Path getPathInSchema()
		{
			return _ProcessPublished;
		}

		private static final Path _ProcessPublished = _Root.add("processPublished");
		public static final Path _Name = Path.parse("./name");
		public static final Path _InitialName = Path.parse("./initialName");
		public static final Path _State = Path.parse("./state");
		public static final Path _HomeKey = Path.parse("./homeKey");
		public static final Path _NextProcessId = Path.parse("./nextProcessId");
		public static final Path _Parent = Path.parse("./parent");
		public static final Path _AdaptationReference = Path.parse("./adaptationReference");
		public static final Path _UserReference = Path.parse("./userReference");
		/**
		 * documentation has a description leaf next to locale and label, as in the process table's
		 * userDocumentation.
		 */
		public static final Path _Documentation = Path.parse("./documentation");
		public static final Path _Documentation_LocalizedDocumentations = Path.parse("./documentation/localizedDocumentations");
		public static final Path _Documentation_LocalizedDocumentations_Locale = Path.parse("./documentation/localizedDocumentations/locale");
		public static final Path _Documentation_LocalizedDocumentations_Label = Path.parse("./documentation/localizedDocumentations/label");
		public static final Path _Documentation_LocalizedDocumentations_Description = Path.parse("./documentation/localizedDocumentations/description");
		/**
		 * Some of these dwf steps match those in the process and workItem tables, such as
		 * ./dwfActions and ./dwfCreationDate, but they are constants of this class.
		 */
		public static final Path _DwfActions = Path.parse("./dwfActions");
		public static final Path _DwfWorkflowModel = Path.parse("./dwfWorkflowModel");
		public static final Path _DwfWorkflowModelDescription = Path.parse("./dwfWorkflowModelDescription");
		public static final Path _DwfPublicationLabel = Path.parse("./dwfPublicationLabel");
		public static final Path _DwfPublicationLabelAndName = Path.parse("./dwfPublicationLabelAndName");
		public static final Path _DwfCreationDate = Path.parse("./dwfCreationDate");
		public static final Path _DwfSnapshotLabel = Path.parse("./dwfSnapshotLabel");
		public static final Path _DwfSnapshotDescription = Path.parse("./dwfSnapshotDescription");
	}

	/**
	 * Table of priority entries, the only nested class located under technicalConfiguration;
	 * getPathInSchema returns the priorities section with the priorities step added.
	 */
	@EBXInternalAPI
	static final class _TechnicalConfiguration_PrioritiesConfigurationSection_Priorities
	{

		public static Path getPathInSchema()
		{
			return _TechnicalConfiguration_PrioritiesConfigurationSection_Priorities;
		}

		private static final Path _TechnicalConfiguration_PrioritiesConfigurationSection_Priorities = _TechnicalConfiguration_PrioritiesConfigurationSection.add("priorities");
		public static final Path _Level = Path.parse("./level");
		public static final Path _Documentation = Path.parse("./documentation");
		public static final Path _Documentation_LocalizedDocumentations = Path.parse("./documentation/localizedDocumentations");
		public static final Path _Documentation_LocalizedDocumentations_Locale = Path.parse("./documentation/localizedDocumentations/locale");
		public static final Path _Documentation_LocalizedDocumentations_Label = Path.parse("./documentation/localizedDocumentations/label");
		public static final Path _Documentation_LocalizedDocumentations_Description = Path.parse("./documentation/localizedDocumentations/description");
		/**
		 * priorityIcon groups two sibling leaves, builtInIcon and specificIcon.
		 */
		public static final Path _PriorityIcon = Path.parse("./priorityIcon");
		public static final Path _PriorityIcon_BuiltInIcon = Path.parse("./priorityIcon/builtInIcon");
		public static final Path _PriorityIcon_SpecificIcon = Path.parse("./priorityIcon/specificIcon");
	}
}
