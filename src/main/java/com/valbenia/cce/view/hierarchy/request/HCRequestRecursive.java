/*
 * Builds requests and CTE plans for hierarchy levels whose target is recursive, for three link
 * shapes: a direct foreign key, a binary link table, and a ternary link with a context. Each
 * Request method first sets the sort on the shared request context rc, through applySort or
 * withRequestSortCriteria, and only then constructs one of the Lp builders from that same rc, so
 * the sort is in place before the builder is made. The methods ending in Plan return a CtePlan for
 * use as a destination query and apply no sort, while the other methods return a Request.
 */
package com.valbenia.cce.view.hierarchy.request;

import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestSortCriteria;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.builders.LpRecursiveBinaryLinkRoots;
import com.valbenia.cce.view.hierarchy.request.builders.LpRecursiveBinaryLinkRootsInPrunedMode;
import com.valbenia.cce.view.hierarchy.request.builders.LpRecursiveBinaryLinkTargets;
import com.valbenia.cce.view.hierarchy.request.builders.LpRecursiveBinaryLinkTargetsLinkOrdered;
import com.valbenia.cce.view.hierarchy.request.builders.LpRecursiveDirectLinkRoots;
import com.valbenia.cce.view.hierarchy.request.builders.LpRecursiveDirectLinkRootsInPrunedModeWithSource;
import com.valbenia.cce.view.hierarchy.request.builders.LpRecursiveDirectLinkRootsPruned;
import com.valbenia.cce.view.hierarchy.request.builders.LpRecursiveDirectLinkTargetsPruned;
import com.valbenia.cce.view.hierarchy.request.builders.LpRecursiveTernaryLinkOrphans;
import com.valbenia.cce.view.hierarchy.request.builders.LpRecursiveTernaryLinkRootsPrunedContextIsField;
import com.valbenia.cce.view.hierarchy.request.builders.LpRecursiveTernaryLinkRootsPrunedContextIsTable;
import com.valbenia.cce.view.hierarchy.request.builders.LpRecursiveTernaryLinkTargetsForContext;
import com.valbenia.cce.view.hierarchy.request.builders.LpRecursiveTernaryLinkTargetsForMemberAndContext;
import com.valbenia.hierarchy.MemberValue;

import java.util.List;

final class HCRequestRecursive extends HCRequestAbstract {

    HCRequestRecursive(HCRequestContext rc) {
        super(rc);
    }

    Request treeRootsInForeignKeyDependency() {
        applySort(rc.target);
        return new LpRecursiveDirectLinkRoots(rc).getRequest();
    }

    CtePlan treeRootsInForeignKeyDependencyPlanPruned() {
        return new LpRecursiveDirectLinkRootsPruned(rc).buildPlan();
    }

    Request treeRootsInForeignKeyDependencyInPrunedMode() {
        applySort(rc.target);
        return new LpRecursiveDirectLinkRootsPruned(rc).getRequest();
    }

    /**
     * The source member is handed to the builder as a list of values rather than as the member
     * itself.
     */
    Request treeRootsInForeignKeyDependencyInPrunedModeWithSource(MemberValue sourceValue) {
        List<Object> sourceValues = sourceValue.getValueAsList();
        applySort(rc.target);
        return new LpRecursiveDirectLinkRootsInPrunedModeWithSource(rc, sourceValues).getRequest();
    }

    Request targetsInForeignKeyDependencyInPrunedMode(MemberValue sourceValue) {
        List<Object> sourceValues = sourceValue.getValueAsList();
        applySort(rc.target);
        return new LpRecursiveDirectLinkTargetsPruned(rc, sourceValues).getRequest();
    }

    Request treeRootsInBinaryDependencyLinkInPrunedMode() {
        // Root ordering field of the target takes precedence over its default sort
        if (rc.target.rootSortField != null) {
            applySort(rc.target, rc.target.rootSortField);
        } else {
            applySort(rc.target);
        }
        // The pruned-mode builder is picked only when rc.isPruned() is true; otherwise the plain
        // binary roots builder is used, and both get the sort chosen above.
        return rc.isPruned() ? new LpRecursiveBinaryLinkRootsInPrunedMode(rc).getRequest() : new LpRecursiveBinaryLinkRoots(rc).getRequest();
    }

