/*
 * Renders one atomic XPath predicate as XPath text. buildExpression chooses the shape from the
 * operator. An operator with no left part becomes a call on the right part alone. Otherwise the
 * left part and, when the operator takes one, the right part are rendered and handed to
 * XPaExpressionHelper.format, which chooses between call and infix syntax. The left part is the
 * predicate's path, which may be wrapped in osd:label or replaced by a quoted list of several
 * paths. The right part is a formula, a path reference, or a formatted literal that is quoted
 * unless numeric and may carry an optional second argument.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.InvalidXMLException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeLocale;
import com.daldador.base.schema.definition.TypeOResource;
import com.daldador.base.schema.definition.XsFormats;
import com.valbenia.cce.lucene.TodoLucene;
import com.valbenia.schema.Path;

/**
 * 
 *         Builds an expression.
 */
final class XPaExpressionBuilder {

    // ### ATTRIBUTES ###
    private final XPathAtomicPredicate predicate;

    // ### CONSTRUCTION ###
    public XPaExpressionBuilder(XPathAtomicPredicate predicate) {
        this.predicate = predicate;
    }

    // ### SERVICES ###
    public String buildExpression() {
        XPoAtomic operator = this.predicate.getOperator();
        // For these operators only the right part is rendered, so neither the path nor the
        // isNoRightPartOperator check is consulted.
        if (operator.isNoLeftPartOperator())
            return (this.predicate.getOperator().toXPath() + "(" + this.buildRightExpression() + ")"); // operator without left part
        boolean noRightPartOperator = operator.isNoRightPartOperator();
        String left = this.buildLeftExpression();
        // A null right part makes format emit the operator as a call on the left part only.
        String right = noRightPartOperator ? null : this.buildRightExpression();
        return XPaExpressionHelper.format(left, operator, right);
    }

    // ### INTERNAL SERVICES ###
    private String buildLeftExpression() {
        String p = this.predicate.getPath().format();
        Path[] paths = predicate.getPaths();
        // If we are searching for an expression on the node label, append the osd:label function.
        if (this.predicate.getLeftExpression().isPredicateOnLabel()) {
            // A label predicate takes precedence over a multi-path predicate and uses only the
            // first formatted path.
            return "osd:label(" + p + ")";
        } else if (paths.length > 1) {
            // Several paths are joined into one quoted string argument. For example, paths ./a and
            // ./b become "./a,./b", which is then quoted as './a,./b'.
            StringBuilder sb = new StringBuilder();
            for (Path path : paths)
                sb = sb.append(path.format()).append(",");
            // Drops the trailing comma; the string is never empty here because there are at least
            // two paths.
            String leftexpression = sb.substring(0, sb.length() - 1);
            return (XPaExpressionHelper.quoteStringValue(leftexpression));
        }
        return p;
    }

    private String buildRightExpression() {
        // A formula is emitted as its own XPath expression, with no quoting or type formatting.
        if (this.predicate.isRightPartAFormula()) {
            return this.predicate.getRightExpressionIfAny().toXPathExpression();
        } else {
            XPxExpression rightPart = this.predicate.getRightExpression();
            // A path on the right compares against another node, so it is emitted unquoted.
            if (rightPart instanceof XPxPath)
                // Reference criterion
                return rightPart.toXPathExpression();
            // Value criterion
            Object criterionValue = this.predicate.getCriterionValue();
            String optionalCriterion = "";
            String criterion;
            try {
                TodoLucene.fle("check this code");
                // a String value on a numeric type gets quoted
                Type type = this.predicate.getType();
                // A string criterion on an integer or decimal type is quoted directly instead of
                // being parsed and formatted as a number.
                if (criterionValue instanceof String && (type.isSimpleType_Integer() || type.isSimpleType_BigDecimal())) {
                    criterion = XPaExpressionHelper.quoteStringValue((String) criterionValue);
                }
                // a String value on a boolean, locale, resource or date type is taken as is
                else if (criterionValue instanceof String
                        && (type.isSimpleType_Boolean() || (type instanceof TypeLocale) || (type instanceof TypeOResource) || (type
                                .isSimpleType_GenericDate()))) {
                    criterion = (String) criterionValue;
                }
                // otherwise the value is formatted for its type
                else {
                    // Typed formatting may throw InvalidXMLException, which is rethrown below as
                    // IllegalArgumentException with the original message.
                    criterion = XsFormats.SINGLETON.formatOccurrenceToValidXMLString(criterionValue, type);
                }
                if (this.predicate.hasOptionalRightExpression()) {
                    // Text search operators take their optional argument as a raw XPath
                    // expression. Other operators require it to be an XPxLiteralWithValue, whose
                    // value is formatted with the main criterion's type and then quoted.
                    if (this.predicate.getOperator().isTextSearchPredicate()) {
                        optionalCriterion = this.predicate.getOptionalRightExpression().toXPathExpression();
                        optionalCriterion = "," + optionalCriterion;
                    } else {
                        Object literalValue = ((XPxLiteralWithValue) this.predicate.getOptionalRightExpression()).getLiteralValue();
                        optionalCriterion = XsFormats.SINGLETON.formatOccurrenceToValidXMLString(literalValue, type);
                        optionalCriterion = "," + XPaExpressionHelper.quoteStringValue(optionalCriterion);
                    }
                }
            } catch (InvalidXMLException ex) {
                throw new IllegalArgumentException("Cannot format object. " + ex.getMessage());
            }
            // Numeric schema types return the criterion unquoted. The optional part is appended
            // after it with its leading comma.
            if (TNode.isNumeric(this.predicate.getSchemaTypeName()))
                return criterion + optionalCriterion;
            // A validation-item predicate with neither a right part nor an optional right part
            // keeps the criterion bare.
            if (this.predicate.getOperator().isHasValidationItemPredicate() && !this.predicate.hasOptionalRightExpression() && !this.predicate.hasRightExpression()) {
                // There is no need for quotes
                return criterion;
            }
            // The optional suffix stays outside the quotes. For example, criterion abc with
            // optional ",'x'" becomes 'abc','x'.
            return XPaExpressionHelper.quoteStringValue(criterion) + optionalCriterion;
        }
    }
}
