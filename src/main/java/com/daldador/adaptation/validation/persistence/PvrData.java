/*
 * Base for the tables of the validation data set, each bound to one AdaptationTable. One
 * constructor resolves the table from a PvrDatasetImpl's validation data set. The other resolves
 * it from any Adaptation, and then pvrDataset stays null.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;

/*package*/ abstract class PvrData<EntityT extends PvrEntity> extends PvrTable<EntityT>
{
    /**
     * Null when the instance was built from an Adaptation, so subclasses that read it depend on
     * the PvrDatasetImpl constructor.
     */
    protected final PvrDatasetImpl pvrDataset ;
    
    /*package*/ PvrData(PvrDatasetImpl aPvrDataset, PvrSchema.PvrSchemaTable aTable, PvrEntity.EntityFactory<EntityT> factory)
    {
        this(aPvrDataset, getTable(aPvrDataset, aTable), aTable, factory) ;
    }
    
    private static AdaptationTable getTable(PvrDatasetImpl aPvrDataset, PvrSchema.PvrSchemaTable aTable)
    {
        // Finds the table by its schema path inside the dataset's validation data set.
        return aPvrDataset.getValidationDataset().getTable(aTable.getPath()).getAdaptationTable() ;
    }

    /*package*/ PvrData(Adaptation anAdaptation, PvrSchema.PvrSchemaTable aTable, PvrEntity.EntityFactory<EntityT> factory)
    {
        this(null, anAdaptation.getTable(aTable.getPath()), aTable, factory) ;
    }
    
    private PvrData(PvrDatasetImpl aPvrDataset, AdaptationTable anAdaptationTable, PvrSchema.PvrSchemaTable aTable, PvrEntity.EntityFactory<EntityT> factory)
    {
        super(anAdaptationTable, aTable, factory) ;
        pvrDataset = aPvrDataset ;
    }
}
