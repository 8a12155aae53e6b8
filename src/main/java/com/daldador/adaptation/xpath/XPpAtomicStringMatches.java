/*
 * Implements a whole-value regular expression test. When the literal values are present, patterns
 * for the literal and for its lower-case form are compiled once in the constructor; otherwise the
 * criterion string is compiled on each check. In case-insensitive mode the value is lower-cased
 * and matched against the lower-case pattern, so no regex flag is involved.
 */
package com.daldador.adaptation.xpath;

import com.valbenia.instance.ValueContext;

import java.util.regex.Pattern;

/**
 * Provides the &quot;matches&quot; operator. 
 */
public final class XPpAtomicStringMatches extends XPpAtomicString {
    private final Pattern patternIfLiteral;
    private final Pattern patternLowerCaseIfLiteral;

    XPpAtomicStringMatches(XPxPath leftExpression, XPoAtomic operator, XPxExpression rightExpression,
            boolean caseInsensitive) {
        super(leftExpression, operator, rightExpression, caseInsensitive);
        this.patternIfLiteral = this.buildPattern(this.literalValue);
        this.patternLowerCaseIfLiteral = this.buildPattern(this.literalValueToLowerCase);
    }

    @Override
    public boolean checkString(String valueExpression, ValueContext aContext) {
        String criterionString = getCriterionString(aContext);
        if (criterionString == null) {
            return false;
        }

        if (this.caseInsensitive) {
            return this.match(this.patternLowerCaseIfLiteral, valueExpression.toLowerCase(), criterionString);
        }
        return this.match(this.patternIfLiteral, valueExpression, criterionString);
    }

    private boolean match(Pattern literalPattern, String valueExpression, String criterionString) {
        // The precompiled pattern is used only when both the literal pattern and the pattern for
        // the chosen case exist. Otherwise the criterion resolved from the context is compiled for
        // this call.
        if (this.patternIfLiteral != null && literalPattern != null) {
            // matches() requires the whole value to match: pattern a matches "a" but not "ab".
            return literalPattern.matcher(valueExpression).matches();
        }
        Pattern pattern = this.buildPattern(criterionString);
        if (pattern == null) {
            return false;
        }
        return pattern.matcher(valueExpression).matches();
    }

    private Pattern buildPattern(String expression) {
        if (expression == null) {
            return null;
        }
        return Pattern.compile(expression);
    }

    @Override
    public void acceptVisitor(XPathPredicateVisitor aVisitor) {
        aVisitor.handleAtomicStringMatches(this);
    }
}
