/*
 * Rewrites a predicate tree in place so that, inside each OR, the atomic in-operator tests on one
 * field are gathered into a nested OR placed after the other children. rebuild dispatches on the
 * kind of spec and recurses through AND and OR groups, and atomic predicates come back unchanged.
 * Groups are mutated and returned, not copied.
 */
package com.daldador.adaptation.xpath;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@EBXInternalAPI
public final  class XPsPredicateSpecBuilderForAggregatingIsInOperator {
  /**
   * Throws IllegalArgumentException for a logical group that is neither AND nor OR, and for a spec
   * that is neither atomic nor logical.
   */
  public final XPsPredicateSpec rebuild(XPsPredicateSpec predicateSpec)
  {
    if (predicateSpec.isAtomic())
      return predicateSpec;
    if (predicateSpec.isLogical())
    {
      XPsLogicalPredicateSpec logicalPredicateSpec = (XPsLogicalPredicateSpec) predicateSpec;
      if (logicalPredicateSpec.isAndOperator())
      {
        return rebuildAnd(logicalPredicateSpec);
      }
      else if (logicalPredicateSpec.isOrOperator())
      {
        return rebuildOr(logicalPredicateSpec);
      }
      else
        throw new IllegalArgumentException("Unexpected logical predicate visited ?!");
    }
    else
      throw new IllegalArgumentException("Unexpected  predicate visited ?!");
  }

  private XPsPredicateSpec rebuildOr(XPsLogicalPredicateSpec logicalPredicateSpec) {
    if (logicalPredicateSpec.isAnInOperator())
    {
      // this is already a in-operator
      return logicalPredicateSpec;
    }

    List<XPsPredicateSpec> rebuilts = new ArrayList<>();
    List<XPsPredicateSpec> candidates = new ArrayList<>();
    Path commonField = null;
    List<XPsSpec> children = logicalPredicateSpec.getChildren();

    // Regrouping is tried only when the OR has at least three children and its last child is an
    // atomic in-operator. Children are scanned from last to first: in-operators on the first field
    // met are collected, a non-in child is rebuilt without ending the scan, and an in-operator on
    // another field stops collection. Example: OR(a, in f, b, in f) gives OR(a, b, OR(in f, in
    // f)).
    boolean treatingIsIn = isPotentialIsInToBeTreated(children);

    int size = children.size();
    for (int i=size -1 ;i>= 0; i--)
    {
      XPsPredicateSpec spec = (XPsPredicateSpec) children.get(i);

      if (treatingIsIn &&spec.isAtomic() && spec.isAnInOperator())
      {
        Path field = ((XPsAtomicPredicateSpec)spec).getLeftPart().getPath();
        if ((commonField== null) || (field.equals(commonField)))
        {
          if (commonField == null)
            commonField = field;
          candidates.add(spec);
            continue;
        }
        else
          treatingIsIn = false;
      }
      XPsPredicateSpec rebuilt = rebuild(spec);
      rebuilts.add(rebuilt);
      }
    XPsPredicateSpec isInSpec = getIsInSpecOrNull(candidates);

    // Both lists were filled in reverse, so adding them back to front restores the original
    // relative order. The live child list is cleared first so that no child appears twice.
    logicalPredicateSpec.getChildren().clear();
    int rebuiltsCount = rebuilts.size();
    for (int i=rebuiltsCount-1;i>=0;i--)
    {
      XPsPredicateSpec spec  = rebuilts.get(i);
      logicalPredicateSpec.addChild(spec);
    }
    if (isInSpec != null)
      logicalPredicateSpec.addChild(isInSpec);
    return logicalPredicateSpec;
  }

  private boolean isPotentialIsInToBeTreated(List<XPsSpec> children) {

    int size = children.size();
    if (size < 3)
      return false;
    XPsPredicateSpec spec = (XPsPredicateSpec) children.get(size -1);
    if (!spec.isAtomic())
      return false;
    if (!spec.isAnInOperator())
      return false;
    return true;
  }

  /**
   * A single candidate is returned as it is and no candidates give null, so only two or more get a
   * new OR wrapper.
   */
  private XPsPredicateSpec getIsInSpecOrNull(List<XPsPredicateSpec> candidates) {
    XPsPredicateSpec isInSpec = null;
    int isinsSize = candidates.size();
    if (isinsSize==1)
    {
      isInSpec = candidates.get(0);
    }
    else if (isinsSize >1)
    {
      isInSpec = new XPsLogicalPredicateSpec(XPsLogicalPredicateSpec.L_OR);
      for (int i=isinsSize -1;i>= 0;i--)
      {
        XPsPredicateSpec spec = candidates.get(i);
        isInSpec.addChild(spec);
      }
    }
    return isInSpec;
  }

  /**
   * Children are rebuilt into a separate list before the live child list is cleared, since
   * clearing it during iteration would make the iterator fail; their order is kept.
   */
  private XPsPredicateSpec rebuildAnd(XPsLogicalPredicateSpec logicalPredicateSpec) {
    List<XPsPredicateSpec> rebuilts = new ArrayList<>();
    Iterator<XPsSpec> it = logicalPredicateSpec.getChildrenIterator();
    while (it.hasNext())
    {
      XPsPredicateSpec spec = (XPsPredicateSpec) it.next();
      XPsPredicateSpec rebuilt = rebuild(spec);
      rebuilts.add(rebuilt);
    }
    logicalPredicateSpec.getChildren().clear();
    Iterator<XPsPredicateSpec> it1 = rebuilts.iterator();
    while (it1.hasNext())
    {
      XPsPredicateSpec rebuilt = it1.next();
      logicalPredicateSpec.addChild(rebuilt);
    }
    return logicalPredicateSpec;
  }
}
