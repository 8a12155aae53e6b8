/*
 * Represents one stored workflow process-instance record: getters and setters read and write its
 * fields through mdpAdapter, and workflow variables are kept as a list of name/value beans behind
 * the DataContext methods. Lifecycle actions such as termination, priority change, resume and
 * branch registration are passed to the state machine reached through the WfiHelper. The
 * constructors that read from a key, an adaptation or a value context leave the publication and
 * the parent unset, so init must run before any variable method or getParent is used. Sub
 * workflows are found two ways: by a helper query, or from a stored list of primary-key strings
 * for the current sub workflows.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.tools.Lazy;
import com.valbenia.workflow.DataContext;
import com.valbenia.workflow.ProcessInstance;
import com.valbenia.workflow.ProcessInstanceComment;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.ProcessInstanceKeyUtils;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.configuration.MailSpecHelper;
import com.valbenia.workflow.impl.definition.WfbVariableDeclarationForProcess;
import com.valbenia.workflow.impl.definition.WfbVariableValue;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Process Instances.
 */
@EBXInternalAPI
public final class WfiProcessInstance extends MdpEntityOnOccurrence implements
    DataContext {
  /**
   * Set by every constructor; it gives access to the process-instance, token and work-item helpers
   * and to the state machine that all delegating methods use.
   */
  private WfiHelper container;
  /** The parent process instance */
  private Lazy<WfiProcessInstance> parent;

  /**
   * Source of the process definition whose data-context declarations every variable check reads;
   * it is set only by the first constructor or by init.
   */
  private WfiProcessPublication processDefinitionPublished;

  /**
   * Builds an instance that is not read from storage. The given parent is not kept as is: its key
   * is formatted and parsed back, so getParent later returns a freshly loaded copy from the
   * helper.
   */
  protected WfiProcessInstance(WfiProcessPublication aDefinitionPublished, WfiProcessInstance parent, WfiHelper aWfiHelper) {
    super(WfiPaths._Execution_Process.getPathInSchema());
    this.processDefinitionPublished = aDefinitionPublished;
    this.container = aWfiHelper;
    if (parent == null) {
      this.parent = Lazy.resolved(null);
    } else {
      // The lambda runs only on the first getParent call, so no parent lookup happens while the
      // instance is being built.
      this.parent = Lazy.of(() -> container.getProcessInstanceHelper().newProcessInstanceForKey(PrimaryKey.parseString(parent.getPrimaryKey().format())));
    }
  }

  /**
   * Reads the record for the key from the workflow executions adaptation; a failed read surfaces
   * as MdpRecordAccessException.
   */
  protected WfiProcessInstance(PrimaryKey pkey, WfiHelper aWfiHelper) throws MdpRecordAccessException {
    super(WfiPaths._Execution_Process.getPathInSchema());
    WorkflowRepository workflowRepository =  aWfiHelper.getContainer();
    mdpAdapter().initForRead(pkey, workflowRepository.getWorkflowExecutionsAdaptation());
    this.container=aWfiHelper;
  }

  protected WfiProcessInstance(Adaptation adaptation, WfiHelper aWfiHelper) throws MdpRecordAccessException {
    super(WfiPaths._Execution_Process.getPathInSchema());
    mdpAdapter().initForRead(adaptation);
    this.container=aWfiHelper;
  }

  protected WfiProcessInstance(ValueContext aValueContext, WfiHelper aWfiHelper) {
    super(WfiPaths._Execution_Process.getPathInSchema());
    mdpAdapter().initForRead(aValueContext);
    this.container=aWfiHelper;
  }

  /**
   * Completes an instance built from stored data: finds its publication in the publication cache,
   * then turns the stored parent key string into a lazy lookup.
   */
  void init(WfiHelper aWfiHelper) {
    this.processDefinitionPublished =aWfiHelper.getPublicationCache().seek(this);
    String parentString = getParentString();
    // A null or empty parent string means no parent, so getParent returns null and isSubWorkflow
    // returns false.
    if (StringUtils.isEmpty(parentString)) {
      this.parent = Lazy.resolved(null);
    } else {
      this.parent = Lazy.of(() -> container.getProcessInstanceHelper().newProcessInstanceForKey(PrimaryKey.parseString(parentString)));
    }
  }

  /**
   * Builds the same key as getProcessInstanceKey, but straight from a raw adaptation record,
   * without making an instance.
   */
  public static ProcessInstanceKey getKeyForAdaptation(Adaptation created) {
    return ProcessInstanceKeyUtils.forIdAndProcessDefinitionPublishedPrimaryKey(
        created.get_int(WfiPaths._Execution_Process._Id),
        created.getString(WfiPaths._Execution_Process._Publication));
  }

  /**
   * The state of a process instance
   *
   */
  public static final class State {
    /**
     * The constructor is private, so ACTIVE and COMPLETED are the only instances, and the identity
     * checks in isActive and isCompleted are enough.
     */
    private State(String code, String label) {
      this.code = code;
      this.label = label;
    }

    private final String code;

    private final String label;

    /**
     * The one-letter code is what is stored in the state field; format returns it and parse maps
     * it back.
     */
    public static final State ACTIVE = new State("A", "active process");
    public static final State COMPLETED = new State("T", "completed process");

    public boolean isActive() {
      return this == State.ACTIVE;
    }

    public boolean isCompleted() {
      return this == State.COMPLETED;
    }

    public String getLabel() {
      return this.label;
    }

    public final String format() {
      return this.code;
    }

    /**
     * Maps a stored code back to its constant, for example "T" to COMPLETED. Null or any other
     * code, such as "X", throws IllegalArgumentException, because equals on a constant code is
     * false for both.
     */
    public static State parse(String flag) {
      if (State.ACTIVE.format().equals(flag))
        return State.ACTIVE;
      if (State.COMPLETED.format().equals(flag))
        return State.COMPLETED;
      throw new IllegalArgumentException("Unknown State [ " + flag
          + " ]");
    }

    @Override
    public String toString() {
      return new OToString(this).appendBasic(this.label).finish();
    }

  }

  public int getId() {
    return mdpAdapter().get_int(WfiPaths._Execution_Process._Id);
  }

  public void setId(int id) {
    mdpAdapter().setValue(id, WfiPaths._Execution_Process._Id);
  }

  public String getProcessPublicationString() {
    return mdpAdapter().getString(WfiPaths._Execution_Process._Publication);
  }

  public void setProcessPublicationString(String processDefinition) {
    mdpAdapter().setValue(processDefinition, WfiPaths._Execution_Process._Publication);
  }

  public String getStateString() {
    return mdpAdapter().getString(WfiPaths._Execution_Process._State);
  }

  public void setStateString(String state) {
    mdpAdapter().setValue(state, WfiPaths._Execution_Process._State);
  }

  /**
   * A record with no stored state gives null here instead of the exception that parse would raise.
   */
  public State getState() {
    String stateString = getStateString();
    if (stateString == null) {
      return null;
    }
    return State.parse(stateString);
  }

  public Integer getPriority() {
    // The priority is optional, so the cast result may be null.
    return (Integer) mdpAdapter().get(WfiPaths._Execution_Process._Priority);
  }

  public void setPriority(Integer priority) {
    mdpAdapter().setValue(priority, WfiPaths._Execution_Process._Priority);
  }

  /**
   * Writes only the code, so state must not be null.
   */
  public void setState(State state) {
    mdpAdapter().setValue(state.format(), WfiPaths._Execution_Process._State);
  }

  public Date getCreationDate() {
    return mdpAdapter().getDate(WfiPaths._Execution_Process._DwfCreationDate);
  }

  public Date getLastUpdate() {
    return mdpAdapter().getDate(WfiPaths._Execution_Process._LastUpdate);
  }

  public String getCreatorString() {
    return mdpAdapter().getString(WfiPaths._Execution_Process._Creator);
  }

  /**
   * A null or empty creator string gives null instead of being parsed.
   */
  public UserReference getCreator() {
    String creatorStr = getCreatorString();
    if (StringUtils.isEmpty(creatorStr)) {
      return null;
    }
    return (UserReference) UserReference.parse(creatorStr);
  }

  public void setCreator(String creator) {
    mdpAdapter().setValue(creator, WfiPaths._Execution_Process._Creator);
  }

  public LabelDescription getUserDocumentation() {
    return (LabelDescription) mdpAdapter().get(WfiPaths._Execution_Process._UserDocumentation);
  }

  public void setUserDocumentation(LabelDescription aDocumentation) {
    mdpAdapter().setValue(aDocumentation, WfiPaths._Execution_Process._UserDocumentation);
  }

  public List<WfbVariableValue> getVariableBeans() {
    return mdpAdapter().getList(WfiPaths._Execution_Process._DataContext_Variable);
  }

  public void setVariableBeans(List<WfbVariableValue> variableNames) {
    mdpAdapter().setValue(variableNames, WfiPaths._Execution_Process._DataContext_Variable);
  }

  public PrimaryKey getPrimaryKey() {
    return mdpAdapter().getPrimaryKey();
  }

  public String getParentString() {
    return mdpAdapter().getString(WfiPaths._Execution_Process._Parent);
  }

  public void setParentString(String parentString) {
    mdpAdapter().setValue(parentString, WfiPaths._Execution_Process._Parent);
  }

  /**
   * The first call resolves the lazy lookup and later calls reuse the result; the field is set by
   * the first constructor or by init, and getParent needs it set.
   */
  public WfiProcessInstance getParent() {
    return parent.get();
  }

  public String getSubWorkflowName() {
    return mdpAdapter().getString(WfiPaths._Execution_Process._SubWorkflowName);
  }

  public void setSubWorkflowName(String subWorkflowName) {
    mdpAdapter().setValue(subWorkflowName, WfiPaths._Execution_Process._SubWorkflowName);
  }

  public boolean isForegroundSubworkflow() {
    return mdpAdapter().get_boolean(WfiPaths._Execution_Process._IsForegroundSubworkflow);
  }

  public void setIsForegroundSubworkflow(boolean isForegroundSubworkflow) {
    mdpAdapter().setValue(isForegroundSubworkflow, WfiPaths._Execution_Process._IsForegroundSubworkflow);
  }

  /**
   * Calls getParent, so it may load the parent record on the first call.
   */
  public boolean isSubWorkflow() {
    return getParent() != null;
  }

  /**
   * Reloads this record by its primary key through the helper, so terminateAndClean hands the
   * state machine a fresh copy and not this object.
   */
  private WfiProcessInstance getClone() {
    return this.container.getProcessInstanceHelper().newProcessInstanceForKey(getPrimaryKey());
  }

  // Variables management
  @Override
  public boolean isVariableDefined(String aVariableName) {
    // Tells whether the definition declares the name, not whether a value has been stored for it.
    return processDefinitionPublished.getProcessDefinition().isDataContextVariable(aVariableName);
  }

  @Override
  public String getVariableString(String aName) {
    // A null or undeclared name throws IllegalArgumentException; a declared name with no stored
    // value returns null.
    checkVariable(aName);
    return getValue_core(aName);
  }

  @Override
  public void setVariableString(String aName, String value) {
    checkVariable(aName);
    setValue_core(aName, value);
  }

  @Override
  public Iterator<String> getVariableNames() {
    List<WfbVariableValue> variables = getVariableBeans();
    Set<String> keys = new HashSet<String>();
    if (variables == null) {
      return keys.iterator();
    }
    Iterator<WfbVariableValue> iter = variables.iterator();
    while (iter.hasNext()) {
      keys.add(iter.next().getName());
    }
    return keys.iterator();
  }

  /**
   * Accepted only for declared variables marked as input parameters; otherwise an exception is
   * thrown before anything is written.
   */
  public void setInputParameter(String aName, String aValue) throws OperationException {
    checkInputParameter(aName);
    setValue_core(aName, aValue);
  }

  public String getInputParameterString(String aName) throws OperationException {
    checkInputParameter(aName);
    // getVariableString checks the name again, then reads the stored value.
    return getVariableString(aName);
  }

  /**
   * A linear scan where the first bean with a matching name wins; null means either no list or no
   * such name.
   */
  private String getValue_core(String aName) {
    List<WfbVariableValue> variables = getVariableBeans();
    if (variables == null) {
      return null;
    }
    Iterator<WfbVariableValue> iter = variables.iterator();
    while (iter.hasNext()) {
      WfbVariableValue var = iter.next();
      if (aName.equals(var.getName())) {
        return var.getValue();
      }
    }
    return null;
  }

  /**
   * Works on a copy of the list and writes it back with setVariableBeans, so the adapter receives
   * a new value. An existing bean is changed in place. For example, from [x=1], setting x to 2
   * gives [x=2], and then setting y to 3 appends a new bean, giving [x=2, y=3].
   */
  private void setValue_core(String aName, String value) {
    List<WfbVariableValue> variables = getVariableBeans();
    if (variables == null) {
      variables = new ArrayList<WfbVariableValue>();
    } else {
      variables = new ArrayList<WfbVariableValue>(variables);
      Iterator<WfbVariableValue> iter = variables.iterator();
      while (iter.hasNext()) {
        WfbVariableValue var = iter.next();
        if (aName.equals(var.getName())) {
          var.setValue(value);
          setVariableBeans(variables);
          return;
        }
      }
    }
    WfbVariableValue variableBean = new WfbVariableValue(aName, value);
    variables.add(variableBean);
    setVariableBeans(variables);
  }

  /**
   * getVariableDefinition throws IllegalArgumentException for an undeclared name; a declared name
   * that is not an input raises OperationException.
   */
  private void checkInputParameter(String aName) throws OperationException {
    WfbVariableDeclarationForProcess decl = getVariableDefinition(aName);
    if (!decl.isInputParameter()) {
      throw OperationException
          .createError(WorkflowErrorMessages
              .get_Workflow_ProcessInstance_DataContext_Variable_NotInput(aName));
    }
  }

  /**
   * checkVariable runs first, so an undeclared name fails with IllegalArgumentException before the
   * definition is searched.
   */
  private WfbVariableDeclarationForProcess getVariableDefinition(String aName) {
    checkVariable(aName);
    return this.processDefinitionPublished.getProcessDefinition().getDataContextVariable(aName);
  }

  /**
   * check if aName is declared in the process definition
   *
   */
  private void checkVariable(String aName) {
    if (aName == null) {
      throw new IllegalArgumentException("No variable name declared.");
    }
    WfsProcessDefinition processDefinition = this.processDefinitionPublished.getProcessDefinition();
    if (!processDefinition.isDataContextVariable(aName)) {
      throw new IllegalArgumentException("This variable '"
          + aName
          + "' name is not declared in the process definition of data context.");
    }
  }

  public WfiProcessPublication getProcessPublication() {
    return this.processDefinitionPublished;
  }

  public ProcessInstanceKey getProcessInstanceKey() {
    // Combines the stored id and publication string; the same pair identifies the record in
    // getKeyForAdaptation.
    return ProcessInstanceKeyUtils.forIdAndProcessDefinitionPublishedPrimaryKey(this.getId(),
        this.getProcessPublicationString());
  }

  public List<WfiWorkItem> getWorkItems() {
    // Finds the work items attached to the current token, so it throws IllegalStateException when
    // the instance has no token.
    return container.getWorkItemHelper().getWfiWorkItemForPredicate(WfiWorkItemPredicateUtils.forToken(getToken()));
  }

  /**
   * This method return the current token of the process
   *
   */
  public WfiToken getToken() {
    // Turns a missing token into an IllegalStateException that names this instance's key, for
    // callers that need a token.
    WfiToken token = getTokenOrNull();
    if (token == null) {
      throw new IllegalStateException("No token found for process instance "
          + this.getPrimaryKey().format());
    }
    return token;
  }

  /**
   * This method return the current token of the process, or null if none
   *
   */
  public WfiToken getTokenOrNull() {
    return container.getTokenHelper().getWfiTokenForProcessInstance(this);
  }

  public ProcessInstance getProcessInstanceInfos(){
    return container.getProcessInstanceInfos(this);
  }

  /**
   * Collects the whole tree of sub workflows, not only the direct children, and returns true at
   * the first token in error state; getToken throws if a sub workflow has no token.
   */
  public boolean hasSubWorkflowsInError() {
    List<WfiProcessInstance> allSubWorkflows = new ArrayList<WfiProcessInstance>();
    collectAllSubWorkflowsRecursively(allSubWorkflows);

    if (allSubWorkflows.isEmpty())
      return false;

    // Check all tokens
    for (WfiProcessInstance subWorkflow : allSubWorkflows) {
      if (subWorkflow.getToken().getState().isError())
        return true;
    }

    return false;
  }

  public void terminateAndClean(UserReference aUser) throws OperationException {
    // Hands a reloaded copy from getClone to the state machine, which forces termination and
    // cleanup on behalf of the user.
    container.getWfiProcessInstanceStateMachine().forceProcessInstanceTerminationAndClean(getClone(), aUser);
  }

  public void forceTermination(Session session) throws OperationException {
    // Passes the key instead of this object, so the state machine finds the instance itself.
    container.getWfiProcessInstanceStateMachine().complete(getProcessInstanceKey(), session, true);
  }

  public void changePriority(Integer priority, UserReference user) throws OperationException {
    container.getWfiProcessInstanceStateMachine().changePriority(this, priority, user);
  }

  public List<WfiProcessInstance> getAllSubWorkflows() {
    // Queries the helper for the sub workflows of this instance, with null as the second argument.
    return container.getProcessInstanceHelper().getSubWorkflows(this, null);
  }

  /**
   * Walks depth first and adds each child before its own descendants. For example, if A has
   * children B and C, and B has child D, the collector for A becomes [B, D, C]. The recursion goes
   * as deep as the nesting does.
   */
  public void collectAllSubWorkflowsRecursively(List<WfiProcessInstance> collector) {
    // Collect process instance sub workflows
    List<WfiProcessInstance> subWorkflows = getAllSubWorkflows();
    if (subWorkflows == null || subWorkflows.isEmpty())
      return;

    // Add all found process into collector
    for (WfiProcessInstance subWorkflow : subWorkflows) {
      collector.add(subWorkflow);
      subWorkflow.collectAllSubWorkflowsRecursively(collector);
    }

  }

  public WfiProcessInstance getMainProcessInstance() {
    // Reached through the workflow repository's helper, not through this instance's own helper.
    return this.container.getContainer().getProcessInstanceHelper().getMainProcessInstance(this);
  }

  /**
   * Looks only at the stored list of current sub workflows, not at the whole tree, and gives true
   * when none of them is active; an empty list gives true.
   */
  public boolean checkAllSubWorkflowsCompleted() {
    for (WfiProcessInstance subWorkflow : getCurrentSubWorkflows()) {
      if (subWorkflow.getState().isActive())
        return false;
    }
    return true;
  }

  /**
   * Returns the branches to close at the end of the current process
   *
   * @return The branches to close at the end of process
   */
  public List<String> getBranchesToCloseOnTermination() {
    // Returns whatever list is stored for this field; the state machine fills it through
    // registerBranchToCloseOnTermination.
    return mdpAdapter().getList(WfiPaths._Execution_Process._BranchesToCloseOnTermination);
  }

  /**
   * Sets the branches to close list
   *
   * @param branches
   *          list of branches to close
   */
  public void setBranchesToCloseOnTermination(List<String> branches) {
    mdpAdapter().setValue(branches, WfiPaths._Execution_Process._BranchesToCloseOnTermination);
  }

  /**
   * Returns the branches to delete at the end of the current process
   *
   * @return The branches to delete at the end of process
   */
  public List<String> getBranchesToDeleteOnTermination() {
    return mdpAdapter().getList(WfiPaths._Execution_Process._BranchesToDeleteOnTermination);
  }

  /**
   * Sets the branches to delete on termination list
   *
   * @param branches
   *          list of branches to delete
   */
  public void setBranchesToDeleteOnTermination(List<String> branches) {
    mdpAdapter().setValue(branches, WfiPaths._Execution_Process._BranchesToDeleteOnTermination);
  }

  public String getClassForTest() {
    return mdpAdapter().getString(WfiPaths._Execution_Process._ClassForTest);
  }

  public void setClassForTest(String classForTest) {
    mdpAdapter().setValue(classForTest, WfiPaths._Execution_Process._ClassForTest);
  }

  /**
   * The state machine records the branch in this instance's close-on-termination list.
   */
  public void registerBranchToCloseOnTermination(BranchKey branchKey) {
    container.getWfiProcessInstanceStateMachine().registerBranchesToCloseOnTermination(this, branchKey);
  }

  /**
   * The state machine records the branch in this instance's delete-on-termination list.
   */
  public void registerBranchToDeleteOnTermination(BranchKey branchKey) {
    container.getWfiProcessInstanceStateMachine().registerBranchesToDeleteOnTermination(this, branchKey);
  }

  /**
   * Returns the current sub workflows
   *
   * @return The current sub workflows, or null if no sub workflow reference is set
   */
  public List<WfiProcessInstance> getCurrentSubWorkflows() {
    // Resolves each stored key through the helper. A key that cannot be resolved is logged and
    // skipped, so the result can be shorter than the stored list; a null stored list gives null,
    // not an empty list.
    List<WfiProcessInstance> currentSubWorkflows = new ArrayList<WfiProcessInstance>();
    List<String> currentSubWorkflowsPk = getCurrentSubWorkflowTableRefs();
    if (currentSubWorkflowsPk == null) {
      return null;
    }
    for (String currentSubWorkflowPk : currentSubWorkflowsPk) {
      WfiProcessInstance subworkflow = container.getProcessInstanceHelper().newProcessInstanceForKey(PrimaryKey.parseString(currentSubWorkflowPk));
      if (subworkflow == null) {
        WorkflowError error = new WorkflowError(
            WorkflowErrorMessages.get_Ebx_TechnicalError_Engine(),
            "The sub workflow '" + currentSubWorkflowPk + "' has not been found for getting current sub workflows.'",
            getToken());
        // The error is tied to this instance's token, so building it throws if there is no token;
        // logging then lets the loop go on with the rest.
        error.log();
        continue;
      }
      currentSubWorkflows.add(subworkflow);
    }
    return currentSubWorkflows;
  }

  public List<String> getCurrentSubWorkflowTableRefs() {
    return mdpAdapter().getList(WfiPaths._Execution_Process._CurrentSubWorkflows);
  }

  /**
   * Null clears the field. Otherwise each primary key is stored in its formatted form, which
   * getCurrentSubWorkflows parses back; an empty list is stored as empty, which is not the same as
   * null.
   */
  public void setCurrentSubWorkflows(List<WfiProcessInstance> currentSubWorkflows) {
    if (currentSubWorkflows == null) {
      mdpAdapter().setValue(null, WfiPaths._Execution_Process._CurrentSubWorkflows);
      return;
    }
    List<String> currentSubWorkflowsPk = new ArrayList<String>();
    for (WfiProcessInstance currentSubWorkflow : currentSubWorkflows) {
      currentSubWorkflowsPk.add(currentSubWorkflow.getPrimaryKey().format());
    }
    mdpAdapter().setValue(currentSubWorkflowsPk, WfiPaths._Execution_Process._CurrentSubWorkflows);
  }

  /**
   * Force the resume of the current workflow
   *
   * @param user
   *          The user who asks the resume
   * @param stepIdForCheck
   *          The step identifier to check before resume
   * @param aResumeIdForCheck
   *          The resume identifier to check before resume
   */
  public void forceResume(UserReference user, String stepIdForCheck, String aResumeIdForCheck) throws OperationException {
    // The state machine receives the step and resume identifiers to check before resuming.
    container.getWfiProcessInstanceStateMachine().forceResume(this, user, stepIdForCheck, aResumeIdForCheck);
  }

  public boolean hasComments() {
    // Both comment methods pass this instance to WfiProcessComment, which looks up its comments.
    return WfiProcessComment.hasProcessInstanceComments(this);
  }

  public List<ProcessInstanceComment> getComments() {
    return WfiProcessComment.getProcessInstanceComments(this);
  }

  /**
   * Notify Workflow actors by sending an e-mail
   *
   * @param templateId
   *          Mail template to use
   * @param profiles
   *          Profiles to notify
   */
  public void notify(String templateId, List<String> profiles) throws OperationException {
    // The mail spec is built from the repository and the current token, so notify throws
    // IllegalStateException when there is no token.
    Repository repository = this.container.getContainer().getRepository();
    MailSpecHelper mailSpecHelper = new MailSpecHelper(repository, getToken());
    // Null profiles add no profile recipients; mail is still sent with whatever recipients the
    // spec holds by default.
    if (profiles != null) {
      Iterator<String> itProfiles = profiles.iterator();
      while (itProfiles.hasNext()) {
        String profile = itProfiles.next();
        mailSpecHelper.addProfileToRecipients(profile);
      }
    }
    String processPk = getPrimaryKey().format();
    // The debug check skips building the log string when workflow debug logging is off.
    if (VM.log.workflowIsDebug()) {
      VM.log.workflowDebug("[Process " + processPk + "] Trying to sending mail  ....");
    }
    mailSpecHelper.setTemplateMailId(templateId);
    // The template id must be set before sending, because sendMail uses the template stored in the
    // spec.
    mailSpecHelper.sendMail();
    if (VM.log.workflowIsDebug()) {
      VM.log.workflowDebug("[Process " + processPk + "] Mails have been sent.");
    }
  }
}
