/*
 * Reads the stored history of one workflow and gives subclasses lookups into its history tables
 * and into the step and link definitions of the process it ran. The constructor binds the history
 * dataset and five of its tables. One of the two protected setCurrentWorkflow overloads must then
 * be called. It resolves the workflow record and fills the shared current-workflow fields: keys,
 * record, live process instance and token, and definition tables. Until that call, the methods
 * that read those fields see null. Most lookup misses raise OperationException.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageString;
import com.valbenia.instance.Repository;
import com.valbenia.interactions.Interaction;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.workflow.DataContext;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.ProcessInstanceKeyUtils;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfbOfferPolicy;
import com.valbenia.workflow.impl.definition.WfbUserTask;
import com.valbenia.workflow.impl.definition.WfbUserTaskTermination;
import com.valbenia.workflow.impl.definition.WfsPLink;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPNodeHelper;
import com.valbenia.workflow.impl.definition.WfsPaths;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiToken;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// package-exposed
abstract class WfiWorkflowInstanceBuilderBase
{
  /**
   * Kept for the live-instance lookup, the definition dataset lookup and getProcessDefinition,
   * each of which goes through the workflow repository or a dataspace lookup.
   */
  private final Repository repository;

  private ProcessInstanceKey processInstanceKey;
  private ProcessDefinitionKey processDefinitionKey;
  /**
   * Cast straight from the workflow record's end type field on each setCurrentWorkflow call.
   */
  private Integer workflowEndTypeCode;
  /**
   * Formatted primary key of the workflow history record; it is also the input from which
   * processDefinitionKey is derived.
   */
  private String workflowTableRefValue;

  // May be null if the process instance is not found or only the history is included
  private WfiProcessInstance processInstance;

  // May be null if not found ; it is the current token during the execution.
  private WfiToken executionToken;

  private Adaptation workflow;
  /**
   * Located from the process instance key rather than from the history record; the step and link
   * definition tables below are taken from it.
   */
  private Adaptation definitionDataSet;
  private AdaptationTable stepDefinitionTable;
  private AdaptationTable linkDefinitionTable;
  private final Adaptation historyDataSet;
  private final AdaptationTable stepTable;
  private final AdaptationTable profileTable;
  private final AdaptationTable interactionTable;
  private final AdaptationTable eventDataContextParameterTable;
  private final AdaptationTable eventErrorMessageTable;

  /**
   * The history tables are resolved once here and reused for every workflow later selected with
   * setCurrentWorkflow.
   */
  protected WfiWorkflowInstanceBuilderBase(Repository aRepository) throws OperationException
  {
    repository = aRepository;
    historyDataSet = WfiAdaptation.get(aRepository);
    stepTable = historyDataSet.getTable(WfiHPaths._Step.getPathInSchema());
    profileTable = historyDataSet.getTable(WfiHPaths._Profile.getPathInSchema());
    interactionTable = historyDataSet.getTable(WfiHPaths._Interaction.getPathInSchema());
    eventDataContextParameterTable = historyDataSet.getTable(WfiHPaths._EventDataContextParameter.getPathInSchema());
    eventErrorMessageTable = historyDataSet.getTable(WfiHPaths._EventErrorMessage.getPathInSchema());
  }

  /**
   * The history record is found through the workflow-table primary key carried inside the process
   * instance key; the history reference passed on is that record's formatted primary key.
   */
  protected final void setCurrentWorkflow(ProcessInstanceKey aProcessInstanceKey, boolean includeHistoryOnly) throws OperationException
  {
    Adaptation workflowRecord = getWorkflow(historyDataSet, aProcessInstanceKey);
    setCurrentWorkflow(aProcessInstanceKey, workflowRecord.getOccurrencePrimaryKey().format(), workflowRecord, includeHistoryOnly);
  }

  /**
   * Works in the reverse direction: the process instance key is read from the history record
   * itself, and its absence raises OperationException.
   */
  protected final void setCurrentWorkflow(String aWorkflowTableRefValue, boolean includeHistoryOnly) throws OperationException
  {
    Adaptation workflowRecord = getWorkflow(historyDataSet, aWorkflowTableRefValue);
    setCurrentWorkflow(getProcessInstanceKey(historyDataSet, workflowRecord), workflowRecord.getOccurrencePrimaryKey().format(), workflowRecord, includeHistoryOnly);
  }

  protected final ProcessInstanceKey getProcessInstanceKey()
  {
    return processInstanceKey;
  }

  /**
   * Asks the workflow repository for a definition for reading on each call, using the key stored
   * by setCurrentWorkflow.
   */
  protected final WfsProcessDefinition getProcessDefinition()
  {
    WorkflowRepository workflowRepository = WorkflowRepository.getRepository(repository);

    return workflowRepository.getProcessDefinitionHelper().newProcessDefinitionForRead(processDefinitionKey);
  }

  protected final Integer getWorkflowEndTypeCode()
  {
    return workflowEndTypeCode;
  }

  protected final String getWorkflowTableRefValue()
  {
    return workflowTableRefValue;
  }

  protected final WfiProcessInstance getProcessInstance()
  {
    return processInstance;
  }

  protected final WfiToken getExecutionToken()
  {
    return executionToken;
  }

  protected final Adaptation getWorkflow()
  {
    return workflow;
  }

  protected final Adaptation getHistoryDataSet()
  {
    return historyDataSet;
  }

  protected final AdaptationTable getStepTable()
  {
    return stepTable;
  }

  /**
   * Order matters: processInstanceKey must be assigned before the instance and definition dataset
   * lookups that read it, and workflowTableRefValue before the process definition key lookup at
   * the end.
   */
  private void setCurrentWorkflow(ProcessInstanceKey aProcessInstanceKey, String aWorkflowTableRefValue, Adaptation aWorkflow, boolean includeHistoryOnly) throws OperationException
  {
    processInstanceKey = aProcessInstanceKey;
    workflow = aWorkflow;
    workflowTableRefValue = aWorkflowTableRefValue;

    // Both execution fields are cleared explicitly, so an instance or token from a previously
    // selected workflow is not carried over.
    if(includeHistoryOnly)
    {
      processInstance = null;
      executionToken = null;
    }
    else
    {
      processInstance = getProcessInstance(repository, processInstanceKey);
      // A token is only asked for when the instance was found.
      executionToken = processInstance == null ? null : processInstance.getTokenOrNull();
    }

    workflowEndTypeCode = (Integer) aWorkflow.get(WfiHPaths._Process._EndType);

    definitionDataSet = getDefinitionDataSet(repository, processInstanceKey);
    stepDefinitionTable = definitionDataSet.getTable(WfsPaths._Pnode.getPathInSchema());
    linkDefinitionTable = definitionDataSet.getTable(WfsPaths._Plink.getPathInSchema());
    processDefinitionKey = WfiHistoryManager.getProcessDefinitionKey(repository, workflowTableRefValue);
  }

  /**
   * The argument is a formatted primary key string, parsed back into a key; an unknown key raises
   * OperationException instead of returning null.
   */
  protected final Adaptation getStepOccurence(String aStepTableRefValue) throws OperationException
  {
    PrimaryKey primaryKey = PrimaryKey.parseString(aStepTableRefValue);
    Adaptation record = stepTable.lookupAdaptationByPrimaryKey(primaryKey);
    if(record == null)
    {
      throw OperationException.createError("Cannot find step for primary key '" + aStepTableRefValue + "'");
    }

    return record;
  }

  /**
   * The numeric id is turned into its string form, for example 12 becomes "12", and then parsed as
   * a primary key by the private overload.
   */
  protected final WfsPNode getStepDefinition(int anId) throws OperationException
  {
    return getStepDefinition(Integer.toString(anId));
  }

  /**
   * Selects every link definition whose from-node equals the step's formatted key and maps each
   * link's role to its target step. A step with no outgoing links yields an empty map. If two
   * links share a role, the one read last replaces the earlier one. A missing target step raises
   * OperationException.
   */
  protected final Map<WfsPLink.Role, WfsPNode> getNextStepDefinitions(WfsPNode aStepDefinition) throws OperationException
  {
    Map<WfsPLink.Role, WfsPNode> nextStepDefinitions = new HashMap<WfsPLink.Role, WfsPNode>();

    XPathPredicateBuilder pb = new XPathPredicateBuilder();
    pb.addEqualString(WfsPaths._Plink._FromNode, aStepDefinition.getPrimaryKey().format());

    List<Adaptation> links = linkDefinitionTable.selectOccurrences(pb.toString());
    for(Adaptation link : links)
    {
      WfsPLink.Role role = WfsPLink.Role.parse(link.getString(WfsPaths._Plink._Role));
      WfsPNode toStepDefinition = getStepDefinition(link.getString(WfsPaths._Plink._ToNode));
      nextStepDefinitions.put(role, toStepDefinition);
    }
    return nextStepDefinitions;
  }

  /**
   * Returns null both when the event has no error message rows and when no row has a locale
   * together with non-empty text.
   */
  protected final UserMessage getErrorMessage(String anEventTableRefValue)
  {
    XPathPredicateBuilder pb = new XPathPredicateBuilder();
    pb.addEqualString(WfiHPaths._EventErrorMessage._Event, anEventTableRefValue);

    List<Adaptation> records = eventErrorMessageTable.selectOccurrences(pb.toString());
    if(records.size() <= 0)
    {
      return null;
    }

    UserMessageString userMessage = new UserMessageString();
    for(Adaptation record : records)
    {
      Locale locale = (Locale) record.get(WfiHPaths._EventErrorMessage._Locale);
      if(locale != null)
      {
        String label = record.getString(WfiHPaths._EventErrorMessage._UserMessage);
        if(!StringUtils.isEmpty(label))
        {
          userMessage.setString(locale, label);
        }
      }
    }

    // Rows can exist and still contribute nothing, for example when every locale is null; such a
    // void message is reported as no message.
    if(UserMessageBridge.isVoidMessage(userMessage))
    {
      return null;
    }

    return userMessage;
  }

  /**
   * Rows with a null name are skipped. A repeated name keeps the value of the row read last,
   * because the map put replaces it. An event with no rows gives a context with no variables.
   */
  protected final DataContext getEventDataContext(String anEventTableRefValue) throws OperationException
  {
    XPathPredicateBuilder pb = new XPathPredicateBuilder();
    pb.addEqualString(WfiHPaths._EventDataContextParameter._Event, anEventTableRefValue);
    List<Adaptation> variables = eventDataContextParameterTable.selectOccurrences(pb.toString());

    Map<String, String> variableMap = new HashMap<String, String>();

    for(Adaptation variable : variables)
    {
      String name = (String) variable.get(WfiHPaths._EventDataContextParameter._Name);
      if(name != null)
      {
        variableMap.put(name, (String) variable.get(WfiHPaths._EventDataContextParameter._Value));
      }
    }

    return new WfiDataContextImpl(variableMap);
  }

  /**
   * OperationException is raised both when the record is missing and when its name field is null.
   */
  protected final Profile getProfile(PrimaryKey aProfilePrimaryKey) throws OperationException
  {
    Adaptation record = profileTable.lookupAdaptationByPrimaryKey(aProfilePrimaryKey);
    if(record != null)
    {
      String value = record.getString(WfiHPaths._Profile._Name);
      if(value != null)
      {
        return Profile.parse(value);
      }
    }

    throw OperationException.createError("Cannot find profile in table '" + profileTable.getTablePath().format() + "' for id '" + aProfilePrimaryKey.format() + "'");
  }

  /**
   * Fails in three cases: no record, a null key field, or a key that does not convert to an
   * InteractionKey.
   */
  protected final InteractionKey getInteractionKey(PrimaryKey anInteractionPrimaryKey) throws OperationException
  {
    Adaptation record = interactionTable.lookupAdaptationByPrimaryKey(anInteractionPrimaryKey);
    if(record != null)
    {
      String key = record.getString(WfiHPaths._Interaction._Key);
      if(key != null)
      {
        InteractionKey interactionKey = Interaction.convertForeignKeyToInteractionKey(key);
        if(interactionKey != null)
        {
          return interactionKey;
        }
      }
    }

    throw OperationException.createError("Cannot find interaction in table '" + interactionTable.getTablePath().format() + "' for id '" + anInteractionPrimaryKey.format() + "'");
  }

  /**
   * Returns an empty list when the step has no user task, no offer policy or no profile list.
   * Legacy-mode tasks read the policy's profiles; all other modes read its offered-to profiles.
   */
  protected static List<Profile> getUserTaskProfileDefinitions(WfsPNode aStepDefinition)
  {
    List<Profile> profiles = new ArrayList<Profile>();

    WfbUserTask userTask = aStepDefinition.getUserTask();
    if(userTask == null)
    {
      return profiles;
    }

    WfbOfferPolicy offerPolicy = userTask.getOfferPolicy();
    if(offerPolicy == null)
    {
      return profiles;
    }

    List<String> profileDefinitions;

    if(userTask.getUserTaskVersion().getUserTaskMode() == UserTask.UserTaskMode.LEGACY_MODE)
    {
      profileDefinitions = offerPolicy.getProfiles();
    }
    else
    {
      profileDefinitions = offerPolicy.getOfferedToProfiles();
    }

    if(profileDefinitions == null)
    {
      return profiles;
    }

    for(String profileDefinition : profileDefinitions)
    {
      profiles.add(Profile.parse(profileDefinition));
    }

    return profiles;
  }

  /**
   * Returns null for a step without a user task. It returns the default strategy when there is no
   * termination or no strategy string, and otherwise parses the stored string.
   */
  protected static UserTask.CompletionStrategy getUserTaskCompletionStrategy(WfsPNode aStepDefinition)
  {
    WfbUserTask userTask = aStepDefinition.getUserTask();

    if(userTask == null)
    {
      return null;
    }

    WfbUserTaskTermination termination = userTask.getTermination();
    if(termination == null || termination.getCompletionStrategy() == null)
    {
      return UserTask.CompletionStrategy.getDefaultStrategy();
    }

    return UserTask.CompletionStrategy.parse(termination.getCompletionStrategy());
  }

  /**
   * Shared by the int overload and by the link traversal; it builds the node from the definition
   * record found under the parsed key.
   */
  private WfsPNode getStepDefinition(String aTableRefValue) throws OperationException
  {
    PrimaryKey primaryKey = PrimaryKey.parseString(aTableRefValue);
    Adaptation record = stepDefinitionTable.lookupAdaptationByPrimaryKey(primaryKey);
    if(record == null)
    {
      throw OperationException.createError("Cannot find step definition for id '" + aTableRefValue + "'");
    }

    return WfsPNodeHelper.newPNodeForAdaptation(record);
  }

  private static Adaptation getWorkflow(Adaptation aHistoryDataSet, ProcessInstanceKey aProcessInstanceKey) throws OperationException
  {
    Adaptation workflow = WfiHistoryUtils.getWorkflowFromExecution(aHistoryDataSet, ProcessInstanceKeyUtils.getWorkflowTablePrimaryKey(aProcessInstanceKey));
    if(workflow == null)
    {
      throw OperationException.createError("No history found for workflow process instance key '" + aProcessInstanceKey.format() + "'");
    }

    return workflow;
  }

  private static Adaptation getWorkflow(Adaptation aHistoryDataSet, String aWorkflowTableRefValue) throws OperationException
  {
    Adaptation workflow = WfiHistoryUtils.getWorkflow(aHistoryDataSet, aWorkflowTableRefValue);
    if(workflow == null)
    {
      throw OperationException.createError("No history found for workflow with history id '" + aWorkflowTableRefValue + "'");
    }

    return workflow;
  }

  /**
   * Raises OperationException when the history record holds no process instance key.
   */
  private static ProcessInstanceKey getProcessInstanceKey(Adaptation aHistoryDataSet, Adaptation aWorkflow) throws OperationException
  {
    ProcessInstanceKey processInstanceKey = WfiHistoryUtils.getProcessInstanceKey(aHistoryDataSet, aWorkflow);
    if(processInstanceKey == null)
    {
      throw OperationException.createError("No processs instance key found for workflow with history id '" + aWorkflow.getOccurrencePrimaryKey().format() + "'");
    }
    return processInstanceKey;
  }

  /**
   * Throws nothing; setCurrentWorkflow checks the result for null before asking for a token.
   */
  private static WfiProcessInstance getProcessInstance(Repository aRepository, ProcessInstanceKey aProcessInstanceKey)
  {
    WorkflowRepository workflowRepository = WorkflowRepository.getRepository(aRepository);
    return workflowRepository.getProcessInstanceHelper().newProcessInstanceForKey(aProcessInstanceKey);
  }

  /**
   * The process definition key derived from the instance key names both the dataspace and the
   * dataset. Each lookup raises its own OperationException when it finds nothing.
   */
  private static Adaptation getDefinitionDataSet(Repository aRepository, ProcessInstanceKey aProcessInstanceKey) throws OperationException
  {
    ProcessDefinitionKey processDefinition = ProcessDefinitionKey.forProcessInstanceKey(aProcessInstanceKey);
    AdaptationHome definitionDataSpace = aRepository.lookupHome(processDefinition.getHomeKey());
    if(definitionDataSpace == null)
    {
      throw OperationException.createError("Dataspace '" + processDefinition.getHomeKey().format() + "' not found");
    }

    Adaptation definitionDataSet = definitionDataSpace.findAdaptationOrNull(processDefinition.getAdaptationName());
    if(definitionDataSet == null)
    {
      throw OperationException.createError("Dataset '" + processDefinition.getAdaptationName() + "' not found");
    }
    return definitionDataSet;
  }
}
