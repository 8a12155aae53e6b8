package com.valbenia.schema.metadata;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;

/**
 * Specialization of {@link MtdComputationRuleForSystem} to compute the metadata lastmodified time.
 */
@EBXReflection
public final class MtdComputationRuleForTimeOfLastModification extends MtdComputationRuleForSystem
{
    /**
     * Returns the last modification time stored on the record.
     */
    @Override
    protected Object getValue(Adaptation aRecord)
    {
        return aRecord.getTimeOfLastModification();
    }
}
