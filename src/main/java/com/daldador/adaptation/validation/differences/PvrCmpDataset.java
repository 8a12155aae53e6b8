/*
 * Base for dataset-level comparisons used in diff validation. It always reports resolved mode, and
 * the generic DifferenceBetweenContents queries throw ShouldNotBeCalledException, so callers must
 * use the package-level getNodeDifference(TNode) and getDeltaTable instead. Most of those throwing
 * overrides are final; isEmpty and getNodeDifferences are not, and getContentOnRight is left to
 * subclasses.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.service.comparison.DifferenceBetweenContents;
import com.valbenia.service.comparison.DifferenceBetweenHomes;
import com.valbenia.service.comparison.DifferenceBetweenTables;
import com.valbenia.service.comparison.NodeDifference;

import java.util.Collection;
import java.util.List;
import java.util.Set;

abstract class PvrCmpDataset
implements DifferenceBetweenContents
{   
    /**
     * Returns a comparison tied to the given functional dataset name; a subclass may return
     * itself.
     */
    abstract PvrCmpDataset withLastFunctionalDatasetName(String name);

    @Override
    public boolean isResolvedMode()
    {
        return true;
    }
    
    @Override
    public boolean isEmpty()
    {
        // Throws whenever called, like the other inherited queries below; the empty message adds
        // no detail.
        throw new ShouldNotBeCalledException("");
    }
    
    @Override
    public final NodeDifference getNodeDifference(final Path aNodePath)
    {
        throw new ShouldNotBeCalledException("");
    }
    
    @Override
    public final int getNodeDifferencesSize()
    {
        throw new ShouldNotBeCalledException("");
    }    
    
    @Override
    public List<NodeDifference> getNodeDifferences()
    {
        throw new ShouldNotBeCalledException("");
    }    
    
    @Override
    public final void collectNodeDifferences(final Collection<? super NodeDifference> aCollection)
    {
        throw new ShouldNotBeCalledException("");
    }    
    
    @Override
    public final Adaptation getContentOnLeft()
    {
        throw new ShouldNotBeCalledException("");
    }    

    @Override
    public final NodeDifference getNodeDifferenceOnTargetChangeSet(final NodeDifference nodeDifferenceOnSource,
            final DifferenceBetweenHomes targetChangeSet)
    {
        throw new ShouldNotBeCalledException("");
    }
    abstract NodeDifference getNodeDifference(TNode aNode);
    /**
     * Returns the delta of the table at the given path, limited to the nodes to compare.
     */
    protected abstract DifferenceBetweenTables getDeltaTable(Path aTablePath,Set<TNode> nodesToCompare);
}
