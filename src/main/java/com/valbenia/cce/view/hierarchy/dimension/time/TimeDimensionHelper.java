/*
 * Answers time-dimension questions for one parent member and the level its children belong to. The
 * constructor resolves the link to that level and the TimeDimension configured for the link's
 * origin field. When there is none, the current level and the pruned tree stay null,
 * getNextTimeLevel returns null and isInTimeDimension returns false. Otherwise the current level
 * is the parent's own level, or the first level for a parent without one. Children come from the
 * shared TimeTree in pruned hierarchies, and otherwise are computed from the parent's date or from
 * the table's distinct dates.
 */
package com.valbenia.cce.view.hierarchy.dimension.time;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.view.hierarchy.HHierarchy;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.cce.view.hierarchy.navigation.HMemberBuilder;
import com.valbenia.cce.view.hierarchy.navigation.HMemberValue;
import com.valbenia.cce.view.hierarchy.navigation.HMemberValueBuilder;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLink;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.view.hierarchy.HierarchyFacade;

import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public final class TimeDimensionHelper {
  private final Hierarchy hierarchy;
  private final Member parentMember;
  private final DimensionLevel targetLevel;
  private final TimeLevel timeLevel;
  private final TimeDimension timeDimension;
  private final DimensionLink link;
  private final TimeTree prunedTimeTree;

  public TimeDimensionHelper(
      Hierarchy hierarchy,
      Member parentMember,
      DimensionLevel targetLevel) {
    this.hierarchy = hierarchy;
    this.parentMember = parentMember;
    this.targetLevel = targetLevel;

    Configuration configuration = hierarchy.getConfiguration();
    link = parentMember.getLinkForTargetLevel(targetLevel);
    timeDimension = configuration.getTimeDimension(link.getOriginLinkField());
    timeLevel = timeDimension == null ? null : getTimeLevel(parentMember);
    prunedTimeTree = timeDimension == null ? null : buildTimeTree();
  }

  private TimeLevel getTimeLevel(Member member) {
    Optional<TimeLevel> timeLevel = ((HMember) member).getTimeLevel();
    if (timeLevel.isPresent()) {
      return timeLevel.get();
    } else {
      return timeDimension.getFirstLevel();
    }
  }

  /**
   * Unlike the cached level, this reads the level from the parent passed in, which need not be the
   * one given to the constructor.
   */
  public TimeLevel getNextTimeLevel(Member parent) {
    if (timeDimension == null) {
      return null;
    }

    Optional<TimeLevel> timeLevel = ((HMember) parent).getTimeLevel();
    if (timeLevel.isPresent()) {
      return timeDimension.getNextLevelIfAny(timeLevel.get());
    } else {
      return timeDimension.getFirstLevel();
    }
  }

  /**
   * At the root the dimension applies whenever one is configured; deeper down it applies only if
   * the parent's level has a successor. With year then month, a year parent answers true and a
   * month parent answers false.
   */
  public boolean isInTimeDimension(Member parent) {
    if (parent.isOrphansParent()) {
      return false;
    }

    if (parent.isRoot()) {
      return timeLevel != null;
    } else {
      return timeLevel == null ? false : timeDimension.hasNext(timeLevel);
    }
  }

  /**
   * Expects a configured time dimension, as checked by isInTimeDimension; with none, the levels
   * used here are null. At the root the first level itself is the child level. A non-pruned root
   * spans the earliest to the latest distinct date in the destination table at that level, while a
   * non-root parent lists the child-level values inside its own period.
   */
  public List<Integer> getChildrenEncodedDateInternalValues() {
    boolean root = parentMember.isRoot();
    if (hierarchy.isPruned()) {
      TimeLevel childTimeLevel = root
          ? timeLevel
          : timeDimension.getNextLevelIfAny(timeLevel);
      Date encodedDate = root ? null : (Date) parentMember.getMemberValue().getValue();
      return prunedTimeTree.getChildrenEncodedDateInternalValuesPruned(timeLevel, childTimeLevel, encodedDate);
    } else {
      TNode dateField = (TNode) link.getOriginLinkField();
      TimeLevel childTimeLevel = root ? timeLevel : timeDimension.getNextLevelIfAny(timeLevel);
      if (root) {
        AdaptationTable destinationTable = link.getDestinationTable();
        TblTableInTransaction tableImpl = AdaptationTableBridge.getTableImpl(destinationTable);
        Set<Object> set = tableImpl.getDistinctValues(dateField, null);
        return childTimeLevel.getEncodedDateInternalValues(set, dateField);
      } else {
        return timeLevel.getChildren((Date) parentMember.getMemberValue().getValue(), childTimeLevel);
      }
    }
  }

  /**
   * Creates one member per level from the root down, each a child of the previous one and each
   * built from the same internal date value. With year, quarter and month it returns the month
   * member, which sits under a quarter under a year.
   */
  public Member buildTimeBranchForDateValue(Object internalDateValue) {
    HMemberBuilder memberBuilder = ((HHierarchy) hierarchy).getMemberBuilder();
    TimeLevel level = timeDimension.getFirstLevel();
    Member parent = hierarchy.getRoot();
    for (; level != null; level = timeDimension.getNextLevelIfAny(level)) {
      HMemberValue memberValue =
          new HMemberValueBuilder(hierarchy, parent, targetLevel).buildForFieldValue(internalDateValue, true);
      Member m = memberBuilder.buildMember(parent, memberValue, targetLevel);
      parent = m;
    }

    return parent;
  }

  public static boolean isTimeDimensionFieldNode(TNode node) {
    if (!node.getType().isSimpleType_GenericDate()) {
      return false;
    }

    if (node.getType().isListType()) {
      return false;
    }

    return true;
  }

  /**
   * Climbs to the ancestor directly below the root and tests only that ancestor.
   */
  public static boolean isMemberBranchInTimeDimension(Member member) {
    if (member.isRoot()) {
      return false;
    }

    Member m = member;
    while (!m.getParent().isRoot()) {
      m = m.getParent();
    }

    return isMemberInTimeDimension(m);
  }

  public static boolean isMemberInTimeDimension(Member m) {
    if (m == null || m.isRoot()) {
      return false;
    }

    Object value = m.getMemberValue().getValue();
    // instanceof already rejects null; a date counts as encoded when its year is above
    // ENCODED_THRESHOLD.
    if (value == null || !(value instanceof Date)) {
      return false;
    }
    Date d = (Date)value;
    return TimeEncoder.isDateEncoded(d);
  }

  /**
   * Only pruned hierarchies use a tree; a HierarchyFacade supplies its own TimeTree, which is
   * reused instead of rebuilt.
   */
  private TimeTree buildTimeTree() {
    if (!hierarchy.isPruned()) {
      return null;
    }
    
    if (hierarchy instanceof HierarchyFacade) {
      return ((HierarchyFacade) hierarchy).getTimeTree();
    } else {
      return new TimeTree(hierarchy);
    }
  }
}
