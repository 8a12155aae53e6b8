/*
 * Holds one computation source for a schema node, either a value function or a computation rule
 * with dependencies, with the other left null, along with the node, a key built from both, and the
 * node's dependency bookkeeping. Schema compilation calls setup and then the step methods.
 * setup_stepF finalizes a rule's dependencies through CrdDependencyBuilder, turns a still-unset
 * dependency type into UNKNOWN, and for an unknown type flags the node's validation dependencies
 * and drops the declared links. The dependency lists and type are changed only through
 * package-private methods, which ComputationRuleHolderBridge exposes. getValue delegates to
 * whichever source is set.
 */
package com.valbenia.cce.computedValue;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.uifacade.CfContentHolderForCreate;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.ValueFunctionContextImpl;
import com.daldador.base.schema.definition.ValueFunctionFullySettableAtSchemaCompilation;
import com.daldador.base.schema.dependency.computedValue.ComputationRuleContextWithDependenciesImpl;
import com.daldador.base.schema.dependency.computedValue.ComputationRuleKey;
import com.daldador.base.schema.dependency.computedValue.CrdDependencyBuilder;
import com.daldador.base.schema.dependency.computedValue.CrdDependencyLink;
import com.daldador.base.schema.dependency.validation.SdpDependencyType;
import com.valbenia.cce.association.SncCfAssociationFunction;
import com.valbenia.cce.association.SncCfSelectFunction;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.schema.ComputationRuleWithDependencies;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.linkedField.LinkedFieldValueFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a {@link ValueFunction} or a {@link ComputationRuleWithDependencies} together with metadata
 * related to the dependencies.
 *
 */
public final class ComputationRuleHolder
{
  /**
   * Null when the holder was built from a computation rule.
   */
  private final ValueFunction function;
  /**
   * Null when the holder was built from a value function.
   */
  private final ComputationRuleWithDependencies computationRuleWithDependencies;
  private final ComputationRuleKey key;
  private final TNode node;
  /**
   * Declared links added through addDependency; setup_stepF clears them when the dependency type
   * counts as unknown.
   */
  private final List<CrdDependencyLink> dependencies = new ArrayList<>();
  /**
   * Resolved links added through addResolvedDependency; nothing in this class clears them.
   */
  private final List<CrdDependencyLink> resolvedDependencies = new ArrayList<>();
  /**
   * Null unless the node is INA at construction or a package-private setter runs; setup_stepF
   * replaces a remaining null with UNKNOWN.
   */
  private SdpDependencyType dependencyType;

  /**
   * Constructs an instance wrapping the specified function.
   *
   * @param aNode the node to which the function is associated. This must not be null. If the node is INA, it will be
   * considered as unknown dependency.
   * @param aValueFunction the function associated to the node. This must not be null.
   */
  public ComputationRuleHolder(final TNode aNode, final ValueFunction aValueFunction)
  {
    function = aValueFunction;
    computationRuleWithDependencies = null;
    key = ComputationRuleKey.createKey(aNode, aValueFunction);
    node = aNode;
    // Marking an INA node as unknown here makes setup_stepF skip finalizeDependencies for a rule.
    if (node.isINA())
    {
      dependencyType = SdpDependencyType.UNKNOWN;
    }
  }

  /**
   * Constructs an instance wrapping the specified computation rule.
   *
   * @param aNode the associated node. This must not be null. If the node is INA, it will be considered as unknown
   * dependency.
   * @param aRule the computation rule. This must not be null.
   */
  public ComputationRuleHolder(final TNode aNode, final ComputationRuleWithDependencies aRule)
  {
    computationRuleWithDependencies = aRule;
    function = null;
    key = ComputationRuleKey.createKey(aNode, aRule);
    node = aNode;
    if (node.isINA())
    {
      dependencyType = SdpDependencyType.UNKNOWN;
    }
  }

  /**
   * isAssignableFrom on the runtime class means subclasses also match; a rule-based holder always
   * answers false, as do the three checks below.
   */
  public boolean isTableFunction()
  {
    if (function == null)
    {
      return false;
    }
    return CfTableFunction.class.isAssignableFrom(function.getClass());
  }

  public boolean isSelectFunction()
  {
    if (function == null)
    {
      return false;
    }
    return SncCfSelectFunction.class.isAssignableFrom(function.getClass());
  }

  public boolean isAssociationFunction()
  {
    if (function == null)
    {
      return false;
    }
    return SncCfAssociationFunction.class.isAssignableFrom(function.getClass());
  }

