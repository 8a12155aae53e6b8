package com.valbenia.userservice;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.ServiceKey;
import com.valbenia.userservice.internal.UserServiceEventOutcomeInternal;
import com.valbenia.workflow.WorkItemKey;
import com.valbenia.workflow.WorkflowView;

/**
 * Helper class to create a {@link UserServiceEventOutcome} to be returned by implementations of
 * {@link UserService#processEventOutcome(UserServiceEvent, UserServiceProcessEventOutcomeContext)}.
 * 
 * @see UserService#processEventOutcome(UserServiceEvent, UserServiceProcessEventOutcomeContext)
 * 
 */
@EBXPublicAPI
public final class UserServiceNext
{

  /**
   * Creates a {@link UserServiceEventOutcome} to return.<br>
   * It indicates to close the current service.
   * 
   * @return the corresponding outcome.
   * 
   * @see UserServiceEventOutcomeInternal
   */
  public static UserServiceEventOutcome nextClose()
  {
    // Every factory in this class only forwards to UserServiceEventOutcomeInternal. No checks or
    // state are added here, so any change in outcome behaviour belongs to that class.
    return UserServiceEventOutcomeInternal.nextClose();
  }

  /**
   * Creates a new indication to close the current service, with a JavaScript command to run if
   * the service is displayed in a popup.
   * 
   * @param aJavaScriptCommandIfPopup
   *          a JavaScript command used if the service is in a popup.
   * 
   * @return the corresponding outcome.
   */
  public static UserServiceEventOutcome nextClose(String aJavaScriptCommandIfPopup)
  {
    // The command is forwarded unchanged and, by contract, matters only when the service runs in a
    // popup.
    return UserServiceEventOutcomeInternal.nextClose(aJavaScriptCommandIfPopup);
  }

  /**
   * Switches to the proposed service.
   * 
   * @param aServiceKey
   *          a reference to the desired service.
   * 
   * @return the corresponding outcome.
   * 
   * @see UserServiceEventOutcomeInternal
   */
  public static UserServiceEventOutcome nextService(ServiceKey aServiceKey)
  {
    // This overload passes no target. The overloads below differ only in the target they forward:
    // a data space or snapshot, a record or data set, or a table.
    return UserServiceEventOutcomeInternal.nextService(aServiceKey);
  }

  /**
   * A new outcome, which indicates to navigate to the proposed service on a data space or
   * snapshot.
   * 
   * @param aServiceKey
   *          a {@link ServiceKey} identifying the service on which to navigate.
   * @param aDataSpaceOrSnapshot
   *          a data space or a snapshot.
   * 
   * @return an indication to navigate to the proposed service.
   */
  public static UserServiceEventOutcome nextService(ServiceKey aServiceKey,
    AdaptationHome aDataSpaceOrSnapshot)
  {
    // Overloads are chosen by the static type of the second argument. A bare null literal matches
    // AdaptationHome, Adaptation and AdaptationTable, so the call does not compile without a cast.
    return UserServiceEventOutcomeInternal.nextService(aServiceKey, aDataSpaceOrSnapshot);
  }

  /**
   * A new outcome, which indicates to navigate to the proposed service on a record or a data set.
   * 
   * @param aServiceKey
   *          a {@link ServiceKey} identifying the service on which to navigate.
   * @param aRecordOrDataSet
   *          a record or a data set on which to navigate.
   * 
   * @return an indication to navigate to the proposed service.
   */
  public static UserServiceEventOutcome nextService(ServiceKey aServiceKey,
    Adaptation aRecordOrDataSet)
  {
    return UserServiceEventOutcomeInternal.nextService(aServiceKey, aRecordOrDataSet);
  }

  /**
   * A new outcome, which indicates to navigate to the proposed service on a table.
   * 
   * @param aServiceKey
   *          a {@link ServiceKey} identifying the service on which to navigate.
   * @param aTable
   *          a {@link AdaptationTable} on which to navigate.
   * 
   * @return an indication to navigate to the proposed service.
   */
  public static UserServiceEventOutcome nextService(ServiceKey aServiceKey, AdaptationTable aTable)
  {
    return UserServiceEventOutcomeInternal.nextService(aServiceKey, aTable);
  }

  /**
   * Creates a new outcome, which indicates to navigate to the proposed table view of a data set.
   * 
   * @param aDataSet
   *          a data set, host of the table.
   * @param aTableViewPublicationId
   *          the publication identifier of the table view.
   * 
   * @return an indication to navigate to the proposed table view.
   */
  public static UserServiceEventOutcome nextTableView(Adaptation aDataSet,
    String aTableViewPublicationId)
  {
    // The publication identifier is forwarded as a plain String with no check here.
    return UserServiceEventOutcomeInternal.nextTableView(aDataSet, aTableViewPublicationId);
  }

  /**
   * Sets the behavior to open an existing work item in the BPM workflow module.
   * 
   * @param aWorkItemKey
   *          the work item key to open in the Web UI.
   * 
   * @return the next outcome.
   */
  public static UserServiceEventOutcome nextWorkItem(WorkItemKey aWorkItemKey)
  {
    // Defaults startWorkItem to false, so the work item is opened without being started first.
    return nextWorkItem(aWorkItemKey, false);
  }

  /**
   * Sets the behavior to open an existing work item in the BPM workflow module.
   * 
   * @param aWorkItemKey
   *          the work item key to open in the Web UI
   * 
   * @param startWorkItem
   *          starts the work item before opening.
   * @return the next outcome.
   */
  public static UserServiceEventOutcome nextWorkItem(WorkItemKey aWorkItemKey, boolean startWorkItem)
  {
    // With true, the work item is started before it is opened.
    return UserServiceEventOutcomeInternal.nextWorkItem(aWorkItemKey, startWorkItem);
  }

  /**
   * Sets the behavior to open the {@link WorkflowView workflow view} in the BPM workflow module.
   * 
   * @param aWorkflowView
   *          the workflow view to open in the Web UI
   * 
   * @return the next outcome.
   */
  public static UserServiceEventOutcome nextWorkflowView(WorkflowView aWorkflowView)
  {
    return UserServiceEventOutcomeInternal.nextWorkflowView(aWorkflowView);
  }

  /**
   * Returns the event outcome which redirects to a relative or absolute URL.
   * 
   * @param anURL
   *          a relative or absolute URL.
   * 
   * @return the corresponding outcome.
   * 
   * @see com.valbenia.userservice.UserServiceResourceLocator#getURLForResource(String,
   *      String)
   * 
   * @see com.valbenia.userservice.UserServiceResourceLocator#getURLForServiceSelection(ServiceKey,
   *      com.valbenia.service.URLQuery)
   */
  public static UserServiceEventOutcome nextURL(String anURL)
  {
    // Relative and absolute URLs are both accepted by contract. The locator methods named in the
    // see-also tags build URLs to pass here.
    return UserServiceEventOutcomeInternal.nextURL(anURL);
  }

}
