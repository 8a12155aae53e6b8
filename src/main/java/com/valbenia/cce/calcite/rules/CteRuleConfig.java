/*
 * Provides the shared base for rule configurations, built on field copies rather than generated
 * immutables. Each with method clones the configuration, sets one field on the clone and returns
 * it, so chains such as DEFAULT = new Config().withDescription(...).withOperandSupplier(...) never
 * change an existing configuration. Because clone keeps the runtime class, the results can be cast
 * back with as(SubClass.class). Subclasses add their own fields in the same way and supply toRule.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.plan.RelOptRule;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.daldador.org.apache.calcite.rel.core.RelFactories;
import com.daldador.org.apache.calcite.tools.RelBuilderFactory;

import java.util.Objects;

/**
 * Base of the configurations of the rules of the engine.
 * <p>
 * A configuration is a plain class rather than a generated immutable one: each {@code with}
 * method returns a copy of the configuration (of the same class, so its own settings are kept) with
 * the new value, and never changes the configuration it is called on. A subclass gives its
 * {@code DEFAULT} instances and builds its rule in {@link #toRule()}.
 */
public abstract class CteRuleConfig implements RelRule.Config, Cloneable
{
  private RelBuilderFactory relBuilderFactory = RelFactories.LOGICAL_BUILDER;
  private String description = null;
  /**
   * The default operand transform throws, so building a rule from a configuration that never
   * called withOperandSupplier fails when the operands are built.
   */
  private RelRule.OperandTransform operandSupplier = b -> {
    throw new IllegalArgumentException("Rules must have at least one operand. Call Config.withOperandSupplier to specify them.");
  };

  @Override
  public abstract RelOptRule toRule();

  @Override
  public RelBuilderFactory relBuilderFactory()
  {
    return relBuilderFactory;
  }

  @Override
  public CteRuleConfig withRelBuilderFactory(final RelBuilderFactory factory)
  {
    // The copy is shallow and shares the factory, description and operand transform objects with
    // the original, and only the replaced field differs.
    final CteRuleConfig copy = copy();
    copy.relBuilderFactory = Objects.requireNonNull(factory);
    return copy;
  }

  @Override
  public String description()
  {
    return description;
  }

  @Override
  public CteRuleConfig withDescription(final String aDescription)
  {
    final CteRuleConfig copy = copy();
    // Unlike the other with methods, a null description is accepted and stored as is.
    copy.description = aDescription;
    return copy;
  }

  @Override
  public RelRule.OperandTransform operandSupplier()
  {
    return operandSupplier;
  }

  @Override
  public CteRuleConfig withOperandSupplier(final RelRule.OperandTransform transform)
  {
    final CteRuleConfig copy = copy();
    copy.operandSupplier = Objects.requireNonNull(transform);
    return copy;
  }

  /**
   * A copy of this configuration, of the same class and with the same values.
   */
  protected final CteRuleConfig copy()
  {
    try
    {
      // The class implements Cloneable, so Object.clone returns a field-by-field copy of the
      // runtime class, including subclass fields such as withSort.
      return (CteRuleConfig) clone();
    }
    catch (CloneNotSupportedException e)
    {
      // The checked exception is wrapped in an unchecked one so that callers need not declare it.
      throw new IllegalStateException(e);
    }
  }

  @Override
  public String toString()
  {
    return getClass().getName() + "[" + description + "]";
  }
}
