/*
 * Static read helpers over a workflow history dataset. Each method takes a table from the given
 * dataset and finds records either by parsing a reference string into a PrimaryKey or by an XPath
 * predicate from XPathPredicateBuilder. From the fields it finds, it assembles keys, comment
 * lists, localized labels or event beans. Process (workflow) records point to publication records.
 * A publication's home and adaptation values, together with the process execution id, yield
 * definition keys, instance keys and execution-table references. Most lookups return null or an
 * empty list when a referenced record is missing, and the class holds no state, so its calls can
 * be made in any order.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.ProcessInstanceComment;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.ProcessInstanceKeyUtils;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiPaths;
import com.valbenia.workflow.impl.execution.WfiProcessComment;
import com.valbenia.workflow.impl.history.bean.WfiEventErrorInfoBean;
import com.valbenia.workflow.impl.history.bean.WfiEventWaitBean;
import com.valbenia.workflow.impl.history.bean.WfiEventWorkItemBean;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Has only static members and no fields, so nothing is shared between calls.
 */
final class WfiHistoryUtils
{
    /**
     * Looks up the publication record whose primary key is the parsed reference string and turns
     * its home and adaptation fields into a definition key. A reference with no matching record
     * yields null.
     */
    private static ProcessDefinitionKey getProcessDefinitionKeyForPublication(
        final Adaptation aHistoryDataSet, final String aHistoryPublicationTableRefValue)
    {
        final AdaptationTable publicationTable = aHistoryDataSet.getTable(WfiHPaths._Publication
                .getPathInSchema());
        final Adaptation publicationRecord = publicationTable
                .lookupAdaptationByPrimaryKey(PrimaryKey
                        .parseString(aHistoryPublicationTableRefValue));
        if (publicationRecord == null)
        {
            return null;
        }
        return getProcessDefinitionKey(publicationRecord);
    }

    /**
     * Resolves a process reference to a definition key in two hops: process record, then its
     * publication reference, then the publication record. Each hop returns null when its record is
     * missing, so null can mean either the process or the publication is absent.
     */
    public static ProcessDefinitionKey getProcessDefinitionKeyForWorkflow(
        final Adaptation aHistoryDataSet, final String aHistoryWorkflowTableRefValue)
    {
        final Adaptation workflowRecord = getWorkflow(aHistoryDataSet,
            aHistoryWorkflowTableRefValue);
        if (workflowRecord == null)
        {
            return null;
        }
        return getProcessDefinitionKeyForPublication(aHistoryDataSet,
            workflowRecord.getString(WfiHPaths._Process._Publication));
    }

    /**
     * Looks up the process record first and then delegates to the record-based overload. Returns
     * null when the reference has no process record.
     */
    public static ProcessInstanceKey getProcessInstanceKey(final Adaptation aHistoryDataSet,
        final String aHistoryWorkflowTableRefValue)
    {
        final Adaptation workflowRecord = getWorkflow(aHistoryDataSet,
            aHistoryWorkflowTableRefValue);
        if (workflowRecord == null)
        {
            return null;
        }
        return getProcessInstanceKey(aHistoryDataSet, workflowRecord);
    }

