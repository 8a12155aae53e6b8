package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.schema.Path;
import com.valbenia.service.comparison.DifferenceBetweenTables;
import com.valbenia.service.comparison.NodeDifference;

import java.util.Set;

/**
 * Dataset comparison that reports no differences.
 */
final class PvrCmpDatasetEmpty
extends PvrCmpDataset
{   
    /**
     * The dataspace on the right side, in which the compared dataset is looked up.
     */
    private final DspDataspace rightHome;
    private final AdaptationName datasetRef;
    
    
    public PvrCmpDatasetEmpty(final DspDataspace rightHome, final AdaptationName aDatasetRef)
    {                
        this.rightHome = rightHome;
        this.datasetRef = aDatasetRef;
    }    

    @Override
    public Adaptation getContentOnRight()
    {
        // Looked up on each call; null when the dataset is not in the right dataspace.
        return this.rightHome.findAdaptationOrNull(this.datasetRef);
    }

    @Override
    public NodeDifference getNodeDifference(final TNode aNode)
    {
        // Null for every node: this comparison never reports a node difference.
        return null;
    }

    @Override
    protected DifferenceBetweenTables getDeltaTable(final Path aTablePath, final Set<TNode> nodesToCompare)
    {
        // No table delta either, whatever the path or nodes given.
        return null;
    }

    @Override
    PvrCmpDataset withLastFunctionalDatasetName(final String name)
    {
        // Holds no name, so the same instance is returned unchanged.
        return this;
    }
}
