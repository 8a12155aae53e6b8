/*
 * Rewrites a linq4j tree so that generated variable and field names matching known patterns get
 * stable, sequential names. The constructor runs a Shuttle over the tree once and stores the
 * result in expr. Each declaration and each use of a matching name goes through rename, which
 * looks up a per-pattern map in prefixMap. The first distinct name seen for a pattern gets number
 * 0 and the next gets 1; a repeated name gets the same parameter back. Trees that differ only in
 * these generated numbers, used in the same order, therefore come out with identical names, and
 * numbering starts afresh in each instance.
 */
package com.valbenia.cce.calcite.compilation;

import com.daldador.org.apache.calcite.linq4j.tree.BlockStatement;
import com.daldador.org.apache.calcite.linq4j.tree.ConstructorDeclaration;
import com.daldador.org.apache.calcite.linq4j.tree.DeclarationStatement;
import com.daldador.org.apache.calcite.linq4j.tree.Expression;
import com.daldador.org.apache.calcite.linq4j.tree.Expressions;
import com.daldador.org.apache.calcite.linq4j.tree.FieldDeclaration;
import com.daldador.org.apache.calcite.linq4j.tree.FunctionExpression;
import com.daldador.org.apache.calcite.linq4j.tree.MemberDeclaration;
import com.daldador.org.apache.calcite.linq4j.tree.MemberExpression;
import com.daldador.org.apache.calcite.linq4j.tree.MethodDeclaration;
import com.daldador.org.apache.calcite.linq4j.tree.Node;
import com.daldador.org.apache.calcite.linq4j.tree.ParameterExpression;
import com.daldador.org.apache.calcite.linq4j.tree.Shuttle;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class CteExpressionNormalizer
{
    // Variable name patterns whose names are replaced by stable, sequentially numbered ones
    private enum NormalizeVariablePrefix
    {
        /**
         * A name matches when it starts with prefix and, if suffix is set, also ends with it.
         * Replacements are named name followed by a counter.
         */
        INPUT_ENUMERABLE("_inputEnumerable", null),

        CORR_LIST("corrList", null),

        MERGE_UNION_INPUTS("mergeUnionInputs", null),

        /**
         * Matches names such as v12stashed, which become vstashed0, vstashed1 and so on. A name
         * starting with v but lacking the stashed suffix matches no pattern and is kept.
         */
        VSTASHED("v", "stashed"),

        ENUMERABLE_DELEGATE("_edr_", null),

        PROFILING("_profile_", null);

        final String prefix;
        final String suffix;
        final String name;

        NormalizeVariablePrefix(String prefix, String suffix)
        {
            this.prefix = Objects.requireNonNull(prefix);
            this.suffix = suffix;
            // name is vstashed for VSTASHED; for every other constant it equals the prefix, so
            // _edr_17 becomes _edr_0 if it is the first such name.
            this.name = suffix == null ? prefix : prefix + suffix;
        }

        /**
         * Returns the first constant in declaration order that matches, or null when none does.
         * paramName must not be null.
         */
        static NormalizeVariablePrefix get(String paramName)
        {
            for(NormalizeVariablePrefix p: values())
            {
                if(paramName.startsWith(p.prefix))
                {
                    if(p.suffix == null || paramName.endsWith(p.suffix))
                        return p;
                }
            }
            return null;
        }
    }

    /**
     * Holds one map per matched pattern, from each original name to its replacement. The size of
     * the inner map doubles as the next counter for that pattern.
     */
    private final Map<NormalizeVariablePrefix, Map<String, ParameterExpression>> prefixMap =
        new EnumMap<>(NormalizeVariablePrefix.class);
    /**
     * The normalized tree, computed once in the constructor.
     */
    final Node expr;

    CteExpressionNormalizer(Node expr)
    {
        this.expr = normalize(expr);
    }

    /**
     * Returns the shared replacement for a matching name, or the very same instance when no
     * pattern matches, so callers detect a change with !=.
     */
    private ParameterExpression rename(ParameterExpression parameterExpression)
    {
        final ParameterExpression renamed =
            rename(
                parameterExpression.modifier,
                parameterExpression.name,
                parameterExpression.type);
        if(renamed == null)
        {
            return parameterExpression;
        }
        return renamed;
    }

    /**
     * Returns null for a name that matches no pattern. The replacement takes its modifiers and
     * type from the first occurrence of a name, and later occurrences reuse it regardless of their
     * own.
     */
    private ParameterExpression rename(int modifiers, String paramName, Type type)
    {
        NormalizeVariablePrefix p = NormalizeVariablePrefix.get(paramName);
        if(p == null)
        {
            return null;
        }
        // size() is read while computeIfAbsent builds the new entry, before it is inserted, so the
        // first distinct name gets 0. For example, _inputEnumerable5 followed by _inputEnumerable2
        // become _inputEnumerable0 and _inputEnumerable1.
        Map<String, ParameterExpression> renameMap =
            prefixMap.computeIfAbsent(p, (k) -> new HashMap<>());

        // the same original name always maps to the same renamed parameter
        return renameMap.computeIfAbsent(
            paramName,
            k -> Expressions.parameter(modifiers, type, p.name + renameMap.size()));
    }

    /**
     * Renames each parameter in order. Returns the original list object when nothing matched, so
     * callers compare with != to decide whether to rebuild a declaration; otherwise it returns a
     * new list.
     */
    List<ParameterExpression> rename(List<ParameterExpression> parameters)
    {
        boolean changed = false;

        final List<ParameterExpression> renamed = new ArrayList<>(parameters.size());

        for(ParameterExpression p: parameters)
        {
            ParameterExpression n = rename(p);
            renamed.add(n);
            changed |= (n != p);
        }

        if(changed)
        {
            return renamed;
        }
        return parameters;
    }

    /**
     * Each override rebuilds only a node whose declared or referenced name actually changed, and
     * otherwise defers to the default Shuttle behaviour. The body or initializer an override
     * receives has already been visited, so renamed uses inside it are kept in the rebuilt node.
     */
    private Node normalize(Node decl)
    {
        Node normalized =
            decl.accept(
                new Shuttle()
                {
                    @Override
                    public ParameterExpression visit(ParameterExpression parameterExpression)
                    {
                        // Handles each use of a variable. Because rename hands out a shared
                        // instance, a declaration and its uses end up with the same
                        // ParameterExpression.
                        return CteExpressionNormalizer.this.rename(parameterExpression);
                    }

                    @Override
                    public MemberDeclaration visit(
                        MethodDeclaration methodDeclaration,
                        BlockStatement body)
                    {
                        // The declaration's own parameter list is renamed here so that it matches
                        // the already renamed uses in body.
                        final List<ParameterExpression> renamed =
                            CteExpressionNormalizer.this.rename(methodDeclaration.parameters);
                        if(renamed != methodDeclaration.parameters)
                        {
                            return Expressions.methodDecl(
                                methodDeclaration.modifier,
                                methodDeclaration.resultType,
                                methodDeclaration.name,
                                renamed,
                                body);
                        }
                        return super.visit(methodDeclaration, body);
                    }

                    @Override
                    public MemberDeclaration visit(
                        FieldDeclaration fieldDeclaration,
                        Expression initializer)
                    {
                        // Calls this shuttle's own ParameterExpression visit, which delegates to
                        // rename.
                        final ParameterExpression renamed = visit(fieldDeclaration.parameter);
                        if(renamed != fieldDeclaration.parameter)
                        {
                            return Expressions.fieldDecl(
                                fieldDeclaration.modifier,
                                renamed,
                                initializer);
                        }
                        return super.visit(fieldDeclaration, initializer);
                    }

                    @Override
                    public MemberDeclaration visit(
                        ConstructorDeclaration constructorDeclaration,
                        BlockStatement body)
                    {
                        final List<ParameterExpression> renamed =
                            CteExpressionNormalizer.this.rename(constructorDeclaration.parameters);
                        if(renamed != constructorDeclaration.parameters)
                        {
                            return Expressions.constructorDecl(
                                constructorDeclaration.modifier,
                                constructorDeclaration.resultType,
                                renamed,
                                body);
                        }
                        return super.visit(constructorDeclaration, body);
                    }

                    @Override
                    public DeclarationStatement visit(
                        DeclarationStatement declarationStatement,
                        Expression initializer)
                    {
                        // The declared local is renamed so that it agrees with renamed uses in
                        // later statements.
                        final ParameterExpression renamed =
                            CteExpressionNormalizer.this.rename(declarationStatement.parameter);
                        if(renamed != declarationStatement.parameter)
                        {
                            return Expressions.declare(
                                declarationStatement.modifiers,
                                renamed,
                                initializer);
                        }
                        return super.visit(declarationStatement, initializer);
                    }

                    @Override
                    public Expression visit(FunctionExpression functionExpression, BlockStatement body)
                    {
                        final List<ParameterExpression> params = functionExpression.parameterList;
                        final List<ParameterExpression> renamed =
                            CteExpressionNormalizer.this.rename(params);
                        if(renamed != params)
                        {
                            // Only the parameter list is replaced; body is the already visited
                            // one.
                            return Expressions.lambda(body, renamed);
                        }
                        return super.visit(functionExpression, body);
                    }

                    @Override
                    public Expression visit(
                        MemberExpression memberExpression,
                        Expression expression)
                    {
                        // Field accesses are matched on the field's name. So a member access of
                        // _profile_3 gets the same numbered name as a declaration of _profile_3
                        // elsewhere in the same tree.
                        final ParameterExpression renamed =
                            CteExpressionNormalizer.this.rename(
                                memberExpression.field.getModifiers(),
                                memberExpression.field.getName(),
                                memberExpression.field.getType());
                        if(renamed != null)
                        {
                            // The PlaceholderField carries the new name and type and keeps the
                            // original declaring class.
                            return Expressions.field(
                                expression,
                                new PlaceholderField(
                                    renamed,
                                    memberExpression.field.getDeclaringClass()));
                        }
                        return super.visit(memberExpression, expression);
                    }
                });
        return normalized;
    }
}
