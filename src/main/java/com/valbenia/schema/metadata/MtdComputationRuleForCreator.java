/*
 * Computes the creator metadata value as the record's formatted user reference, or null when the
 * record has no creator recorded.
 */
package com.valbenia.schema.metadata;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.service.UserReference;

/**
 * Specialization of {@link MtdComputationRuleForSystem} to compute the metadata creator.
 */
@EBXReflection
public final class MtdComputationRuleForCreator extends MtdComputationRuleForSystem
{
    @Override
    protected Object getValue(Adaptation aRecord)
    {
        final UserReference creator = aRecord.getCreator();
        if (creator == null)
        {
            return null;
        }
        return creator.format();
    }
}
