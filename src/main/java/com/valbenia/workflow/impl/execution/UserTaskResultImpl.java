/*
 * Summarises a list of work items for a user task. The constructor wraps the list in a read-only
 * view and, in one pass, counts the accepted, rejected and started items, logging and skipping
 * null entries. The counts stay fixed after construction; countWorkItems and isAccepted read the
 * size of the wrapped list.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.boot.VM;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.UserTaskResult;
import com.valbenia.workflow.WorkItemKey;

import java.util.Collections;
import java.util.List;

/** User task result implementation */

public final class UserTaskResultImpl implements UserTaskResult
{
		  private int startedWorkItemCount;
		  private int acceptedWorkItemCount;
		  private int rejectedWorkItemCount;		
		  private final List<UserTask.WorkItem> workItems;
		  
		  public UserTaskResultImpl(List<UserTask.WorkItem> workItems)
		  {
		    if (VM.log.workflowIsDebug()) {
		      VM.log.workflowDebug("[Get last user task result] Build user task result ...");
		    }
		    // Read-only view over the caller's list, so countWorkItems also counts any null
		    // entries.
		    this.workItems = Collections.unmodifiableList(workItems);
		    
		    for (UserTask.WorkItem workItem : workItems)
		    {
		      if (workItem == null)
		      {
		    	  VM.log.workflowError("[Get last user task result] Work Items List contains at least one null work item ");
		    	  // A null entry is skipped by all three counters but still counts in
		    	  // countWorkItems.
		    	  continue;		      
		      }
		    
		      if (VM.log.workflowIsDebug())
		      {
		          WorkItemKey workItemKey = workItem.getWorkItemKey();
		          VM.log.workflowDebug("[Get last user task result] Get the work item '" + (workItemKey != null ? workItemKey.format() : null) + ". Accepted:" + 
		            String.valueOf(workItem.isAccepted()) + ".");
		      }
		      // The accepted and rejected checks are independent, so one item could raise both
		      // counts.
		      if (workItem.isAccepted()) {
		    	  this.acceptedWorkItemCount++;
		      }
		      
		      if (workItem.isRejected()) {
		    	  this.rejectedWorkItemCount++;
		      }
		      
		      UserTask.WorkItem.State state = workItem.getState();
		      // A null state is not counted as started.
		      if (state != null && state.isStarted()) {
		    	  this.startedWorkItemCount++;
		      }
		    }
		  }
		  	
		  	@Override
					public final int acceptedWorkItems()
					{
						return acceptedWorkItemCount;
					}	

		  	@Override
		    public int rejectedWorkItems() {
		      return rejectedWorkItemCount;
		    }
		  	
		  	
		  	@Override
		    public int startedWorkItems() {
		      return startedWorkItemCount;
		    }
		  	
		  	@Override
		    public final int countWorkItems() {
		      return this.workItems.size();
		    }
		  	
		  	
		  	@Override
		    public List<UserTask.WorkItem> getWorkItems()
		    {
		      return workItems;
		    }
		  	
		  	@Override
		    public UserTask.WorkItem getWorkItem()
		    {
		      // Returns null for an empty list and throws when there is more than one item.
		      if (this.workItems.isEmpty()) {
		        return null;
		      }
		      if (this.workItems.size() > 1) {
		        throw new IllegalStateException("Several work items have been found, use getWorItems() instead.");
		      }
		      return this.workItems.get(0);
		    }
		  	
		    @Override
			public boolean isAccepted(){
		    	 // Three items with two accepted give 2 against 3, which is false; an empty list
		    	 // gives 0 against 0, which is true.
		    	 return countWorkItems() == acceptedWorkItems();
		    }
}
