package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

/**
 * 
 * Value function that computes the state ( is it closed? ) of some dataspaces.
 * Value from dataspace in memory, not in DB.
 */
@EBXReflection
public final class RtaHomeClosedFunction
implements ValueFunction
{

    public void setup(ValueFunctionContext aContext)
    {
        // Do nothing
    }

    

    /**
     * Three-valued result: null when no dataspace in memory matches the key, FALSE when open, TRUE
     * otherwise. Null must not be read as open.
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
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }
}
