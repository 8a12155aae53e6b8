package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

/**
 * 
 * Value function that computes the close date of some dataspaces
 * Value from dataspace in memory, not in DB.
 */
@EBXReflection
public final class RtaHomeCloseDateFunction
implements ValueFunction
{

    public void setup(ValueFunctionContext aContext)
    {
        // Do nothing
    }

    

    /**
     * Null is returned both for an unknown key and for an open dataspace, so null does not
     * separate the two. Only closed dataspaces give their termination date.
     */
    public Object getValue(Adaptation anAdaptation)
    {
        final HomeKey homeKey = HomeKey.parse(anAdaptation.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath));
        AdaptationHome home = anAdaptation.getContainer().getHome().getRepository().lookupHome(homeKey);
        if(home == null)
        {
            return null;
        }
        if(home.isOpen())
        {
            return null;
        }
        return home.getTerminationDate();
    }
}
