package com.valbenia.cce.association;

import com.valbenia.instance.ValueContextForValidationOnTable;

public final class SncValidator
{

    private SncValidator()
    {

    }

    /**
     * Perform validation with SQL style validation on the given table.
     * Attention: the given target table and the table defined by the association <b>must</b> match.
     * Otherwise result is undefined. No check is performed at the moment.
     *
     * @param anAssociation
     *            the association
     * @param aContext
     *            the value context
     */
    public static void validate(final SncCfAssociationFunction anAssociation,
                                final ValueContextForValidationOnTable aContext)
    {
        // Delegates to the association's own validator. Nothing checks that the context's table
        // matches the association.
        final SncValidatorAbstract validator = anAssociation.getValidator();
        validator.performValidation(aContext);
    }
}
