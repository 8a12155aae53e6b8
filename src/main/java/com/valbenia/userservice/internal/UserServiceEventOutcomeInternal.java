package com.valbenia.userservice.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.service.ServiceKey;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceException;
import com.valbenia.workflow.WorkItemKey;
import com.valbenia.workflow.WorkflowView;

/**
 * <p>
 * Represents the outcome of an event. Use one of the static factory methods to create such an outcome.
 * </p>
 */
@EBXInternalAPI
public final class UserServiceEventOutcomeInternal implements UserServiceEventOutcome
{
  /**
   * Kind of outcome. It decides which of the fields below is set, and the fields it does not use
   * stay null or false.
   */
  @EBXInternalAPI
  public static enum Mode
  {
    CLOSE, SERVICE_DEFAULT, SERVICE_DATA_SPACE_OR_SNAPSHOT, SERVICE_DATA_SET, SERVICE_TABLE, SERVICE_RECORD, TABLE_VIEW, WORK_ITEM, WORKFLOW_VIEW,
    URL
  }
  
  /**
   * Display in which the JavaScript command of a close outcome is meant to run. The two close
   * components each handle one value.
   */
  @EBXInternalAPI
  public static enum JavaScriptEnabledDisplayType
  {
    Modal, NotModal
  }

  /**
   * Set by every factory method. serviceKey goes with every SERVICE_* mode and url only with URL.
   */
  private Mode mode;
  private String javaScriptCommand;
  private JavaScriptEnabledDisplayType jsEnabledDisplayType;
  private ServiceKey serviceKey;
  private AdaptationHome dataSpaceOrSnapshot;
  private CfContent dataSet;
  private TblTable table;
  private CfOccurrence record;
  private String tableViewPublicationId;
  private WorkItemKey workItemKey;
  private boolean startWorkItem;
  private WorkflowView workflowView;
  private String url;

  /**
   * Private so that instances come only from the factory methods, each of which sets mode.
   */
  private UserServiceEventOutcomeInternal()
  {
  }

  @Override
  public String name()
  {
    // Every mode other than CLOSE reports "SERVICE", including TABLE_VIEW, WORK_ITEM,
    // WORKFLOW_VIEW and URL.
    return mode == UserServiceEventOutcomeInternal.Mode.CLOSE ? "CLOSE" : "SERVICE";
  }

  public Mode getMode()
  {
    return this.mode;
  }

  public String getJavaScriptCommand()
  {
    return this.javaScriptCommand;
  }
  
  public JavaScriptEnabledDisplayType getJsEnabledDisplayType()
  {
    return jsEnabledDisplayType;
  }

  public ServiceKey getServiceKey()
  {
    return this.serviceKey;
  }
  
  public AdaptationHome getDataSpaceOrSnapshot()
  {
    return this.dataSpaceOrSnapshot;
  }

  public CfContent getDataSet()
  {
    return this.dataSet;
  }
  
  public TblTable getTable()
  {
    return this.table;
  }
  
  public CfOccurrence getRecord()
  {
    return this.record;
  }

  public String getTableViewPublicationId()
  {
    return this.tableViewPublicationId;
  }
  
  public WorkItemKey getWorkItemKey()
  {
    return this.workItemKey;
  }
    
  public boolean isStartWorkItem()
  {
    return this.startWorkItem;
  }
  
  public WorkflowView getWorkflowView()
  {
    return this.workflowView;
  }
  
  public String getURL()
  {
    return this.url;
  }
  
  // Factory methods for outcomes

  public static UserServiceEventOutcomeInternal nextClose()
  {
    // Leaves the command and the display type null, so no custom script is attached.
    UserServiceEventOutcomeInternal outcome = new UserServiceEventOutcomeInternal();
    outcome.mode = UserServiceEventOutcomeInternal.Mode.CLOSE;
    return outcome;
  }

  /**
   * Tags the command as Modal. The command itself is not checked for null or empty.
   */
  public static UserServiceEventOutcomeInternal nextClose(String aJavaScriptCommandIfPopup)
  {
    UserServiceEventOutcomeInternal outcome = new UserServiceEventOutcomeInternal();
    outcome.mode = UserServiceEventOutcomeInternal.Mode.CLOSE;
    outcome.javaScriptCommand = aJavaScriptCommandIfPopup;
    outcome.jsEnabledDisplayType = UserServiceEventOutcomeInternal.JavaScriptEnabledDisplayType.Modal;
    return outcome;
  }

