/*
 * Defines the XPath function "year-from-dateTime" as one shared SINGLETON instance. It supplies
 * the function name, a label and description resolved through the display policy for the caller's
 * locale, and the SimpleDateFormat pattern "yyyy" (four-digit year) that DateTimeFunctionAbstract
 * works with.
 */
package com.daldador.adaptation.xpath.jaxen.functions;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

public final class DateTimeFunction_YearFromDateTime extends DateTimeFunctionAbstract
{
    /**
     * XPathNavigatorForFormula registers this single instance under FUNCTION_NAME, so every parsed
     * formula shares the same object.
     */
    public static final DateTimeFunction_YearFromDateTime SINGLETON = new DateTimeFunction_YearFromDateTime();
    public static final String FUNCTION_NAME = "year-from-dateTime";

    @Override
    protected String getDateFormat()
    {
        return DATE_FORMAT;
    }

    @Override
    public final String getDescription(Locale aLocale)
    {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_UIPredicateEditor_Function_Helper_YearFromDateTime_Description());
    }

    @Override
    public String getFunctionName()
    {
        return FUNCTION_NAME;
    }

    @Override
    public final String getLabel(Locale aLocale)
    {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_UIPredicateEditor_Function_Helper_YearFromDateTime_Label());
    }

    /**
     * Being a final String set from a literal, this is a constant variable, so getDateFormat
     * returns "yyyy" even when called during the superclass constructor.
     */
    private final String DATE_FORMAT = "yyyy"; //$NON-NLS-1$
}
