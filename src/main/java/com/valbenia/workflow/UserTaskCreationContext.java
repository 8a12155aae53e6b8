package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;

import java.util.List;

/**
 * Context provided on work items generation, for extension purposes.
 */
@EBXPublicAPI
public interface UserTaskCreationContext extends ProcessExecutionContext, DataContext
{

   /**
    * Create a work item using a work item specification.
    *
    * @param aSpec
    *          The work item specification.
    * @return The work item created.
    * @throws OperationException
    *           When the work item creation fails.
    * @see CreationWorkItemSpec
    */
  public UserTask.WorkItem createWorkItem(CreationWorkItemSpec aSpec) throws OperationException;

  /**
   * Return the names of the profiles on which the user task will be offered.
   *
   * @return the names of the profiles on which the user task will be offered.
   */
  public List<String> getProfiles();

  /**
   * Return the email address to be notified when a work item is first offered to one or more profiles.
   *
   * @return the email address to be notified.
   */
  public String getOfferedToNotificationMail();

  /**
   * Return the email address to be notified each time a work item is <i>allocated</i> to a user.
   *
   * @return the email address to be notified.
   */
  public String getAllocatedToNotificationMail();

  /**
   * Return the profile to be notified in cc of the mail
   *
   * @return the profile to be notified.
   */
  public Profile getProfileMailCC();

  /**
   * Return the value of the user task mode.
   *
   * @return the value of the user task mode, for example {@link UserTask.UserTaskMode#LEGACY_MODE} or
   *         {@link UserTask.UserTaskMode#DEFAULT_MODE}.
   */
  public UserTask.UserTaskMode getUserTaskMode();
  
}
