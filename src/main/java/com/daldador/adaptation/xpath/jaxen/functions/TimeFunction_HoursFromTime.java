package com.daldador.adaptation.xpath.jaxen.functions;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

/**
 * A function to extract the hours from a TIME argument.
 */

public final class TimeFunction_HoursFromTime extends TimeFunctionAbstract
{
    /**
     * Shared instance; the navigator registers it under FUNCTION_NAME, which must stay equal to
     * what getFunctionName() returns.
     */
    public static final TimeFunction_HoursFromTime SINGLETON = new TimeFunction_HoursFromTime();
    public static final String FUNCTION_NAME = "hours-from-time";

    @Override
    protected String getDateFormat()
    {
        return DATE_FORMAT;
    }

    @Override
    public final String getDescription(Locale aLocale)
    {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_UIPredicateEditor_Function_Helper_HoursFromTime_Description());
    }

    @Override
    public String getFunctionName()
    {
        return FUNCTION_NAME;
    }

    @Override
    public final String getLabel(Locale aLocale)
    {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_UIPredicateEditor_Function_Helper_HoursFromTime_Label());
    }

    /**
     * A compile-time constant, so getDateFormat() returns "HH" even if called while the superclass
     * constructor is running.
     */
    private final String DATE_FORMAT = "HH"; //$NON-NLS-1$
}
