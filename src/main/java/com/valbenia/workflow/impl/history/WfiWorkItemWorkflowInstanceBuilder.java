/*
 * Rebuilds the work items of one workflow step from history, combining live items from the
 * execution token with rows from the work item event, message and offered-to tables opened in the
 * constructor. getWorkItems first seeds a map keyed by item index with the token's items when the
 * step is still running. It then walks the step's events, creating items for indexes seen only in
 * history and recording start and completion dates. A final pass fills each history-only item from
 * its last work item event.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageString;
import com.valbenia.instance.Repository;
import com.valbenia.interactions.Interaction;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.DataContext;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.WorkflowDisplayPolicy;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflow.impl.execution.WfiProcessComment;
import com.valbenia.workflow.impl.execution.WfiWorkItem;
import com.valbenia.workflow.impl.execution.WfiWorkItemUtils;
import com.valbenia.workflow.impl.execution.WorkItemImpl;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class WfiWorkItemWorkflowInstanceBuilder extends WfiWorkflowInstanceBuilderBase
{
   private final AdaptationTable workItemEventTable;
   private final AdaptationTable workItemEventMessageTable;
   private final AdaptationTable workItemEventOfferedToTable;

   /**
    * Working state per item: whether it came from the live token, and the latest work item event
    * seen for it, which supplies the details of history-only items.
    */
   private static final class WorkItemData
   {
      WorkItemImpl workItem;
      boolean isCreatedFromToken = false;
      Adaptation lastWorkItemEvent = null;
   }
   
   public WfiWorkItemWorkflowInstanceBuilder(Repository aRepository) throws OperationException
   {
      super(aRepository);

      this.workItemEventTable = this.getHistoryDataSet().getTable(WfiHPaths._WorkItemEvent.getPathInSchema());
      this.workItemEventMessageTable = this.getHistoryDataSet().getTable(WfiHPaths._WorkItemEventMessage.getPathInSchema());
      this.workItemEventOfferedToTable = this.getHistoryDataSet().getTable(WfiHPaths._WorkItemEventOfferedTo.getPathInSchema());
   }
   
   /**
    * The last WORK_ITEM event in aStepEvents for each index becomes that item's lastWorkItemEvent.
    * The returned list follows map iteration order, not item index.
    */
   protected final List<UserTask.WorkItem> getWorkItems(String aStepTableRefValue, boolean stepIsCompleted, List<Adaptation> aStepEvents, WfsPNode aStepDefinition)
   throws OperationException
   {
      Map<Integer, WorkItemData> workItemDataMap = new HashMap<>();
      // Initialize map of work items with token work items
      if(!stepIsCompleted && this.getExecutionToken()!=null)
      {
         // Live items matter only while the step runs. For a completed step, or when there is no
         // execution token, every item is rebuilt from history alone.
         List<WfiWorkItem> currentWorkItems = this.getExecutionToken().getWorkItems();
         for(WfiWorkItem wfiWorkItem: currentWorkItems)
         {
            WorkItemData data = new WorkItemData();
            data.workItem = WorkItemImpl.build(wfiWorkItem);
            data.isCreatedFromToken = true;
            // Keyed by item index so that later history events for the same item update this entry
            // instead of creating a duplicate.
            workItemDataMap.put(data.workItem.getItemIndex(), data);
         }
      }
      // Loop on history events to find work items
      for(Adaptation stepEvent: aStepEvents)
      {
         // Only consider work item events
         if(!WfiEventType.WORK_ITEM.code().equals(stepEvent.get(WfiHPaths._Event._EventType)))
         {
            continue;
         }
         // The generic event and its work item row share the same primary key, so the event key is
         // used directly for the lookup.
         PrimaryKey eventPrimaryKey = stepEvent.getOccurrencePrimaryKey();
         // Read corresponding WorkItemEvent occurrence
         Adaptation workItemEvent = this.workItemEventTable.lookupAdaptationByPrimaryKey(eventPrimaryKey);
         // A work item event without its detail row, or with a null index, counts as inconsistent
         // history and aborts the whole rebuild.
         if(workItemEvent==null)
         {
            throw WfiHistoryUtils.createEventInconsistentDataError(eventPrimaryKey, "Work item part not found");
         }
         // Extract identifier of the work item
         Integer itemIndex = (Integer)workItemEvent.get(WfiHPaths._WorkItemEvent._ItemIndex);
         if(itemIndex==null)
         {
            throw WfiHistoryUtils.createEventInconsistentDataError(eventPrimaryKey, "Item Index cannot be null");
         }
         // Get work item data in the loop or create it from WorkItemEvent
         WorkItemData data = workItemDataMap.get(itemIndex);
         if(data!=null)
         {
            data.lastWorkItemEvent = workItemEvent;
         }
         else
         {
            // First sighting of an index not on the token: a fresh item is built from this event's
            // interaction reference, and the interaction's comment is loaded when one exists.
            data = new WorkItemData();
            data.workItem = new WorkItemImpl(itemIndex);
            data.workItem.setProcessInstanceKey(this.getProcessInstanceKey());
            data.lastWorkItemEvent = workItemEvent;
            // Set information related to the interaction
            String interactionTableRefValue = workItemEvent.getString(WfiHPaths._WorkItemEvent._Interaction);
            if(interactionTableRefValue!=null)
            {
               InteractionKey interactionKey = getInteractionKey(PrimaryKey.parseString(interactionTableRefValue));
               data.workItem.setIteractionKey(interactionKey);
               // Set the comment
               WfiProcessComment processComment = WfiProcessComment.getForInteraction(workItemEvent.getHome().getRepository(), interactionKey);
               if(processComment!=null)
               {
                  data.workItem.setComment(processComment.getContent());
                  data.workItem.setCommentLastModificationDate(processComment.getDate());
               }
            }
            workItemDataMap.put(itemIndex, data);
         }
         WorkItemImpl workItem = data.workItem;
         // Initialize work item data with Event information
         Integer operationType = (Integer)stepEvent.get(WfiHPaths._Event._OperationType);
         // WORK_ITEM_STARTED event
         if(WfiOperationType.WORK_ITEM_STARTED.code().equals(operationType))
         {
            // Each matching event overwrites the date, so the last started or completed event in
            // the list wins.
            workItem.setStartDate(stepEvent.getDate(WfiHPaths._Event._Date));
         }
         // WORK_ITEM_COMPLETED event
         else if(WfiOperationType.WORK_ITEM_COMPLETED.code().equals(operationType))
         {
            workItem.setCompletionDate(stepEvent.getDate(WfiHPaths._Event._Date));
            // Accepted and rejected flags come from the stored decision only for history-built
            // items. Any decision other than the formatted ACCEPTED or REJECTED state, including
            // null, sets neither flag.
            if(!data.isCreatedFromToken)
            {
               String decision = workItemEvent.getString(WfiHPaths._WorkItemEvent._MdmComponentDecision);
               // Set "AcceptedWorkItem"
               if(Interaction.State.ACCEPTED.format().equals(decision))
               {
                  workItem.setAccepted(true);
               }
               // Set "RejectedWorkItem"
               else if(Interaction.State.REJECTED.format().equals(decision))
               {
                  workItem.setRejected(true);
               }
            }
         }
      }
      // Initialize information for work items created from history
      for(WorkItemData data: workItemDataMap.values())
      {
         WorkItemImpl workItem = data.workItem;
         // Token items are skipped here; their details come from WorkItemImpl.build.
         if(!data.isCreatedFromToken)
         {
            // Every history-only entry was created with a last event, so this is never null. Its
            // formatted primary key links the message, offered-to and data context records.
            Adaptation lastWorkItemEvent = data.lastWorkItemEvent;
            String lastEventTableRefValue = lastWorkItemEvent.getOccurrencePrimaryKey().format();
            // Set allocated to
            String allocatedToTableRefValue = lastWorkItemEvent.getString(WfiHPaths._WorkItemEvent._AllocatedTo);
            if(allocatedToTableRefValue!=null)
            {
               workItem.setUserReference((UserReference)this.getProfile(PrimaryKey.parseString(allocatedToTableRefValue)));
            }
            // Set offered to
            List<Profile> offeredToProfiles = this.getOfferedToProfiles(lastEventTableRefValue);
            // An empty offered-to result leaves the item's offered profiles untouched.
            if(!offeredToProfiles.isEmpty())
            {
               workItem.setOfferedToProfiles(offeredToProfiles);
            }
            workItem.setSpecificLabel(this.getSpecificLabel(lastEventTableRefValue));
            // Set state
            if(stepIsCompleted)
            {
               // A completed step forces COMPLETED regardless of the last recorded state;
               // otherwise the stored state string is parsed.
               workItem.setState(UserTask.WorkItem.State.COMPLETED);
            }
            else
            {
               workItem.setState(WfiWorkItemUtils.parseState(lastWorkItemEvent.getString(WfiHPaths._WorkItemEvent._State)));
            }
            // Set error message
            UserMessage errorMessage = getErrorMessage(lastEventTableRefValue);
            if(errorMessage!=null)
            {
               workItem.setErrorMessage(errorMessage);
            }
            // Set label
            DataContext lastDataContext = this.getEventDataContext(lastEventTableRefValue);
            WfsProcessDefinition processDefinition = this.getProcessDefinition();
            // Label and description come from the step definition, evaluated with the data context
            // read for the last event rather than anything on the work item.
            UserMessage label = WorkflowDisplayPolicy.getNodeLabelAsUserMessage(aStepDefinition, lastDataContext, processDefinition);
            workItem.setLabel(label);
            // Set description
            UserMessage description = WorkflowDisplayPolicy.getNodeDescriptionAsUserMessage(aStepDefinition, lastDataContext, processDefinition);
            workItem.setDescription(description);
            // Set enable reject
            workItem.setEnableReject(aStepDefinition.getUserTask().getAction().isEnableReject());
         }
      }
      // Copy work items in result list
      List<UserTask.WorkItem> workItems = new ArrayList<>(workItemDataMap.size());
      for(WorkItemData data: workItemDataMap.values())
      {
         workItems.add(data.workItem);
      }
      return workItems;
   }
   // Return a message containing the potential specific label content by business object locale
   private UserMessage getSpecificLabel(String anEventTableRefValue)
   {
      // Collects one string per locale from the message rows linked to the event, ignoring rows
      // without a locale. When the built message is void, null is returned instead.
      XPathPredicateBuilder pb = new XPathPredicateBuilder();
      pb.addEqualString(WfiHPaths._WorkItemEventMessage._Event, anEventTableRefValue);
      List<Adaptation> records = this.workItemEventMessageTable.selectOccurrences(pb.toString());
      UserMessageString userMessage = new UserMessageString();
      for(Adaptation record: records)
      {
         Locale locale = (Locale)record.get(WfiHPaths._WorkItemEventMessage._Locale);
         if(locale!=null)
         {
            userMessage.setString(locale, record.getString(WfiHPaths._WorkItemEventMessage._SpecificLabel));
         }
      }

      if(UserMessageBridge.isVoidMessage(userMessage))
      {
         return null;
      }
      return userMessage;
   }
   // Return a list of profiles offered
   private List<Profile> getOfferedToProfiles(String anEventTableRefValue) throws OperationException
   {
      // Resolves each offered-to row linked to the event into a profile. When no rows exist it
      // returns an empty list, never null, which the caller checks before setting.
      XPathPredicateBuilder pb = new XPathPredicateBuilder();
      pb.addEqualString(WfiHPaths._WorkItemEventOfferedTo._Event, anEventTableRefValue);
      List<Adaptation> records = this.workItemEventOfferedToTable.selectOccurrences(pb.toString());
      List<Profile> profiles = new ArrayList<>();
      for(Adaptation record: records)
      {
         String profileTableRefValue = record.getString(WfiHPaths._WorkItemEventOfferedTo._Profile);
         profiles.add(this.getProfile(PrimaryKey.parseString(profileTableRefValue)));
      }
      return profiles;
   }
}
