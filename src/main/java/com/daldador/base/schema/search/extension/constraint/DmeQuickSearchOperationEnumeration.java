/*
 * Lists every QuickSearchOperation in its formatted string form, and shows a stored value through
 * that operation's localized label. displayOccurrence parses the string back to an operation. It
 * falls back to the raw value when parsing throws or when the operation has no label.
 * checkOccurrence records nothing, and toUserDocumentation returns null.
 */
package com.daldador.base.schema.search.extension.constraint;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.lucene.strategies.QuickSearchOperation;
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
 * Enumeration providing the list of available {@link QuickSearchOperation}s.
 *
 * @see QuickSearchOperation
 */
@EBXReflection
public final class DmeQuickSearchOperationEnumeration implements ConstraintEnumeration<String> {

    /**
     * The body is empty, so no validation message is ever added.
     */
    @Override
    public void checkOccurrence(
            String aValue,
            ValueContextForValidation aValidationContext) throws InvalidSchemaException
    {
    }
    
    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        // The list follows the declaration order of QuickSearchOperation.values(); format produces
        // the strings that displayOccurrence later passes to parse.
        return Arrays.stream(QuickSearchOperation.values())
                .map(QuickSearchOperation::format)
                .collect(Collectors.toList());
    }

    @Override
    public String displayOccurrence(
            String aValue,
            ValueContext aContext,
            Locale aLocale) throws InvalidSchemaException {
        QuickSearchOperation ope;
        try
        {
            // Every exception thrown by parse is caught here, not only a parsing-specific type.
            ope = QuickSearchOperation.parse(aValue);
        }
        catch(Exception ex)
        {
            // not a valid operation: display the raw value
            return aValue;
        }
        UserMessage label = ope.getLabel();
        // An operation without a label is shown by its raw string.
        if (label == null) return aValue;
        return label.formatMessage(aLocale);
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
        // No documentation text is supplied, and null is returned.
        return null;
    }

}
