/*
 * Opens the package-private constructor of the enumerable window to project code by sitting in the
 * library's package; its only member is a static factory.
 */
package com.daldador.org.apache.calcite.adapter.enumerable;

import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Window;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexLiteral;

import java.util.List;

/**
 * Project class placed in the package of the library: it reaches the members that the library
 * keeps to its package.
 */
public final class RelBridge
{
  /**
   * Private, so the class is used only through its static method.
   */
  private RelBridge()
  {
  }

  /**
   * Creates an enumerable window with the given row type, for a window whose input was rewritten:
   * the library derives the row type again from the groups.
   */
  public static EnumerableWindow createWindow(
      final RelOptCluster aCluster,
      final RelTraitSet aTraitSet,
      final RelNode anInput,
      final List<RexLiteral> someConstants,
      final RelDataType aRowType,
      final List<Window.Group> someGroups)
  {
    // The arguments go to the constructor unchanged and in the same order; nothing is checked
    // here.
    return new EnumerableWindow(aCluster, aTraitSet, anInput, someConstants, aRowType, someGroups);
  }
}
