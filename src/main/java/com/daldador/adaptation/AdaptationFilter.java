package com.daldador.adaptation;

import com.valbenia.build.EBXPublicAPI;

/**
 * Callback that accepts or rejects adaptations one at a time.
 */
@EBXPublicAPI
public interface AdaptationFilter {

    /**
     * Determine if an Adaptation is acceptable or not.
     *
     * @param aAdaptation to be tested
     * @return true if the Adaptation is acceptable and false otherwise.
     *
     */
    public boolean accept(Adaptation aAdaptation);

}
