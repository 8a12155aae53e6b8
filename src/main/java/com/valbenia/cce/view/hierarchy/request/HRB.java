/*
 * Selects and builds the Request for a hierarchy query by testing the HCContext predicates in a
 * fixed order and delegating to a direct, join or recursive request builder over the context's
 * request context. The origin's context value, source value and origin values are read once up
 * front and passed to whichever builder is chosen. The cases fall into three groups: non-recursive
 * direct dependencies, other non-recursive requests, and recursive requests. A combination that
 * matches no predicate ends in an IllegalAccessError.
 */
package com.valbenia.cce.view.hierarchy.request;

import com.daldador.adaptation.Request;
import com.valbenia.hierarchy.MemberValue;

final class HRB {

    private final HCContext context;

    HRB(HCContext context) {
        this.context = context;
    }

    Request build() {
        MemberValue contextValue = context.getOriginContext().getContextValue();
        MemberValue sourceValue = context.getOriginContext().getSourceValue();
        MemberValue[] originValues = context.getOriginContext().getOriginValues(context);
        // The recursive flag decides the group only when the dependency is not a non-recursive
        // direct one, which is tested first.
        boolean pRequestRecursive = this.context.isRequestWithRecursivity();

        boolean directDependency = context.isNonRecursiveDirectDependency();
        if (directDependency) {
            boolean pruned = this.context.isPruned();
            // Within a direct dependency, a root origin, a target destination, and a context or
            // intermediate origin each get their own request; any other position falls through to
            // the error below.
            if (this.context.isOriginRoot()) {
                return this.requestDirect().origins(pruned);
            } else if (this.context.isDestinationTarget()) {
                return this.requestDirect().targetsForOrigins(originValues, context.getOriginIndex());
            } else if (this.context.isOriginContext() || this.context.isOriginIntermediate()) {
                return this.requestDirect().destinationsForOrigins(originValues, context.getOriginIndex());
            }
        } else if (!pRequestRecursive) {

            // The first matching predicate wins, so a context satisfying several takes the
            // earliest branch, for example the ternary enumerable standard-mode case ahead of the
            // generic standard-mode link case.
            if (this.context.isParentMemberOnDirectDependency()) {
                return this.requestDirect().targetsForOrigins(originValues, context.getOriginIndex());
            }

            else if (this.context.isParentRootOnTernaryLinkDependencyOnStandardMode() && this.context.isLinkByEnumerable()) {
                return this.requestJoin().contextsForSourcesAndTargetFilteredOnTernaryLinkDependencyRequest();
            } else if (this.context.isParentRootOnLinkDependencyOnStandardMode()) {
                return this.requestJoin().origins();
            }

            else if (this.context.isParentRootOnBinaryLinkDependencyOnPrunedMode()) {
                return this.requestJoin().sourcesForTargetFilteredOnLinkDependencyRequest();
            } else if (this.context.isParentRootOnTernaryLinkDependencyOnPrunedMode()) {
                return this.requestJoin().contextsForSourcesAndTargetFilteredOnTernaryLinkDependencyRequest();
            }

            else if (this.context.isParentContextOnTernaryLinkDependency()) {
                return this.requestJoin().sourcesForContextFilteredOnTernaryLinkDependency(contextValue);
            } else if (this.context.isParentSourceOnLinkDependency()) {
                    return this.requestJoin().targetsForOriginsOnLinkDependency(originValues);
            }
            else if (this.context.isParentSourceOnLinkDependencyLinkOrdered()) {
                return this.requestJoin().targetsForOriginsOnLinkDependencyLinkOrdered(originValues);
            }
            else if (this.context.isParentForOrphanTargetsOnLinkDependency()) {
                return this.requestJoin().orphanTargetsOnLinkDependency();
            }
            else if (this.context.isParentForOrphanSourcesOnLinkDependency()) {
                return this.requestJoin().orphanSourcesOnLinkDependency();
            }
        } else { // request recursive

            // A purely recursive target that is not reached through a link table is handled before
            // the root checks, filtered on the source value.
            if (this.context.isTargetPureRecursive() && !this.context.getRequestContext().isLinkedByLinkTable()) {
                return this.recursiveRequest().treeRootsInForeignKeyDependencyInPrunedModeWithSource(sourceValue);
            } else if (this.context.isParentRootOnForeignKeyDependencyOnStandardMode()) {
                return this.recursiveRequest().treeRootsInForeignKeyDependency();
            } else if (this.context.isParentRootOnForeignKeyDependencyOnPrunedMode()) {
                return this.recursiveRequest().treeRootsInForeignKeyDependencyInPrunedMode();
            }

            else if (this.context.isParentRootOnBinaryLinkDependency()) {
                return this.recursiveRequest().treeRootsInBinaryDependencyLinkInPrunedMode();
            } else if (this.context.isParentRootOnTernaryLinkDependencyOnPrunedMode()) {
                return this.recursiveRequest().treeRootsInTernaryDependencyLinkInPrunedMode();
            }

            else if (this.context.isParentMemberOnDirectDependencyOnStandardMode()) {
                return this.requestDirect().targetsForOrigins(originValues, context.getOriginIndex());
            } else if (this.context.isParentMemberOnDirectDependencyOnPrunedMode()) {
                return this.recursiveRequest().targetsInForeignKeyDependencyInPrunedMode(sourceValue);
            }

            else if (this.context.isParentSourceOnBinaryLinkDependency()) {
                return this.recursiveRequest().targetsInBinaryDependencyLink(sourceValue);
            }

            else if (this.context.isParentContextOnTernaryLinkDependency()) {
                return this.recursiveRequest().targetsForContextInTernaryDependencyLink(contextValue);
            } else if (this.context.isParentSourceOnTernaryLinkDependencyInStandardMode()) {
                // Standard and pruned modes for a source on a ternary link build the same request
                // here.
                return this.recursiveRequest().targetsForMemberAndContextInTernaryDependencyLink(contextValue, sourceValue);
            } else if (this.context.isParentSourceOnTernaryLinkDependencyInPrunedMode()) {
                return this.recursiveRequest().targetsForMemberAndContextInTernaryDependencyLink(contextValue, sourceValue);
            } else if (this.context.isParentForOrphanSourcesOnLinkDependency()) {
                // In the recursive group, orphan sources use the recursive ternary orphans request
                // while orphan targets reuse the join request.
                return recursiveRequest().orphanTargetsInTernaryDependencyLink();
            } else if (this.context.isParentForOrphanTargetsOnLinkDependency()) {
                return this.requestJoin().orphanTargetsOnLinkDependency();
            }
        }
        throw new IllegalAccessError("Request for use case has not been taken into account !");
    }

    /**
     * Each accessor makes a new builder over the same request context, so nothing carries over
     * from one builder call to another.
     */
    private HCRequestDirect requestDirect() {
        return new HCRequestDirect(context.getRequestContext());
    }

    private HCRequestJoin requestJoin() {
        return new HCRequestJoin(this.context.getRequestContext());
    }

    private HCRequestRecursive recursiveRequest() {
        return new HCRequestRecursive(this.context.getRequestContext());
    }
}
