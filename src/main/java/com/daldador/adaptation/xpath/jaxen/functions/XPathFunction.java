package com.daldador.adaptation.xpath.jaxen.functions;

import com.daldador.org.jaxen.Function;

import java.util.Locale;

/**
 * Extend this interface to provide specific rendering of a function in the predicate editor.
 */
public interface XPathFunction extends Function
{
    /**
     * Returns the description of this function for the given locale.
     */
    public String getDescription(Locale aLocale);

    /**
     * Returns the function name.
     */
    public String getFunctionName();

    /**
     * Returns the label of this function for the given locale.
     */
    public String getLabel(Locale aLocale);

}
