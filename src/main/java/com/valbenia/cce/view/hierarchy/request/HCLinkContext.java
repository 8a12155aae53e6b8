package com.valbenia.cce.view.hierarchy.request;

import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.cce.view.hierarchy.request.cycle.HCycleDetection;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;

/** This context is used to store contextual data about the link table */
public final class HCLinkContext {

  private final HDimensionLink link;
  private final Hierarchy hierarchy;
  private final boolean linkedByLinkTable;
  private final boolean multiLinked;
  private final boolean recursive;
  private final boolean linkBinary;
  private final boolean linkTernary;
  private final boolean targetRecursive;
  private final DimensionLevel sourceLevel;
  private final DimensionLevel targetLevel;
  private final boolean enumerable;
  private final boolean pruned;
  private final HCycleDetection cycleDetection;

  public HCLinkContext(
      DimensionLevel sourceLevel, DimensionLevel targetLevel, Hierarchy hierarchy) {
    this.sourceLevel = sourceLevel;
    this.targetLevel = targetLevel;
    // The cast requires the level to return an HDimensionLink. targetLevel may be null, and line
    // 591 guards for it.
    this.link = (HDimensionLink) this.sourceLevel.getLinkForTargetLevel(targetLevel);
    this.recursive = this.link.isRecursive();
    this.targetRecursive = this.targetLevel != null && this.targetLevel.isRecursive();
    this.enumerable = link.isLinkedByEnumerable();

    this.multiLinked = link.isMultiLinked();
    this.linkedByLinkTable = link.isLinkedByLinkTable();
    this.linkBinary = link.isBinaryLinkTable();
    this.linkTernary = link.isTernaryLinkTable();

    this.hierarchy = hierarchy;
    this.pruned = hierarchy.isPruned();
    // Created last because `this` is passed out; every field it may read is already assigned.
    this.cycleDetection = new HCycleDetection(this);
  }

  public Hierarchy getHierarchy() {
    return this.hierarchy;
  }

  /** Return the link table link. */
  public HDimensionLink getLink() {
    return this.link;
  }

  /** Return true if link source is in multi link mode with origin and target members. */
  public boolean isMultiLinked() {
    return this.multiLinked;
  }

  public boolean isBiLinked() {
    return this.multiLinked && !this.link.isTriLinkedOrMore();
  }

  public boolean isTriLinkedOrMore() {
    return this.link.isTriLinkedOrMore();
  }

  /** Return true if the link is made through a link table. */
  public boolean isLinkedByLinkTable() {
    return this.linkedByLinkTable;
  }

  public boolean isLinkedByEnumerable() {
    return this.enumerable;
  }

  public boolean isRecursive() {
    return this.recursive;
  }

  /** Return true if link table is in binary mode */
  public boolean isLinkBinary() {
    return this.linkBinary;
  }
  
  public boolean isIncompleteTernaryJointLink() {
	    // A binary link table whose primary key has more than two fields.
	    return this.isLinkBinary() && this.getLink().getLinkTable().getPrimaryKeySpec().length > 2;
  }
  
  /** Return true if link table is in ternary mode */
  public boolean isLinkTernary() {
    return this.linkTernary;
  }

  /** Return true if link target member is recursive */
  public boolean isTargetRecursive() {
    return this.targetRecursive;
  }

  public boolean isPruned() {
    return this.pruned;
  }

  /**
   * check if targetLevel is associated to a recursive behavior (self recursive links)
   * Ternary are managed as not pure recursive link.
   * @return the boolean indicating if target is recursive
   */
  private boolean isTargetPureRecursive() {
    return !this.getSourceLevel().equals(this.getTargetLevel())
        && this.isTargetRecursive()
        && !this.isLinkTernary();
  }

  /** Return true if link has additional dependency request (to perform after the parent request) */
  public boolean hasDestinationQuery(boolean isRoot) {
    // Only pruned hierarchies or pure recursive targets need a follow-up request, and only when a
    // further linked level exists.
    return (this.isPruned() || this.isTargetPureRecursive())
        && this.getNextLinkSourceLevel(isRoot) != null;
  }

  /**
   * Return the link context source level
   *
   * @return the source level of the link context
   */
  public DimensionLevel getSourceLevel() {
    return this.sourceLevel;
  }

  /**
   * Return the link context target level
   *
   * @return the target level of the link context
   */
  public DimensionLevel getTargetLevel() {
    return targetLevel;
  }

  /**
   * Get the cycle detection associated to the link table
   *
   * @return the cycle detection of the link table
   */
  public HCycleDetection getCycleDetection() {
    return this.cycleDetection;
  }

  /**
   * Return the next level of the dimension chain based on a given origin source is recursive
   * boolean. Return null if there is no link.
   */
  DimensionLevel getNextLinkSourceLevel(boolean sourceIsRoot) {
    // Walks from the target level. A non-recursive root steps one level down. A ternary link
    // carrying the origin context steps again. A recursive link steps once more.
    boolean recursive = this.isRecursive();
    DimensionLevel next = this.getTargetLevel();

    // Example: a root origin on a non-recursive link with no ternary context ends at
    // target.getChild().
    if (sourceIsRoot && !recursive) next = next.getChild();

    DimensionLevel sourceLevel = this.getSourceLevel();
    HDimensionLink link = (HDimensionLink) sourceLevel.getLinkForTargetLevel(next);
    if (link.isOriginContextInTernaryLinkTable()) {
      next = next.getChild();
    }
    if (recursive) next = next.getChild();

    // Null means no next level or no link from it, so hasDestinationQuery returns false.
    if (next == null || next.getLink() == null) return null;
    return next;
  }

  @Override
  public String toString(){
    String s = this.link.toString();
    if(linkedByLinkTable)
      s += " is linked by linkTable";
    else if(enumerable)
      s += " is linked by enum";
    else s += " is linked by fk";
    return s;
  }
}
