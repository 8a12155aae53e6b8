package com.valbenia.workflow;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Role;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.UserTaskCreationContextImpl;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A process task element for a user step.
 * <p>
 * This task acts with a list of profiles for which the work items will be created. Each step of the workflow features one implementation
 * class of this abstract class.
 * <p>
 * The life cycles methods are as follows:
 * <ol>
 * <li>{@link #handleCreate(UserTaskCreationContext)}: can be overridden to customize the creation of the work items using
 * the {@link UserTaskCreationContext#createWorkItem(CreationWorkItemSpec)} method.</li>
 * <li>{@link #checkBeforeWorkItemCompletion(UserTaskBeforeWorkItemCompletionContext)}: can be overridden to perform treatments before the
 * accept/reject actions.</li>
 * <li>{@link #handleWorkItemCompletion(UserTaskWorkItemCompletionContext)}: can be overridden to check the completion of the task using the
 * {@link UserTaskWorkItemCompletionContext#checkAllWorkItemMatchStrategy()} method and then call
 * {@link UserTaskWorkItemCompletionContext#completeUserTask()}.</li>
 * </ol>
 */
@EBXPublicAPI
public abstract class UserTask
{

   /**
    * A user task can be either in legacy mode or in default mode (meaning not in legacy mode).
    */
   public enum UserTaskMode
   {
      /**
       * LEGACY_MODE makes handleCreate create one work item per profile. DEFAULT_MODE makes it
       * create a single work item offered to all profiles together.
       */
      LEGACY_MODE, DEFAULT_MODE;
   }

   /**
    * Create user task work items.
    * <p>
    * If creation of work items fails or no profile is defined in the user task definition, then it throws an error operation exception.
    *
    * @param aContext
    *          The user task creation context.
    * @throws OperationException
    *           When creation of work items fails or no profile is defined in the user task definition.
    */
  public void handleCreate(final UserTaskCreationContext aContext) throws OperationException
  {
    // The context must be the engine's own UserTaskCreationContextImpl. Any other implementation
    // makes this cast throw ClassCastException.
    final UserTaskCreationContextImpl aContextImpl = (UserTaskCreationContextImpl) aContext;
    boolean isLegacyUserTaskMode = aContextImpl.getUserTaskMode() == UserTaskMode.LEGACY_MODE;
    List<Profile> profiles = aContextImpl.getProfilesList();
    // A null or empty profile list fails here, before any work item is created, so no partial set
    // of items is left behind.
    if(profiles == null || profiles.isEmpty())
    	throw OperationException.createError("The creation of work item has failed: no profile is defined in the user task definition. At least one profile is required.");
    
    if (isLegacyUserTaskMode){
		// Legacy mode offers one work item per profile. For example, three profiles give three
		// separate work items.
		for (Profile profile : profiles) {
			CreationWorkItemSpec aSpec = CreationWorkItemSpec.forOfferring(profile);
			// The allocated-to address is used when the spec already names a user. Otherwise the
			// offered-to address is used.
			if(aSpec.getAllocatedTo() != null)
				aSpec.setNotificationMail(aContext.getAllocatedToNotificationMail());
			else
				aSpec.setNotificationMail(aContext.getOfferedToNotificationMail());
			// Every work item gets the same CC profile, whether it is allocated or only offered.
			aSpec.setProfileMailCC(aContext.getProfileMailCC());
			aContext.createWorkItem(aSpec);
		}
	}
	else{
		// Default mode builds one spec offered to every profile at once. For example, three
		// profiles give one work item.
		CreationWorkItemSpec aSpec = CreationWorkItemSpec.forOfferring(profiles);
		 // Copy the notification fields from the context to the spec
    if(aSpec.getAllocatedTo() != null)
      aSpec.setNotificationMail(aContext.getAllocatedToNotificationMail());
    else
      aSpec.setNotificationMail(aContext.getOfferedToNotificationMail());
		aSpec.setProfileMailCC(aContext.getProfileMailCC());
		aContext.createWorkItem(aSpec);
    }
  }

    /**
     * Callback called on work item completion, before the completion is checked.
     * <p>
     * <code>aContext</code> can be used to get the <i>action</i> chosen by the user (i.e. <i>approve</i> or <i>reject</i>).
     *
     * @param aContext
     *          The user task before work item completion context.
     */
    public void checkBeforeWorkItemCompletion(UserTaskBeforeWorkItemCompletionContext aContext)
    {
    }

    /**
     * Completes this work item then checks if the global task can be completed.
     * <p>
     * If the completion strategy is not tolerant to rejections and the count of rejected work items exceeds the rejection threshold,
     * an error is thrown. Otherwise the global task is completed once the work items match the completion strategy.
     *
     * @param aContext
     *          The user task work item completion context.
     * @throws OperationException
     *           When this work item completion has failed.
     */
    public void handleWorkItemCompletion(UserTaskWorkItemCompletionContext aContext) throws OperationException
    {
        boolean ignoreReject;
        // The strategy may be null. A null strategy counts as not tolerant, so the rejection
        // threshold still applies.
        final CompletionStrategy completionStrategyProperty = aContext.getCompletionStrategyProperty();

        // Only the "all accepted or any rejected" and "all completed" strategies skip the
        // threshold check below.
        ignoreReject = CompletionStrategy.isATolerantRejectStrategy(completionStrategyProperty);
        // Check for rejection, if strategy is not tolerant.
        if (!ignoreReject)
        {
            final int rejectedItems = aContext.countRejectedWorkItems();
            // The comparison is strictly greater. With a threshold of 0, the first rejection
            // throws. With a threshold of 2, the third one does.
            if (rejectedItems > aContext.getRejectionThresholdProperty())
            {
                // This throws before the strategy check, so a rejected task is never completed
                // here.
                throw OperationException.createError("UserTask rejected.");
            }
        }

        // Depending on the strategy, check if ended.
        if (aContext.checkAllWorkItemMatchStrategy())
        {
            // Completion happens only once the strategy is met. Otherwise the method returns and
            // the task waits for further work items.
            aContext.completeUserTask();
        }
    }

   /**
    * Strategies used for completion of a task assigned to a list of users.
    */
   @EBXPublicAPI
   public static final class CompletionStrategy
   {
      /**
       * This set must stay declared before the strategy constants. Their constructor adds to it
       * during class initialization, and declaring it later would leave it null at that point.
       */
      private static final Set<CompletionStrategy> ignoreRejectStrategies = new HashSet<>() ;
      /**
       * This is a read-only view of the set above. After class initialization it holds exactly the
       * two tolerant strategies.
       */
      public static final Set<CompletionStrategy> IGNORE_REJECT_STRATEGIES = Collections.unmodifiableSet(ignoreRejectStrategies) ;
      /**
       * These codes are kept as constants because the constructor compares against them to decide
       * tolerance.
       */
      private static final String CODE_ALL_WORK_ITEMS_COMPLETED = "allWorkItemsCompleted";
      private static final String CODE_ALL_WORK_ITEMS_ACCEPTED_OR_ANY_REJECTED = "allWorkItemsAcceptedOrAnyRejected";
      
      /**
       * Each code is what format returns and what parse accepts. Renaming a code changes which
       * strings parse recognizes.
       */
      public static final CompletionStrategy ALL_WORK_ITEMS_ACCEPTED = new CompletionStrategy("allWorkItemsAccepted", WorkflowMessages.get_Workflow_CompletionStrategy_Label_AllWorkItemAccepted());
      public static final CompletionStrategy ANY_WORK_ITEM_ACCEPTED = new CompletionStrategy("anyWorkItemsAccepted", WorkflowMessages.get_Workflow_CompletionStrategy_Label_AnyWorkItemAccepted());
      public static final CompletionStrategy ALL_WORK_ITEMS_ACCEPTED_BUT_ONE = new CompletionStrategy("allWorkItemsAcceptedButOne", WorkflowMessages.get_Workflow_CompletionStrategy_Label_AllWorkItemAcceptedButOne());
      public static final CompletionStrategy AT_LEAST_HALF_WORK_ITEMS_ACCEPTED = new CompletionStrategy("halfWorkItemsAccepted", WorkflowMessages.get_Workflow_CompletionStrategy_Label_HalfWorkItemAccepted());
      public static final CompletionStrategy ALL_WORK_ITEMS_COMPLETED = new CompletionStrategy(CODE_ALL_WORK_ITEMS_COMPLETED, WorkflowMessages.get_Workflow_CompletionStrategy_Label_AllWorkItemCompleted());
      public static final CompletionStrategy ALL_WORK_ITEMS_ACCEPTED_OR_ANY_REJECTED = new CompletionStrategy(CODE_ALL_WORK_ITEMS_ACCEPTED_OR_ANY_REJECTED, WorkflowMessages.get_Workflow_CompletionStrategy_Label_AllWorkItemAcceptedOrAnyRejected());

      /**
       * Check whether explicitly specified strategy is one that may ignore reject actions.
       * <p>
       * These are the <i>all accepted or any rejected</i> and the <i>all completed</i> strategies.
       *
       * @param explicitStrategy
       *          Strategy previously specified for this user task.
       * @return <code>true</code> if strategy is one of the two described above, <code>false</code> otherwise.
       */
      private static boolean isATolerantRejectStrategy(CompletionStrategy explicitStrategy)
      {
         // Null is not tolerant, so callers fall back to enforcing the rejection threshold.
         if (explicitStrategy == null)
         {
            return false;
         }
         return IGNORE_REJECT_STRATEGIES.contains(explicitStrategy);
      }

      /**
       * Matching is exact and case-sensitive against each code. A null or unknown flag throws
       * IllegalArgumentException. parse(s.format()) always returns s itself.
       */
      public static CompletionStrategy parse(String flag)
      {
         if (ALL_WORK_ITEMS_ACCEPTED.format().equals(flag))
         {
            return ALL_WORK_ITEMS_ACCEPTED;
         }
         if (ALL_WORK_ITEMS_ACCEPTED_BUT_ONE.format().equals(flag))
         {
            return ALL_WORK_ITEMS_ACCEPTED_BUT_ONE;
         }
         if (ALL_WORK_ITEMS_ACCEPTED_OR_ANY_REJECTED.format().equals(flag))
         {
            return ALL_WORK_ITEMS_ACCEPTED_OR_ANY_REJECTED;
         }
         if (ANY_WORK_ITEM_ACCEPTED.format().equals(flag))
         {
            return ANY_WORK_ITEM_ACCEPTED;
         }
         if (AT_LEAST_HALF_WORK_ITEMS_ACCEPTED.format().equals(flag))
         {
            return AT_LEAST_HALF_WORK_ITEMS_ACCEPTED;
         }
         if (ALL_WORK_ITEMS_COMPLETED.format().equals(flag))
         {
            return ALL_WORK_ITEMS_COMPLETED;
         }
         throw new IllegalArgumentException( "Unknown Strategy [ " + flag + " ]");
      }

      /**
       * A task with no explicit strategy requires every work item to be accepted.
       */
      public static CompletionStrategy getDefaultStrategy()
      {
         return ALL_WORK_ITEMS_ACCEPTED;
      }

      private final String code;
      private final UserMessage label;

      /**
       * The constructor is private, so the six constants are the only instances. Equality is
       * identity, which the tolerant-strategy set relies on.
       */
      private CompletionStrategy(String code, UserMessage label)
      {
         this.code = code;
         this.label = label;
         // Tolerance is decided by code, so a new strategy joins the set only if its code is added
         // here.
         if (CODE_ALL_WORK_ITEMS_ACCEPTED_OR_ANY_REJECTED.equals(code)
               || CODE_ALL_WORK_ITEMS_COMPLETED.equals(code))
         {
            ignoreRejectStrategies.add(this);
         }
      }

      /**
       * This is the inverse of parse. The returned code is the string form exchanged for this
       * strategy.
       */
      public final String format()
      {
         return code;
      }

      @Override
      public String toString()
      {
         return new OToString(this).appendItem(code).finish();
      }

      public UserMessage getLabel()
      {
        return label;
      }

   }

   /**
    * A work item for a user task.
    */
   @EBXPublicAPI
   public static interface WorkItem
   {
      /**
       * Return the process instance responsible for this work item.
       *
       * @return The process instance.
       */
      public ProcessInstanceKey getProcessInstanceKey();

      /**
       * Indicates if this work item has been accepted.
       *
       * @return true if this work item has been accepted and false otherwise.
       */
      public boolean isAccepted();

      /**
       * Indicates if this work item has been rejected.
       *
       * @return true if this work item has been rejected.
       */
      public boolean isRejected();

      /**
       * Indicates if this work item allowed rejection.
       *
       * @return true if this work item allows rejection.
       */
      public boolean isRejectEnabled();

      /**
       * Indicates if this work item has reached the task deadline.
       *
       * @return true if this work item has reached the task deadline.
       */
      public boolean hasReachedDeadline();

      /**
       * Return the comment provided by the user when this work item has been completed.
       *
       * @return The work item comment.
       */
      public String getComment();

      /**
       * Return this work item allocated user if any.
       *
       * @return The work item allocated user if any.
       */
      public UserReference getUserReference();

      /**
       * Return this work item offered role.
       *
       * @return This work item offered role.
       * @deprecated use {@link #getOfferedToProfiles()} instead.
       */
      @Deprecated
      public Role getOfferedTo();

      /**
       * Return this work item offered profiles.
       *
       * @return The list of profiles to which the work item has been offered.
       */
      public List<Profile> getOfferedToProfiles();

      /**
       * Return this work item label.
       *
       * @return This work item label.
       */
      public UserMessage getLabel();

      /**
       * Return this work item description.
       *
       * @return This work item description.
       */
      public UserMessage getDescription();

      /**
       * Return this work item index in the global user task.
       *
       * @return This work item index in the global user task.
       */
      public int getItemIndex();

      /**
       * Return this work item display label defined for this task.
       *
       * @return This work item display label.
       */
      public UserMessage getSpecificLabel();

      /**
       * Return this work item state.
       *
       * @return This work item state.
       */
      public WorkItem.State getState();

      /**
       * Return this work item started date if any.
       *
       * @return This work item started date.
       */
      public Date getStartDate();

      /**
       * Return this work item completed date if any.
       *
       * @return This work item completed date.
       */
      public Date getCompletionDate();

      /**
       * Return this work item key that uniquely identify this work item.
       *
       * @return This work item key.
       */
      public WorkItemKey getWorkItemKey();

      /**
       * State values for work items.
       */
      @EBXPublicAPI
      public static final class State
      {
         /**
          * The work item has been offered.
          */
         public static final State OFFERED = new State(WfiWorkItem.State.OFFERED);
         /**
          * The work item has been allocated for the given user actor.
          */
         public static final State ALLOCATED = new State(WfiWorkItem.State.ALLOCATED);
         /**
          * The work item has been set to an in progress state.
          */
         public static final State STARTED = new State(WfiWorkItem.State.STARTED);
         /**
          * The work item has been completed.
          */
         public static final State COMPLETED = new State(WfiWorkItem.State.COMPLETED);
         /**
          * The work item is in error.
          */
         public static final State ERROR = new State(WfiWorkItem.State.ERROR);

         private final WfiWorkItem.State workItemState;

         /**
          * The constructor is private, so only the five states above exist. Each one delegates its
          * label and predicates to the wrapped internal state.
          */
         private State(WfiWorkItem.State workItemState)
         {
            this.workItemState = workItemState;
         }

         public UserMessage getLabel()
         {
            return workItemState.getLabel();
         }

         public boolean isOffered()
         {
            return workItemState.isOffered();
         }

         public boolean isAllocated()
         {
            return workItemState.isAllocated();
         }

         public boolean isStarted()
         {
            return workItemState.isStarted();
         }

         public boolean isCompleted()
         {
            return workItemState.isCompleted();
         }

         public boolean isError()
         {
            return workItemState.isError();
         }
      }
   }

  /**
   * A callback that allows custom implementation to provide the set of users for automatic
   * allocation of work items.
   * <p>
   * The default implementation returns the default users for allocation of the work item, or <code>null</code>
   * if the work item is not found.
   * @param aContext
   *          : context of the workflow process execution.
   * @return A list of users.
   * @throws OperationException
   *           Exception for process instance execution errors.
   */
  public List<UserReference> getUsersForAllocation(UserTaskUsersForAllocationCollectorContext aContext)
    throws OperationException
  {
    Repository repository = aContext.getRepository();
    WorkflowRepository workflowRepository = WorkflowRepository.getRepository(repository);
    // The internal work item is looked up by the key of the work item held in the context.
    WfiWorkItem workItem = workflowRepository.getWorkItemHelper().newWorkItemForWorkItemKey(aContext.getWorkItem().getWorkItemKey());
    if (workItem == null)
    {
      // A missing work item yields null, not an empty list, so callers must handle null.
      return null;
    }
    return workItem.getDefaultUsersForAllocation();
  }

}
