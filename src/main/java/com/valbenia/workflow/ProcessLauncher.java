/*
 * Builder-style launcher for new instances of one published process definition. Callers set label,
 * description, creator, priority and input parameters, then call a launch method. The launch
 * checks permission, refuses sub-workflows unless forced, and passes the launcher itself to the
 * repository's process-instance helper so the collected settings travel with it. It then flushes
 * the session user's inbox counter cache. Parent, sub-workflow name, foreground flag and test
 * trigger are settable only from within the package. Configure the launcher fully before
 * launching, because the helper receives this mutable object.
 */
package com.valbenia.workflow;

import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.extensions.JBSBeanKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.impl.WorkflowInboxCounterCache;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfbVariableDeclarationForProcess;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;

import java.util.HashMap;
import java.util.Map;

@EBXPublicAPI
public final class ProcessLauncher {
  private final WfiProcessPublication processDefinitionPublished;
  
  /**
   * Holds label and description together and stays null until setLabel or setDescription is first
   * called.
   */
  private LabelDescription processInstanceDescription;
  
  private UserReference creator;
  
  /**
   * Raw string values keyed by variable name; setting the same name twice keeps the last value.
   */
  private final Map<String, String> inputParameters = new HashMap<>();
  
  private final WorkflowRepository repository;
  
  private Integer priority;
  
  private WfiProcessInstance parent;
  
  private String subWorkflowName;
  
  private JBSBeanKey triggerForTest;
  
  private final Session session;
  
  private final PublishedProcessKey publishedProcessKey;
  
  private boolean isForegroundSubworkflow;
  
  protected ProcessLauncher(PublishedProcessKey aKey, WorkflowRepository aRepository, Session aSession) {
    // The definition is loaded once here, and the default-value and input-parameter queries below
    // read this object rather than the repository.
    this.processDefinitionPublished = aRepository.getProcessPublicationHelper().newProcessPublicationForRead(aKey);
    this.repository = aRepository;
    this.session = aSession;
    this.publishedProcessKey = aKey;
  }
  
  public PublishedProcessKey getPublishedProcessKey() {
    return this.publishedProcessKey;
  }
  
  public void setLabel(UserMessage label) {
    // The LabelDescription is rebuilt rather than edited, carrying the existing description into
    // the new one, so calling setLabel and setDescription in either order keeps both values.
    if (this.processInstanceDescription == null) {
      this.processInstanceDescription = new LabelDescription();
      this.processInstanceDescription.setLocalizedDocumentationsForEBXLocales(label, null);
    } else {
      UserMessage descriptionAsUserMessage = this.processInstanceDescription.getDescriptionAsUserMessage();
      this.processInstanceDescription = new LabelDescription();
      this.processInstanceDescription.setLocalizedDocumentationsForEBXLocales(label, descriptionAsUserMessage);
    } 
  }
  
  public void setDescription(UserMessage description) {
    if (this.processInstanceDescription == null) {
      this.processInstanceDescription = new LabelDescription();
      this.processInstanceDescription.setLocalizedDocumentationsForEBXLocales(null, description);
    } else {
      // Mirror of setLabel: keeps the current label and replaces only the description.
      UserMessage labelAsUserMessage = this.processInstanceDescription.getLabelAsUserMessage();
      this.processInstanceDescription = new LabelDescription();
      this.processInstanceDescription.setLocalizedDocumentationsForEBXLocales(labelAsUserMessage, description);
    } 
  }
  
  public void setCreator(UserReference creator) {
    this.creator = creator;
  }
  
  public void setPriority(Integer priority) {
    this.priority = priority;
  }
  
  public boolean isForegroundSubworkflow() {
    return this.isForegroundSubworkflow;
  }
  
  public void setInputParameter(String aName, String aValue) {
    this.inputParameters.put(aName, aValue);
  }
  
  public String getInputParameterString(String aName) {
    return this.inputParameters.get(aName);
  }
  
  public String getInputParameterDefaultString(String aName) {
    // Returns null when the definition declares no data-context variable with that name.
    WfbVariableDeclarationForProcess dataContextVariable = this.processDefinitionPublished.getProcessDefinition().getDataContextVariable(aName);
    if (dataContextVariable == null)
      return null; 
    return dataContextVariable.getDefaultValue();
  }
  
