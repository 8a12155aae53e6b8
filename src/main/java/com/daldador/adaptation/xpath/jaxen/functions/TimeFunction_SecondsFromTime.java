/*
 * Defines the XPath function "seconds-from-time" as one shared SINGLETON. TimeFunctionAbstract
 * validates the argument with XsFormats.parseTime, formats it under a lock on its shared formatter
 * and converts the text to an Integer. This class supplies the pattern "ss" and a locale-resolved
 * name, label and description.
 */
package com.daldador.adaptation.xpath.jaxen.functions;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

public final class TimeFunction_SecondsFromTime extends TimeFunctionAbstract
{
    /**
     * XPathNavigatorForFormula registers this one instance under FUNCTION_NAME, so every formula
     * uses the same object.
     */
    public static final TimeFunction_SecondsFromTime SINGLETON = new TimeFunction_SecondsFromTime();
    public static final String FUNCTION_NAME = "seconds-from-time";

    @Override
    protected String getDateFormat()
    {
        return DATE_FORMAT;
    }

    @Override
    public final String getDescription(Locale aLocale)
    {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_UIPredicateEditor_Function_Helper_SecondsFromTime_Description());
    }

    @Override
    public String getFunctionName()
    {
        return FUNCTION_NAME;
    }

    @Override
    public final String getLabel(Locale aLocale)
    {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_UIPredicateEditor_Function_Helper_SecondsFromTime_Label());
    }

    /**
     * As a final String set from a literal, this is a constant variable, so getDateFormat returns
     * "ss" even during superclass construction.
     */
    private final String DATE_FORMAT = "ss"; //$NON-NLS-1$
}
