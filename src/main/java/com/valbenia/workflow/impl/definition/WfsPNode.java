package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.workflow.WorkflowEngineBridgeAddon;

/**
 * Persistent node of a process model: each accessor reads or writes one field of the underlying
 * record in the node table. A node's kind is given by which task field (user, script, condition,
 * wait, sub-workflows) is non-null.
 */
@EBXInternalAPI
public final class WfsPNode extends MdpEntityOnOccurrence
{

	/**
	 * Create a WfsPNode Instance
	 * 
	 */
	protected WfsPNode()
	{
		// Binds this entity to the node table, the same table the create and delete procedures
		// write to.
		super(WfsPaths._Pnode.getPathInSchema());
	}

	/**
	 * Return the ID in process
	 * 
	 * @return the ID in process
	 */
	public int getIdInProcess()
	{
		return mdpAdapter().get_int(WfsPaths._Pnode._IdInProcess);
	}

	/**
	 * Set the ID in process
	 * 
	 * @param anId
	 *            the ID to set
	 * 
	 */
	public void setIdInProcess(int anId)
	{
		mdpAdapter().setValue(anId, WfsPaths._Pnode._IdInProcess);
	}
	
	/**
	 * Return if it is the first node in the process
	 * 
	 * @return 
	 * 		if it is the first node in the process
	 */
	public boolean isFirstInProcess()
	{
		return mdpAdapter().get_boolean(WfsPaths._Pnode._FirstInProcess);
	}

	/**
	 * Set if it is the first node in the process 
	 * 
	 * @param firstInProcess
	 *            the value to set
	 * 
	 */
	public void setFirstInProcess(boolean firstInProcess)
	{
		mdpAdapter().setValue(firstInProcess,  WfsPaths._Pnode._FirstInProcess);
	}	
    
	/**
	 * Return if node is hidden in graphical view
	 * 
	 * @return 
	 * 		if node is hidden in graphical view
	 */
	public boolean isHiddenInGraphicalView()
	{
		return mdpAdapter().get_boolean(WfsPaths._Pnode._HiddenInGraphicalView);
	}

	/**
	 * Set if node is hidden in graphical view
	 * 
	 * @param hiddenInGraphicalView
	 *            the value to set
	 * 
	 */
	public void setHiddenInGraphicalView(boolean hiddenInGraphicalView)
	{
		mdpAdapter().setValue(hiddenInGraphicalView,  WfsPaths._Pnode._HiddenInGraphicalView);
	}	
	
	/**
	 * Return this node's documentation
	 * 
	 * @return
	 *         a label Description
	 */
	public LabelDescription getDocumentation()
	{
		return (LabelDescription) mdpAdapter().get(WfsPaths._Pnode._Documentation);
	}

	/**
	 * Set this node's documentation
	 * 
	 * @param aDocumentation
	 *            label Description value to set
	 */
	public void setDocumentation(LabelDescription aDocumentation)
	{
		mdpAdapter().setValue(aDocumentation, WfsPaths._Pnode._Documentation);
	}

	/**
	 * Return the user task type if there's one
	 * 
	 * @return the Wfb user task (null if there's none)
	 */
	public WfbUserTask getUserTask()
	{
		return (WfbUserTask) mdpAdapter().get(WfsPaths._Pnode._UserTask);
	}

	/**
	 * Set the user task into this node's attributes
	 * 
	 * @param aUserTask
	 *            also user task to set
	 * 
	 */
	public void setUserTask(WfbUserTask aUserTask)
	{
		mdpAdapter().setValue(aUserTask, WfsPaths._Pnode._UserTask);
	}

	/**
	 * Return the script task type if there's one
	 * 
	 * @return the Wfb script task (null if there's none)
	 */
	public WfbScriptTask getScriptTask()
	{
		return (WfbScriptTask) mdpAdapter().get(WfsPaths._Pnode._ScriptTask);
	}	
	
	/**
	 * Set the script task into this node's attributes
	 * 
	 * @param aScriptTask
	 *            also script task to set
	 * 
	 */
	public void setScriptTask(WfbScriptTask aScriptTask)
	{
		mdpAdapter().setValue(aScriptTask, WfsPaths._Pnode._ScriptTask);
	}

	/**
	 * Return the sub process invocation type if there's one
	 * 
	 * @return the Wfb sub process task (null if there's none)
	 */
	public WfbSubWorkflowsInvocation getSubWorkflowsInvocation()
	{
		return (WfbSubWorkflowsInvocation) mdpAdapter().get(WfsPaths._Pnode._SubWorkflowsInvocation);
	}

