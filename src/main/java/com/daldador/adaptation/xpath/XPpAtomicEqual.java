/*
 * Implements case-sensitive equality between a left path and a right expression, with support for
 * primary-key lookups. When the left path is the table's single primary-key field and the right
 * side is a literal, buildIccRecordKeyIfAny converts that literal into an internal key value.
 * buildIccRecordKeysIfAny and collectIccRecordKeysIfAny wrap this key into a one-element list or
 * report failure. For composite keys, collectPrimayKeyInternalValuesIfAny fills one entry of a map
 * keyed by primary-key node. Value evaluation uses an identity shortcut and then the inherited
 * comparator's equality.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.icc.IccAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * a comparison for slice determination with the case-sensitive equal.
 *
 */
public final class XPpAtomicEqual
        extends XPpAtomicUsualComparison
        implements XPpAtomicCandidateToSliceBoundary {

    XPpAtomicEqual(
            XPxPath leftExpression, XPoAtomic operator,
            XPxExpression rightExpression) {

        super(leftExpression, operator, rightExpression);
    }

    /*
     * (non-Javadoc)
     * @see com.daldador.adaptation.xpath.XPathAtomicPredicate#
     * buildIccRecordKeyIfAny(com.daldador.base.schema.definition.TNode)
     */
    @Override
    public Object buildIccRecordKeyIfAny(TNode anyAppliedTableNode) {

        // The key layout is taken from the table the predicate is applied to, not from the table
        // of the left path.
        final CfTableFunction childTableFunction = anyAppliedTableNode
                .getTableFunction();

        final XPpTableReferenceAccessor accessor = this.getLeftExpression()
                .getAccessor();

        // A path through a table reference is still allowed when the reference node is itself part
        // of the primary key.
        if (accessor != null) {
            if (accessor.getTableRefNode().isPrimaryKey() == false) {
                return null; // accessor to other table!
            }
        }
        final TNode criterionNode = this.getLeftExpression().getNode();

        // Beyond the reference check, the field at the end of the path must itself be a
        // primary-key node.
        if (criterionNode.isPrimaryKey() == false) {
            return null; // not a PK
        }

        // Only single-field keys produce a record key here. For a table keyed by two fields,
        // tnodes.length is 2 and the method returns null.
        final TNode[] tnodes = childTableFunction.getPrimaryKeyNodes();
        if (tnodes.length != 1) {
            return null; // multi valued PK
        }

        // A path or any other non-literal expression has no value that can be fixed before
        // evaluation, so no key can be built.
        if (this.rightExpression.isLiteral() == false) {
            return null; // not comparison with constant
        }
        // A literal right expression is expected to be an XPxLiteralWithValue; the cast relies on
        // that.
        final Object literalValue = ((XPxLiteralWithValue) this.rightExpression)
                .getLiteralValue();

        final IccAdapter iccAdapter = criterionNode.getIccAdapter();
        // The criterion node's ICC adapter converts the literal into the internal form used for
        // record keys.
        return iccAdapter.convertToInternalIccValue(literalValue);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.daldador.adaptation.xpath.XPpAtomicUsualComparison#
     * collectPrimayKeyInternalValuesIfAny(
     * java.util.Map)
     */
    @Override
    protected boolean collectPrimayKeyInternalValuesIfAny(
            Map<TNode, Object> primaryKeyNodes) {

        // Same literal requirement as the single-key builder above.
        if (this.rightExpression.isLiteral() == false) {
            return false; // not a constant
        }
        final XPxLiteralWithValue literalExpression = (XPxLiteralWithValue) this.rightExpression;

        final TNode criterionNode = this.getLeftExpression().getNode();

        // The map's keys are the primary-key nodes. A node with no entry is taken as not part of
        // the key, and the method returns false.
        final Object absentValue = primaryKeyNodes.get(criterionNode);

        if (absentValue == null && absentValue != ABSENT) {
            return false; // this is not a primary key
        }
        final IccAdapter iccAdapter = criterionNode.getIccAdapter();

        final Object iccInternalValue = iccAdapter.convertToInternalIccValue(
                literalExpression.getLiteralValue());

        // Overwrites the entry's current value, so if two equalities name the same key field, the
        // one collected later wins.
        primaryKeyNodes.put(criterionNode, iccInternalValue);

        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.daldador.adaptation.xpath.XPpAtomicUsualComparison#buildIccRecordKeys
     * (com.daldador.base.schema.definition.TNode)
     */
    @Override
    protected List<Object> buildIccRecordKeysIfAny(TNode anyAppliedTableNode) {

        // The method returns null rather than an empty list when equality cannot be used as a key
        // filter, so callers can tell "not a candidate" apart from "no keys".
        final List<Object> iccRecordKeys = new ArrayList<>();

        final boolean isPrimaryKeyFilterCandidate = this
                .collectIccRecordKeysIfAny(iccRecordKeys, anyAppliedTableNode);

        if (isPrimaryKeyFilterCandidate) {
            return iccRecordKeys;
        }

        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.daldador.adaptation.xpath.XPpAtomicUsualComparison#
     * collectIccRecordKeysIfAny(
     * java.util.List, com.daldador.base.schema.definition.TNode)
     */
    @Override
    protected boolean collectIccRecordKeysIfAny(
            List<Object> iccRecordKeys, TNode anyAppliedTableNode) {

        // Delegates to the single-key builder, so the list receives at most one key per call.
        final Object iccRecordKey = this.buildIccRecordKeyIfAny(
                anyAppliedTableNode);

        if (iccRecordKey == null) {
            return false;
        }

        iccRecordKeys.add(iccRecordKey);
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.daldador.adaptation.xpath.XPpAtomicUsualComparison#
     * evaluateForBasicDefinedValues(
     * java.lang.Object, java.lang.Object)
     */
    @Override
    protected boolean evaluateForBasicDefinedValues(
            Object iccValueOnLeft, Object iccValueOnRight) {

        // Same reference, or both null, counts as equal without asking the comparator.
        if (iccValueOnLeft == iccValueOnRight) {
            return true;
        }
        // The comparator receives the right value first and the left value second.
        return this.getInternalIccComparator().isEqualForBasicDefinedValues(
                iccValueOnRight, iccValueOnLeft);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.daldador.adaptation.xpath.XPathPredicate#acceptVisitor(com.daldador.
     * adaptation.xpath.XPathPredicateVisitor)
     */
    @Override
    public void acceptVisitor(XPathPredicateVisitor aVisitor) {

        // Double dispatch: the visitor's equality handler receives this instance.
        aVisitor.handleAtomicEqual(this);
    }
}
