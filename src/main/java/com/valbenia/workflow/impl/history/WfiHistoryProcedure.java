/*
 * Writes workflow execution history into one history dataset. Each insert method fills a
 * new-record context for one history table and creates it through a shared private helper, which
 * first runs an overridable id hook. Most inserts then read back the generated Integer id and
 * return it as a string, which callers pass as the foreign key to later inserts: a publication,
 * then its process, steps and events, then the detail rows of each event. User names and
 * interaction keys are turned into references by looking up a profile or interaction row, or
 * creating one when none exists. The update methods change existing process documentation, process
 * end state and step restart flags.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.base.text.bean.LabelForLocale;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacetMaxLength;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Holds one history dataset for its whole lifetime; every table it writes to is resolved from that
 * dataset on each call, with no caching.
 */
public abstract class WfiHistoryProcedure
  implements
    Procedure
{

  /**
   * Set once by the constructor and never replaced, so all inserts and lookups of one instance
   * target the same dataset.
   */
  private final DstDataset historyDataSet;

  protected WfiHistoryProcedure(
    DstDataset aHistoryDataSet)
  {
    historyDataSet = aHistoryDataSet;
  }
  protected final DstDataset getHistoryDataSet()
  {
    return historyDataSet;
  }

  /**
   * Resolves a schema path to the dataset's table. Every insert calls this afresh, so a new table
   * path only needs a path constant, not a new field.
   */
  protected final AdaptationTable getTable(
    Path aPath)
  {
    return historyDataSet.getTable(aPath).getAdaptationTable();
  }

  /**
   * Creates one publication row from the home key, adaptation name and creation date. Returns its
   * generated id as a string for use as the process row's publication reference.
   */
  protected final String insertPublication(
    ProcedureContext aContext,
    String aDefinitionHomeKey,
    String aDefinitionAdaptationName,
    Date aCreationDate)
    throws OperationException
  {
    AdaptationTable publicationTable = getTable(WfiHPaths._Publication.getPathInSchema());
    ValueContextForUpdate publicationRecordContext = aContext.getContextForNewOccurrence(publicationTable);
    publicationRecordContext.setValue(aDefinitionHomeKey, WfiHPaths._Publication._Home);
    publicationRecordContext.setValue(aDefinitionAdaptationName, WfiHPaths._Publication._Adaptation);
    publicationRecordContext.setValue(aCreationDate, WfiHPaths._Publication._CreationDate);
    doCreateOccurrence(aContext, publicationRecordContext, publicationTable);

    // get the id
    Integer id = (Integer) publicationRecordContext.getValue(WfiHPaths._Publication._Id);
    // A null id would make id.toString() throw a NullPointerException, so it is turned into an
    // OperationException with a readable message instead.
    if (id == null)
    {
      throw OperationException.createError("Problem generating publication history id");
    }
    return id.toString();
  }

  /**
   * Resolves the creator profile first, then creates the process row, then one documentation row
   * per entry of the label map. It returns the process record itself rather than its id string.
   * Example: a map with English and French entries yields one process row plus two documentation
   * rows, each pointing to the new process id.
   */
  protected final Adaptation insertWorkflowAdaptation(
    ProcedureContext aContext,
    String aHistoryPublicationTableRefValue,
    String aHistoryParentWorkflowTableRefValue,
    int anExecutionId,
    String aCreator,
    Map<Locale, LabelDescriptionForLocale> aLabelDescriptionMap,
    Date aCreationDate,
    Boolean isNormalEnd,
    Date anEndDate)
    throws OperationException
  {
    // A null creator gives a null reference, because getOrCreateProfileTableRefValue returns null
    // for null input. Otherwise a profile row may be created here, before the process row.
    String creatorTableRefValue = getOrCreateProfileTableRefValue(aContext, aCreator);

    // main table

    AdaptationTable workflowTable = getTable(WfiHPaths._Process.getPathInSchema());
    ValueContextForUpdate workflowRecordContext = aContext.getContextForNewOccurrence(workflowTable);

    workflowRecordContext.setValue(aHistoryPublicationTableRefValue, WfiHPaths._Process._Publication);
    workflowRecordContext.setValue(aHistoryParentWorkflowTableRefValue, WfiHPaths._Process._Parent);
    workflowRecordContext.setValue(anExecutionId, WfiHPaths._Process._ExecutionId);
    workflowRecordContext.setValue(creatorTableRefValue, WfiHPaths._Process._Creator);
    workflowRecordContext.setValue(aCreationDate, WfiHPaths._Process._CreationDate);

    // A null isNormalEnd leaves end date and end type unset. A non-null value maps true to NORMAL
    // and false to FORCED, and only then is anEndDate written.
    if (isNormalEnd != null)
    {
      WfiEndType endType = isNormalEnd ? WfiEndType.NORMAL : WfiEndType.FORCED;
      workflowRecordContext.setValue(anEndDate, WfiHPaths._Process._EndDate);
      workflowRecordContext.setValue(endType.code(), WfiHPaths._Process._EndType);
    }

    // execute
    Adaptation workflowRecord = doCreateOccurrence(aContext, workflowRecordContext, workflowTable);

    // get the new history id
    Integer id = (Integer) workflowRecordContext.getValue(WfiHPaths._Process._Id);
    if (id == null)
    {
      throw OperationException.createError("Problem generating process history id");
    }
    // The numeric id as a string is what the documentation rows store as their process reference.
    String workflowTableRefValue = id.toString();

    // Documentation sub-table
    AdaptationTable workflowDocumentationTable = getTable(WfiHPaths._ProcessDocumentation.getPathInSchema());
    // The locale comes from each value, not from the map key. An empty map creates no
    // documentation rows.
    for (LabelDescriptionForLocale item : aLabelDescriptionMap.values())
    {
      ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(workflowDocumentationTable);
      recordContext.setValue(workflowTableRefValue, WfiHPaths._ProcessDocumentation._Process);
      recordContext.setValue(item.getLocale(), WfiHPaths._ProcessDocumentation._Locale);
      // Only the label is cut to the field's maximum length; the description is stored as given.
      setValueTruncate(recordContext, item.getLabel(), WfiHPaths._ProcessDocumentation._LastLabel);
      recordContext.setValue(item.getDescription(), WfiHPaths._ProcessDocumentation._LastDescription);
      doCreateOccurrence(aContext, recordContext, workflowDocumentationTable);
    }

    return workflowRecord;
  }

  /**
   * Runs the prepared request for the existing documentation rows of the process and rewrites a
   * row only when its stored label or description differs from the map entry for its locale. No
   * row is inserted for a map locale that has no existing row.
   */
  protected final void updateWorkflowLabelDescription(
    ProcedureContext aContext,
    String aHistoryWorkflowTableRefValue,
    Map<Locale, LabelDescriptionForLocale> aLabelDescriptionMap)
    throws OperationException
  {
    Request req = WfiPreparedRequest.PROCESS_DOCUMENTATION_ALL_LOCALES.getRequestToExecute(historyDataSet, aHistoryWorkflowTableRefValue);

    Adaptation record;
    // The try-with-resources block closes the request result even when a modification throws.
    try (RequestResult rr = req.execute())
    {
      while ((record = rr.nextAdaptation()) != null)
      {
        Locale locale = (Locale) record.get(WfiHPaths._ProcessDocumentation._Locale);
        Object oldLabel = record.get(WfiHPaths._ProcessDocumentation._LastLabel);
        Object oldDescription = record.get(WfiHPaths._ProcessDocumentation._LastDescription);

        // A stored locale with no map entry gets null for both label and description, so that
        // row's texts are cleared.
        LabelDescriptionForLocale aLabelDescription = aLabelDescriptionMap.get(locale);
        String newLabel = null == aLabelDescription ? null : aLabelDescription.getLabel();
        String newdescription = null == aLabelDescription ? null : aLabelDescription.getDescription();

        // Check if there's need to update

        if (((newLabel != oldLabel) && ((oldLabel == null) || (!oldLabel.equals(newLabel)))) ||
            ((newdescription != oldDescription) && ((oldDescription == null) || (!oldDescription.equals(newdescription)))))
        {
          // The update condition above treats a field as changed when old and new are not the same
          // reference and old is null or not equal to new. Example: old "A", new "A" skips; old
          // null, new null skips; old "A", new null updates.
          ValueContextForUpdate recordContext = aContext.getContext(record.getAdaptationName());
          setValueTruncate(recordContext, newLabel, WfiHPaths._ProcessDocumentation._LastLabel);
          recordContext.setValue(newdescription, WfiHPaths._ProcessDocumentation._LastDescription);
          aContext.doModifyContent(record, recordContext);
        }
      }
    }
  }

  /**
   * Unlike the insert, isNormalEnd is a primitive here, so end date and end type are always
   * written: true gives NORMAL, false gives FORCED.
   */
  protected final void updateWorkflowEndState(
    ProcedureContext aContext,
    Adaptation aHistoryWorkflowRecord,
    boolean isNormalEnd,
    Date anEndDate)
    throws OperationException
  {
    WfiEndType endType = isNormalEnd ? WfiEndType.NORMAL : WfiEndType.FORCED;

    ValueContextForUpdate recordContext = aContext.getContext(aHistoryWorkflowRecord.getAdaptationName());
    recordContext.setValue(anEndDate, WfiHPaths._Process._EndDate);
    recordContext.setValue(endType.code(), WfiHPaths._Process._EndType);
    aContext.doModifyContent(aHistoryWorkflowRecord, recordContext);

  }

  /**
   * Resolves the user profile and the interaction first, either of which may create a row, then
   * creates the comment row that links the process, interaction and user with the date and
   * content.
   */
  protected final void insertComment(
    ProcedureContext aContext,
    String aHistoryWorkflowTableRefValue,
    String anInteractionKey,
    String aUser,
    Date aDate,
    String aContent)
    throws OperationException
  {
    String userTableRefValue = getOrCreateProfileTableRefValue(aContext, aUser);
    String interactionTableRefValue = getOrCreateInteractionTableRefValue(aContext, anInteractionKey);

    AdaptationTable table = getTable(WfiHPaths._ProcessComment.getPathInSchema());
    ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(table);
    recordContext.setValue(aHistoryWorkflowTableRefValue, WfiHPaths._ProcessComment._MainProcess);
    recordContext.setValue(interactionTableRefValue, WfiHPaths._ProcessComment._Interaction);
    recordContext.setValue(userTableRefValue, WfiHPaths._ProcessComment._User);
    recordContext.setValue(aDate, WfiHPaths._ProcessComment._Date);
    recordContext.setValue(aContent, WfiHPaths._ProcessComment._Content);
    doCreateOccurrence(aContext, recordContext, table);
  }

  /**
   * Creates a step row for a process, graph node, iteration and restart flag. It returns the
   * record so callers can later pass it to updateStepRestarted.
   */
  protected final Adaptation insertStepAdaptation(
    ProcedureContext aContext,
    String aHistoryWorkflowTableRefValue,
    Integer aPNode,
    Integer anIteration,
    Boolean isRestarted)
    throws OperationException
  {
    AdaptationTable table = getTable(WfiHPaths._Step.getPathInSchema());
    ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(table);
    recordContext.setValue(aHistoryWorkflowTableRefValue, WfiHPaths._Step._Process);
    recordContext.setValue(aPNode, WfiHPaths._Step._PNode);
    recordContext.setValue(anIteration, WfiHPaths._Step._Iteration);
    recordContext.setValue(isRestarted, WfiHPaths._Step._Restarted);
    return doCreateOccurrence(aContext, recordContext, table);
  }

  /**
   * Unlike the other inserts, this reads the new id from the created record returned by
   * insertStepAdaptation rather than from the record context.
   */
  protected final String insertStep(
    ProcedureContext aContext,
    String aHistoryWorkflowTableRefValue,
    Integer aPNode,
    Integer anIteration,
    Boolean isRestarted)
    throws OperationException
  {
    Adaptation record = insertStepAdaptation(aContext, aHistoryWorkflowTableRefValue, aPNode, anIteration, isRestarted);
    // get the new Id
    Integer id = (Integer) record.get(WfiHPaths._Step._Id);
    if (id == null)
    {
      throw OperationException.createError("Problem generating step history id");
    }
    return id.toString();

  }
  
  /**
   * Overwrites only the restart flag of an existing step row, fetched by its adaptation name.
   */
  protected final void updateStepRestarted(
    ProcedureContext aContext,
    Adaptation aHistoryStepRecord,
    Boolean isRestarted)
    throws OperationException
  {
    ValueContextForUpdate recordContext = aContext.getContext(aHistoryStepRecord.getAdaptationName());
    recordContext.setValue(isRestarted, WfiHPaths._Step._Restarted);
    aContext.doModifyContent(aHistoryStepRecord, recordContext);
  }

  /**
   * Always inserts a new profile row with the given name, without looking for an existing one, and
   * returns its generated id as a string.
   */
  protected final String createProfileTableRefValue(
    ProcedureContext aContext,
    String aProfileAsString)
    throws OperationException
  {
    AdaptationTable table = getTable(WfiHPaths._Profile.getPathInSchema());
    ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(table);
    recordContext.setValue(aProfileAsString, WfiHPaths._Profile._Name);
    doCreateOccurrence(aContext, recordContext, table);

    // get the new id
    Integer id = (Integer) recordContext.getValue(WfiHPaths._Profile._Id);
    if (id == null)
    {
      throw OperationException.createError("Problem generating profile history id");
    }
    return id.toString();
  }

  /**
   * Not final, so subclasses may change how profiles are resolved. Null input returns null without
   * touching the dataset. Otherwise WhcProfile looks up a stored record, a record is created when
   * none is found, and the method returns whatever getTableRefOrNull gives.
   */
  protected String getOrCreateProfileTableRefValue(
    ProcedureContext aContext,
    String aProfileAsString)
    throws OperationException
  {
    if (aProfileAsString == null)
    {
      return null;
    }
    WhcProfile tableProfile = new WhcProfile(aProfileAsString, getHistoryDataSet());
    Adaptation record = tableProfile.getPersistentRecord();
    if (record == null)
    {
      tableProfile.createRecord(aContext);
    }
    return tableProfile.getTableRefOrNull();
  }

  /**
   * Always inserts a new interaction row for the key and returns its generated id as a string. It
   * is called only after the lookup in getOrCreateInteractionTableRefValue found nothing.
   */
  protected final String createInteractionTableRefValue(
    ProcedureContext aContext,
    String anInteractionKey)
    throws OperationException
  {
    AdaptationTable table = getTable(WfiHPaths._Interaction.getPathInSchema());
    ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(table);
    recordContext.setValue(anInteractionKey, WfiHPaths._Interaction._Key);
    doCreateOccurrence(aContext, recordContext, table);

    // get the new id
    Integer id = (Integer) recordContext.getValue(WfiHPaths._Interaction._Id);
    if (id == null)
    {
      throw OperationException.createError("Problem generating interaction history id");
    }
    return id.toString();
  }

  /**
   * Not final, so subclasses may override it. Null input returns null. Otherwise it builds an
   * equality predicate on the key and takes the first matching row, so when several rows share a
   * key only the first one's id is used.
   */
  protected String getOrCreateInteractionTableRefValue(
    ProcedureContext aContext,
    String anInteractionKey)
    throws OperationException
  {
    if (anInteractionKey == null)
    {
      return null;
    }
    AdaptationTable table = getTable(WfiHPaths._Interaction.getPathInSchema());
    XPathPredicateBuilder pb = new XPathPredicateBuilder();
    pb.addEqualString(WfiHPaths._Interaction._Key, anInteractionKey);
    Adaptation record = table.lookupFirstRecordMatchingPredicate(pb.toString());
    if (record != null)
    {
      // The id of a stored row is converted directly; a null id here would throw a
      // NullPointerException rather than an OperationException.
      return record.get(WfiHPaths._Interaction._Id).toString();
    }
    else
    {
      return createInteractionTableRefValue(aContext, anInteractionKey);
    }
  }

  /**
   * Resolves the user profile, then creates the event row linking process and step. Event type and
   * operation type must be non-null because code() is called on each. Returns the new event id for
   * the event's detail rows.
   */
  protected final String insertEvent(
    ProcedureContext aContext,
    String aProcessTableRefValue,
    String aStepTableRefValue,
    WfiEventType anEventType,
    Date aDate,
    WfiOperationType anOperationType,
    Integer aPriority,
    String aUser)
    throws OperationException
  {
    String userTableRefValue = getOrCreateProfileTableRefValue(aContext, aUser);

    AdaptationTable table = getTable(WfiHPaths._Event.getPathInSchema());
    ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(table);
    recordContext.setValue(anEventType.code(), WfiHPaths._Event._EventType);
    recordContext.setValue(aProcessTableRefValue, WfiHPaths._Event._Process);
    recordContext.setValue(aStepTableRefValue, WfiHPaths._Event._Step);
    recordContext.setValue(aDate, WfiHPaths._Event._Date);
    recordContext.setValue(anOperationType.code(), WfiHPaths._Event._OperationType);
    recordContext.setValue(aPriority, WfiHPaths._Event._Priority);
    recordContext.setValue(userTableRefValue, WfiHPaths._Event._User);
    doCreateOccurrence(aContext, recordContext, table);

    // get the new id
    Integer id = (Integer) recordContext.getValue(WfiHPaths._Event._Id);
    if (id == null)
    {
      throw OperationException.createError("Problem generating event history id");
    }
    return id.toString();
  }

  /**
   * Creates one name/value row per map entry, each pointing to the event; an empty map creates
   * nothing.
   */
  protected final void insertEventDataContext(
    ProcedureContext aContext,
    String anEventTableRefValue,
    Map<String, String> values)
    throws OperationException
  {
    AdaptationTable table = getTable(WfiHPaths._EventDataContextParameter.getPathInSchema());
    for (Map.Entry<String, String> value : values.entrySet())
    {
      ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(table);
      recordContext.setValue(anEventTableRefValue, WfiHPaths._EventDataContextParameter._Event);
      recordContext.setValue(value.getKey(), WfiHPaths._EventDataContextParameter._Name);
      recordContext.setValue(value.getValue(), WfiHPaths._EventDataContextParameter._Value);
      doCreateOccurrence(aContext, recordContext, table);
    }
  }

  /**
   * Collects the union of locales found in the user and admin messages, then creates one row per
   * locale that holds both messages for that locale. Example: user in English and French, admin in
   * English gives two rows; the English row carries both texts.
   */
  protected final void insertEventErrorMessages(
    ProcedureContext aContext,
    String anEventTableRefValue,
    Label anErrorUserMessage,
    Label anErrorAdminMessage)
    throws OperationException
  {
    Set<Locale> locales = new HashSet<>();
    if (anErrorUserMessage != null)
    {
      @SuppressWarnings("unchecked")
      List<LabelForLocale> s = anErrorUserMessage.getLocalizedDocumentations();
      locales = new HashSet<>();
      for (Object obj : s)
      {
        locales.add(((LabelForLocale) obj).getLocale());
      }
    }
    if (anErrorAdminMessage != null)
    {
      @SuppressWarnings("unchecked")
      List<LabelForLocale> s = anErrorAdminMessage.getLocalizedDocumentations();
      for (Object obj : s)
      {
        locales.add(((LabelForLocale) obj).getLocale());
      }
    }
    AdaptationTable table = getTable(WfiHPaths._EventErrorMessage.getPathInSchema());
    for (Locale locale : locales)
    {
      // one record per locale, holding the user and admin messages
      ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(table);
      recordContext.setValue(anEventTableRefValue, WfiHPaths._EventErrorMessage._Event);
      recordContext.setValue(locale, WfiHPaths._EventErrorMessage._Locale);

      // A message is written only when its text for this locale is non-empty by
      // StringUtils.isEmpty; an empty text leaves that field unset.
      if (anErrorUserMessage != null)
      {
        LabelForLocale label = anErrorUserMessage.getLocalizedDocumentation(locale);
        if (!StringUtils.isEmpty(label.getLabel()))
        {
          setValueTruncate(recordContext, label.getLabel(), WfiHPaths._EventErrorMessage._UserMessage);
        }
      }

      if (anErrorAdminMessage != null)
      {
        LabelForLocale label = anErrorAdminMessage.getLocalizedDocumentation(locale);
        if (!StringUtils.isEmpty(label.getLabel()))
        {
          setValueTruncate(recordContext, label.getLabel(), WfiHPaths._EventErrorMessage._AdminMessage);
        }
      }
      doCreateOccurrence(aContext, recordContext, table);
    }
  }

  /**
   * Creates the error detail row for one event, writing the error code and stack trace only when
   * StringUtils.isEmpty reports them as non-empty.
   */
  protected final void insertErrorInfo(
    ProcedureContext aContext,
    String anEventTableRefValue,
    String anErrorCode,
    String aStackTrace)
    throws OperationException
  {
    AdaptationTable table = getTable(WfiHPaths._EventErrorInfo.getPathInSchema());

    ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(table);
    // The event reference is stored as this row's own Id, so the error info row shares the id of
    // its event.
    recordContext.setValue(anEventTableRefValue, WfiHPaths._EventErrorInfo._Id);
    if (!StringUtils.isEmpty(anErrorCode))
    {
      recordContext.setValue(anErrorCode, WfiHPaths._EventErrorInfo._ErrorCode);
    }
    if (!StringUtils.isEmpty(aStackTrace))
    {
      recordContext.setValue(aStackTrace, WfiHPaths._EventErrorInfo._StackTrace);
    }
    doCreateOccurrence(aContext, recordContext, table);
  }

  /**
   * Resolves the interaction and the allocated user first, creates the work item row keyed by the
   * event reference, then adds one offered-to row per profile.
   */
  protected final void insertWorkItemEvent(
    ProcedureContext aContext,
    String anEventTableRefValue,
    Integer anItemIndex,
    String aWorkItemState,
    String anInteractionKey,
    String aMdmComponentDecision,
    List<String> offeredToProfiles,
    String anAllocatedToUser)
    throws OperationException
  {
    String interactionTableRefValue = getOrCreateInteractionTableRefValue(aContext, anInteractionKey);
    String allocatedToUserTableRefValue = getOrCreateProfileTableRefValue(aContext, anAllocatedToUser);

    AdaptationTable table = getTable(WfiHPaths._WorkItemEvent.getPathInSchema());
    ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(table);
    recordContext.setValue(anEventTableRefValue, WfiHPaths._WorkItemEvent._Id);
    recordContext.setValue(anItemIndex, WfiHPaths._WorkItemEvent._ItemIndex);
    recordContext.setValue(aWorkItemState, WfiHPaths._WorkItemEvent._State);
    recordContext.setValue(interactionTableRefValue, WfiHPaths._WorkItemEvent._Interaction);
    recordContext.setValue(aMdmComponentDecision, WfiHPaths._WorkItemEvent._MdmComponentDecision);
    recordContext.setValue(allocatedToUserTableRefValue, WfiHPaths._WorkItemEvent._AllocatedTo);
    doCreateOccurrence(aContext, recordContext, table);

    insertWorkItemEventOfferedTo(aContext, anEventTableRefValue, offeredToProfiles);
  }

  /**
   * Creates one offered-to row per profile name whose reference resolves to non-null; null names
   * resolve to null and are skipped. An empty list creates nothing.
   */
  private void insertWorkItemEventOfferedTo(
    ProcedureContext aContext,
    String anEventTableRefValue,
    List<String> offeredToProfiles)
    throws OperationException
  {
    AdaptationTable table = getTable(WfiHPaths._WorkItemEventOfferedTo.getPathInSchema());
    for (String offeredToProfile : offeredToProfiles)
    {
      String profileTableRefValue = getOrCreateProfileTableRefValue(aContext, offeredToProfile);
      if (profileTableRefValue != null)
      {
        ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(table);
        recordContext.setValue(anEventTableRefValue, WfiHPaths._WorkItemEventOfferedTo._Event);
        recordContext.setValue(profileTableRefValue, WfiHPaths._WorkItemEventOfferedTo._Profile);
        doCreateOccurrence(aContext, recordContext, table);
      }
    }

  }
  /**
   * Creates one row per localized text of the label, each truncated to the field's maximum length.
   * aSpecificLabel must be non-null because its documentations are read directly.
   */
  protected final void insertWorkItemEventSpecificLabel(
    ProcedureContext aContext,
    String anEventTableRefValue,
    Label aSpecificLabel)
    throws OperationException
  {
    AdaptationTable table = getTable(WfiHPaths._WorkItemEventMessage.getPathInSchema());
    @SuppressWarnings("unchecked")
    List<LabelForLocale> localesLabels = aSpecificLabel.getLocalizedDocumentations();
    for (LabelForLocale labelForLocale : localesLabels)
    {
      ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(table);
      recordContext.setValue(anEventTableRefValue, WfiHPaths._WorkItemEventMessage._Event);
      recordContext.setValue(labelForLocale.getLocale(), WfiHPaths._WorkItemEventMessage._Locale);
      setValueTruncate(recordContext, labelForLocale.getLabel(), WfiHPaths._WorkItemEventMessage._SpecificLabel);
      doCreateOccurrence(aContext, recordContext, table);
    }
  }

  /**
   * Creates one parameter row for the event; isInput tells input from output parameters.
   */
  protected final void insertWorkItemEventParameter(
    ProcedureContext aContext,
    String anEventTableRefValue,
    Boolean isInput,
    String aName,
    String aValue)
    throws OperationException
  {
    AdaptationTable table = getTable(WfiHPaths._WorkItemEventParameter.getPathInSchema());
    ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(table);
    recordContext.setValue(anEventTableRefValue, WfiHPaths._WorkItemEventParameter._Event);
    recordContext.setValue(aName, WfiHPaths._WorkItemEventParameter._Name);
    recordContext.setValue(isInput, WfiHPaths._WorkItemEventParameter._IsInput);
    recordContext.setValue(aValue, WfiHPaths._WorkItemEventParameter._Value);
    doCreateOccurrence(aContext, recordContext, table);
  }

  /**
   * Creates the condition result row keyed by the event reference, like the other one-per-event
   * detail tables.
   */
  protected final void insertConditionEvent(
    ProcedureContext aContext,
    String anEventTableRefValue,
    Boolean aResult)
    throws OperationException
  {
    AdaptationTable table = getTable(WfiHPaths._ConditionEvent.getPathInSchema());
    ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(table);
    recordContext.setValue(anEventTableRefValue, WfiHPaths._ConditionEvent._Id);
    recordContext.setValue(aResult, WfiHPaths._ConditionEvent._Result);
    doCreateOccurrence(aContext, recordContext, table);
  }

  /**
   * Strict variant: the first sub-workflow execution with no process history throws, and rows
   * created before it in the loop are not undone by this method.
   */
  protected final void insertSubWorkflowsEvent(
    ProcedureContext aContext,
    String anEventTableRefValue,
    List<String> subWorkflowExecutionTableRefValues)
    throws OperationException
  {
    insertSubWorkflowsEvent(aContext, anEventTableRefValue, subWorkflowExecutionTableRefValues, true);
  }

  /**
   * Tolerant variant: skips sub-workflows with no history and returns their execution references.
   * It returns null, not an empty list, when every one was found.
   */
  protected final List<String> insertSubWorkflowsEventIfPossible(
    ProcedureContext aContext,
    String anEventTableRefValue,
    List<String> subWorkflowExecutionTableRefValues)
    throws OperationException
  {
    return insertSubWorkflowsEvent(aContext, anEventTableRefValue, subWorkflowExecutionTableRefValues, false);
  }

  /**
   * Looks up the process history row for an execution reference through WfiHistoryUtils and
   * returns its id as a string, or null when no history exists for that execution.
   */
  protected String getWorkflowTableRefValueFromExecution(
    String aWorkflowTableRefValue)
    throws OperationException
  {
    Adaptation record = WfiHistoryUtils.getWorkflowFromExecution(historyDataSet.getAdaptation(), aWorkflowTableRefValue);

    if (record == null)
    {
      // no workflow history for this execution
      return null;
    }
    return record.get(WfiHPaths._Process._Id).toString();
  }

  /**
   * Creates one invocation row per sub-workflow whose history exists. The missing-history list is
   * allocated lazily, so it stays null when nothing is missing.
   */
  private List<String> insertSubWorkflowsEvent(
    ProcedureContext aContext,
    String anEventTableRefValue,
    List<String> subWorkflowExecutionTableRefValues,
    boolean isErrorIfNoSubWorkflowHistory)
    throws OperationException
  {
    List<String> subWorkflowsWithoutHistory = null;
    AdaptationTable table = getTable(WfiHPaths._SubWorkflowEventInvocation.getPathInSchema());
    for (String subWorkflowExecutionTableRefValue : subWorkflowExecutionTableRefValues)
    {
      String workflowTableRefValue = getWorkflowTableRefValueFromExecution(subWorkflowExecutionTableRefValue);
      if (workflowTableRefValue == null)
      {
        if (isErrorIfNoSubWorkflowHistory)
        {
          // The message carries the execution reference so the missing sub-workflow can be
          // identified.
          throw OperationException.createError("No history found for sub workflow '" + subWorkflowExecutionTableRefValue + "'");
        }
        // don't fail, just skip it and report it to the caller
        if (subWorkflowsWithoutHistory == null)
        {
          subWorkflowsWithoutHistory = new ArrayList<>();
        }
        subWorkflowsWithoutHistory.add(subWorkflowExecutionTableRefValue);
      }
      else
      {
        ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(table);
        recordContext.setValue(anEventTableRefValue, WfiHPaths._SubWorkflowEventInvocation._Event);
        recordContext.setValue(workflowTableRefValue, WfiHPaths._SubWorkflowEventInvocation._Process);
        doCreateOccurrence(aContext, recordContext, table);
      }
    }
    return subWorkflowsWithoutHistory;
  }

  /**
   * Creates the wait event row keyed by the event reference, with its state, resume id, expected
   * profile and forced-resuming flag.
   */
  protected final void insertWaitEvent(
    ProcedureContext aContext,
    String anEventTableRefValue,
    String aWaitEventState,
    String resumeId,
    String anExpectedProfileId,
    Boolean isForcedResuming)
    throws OperationException
  {
    AdaptationTable table = getTable(WfiHPaths._WaitEvent.getPathInSchema());
    ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(table);
    recordContext.setValue(anEventTableRefValue, WfiHPaths._WaitEvent._Id);
    recordContext.setValue(aWaitEventState, WfiHPaths._WaitEvent._State);
    recordContext.setValue(resumeId, WfiHPaths._WaitEvent._ResumeId);
    recordContext.setValue(anExpectedProfileId, WfiHPaths._WaitEvent._ExpectedProfile);
    recordContext.setValue(isForcedResuming, WfiHPaths._WaitEvent._ForcedResuming);
    doCreateOccurrence(aContext, recordContext, table);
  }

  /**
   * Creates one name/value row per output parameter; an empty map creates nothing.
   */
  protected final void insertWaitEventParameters(
    ProcedureContext aContext,
    String anEventTableRefValue,
    Map<String, String> outputParameters)
    throws OperationException
  {
    AdaptationTable table = getTable(WfiHPaths._WaitEventParameter.getPathInSchema());
    for (Map.Entry<String, String> entry : outputParameters.entrySet())
    {
      ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(table);
      recordContext.setValue(anEventTableRefValue, WfiHPaths._WaitEventParameter._Event);
      recordContext.setValue(entry.getKey(), WfiHPaths._WaitEventParameter._Name);
      recordContext.setValue(entry.getValue(), WfiHPaths._WaitEventParameter._Value);
      doCreateOccurrence(aContext, recordContext, table);
    }
  }

  /**
   * Called before every row this class creates, with the filled context and target table, so a
   * subclass can set the id itself. The default does nothing and leaves the id to the table.
   */
  protected void setAutoIncrementId(
    ValueContextForUpdate aRecordContext,
    AdaptationTable aTable)
    throws OperationException
  {
    // hook for subclasses; nothing to do by default
  }

  /**
   * Every insert goes through here, so the id hook runs exactly once per new row and always before
   * the context creates it.
   */
  private Adaptation doCreateOccurrence(
    ProcedureContext aContext,
    ValueContextForUpdate aRecordContext,
    AdaptationTable aTable)
    throws OperationException
  {
    setAutoIncrementId(aRecordContext, aTable);
    return aContext.doCreateOccurrence(aRecordContext, aTable);
  }

  /**
   * Cuts a string to the max-length facet of the target field before setting it. Null is written
   * as null, and a missing facet or a null maximum leaves the value whole. Example: maximum 5 and
   * "Approved" (8 chars) stores "Appro".
   */
  private static void setValueTruncate(
    ValueContextForUpdate aContext,
    String aValue,
    Path aPath)
  {
    String value = aValue;
    if (value != null)
    {
      SchemaFacetMaxLength facet = aContext.getNode(aPath).getFacetMaxLength();
      if (facet != null)
      {
        Integer maxLength = facet.getValue();
        if (maxLength != null)
        {
          if (value.length() > maxLength)
          {
            value = value.substring(0, maxLength);
          }
        }
      }
    }
    aContext.setValue(value, aPath);
  }

}
