/*
 * Names a subject as a named dataset in whatever dataspace the validation scope belongs to. Only
 * the dataset is stored, and the dataspace is supplied by the scope at resolve time. Equality and
 * hash code depend only on the dataset, so two subjects for the same dataset are interchangeable,
 * for example as map or set keys.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfDatasetKey;
import com.daldador.adaptation.validation.ValidationScope;
import com.valbenia.instance.HomeKey;

import java.util.Objects;

final class PvrTaskSubjectDatasetInSameDataspace implements PvrTaskSubject
{
    private final AdaptationReference dataset;
    
    public PvrTaskSubjectDatasetInSameDataspace(AdaptationReference aDataset)
    {
        dataset = aDataset;
    }
    
    @Override
    public HomeKey getDataspaceKey()
    {
        // Null because the dataspace is not known until resolve receives a scope.
        return null;
    }
    
    @Override
    public AdaptationReference getDatasetNameOrNull()
    {
        return dataset;
    }
    
    @Override
    public String getCompiledObjectStringForLog()
    {
        return "dataset " + dataset.getStringName() + " in same dataspace";
    }
    
    @Override
    public CfDatasetKey resolve(ValidationScope aValidationScope)
    {
        // One subject resolves to different keys in different scopes: the stored dataset is
        // combined with each scope's home key.
        return CfDatasetKey.forDatasetNameInDataspace(dataset, aValidationScope.getHomeKey());
    }
    
    @Override
    public int hashCode()
    {
        return Objects.hash(dataset);
    }
    
    @Override
    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        if (!(other instanceof PvrTaskSubjectDatasetInSameDataspace))
            return false;
        PvrTaskSubjectDatasetInSameDataspace o = (PvrTaskSubjectDatasetInSameDataspace) other;
        return Objects.equals(dataset, o.dataset);
    }
}
