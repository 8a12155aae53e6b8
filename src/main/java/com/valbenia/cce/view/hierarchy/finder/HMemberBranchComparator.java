/*
 * Orders member paths by comparing their branches from the top of the hierarchy downward. build
 * reads the hierarchy configuration once to pick a link ordering field and sort criteria for the
 * target level and for its source level. compare then resolves each path to a member, collects its
 * non-root ancestors, and walks both chains in step until the first pair that differs. At that
 * pair it applies one rule: link record order, source sort criteria, target sort criteria, or
 * label text. A chain that is a prefix of the other sorts first.
 */
package com.valbenia.cce.view.hierarchy.finder;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RCpNodeAtomic;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.RequestSortCriteriaBridge;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HMemberBranchComparator
implements Comparator<MemberPath>
{
  private final Path orderPath;
  private final RequestSortCriteria targetSortCriteria;
  private final RequestSortCriteria sourceSortCriteria;
  private final Hierarchy hierarchy;

  @SuppressWarnings("deprecation")
  static HMemberBranchComparator build(Hierarchy hierarchy)
  {
    Configuration configuration = hierarchy.getConfiguration();
    DimensionLevel targetLevel = configuration.getDimension().getTargetLevel();
    Path linkOrderingFieldPath = configuration.getLevelLinkOrderingField(targetLevel.getIndex());
    RequestSortCriteria targetSortCriteria = configuration.getLevelSortCriteria(targetLevel.getIndex());
    // The source level is the target's parent unless there is no parent or the parent is
    // recursive; then the target level is used, so both criteria come from the same level.
    DimensionLevel sourceLevel = targetLevel.getParent() != null &&
        !targetLevel.getParent().isRecursive() ? targetLevel.getParent() : targetLevel;
    RequestSortCriteria sourceSortCriteria = configuration.getLevelSortCriteria(sourceLevel.getIndex());
    return new HMemberBranchComparator(hierarchy, linkOrderingFieldPath, targetSortCriteria, sourceSortCriteria);
  }

  @SuppressWarnings("deprecation")
  private HMemberBranchComparator(Hierarchy hierarchy, Path linkOrderingFieldPath, RequestSortCriteria targetSortCriteria, RequestSortCriteria sourceSortCriteria)
  {
    this.hierarchy = hierarchy;
    orderPath = linkOrderingFieldPath;
    this.targetSortCriteria = targetSortCriteria;
    this.sourceSortCriteria = sourceSortCriteria;
  }

  @Override
  public int compare(MemberPath p1, MemberPath p2)
  {
    Member m1 = hierarchy.getMember(p1);
    Member m2 = hierarchy.getMember(p2);
    List<Member> members1 = new ArrayList<Member>();
    List<Member> members2 = new ArrayList<Member>();
    members1.add(m1);
    members2.add(m2);
    Member ma = m1.getParent();
    Member mb = m2.getParent();
    // Each member must have a non-root parent chain that ends at a root, so neither path may be
    // the root itself. Ancestors go in at the front, so root>A>B>C gives [A, B, C].
    while(!ma.isRoot())
    {
      members1.add(0, ma);
      ma = ma.getParent();
    }
    while(!mb.isRoot())
    {
      members2.add(0, mb);
      mb = mb.getParent();
    }
    int i = 0;
    int max1 = members1.size();
    int max2 = members2.size();
    // The loop runs over the longer list, and i indexes the shorter one. With [A, B] and [A, B,
    // C], positions 0 and 1 match, then i reaches 2 == max1 and the result is -1.
    List<Member> members = max2 > max1 ? members2 : members1;
    for(Member member : members)
    {
      if (i == max1 && max2 > max1)
        return -1;
      if (i == max2 && max2 <= max1)
        return 1;
      Member mb1 = max2 > max1 ? members1.get(i++) : member;
      Member mb2 = max2 > max1 ? member : members2.get(i++);
      // Shared ancestors are skipped; only the first differing pair decides.
      if (mb1.getPath().equals(mb2.getPath()))
        continue;
      // Link ordering takes precedence over target sort criteria for sibling targets. Source
      // criteria apply only when neither member is a target; every other mix falls through to
      // labels.
      boolean orderedTargetLeaves = orderPath != null && mb1.isTarget() && mb2.isTarget() && mb1.getParent().getPath().equals(mb2.getParent().getPath());
      boolean sortCriteriaSource = sourceSortCriteria != null && !mb1.isTarget() && !mb2.isTarget();
      boolean sortCriteriaTargetLeaves = targetSortCriteria != null && mb1.isTarget() && mb2.isTarget() && mb1.getParent().getPath().equals(mb2.getParent().getPath());
      int cmp;
      if (orderedTargetLeaves)
        cmp = compareOrderedTargetLeaves(mb1, mb2);
      else if (sortCriteriaSource)
        cmp = compareSortCriteria(mb1, mb2, false);
      else if (sortCriteriaTargetLeaves)
        cmp = compareSortCriteria(mb1, mb2, true);
      else
      {
        String label1 = mb1.getLabel();
        String label2 = mb2.getLabel();
        // If either label is missing, both sides switch to formatted paths, so two strings of the
        // same kind are compared.
        if (label1 ==  null || label2 == null)
        {
          label1 = mb1.getPath().format();
          label2 = mb2.getPath().format();
        }
        cmp = label1.compareTo(label2);
      }
      return cmp;
    }
    return 0;
  }

  private int compareOrderedTargetLeaves(Object member1, Object member2)
  {
    Member m1 = (Member)member1;
    Member m2 = (Member)member2;
    Adaptation linkRecord1 = m1.getLinkRecord();
    Adaptation linkRecord2 = m2.getLinkRecord();
    // A missing link record sorts before a present one; two missing records are equal.
    if (linkRecord1 == null)
      return linkRecord2 == null ? 0 : -1;
    if (linkRecord2 == null)
      return 1;
    int orderValue1 = linkRecord1.get_int(orderPath);
    int orderValue2 = linkRecord2.get_int(orderPath);
    // A three-way comparison is used instead of subtraction, so extreme int values cannot
    // overflow.
    return orderValue1 < orderValue2 ? -1 : (orderValue1 == orderValue2 ? 0 : 1);
  }

  private int compareSortCriteria(Object member1, Object member2, boolean isTarget)
  {
    RequestSortCriteria sortCriteria = isTarget ? targetSortCriteria : sourceSortCriteria;
    Member m1 = (Member)member1;
    Member m2 = (Member)member2;
    Adaptation record1 = m1.getRecord();
    Adaptation record2 = m2.getRecord();
    if (record1 == null)
      return -1;
    if (record2 == null)
      return 1;
    // Criteria are tried in order. index tracks the position, because isAscendant is asked per
    // criterion.
    List<Path> paths = RequestSortCriteriaBridge.getNodePathElements(sortCriteria);
    int index = -1;
    for(Path p : paths)
    {
      index++;
      @SuppressWarnings("deprecation")
      TNode leftNode = (TNode)record1.getSchemaNode().getNode(p, true, true);
      Object v1 = record1.get(p);
      Object v2 = record2.get(p);
      // Null values sort before non-null ones. Equal values pass to the next criterion.
      if (v1 == null && v2 == null)
        continue;
      if (v1 == null)
        return -1;
      if (v2 == null)
        return 1;
      @SuppressWarnings("deprecation")
      RCpNodeAtomic comparator = leftNode.getIccComparator();
      if (comparator.isEqualForBasicValues(v1, v2))
        continue;
      if (sortCriteria.isAscendant(index))
        return comparator.compareBasicValuesOrNull(v1, v2) == 1 ? 1 : -1;
      return comparator.compareBasicValuesOrNull(v1, v2) == 1 ? -1 : 1;
    }
    return 0;
  }
}