  public boolean isLinkedFieldFunction()
  {
    if (function == null)
    {
      return false;
    }
    return LinkedFieldValueFunction.class.isAssignableFrom(function.getClass());
  }

  /**
   * Value functions other than table, select or association functions are not set up when the
   * compiler reports skipSetupDuringMigrationV5ToV6; those three kinds are always set up.
   */
  public void setup(final TNode aNode, final SchemaCompiler aCompiler)
  {
    if (function != null)
    {
      if (!isTableFunction() && !isSelectFunction() && !isAssociationFunction())
      {
        if (aCompiler.skipSetupDuringMigrationV5ToV6())
        {
          return;
        }
      }
      function.setup(new ValueFunctionContextImpl(aNode, aCompiler));
    }
    else if (computationRuleWithDependencies != null)
    {
      final ComputationRuleWithDependencies computationRule = computationRuleWithDependencies;
      computationRule.setup(new ComputationRuleContextWithDependenciesImpl(aNode, aCompiler));
    }
    else
    {
      throw new IllegalStateException(
        "Unexpected type of computation rule. A value function or a computation rule must be defined.");
    }
  }

  /**
   * Only a source implementing ValueFunctionFullySettableAtSchemaCompilation takes part, otherwise
   * nothing happens; since one field is always null, the else branch can only reach a rule.
   */
  public void setup_stepE(final TNode aNode, final SchemaCompiler aCompiler)
  {
    if (function instanceof ValueFunctionFullySettableAtSchemaCompilation)
    {
      ((ValueFunctionFullySettableAtSchemaCompilation) function)
        .setup_stepE(new ValueFunctionContextImpl(aNode, aCompiler));
    }
    else if (computationRuleWithDependencies instanceof ValueFunctionFullySettableAtSchemaCompilation)
    {
      ((ValueFunctionFullySettableAtSchemaCompilation) computationRuleWithDependencies)
        .setup_stepE(new ComputationRuleContextWithDependenciesImpl(aNode, aCompiler));
    }
  }

  /**
   * Rules are finalized before the null check below, so a type set during finalization survives
   * and only a type still null afterwards becomes UNKNOWN.
   */
  public void setup_stepF(final TNode aNode, final SchemaCompiler aCompiler)
  {
    if (computationRuleWithDependencies != null)
    {
      if (dependencyType != SdpDependencyType.UNKNOWN)
      {
        final CrdDependencyBuilder builder = CrdDependencyBuilder.SINGLETON;
        builder.finalizeDependencies(this, new ComputationRuleContextWithDependenciesImpl(aNode, aCompiler));
      }
    }
    if (dependencyType == null)
    {
      dependencyType = SdpDependencyType.UNKNOWN;
    }
    // With an unknown type the declared links are dropped, so getDeclaredDependencies then returns
    // an empty list and the node carries an unknown constraint instead.
    if (dependencyType.isUnknownDependency())
    {
      node.getValidationDependencies().setHasUnknownConstraint();
      dependencies.clear();
    }
    // The step delegation runs after the dependency handling above, so the source sees the final
    // dependency state.
    if (function instanceof ValueFunctionFullySettableAtSchemaCompilation)
    {
      ((ValueFunctionFullySettableAtSchemaCompilation) function)
        .setup_stepF(new ValueFunctionContextImpl(aNode, aCompiler));
    }
    else if (computationRuleWithDependencies instanceof ValueFunctionFullySettableAtSchemaCompilation)
    {
      ((ValueFunctionFullySettableAtSchemaCompilation) computationRuleWithDependencies)
        .setup_stepF(new ComputationRuleContextWithDependenciesImpl(aNode, aCompiler));
    }
  }

  /**
   * Same delegation pattern as setup_stepE, for step G.
   */
  public void setup_stepG(final TNode aNode, final SchemaCompiler aCompiler)
  {
    if (function instanceof ValueFunctionFullySettableAtSchemaCompilation)
    {
      ((ValueFunctionFullySettableAtSchemaCompilation) function)
        .setup_stepG(new ValueFunctionContextImpl(aNode, aCompiler));
    }
    else if (computationRuleWithDependencies instanceof ValueFunctionFullySettableAtSchemaCompilation)
    {
      ((ValueFunctionFullySettableAtSchemaCompilation) computationRuleWithDependencies)
        .setup_stepG(new ComputationRuleContextWithDependenciesImpl(aNode, aCompiler));
    }
  }

