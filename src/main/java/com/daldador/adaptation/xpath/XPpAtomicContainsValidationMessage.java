/*
 * Defines a predicate that accepts a record when the inherited item filter matches it. The filter
 * works from an item name and an optional comma-joined list of severity labels. The static factory
 * of builds both string literals, binds them to the STRING_CONTAINS_VALIDATION_MESSAGE operator
 * and sets the display policy from the locale. Evaluation ignores the left value and reads the
 * current record from the evaluation context. Visitors reach the instance through
 * handleAtomicContainsValidationMessage.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.base.misc.TernaryBoolean;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaTypeName;

import java.util.Locale;
import java.util.Set;

/**
 *
 * an XPath atomic predicate matching records that carry a given validation
 * message.
 *
 */
public final class XPpAtomicContainsValidationMessage
        extends XPpAtomicValidationItem {

    /**
     * There is no left path: the operator, the main right expression and an optional second
     * expression are passed straight to XPpAtomicValidationItem.
     */
    XPpAtomicContainsValidationMessage(
            XPoAtomic operator, XPxExpression rightExpression,
            XPxExpression optionalRightExpression) {

        super(operator, rightExpression, optionalRightExpression);
    }

    @Override
    public final void acceptVisitor(XPathPredicateVisitor aVisitor) {

        aVisitor.handleAtomicContainsValidationMessage(this);
    }

    @Override
    protected TernaryBoolean evaluateInTernaryLogicForIccValueOnLeftAndContext(
            Object iccValueOnLeft, ValueContext aContext) {

        // The cast requires the context to be a ValueContextOnCfContent; any other ValueContext
        // throws ClassCastException.
        final Adaptation record = ((ValueContextOnCfContent) aContext)
                .getCurrentContent();

        // iccValueOnLeft plays no part; the answer depends only on whether itemFilter accepts the
        // record, so it is always true or false, never unknown.
        return TernaryBoolean.forBoolean(itemFilter.accept(record));
    }

    /**
     * The table node comes from rightExpression, which the factory fills with the item-name
     * literal.
     */
    public TNode getTableNode() {

        return this.rightExpression.getTableNode();
    }

    /**
     * Builds the predicate from an item name, a locale and a set of severities.
     */
    public static XPpAtomicContainsValidationMessage of(
            final String itemName, final Locale aLocale, final Set<Severity> severities) {

        // Joins the severity labels in the set's iteration order. For labels L1 and L2 the result
        // is "L1,L2"; for an empty set the result is an empty string.
        final StringBuilder sb = new StringBuilder();
        for (final Severity s : severities) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(s.getLabel());
        }

        final XPxLiteral arg1 = new XPxLiteral(
                itemName,
                SchemaTypeName.XS_STRING);
        final XPxLiteral arg2 = new XPxLiteral(
                sb.toString(),
                SchemaTypeName.XS_STRING);

        final XPpAtomicContainsValidationMessage result = new XPpAtomicContainsValidationMessage(
                XPoAtomic.STRING_CONTAINS_VALIDATION_MESSAGE, arg1, arg2);
        // Sets the display policy before returning, so callers receive a predicate already bound
        // to aLocale.
        result.setDisplayPolicyGivenLocale(aLocale);
        return result;
    }
}