    public static List<ProcessInstanceComment> getWorkflowComments(final Adaptation aHistoryDataSet,
        final Adaptation aHistoryWorkflowRecord)
    {
        // This variable is reassigned while climbing the parent chain, so after the loop it holds
        // the root record, or the argument itself when that has no parent.
        Adaptation workflowRecord = aHistoryWorkflowRecord;
        String parentTableRefValue = workflowRecord.getString(WfiHPaths._Process._Parent);
        // Comments are attached to the main (root) workflow: walk up the parent chain.
        if (parentTableRefValue != null)
        {
            final AdaptationTable processTable = aHistoryDataSet
                    .getTable(WfiHPaths._Process.getPathInSchema());
            // Each pass looks up the current parent and reads that record's own parent. The loop
            // stops at the first record with no parent. A parent reference with no record returns
            // an empty list rather than the comments of a partial chain.
            do
            {
                workflowRecord = processTable.lookupAdaptationByPrimaryKey(PrimaryKey
                        .parseString(parentTableRefValue));
                if (workflowRecord == null)
                {
                    return Collections.emptyList();
                }

                parentTableRefValue = workflowRecord.getString(WfiHPaths._Process._Parent);
            } while (parentTableRefValue != null);
        }
        final AdaptationTable processCommentTable = aHistoryDataSet
                .getTable(WfiHPaths._ProcessComment.getPathInSchema());
        final AdaptationTable profileTable = aHistoryDataSet.getTable(WfiHPaths._Profile
                .getPathInSchema());
        final XPathPredicateBuilder pb = new XPathPredicateBuilder();
        // Comments are matched on the root record's formatted primary key, so a sub-workflow
        // record and its root return the same comments.
        pb.addEqualString(WfiHPaths._ProcessComment._MainProcess, workflowRecord
                .getOccurrencePrimaryKey().format());
        final List<Adaptation> records = processCommentTable.selectOccurrences(pb.toString());
        // One comment is built per selected record, in the order selectOccurrences returns them.
        final List<ProcessInstanceComment> comments = new ArrayList<>(records.size());
        for (final Adaptation record : records)
        {
            // The user stays null when the comment has no user reference, the profile record is
            // missing or its name is empty. The comment is still added in each of these cases.
            UserReference user = null;
            final String userTableRefValue = record.getString(WfiHPaths._ProcessComment._User);
            if (userTableRefValue != null)
            {
                final Adaptation userRecord = profileTable
                        .lookupAdaptationByPrimaryKey(PrimaryKey.parseString(userTableRefValue));
                if (userRecord != null)
                {
                    final String name = userRecord.getString(WfiHPaths._Profile._Name);
                    if (!StringUtils.isEmpty(name))
                    {
                        user = (UserReference) Profile.parse(name);
                    }
                }
            }
            comments.add(new WfiProcessComment(user, record.getDate(WfiHPaths._ProcessComment._Date),
                record.getString(WfiHPaths._ProcessComment._Content)));
        }
        return comments;
    }

    /**
     * Collects one label and description pair per locale from documentation rows whose process
     * field equals the given reference. Rows without a locale are skipped. For example, rows for
     * en, fr and one with no locale give documentation for en and fr.
     */
    public static LabelDescription getWorkflowDocumentation(final Adaptation aHistoryDataSet,
        final String aHistoryWorkflowTableRefValue)
    {
        final AdaptationTable table = aHistoryDataSet.getTable(WfiHPaths._ProcessDocumentation
                .getPathInSchema());
        final XPathPredicateBuilder pb = new XPathPredicateBuilder();
        pb.addEqualString(WfiHPaths._ProcessDocumentation._Process, aHistoryWorkflowTableRefValue);
        final LabelDescription documentation = new LabelDescription();
        boolean isEmptyDocumentation = true;
        final List<Adaptation> records = table.selectOccurrences(pb.toString());
        for (final Adaptation record : records)
        {
            final Locale locale = (Locale) record.get(WfiHPaths._ProcessDocumentation._Locale);
            if (locale != null)
            {
                documentation
                    .setLocalizedDocumentations(locale,
                        record.getString(WfiHPaths._ProcessDocumentation._LastLabel),
                        record.getString(WfiHPaths._ProcessDocumentation._LastDescription));
                isEmptyDocumentation = false;
            }
        }
        // Returns null instead of an empty LabelDescription when no row had a locale, so callers
        // can tell that no documentation exists.
        if (isEmptyDocumentation)
        {
            return null;
        }
        return documentation;
    }

    /**
     * Builds the execution-side process reference from the publication's home and adaptation
     * values and the history record's execution id. Returns null when the publication record is
     * missing. isNotProcessExecutionData looks this value up in the execution data.
     */
    public static String getWorkflowExecutionTableRefValue(final Adaptation aHistoryDataSet,
        final Adaptation aHistoryWorkflowRecord)
    {
        final AdaptationTable publicationTable = aHistoryDataSet.getTable(WfiHPaths._Publication
                .getPathInSchema());
        final Adaptation publicationRecord = publicationTable
                .lookupAdaptationByPrimaryKey(PrimaryKey
                        .parseString(aHistoryWorkflowRecord.getString(WfiHPaths._Process._Publication)));
        if (publicationRecord == null)
        {
            return null;
        }
        return WfiWorkflowDetails.getProcessTableRefValue(publicationRecord
                .getString(WfiHPaths._Publication._Home), publicationRecord
                .getString(WfiHPaths._Publication._Adaptation),
            aHistoryWorkflowRecord.get_int(WfiHPaths._Process._ExecutionId));
    }

