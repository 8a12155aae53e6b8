/*
 * Filters work-item records down to those that the given jurisdiction does not hide in
 * INCOMING_ALL mode. Each record is turned into a WfiWorkItem through the repository's work item
 * helper, and the permission for that item decides whether it is accepted. The repository and the
 * jurisdiction are fixed at construction.
 */
package com.valbenia.workflow.impl.util;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.valbenia.workflow.WorkflowMode;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiWorkItem;
import com.valbenia.workflow.impl.execution.permissions.WfiJuridiction;

// / class definition /////////////////////////////////////////////////////////
/**
 * Filter on a list of records to determine for which ones the calling user is allowed to see them.
 */
public final class WfiInboxFilter implements AdaptationFilter {

    // ////////////////////////////////////////////////////////////////
    // ///////////////////////////////////////// associated members
    // ////////////////////////////////////////////////////////////////
    private final WfiJuridiction wfiJuridiction;
    private final WorkflowRepository workflowRepository;

    // ////////////////////////////////////////////////////////////////
    // //////////////////////////////////////// building methods
    // ////////////////////////////////////////////////////////////////
    public WfiInboxFilter(WorkflowRepository workflowRepository, WfiJuridiction wfiJuridiction) {
        this.workflowRepository = workflowRepository;
        this.wfiJuridiction = wfiJuridiction;
    }

    /**
     * See {@link AdaptationFilter#accept(Adaptation)}
     */
    @Override
    public boolean accept(Adaptation aRecord) {
        // A record that cannot be read as a work item comes back null and is rejected without
        // logging.
        WfiWorkItem workItem = workflowRepository.getWorkItemHelper().newWorkItemForAdaptation(aRecord);
        if (workItem == null) {
            return false;
        }

        // Only the hidden flag matters: any permission that is not hidden lets the record through.
        return !wfiJuridiction.getAccessPermissionForWorkItem(workItem, WorkflowMode.INCOMING_ALL)
                .isHidden();
    }

}
