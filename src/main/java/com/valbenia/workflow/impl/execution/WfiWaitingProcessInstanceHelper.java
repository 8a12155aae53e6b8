package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.UUID;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.RepositoryId;
import com.valbenia.persistence.MdpDeleteRecordEntity;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.persistence.MdpUpdateRecordEntity;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.workflow.WaitTaskResumeMessage;
import com.valbenia.workflow.WaitTaskResumeMessageBridge;
import com.valbenia.workflow.WaitTaskResumeResult;
import com.valbenia.workflow.WaitTaskResumeResultBridge;
import com.valbenia.workflow.WfiQueueExecutionContext;
import com.valbenia.workflow.WorkflowError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Factory and Helper for the stored Waiting Process Instance record<br>
 * A process instance may have a Wait task: WaitingProcessInstance handle this object store
 * 
 *
 */
public final class WfiWaitingProcessInstanceHelper
{
  private final WfiHelper container;

  /**
   * Create a Factory linked to a WfiHelper
   *
   * @param aWfiHelper
   */
  protected WfiWaitingProcessInstanceHelper (
                                             WfiHelper aWfiHelper
                                             )
  {
    this.container = aWfiHelper;
  }

  /**
   * Get the Waiting Process Instance Table
   * 
   * @return The AdaptationTable
   */
  protected AdaptationTable getWaitingProcessInstanceTable ()
  {
    return container.getContainer().getWorkflowExecutionsAdaptation()
        .getTable(WfiPaths._Execution_WaitingProcessInstance.getPathInSchema());
  }

  /**
   * Get a new in memory waiting process instance to put in creation mode
   * 
   * @param aSession
   * @param aProcessInstance
   * @return A WfiWaitingProcessInstance
   */
  public WfiWaitingProcessInstance newWaitingProcessInstanceForCreate (
                                                                       Session aSession,
                                                                       WfiProcessInstance aProcessInstance
                                                                       )
  {
    // The record is in creation mode and points to aProcessInstance by its formatted primary key.
    WfiWaitingProcessInstance object = new WfiWaitingProcessInstance(container);
    object.mdpAdapter().initForCreate(container.getContainer().getWorkflowExecutionsAdaptation(), true, aSession);
    object.setProcessString(aProcessInstance.getPrimaryKey().format());
    RepositoryId repositoryId = container.getContainer().getRepository().getDeclaration().getRepositoryId();
    // The resume id is a time-based id tied to this repository's id; resume messages must carry it
    // back to find this record.
    object.setResumeId(UUID.createFromCurrentTimeStamp(repositoryId).format());
    return object;
  }

  /**
   * Get the Waiting Process Instance of the given Process Instance
   * 
   * @param processInstance
   * @return the Waiting Process Instance, or null if not found
   */
  public WfiWaitingProcessInstance getWaitingProcessInstanceForProcessInstance (
                                                                                WfiProcessInstance processInstance
                                                                                )
  {
    return newWaitingProcessInstanceForKey(processInstance.getPrimaryKey());

  }

  /**
   * Find in the database the Waiting Process Instance table with a given resume id
   * 
   * @param message
   * @return the Waiting Process Instance, or null if not found
   */
  public WfiWaitingProcessInstance getWaitingProcessInstanceForResumeMessage (
                                                                              WaitTaskResumeMessage message
                                                                              )
  {
    String resumeId = message.getResumeId();
    // a quote would break out of the predicate literal; generated resume ids never contain one
    if (resumeId != null && resumeId.indexOf('\'') >= 0)
    {
      return null;
    }
    // Only the first matching record is used.
    Adaptation adaptation = getWaitingProcessInstanceTable()
        .lookupFirstRecordMatchingPredicate(WfiWaitingProcessInstancePredicateUtils.forResumeId(resumeId));
    if (adaptation == null)
    {
      return null;
    }
    return newWaitingProcessInstanceForKey(adaptation.getOccurrencePrimaryKey());
  }

  /**
   * Read in the database the Waiting Process Instance with a given primary key
   * 
   * @param pkey
   * @return the Waiting Process Instance, or null if it cannot be read
   */
  public WfiWaitingProcessInstance newWaitingProcessInstanceForKey (
                                                                    PrimaryKey pkey
                                                                    )
  {

    try
    {
      return new WfiWaitingProcessInstance(pkey, container);
    }
    catch (MdpRecordAccessException ex)
    {
      return null;
    }
  }

