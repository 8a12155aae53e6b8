package com.valbenia.schema.metadata;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;

/**
 * Specialization of {@link MtdComputationRuleForSystem} to compute the metadata creation time.
 */
@EBXReflection
public final class MtdComputationRuleForCreationTime extends MtdComputationRuleForSystem
{
    /**
     * Returns the creation time stored on the record.
     */
    @Override
    protected Object getValue(Adaptation aRecord)
    {
        return aRecord.getTimeOfCreation();
    }
}
