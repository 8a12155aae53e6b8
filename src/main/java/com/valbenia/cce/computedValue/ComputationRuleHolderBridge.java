/*
 * Static entry points from outside the package to the package-private dependency members of
 * ComputationRuleHolder, for reading and changing declared and resolved links and the dependency
 * type. The node-based overloads accept only computed nodes. They read the holder of the node
 * itself when it is a terminal value, otherwise the holder of its getTerminalValueNode.
 */
package com.valbenia.cce.computedValue;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.computedValue.CrdDependencyLink;

import java.util.List;

public final class ComputationRuleHolderBridge
{
  /**
   * Throws IllegalArgumentException for a node whose value is not computed; the returned list is
   * the holder's live list.
   */
  public static List<CrdDependencyLink> getDeclaredDependencies(final TNode aComputedField)
  {
    if (!aComputedField.isValueComputed())
    {
      throw new IllegalArgumentException("Specified node must be computed.");
    }
    if (aComputedField.isTerminalValue())
    {
      return aComputedField.getComputationRuleHolder().getDeclaredDependencies();
    }
    return aComputedField.getTerminalValueNode().getComputationRuleHolder().getDeclaredDependencies();
  }

  public static boolean hasUnknownDependencies(final TNode aComputedField)
  {
    if (!aComputedField.isValueComputed())
    {
      throw new IllegalArgumentException("Specified node must be computed.");
    }
    if (aComputedField.isTerminalValue())
    {
      return aComputedField.getComputationRuleHolder().hasUnknownDependencies();
    }
    return aComputedField.getTerminalValueNode().getComputationRuleHolder().hasUnknownDependencies();
  }

  /**
   * These holder-based methods forward directly, with no checks of their own.
   */
  public static List<CrdDependencyLink> getDeclaredDependencies(final ComputationRuleHolder aValueFunction)
  {
    return aValueFunction.getDeclaredDependencies();
  }

  public static void addDependency(final CrdDependencyLink aLink, final ComputationRuleHolder aValueFunction)
  {
    aValueFunction.addDependency(aLink);
  }

  public static List<CrdDependencyLink> getResolvedDependencies(final ComputationRuleHolder aValueFunction)
  {
    return aValueFunction.getResolvedDependencies();
  }

  public static void addResolvedDependency(final CrdDependencyLink aLink, final ComputationRuleHolder aValueFunction)
  {
    aValueFunction.addResolvedDependency(aLink);
  }

  public static void setUnknownDependency(final ComputationRuleHolder aValueFunction)
  {
    aValueFunction.setUnknownDependency();
  }

  public static void setExplicitDependency(final ComputationRuleHolder aValueFunction)
  {
    aValueFunction.setExplicitDependency();
  }
}