  /**
   * Process Instance Resume event
   * 
   * @param message
   * @return A WaitTaskResumeResult object explaining the result of the resume intention: either success and the process info, either fail and
   *         the reason
   * @throws OperationException
   */
  public synchronized WaitTaskResumeResult handleResume (
                                                         WaitTaskResumeMessage message
                                                         ) throws OperationException
  {
    WfiWaitingProcessInstance waitingProcessInstance = container.getWaitingProcessInstanceHelper()
        .getWaitingProcessInstanceForResumeMessage(message);
    if (waitingProcessInstance == null)
    {
      return WaitTaskResumeResultBridge.createWaitTaskResumeResult(null,
          WaitTaskResumeResult.ErrorReason.PROCESS_INSTANCE_NOT_FOUND);
    }
    WfiProcessInstance processInstance = waitingProcessInstance.getProcessInstance();
    if (processInstance == null)
    {
      return WaitTaskResumeResultBridge.createWaitTaskResumeResult(null,
          WaitTaskResumeResult.ErrorReason.PROCESS_INSTANCE_NOT_FOUND);
    }
    // A second resume for the same record is refused and nothing is stored.
    if (WfiWaitingProcessInstance.State.EVENT_RECEIVED.equals(waitingProcessInstance.getState()))
    {
      return WaitTaskResumeResultBridge.createWaitTaskResumeResult(processInstance.getProcessInstanceInfos(),
          WaitTaskResumeResult.ErrorReason.EVENT_ALREADY_RECEIVED);
    }
    // The adapter must be in update mode before the setters below change the record.
    waitingProcessInstance.mdpAdapter().switchToUpdate(container.getSystemUserSession());
    waitingProcessInstance.setState(WfiWaitingProcessInstance.State.EVENT_RECEIVED);
    waitingProcessInstance.setForcedResuming(WaitTaskResumeMessageBridge.isForcedResuming(message));

    // Values from the message override the stored ones with the same name. For example, stored
    // {a=1, b=2} and message {b=3} give {a=1, b=3}.
    Map<String, String> outputParametersMap = new HashMap<String, String>();
    outputParametersMap.putAll(waitingProcessInstance.getOutputParameters());
    outputParametersMap.putAll(message.getOutputParameters());
    waitingProcessInstance.setOutputMapping(outputParametersMap);

    // store
    container.getContainer().executeProcedureForExecutionsAndThrowExceptions(container.getSystemUserSession(),
        new MdpUpdateRecordEntity(waitingProcessInstance));

    // resume waiting token
    container.getQueueManager().notifyWaitTaskResume(waitingProcessInstance, new WfiQueueExecutionContext(null));
    // return the informations about the process instance, for in case of successful event reception
    return WaitTaskResumeResultBridge.createWaitTaskResumeResult(processInstance.getProcessInstanceInfos(), null);
  }

  /**
   * Get all the waiting process instances in a given state
   * 
   * @param aState
   * @return the list of the waiting process instances found at the table level
   */
  protected List<WfiWaitingProcessInstance> getWaitingProcessInstanceForState (
                                                                               WfiWaitingProcessInstance.State aState
                                                                               )
  {
    // Returns an empty list when the table is not available.
    List<WfiWaitingProcessInstance> results = new ArrayList<WfiWaitingProcessInstance>();
    AdaptationTable table = getWaitingProcessInstanceTable();
    if (table == null)
    {
      return results;
    }
    Request request = table.createRequest();
    request.setXPathFilter(aState.getPredicate());
    RequestResult result = request.execute();

    try
    {
      while (true)
      {
        Adaptation occ = result.nextAdaptation();
        if (occ == null)
        {
          return results;
        }
        // Each entry is read again by its key rather than built from the occurrence.
        WfiWaitingProcessInstance waitingProcessInstance = newWaitingProcessInstanceForKey(occ.getOccurrencePrimaryKey());
        results.add(waitingProcessInstance);
      }
    }
    finally
    {
      result.close();
    }
  }

  /**
   * Delete the entries whose process instance cannot be found.
   * 
   * @return nb of entries deleted
   */
  public int cleanTable ()
  {
    // Scans every waiting record and deletes those whose process instance cannot be resolved.
    Request request = getWaitingProcessInstanceTable().createRequest();

    try (RequestResult result = request.execute())
    {
      // An empty table returns 0 before any record is read.
      if (result.isEmpty())
      {
        return 0;
      }
      int nbWaitingProcessInstancesDeleted = 0;
      for (Adaptation occ : result)
      {

        WfiWaitingProcessInstance waitingProcessInstance = newWaitingProcessInstanceForKey(occ.getOccurrencePrimaryKey());
        // delete only if broken reference
        if (waitingProcessInstance.getProcessInstance() != null)
        {
          continue;
        }

        try
        {
          container.getContainer().executeProcedureForExecutionsAndThrowExceptions(container.getSystemUserSession(),
              new MdpDeleteRecordEntity(waitingProcessInstance));
        }
        catch (OperationException ex)
        {
          // A failed delete is logged, and the scan goes on with the next record.
          WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_WaitingProcessInstance_Delete(waitingProcessInstance.getResumeId()), ex);
          error.log();
        }
        nbWaitingProcessInstancesDeleted++;
      }
      return nbWaitingProcessInstancesDeleted;
    }
  }

}