    /**
     * Performs the same publication lookup as getWorkflowExecutionTableRefValue but passes the
     * three values to ProcessInstanceKeyUtils.getFromDetails. Both results therefore derive from
     * the same home, adaptation and execution id. Returns null when the publication record is
     * missing.
     */
    public static ProcessInstanceKey getProcessInstanceKey(final Adaptation aHistoryDataSet,
        final Adaptation aHistoryWorkflowRecord)
    {
        final AdaptationTable publicationTable = aHistoryDataSet.getTable(WfiHPaths._Publication
                .getPathInSchema());
        final Adaptation publicationRecord = publicationTable
                .lookupAdaptationByPrimaryKey(PrimaryKey
                        .parseString(aHistoryWorkflowRecord.getString(WfiHPaths._Process._Publication)));
        if (publicationRecord == null)
        {
            return null;
        }
        return ProcessInstanceKeyUtils.getFromDetails(publicationRecord
                .getString(WfiHPaths._Publication._Home), publicationRecord
                .getString(WfiHPaths._Publication._Adaptation),
            aHistoryWorkflowRecord.get_int(WfiHPaths._Process._ExecutionId));
    }

    /**
     * Runs a prepared single-record request on the publication table, keyed by definition home key
     * and adaptation name. Unlike most helpers here, it takes a DstDataset rather than an
     * Adaptation.
     */
    private static Adaptation getPublication(final DstDataset aHistoryDataSet,
        final String aDefinitionHomeKey, final String aDefinitionAdaptationName)
    {
        return WhcPublication.PREPARED_REQUEST.getSingleRecord(aHistoryDataSet, aDefinitionHomeKey,
            aDefinitionAdaptationName);
    }

    /**
     * Returns the publication id field as text, or null when no publication matches the home key
     * and adaptation name. getWorkflowFromExecution passes this string to getWorkflow as the
     * publication reference.
     */
    public static String getPublicationTableRefValue(final DstDataset aHistoryDataSet,
        final String aDefinitionHomeKey, final String aDefinitionAdaptationName)
    {
        final Adaptation record = getPublication(aHistoryDataSet, aDefinitionHomeKey,
            aDefinitionAdaptationName);
        if (record == null)
        {
            return null;
        }
        return record.get(WfiHPaths._Publication._Id).toString();
    }

