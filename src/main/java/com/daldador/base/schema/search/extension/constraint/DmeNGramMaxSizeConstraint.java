/*
 * Rejects negative values for the n-gram maximum size parameter. checkOccurrence passes the value
 * to checkValue, which returns an error for anything below zero and null otherwise. A null value
 * also yields no message. The check looks only at this single value.
 */
package com.daldador.base.schema.search.extension.constraint;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Locale;

/**
 * Constraint on the maximum size parameter of the n-gram strategy.
 */
public final class DmeNGramMaxSizeConstraint implements Constraint<Integer>
{
    /**
     * The default constructor of the constraint.
     */
    public DmeNGramMaxSizeConstraint()
    {
    }
    
    @Override
    public void checkOccurrence(
            Integer aValue,
            ValueContextForValidation aValidationContext) 
                    throws InvalidSchemaException
    {
        // addMessage receives null whenever checkValue accepts the value.
        aValidationContext.addMessage(checkValue(aValue));
    }
    
    private UserMessage checkValue(Integer aValue)
    {
        // A null value is not checked.
        if (aValue == null) return null;
        // KO if negative
        if (aValue.intValue() < 0)
        {
            // For example, -2 reaches this error, with the maximum size label and the value itself
            // as message arguments; 0 does not.
            return CompilationMessages.get_SearchStrategies_Error_Parameters_Ngram_MaxSize(
                    Severity.ERROR, 
                    CoreMessages.get_Schema_Extension_Search_Strategy_Parameter_MaxSize_Label(), 
                    aValue);
        }
        // Zero and every positive size are accepted.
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
        // The documentation is the same maximum size label used in the error message, formatted in
        // the given locale.
        return CoreMessages.get_Schema_Extension_Search_Strategy_Parameter_MaxSize_Label().formatMessage(aLocale);
    }
}