  /**
   * Same as nextClose(String), but tagged NotModal.
   */
  public static UserServiceEventOutcomeInternal nextCloseIfNotPopup(String aJavaScriptCommandIfNotPopup)
  {
    UserServiceEventOutcomeInternal outcome = new UserServiceEventOutcomeInternal();
    outcome.mode = UserServiceEventOutcomeInternal.Mode.CLOSE;
    outcome.javaScriptCommand = aJavaScriptCommandIfNotPopup;
    outcome.jsEnabledDisplayType = UserServiceEventOutcomeInternal.JavaScriptEnabledDisplayType.NotModal;
    return outcome;
  }
  
  public static UserServiceEventOutcomeInternal nextService(ServiceKey aServiceKey)
  {
    if (aServiceKey == null)
    {
      throw newServiceKeyNullException();
    }
    // Built-in services are rejected only by this overload. The others do not check it.
    if(aServiceKey.isBuiltInService())
    {
      throw new UserServiceException("Service cannot be built-in");
    }
    UserServiceEventOutcomeInternal outcome = new UserServiceEventOutcomeInternal();
    outcome.mode = UserServiceEventOutcomeInternal.Mode.SERVICE_DEFAULT;
    outcome.serviceKey = aServiceKey;
    return outcome;
  }

  /**
   * <p>
   * Returns a <i>service</i> outcome with a dataspace or a snapshot.
   * </p>
   * 
   * @param aServiceKey
   *          The service key. Must <b>not</b> be null.
   * @param aDataSpaceOrSnapshot
   *          The dataspace or snapshot. Must <b>not</b> be null.
   */
  public static UserServiceEventOutcomeInternal nextService(ServiceKey aServiceKey, AdaptationHome aDataSpaceOrSnapshot)
  {
    if (aServiceKey == null)
    {
      throw newServiceKeyNullException();
    }
    if (aDataSpaceOrSnapshot == null)
    {
      throw new IllegalArgumentException("Dataspace or snapshot cannot be null");
    }
    UserServiceEventOutcomeInternal outcome = new UserServiceEventOutcomeInternal();
    outcome.mode = UserServiceEventOutcomeInternal.Mode.SERVICE_DATA_SPACE_OR_SNAPSHOT;
    outcome.serviceKey = aServiceKey;
    outcome.dataSpaceOrSnapshot = aDataSpaceOrSnapshot;
    return outcome;
  }

  /**
   * <p>
   * Returns a <i>service</i> outcome with an initial data set, or an initial record occurence.
   * </p>
   * 
   * @param aServiceKey
   *          The service key. Must <b>not</b> be null.
   * @param aRecordOrDataSet
   *          The initial data set or the initial record occurence. Must <b>not</b> be null.
   */
  public static UserServiceEventOutcomeInternal nextService(ServiceKey aServiceKey, Adaptation aRecordOrDataSet)
  {
    if (aServiceKey == null)
    {
      throw newServiceKeyNullException();
    }
    if (aRecordOrDataSet == null)
    {
      throw new IllegalArgumentException("Record or dataset cannot be null");
    }
    UserServiceEventOutcomeInternal outcome = new UserServiceEventOutcomeInternal();
    outcome.serviceKey = aServiceKey;
    // A schema instance is taken as a dataset and anything else as a record. The argument must be
    // the matching implementation type or the cast throws.
    if (aRecordOrDataSet.isSchemaInstance())
    {
      outcome.mode = UserServiceEventOutcomeInternal.Mode.SERVICE_DATA_SET;
      outcome.dataSet = (CfContent) aRecordOrDataSet;
    }
    else
    {
      outcome.mode = UserServiceEventOutcomeInternal.Mode.SERVICE_RECORD;
      outcome.record = (CfOccurrence) aRecordOrDataSet;
    }
    return outcome;
  }
  
