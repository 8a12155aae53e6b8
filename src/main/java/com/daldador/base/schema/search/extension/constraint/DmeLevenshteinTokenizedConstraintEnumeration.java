/*
 * Restricts the Levenshtein tokenized parameter to one of two fixed strings, "Tokenized" or "Not
 * tokenized". getValues returns a shared constant list, and displayOccurrence shows the stored
 * string unchanged. checkOccurrence records an error for any string other than those two. The only
 * state is that constant list, so setup has nothing to prepare.
 */
package com.daldador.base.schema.search.extension.constraint;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.List;
import java.util.Locale;

/**
 * Enumeration that provides the 2 labels to use for the binary tokenized parameter
 * of the Levenshtein strategy.
 */
public final class DmeLevenshteinTokenizedConstraintEnumeration implements ConstraintEnumeration<String>
{
    /**
     * List.of builds an unmodifiable list, so one instance can be given to every caller of
     * getValues without any of them changing it.
     */
    private static final List<String> values = List.of("Tokenized", "Not tokenized");
    
    /**
     * The default constructor of the enumeration.
     */
    public DmeLevenshteinTokenizedConstraintEnumeration()
    {
    }
    
    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        // The same list instance is returned on every call, whatever the context.
        return values;
    }

    @Override
    public String displayOccurrence(
            String aValue,
            ValueContext aContext,
            Locale aLocale) throws InvalidSchemaException
    {
        return aValue;
    }
    
    @Override
    public void checkOccurrence(
            String aValue,
            ValueContextForValidation aValidationContext)
            throws InvalidSchemaException
    {
        // A null result from checkValue means the value is one of the two accepted strings.
        aValidationContext.addMessage(checkValue(aValue));
    }
    
    private UserMessage checkValue(String aValue)
    {
        // KO if value is not "Tokenized" or "Not tokenized"
        if (!aValue.equals("Tokenized") && !aValue.equals("Not tokenized"))
        {
            // Matching is exact and case-sensitive, so "tokenized" or "Tokenized " with a trailing
            // space reaches this error; the offending value is placed in the message.
            return CompilationMessages.get_SearchStrategies_Error_Parameters_Tokenization(
                    Severity.ERROR, 
                    aValue);
        }
        return null;
    }
    
    @Override
    public void setup(ConstraintContext aContext)
    {        
    }

    @Override
    public String toUserDocumentation(
            Locale aLocale,
            ValueContext aContext) throws InvalidSchemaException
    {
        // The tokenized parameter label is formatted in the given locale.
        return CoreMessages.get_Schema_Extension_Search_Strategy_Parameter_Tokenized_Label().formatMessage(aLocale);
    }
}