    /**
     * Performs a direct primary-key lookup in the process table. Returns null when no record has
     * that key.
     */
    public static Adaptation getWorkflow(final Adaptation aHistoryDataSet,
        final String aHistoryWorkflowTableRefValue)
    {
        final AdaptationTable workflowTable = aHistoryDataSet.getTable(WfiHPaths._Process
                .getPathInSchema());
        return workflowTable
                .lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aHistoryWorkflowTableRefValue));
    }

    /**
     * Finds a process record by its publication reference and execution id through a prepared
     * single-record request.
     */
    public static Adaptation getWorkflow(final Adaptation aHistoryDataSet,
        final String aHistoryPublicationTableRefValue, final int anExecutionId)
    {
        return WhcProcess.PREPARED_REQUEST.getSingleRecord(aHistoryDataSet,
            aHistoryPublicationTableRefValue, anExecutionId);
    }

    /**
     * Maps an execution-side reference to its history process record. WfiWorkflowDetails.get
     * parses the reference and may throw OperationException. The method then finds the history
     * publication for the parsed home key and adaptation name, and looks up the process with the
     * parsed id. AdaptationBridge.getDataset supplies the DstDataset that the publication request
     * needs.
     */
    public static Adaptation getWorkflowFromExecution(final Adaptation aHistoryDataSet,
        final String aWorkflowTableRefValue) throws OperationException
    {
        final WfiWorkflowDetails processDetails = WfiWorkflowDetails.get(aWorkflowTableRefValue);
        final String publicationTableRefValue = getPublicationTableRefValue(AdaptationBridge
                .getDataset(aHistoryDataSet), processDetails.getHomeKey(), processDetails
                .getAdaptationName());
        // A definition never recorded in history has no publication, so no process record can
        // match and the method returns null.
        if (publicationTableRefValue == null)
        {
            return null;
        }
        return getWorkflow(aHistoryDataSet, publicationTableRefValue, processDetails.getId());
    }

    /**
     * Works as the inverse of getProcessInstanceKey: it converts the instance key to the execution
     * table's primary key text, maps that to the history record and returns the record's id as
     * text. Returns null when the execution is not in history.
     */
    public static String getWorkflowTableRefValueFromExecution(final Adaptation aHistoryDataSet,
        final ProcessInstanceKey aProcessInstanceKey) throws OperationException
    {
        final Adaptation record = getWorkflowFromExecution(aHistoryDataSet,
            ProcessInstanceKeyUtils.getWorkflowTablePrimaryKey(aProcessInstanceKey));
        if (record == null)
        {
            return null;
        }

        return record.get(WfiHPaths._Process._Id).toString();
    }

    /**
     * Combines four sources: localized specific labels from the message table, offered-to
     * profiles, the work-item event record itself, and an interaction key reached through the
     * event's interaction reference. Returns null when the event record is missing, even though
     * the message and offered-to queries have already run.
     */
    public static WfiEventWorkItemBean getEventWorkItemDetails(final Adaptation aHistoryDataSet,
        final String aHistoryEventTableRefValue)
    {
        Label specificLabel = null;
        final AdaptationTable workItemEventMessageTable = aHistoryDataSet
                .getTable(WfiHPaths._WorkItemEventMessage.getPathInSchema());
        final XPathPredicateBuilder pb = new XPathPredicateBuilder();
        pb.addEqualString(WfiHPaths._WorkItemEventMessage._Event, aHistoryEventTableRefValue);
        final List<Adaptation> messageRecords = workItemEventMessageTable.selectOccurrences(pb
                .toString());
        // A label is kept only when at least one row has both a locale and non-empty text. For
        // example, rows (en, "Approve") and (fr, "") give a label for en only, and rows that are
        // all blank give null.
        if (!messageRecords.isEmpty())
        {
            specificLabel = new Label();
            boolean hasLabels = false;
            for (final Adaptation record : messageRecords)
            {
                final Locale locale = (Locale) record
                        .get(WfiHPaths._WorkItemEventMessage._Locale);
                if (locale != null)
                {
                    final String value = record
                            .getString(WfiHPaths._WorkItemEventMessage._SpecificLabel);
                    if (StringUtils.isNotEmpty(value))
                    {
                        hasLabels = true;
                        specificLabel.setLocalizedDocumentations(locale, value);
                    }
                }
            }
            if (!hasLabels)
            {
                specificLabel = null;
            }
        }
        final AdaptationTable workItemEventOfferedToTable = aHistoryDataSet
                .getTable(WfiHPaths._WorkItemEventOfferedTo.getPathInSchema());
        final XPathPredicateBuilder pb1 = new XPathPredicateBuilder();
        pb1.addEqualString(WfiHPaths._WorkItemEventMessage._Event, aHistoryEventTableRefValue);
        final List<Adaptation> offeredToRecords = workItemEventOfferedToTable.selectOccurrences(pb1
                .toString());
        // Profile strings are kept as stored, in selection order. An event with no offered-to rows
        // gets an empty list, not null.
        final List<String> offeredTo = new ArrayList<>(offeredToRecords.size());
        for (final Adaptation record : offeredToRecords)
        {
            offeredTo.add(record.getString(WfiHPaths._WorkItemEventOfferedTo._Profile));
        }
        final AdaptationTable workItemEventTable = aHistoryDataSet.getTable(WfiHPaths._WorkItemEvent
                .getPathInSchema());
        final Adaptation eventRecord = workItemEventTable
                .lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aHistoryEventTableRefValue));
        if (eventRecord == null)
        {
            return null;
        }
        // The interaction key is null both when the event has no interaction reference and when
        // the referenced interaction record does not exist.
        final String interactionId = eventRecord.getString(WfiHPaths._WorkItemEvent._Interaction);
        final String interactionKey;
        if (interactionId == null)
        {
            interactionKey = null;
        }
        else
        {
            final AdaptationTable interactionTable = aHistoryDataSet
                    .getTable(WfiHPaths._Interaction.getPathInSchema());
            final Adaptation interactionRecord = interactionTable
                    .lookupAdaptationByPrimaryKey(PrimaryKey.parseString(interactionId));
            if (interactionRecord == null)
            {
                interactionKey = null;
            }
            else
            {
                interactionKey = interactionRecord.getString(WfiHPaths._Interaction._Key);
            }
        }
        // The item index is cast to Integer rather than unboxed, so a missing value reaches the
        // bean as null.
        return new WfiEventWorkItemBean(specificLabel, (Integer) eventRecord
                .get(WfiHPaths._WorkItemEvent._ItemIndex), eventRecord
                .getString(WfiHPaths._WorkItemEvent._State), eventRecord
                .getString(WfiHPaths._WorkItemEvent._MdmComponentDecision), offeredTo, eventRecord
                .getString(WfiHPaths._WorkItemEvent._AllocatedTo), interactionKey);
    }

    /**
     * The wait table is keyed by the event reference itself. Returns null when no wait record
     * exists. The forced-resume flag is a nullable Boolean taken as stored.
     */
    public static WfiEventWaitBean getEventWaitDetails(final Adaptation aHistoryDataSet,
        final String aHistoryEventTableRefValue)
    {
        final AdaptationTable table = aHistoryDataSet.getTable(WfiHPaths._WaitEvent
                .getPathInSchema());
        final Adaptation record = table
                .lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aHistoryEventTableRefValue));
        if (record == null)
        {
            return null;
        }
        return new WfiEventWaitBean(record.getString(WfiHPaths._WaitEvent._State), record
                .getString(WfiHPaths._WaitEvent._ResumeId), (Boolean) record
                .get(WfiHPaths._WaitEvent._ForcedResuming), record
                .getString(WfiHPaths._WaitEvent._ExpectedProfile));
    }


    /**
     * Returns a Boolean so that null (no condition record) stays distinct from a false result.
     */
    public static Boolean getEventConditionResult(final Adaptation aHistoryDataSet,
        final String aHistoryEventTableRefValue)
    {
        final AdaptationTable table = aHistoryDataSet.getTable(WfiHPaths._ConditionEvent
                .getPathInSchema());
        final Adaptation record = table
                .lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aHistoryEventTableRefValue));
        if (record == null)
        {
            return null;
        }
        return (Boolean) record.get(WfiHPaths._ConditionEvent._Result);
    }

    /**
     * Returns the process reference of each sub-workflow invocation row for the event. The list is
     * empty when the event started none.
     */
    public static List<String> getEventSubWorkflows(final Adaptation aHistoryDataSet,
        final String aHistoryEventTableRefValue)
    {
        final AdaptationTable table = aHistoryDataSet
                .getTable(WfiHPaths._SubWorkflowEventInvocation.getPathInSchema());
        final XPathPredicateBuilder pb = new XPathPredicateBuilder();
        pb.addEqualString(WfiHPaths._SubWorkflowEventInvocation._Event, aHistoryEventTableRefValue);
        final List<Adaptation> records = table.selectOccurrences(pb.toString());
        final List<String> workflowTableRefValues = new ArrayList<>(records.size());
        for (final Adaptation record : records)
        {
            workflowTableRefValues.add((String) record
                    .get(WfiHPaths._SubWorkflowEventInvocation._Process));
        }
        return workflowTableRefValues;
    }

    /**
     * Merges localized user and admin messages with the error code and stack trace from an info
     * record keyed by the event reference. Returns null only when there is no info record and no
     * message row with a locale. An info record without messages gives a bean with empty labels.
     */
    public static WfiEventErrorInfoBean getEventErrorInfo(final Adaptation aHistoryDataSet,
        final String aHistoryEventTableRefValue)
    {
        final Label userMessage = new Label();
        final Label adminMessage = new Label();
        final AdaptationTable eventErrorMessageTable = aHistoryDataSet
                .getTable(WfiHPaths._EventErrorMessage.getPathInSchema());
        final XPathPredicateBuilder pb = new XPathPredicateBuilder();
        pb.addEqualString(WfiHPaths._EventErrorMessage._Event, aHistoryEventTableRefValue);
        // Stays true when every message row lacks a locale, since such rows add nothing.
        boolean hasNoLabels = true;
        final List<Adaptation> records = eventErrorMessageTable.selectOccurrences(pb.toString());
        for (final Adaptation record : records)
        {
            final Locale locale = (Locale) record.get(WfiHPaths._EventErrorMessage._Locale);
            if (locale != null)
            {
                hasNoLabels = false;
                userMessage.setLocalizedDocumentations(locale, record
                        .getString(WfiHPaths._EventErrorMessage._UserMessage));
                adminMessage.setLocalizedDocumentations(locale, record
                        .getString(WfiHPaths._EventErrorMessage._AdminMessage));
            }
        }
        final AdaptationTable eventErrorInfoTable = aHistoryDataSet
                .getTable(WfiHPaths._EventErrorInfo.getPathInSchema());
        final Adaptation eventErrorInfoRecord = eventErrorInfoTable
                .lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aHistoryEventTableRefValue));
        final String errorCode;
        final String stackTrace;
        // For example, with no info record but one en message row, the bean gets en messages and a
        // null code and stack trace.
        if (eventErrorInfoRecord == null)
        {
            if (hasNoLabels)
            {
                return null;
            }
            errorCode = null;
            stackTrace = null;
        }
        else
        {
            errorCode = eventErrorInfoRecord.getString(WfiHPaths._EventErrorInfo._ErrorCode);
            stackTrace = eventErrorInfoRecord.getString(WfiHPaths._EventErrorInfo._StackTrace);
        }
        return new WfiEventErrorInfoBean(userMessage, adminMessage, errorCode, stackTrace);
    }

    /**
     * Runs the prepared documentation request keyed by the foreign reference and the locale's
     * toString form, such as "fr_FR" for Locale.FRANCE. A null locale throws NullPointerException.
     */
    public static Adaptation getRecordForLocale(final Adaptation aHistoryDataSet,
        final String aForeignTableRefValue, final Locale aLocale)
    {
        return WfiPreparedRequest.PROCESS_DOCUMENTATION_WITH_LOCALE
                .getSingleRecord(aHistoryDataSet, aForeignTableRefValue, aLocale.toString());
    }

    /**
     * Only builds the exception and does not throw it; the caller must throw it. The message
     * includes the event's formatted primary key.
     */
    public static OperationException createEventInconsistentDataError(
        final PrimaryKey anEventPrimaryKey, final String aMessage)
    {
        return createEventInconsistentDataError(anEventPrimaryKey.format(), aMessage);
    }

    private static OperationException createEventInconsistentDataError(
        final String anEventTableRefValue, final String aMessage)
    {
        return OperationException
                .createError("History Data is not consistent for event '" + anEventTableRefValue
                        + "': " + aMessage);
    }

    /** Returns true when the history process has no matching record in the execution data. */
    static boolean isNotProcessExecutionData(Adaptation aHistoryDataset, Adaptation aProcessInHistory)
    {
        // Reaches the workflow executions dataset through the repository of the history dataset's
        // home.
        WorkflowRepository workflowRepository = WorkflowRepository.getRepository(aHistoryDataset.getHome().getRepository());
        AdaptationTable executionProcessTable = workflowRepository.getWorkflowExecutionsAdaptation().getTable(WfiPaths._Execution_Process.getPathInSchema());
        // Derives the execution-table reference from the history process's publication and
        // execution id. The method returns true when that reference has no record in the execution
        // process table.
        String processExecutionTableRefValue = getWorkflowExecutionTableRefValue(aHistoryDataset, aProcessInHistory);
        Adaptation record = executionProcessTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(processExecutionTableRefValue));
        return null == record;
    }
    
    /**
     * Parses the stored home and adaptation strings into a HomeKey and an AdaptationName and
     * combines them into a definition key. getProcessDefinitionKeyForPublication uses it after its
     * lookup.
     */
    private static ProcessDefinitionKey getProcessDefinitionKey(
            final Adaptation aHistoryPublicationRecord)
        {
            final HomeKey homeKey = HomeKey.parse(aHistoryPublicationRecord
                    .getString(WfiHPaths._Publication._Home));
            final AdaptationName adaptationName = AdaptationName
                    .forName(aHistoryPublicationRecord
                            .getString(WfiHPaths._Publication._Adaptation));
            return ProcessDefinitionKey.forHomeKeyAndAdaptationName(homeKey, adaptationName);
        }

}
