package com.valbenia.cce.validation.constraint;

/**
 * Table-container constraint that also reports whether it applies to a set.
 */
public interface RcsConstraint extends RtcConstraintOnTableContainer
{
    /**
     * Indicates that the constraint can be evaluated on a set or a record.
     */
    public boolean isFacetOnSet();
}
