/*
 * Immutable triple of join table key values, set once by the constructor and only read back
 * through the getters.
 */
package com.daldador.adaptation.perspective.hierarchy.action;

/**
 * Internal values of the primary key fields of a join table record: context, source and target.
 * A value is null when the join table has no such field.
 */
public final class JoinLinkInternalValues {

    private final Object contextValue;
    private final Object sourceValue;
    private final Object targetValue;

    public JoinLinkInternalValues(Object contextValue, Object sourceValue, Object targetValue) {
        this.contextValue = contextValue;
        this.sourceValue = sourceValue;
        this.targetValue = targetValue;
    }

    public Object getContextValue() {
        return this.contextValue;
    }

    public Object getSourceValue() {
        return this.sourceValue;
    }

    public Object getTargetValue() {
        return this.targetValue;
    }

    @Override
    public String toString() {
        // A missing field prints as null, so a record without a context field shows as
        // [null,source,target].
        return "[" + this.contextValue + "," + this.sourceValue + "," + this.targetValue + "]";
    }
}
