/*
 * Creates work items for one user task on behalf of a running process instance. It holds the task
 * definition, process instance, session, repository, token and queue execution context it was
 * built with. createWorkItem evaluates the task action's input, then asks the work item state
 * machine to create the item. It then checks the offered profiles and allocated user against the
 * directory; a failed check puts the new item in an error state instead of throwing. Finally it
 * wraps the item and, when the spec names a notification mail, sends it. The counters itemIndex
 * and nbCreatedWorkflows persist across calls on one instance and enforce the per-mode creation
 * limits.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Role;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.workflow.CreationWorkItemSpec;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.UserTaskCreationContext;
import com.valbenia.workflow.WfiQueueExecutionContext;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.WorkflowLanguageContext;
import com.valbenia.workflow.impl.configuration.MailSpecHelper;
import com.valbenia.workflow.impl.definition.WfbComponentInvocation;
import com.valbenia.workflow.impl.definition.WfbOfferPolicy;
import com.valbenia.workflow.impl.definition.WfbUserTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A Behavior Delivery class for UserTaskCreationContext service interface
 */
public final class UserTaskCreationContextImpl extends WorkflowContextImpl implements UserTaskCreationContext
{	
	/** My user Task */
	private final WfbUserTask wfbUserTask;
	
	/**
	 * Supplies the work item state machine that createWorkItem uses to create items, record errors
	 * and reload them.
	 */
	private final WfiHelper container;
	
	private final Repository repository;
	
	private final WfiProcessInstance processInstance;
	
	private final Session session;
	
	private final String pnodeId;
	private final WfiToken token;
	private final ProcessDefinitionKey definitionKey;	
	/**
	 * Position passed to the state machine for each created item, starting at 0. It is raised only
	 * after the item is created, checked and wrapped, so a call that throws before that leaves it
	 * unchanged.
	 */
	private int itemIndex;

	/** To ensure that only one work item is created outside the legacy mode */	
	private int nbCreatedWorkflows;
	
	/**
	 * Passed through unchanged to the state machine's create call.
	 */
	private final WfiQueueExecutionContext executionContext;

	
	/********************************************************************************/
	/** Constructor 								*/
	/********************************************************************************/
	public UserTaskCreationContextImpl(WfbUserTask wfbUserTask,WfiHelper container,
			Repository repository,Session aSession,WfiProcessInstance processInstance,ProcessDefinitionKey definitionKey,
			String pnodeId,WfiToken currentToken,WfiQueueExecutionContext executionContext
	)
	{
		this.wfbUserTask = wfbUserTask; 
		this.container = container;
		this.definitionKey = definitionKey;
		this.processInstance=processInstance;
		this.repository = repository;
		this.session=aSession;
		this.pnodeId =pnodeId;
		this.token = currentToken;
		this.executionContext = executionContext;
		
	}
	
	@Override
	public Session getSession()
	{
		return this.session;
	}

	@Override
	public WfiProcessInstance getWfiProcessInstance()
	{
		return this.processInstance;
	}

	@Override
	public Repository getRepository()
	{
		return this.repository;
	}

	public ProcessDefinitionKey getProcessDefinitionKey() 
	{
		return this.definitionKey;
	}
	
	public String getPNodeId()
	{
		return pnodeId;
	}

