/*
 * Runs a background thread that periodically checks work items against their deadlines and sends
 * reminder mail. Each cycle sleeps for the configured interval. If deadlines are activated in the
 * workflow properties, it then collects the items beyond their threshold and the items due for
 * follow-up. For each item it records the warning date and count through the state machine, sends
 * the notification mail and writes a history entry. The thread starts in the constructor and ends
 * when stop() sets the volatile flag and interrupts it, or when any throwable escapes a cycle.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.VM;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.configuration.MailSpecHelper;
import com.valbenia.workflow.impl.definition.WfbUserTask;
import com.valbenia.workflow.impl.history.WfiHistoryLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

final class WfiWorkItemSupervisor implements Runnable {

  private final WfiHelper container;
  private Thread runner;
  /**
   * Used when the configured interval is zero: 1000 * 60 * 60 = 3,600,000 ms.
   */
  private static final long DEFAULT_INTERVAL_MS = 1000 * 60 * 60; // 60 minutes
  /**
   * Volatile so the write made by stop() on another thread is seen by the loop in run() without
   * locking.
   */
  private volatile boolean stop = false;

  /**
   * The thread is created and started here, so supervision begins as soon as the object is
   * constructed; aId is handed to ThreadUtils.newDaemonThread along with this Runnable.
   */
  protected WfiWorkItemSupervisor(final String aId, final WfiHelper aContainer) {
    super();
    if (aContainer == null) {
      throw new IllegalArgumentException("Factory must not be null.");
    }
    container = aContainer;
    runner  = ThreadUtils.newDaemonThread(aId, this);
    runner.start();
  }

  /**
   * Read on every cycle, so a changed configuration takes effect at the next sleep. The value is
   * in minutes, and zero falls back to the default; for example, 15 gives 15 * 60 * 1000 = 900,000
   * ms.
   */
  protected long getIntervall() {
    final Adaptation workflowExecutionsAdaptation =
      this.container.getContainer().getWorkflowExecutionsAdaptation();
    final int intervalDefined =
      workflowExecutionsAdaptation.get_int(WfiPaths._TechnicalConfiguration_TemporalTask_IntervalForCheck);
    if (intervalDefined == 0) {
      return DEFAULT_INTERVAL_MS;
    } else {
      return intervalDefined * 60 * 1000;
    }
  }

  @Override
  public void run() {
    // The loop sleeps first, so the first check happens one full interval after the thread starts,
    // not at startup.
    while(!this.stop) {
      // Wait for next check
      try {
        final Thread runner2 = this.runner;
        Thread.sleep(this.getIntervall());
      } catch (final InterruptedException e) {
        // stop wait, thread needs to stop
        return;
      }

      // should we stop ?
      if (this.stop) {
        // The flag is checked again after waking, so a stop requested near the end of the sleep
        // skips a whole scan.
        return;
      }

      // Any throwable from a scan, including an OperationException or a mail failure, is logged
      // and ends the thread; no later cycle runs.
      try {
        // check if deadline are activated
        if (VM.getWorkflowProperties().isDeadlineActivated()) {
          // collect and handle workitem that reach threshold
          final List<WfiWorkItem> workItemsBT = this.getAllWorkItemsBeyondThreshold();
          // Both lists are fully collected, with their query results closed, before any item is
          // updated. Threshold alerts are always handled before follow-ups.
          for (final WfiWorkItem workItem : workItemsBT) {
            this.handleWorkItemBeyondThreshold(workItem);
          }

          // again for workitem that need follow up
          final List<WfiWorkItem> workItemsTF = this.getAllWorkItemsToFollowUp();
          for (final WfiWorkItem workItem : workItemsTF) {
            this.handleWorkItemToFollowUp(workItem);
          }
        }
      } catch (final Throwable t) {
        // Log the error and stop supervising.
        final WorkflowError error = new WorkflowError(
            WorkflowErrorMessages.get_Ebx_TechnicalError_Engine(),
            "Unable to supervise work item.",
            t);
        error.log();
        return;
      }
    }
  }

  /**
   * The flag is set before the interrupt, so a sleeping thread returns through the
   * InterruptedException path and a busy one stops at its next flag check.
   */
  protected void stop() {
    this.stop = true;
    this.runner.interrupt();
  }

  /**
   * Collect all work items that have reached their threshold.
   *
   * @return the work items to alert for
   * @throws OperationException
   */
  private List<WfiWorkItem> getAllWorkItemsBeyondThreshold() throws ArrayIndexOutOfBoundsException,
    OperationException {
    final WorkflowRepository workflowRepository = this.container.getContainer();
    // One timestamp is taken for the whole scan, so every item is judged against the same instant.
    final Date currentDate = new Date();
    final List<WfiWorkItem> result = new ArrayList<>();

    final AdaptationTable workitems = workflowRepository.getWorkflowExecutionsAdaptation()
        .getTable(WfiPaths._Execution_WorkItem.getPathInSchema());

    final Request request = workitems.createRequest();
    // Only rows matching this shared predicate are wrapped and tested; the follow-up scan uses the
    // same predicate.
    request.setXPathFilter(WfiWorkItemPredicateUtils.getOfferedAllocatedOrStartedWorkitems());
    final RequestResult requestResult = request.execute();
    Adaptation record;
    try {
      while ((record = requestResult.nextAdaptation()) != null) {
        final WfiWorkItem workItem = this.container.getWorkItemHelper().newWorkItemForAdaptation(
            record);
        try {
          if (workItem.mustAlertForReachedThreshold(currentDate)) {
            result.add(workItem);
          }
        } catch (final MdpRecordAccessException ex) {
          // A read failure on any record aborts the whole collection, and run() then ends the
          // thread.
          throw OperationException.createError(ex);
        }
      }
    } finally {
      // Closed in finally so the result is released even when wrapping or testing a record throws.
      requestResult.close();
    }
    return result;
  }

  /**
   * Collect all work items that need to follow up.
   *
   * @return the work items to follow up
   * @throws OperationException
   */
  private List<WfiWorkItem> getAllWorkItemsToFollowUp() throws OperationException {
    // Same query as the threshold scan but tested with mustFollowUp, so the table is read twice
    // per cycle.
    final WorkflowRepository workflowRepository = this.container.getContainer();
    final Date currentDate = new Date();
    final List<WfiWorkItem> result = new ArrayList<>();
    final AdaptationTable workitems = workflowRepository.getWorkflowExecutionsAdaptation()
        .getTable(WfiPaths._Execution_WorkItem.getPathInSchema());
    final Request request = workitems.createRequest();
    request.setXPathFilter(WfiWorkItemPredicateUtils.getOfferedAllocatedOrStartedWorkitems());
    final RequestResult requestResult = request.execute();
    Adaptation record;
    try {
      while ((record = requestResult.nextAdaptation()) != null) {
        final WfiWorkItem workItem = this.container.getWorkItemHelper().newWorkItemForAdaptation(
            record);
        try {
          if (workItem.mustFollowUp(currentDate)) {
            result.add(workItem);
          }
        } catch (final MdpRecordAccessException ex) {
          throw OperationException.createError(ex);
        }
      }
    } finally {
      requestResult.close();
    }
    return result;
  }

  private void handleWorkItemToFollowUp(WfiWorkItem workItem) throws OperationException {
    // The warning is recorded before the token check, so the follow-up count grows even when no
    // mail is sent; the reassignment keeps the instance returned by the state machine.
    workItem = this.updateLastWarning(workItem, false);

    try {
      final WfiToken token = workItem.getToken();
      if (token == null) {
        return;
      } else {
        String notificationMail = null;
        final WfbUserTask userTask = workItem.getPNode().getUserTask();

        // Offered items use the offered-to template; every other state uses the allocated-to
        // template.
        if (workItem.getState().isOffered()) {
          notificationMail = userTask.getOfferPolicy().getOfferedToNotificationMail();
        } else {
          notificationMail = userTask.getOfferPolicy().getAllocatedToNotificationMail();
        }

        this.sendMail(workItem, notificationMail,
            userTask.getFollowUp().isAdministratorNotificationRequired());

        WfiHistoryLog.workItemHandledToFollowUp(workItem);
      }
    } catch (final MdpRecordAccessException ex) {
      final String pk = workItem.getPrimaryKey().format();
      final WfiToken token = workItem.getToken();

      final WorkflowError error = new WorkflowError(
          WorkflowErrorMessages.get_Ebx_DataAccess_Read(pk, "WorkItem"),
          token,
          ex);

      error.log();
    }
  }

  private void handleWorkItemBeyondThreshold(final WfiWorkItem workItem)
  throws OperationException {
    // As with follow-ups, the threshold date and count are stored before the mail is attempted.
    final WfiWorkItem workItemNew = this.updateLastWarning(workItem, true);

    final WfiToken token = workItemNew.getToken();
    if (token == null) {
      // without a token, the recipients of the alert can not be determined
      VM.log.workflowWarn("Can not alert for out of date task, no token found for work item "
          + workItemNew.toString());
      return;
    }
    String notificationMail = null;

    try {
      final WfbUserTask userTask = workItemNew.getPNode().getUserTask();
      notificationMail = userTask.getThreshold().getWarningMail();
      this.sendMail(workItemNew, notificationMail,
          userTask.getThreshold().isAdministratorNotificationRequired());
      WfiHistoryLog.workItemHandledBeyondThreshold(workItemNew);
    } catch (final MdpRecordAccessException ex) {
      final WorkflowError error = new WorkflowError(
          WorkflowErrorMessages.get_Ebx_DataAccess_Read(workItemNew.getPrimaryKey().format(),
              "WorkItem"),
          workItemNew.getToken(),
          ex);
      error.log();
    }
  }

  /**
   * Opens the item for update under the system user session, stamps the current date and adds one
   * to the matching counter (a threshold count of 2 becomes 3), then persists it through the state
   * machine. Callers continue with the returned item.
   */
  private WfiWorkItem updateLastWarning(final WfiWorkItem workItemOld, final boolean threshold)
  throws OperationException {
    final Session sess = this.container.getSystemUserSession();
    workItemOld.mdpAdapter().switchToUpdate(sess);
    if (threshold) {
      workItemOld.setLastWarningForThreshold(new Date());
      workItemOld.setCountForThreshold( workItemOld.getCountForThreshold()+1 );
    } else {
      workItemOld.setLastWarningForFollowUp(new Date());
      workItemOld.setCountForFollowUp( workItemOld.getCountForFollowUp()+1 );
    }

    return this.container.getWfiWorkItemStateMachine().update(workItemOld, sess);
  }

  /**
   * A null or empty template id only logs a warning and sends nothing. Otherwise recipients, CC,
   * template and work item context are filled into a MailSpecHelper built for the item's token.
   */
  private void sendMail(final WfiWorkItem workItem, final String notificationMail,
      final boolean notifyAdministrator)
  throws OperationException {

    if (notificationMail == null || notificationMail.length() == 0) {
      VM.log.workflowWarn("There are work items to follow up"
          + " but no notification mail is defined for work item "
          + workItem.toString());
    } else {
      final MailSpecHelper mailSpecHelper =
          new MailSpecHelper(this.container.getContainer().getRepository(), workItem.getToken());

      // add potential profiles to recipients
      if (workItem.getState().isOffered()) {
        final Collection<Profile> offeredToProfiles = workItem.getOfferedToProfiles();
        if (!offeredToProfiles.isEmpty()) {
          mailSpecHelper.addProfilesToRecipients(offeredToProfiles);
        }
      } else {
        final Profile allocatedTo = workItem.getAllocatedTo();
        if (allocatedTo != null) {
          mailSpecHelper.addProfileToRecipients(allocatedTo);
        }
      }

      // fetch some configuration attributes of the process definition for the Mail
      WfbUserTask userTask = null;
      try {
        userTask = workItem.getPNode().getUserTask();
      } catch (final MdpRecordAccessException ex) {
        final WorkflowError error = new WorkflowError(
            WorkflowErrorMessages.get_Ebx_DataAccess_Read(workItem.getPrimaryKey().format(),
                "WorkItem"),
            workItem.getToken(),
            ex);
        error.log();
        return;
      }

      final Profile profileCC = userTask.getOfferPolicy().getProfileMailCC();

      // add administrator if required
      if (notifyAdministrator) {
        final Profile admin = workItem.getProcessDefinitionPublished().getProcessDefinition()
            .getAdministrator();
        if (admin != null) {
          mailSpecHelper.addProfileToRecipients(admin);
        }
      }
      // Template, CC and context are all set before sendMail, which builds the mail from them.
      mailSpecHelper.setTemplateMailId(notificationMail);
      mailSpecHelper.setProfileCC(profileCC);

      // add the work item to the mail context
      mailSpecHelper.setWorkItemForContext(workItem);

      mailSpecHelper.sendMail();
    }
  }
}