  /**
   * <p>
   * Returns a <i>service</i> outcome with a table of records.
   * </p>
   * 
   * @param aServiceKey
   *          The service key. Must <b>not</b> be null.
   * @param aTable
   *          The initial table of records. Must <b>not</b> be null.
   */
  public static UserServiceEventOutcome nextService(ServiceKey aServiceKey, AdaptationTable aTable)
  {
    if (aServiceKey == null)
    {
      throw newServiceKeyNullException();
    }
    if (aTable == null)
    {
      throw new IllegalArgumentException("Table cannot be null");
    }
    UserServiceEventOutcomeInternal outcome = new UserServiceEventOutcomeInternal();
    outcome.mode = UserServiceEventOutcomeInternal.Mode.SERVICE_TABLE;
    outcome.serviceKey = aServiceKey;
    // Assumes the table is a TblTable. Another implementation makes the cast throw.
    outcome.table = (TblTable) aTable;
    return outcome;
  }

  
    
  /**
   * <p>
   * Returns a <i>table view</i> outcome.
   * </p>   
   * @param aDataSet - The dataset
   * @param aTableViewPublicationId - The id of the table view.
   */
  public static UserServiceEventOutcome nextTableView(Adaptation aDataSet,String aTableViewPublicationId) {
      if (aDataSet == null)
      {
        throw new IllegalArgumentException("Dataset cannot be null");
      }
      if (aTableViewPublicationId == null)
      {
        throw new IllegalArgumentException("Publication id cannot be null");
      }
      // A record is rejected here, so only a dataset is accepted.
      if (!aDataSet.isSchemaInstance())
      {
        throw new IllegalArgumentException("Dataset cannot be null");
      }
      UserServiceEventOutcomeInternal outcome = new UserServiceEventOutcomeInternal();
      outcome.mode = UserServiceEventOutcomeInternal.Mode.TABLE_VIEW;
      outcome.dataSet = (CfContent) aDataSet;
      outcome.tableViewPublicationId = aTableViewPublicationId; 
      return outcome;
    }
  
  /**
   * <p>
   * Returns a <i>work item</i> outcome.
   * </p>
   * 
   * @param aWorkItemKey - The key of selected work item.
   * @param startWorkItem - Whether the work item must be started when selected.
   */
  public static UserServiceEventOutcome nextWorkItem(WorkItemKey aWorkItemKey, boolean startWorkItem) {
    if (aWorkItemKey == null) {
      throw new IllegalArgumentException("Work item key cannot be null");
    }
    UserServiceEventOutcomeInternal outcome = new UserServiceEventOutcomeInternal();
    outcome.mode = UserServiceEventOutcomeInternal.Mode.WORK_ITEM;
    outcome.workItemKey = aWorkItemKey;
    // startWorkItem is meaningful only with the WORK_ITEM mode.
    outcome.startWorkItem = startWorkItem;
    return outcome;
  }

  
  /**
   * <p>
   * Returns a <i>workflow view</i> outcome.
   * </p>
   * 
   * @param aWorkflowView - The workflow view.
   */
  public static UserServiceEventOutcome nextWorkflowView(WorkflowView aWorkflowView) {
    if (aWorkflowView == null) {
      throw new IllegalArgumentException("Workflow view cannot be null");
    }
    UserServiceEventOutcomeInternal outcome = new UserServiceEventOutcomeInternal();
    outcome.mode = UserServiceEventOutcomeInternal.Mode.WORKFLOW_VIEW;
    outcome.workflowView = aWorkflowView;
    return outcome;
  }
  
  
  
  /**
   * <p>
   * Returns an <i>url</i> outcome.
   * </p>
   * 
   * @param anURL - The url. Must <b>not</b> be null.
   */
  public static UserServiceEventOutcome nextURL(String anURL)
  {
    // Only null is rejected. An empty string is accepted.
    if (anURL == null)
    {
      throw new IllegalArgumentException("URL cannot be null");
    }
    UserServiceEventOutcomeInternal outcome = new UserServiceEventOutcomeInternal();
    outcome.mode = UserServiceEventOutcomeInternal.Mode.URL;
    outcome.url = anURL;
    return outcome;
  }

  /**
   * Shared by all nextService overloads so that they raise the same message.
   */
  private static IllegalArgumentException newServiceKeyNullException()
  {
    return new IllegalArgumentException("Service key cannot be null");
  }
}
