/*
 * Classifies one hierarchy request from its link context and an optional origin context so that
 * request builders can pick the query case. The constructor wraps the link context and destination
 * plan in a new HCRequestContext, attaches the Calcite context to it, and caches flags for the
 * link kind (foreign key, enumerable, binary link table) and the origin kind (root, orphans
 * parent, context). The predicates combine these cached flags with live link-context checks,
 * mostly as paired standard and pruned variants.
 */
package com.valbenia.cce.view.hierarchy.request;

import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Member;

/** This class helps to encapsulate all the utility methods used by the HRelatedRequest sub classes */
final class HCContext {

  private final HCLinkContext lc;
  private final HCOriginContext sc; // Origin member context

  // Request context with request types and contained SQL queries
  private final HCRequestContext rc;

  // Boolean values
  private final boolean recursive;
  private final boolean pruned;
  private final boolean linkByEnumerable;
  private final boolean linkByForeignKey;
  private final boolean linkByBinaryLinkTable;
  private final boolean originIsRoot;
  private final boolean originIsOrphan;
  private final boolean originIsContext;

  HCContext(
      HCLinkContext linkContext,
      HCOriginContext sourceContext,
      CalciteContext calciteContext,
      CtePlan destinationPlan) {
    this.lc = linkContext;
    this.sc = sourceContext;
    // The request context is created here and gets the Calcite context at once, so the one
    // returned by getRequestContext already carries the Calcite context passed in.
    this.rc = new HCRequestContext(this.lc, destinationPlan);
    this.rc.setCalciteContext(calciteContext);
    this.recursive = this.lc.isRecursive();

    final HDimensionLink link = this.lc.getLink();
    final boolean linkByLinkTable = this.lc.isLinkedByLinkTable();
    this.linkByEnumerable = link.isLinkedByEnumerable();

    // Foreign key is the fallback kind: it is set only when the link uses neither a link table nor
    // an enumerable.
    this.linkByForeignKey = !linkByLinkTable && !this.linkByEnumerable;
    // A ternary link table leaves this false even though it is a link table, which keeps the
    // binary and ternary cases apart.
    this.linkByBinaryLinkTable = linkByLinkTable && !this.lc.isLinkTernary();
    // Without an origin context the root and orphan flags default to false, and originIsContext
    // below is false too, so the field-based predicates treat a missing origin like a source
    // origin.
    if (this.sc != null) {
      Member sourceMember = this.sc.getMember();
      this.originIsRoot = sourceMember.isRoot();
      this.originIsOrphan = sourceMember.isOrphansParent();
    } else {
      this.originIsRoot = false;
      this.originIsOrphan = false;
    }
    this.pruned = this.lc.isPruned();
    this.originIsContext = this.sc != null && sc.isContext();
  }

  HCOriginContext getOriginContext() {
    return this.sc;
  }

  public HCRequestContext getRequestContext() {
    return this.rc;
  }

  /** Return true if origin member is a root. */
  boolean isOriginRoot() {
    // Unlike the cached originIsRoot flag, these origin checks read the origin context directly
    // and so need a non-null one.
    return this.sc.isRoot();
  }

  boolean isOriginContext() {
    return this.sc.isContext();
  }

  boolean isOriginIntermediate() {
    return this.sc.isIntermediate();
  }

  boolean isOriginSource() {
    return this.sc.isSource();
  }

  /** Return true if the link is not multi-linked. */
  boolean isBinary() {
    return !this.lc.isMultiLinked();
  }

  boolean isTernary() {
    return this.lc.isBiLinked();
  }

  boolean isQuaternary() {
    return this.lc.isTriLinkedOrMore();
  }

  boolean isPruned() {
    return this.lc.isPruned();
  }

  /** Check if target of the link is the more precise dimension in the link table */
  boolean isDestinationTarget() {
    // Example: with linkCount 3 the target is the most precise dimension when linkIndex is 2, or
    // when linkIndex is 1 for an alternate link.
    final HDimensionLink link = this.lc.getLink();
    final int linkCount = link.getLinkCount();
    final int linkIndex = link.getLinkIndex();
    return linkIndex == (link.isAlternate() ? linkCount - 2 : linkCount - 1);
  }

  boolean isTargetPureRecursive() {
    return !this.lc.getSourceLevel().equals(this.lc.getTargetLevel())
        && this.lc.isTargetRecursive()
        && !this.lc.isLinkTernary();
  }

  /** Check if request needs a recursive navigation */
  boolean isRequestWithRecursivity() {
    // Checks run in order. A recursive link always needs recursion. Otherwise a root origin in
    // standard mode never does. Otherwise a recursive ternary link does. Last, pruned mode needs
    // it when the target level is recursive and the link table is not binary.
    if (this.recursive) {
      return true;
    } else {
      if (this.originIsRoot && !this.pruned) {
        return false;
      } else {
        if (this.isTernaryRecursive()) {
          return true;
        } else {
          return this.pruned && this.lc.isTargetRecursive() && !this.lc.isLinkBinary();
        }
      }
    }
  }

