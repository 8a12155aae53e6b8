/*
 * Walks a linq4j tree built by Calcite while keeping a stack of CteCodeSplitterContext scopes that
 * mirrors blocks, classes, methods, lambdas, static fields and new-expressions. Each preVisit
 * pushes a scope and the matching visit pops it in a finally block, which merges the child's outer
 * variables into the parent. During the walk, constant operands of method calls and binary
 * operators move into the shared constant array wherever the current scope allows it. Declared
 * names are registered so free variables can be told apart. An AbstractEnumerable created with no
 * constructor arguments may be replaced by a helper class built by the splitter from the captured
 * variables, and mutable static fields are flagged.
 */
package com.valbenia.cce.calcite.compilation;

import com.daldador.com.google.common.collect.ImmutableSet;
import com.daldador.org.apache.calcite.linq4j.AbstractEnumerable;
import com.daldador.org.apache.calcite.linq4j.tree.BinaryExpression;
import com.daldador.org.apache.calcite.linq4j.tree.BlockStatement;
import com.daldador.org.apache.calcite.linq4j.tree.ClassDeclaration;
import com.daldador.org.apache.calcite.linq4j.tree.ConstantExpression;
import com.daldador.org.apache.calcite.linq4j.tree.DeclarationStatement;
import com.daldador.org.apache.calcite.linq4j.tree.Expression;
import com.daldador.org.apache.calcite.linq4j.tree.Expressions;
import com.daldador.org.apache.calcite.linq4j.tree.FieldDeclaration;
import com.daldador.org.apache.calcite.linq4j.tree.FunctionExpression;
import com.daldador.org.apache.calcite.linq4j.tree.MemberDeclaration;
import com.daldador.org.apache.calcite.linq4j.tree.MethodCallExpression;
import com.daldador.org.apache.calcite.linq4j.tree.MethodDeclaration;
import com.daldador.org.apache.calcite.linq4j.tree.NewExpression;
import com.daldador.org.apache.calcite.linq4j.tree.Node;
import com.daldador.org.apache.calcite.linq4j.tree.ParameterExpression;
import com.daldador.org.apache.calcite.linq4j.tree.Shuttle;
import com.daldador.org.apache.calcite.linq4j.tree.Statement;
import com.daldador.org.apache.commons.lang3.ClassUtils;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.UUID;

final class CteCodeSplitterShuttle extends Shuttle
{
  private final CteCodeSplitter splitter;
  /**
   * The top of the stack is the current scope. The root stays at the bottom for the whole walk and
   * owns the array that getConstantsArray returns.
   */
  private final Deque<CteCodeSplitterContext> stack;
  private final CteCodeSplitterContext rootContext;

  /**
   * Set once any static field is seen that is not final or not of a primitive, wrapper or listed
   * immutable class; it is never cleared.
   */
  boolean containsModifiableStaticField = false;

  CteCodeSplitterShuttle(CteCodeSplitter splitter)
  {
    this.splitter = splitter;
    this.rootContext = new CteCodeSplitterContext(null, true, false);
    this.stack = new ArrayDeque<>();
    this.stack.add(rootContext);
  }

  CteCodeSplitterContext getRootContext()
  {
    return rootContext;
  }

  Object[] getConstantsArray()
  {
    return rootContext.getConstants().toArray();
  }

  private CteCodeSplitterContext enter()
  {
    return enter(true, false);
  }

  /**
   * The context constructor also limits the new scope's permission to replace constants by the
   * parent's permission.
   */
  private CteCodeSplitterContext enter(boolean allowReplacingConstants, boolean contextForHelperClass)
  {
    final CteCodeSplitterContext parent = stack.peek();
    final CteCodeSplitterContext ctx = new CteCodeSplitterContext(parent, allowReplacingConstants, contextForHelperClass);
    stack.push(ctx);
    return ctx;
  }

  private void exit()
  {
    // Each exit must pair with exactly one enter; otherwise later uses would be registered in the
    // wrong scope.
    final CteCodeSplitterContext child = stack.pop();
    final CteCodeSplitterContext parent = stack.peek();
    if (parent != null)
    {
      parent.integrate(child);
    }
  }

  private Expression replaceConstant(final Expression expr)
  {
    if (!(expr instanceof ConstantExpression))
    {
      return expr;
    }
    final ConstantExpression constantExpression = (ConstantExpression) expr;
    if (constantExpression.value instanceof Node)
    {
      // not supported
      return expr;
    }

    final CteCodeSplitterContext ctx = stack.peek();
    return ctx.registerConstantExpr(constantExpression);
  }

