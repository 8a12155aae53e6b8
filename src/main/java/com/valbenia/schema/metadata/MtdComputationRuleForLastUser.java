/*
 * Computes the last-user metadata value as the formatted user reference of the record's last user,
 * or null when no last user is set.
 */
package com.valbenia.schema.metadata;

import com.daldador.adaptation.Adaptation;
import com.valbenia.service.UserReference;

/**
 * Specialization of {@link MtdComputationRuleForSystem} to compute the metadata last user.
 */
public final class MtdComputationRuleForLastUser extends MtdComputationRuleForSystem
{
    @Override
    protected Object getValue(final Adaptation aRecord)
    {
        UserReference lastUser = aRecord.getLastUser();
        if (lastUser == null)
        {
            return null;
        }
        return lastUser.format();
    }
}
