/*
 * Computes the UUID metadata value by casting the record to CfContent and formatting its UUID, so
 * every record must be a CfContent; the result is null when no UUID is assigned.
 */
package com.valbenia.schema.metadata;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContent;
import com.daldador.base.misc.UUID;
import com.valbenia.build.EBXReflection;

/**
 * Specialization of {@link MtdComputationRuleForSystem} to compute the metadata UUID.
 */
@EBXReflection
public final class MtdComputationRuleForUUID extends MtdComputationRuleForSystem
{
    @Override
    protected Object getValue(final Adaptation aRecord)
    {
        final UUID uuid = ((CfContent) aRecord).getUUID();
        if (null == uuid)
        {
            return null;
        }
        return uuid.format();
    }
}
