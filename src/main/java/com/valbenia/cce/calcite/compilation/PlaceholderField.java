/*
 * Stands in for a field in a linq4j member access. It exposes the name and type of the given
 * ParameterExpression and the supplied declaring type, and it reports modifiers as 0. Reading a
 * value is not possible, because get always throws UnsupportedOperationException.
 */
package com.valbenia.cce.calcite.compilation;

import com.daldador.org.apache.calcite.linq4j.tree.ParameterExpression;
import com.daldador.org.apache.calcite.linq4j.tree.PseudoField;

import java.lang.reflect.Type;

final class PlaceholderField implements PseudoField {
    private final ParameterExpression param;
    private final Type declaringType;

    PlaceholderField(ParameterExpression param, Type declaringType) {
        this.param = param;
        this.declaringType = declaringType;
    }

    @Override
    public Type getType() {
        return param.type;
    }

    @Override
    public String getName() {
        return param.name;
    }

    @Override
    public int getModifiers() {
        return 0;
    }

    @Override
    public Type getDeclaringClass() {
        return declaringType;
    }

    @Override
    public Object get(Object o) {
        throw new UnsupportedOperationException("PlaceholderField does not support get(Object o)");
    }
}
