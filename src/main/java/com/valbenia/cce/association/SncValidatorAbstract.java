package com.valbenia.cce.association;

import com.valbenia.instance.ValueContextForValidationOnTable;

/**
 * Validator for concrete association classes. Override {@link #performValidation(ValueContextForValidationOnTable)} to validate the given context
 * of the given association.
 *
 */
abstract class SncValidatorAbstract
{
    /**
     * Perform validation based on given options in the specific implementation.
     *
     * @param aContext
     *            the value context
     */
    protected abstract void performValidation(ValueContextForValidationOnTable aContext);
}
