/*
 * Offers the symbol of every LxtLanguage constant as an allowed value for a language parameter,
 * and shows each symbol as a language name formatted in the requested locale. displayOccurrence
 * and checkValue both use LxtLanguage.fromString to map a stored symbol back to its constant, and
 * both treat a null result as an unknown symbol. For an unknown symbol the display falls back to
 * the raw text, while validation records a does-not-exist error. Nothing is kept between calls.
 */
package com.daldador.base.schema.search.extension.constraint;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.lucene.strategies.LxtLanguage;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Enumeration presenting language symbols with readable labels.
 * Language labels are formatted in the runtime user locale.
 *
 * @see LxtLanguage
 */
public final class DmeLanguageConstraintEnumeration implements ConstraintEnumeration<String>
{
    /**
     * The default constructor of the enumeration.
     */
    public DmeLanguageConstraintEnumeration()
    {
    }
    
    @Override
    public final List<String> getValues(ValueContext aContext)
            throws InvalidSchemaException
    {
        // The list follows the declaration order of LxtLanguage.values(), one symbol per constant.
        return Arrays.stream(LxtLanguage.values())
                .map(LxtLanguage::symbol)
                .collect(Collectors.toList());
    }

    @Override
    public final String displayOccurrence(
            String aValue,
            ValueContext aContext,
            Locale aLocale) throws InvalidSchemaException
    {
        LxtLanguage language = LxtLanguage.fromString(aValue);
        // An unrecognised symbol is shown as typed instead of failing, so a stored value that
        // matches no language still renders.
        if (language == null) return aValue;
        return language.format(aLocale);
    }

    @Override
    public void checkOccurrence(
            String aValue,
            ValueContextForValidation aValidationContext)
            throws InvalidSchemaException
    {
        // A null result from checkValue means the symbol is accepted, and no message is recorded.
        aValidationContext.addMessage(checkValue(aValue));
    }
    
    private UserMessage checkValue(String aValue)
    {
        // A null value is not checked and yields no message.
        if (aValue == null) return null;
        // KO if symbol is not a valid LxtLanguage::symbol
        LxtLanguage language = LxtLanguage.fromString(aValue);
        // The rejected symbol is included in the error text.
        if (language == null) return CompilationMessages.get_SearchStrategies_Languages_Error_DoesNotExist(Severity.ERROR, aValue);
        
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
        // The documentation is the language parameter label, formatted in the given locale.
        return CoreMessages.get_Schema_Extension_Search_Strategy_Parameter_Language_Label().formatMessage(aLocale);
    }
}