	/**
	 * Set the sub process invocation into this node's attributes
	 * 
	 * @param aSubWorkflowsInvocation
	 *            subProcessInvocation to set
	 * 
	 */
	public void setSubWorkflowsInvocation(WfbSubWorkflowsInvocation aSubWorkflowsInvocation)
	{
		mdpAdapter().setValue(aSubWorkflowsInvocation, WfsPaths._Pnode._SubWorkflowsInvocation);
	}

	/**
	 * Return the condition type if there's one
	 * 
	 * @return the Wfb condition type (null if there's none)
	 */
	public WfbCondition getCondition()
	{
		return (WfbCondition) mdpAdapter().get(WfsPaths._Pnode._Condition);
	}

	/**
	 * Set the condition type into this node's attributes
	 * 
	 * @param aCondition
	 *            condition type to set
	 * 
	 */
	public void setCondition(WfbCondition aCondition)
	{
		mdpAdapter().setValue(aCondition, WfsPaths._Pnode._Condition);
	}

	/**
	 * Return the wait condition type if there's one
	 * 
	 * @return the Wfb wait condition type (null if there's none)
	 */
	public WfbWaitTask getWaitTask()
	{
		return (WfbWaitTask) mdpAdapter().get(WfsPaths._Pnode._WaitTask);
	}

	/**
	 * Set the wait task type into this node's attributes
	 * 
	 * @param aWaitTask
	 *            wait task type to set
	 * 
	 */
	public void setWaitTask(WfbWaitTask aWaitTask)
	{
		mdpAdapter().setValue(aWaitTask, WfsPaths._Pnode._WaitTask);
	}
	
	/**
	 * Return the node primary key
	 * 
	 * @return
	 * 		the node primary key
	 */
	public PrimaryKey getPrimaryKey()
	{
		return mdpAdapter().getPrimaryKey();
	}

	/**
	 * Test if it is user task
	 * 
	 * @return 
	 * 		if user task
	 */
	public boolean isUserTask() {
		// Each is* test checks only its own field, so the tests do not exclude one another.
		return getUserTask() != null;
	}

	/**
	 * Test if it is script task
	 * 
	 * @return 
	 * 		if script task
	 */
	public boolean isScriptTask() {
		return getScriptTask() != null;
	}	

	/**
	 * Test if it is condition task
	 * 
	 * @return 
	 * 		if condition task
	 */
	public boolean isCondition() {
		return getCondition() != null;
	}

	/**
	 * Test if it is wait task
	 * 
	 * @return 
	 * 		if wait task
	 */
	public boolean isWaitTask() {
		return getWaitTask() != null;
	}

	/**
	 * Test if it is sub process
	 * 
	 * @return 
	 * 		if sub process
	 */
	public boolean isSubWorkflowsInvocation() {
		return getSubWorkflowsInvocation() != null;
	}
	
	/**
	 * Return the execution mode of the next step
	 * 
	 * @return an ExecutionModeOfNextStep
	 */
	public ExecutionModeOfNextStep getExecutionModeOfNextStep() {
		// A missing or empty value is read as ASYNCHRONOUS, so nodes stored without this field run
		// their next step asynchronously.
		String executionModeOfNextStep = mdpAdapter().getString(WfsPaths._Pnode._ExecutionModeOfNextStep);
		if(StringUtils.isEmpty(executionModeOfNextStep)) {
			return ExecutionModeOfNextStep.ASYNCHRONOUS;
		}
		// Any other stored code must be one of the four known codes, or parse throws
		// IllegalStateException.
		return ExecutionModeOfNextStep.parse(executionModeOfNextStep);
	}
	
	/**
	 * Set the execution mode of next step
	 * 
	 * @param executionMode an ExecutionModeOfNextStep
	 */
	public void setExecutionModeOfNextStep(ExecutionModeOfNextStep executionMode) {
		// Passing null clears the field, and getExecutionModeOfNextStep then reads it back as
		// ASYNCHRONOUS.
		String newValue = null;
		if(executionMode != null) {
			newValue = executionMode.format();
		}
		mdpAdapter().setValue(newValue, WfsPaths._Pnode._ExecutionModeOfNextStep);
	}
	
