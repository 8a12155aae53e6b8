/*
 * Collects validation items for one target (a node, a path, a dataset or record, a value context,
 * or a table) into a report. Each public factory reads a validation report, walks its item
 * iterator inside try-with-resources so the iterator is always closed, and keeps only the items
 * whose subject matches the target. The kept list is wrapped by a private constructor. Node
 * factories share buildForNode, which hands nodes under a list to buildForUnderListNode so the
 * enclosing list's report and the occurrence index pick the items. Only buildForContext can set
 * the blocking flag.
 */
package com.valbenia.rest.internal.serialization.utils;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.base.validation.ValidationReportInternal;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;
import com.valbenia.service.ValidationReportItemIterator;
import com.valbenia.service.ValidationReportItemSubjectForAdaptation;
import com.valbenia.service.ValidationReportItemSubjectForTable;
import com.valbenia.service.ValidationReportItemSubjectTNodeAware;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Contains the validation report information for a JNodeValue or a field.
 *
 *
 */
public final class ValidationReport {

    /**
     * Filled once by a factory and never changed afterwards; getItems exposes it only through a
     * read-only view.
     */
    private final List<ValidationItem> items;
    /**
     * True only when buildForContext finds a commit-blocking item of severity ERROR or more; every
     * other factory leaves it false.
     */
    private final boolean blocking;

    /**
     * Build the validation report for this node.
     *
     *
     * @param aNode the node context
     * @return the ValidationReport
     */
    public static ValidationReport buildForMonoOccurrencedNode(NodeContext aNode) {
        // -1 stands for no occurrence: buildForNode keeps an item with an indexed last step only
        // when that index equals -1.
        return ValidationReport.buildForNode(aNode, -1);
    }

    /**
     * Build the validation report for this node.
     *
     * @param aNode the node context
     * @param anIndex the node index
     *
     * @return the ValidationReport
     */
    public static ValidationReport buildForMultiOccurrencedNode(NodeContext aNode, int anIndex) {
        // The index selects one occurrence; with anIndex 2, items whose last step is indexed 0 or
        // 1 are dropped, and items whose last step is indexed 2 or not indexed are kept.
        return ValidationReport.buildForNode(aNode, anIndex);
    }

    /**
     * Get validation report for this node which correspond at the given path
     *
     * @param aNode the node context
     * @param aPath the node path
     *
     * @return the Validation report
     */
    public static ValidationReport buildForPath(NodeContext aNode, Path aPath) {
        final Adaptation nodeContent = aNode.getContent();
        final List<ValidationItem> items = new LinkedList<>();
        ValidationReportItemSubjectTNodeAware subject;
        // The report comes from the node's content, and every item is checked against the path
        // rather than against the node itself.
        try (ValidationItemsIterator validationItemsIterator = ((ValidationReportInternal) nodeContent.getValidationReport()).getValidationItemsIterator()) {
            while (validationItemsIterator.hasNext()) {
                final ValidationItem validationItem = validationItemsIterator.next();
                subject = validationItem.getSubjectTNodeAware();
                // Items with no node subject or no path are skipped; paths match when compareTo
                // returns 0, not through equals.
                if (subject != null && subject.getPathInAdaptation() != null && subject.getPathInAdaptation().compareTo(aPath) == 0) {
                    items.add(validationItem);
                }
            }
        }
        return new ValidationReport(items);
    }

    private static ValidationReport buildForNode(NodeContext aNode, int anIndex) {
        // Items for a node inside a list live in the enclosing list's report, so they are filtered
        // there.
        if (aNode.isUnderListInAdaptation()) {
            return ValidationReport.buildForUnderListNode(aNode, anIndex);
        }
        final List<ValidationItem> acceptedItems = new LinkedList<>();
        final ValidationReportInternal validationReport = (ValidationReportInternal) aNode.getUpToDateValidationReport();
        try (ValidationItemsIterator it = validationReport.getValidationItemsIterator()) {
            while (it.hasNext()) {
                final ValidationItem item = it.next();
                final ValidationReportItemSubjectTNodeAware subject = item.getSubjectTNodeAware();
                if (subject == null) {
                    continue;
                }
                final Step nodeStep = subject.getPathInAdaptation().getLastStep();
                // Only the last step of the item's path is checked; an unindexed last step is
                // accepted for any anIndex.
                if (nodeStep.isIndexed() && nodeStep.getIndex() != anIndex) {
                    continue;
                }
                acceptedItems.add(item);
            }
        }
        return new ValidationReport(acceptedItems);
    }

    private static ValidationReport buildForUnderListNode(NodeContext anUnderListNode, int anIndex) {
        NodeContext listNode = anUnderListNode;
        int distance = 0;
        // Climbs parents until a multi-occurrence node is found, counting the levels; a node two
        // levels below the list ends with distance 2. Reaching a node with no parent means the
        // node was not under a list, so an IllegalArgumentException is thrown.
        do {
            distance++;
            listNode = listNode.getParent();
            if (listNode == null) {
                throw new IllegalArgumentException("Not under list node [" + anUnderListNode + "].");
            }
        } while (!listNode.isMultiOccurrenced());
        final List<ValidationItem> acceptedItems = new LinkedList<>();
        final Path underListNodePath = anUnderListNode.getPathInAdaptation();
        final ValidationReportInternal validationReport = (ValidationReportInternal) listNode.getContent().getValidationReport(true, true);
        try (ValidationItemsIterator it = validationReport.getValidationItemsIterator()) {
            while (it.hasNext()) {
                final ValidationItem item = it.next();
                final ValidationReportItemSubjectTNodeAware subject = item.getSubjectTNodeAware();
                if (subject == null) {
                    continue;
                }
                // Keeps only items whose subject's schema node has the same path as this node, so
                // siblings inside the same list are excluded.
                if (!underListNodePath.equals(subject.getTNode().getPathInAdaptation())) {
                    continue;
                }
                // The list's step sits distance steps before the last one in the item's path; with
                // a path of size 5 and distance 2, the last step is 4 and the list step is 2.
                final int lastStepIndex = subject.getPathInAdaptation().getSize() - 1;
                final int listStepIndex = lastStepIndex - distance;
                final Step listStep = subject.getPathInAdaptation().getStep(listStepIndex);
                // The list step must be indexed and point at the requested occurrence; otherwise
                // the item belongs to another element of the list.
                if (!listStep.isIndexed() || listStep.getIndex() != anIndex) {
                    continue;
                }
                acceptedItems.add(item);
            }
        }
        return new ValidationReport(acceptedItems);
    }

