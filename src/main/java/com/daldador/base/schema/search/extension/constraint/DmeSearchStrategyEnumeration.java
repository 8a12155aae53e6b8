/*
 * Lists, as sorted key strings, the built-in search strategies that declare at least one
 * parameter, and shows a stored key as that strategy's localized user label. displayOccurrence
 * parses the string with DmeSearchHelper and then looks the key up in SearchStrategyDeclaration.
 * It returns the raw string whenever either of those steps yields null. Validation adds no
 * messages, and the documentation text is empty.
 */
package com.daldador.base.schema.search.extension.constraint;

import com.daldador.base.schema.search.extension.DmeSearchHelper;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.search.strategy.SearchStrategyDeclaration;
import com.valbenia.search.strategy.SearchStrategyKey;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Enumeration of the built-in search strategies that have parameters.
 */
public final class DmeSearchStrategyEnumeration implements ConstraintEnumeration<String>
{
    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        // A declaration is kept only if both filters hold. sorted() then orders the formatted keys
        // in natural String order, so the list is lexicographic rather than in registration order.
        return SearchStrategyDeclaration.getAllDeclarations().stream()
                // consider all the strategies with at least one parameter
                .filter(SearchStrategyDeclaration::hasParameters)
                // consider only the built-in ones
                .filter(s -> s.getStrategyKey().isBuiltInStrategy())
                .map(d -> d.getStrategyKey().format())
                .sorted()
                .collect(Collectors.toList());
    }

    @Override
	public String displayOccurrence(
            String aStrategyKeyValue, 
            ValueContext aContext, 
            Locale aLocale) throws InvalidSchemaException
    {
        SearchStrategyKey key = DmeSearchHelper.parseStrategyKeyOrNull(aStrategyKeyValue);
        // A string that does not parse as a strategy key is shown as it is.
        if (key == null) return aStrategyKeyValue;
        SearchStrategyDeclaration decl = SearchStrategyDeclaration.forKey(key);
        // A key that parses but has no declaration is also shown raw.
        if (decl == null) return aStrategyKeyValue;
        return decl.getUserLabel().formatMessage(aLocale);
    }

    /**
     * The body is empty, so no validation message is ever recorded.
     */
    @Override
	public void checkOccurrence(
            String aValue,
            ValueContextForValidation aValidationContext) throws InvalidSchemaException
    {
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
        // The documentation is an empty string rather than null.
        return "";
    }

}