  private void replaceConstants(List<Expression> indexExpressions)
  {
    // The index is kept by hand so that each constant can be replaced at its own position during
    // the loop.
    int i = -1;
    for (Expression e : indexExpressions)
    {
      i++;
      if (!(e instanceof ConstantExpression))
      {
        continue;
      }
      indexExpressions.set(i, replaceConstant(e));
    }
  }

  @Override
  public Expression visit(MethodCallExpression methodCallExpression, Expression targetExpression, List<Expression> expressions)
  {
    final CteCodeSplitterContext ctx = stack.peek();
    if (ctx.allowReplacingConstants)
    {
      // The argument list is rewritten in place before the superclass rebuilds the call from it.
      replaceConstants(expressions);
    }
    return super.visit(methodCallExpression, targetExpression, expressions);
  }

  @Override
  public Expression visit(BinaryExpression binaryExpression, Expression expression0, Expression expression1)
  {
    final CteCodeSplitterContext ctx = stack.peek();
    if (ctx.allowReplacingConstants)
    {
      expression0 = replaceConstant(expression0);
      expression1 = replaceConstant(expression1);
    }
    return super.visit(binaryExpression, expression0, expression1);
  }

  @Override
  public Shuttle preVisit(BlockStatement blockStatement)
  {
    enter();
    return super.preVisit(blockStatement);
  }

  @Override
  public BlockStatement visit(BlockStatement blockStatement, List<Statement> newStatements)
  {
    try
    {
      return super.visit(blockStatement, newStatements);
    }
    finally
    {
      exit();
    }
  }

  @Override
  public Expression visit(ParameterExpression parameterExpression)
  {
    final CteCodeSplitterContext ctx = stack.peek();
    ctx.registerUse(parameterExpression);
    return super.visit(parameterExpression);
  }

  @Override
  public Shuttle preVisit(ClassDeclaration classDeclaration)
  {
    // A static nested class gets a scope that cannot replace constants. Because the flag is ANDed
    // with the parent's, nothing nested inside it can replace constants either.
    final boolean allowConstants = !Modifier.isStatic(classDeclaration.modifier);
    enter(allowConstants, false);
    // field definitions are registered before the other members are processed
    if (classDeclaration.memberDeclarations != null)
    {
      // Visiting the fields first defines their names in the class scope, so a method that reads a
      // field is not reported as capturing it.
      for (MemberDeclaration m : classDeclaration.memberDeclarations)
      {
        if (!(m instanceof FieldDeclaration))
        {
          continue;
        }
        m.accept(this);
      }
    }
    return super.preVisit(classDeclaration);
  }

  @Override
  public ClassDeclaration visit(ClassDeclaration classDeclaration, List<MemberDeclaration> newMemberDeclarations)
  {
    try
    {
      return super.visit(classDeclaration, newMemberDeclarations);
    }
    finally
    {
      exit();
    }
  }

  @Override
  public DeclarationStatement visit(DeclarationStatement declarationStatement, Expression newInitializer)
  {
    final CteCodeSplitterContext ctx = stack.peek();
    ctx.registerDef(declarationStatement.parameter);
    return super.visit(declarationStatement, newInitializer);
  }

  @Override
  public Shuttle preVisit(FieldDeclaration fieldDeclaration)
  {
    final CteCodeSplitterContext ctx = stack.peek();
    // A static field's initializer runs in its own scope with constant replacement off, so its
    // values stay inline.
    ctx.registerDef(fieldDeclaration.parameter);
    if (Modifier.isStatic(fieldDeclaration.modifier))
    {
      enter(false, false);
    }
    return super.preVisit(fieldDeclaration);
  }

  /** Object classes safe to be used as static fields. */
  private static final Set<Class<?>> IMMUTABLE_CLASSES = new ImmutableSet.Builder<Class<?>>()
      .add(String.class)
      .add(BigDecimal.class)
      .add(BigInteger.class)
      .add(UUID.class)
      .add(URI.class)
      .build();

  /**
   * A field counts as immutable only if it is final and its declared type is a plain Class that is
   * a primitive, a wrapper or one of IMMUTABLE_CLASSES. A generic type such as List<String> is not
   * a Class, so it returns false.
   */
  static boolean isImmutable(FieldDeclaration decl)
  {
    if (!Modifier.isFinal(decl.modifier))
    {
      return false;
    }

    final Type t = decl.parameter.type;
    if (!(t instanceof Class))
    {
      return false;
    }

    final Class<?> c = (Class<?>) t;
    return isImmutable(c);
  }

  private static boolean isImmutable(Class<?> c)
  {
    return ClassUtils.isPrimitiveOrWrapper(c) || IMMUTABLE_CLASSES.contains(c);
  }

