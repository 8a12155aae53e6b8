/*
 * Resolves the display label of a workflow step recorded in history. The stored workflow table
 * reference is turned into a process definition key, the step is loaded by its integer id, and the
 * label is formatted for the locale. Every failed lookup yields null instead of an exception.
 */
package com.valbenia.workflow.impl.history.ui;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.instance.Repository;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.WorkflowDisplayPolicy;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflow.impl.history.WfiHistoryManager;

import java.util.Locale;

final class WfiUIUtils
{
  /**
   * Returns the label of P-Node <i>aPNode</i> of the workflow referenced by
   * <i>aWorkflowTableRefValue</i>.
   *
   * @param aRepository
   *          EBX Repository.
   * @param aPNode
   *          Id of P-Node whose label is returned.
   * @param aWorkflowTableRefValue
   *          Workflow table reference value at the time of the completion of the
   *          P-Node.
   * @param aLocale
   *          Targeted Locale.
   * @return P-Node's label. May be <code>null</code> if <i>aPNode</i> is not in
   *         workflow or if workflow definition is not in current EBX installation.
   */
  static String getPNodeLabel (Repository aRepository, int aPNode, String aWorkflowTableRefValue, Locale aLocale)
  {
    // A null key means the reference cannot be resolved to a process definition, so no label can
    // be built.
    ProcessDefinitionKey workflowKey = WfiHistoryManager.getProcessDefinitionKey(aRepository, aWorkflowTableRefValue);
    if (workflowKey == null)
    {
      return null;
    }
    WorkflowRepository historyDataset = WorkflowRepository.getRepository(aRepository);
    WfsPNode pNode;
    try
    {
      // The integer id is written as decimal text and parsed as a primary key; for example, step
      // 12 becomes the key parsed from "12".
      pNode = historyDataset.getPNodeHelper().newPNodeForKey(workflowKey, PrimaryKey.parseString(Integer.toString(aPNode)));
    }
    catch (MdpRecordAccessException e)
    {
      // A record access failure is reported as a missing label, the same as an unknown step.
      return null;
    }
    if(pNode==null)
    {
      return null;
    }
    WfsProcessDefinition workflowDefinition = historyDataset.getProcessDefinitionHelper().newProcessDefinitionForRead(workflowKey);
    // The definition is passed along with the step so the display policy can build the label from
    // both.
    return WorkflowDisplayPolicy.getInstance(DisplayPolicyFactory.getPolicyForLocale(aLocale)).getNodeLabel(pNode,null,workflowDefinition);
  }
}
