/*
 * Records, when created, whether a service is called from data modeling, workflow execution or
 * workflow modeling, along with the home's key, and returns those fixed values through the
 * ServicePermissionOnHomeContext getters. Instances are built only through createFromSession,
 * which reads the session's current selection and its functional category. If either is missing,
 * all three flags are false. Workflow execution is taken from the parent session's category when a
 * parent exists.
 */
package com.daldador.adaptation;

import com.valbenia.instance.HomeKey;
import com.valbenia.service.ServicePermissionOnHomeContext;
import com.valbenia.service.SessionSelection;
import com.valbenia.ui.focus.FunctionalCategory;

final class ServicePermissionOnHomeContextImpl implements ServicePermissionOnHomeContext {
  private final boolean isDataModeling;
  private final boolean isWorkflowExecution;
  private final boolean isWorkflowModeling;
  private final HomeKey homeKey;

  private static boolean isWorkflowExecution(final SessionImpl aSession) {
    // When a parent session exists, the workflow flag comes from the parent's selection, so a
    // session opened inside another reports the workflow state of its parent.
    SessionImpl parentSession = aSession.getParentSession();
    if (parentSession != null) {
      // Use the parent session's context
      return parentSession.getCurrentSelection().getFunctionalCategory().isWorkflow();
    }
    return aSession.getCurrentSelection().getFunctionalCategory().isWorkflow();
  }

  protected static ServicePermissionOnHomeContext createFromSession(
      final SessionImpl aSession, final AdaptationHome anAdaptationHome) {
    SessionSelection currentSelection = aSession.getCurrentSelection();
    if (currentSelection == null) {
      // no selection
      return new ServicePermissionOnHomeContextImpl(false, false, false, anAdaptationHome);
    }

    FunctionalCategory functionalCategory = currentSelection.getFunctionalCategory();
    if (functionalCategory == null) {
      // no category
      return new ServicePermissionOnHomeContextImpl(false, false, false, anAdaptationHome);
    }

    // Reached only when both selection and category are non-null. Data and workflow modeling come
    // from this session's own category, while workflow execution may come from the parent's.
    boolean isDataModeling = (currentSelection.getFunctionalCategory().isModelingDMA());
    boolean isWorkflowExecution = isWorkflowExecution(aSession);
    boolean isWorkflowModeling = aSession.getCurrentSelection().getFunctionalCategory().isModelingWorkflow();
    return new ServicePermissionOnHomeContextImpl(
        isDataModeling, isWorkflowExecution, isWorkflowModeling, anAdaptationHome);
  }

  private ServicePermissionOnHomeContextImpl(
      boolean isDataModeling,
      boolean isWorkflowExecution,
      boolean isWorkflowModeling,
      AdaptationHome aHome) {
    this.isDataModeling = isDataModeling;
    this.isWorkflowExecution = isWorkflowExecution;
    this.isWorkflowModeling = isWorkflowModeling;

    // Only the home's key is kept, not the home itself.
    this.homeKey = aHome.getKey();
  }

  @Override
  public final HomeKey getHomeKey() {
    return this.homeKey;
  }

  @Override
  public final boolean isCalledOnDataModeling() {
    return this.isDataModeling;
  }

  @Override
  public final boolean isCalledOnWorkflowExecution() {
    return this.isWorkflowExecution;
  }

  @Override
  public final boolean isCalledOnWorkflowModeling() {
    return this.isWorkflowModeling;
  }
}
