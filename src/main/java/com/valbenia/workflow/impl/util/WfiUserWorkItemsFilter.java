/*
 * Filters work-item records for the calling user and, as a side effect, adds every accepted item
 * to a WfiWorkItems collector. It also marks the collector once an accepted item has reached its
 * deadline. Each record first passes an optional caller filter, then is read as a WfiWorkItem and
 * checked against the jurisdiction in INCOMING_ALL mode. The threshold cache and the reference
 * date live as long as the instance and are shared by every accept call on it.
 */
package com.valbenia.workflow.impl.util;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.boot.VM;
import com.valbenia.workflow.WorkflowMode;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfbThreshold;
import com.valbenia.workflow.impl.execution.WfiWorkItem;
import com.valbenia.workflow.impl.execution.WfiWorkItems;
import com.valbenia.workflow.impl.execution.permissions.WfiJuridiction;

import java.util.Date;
import java.util.HashMap;

// / class definition /////////////////////////////////////////////////////////
/**
 * Filter on a list of records to determine for which ones the calling user is allowed to see them.
 */
public final class WfiUserWorkItemsFilter implements AdaptationFilter {

    /**
     * Map key made from a published process key and a node string, compared only through their
     * joined text.
     */
    public static final class NodeIdentifier {

        // ////////////////////////////////////////////////////////////////
        // ////////////////////////////////////////// building methods
        // ////////////////////////////////////////////////////////////////
        public NodeIdentifier(String aPublishedProcessKey, String aPNodeString) {
            // Joins the two parts with a pipe; for example "proc" and "node1" give "proc|node1".
            setNodeIdentifier(aPublishedProcessKey + "|" + aPNodeString);
        }

        // ////////////////////////////////////////////////////////////
        // //////////////////////////////////// override Object
        // ////////////////////////////////////////////////////////////
        @Override
        public final int hashCode() {
            // Hash and equality both use the joined string, which keeps them consistent for
            // HashMap keys.
            return this.getNodeIdentifier().hashCode();
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj instanceof NodeIdentifier == false) {
                return false;
            }
            return this.getNodeIdentifier().equals(((NodeIdentifier) obj).getNodeIdentifier());
        }

        // ////////////////////////////////////////////////////////////
        // //////////////////////////////// specific getters/setters
        // ////////////////////////////////////////////////////////////
        public final String getNodeIdentifier() {
            return this.nodeIdentifier;
        }

        /**
         * Changing the identifier of a key already stored in a HashMap changes its hash, so that
         * entry can no longer be found.
         */
        public final void setNodeIdentifier(String nodeIdentifier) {
            this.nodeIdentifier = nodeIdentifier;
        }

        // ////////////////////////////////////////////////////////////////
        // ///////////////////////////////////////// associated members
        // ////////////////////////////////////////////////////////////////
        private String nodeIdentifier;
    }

    // ////////////////////////////////////////////////////////////////
    // ///////////////////////////////////////// associated members
    // ////////////////////////////////////////////////////////////////
    private final AdaptationFilter specificFilter;
    private final WfiJuridiction wfiJuridiction;
    private final WorkflowRepository workflowRepository;
    private final WfiWorkItems collector;
    /**
     * Handed unchanged to every isReachedDeadlineOptimized call made by this instance.
     */
    private final HashMap<NodeIdentifier, WfbThreshold> cacheThreshold = new HashMap<NodeIdentifier, WfbThreshold>();
    /**
     * Taken once at construction, so every record is measured against the same instant.
     */
    private final Date currentDate = new Date();

    // ////////////////////////////////////////////////////////////////
    // //////////////////////////////////////// building methods
    // ////////////////////////////////////////////////////////////////
    public WfiUserWorkItemsFilter(WorkflowRepository workflowRepository,
            WfiJuridiction wfiJuridiction, WfiWorkItems collector,
            AdaptationFilter aSpecificFilter) {
        this.workflowRepository = workflowRepository;
        this.wfiJuridiction = wfiJuridiction;
        this.collector = collector;
        this.specificFilter = aSpecificFilter;
    }

    /**
     * See {@link AdaptationFilter#accept(Adaptation)}
     */
    @Override
    public boolean accept(Adaptation aRecord) {
        // A null specific filter accepts everything; when one is present it runs first, so records
        // it rejects are never read as work items.
        if (this.specificFilter == null || this.specificFilter.accept(aRecord)) {
            WfiWorkItem workItem = this.workflowRepository.getWorkItemHelper().newWorkItemForAdaptation(aRecord);
            // the record could not be read as a work item
            if (workItem == null) {
                // An unreadable record is logged with its public reference before it is rejected.
                VM.log.workflowError("Error while trying to read WorkItem described by the adaptation [" + aRecord.toPublicReference() + "]");
                return false;
            }

            // check the access permission
            Boolean isAuthorized = Boolean.valueOf(this.wfiJuridiction.getAccessPermissionForWorkItem(workItem, WorkflowMode.INCOMING_ALL).isHidden() == false);

            // Only authorized items are collected and tested for deadlines.
            if (isAuthorized == true) {
                this.collector.addWorkItem(workItem);

                // Once the collector's flag is TRUE, later items skip the deadline test; this
                // filter only ever sets the flag to TRUE.
                if (Boolean.TRUE.equals(this.collector.isReachedDeadline()) == true) {
                    return true;
                }

                // The deadline test also needs the workflow deadline property; when that property
                // is off, this filter never sets the flag.
                if (VM.getWorkflowProperties().isDeadlineActivated() == true && workItem.isReachedDeadlineOptimized(this.cacheThreshold, this.currentDate) == true) {
                    this.collector.setReachedDeadline(Boolean.TRUE);
                }
            }
            // The Boolean is unboxed, so the result is exactly the permission test, whatever the
            // deadline steps did.
            return isAuthorized;
        }
        return false;
    }
}
