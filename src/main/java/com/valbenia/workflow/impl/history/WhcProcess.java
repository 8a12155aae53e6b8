/*
 * Represents the history row of one process execution: resolves its publication, creator profile
 * and parent process commands through the shared factories, finds an existing row by publication
 * reference and execution id, and inserts or updates it. An insert also adds one documentation row
 * per locale of the process label and description. After a load, stored documentation is compared
 * with the current labels and changes are queued as updates. When the operation is the last event,
 * end date and type are written and the process comments from the executions dataset are copied as
 * extra commands.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.schema.Path;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

final class WhcProcess extends WhcAbstractCommand
{

  private static final Path TABLE_PATH = WfiHPaths._Process.getPathInSchema();

  /**
   * The process id is only unique for a given publication, so a process is looked up by its
   * publication and its execution id.
   */
  static final WfiPreparedRequest PREPARED_REQUEST = new WfiPreparedRequest(
      WfiHPaths._Process.getPathInSchema(), new Path[]
      { WfiHPaths._Process._Publication, WfiHPaths._Process._ExecutionId });

  private final WfiHistoryContext process;
  private final WhcAbstractCommand parentProcess;
  private final WhcAbstractCommand creatorProfile;
  private final WhcAbstractCommand publication;
  /**
   * Filled by computeInsertInProcessComment in the constructor and by afterLoad; served both as
   * extra inserts and as extra updates.
   */
  private final List<WhcAbstractCommand> additionalCommands;

  WhcProcess(DstDataset historyDataset, WfiHistoryContext aProcess, WhcCommandFactories aFactories)
  {
    super(historyDataset, TABLE_PATH, PREPARED_REQUEST);
    // Must exist before computeInsertInProcessComment fills it at the end of the constructor.
    this.additionalCommands = new ArrayList<>();

    this.process = aProcess;

    WfiProcessInstance pi = getProcessInstance();
    // Taken from the factories, so all processes of one publication share the same publication
    // command and reference.
    this.publication = aFactories.getOrCreatePublicationCommand(pi.getProcessPublication());

    String creatorString = pi.getCreatorString();
    this.creatorProfile =
        creatorString == null ? null : aFactories.getOrCreateProfileCommand(creatorString);

    WfiHistoryContext parent = aProcess.forParent();
    // Example: a WORKFLOW_STARTED operation reuses the parent's shared command, while any other
    // operation builds a private parent WhcProcess outside the factory; that private parent still
    // gets shared publication and creator commands.
    if (aProcess.getOperation() == WfiOperationType.WORKFLOW_STARTED)
    { // the parent command is shared through the factory
      this.parentProcess =
          null == parent ? null : aFactories.getOrCreateProcessCommand(parent);
    }
    else
    { // operation in sub process should not be shared
      this.parentProcess =
          null == parent ? null : new WhcProcess(historyDataset, parent, aFactories);
    }
    // Runs last, after this.process is set, since it reads the operation and token from it.
    computeInsertInProcessComment(aFactories);
  }

  private String getCreatorTableRef()
  {
    return this.creatorProfile == null ? null : this.creatorProfile.getTableRefOrNull();
  }

  WfiToken getToken()
  {
    return this.process.getToken();
  }

  WfiProcessInstance getProcessInstance()
  {
    return this.process.getProcess();
  }

  WfiOperationType getOperationType()
  {
    return this.process.getOperation();
  }

  Date getEventDate()
  {
    return this.process.getEventDate();
  }

  WfiEventType getEventType()
  {
    return this.process.getType();
  }

  String getUserName()
  {
    return this.process.getUserName();
  }

  WorkflowError getWorkflowError()
  {
    return this.process.getWorkflowError();
  }

  @Override
  protected Object[] getQueryParameters()
  {
    // Order matches the request paths: publication reference, then execution id.
    return new Object[]
    { this.publication.getTableRefOrNull(), getProcessInstance().getId() };
  }

  /**
   * The inherited methods does read the data before any insert request, so before the publication
   * might have been inserted.
   */
  @Override
  boolean skipRead()
  {
    return null == this.publication.getTableRefOrNull();
  }

  @Override
  boolean feedValueContextForInsert(ValueContextForUpdate aValueContext)
  {
    aValueContext.setValue(this.publication.getTableRefOrNull(), WfiHPaths._Process._Publication);
    // The Parent column is written only when there is a parent.
    if (null != this.parentProcess)
    {
      aValueContext.setValue(this.parentProcess.getTableRefOrNull(), WfiHPaths._Process._Parent);
    }
    WfiProcessInstance p = getProcessInstance();
    aValueContext.setValue(Integer.valueOf(p.getId()), WfiHPaths._Process._ExecutionId);
    aValueContext.setValue(getCreatorTableRef(), WfiHPaths._Process._Creator);
    aValueContext.setValue(p.getCreationDate(), WfiHPaths._Process._CreationDate);
    // A last event writes its end date and end type already in the insert.
    setEndIfLastEvent(aValueContext);
    return true;
  }

  @Override
  boolean mayUpdate()
  {
    // An update may be needed for a last event, or when comments or documentation changes are
    // queued even if the row itself has nothing to change.
    return this.process.getOperation().isLastEvent() || !this.additionalCommands.isEmpty();
  }

  @Override
  protected boolean feedValueContextForUpdate(ValueContextForUpdate aValueContext)
  {
    // Returns false when the operation is not the last event, as there is then no field to write.
    return setEndIfLastEvent(aValueContext);
  }

  private boolean setEndIfLastEvent(ValueContextForUpdate aValueContext)
  {
    WfiOperationType op = getOperationType();
    if (!op.isLastEvent()) return false;
    aValueContext.setValue(this.process.getEventDate(), WfiHPaths._Process._EndDate);
    aValueContext.setValue(op.getEndType().code(), WfiHPaths._Process._EndType);
    return true;
  }

  // DOCUMENTATION
  @Override
  protected Iterable<WhcAbstractCommand> getAdditionalInserts()
  {
    // One documentation command per locale, followed by the queued commands, so comments are
    // inserted along with a new process.
    Map<Locale, LabelDescriptionForLocale> labels = getLabelAndDescriptions();
    List<WhcAbstractCommand> additionals = new ArrayList<>();
    for (LabelDescriptionForLocale l : labels.values())
    {
      additionals.add(new WhcProcessDocumentation(this, l));
    }
    additionals.addAll(this.additionalCommands);
    return additionals;
  }

  @Override
  protected Iterable<WhcAbstractCommand> getAdditionalUpdates()
  {
    return this.additionalCommands;
  }

  void computeInsertInProcessComment(WhcCommandFactories aFactories)
  {
    // Only a last event copies comments from the executions dataset.
    if (!getOperationType().isLastEvent()) return;
    // read the comments of the process in the executions dataset
    WorkflowRepository wRepo = getToken().getContainer().getContainer();
    DstDataset executionDataset =
        AdaptationBridge.getDataset(wRepo.getWorkflowExecutionsAdaptation());
    // Comments are requested by the token's process string, and each record found becomes a
    // WhcProcessComment.
    String processKey = getToken().getProcessString();
    Request request = WhcProcessComment.PREPARED_REQUEST.getRequestToExecute(executionDataset,
        processKey);
    RequestBridge.forEach(request,
        r -> this.additionalCommands.add(new WhcProcessComment(this, r, aFactories)));
  }

  private Map<Locale, LabelDescriptionForLocale> getLabelAndDescriptions()
  {
    return WfiWorkflowUtils.getLabelDescriptionForAllLocales(getProcessInstance());
  }

  // RENAME HANDLING
  @Override
  Adaptation afterLoad(Adaptation aRetrieved)
  {
    String processRef = getTableRefOrNull();
    // Without a table reference no stored row was found, so there is nothing to compare.
    if (null == processRef) return aRetrieved;
    Map<Locale, LabelDescriptionForLocale> newLabelDescriptions = getLabelAndDescriptions();
    Request req =
        WhcProcessDocumentation.PREPARED_REQUEST.getRequestToExecute(getDataset(), processRef);
    Adaptation record;
    // The result is closed by try-with-resources even if building a command fails.
    try (RequestResult rr = req.execute())
    {
      while ((record = rr.nextAdaptation()) != null)
      {
        Locale locale = (Locale) record.get(WfiHPaths._ProcessDocumentation._Locale);
        String oldLabel = record.getString(WfiHPaths._ProcessDocumentation._LastLabel);
        String oldDescription =
            record.getString(WfiHPaths._ProcessDocumentation._LastDescription);
        // Stored locales missing from the current labels are left unchanged, and current locales
        // not stored are not added here. Example: stored en "A" with current en "B" queues an
        // update; a stored fr with no current fr queues nothing.
        LabelDescriptionForLocale newLabelDescription = newLabelDescriptions.get(locale);
        if (null != newLabelDescription) // rename
        {
          String newLabel = newLabelDescription.getLabel();
          String newDescription = newLabelDescription.getDescription();
          if (Objects.equals(newLabel, oldLabel) && Objects.equals(newDescription, oldDescription))
          {
            // Both label and description unchanged, so no command is queued.
            continue;
          }
          WhcProcessDocumentation updateCommand =
              new WhcProcessDocumentation(this, newLabelDescription, record);
          this.additionalCommands.add(updateCommand);
        }
      }
    } // close result
    return aRetrieved;
  }

  private static final class WhcProcessDocumentation extends WhcAbstractCommandWithProcess
  {
    private static final Path TABLE_PATH = WfiHPaths._ProcessDocumentation.getPathInSchema();

    static final WfiPreparedRequest PREPARED_REQUEST = new WfiPreparedRequest(TABLE_PATH, 50,
        new Path[]
        { WfiHPaths._ProcessDocumentation._Process });

    private final LabelDescriptionForLocale labelDescription;

    WhcProcessDocumentation(WhcProcess aProcessCommand, LabelDescriptionForLocale aLabelDescription)
    {
      this(aProcessCommand, aLabelDescription, null);
    }

    WhcProcessDocumentation(WhcProcess aProcessCommand,
        LabelDescriptionForLocale aLabelDescription, Adaptation aPersistent)
    {
      // aPersistent is null for an insert and the loaded record for an update.
      super(aProcessCommand, TABLE_PATH, null, aPersistent);
      this.labelDescription = aLabelDescription;
    }

    @Override
    Object[] getQueryParameters()
    {
      // Documentation rows are never looked up on their own, as the null request given to the base
      // class shows.
      throw new UnsupportedOperationException("should not be called");
    }

    @Override
    boolean feedValueContextForInsert(ValueContextForUpdate aValueContext)
    {
      aValueContext.setValue(getProcessCommand().getTableRefOrNull(),
          WfiHPaths._ProcessDocumentation._Process);
      aValueContext.setValue(this.labelDescription.getLocale(),
          WfiHPaths._ProcessDocumentation._Locale);
      setLabelAndDescription(aValueContext);
      return true;
    }

    private void setLabelAndDescription(ValueContextForUpdate aValueContext)
    {
      aValueContext.setValue(this.labelDescription.getLabel(),
          WfiHPaths._ProcessDocumentation._LastLabel);
      aValueContext.setValue(this.labelDescription.getDescription(),
          WfiHPaths._ProcessDocumentation._LastDescription);
    }

    // no check here, afterLoad only creates update commands for a changed label or description

    @Override
    boolean mayUpdate()
    {
      return true;
    }

    @Override
    protected boolean feedValueContextForUpdate(ValueContextForUpdate aValueContext)
    {
      // An update rewrites only label and description; process and locale stay as stored.
      setLabelAndDescription(aValueContext);
      return true;
    }
  }
}