    /**
     * Build the validation report for this ebx Dataset or Record.
     *
     *
     * @param aDatasetOrRecord an Adaptation on DataSet or DataSet occurrence
     * @return the ValidationReport
     */
    public static ValidationReport buildForDatasetOrRecord(Adaptation aDatasetOrRecord) {
        final List<ValidationItem> acceptedItems = new LinkedList<>();
        final ValidationReportInternal validationReport = (ValidationReportInternal) aDatasetOrRecord.getValidationReport(true, true);
        ValidationReportItemSubjectTNodeAware subjectForNode;

        try (ValidationItemsIterator it = validationReport.getValidationItemsIterator()) {
            while (it.hasNext()) {
                final ValidationItem item = it.next();
                subjectForNode = item.getSubjectTNodeAware();
                // For a record (table occurrence), items tied to a node are dropped and only items
                // without a node subject are kept; for a dataset, every item is kept.
                if ((subjectForNode == null) || !aDatasetOrRecord.isTableOccurrence()) {
                    acceptedItems.add(item);
                }
            }
        }
        return new ValidationReport(acceptedItems);
    }

    /**
     * Build the validation report for this value context.
     *
     *
     * @param aValueContext a ValueContext
     * @return the ValidationReport
     */
    public static ValidationReport buildForContext(ValueContextForUpdate aValueContext) {
        final List<ValidationItem> acceptedItems = new LinkedList<>();
        // Uses the FULL validation policy and reads every item of severity INFO or more, so all
        // items are reported.
        final com.valbenia.service.ValidationReport report = aValueContext.getValidationReport(ValueContextForUpdate.ValidationPolicy.FULL);
        boolean blocking = false;
        try (ValidationReportItemIterator itemIterator = report.getItemsOfSeverityOrMore(Severity.INFO)) {
            while (itemIterator.hasNext()) {
                final ValidationItem item = (ValidationItem) itemIterator.nextItem();
                acceptedItems.add(item);
                // Once an item of severity ERROR or more blocks commit on insert, update or
                // delete, or on a user submit check, the flag stays true, and the !blocking test
                // skips the later checks.
                if (!blocking && item.isOfSeverityOrMore(Severity.ERROR) && (item.getBlocksCommit().isOnInsertUpdateOrDelete() || item.getBlocksCommit().isUserSubmitCheckModifiedValues())) {
                    blocking = true;
                }
            }
        }
        return new ValidationReport(acceptedItems, blocking);
    }

    /**
     * Build the validation report for the given table.
     *
     * @param aTable a Table.
     * @return the ValidationReport
     */
    public static ValidationReport buildForTable(AdaptationTable aTable) {
        final List<ValidationItem> acceptedItems = new LinkedList<>();
        final ValidationReportInternal validationReport = (ValidationReportInternal) aTable.getValidationReport(true, true);
        ValidationReportItemSubjectForTable subjectForTable;
        ValidationReportItemSubjectForAdaptation subjectForRecord;
        ValidationReportItemSubjectTNodeAware subjectForNode;

        try (ValidationItemsIterator it = validationReport.getValidationItemsIterator()) {
            while (it.hasNext()) {
                final ValidationItem item = it.next();
                subjectForTable = item.getSubjectForTable();
                subjectForRecord = item.getSubjectForAdaptation();
                subjectForNode = item.getSubjectTNodeAware();
                // An item with a table subject and no record subject concerns the whole table;
                // continue stops it from being added a second time by the node test below.
                if ((subjectForTable != null) && (subjectForRecord == null)) {
                    acceptedItems.add(item);
                    continue;
                }
                // Items on the table node itself are also table-level, while items on a record's
                // fields are left out.
                if ((subjectForNode != null) && subjectForNode.getTNode().isTableNode()) {
                    acceptedItems.add(item);
                }
            }
        }
        return new ValidationReport(acceptedItems);
    }

    /**
     * Reports built without a flag are never blocking.
     */
    private ValidationReport(List<ValidationItem> items) {
        this.items = items;
        this.blocking = false;
    }

    private ValidationReport(List<ValidationItem> items, boolean blocking) {
        this.items = items;
        this.blocking = blocking;
    }

    /**
     * Return true if there are no validation items.
     *
     * @return <code>boolean</code> true if there are no items
     */
    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    /**
     * Return all the validation items.
     *
     * @return <code>List</code> of <code>ValidationItem</code>
     */
    public List<ValidationItem> getItems() {
        // The read-only view still shares the internal list, so it cannot be used to change the
        // report.
        return Collections.unmodifiableList(this.items);
    }

    /**
     * Return if this validation reports commit is blocked
     *
     * @return <code>boolean</code> true is commit is blocked.
     */
    public boolean isBlocking() {
        return this.blocking;
    }
}
