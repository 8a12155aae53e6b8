/*
 * Checks that selecting the branch "1" after the branch "10" keeps both selected, in the order
 * they were selected. The hierarchy is a pair of dynamic proxies: asking it for any member gives
 * one member, and every boolean method of that member answers false. Only the selection's own
 * handling of member paths is therefore exercised.
 */
package com.daldador.adaptation.selection;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Branch selection on a hierarchy whose members are all branches (none is a target).
 */
class TrsHierarchySelectionTest
{
  private static Hierarchy hierarchyOfBranches()
  {
    // Every boolean method of this member returns false, and every other method returns null.
    final Member branch = (Member) Proxy.newProxyInstance(
      TrsHierarchySelectionTest.class.getClassLoader(), new Class<?>[] { Member.class },
      (aProxy, aMethod, anArguments) -> aMethod.getReturnType() == boolean.class ? Boolean.FALSE : null);
    // The hierarchy answers any getMember call with that one member and every other call with
    // null.
    return (Hierarchy) Proxy.newProxyInstance(
      TrsHierarchySelectionTest.class.getClassLoader(), new Class<?>[] { Hierarchy.class },
      (aProxy, aMethod, anArguments) -> "getMember".equals(aMethod.getName()) ? branch : null);
  }

  @Test
  void selectingABranchKeepsASiblingWhoseKeyItPrefixes()
  {
    final TrsHierarchySelection selection = new TrsHierarchySelection(hierarchyOfBranches());
    final MemberPath ten = MemberPath.getRoot().add("10");
    final MemberPath one = MemberPath.getRoot().add("1");

    // "10" is selected first, and its key starts with "1", the key selected next.
    selection.selectLeaves(ten);
    selection.selectLeaves(one);

    // The expected list still holds "10", so selecting "1" must not drop a sibling just because
    // the sibling's key begins with its own.
    assertEquals(Arrays.asList(ten, one), selection.getSelectedBranches());
  }
}
