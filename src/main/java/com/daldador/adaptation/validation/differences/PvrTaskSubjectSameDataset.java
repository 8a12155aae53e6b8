/*
 * Names the subject as the dataset under validation itself. It holds no state, so a single shared
 * instance serves. Both its dataset name and its dataspace key are null, and resolve builds the
 * key entirely from the scope's dataset key and home key.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfDatasetKey;
import com.daldador.adaptation.validation.ValidationScope;
import com.valbenia.instance.HomeKey;

final class PvrTaskSubjectSameDataset implements PvrTaskSubject
{
    public static final PvrTaskSubjectSameDataset INSTANCE = new PvrTaskSubjectSameDataset();
    
    /**
     * Private so that INSTANCE is the only object; the inherited identity equality is therefore
     * enough.
     */
    private PvrTaskSubjectSameDataset()
    {
    }
    
    @Override
    public HomeKey getDataspaceKey()
    {
        return null;
    }
    
    @Override
    public AdaptationReference getDatasetNameOrNull()
    {
        return null;
    }
    
    @Override
    public String getCompiledObjectStringForLog()
    {
        return "same dataset";
    }
    
    @Override
    public CfDatasetKey resolve(ValidationScope aValidationScope)
    {
        return CfDatasetKey.forDatasetNameInDataspace(aValidationScope.getDatasetKey(),
                aValidationScope.getHomeKey());
    }
}
