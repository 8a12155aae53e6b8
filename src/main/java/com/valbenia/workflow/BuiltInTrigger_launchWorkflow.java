/*
 * Launches a published workflow after a record in the table is created, deleted or modified, but
 * only when the matching enableFor_* flag is set. Each handler passes the session, the occurrence
 * context, the record's XPath expression and an IncomingEvent to startAndInitWorkflow. That method
 * requires a non-empty publicationName, gets the workflow engine from the repository of the
 * occurrence context's home, sets an optional label and description, and fills only those input
 * parameters whose mapping name is non-empty before it launches. The configuration fields are set
 * through the setters and read at event time, while the two maps, filled once in the constructor,
 * give the localized label and description shown for each parameter name.
 */
package com.valbenia.workflow;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageLocalized;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.trigger.AfterCreateOccurrenceContext;
import com.valbenia.schema.trigger.AfterDeleteOccurrenceContext;
import com.valbenia.schema.trigger.AfterModifyOccurrenceContext;
import com.valbenia.schema.trigger.BuiltInTrigger;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This class is a built-in trigger to launch a workflow on create/delete/modify event in a table.
 * 
 */
@EBXPublicAPI
public final class BuiltInTrigger_launchWorkflow
    extends TableTrigger
    implements
      BuiltInTrigger
{
  // Parameters
  private String publicationName;
  /**
   * Holds the label text per locale; it stays null until a setter creates it, and while null no
   * label is given to the launcher.
   */
  private UserMessageLocalized workflowLabel;
  private UserMessageLocalized workflowDescription;
  /**
   * All three flags start false, so a freshly built trigger launches nothing until at least one is
   * set.
   */
  private boolean enableFor_create = false;
  private boolean enableFor_delete = false;
  private boolean enableFor_modify = false;

  // Data mapping
  private String mappingWithDataContext_branch;
  /**
   * Each mapping field names a workflow input parameter to receive one piece of record data; a
   * null or empty value means that data is not passed.
   */
  private String mappingWithDataContext_instance;
  private String mappingWithDataContext_xpathTable; 
  private String mappingWithDataContext_xpathRecord;
  private String mappingWithDataContext_incomingEvent;

  // API User Message
  private final Map<String, UserMessage> localizedLabel = new HashMap<>();
  /**
   * Both maps are keyed by the parameter name string, which must match the name later passed to
   * getParameterLabelOrName or getParameterDescription.
   */
  private final Map<String, UserMessage> localizedDescription = new HashMap<>();

  
	/**
	 * Empty and public constructor of the class. 
	 */
  public BuiltInTrigger_launchWorkflow()
  {
    super();

    // Filling the maps here makes parameter labels and descriptions available as soon as the
    // instance exists, before any setter runs.
    initializeParametersLabelAndDescription();
  }

  /**
   * Initializes the 'label' and the 'description' of each declared parameter.
   */
  private void initializeParametersLabelAndDescription()
  {
    // The keys are the field names spelled exactly; a name missing from this map makes
    // getParameterLabelOrName fall back to returning the raw name.
    localizedLabel.put("publicationName",
                       WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_PublicationName_Label());
    localizedLabel.put("workflowLabel",
                       WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_WorkflowLabel_Label());
    localizedLabel.put("workflowDescription",
                        WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_WorkflowDescription_Label());

    localizedLabel.put("enableFor_create",
                       WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_EnableFor_create_Label());
    localizedLabel.put("enableFor_delete",
                       WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_EnableFor_delete_Label());
    localizedLabel.put("enableFor_modify",
                       WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_EnableFor_modify_Label());
    
    localizedLabel.put("mappingWithDataContext_branch",
                       WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_MappingWithDataContext_branch_Label());
    localizedLabel.put("mappingWithDataContext_instance",
                       WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_MappingWithDataContext_instance_Label());
    localizedLabel.put("mappingWithDataContext_xpathTable",
                       WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_MappingWithDataContext_xpathTable_Label());
    localizedLabel.put("mappingWithDataContext_xpathRecord",
                       WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_MappingWithDataContext_xpathRecord_Label());
    localizedLabel.put("mappingWithDataContext_incomingEvent",
                       WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_MappingWithDataContext_incomingEvent_Label());

    // A name missing from this map makes getParameterDescription return null instead of falling
    // back to the name.
    localizedDescription.put("publicationName",
                             WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_PublicationName_Description());
    localizedDescription.put("workflowLabel",
                        WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_WorkflowLabel_Description());
    localizedDescription.put("workflowDescription",
                        WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_WorkflowDescription_Description());
    
    localizedDescription.put("enableFor_create",
                             WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_EnableFor_create_Description());
    localizedDescription.put("enableFor_delete",
                             WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_EnableFor_delete_Description());
    localizedDescription.put("enableFor_modify",
                             WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_EnableFor_modify_Description());
    
    localizedDescription.put("mappingWithDataContext_branch",
                             WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_MappingWithDataContext_branch_Description());
    localizedDescription.put("mappingWithDataContext_instance",
                             WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_MappingWithDataContext_instance_Description());
    localizedDescription.put("mappingWithDataContext_xpathTable",
                             WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_MappingWithDataContext_xpathTable_Description());
    localizedDescription.put("mappingWithDataContext_xpathRecord",
                             WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_MappingWithDataContext_xpathRecord_Description());
    localizedDescription.put("mappingWithDataContext_incomingEvent",
                             WorkflowMessages.get_Workflow_Trigger_Builtin_Parameter_MappingWithDataContext_incomingEvent_Description());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setup(TriggerSetupContext aContext)
  {
    // nothing to do
  }
  
  /**
   * The constructor is private, so these three constants are the only instances and can be
   * compared by identity.
   */
  @EBXPublicAPI
  public final static class IncomingEvent
  {
    public final static IncomingEvent CREATE = new IncomingEvent("create");
    public final static IncomingEvent MODIFY = new IncomingEvent("modify");
    public final static IncomingEvent DELETE = new IncomingEvent("delete");

    private final String code;

    /** Constructor. */
    private IncomingEvent(final String aCode)
    {
      code = aCode;
    }

    public String format()
    {
      return code;
    }

    /**
     * Matching uses String.equals, so it is case-sensitive: "delete" returns DELETE, while
     * "Delete", null or any other string throws IllegalArgumentException.
     */
    public static IncomingEvent parse(final String code)
    {
      if (CREATE.format().equals(code))
      {
        return CREATE;
      }
      if (DELETE.format().equals(code))
      {
        return DELETE;
      }
      if(MODIFY.format().equals(code))
      {
        return MODIFY;
      }
      throw new IllegalArgumentException("Unknown incoming event [ " + code + " ]");
    }
  }
  
  
  /**
   * Launches the workflow with the given {@link PublishedProcessKey} and initializes its input parameters.
   */
  private void startAndInitWorkflow(
      Session session,
      ValueContext occurrenceContext,
      String xpathRecord,
      IncomingEvent incomingEvent) throws OperationException
  {
    // This check runs before any engine lookup, so a missing publication name fails with an
    // OperationException that propagates out of the calling handler.
    if (StringUtils.isEmpty(publicationName))
    {
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_Trigger_PublicationName_Required());
    }

    // Instantiating the Workflow engine
    WorkflowEngine workflowEngine = WorkflowEngine.getFromRepository(
        occurrenceContext.getHome().getRepository(), session);

    // The process launcher PublishedProcessKey defines the publication key
    ProcessLauncher workflowLauncher = workflowEngine.getProcessLauncher(
        PublishedProcessKey.forName(publicationName));

    // The workflow label
    if (workflowLabel != null) {
      // The label is set only when the text for the session locale is non-empty; otherwise the
      // launcher is left without a label from this trigger.
      String label = getWorkflowLabel(session.getLocale());
      if (!StringUtils.isEmpty(label)) {
        // Only the session locale's text is copied into a new single-locale message, so the
        // launcher receives one translation, not every stored one.
        UserMessageLocalized userMessageLabel = new UserMessageLocalized();
        userMessageLabel.setMessage(session.getLocale(), label);
        workflowLauncher.setLabel(userMessageLabel);
      }
    }
    
    // The workflow description
    if (workflowDescription != null)
    {
      // This branch has no emptiness test, so whatever getWorkflowDescription returns for the
      // session locale is set as the description.
      String description = getWorkflowDescription(session.getLocale());
      UserMessageLocalized userMessageLabel = new UserMessageLocalized();
      userMessageLabel.setMessage(session.getLocale(), description);
      workflowLauncher.setDescription(userMessageLabel);
    }

    // Setting the workflow input parameters
    if (!StringUtils.isEmpty(mappingWithDataContext_branch))
    {
      // The value passed is the name of the key of the occurrence context's home.
      workflowLauncher.setInputParameter(mappingWithDataContext_branch,
          occurrenceContext.getHome().getKey().getName());
    }
    
    if (!StringUtils.isEmpty(mappingWithDataContext_instance))
    {
      workflowLauncher.setInputParameter(mappingWithDataContext_instance,
          occurrenceContext.getAdaptationInstance().getAdaptationName().getStringName());
    }
    
    if (!StringUtils.isEmpty(mappingWithDataContext_xpathTable))
    {
      workflowLauncher.setInputParameter(mappingWithDataContext_xpathTable,
          occurrenceContext.getAdaptationTable().getTablePath().format());
    }

    if (!StringUtils.isEmpty(mappingWithDataContext_xpathRecord))
    {
      // For creation and modification this comes from the occurrence's own XPath expression; for
      // deletion it comes from getDeletedRecordXPathExpression.
      workflowLauncher.setInputParameter(mappingWithDataContext_xpathRecord, xpathRecord);
    }
    
    if (!StringUtils.isEmpty(mappingWithDataContext_incomingEvent))
    {
      // The event's code string is passed, e.g. "modify" for IncomingEvent.MODIFY.
      workflowLauncher.setInputParameter(mappingWithDataContext_incomingEvent, incomingEvent.format());
    }

    // Launching comes last so that the label, description and every input parameter are already
    // set on the launcher.
    workflowLauncher.launchProcess();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAfterCreate(AfterCreateOccurrenceContext context) throws OperationException
  {
    // When the flag is false the handler returns without checking publicationName, so an
    // unconfigured trigger raises no error on these events.
    if (enableFor_create)
    {
      startAndInitWorkflow(
          context.getSession(),
          context.getOccurrenceContext(),
          context.getAdaptationOccurrence().toXPathExpression(),
          IncomingEvent.CREATE);
    }
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAfterDelete(AfterDeleteOccurrenceContext context) throws OperationException
  {
    if (enableFor_delete)
    {
      // The record's XPath comes from the deletion context rather than from an occurrence.
      startAndInitWorkflow(
          context.getSession(),
          context.getOccurrenceContext(),
          context.getDeletedRecordXPathExpression(),
          IncomingEvent.DELETE);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void handleAfterModify(AfterModifyOccurrenceContext context) throws OperationException
  {
    if (enableFor_modify)
    {
      startAndInitWorkflow(
          context.getSession(),
          context.getOccurrenceContext(),
          context.getAdaptationOccurrence().toXPathExpression(),
          IncomingEvent.MODIFY);
    }
  }

  // ///////////////////////////////////////
  //// Built-in trigger parameters : getters and setters
  // ///////////////////////////////////////

  public String getPublicationName()
  {
    return publicationName;
  }

  public void setPublicationName(String aPublicationName)
  {
    this.publicationName = aPublicationName;
  }

  /**
   * Returns null when no label was ever set; otherwise the text stored for the given locale.
   */
  public String getWorkflowLabel(Locale aLocale)
  {
    if(this.workflowLabel == null)
    {
      return null;
    }
    return this.workflowLabel.getMessage(aLocale);
  }

  /**
   * The message object is created on the first call and then shared, so texts set for different
   * locales accumulate in it.
   */
  public void setWorkflowLabel(Locale aLocale, String aWorkflowLabel)
  {
    if(this.workflowLabel == null)
    {
      this.workflowLabel = new UserMessageLocalized();
    }
    this.workflowLabel.setMessage(aLocale, aWorkflowLabel);
  }
  
  /**
   * Stores the text through the locale-less setMessage on the same shared object as the
   * locale-specific setter.
   */
  public void setWorkflowLabel(String aWorkflowLabel)
  {
    if(this.workflowLabel == null)
    {
      this.workflowLabel = new UserMessageLocalized();
    }
    this.workflowLabel.setMessage(aWorkflowLabel);
  }
  
  public String getWorkflowDescription(Locale aLocale)
  {
    if(this.workflowDescription == null)
    {
      return null;
    }
    return this.workflowDescription.getMessage(aLocale);
  }

  /**
   * Same lazy creation and sharing as for the label: translations set for several locales are kept
   * together.
   */
  public void setWorkflowDescription(Locale aLocale, String workflowDescription)
  {
    if(this.workflowDescription == null)
    {
      this.workflowDescription = new UserMessageLocalized();
    }
    this.workflowDescription.setMessage(aLocale, workflowDescription);
  }
  
  public void setWorkflowDescription(String workflowDescription)
  {
    if(this.workflowDescription == null)
    {
      this.workflowDescription = new UserMessageLocalized();
    }
    this.workflowDescription.setMessage(workflowDescription);
  }
  
  public boolean isEnableFor_create()
  {
    return enableFor_create;
  }

  public void setEnableFor_create(boolean enableForCreate)
  {
    this.enableFor_create = enableForCreate;
  }

  public boolean isEnableFor_delete()
  {
    return enableFor_delete;
  }

  public void setEnableFor_delete(boolean enableForDelete)
  {
    this.enableFor_delete = enableForDelete;
  }

  public boolean isEnableFor_modify()
  {
    return enableFor_modify;
  }

  public void setEnableFor_modify(boolean enableForModify)
  {
    this.enableFor_modify = enableForModify;
  }

  public String getMappingWithDataContext_branch()
  {
    return mappingWithDataContext_branch;
  }

  public void setMappingWithDataContext_branch(String mappingWithDataContext_branch)
  {
    this.mappingWithDataContext_branch = mappingWithDataContext_branch;
  }

  public String getMappingWithDataContext_instance()
  {
    return mappingWithDataContext_instance;
  }
  
  public void setMappingWithDataContext_instance(String mappingWithDataContext_instance)
  {
    this.mappingWithDataContext_instance = mappingWithDataContext_instance;
  }

  public String getMappingWithDataContext_xpathTable()
  {
    return mappingWithDataContext_xpathTable;
  }

  public void setMappingWithDataContext_xpathTable(String mappingWithDataContextXPathTable)
  {
    this.mappingWithDataContext_xpathTable = mappingWithDataContextXPathTable;
  }
  
  public String getMappingWithDataContext_xpathRecord()
  {
    return mappingWithDataContext_xpathRecord;
  }

  public void setMappingWithDataContext_xpathRecord(String mappingWithDataContextXPathRecord)
  {
    this.mappingWithDataContext_xpathRecord = mappingWithDataContextXPathRecord;
  }

  public String getMappingWithDataContext_incomingEvent()
  {
    return mappingWithDataContext_incomingEvent;
  }

  public void setMappingWithDataContext_incomingEvent(String mappingWithDataContextIncomingEvent)
  {
    this.mappingWithDataContext_incomingEvent = mappingWithDataContextIncomingEvent;
  }

  /**
   * An unknown name is returned unchanged, e.g. "foo" gives "foo"; a known name is formatted by
   * the display policy for the given locale.
   */
  @Override
  public String getParameterLabelOrName(String parameterName, Locale aLocale)
  {
    UserMessage message = localizedLabel.get(parameterName);

    if (message == null)
    {
      return parameterName;
    }

    return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(message);
  }


  /**
   * Unlike the label lookup, an unknown parameter name gives null here.
   */
  @Override
  public String getParameterDescription(String parameterName, Locale aLocale)
  {
    UserMessage message = localizedDescription.get(parameterName);

    if (message == null)
    {
      return null;
    }

    return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(message);
  }
}