	/**
	 * Return all next nodes
	 * @return
	 * 		all next nodes
	 */
	public com.daldador.adaptation.RequestResult getSubNodes()
	{
		// Links live in the link table of the same container; the filter keeps only links whose
		// parent is this node. The caller owns the returned result and must close it.
		final com.daldador.adaptation.AdaptationTable table = mdpAdapter().getTableContainer().getTable(WfsPaths._Plink.getPathInSchema());

		final com.daldador.adaptation.Request request = table.createRequest();
		
		request.setXPathFilter(WfsPLinkPredicateUtils.getSubNodesForNode(this));
		
		return request.execute();
	}
	
	/**
	 * An enum-like class which represents a node types, which points the stategy to create the flow
	 * @see WfsPNode
	 * 
	 */
	@EBXInternalAPI
	public static final class Type
	{
		/**
		 * The code
		 * 
		 */
		private final String code;

		/**
		 * parse matches these exact strings, so renaming a code breaks reading back values
		 * produced by format.
		 */
		public static final Type USER = new Type("user");
		public static final Type USER_LEGACY_MODE = new Type("user_legacyMode");
		public static final Type SCRIPT = new Type("script");
		public static final Type CONDITION = new Type("condition");
		public static final Type WAITTASK = new Type("waitTask");
		public static final Type SUB_WORKFLOWS_INVOCATION = new Type("subWorkflowsInvocation");

		/**
		 * Private constructor
		 * 
		 * @param aCode
		 *            the code to initialize
		 */
		private Type(String aCode)
		{
			this.code = aCode;
		}

		/**
		 * Test if it is user Task
		 * 
		 * @return if it is user Task
		 */
		public boolean isUSER()
		{
			// Identity comparison holds because the constructor is private and these six constants
			// are the only instances.
			return this == USER;
		}

		/**
		 * Test if it is user Task in legacy mode
		 * 
		 * @return if it is user Task in legacy mode
		 */
		public boolean isUSER_LEGACY_MODE()
		{
			return this == USER_LEGACY_MODE;
		}

		/**
		 * Test if it is script task
		 * 
		 * @return if it is a script task
		 */
		public boolean isScript()
		{
			return this == SCRIPT;
		}

		/**
		 * Test if it is condition task
		 * 
		 * @return if it is a condition task
		 */
		public boolean isCondition()
		{
			return this == CONDITION;
		}

		/**
		 * Test if it is wait task
		 * 
		 * @return if it is wait task
		 */
		public boolean isWaitTask()
		{
			return this == WAITTASK;
		}

		/**
		 * Test if it is subWorkflowsinvocation
		 * 
		 * @return if it is subWorkflowsinvocation
		 */
		public boolean isSubWorkflowsInvocation()
		{
			return this == SUB_WORKFLOWS_INVOCATION;
		}

		/**
		 * Formatting task : return the internal code
		 * 
		 * @return the internal code
		 */
		public final String format()
		{
			return this.code;
		}

		/**
		 * Parse a node type internal code to a node type
		 * 
		 * @param aCode
		 *            node type code
		 * @return a Wfs Node Type
		 */
		public static Type parse(String aCode)
		{
			// A null code matches nothing and ends in the exception below.
			if (USER.format().equals(aCode))
				return USER;
			if (USER_LEGACY_MODE.format().equals(aCode))
				return USER_LEGACY_MODE;
			if (SCRIPT.format().equals(aCode))
				return SCRIPT;
			if (CONDITION.format().equals(aCode))
				return CONDITION;
			if (WAITTASK.format().equals(aCode))
				return WAITTASK;
			if (SUB_WORKFLOWS_INVOCATION.format().equals(aCode))
				return SUB_WORKFLOWS_INVOCATION;
			// Unknown codes raise IllegalArgumentException here, unlike
			// ExecutionModeOfNextStep.parse, which raises IllegalStateException.
			throw new IllegalArgumentException("Unknown State [ " + aCode + " ]");
		}

		/**
		 * Text representation of this node type
		 * 
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString()
		{
			return new OToString(this).appendBasic(this.code).finish();
		}

	}
	
	/**
	 * Is the first step of this node.
	 * 
	 * @return this is the first step.
	 */
	public boolean isInitialTransition() {
		// An idInProcess of -1 marks the initial transition; the create procedure also treats a
		// fromNode of "-1" specially.
		return this.getIdInProcess() == -1;
	}
	
	/**
	 * An enum-like class which represents a strategy for launching the next task
	 * @see WfsPNode
	 * 
	 */
	@EBXInternalAPI
	public static final class ExecutionModeOfNextStep extends WorkflowEngineBridgeAddon.ProgressStrategy
	{

