/*
 * Context given to code that collects users for allocating one work item. The constructor takes
 * the process instance and work item info from the given work item. getUsersCollector exposes a
 * list, empty at first, that callers fill with user references.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.instance.Repository;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.UserTaskUsersForAllocationCollectorContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A Behavior Delivery class for UserTaskUsersForAllocationCollectorContext service interface
 */
public final class UserTaskUsersForAllocationCollectorContextImpl extends WorkflowContextImpl implements UserTaskUsersForAllocationCollectorContext
{

	  public UserTaskUsersForAllocationCollectorContextImpl(Repository aRepository, Session aSession, WfiWorkItem workItem)
		{
			// Stored as the work item returns it; getWfiProcessInstance passes it on unchanged.
			processInstance=workItem.getProcessInstanceOrNull();
			repository=aRepository;
			session=aSession;
			 workItemInfos=workItem.getWorkItemInfos();
		}

	private final Session session;
	
	private final Repository repository;
	
	private final WfiProcessInstance processInstance;
	
	private final UserTask.WorkItem workItemInfos;
	
	/**
	 * Returned directly by getUsersCollector, so users added by a caller stay in this context.
	 */
	private final List<UserReference> usersCollector=new ArrayList<UserReference>();

	
	@Override
	public final Session getSession() {
		return this.session;
	}

	@Override
	public WfiProcessInstance getWfiProcessInstance() {
		return this.processInstance;
	}
	
	
	@Override
	public Repository getRepository() {
		return this.repository;
	}

	@Override
	public final UserTask.WorkItem getWorkItem() {
		return this.workItemInfos;
	}

	public final List<UserReference> getUsersCollector()
	{
		return this.usersCollector;
	}
	
	
	
}
