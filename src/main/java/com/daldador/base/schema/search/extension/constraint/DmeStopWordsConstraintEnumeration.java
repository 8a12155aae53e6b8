/*
 * Lists, by their formatted keys, the stop-words lists registered with the search strategy
 * manager; it also validates a stored key and renders it as the list's localized label.
 * displayOccurrence and checkOccurrence both parse the string through DmeSearchHelper first, then
 * ask the manager obtained from SearchStrategyRegistry for the matching declaration, catching
 * IllegalArgumentException from that lookup. Display falls back to the raw string on any failure.
 * Validation reports a key error for an unparsable or rejected key, and a not-registered error
 * when the lookup returns null. Each call goes back to the manager, so nothing is cached.
 */
package com.daldador.base.schema.search.extension.constraint;

import com.daldador.base.schema.search.extension.DmeSearchHelper;
import com.daldador.base.text.Severity;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.search.strategy.SearchStrategyRegistry;
import com.valbenia.search.strategy.StopWordsDeclaration;
import com.valbenia.search.strategy.StopWordsKey;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Enumeration that provides all the stop words lists registered in the search strategy manager.
 *
 * @see StopWordsDeclaration
 */
public final class DmeStopWordsConstraintEnumeration implements ConstraintEnumeration<String> 
{
    /**
     * Default constructor with no parameter.
     */
    public DmeStopWordsConstraintEnumeration()
    {
    }
    
    @Override
    public final List<String> getValues(ValueContext aContext) throws InvalidSchemaException 
    {
        // Each declaration is reduced to its key and formatted; these are the strings later handed
        // to parseStopWordsKeyOrNull.
        return SearchStrategyRegistry.getManager().getStopWords().stream()
                .map(StopWordsDeclaration::getStopWordsKey)
                .map(StopWordsKey::format)
                .collect(Collectors.toList());
    }

    @Override
    public final String displayOccurrence(
            String aStopWordsKeyValue,
            ValueContext aContext,
            Locale aLocale) throws InvalidSchemaException
    {
        StopWordsKey key = DmeSearchHelper.parseStopWordsKeyOrNull(aStopWordsKeyValue);
        // A string that does not parse as a stop-words key is shown as it is.
        if (key == null) return aStopWordsKeyValue;
        try 
        {
            StopWordsDeclaration decl = SearchStrategyRegistry.getManager().getStopWordsOrNull(key);
            // A well-formed key with no registered list is shown raw.
            if (decl == null) return aStopWordsKeyValue;
            // Only a found declaration gives a localized label; if the manager throws
            // IllegalArgumentException for the key, the catch below returns the raw value.
            return decl.getUserLabel().formatMessage(aLocale);
        }
        catch(IllegalArgumentException e) 
        {
            // key rejected by the manager: display the raw value
            return aStopWordsKeyValue;
        }
    }
    
    @Override
    public void checkOccurrence(
            String aStopWordKeyValue,
            ValueContextForValidation aValidationContext) throws InvalidSchemaException
    {
        // A key that does not parse is reported as a key error.
        StopWordsKey key = DmeSearchHelper.parseStopWordsKeyOrNull(aStopWordKeyValue);
        if (key == null)
        {
            // The same key-error message is used when the manager rejects the key.
            aValidationContext.addMessage(
                    CompilationMessages.get_ExtensionSearch_Error_Lists_KeyModule(Severity.ERROR, aStopWordKeyValue));
            // Returning here skips the lookup, so at most one message is recorded per value.
            return;
        }
        StopWordsDeclaration stopWordsOrNull = null;
        try
        {
            // The lookup can fail in two ways: it can throw for a key the manager rejects, or
            // return null for a key it accepts but does not hold.
            stopWordsOrNull = SearchStrategyRegistry.getManager().getStopWordsOrNull(key);
        }
        catch(IllegalArgumentException aE)
        {
            // KO key rejected by the manager
            aValidationContext.addMessage(
                    CompilationMessages.get_ExtensionSearch_Error_Lists_KeyModule(Severity.ERROR, aStopWordKeyValue));
            // Returning prevents a second, not-registered message for the same value.
            return;
        }
        // KO declaration not found
        if (stopWordsOrNull == null)
        {            
            // Unlike the key error, this message marks a well-formed key with no registered list.
            aValidationContext.addMessage(
                    CompilationMessages.get_ExtensionSearch_Error_Lists_NotRegistered_Stopword(Severity.ERROR, aStopWordKeyValue));
        }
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
        // The stop-words parameter label is formatted in the given locale.
        return CoreMessages.get_Schema_Extension_Search_Strategy_Parameter_Stopword_Label().formatMessage(aLocale);
    }
}
