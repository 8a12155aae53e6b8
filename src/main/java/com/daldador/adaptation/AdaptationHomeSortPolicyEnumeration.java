/*
 * Schema enumeration constraint that lets a field choose a branch child sort policy. It offers the
 * shared values list and displays each stored string through the label of the policy that parse
 * returns. Setup and occurrence checking do nothing, and no user documentation is produced.
 */
package com.daldador.adaptation;

import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.List;
import java.util.Locale;

public final class AdaptationHomeSortPolicyEnumeration implements ConstraintEnumeration<String>
{
    @Override
    public String displayOccurrence(final String s, final ValueContext valueContext, final Locale locale) throws InvalidSchemaException {
        // parse never returns null, so an unknown string is shown with the label-ascending label
        // instead of failing.
        return AdaptationHomeSortPolicy.parse(s).getLabel().formatMessage(locale);
    }
    
    @Override
    public List<String> getValues(final ValueContext valueContext) throws InvalidSchemaException {
        // Returns the shared static list itself, so a caller that changes it changes the choices
        // for every field.
        return AdaptationHomeSortPolicy.values;
    }
    
    @Override
    public void setup(final ConstraintContext constraintContext) {
    }
    
    @Override
    public void checkOccurrence(final String s, final ValueContextForValidation valueContextForValidation) throws InvalidSchemaException {
    }
    
    @Override
    public String toUserDocumentation(final Locale locale, final ValueContext valueContext) throws InvalidSchemaException {
        return null;
    }
}
