/*
 * Base for predicates on a record's validation items: either checking that items of given
 * severities exist, or that a message occurs among them. The constructor parses the severity list,
 * then builds the item filter. The contains-message filter needs a locale, so it is built only
 * when setDisplayPolicy runs. Severities come from the right expression for the has-item operator
 * and from the optional right expression otherwise; a missing or empty one means all severities.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.validation.ContainsValidationMessageFilter;
import com.daldador.adaptation.validation.HasValidationItemFilter;
import com.daldador.adaptation.validation.ValidationItemFilter;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Severity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Predicate object for validation item predicates. 
 */
public abstract class XPpAtomicValidationItem extends XPathAtomicPredicate {

    protected ValidationItemFilter itemFilter;
    private final Set<Severity> severities = new HashSet<>();
    private final String message;
    private Locale locale;

    XPpAtomicValidationItem(XPoAtomic operator, XPxExpression rightExpression, XPxExpression optionalRightExpression) {
        super(operator, rightExpression, optionalRightExpression);
        // Must run before createValidationItemFilter, because HasValidationItemFilter receives the
        // severity set.
        this.defineSeverities();
        this.createValidationItemFilter();
        // For the contains-message operator, the right expression must be a String literal or the
        // cast fails. For other operators the message is empty.
        this.message = rightExpression != null && operator.isContainsValidationMessagePredicate()
                ? (String) ((XPxLiteralWithValue) rightExpression).getLiteralValue()
                : "";
    }

    @Override
    public boolean isXPathStandard() {
        return false;
    }

    @Override
    public boolean isContextless() {
        return false;
    }

    @Override
    public boolean isOnLabel() {
        return true;
    }

    @Override
    public void setDisplayPolicy(DisplayPolicy aDisplayPolicy) {
        // A non-null policy is cast to DisplayPolicyImpl; null falls back to the JVM default
        // locale. The contains-message filter is then rebuilt for that locale.
        this.locale = aDisplayPolicy == null ? Locale.getDefault() : ((DisplayPolicyImpl) aDisplayPolicy).getDefaultLocale();
        this.createValidationItemFilter(this.locale);
    }

    public final Set<Severity> getSeverities() {
        return Collections.unmodifiableSet(this.severities);
    }

    public final String getValidationMessage() {
        return this.message;
    }

    public final Locale getLocale() {
        // Uses the same default as setDisplayPolicy, so callers get a locale even before a policy
        // is set.
        return this.locale == null ? Locale.getDefault() : this.locale;
    }

    private void defineSeverities() {

        XPxExpression expr = this.operator.isHasValidationItemPredicate()
                ? this.rightExpression
                : this.optionalRightExpression;

        if (expr == null || expr.toXPathExpression().isEmpty()) {
            this.severities.addAll(Severity.getAllSeveritiesWithLabel().keySet());
        } else {
            String formatSeverity = (String) ((XPxLiteralWithValue) expr).getLiteralValue();
            // Example: "error,warning" gives two labels, each passed to Severity.parseLabel;
            // pieces are not trimmed, and duplicates collapse in the set.
            String[] labelSeverities = formatSeverity.split(",");
            for (int i = 0; i < labelSeverities.length; i++) {
                Severity severity = Severity.parseLabel(labelSeverities[i]);
                this.severities.add(severity);
            }
        }
    }

    private void createValidationItemFilter(Locale aLocale) {
        // Only the contains-message operator gets a filter here; for other operators itemFilter
        // keeps what the constructor set.
        if (this.operator.isContainsValidationMessagePredicate()) {
            this.itemFilter = new ContainsValidationMessageFilter(this.severities, this.message, aLocale);
        }
    }

    private void createValidationItemFilter() {
        // With no right expression, the filter is built without a severity set. Other operators
        // that are not has-item get no filter here, so itemFilter stays null until
        // setDisplayPolicy builds one.
        if (!this.hasRightExpression()) {
            this.itemFilter = new HasValidationItemFilter();
        } else if (this.operator.isHasValidationItemPredicate()) {
            this.itemFilter = new HasValidationItemFilter(this.severities);
        }
    }
}
