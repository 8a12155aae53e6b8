/*
 * Returns Boolean.TRUE for a homes record only when its dataspace is a branch reserved for
 * administration. It returns FALSE when the key matches no dataspace and for every snapshot.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

@EBXReflection
public final class RtaHomeAdministrationFunction implements ValueFunction
{
    @Override
    public void setup(ValueFunctionContext aContext)
    {
        // NOP
    }

    
    
    @Override
    public Object getValue(Adaptation anAdaptation)
    {
        HomeKey homeKey = HomeKey.parse(anAdaptation.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath));
        // The lookup uses the repository of the home that contains the record, so the value
        // reflects the live dataspace and not a stored field.
        AdaptationHome home = anAdaptation.getContainer().getHome().getRepository().lookupHome(homeKey);
        if(home == null)
        {
            return Boolean.FALSE;
        }
        if(home.isBranch() && HomeSpecs.SINGLETON.isReservedForAdministration(home))
        {
            return Boolean.TRUE;
        } 
        return Boolean.FALSE;
    }
}