	/********************************************************************************/
	/** Create a Work Item 															*/
	/*                          													*/	
	/********************************************************************************/	
	@Override
	public final UserTask.WorkItem createWorkItem(CreationWorkItemSpec aCreationWorkItemSpec) throws OperationException
	{
		// A null spec is rejected before any counter or state changes.
		if (aCreationWorkItemSpec==null)
			throw new IllegalArgumentException(CreationWorkItemSpec.class.getName() + " cannot be null.");

		// The mode is read again on every call from the task version rather than cached.
		boolean legacyMode = this.getUserTaskMode()==UserTask.UserTaskMode.LEGACY_MODE;

		// ****************************
		// PRECONDITION CHECK
		// ****************************
		// If the user task is not in legacy mode, then by default only one work item 
		// can be created per user task. In legacy mode, several work items 
		// can be created but each one has to be for one profile.
		if (!legacyMode && this.nbCreatedWorkflows==1)
		{
			// nbCreatedWorkflows rises only after the state machine has created an item, so in
			// default mode the second call on this context fails here. A first call that threw
			// before creation leaves the count at 0 and does not block a retry.
			String msg = "The work item creation has failed. "
					+ "In the default user task mode, it is not allowed to create several work items. "
					+ "For this, create a user task by using the legacy mode.";
			throw new IllegalStateException(msg);			
		}
		else if (legacyMode && aCreationWorkItemSpec.getOfferedToProfiles().size()>1)
		{
			// In legacy mode the number of items is not limited, but each spec may offer the item
			// to at most one profile; a spec offering two profiles fails here.
			String msg="The work item creation has failed. "
					+ "In the legacy mode, it is not allowed to define a work item offered to several profiles. "
					+ "Use the default mode for this.";
			throw new IllegalStateException(msg);
		}		
		
		// ****************************
		// OFFER COMPONENT
		// ****************************	
		WfbComponentInvocation action = this.wfbUserTask.getAction();
		// A new invocation is built on every call and carries only the evaluated input. The input
		// is null when the task has no action or the action has no input.
		WfbComponentInvocation wfbComponentInvocation = new WfbComponentInvocation();
		WfiProcessPublication processPublication = this.processInstance.getProcessPublication();
		// The input expression is evaluated against the published process definition with this
		// object as its context.
		wfbComponentInvocation.setInput(action != null && action.getInput() != null ? action.getInput().evaluateInContext(new WorkflowLanguageContext(processPublication.getProcessDefinition(), this)) : null);

		// ****************************
		// CREATE WORK ITEM
		// ****************************	
		WfiWorkItemStateMachine wfiWorkItemStateMachine = this.container.getWfiWorkItemStateMachine();
		ProcessDefinitionKey processDefKey = this.getProcessDefinitionKey();
		String pnodeID = this.getPNodeId();
		// The token's primary key is passed in its formatted string form, not as a key object.
		String tokenKeyStringified = this.token.getPrimaryKey().format();
		WfiWorkItem workitem = wfiWorkItemStateMachine.create( processDefKey, pnodeID, tokenKeyStringified, this.itemIndex, aCreationWorkItemSpec, wfbComponentInvocation, this.executionContext);
		// Counted right after creation and before the profile check, so an item that ends in error
		// still uses up the single default-mode slot.
		this.nbCreatedWorkflows++;
		
		try
		{
			// By this point the item already exists, so a profile problem does not abort creation;
			// the failure is recorded on the item instead of being rethrown.
			checkProfiles(aCreationWorkItemSpec,workitem,this.session);
		}
		catch (OperationException ex)
		{			
			WorkflowError error = new WorkflowError(
					WorkflowErrorMessages.get_Ebx_BusinessError(),
					"An error occurred during profiles check, during work item creation",
					this.token,
					ex);
			error.log();
			// The exception's user-facing message is handed to the error transition together with
			// the logged workflow error.
			UowErrorWithUserMessage exWithUserMessage = (UowErrorWithUserMessage) ex;
			UserMessage userMessageException = exWithUserMessage.getMessageItem().getMessage();
			wfiWorkItemStateMachine.error(workitem, userMessageException, error);
			// Reloaded after the error transition so that the returned WorkItemImpl is built from
			// the item as it stands after the error.
			workitem = wfiWorkItemStateMachine.refreshWorkItem(workitem, session);
		}
		
		// *********************************
		// CREATE WORK ITEM INSTANCE AND RETURN		
		// *********************************	
		WorkItemImpl result = WorkItemImpl.build(workitem);
		
		// Raised for every item that reaches this point, including one left in error.
		this.itemIndex++;
		
		// *********************************
		// SEND MAIL
		// *********************************	
		String notificationMail = aCreationWorkItemSpec.getNotificationMail();
		// Mail is sent only when the spec names a notification template; otherwise the item is
		// returned without any mail.
		boolean mailEnabled = notificationMail != null;
		if(!mailEnabled)
		{
			return result;
		}
		
		MailSpecHelper mailSpecHelper = new MailSpecHelper(this.repository, workitem.getToken());
		UserReference allocatedTo = aCreationWorkItemSpec.getAllocatedTo();
		// An allocated user takes priority: when one is set, the offered profiles are not added as
		// recipients.
		if(allocatedTo != null)
		{
			mailSpecHelper.addProfileToRecipients(allocatedTo);
		}
		else
		{
			Collection<Profile> offeredToProfiles = aCreationWorkItemSpec.getOfferedToProfiles();
			if(offeredToProfiles != null)
			{
				mailSpecHelper.addProfilesToRecipients(offeredToProfiles);
			}
		}
		
		mailSpecHelper.setTemplateMailId(notificationMail);
		Profile profileCC = aCreationWorkItemSpec.getProfileMailCC();
		mailSpecHelper.setProfileCC(profileCC);
		// The created work item is given to the helper as context for the mail before sending.
		mailSpecHelper.setWorkItemForContext(workitem);
		mailSpecHelper.sendMail();
		return result;
	}

	
	/**
	 * Reads profile ids from the offer policy, from getProfiles in legacy mode and from
	 * getOfferedToProfiles otherwise. It returns null when there is no policy or the chosen list
	 * is null or empty, so callers never receive an empty list from here.
	 */
	@Override
	public List<String> getProfiles()
	{
		WfbOfferPolicy offerPolicy =  this.wfbUserTask.getOfferPolicy();
		if(offerPolicy == null)
		{
			return null;
		}
		if(this.getUserTaskMode() == UserTask.UserTaskMode.LEGACY_MODE)
		{
			if(offerPolicy.getProfiles() == null||offerPolicy.getProfiles().isEmpty())
			{
				return null;
			}
			return offerPolicy.getProfiles();
		}
		else
		{
			if(offerPolicy.getOfferedToProfiles() == null||offerPolicy.getOfferedToProfiles().isEmpty())
			{
				return null;
			}
			
			return offerPolicy.getOfferedToProfiles();
		}
	}
	