  @Override
  public MemberDeclaration visit(FieldDeclaration fieldDeclaration, Expression newInitializer)
  {
    try
    {
      return super.visit(fieldDeclaration, newInitializer);
    }
    finally
    {
      // The check and the exit both sit in finally, so the scope pushed for a static field is
      // popped even if visiting its initializer throws.
      if (Modifier.isStatic(fieldDeclaration.modifier))
      {
        final boolean isImmutable = isImmutable(fieldDeclaration);
        this.containsModifiableStaticField |= !isImmutable;
        exit();
      }
    }
  }

  @Override
  public Shuttle preVisit(FunctionExpression functionExpression)
  {
    enter();
    final CteCodeSplitterContext ctx = stack.peek();
    final FunctionExpression<?> e = functionExpression;
    // Lambda parameters are defined in the lambda's own scope, so their uses in the body do not
    // count as captured.
    for (ParameterExpression p : e.parameterList)
    {
      ctx.registerDef(p);
    }
    return super.preVisit(functionExpression);
  }

  @Override
  public Expression visit(FunctionExpression functionExpression, BlockStatement body)
  {
    try
    {
      return super.visit(functionExpression, body);
    }
    finally
    {
      exit();
    }
  }

  @Override
  public Shuttle preVisit(MethodDeclaration methodDeclaration)
  {
    if (Modifier.isStatic(methodDeclaration.modifier))
    {
      // static methods do not allow replacing constants
      enter(false, false);
    }
    else
    {
      enter();
    }
    final CteCodeSplitterContext ctx = stack.peek();
    for (ParameterExpression p : methodDeclaration.parameters)
    {
      ctx.registerDef(p);
    }
    return super.preVisit(methodDeclaration);
  }

  @Override
  public MemberDeclaration visit(MethodDeclaration methodDeclaration, BlockStatement body)
  {
    try
    {
      return super.visit(methodDeclaration, body);
    }
    finally
    {
      exit();
    }
  }

  @Override
  public Shuttle preVisit(NewExpression newExpression)
  {
    // activate the creation of helper class only for
    // - AbstractEnumerable implementations
    // - empty constructors
    final boolean createHelperClass = splitter.options.contains(CteCodeSplittingCache.Option.INTRODUCE_HELPER_CLASSES)
        && newExpression.type instanceof Class
        && isSplittable((Class<?>) newExpression.type)
        && (newExpression.arguments == null || newExpression.arguments.isEmpty());
    // The flag marks the new scope as a helper scope with its own constant list. Whether a helper
    // class is actually built is decided only after the members have been visited.
    enter(true, createHelperClass);
    if (newExpression.memberDeclarations != null)
    {
      for (MemberDeclaration m : newExpression.memberDeclarations)
      {
        if (!(m instanceof FieldDeclaration))
        {
          continue;
        }
        m.accept(this);
      }
    }
    return super.preVisit(newExpression);
  }

  @Override
  public Expression visit(NewExpression expression, List<Expression> newArguments, List<MemberDeclaration> newMemberDeclarations)
  {
    // The scope is read before the visit, while it is still on top, because exit pops it; its
    // outer variables are then everything the created object captured.
    final CteCodeSplitterContext ctx = stack.peek();
    final Expression visited;
    try
    {
      visited = super.visit(expression, newArguments, newMemberDeclarations);
    }
    finally
    {
      exit();
    }

    // The captured count plus one must stay below 255; for example, 253 captured variables pass
    // and 254 do not.
    if (visited instanceof NewExpression
            && ctx.helperScope
            // there can be at most 255 arguments per method
            && ctx.getOuterVariables().size() + 1 < 255)
    {
      final NewExpression newExpr = (NewExpression) visited;
      final Type type = newExpr.type;
      if (!(type instanceof Class))
      {
        return newExpr;
      }

      final Class<?> klass = (Class<?>) type;
      // we accept only AbstractEnumerable implementations
      if (!isSplittable(klass))
      {
        return newExpr;
      }

      // The helper gets the popped scope and the parent that is now on top. A null result keeps
      // the original expression; otherwise the helper type is instantiated with the call arguments
      // it returns.
      final CteCodeSplitter.HelperClass helper = splitter.createHelperClass(newExpr, ctx, stack.peek());

      if (helper == null)
      {
        return newExpr;
      }

      return Expressions.new_(helper.type, helper.callArgs);
    }
    return visited;
  }

  private boolean isSplittable(Class<?> klass)
  {
    // only AbstractEnumerable objects are split
    return AbstractEnumerable.class.isAssignableFrom(klass);
  }
}
