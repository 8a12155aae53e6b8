/*
 * Defines the XPath function "seconds-from-dateTime" as one shared SINGLETON instance. It supplies
 * the function name, a label and description resolved through the display policy for the caller's
 * locale, and the SimpleDateFormat pattern "ss" (seconds of the minute) that
 * DateTimeFunctionAbstract works with.
 */
package com.daldador.adaptation.xpath.jaxen.functions;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

public final class DateTimeFunction_SecondsFromDateTime extends DateTimeFunctionAbstract
{
    /**
     * XPathNavigatorForFormula registers this single instance under FUNCTION_NAME, so every parsed
     * formula shares the same object.
     */
    public static final DateTimeFunction_SecondsFromDateTime SINGLETON = new DateTimeFunction_SecondsFromDateTime();
    public static final String FUNCTION_NAME = "seconds-from-dateTime";

    @Override
    protected String getDateFormat()
    {
        return DATE_FORMAT;
    }

    @Override
    public final String getDescription(Locale aLocale)
    {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_UIPredicateEditor_Function_Helper_SecondsFromDateTime_Description());
    }

    @Override
    public String getFunctionName()
    {
        return FUNCTION_NAME;
    }

    @Override
    public final String getLabel(Locale aLocale)
    {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_UIPredicateEditor_Function_Helper_SecondsFromDateTime_Label());
    }

    /**
     * A final String field initialised with a literal is a constant variable, so getDateFormat
     * yields "ss" even if the base class calls it from its constructor, before instance fields are
     * assigned.
     */
    private final String DATE_FORMAT = "ss"; //$NON-NLS-1$
}
