/*
 * Base for comparison predicates that compare the internal ICC value of the left field with that
 * of the right criterion; subclasses supply the comparison in evaluateForBasicDefinedValues. A
 * literal criterion is converted once at construction, while a path or formula on the right is
 * resolved per context. The comparator for list elements is looked up lazily from the left node
 * and memoized. It can be replaced, together with a record and locale, for comparing on labels. A
 * null value on either side yields UNKNOWN.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.RCpNodeAtomic;
import com.daldador.base.misc.TernaryBoolean;
import com.daldador.com.google.common.base.Supplier;
import com.daldador.com.google.common.base.Suppliers;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.instance.ValueContext;

import java.util.Locale;

/**
 * Abstract parent of the usual comparison predicates.
 */
abstract public class XPpAtomicUsualComparison extends XPpAtomicStandardPredicate {
    /**
     * Stays null when the left node is null and no label info has been set;
     * getInternalIccComparator then returns null.
     */
    private Supplier<RCpNodeAtomic> comparatorSupplier;
    private CfOccurrence comparatorOnLabelRecord;
    private java.util.Locale comparatorOnLabelLocale;
    private final Object internalIccCriterion;

    XPpAtomicUsualComparison(XPxPath leftExpression, XPoAtomic operator, XPxExpression rightExpression) {
        super(leftExpression, operator, rightExpression);
        if (leftExpression.getNode() != null) {
            // Suppliers.memoize runs the lambda at most once, on the first get, so the comparator
            // is looked up only if needed and then reused.
            this.comparatorSupplier = Suppliers.memoize(
                    () -> leftExpression.getNode().getIccComparatorForListElement());
        }
        if (!rightExpression.isLiteral()) {
            this.internalIccCriterion = null; // undefined
        } else {
            Object criterionValue = ((XPxLiteralWithValue) rightExpression).getLiteralValue();
            if (leftExpression.getNode() == null) {
                this.internalIccCriterion = criterionValue;
            } else {
                boolean isInternalIccCriterion = ((XPxLiteralWithValue) rightExpression).isInternalIccCriterion();
                // A literal already flagged as internal is kept as is; any other literal is
                // converted through the left node.
                if (isInternalIccCriterion) {
                    this.internalIccCriterion = criterionValue;
                } else {
                    this.internalIccCriterion = this.convertExternalValueOrNullToInternalIccValue_safe(
                            criterionValue,
                            leftExpression.getNode());
                }
            }
        }
    }

    /**
     * Replaces any comparator supplier set by the constructor. A non-null locale also makes
     * isOnLabel return true.
     */
    public final void setInternalIccComparatorOnLabelInfo(Supplier<RCpNodeAtomic> internalIccComparatorSupplier, CfOccurrence record, Locale locale) {
        this.comparatorSupplier = internalIccComparatorSupplier;
        this.comparatorOnLabelRecord = record;
        this.comparatorOnLabelLocale = locale;
    }

    @Override
    public final boolean isOnLabel() {
        return this.comparatorOnLabelLocale != null || super.isOnLabel();
    }

    public final CfOccurrence getComparatorOnLabelRecord() {
        return this.comparatorOnLabelRecord;
    }

    public final Locale getComparatorOnLabelLocale() {
        return this.comparatorOnLabelLocale;
    }

    public final RCpNodeAtomic getInternalIccComparator() {
        return this.comparatorSupplier == null ? null : this.comparatorSupplier.get();
    }

    public final Object getInternalIccCriterion() {
        return this.internalIccCriterion;
    }

    @Override
    final protected TernaryBoolean evaluateInTernaryLogicForIccValueOnLeftAndContext(
            Object iccValueOnLeft, ValueContext aContext) {
        boolean result;
        // Checked before the right side, so a missing left value never triggers resolution of the
        // right expression.
        if (iccValueOnLeft == null) {
            return TernaryBoolean.UNKNOWN;
        }
        Object iccValueOnRight = this.getIccInternalValueOnRight(aContext);
        if (iccValueOnRight == null) {
            return TernaryBoolean.UNKNOWN;
        }
        // Comparing is always done with the internal value
        result = this.evaluateForBasicDefinedValues(iccValueOnLeft,
                iccValueOnRight);
        return TernaryBoolean.forBoolean(result);
    }

    protected abstract boolean evaluateForBasicDefinedValues(Object valueOnLeft,
            Object valueOnRight);

    private Object getIccInternalValueOnRight(ValueContext aContext) {
        // Without a context, only the criterion precomputed at construction can be used.
        if (aContext == null) {
            return this.getInternalIccCriterion();
        }
        XPxExpression expression = this.getRightExpression();
        // A path on the right is evaluated in the context, and its result is returned without
        // further conversion.
        if (expression instanceof XPxPath) {
            XPxPath rightPath = (XPxPath) this.getRightExpression();
            return rightPath.evaluate(aContext);
        }
        XPoFormula rightExpr = this.getRightExpressionIfAny();
        // With neither a path nor a formula, the precomputed criterion applies.
        if (rightExpr == null) {
            return this.getInternalIccCriterion();
        }

        Object resolvedValue = rightExpr.resolve(aContext);
        if (resolvedValue == null) {
            return null;
        }
        // A formula result is converted with the node's list-element adapter, so both sides are
        // compared as internal values.
        return this.getTNode().getIccAdapterForListElement().convertToInternalIccValue(
                resolvedValue);
    }

}
