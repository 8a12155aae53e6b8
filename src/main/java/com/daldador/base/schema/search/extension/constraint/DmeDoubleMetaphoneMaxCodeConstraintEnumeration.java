/*
 * Validates and lists the allowed values for a Double Metaphone maximum code length parameter,
 * which is stored as a string. getValues offers the decimal strings from "4" to "15".
 * checkOccurrence passes the submitted string to checkValue, which parses it and returns an error
 * message when it is not an integer or lies outside 4 to 15; that message is added to the
 * validation context. The display is the raw string, and the documentation is a localized
 * parameter label. The class holds no state, so setup does nothing and the calls need no
 * particular order.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.IntStream;

/**
 * Enumeration that provides possible values between 4 and 15 for the MaxCodeLength
 * parameter of the DoubleMetaPhone strategy.
 */
public final class DmeDoubleMetaphoneMaxCodeConstraintEnumeration implements ConstraintEnumeration<String> 
{
    /**
     * The default constructor of the enumeration.
     */
    public DmeDoubleMetaphoneMaxCodeConstraintEnumeration()
    {
    }

    @Override
    public void checkOccurrence(
            String aValue,
            ValueContextForValidation aValidationContext)
            throws InvalidSchemaException
    {
        // checkValue returns null for an acceptable value, and that null is handed to addMessage
        // as it is.
        aValidationContext.addMessage(checkValue(aValue));
    }

    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        // IntStream.range excludes its upper bound, so range(4, 16) yields the twelve values 4 to
        // 15, each turned into a decimal string and gathered into a mutable ArrayList.
        return IntStream.range(4, 16)
                .mapToObj(String::valueOf)
                .collect(ArrayList<String>::new, List::add, List::addAll);
    }

    @Override
    public String displayOccurrence(
            String aValue,
            ValueContext aContext,
            Locale aLocale) throws InvalidSchemaException
    {
        // The stored value is already readable, so it is shown unchanged in every locale.
        return aValue;
    }
    
    private UserMessage checkValue(String aValue)
    {
        // A null value is not checked and produces no message.
        if (aValue == null) return null;
        // KO if not a number
        int maxCodeLength;
        try 
        {
            // parseInt accepts a leading sign, so "-3" parses and is rejected later by the range
            // check, while "4.5", "abc" or " 5" with a space throw and are reported in the catch
            // block.
            maxCodeLength = Integer.parseInt(aValue);
        }
        catch(NumberFormatException aE) 
        {
            return CompilationMessages.get_SearchStrategies_Error_Parameters_Ngram_MinSize(
                    Severity.ERROR, 
                    CoreMessages.get_Schema_Extension_Search_Strategy_Parameter_MinSize_Label(),
                    aValue);
        }
        // KO if less than 4 or greater than 15
        if (maxCodeLength > 15 || maxCodeLength < 4) 
        {
            // Reached by integers that parse but are out of range, for example "3" or "16"; the
            // message carries the two bounds 4 and 15.
            return CompilationMessages.get_SearchStrategies_Error_Parameters_ValueRange(
                    Severity.ERROR,
                    CoreMessages.get_Schema_Extension_Search_Strategy_Parameter_MaxCodeLength_Label(),
                    Integer.valueOf(4),
                    Integer.valueOf(15));
        }
        // Exactly the integers 4 to 15 pass, the same set that getValues offers.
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
        // Formats the parameter label in the locale the caller asks for.
        return CoreMessages.get_Schema_Extension_Search_Strategy_Parameter_MaxCodeLength_Label().formatMessage(aLocale);
    }
}