  /**
   * Same delegation pattern as setup_stepE, for step H.
   */
  public void setup_stepH(final TNode aNode, final SchemaCompiler aCompiler)
  {
    if (function instanceof ValueFunctionFullySettableAtSchemaCompilation)
    {
      ((ValueFunctionFullySettableAtSchemaCompilation) function)
        .setup_stepH(new ValueFunctionContextImpl(aNode, aCompiler));
    }
    else if (computationRuleWithDependencies instanceof ValueFunctionFullySettableAtSchemaCompilation)
    {
      ((ValueFunctionFullySettableAtSchemaCompilation) computationRuleWithDependencies)
        .setup_stepH(new ComputationRuleContextWithDependenciesImpl(aNode, aCompiler));
    }
  }

  /**
   * Same delegation pattern as setup_stepE, for step J.
   */
  public void setup_stepJ(final TNode aNode, final SchemaCompiler aCompiler)
  {
    if (function instanceof ValueFunctionFullySettableAtSchemaCompilation)
    {
      ((ValueFunctionFullySettableAtSchemaCompilation) function)
        .setup_stepJ(new ValueFunctionContextImpl(aNode, aCompiler));
    }
    else if (computationRuleWithDependencies instanceof ValueFunctionFullySettableAtSchemaCompilation)
    {
      ((ValueFunctionFullySettableAtSchemaCompilation) computationRuleWithDependencies)
        .setup_stepJ(new ComputationRuleContextWithDependenciesImpl(aNode, aCompiler));
    }
  }

  /**
   * Null content is rejected before delegation; the result is whatever the wrapped source
   * computes.
   */
  public Object getValue(final CfContent aContent)
  {
    if (aContent == null)
    {
      throw new IllegalArgumentException("A dataset or a record must be specified");
    }

    if (function != null)
    {
      return function.getValue(aContent);
    }
    else if (computationRuleWithDependencies != null)
    {
      return computationRuleWithDependencies.getValue(aContent);
    }
    else
    {
      throw new IllegalStateException(
        "Unexpected type of computation rule. A value function or a computation rule must be defined.");
    }
  }

  /**
   * A value-function holder yields null here, so only a rule produces a value when a record is
   * being created.
   */
  public Object getValueForCreate(final CfContentHolderForCreate<?> aContent)
  {
    if (aContent == null)
    {
      throw new IllegalArgumentException("A record must be specified");
    }
    if (function != null)
    {
      return null;
    }
    else if (computationRuleWithDependencies != null)
    {
      return computationRuleWithDependencies.getValue(aContent);
    }
    else
    {
      throw new IllegalStateException(
        "Unexpected type of computation rule. A value function or a computation rule must be defined.");
    }
  }

  public ComputationRuleKey getKey()
  {
    return key;
  }

  /**
   * Package-private; outside the package these setters are reached through
   * ComputationRuleHolderBridge.
   */
  void setExplicitDependency()
  {
    dependencyType = SdpDependencyType.EXPLICIT;
  }

  void setUnknownDependency()
  {
    dependencyType = SdpDependencyType.UNKNOWN;
  }

  protected void addDependency(final CrdDependencyLink aLink)
  {
    dependencies.add(aLink);
  }

  /**
   * Returns the internal list itself, so changes made by callers act on this holder.
   */
  List<CrdDependencyLink> getDeclaredDependencies()
  {
    return dependencies;
  }

  List<CrdDependencyLink> getResolvedDependencies()
  {
    return resolvedDependencies;
  }

  void addResolvedDependency(final CrdDependencyLink aLink)
  {
    resolvedDependencies.add(aLink);
  }

  @SuppressWarnings("deprecation")
  public ValueFunction getValueFunction()
  {
    return function;
  }

  public ComputationRuleWithDependencies getComputationRuleWithDependencies()
  {
    return computationRuleWithDependencies;
  }

  public TNode getNode()
  {
    return node;
  }

  /**
   * A value-function holder always reports true; a rule holder reports true only for UNKNOWN, so a
   * type still null before setup_stepF gives false.
   */
  public boolean hasUnknownDependencies()
  {
    if (function != null)
    {
      return true;
    }
    return dependencyType == SdpDependencyType.UNKNOWN;
  }

  /**
   * For a rule holder this can be null before setup_stepF, when the node was not INA and no setter
   * ran.
   */
  public SdpDependencyType getDependencyType()
  {
    if (function != null)
    {
      return SdpDependencyType.UNKNOWN;
    }
    return dependencyType;
  }
}
