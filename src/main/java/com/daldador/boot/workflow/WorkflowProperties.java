/*
 * Holds the workflow configuration values, each a typed property entry with a default and a
 * property key. updateProperties re-reads the entries from a PropertiesFacade. The activation
 * flag, technical-table edition, legacy user-task mode, hierarchy view and the seven pool sizes
 * are read only when isInitialization is true; the history, timeout, mail, permission-delegation
 * and deadline entries are re-read on every call. The getters return each entry's current value,
 * and the two history-activation methods derive flags from the deactivation level.
 */
package com.daldador.boot.workflow;

import com.daldador.base.misc.PropertyEntryOnBoolean;
import com.daldador.base.misc.PropertyEntryOnInt;
import com.daldador.base.misc.PropertyEntryOnString;
import com.daldador.boot.PropertiesFacade;
import com.valbenia.build.EBXInternalAPI;

/**
 * Class to manage workflow properties.
 */
@EBXInternalAPI
public final class WorkflowProperties 
{
  /**
   * Purge limits: the default count is unbounded (Integer.MAX_VALUE), batches default to 10, and
   * the timeout defaults to 3600.
   */
  private final PropertyEntryOnInt workflowHistoryPurgeMainWorkflowMaxCount = new PropertyEntryOnInt(Integer.MAX_VALUE, "ebx.manager.workflow.history.purgeMainWorkflowMaxCount");
  private final PropertyEntryOnInt workflowHistoryPurgeMainWorkflowBatchSize = new PropertyEntryOnInt(10, "ebx.manager.workflow.history.purgeMainWorkflowBatchSize");
  private final PropertyEntryOnInt workflowHistoryPurgeTimeout = new PropertyEntryOnInt(3600, "ebx.manager.workflow.history.purgeTimeout");
  
  /**
   * Off by default and re-read on every update.
   */
  private final PropertyEntryOnBoolean workflowHistoryExportLegacy = new PropertyEntryOnBoolean(false, "ebx.manager.workflow.history.export.legacy.activated");
  
  /**
   * Defaults to level 0; workflowHistoryActivateStart and workflowHistoryActivateComplete turn
   * this number into flags.
   */
  private final PropertyEntryOnInt workflowHistoryDeactivationLevel = new PropertyEntryOnInt(0, "ebx.manager.workflow.history.deactivation.level");
  
  private final PropertyEntryOnInt workflowSubWorkflowSynchronizationTimeout = new PropertyEntryOnInt(5000, "ebx.manager.workflow.subworkflow.synchronizationTimeout");

  /**
   * These three flags are read only during a full initialization, so later partial updates leave
   * them unchanged.
   */
  private final PropertyEntryOnBoolean workflowTechnicalTablesEditionActivated = new PropertyEntryOnBoolean(false, "ebx.manager.workflow.technicalTables.edition");
  private final PropertyEntryOnBoolean workflowLegacyUserTaskModeActivated = new PropertyEntryOnBoolean(false, "ebx.manager.workflow.legacy.userTaskMode");
  private final PropertyEntryOnBoolean workflowHierarchyPlanViewHidden = new PropertyEntryOnBoolean(true, "ebx.manager.workflow.hierarchyPlanView.hidden");
  
  /**
   * The script pool defaults to 4 and every other pool to 2; like the flags above, pool sizes are
   * read only at initialization.
   */
  private final PropertyEntryOnInt workflowPoolSizeScript = new PropertyEntryOnInt(4, "ebx.manager.workflow.poolSize.script");
  private final PropertyEntryOnInt workflowPoolSizeCondition = new PropertyEntryOnInt(2, "ebx.manager.workflow.poolSize.condition");
  private final PropertyEntryOnInt workflowPoolSizeUserTask = new PropertyEntryOnInt(2, "ebx.manager.workflow.poolSize.userTask");
  private final PropertyEntryOnInt workflowPoolSizeSubWorkflowsInvocation = new PropertyEntryOnInt(2, "ebx.manager.workflow.poolSize.subWorkflowsInvocation");
  private final PropertyEntryOnInt workflowPoolSizeWaitTask = new PropertyEntryOnInt(2, "ebx.manager.workflow.poolSize.waitTask");
  private final PropertyEntryOnInt workflowPoolSizeSubWorkflowCompletion = new PropertyEntryOnInt(2, "ebx.manager.workflow.poolSize.subWorkflow");
  private final PropertyEntryOnInt workflowPoolSizeWorkItem = new PropertyEntryOnInt(2, "ebx.manager.workflow.poolSize.workItem");
  
  /**
   * Both default to null, so their getters may return null.
   */
  private final PropertyEntryOnString workflowMailSender = new PropertyEntryOnString(null, "ebx.manager.workflow.mail.sender");
  private final PropertyEntryOnString workflowMailUrlBase = new PropertyEntryOnString(null, "ebx.manager.workflow.mail.url.base"); 

  /**
   * Workflow activation is read only at initialization, while the permission-delegation and
   * deadline flags are re-read on every update.
   */
  private final PropertyEntryOnBoolean workflowActivation = new PropertyEntryOnBoolean(true, "ebx.workflow.activation");
  private final PropertyEntryOnBoolean processLauncherPermissionDelegation = new PropertyEntryOnBoolean(false, "ebx.workflow.api.processLauncher.permissionCheckDelegated");
  private final PropertyEntryOnBoolean deadlineActivation = new PropertyEntryOnBoolean(true, "ebx.workflow.deadline.activation");

