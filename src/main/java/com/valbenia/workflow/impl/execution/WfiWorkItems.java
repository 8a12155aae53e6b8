/*
 * Holds the work items collected for a session together with a reached-deadline flag. Each factory
 * passes an empty instance to the work item helper to be filled. collectWfiWorkItems caches the
 * result as an attribute of the HTTP request, so later calls during that request reuse the first
 * collection. collectWfiWorkItemsForSession always collects afresh.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.AdaptationFilter;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Session;
import com.valbenia.workflow.impl.WorkflowRepository;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

@EBXInternalAPI
public final class WfiWorkItems {

  private static final String ATTRIBUTE_NAME_WORKITEMS_FOR_USER = "com.valbenia.workflow.impl.execution.WorkItemsForUser";

  private final List<WfiWorkItem> workItems;
  /**
   * Stays null until setReachedDeadline is called.
   */
  private Boolean isReachedDeadline;



  private WfiWorkItems() {
    this.workItems = new ArrayList<>();
  }



  public static WfiWorkItems collectWfiWorkItems(
      final Session aSession,
      final boolean needDeadlineInfo,
      final WorkflowRepository workflowRepository,
      final HttpServletRequest request,
      final AdaptationFilter filter) {
    // Locking on the request serializes concurrent calls for the same request, so only the first
    // one collects. Later calls get the cached instance whatever session, filter or
    // needDeadlineInfo they pass.
    synchronized (request) {
      final WfiWorkItems workItems = (WfiWorkItems)request.getAttribute(ATTRIBUTE_NAME_WORKITEMS_FOR_USER);
      if (workItems != null) {
        return workItems;
      }

      final WfiWorkItems serverType = new WfiWorkItems();
      workflowRepository.getWorkItemHelper().collectAllWorkItemsForSession(
          aSession,
          needDeadlineInfo,
          serverType,
          filter);
      // If storing the attribute fails, the collected items are still returned, only without
      // caching.
      try {
        request.setAttribute(ATTRIBUTE_NAME_WORKITEMS_FOR_USER, serverType);
      } catch (final Exception e) {
        // caching in the request is optional
      }

      return serverType;
    }
  }

  /**
   * Never caches, so each call runs a full collection.
   */
  public static WfiWorkItems collectWfiWorkItemsForSession(final Session aSession, final boolean needDeadlineInfo, final WorkflowRepository workflowRepository, final AdaptationFilter filter) {
    final WfiWorkItems serverType = new WfiWorkItems();
    workflowRepository.getWorkItemHelper().collectAllWorkItemsForSession(
        aSession,
        needDeadlineInfo,
        serverType,
        filter);


    return serverType;
  }

  public Boolean isReachedDeadline() {
    return this.isReachedDeadline;
  }

  public void setReachedDeadline(final Boolean isReachedDeadline) {
    this.isReachedDeadline = isReachedDeadline;
  }


  public int getSize() {
    return this.workItems.size();
  }


  public void addWorkItem(final WfiWorkItem workItem) {
    this.workItems.add(workItem);
  }

}
