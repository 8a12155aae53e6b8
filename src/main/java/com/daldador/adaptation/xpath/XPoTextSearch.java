/*
 * Defines the text-search operator, whose predicate evaluation is handled outside these builders.
 * Both builders throw ShouldNotBeCalledException, so no XPathAtomicPredicate is ever produced from
 * this class. Code reaching either builder with this operator fails at runtime. The class still
 * supplies a localized label and fixed flags marking an XPath method that is none of the equality
 * or ordering comparisons. Its case counterpart is the shared TEXT_SEARCH constant.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

/**
 * XPath method for text search; predicate evaluation is delegated to Lucene.
 *
 */
final class XPoTextSearch extends XPoString {

    /**
     * Package-private, unlike the protected constructors of the other string operators; only code
     * in this package can create an instance.
     */
    XPoTextSearch(String xpathToken, String xmlToken) {
        super(xpathToken, xmlToken);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.adaptation.xpath.XPathOperator#isXPathMethod()
     */
    @Override
    public boolean isXPathMethod() {
        // true, so the operator is treated as an XPath method call.
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.adaptation.xpath.XPathOperator#isEqualOperator()
     */
    @Override
    public boolean isEqualOperator() {
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.daldador.adaptation.xpath.XPathOperator#isGreaterThanOperator()
     */
    @Override
    public boolean isGreaterThanOperator() {
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.daldador.adaptation.xpath.XPathOperator#isGreaterOrEqualOperator()
     */
    @Override
    public boolean isGreaterOrEqualOperator() {
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.daldador.adaptation.xpath.XPathOperator#isLessThanOperator()
     */
    @Override
    public boolean isLessThanOperator() {
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.adaptation.xpath.XPathOperator#isLessOrEqualOperator()
     */
    @Override
    public boolean isLessOrEqualOperator() {
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.daldador.adaptation.xpath.XPoString#
     * getXpoStringReverseCasePolicy()
     */
    @Override
    protected XPoAtomic getXpoStringReverseCasePolicy() {
        // Returns the shared TEXT_SEARCH constant instead of this, so switching case always yields
        // that one instance, whichever object this is.
        return TEXT_SEARCH;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.daldador.adaptation.xpath.XPoAtomic#buildPredicate(com.daldador.
     * adaptation.xpath.XPxPath, com.daldador.adaptation.xpath.XPxExpression)
     */
    @Override
    protected XPathAtomicPredicate buildPredicate(
            XPxPath leftExpression, XPxExpression rightExpression) {
        // Always throws; no in-memory predicate exists for this operator.
        throw new ShouldNotBeCalledException("Delegated to Lucene");
    }

    /**
     * Throws in the same way, so neither the plain path nor the label-aware path can build a
     * predicate for text search.
     */
    @Override
    protected XPathAtomicPredicate buildLabelAwarePredicate(XPxPath leftExpression, XPxExpression rightExpression,
            boolean codeOnly) {
        throw new ShouldNotBeCalledException("Delegated to Lucene");
    }

    /**
     * Only the label works normally; it is formatted through the locale's display policy.
     */
    @Override
    public String toLabel(Locale aLocale) {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale)
                .formatUserMessage(EbxMessages.get_Filter_Operator_TextSearch());
    }
}