  public boolean isDefinedAsInputParameter(String aName) {
    // Checking existence first means the second lookup cannot return null; an undeclared name is
    // simply not an input parameter.
    boolean isDataContextVariable = this.processDefinitionPublished.getProcessDefinition().isDataContextVariable(aName);
    if (isDataContextVariable)
      return this.processDefinitionPublished.getProcessDefinition().getDataContextVariable(aName).isInputParameter(); 
    return false;
  }
  
  public ProcessInstanceKey launchProcess() throws OperationException {
    return launchProcessWithResult().getProcessInstanceKey();
  }
  
  public ProcessLauncherResult launchProcessWithResult() throws OperationException {
    // A workflow property decides whether permission is delegated, which skips the check. A
    // sub-workflow launch is never forced here, so a launcher with a parent fails on this path.
    boolean ignorePermission = VM.getWorkflowProperties().getProcessLauncherPermissionDelegation();
    return launchProcessWithResult(false, ignorePermission);
  }
  
  /**
   * System-user sessions and delegated permission both bypass the check; every other session must
   * pass isUserAuthorizedToLaunch.
   */
  private boolean shouldCheckPermission(boolean ignorePermission) {
    if (this.session.isSystemUser())
      return false; 
    if (ignorePermission)
      return false; 
    return true;
  }
  
  ProcessInstanceKey launchProcessInternal() throws OperationException {
    return launchProcessWithResultInternal(false).getProcessInstanceKey();
  }
  
  /**
   * Passes ignorePermission as false, so the user check still runs unless the session is a system
   * user.
   */
  ProcessLauncherResult launchProcessWithResultInternal(boolean forceSubWorkflowLaunch) throws OperationException {
    return launchProcessWithResult(forceSubWorkflowLaunch, false);
  }
  
  ProcessLauncherResult launchProcessWithResult(boolean forceSubWorkflowLaunch, boolean ignorePermission) throws OperationException {
    // Permission is checked before the sub-workflow guard, so an unauthorised user gets an
    // OperationException even when a parent is set.
    if (shouldCheckPermission(ignorePermission) && 
      
      !WorkflowEngine.getFromRepository(this.repository.getRepository(), this.session)
      .isUserAuthorizedToLaunch(this.publishedProcessKey))
      throw OperationException.createError("Cannot start a process instance. User [" + this.session
          .getUserReference().getLabel() + "] is not allowed."); 
    // A sub-workflow launch needs forceSubWorkflowLaunch set to true, which only the package-level
    // methods can pass; any other route with a parent throws IllegalStateException.
    if (this.parent != null && !forceSubWorkflowLaunch)
      throw new IllegalStateException("It is not allowed to use this method to launch a sub workflow. Use SubWorkflowsCreationContext.launchSubWorkflows() instead."); 
    ProcessLauncherResult andLaunchProcess = this.repository.getProcessInstanceHelper().createAndLaunchProcess(this);
    // The launching user's cache entry is flushed only after the instance is created, so their
    // inbox counts are recomputed; if creation throws, nothing is flushed.
    WorkflowInboxCounterCache.flushInboxCounterCache(getSession().getUserReference().getUserId());
    return andLaunchProcess;
  }
  
  protected LabelDescription getProcessInstanceDescription() {
    return this.processInstanceDescription;
  }
  
  protected Map<String, String> getInputParameters() {
    return this.inputParameters;
  }
  
  protected WfiProcessPublication getProcessDefinitionPublished() {
    return this.processDefinitionPublished;
  }
  
  protected UserReference getCreator() {
    return this.creator;
  }
  
  protected Integer getPriority() {
    return this.priority;
  }
  
  protected WfiProcessInstance getParent() {
    return this.parent;
  }
  
  /**
   * A non-null parent makes the public launch methods throw, so sub-workflows must go through the
   * forced internal path.
   */
  protected void setParent(WfiProcessInstance parent) {
    this.parent = parent;
  }
  
  protected String getSubWorkflowName() {
    return this.subWorkflowName;
  }
  
  protected void setSubWorkflowName(String subWorkflowName) {
    this.subWorkflowName = subWorkflowName;
  }
  
  protected void setTriggerForTest(JBSBeanKey triggerForTest) {
    this.triggerForTest = triggerForTest;
  }
  
  protected JBSBeanKey getTriggerForTest() {
    return this.triggerForTest;
  }
  
  protected Session getSession() {
    return this.session;
  }
  
  protected void setIsForegroundSubworkflow(boolean synchronousSubworkflow) {
    this.isForegroundSubworkflow = synchronousSubworkflow;
  }
}
