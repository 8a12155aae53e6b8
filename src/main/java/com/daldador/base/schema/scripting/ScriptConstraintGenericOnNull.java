/*
 * Runs the inherited script check only when the value is null; non-null occurrences are passed
 * over.
 */
package com.daldador.base.schema.scripting;

import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintOnNull;
import com.valbenia.schema.InvalidSchemaException;

/**
 * Generic validation of the predicate language, run when the value is null.
 */
public final class ScriptConstraintGenericOnNull extends ScriptConstraintGeneric implements ConstraintOnNull
{
    @Override
    public void checkOccurrence(Object aValue, ValueContextForValidation aVCxt) throws InvalidSchemaException
    {
        // Non-null values are not checked here; checkNull delegates to the inherited checkValue
        // instead.
        return;
    }

    @Override
    public void checkNull(ValueContextForValidation aVCxt) throws InvalidSchemaException
    {
        super.checkValue(aVCxt);
    }
}