		/**
		 * The code
		 * 
		 */
		private final String code;
		private final UserMessage label;
		private final UserMessage labelForCondition;
		
		/**
		 * The task will be executed synchronously
		 */
		public static final ExecutionModeOfNextStep SYNCHRONOUS = new ExecutionModeOfNextStep("synchronous",
		        WorkflowMessages.get_Workflow_NextStepExecutionMode_Synchronous(),
		        WorkflowMessages.get_Workflow_NextStepExecutionMode_SynchronousForCondition());

		/**
		 * The task will be executed asynchronously
		 */
		public static final ExecutionModeOfNextStep ASYNCHRONOUS = new ExecutionModeOfNextStep("asynchronous",
		        WorkflowMessages.get_Workflow_NextStepExecutionMode_Asynchronous(),
		        WorkflowMessages.get_Workflow_NextStepExecutionMode_AsynchronousForCondition());
		
		/**
		 * The task will be executed synchronously if the value of the condition is true 
		 */
		public static final ExecutionModeOfNextStep SYNCHRONOUS_IF_TRUE             = new ExecutionModeOfNextStep("synchronousIfTrue",
		        WorkflowMessages.get_Workflow_NextStepExecutionMode_SynchronousIfTrue(),
		        WorkflowMessages.get_Workflow_NextStepExecutionMode_SynchronousIfTrue());

		/**
		 * The task will be executed synchronously if the value of the condition is false 
		 */
		public static final ExecutionModeOfNextStep SYNCHRONOUS_IF_FALSE            = new ExecutionModeOfNextStep("synchronousIfFalse",
		        WorkflowMessages.get_Workflow_NextStepExecutionMode_SynchronousIfFalse(),
		        WorkflowMessages.get_Workflow_NextStepExecutionMode_SynchronousIfFalse());
		
		/**
		 * Constructor
		 * 
		 * @param aCode
		 *            the code to initialize
		 */
		public ExecutionModeOfNextStep(String aCode, UserMessage label, UserMessage labelForCondition)
		{
			// The constructor is public, so instances other than the four constants can exist; for
			// that reason the is* tests compare codes, not identities.
			this.code = aCode;
			this.label = label;
			this.labelForCondition = labelForCondition;
		}

		
		/**
		 * Return the label
		 * 
		 * @return the label
		 */
		public final UserMessage getLabel() {
			return label;
		}
		
		/**
		 * Return the label for condition node
		 * 
		 * @return the label for condition node
		 */
		public final UserMessage getLabelForCondition() {
			return labelForCondition;
		}

		/**
		 * Formatting task : return the internal code
		 * 
		 * @return the internal code
		 */
		public final String format()
		{
			return this.code;
		}

		/**
		 * Parse an execution mode internal code to an execution mode
		 * 
		 * @param aCode
		 * @return a Wfs execution mode
		 */
		public static ExecutionModeOfNextStep parse(String aCode)
		{
			// aCode must be non-null, or this throws NullPointerException.
			// getExecutionModeOfNextStep filters out null and empty values before calling.
			if (aCode.equals(SYNCHRONOUS.format()))
			{
				return SYNCHRONOUS;
			}
			if (aCode.equals(ASYNCHRONOUS.format()))
			{
				return ASYNCHRONOUS;
			}

			if (aCode.equals(SYNCHRONOUS_IF_FALSE.format()))
			{
				return SYNCHRONOUS_IF_FALSE;
			}


			if (aCode.equals(SYNCHRONOUS_IF_TRUE.format()))
			{
				return SYNCHRONOUS_IF_TRUE;
			}			

			throw new IllegalStateException("The code " + aCode + " has not been found.");
		}


		/**
		 * Text representation of this execution mode
		 * 
		 * @see java.lang.Object#toString()
		 */
		@Override
		public final String toString()
		{
			return new OToString(this).appendItem(this.code).finish();
		}

		@Override
		public final boolean isSynchronous()
		{
			// Compares by code, so a separately built instance with the code "synchronous" still
			// counts as synchronous.
			return this.format().equals(SYNCHRONOUS.format());
		}

		@Override
		public boolean isAsynchronous()
		{
			return this.format().equals(ASYNCHRONOUS.format());
		}


		@Override
		public final boolean isSynchronousIfFalse()
		{
			return this.format().equals(SYNCHRONOUS_IF_FALSE.format());
		}		
		
		@Override
		public final boolean isSynchronousIfTrue()
		{
			return this.format().equals(SYNCHRONOUS_IF_TRUE.format());
		}				
	}

}
