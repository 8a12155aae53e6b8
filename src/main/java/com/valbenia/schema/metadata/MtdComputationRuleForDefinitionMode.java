/*
 * Computes the definition-mode metadata value as a formatted string. A record in a root dataset
 * always reports DEFINE_ROOT without reading the record. Any other record must be a CfOccurrence,
 * and it yields its own mode, or null when none is set.
 */
package com.valbenia.schema.metadata;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.instance.DefinitionMode;

/**
 * Specialization of {@link MtdComputationRuleForSystem} to compute the metadata definition mode.
 */
@EBXReflection
public final class MtdComputationRuleForDefinitionMode extends MtdComputationRuleForSystem
{

    @Override
    public final Object getValue(final Adaptation aRecord)
    {
        if (AdaptationBridge.getDataset(aRecord).isRoot())
        {
            return DefinitionMode.DEFINE_ROOT.format();
        }
        DefinitionMode definitionMode = ((CfOccurrence) aRecord).getDefinitionMode();

        if (definitionMode == null)
        {
            return null;
        }
        else
        {
            return definitionMode.format();
        }
    }

}
