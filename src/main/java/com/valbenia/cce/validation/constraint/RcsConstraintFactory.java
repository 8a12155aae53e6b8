/*
 * Wraps an association into the table constraint that validates it.
 */
package com.valbenia.cce.validation.constraint;

import com.valbenia.cce.association.SncCfAssociationFunction;

public final class RcsConstraintFactory
{
    public static RcsConstraint createRcsConstraint(SncCfAssociationFunction anAssociation)
    {
        return new RcsAssociation(anAssociation);
    }
}