  /** 
   * Update workflow properties. 
   *  
   * @param isInitialization is <code>true</code> when a full initialization is performed. 
   */
  public void updateProperties(boolean isInitialization, PropertiesFacade properties)
  {
    // Partial updates skip this block, so activation, the three mode and view flags and the pool
    // sizes keep the values they already had.
    if(isInitialization)
      {
        workflowActivation.updateValue(properties);
        workflowTechnicalTablesEditionActivated.updateValue(properties);
        workflowLegacyUserTaskModeActivated.updateValue(properties);
        workflowHierarchyPlanViewHidden.updateValue(properties);
        
        workflowPoolSizeScript.updateValue(properties);
        workflowPoolSizeCondition.updateValue(properties);
        workflowPoolSizeUserTask.updateValue(properties);
        workflowPoolSizeSubWorkflowsInvocation.updateValue(properties);
        workflowPoolSizeWaitTask.updateValue(properties);
        workflowPoolSizeSubWorkflowCompletion.updateValue(properties);
        workflowPoolSizeWorkItem.updateValue(properties);
      }

    // Everything from here on is refreshed on every call, whether or not it is an initialization.
    workflowHistoryDeactivationLevel.updateValue(properties);
    
    workflowHistoryPurgeMainWorkflowMaxCount.updateValue(properties);
    workflowHistoryPurgeMainWorkflowBatchSize.updateValue(properties);
    workflowHistoryPurgeTimeout.updateValue(properties);
    workflowHistoryExportLegacy.updateValue(properties);
    
    workflowSubWorkflowSynchronizationTimeout.updateValue(properties);
    
    workflowMailSender.updateValue(properties);
    workflowMailUrlBase.updateValue(properties);
    
    processLauncherPermissionDelegation.updateValue(properties);
    
    // Deadline
    deadlineActivation.updateValue(properties);
  }
  
  public boolean isWorkflowTechnicalTablesEditionActivated()
  {
    return workflowTechnicalTablesEditionActivated.getBooleanValue();
  }

  public boolean isWorkflowLegacyUserTaskModeActivated()
  {
    return workflowLegacyUserTaskModeActivated.getBooleanValue();
  }
  
  public boolean isWorkflowHierarchyPlanViewHidden()
  {
    return workflowHierarchyPlanViewHidden.getBooleanValue();
  }
  
  public int getWorkflowHistoryPurgeMainWorkflowMaxCount()
  {
    return workflowHistoryPurgeMainWorkflowMaxCount.getIntValue();
  }
  
  public int getWorkflowHistoryPurgeMainWorkflowBatchSize()
  {
    return workflowHistoryPurgeMainWorkflowBatchSize.getIntValue();
  }
  
  public int getWorkflowHistoryPurgeMainWorkflowTimeout()
  {
    // Backed by the purgeTimeout entry.
    return workflowHistoryPurgeTimeout.getIntValue();
  }
  
  public boolean getWorkflowHistoryExportLegacyActivated()
  {
    return workflowHistoryExportLegacy.getBooleanValue();
  }
  
  public int getWorkflowPoolSizeScript()
  {
    return workflowPoolSizeScript.getIntValue();
  }
  
  public int getWorkflowPoolSizeCondition()
  {
    return workflowPoolSizeCondition.getIntValue();
  }
  
  public int getWorkflowPoolSizeUserTask()
  {
    return workflowPoolSizeUserTask.getIntValue();
  }
  
  public int getWorkflowPoolSizeSubWorkflowsInvocation()
  {
    return workflowPoolSizeSubWorkflowsInvocation.getIntValue();
  }
  
  public int getWorkflowPoolSizeWaitTask()
  {
    return workflowPoolSizeWaitTask.getIntValue();
  }
  
  public int getWorkflowPoolSizeSubWorkflowCompletion()
  {
    // Backed by the entry whose key ends in poolSize.subWorkflow.
    return workflowPoolSizeSubWorkflowCompletion.getIntValue();
  }
  
  public int getWorkflowPoolSizeWorkItem()
  {
    return workflowPoolSizeWorkItem.getIntValue();
  }
  
  /**
   * Defaults to 5000 and, unlike the pool sizes, is re-read on every update.
   */
  public int getWorkflowSubWorkflowSynchronizationTimeout()
  {
    return workflowSubWorkflowSynchronizationTimeout.getIntValue();
  }
  
  public String getWorkflowMailSender()
  {
    return workflowMailSender.getStringValue();
  }
  
  public String getWorkflowMailUrlBase()
  {
    return workflowMailUrlBase.getStringValue();
  }
  
  public boolean isWorkflowActivated()
  {
    return workflowActivation.getBooleanValue();
  }
  
  public boolean getProcessLauncherPermissionDelegation()
  {
    return processLauncherPermissionDelegation.getBooleanValue();
  }
  
  public boolean isDeadlineActivated()
  {
    // Defaults to true and is re-read on every update.
    return deadlineActivation.getBooleanValue();
  }
  
  /**
   * True only while the deactivation level is below 1, meaning the default 0 or any negative
   * value; level 1 or higher turns this flag off.
   */
  public boolean workflowHistoryActivateStart()
  {
    return (workflowHistoryDeactivationLevel.getIntValue()) < 1;
  }

  /**
   * True while the level is below 2. Level 0 makes both start and complete true, level 1 keeps
   * complete true but makes start false, and level 2 or higher turns both off.
   */
  public boolean workflowHistoryActivateComplete()
  {
    return (workflowHistoryDeactivationLevel.getIntValue()) < 2;
  }
  
}
