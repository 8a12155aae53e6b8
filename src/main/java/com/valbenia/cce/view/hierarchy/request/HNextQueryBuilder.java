/*
 * Chooses which CtePlan to build for one link level from the shape of the link in rc, delegating
 * to one of three request builders that all share rc. A plan is produced only when rc is pruned,
 * its target is recursive, or it already carries a destination plan; otherwise the result is null.
 */
package com.valbenia.cce.view.hierarchy.request;

import com.valbenia.cce.calcite.CtePlan;

final class HNextQueryBuilder {

    private final HCRequestContext rc;

    private final HCRequestJoin requestJoin;
    private final HCRequestDirect requestDirect;
    private final HCRequestRecursive recursiveRequest;

    HNextQueryBuilder(HCRequestContext rc) {
        this.rc = rc;
        this.requestDirect = new HCRequestDirect(this.rc);
        this.requestJoin = new HCRequestJoin(this.rc);
        this.recursiveRequest = new HCRequestRecursive(this.rc);
    }

    CtePlan buildNextQuery() {
        if (rc.isPruned() || rc.isTargetRecursive() || rc.destinationPlan != null) {
            // Ternary links choose the recursive plan on isTargetRecursive, while the other two
            // link shapes choose it on isRecursive.
            if (rc.isLinkTernary()) {
                return this.rc.isTargetRecursive() ? this.recursiveRequest.treeRootsInTernaryDependencyLinkInPrunedModePlan()
                        : this.requestJoin.contextsForSourcesAndTargetFilteredOnTernaryLinkDependency();
            } else if (rc.isLinkedByLinkTable()) {
                return this.rc.isRecursive() ? this.recursiveRequest.treeRootsInBinaryDependencyLinkInPrunedModePlan()
                        : this.requestJoin.sourcesForTargetFilteredOnLinkDependency();
            } else {
                return this.rc.isRecursive() ? this.recursiveRequest.treeRootsInForeignKeyDependencyPlanPruned()
                        : this.requestDirect.originsPrunedPlan();
            }
        }
        return null;
    }
}
