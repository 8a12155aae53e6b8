/*
 * Tracks, for one scope of a linq4j expression tree being split, which variables are defined
 * inside it and which come from enclosing scopes, and collects constant values that are read from
 * an array instead of being inlined. A scope sees its parent only at construction: it inherits the
 * parent's permission to replace constants and shares the parent's constant list, unless it is a
 * helper scope or the root. When a child scope is finished, integrate pushes the child's outer
 * variables up: a use that the parent defines is dropped there, and the rest keep moving outward.
 */
package com.valbenia.cce.calcite.compilation;

import com.daldador.org.apache.calcite.linq4j.tree.ConstantExpression;
import com.daldador.org.apache.calcite.linq4j.tree.Expression;
import com.daldador.org.apache.calcite.linq4j.tree.Expressions;
import com.daldador.org.apache.calcite.linq4j.tree.Node;
import com.daldador.org.apache.calcite.linq4j.tree.ParameterExpression;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CteCodeSplitterContext
{
  /**
   * Variables used but not defined in this scope, keyed by name. Insertion order is kept, so the
   * outer variables come out in order of first use.
   */
  private final Map<String, ParameterExpression> outerVariables = new LinkedHashMap<>();
  private final Set<String> innerVariables = new HashSet<>();
  private final List<Object> constants;

  final boolean helperScope;
  final boolean allowReplacingConstants;

  CteCodeSplitterContext(CteCodeSplitterContext parent, boolean allowReplacingConstants, boolean helperScope)
  {
    // constants may be replaced only if the parent context allows it too;
    // helper scopes collect their own constants
    this.allowReplacingConstants = allowReplacingConstants && (parent == null || parent.allowReplacingConstants);
    this.helperScope = helperScope;
    // Sharing the parent's list makes every index handed out by nested scopes point into one
    // array; a helper scope starts again at index 0.
    this.constants = helperScope
        ? new ArrayList<>()
        : parent == null
            ? new ArrayList<>()
            : parent.constants;
  }

  Map<String, ParameterExpression> getOuterVariables()
  {
    return Collections.unmodifiableMap(outerVariables);
  }

  List<Object> getConstants()
  {
    return Collections.unmodifiableList(constants);
  }

  void registerUse(ParameterExpression param)
  {
    // A name defined here is local. Any other name is recorded as coming from outside, and
    // registering the same name again only overwrites the entry.
    if (innerVariables.contains(param.name))
    {
      return;
    }
    outerVariables.put(param.name, param);
  }

  void registerDef(ParameterExpression parameter)
  {
    if (outerVariables.containsKey(parameter.name))
    {
      // a ParameterExpression was used before its definition
      throw new IllegalStateException("Parameter " + parameter + " used before definition!");
    }
    this.innerVariables.add(parameter.name);
  }

  Expression registerConstantExpr(final ConstantExpression constantExpression)
  {
    if (!allowReplacingConstants)
    {
      return constantExpression;
    }
    if (constantExpression.value == null)
    {
      return constantExpression;
    }

    final Type type = constantExpression.type;
    // primitive types are for sure immutable
    if (((Class<?>) type).isPrimitive())
    {
      return constantExpression;
    }

    return this.registerConstant(constantExpression.value, constantExpression.type);
  }

  Expression registerConstant(Object o, Type type)
  {
    if (o instanceof CteCodeSplitterContext)
    {
      throw new IllegalStateException();
    }
    while (o instanceof ConstantExpression)
    {
      o = ((ConstantExpression) o).value;
    }
    // When the declared type is ConstantExpression itself, the runtime class of the unwrapped
    // value is used for the cast instead.
    if (ConstantExpression.class.isAssignableFrom((Class<?>) type))
    {
      type = o.getClass();
    }

    if (Node.class.isAssignableFrom((Class<?>) type))
    {
      throw new IllegalStateException();
    }

    // The value is appended and the expression becomes an element read: the fourth constant, for
    // example, becomes CTE_CONSTANT_PARAM[3] cast to the declared type.
    final int idx = constants.size();
    constants.add(o);
    return Expressions.convert_(
        Expressions.arrayIndex(CteClassBuildHelper.CTE_CONSTANT_PARAM,
        Expressions.constant(idx, int.class)),
        type);
  }

  void integrate(CteCodeSplitterContext child)
  {
    // Each of the child's outer variables goes through registerUse, so names this scope defines
    // are absorbed.
    for (final ParameterExpression param : child.outerVariables.values())
    {
      this.registerUse(param);
    }
  }
}
