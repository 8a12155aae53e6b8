package com.valbenia.view.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.valbenia.view.Column;
import com.valbenia.view.Row;
import com.valbenia.view.TabularView;
import com.valbenia.view.hierarchy.stateless.MemberPath;

import java.util.List;

/**
 * A member of a hierarchy view.
 */
public interface HiMember
{

  /**
   * Explicitly open this member's children.
   *
   * @return the children of this member.
   */
  public List<HiMember> open();

  /**
   * Explicitly close this member.
   */
  public void collapse();

  /**
   * Permits to get the parent {@link HiMember} of this member.
   *
   * @return the parent member.
   */
  public HiMember getParent();

  /**
   * Permits to get the path of this member.
   *
   * @return the path of this member
   */
  public MemberPath getPath();

  /**
   * Permits to get the children of this member.
   *
   * @return the children of this member.
   */
  public List<HiMember> getMembers();

  /**
   * Permits to know if this member is a root member.
   */
  public boolean isRoot();

  /**
   * Permits to know if this member is a leaf.
   */
  public boolean isLeaf();

  /**
   * Permits to know if this member is the target member.
   *
   * @return true if this member is a target, false otherwise
   */
  public boolean isTarget();

  /**
   * Permits to know if this member is a virtual parent of orphan members.
   *
   * @return true if this member is an orphans parent, false otherwise
   */
  public boolean isOrphansParent();

  /**
   * @return the hierarchy level corresponding to this member (@see {@link HiDimensionLevel}).
   */
  public HiDimensionLevel getLevel();

  /**
   * Permits to know if this member is a terminal member.
   *
   * @return true if this member is terminal, false otherwise
   */
  public boolean isTerminal();

  /**
   * Permits to know if this member matches target's filter.
   *
   * @return true if this member matches target's filter, false otherwise
   */
  public boolean matchTargetFilter(boolean matchesNodeFilter);

  /**
   * Permits to know if this member is part of a cycle.
   *
   * @return true if this member is part of a cycle, false otherwise
   */
  public boolean cycle();

  /**
   * Permits to know if this member is open.
   *
   * @return true if this member is open, false otherwise
   */
  public boolean isOpen();

  /**
   * Permits to get all targets levels of this member.
   *
   * @return the list of all targets levels
   */
  public List<HiDimensionLevel> getTargetLevels();

  /**
   * Permits to get the enumeration value of this member.
   *
   * @return the enumeration value
   */
  public Object getEnumerationValue();

  /**
   * Permits to locate this member to a hierarchy level.
   *
   * @param targetLevel
   *          to locate a member according to a hierarchy level different than its origin
   * @return the hierarchy level localized
   */
  public HiDimensionLevel getLevelForTargetLevel(HiDimensionLevel targetLevel);

  /**
   * Permits to know whether this member is associated to the given level.
   *
   * @param level
   *          the level to compare
   * @return true if this member is associated to the same level, false otherwise
   */
  public boolean isSameLevel(HiDimensionLevel level);

  /**
   * Permits to know if this member is an equal member to another one.
   *
   * @param toCompareMember
   *          the member to compare
   * @return true if this member is equal to the other one, false otherwise
   */
  public boolean isEqualAs(HiMember toCompareMember);

  /**
   * Permits to know if this member has the same target as another one.
   *
   * @param toCompareMember
   *          the member to compare
   * @return true if both members have the same target, false otherwise
   */
  public boolean isSameTarget(HiMember toCompareMember);

  /**
   * Permits to know if this member is an enumeration member.
   *
   * @return true if this member is an enumeration member, false otherwise
   */
  public boolean isEnumerationMember();

  /**
   * Permits to know if this member is a record member.
   *
   * @return true if this member is a record member, false otherwise
   */
  public boolean isRecordMember();

  /**
   * Permits to get the aggregated value for a column and for the underlying data of this member.
   *
   * @param column
   *          the column to aggregate
   * @param view
   *          the view in which to aggregate
   * @return the aggregated cell
   */
  public Aggregate getAggregate(Column column, TabularView view);

  /**
   * Permits to get the row associated with this member.
   *
   * @param view
   *          the view to use to get the row
   * @return the row
   */
  public Row getRow(TabularView view);

  /**
   * Permits to get the record which is behind this member.
   *
   * @return the record, if any
   */
  public Adaptation getRecordIfAny();

  /**
   * Permits to get the joined record which is behind this member.
   *
   * @return the joined record, if any
   */
  public Adaptation getJoinRecordIfAny();

  /**
   * @return the page containing this member
   */
  public HiPageContainer getPage();

}