    CtePlan treeRootsInBinaryDependencyLinkInPrunedModePlan() {
        // This plan variant always uses the pruned-mode builder, whatever rc.isPruned() returns,
        // and sets no sort first.
        return new LpRecursiveBinaryLinkRootsInPrunedMode(rc).buildPlan();
    }

    Request targetsInBinaryDependencyLink(MemberValue sourceValue) {
        List<Object> sourceValues = sourceValue.getValueAsList();
        // A Sort defined on link takes precedence
        RequestSortCriteria requestSortCriteria = rc.getRequestSortCriteria(rc.link.table);
        // The default path is taken only when the link has no ordering field and its criteria are
        // null or empty; for example, with sortField null and criteria of size 0, the target's
        // sort is used unless allowIncompleteTernaryJointLink selects the link's sort.
        if (rc.link.sortField == null && (requestSortCriteria == null || requestSortCriteria.size() <= 0)) {
            if (rc.allowIncompleteTernaryJointLink) {
                applySort(rc.link);
            } else {
                applySort(rc.target);
            }

            return new LpRecursiveBinaryLinkTargets(rc, sourceValues).getRequest();
        }

        // Ordering on link
        rc.withRequestSortCriteria(requestSortCriteria);
        return new LpRecursiveBinaryLinkTargetsLinkOrdered(rc, sourceValues).getRequest();
    }

    Request treeRootsInTernaryDependencyLinkInPrunedMode() {
        // Roots are ordered by the link table's context field rather than by the target's own
        // sort.
        applySort(rc.link, rc.context.linkField.getPathInAdaptation());
        return new LpRecursiveTernaryLinkRootsPrunedContextIsField(rc).getRequest();
    }

    CtePlan treeRootsInTernaryDependencyLinkInPrunedModePlan() {
        // A context held in its own table gets the table-based builder; otherwise the context is
        // taken as a field of the link.
        return rc.context.table != null ? new LpRecursiveTernaryLinkRootsPrunedContextIsTable(rc).buildPlan()
                : new LpRecursiveTernaryLinkRootsPrunedContextIsField(rc).buildPlan();
    }

    Request targetsForContextInTernaryDependencyLink(MemberValue contextValue) {
        // Root ordering field of the target takes precedence over its default sort
        if (rc.target.rootSortField != null) {
            applySort(rc.target, rc.target.rootSortField);
        } else {
            applySort(rc.target);
        }
        // Only the raw context value is passed here, not its list form as in the
        // member-and-context case.
        return new LpRecursiveTernaryLinkTargetsForContext(rc, contextValue.getValue()).getRequest();
    }

    Request targetsForMemberAndContextInTernaryDependencyLink(MemberValue contextValue, MemberValue sourceValue) {
        List<Object> contextValues = contextValue.getValueAsList();

        // Link sort is preferred over target sort
        RequestSortCriteria sortCriteria = null;
        if (rc.link.sortField != null) {
            sortCriteria = sort(rc.link, rc.link.sortField);
        } else if (rc.link.sortCriteria != null && rc.link.sortCriteria.size() > 0) {
            sortCriteria = sort(rc.link, rc.link.sortCriteria);
        } else if (rc.target.sortField != null) {
            sortCriteria = sort(rc.target, rc.target.sortField);
        } else if (rc.target.sortCriteria != null && rc.target.sortCriteria.size() > 0) {
            sortCriteria = sort(rc.target, rc.target.sortCriteria);
        }
        rc.withRequestSortCriteria(sortCriteria);
        // The source member goes in formatted, while the context goes in as a list.
        return new LpRecursiveTernaryLinkTargetsForMemberAndContext(rc, contextValues, sourceValue.format()).getRequest();
    }

    Request orphanTargetsInTernaryDependencyLink() {
        // No sort is set before the orphans request is built.
        return new LpRecursiveTernaryLinkOrphans(rc).getRequest();
    }
}