  private boolean isTernaryRecursive() {
    DimensionLevel targetLevel = this.lc.getTargetLevel();
    // Extra root case: a root origin also counts when the target level's own target level exists
    // and is recursive.
    boolean b =
        this.originIsRoot
            && targetLevel.getTargetLevel() != null
            && targetLevel.getTargetLevel().isRecursive();
    // Only ternary link tables qualify; then link recursion, target recursion or the root case
    // above is enough.
    return this.lc.isLinkTernary() && (this.lc.isRecursive() || this.lc.isTargetRecursive() || b);
  }

  boolean isParentMemberOnDirectDependency() {
    return !this.originIsRoot && this.isDirectDependency();
  }

  boolean isParentMemberOnDirectDependencyOnStandardMode() {
    return this.isParentMemberOnDirectDependency() && !this.pruned;
  }

  boolean isParentMemberOnDirectDependencyOnPrunedMode() {
    return this.isParentMemberOnDirectDependency() && this.pruned;
  }

  boolean isParentRootOnForeignKeyDependencyOnStandardMode() {
    return this.originIsRoot && this.linkByForeignKey && !this.pruned;
  }

  boolean isParentRootOnForeignKeyDependencyOnPrunedMode() {
    return this.originIsRoot && this.linkByForeignKey && this.pruned;
  }

  boolean isParentRootOnBinaryLinkDependency() {
    return this.originIsRoot && this.linkByBinaryLinkTable;
  }

  boolean isParentRootOnLinkDependencyOnStandardMode() {
    return this.originIsRoot && this.lc.isLinkedByLinkTable() && !this.pruned;
  }

  boolean isParentRootOnBinaryLinkDependencyOnPrunedMode() {
    return this.originIsRoot && this.linkByBinaryLinkTable && this.pruned;
  }

  boolean isParentRootOnTernaryLinkDependencyOnPrunedMode() {
    return this.originIsRoot && this.lc.isLinkTernary() && this.pruned;
  }

  boolean isParentRootOnTernaryLinkDependencyOnStandardMode() {
    return this.originIsRoot && this.lc.isLinkTernary() && !this.pruned;
  }

  boolean isParentContextOnTernaryLinkDependency() {
    return this.originIsContext && !this.originIsOrphan && this.lc.isLinkTernary();
  }

  boolean isParentSourceOnLinkDependency() {
    // Matches non-root, non-orphan, non-context origins on a link table. A null sortField selects
    // this unordered variant, while isParentSourceOnLinkDependencyLinkOrdered takes the non-null
    // case.
    return !this.originIsRoot
        && !this.originIsOrphan
        && !this.originIsContext
        && this.lc.isLinkedByLinkTable()
        && this.rc.link.sortField == null;
  }

  boolean isParentSourceOnBinaryLinkDependency() {
    // It ignores sortField, so it can hold together with either the ordered or the unordered
    // variant.
    return !this.originIsRoot
        && !this.originIsOrphan
        && !this.originIsContext
        && this.lc.isLinkedByLinkTable()
        && this.linkByBinaryLinkTable;
  }

  private boolean isParentSourceOnTernaryLinkDependency() {
    return !this.originIsRoot
        && !this.originIsOrphan
        && !this.originIsContext
        && this.lc.isLinkTernary();
  }

  boolean isParentSourceOnTernaryLinkDependencyInStandardMode() {
    return this.isParentSourceOnTernaryLinkDependency() && !this.pruned;
  }

  boolean isParentSourceOnTernaryLinkDependencyInPrunedMode() {
    return this.isParentSourceOnTernaryLinkDependency() && this.pruned;
  }

  boolean isParentSourceOnLinkDependencyLinkOrdered() {
    return !this.originIsRoot
        && !this.originIsOrphan
        && !this.originIsContext
        && this.lc.isLinkedByLinkTable()
        && this.rc.link.sortField != null;
  }

  boolean isParentForOrphanTargetsOnLinkDependency() {
    // The two orphan cases differ only in whether the origin is a context member.
    return !this.originIsContext && this.originIsOrphan && this.lc.isLinkedByLinkTable();
  }

  boolean isParentForOrphanSourcesOnLinkDependency() {
    return this.originIsContext && this.originIsOrphan && this.lc.isLinkedByLinkTable();
  }

  private boolean isDirectDependency() {
    // A foreign-key link is always direct; an enumerable link is direct only when it is neither a
    // ternary nor a binary link table.
    return this.linkByForeignKey
        || (this.linkByEnumerable && !this.lc.isLinkTernary() && !this.linkByBinaryLinkTable);
  }

  boolean isNonRecursiveDirectDependency() {
    // Recursion is read here from the request context rather than the cached recursive flag;
    // either kind of recursion rules out a direct dependency.
    if (!this.rc.isRecursive() && !this.rc.isTargetRecursive()) {
      return this.isDirectDependency();
    } else {
      return false;
    }
  }

  public int getOriginIndex() {
    // Delegates through the origin context, so an origin context must be present.
    return this.getOriginContext().getOriginIndex();
  }

  boolean isLinkByEnumerable() {
    return linkByEnumerable;
  }
}