	/**
	 * Null when the task defines no offer policy.
	 */
	@Override
	public String getOfferedToNotificationMail()
	{
		WfbOfferPolicy offerPolicy =  this.wfbUserTask.getOfferPolicy();
		if(offerPolicy == null)
		{
			return null;
		}
		
		return offerPolicy.getOfferedToNotificationMail();
	}

	/**
	 * Null when the task defines no offer policy.
	 */
	@Override
	public String getAllocatedToNotificationMail()
	{
		WfbOfferPolicy offerPolicy =  this.wfbUserTask.getOfferPolicy();
		if(offerPolicy == null)
		{
			return null;
		}
		
		return offerPolicy.getAllocatedToNotificationMail();
	}
	
	/**
	 * Null when the task defines no offer policy.
	 */
	@Override
	public Profile getProfileMailCC()
	{
		WfbOfferPolicy offerPolicy =  this.wfbUserTask.getOfferPolicy();
		if(offerPolicy == null)
		{
			return null;
		}
			
		return offerPolicy.getProfileMailCC();
		
	}
	
	/**
	 * Throws on the first offered profile the directory does not define, and logs a warning for
	 * each role without users. It also throws when no offered profile is a user reference or a
	 * role with users, and when an allocated user is missing from the directory. For two empty
	 * roles A and B, roles becomes "A,B" and the plural message is used.
	 */
	private void checkProfiles(CreationWorkItemSpec aCreationWorkItemSpec,WfiWorkItem workitem,Session aSession) throws OperationException
	{		
		Collection<Profile> offeredToProfiles = aCreationWorkItemSpec.getOfferedToProfiles();
		UserReference allocatedTo = aCreationWorkItemSpec.getAllocatedTo();
	
		DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForSession(aSession);
		DirectoryHandler directoryHandler = DirectoryHandler.getInstance(this.repository);

		// Check that role contains at least one user
		if (offeredToProfiles!=null && !offeredToProfiles.isEmpty())
		{
			// Set to true as soon as any offered profile is a user reference or a role with at
			// least one user; checking continues for the remaining profiles.
			boolean hasUsers=false;
			StringBuilder roles = new StringBuilder();
			
			for (Profile profile : offeredToProfiles) 
			{
				if (!directoryHandler.isProfileDefined(profile)) {
					throw OperationException.createError(WorkflowErrorMessages.get_Workflow_Profile_Deleted(profile));
				}
				if (profile.isUserReference())
				{
					hasUsers=true;
				}
				else {
					
					// Any profile that is not a user reference is treated as a role here.
					Role role=(Role)profile;
					if (directoryHandler.hasUsersInRole(role))
					{
						hasUsers=true;
					}
					else
					{
						// Role has no user. Warning
						VM.log.workflowWarn(policy.formatUserMessage(WorkflowMessages.get_Workflow_Role_IsEmpty(policy.formatProfile(profile))));
					}
					// Only roles go into the comma-separated list; user references are never
					// added.
					if (roles.length()>0)
					{
						roles.append(",");
					}
					roles.append(policy.formatProfile(profile));
				}
			}
			if (!hasUsers)
			{
				//0 role is impossible so its 1 or more
				if(offeredToProfiles.size() == 1)
				{
					// Reached for a single offered profile only when that profile is a role with
					// no users.
					throw OperationException.createError(WorkflowErrorMessages.get_Workflow_Role_NoUsers(roles));
				}
				else
				{
					throw OperationException.createError(WorkflowErrorMessages.get_Workflow_Roles_NoUsers(roles));
				}
			}			
		}
		if(allocatedTo != null)
		{
			if(!directoryHandler.isUserDefined(allocatedTo))
			{
				throw OperationException.createError(WorkflowErrorMessages.get_Workflow_Profile_Deleted(allocatedTo));
			}
		}
	}

	/**
	 * Return the user task mode
	 */
	@Override
	public UserTask.UserTaskMode getUserTaskMode()
	{
		// The mode comes from the user task version held by the task definition.
		return this.wfbUserTask.getUserTaskVersion().getUserTaskMode();
	}
	
	
	/**
	 * Return the profiles as a list of Profile objects
	 * @return the list of profiles defined in the policy
	 */
	public List<Profile> getProfilesList()
	{
		// Returns an empty list rather than null when getProfiles returns null. Otherwise each id
		// is parsed with Profile.parse, keeping list order.
		List<Profile> result=new ArrayList<Profile>();
		List<String> profileStringIds=this.getProfiles();
		if (profileStringIds==null)
		{
			return result;
		}
		
		for (String profileStr: profileStringIds)
		{
			Profile profile=Profile.parse(profileStr);
			result.add(profile);
		}
		
		return result;
	}
}
