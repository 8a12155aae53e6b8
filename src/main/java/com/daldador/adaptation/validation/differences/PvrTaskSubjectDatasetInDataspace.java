/*
 * Names a validation task subject as one fixed dataset in one fixed dataspace. The constructor
 * builds the dataset key once from both values. resolve ignores the validation scope and returns
 * that stored key, so the subject points to the same dataset wherever the task runs.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfDatasetKey;
import com.daldador.adaptation.validation.ValidationScope;
import com.valbenia.instance.HomeKey;

public final class PvrTaskSubjectDatasetInDataspace implements PvrTaskSubject
{
    /**
     * Set only by the constructor, and holds both the dataset name and the dataspace.
     */
    CfDatasetKey key;

    PvrTaskSubjectDatasetInDataspace(AdaptationReference aDataset, HomeKey aDataspace)
    {
        key = CfDatasetKey.forDatasetNameInDataspace(aDataset, aDataspace);
    }
    
    @Override
    public CfDatasetKey resolve(ValidationScope aValidationScope)
    {
        return key;
    }
    
    @Override
    public AdaptationReference getDatasetNameOrNull()
    {
        return key.getDatasetName();
    }
    
    @Override
    public HomeKey getDataspaceKey()
    {
        return key.getDataspaceKey();
    }
    
    @Override
    public String getCompiledObjectStringForLog()
    {
        // Reads both parts of the key, so a key lacking either one fails here with a
        // NullPointerException.
        return "dataset " 
                + key.getDatasetName().getStringName()
                + " in dataspace "
                + key.getDataspaceKey().format();
    }
}
